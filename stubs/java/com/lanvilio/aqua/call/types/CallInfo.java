package com.lanvilio.aqua.call.types;

/**
 * Stand-in for the native call core's call info (aqua.call): one P2P call.
 */
public class CallInfo {
    private int mTalkId;
    private com.lanvilio.aqua.common.types.CallDirection mDirection;
    private CallType mCallType;
    private boolean mSupportAudio;
    private boolean mSupportShare;
    private boolean mSupportVideo;
    private boolean mSupportCoop;
    private String mNumber;
    private String mServer;
    private String mDisplayName;
    private String mUserAgent;
    private long mStartTimestamp;

    public int getTalkId() {
        return mTalkId;
    }

    public void setTalkId(int value) {
        mTalkId = value;
    }

    public com.lanvilio.aqua.common.types.CallDirection getDirection() {
        return mDirection;
    }

    public void setDirection(com.lanvilio.aqua.common.types.CallDirection value) {
        mDirection = value;
    }

    public CallType getCallType() {
        return mCallType;
    }

    public void setCallType(CallType value) {
        mCallType = value;
    }

    public boolean getSupportAudio() {
        return mSupportAudio;
    }

    public void setSupportAudio(boolean value) {
        mSupportAudio = value;
    }

    public boolean getSupportShare() {
        return mSupportShare;
    }

    public void setSupportShare(boolean value) {
        mSupportShare = value;
    }

    public boolean getSupportVideo() {
        return mSupportVideo;
    }

    public void setSupportVideo(boolean value) {
        mSupportVideo = value;
    }

    public boolean getSupportCoop() {
        return mSupportCoop;
    }

    public void setSupportCoop(boolean value) {
        mSupportCoop = value;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String value) {
        mNumber = value;
    }

    public String getServer() {
        return mServer;
    }

    public void setServer(String value) {
        mServer = value;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String value) {
        mDisplayName = value;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String value) {
        mUserAgent = value;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(long value) {
        mStartTimestamp = value;
    }
}
