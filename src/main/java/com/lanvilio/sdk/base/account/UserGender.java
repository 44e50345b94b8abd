/*
 * The gender values that AccountInfo stores for an account.
 */
package com.lanvilio.sdk.base.account;

public enum UserGender {
    Secrecy,
    MAN,
    WOMAN
}
