package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's FreeConferenceAbilityInfo. No caller reads its details.
 */
public class FreeConferenceAbilityInfo {
}
