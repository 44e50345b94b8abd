/*
 * Adapts the meeting-record SDK's observer callbacks to this service's entity types. Each native
 * callback converts its SDK value with ModelUtil, then hands mWrapperHelper the talk id, the event
 * name, the entity and a runnable that calls the matching abstract hook. Subclasses implement only
 * the two hooks, and initialize and unInitialize attach and detach the same mNativeObserver
 * instance.
 */
package com.lanvilio.ylservice.call.impl.meeting.observer;

import com.lanvilio.aqua.meetingrecord.MeetingRecord;
import com.lanvilio.aqua.meetingrecord.delegates.MeetingRecordObserver;
import com.lanvilio.aqua.meetingrecord.types.PolymericRecordState;
import com.lanvilio.aqua.meetingrecord.types.RecordInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.PolymericRecordEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordInfoEntity;
import com.lanvilio.ylservice.utils.ModelUtil;

public abstract class MeetingRecordObserverWrapper extends AbsMeetingObserverWrapper<MeetingRecordObserver> {

    @Override
    protected MeetingRecordObserver getNativeObserver() {
        return new MeetingRecordObserver() {
            @Override
            public void onPolymericRecordStateChanged(int talkId, PolymericRecordState polymericRecordState, int bizCode, String bizText) {
                PolymericRecordEntity entity = ModelUtil.convert(polymericRecordState);
                // The entity is built before the runnable exists, so the notice and the hook share
                // that one converted object.
                mWrapperHelper.executeNotice(talkId, "onPolymericRecordStateChanged", entity,
                        () -> MeetingRecordObserverWrapper.this.onPolymericRecordStateChanged(talkId, entity));
            }

            @Override
            public void onCloudRecordStateChanged(int talkId, RecordInfo recordInfo) {
                RecordInfoEntity entity = ModelUtil.convert(recordInfo);
                mWrapperHelper.executeNotice(talkId, "onCloudRecordStateChanged", entity,
                        () -> MeetingRecordObserverWrapper.this.onCloudRecordStateChanged(talkId, entity));
            }
        };
    }

    @Override
    public void initialize() {
        MeetingRecord.addObserver(mNativeObserver);
    }

    @Override
    public void unInitialize() {
        MeetingRecord.removeObserver(mNativeObserver);
    }

    public abstract void onPolymericRecordStateChanged(int id, PolymericRecordEntity entity);

    public abstract void onCloudRecordStateChanged(int id, RecordInfoEntity recordInfo);
}
