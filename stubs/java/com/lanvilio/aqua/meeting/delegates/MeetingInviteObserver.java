package com.lanvilio.aqua.meeting.delegates;

import com.lanvilio.aqua.meeting.types.MeetingInvite;

/**
 * Stand-in for the native meeting core's invite observer (aqua.meeting): registered with
 * Meeting.addInviteObserver, told on the core thread when someone invites the local user to a
 * meeting and when that invite is withdrawn.
 */
public class MeetingInviteObserver {
    public void onInvite(MeetingInvite invite) {
    }

    public void onCancelInvite(MeetingInvite invite) {
    }
}
