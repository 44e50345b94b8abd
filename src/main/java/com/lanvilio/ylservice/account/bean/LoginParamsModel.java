/*
 * Collects the parameters of one sign-in: the login type, the user name, the password and, when
 * the password is encrypted, its algorithm. It is a plain mutable holder, and every field stays
 * null until its setter is called.
 */
package com.lanvilio.ylservice.account.bean;

/**
 * The parameters of one sign-in: its type, the user name, the password and, for an encrypted
 * password, its algorithm.
 */
public class LoginParamsModel {
    private LoginType mType;
    private String mUserName;
    private String mPassword;
    /**
     * Left null when the password is plain.
     */
    private String mAlgorithm;

    public LoginType getType() {
        return mType;
    }

    public void setType(LoginType type) {
        mType = type;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(String algorithm) {
        mAlgorithm = algorithm;
    }

    @Override
    public String toString() {
        // The password stays out of the string so that logging the parameters does not expose it.
        // The algorithm name is included.
        return "LoginParamsModel{type=" + mType + ", userName=" + mUserName + ", algorithm=" + mAlgorithm + "}";
    }
}
