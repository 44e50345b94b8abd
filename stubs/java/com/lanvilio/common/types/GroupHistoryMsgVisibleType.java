// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the GroupHistoryMsgVisibleType values the core reports.
package com.lanvilio.common.types;

public enum GroupHistoryMsgVisibleType {
    VISIBLE,
    UNVISIBLE
}
