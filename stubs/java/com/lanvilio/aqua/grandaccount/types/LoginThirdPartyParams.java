/*
 * Plain holder of four strings with no checks; toString prints every field except the password.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's LoginThirdPartyParams: a sign-in through a party's own gateway.
 */
public class LoginThirdPartyParams {
    private String mUsername;
    private String mPassword;
    private String mPartyId;
    private String mAuthUrl;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getPartyId() {
        return mPartyId;
    }

    public void setPartyId(String partyId) {
        mPartyId = partyId;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public void setAuthUrl(String authUrl) {
        mAuthUrl = authUrl;
    }

    @Override
    public String toString() {
        return "LoginThirdPartyParams{username=" + mUsername + ", partyId=" + mPartyId + ", authUrl=" + mAuthUrl + "}";
    }
}
