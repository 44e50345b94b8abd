package com.lanvilio.call.model;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;

/**
 * A member offered on the appoint-presenter page, with whether it is the one picked.
 */
public class AppointPersenterModel {
    private final MeetingMemberInfo mRoomMember;
    private boolean mChecked;

    public AppointPersenterModel(MeetingMemberInfo roomMember) {
        mRoomMember = roomMember;
    }

    public MeetingMemberInfo getmRoomMember() {
        return mRoomMember;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
