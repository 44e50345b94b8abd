// Stand-in for the native core's group module (com.lanvilio.group): the GroupMemberRole values the core reports.
package com.lanvilio.group.types;

public enum GroupMemberRole {
    NONE,
    OWNER,
    ADMIN,
    MEMBER
}
