/*
 * Turns meeting and chat events from the call service into in-call prompts: short toasts, top
 * banners keyed by MessageModel.TAG, and a bottom chat bubble, all shown through methods inherited
 * from AbsMessagePromt. init builds the three action helpers, registers both listeners and shows
 * the current fraud-warning and recording-consent banners; destroy unregisters the listeners,
 * cancels the pending lobby job and releases the helpers. The listeners read the helpers directly,
 * so init must run before any event arrives. Hand-up and lobby counts are posted only for users
 * with manager permission. Taps on a banner either dismiss it, change a setting or open the member
 * list, chat or policy screen.
 */
package com.lanvilio.call.bar.vc.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingChatAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.bar.vc.AbsMessagePromt;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.chat.activity.ChatPermissionActivity;
import com.lanvilio.call.meetingcontrol.MemberListActivity;
import com.lanvilio.call.model.ChatSimpleModel;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.state.UIProvider;
import com.lanvilio.module.common.router.IMainRouter;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.impl.chat.ChatLsnAdapter;
import com.lanvilio.ylservice.call.impl.chat.IChatListener;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingDeletedMember;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingLobbySetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMediaSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRecordStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingRtmpStatus;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.RecordTipNotifyState;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

import java.util.List;

/**
 * Top banners are created with a MsgSort value: FIRST for the fraud warning, SECOND for the
 * recording notice, THIRD for hand-ups and FOUR for the lobby. Posting or removing by tag lets
 * each kind be replaced or cleared on its own.
 */
public class MessagePrompt extends AbsMessagePromt {

    private static final String TAG = "MessagePrompt";
    /**
     * Active call captured once in init; used to read and close the recording-consent notice.
     */
    private IHandlerGroup mCallApi;

    /**
     * The three helpers are created in init and released in destroy; listener callbacks
     * dereference them without null checks.
     */
    private MeetingAction mMeetingAction;
    private MeetingChatAction mChatAction;
    private MeetingMemberAction mMemberAction;
    private String all;
    private String sendTo;
    private String me;

    /**
     * Converts self-state and meeting-wide events into prompts; callbacks left empty produce no
     * prompt.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {

        @Override
        public void onSelfHandupPass(int cid) {
            alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_HANDUP_ALLOW));
        }

        @Override
        public void onSelfCancelHandUp(int cid, int result, String msg) {

        }

        @Override
        public void onSelfHandupRefuse(int cid) {
            alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_HANDUP_REFUSE));
        }

        @Override
        public void onSelfHandUp(int cid, int result, String msg) {

        }

        @Override
        public void onSelfMute(int cid, int result, String msg) {
            // Toast only when result equals 902505; any other result shows nothing. The unmute and
            // camera callbacks below follow the same rule.
            if (result == 902505) {
                alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_CLOSE_MIC));
            }
        }

        @Override
        public void onSelfUnMute(int cid, int result, String msg) {
            if (result == 902505) {
                alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_OPEN_MIC));
            }
        }

        @Override
        public void onSelfVideoOn(int cid, int result, String msg) {
            if (result == 902505) {
                alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_OPEN_CAMERA));
            }
        }

        @Override
        public void onSelfVideoOff(int cid, int result, String msg) {
            if (result == 902505) {
                alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_CLOSE_CAMERA));
            }
        }

        @Override
        public void onSelfFocusChange(int cid, boolean focused) {
            // Only gaining focus is announced; losing it is silent.
            if (focused) {
                alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_FOCUS));
            }
        }

        @Override
        public void onSelfSetAudio(int cid, String mediaId, boolean open, int result) {

        }

        @Override
        public void onSelfSetVideo(int cid, String mediaId, boolean open, int result) {

        }

        @Override
        public void onSelfRoleChange(int cid, MeetingMemberRole oldData, MeetingMemberRole newData, boolean success) {

            // On demotion to AUDIENCE the hand-up and lobby counts are cleared, because those are
            // posted only for managers, and the chat bubble is removed. ATTENDEE clears the same
            // counts and picks its toast by webinar or regular meeting. CO_HOST only toasts; other
            // roles do nothing.
            switch (newData) {
                case AUDIENCE:
                    alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_SET_CASTVIEWER));
                    removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HANDUP);
                    removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HOLDON);
                    removeBottomMsg(MessageModel.TAG.TAG_MEETING_CHAT_MESSAGE);
                    break;
                case ATTENDEE:
                    removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HANDUP);
                    removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HOLDON);
                    if (mMeetingAction.isWebinar()) {
                        alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_SET_PANELISTS));
                    } else {
                        alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_SET_VISTOR));
                    }
                    break;
                case CO_HOST:
                    alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_SET_PRESENTER));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLockChanged(int cid, boolean oldData, boolean newData) {

        }

        @Override
        public void onLobbyUserAdded(int cid, List<MeetingMemberInfo> newData) {
            // The banner count is recomputed from the full lobby list in showLobbyMessage, because
            // newData holds only the users just added or removed.
            if (mMeetingAction.hasManagerPermission()) {
                showLobbyMessage();
            }
        }

        @Override
        public void onLobbyUserDeleted(int cid, List<MeetingDeletedMember> newData) {
            if (mMeetingAction.hasManagerPermission()) {
                showLobbyMessage();
            }
        }

        @Override
        public void onLobbySettingChanged(int cid, MeetingLobbySetting oldData, MeetingLobbySetting newData) {

        }

        @Override
        public void onMediaSettingChanged(int cid, MeetingMediaSetting oldData, MeetingMediaSetting newData) {

        }

        @Override
        public void onRtmpStatusChange(int cid, MeetingRtmpStatus fromStatus, MeetingRtmpStatus toStatus, boolean success) {
            // A stop is announced only when the previous status was not INVALID, so a move from
            // INVALID straight to STOP shows nothing.
            if (!MeetingRtmpStatus.INVALID.equals(fromStatus) && MeetingRtmpStatus.STOP.equals(toStatus)) {
                alertToastMsg(MessageModel.getMessage(MessageModel.TAG.TAG_MEETING_RTMP_OVER));
            }
        }

        @Override
        public void onRtmpError(int cid, MeetingRtmpStatus status, int err) {
            // ErrorUtils maps the numeric error code to display text; recording errors below use
            // the same mapping.
            alertToastMsg(ErrorUtils.getBizCodeMessage(err));
        }

        @Override
        public void onRecordError(int cid, MeetingRecordStatus meetingRecordStatus, int err) {
            alertToastMsg(ErrorUtils.getBizCodeMessage(err));
        }

        @Override
        public void onHandUpChanged(int cid, List<MeetingSimpleMemberInfo> newData, final List<MeetingSimpleMemberInfo> allData) {
            if (mMeetingAction.hasManagerPermission()) {
                // allData is the full current hand-up list, so the banner shows its size: three
                // raised hands give the text "3", and an empty list removes the banner.
                // Non-managers get neither.
                if (!allData.isEmpty()) {
                    alertTopMsg(MessageModel.create(String.valueOf(allData.size()), 0, MessageModel.TAG.TAG_MEETING_OTHER_HANDUP, MessageModel.MsgSort.THIRD));
                } else {
                    removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HANDUP);
                }
            }
        }

        //服务端录制提示状态变化
        @Override
        public void onRecordNotifyChanged(int cid, RecordTipNotifyState state) {
            // Recording-consent banner follows each server-side state change.
            refreshRecordTip(state);
        }

        @Override
        public void onSelfLobbyChange(int cid, boolean inlobby) {
            // Re-evaluated so entering the lobby hides the fraud warning and leaving it may show
            // it again.
            refreshPreventFraudView();
        }
    };

    /**
     * Shows the newest incoming chat message as a bottom bubble that clears itself after a delay.
     */
    private IChatListener mChatListener = new ChatLsnAdapter() {
        @Override
        public void onGetNewChatMessages(int cid, List<MeetingChatMessage> chatMessages) {
            if (chatMessages != null && chatMessages.size() > 0) {
                // Only the last message of a batch is considered; with five messages, only the
                // fifth can be shown.
                MeetingChatMessage message = chatMessages.get(chatMessages.size() - 1);
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                // No bubble while the chat screen or chat permission screen is on top.
                boolean showChatView = activity instanceof ChatActivity || activity instanceof ChatPermissionActivity;
                // Messages sent by the local user are skipped.
                if (message.getSenderUserId() != mMemberAction.getSelfInfo().getUserId() && !showChatView) {
                    ChatSimpleModel chatSimpleModel = new ChatSimpleModel(message.getSenderDisplayName(), message.getContent(), message.getSenderUserId(), message.isPrivate());
                    // The OEM flag suppresses the bubble, but the removal timer below is still
                    // rescheduled.
                    if(!Oem.getInstance().isNoChatMsgToast()){
                        alertBottomMsg(MessageModel.create(message.getContent(), message.getSenderDisplayName(), chatSimpleModel, 1, MessageModel.TAG.TAG_MEETING_CHAT_MESSAGE));
                    }
                    // Cancelling before re-posting restarts the countdown, so the bubble
                    // disappears 7000 ms after the latest qualifying message rather than after the
                    // first.
                    mMainHandler.removeCallbacks(mRemoveChatMessageTask);
                    mMainHandler.postDelayed(mRemoveChatMessageTask, 7000);
                }
            }
        }
    };

    /**
     * The same Runnable instance must be used for postDelayed and removeCallbacks, or earlier
     * pending removals would not be cancelled.
     */
    private RemoveChatMessageTask mRemoveChatMessageTask = new RemoveChatMessageTask();

    /**
     * super.init runs before anything here reads mUIProvider from the base class.
     */
    @Override
    public void init(UIProvider provider, AbsTalkingState talkingState, Bundle savedInstanceState) {
        super.init(provider, talkingState, savedInstanceState);
        mMeetingAction = new MeetingAction();
        mChatAction = new MeetingChatAction();
        mMemberAction = new MeetingMemberAction();
        // Fetched before refreshRecordTip, which reads the meeting from it.
        mCallApi = ServiceManager.getCallService().getActiveCall();

        // Listeners are registered only after the helpers exist, since the callbacks use them.
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        ServiceManager.getCallService().addChatListener(mChatListener);
        all = mUIProvider.getActivity().getResources().getString(R.string.all);
        sendTo = mUIProvider.getActivity().getResources().getString(R.string.send_to);
        me = mUIProvider.getActivity().getResources().getString(R.string.me);
        //显示“防诈骗提示”
        refreshPreventFraudView();
        //录制提示
        refreshRecordTip(mCallApi.getMeeting().getRecordTipNotifyState());
    }

    /**
     * Showing posts a style-2 top banner with the consent text and a privacy-policy link label;
     * any other state removes it. Called from init for the starting state and from
     * onRecordNotifyChanged afterwards.
     */
    private void refreshRecordTip(RecordTipNotifyState state) {
        if (state == RecordTipNotifyState.Showing) {
            String key = mUIProvider.getActivity().getResources().getString(R.string.tk_meeting_record_need_agree);
            String tipStr = mUIProvider.getActivity().getResources().getString(R.string.tk_meeting_privacy_policy);
            alertTopMsg(MessageModel.create(key, tipStr, 2, MessageModel.TAG.TAG_RECORD_NEED_AGREE, MessageModel.MsgSort.SECOND));
        } else {
            removeTopMsg(MessageModel.TAG.TAG_RECORD_NEED_AGREE);
        }
    }

    /**
     * When the OEM setting is 0 the warning is neither added nor removed. Otherwise it shows only
     * if the user setting is on, the user is not in the lobby and the build is not international;
     * any failed condition removes it.
     */
    private void refreshPreventFraudView() {
        if (Oem.getInstance().getShowPreventFraud() == 0) {
            return;
        }
        boolean isPreventFraudRemind = ServiceManager.getSettingsService().getWarningPreventFraud();
        boolean selfInLobby = ServiceManager.getActiveCall().getMeeting().selfInLobby();
        YLog.i(TAG, "init: isPreventFraudRemind=" + isPreventFraudRemind + " selfInLobby=" + selfInLobby);
        if (isPreventFraudRemind && !selfInLobby && !VersionHelper.isVersionInternational()) {
            String key = mUIProvider.getActivity().getResources().getString(R.string.tk_prevent_fraud);
            String tipStr = mUIProvider.getActivity().getResources().getString(R.string.tk_dont_remind);
            alertTopMsg(MessageModel.create(key, tipStr, 2, MessageModel.TAG.TAG_PREVENT_FRAUD, MessageModel.MsgSort.FIRST));
        } else {
            removeTopMsg(MessageModel.TAG.TAG_PREVENT_FRAUD);
        }
    }

    /**
     * Listeners are removed before the helpers are released, so no later callback reaches a
     * released helper; a pending lobby count job is cancelled and dropped.
     */
    @Override
    public void destroy() {
        super.destroy();
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        ServiceManager.getCallService().removeChatListener(mChatListener);
        if (mUpdateLobbyMessageTask != null) {
            mUpdateLobbyMessageTask.cancel(true);
            mUpdateLobbyMessageTask = null;
        }
        mMeetingAction.release();
        mChatAction.release();
        mMemberAction.release();
    }

    /**
     * A close click removes the banner by tag. A hand-up or lobby tap removes it and opens the
     * member list with REQ_CODE_MEMBER, whose result handler clears the related banners. A chat
     * tap opens the chat screen and removes the bubble.
     */
    @Override
    public void onItemBtnClick(MessageModel message, boolean isCloseClick) {
        if (isCloseClick) {
            removeTopMsg(message.getTag());
        } else {
            switch (message.getTag()) {
                case TAG_MEETING_OTHER_HOLDON:
                case TAG_MEETING_OTHER_HANDUP:
                    removeTopMsg(message.getTag());
                    MemberListActivity.start(mUIProvider.getActivity(), VideoContent.REQ_CODE_MEMBER);
                    break;
                case TAG_MEETING_CHAT_MESSAGE:
                    removeTopMsg(message.getTag());
                    ChatSimpleModel chatSimpleModel = (ChatSimpleModel) message.getModel();
                    // A private message opens the conversation with its sender, so a private
                    // message from user 42 opens peer 42; a public one passes 0.
                    int peerID = chatSimpleModel.getIsPrivate() ? chatSimpleModel.getSenderId() : 0;
                    ChatActivity.start(mUIProvider.getActivity(), peerID, VideoContent.REQ_CODE_CHAT);
                    removeBottomMsg(MessageModel.TAG.TAG_MEETING_CHAT_MESSAGE);
                    break;
            }
        }
    }

    /**
     * A null model is logged and ignored. Closing the recording-consent banner also reports the
     * dismissal through closeRecordNotify.
     */
    @Override
    public void onClickRichTextBtn(MessageModel message, boolean isCloseClick) {
        if (message == null) {
            YLog.e(TAG, "onClickTipsBtn: model is null");
            return;
        }
        if (isCloseClick) {
            removeTopMsg(message.getTag());
            if(message.getTag() == MessageModel.TAG.TAG_RECORD_NEED_AGREE){
                mCallApi.getMeeting().closeRecordNotify();
            }
            return;
        }
        switch (message.getTag()) {
            // Turning the setting off stops refreshPreventFraudView from showing the warning
            // again, because it checks this setting.
            case TAG_PREVENT_FRAUD:
                removeTopMsg(message.getTag());
                ServiceManager.getSettingsService().setWarningPreventFraud(false);
                break;
            // The consent banner stays up; only the policy screen is opened.
            case TAG_RECORD_NEED_AGREE:
                // The router is looked up by path; when none is registered the tap does nothing.
                IMainRouter router = (IMainRouter) ModuleManager.getService("/ylmain/router");
                if (router != null) {
                    router.startPolicyActivity(mUIProvider.getActivity());
                }
                break;
        }
    }

    /**
     * Holds the latest lobby-count job so a newer lobby event cancels the previous one and destroy
     * can cancel it.
     */
    AsyncTask mUpdateLobbyMessageTask = null;

    /**
     * run fetches the lobby member count through ThreadPool and finish applies it: two waiting
     * members give the text "2", zero removes the banner.
     */
    private void showLobbyMessage() {
        if (mUpdateLobbyMessageTask != null) {
            mUpdateLobbyMessageTask.cancel(true);
        }
        mUpdateLobbyMessageTask = ThreadPool.post(new Job<Integer>("updateLobbyMessage") {
            @Override
            public Integer run() {
                return mMemberAction.getLobbySimpleMembers().size();
            }

            @Override
            public void finish(Integer size) {
                if (size == 0) {
                    removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HOLDON);
                } else {
                    alertTopMsg(MessageModel.create(String.valueOf(size), 0, MessageModel.TAG.TAG_MEETING_OTHER_HOLDON, MessageModel.MsgSort.FOUR));
                }
            }
        });

    }

    /**
     * Same count-then-post pattern for raised hands, using THIRD like onHandUpChanged; this job is
     * not stored, so nothing cancels it.
     */
    private void updateHandupRequest() {
        ThreadPool.post(new Job<Integer>("removeHandupRequest") {

            @Override
            public Integer run() {
                return mMemberAction.getHandingUpMembers().size();
            }

            @Override
            public void finish(Integer size) {
                if (size == 0) {
                    removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HANDUP);
                } else {
                    alertTopMsg(MessageModel.create(String.valueOf(size), 0, MessageModel.TAG.TAG_MEETING_OTHER_HANDUP, MessageModel.MsgSort.THIRD));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the member list clears the lobby and hand-up banners and the chat bubble.
        if (requestCode == VideoContent.REQ_CODE_MEMBER) {
            removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HOLDON);
            removeBottomMsg(MessageModel.TAG.TAG_MEETING_CHAT_MESSAGE);
            removeTopMsg(MessageModel.TAG.TAG_MEETING_OTHER_HANDUP);
        }
    }

    /**
     * Posted on mMainHandler by the chat listener to remove the chat bubble once the delay
     * expires.
     */
    private class RemoveChatMessageTask implements Runnable {

        @Override
        public void run() {
            removeBottomMsg(MessageModel.TAG.TAG_MEETING_CHAT_MESSAGE);
        }
    }

}
