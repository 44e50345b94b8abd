/*
 * Shows an incoming meeting invitation as a transparent, undimmed popup and lets the user join or
 * reject it. onCreateCustom reads the MeetingInviteModel from the launching intent and fills in
 * the invitor and title. It also registers a meeting listener that closes the page when this same
 * invite is cancelled. Joining goes through mJoinMeetingTask on mHandler, which ends any active
 * meeting or phone call and retries every 100 ms until both states are IDLE and no call activity
 * is left on the stack, then calls joinMeeting. mAutoPickUp, read once from settings, decides
 * whether joinMeeting hands a CallIntent to CallUiController or goes through CallEntrance.
 */
package com.lanvilio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.PermissionHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.CallEntrance;
import com.lanvilio.call.MeetingCallActivity;
import com.lanvilio.call.PhoneCallActivity;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.model.CancelMeetingInviteModel;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.MeetingInviteModel;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.HashMap;
import java.util.Map;

public class MeetingInviteActivity extends YlCompatActivity implements View.OnClickListener, ICallActivity {
    private final String TAG = "MeetingInviteActivity";
    private View mWindowBackgroundView;
    private TextView mInvitorView;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private TextView mMeetingTitleView;
    private Handler mHandler;
    private MeetingInviteModel mModel;
    /**
     * Extra key under which start() stores the invite and under which onCreateCustom and
     * onNewIntent read it back.
     */
    private static final String KEY_INVITE = "KEY_INVITE";
    /**
     * Set once in onCreateCustom from the auto-answer setting; it both triggers an immediate join
     * attempt and selects the join path in joinMeeting.
     */
    private boolean mAutoPickUp;

    /**
     * NEW_TASK lets a non-activity context launch the popup, and REORDER_TO_FRONT brings an
     * existing instance forward, so a second invite reaches onNewIntent instead of opening another
     * page.
     */
    public static void start(Context context, MeetingInviteModel model) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(KEY_INVITE, model);
        intent.setClass(context, MeetingInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(@Nullable Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background with zero dim keeps the screen behind visible around the popup
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setDimAmount(0);

        setContentView(R.layout.tk_meeting_invite_activity);
        mModel = getIntent().getParcelableExtra(KEY_INVITE);
        // Without an invite model there is nothing to show or join, so the page closes before
        // views are bound or the listener is registered.
        if (mModel == null){
            finish();
            return;
        }

        mWindowBackgroundView = findViewById(R.id.window_bg);
        mInvitorView = findViewById(R.id.meeting_invitor);
        mMeetingTitleView = findViewById(R.id.meeting_title);
        mCancelBtn = findViewById(R.id.cancel);
        mConfirmBtn = findViewById(R.id.confirm);

        mInvitorView.setText(getString(R.string.tk_invitor, mModel.getInviteName()));
        mMeetingTitleView.setText(mModel.getTitle());

        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mHandler = new Handler();
        // Removed again in onDestroy; the listener matches cancel events against mModel's invite
        // transaction id.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        // Must come after the findViewById calls because it writes to mConfirmBtn.
        updateBottomButton();
        mAutoPickUp = ServiceManager.getSettingsService().enableAutoPickComing();
        // 开启自动接听时直接尝试入会
        if (mAutoPickUp) {
            // Removing before posting keeps at most one queued copy of the join task.
            mHandler.removeCallbacks(mJoinMeetingTask);
            mHandler.post(mJoinMeetingTask);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A second invite that arrives while this page is open is rejected only when both its
        // transaction id and its meeting number differ from the current invite; if either one
        // matches, nothing is sent. A missing extra or null field throws and is only logged.
        try {
            MeetingInviteModel metingModel = intent.getParcelableExtra(KEY_INVITE);
            if (!metingModel.getInviteTransId().equals(mModel.getInviteTransId()) && !metingModel.getMeetingNumber().equals(mModel.getMeetingNumber())) {
                rejectMeetingInvite(metingModel);
            }
        }catch (Exception e){
            YLog.e(TAG, "onNewIntent " +e.getLocalizedMessage());
        }
    }

    /**
     * When CallUiController reports busy, the button reads as leave-and-join, because the join
     * task ends the current call first.
     */
    private void updateBottomButton(){
        if (CallUiController.getInstance().isBusy()) {
            mConfirmBtn.setText(R.string.tk_leave_and_join);
        } else {
            mConfirmBtn.setText(R.string.com_join);
        }
    }

    /**
     * Pins the window to the top at full display width and 30% of display height, so a 1920 px
     * tall display gives 576 px, and dims what lies behind by half.
     */
    private void setPopupWindowSize(){
        WindowManager m = getWindowManager();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Display d = m.getDefaultDisplay();
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        params.height = (int) (d.getHeight() * 0.3);
        params.width = d.getWidth();
        getWindow().setGravity(Gravity.TOP);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.confirm) {
            // The loading indicator shown here is hidden only when the join task reaches
            // joinMeeting.
            showLoading();
            mHandler.removeCallbacks(mJoinMeetingTask);
            mHandler.post(mJoinMeetingTask);
            //埋点
            Map<String, String> params = new HashMap<String, String>();
            // The analytics event records the default camera and mic settings at click time as the
            // strings "true" or "false".
            params.put("is_camera_open", ServiceManager.getSettingsService().isDefaultOpenCamera() ? "true" : "false");
            params.put("is_mic_open", ServiceManager.getSettingsService().isDefaultOpenMic() ? "true" : "false");
            params.put("service_type", "接受邀请入会");
            AnalyticsManager.uploadBuriedPointEvent("JoinMeetingClick", "joinmeeting", params);

        } else if (i == R.id.cancel) {
            // Drops any pending join retry before rejecting, so a queued task cannot still join
            // after the page has closed.
            mHandler.removeCallbacks(mJoinMeetingTask);
            rejectMeetingInvite(mModel);
            finish();
        }
    }

    /**
     * Builds a credential from the invite's meeting number, location and credential, then sends a
     * rejection tagged with that invite's transaction id, passing null as the third argument.
     */
    private void rejectMeetingInvite(MeetingInviteModel model) {
        CredentialModel credentialModel1 = new CredentialModel();
        credentialModel1.setMeetingNumber(model.getMeetingNumber());
        credentialModel1.setLocation(model.getLocation());
        credentialModel1.setCredential(model.getCredential());
        ServiceManager.getCallService().rejectMeetingInvite(credentialModel1, model.getInviteTransId(), null);
    }

    // 邀请被取消时关闭页面
    private IMeetingListener mMeetingListener = new MeetingLsnAdapter(){
        @Override
        public void onCancelMeetingInvite(CancelMeetingInviteModel model) {
            // Cancels for other invites are ignored; for this one, the pending join retry is
            // dropped before the page closes.
            if (model.getInviteTransId().equals(mModel.getInviteTransId())) {
                mHandler.removeCallbacks(mJoinMeetingTask);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close animation with no enter animation for the page revealed
        // underneath and a slide-alpha exit for this one.
        overridePendingTransition(0, R.anim.bs_slide_alpha_close_exit);
    }

    private void joinMeeting() {
        // The auto-answer path requires a logged-in account; otherwise it shows a toast and
        // returns without finishing, which leaves the popup open.
        if (mAutoPickUp) {
            if (!ServiceManager.getAccountService().isLogined()){
                ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
                return;
            }
            CredentialModel credentialModel1 = new CredentialModel();
            credentialModel1.setCredential(mModel.getCredential());
            credentialModel1.setLocation(mModel.getLocation());
            credentialModel1.setMeetingNumber(mModel.getMeetingNumber());
            credentialModel1.setCredentialQuery(mModel.getCredentialQuery());
            CallIntent callIntent = new CallIntent();
            // The CallIntent skips the preview and carries the default camera and mic choices
            // together with whether each permission is currently granted;
            // CallUiController.prepared then takes it over.
            callIntent.setCallType(3);
            callIntent.setCredential(credentialModel1);
            callIntent.setNumber(credentialModel1.getMeetingNumber());
            callIntent.setInvitetransid(mModel.getInviteTransId());
            callIntent.setSkipPreview(true);
            callIntent.setOpenCamera(ServiceManager.getSettingsService().isDefaultOpenCamera());
            callIntent.setOpenMic(ServiceManager.getSettingsService().isDefaultOpenMic());
            callIntent.setCameraAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.CAMERA));
            callIntent.setMicAvailable(PermissionHelper.isGranted(PermissionHelper.PermissionModelFactory.AUDIO));
            callIntent.setCredentialQuery(mModel.getCredentialQuery());
            CallUiController.getInstance().prepared(callIntent);

            finish();

        } else {
            // The manual path passes the same credential fields to CallEntrance.joinMeeting, with
            // this activity as the context.
            CredentialModel credentialModel1 = new CredentialModel();
            credentialModel1.setCredential(mModel.getCredential());
            credentialModel1.setLocation(mModel.getLocation());
            credentialModel1.setMeetingNumber(mModel.getMeetingNumber());
            credentialModel1.setCredentialQuery(mModel.getCredentialQuery());
            CallEntrance.joinMeeting(this, credentialModel1, mModel.getInviteTransId());
            finish();
        }
    }

    /**
     * Runs on the handler created in onCreateCustom and reposts itself every 100 ms until the join
     * can go ahead.
     */
    private Runnable mJoinMeetingTask = new Runnable() {
        @Override
        public void run() {
            MeetingState meetingState = CallUiController.getInstance().getMeetingState();
            PhoneState phoneState = CallUiController.getInstance().getPhoneState();
            YLogHelper.logI(TAG, "JoinMeetingTask", "meetingState " + meetingState + ",phoneState " + phoneState);
            // 会议、呼叫都空闲时，加入会议
            if (MeetingState.IDLE.equals(meetingState) && PhoneState.IDLE.equals(phoneState)) {

                // 通话页面仍存在时延迟重试
                if (ActivityStackManager.getInstance().containActivity(MeetingCallActivity.class)
                || ActivityStackManager.getInstance().containActivity(PhoneCallActivity.class)){
                    // Both states are idle, but a call page is still on the activity stack, so the
                    // task closes this popup and still schedules another check in 100 ms.
                    YLogHelper.logI(TAG, "JoinMeetingTask", "retry by CallActivity is alive.");
                    finish();
                    mHandler.postDelayed(mJoinMeetingTask, 100);
                    return;
                }
                YLogHelper.logI(TAG, "JoinMeetingTask", "joinMeeting");
                hideLoading();
                joinMeeting();
                // Drops any other queued copy so that no second join is attempted.
                mHandler.removeCallbacks(mJoinMeetingTask);
            } else {
                // 退出会议、电话，继续尝试加入
                CallUiController.getInstance().exitMeeting();
                CallUiController.getInstance().exitPhoneState();
                // Retries until both exits show up as IDLE; for example, during a phone call the
                // first run ends it and a later run proceeds to the join.
                mHandler.postDelayed(mJoinMeetingTask, 100);
            }
        }
    };
}
