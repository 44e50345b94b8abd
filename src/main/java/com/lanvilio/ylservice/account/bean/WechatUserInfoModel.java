package com.lanvilio.ylservice.account.bean;

/**
 * The WeChat user behind a WeChat sign-in: the id the third party knows it by.
 */
public class WechatUserInfoModel {
    private String mThirdPartyId;

    public String getThirdPartyId() {
        return mThirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        mThirdPartyId = thirdPartyId;
    }

    @Override
    public String toString() {
        return "WechatUserInfoModel{thirdPartyId=" + mThirdPartyId + "}";
    }
}
