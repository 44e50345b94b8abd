package com.lanvilio.ylservice.account.bean;

/**
 * How a sign-in was made: with a cloud account (phone number), an email address, an SMS code,
 * WeChat, an app scheme, or a third-party (enterprise gateway) account.
 */
public enum LoginType {
    NONE,
    PhoneNumber,
    Email,
    Sms,
    WeChat,
    Scheme,
    ThirdParty
}
