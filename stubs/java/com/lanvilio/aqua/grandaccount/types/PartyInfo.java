/*
 * Holds a party as plain fields with getters and setters and no checks; unset fields stay null or
 * false, and toString prints all eight.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's party record: the party (enterprise or personal space) an
 * account belongs to.
 */
public class PartyInfo {
    private String mUid;
    private String mName;
    private String mNumber;
    private String mDomain;
    private String mZoneId;
    private String mRealm;
    private boolean mEnterprise;
    private boolean mSalesByUser;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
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

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public void setZoneId(String zoneId) {
        mZoneId = zoneId;
    }

    public String getRealm() {
        return mRealm;
    }

    public void setRealm(String realm) {
        mRealm = realm;
    }

    public boolean getEnterprise() {
        return mEnterprise;
    }

    public void setEnterprise(boolean enterprise) {
        mEnterprise = enterprise;
    }

    public boolean getSalesByUser() {
        return mSalesByUser;
    }

    public void setSalesByUser(boolean salesByUser) {
        mSalesByUser = salesByUser;
    }

    @Override
    public String toString() {
        return "PartyInfo{uid=" + mUid + ", name=" + mName + ", number=" + mNumber + ", domain=" + mDomain + ", zoneId=" + mZoneId + ", realm=" + mRealm + ", enterprise=" + mEnterprise + ", salesByUser=" + mSalesByUser + "}";
    }
}
