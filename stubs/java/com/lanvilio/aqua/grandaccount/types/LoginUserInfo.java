/*
 * Holds one account of a sign-in as plain fields with getters and setters and no checks; setParty
 * keeps the given PartyInfo reference, unset fields stay null or false, and toString prints every
 * field, the party through its own toString.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's record of one account of a sign-in: the account, its party,
 * its subject and what it may do, and its token.
 */
public class LoginUserInfo {
    private String mUid;
    private String mPrinciple;
    private String mToken;
    private PartyInfo mParty;
    private String mSubjectUid;
    private String mName;
    private String mEmail;
    private String mMobile;
    private String mGender;
    private String mExtension;
    private boolean mPay;
    private boolean mEnableMeetingNow;
    private boolean mEnableMeetingAppointment;
    private boolean mPartyManager;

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

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public PartyInfo getParty() {
        return mParty;
    }

    public void setParty(PartyInfo party) {
        mParty = party;
    }

    public String getSubjectUid() {
        return mSubjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        mSubjectUid = subjectUid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String extension) {
        mExtension = extension;
    }

    public boolean getPay() {
        return mPay;
    }

    public void setPay(boolean pay) {
        mPay = pay;
    }

    public boolean getEnableMeetingNow() {
        return mEnableMeetingNow;
    }

    public void setEnableMeetingNow(boolean enableMeetingNow) {
        mEnableMeetingNow = enableMeetingNow;
    }

    public boolean getEnableMeetingAppointment() {
        return mEnableMeetingAppointment;
    }

    public void setEnableMeetingAppointment(boolean enableMeetingAppointment) {
        mEnableMeetingAppointment = enableMeetingAppointment;
    }

    public boolean getPartyManager() {
        return mPartyManager;
    }

    public void setPartyManager(boolean partyManager) {
        mPartyManager = partyManager;
    }

    @Override
    public String toString() {
        return "LoginUserInfo{uid=" + mUid + ", principle=" + mPrinciple + ", token=" + mToken + ", party=" + mParty + ", subjectUid=" + mSubjectUid + ", name=" + mName + ", email=" + mEmail + ", mobile=" + mMobile + ", gender=" + mGender + ", extension=" + mExtension + ", pay=" + mPay + ", enableMeetingNow=" + mEnableMeetingNow + ", enableMeetingAppointment=" + mEnableMeetingAppointment + ", partyManager=" + mPartyManager + "}";
    }
}
