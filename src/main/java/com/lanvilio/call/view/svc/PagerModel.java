package com.lanvilio.call.view.svc;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.VideoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one page of the video pager. Type 2 is the picture-in-picture page (index 0 in the
 * big window, index 1 in the small one), type 3 a split page with one tile per video. A split page
 * may have one video maximized.
 */
public class PagerModel {
    public static final int TYPE_PIP = 2;
    public static final int TYPE_SPLIT = 3;

    private final int mType;
    private final int mPagePosition;
    private final List<UnitVideoModel> mVideoModelList;
    private boolean mIsMaximize;
    private int mMaximizeVideId = -100;

    public PagerModel(int type, int pagePosition, List<UnitVideoModel> videoModelList) {
        mType = type;
        mPagePosition = pagePosition;
        mVideoModelList = videoModelList == null ? new ArrayList<>() : videoModelList;
    }

    public int getType() {
        return mType;
    }

    public int getPagePosition() {
        return mPagePosition;
    }

    public List<UnitVideoModel> getVideoModelList() {
        return mVideoModelList;
    }

    public int getVideoModelSize() {
        return mVideoModelList.size();
    }

    public UnitVideoModel getVideoModelIndexOf(int index) {
        if (index < 0 || index >= mVideoModelList.size()) {
            return null;
        }
        return mVideoModelList.get(index);
    }

    /**
     * -100 (no video) when the index is out of range.
     */
    public int getVideoIdIndexOf(int index) {
        UnitVideoModel model = getVideoModelIndexOf(index);
        return model == null ? -100 : model.getSourceId();
    }

    public VideoSession.VideoType getVideoTypeIndexOf(int index) {
        UnitVideoModel model = getVideoModelIndexOf(index);
        return model == null ? VideoSession.VideoType.INVALID : model.getVideoType();
    }

    public MeetingMemberInfo getRoomMemberIndexOf(int index) {
        UnitVideoModel model = getVideoModelIndexOf(index);
        return model == null ? null : model.getMeetingMemberInfo();
    }

    public boolean isIsMaximize() {
        return mIsMaximize;
    }

    public int getMaximizeVideId() {
        return mMaximizeVideId;
    }

    /**
     * vid -100 clears the maximized video.
     */
    public void setMaximizeVideId(int vid) {
        mMaximizeVideId = vid;
        mIsMaximize = vid != -100;
    }

    /**
     * A copy with its own list (the models are shared), so the copy can be reordered freely.
     */
    @Override
    public PagerModel clone() {
        PagerModel copy = new PagerModel(mType, mPagePosition, new ArrayList<>(mVideoModelList));
        copy.mIsMaximize = mIsMaximize;
        copy.mMaximizeVideId = mMaximizeVideId;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PagerModel)) {
            return false;
        }
        PagerModel other = (PagerModel) o;
        return mType == other.mType && mPagePosition == other.mPagePosition
                && mIsMaximize == other.mIsMaximize && mMaximizeVideId == other.mMaximizeVideId
                && mVideoModelList.equals(other.mVideoModelList);
    }

    @Override
    public int hashCode() {
        return (mType * 31 + mPagePosition) * 31 + mVideoModelList.hashCode();
    }

    @Override
    public String toString() {
        return "PagerModel{type:" + mType + ", position:" + mPagePosition + ", maximize:" + mMaximizeVideId
                + ", " + mVideoModelList + "}";
    }
}
