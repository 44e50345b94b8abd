/*
 * A plain data holder: each private field has exactly one getter and one setter. None of them
 * checks, copies or converts its value, so every field starts null (mSupportMeetingNow starts
 * false) until its setter runs.
 */
package com.lanvilio.sdk.base.account;

/**
 * The logged-in account, as {@code IAuthService.getAccountInfo} returns it.
 */
public class AccountInfo {
    /**
     * Changed only through setId; nothing here ties it to the number fields below.
     */
    private String mId;
    private String mName;
    private String mNumber;
    private String mFullNumber;
    private String mPhoneNumber;
    private String mEmailAddress;
    /**
     * Null until set; no default UserGender value is applied.
     */
    private UserGender mUserGender;
    /**
     * The four party fields are stored separately; nothing here links them or checks them against
     * each other.
     */
    private String mPartyName;
    private String mPartyNumber;
    private String mPartyDomain;
    private String mPartyZoneID;
    /**
     * Read through isSupportMeetingNow, following the bean naming rule for boolean getters.
     */
    private boolean mSupportMeetingNow;

    public String getId() {
        return mId;
    }

    /**
     * Each setter stores the reference as given, so a null or empty string is kept, not rejected.
     */
    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public String getFullNumber() {
        return mFullNumber;
    }

    public void setFullNumber(String fullNumber) {
        mFullNumber = fullNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    public UserGender getUserGender() {
        return mUserGender;
    }

    /**
     * Accepts null, after which getUserGender returns null.
     */
    public void setUserGender(UserGender userGender) {
        mUserGender = userGender;
    }

    public String getPartyName() {
        return mPartyName;
    }

    public void setPartyName(String partyName) {
        mPartyName = partyName;
    }

    public String getPartyNumber() {
        return mPartyNumber;
    }

    public void setPartyNumber(String partyNumber) {
        mPartyNumber = partyNumber;
    }

    public String getPartyDomain() {
        return mPartyDomain;
    }

    public void setPartyDomain(String partyDomain) {
        mPartyDomain = partyDomain;
    }

    public String getPartyZoneID() {
        return mPartyZoneID;
    }

    public void setPartyZoneID(String partyZoneID) {
        mPartyZoneID = partyZoneID;
    }

    public boolean isSupportMeetingNow() {
        return mSupportMeetingNow;
    }

    public void setSupportMeetingNow(boolean supportMeetingNow) {
        mSupportMeetingNow = supportMeetingNow;
    }
}
