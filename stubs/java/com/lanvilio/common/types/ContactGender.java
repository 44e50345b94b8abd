// Stand-in for the native core's common types shared by the IM modules (com.lanvilio.common): the ContactGender values the core reports.
package com.lanvilio.common.types;

public enum ContactGender {
    UNKNOWN,
    MALE,
    FEMALE
}
