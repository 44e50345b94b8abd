/*
 * Plain holder of a remembered third-party sign-in with no checks; toString prints every field
 * except the password.
 */
package com.lanvilio.aqua.grandaccount.types;

/**
 * Stand-in for the native core's ThirdPartyAccountHistoryParam: one remembered third-party sign-in.
 */
public class ThirdPartyAccountHistoryParam {
    private String mUsername;
    private String mPassword;
    private String mDispatcherHost;
    private String mProxyHost;
    private int mProxyPort;
    private long mTimeStamp;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getDispatcherHost() {
        return mDispatcherHost;
    }

    public void setDispatcherHost(String dispatcherHost) {
        mDispatcherHost = dispatcherHost;
    }

    public String getProxyHost() {
        return mProxyHost;
    }

    public void setProxyHost(String proxyHost) {
        mProxyHost = proxyHost;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    public void setProxyPort(int proxyPort) {
        mProxyPort = proxyPort;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "ThirdPartyAccountHistoryParam{username=" + mUsername + ", dispatcherHost=" + mDispatcherHost + ", proxyHost=" + mProxyHost + ", proxyPort=" + mProxyPort + ", timeStamp=" + mTimeStamp + "}";
    }
}
