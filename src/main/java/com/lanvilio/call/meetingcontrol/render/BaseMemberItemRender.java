/*
 * Shared base for member rows built on tk_member_item_participant. initViews binds the views and
 * loads the status drawables once; the loading, failed and preload states all fall back to
 * resetOriginView, and subclasses fill the loaded state, usually ending with updateMicStatus. The
 * OEM flags from Oem can hide the camera and mic icons regardless of state.
 */
package com.lanvilio.call.meetingcontrol.render;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.yltalk.R;

public abstract class BaseMemberItemRender extends BaseLoadableItemRender {

    /**
     * Used by updateMicStatus to decide whether the local user may see another member's raised
     * hand.
     */
    protected MeetingMemberAction mMemberAction = new MeetingMemberAction();

    protected CircleImageView mCivPortrait;
    protected TextView mTvName;
    protected TextView mTvRole;
    protected ImageView mIvShare;
    protected ImageView mIvRecord;
    protected ImageView mIvHandUpOrMic;
    protected ImageView mIvCamera;

    protected Drawable mDrawableHandUp;
    protected Drawable mDrawableMute;
    protected Drawable mDrawableMic;
    protected Drawable mDrawableSpeaking;
    protected Drawable mDrawableCameraOn;
    protected Drawable mDrawableCameraOff;
    protected Drawable mDrawablePortraitBg;

    @Override
    protected int getItemLayoutRes() {
        return R.layout.tk_member_item_participant;
    }

    @Override
    protected void initViews() {
        mCivPortrait = findView(R.id.civ_portrait);
        mTvName = findView(R.id.tv_name);
        mTvRole = findView(R.id.tv_role);
        mIvShare = findView(R.id.iv_share);
        mIvRecord = findView(R.id.iv_record);
        mIvHandUpOrMic = findView(R.id.iv_handUpOrMic);
        mIvCamera = findView(R.id.iv_camera);

        // Drawables are loaded once per render and reused on every bind; mDrawableSpeaking is an
        // animation list that updateMicStatus starts and stops.
        mDrawableHandUp = ContextCompat.getDrawable(mItemView.getContext(), R.drawable.tk_item_handup);
        mDrawableMute = ContextCompat.getDrawable(mItemView.getContext(), R.drawable.tk_mic_mute_gray);
        mDrawableMic = ContextCompat.getDrawable(mItemView.getContext(), R.drawable.tk_icon_mic);
        mDrawableSpeaking = ContextCompat.getDrawable(mItemView.getContext(), R.drawable.audio_animation_list);
        mDrawableCameraOn = ContextCompat.getDrawable(mItemView.getContext(), R.drawable.tk_item_video_on);
        mDrawableCameraOff = ContextCompat.getDrawable(mItemView.getContext(), R.drawable.tk_item_video_off);

        mDrawablePortraitBg = ContextCompat.getDrawable(mItemView.getContext(), R.drawable.tk_header_bg);

        if (Oem.getInstance().isNoButtonVideo()) {
            mIvCamera.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoadPreView(ItemMemberModel model) {
        resetOriginView(model);
    }

    @Override
    protected void showLoadFailView(ItemMemberModel model) {
        resetOriginView(model);
    }

    /**
     * Shows only name and avatar and hides every status icon and the role text, so a row recycled
     * from a loaded member shows no stale icons while data is missing.
     */
    private void resetOriginView(ItemMemberModel model) {
        mIvShare.setVisibility(View.GONE);
        mIvRecord.setVisibility(View.GONE);
        mIvCamera.setVisibility(View.GONE);
        mIvHandUpOrMic.setVisibility(View.GONE);

        mTvRole.setVisibility(View.GONE);
        String name = model.getDisplayName() + (model.getIsSelf() ? "(" + AppWrapper.getString(R.string.me) + ")" : "");
        mTvName.setText(name);

        updateHeaderView(model, mCivPortrait);

    }

    @Override
    protected void showLoadingView(ItemMemberModel model) {
        resetOriginView(model);
    }

    protected void updateMicStatus(ItemMemberModel model) {
        if (Oem.getInstance().isNoButtonAudio()) {
            mIvHandUpOrMic.setVisibility(View.GONE);
        } else {
            mIvHandUpOrMic.setVisibility(View.VISIBLE);
            // The previous drawable may be the running speaking animation; it is stopped before
            // any replacement so it does not keep animating.
            if (mIvHandUpOrMic.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) mIvHandUpOrMic.getDrawable()).stop();
            }
            //显示优先级：举手 > 静音 > 正在发言 > 麦克风打开

            //如果正在举手并且自己是主持人或者是本人，显示举手状态
            if (model.getIsHandingUp() && (mMemberAction.getSelfIsHoster() || mMemberAction.getIsSelf(model.getUserId()))) {
                mIvHandUpOrMic.setImageDrawable(mDrawableHandUp);
            } else if (model.getIsMute()) {
                mIvHandUpOrMic.setImageDrawable(mDrawableMute);
            } else if (model.getIsSpeaking()) {
                // The animation is started right after it is set, so it plays only while the
                // member is in the speaker list and not muted.
                mIvHandUpOrMic.setImageDrawable(mDrawableSpeaking);
                ((AnimationDrawable) mIvHandUpOrMic.getDrawable()).start();
            } else {
                mIvHandUpOrMic.setImageDrawable(mDrawableMic);
            }
        }


    }


}
