package com.lanvilio.ylservice.account.bean;

/**
 * A party that signs its users in through its own gateway: the party, and the gateway's address
 * that a third-party sign-in is checked at.
 */
public class ThirdPartyInfoModel {
    private PartyInfoModel mPartyInfo;
    private GatewayInfo mGatewayInfo;

    public PartyInfoModel getPartyInfo() {
        return mPartyInfo;
    }

    public void setPartyInfo(PartyInfoModel partyInfo) {
        mPartyInfo = partyInfo;
    }

    public GatewayInfo getGatewayInfo() {
        return mGatewayInfo;
    }

    public void setGatewayInfo(GatewayInfo gatewayInfo) {
        mGatewayInfo = gatewayInfo;
    }

    @Override
    public String toString() {
        return "ThirdPartyInfoModel{party=" + mPartyInfo + ", gateway=" + mGatewayInfo + "}";
    }

    public static class GatewayInfo {
        private String mAuthUrl;

        public String getAuthUrl() {
            return mAuthUrl;
        }

        public void setAuthUrl(String authUrl) {
            mAuthUrl = authUrl;
        }

        @Override
        public String toString() {
            return "GatewayInfo{authUrl=" + mAuthUrl + "}";
        }
    }
}
