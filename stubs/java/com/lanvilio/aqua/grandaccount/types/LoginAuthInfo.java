/*
 * Plain holder of three strings with no checks; toString prints all three.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's LoginAuthInfo: the principle, credential and algorithm a scheme or
 * WeChat sign-in replays.
 */
public class LoginAuthInfo {
    private String mPrinciple;
    private String mCredential;
    private String mAlgorithm;

    public String getPrinciple() {
        return mPrinciple;
    }

    public void setPrinciple(String principle) {
        mPrinciple = principle;
    }

    public String getCredential() {
        return mCredential;
    }

    public void setCredential(String credential) {
        mCredential = credential;
    }

    public String getAlgorithm() {
        return mAlgorithm;
    }

    public void setAlgorithm(String algorithm) {
        mAlgorithm = algorithm;
    }

    @Override
    public String toString() {
        return "LoginAuthInfo{principle=" + mPrinciple + ", credential=" + mCredential + ", algorithm=" + mAlgorithm + "}";
    }
}
