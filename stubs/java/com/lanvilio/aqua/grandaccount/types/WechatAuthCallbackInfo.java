package com.lanvilio.aqua.grandaccount.types;

import java.util.List;

/**
 * Stand-in for the native core's WechatAuthCallbackInfo: the WeChat user behind a WeChat code and
 * the accounts linked to it.
 */
public class WechatAuthCallbackInfo {
    private WechatUserInfo mWechatUserInfo;
    private List<LoginUserInfo> mAccountInfos;
    private LoginAuthInfo mAuthInfo;

    public WechatUserInfo getWechatUserInfo() {
        return mWechatUserInfo;
    }

    public void setWechatUserInfo(WechatUserInfo wechatUserInfo) {
        mWechatUserInfo = wechatUserInfo;
    }

    public List<LoginUserInfo> getAccountInfos() {
        return mAccountInfos;
    }

    public void setAccountInfos(List<LoginUserInfo> accountInfos) {
        mAccountInfos = accountInfos;
    }

    public LoginAuthInfo getAuthInfo() {
        return mAuthInfo;
    }

    public void setAuthInfo(LoginAuthInfo authInfo) {
        mAuthInfo = authInfo;
    }

    @Override
    public String toString() {
        return "WechatAuthCallbackInfo{wechatUserInfo=" + mWechatUserInfo + ", accountInfos=" + mAccountInfos + ", authInfo=" + mAuthInfo + "}";
    }
}
