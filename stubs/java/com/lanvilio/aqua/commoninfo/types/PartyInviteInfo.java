package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's PartyInviteInfo. No caller reads its details.
 */
public class PartyInviteInfo {
}
