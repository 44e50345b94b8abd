/*
 * Records one remembered sign-in as a mutable holder that callers fill through its setters. A
 * caller sets either the password as typed or the encrypted one with its algorithm, along with the
 * sign-in time and the core's history entry the record came from. revertAccountType maps the app's
 * LoginType back to the core's AccountType, so a record built from app values can be turned back
 * into core terms.
 */
package com.lanvilio.ylservice.account.bean;

import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.ylservice.utils.ModelUtil;

/**
 * One remembered sign-in: how and as whom, with the password it was made with (as typed, or
 * encrypted with its algorithm), when, and the core's history entry it came from.
 */
public class AccountHistoryRecord {
    private LoginType mLoginType;
    private String mAccountName;
    /**
     * The password as typed. It goes with mEncPassword and mAlgorithm, and this class never
     * derives one from the other.
     */
    private String mOriPassword;
    /**
     * The encrypted form of the password. It is only meaningful together with mAlgorithm, which
     * names how it was made.
     */
    private String mEncPassword;
    private String mAlgorithm;
    /**
     * Time of the sign-in, in whatever unit the caller supplies. It stays 0 until it is set.
     */
    private long mTimeStamp;
    /**
     * The core's history entry that this record mirrors. It stays null for a record that was not
     * built from one.
     */
    private AccountHistoryParam mAccountHistoryParam;

    public LoginType getLoginType() {
        return mLoginType;
    }

    public void setLoginType(LoginType loginType) {
        mLoginType = loginType;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public String getOriPassword() {
        return mOriPassword;
    }

    public void setOriPassword(String oriPassword) {
        mOriPassword = oriPassword;
    }

    public String getEncPassword() {
        return mEncPassword;
    }

    public void setEncPassword(String encPassword) {
        mEncPassword = encPassword;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(String algorithm) {
        mAlgorithm = algorithm;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public AccountHistoryParam getAccountHistoryParam() {
        return mAccountHistoryParam;
    }

    public void setAccountHistoryParam(AccountHistoryParam accountHistoryParam) {
        mAccountHistoryParam = accountHistoryParam;
    }

    /**
     * The core's account type of this record's login type.
     */
    public AccountType revertAccountType() {
        // ModelUtil.revert does the mapping. When mLoginType was never set, null is what gets
        // passed to it.
        return ModelUtil.revert(mLoginType);
    }

    @Override
    public String toString() {
        // Both password fields and the algorithm-free password stay out of the string, so the
        // record can be logged without them.
        return "AccountHistoryRecord{loginType=" + mLoginType + ", accountName=" + mAccountName + ", algorithm=" + mAlgorithm + ", timeStamp=" + mTimeStamp + ", accountHistoryParam=" + mAccountHistoryParam + "}";
    }
}
