package com.lanvilio.sdk.base.account;

/**
 * Account login parameters for {@code IAuthService.login} and {@code thirdPartyLogin}.
 */
public class LoginParam {

    public enum LoginType {
        PhoneNumber,
        Email
    }

    public String account;
    public String password;
    /**
     * Dispatcher host the login goes to.
     */
    public String server;
    public LoginType loginType = LoginType.PhoneNumber;
}
