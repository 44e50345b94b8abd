package com.lanvilio.aqua.meeting.types;

import java.util.List;

/**
 * Stand-in for the native meeting core's captions (barrage) (aqua.meeting): a text the host shows over the video, with its look and who sees it.
 */
public class Barrage {
    private String mContent;
    private int mDuration;
    private BarragePosition mPosition;
    private int mFontSize;
    private String mFontColor;
    private String mBackgroundColor;
    private boolean mHostReceive;
    private boolean mAttendeeReceive;
    private boolean mAudienceReceive;
    private boolean mDesignated;
    private List<Integer> mDesignatedUserIds;

    public String getContent() {
        return mContent;
    }

    public void setContent(String value) {
        mContent = value;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int value) {
        mDuration = value;
    }

    public BarragePosition getPosition() {
        return mPosition;
    }

    public void setPosition(BarragePosition value) {
        mPosition = value;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public void setFontSize(int value) {
        mFontSize = value;
    }

    public String getFontColor() {
        return mFontColor;
    }

    public void setFontColor(String value) {
        mFontColor = value;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(String value) {
        mBackgroundColor = value;
    }

    public boolean getHostReceive() {
        return mHostReceive;
    }

    public void setHostReceive(boolean value) {
        mHostReceive = value;
    }

    public boolean getAttendeeReceive() {
        return mAttendeeReceive;
    }

    public void setAttendeeReceive(boolean value) {
        mAttendeeReceive = value;
    }

    public boolean getAudienceReceive() {
        return mAudienceReceive;
    }

    public void setAudienceReceive(boolean value) {
        mAudienceReceive = value;
    }

    public boolean getDesignated() {
        return mDesignated;
    }

    public void setDesignated(boolean value) {
        mDesignated = value;
    }

    public List<Integer> getDesignatedUserIds() {
        return mDesignatedUserIds;
    }

    public void setDesignatedUserIds(List<Integer> value) {
        mDesignatedUserIds = value;
    }
}
