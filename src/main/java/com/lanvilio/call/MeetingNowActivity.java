/*
 * Pre-meeting setup screen: the user sets a subject, microphone and camera defaults, optionally a
 * conference mode, and invites contacts and third-party terminals before starting a meeting
 * through the talk router. Contact and terminal pickers are opened for a result; their
 * InviteInfoModel replies are stored and their counts shown, and both models go into the create
 * call. Conference modes come from an enterprise query, with a default entry placed first.
 * Listeners on CallUiController and the account service are added in initView and removed in
 * onDestroy; the call listener closes the screen once a meeting or call is established.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.call.view.MeetingModelDialog;
import com.lanvilio.module.common.adapter.BaseRecyclerAdapter;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.module.common.router.IContactRouter;
import com.lanvilio.module.common.router.ITalkRouter;
import com.lanvilio.module.common.utils.ArrayListUtils;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.bean.ConferenceModeConfig;
import com.lanvilio.ylservice.account.bean.ConferenceModelEntity;
import com.lanvilio.ylservice.account.listener.AccountConfigListener;
import com.lanvilio.ylservice.account.listener.IAccountConfigListener;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.InviteInfoModel;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 现在开始会议
 */
public class MeetingNowActivity extends YlTitleBarActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemHolderClickListener {
    public static final String TAG = "MeetingNowActivity";
    public static final String INVITE_IDS = "invite_ids";
    /**
     * Request codes tell the two picker results apart in onActivityResult.
     */
    public static final int REQUEST_INVITE_THIRD = 201;
    public static final int REQUEST_INVITE_ACCOUNT = 202;
    /**
     * Both models stay null until their picker returns RESULT_OK, and may still be null when the
     * meeting is created.
     */
    private InviteInfoModel mInvitedThirdModel;
    private InviteInfoModel mInvitedContactModel;
    private Switch mSwitchMic;
    private Switch mSwitchCamera;
    private TextView mTvInvitedContactCount;
    private TextView mTvInvitedTerminalCount;
    private EditText mEtMeetingSubject;
    private LinearLayout mLlMeetingModel;
    private TextView mTvMeetingModel;
    /**
     * Holds the current user's id so the contact picker leaves them out; stays empty if that
     * lookup throws.
     */
    private ArrayList<String> excludeContact = new ArrayList<>();
    /**
     * Index 0 is always the default entry added in initMeetingModel, followed by enterprise modes;
     * onItemClick relies on that order. Empty until the query succeeds.
     */
    private List<ConferenceModelEntity> mConferenceModeList = new ArrayList<>();
    private MeetingModelDialog mMeetingModelDialog;
    /**
     * Shows or hides the mode row whenever the account's conference-mode setting changes.
     */
    private IAccountConfigListener mAccountConfigListener = new AccountConfigListener() {
        @Override
        public void onEnableConferenceModeChange(boolean isEnable) {
            refreshConferenceModeView(isEnable);
        }
    };

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MeetingNowActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_meeting_now_activity);

        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.tk_pre_meeting_title);
        setTitleBarText(1, R.string.bs_cancel);
        setTitleBarTextColorStateList(1, R.color.text_dark);
        setTitleBarDrawable(1, 0, 0);
        mEtMeetingSubject = findViewById(R.id.et_meeting_subject);
        mLlMeetingModel = findViewById(R.id.ll_meeting_model);
        mTvMeetingModel = findViewById(R.id.tv_meeting_model);

        mLlMeetingModel.setOnClickListener(this);

        findViewById(R.id.tv_meetingNow).setOnClickListener(this);
        findViewById(R.id.ll_contact).setOnClickListener(this);
        findViewById(R.id.ll_otherTerminal).setOnClickListener(this);

        mSwitchMic = findViewById(R.id.sw_mic);
        mSwitchCamera = findViewById(R.id.sw_camera);

        // The switches start from the user's saved defaults.
        boolean isOpenCamera = ServiceManager.getSettingsService().isDefaultOpenCamera();
        boolean isOpenMic = ServiceManager.getSettingsService().isDefaultOpenMic();

        mSwitchMic.setChecked(isOpenMic);
        mSwitchCamera.setChecked(isOpenCamera);

        mTvInvitedContactCount = findViewById(R.id.tv_contactCount);
        mTvInvitedTerminalCount = findViewById(R.id.tv_terminalCount);

        try {
            excludeContact.add(ServiceManager.getContactService().getMyInfo().getId());
        } catch (Exception e) {
            YLog.e(TAG, "getCurLoginInfo", e);
        }

        // With the skip setting on, a meeting is created at once and the screen closes; finish()
        // does not return, so the listeners below are still registered and later removed in
        // onDestroy, and initData still runs.
        boolean skipMeetingNowInvite = ServiceManager.getSettingsService().getSkipMeetnowInvite();
        if (skipMeetingNowInvite) {
            CallEntrance.createMeeting(this);
            finish();
        }
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);

        ServiceManager.getAccountService().addConfigListener(mAccountConfigListener);
    }

    private void initData() {
        initMeetingModel();
    }

    private void initMeetingModel() {
        // Visibility comes first from the cached setting so the row is right before the query
        // answers.
        refreshConferenceModeView(ServiceManager.getSettingsService().isEnableConferenceMode());
        ServiceManager.getAccountService().queryEnterpriseConferenceModeConfig(new CallBack<ConferenceModeConfig, BizCodeModel>(getReleasable()) {
            @Override
            public void onSuccess(ConferenceModeConfig conferenceModeConfig) {
                if (conferenceModeConfig == null) {
                    YLog.w(TAG, "queryEnterpriseConferenceModeConfig: conferenceModeConfig is null");
                    return;
                }
                // Each success rebuilds the list from scratch, putting the default entry before
                // the enterprise modes.
                mConferenceModeList.clear();
                ConferenceModelEntity defaultModel = new ConferenceModelEntity();
                defaultModel.setModelName(getString(R.string.tk_meeting_now));
                mConferenceModeList.add(defaultModel);
                if (!ArrayListUtils.isEmpty(conferenceModeConfig.getConferenceModeList())) {
                    mConferenceModeList.addAll(conferenceModeConfig.getConferenceModeList());
                }

                // Only an already-built dialog is refreshed; otherwise showMeetingModelDialog
                // passes the list when it first opens.
                if (null != mMeetingModelDialog) {
                    mMeetingModelDialog.setData(mConferenceModeList);
                }
            }
        });
    }

    private void refreshConferenceModeView(boolean isEnable) {
        mLlMeetingModel.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
        ServiceManager.getAccountService().removeConfigListener(mAccountConfigListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fetched on every click; only the start-meeting and terminal branches use it.
        ITalkRouter talkRouter = (ITalkRouter) ModuleManager.getService("/yltalk/router");

        if (id == R.id.tv_meetingNow) {
            boolean isOpenCamera = mSwitchCamera.isChecked();
            boolean isOpenMic = mSwitchMic.isChecked();
            List<InviteInfoModel> invitedList = new ArrayList<>();
            // Both slots are always added, null or not, contacts first and terminals second.
            invitedList.add(mInvitedContactModel);
            invitedList.add(mInvitedThirdModel);

            String meetingSubject = mEtMeetingSubject.getText().toString().trim();
            talkRouter.createMeeting(getActivity(), meetingSubject, isOpenCamera, isOpenMic, invitedList);

            Map<String, String> params = new HashMap<>();
            params.put("is_camera_open", isOpenCamera ? "true" : "false");
            params.put("is_mic_open", isOpenMic ? "true" : "false");
            // True if either model has at least one entry, the contact model checked first; for
            // example, no contacts picked and two terminals picked gives true.
            boolean hasContact = false;
            if (mInvitedContactModel != null && mInvitedContactModel.getContacts().size() > 0) {
                hasContact = true;
            } else if (mInvitedThirdModel != null && mInvitedThirdModel.getContacts().size() > 0) {
                hasContact = true;
            }

            params.put("is_invite", hasContact ? "true" : "false");
            AnalyticsManager.uploadBuriedPointEvent("QuickMeetingClick", "quickmeeting", params);
        } else if (id == R.id.ll_contact) {
            IContactRouter contactRouter = (IContactRouter) ModuleManager.getService("/ylcontacts/router");
            if (null != contactRouter) {
                // The current selection and exclusions go to the picker, and its result returns
                // under REQUEST_INVITE_ACCOUNT.
                contactRouter.startMeetingNowInviteActivity(this, mInvitedContactModel, excludeContact, REQUEST_INVITE_ACCOUNT);
            }
        } else if (id == R.id.ll_otherTerminal) {
            List<InviteInfoModel> invitedList = new ArrayList<>();
            invitedList.add(mInvitedContactModel);
            invitedList.add(mInvitedThirdModel);
            // The result returns under REQUEST_INVITE_THIRD.
            talkRouter.inviteThirdClient(this, mInvitedThirdModel, REQUEST_INVITE_THIRD);
        } else if (id == R.id.ll_meeting_model) {
            showMeetingModelDialog();
        }
    }

    private void showMeetingModelDialog() {
        // Created once and reused, with this activity receiving item clicks.
        if (null == mMeetingModelDialog) {
            mMeetingModelDialog = new MeetingModelDialog(getActivity());
            mMeetingModelDialog.setOnItemHolderClickListener(this);
        }
        // The list is passed on every open so the latest query result is shown.
        mMeetingModelDialog.setData(mConferenceModeList);
        mMeetingModelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_INVITE_THIRD && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Both pickers reply under "extra_arg1"; the label shows the count, for example 3
                // terminals gives "3", and is blank when the list is empty or null.
                mInvitedThirdModel = data.getParcelableExtra("extra_arg1");
                List<String> list = mInvitedThirdModel.getContacts();
                if (list != null && list.size() > 0) {
                    mTvInvitedTerminalCount.setText(String.valueOf(list.size()));
                } else {
                    mTvInvitedTerminalCount.setText("");
                }
            }
        } else if (requestCode == REQUEST_INVITE_ACCOUNT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mInvitedContactModel = data.getParcelableExtra("extra_arg1");
                onAfterSelectContact();
            }
        }
    }

    private void onAfterSelectContact() {
        // Cleared first so an empty or null selection leaves the label blank rather than showing
        // an old count.
        mTvInvitedContactCount.setText("");
        if (mInvitedContactModel != null) {
            if (mInvitedContactModel.getContacts().size() > 0) {
                mTvInvitedContactCount.setText(mInvitedContactModel.getContacts().size() + "");
            }
        }
    }

    /**
     * Closes this screen once the meeting is entered or a phone call is established; other states
     * are ignored.
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onMeetingStateChange(MeetingState state) {
            switch (state) {
                case IN_MEETING:
                    // The loading indicator is hidden before finishing so it does not remain after
                    // the screen closes.
                    hideLoading();
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPhoneStateChange(PhoneState state) {
            switch (state) {
                case PHONE_ESTABLISH:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(BaseViewHolder holder, Object item, View view, int position) {
        // Clicks on anything but a mode entry are ignored.
        if (!(item instanceof ConferenceModelEntity)) {
            return;
        }
        ConferenceModelEntity model = (ConferenceModelEntity) item;
        mTvMeetingModel.setText(model.getModelName());
        String userName = ServiceManager.getAccountService().getCurUserName();
        // Position 0 is the default entry, which uses the user-name subject string; other modes
        // use the default subject string. Both are formatted with the user name and the mode name
        // as arguments.
        boolean needThisMeeting = position == 0;
        String subjectText = AppWrapper.getString(needThisMeeting ? R.string.tk_user_name_meeting : R.string.tk_default_meeting_subject_name, userName, model.getModelName());
        mEtMeetingSubject.setText(subjectText);
        // The dialog is closed after the pick, since the subject and mode label are already
        // updated.
        if (null != mMeetingModelDialog) {
            mMeetingModelDialog.dismiss();
        }
    }
}
