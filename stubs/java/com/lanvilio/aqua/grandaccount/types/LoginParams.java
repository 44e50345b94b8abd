/*
 * Plain holder of a sign-in's fields with no checks; toString prints every field except the
 * password.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's LoginParams: a sign-in with an account type, user name and
 * password (encrypted with the algorithm, when one is named).
 */
public class LoginParams {
    private AccountType mType;
    private String mUsername;
    private String mPassword;
    private String mAlgorithm;
    private boolean mUseDefaultEnterprise;

    public AccountType getType() {
        return mType;
    }

    public void setType(AccountType type) {
        mType = type;
    }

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

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(String algorithm) {
        mAlgorithm = algorithm;
    }

    public boolean getUseDefaultEnterprise() {
        return mUseDefaultEnterprise;
    }

    public void setUseDefaultEnterprise(boolean useDefaultEnterprise) {
        mUseDefaultEnterprise = useDefaultEnterprise;
    }

    @Override
    public String toString() {
        return "LoginParams{type=" + mType + ", username=" + mUsername + ", algorithm=" + mAlgorithm + ", useDefaultEnterprise=" + mUseDefaultEnterprise + "}";
    }
}
