package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's PasswordType: a remembered password as typed (Ori) or encrypted
 * (Enc).
 */
public enum PasswordType {
    Ori,
    Enc
}
