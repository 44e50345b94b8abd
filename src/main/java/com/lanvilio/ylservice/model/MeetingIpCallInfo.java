package com.lanvilio.ylservice.model;

/**
 * An IP address to call into a meeting from a room system, with where it is.
 */
public class MeetingIpCallInfo {
    private String mIp;
    private String mLocation;

    public String getIp() {
        return mIp;
    }

    public void setIp(String value) {
        mIp = value;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String value) {
        mLocation = value;
    }
}
