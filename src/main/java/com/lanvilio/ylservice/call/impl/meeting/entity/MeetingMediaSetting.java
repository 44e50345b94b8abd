/*
 * Gathers the host-controlled media rules into one holder that is set and read field by field. The
 * three enum fields have no default and start null, unlike the INVALID defaults in
 * MeetingMemberInfo. Mute on join starts false.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * The host's media settings: speak mode, mute on join, share and annotation permissions.
 */
public class MeetingMediaSetting {
    private MeetingSpeakMode mSpeakMode;
    private boolean mMuteOnJoin;
    private MeetingSharePermission mSharePermission;
    private MeetingAnnotationPermission mAnnotationPermission;

    public MeetingSpeakMode getSpeakMode() {
        return mSpeakMode;
    }

    public void setSpeakMode(MeetingSpeakMode value) {
        mSpeakMode = value;
    }

    public boolean getMuteOnJoin() {
        return mMuteOnJoin;
    }

    public void setMuteOnJoin(boolean value) {
        mMuteOnJoin = value;
    }

    public MeetingSharePermission getSharePermission() {
        return mSharePermission;
    }

    public void setSharePermission(MeetingSharePermission value) {
        mSharePermission = value;
    }

    public MeetingAnnotationPermission getAnnotationPermission() {
        return mAnnotationPermission;
    }

    public void setAnnotationPermission(MeetingAnnotationPermission value) {
        mAnnotationPermission = value;
    }
}
