package com.lanvilio.aqua.meetingupgrade.delegates;

/**
 * Stand-in for the native meeting-upgrade core's observer (aqua.meetingupgrade): registered with
 * MeetingUpgrade.addObserver, told on the core thread when the far end of a P2P call turns the
 * call into a meeting (onUpgradeMeeting: join it) and when a call's move into its meeting is done.
 * The hooks do nothing unless overridden.
 */
public class MeetingUpgradeObserver {
    public void onUpgradeMeeting(int phoneTalkId, String meetingNumber, String meetingPassword) {
    }

    public void onUpgradeFinished(int phoneTalkId, int meetingTalkId, int bizCode, String message) {
    }
}
