/*
 * Picture-in-picture tile built on the same item_member_view layout and setters as MemberView,
 * with the added rule that mIsBigView decides which labels and icons appear. At construction a
 * meeting or phone controller is picked, depending on whether the active call's meeting is
 * initialized, and is given this view. setIsBigView stores the mode, refreshes the controller and
 * recolors the border. The last group of methods passes frame parameters and render locking
 * through to the UnitVideoView surface of the attached video container, and does nothing when none
 * is attached.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.yltalk.R;

import java.util.List;

import org.lanvilio.webrtc.DrawFrameParams;

/**
 * 画中画布局item view，可大可小
 */
public class PipItemView extends FrameLayout {

    private static final String TAG = "PipItemView";

    private FrameLayout    mFlVideoContainer;
    protected ImageView     mMicMuteImgView;
    protected TextView      mNameView;
    protected TextView      mCenterNameView;
    protected TextView      mResolutionFpsView;
    protected ImageView     mRoleNameImgView;
    protected VideoContainerView mVideoContainerView;

    protected BorderView    mBorderView;
    protected NoVideoView   mNoVideoView;
    /**
     * Holds either a PipMeetingItemController or a PipPhoneItemController, picked once in init.
     */
    protected IPipItemController mController;
    protected Drawable mDrawableMic;
    protected Drawable mDrawableSpeaking;
    protected ViewGroup mContainerNameView;

    /**
     * Starts false, so small-mode rules apply to the role, name, mic and center name until
     * setIsBigView(true) is called.
     */
    private boolean mIsBigView;       // 用于控制item view 大小
    /**
     * Looks up the same ll_tag view as mContainerNameView; it is used only to swap the tag
     * background.
     */
    private View mTvNameView;


    public PipItemView(Context context) {
        this(context, null);
    }

    public PipItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_member_view, this, true);
        mFlVideoContainer = rootView.findViewById(R.id.fl_videoContainer);
        mBorderView = rootView.findViewById(R.id.video_border_view);
        mBorderView.setBorderColor(R.color.tk_bg_split);
        mCenterNameView = rootView.findViewById(R.id.tv_center_name);
        mNoVideoView = rootView.findViewById(R.id.video_mute_view);

        mContainerNameView = rootView.findViewById(R.id.ll_tag);
        mNameView = rootView.findViewById(R.id.tv_name);
        mRoleNameImgView = rootView.findViewById(R.id.tv_role_name);
        mMicMuteImgView = rootView.findViewById(R.id.iv_bottom_mic);
        mResolutionFpsView = findViewById(R.id.tv_resolution_fps);
        mTvNameView = findViewById(R.id.ll_tag);

        mDrawableMic = ContextCompat.getDrawable(getContext(), R.drawable.tk_selector_member_video_bottom_mic);
        mDrawableSpeaking = ContextCompat.getDrawable(getContext(), R.drawable.audio_animation_list);

        // The controller type depends on the active call's meeting at construction time and is not
        // chosen again later.
        if(ServiceManager.getActiveCall().getMeeting().isInit()){
            mController = new PipMeetingItemController();
        }else{
            findViewById(R.id.ll_tag).setVisibility(GONE);
            mController = new PipPhoneItemController();
        }
        mController.initialize(this);
        mContainerNameView.setVisibility(!Oem.getInstance().isNoVideoViewName()?VISIBLE:GONE);
    }



    public void bindMemberInfo(MeetingMemberInfo info) {
        if (null != mController) {
            mController.bindMemberInfo(info);
        }
    }

    /**
     * Returns null only when there is no controller; otherwise it returns whatever member info the
     * controller holds.
     */
    public MeetingMemberInfo getMemberInfo() {
        if (null != mController){
            return mController.getMemberInfo();
        }
        return null;
    }

    public void addVideoView(@NonNull VideoContainerView view) {
        mVideoContainerView = view;
        // Gives the video view the same tk_bg_video_container color that NoVideoView uses as its
        // background.
        view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.tk_bg_video_container));
        // As in MemberView, the view is added at index 0 only when it has no parent, so the
        // overlays draw over it.
        if (mVideoContainerView.getParent() == null) {
            mFlVideoContainer.addView(mVideoContainerView, 0);
        }
    }

    @Nullable
    public VideoContainerView getVideoView() {
        return mVideoContainerView;
    }


    public void updateTypeAndVid(VideoSession.VideoType type, int videoID) {
        if (mVideoContainerView != null){
            mVideoContainerView.updateTypeAndVid(type,videoID);
        }
    }

    public void bindMultiVideoModel(List<UnitVideoModel>  info) {
        if (mVideoContainerView != null){
            mVideoContainerView.bindMultiVideoModel(info);
        }
    }

    public void release(){
        mController.uninitialize();
        if (null != mVideoContainerView){
            mVideoContainerView.release();
        }
        if (null != mMicMuteImgView && mMicMuteImgView.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mMicMuteImgView.getDrawable()).stop();
        }
    }

    public void refreshUI(){
        if (null != mController){
            mController.refresh();
        }
    }

    @NonNull
    public VideoSession.VideoType getVideoType(){
        if (mVideoContainerView == null){
            return VideoSession.VideoType.INVALID;
        }
        return mVideoContainerView.getVideoType();
    }
    public int getVideoId(){
        if (mVideoContainerView == null){
            // -100 is returned only when no video view is attached.
            return -100;
        }
        return mVideoContainerView.getVid();
    }
    public void showResolutionFps() {
        mResolutionFpsView.setVisibility(View.VISIBLE);
    }

    public void updateResolutionFps(String fps) {
        mResolutionFpsView.setText(fps);
    }


    public void hideRole() {
        mRoleNameImgView.setVisibility(View.GONE);
    }

    /**
     * The role icon appears only in big mode; in small mode a show request still hides it.
     */
    public void showRole() {
        if (isBigView()) {
            mRoleNameImgView.setVisibility(View.VISIBLE);
        } else {
            mRoleNameImgView.setVisibility(View.GONE);
        }
    }


    public void hideSmallName(){
        mNameView.setVisibility(View.GONE);
    }
    /**
     * In small mode the name is hidden and its text is left unchanged, so the previous name
     * remains until the next big-mode call.
     */
    public void showSmallName(String name) {
        if (isBigView()) {
            mNameView.setVisibility(View.VISIBLE);
            mNameView.setText(name);
        } else {
            mNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared content gets the blue tag background and all else gets the default one; both are
     * loaded from the application context.
     */
    public void setNameViewBackground(boolean isShare) {
        if (isShare) {
            mTvNameView.setBackground(AppWrapper.getApp().getDrawable(R.drawable.tk_bg_member_video_name_blue));
        } else {
            mTvNameView.setBackground(AppWrapper.getApp().getDrawable(R.drawable.tk_bg_member_video_name));
        }
    }

    public void setMicHide() {
        if (mMicMuteImgView.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mMicMuteImgView.getDrawable()).stop();
        }
        mMicMuteImgView.setVisibility(View.GONE);
    }

    public void setMicMute(boolean isMute) {

        if (mMicMuteImgView.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mMicMuteImgView.getDrawable()).stop();
        }
        // Big mode always shows the mic, with its enabled flag marking mute. Small mode shows it
        // only when muted: isMute true gives a visible, disabled icon, and isMute false hides it.
        if (isBigView()) {
            mMicMuteImgView.setImageDrawable(mDrawableMic);
            mMicMuteImgView.setEnabled(!isMute);
            mMicMuteImgView.setVisibility(VISIBLE);
        } else {
            if (isMute) {
                mMicMuteImgView.setImageDrawable(mDrawableMic);
                mMicMuteImgView.setEnabled(!isMute);
                mMicMuteImgView.setVisibility(VISIBLE);
            } else {
                mMicMuteImgView.setVisibility(View.GONE);
            }
        }
    }

    public void setMicSpeaking() {
        // The speaking animation runs only in big mode; in small mode the icon is just hidden.
        if (isBigView()) {
            mMicMuteImgView.setImageDrawable(mDrawableSpeaking);
            mMicMuteImgView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mMicMuteImgView.getDrawable()).start();
        } else {
            mMicMuteImgView.setVisibility(View.GONE);
        }
    }

    public void showCenterName(String name) {
        mCenterNameView.setVisibility(VISIBLE);
        // Big mode uses 14 dp and small mode 6 dp, so the center name always follows the mode
        // current at call time.
        if (isBigView()) {
            mCenterNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), 14.0F));
        } else {
            mCenterNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(), 6.0F));
        }
        mCenterNameView.setText(name);
    }

    public void hideCenterName() {
        mCenterNameView.setVisibility(GONE);
    }

    public void showNoVideo() {
        mNoVideoView.setVisibility(VISIBLE);
    }

    public void hideNoVideo() {
        mNoVideoView.setVisibility(GONE);
    }

    /**
     * Big tiles get the plain split color and small tiles get tk_border_pipe_small_video, the
     * opposite of how MemberView uses its flag.
     */
    public void setBorderViewVisible(boolean isBig) {
        if (isBig) {
            mBorderView.setBorderColor(R.color.tk_bg_split);
        } else {
            mBorderView.setBorderColor(R.color.tk_border_pipe_small_video);
        }
    }

    private void logI(String msg) {
        YLog.i(TAG, msg + " => [ " + hashCode() + "]");
    }

    private void logE(String msg) {
        YLog.e(TAG, msg + " => [ " + hashCode() + "]");
    }

    /**
     * The flag is stored before refresh, so any isBigView() call made during the controller
     * refresh already sees the new mode.
     */
    public void setIsBigView(boolean isBig) {
        mIsBigView = isBig;
        if(mController != null){
            mController.refresh();
        }
        setBorderViewVisible(isBig);
    }

    /**
     * The listener is dropped when there is no controller.
     */
    public void setPipViewSizeChangedListener(IPipItemController.PipViewSizeChangedListener listener){
        if(mController != null){
            mController.setPipViewSizeChangedListener(listener);
        }
    }

    public boolean isBigView() {
        return mIsBigView;
    }

    public void clearImage() {
        mVideoContainerView.clearImage();
    }

    /**
     * Returns null when no video view is attached; otherwise it returns the surface's last frame
     * parameters, which renderLastFrameParams accepts back.
     */
    public DrawFrameParams getLastFrameParams() {
        if (mVideoContainerView == null) {
            return null;
        }
        return mVideoContainerView.getSurface().getLastFrameParams();
    }

    public void renderLastFrameParams(DrawFrameParams drawFrameParams) {
        if (mVideoContainerView == null) {
            return;
        }
        mVideoContainerView.getSurface().renderLastFrameParams(drawFrameParams);
    }

    /**
     * A null drawFrameParams leaves the surface unchanged; otherwise its frame width and height go
     * to the surface with false as the third argument.
     */
    public void updateFrameSize(DrawFrameParams drawFrameParams) {
        if (mVideoContainerView == null) {
            return;
        }
        UnitVideoView surface = mVideoContainerView.getSurface();
        if (drawFrameParams != null) {
            surface.updateFrameDimensionsAndReportEvents(drawFrameParams.getFrameWidth(), drawFrameParams.getFrameHeight(), false);
        }
    }

    /**
     * lockRender and unlockRender go straight to the surface and do nothing without a video view.
     */
    public void lockRender() {
        if (mVideoContainerView != null) {
            mVideoContainerView.getSurface().lockRender();
        }
    }

    public void unlockRender() {
        if (mVideoContainerView != null) {
            mVideoContainerView.getSurface().unlockRender();
        }
    }
}
