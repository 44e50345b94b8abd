package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's ThirdPartyInfo: a party that signs its users in at its own
 * gateway.
 */
public class ThirdPartyInfo {
    private PartyInfo mPartyInfo;
    private String mAuthUrl;

    public PartyInfo getPartyInfo() {
        return mPartyInfo;
    }

    public void setPartyInfo(PartyInfo partyInfo) {
        mPartyInfo = partyInfo;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public void setAuthUrl(String authUrl) {
        mAuthUrl = authUrl;
    }

    @Override
    public String toString() {
        return "ThirdPartyInfo{partyInfo=" + mPartyInfo + ", authUrl=" + mAuthUrl + "}";
    }
}
