// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the MessageMediaSubType values the core reports.
package com.lanvilio.common.types;

public enum MessageMediaSubType {
    NONE,
    GROUP_CREATE,
    GROUP_INFO_CHANGE,
    GROUP_INVITED,
    GROUP_BE_KICKED,
    GROUP_INVITED_WITHDRAW,
    GROUP_QUIT,
    GROUP_BE_OWNER,
    GROUP_BE_DISSOLVE
}
