// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the TransferStatus values the core reports.
package com.lanvilio.common.types;

public enum TransferStatus {
    WAITING,
    NOT_DOWNLOADED,
    TRANSFERRING,
    PAUSED,
    FAILED,
    CANCELED,
    FINISHED
}
