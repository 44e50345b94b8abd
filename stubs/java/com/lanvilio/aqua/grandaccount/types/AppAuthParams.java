package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's AppAuthParams: the app id, secret, version and platform the app
 * signs its requests to the meeting cloud with.
 */
public class AppAuthParams {
    private String mAppId;
    private String mAppSecret;
    private String mVersion;
    private String mPlatform;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public void setAppSecret(String appSecret) {
        mAppSecret = appSecret;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    @Override
    public String toString() {
        return "AppAuthParams{appId=" + mAppId + ", version=" + mVersion + ", platform=" + mPlatform + "}";
    }
}
