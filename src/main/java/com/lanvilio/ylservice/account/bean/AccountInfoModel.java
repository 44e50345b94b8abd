package com.lanvilio.ylservice.account.bean;

/**
 * The account of a sign-in: its id and its principle (the login name).
 */
public class AccountInfoModel {
    private String mUid;
    private String mPrinciple;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getPrinciple() {
        return mPrinciple;
    }

    public void setPrinciple(String principle) {
        mPrinciple = principle;
    }

    @Override
    public String toString() {
        return "AccountInfoModel{uid=" + mUid + ", principle=" + mPrinciple + "}";
    }
}
