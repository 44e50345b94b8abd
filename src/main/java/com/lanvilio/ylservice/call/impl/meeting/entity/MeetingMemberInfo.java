/*
 * Mutable snapshot of one meeting member: identity, role, client kind, audio and video state,
 * share, hand and lobby state, permissions and local recording state. Each field has its own
 * accessor pair and nothing is checked or derived, except gender. Gender is kept twice: mIsFemale
 * holds the value as set, and mRawFemale stays null until requestFemale copies mIsFemale into it.
 * getRawFemale therefore tells whether the gender has been asked for, not only what it is.
 */
package com.lanvilio.ylservice.call.impl.meeting.entity;

/**
 * One member of a meeting as the local member sees it (isSelf for the local member).
 */
public class MeetingMemberInfo {
    private int mUserId;
    private String mDisplayName;
    private String mSubjectId;
    /**
     * Defaults to INVALID so a fresh member never reports a null role; the endpoint type and local
     * record state below follow the same rule.
     */
    private MeetingMemberRole mRole = MeetingMemberRole.INVALID;
    private MeetingEndpointType mEndpointType = MeetingEndpointType.INVALID;
    private boolean mAudioSendOn;
    private boolean mAudioDeviceOn;
    private boolean mVideoSendOn;
    private boolean mVideoDeviceOn;
    private boolean mHandingUp;
    private boolean mInLobby;
    /**
     * True only for the entry that describes the local member; a plain stored flag that nothing
     * here derives.
     */
    private boolean mIsSelf;
    private boolean mShareSending;
    private boolean mSpotLight;
    private boolean mIsFemale;
    private boolean mChatEnable;
    private boolean mPermRecord;
    /**
     * Starts at INVALID until a recording state is set for this member.
     */
    private MeetingRecordStatus mLocalRecordState = MeetingRecordStatus.INVALID;
    private boolean mIsAudioIncentive;
    private boolean mBlocked;
    private boolean mLocalRecordEnable;
    /**
     * Raw long, stored and returned unchanged; the setter is spelled setTimeStamp while the getter
     * is getTimestamp, and both use this one field.
     */
    private long mTimestamp;
    /**
     * Boxed so it can be null, which means requestFemale has not run yet.
     */
    private Boolean mRawFemale;

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int value) {
        mUserId = value;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String value) {
        mDisplayName = value;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String value) {
        mSubjectId = value;
    }

    public MeetingMemberRole getRole() {
        return mRole;
    }

    public void setRole(MeetingMemberRole value) {
        mRole = value;
    }

    public MeetingEndpointType getEndpointType() {
        return mEndpointType;
    }

    public void setEndpointType(MeetingEndpointType value) {
        mEndpointType = value;
    }

    public boolean getAudioSendOn() {
        return mAudioSendOn;
    }

    public void setAudioSendOn(boolean value) {
        mAudioSendOn = value;
    }

    public boolean getAudioDeviceOn() {
        return mAudioDeviceOn;
    }

    public void setAudioDeviceOn(boolean value) {
        mAudioDeviceOn = value;
    }

    public boolean getVideoSendOn() {
        return mVideoSendOn;
    }

    public void setVideoSendOn(boolean value) {
        mVideoSendOn = value;
    }

    public boolean getVideoDeviceOn() {
        return mVideoDeviceOn;
    }

    public void setVideoDeviceOn(boolean value) {
        mVideoDeviceOn = value;
    }

    public boolean getHandingUp() {
        return mHandingUp;
    }

    public void setHandingUp(boolean value) {
        mHandingUp = value;
    }

    public boolean getInLobby() {
        return mInLobby;
    }

    public void setInLobby(boolean value) {
        mInLobby = value;
    }

    public boolean getIsSelf() {
        return mIsSelf;
    }

    public void setIsSelf(boolean value) {
        mIsSelf = value;
    }

    public boolean getShareSending() {
        return mShareSending;
    }

    public void setShareSending(boolean value) {
        mShareSending = value;
    }

    public boolean getSpotLight() {
        return mSpotLight;
    }

    public void setSpotLight(boolean value) {
        mSpotLight = value;
    }

    public boolean getIsFemale() {
        return mIsFemale;
    }

    public void setIsFemale(boolean value) {
        mIsFemale = value;
    }

    public boolean getChatEnable() {
        return mChatEnable;
    }

    public void setChatEnable(boolean value) {
        mChatEnable = value;
    }

    public boolean getPermRecord() {
        return mPermRecord;
    }

    public void setPermRecord(boolean value) {
        mPermRecord = value;
    }

    public MeetingRecordStatus getLocalRecordState() {
        return mLocalRecordState;
    }

    public void setLocalRecordState(MeetingRecordStatus value) {
        mLocalRecordState = value;
    }

    public boolean getIsAudioIncentive() {
        return mIsAudioIncentive;
    }

    public void setIsAudioIncentive(boolean value) {
        mIsAudioIncentive = value;
    }

    public boolean isBlocked() {
        return mBlocked;
    }

    public void setBlocked(boolean value) {
        mBlocked = value;
    }

    public boolean isLocalRecordEnable() {
        return mLocalRecordEnable;
    }

    public void setLocalRecordEnable(boolean value) {
        mLocalRecordEnable = value;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimeStamp(long value) {
        mTimestamp = value;
    }

    /**
     * Returns null before the first requestFemale call, and afterwards the value copied at the
     * latest request.
     */
    public Boolean getRawFemale() {
        return mRawFemale;
    }

    /**
     * Takes the member's gender into the shown state (getRawFemale stays null until this is
     * asked) and returns it.
     */
    public boolean requestFemale() {
        // This takes a copy of the value, not a link. For example: setIsFemale(true), then
        // requestFemale(), then setIsFemale(false). getRawFemale still returns true until
        // requestFemale runs again.
        mRawFemale = mIsFemale;
        return mIsFemale;
    }

}
