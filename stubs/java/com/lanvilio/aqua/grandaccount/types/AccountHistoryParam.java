/*
 * Holds one remembered sign-in as plain fields with getters and setters and no checks; unset
 * fields stay null, 0 or false, and toString prints every field except the two password strings.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's AccountHistoryParam: one remembered sign-in of a common account.
 */
public class AccountHistoryParam {
    private AccountType mAccountType;
    private String mUsername;
    private PasswordType mPasswordType;
    private String mOriPasword;
    private String mEncPasword;
    private String mAlgorithm;
    private String mAccountId;
    private String mDispatcherHost;
    private String mProxyHost;
    private int mProxyPort;
    private long mTimeStamp;
    private boolean mRemember;

    public AccountType getAccountType() {
        return mAccountType;
    }

    public void setAccountType(AccountType accountType) {
        mAccountType = accountType;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public PasswordType getPasswordType() {
        return mPasswordType;
    }

    public void setPasswordType(PasswordType passwordType) {
        mPasswordType = passwordType;
    }

    public String getOriPasword() {
        return mOriPasword;
    }

    public void setOriPasword(String oriPasword) {
        mOriPasword = oriPasword;
    }

    public String getEncPasword() {
        return mEncPasword;
    }

    public void setEncPasword(String encPasword) {
        mEncPasword = encPasword;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(String algorithm) {
        mAlgorithm = algorithm;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public String getDispatcherHost() {
        return mDispatcherHost;
    }

    public void setDispatcherHost(String dispatcherHost) {
        mDispatcherHost = dispatcherHost;
    }

    public String getProxyHost() {
        return mProxyHost;
    }

    public void setProxyHost(String proxyHost) {
        mProxyHost = proxyHost;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    public void setProxyPort(int proxyPort) {
        mProxyPort = proxyPort;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public boolean getRemember() {
        return mRemember;
    }

    public void setRemember(boolean remember) {
        mRemember = remember;
    }

    @Override
    public String toString() {
        return "AccountHistoryParam{accountType=" + mAccountType + ", username=" + mUsername + ", passwordType=" + mPasswordType + ", algorithm=" + mAlgorithm + ", accountId=" + mAccountId + ", dispatcherHost=" + mDispatcherHost + ", proxyHost=" + mProxyHost + ", proxyPort=" + mProxyPort + ", timeStamp=" + mTimeStamp + ", remember=" + mRemember + "}";
    }
}
