/*
 * Shows a prompt that asks whether to continue a meeting join or a call on a mobile network.
 * Pressing the right button closes the prompt and moves the flow on: it picks JoinMeetingStep or
 * MakeCallStep from the call type of the controller's current CallIntent. Pressing the left button
 * or back clears both the meeting and phone states. While the page is open it listens to
 * CallUiController. It finishes itself once neither the phone state nor the pre-meeting state is a
 * network check. The listener is added in onCreateCustom and removed in onDestroy.
 */
package com.lanvilio.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.step.JoinMeetingStep;
import com.lanvilio.call.step.MakeCallStep;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.yltalk.R;

/**
 * 检测网络类型提示弹框activity
 * <p>
 * 提示是否使用移动网络入会或外呼
 * <p>
 * 通过CallUiController.addUiStateChangeListener 监听状态，不再处于网络检测状态时退出当前activity
 */
public class CheckNetActivity extends YlCompatActivity implements ICallActivity {

    private static final String TAG = "CheckNetActivity";

    /**
     * Either callback can fire, but exitCheck checks both states again. So leaving the network
     * check in one flow does not close the page while the other flow is still checking.
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onPreMeetingStateChange(PreMeetingState state, int time, String failReason) {
            switch (state) {
                //还在检测中不finish
                case CHECK_NETWORK:
                    break;
                default:
                    exitCheck();
            }
        }

        @Override
        public void onPhoneStateChange(PhoneState state) {
            switch (state) {
                case PHONE_CHECK_NETWORK:
                    break;
                default:
                    exitCheck();
            }
        }
    };

    /**
     * 入口方法
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(context, CheckNetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // The listener is registered before the dialog appears, so a state change that arrives
        // while the prompt is showing still closes the page.
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
        show();
    }

    /**
     * 不再处于网络检测状态时关闭页面
     */
    public void exitCheck() {
        // The page finishes only when neither state is a network check. For example, if the phone
        // state has moved on but the pre-meeting state is still CHECK_NETWORK, the page stays
        // open.
        PhoneState phoneCallState = CallUiController.getInstance().getPhoneState();
        PreMeetingState meetingCallState = CallUiController.getInstance().getPreMeetingState();
        /* 1 不是在该状态直接退出 */
        if (!PhoneState.PHONE_CHECK_NETWORK.equals(phoneCallState)
                && !PreMeetingState.CHECK_NETWORK.equals(meetingCallState)) {
            /* 2 直接退*/
            finish();
        }
    }

    /**
     * 创建统一提示框
     */
    private YlAlertDialog mDialog;

    /**
     * 初始化YlAlertDialog
     */
    public void show() {
        if (mDialog == null) {
            // The dialog is built once per activity and reused on later show calls.
            // setCancelEnable(false) stops the dialog itself from being dismissed without a button
            // choice.
            mDialog = new YlAlertDialog.Builder(this)
                    .setDialogType(DialogType.TITLE_CONTENT_LEFT_RIGHT_BTN)
                    .setContent(AppWrapper.getString(R.string.tk_is_use_mobile_network_call))
                    .setListener(new OnDialogClickListener.DefaultLisener() {
                        @Override
                        public void onLeftBtnClick(String tag) {
                            super.onLeftBtnClick(tag);
                            // Declining mobile network leaves the meeting and phone states and closes the prompt.
                            mDialog.dismiss();
                            // Both exits are called because this prompt serves meeting flows and
                            // phone flows alike, and only one of them is active.
                            CallUiController.getInstance().exitMeeting();
                            CallUiController.getInstance().exitPhoneState();
                            finish();
                        }

                        @Override
                        public void onRightBtnClick(String tag) {
                            /* 1 防止双击 */
                            if (YLUtils.isInvalidClick()) {
                                YLog.i(TAG, "isInvalidClick");
                                return;
                            }
                            /* 2 dialog消失 */
                            mDialog.dismiss();
                            // The page finishes before the next step is queued. joinMeeting reads
                            // only controller state, not this activity's fields.
                            finish();
                            /* 3 进行入会*/
                            joinMeeting();
                        }
                    }).setCancelEnable(false).create();
        }
        if (!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * 按返回按键退出这种状态
     */
    @Override
    public void onBackPressed() {
        // The default back handling closes the page, and then the states are cleared the same way
        // as with the left button.
        super.onBackPressed();
        CallUiController.getInstance().exitMeeting();
        CallUiController.getInstance().exitPhoneState();
    }

    /**
     * 根据calltype 进行入会和外呼操作处理
     */
    private void joinMeeting() {
        // Meeting creation and join types go to JoinMeetingStep, while dialing, recall and
        // incoming types go to MakeCallStep. An unknown type is only logged, and no step is
        // queued.
        CallIntent callIntent = CallUiController.getInstance().getCallIntent();
        switch (callIntent.getCallType()) {
            case CallIntent.TYPE_UNKNOW: {
                YLogHelper.logE("CallUiController", "jumpCallActivity", "error: " + callIntent);
                break;
            }
            case CallIntent.TYPE_MEETING_NOW:
            case CallIntent.TYPE_JOIN_MEETING_BY_NUMBER:
            case CallIntent.TYPE_JOIN_MEETING_BY_URL:
            case CallIntent.TYPE_JOIN_MEETING_OFFLINE:
            case CallIntent.TYPE_MEETING_NOW_FOR_REDIRECT: {
                CallUiController.getInstance().nextStep(new JoinMeetingStep());
            }
            break;
            case CallIntent.TYPE_DIAL:
            case CallIntent.TYPE_INCOMING:
            case CallIntent.TYPE_SIP_RECALL:
            case CallIntent.TYPE_JOIN_TEAMS:
            case CallIntent.TYPE_PUSH_INCOMING: {
                CallUiController.getInstance().nextStep(new MakeCallStep());
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
    }
}
