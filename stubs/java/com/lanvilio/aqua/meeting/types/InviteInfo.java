package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's invitee (aqua.meeting): one party to invite and how it is addressed.
 */
public class InviteInfo {
    private InviteType mType;
    private String mValue;

    public InviteType getType() {
        return mType;
    }

    public void setType(InviteType value) {
        mType = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
