/*
 * Shows two call videos as a picture-in-picture pair: a full-size zoomable container and a small
 * draggable container, each holding a PipItemView that wraps a WhiteBoardContainerView. init
 * builds both windows, attaches them and registers a meeting listener. setData then maps a
 * PagerModel's video models onto the big and small views according to mSwitched, and
 * switchPosition swaps what the two views show without moving the views themselves. The small
 * window's size follows the frame ratio reported by the small view, clamped and reapplied through
 * resetSmallVideoContainer on focus, orientation and ratio changes. release unregisters the
 * listener and frees both views.
 */
package com.lanvilio.call.view.svc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.yltalk.R;

import org.lanvilio.webrtc.DrawFrameParams;

public class SvcDoubleVideoView extends DragLayout implements View.OnClickListener, View.OnLongClickListener, IDoubleVideoView {

    private static final String TAG = "SvcDoubleVideoView";

    /**
     * Width-to-height ratio used at start and whenever the small video is muted or reports a zero
     * ratio; 0.75 gives a portrait box.
     */
    private static final float DEFAULT_SMALL_VIDEO_FRAME_RATIO = 0.75f;
    /**
     * Upper and lower bounds that onUpdateSmallVideoFrameRatio clamps every reported ratio into.
     */
    public static final float DEFAULT_SMALL_MAX_VIDEO_FRAME_RATIO = 2.17f;
    public static final float DEFAULT_SMALL_MIN_VIDEO_FRAME_RATIO = 0.46f;

    private ZoomLayout mBigVideoContainer;
    private ScalableLayout mSmallVideoContainer;//小窗内容

    private PipItemView mBigVideo;
    private PipItemView mSmallVideo;

    /**
     * When true, setData puts model index 1 in the big window and index 0 in the small one; taps
     * toggle it and a share-receive start clears it.
     */
    private boolean mSwitched = false;

    /**
     * Scratch layout params reassigned for each container during init; later layout changes build
     * their own params.
     */
    private RelativeLayout.LayoutParams mParams;

    private int mSmallLocalVideoWidth;
    private int mSmallLocalVideoHeight;
    private int mScreenOrientation;

    private int mSmallVideoMarginRight;
    private int mSmallVideoMarginBottom;

    /**
     * Current small-window width/height ratio; calculateSmallVideoSize derives the pixel size from
     * it.
     */
    private float mCurrSmallVideoFrameRatio = DEFAULT_SMALL_VIDEO_FRAME_RATIO;

    private IHandlerGroup mApi;

    /**
     * Each flag records whether its container is meant to be shown, so repeated calls can return
     * early without touching the view tree.
     */
    private boolean mIsSmallVideoVisible = false;

    private boolean mIsBigVideoVisible = false;
    private OnWindowSwitch mOnWindowSwitch;
    private PagerModel mPagerModel;

    public SvcDoubleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview returns here before init reaches the call service.
        if (isInEditMode()) {
            return;
        }
        init();
    }

    private void init() {
        YLog.i(TAG, "init");
        mParams = null;
        mApi = ServiceManager.getCallService().getActiveCall();
        mScreenOrientation = getResources().getConfiguration().orientation;
        YLog.i(TAG, "updateLayout mScreenOrientation : " + isPortrait());
        mCurrSmallVideoFrameRatio = DEFAULT_SMALL_VIDEO_FRAME_RATIO;
        mBigVideoContainer = new ZoomLayout(getContext(), null);
        mBigVideoContainer.setAlwaysCanScrollHorizontally(1);
        mBigVideo = new PipItemView(getContext());
       mBigVideo.addVideoView(new WhiteBoardContainerView(getContext(),null));
        mBigVideo.setIsBigView(true);
        mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Until setData or a switch supplies a real source, the big view starts as REMOTE and the
        // small view as LOCAL.
        mBigVideo.updateTypeAndVid(VideoSession.VideoType.REMOTE,-100);
        mBigVideoContainer.addZoomView(mBigVideo, mParams);

        mSmallVideoContainer = new ScalableLayout(getContext(), null);
        mSmallVideoContainer.setId(R.id.container_small_video);
        mSmallVideoContainer.setOnClickListener(this);
        mSmallVideoContainer.setOnLongClickListener(this);

        mSmallVideo = new PipItemView(getContext());
        mSmallVideo.addVideoView(new WhiteBoardContainerView(getContext(),null));
        mSmallVideo.setIsBigView(false);
        mSmallVideo.setPipViewSizeChangedListener(new IPipItemController.PipViewSizeChangedListener() {
            @Override
            public void onFrameSizeChanged(final boolean mute, int videoWidth, int videoHeight, float rotation) {
                // Ratio is width over height, e.g. a 640x480 frame gives about 1.33 and a 480x640
                // frame gives 0.75.
                final float ratio = (float) videoWidth / videoHeight;
                // The cast requires the view to be inflated with an Activity context;
                // runOnUiThread hands the resize to the UI thread because it changes layout
                // params.
                Activity context = (Activity) (getContext());
                if (context != null) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUpdateSmallVideoFrameRatio(mute,ratio);
                        }
                    });
                }
            }
        });
        mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSmallVideo.updateTypeAndVid(VideoSession.VideoType.LOCAL,-100);
        mSmallVideoContainer.addView(mSmallVideo, 0, mParams);

        // The big container is attached first so it sits at child index 0 beneath the small one;
        // the small window is forced visible with default margins, and at this point mPagerModel
        // is still null, so the two-model check cannot hide it.
        setBigVideoContainerVisible(true);
        setSmallVideoVisible(true, true, true);

        // Drag gestures from the base layout act on the small container.
        setDragTarget(mSmallVideoContainer);

        ServiceManager.getCallService().addMeetingListener(mMeetingListener);

        // Toggling once here starts the call with the windows swapped (mSwitched becomes true).
        if (Oem.getInstance().isShowLocalVideoInBigWindow()) {
            switchPosition(!mSwitched, false);
        }
    }

    /**
     * Fixes the short side to the tk_small_video_width dimension and derives the long side from
     * the ratio. With a 120px dimension, ratio 1.5 gives height 120 and width 180, while ratio
     * 0.75 gives width 120 and height 160.
     */
    private void calculateSmallVideoSize() {
        mSmallVideoMarginRight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_right);
        mSmallVideoMarginBottom = getResources().getDimensionPixelSize(R.dimen.tk_small_video_margin_bottom);
        if (mCurrSmallVideoFrameRatio > 1.0f) {
            mSmallLocalVideoHeight = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoWidth = Math.round(mSmallLocalVideoHeight * mCurrSmallVideoFrameRatio);
        } else {
            mSmallLocalVideoWidth = getResources().getDimensionPixelSize(R.dimen.tk_small_video_width);
            mSmallLocalVideoHeight = Math.round(mSmallLocalVideoWidth * 1.0f / mCurrSmallVideoFrameRatio);
        }
        YLog.i(TAG, "calculateSmallVideoSize, mSmallFrameRatio: " + mCurrSmallVideoFrameRatio + ", width: " + mSmallLocalVideoWidth + ", height: " + mSmallLocalVideoHeight);
    }

    /**
     * Regaining focus recomputes the size but keeps the current, possibly dragged, margins,
     * pulling them in only if the box would overflow.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            YLog.i(TAG, "onWindowFocusChanged resetSmallVideoContainer");
            resetSmallVideoContainer(false);
        }
    }

    /**
     * Only a real orientation change restores the default margins, because an old dragged position
     * may not fit the rotated layout.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mScreenOrientation != newConfig.orientation) {
            mScreenOrientation = newConfig.orientation;
            YLog.i(TAG, "onConfigurationChanged resetSmallVideoContainer");
            resetSmallVideoContainer(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        YLog.i(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YLog.i(TAG, "onDetachedFromWindow");
    }

    @Override
    public void release() {
        if (mSmallVideo != null) {
            mSmallVideo.release();
        }
        if (mBigVideo != null) {
            mBigVideo.release();
        }
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
    }

    @Override
    public void onClick(View v) {
        if (v == mSmallVideoContainer) {
            switchPosition(!mSwitched, false);
        }
    }

    public boolean isSwitchedPosition() {
        return mSwitched;
    }

    @Override
    public void switchPosition(boolean switched, boolean force) {
        YLog.i(TAG, "switchPosition " + switched + ",force " + force);
        if (mSwitched == switched && !force) {
            return;
        }
        mSwitched = switched;

        SubscribeManager.getInstance().switchPipView(mSwitched);

        // The small view is made visible and the big zoom is reset before the swap, so the
        // incoming stream starts unzoomed.
        mSmallVideo.setVisibility(View.VISIBLE);
        mBigVideoContainer.scale(0.0f);
        switchBigAndSmall();

        if (mOnWindowSwitch != null) {
            mOnWindowSwitch.onWindowSwitch(mSwitched);
        }
    }

    @Override
    public void resetBigVideoScale() {
        YLog.i(TAG, "resetBigVideoScale");
        if (mBigVideoContainer != null) {
            mBigVideoContainer.scale(0.0f);
        }
    }

    @Override
    public void setOnWindowSwitch(OnWindowSwitch callback) {
        mOnWindowSwitch = callback;
    }

    private boolean isPortrait() {
        return mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Returns the applied params, or null when either view is missing. With restoreMargin false,
     * margins shrink only on overflow: a 1080px-wide layout with a 180px box and a 950px right
     * margin gets a margin of 900. The bottom margin never drops below the default, so on a 1920px
     * layout a 240px box with an 1800px margin becomes 1680.
     */
    private ViewGroup.LayoutParams resetSmallVideoContainer(boolean restoreMargin) {
        YLog.i(TAG, "resetSmallVideoContainer");
        if (mSmallVideo == null || mSmallVideoContainer == null) {
            return null;
        }
        calculateSmallVideoSize();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSmallVideoContainer.getLayoutParams();
        // Before the container is attached it has no params; the MATCH_PARENT sizes are
        // overwritten just below.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = mSmallLocalVideoWidth;
        params.height = mSmallLocalVideoHeight;
        YLog.i(TAG, "resetSmallVideoContainer -> width: " + mSmallLocalVideoWidth + "   height: " + mSmallLocalVideoHeight);
        if (restoreMargin) {
            params.rightMargin = mSmallVideoMarginRight;
            params.bottomMargin = mSmallVideoMarginBottom;
            YLog.i(TAG, "restoreMargin params.bottomMargin: " + params.bottomMargin);
        } else {
            if (params.width + params.rightMargin > getWidth()) {
                params.rightMargin = Math.max(getWidth() - params.width, 0);
            }
            if (params.height + params.bottomMargin > getHeight()) {
                params.bottomMargin = Math.max(getHeight() - params.height, mSmallVideoMarginBottom);
                YLog.i(TAG, "unrestoreMargin params.bottomMargin: " + params.bottomMargin);
            }
        }

        // Anchoring to the right and bottom makes both margins distances from those edges.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        YLog.i(TAG, "params.bottomMargin: " + params.bottomMargin);
        mSmallVideoContainer.setLayoutParams(params);
        return params;
    }

    @Override
    public boolean isVolumnAdjustEnabled() {
        // Volume adjustment is allowed only while the big window is not zoomed past scale 1 and a
        // single finger is down.
        return mBigVideoContainer.getScale() <= 1
                && mBigVideoContainer.isSingleFinger();
    }

    @Override
    public void setData(PagerModel data) {
        // A null model is ignored, and an equal model is ignored too, so passing the same
        // PagerModel twice does not rebind or resubscribe.
        if (data == null) {
            YLog.e(TAG,"setData is null, return!");
            return;
        }

        YLog.i(TAG, "setData " + data);

        if (data.equals(mPagerModel)) {
            YLog.e(TAG, "setData is equals, return!");
            return;
        }

        mPagerModel = data;

        // Both views receive the full model list; which model each one displays is chosen below.
        mBigVideo.bindMultiVideoModel(data.getVideoModelList());
        mSmallVideo.bindMultiVideoModel(mPagerModel.getVideoModelList());

//        双窗口视图绑定与更新
//        大窗口
        UnitVideoModel bigVideoModel = null;
//        小窗口
        UnitVideoModel smallVideoModel = null;

        if (data.getVideoModelSize() == 2) {
            // Two models show both windows, forced so the small one appears even if its flag
            // already reads true.
            setSmallVideoVisible(true, true, false);
            setBigVideoContainerVisible(true);

            if (mSwitched) {
                bigVideoModel = data.getVideoModelIndexOf(1);
                smallVideoModel = data.getVideoModelIndexOf(0);
            } else {
                bigVideoModel = data.getVideoModelIndexOf(0);
                smallVideoModel = data.getVideoModelIndexOf(1);
            }

        } else if (data.getVideoModelSize() == 1) {
            setBigVideoContainerVisible(true);
            setSmallVideoVisible(false, true, false);

            if (mSwitched) {
                data.getVideoModelIndexOf(1);
            } else {
                data.getVideoModelIndexOf(0);
            }
            // With one model the big window shows index 0 whatever mSwitched holds, and the small
            // window is hidden.
            bigVideoModel = data.getVideoModelIndexOf(0);

        } else {
//            没视图在绑定，则隐藏大小窗
            setBigVideoContainerVisible(false);
            setSmallVideoVisible(false, false, false);
        }

        if (bigVideoModel != null) {
            mBigVideo.updateTypeAndVid(bigVideoModel.getVideoType(), bigVideoModel.getSourceId());
            mBigVideo.bindMemberInfo(bigVideoModel.getMeetingMemberInfo());
            mBigVideo.refreshUI();
        }

        if (smallVideoModel != null) {
            mSmallVideo.updateTypeAndVid(smallVideoModel.getVideoType(), smallVideoModel.getSourceId());
            mSmallVideo.bindMemberInfo(smallVideoModel.getMeetingMemberInfo());
            mSmallVideo.refreshUI();
        }

        if (CallUiState.MEETING.equals(CallUiController.getInstance().getCallUiState())) {
            // 如果是会议，则进行订阅
            SubscribeManager.getInstance().subScribeVideo(mPagerModel, false);
        }
    }

    @Override
    public boolean isSingleFinger() {
        return mBigVideoContainer.isSingleFinger();
    }

    @Override
    public boolean onLongClick(View v) {

        // Returning true consumes the long press so it does not also fire onClick and swap the
        // windows.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean isSmallVideoVisible() {
        return mIsSmallVideoVisible;
    }

    @Override
    public void setSmallVideoVisible(boolean visible) {
        setSmallVideoVisible(visible, false, false);
    }

    /**
     * force bypasses both the unchanged-state check and the two-model check. restoreMargin is
     * passed to resetSmallVideoContainer only when the container is actually being added.
     */
    public void setSmallVideoVisible(boolean visible, boolean force,
                                     boolean restoreMargin) {
        if (mSmallVideoContainer == null) {
            YLog.e(TAG, "[setSmallVideoVisible] deny, mSmallVideoContainer is null");
            return;
        }
        if (mIsSmallVideoVisible == visible && !force) {
            YLog.w(TAG, "[setSmallVideoVisible] mIsSmallVideoVisible == visible");
            return;
        }

//        如果小窗未绑定视图，则隐藏
        if (mPagerModel != null && mPagerModel.getVideoModelSize() < 2 && (!force)) {
            YLog.w(TAG, "[setSmallVideoVisible] mPagerModel dun has second viewModel");
            visible = false;
        }

        YLog.i(TAG, "setSmallVideoVisible " + visible + ",force " + force);

        // The flag is stored before the parent check, so it reads true even when the container was
        // already attached and nothing else changes.
        mIsSmallVideoVisible = visible;

        if (visible) {
            if (mSmallVideoContainer.getParent() != null) {
                return;
            }
            ViewGroup.LayoutParams params = resetSmallVideoContainer(restoreMargin);
            // Appended after the big container, so the small window draws on top of it.
            addView(mSmallVideoContainer, params);
        } else {
            removeView(mSmallVideoContainer);
        }
    }

    /**
     * Swaps the stream identity, member info and frame sizes between the views in the two
     * containers, so neither view is reparented. Both renders stay locked until the posted
     * runnable runs on a later message-loop pass, after requestLayout has been handled, so neither
     * view draws a half-swapped state. It returns early, without locking, if either container
     * lacks a PipItemView as its first child.
     */
    private void switchBigAndSmall() {
        if (mBigVideoContainer.getChildCount() < 1 || !(mBigVideoContainer.getChildAt(0) instanceof PipItemView)) {
            YLog.e(TAG, "switchBigAndSmall-bView is empty");
            return;
        }
        if (mSmallVideoContainer.getChildCount() < 1 || !(mSmallVideoContainer.getChildAt(0) instanceof PipItemView)) {
            YLog.e(TAG, "switchBigAndSmall-sView is empty");
            return;
        }
        final PipItemView bView = (PipItemView) mBigVideoContainer.getChildAt(0);
        final PipItemView sView = (PipItemView) mSmallVideoContainer.getChildAt(0);
        YLog.i(TAG, "switchBigAndSmall-start");
        bView.lockRender();
        sView.lockRender();

        if (CallUiState.MEETING.equals(CallUiController.getInstance().getCallUiState())) {
            // 如果是会议，则进行订阅
            SubscribeManager.getInstance().subScribeVideo(mPagerModel, true);
        }

        // The big view's values are saved before they are overwritten, so the small view can
        // receive them.
        VideoSession.VideoType bType = bView.getVideoType();
        final int bCId = bView.getVideoId();
        MeetingMemberInfo bPartt = bView.getMemberInfo();

        bView.bindMemberInfo(sView.getMemberInfo());
        bView.updateTypeAndVid(sView.getVideoType(), sView.getVideoId());

        sView.bindMemberInfo(bPartt);
        sView.updateTypeAndVid(bType, bCId);

        // Each view's last frame params are read after the identity swap and handed to the other
        // view, so each box is sized for the stream it now shows.
        final DrawFrameParams bLastFrameParams = bView.getLastFrameParams();
        final DrawFrameParams sLastFrameParams = sView.getLastFrameParams();

        if (bLastFrameParams != null) {
            YLog.i(TAG, "B: " + bLastFrameParams.toString());
            sView.updateFrameSize(bLastFrameParams);
        } else {
            YLog.e(TAG, "bLastFrameParams is null");
        }
        if (sLastFrameParams != null) {
            YLog.i(TAG, "S: " + sLastFrameParams.toString());
            bView.updateFrameSize(sLastFrameParams);
        } else {
            YLog.e(TAG, "sLastFrameParams is null");
        }

        // Old images are cleared so a stale frame from the previous stream is not shown before the
        // next render.
        bView.clearImage();
        sView.clearImage();

        bView.refreshUI();
        sView.refreshUI();

        requestLayout();

        post(new Runnable() {
            @Override
            public void run() {
                //切时重绘一下
                bView.renderLastFrameParams(sLastFrameParams);
                sView.renderLastFrameParams(bLastFrameParams);
                bView.unlockRender();
                sView.unlockRender();
                YLog.i(TAG, "switchBigAndSmall-end");
            }
        });


    }

    /**
     * Mute or a zero ratio restores 0.75, and other values are clamped: 1920x800 (2.4) becomes
     * 2.17, 0.3 becomes 0.46, and 0.5625 passes through unchanged. The box is resized only when
     * the ratio actually changes.
     */
    private void onUpdateSmallVideoFrameRatio(boolean mute, float newRatio) {
        if (mute || newRatio == 0) {
            newRatio = DEFAULT_SMALL_VIDEO_FRAME_RATIO;
        } else if (newRatio > DEFAULT_SMALL_MAX_VIDEO_FRAME_RATIO) {
            newRatio = DEFAULT_SMALL_MAX_VIDEO_FRAME_RATIO;
        } else if (newRatio < DEFAULT_SMALL_MIN_VIDEO_FRAME_RATIO) {
            newRatio = DEFAULT_SMALL_MIN_VIDEO_FRAME_RATIO;
        }
        if (mCurrSmallVideoFrameRatio != newRatio) {
            mCurrSmallVideoFrameRatio = newRatio;
            resetSmallVideoContainer(false);
        }
    }

    @Override
    public void setBigVideoContainerVisible(boolean visible) {
        // The unchanged-state check runs before the null check, and unlike the small window there
        // is no force option.
        if (mIsBigVideoVisible == visible) {
            return;
        }
        if (mBigVideoContainer == null) {
            YLog.e(TAG, "setBigVideoContainerVisible error!");
            return;
        }
        YLog.i(TAG, "setBigVideoContainerVisible " + visible);

        mIsBigVideoVisible = visible;

        if (visible) {
            if (mBigVideoContainer.getParent() != null) {
                return;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 keeps the big container beneath the small window whenever it is re-added.
            addView(mBigVideoContainer, 0, params);
        } else {
            removeView(mBigVideoContainer);
        }
    }

    @Override
    public boolean isInBoundary(boolean isLeft, boolean isRight) {
        // Never reports a boundary hit, whichever side is asked.
        return false;
    }

    @Override
    public boolean isInDragTargetRect(MotionEvent ev) {
        if (mSmallVideoContainer == null) {
            return false;
        }
        // Hit-tests the small container's current bounds in this layout's coordinates, using the
        // event position relative to this view.
        Rect rect = new Rect(mSmallVideoContainer.getLeft(), mSmallVideoContainer.getTop(),
                mSmallVideoContainer.getRight(), mSmallVideoContainer.getBottom());
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public ScalableLayout getSmallVideoContainer() {
        return mSmallVideoContainer;
    }

    public ZoomLayout getZoomLayout() {
        return mBigVideoContainer;
    }

    /**
     * The deprecated interface methods below are intentionally empty.
     */
    @Deprecated
    @Override
    public void switchVideoPosition(boolean isLeft, boolean isAnimation) {
        // do noting
    }

    @Deprecated
    @Override
    public void setVideoMarginBottom(int left, int top, int right, int bottom) {
        // do noting
    }

    @Deprecated
    @Override
    public void setStopMyVideo(boolean isStop) {
    }

    /**
     * 监听会议事件，共享开始时复位大小窗切换状态
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {

        @Override
        public void onShareRecvStart(int audioId) {
            super.onShareRecvStart(audioId);
            // Only the flag is cleared here; the views are not swapped, so the next setData maps
            // model index 0 to the big window.
            mSwitched = false;
        }
    };


}
