/*
 * Shows an in-meeting settings screen with four groups: host-only meeting management switches,
 * participant permissions, webinar audience chat permission, and the user's own display settings.
 * onCreateCustom loads the layout, takes the active call, registers meeting and call listeners,
 * and builds every group through updateGroupsByRole. Each row is inflated once and cached in a
 * holder. Later update calls only refresh the row's visibility and checked state from the active
 * call's meeting. Switch and row clicks go to MeetingAction, and meeting listener callbacks
 * re-sync the affected rows. Back press reports personal setting changes to the caller, and
 * onDestroy unregisters the listeners and releases both action objects.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.model.MeetingState;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingAnnotationPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingLobbySetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMediaSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSharePermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSpeakMode;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

/**
 * Implements ICallActivity and relies on YlTitleBarActivity calling onCreateCustom during
 * creation.
 */
public class MeetingSettingActivity extends YlTitleBarActivity implements ICallActivity {

    private static final String TAG = "MeetingSettingActivity";
    public static final int REQUEST_CODE_SHARE_PERMISSION = 1000;
    /**
     * Request code that start uses, so the caller can match this screen's result in its
     * onActivityResult.
     */
    public static final int REQUEST_CODE_MEETING_SETTING = 301;
    /**
     * Created with the activity and used for the self-is-host checks that choose group visibility.
     * It is released in onDestroy.
     */
    private final MeetingMemberAction mMeetingMemberAction = new MeetingMemberAction();
    /**
     * Containers for the four groups. Rows are added to them in code rather than declared in the
     * layout.
     */
    private LinearLayout mMeetingManagerGroup;
    private LinearLayout mAudiencepPermissionGroup;
    private LinearLayout mParticipantPermissionGroup;
    private LinearLayout mPersonalSettingGroup;
    private TextView mTvParticipantOrPanelistsPermission;

    /**
     * Result code set by onBackPressed only when a personal setting differs from its first-shown
     * value.
     */
    public static final int RESULT_CODE_PERSONAL_SETTING = 101;
    /**
     * Each of these extras holds a boolean[2]: index 0 says whether the setting changed and index
     * 1 holds its current switch state.
     */
    public static final String KEY_PERSONAL_SETTING_SHOW_BARS_CHANGED = "key_personal_setting_show_bars_changed";
    public static final String KEY_PERSONAL_SETTING_SHOW_SMALL_WINDOW_CHANGED = "key_personal_setting_show_small_window_changed";

    /**
     * Baselines captured when the personal rows are first inflated. onBackPressed compares against
     * them.
     */
    private boolean mInitialShowBarsEnable;
    private boolean mInitialShowSmallWindowEnable;

    private LayoutInflater mInflater;

    /**
     * Holders stay null until their row is inflated. The null checks in the update methods rely on
     * this, so repeated refreshes never add duplicate rows.
     */
    private SwitchHolder mForbidNewJoinHolder;
    private SwitchHolder mLobbyHolder;
    private SwitchHolder mSpeakModeHolder;
    private SwitchHolder mMuteOnJoinHolder;
    private SwitchHolder mShowAvatarHolder;

    private SwitchHolder mAllowShareHolder;
    private SwitchHolder mAllowRenameHolder;
    private SwitchHolder mAllowAnnotationHolder;
    private OptionHolder mAllowChatHolder;

    private SwitchHolder mShowBarsHolder;
    private SwitchHolder mShowSmallWindowHolder;

    /**
     * Fetched once in onCreateCustom. Every update method reads meeting state through its
     * getMeeting(), so it must be set before the first update call.
     */
    private IHandlerGroup mCallApi;
    private MeetingAction mMeetingAction;
    private SwitchHolder mAllowAudienceGroupChatHolder;

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this activity in the task to
     * the front instead of stacking a new one. The result comes back under
     * REQUEST_CODE_MEETING_SETTING.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, MeetingSettingActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_MEETING_SETTING);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);

        // Must be created before updateGroupsByRole, because every row builder and click handler
        // calls into mMeetingAction.
        mMeetingAction = new MeetingAction();
        setContentView(R.layout.tk_meeting_setting_activity);
        mMeetingManagerGroup = findViewById(R.id.meeting_manager);
        mAudiencepPermissionGroup = findViewById(R.id.meeting_audience_permission);
        mParticipantPermissionGroup = findViewById(R.id.meeting_participant_permission);
        mPersonalSettingGroup = findViewById(R.id.meeting_personal_setting);
        mTvParticipantOrPanelistsPermission = findViewById(R.id.tv_participant_or_panelists_permission);

        mInflater = LayoutInflater.from(this);

        mCallApi = ServiceManager.getCallService().getActiveCall();

        setTitle(R.string.tk_more_title);

        // Listeners are registered before the first build so no change is missed. onDestroy
        // removes both.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        ServiceManager.getCallService().addCallListener(callListener);

        updateGroupsByRole();

        // This check runs after the views are built and the listeners registered. A finish here
        // still reaches onDestroy, which unregisters them.
        if (!MeetingState.IN_MEETING.equals(CallUiController.getInstance().getMeetingState())) {
            YLog.i(TAG, "finish when not meeting!");
            finish();
        }
    }

    /**
     * Sets group visibility from the current role, then builds or refreshes every group. It runs
     * at creation and on each self-role change. For non-hosts the host-only rows are still
     * inflated but stay hidden because their container is GONE. Example: a host in a webinar sees
     * the management, audience and participant groups. The participant header reads as the
     * participant string when isNoShowGuest is true and as the panelists string otherwise.
     */
    private void updateGroupsByRole() {
        if (mMeetingMemberAction.getSelfIsHoster()) {
            mMeetingManagerGroup.setVisibility(View.VISIBLE);
            mAudiencepPermissionGroup.setVisibility(mMeetingAction.isWebinar() ?
                    View.VISIBLE : View.GONE);
            if(mMeetingAction.isWebinar()){
                mTvParticipantOrPanelistsPermission.setText(
                        Oem.getInstance().isNoShowGuest() ? R.string.tk_meeting_participant_permission:
                        R.string.tk_meeting_panelists_permission);
            }
            mParticipantPermissionGroup.setVisibility(View.VISIBLE);
        } else {
            mMeetingManagerGroup.setVisibility(View.GONE);
            mAudiencepPermissionGroup.setVisibility(View.GONE);
            mParticipantPermissionGroup.setVisibility(View.GONE);
        }

        updateMeetingManager();
        updateParticipantPermission();
        updateAudienceChatPermission();

        updatePersonalSetting();
    }

    /**
     * References into one inflated switch row, so refresh code can toggle visibility and checked
     * state without looking the views up again.
     */
    private class SwitchHolder {
        public View contentView;
        public Switch switchView;
        public TextView nameView;
    }

    /**
     * Row that shows a text value instead of a switch. Its click target is the whole contentView.
     */
    private class OptionHolder {
        public View contentView;
        public TextView valueView;
        public TextView nameView;
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params apply, then adds the row
     * explicitly. Rows appear in call order, so the order of calls in the update methods sets the
     * on-screen order.
     */
    private SwitchHolder inflaterSwitchItem(ViewGroup parent, String name) {
        SwitchHolder holder = new SwitchHolder();
        holder.contentView = mInflater.inflate(R.layout.tk_meeting_setting_switch, parent, false);
        parent.addView(holder.contentView);
        holder.switchView = holder.contentView.findViewById(R.id.setting_switch);
        holder.nameView = holder.contentView.findViewById(R.id.setting_name);

        holder.nameView.setText(name);

        return holder;
    }

    private OptionHolder inflaterOptionItem(ViewGroup parent, String name) {
        OptionHolder holder = new OptionHolder();
        holder.contentView = mInflater.inflate(R.layout.tk_meeting_setting_option, parent, false);
        parent.addView(holder.contentView);
        holder.valueView = holder.contentView.findViewById(R.id.setting_value);
        holder.nameView = holder.contentView.findViewById(R.id.setting_name);

        holder.nameView.setText(name);

        return holder;
    }

    /**
     * Builds the management rows in a fixed order: forbid new join, lobby for non-webinars, speak
     * mode, mute on join, show avatar. It then refreshes each row. In every click handler
     * isChecked already reflects the toggle the user just made, so it is the requested new state.
     */
    private void updateMeetingManager() {

        if (mForbidNewJoinHolder == null) {
            mForbidNewJoinHolder = inflaterSwitchItem(mMeetingManagerGroup, AppWrapper.getString(R.string.tk_meeting_forbid_new_join));
            mForbidNewJoinHolder.switchView.setOnClickListener(v -> {
                boolean checked = mForbidNewJoinHolder.switchView.isChecked();
                if (checked) {
                    mMeetingAction.setForbidNewbieJoinOn();
                } else {
                    mMeetingAction.setForbidNewbieJoinOff();
                }
            });
        }

        // The lobby row is never created in a webinar, so mLobbyHolder can stay null.
        // updateLobbySetting guards against that.
        if (!mMeetingAction.isWebinar() && mLobbyHolder == null) {
            mLobbyHolder = inflaterSwitchItem(mMeetingManagerGroup, AppWrapper.getString(R.string.tk_meeting_lobby));
            mLobbyHolder.switchView.setOnClickListener(v -> {
                boolean checked = mLobbyHolder.switchView.isChecked();
                if (checked) {
                    // Enabling takes the fragment manager, disabling takes the activity. Both also
                    // receive the switch itself.
                    mMeetingAction.setLobbyEnable(getSupportFragmentManager(), mLobbyHolder.switchView);
                } else {
                    mMeetingAction.setLobbyUnable(this, mLobbyHolder.switchView);
                }
            });
        }

        if (mSpeakModeHolder == null) {
            mSpeakModeHolder = inflaterSwitchItem(mMeetingManagerGroup, AppWrapper.getString(R.string.tk_meeting_speakmode));
            mSpeakModeHolder.switchView.setOnClickListener(v -> {
                // Logged on every toggle of this switch, whether it turns on or off.
                AnalyticsManager.onEvent(this, "Meeting_More_CallSettings_SpeakingMode");
                boolean checked = mSpeakModeHolder.switchView.isChecked();
                if (checked) {
                    // Turning the switch on opens a dialog rather than applying the mode directly.
                    mMeetingAction.showSpeakModeOnDialog(this, mSpeakModeHolder.switchView);
                } else {
                    mMeetingAction.setHandupSpeakModeOff(mSpeakModeHolder.switchView);
                }
            });
        }
        if (mMuteOnJoinHolder == null) {
            mMuteOnJoinHolder = inflaterSwitchItem(mMeetingManagerGroup,
                AppWrapper.getString(R.string.tk_meeting_mute_when_join));
            mMuteOnJoinHolder.switchView.setOnClickListener(v -> {
                boolean checked = mMuteOnJoinHolder.switchView.isChecked();
                if (checked) {
                    mMeetingAction.setJoinAutoMuteOn(mMuteOnJoinHolder.switchView);
                } else {
                    mMeetingAction.setJoinAutoMuteOff(mMuteOnJoinHolder.switchView);
                }
            });
        }
        if (mShowAvatarHolder == null) {
            mShowAvatarHolder = inflaterSwitchItem(mMeetingManagerGroup,
                AppWrapper.getString(R.string.tk_meeting_show_header));
            mShowAvatarHolder.switchView.setOnClickListener(v -> {
                boolean checked = mShowAvatarHolder.switchView.isChecked();
                if (checked) {
                    mMeetingAction.setShowAvatarOn();
                } else {
                    mMeetingAction.setShowAvatarOff();
                }
            });
        }

        updateForbidNewJoin();
        updateLobbySetting();
        updateMuteOnJoin();
        updateSpeakMode();
        updateShowAvatar();
    }

    /**
     * Builds the participant permission rows (share, rename, annotation, chat) once, then
     * refreshes them all from the meeting.
     */
    private void updateParticipantPermission() {

        if (mAllowShareHolder == null) {
            mAllowShareHolder = inflaterSwitchItem(mParticipantPermissionGroup,
                AppWrapper.getString(R.string.tk_meeting_show_share_menu));
            mAllowShareHolder.switchView.setOnClickListener(v -> {
                boolean checked = mAllowShareHolder.switchView.isChecked();
                if (checked) {
                    mMeetingAction.setAttenderShareOn();
                } else {
                    mMeetingAction.setAttenderShareOff();
                }
            });
        }
        if (mAllowRenameHolder == null) {
            // The panelist wording is used only in a webinar with isNoShowGuest false. For
            // example, a webinar with the flag true gets the generic rename label. The label is
            // picked once, at inflation.
            int resId = (mMeetingAction.isWebinar() && !Oem.getInstance().isNoShowGuest()) ? R.string.tk_meeting_allow_rename_panelists
                    : R.string.tk_meeting_allow_rename;
            mAllowRenameHolder = inflaterSwitchItem(mParticipantPermissionGroup, AppWrapper.getString(resId));
            mAllowRenameHolder.switchView.setOnClickListener(v -> {
                boolean checked = mAllowRenameHolder.switchView.isChecked();
                if (checked) {
                    mMeetingAction.setAllowRenameSelfOn();
                } else {
                    mMeetingAction.setAllowRenameSelfOff();
                }
            });
        }
        if (mAllowAnnotationHolder == null) {
            mAllowAnnotationHolder = inflaterSwitchItem(mParticipantPermissionGroup,
                AppWrapper.getString(R.string.tk_meeting_allow_annotation));
            mAllowAnnotationHolder.switchView.setOnClickListener(v -> {
                boolean checked = mAllowAnnotationHolder.switchView.isChecked();
                if (checked) {
                    mMeetingAction.setAllowAnnotationOn();
                } else {
                    mMeetingAction.setAllowAnnotationOff();
                }
            });
        }
        if (mAllowChatHolder == null) {
            mAllowChatHolder = inflaterOptionItem(mParticipantPermissionGroup,
                AppWrapper.getString(R.string.tk_meeting_allow_chat));
            // The chat row has no switch: a click opens the permission dialog. The displayed value
            // changes only when updateAllowChat runs, for example after onChatSettingChanged.
            mAllowChatHolder.contentView.setOnClickListener(v ->
                    mMeetingAction.showChatPermissionDialog(getSupportFragmentManager())
            );
        }

        updateSharePermission();
        updateAllowRename();
        updateAllowAnnotation();
        updateAllowChat();
    }

    /**
     * Returns early for non-hosts and for regular meetings, so the audience row is inflated only
     * when the user is host of a webinar. The group's visibility is set again here because
     * onChatSettingChanged calls this method without updateGroupsByRole.
     */
    private void updateAudienceChatPermission() {
        boolean selfIsHoster = mMeetingMemberAction.getSelfIsHoster();
        if (!selfIsHoster) {
            mAudiencepPermissionGroup.setVisibility(View.GONE);
            return;
        }
        if (mMeetingAction.isWebinar()) {
            mAudiencepPermissionGroup.setVisibility(View.VISIBLE);
        } else {
            mAudiencepPermissionGroup.setVisibility(View.GONE);
            return;
        }

        if (mAllowAudienceGroupChatHolder == null) {
            mAllowAudienceGroupChatHolder = inflaterSwitchItem(mAudiencepPermissionGroup,
                AppWrapper.getString(R.string.tk_meeting_allow_group_chat));
            mAllowAudienceGroupChatHolder.switchView.setOnClickListener(v -> {
                boolean checked = mAllowAudienceGroupChatHolder.switchView.isChecked();
                if (checked) {
                    mMeetingAction.setAudienceGroupChatPermissionOn();
                } else {
                    mMeetingAction.setAudienceGroupChatPermissionOff();
                }
            });
        }

        // The row's own visibility uses the meeting's host flag. The switch is on only when the
        // audience chat permission is PUBLIC, and any other value turns it off.
        if (mCallApi.getMeeting().selfIsHoster()){
            mAllowAudienceGroupChatHolder.contentView.setVisibility(View.VISIBLE);
            MeetingChatPermission chatPermission = mCallApi.getMeeting().getAudienceChatPermission();
            mAllowAudienceGroupChatHolder.switchView.setChecked(
                    MeetingChatPermission.PUBLIC.equals(chatPermission));
        }else {
            mAllowAudienceGroupChatHolder.contentView.setVisibility(View.GONE);
        }

    }

    /**
     * Reads both personal settings from the settings service on each call. Clicks write the
     * setting straight back. The baselines are captured only on first inflation, so later role
     * refreshes don't move the reference onBackPressed compares against.
     */
    private void updatePersonalSetting() {
        // The switch shows the inverse of auto-hide: auto-hide true means the bars switch is off,
        // and the click handler inverts again when writing.
        boolean initialShowBarsEnable = !ServiceManager.getSettingsService().isAutoHideContrlBar();
        if (mShowBarsHolder == null) {
            mShowBarsHolder = inflaterSwitchItem(mPersonalSettingGroup,
                AppWrapper.getString(R.string.tk_show_bars));

            mInitialShowBarsEnable = initialShowBarsEnable;
            mShowBarsHolder.switchView.setChecked(initialShowBarsEnable);
            mShowBarsHolder.switchView.setOnClickListener(v -> {
                ServiceManager.getSettingsService().setAutoHideContrlBar(!mShowBarsHolder.switchView.isChecked());
            });
        } else {
            mShowBarsHolder.switchView.setChecked(initialShowBarsEnable);
        }
        boolean initialShowSmallWindowEnable = ServiceManager.getSettingsService().isDisplayPipSmallWindow();
        if (mShowSmallWindowHolder == null) {
            mShowSmallWindowHolder = inflaterSwitchItem(mPersonalSettingGroup,
                AppWrapper.getString(R.string.tk_show_small_window));
            mShowSmallWindowHolder.switchView.setChecked(initialShowSmallWindowEnable);
            mInitialShowSmallWindowEnable = initialShowSmallWindowEnable;
            mShowSmallWindowHolder.switchView.setOnClickListener(v -> {
                ServiceManager.getSettingsService().setDisplayPipSmallWindow(
                    mShowSmallWindowHolder.switchView.isChecked());
            });
        } else {
            mShowSmallWindowHolder.switchView.setChecked(initialShowSmallWindowEnable);
        }
    }

    /**
     * The switch mirrors the meeting lock: a locked meeting shows it on. Only hosts see the row.
     */
    private void updateForbidNewJoin() {
        if (mCallApi.getMeeting().selfIsHoster()) {
            mForbidNewJoinHolder.contentView.setVisibility(View.VISIBLE);
            boolean lock = mCallApi.getMeeting().getLock();
            YLog.i(TAG, "updateForbidNewJoin " + lock);
            mForbidNewJoinHolder.switchView.setChecked(lock);
        } else {
            mForbidNewJoinHolder.contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped entirely when the lobby row doesn't exist. If the meeting has no lobby setting, the
     * switch keeps its previous state and only its visibility is set.
     */
    private void updateLobbySetting() {
        if (!mMeetingAction.isWebinar() && mLobbyHolder != null) {
            if (mCallApi.getMeeting().selfIsHoster()) {
                mLobbyHolder.contentView.setVisibility(View.VISIBLE);
                MeetingLobbySetting lobbySetting = mCallApi.getMeeting().getLobbySetting();
                YLog.i(TAG, "updateLobbySetting " + lobbySetting);
                if (lobbySetting != null) {
                    if (!lobbySetting.getEnable()) {
                        mLobbyHolder.switchView.setChecked(false);
                    } else {
                        mLobbyHolder.switchView.setChecked(true);
                    }
                }
                mLobbyHolder.contentView.setVisibility(View.VISIBLE);
            } else {
                mLobbyHolder.contentView.setVisibility(View.GONE);
            }
        }
    }

    private void updateMuteOnJoin() {
        if (mCallApi.getMeeting().selfIsHoster()) {
            mMuteOnJoinHolder.contentView.setVisibility(View.VISIBLE);
            boolean muteOnJoin = mCallApi.getMeeting().getMuteOnJoin();
            YLog.i(TAG, "updateMuteOnJoin " + muteOnJoin);
            mMuteOnJoinHolder.switchView.setChecked(muteOnJoin);
        } else {
            mMuteOnJoinHolder.contentView.setVisibility(View.GONE);
        }
    }

    /**
     * The switch is on only for HAND_UP. Any other speak mode, or null, shows it off.
     */
    private void updateSpeakMode() {
        if (mCallApi.getMeeting().selfIsHoster()) {
            mSpeakModeHolder.contentView.setVisibility(View.VISIBLE);
            MeetingSpeakMode speakMode = mCallApi.getMeeting().getMeetingSpeakMode();
            YLog.i(TAG, "updateSpeakMode " + speakMode);
            mSpeakModeHolder.switchView.setChecked(MeetingSpeakMode.HAND_UP.equals(speakMode));
        } else {
            mSpeakModeHolder.contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the avatar row whatever the role or meeting state, including when onUpdateShowAvatar
     * fires.
     */
    private void updateShowAvatar() {
        mShowAvatarHolder.contentView.setVisibility(View.GONE);
    }

    /**
     * The switch is on only when the share permission is ALL_GRAB. Every other value shows it off.
     */
    private void updateSharePermission() {
        if (mCallApi.getMeeting().selfIsHoster()) {
            mAllowShareHolder.contentView.setVisibility(View.VISIBLE);
            MeetingSharePermission sharePermission = mCallApi.getMeeting()
                .getSharePermission();
            YLog.i(TAG, "updateSharePermission " + sharePermission);
            mAllowShareHolder.switchView.setChecked(
                MeetingSharePermission.ALL_GRAB.equals(sharePermission));
        } else {
            mAllowShareHolder.contentView.setVisibility(View.GONE);
        }
    }

    private void updateAllowRename() {
        if (mCallApi.getMeeting().selfIsHoster()) {
            mAllowRenameHolder.contentView.setVisibility(View.VISIBLE);
            boolean allowRenameSelf = mCallApi.getMeeting().getAllowRenameSelf();
            YLog.i(TAG, "updateAllowRename " + allowRenameSelf);
            mAllowRenameHolder.switchView.setChecked(allowRenameSelf);
        } else {
            mAllowRenameHolder.contentView.setVisibility(View.GONE);
        }
    }

    /**
     * The switch is on only when the annotation permission is ALL.
     */
    private void updateAllowAnnotation() {
        if (mCallApi.getMeeting().selfIsHoster()) {
            mAllowAnnotationHolder.contentView.setVisibility(View.VISIBLE);
            MeetingAnnotationPermission annotationPermission =
                mCallApi.getMeeting().getAnnotationPermission();
            YLog.i(TAG, "updateAllowAnnotation " + annotationPermission);
            mAllowAnnotationHolder.switchView.setChecked(
                MeetingAnnotationPermission.ALL.equals(annotationPermission)
            );
        } else {
            mAllowAnnotationHolder.contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the attendee chat permission to the row's text. PUBLIC means group only, ALL means
     * group and private, HOST means only with the presenter, and DISABLED and INVALID both mean
     * all forbidden. Any value not listed leaves the previous text in place.
     */
    private void updateAllowChat() {
        if (mCallApi.getMeeting().selfIsHoster()) {
            mAllowChatHolder.contentView.setVisibility(View.VISIBLE);
            MeetingChatPermission attendeeChatPermission =
                mCallApi.getMeeting().getAttendeeChatPermission();
            YLog.i(TAG, "updateAllowChat " + attendeeChatPermission);
            switch (attendeeChatPermission) {
                case PUBLIC:
                    mAllowChatHolder.valueView.setText(AppWrapper.getString(R.string
                        .chat_allow_only_group));
                    break;
                case ALL:
                    mAllowChatHolder.valueView.setText(AppWrapper.getString(R.string
                        .chat_allow_group_and_private));
                    break;
                case HOST:
                    mAllowChatHolder.valueView.setText(AppWrapper.getString(R.string
                        .chat_allow_only_with_presenter));
                    break;
                case DISABLED:
                case INVALID:
                    mAllowChatHolder.valueView.setText(AppWrapper.getString(R.string
                        .chat_all_forbid));
                    break;
            }
        } else {
            mAllowChatHolder.contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a result only when at least one personal switch differs from its baseline. For example,
     * with a bars baseline of true and the switch now off, the bars extra is {true, false} and the
     * small-window extra is {changed flag, current state}. The result is set before
     * super.onBackPressed finishes the activity, so the caller receives it.
     */
    @Override
    public void onBackPressed() {

        if (mShowBarsHolder != null) {
            boolean showBarsChanged = mInitialShowBarsEnable != mShowBarsHolder.switchView.isChecked();
            boolean showSmallWindowChanged = mInitialShowSmallWindowEnable != mShowSmallWindowHolder.switchView.isChecked();
            if (showBarsChanged || showSmallWindowChanged) {
                Intent intent = new Intent();
                intent.putExtra(KEY_PERSONAL_SETTING_SHOW_BARS_CHANGED, new boolean[]{showBarsChanged, mShowBarsHolder.switchView.isChecked()});
                intent.putExtra(KEY_PERSONAL_SETTING_SHOW_SMALL_WINDOW_CHANGED, new boolean[]{showSmallWindowChanged, mShowSmallWindowHolder.switchView.isChecked()});
                setResult(RESULT_CODE_PERSONAL_SETTING, intent);
            }
        }

        super.onBackPressed();
    }

    /**
     * Unregistering stops meeting and call callbacks from touching this activity's views once it
     * is gone. Both action objects are then released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        ServiceManager.getCallService().removeCallListener(callListener);
        mMeetingAction.release();
        mMeetingMemberAction.release();
    }

    /**
     * When the call finishes, the settings screen closes with it.
     */
    ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onFinish(int cid, BizCodeModel result) {
            super.onFinish(cid, result);
            finish();
        }
    };

    /**
     * Each callback refreshes only the rows its change affects, using the cached holders.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onSelfRoleChange(int cid, MeetingMemberRole oldRole, MeetingMemberRole newRole,
            boolean isFirst) {
            // A role change can alter which groups are visible, so the whole screen is rebuilt
            // through updateGroupsByRole.
            updateGroupsByRole();
        }

        @Override
        public void onMediaSettingChanged(int cid,MeetingMediaSetting oldData, MeetingMediaSetting newData) {
            // One media setting change may affect annotation, sharing and speak mode together, so
            // all three are re-read.
            updateAllowAnnotation();
            updateSharePermission();
            updateSpeakMode();
        }

        @Override
        public void onChatSettingChanged(int cid,MeetingChatSetting oldSetting, MeetingChatSetting newSetting) {
            updateAudienceChatPermission();
            updateAllowChat();
        }

        @Override
        public void onLockChanged(int cid, boolean oldIsLock,boolean isLock) {
            updateForbidNewJoin();
        }

        @Override
        public void onAllowRenameSelfChanged(int cid,boolean oldAllowRenameSelf, boolean allowRenameSelf) {
            updateAllowRename();
        }

        @Override
        public void onLobbySettingChanged(int cid,MeetingLobbySetting old, MeetingLobbySetting lobbySetting) {
            updateLobbySetting();
        }

        @Override
        public void onUpdateShowAvatar(int cid) {
            updateShowAvatar();
        }

        @Override
        public void onSelfLobbyChange(int cid, boolean isInLobby) {
            // Moving into the lobby closes this screen. Leaving the lobby does nothing here.
            if (isInLobby) {
                finish();
            }
        }
    };
}
