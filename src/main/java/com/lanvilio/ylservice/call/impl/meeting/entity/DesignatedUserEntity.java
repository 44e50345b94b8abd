/*
 * Plain holder naming one member who is chosen to see the captions, by numeric user id and subject
 * id string; each setter stores its value unchanged.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * A member the captions are shown to.
 */
public class DesignatedUserEntity {
    private int mUserId;
    private String mSubjectId;

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int value) {
        mUserId = value;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String value) {
        mSubjectId = value;
    }
}
