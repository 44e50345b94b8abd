/*
 * Shows the meeting's caption text in one of three text views laid over a root view, styled by the
 * meeting's font size and colours and shown only for a limited time. init and the barrage-updated
 * and meeting-connected callbacks follow the same sequence: hide the views, restart a countdown
 * sized from the meeting's barrage duration, then post a refresh to the main thread. That refresh
 * asks shouldShow whether this member may see captions, using lobby state, the designated-user
 * list and the member's role. show then places the content according to the configured position.
 * The countdown's finish and a zero mDuration keep the captions hidden once their time runs out.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.utils.ArrayListUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.DesignatedUserEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.Receiver;
import com.lanvilio.yltalk.R;

import java.util.List;

public class CaptionsLayer implements View.OnClickListener {

    private static final String TAG = "CaptionsLayer";
    /**
     * Alpha written as two hex digits and parsed with radix 16 in setBackgroundColor: "E0" gives
     * 224 of 255, a mostly opaque background, and "00" gives 0, fully transparent.
     */
    private static final String mAlpha = "E0";
    private static final String mTransparent = "00";

    protected View captionsView;

    private ViewGroup mRootView;
    private Handler mMainHandler;


    /**
     * Only one countdown runs at a time, because every restart calls cancelTimer first, so an
     * older timer cannot hide newer captions early.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds of display time left; once this reaches 0, show returns without changing
     * anything, so captions stay hidden until a new duration is loaded.
     */
    private long mDuration;
    private AppCompatTextView textViewTop;
    private AppCompatTextView textViewMid;
    private AppCompatTextView textViewBottom;
    /**
     * Size passed to setTextSize, mapped by getSize from the meeting's font size setting; it keeps
     * its previous value, initially 0, when the meeting reports a size that getSize does not list.
     */
    private int fontSize;
    private static final int fontSize32=32;
    private static final int fontSize34=34;
    private static final int fontSize36=36;
    private static final int fontSize40=40;
    private static final int fontSize44=44;
    private MeetingMemberAction action;

    private void startDownTimer(long millisInFuture) {
        // Ticks once a second for the given length; for a barrage duration of 5, millisInFuture is
        // 5000 and onFinish runs after about five seconds.
        countDownTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps mDuration counting down in step with the timer, so a refresh posted
                // mid-countdown still sees time remaining.
                mDuration = mDuration - 1000L;
            }

            @Override
            public void onFinish() {
                // Zeroing here stops any later updateUI from showing the captions again after they
                // expire.
                mDuration = 0;
                hide();
            }
        }.start();
    }


    /**
     * Does nothing when no countdown is running, so it can be called before every restart and from
     * release.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Expects an active call with a meeting, because its font size and barrage duration are read
     * immediately.
     */
    public void init(ViewGroup rootView, AppCompatActivity activity) {
        mRootView = rootView;
        mMainHandler = new Handler(Looper.getMainLooper());
        captionsView = LayoutInflater.from(activity).inflate(R.layout.tk_layout_captionslayer, null, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The text views are looked up through mRootView only after this addView, because
        // findViewById reaches only views already attached under it.
        mRootView.addView(captionsView, params);
        textViewTop = mRootView.findViewById(R.id.captions_top);
        textViewMid = mRootView.findViewById(R.id.captions_mid);
        textViewBottom = mRootView.findViewById(R.id.captions_bottom);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        action = new MeetingMemberAction();
        getSize(ServiceManager.getActiveCall().getMeeting().getFontSize());
        hide();
        cancelTimer();
        // The barrage duration is multiplied by 1000, which treats it as seconds for the
        // millisecond countdown.
        mDuration = ServiceManager.getActiveCall().getMeeting().getBarrageDuration() * 1000;
        startDownTimer(mDuration);
        updateUI();
    }

    /**
     * Sets the views to GONE without touching the timer, so a later show can display them again
     * while mDuration is above zero.
     */
    private void hide() {
        textViewTop.setVisibility(View.GONE);
        textViewMid.setVisibility(View.GONE);
        textViewBottom.setVisibility(View.GONE);
    }

    /**
     * Each callback ends in updateUI, which posts its work to the main thread before it reads the
     * meeting.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onSelfLobbyChange(int i, boolean b) {
            super.onSelfLobbyChange(i, b);
            updateUI();
        }

        @Override
        public void onSelfRoleChange(int cid, MeetingMemberRole oldRole, MeetingMemberRole newRole, boolean inform) {
            super.onSelfRoleChange(cid, oldRole, newRole, inform);
            Receiver barrageReceiver = ServiceManager.getActiveCall().getMeeting().getBarrageReceiver();
            // With no receiver settings the refresh is skipped, and the captions keep their
            // current visibility.
            if (barrageReceiver == null) {
                return;
            }
            updateUI();
        }

        @Override
        public void onBarrageUpdated(int cid) {
            super.onBarrageUpdated(cid);
            // Only this callback reloads the font size; onMeetingConnected restarts the timer and
            // refreshes using the size already held.
            getSize(ServiceManager.getActiveCall().getMeeting().getFontSize());
            YLog.i(TAG, "onBarrageUpdated:" + fontSize);
            hide();
            cancelTimer();
            mDuration = ServiceManager.getActiveCall().getMeeting().getBarrageDuration() * 1000;
            startDownTimer(mDuration);
            updateUI();
        }

        @Override
        public void onMeetingConnected(int cid) {
            super.onMeetingConnected(cid);
            hide();
            cancelTimer();
            mDuration = ServiceManager.getActiveCall().getMeeting().getBarrageDuration() * 1000;
            startDownTimer(mDuration);
            updateUI();
        }
    };

    private void updateUI() {
        // Posting to a handler on the main looper makes all visibility and text changes run on the
        // UI thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing meeting hides the captions before shouldShow runs, because shouldShow
                // reads the meeting without a null check.
                if (ServiceManager.getActiveCall().getMeeting() == null) {
                    hide();
                    return;
                }
                if (shouldShow()) {
                    show();
                } else {
                    hide();
                }
            }
        });
    }

    private void show() {
        // When display time has expired, the views are left as they are; after a restart that
        // means hidden.
        if (mDuration == 0) {
            return;
        }
        textViewTop.setTextSize(fontSize);
        textViewMid.setTextSize(fontSize);
        textViewBottom.setTextSize(fontSize);
        String backgroundColor = ServiceManager.getActiveCall().getMeeting().getBackgroundColor();
        String fontColor = ServiceManager.getActiveCall().getMeeting().getFontColor();
        // A non-empty background colour is drawn at alpha E0; an empty one only lowers the
        // existing background's alpha to 0.
        if (!TextUtils.isEmpty(backgroundColor)){
            setBackgroundColor(backgroundColor,mAlpha);
        }else {
            setBackgroundColor(backgroundColor,mTransparent);
        }
        // An empty font colour leaves the previous text colour in place.
        if (!TextUtils.isEmpty(fontColor)){
            setTextColor(fontColor);
        }
        YLog.i(TAG, " fontSize:" + fontSize + " backgroundColor:" + backgroundColor + " fontColor:" + fontColor);
        // For Top, Medium or Bottom, exactly one view becomes visible and receives the content;
        // Invalid hides all three.
        switch (ServiceManager.getActiveCall().getMeeting().getBarragePosition()) {
            case Top:
                textViewTop.setVisibility(View.VISIBLE);
                textViewMid.setVisibility(View.GONE);
                textViewBottom.setVisibility(View.GONE);
                textViewTop.setText(ServiceManager.getActiveCall().getMeeting().getBarrageContent());
                break;
            case Medium:
                textViewTop.setVisibility(View.GONE);
                textViewMid.setVisibility(View.VISIBLE);
                textViewBottom.setVisibility(View.GONE);
                textViewMid.setText(ServiceManager.getActiveCall().getMeeting().getBarrageContent());
                break;
            case Bottom:
                textViewTop.setVisibility(View.GONE);
                textViewMid.setVisibility(View.GONE);
                textViewBottom.setVisibility(View.VISIBLE);
                textViewBottom.setText(ServiceManager.getActiveCall().getMeeting().getBarrageContent());
                break;
            case Invalid:
                textViewTop.setVisibility(View.GONE);
                textViewMid.setVisibility(View.GONE);
                textViewBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * An unparseable colour string or a view without a background drawable throws here; the
     * exception is caught and logged, and the views after the failing step keep their old styling.
     */
    private void setBackgroundColor(String backgroundColor, String textAlpha) {
        try {
            if (!TextUtils.isEmpty(backgroundColor)){
                textViewTop.setBackgroundColor(Color.parseColor(backgroundColor));
                textViewMid.setBackgroundColor(Color.parseColor(backgroundColor));
                textViewBottom.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            textViewTop.getBackground().setAlpha(Integer.valueOf(textAlpha, 16));
            textViewMid.getBackground().setAlpha(Integer.valueOf(textAlpha, 16));
            textViewBottom.getBackground().setAlpha(Integer.valueOf(textAlpha, 16));
        } catch (Exception e) {
            YLogHelper.logI(TAG, "setBackgroundColor", "Exception:" + e);
        }
    }

    /**
     * A colour string that Color.parseColor rejects is logged, and the remaining views keep their
     * previous text colour.
     */
    private void setTextColor(String fontColor) {
        try {
            textViewTop.setTextColor(Color.parseColor(fontColor));
            textViewMid.setTextColor(Color.parseColor(fontColor));
            textViewBottom.setTextColor(Color.parseColor(fontColor));
        } catch (Exception e) {
            YLogHelper.logI(TAG, "setTextColor", "Exception:" + e);
        }
    }

    /**
     * Maps the meeting's font size setting to a text size: 32 to 12, 34 to 14, 36 to 16, 40 to 18
     * and 44 to 20.
     */
    private void getSize(int size) {
        switch (size) {
            case fontSize32:
                fontSize = 12;
                break;
            case fontSize34:
                fontSize = 14;
                break;
            case fontSize36:
                fontSize = 16;
                break;
            case fontSize40:
                fontSize = 18;
                break;
            case fontSize44:
                fontSize = 20;
                break;
        }
    }

    /**
     * Checks run in this order: no receiver or self in the lobby hides; being on the designated
     * list shows; otherwise the receiver's flag for the member's own role decides. CO_HOST and
     * HOST share the host flag, and any other role stays hidden.
     */
    private boolean shouldShow() {
        Receiver barrageReceiver = ServiceManager.getActiveCall().getMeeting().getBarrageReceiver();
        if (barrageReceiver == null) {
            return false;
        }
        if (ServiceManager.getActiveCall().getMeeting().selfInLobby()) {
            return false;
        }
        if (isDesignatedUser()) {
            return true;
        }
        switch (action.getSelfRole()) {
            case AUDIENCE:
                if (ServiceManager.getActiveCall().getMeeting().getBarrageReceiver().isAudienceReceive()) {
                    return true;
                }
                break;
            case ATTENDEE:
                if (ServiceManager.getActiveCall().getMeeting().getBarrageReceiver().isAttendeeReceive()) {
                    return true;
                }
                break;
            case CO_HOST:
            case HOST:
                if (ServiceManager.getActiveCall().getMeeting().getBarrageReceiver().isHostReceive()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 指定人能否看到弹幕
     */
    private boolean isDesignatedUser() {
        boolean isDesignated = CallUiController.getInstance().getActiveHandler().getMeeting().getBarrageReceiver().isDesignated();
        int selfUserId = CallUiController.getInstance().getActiveHandler().getMeeting().selfGetUserId();
        final String selfSubjectId = ServiceManager.getAccountService().getAccountSession().getSubjectId();
        // When the account has no subject id, matching falls back to the meeting user id alone.
        boolean isSystemEnable = !TextUtils.isEmpty(selfSubjectId);
        List<DesignatedUserEntity> designatedUsers = CallUiController.getInstance().getActiveHandler().getMeeting().getDesignatedUsers();
        YLog.i(TAG, "isDesignatedUser: isDesignated=" + isDesignated + " selfGetUserId=" + selfUserId + " selfSubjectId=" + selfSubjectId + " designatedUsers=" + designatedUsers);
        // Returns false when designation is off or the designated list is empty, before the loop
        // runs.
        if (!isDesignated || ArrayListUtils.isEmpty(designatedUsers)) {
            return false;
        }

        for (DesignatedUserEntity designatedUser : designatedUsers) {
            if (designatedUser == null) {
                continue;
            }

            boolean isSubjectMatch = isSystemEnable && selfSubjectId.equals(designatedUser.getSubjectId());
            // An entry matches on either the meeting user id or the account subject id; for self
            // user id 7 and an entry with user id 7, the result is true whatever the subject ids
            // are.
            if (selfUserId == designatedUser.getUserId() || isSubjectMatch) {
                return true;
            }
        }

        return false;
    }


    /**
     * Stops the countdown and unregisters the listener, so no further meeting events reach this
     * layer.
     */
    public void release() {
        cancelTimer();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.captions_top || i == R.id.captions_mid || i == R.id.captions_bottom) {

        }
    }
}
