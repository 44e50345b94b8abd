package com.lanvilio.aqua.meetingrecord.delegates;

import com.lanvilio.aqua.meetingrecord.types.PolymericRecordState;
import com.lanvilio.aqua.meetingrecord.types.RecordInfo;

/**
 * Stand-in for the native record core's observer (aqua.meetingrecord): registered with
 * MeetingRecord.addObserver, told on the core thread when a meeting's recording changes. The
 * hooks do nothing unless overridden.
 */
public class MeetingRecordObserver {
    public void onPolymericRecordStateChanged(int talkId, PolymericRecordState polymericRecordState, int bizCode, String bizText) {
    }

    public void onCloudRecordStateChanged(int talkId, RecordInfo recordInfo) {
    }
}
