package com.lanvilio.ylservice.account.bean;

/**
 * The party (enterprise or personal space) an account belongs to: its id, name, number, domain,
 * zone and realm, where its service is owned, how it is sold and what kind of party it is.
 */
public class PartyInfoModel {
    private String mUid;
    private String mName;
    private String mNumber;
    private String mDomain;
    private String mZoneId;
    private String mRealm;
    private ServiceOwnership mServiceOwnership;
    private PartySalesPattern mPartySalesPattern;
    private PartySubType mPartySubType;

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

    public ServiceOwnership getServiceOwnership() {
        return mServiceOwnership;
    }

    public void setServiceOwnership(ServiceOwnership serviceOwnership) {
        mServiceOwnership = serviceOwnership;
    }

    public PartySalesPattern getPartySalesPattern() {
        return mPartySalesPattern;
    }

    public void setPartySalesPattern(PartySalesPattern partySalesPattern) {
        mPartySalesPattern = partySalesPattern;
    }

    public PartySubType getPartySubType() {
        return mPartySubType;
    }

    public void setPartySubType(PartySubType partySubType) {
        mPartySubType = partySubType;
    }

    @Override
    public String toString() {
        return "PartyInfoModel{uid=" + mUid + ", name=" + mName + ", number=" + mNumber + ", domain=" + mDomain
                + ", subType=" + mPartySubType + ", salesPattern=" + mPartySalesPattern + "}";
    }

    /**
     * Where the party's service is owned (run).
     */
    public enum ServiceOwnership {
        China
    }

    /**
     * How the party's service is sold; ByUser is sold per user.
     */
    public enum PartySalesPattern {
        ByUser
    }

    public enum PartySubType {
        Personal,
        Enterprise
    }
}
