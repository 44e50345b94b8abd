package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's SchemeAuthInfo: what a scheme's auth code stands for.
 */
public class SchemeAuthInfo {
    private LoginAuthInfo mAuthInfo;

    public LoginAuthInfo getAuthInfo() {
        return mAuthInfo;
    }

    public void setAuthInfo(LoginAuthInfo authInfo) {
        mAuthInfo = authInfo;
    }

    @Override
    public String toString() {
        return "SchemeAuthInfo{authInfo=" + mAuthInfo + "}";
    }
}
