package com.vc.sdk;

/**
 * Stand-in for the native core's CloudContactMemberGender: the gender of a person in the phone book.
 */
public enum CloudContactMemberGender {
    UNKNOWN,
    MALE,
    FEMALE
}
