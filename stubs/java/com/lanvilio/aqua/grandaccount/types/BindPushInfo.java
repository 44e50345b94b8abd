/*
 * Holds a push binding as plain fields with getters and setters and no checks; unset fields stay
 * null, 0 or false, and toString prints all nine.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's BindPushInfo: a push token to bind to (or unbind from) the
 * signed-in account, with its service and app.
 */
public class BindPushInfo {
    private boolean mBind;
    private String mLanguage;
    private String mApnsToken;
    private String mEnv;
    private String mThirdPartyToken;
    private String mService;
    private String mVoipEnable;
    private String mAppid;
    private int mStatus;

    public boolean getBind() {
        return mBind;
    }

    public void setBind(boolean bind) {
        mBind = bind;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public String getApnsToken() {
        return mApnsToken;
    }

    public void setApnsToken(String apnsToken) {
        mApnsToken = apnsToken;
    }

    public String getEnv() {
        return mEnv;
    }

    public void setEnv(String env) {
        mEnv = env;
    }

    public String getThirdPartyToken() {
        return mThirdPartyToken;
    }

    public void setThirdPartyToken(String thirdPartyToken) {
        mThirdPartyToken = thirdPartyToken;
    }

    public String getService() {
        return mService;
    }

    public void setService(String service) {
        mService = service;
    }

    public String getVoipEnable() {
        return mVoipEnable;
    }

    public void setVoipEnable(String voipEnable) {
        mVoipEnable = voipEnable;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        return "BindPushInfo{bind=" + mBind + ", language=" + mLanguage + ", apnsToken=" + mApnsToken + ", env=" + mEnv + ", thirdPartyToken=" + mThirdPartyToken + ", service=" + mService + ", voipEnable=" + mVoipEnable + ", appid=" + mAppid + ", status=" + mStatus + "}";
    }
}
