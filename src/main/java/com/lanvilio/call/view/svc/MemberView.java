/*
 * Shows one meeting member as a tile whose controls live in item_member_view, which is inflated
 * into the view itself, with every child view looked up once in init. Member info and refresh
 * requests go to a SplitItemController that is given this view at construction. A
 * VideoContainerView attached later through addVideoView receives the video type, id and model
 * updates; until one is attached these calls do nothing and the getters return fallback values.
 * The public show, hide and set methods only switch visibility, text, drawables and border color,
 * and release tears the controller, video view and mic animation down.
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

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.model.VideoSession;
import com.lanvilio.yltalk.R;

import java.util.List;

public class MemberView extends FrameLayout {

    private static final String TAG = "MemberView";
    private FrameLayout                    mFlVideoContainer;
    protected ImageView                     mMicMuteImgView;
    protected TextView                      mNameView;
    protected TextView                      mCenterNameView;
    protected TextView                      mResolutionFpsView;
    protected ImageView                     mRoleNameImgView;
    protected VideoContainerView            mVideoContainerView;
    protected BorderView                    mBorderView;
    protected NoVideoView                   mNoVideoView;
    protected SplitItemController           mController;
    protected Drawable                        mDrawableMic;
    protected Drawable                        mDrawableSpeaking;
    protected View                                mContainerNameView;
    /**
     * Center name size in dp, read only inside showCenterName, so a new value from
     * setCenterTextSize applies at the next showCenterName call, not to text already shown.
     */
    protected int                                   mCenterTextSize = 10;

    public MemberView(Context context) {
        this(context, null);
    }

    public MemberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_member_view, this, true);
        mFlVideoContainer = rootView.findViewById(R.id.fl_videoContainer);
        mBorderView = rootView.findViewById(R.id.video_border_view);
        // The starting border color matches setBorderViewVisible(false), so a fresh tile looks the
        // same as one whose highlight was switched off.
        mBorderView.setBorderColor(R.color.tk_bg_split);
        mCenterNameView = rootView.findViewById(R.id.tv_center_name);
        mNoVideoView = rootView.findViewById(R.id.video_mute_view);

        mContainerNameView = rootView.findViewById(R.id.ll_tag);
        mNameView = rootView.findViewById(R.id.tv_name);
        mRoleNameImgView = rootView.findViewById(R.id.tv_role_name);
        mMicMuteImgView = rootView.findViewById(R.id.iv_bottom_mic);
        mResolutionFpsView = findViewById(R.id.tv_resolution_fps);

        // Both mic drawables are created once and reused; setMicMute and setMicSpeaking swap
        // between them instead of loading new ones.
        mDrawableMic = ContextCompat.getDrawable(getContext(), R.drawable.tk_selector_member_video_bottom_mic);
        mDrawableSpeaking = ContextCompat.getDrawable(getContext(), R.drawable.audio_animation_list);
        mController = new SplitItemController();
        // Runs only after every child view field above has been assigned, and before the name tag
        // visibility is set below.
        mController.initialize(this);
        // The name tag container is hidden whenever Oem.isNoVideoViewName() returns true and shown
        // otherwise.
        mContainerNameView.setVisibility(Oem.getInstance().isNoVideoViewName()?GONE:VISIBLE);
    }

    public void bindMemberInfo(MeetingMemberInfo info) {
        if (null != mController) {
            mController.bindMemberInfo(info);
        }
    }

    /**
     * The reference is stored even when the view already has a parent, but it is added only when
     * it has none; index 0 puts it first in the container, so later children draw over it.
     */
    public void addVideoView(@NonNull VideoContainerView view) {
        mVideoContainerView = view;
        if (mVideoContainerView.getParent() == null) {
            mFlVideoContainer.addView(mVideoContainerView, 0);
        }
    }

    @Nullable
    public VideoContainerView getVideoView() {
        return mVideoContainerView;
    }


    /**
     * Does nothing when no video view is attached, and the same holds for bindMultiVideoModel.
     */
    public void updateVideoView(VideoSession.VideoType type, int videoID) {
        if (mVideoContainerView != null){
            mVideoContainerView.updateTypeAndVid(type,videoID);
        }
    }

    public void bindMultiVideoModel(List<UnitVideoModel>  info) {
        if (mVideoContainerView != null){
            mVideoContainerView.bindMultiVideoModel(info);
        }
    }

    /**
     * Uninitializes the controller first, then releases the video view, then stops the speaking
     * animation if it is the current mic drawable.
     */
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

    /*******************API******************************/
    @NonNull
    public VideoSession.VideoType getVideoType(){
        // INVALID stands for the no-video-view case, so callers get a non-null type even before
        // addVideoView.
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
        mResolutionFpsView.setVisibility(VISIBLE);
    }

    public void updateResolutionFps(String fps) {
        mResolutionFpsView.setText(fps);
    }


    public void hideRole() {
        mRoleNameImgView.setVisibility(GONE);
    }

    public void showRole() {
        mRoleNameImgView.setVisibility(VISIBLE);
    }


    public void hideSmallName(){
        mNameView.setVisibility(GONE);
    }
    public void showSmallName(String name) {
        mNameView.setVisibility(VISIBLE);
        mNameView.setText(name);
    }

    public void setMicHide() {
        // The speaking animation is stopped before the icon is hidden so it does not keep running
        // out of sight.
        if (mMicMuteImgView.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mMicMuteImgView.getDrawable()).stop();
        }
        mMicMuteImgView.setVisibility(GONE);
    }

    public void setMicMute(boolean isMute) {

        if (mMicMuteImgView.getDrawable() instanceof AnimationDrawable){
            ((AnimationDrawable)mMicMuteImgView.getDrawable()).stop();
        }
        // Mute state is shown through the enabled flag on the shared mic drawable: enabled when
        // not muted, disabled when muted.
        mMicMuteImgView.setImageDrawable(mDrawableMic);
        mMicMuteImgView.setEnabled(!isMute);
        mMicMuteImgView.setVisibility(VISIBLE);
    }

    public void setMicSpeaking() {
        // The speaking drawable is cast to AnimationDrawable and started only after it is set and
        // the icon is visible.
        mMicMuteImgView.setImageDrawable(mDrawableSpeaking);
        mMicMuteImgView.setVisibility(VISIBLE);
        ((AnimationDrawable) mMicMuteImgView.getDrawable()).start();
    }

    public void showCenterName(String name) {
        mCenterNameView.setVisibility(VISIBLE);
        // mCenterTextSize is converted by DensityUtils.dp2px and set in pixels, so the size is
        // fixed at the moment of each call.
        mCenterNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(getContext(),mCenterTextSize));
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
     * Only the border color changes: true selects tk_border_svc_video, false goes back to the
     * starting tk_bg_split color.
     */
    public void setBorderViewVisible(boolean isVisible) {
        if (isVisible) {
            mBorderView.setBorderColor(R.color.tk_border_svc_video);
        } else {
            mBorderView.setBorderColor(R.color.tk_bg_split);
        }
    }
    public void setCenterTextSize(int centerTextSize){
        this.mCenterTextSize = centerTextSize;
    }
    
    /**
     * The instance hashCode is added so log lines from different tiles can be told apart.
     */
    private void logI(String msg){
        YLog.i(TAG,msg + " => [ "  + hashCode() + "]");
    }

    private void logE(String msg){
        YLog.e(TAG,msg + " => [ "  + hashCode() + "]");
    }
}
