// Stand-in for the native core's group module (com.lanvilio.group): the IsPermitRemoveMemberType values the core reports.
package com.lanvilio.group.types;

public enum IsPermitRemoveMemberType {
    PERMIT_REMOVE,
    NO_PERMIT_REMOVE_IS_LEAVE,
    NO_PERMIT_REMOVE_INVITE_BY_OTHER
}
