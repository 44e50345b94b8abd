package com.lanvilio.aqua.meeting.delegates;

/**
 * Stand-in for the native meeting core's connection-state observer (aqua.meeting): registered
 * with Meeting.addStateObserver, told on the core thread how each talk (callId) connects and
 * ends. The hooks do nothing unless overridden.
 */
public class MeetingStateObserver {
    public void onConnecting(int callId) {
    }

    public void onConnected(int callId) {
    }

    /** The talk ended: 900200 when the local member left or ended it, else why it was ended. */
    public void onFinished(int callId, int bizCode, String appendMessage) {
    }

    /** The join was refused because the host has not come yet; retry after retryAfter ms. */
    public void onFinishedByBeforeHost(int callId, int bizCode, String appendMessage, int retryAfter) {
    }

    /** The join was refused because the user is already in another meeting. */
    public void onFinishedByConflict(int callId, int bizCode, String appendMessage, String conflictMeetingInfo) {
    }
}
