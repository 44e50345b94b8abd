package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's approval info (aqua.meeting): the registration details sent with a credential request.
 */
public class ApprovalInfo {
    private ApprovalType mType;
    private String mValue;
    private String mCode;
    private String mDisplayName;

    public ApprovalType getType() {
        return mType;
    }

    public void setType(ApprovalType value) {
        mType = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String value) {
        mCode = value;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String value) {
        mDisplayName = value;
    }
}
