/*
 * Keeps a pool of cached MemberView cells in step with a PagerModel and marks at most one of them
 * as the enlarged view. setData grows or shrinks the cache to the model's video count and binds
 * each cell to its video id, type and member. The cell whose id matches the id stored in
 * VideoSelectionManager gets the larger text size and is passed to setMaxScaleView before update.
 * A double-click stores the tapped cell's id in that manager and then enlarges or restores the
 * cell; release frees every cached cell.
 */
package com.lanvilio.call.view.svc;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.view.svc.scence.VideoSelectionManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

/**
 * The view shown in a pager page.
 */
public class VideoSplitView extends SplitView implements IPagerItemView {

    private static final String TAG = "VideoSplitView";
    /**
     * Static and reassigned by each constructor, so it gates setData's member log for every
     * instance at once.
     */
    private static boolean DEBUG = false;
    private PagerModel mPagerModel;

    public VideoSplitView(Context context) {
        this(context, null);
        DEBUG = VersionHelper.isDebug();
    }

    public VideoSplitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DEBUG = VersionHelper.isDebug();
    }

    @Override
    public void init() {
        super.init();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tk_bg_split));
    }

    @Override
    protected void onDoubleClick(int index, View view) {
        MemberView memberView = ((MemberView) view);
        if (mPagerModel != null && memberView != null) {
            // The manager decides from the tapped id and the page model; the id it reports back,
            // not the tapped one, chooses which branch runs below.
            VideoSelectionManager.getInstance().setMaxScaleVideoId(memberView.getVideoId(), mPagerModel);
            int maxScaleVideoId = VideoSelectionManager.getInstance().getMaxScaleVideoId();
            // Any stored id other than -100 enlarges this cell at text size 20 and shows the lock
            // toast; -100 restores size 10 and clears the enlarged view.
            if (-100 != maxScaleVideoId) {
                memberView.setCenterTextSize(20);
                memberView.refreshUI();
                setMaxScaleView(memberView);
                toastLockNotice();
            } else {
                memberView.setCenterTextSize(10);
                memberView.refreshUI();
                setMaxScaleView(null);
            }
            // Runs in both branches so the layout reflects the new enlarged view, or its absence.
            update();

        } else {
            YLog.e(TAG, "onItemDoubleClick pagerModel is null!");
        }
    }

    private void toastLockNotice() {
        ToastUtil.toast(getContext(), R.string.lock_notice_text);
    }

    @Override
    public void setData(PagerModel pagerModel) {
        // Stored before the null check, so a null model also clears the reference that
        // onDoubleClick and hasPermissionToShowGuide read.
        mPagerModel = pagerModel;
        try {
            if (pagerModel == null) {
                YLog.e(TAG, "bindRoomMembers: pagerItem=" + pagerModel);
                return;
            }
            int videoIdCount = pagerModel.getVideoModelSize();
            int childVideoCount = getCacheViewCount();

            // Example: 4 video ids and 2 cached cells add 2 new cells, each wrapping a fresh
            // VideoContainerView.
            if (childVideoCount < videoIdCount) {
                // video child less videoId, need add view.
                for (int i = 0; i < videoIdCount - childVideoCount; i++) {
                    MemberView memberView = new MemberView(this.getContext());
                    memberView.addVideoView(new VideoContainerView(this.getContext(), null));

                    addCacheView(memberView);
                }
            } else if (childVideoCount > videoIdCount) {
                for (int i = 0; i < childVideoCount - videoIdCount; i++) {
                    // Removes from the end. With 5 cells and 3 ids, indices 4 and then 3 are
                    // released and dropped, so the surviving cells keep indices 0 to 2.
                    int index = childVideoCount - i - 1;

                    View child = getCacheViewAt(index);
                    if (child instanceof MemberView) {
                        MemberView item = (MemberView) child;
                        item.release();
                    }
                    removeCacheView(child);
                    // A cached cell may not be in the layout yet, so it is detached only when it
                    // has a parent.
                    if (child.getParent() != null) {
                        removeView(child);
                    }
                }
            }
            // Guarantees that the binding loop can read cells 0 to videoIdCount-1 from the cache.
            if (getCacheViewCount() != videoIdCount) {
                YLog.e(TAG, "bindRoomMembers: getChildVideoCount()=" + getCacheViewCount() + " videoIdCount=" + videoIdCount);
                return;
            }
            MemberView selectMemberView = null;
            int maxScaleVideoId = VideoSelectionManager.getInstance().getMaxScaleVideoId();

            StringBuilder builder = new StringBuilder();
            builder.append("setData { type:");
            builder.append(pagerModel.getType());
            builder.append(", position:");
            builder.append(pagerModel.getPagePosition());
            builder.append(", unitVideoModels:[");
            // Cell i takes the model's i-th video id and type; member info, a UI refresh and a log
            // entry are added only when a member exists at i.
            for (int i = 0; i < videoIdCount; i++) {
                MemberView memberView = (MemberView) getCacheViewAt(i);
                int videoId = pagerModel.getVideoIdIndexOf(i);
                memberView.bindMultiVideoModel(pagerModel.getVideoModelList());
                memberView.updateVideoView(pagerModel.getVideoTypeIndexOf(i), videoId);
                MeetingMemberInfo roomMember = pagerModel.getRoomMemberIndexOf(i);
                if (roomMember != null) {
                    memberView.bindMemberInfo(roomMember);
                    memberView.refreshUI();
                    builder.append("(vid:");
                    builder.append(videoId);
                    builder.append(", name:");
                    builder.append(roomMember.getDisplayName());
                    builder.append("), ");
                }
                // If several cells carry the stored id, the last one becomes selectMemberView.
                if (maxScaleVideoId == videoId) {
                    memberView.setCenterTextSize(20);
                    memberView.refreshUI();
                    selectMemberView = memberView;
                } else {
                    memberView.setCenterTextSize(10);
                    memberView.refreshUI();
                }
            }
            builder.append("] }");
            if (DEBUG) {
                YLog.i(TAG, builder.toString());
            }
            // Null when no cell matched, which clears any enlarged view.
            setMaxScaleView(selectMemberView);
            update();
        } catch (Exception e) {
            YLog.e(TAG, "setData: " + StringUtils.getStackTraceDetail(e));
        }
    }

    @Override
    public boolean isDragTargetTouchDown() {
        return false;
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean isSingleFinger() {
        return true;
    }

    /**
     * True only for a model of type 3 that has layout children and a first cached cell, and whose
     * context is an Activity.
     */
    public boolean hasPermissionToShowGuide() {
        if (null != mPagerModel && mPagerModel.getType() == 3) {
            if (getChildCount() == 0 || null == getCacheViewAt(0)) {
                return false;
            }
            return getContext() instanceof Activity;
        } else {
            return false;
        }
    }

    public View getFirstChildView() {
        // Tests the count of attached children but returns the first cached cell.
        if (getChildCount() > 0) {
            return getCacheViewAt(0);
        }
        return null;
    }

    @Override
    public void release() {
        // Releases each cached cell but leaves it in both the cache and the layout.
        int childCount = getCacheViewCount();
        for (int i = 0; i < childCount; i++) {
            MemberView memberView = (MemberView) getCacheViewAt(i);
            if (null != memberView) {
                memberView.release();
            }
        }
    }
}
