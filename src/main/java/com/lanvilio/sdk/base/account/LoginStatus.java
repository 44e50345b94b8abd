/*
 * The login states that IAuthService.getLoginStatus returns.
 */
package com.lanvilio.sdk.base.account;

public enum LoginStatus {
    UNKNOWN,
    REGING,
    REGED,
    REG_FAILED
}
