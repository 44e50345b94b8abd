package com.lanvilio.call.action;

import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;

/**
 * The cloud recording of the active meeting; failures are told by a toast.
 */
public class RecordAction extends BaseAction {

    /**
     * A host or co-host can record, and so can a member the host allowed to, while the meeting
     * offers recording at all.
     */
    public boolean supportRecord() {
        if (MeetingRecordStatus.INVALID.equals(getMeeting().getCloudRecordState())) {
            return false;
        }
        MeetingMemberInfo self = getMeeting().selfGetInfo();
        MeetingMemberRole role = self.getRole();
        return MeetingMemberRole.HOST.equals(role) || MeetingMemberRole.CO_HOST.equals(role) || self.getPermRecord();
    }

    public void startRecord() {
        getMeeting().startCloudRecord(new GeneralCallback<Void>(mRelease));
    }

    public void pauseRecord() {
        getMeeting().pauseCloudRecord(new GeneralCallback<Void>(mRelease));
    }

    public void continueRecord() {
        getMeeting().resumeCloudRecord(new GeneralCallback<Void>(mRelease));
    }

    public void stopRecord() {
        getMeeting().stopCloudRecord(new GeneralCallback<Void>(mRelease));
    }
}
