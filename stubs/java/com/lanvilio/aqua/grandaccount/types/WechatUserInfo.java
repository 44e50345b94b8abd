package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's WeChat user record.
 */
public class WechatUserInfo {
    private String mThirdPartyId;

    public String getThirdPartyId() {
        return mThirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        mThirdPartyId = thirdPartyId;
    }

    @Override
    public String toString() {
        return "WechatUserInfo{thirdPartyId=" + mThirdPartyId + "}";
    }
}
