/*
 * Shows a non-cancelable dialog that asks for an email or phone number before joining a meeting,
 * sends it with the meeting credentials to the call service, and moves the call flow on or reports
 * the error. Parameters travel as a ValueManager key in the intent extra "extra_arg1", written by
 * start and read back in onCreateCustom. Confirm checks the input locally, then picks a
 * query-based or id-and-password request and shows a checking label; both callbacks go to
 * onSuccess or onFailure, which restore the label. The area code lives in areaCode:
 * showApprovalWindow seeds it, the country picker result replaces it, and onResume writes it back
 * into the dialog.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.base.utils.ValueManager;
import com.lanvilio.call.step.ApprovalStep;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.step.JoinMeetingStep;
import com.lanvilio.call.step.MeetingErrorStep;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.router.IMainRouter;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingCredentialInfoEntity;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.yltalk.R;

public class ApprovalActivity extends YlCompatActivity implements ICallActivity {
    private static final String TAG = "ApprovalActivity";
    /**
     * When non-empty, confirm sends this query string instead of num and password.
     */
    String credentialQuery;
    private String num;
    private String password;
    private InputSingleConfirmDialog mConfirmDialog;
    private String webinarRegisterLink;

    private boolean needMobile;

    /**
     * Chooses email over phone everywhere: the input validator, the hint, the hidden area-code
     * row, the request flag and the wording of registration errors.
     */
    private boolean needEmail;

    public static final String AREA_CODE = "area_code";
    public static final int REQUEST_CODE_COUNTRY = 1000;

    /**
     * Stored as digits without a "+"; the "+" is added only when the value is written into the
     * dialog.
     */
    private String areaCode;

    /**
     * Only a ValueManager key goes into the intent, and params are read back through it. Starting
     * an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. REORDER_TO_FRONT
     * brings a running instance forward instead of stacking a new one.
     */
    public static void start(Context activity, ApprovalStep.Params params) {
        Intent intent = new Intent();
        intent.putExtra("extra_arg1", ValueManager.getInstance().putTempValue(params));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, ApprovalActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // The dialog is shown before params are read, so it still appears with its default title
        // and hints when params are missing.
        showApprovalWindow();
        ApprovalStep.Params params = (ApprovalStep.Params) ValueManager.getInstance().getTempValue(getIntent().getStringExtra("extra_arg1"));
        YLogHelper.logI(TAG, "onCreateCustom", params);
        // On missing params num, password and credentialQuery stay null, so a later confirm sends
        // nulls through getCredentialWithApproval.
        if (params == null) {
            return;
        }
        // The biz code model must be a MeetingCredentialInfoEntity; any other type throws
        // ClassCastException here.
        MeetingCredentialInfoEntity entity = (MeetingCredentialInfoEntity) params.getBizCodeModel();
        num = params.getMeetingId();
        password = params.getPassword();
        credentialQuery = params.getCredentialQuery();
        webinarRegisterLink = entity.getWebinarRegisterLink();
        needEmail = entity.getNeedEmail();
        needMobile = entity.getNeedMobile();
        // Only for this code is the bottom notice hidden and the title replaced; both branches
        // hide the area-code row only when an email is expected.
        if (entity.getBizCode() == 901374) {
            mConfirmDialog.setmBottomNoticeVisibility(View.GONE);
            mConfirmDialog.setTitle(getString(R.string.tk_webinar_registration_information));
            if (needEmail) {
                mConfirmDialog.setHint(getString(R.string.tk_webinar_enter_your_Email));
                mConfirmDialog.setRlAreaCodeVisibility(View.GONE);
            } else {
                mConfirmDialog.setHint(getString(R.string.tk_webinar_enter_your_phone_number));
            }
        } else {
            if (needEmail) {
                mConfirmDialog.setHint(getString(R.string.tk_webinar_enter_your_registered_Email));
                mConfirmDialog.setRlAreaCodeVisibility(View.GONE);
            } else {
                mConfirmDialog.setHint(getString(R.string.tk_webinar_enter_your_phone));
            }
        }
    }

    private void showApprovalWindow() {
        // The dialog and its listener are built once, so later calls only re-show it and re-read
        // the area code.
        if (mConfirmDialog == null) {
            mConfirmDialog = new InputSingleConfirmDialog(getActivity());
            mConfirmDialog.setCancelable(false);
            mConfirmDialog.setTitle(getResources().getString(R.string.tk_webinar_registration));
            mConfirmDialog.setBottomLeftText(getResources().getString(R.string.tk_webinar_not_yet_registered));
            mConfirmDialog.setBottomRightText(getResources().getString(R.string.tk_webinar_go_to_sign_up));
            mConfirmDialog.setConfirmText(getResources().getString(R.string.tk_webinar_registration_continue));
            mConfirmDialog.setCloseResource(R.drawable.chat_ic_close);
            mConfirmDialog.setClickListener(new InputSingleConfirmDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    // Bad input sets a notice and returns before any request is sent, so the
                    // button label stays unchanged.
                    if (needEmail) {
                        if (!StringUtils.isEmail(mConfirmDialog.getInputText())) {
                            mConfirmDialog.setNoticeText(getString(R.string.tk_webinar_email_format_is_incorrect));
                            return;
                        }
                    } else {
                        if (!StringUtils.isPhoneNumber(mConfirmDialog.getInputText())) {
                            mConfirmDialog.setNoticeText(getString(R.string.tk_webinar_phone_format_is_incorrect));
                            return;
                        }
                    }
                    // A non-empty credentialQuery takes precedence over meeting id and password.
                    if (!TextUtils.isEmpty(credentialQuery)) {
                        ServiceManager.getCallService().getCredentialWithQueryParamAndApproval(credentialQuery, needEmail, mConfirmDialog.getInputText(), areaCode, new CallBack<CredentialModel, BizCodeModel>(getReleasable()) {
                            @Override
                            public void onSuccess(CredentialModel credentialModel) {
                                ApprovalActivity.this.onSuccess(credentialModel);
                            }

                            @Override
                            public void onFailure(BizCodeModel bizCodeModel) {
                                ApprovalActivity.this.onFailure(bizCodeModel);
                            }
                        });
                    } else {
                        ServiceManager.getCallService().getCredentialWithApproval(num, password, needEmail, mConfirmDialog.getInputText(), areaCode, new CallBack<CredentialModel, BizCodeModel>(getReleasable()) {
                            @Override
                            public void onSuccess(CredentialModel credentialModel) {
                                ApprovalActivity.this.onSuccess(credentialModel);
                            }

                            @Override
                            public void onFailure(BizCodeModel bizCodeModel) {
                                ApprovalActivity.this.onFailure(bizCodeModel);
                            }
                        });
                    }
                    // The label is set after the request is issued; onSuccess and onFailure both
                    // set it back to the continue text.
                    mConfirmDialog.setConfirmText(getResources().getString(R.string.tk_webinar_checking));
                }

                @Override
                public void onCloseClick() {
                    CallUiController.getInstance().exitMeeting();
                    finish();
                }

                @Override
                public void onBottomRightClick() {
                    // The registration page is opened before the meeting is exited and this
                    // activity finishes.
                    WebinarRegisterActivity.start(getActivity(), webinarRegisterLink);
                    CallUiController.getInstance().exitMeeting();
                    finish();
                }

                @Override
                public void onAreaCodeClick() {
                    // The router lookup can return null, and then the tap does nothing.
                    IMainRouter mainService = (IMainRouter) ModuleManager.getService("/ylmain/router");
                    if (mainService != null) {
                        mainService.startCountryListActivity(getActivity(), REQUEST_CODE_COUNTRY);
                    }
                }
            });
        }
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
        // The dialog's area-code text goes through getIntValue and back to a string, so areaCode
        // holds plain digits without a "+".
        areaCode = "" + com.lanvilio.ylservice.utils.StringUtils.getIntValue(mConfirmDialog.getTvAreaCode());
    }


    private void onSuccess(CredentialModel credentialModel) {
        YLogHelper.logI(TAG, "onSuccess", credentialModel);
        mConfirmDialog.setConfirmText(getResources().getString(R.string.tk_webinar_registration_continue));
        // The email flag, area code, entered text and credential are written to the shared
        // CallIntent before JoinMeetingStep starts, so that step can read them.
        CallIntent callIntent = CallUiController.getInstance().getCallIntent();
        callIntent.setIsEmail(needEmail);
        callIntent.setArea(areaCode);
        callIntent.setApproval(mConfirmDialog.getInputText());
        CallUiController.getInstance().getCallIntent().setCredential(credentialModel);
        CallUiController.getInstance().nextStep(new JoinMeetingStep());
        finish();

    }

    private void onFailure(BizCodeModel model) {
        YLogHelper.logI(TAG, "onFailure", model);
        mConfirmDialog.setConfirmText(getResources().getString(R.string.tk_webinar_registration_continue));
        // exitMeeting runs for every failure code, including the codes that only show a notice in
        // the dialog.
        CallUiController.getInstance().exitMeeting();
        switch (model.getBizCode()) {
            case 901024:
                mConfirmDialog.setNoticeText(getString(R.string.tk_webinar_phone_format_is_incorrect));
                break;
            case 901046:
                mConfirmDialog.setNoticeText(getString(R.string.tk_webinar_email_format_is_incorrect));
                break;
            case 901374:
            case 901375:
                if (needEmail) {
                    mConfirmDialog.setNoticeText(getString(R.string.tk_webinar_enabled_email_registered));
                } else {
                    mConfirmDialog.setNoticeText(getString(R.string.tk_webinar_enabled_phone_registered));

                }
                break;
            // Any code not listed goes to MeetingErrorStep, which receives the failing model.
            default:
                MeetingErrorStep.Params params = new MeetingErrorStep.Params();
                params.setBizCodeModel(model);
                CallUiController.getInstance().nextStep(new MeetingErrorStep(), params);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is used; a cancelled country picker leaves
        // areaCode as it was.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_COUNTRY:
                    areaCode = data.getStringExtra(AREA_CODE);
                    if (mConfirmDialog != null) {
                        mConfirmDialog.setTvAreaCode("+" + areaCode);
                        mConfirmDialog.show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes areaCode back into the dialog and shows it again; before any country pick,
        // areaCode is the value set in showApprovalWindow.
        if (mConfirmDialog != null) {
            mConfirmDialog.setTvAreaCode("+" + areaCode);
            mConfirmDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the destroyed activity.
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
        }
    }

}
