// Stand-in for the native core's group module (com.lanvilio.group): the GroupJoinStatusType values the core reports.
package com.lanvilio.group.types;

public enum GroupJoinStatusType {
    JOINED,
    LEAVED
}
