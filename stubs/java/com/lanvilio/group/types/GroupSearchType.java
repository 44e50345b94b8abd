// Stand-in for the native core's group module (com.lanvilio.group): the GroupSearchType values the core reports.
package com.lanvilio.group.types;

public enum GroupSearchType {
    ALL,
    JOINED,
    LEAVED
}
