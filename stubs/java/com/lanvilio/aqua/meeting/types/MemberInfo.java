package com.lanvilio.aqua.meeting.types;

/**
 * Stand-in for the native meeting core's member (aqua.meeting): one member as a talk sees it (self is true for the talk's own member).
 */
public class MemberInfo {
    private int mUserId;
    private String mDisplayName;
    private String mSubjectId;
    private MemberRole mRole;
    private EndpointType mEndpointType;
    private boolean mAudioSendOn;
    private boolean mAudioDeviceOn;
    private boolean mVideoSendOn;
    private boolean mVideoDeviceOn;
    private boolean mHandingUp;
    private boolean mInLobby;
    private boolean mSelf;
    private boolean mShareSending;
    private boolean mSpotLight;
    private boolean mFemale;
    private boolean mChatEnable;
    private boolean mPermRecord;
    private boolean mLocalRecording;
    private boolean mAudioIncentive;
    private boolean mBlocked;
    private boolean mLocalRecordEnable;
    private long mJoinTime;

    public MemberInfo copy() {
        MemberInfo copy = new MemberInfo();
        copy.mUserId = mUserId;
        copy.mDisplayName = mDisplayName;
        copy.mSubjectId = mSubjectId;
        copy.mRole = mRole;
        copy.mEndpointType = mEndpointType;
        copy.mAudioSendOn = mAudioSendOn;
        copy.mAudioDeviceOn = mAudioDeviceOn;
        copy.mVideoSendOn = mVideoSendOn;
        copy.mVideoDeviceOn = mVideoDeviceOn;
        copy.mHandingUp = mHandingUp;
        copy.mInLobby = mInLobby;
        copy.mSelf = mSelf;
        copy.mShareSending = mShareSending;
        copy.mSpotLight = mSpotLight;
        copy.mFemale = mFemale;
        copy.mChatEnable = mChatEnable;
        copy.mPermRecord = mPermRecord;
        copy.mLocalRecording = mLocalRecording;
        copy.mAudioIncentive = mAudioIncentive;
        copy.mBlocked = mBlocked;
        copy.mLocalRecordEnable = mLocalRecordEnable;
        copy.mJoinTime = mJoinTime;
        return copy;
    }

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

    public MemberRole getRole() {
        return mRole;
    }

    public void setRole(MemberRole value) {
        mRole = value;
    }

    public EndpointType getEndpointType() {
        return mEndpointType;
    }

    public void setEndpointType(EndpointType value) {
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

    public boolean getSelf() {
        return mSelf;
    }

    public void setSelf(boolean value) {
        mSelf = value;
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

    public boolean getFemale() {
        return mFemale;
    }

    public void setFemale(boolean value) {
        mFemale = value;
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

    public boolean getLocalRecording() {
        return mLocalRecording;
    }

    public void setLocalRecording(boolean value) {
        mLocalRecording = value;
    }

    public boolean getAudioIncentive() {
        return mAudioIncentive;
    }

    public void setAudioIncentive(boolean value) {
        mAudioIncentive = value;
    }

    public boolean getBlocked() {
        return mBlocked;
    }

    public void setBlocked(boolean value) {
        mBlocked = value;
    }

    public boolean getLocalRecordEnable() {
        return mLocalRecordEnable;
    }

    public void setLocalRecordEnable(boolean value) {
        mLocalRecordEnable = value;
    }

    public long getJoinTime() {
        return mJoinTime;
    }

    public void setJoinTime(long value) {
        mJoinTime = value;
    }
}
