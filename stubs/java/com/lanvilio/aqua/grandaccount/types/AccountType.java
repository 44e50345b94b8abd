package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's AccountType: what a common account signs in with.
 */
public enum AccountType {
    PhoneNumber,
    Email,
    Sms,
    WeChat,
    Scheme
}
