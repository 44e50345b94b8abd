package com.lanvilio.sdk.base;

/**
 * The SDK credentials that {@code LanvilioSdk.initSdk} hands to {@code IAuthService.sdkAuth}.
 */
public class AuthParam {
    private String mAppScrect;
    private String mAppId;

    public String getAppScrect() {
        return mAppScrect;
    }

    public void setAppScrect(String appScrect) {
        mAppScrect = appScrect;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
