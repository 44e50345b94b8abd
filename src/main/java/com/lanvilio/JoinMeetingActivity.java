/*
 * Runs the join-meeting screen: the user enters or picks a meeting number from a history
 * drop-down, sets a display name, camera and mic, and, in the YMS build when not logged in, a
 * server address and port. onCreateCustom wires the views and listeners, and onResume loads the
 * join history. The first history load, whether it succeeds or fails, fills the number field and
 * then runs autoJoin with the launching intent's LaunchSkipParser extras. joinLanvilioMeeting or
 * joinTeams checks the auto-login setting before handing off to CallEntrance. mCallStateListener
 * then hides the loading indicator and closes the screen once a meeting or call is established.
 */
package com.lanvilio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.InputUtil;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.base.view.ClearEditText;
import com.lanvilio.base.view.DropEditText;
import com.lanvilio.call.CallEntrance;
import com.lanvilio.call.listener.CallSateListenerAdapter;
import com.lanvilio.call.listener.CallStateListener;
import com.lanvilio.call.model.CallUiState;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.model.PhoneState;
import com.lanvilio.call.model.PreMeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.LaunchSkipParser;
import com.lanvilio.module.common.guide.util.ScreenUtils;
import com.lanvilio.module.common.utils.CallIntent;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.common.utils.PhoneUtil;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.view.JoinMeetingDropEditText;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.call.impl.base.VoidCallback;
import com.lanvilio.ylservice.call.impl.joinrecord.MeetingRecordEntity;
import com.lanvilio.ylservice.call.impl.joinrecord.TeamsCallRecordEntity;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinMeetingActivity extends YlTitleBarActivity {
    private static final String TAG = "JoinMeetingActivity";
    /**
     * Preference key under which onMenuClick stores the chosen entry type.
     */
    public static final String KEY_TYPE = "key_type";
    private JoinMeetingDropEditText mNumInputView;

    //开始加会入口类型
    private PopWindow mEnterTypePopWindow;

    //云视频、teams
    private int mType = TYPE_LANVILIO;
    /**
     * The two values of mType; onMenuClick also compares PopWindow.Item.tag against them.
     */
    public static final int TYPE_LANVILIO = 0;
    public static final int TYPE_TEAMS = 1;

    /**
     * Set by onFirstLoadData after the first history load, on success or failure. onMenuClick
     * resets it so the next load prefills the number field again.
     */
    private boolean mHasFirstLoaded = false;
    /**
     * Limits autoJoin to one run per intent; onNewIntent clears it so a reused instance can act on
     * new extras.
     */
    private boolean mHasAutoJoin = false;
    private final boolean mSupportTeams = false;

    private TextView mDisplayNameView;

    private ClearEditText mEtServerAddr;
    private ClearEditText mEtServerPort;

    private Switch mCameraSwitch;//视频开关
    private Switch mMicSwitch;//音频开关
    private TextView mJoinBtn;
    private JoinMeetingAdapter mAdapter;
    /**
     * mMeetingPassword, mTk and mIsSkipPreview are filled only by autoJoin. The join button reuses
     * them only when mIsAutoJoin is set and the user is a YMS guest, because in that case autoJoin
     * fills the fields but does not join.
     */
    private String mMeetingPassword = "";
    private String mTk = "";
    private boolean mIsSkipPreview = false;
    private boolean mIsAutoJoin = false;
    /**
     * One instance handles the join button click, the history adapter's remove clicks and the drop
     * edit events.
     */
    private final ListenerAdapter mListenerAdapter = new ListenerAdapter();

    /**
     * With FLAG_ACTIVITY_REORDER_TO_FRONT an existing instance is brought forward, and its
     * onNewIntent then runs autoJoin with the new bundle.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, JoinMeetingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_join_meeting_activity);

        // A custom view replaces the title bar's left side.
        View titleLeftView = LayoutInflater.from(this).inflate(R.layout.tk_member_title_left_bar, null, false);
        setTitleBarView(1, titleLeftView);

        mNumInputView = findViewById(R.id.et_meeting_id);
        EditText editText = mNumInputView.getEditText();
        // Passing 0 as the anchor drops the LEFT_OF rule, so the field's horizontal extent is set
        // by the two equal 65dp margins instead.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
        layoutParams.rightMargin = layoutParams.leftMargin = ScreenUtils.dp2px(this, 65);
        editText.setLayoutParams(layoutParams);
        mDisplayNameView = findViewById(R.id.et_name);

        mEtServerAddr = findViewById(R.id.et_server_addr);
        mEtServerPort = findViewById(R.id.et_server_port);
        mCameraSwitch = findViewById(R.id.open_camera);
        mMicSwitch = findViewById(R.id.open_mic);
        mJoinBtn = findViewById(R.id.btn_join);
        mJoinBtn.setOnClickListener(mListenerAdapter);
        mDisplayNameView.addTextChangedListener(mNickNameTextWatcher);
        mNumInputView.getEditText().addTextChangedListener(mNumberInputWatcher);
        // On Samsung devices the number field is switched to plain text with the visible-password
        // variation before the key listener is applied.
        if (DeviceUtils.isSamSung()) {
            mNumInputView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        // Logged-in users join under their account, so the name field is shown only to guests. It
        // is prefilled from the saved nickname when the OEM default-nickname flag or the
        // cache-nickname setting is on.
        if (ServiceManager.getAccountService().isLogined()) {
            mDisplayNameView.setVisibility(View.GONE);
        } else {
            mDisplayNameView.setVisibility(View.VISIBLE);
            if (Oem.getInstance().isJoinDefaultNickname()) {
                String nickName = ServiceManager.getSettingsService().getNickName();
                mDisplayNameView.setText(nickName);
            } else {
                if (ServiceManager.getSettingsService().isCacheNickname()) {
                    String nickName = ServiceManager.getSettingsService().getNickName();
                    mDisplayNameView.setText(nickName);
                }
            }
        }
        // The drop-down stays hidden until loadHistoryRecord delivers data to updateDropInputView.
        mAdapter = new JoinMeetingAdapter(this);
        mAdapter.setRemoveClickListener(mListenerAdapter);
        mNumInputView.setAdapter(mAdapter);
        mNumInputView.setDropEditListener(mListenerAdapter);
        mNumInputView.hideDrop();

        addTeamsEnter();
        // Always starts in the Lanvilio type; the type saved under KEY_TYPE in onMenuClick is not
        // read here.
        mType = TYPE_LANVILIO;
        updateViewsByType();
        // Defaults come from settings; autoJoin may replace them with values from the intent.
        mCameraSwitch.setChecked(ServiceManager.getSettingsService().isDefaultOpenCamera());
        mMicSwitch.setChecked(ServiceManager.getSettingsService().isDefaultOpenMic());
        // Registered here and removed in onDestroy. While it is registered, this listener is what
        // hides the loading indicator after a successful join request.
        CallUiController.getInstance().addUiStateChangeListener(mCallStateListener);

        // initYmsView only sets visibility, and refreshServerView fills the values even when the
        // fields are hidden. A server carried by autoJoin's intent later overwrites them, because
        // autoJoin runs only after the history load.
        initYmsView();
        refreshServerView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mHasAutoJoin = false;
        autoJoin(intent);
    }

    /**
     * Re-applied on every type switch, so the allowed characters always match mType.
     */
    private void updateViewsByType() {
        // Teams IDs accept letters as well; Lanvilio numbers only digits, '*', '#' and '.'.
        if (mType == TYPE_TEAMS) {
            setTitle(R.string.tk_enter_teams);
            mNumInputView.getEditText().setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789*#."));
        } else {
            setTitle(R.string.tk_enter_lanvilio);
            mNumInputView.getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789*#."));
        }
    }

    /**
     * The flag is set before the extras are checked, so an intent without a parser still uses up
     * the single attempt.
     */
    private void autoJoin(Intent intent) {
        if (mHasAutoJoin) {
            return;
        }
        mHasAutoJoin = true;
        if (intent == null || intent.getExtras() == null || intent.getExtras().getParcelable("launchSkipParser_key") == null) {
            YLogHelper.logE(TAG, "autoJoin", "data is null");
            return;
        }
        // mIsAutoJoin stays set even if the parser has no number; in that case the stored
        // password, tk and skip-preview keep their defaults.
        mIsAutoJoin = true;
        LaunchSkipParser parser = intent.getExtras().getParcelable("launchSkipParser_key");
        String inputMeetingNum = parser.getMeetingNum();
        String password = parser.getMeetingPassword();
        String name = parser.getName();
        // A name from the intent is applied only for guests, whose name field is visible.
        if(!TextUtils.isEmpty(name) && !ServiceManager.getAccountService().isLogined()){
            mDisplayNameView.setText(name);
        }
        String meetingTk = parser.getMeetingTk();

        String server = parser.getServer();
        // The intent's server replaces the one from refreshServerView only for YMS guests, who are
        // the only ones shown the server fields.
        if (isYmsNotLogin() && !TextUtils.isEmpty(server)) {
            mEtServerAddr.setText(StringUtils.getServerIP(server));
            mEtServerPort.setText(StringUtils.getServerPort(server));
        }

        if (!TextUtils.isEmpty(inputMeetingNum)) {
            // The number is written formatted into the field and read back through
            // getInputMeetingNum, so the join uses the field's blank-free content.
            mNumInputView.setText(PhoneUtil.getFormatNumber(inputMeetingNum));
            inputMeetingNum = getInputMeetingNum();
            String nickName = mDisplayNameView.getText().toString().trim();
            // Camera and mic flags are taken only when the parser marks them as present; otherwise
            // the switches keep their settings defaults.
            if(parser.isOpenCameraExist()) {
                mCameraSwitch.setChecked(parser.isOpenCamera());
            }
            if(parser.isOpenMicExist()) {
                mMicSwitch.setChecked(parser.isOpenMic());
            }
            boolean openCamera = mCameraSwitch.isChecked();
            boolean openMic = mMicSwitch.isChecked();

            mTk = meetingTk;
            mMeetingPassword = password;

            // An explicit skip-preview value in the intent wins over the user's setting.
            if(parser.isSkipPreviewExist()){
                mIsSkipPreview = parser.isSkipPreview();
            }else{
                mIsSkipPreview = isSkipPreviewSetting();
            }

            YLog.i(TAG, "autoJoin: num=" + inputMeetingNum + " nickName=" + nickName);
            // YMS guests are not joined here, because they must first confirm the server fields.
            // Their join button then uses the stored password, tk and skip-preview values.
            if(!isYmsNotLogin()) {
                joinLanvilioMeeting(inputMeetingNum, nickName, password, mTk, openCamera, openMic, mIsSkipPreview);
            }
        }
    }

    private boolean isSkipPreviewSetting(){
        return ServiceManager.getSettingsService().getSkipPreviewEnable();
    }

    /**
     * The server fields appear only for YMS guests, and only when the OEM allows it.
     */
    private void initYmsView() {
        if (isYmsNotLogin() && Oem.getInstance().isShowNotLoggedInJoinMeetingServer()) {
            mEtServerAddr.setVisibility(View.VISIBLE);
            mEtServerPort.setVisibility(View.VISIBLE);
        } else {
            mEtServerAddr.setVisibility(View.GONE);
            mEtServerPort.setVisibility(View.GONE);
        }
    }

    /**
     * With the OEM flag on, the logged-in account's dispatcher host is split into address and
     * port. Otherwise the OEM's configured server is used, and only if it is non-empty.
     */
    private void refreshServerView() {
        if (Oem.getInstance().isUseLoginServerJoinMeeting()){
            String dispatcherHost = ServiceManager.getAccountService().getDispatcherHost();
            mEtServerAddr.setText(StringUtils.getServerIP(dispatcherHost));
            mEtServerPort.setText(StringUtils.getServerPort(dispatcherHost));
        } else {
            String server = Oem.getInstance().getNotLoggedInJoinMeetingServer();
            if (!TextUtils.isEmpty(server)) {
                mEtServerAddr.setText(StringUtils.getServerIP(server));
                mEtServerPort.setText(StringUtils.getServerPort(server));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is reloaded on every resume, so the drop-down reflects joins made since the
        // screen was last shown.
        loadHistoryRecord();
    }

    private void addTeamsEnter() {
    }

    /**
     * When auto-login is off, the not-registered toast is shown whatever the current login state.
     * A Teams join therefore needs auto-login on and an active login. No loading indicator is
     * shown on this path.
     */
    private void joinTeams(String inputMeetingNum, boolean openCamera, boolean openMic) {
        if (TextUtils.isEmpty(inputMeetingNum)) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.entrance_meeting_id_error);
            return;
        }

        ServiceManager.getAccountService().getAutoLogin(new CallBack<Boolean, BizCodeModel>(getReleasable()) {
            @Override
            public void onSuccess(Boolean isAutoLogin) {
                if (isAutoLogin) {
                    //当前登录状态
                    if (!ServiceManager.getAccountService().isLogined()) {
                        ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
                    } else {
                        CallEntrance.joinTeams(getActivity(), inputMeetingNum, openCamera, openMic);
                    }
                } else {
                    //使用上次的登录状态
                    ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
                }
            }

        });
    }

    /**
     * Checks run in this order: number, then the server check (which also sets the dispatcher),
     * then the loading indicator. The nickname is saved before the login check, so it is kept even
     * if the join is refused.
     */
    private void joinLanvilioMeeting(String inputMeetingNum, final String nickName, final String inputMeetingPassword, final String tk, final boolean openCamera, final boolean openMic, final boolean isSkipPreview) {
        if (TextUtils.isEmpty(inputMeetingNum)) {
            ToastUtil.toast(AppWrapper.getApp(), R.string.entrance_meeting_id_error);
            return;
        }

        if(!checkAndCacheYmsServerCorrect()){
            return;
        }

        showLoading(false);
        if (!TextUtils.isEmpty(nickName)) {
            ServiceManager.getSettingsService().setNickName(nickName);
        }

        ServiceManager.getAccountService().getAutoLogin(new CallBack<Boolean, BizCodeModel>(getReleasable()) {
            @Override
            public void onSuccess(Boolean isAutoLogin) {
                // When auto-login is on, an active login is required. When it is off, the join
                // proceeds as a guest and needs a nickname.
                if (isAutoLogin) {
                    //当前登录状态
                    if (!ServiceManager.getAccountService().isLogined()) {
                        ToastUtil.toast(AppWrapper.getApp(), R.string.tk_notice_account_unreged);
                        hideLoading();
                        return;
                    }
                } else {
                    //使用上次的登录状态
                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtil.toast(AppWrapper.getApp(), R.string.entrance_meeting_nickname_blank);
                        hideLoading();
                        return;
                    }
                }
                CallIntent intent = new CallIntent();
                intent.setDisplayName(nickName);
                intent.setOpenCamera(openCamera);
                intent.setOpenMic(openMic);
                // The number is converted with getShortNumberWithStar before it goes into the
                // CallIntent.
                intent.setNumber(StringUtils.getShortNumberWithStar(inputMeetingNum));
                intent.setPassword(inputMeetingPassword);
                intent.setTk(tk);
                intent.setSkipPreview(isSkipPreview);
                // On this path the loading indicator stays up; mCallStateListener hides it when
                // the call or pre-meeting state changes.
                CallEntrance.joinMeeting(getActivity(), intent);

            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                hideLoading();
            }
        });
    }

    /**
     * Only YMS guests are checked; other users pass without touching the dispatcher. The address
     * is required and the port may be empty. The two are combined, given an http scheme, and set
     * as the meeting dispatcher before the join request.
     */
    private boolean checkAndCacheYmsServerCorrect() {
        if (isYmsNotLogin()) {
            String serverAddr = mEtServerAddr.getText().toString();
            String serverPort = mEtServerPort.getText().toString();
            if (TextUtils.isEmpty(serverAddr)) {
                ToastUtil.toast(AppWrapper.getApp(), R.string.login_input_server_addr);
                return false;
            } else {
                String assembledText = StringUtils.getServerWithPort(serverAddr, serverPort);
                assembledText = StringUtils.getUrlWithHttp(assembledText);

                ServiceManager.getCallService().setMeetingDispatcher(assembledText);
            }
        }
        return true;
    }

    /**
     * mType selects the history store. Teams records carry no password, so an empty one is stored
     * for them. Both branches call onFirstLoadData on success and on failure, so autoJoin still
     * runs when the history cannot be read.
     */
    private void loadHistoryRecord() {
        if (mType == TYPE_TEAMS) {
            ServiceManager.getJoinHistoryService().getTeamsHistory(new BizCodeCallback<List<TeamsCallRecordEntity>>() {
                @Override
                protected void onSuccessGetResult(List<TeamsCallRecordEntity> teamsCallHistoryEntities) {
                    List<HistoryRecord> data = new ArrayList<>();
                    for (TeamsCallRecordEntity entity : teamsCallHistoryEntities) {
                        data.add(new HistoryRecord(entity.getMeetingNumber(), entity.getRecordId(), entity.getTitle(), ""));
                    }
                    updateDropInputView(data);
                    if(!mHasFirstLoaded) {
                        onFirstLoadData();
                    }
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    if(!mHasFirstLoaded) {
                        onFirstLoadData();
                    }
                }
            });
        } else {
            ServiceManager.getJoinHistoryService().getMeetingHistory(new BizCodeCallback<List<MeetingRecordEntity>>() {
                @Override
                protected void onSuccessGetResult(List<MeetingRecordEntity> meetingHistoryEntities) {
                    List<HistoryRecord> data = new ArrayList<>();
                    for (MeetingRecordEntity entity : meetingHistoryEntities) {
                        data.add(new HistoryRecord(entity.getMeetingNumber(), entity.getRecordId(), entity.getTitle(), entity.getPassword()));
                    }
                    updateDropInputView(data);
                    if(!mHasFirstLoaded) {
                        onFirstLoadData();
                    }
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    if(!mHasFirstLoaded) {
                        onFirstLoadData();
                    }
                }
            });
        }
    }

    /**
     * setPopWindowSize runs after setData so the window fits the new list. The drop-down is hidden
     * when the list is empty or the user is a YMS guest.
     */
    private void updateDropInputView(List<HistoryRecord> data) {
        mAdapter.setData(data);
        mNumInputView.setPopWindowSize();
        if (data.size() == 0) {
            mNumInputView.hideDrop();
        } else {
            if(isYmsNotLogin()) {
                mNumInputView.hideDrop();
            }else{
                mNumInputView.showDrop();
            }
        }
    }

    /**
     * The newest record (item 0) prefills the field unless the user is a YMS guest, whose field is
     * cleared. The join button state is set explicitly here, and autoJoin runs last so that its
     * number overwrites the prefill.
     */
    private void onFirstLoadData(){
        mHasFirstLoaded = true;
        if (mAdapter.getDataList().size() > 0) {
            if (!VersionHelper.isYmsVersion() || ServiceManager.getAccountService().isLogined()) {
                HistoryRecord record = mAdapter.getItem(0);
                mNumInputView.setText(PhoneUtil.getFormatNumber(record.getMeetingNumber()));
            } else {
                mNumInputView.setText("");
            }
        } else {
            mNumInputView.setText("");
        }
        if (validityCheck()) {
            mJoinBtn.setEnabled(true);
        } else {
            mJoinBtn.setEnabled(false);
        }
        autoJoin(getIntent());
    }

    /**
     * Guards against a focus request reaching a destroyed screen.
     */
    private void requestNumberInputFocus(){
        if(!isDestroyed() && null != mNumInputView) {
            mNumInputView.requestFocus();
        }
    }

    private class ListenerAdapter implements View.OnClickListener, DropEditText.DropEditListener, InnerListView.OnItemClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_join:
                    // Clicks rejected by YLUtils.isInvalidClick are logged and ignored.
                    if(YLUtils.isInvalidClick()){
                        YLog.i(TAG,"isInvalidClick");
                        break;
                    }
                    String inputMeetingNum = getInputMeetingNum();
                    // For typed or picked numbers, the password comes from the matching history
                    // record.
                    String inputMeetingPassword = getInputMeetingPassword();
                    String nickName = mDisplayNameView.getText().toString().trim();
                    boolean openCamera = mCameraSwitch.isChecked();
                    boolean openMic = mMicSwitch.isChecked();
                    if (mType == TYPE_TEAMS) {
                        joinTeams(inputMeetingNum, openCamera, openMic);
                    } else {
                        boolean isSkipPreview = isSkipPreviewSetting();
                        String tk = "";
                        // For a YMS guest after autoJoin, the intent's password, tk and
                        // skip-preview replace the history and settings values.
                        if(mIsAutoJoin && isYmsNotLogin()) {
                            inputMeetingPassword = mMeetingPassword;
                            tk = mTk;
                            isSkipPreview = mIsSkipPreview;
                        }
                        joinLanvilioMeeting(inputMeetingNum, nickName, inputMeetingPassword, tk, openCamera, openMic, isSkipPreview);

                        // The analytics event is sent even when joinLanvilioMeeting returns early
                        // on an empty number or server address.
                        Map<String, String> map = new HashMap<>();
                        map.put("is_camera_open", openCamera ? "true" : "false");
                        map.put("is_mic_open", openMic ? "true" : "false");
                        // service_type tells apart joins made while logged in from joins made as a
                        // guest.
                        String value = ServiceManager.getAccountService().isLogined() ? "登录后加入会议" : "未登录加入会议";
                        map.put("service_type", value);
                        AnalyticsManager.uploadBuriedPointEvent("JoinMeetingClick", "joinmeeting", map);
                    }
                    break;
                // Hides the keyboard before showing the entry-type menu, if one exists.
                case R.id.title:
                    if(mEnterTypePopWindow != null) {
                        InputUtil.hideInputMethod(JoinMeetingActivity.this);
                        mEnterTypePopWindow.show(getSupportFragmentManager());
                    }
                    break;
            }
        }

        @Override
        public void onTextChange(CharSequence s, int start, int before, int count) {
            if(TextUtils.isEmpty(s)){
                requestNumberInputFocus();
            }
            if (validityCheck()) {
                mJoinBtn.setEnabled(true);
            } else {
                mJoinBtn.setEnabled(false);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the formatted number is copied into the field. getInputMeetingPassword finds
            // the record's password again at join time.
            HistoryRecord record = mAdapter.getItem(position);
            mNumInputView.setText(PhoneUtil.getFormatNumber(record.getMeetingNumber()));
        }

        @Override
        public void onClearAll() {

            VoidCallback callback = new VoidCallback() {
                @Override
                protected void onSuccessGetResult(Void aVoid) {
                    mNumInputView.setText("");
                    updateDropInputView(new ArrayList<HistoryRecord>());
                }
            };
            if (mType == TYPE_TEAMS) {
                ServiceManager.getJoinHistoryService().clearTeamsHistory(callback);
            } else {
                ServiceManager.getJoinHistoryService().clearMeetingHistory(callback);
            }
        }

        @Override
        public void onWindowShow() {

        }

        @Override
        public void onMenuClick(BaseAdapter adapter, View view, int position, long id) {
            PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
            if (item.tag == TYPE_TEAMS || item.tag == TYPE_LANVILIO) {
                mType = item.tag;
                SharedPreferencesHelper.getInstance().putInt(KEY_TYPE, mType);
                updateDropInputView(new ArrayList<HistoryRecord>());
                mHasFirstLoaded = false;
                loadHistoryRecord();
                updateViewsByType();
            }

            if(mEnterTypePopWindow != null) {
                mEnterTypePopWindow.dismiss();
            }
        }
    }

    /**
     * The number is always required, and the name only for guests. The name is not trimmed here,
     * so a name made only of spaces enables the button; onClick trims it before joining.
     */
    private boolean validityCheck() {
        String number = getInputMeetingNum();
        String name = mDisplayNameView.getText().toString();
        if(ServiceManager.getAccountService().isLogined()){
            if (TextUtils.isEmpty(number)) {
                return false;
            }
        }else {
            if (TextUtils.isEmpty(number)) {
                return false;
            }
            if (TextUtils.isEmpty(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Strips the blanks that the number watcher inserts while formatting, so the number can be
     * compared with history records.
     */
    public String getInputMeetingNum() {
        String num = mNumInputView.getText().toString();
        return com.lanvilio.base.utils.StringUtils.removeBlankContent(num);
    }

    /**
     * Scans the whole list, and the last matching record with a non-empty password wins. For
     * example, records for 123 with passwords "a", "" and "b" yield "b". An empty number or an
     * empty list yields "".
     */
    private String getInputMeetingPassword() {
        List<HistoryRecord> dataList = mAdapter.getDataList();
        String inputMeetingNum = getInputMeetingNum();
        String password = "";
        if (dataList != null && dataList.size() > 0 && !TextUtils.isEmpty(inputMeetingNum)) {
            for (HistoryRecord entity : dataList) {
                if (inputMeetingNum.equals(entity.getMeetingNumber())) {
                    String tmpPassword = entity.getPassword();
                    if (!TextUtils.isEmpty(tmpPassword)) {
                        password = tmpPassword;
                    }
                }
            }
        }

        return password;
    }

    /**
     * Re-evaluates the join button whenever the nickname changes.
     */
    private final TextWatcher mNickNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (validityCheck()) {
                mJoinBtn.setEnabled(true);
            } else {
                mJoinBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final TextWatcher mNumberInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {

        }

        // In non-YMS builds PhoneUtil inserts blanks into the number as it is typed; YMS builds
        // leave the input unformatted.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (VersionHelper.isYmsVersion()) {
                return;
            }
            //非YMS版本时格式化会议号输入
            PhoneUtil.setMeetingNumberBlank(mNumInputView.getEditText(), s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the nickname watcher and the call state listener; the number watcher stays
        // attached to its own field.
        super.onDestroy();
        if (mDisplayNameView != null) {
            mDisplayNameView.removeTextChangedListener(mNickNameTextWatcher);
        }
        CallUiController.getInstance().removeUiStateChangeListener(mCallStateListener);
    }

    /**
     * Gates the server fields, the drop-down, the server check and the deferred auto-join.
     */
    private boolean isYmsNotLogin() {
        return VersionHelper.isYmsVersion() && !ServiceManager.getAccountService().isLogined();
    }

    /**
     * IDLE and every pre-meeting state except LOADING hide the indicator, so a refused or failed
     * join leaves the screen usable. IN_MEETING and PHONE_ESTABLISH close the screen;
     * PHONE_ESTABLISH does so without calling hideLoading.
     */
    private CallStateListener mCallStateListener = new CallSateListenerAdapter() {
        @Override
        public void onCallStateChange(CallUiState uiState) {
            switch (uiState) {
                case IDLE:
                    hideLoading();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onMeetingStateChange(MeetingState state) {
            switch (state) {
                case IN_MEETING:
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

        @Override
        public void onPreMeetingStateChange(PreMeetingState preMeetingState, int retryAfter, String meetingId) {
            switch (preMeetingState) {
                case LOADING:
                    showLoading(false);
                    break;
                default:
                    hideLoading();
                    break;
            }
        }
    };
}
