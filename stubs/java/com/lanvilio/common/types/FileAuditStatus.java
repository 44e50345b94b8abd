// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the FileAuditStatus values the core reports.
package com.lanvilio.common.types;

public enum FileAuditStatus {
    NONE,
    PASS,
    ILLEGAL
}
