package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's LastLoginType: whether the last sign-in was a common or a
 * third-party one.
 */
public enum LastLoginType {
    Common,
    ThirdParty
}
