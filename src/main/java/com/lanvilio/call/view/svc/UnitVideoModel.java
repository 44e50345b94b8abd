package com.lanvilio.call.view.svc;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.VideoSession;

/**
 * One video on a page: its type (local camera, remote member, share), its source id (the video id
 * the frames and the subscription use) and the member it belongs to.
 */
public class UnitVideoModel {
    private final VideoSession.VideoType mVideoType;
    private final int mSourceId;
    private final MeetingMemberInfo mMeetingMemberInfo;

    public UnitVideoModel(VideoSession.VideoType videoType, int sourceId, MeetingMemberInfo memberInfo) {
        mVideoType = videoType;
        mSourceId = sourceId;
        mMeetingMemberInfo = memberInfo;
    }

    public VideoSession.VideoType getVideoType() {
        return mVideoType;
    }

    public int getSourceId() {
        return mSourceId;
    }

    public MeetingMemberInfo getMeetingMemberInfo() {
        return mMeetingMemberInfo;
    }

    /**
     * Whether the member sends the video this model shows; a model without a member counts as
     * sending.
     */
    private boolean isSending() {
        if (mMeetingMemberInfo == null) {
            return true;
        }
        return VideoSession.VideoType.SHARE.equals(mVideoType) ? mMeetingMemberInfo.getShareSending()
                : mMeetingMemberInfo.getVideoSendOn();
    }

    /**
     * Equal when they show the same video in the same sending state, so a page whose member turned
     * video on or off is bound (and subscribed) again.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnitVideoModel)) {
            return false;
        }
        UnitVideoModel other = (UnitVideoModel) o;
        return mSourceId == other.mSourceId && mVideoType == other.mVideoType && isSending() == other.isSending();
    }

    @Override
    public int hashCode() {
        return 31 * (mVideoType == null ? 0 : mVideoType.hashCode()) + mSourceId;
    }

    @Override
    public String toString() {
        return "UnitVideoModel{" + mVideoType + ", vid:" + mSourceId
                + (mMeetingMemberInfo == null ? "" : ", " + mMeetingMemberInfo.getDisplayName()) + "}";
    }
}
