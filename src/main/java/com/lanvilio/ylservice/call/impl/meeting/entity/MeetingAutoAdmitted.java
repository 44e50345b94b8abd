/*
 * Two independent flags, both false until set, that tell whether colleagues and whether invitees
 * skip the lobby; MeetingLobbySetting carries one through getAutoAdmitted.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Who passes the lobby without being admitted: colleagues, invitees.
 */
public class MeetingAutoAdmitted {
    private boolean mColleague;
    private boolean mInvitee;

    public boolean getColleague() {
        return mColleague;
    }

    public void setColleague(boolean value) {
        mColleague = value;
    }

    public boolean getInvitee() {
        return mInvitee;
    }

    public void setInvitee(boolean value) {
        mInvitee = value;
    }
}
