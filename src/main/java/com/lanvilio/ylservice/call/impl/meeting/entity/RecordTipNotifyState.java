package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * Whether the "this meeting is recorded" notice is shown to the local member.
 */
public enum RecordTipNotifyState {
    Showing, Closed
}
