package com.lanvilio.ylservice.model;

/**
 * A phone number to dial into a meeting, with where it is.
 */
public class MeetingPstnInfo {
    private String mNumber;
    private String mLocation;

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String value) {
        mNumber = value;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String value) {
        mLocation = value;
    }
}
