/*
 * A holder of invitation details filled through setters; nothing is derived or checked.
 */
package com.lanvilio.ylservice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What can be told of a meeting before joining it, for an invitation: its title, number, links and
 * the numbers and addresses to dial in.
 */
public class MeetingInfo implements IModel {
    private String mTitle;
    private String mMeetingNumber;
    private String mJoinUrl;
    private String mIntranetJoinUrl;
    /**
     * Both lists start empty, so a meeting with no dial-in numbers reads as an empty list rather
     * than null, unless a setter passes null.
     */
    private List<MeetingPstnInfo> mPstnInfos = new ArrayList<>();
    private List<MeetingIpCallInfo> mIpCallInfos = new ArrayList<>();

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public String getMeetingNumber() {
        return mMeetingNumber;
    }

    public void setMeetingNumber(String value) {
        mMeetingNumber = value;
    }

    public String getJoinUrl() {
        return mJoinUrl;
    }

    public void setJoinUrl(String value) {
        mJoinUrl = value;
    }

    public String getIntranetJoinUrl() {
        return mIntranetJoinUrl;
    }

    public void setIntranetJoinUrl(String value) {
        mIntranetJoinUrl = value;
    }

    public List<MeetingPstnInfo> getPstnInfos() {
        // Returns the stored list itself, not a copy, so callers that add to it change this model.
        return mPstnInfos;
    }

    public void setPstnInfos(List<MeetingPstnInfo> value) {
        // Replaces the list with the one passed; later changes to that list show here too.
        mPstnInfos = value;
    }

    public List<MeetingIpCallInfo> getIpCallInfos() {
        return mIpCallInfos;
    }

    public void setIpCallInfos(List<MeetingIpCallInfo> value) {
        mIpCallInfos = value;
    }
}
