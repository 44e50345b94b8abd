// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the GroupMsgShieldType values the core reports.
package com.lanvilio.common.types;

public enum GroupMsgShieldType {
    RECV_AND_NOTIFY,
    RECV_NOT_NOTIFY
}
