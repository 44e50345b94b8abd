/*
 * Mirrors one row of the earlier releases' login history table in a mutable holder. Callers read
 * it once and move it into the core's account history. It keeps both the core's AccountType and
 * the app's LoginType, the secret as either a password or a credential with its algorithm, and the
 * enterprise server and proxy settings with the row's creation time. Nothing here checks that the
 * two type fields, or the password and credential, agree.
 */
package com.lanvilio.ylservice.account.bean;

import com.lanvilio.aqua.grandaccount.types.AccountType;

/**
 * A sign-in remembered by the earlier releases in their own database (the login history table),
 * read once to move it into the core's account history.
 */
public class OldAccountSession {
    private String mName;
    /**
     * Password as stored by the earlier release. mCredential, together with mAlgorithm, is the
     * alternative form of the secret.
     */
    private String mPassword;
    private String mCredential;
    private String mAlgorithm;
    /**
     * Account id from the old row. It stays null when the row had none.
     */
    private String mAccountId;
    /**
     * The type in the core's terms. mLoginTypeEnum holds the app's own LoginType for the same
     * sign-in, and the two are set separately.
     */
    private AccountType mAccountType;
    private LoginType mLoginTypeEnum;
    /**
     * Server and proxy addresses, plus the proxy port, that the old row kept for the enterprise
     * sign-in. An int field that was never set stays 0.
     */
    private String mYtmsServerAddress;
    private String mYtmsProxyAddress;
    private int mProxyPort;
    /**
     * Creation time of the old row, copied as a long. It stays 0 if the row gave none.
     */
    private long mCreateTime;
    /**
     * The old row's choice to remember the enterprise. A Java boolean field, so it is false unless
     * set.
     */
    private boolean mYtmsRememberEnterprise;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getCredential() {
        return mCredential;
    }

    public void setCredential(String credential) {
        mCredential = credential;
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

    public AccountType getAccountType() {
        return mAccountType;
    }

    public void setAccountType(AccountType accountType) {
        mAccountType = accountType;
    }

    public LoginType getLoginTypeEnum() {
        return mLoginTypeEnum;
    }

    public void setLoginTypeEnum(LoginType loginTypeEnum) {
        mLoginTypeEnum = loginTypeEnum;
    }

    public String getYtmsServerAddress() {
        return mYtmsServerAddress;
    }

    public void setYtmsServerAddress(String ytmsServerAddress) {
        mYtmsServerAddress = ytmsServerAddress;
    }

    public String getYtmsProxyAddress() {
        return mYtmsProxyAddress;
    }

    public void setYtmsProxyAddress(String ytmsProxyAddress) {
        mYtmsProxyAddress = ytmsProxyAddress;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    public void setProxyPort(int proxyPort) {
        mProxyPort = proxyPort;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public boolean isYtmsRememberEnterprise() {
        return mYtmsRememberEnterprise;
    }

    public void setYtmsRememberEnterprise(boolean ytmsRememberEnterprise) {
        mYtmsRememberEnterprise = ytmsRememberEnterprise;
    }

    @Override
    public String toString() {
        // Password and credential are left out of the string, while the server and proxy settings
        // are printed.
        return "OldAccountSession{name=" + mName + ", algorithm=" + mAlgorithm + ", accountId=" + mAccountId + ", accountType=" + mAccountType + ", loginTypeEnum=" + mLoginTypeEnum + ", ytmsServerAddress=" + mYtmsServerAddress + ", ytmsProxyAddress=" + mYtmsProxyAddress + ", proxyPort=" + mProxyPort + ", createTime=" + mCreateTime + ", ytmsRememberEnterprise=" + mYtmsRememberEnterprise + "}";
    }
}
