/*
 * Shows a one-button error prompt whose message is built from a BizCodeModel passed in as a
 * Parcelable extra. The model is written to saved state, so a recreated page can show it again.
 * The page closes when its button is pressed. It also closes when CallUiController reports a
 * return to the pre-meeting state or the start of a new phone call, through a listener that is
 * added in onCreateCustom and removed in onDestroy.
 */
package com.lanvilio.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvilio.base.dialog.DialogType;
import com.lanvilio.base.dialog.OnDialogClickListener;
import com.lanvilio.base.dialog.YlAlertDialog;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * 会控不能操作时的错误码退出提示
 * 调用YlAlertDialog 只存储bizcodemodel对象不存其他对象
 * <p>
 * 点击按钮后会finish
 */
public class ExitMeetingActivity extends YlCompatActivity {

    private static final String KEY_BIZCODE ="bizcode";

    private BizCodeModel mBizCodeModel;

    private YlAlertDialog mDialog;

    /**
     * CallUiController state监听 退出弹框
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onMeetingStateChange(MeetingState state) {
            // Going back to PRE_MEETING means a new join has begun, so the old error prompt is
            // closed.
            if (state.equals(MeetingState.PRE_MEETING)) {
                finish();
            }
        }
        @Override
        public void onPhoneStateChange(PhoneState state) {
            // An outgoing or incoming call, or its permission or network check, closes the prompt
            // as well.
            if (state.equals(PhoneState.PHONE_OUTGOING)
                    || state.equals(PhoneState.PHONE_INCOMING)
                    || state.equals(PhoneState.PHONE_PERMISSION_CHECK)
                    || state.equals(PhoneState.PHONE_CHECK_NETWORK)) {
                finish();
            }
        }
    };

    /**
     * 入口方法
     *
     * @param context      上下文
     * @param bizCodeModel bizcode数据
     */
    public static void start(Context context, BizCodeModel bizCodeModel) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(context, ExitMeetingActivity.class);
        intent.putExtra(KEY_BIZCODE,bizCodeModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // The intent extra is read first. The saved bundle is used only when the extra is missing
        // and there is saved state.
        mBizCodeModel = getIntent().getParcelableExtra(KEY_BIZCODE);
        if(savedInstanceState !=null&&mBizCodeModel==null){
            mBizCodeModel  = savedInstanceState.getParcelable(KEY_BIZCODE);
        }
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);
        show(mBizCodeModel);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the model lets onCreateCustom and onRestoreInstanceState recover it after the
        // activity is recreated.
        outState.putParcelable(KEY_BIZCODE,mBizCodeModel);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A model already taken from the intent or in onCreateCustom is kept; the saved copy only
        // fills a gap.
        if(mBizCodeModel==null){
            mBizCodeModel  = savedInstanceState.getParcelable(KEY_BIZCODE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
    }

    /**
     * 初始化YlAlertDialog
     */
    private void show(BizCodeModel bizCodeModel) {
        if (mDialog == null) {
            // The message is computed once, from the model given on the first show. Later calls
            // reuse the existing dialog as it is.
            String errorMessage = ErrorUtils.getBizCodeMessage(bizCodeModel);
            mDialog = new YlAlertDialog.Builder(this)
                    .setDialogType(DialogType.TITLE_CONTENT_BOTTOM_BTN)
                    .setContent(errorMessage)
                    .setListener(new OnDialogClickListener.DefaultLisener() {
                        @Override
                        public void onBottomBtnClick(String tag) {
                            // Dismissing before finishing takes the dialog down before its
                            // activity is destroyed.
                            mDialog.dismiss();
                            finish();
                        }
                    }).setCancelEnable(false).create();
        }
        if (!mDialog.isShowing())
            mDialog.show();
    }
}
