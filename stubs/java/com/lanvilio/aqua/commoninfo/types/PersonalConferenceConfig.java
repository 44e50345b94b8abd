package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's PersonalConferenceConfig. No caller reads its details.
 */
public class PersonalConferenceConfig {
}
