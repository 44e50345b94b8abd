// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the SessionType values the core reports.
package com.lanvilio.common.types;

public enum SessionType {
    UNKNOWN,
    SINGLE_CHAT,
    GROUP_CHAT
}
