package com.lanvilio.ylservice.account.bean;

/**
 * The state of a sign-in: none yet, in progress, signed in, failed, or waiting for the user to
 * choose one of the account's enterprises.
 */
public enum AccountState {
    UNKNOWN,
    REGING,
    REGED,
    REG_FAILED,
    SELECTING
}
