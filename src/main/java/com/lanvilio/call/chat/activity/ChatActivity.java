/*
 * Attaches itself as the view of three presenters: one for the private dialog list, one for the
 * group chat and one for private sends. It also registers chat and meeting listeners with the call
 * service; onDestroy undoes all of these. switchPeer sets the current peer, reloads that chat and
 * re-checks whether input is allowed. A sent message is shown at once as a local record and
 * tracked in mLocalPeers with its peer. When the presenter reports success, the chat is reloaded
 * from the service; on failure the rows are only redrawn, so the record stays in place for a
 * retry.
 */
package com.lanvilio.call.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.action.MeetingChatAction;
import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.chat.constract.ChatConstruct;
import com.lanvilio.call.chat.constract.GroupChatConstruct;
import com.lanvilio.call.chat.constract.PrivateChatConstruct;
import com.lanvilio.call.chat.dialog.ChatItemWrapper;
import com.lanvilio.call.chat.dialog.SelectChatPersonHolder;
import com.lanvilio.call.chat.model.ChatRecordModel;
import com.lanvilio.call.chat.model.RecordPositionType;
import com.lanvilio.call.chat.presenter.ChatPresenter;
import com.lanvilio.call.chat.presenter.GroupChatPresenter;
import com.lanvilio.call.chat.presenter.PrivateChatPresenter;
import com.lanvilio.module.common.adapter.BaseRecyclerAdapter;
import com.lanvilio.module.common.adapter.BaseViewHolder;
import com.lanvilio.module.common.call.ICallActivity;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.chat.ChatLsnAdapter;
import com.lanvilio.ylservice.call.impl.chat.IChatListener;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogWrapper;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.ylservice.call.impl.meeting.IMeetingListener;
import com.lanvilio.ylservice.call.impl.meeting.MeetingLsnAdapter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatSetting;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingFinishEntity;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberSimpleInfo;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The meeting chat: the messages with everyone (peer 0) or with one member, an input to send to
 * them, and the bar that picks who to send to. New messages of the chat on screen show at once and
 * are marked read. Attendees may only chat as far as the host allows (everyone and in private,
 * only with everyone, only with hosts, not at all); hosts always may. The screen closes when the
 * meeting ends or the user is moved to the lobby.
 */
public class ChatActivity extends YlTitleBarActivity implements ICallActivity, ChatConstruct.IView,
        GroupChatConstruct.IView, PrivateChatConstruct.IView {
    /**
     * Intent key for the peer id; a missing value reads as 0, the chat with everyone.
     */
    private static final String EXTRA_PEER_ID = "extra_peer_id";
    /**
     * Codes compared with getAttenderChatPermissionType in canChat. Code 1 and any code not listed
     * there take the default branch, which allows chat.
     */
    private static final int PERMISSION_ALL = 1;
    private static final int PERMISSION_GROUP_ONLY = 2;
    private static final int PERMISSION_HOST_ONLY = 3;
    private static final int PERMISSION_DISABLED = 4;

    /**
     * The three presenters are attached in onCreateCustom and detached in onDestroy.
     */
    private final ChatPresenter mChatPresenter = new ChatPresenter();
    private final GroupChatPresenter mGroupPresenter = new GroupChatPresenter();
    private final PrivateChatPresenter mPrivatePresenter = new PrivateChatPresenter();
    /**
     * Both actions are released in onDestroy.
     */
    private final MeetingChatAction mChatAction = new MeetingChatAction();
    private final MeetingMemberAction mMemberAction = new MeetingMemberAction();

    private ChatAdapter mAdapter;
    private ListView mListView;
    private EditText mEtInput;
    private TextView mTvSend;
    private TextView mTvChatter;
    private TextView mTvDisabled;
    /**
     * The most recently built picker; it is dismissed when a chatter is picked and in onDestroy.
     */
    private AlertDialog mChatterDialog;
    /**
     * Each record sent from this screen, mapped to the peer id it went to. Insertion order keeps
     * the local records appended by showRecords in send order. Only a retry of a record without a
     * chat message removes an entry.
     */
    private final Map<ChatRecordModel, Integer> mLocalPeers = new LinkedHashMap<>();
    /**
     * 0 is the chat with everyone.
     */
    private int mPeerId;
    private String mPeerName = "";

    /**
     * REORDER_TO_FRONT brings an existing ChatActivity forward instead of stacking a second one;
     * the new peer then arrives through onNewIntent.
     */
    public static void start(Activity activity, int peerId, int requestCode) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(EXTRA_PEER_ID, peerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the chat with everyone.
     */
    public static void startToDefaultChatter(Activity activity, int requestCode) {
        start(activity, 0, requestCode);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_chat_activity);
        setTitle(R.string.tk_chat_title);
        mListView = findViewById(R.id.lv_chat);
        mEtInput = findViewById(R.id.et_input);
        mTvSend = findViewById(R.id.tv_send);
        mTvChatter = findViewById(R.id.tv_chatter);
        mTvDisabled = findViewById(R.id.tv_chat_disabled);
        mAdapter = new ChatAdapter(this);
        mAdapter.setItemListener(new ChatAdapter.ItemListenerAdaper() {
            @Override
            public void onRetryClick(ChatRecordModel chatRecordModel) {
                retry(chatRecordModel);
            }
        });
        mListView.setAdapter(mAdapter);
        mTvSend.setOnClickListener(v -> send());
        findViewById(R.id.ll_chatter).setOnClickListener(v -> showChatterPicker());

        mChatPresenter.attachView(this);
        mGroupPresenter.attachView(this);
        mPrivatePresenter.attachView(this);
        ServiceManager.getCallService().addChatListener(mChatListener);
        ServiceManager.getCallService().addMeetingListener(mMeetingListener);
        switchPeer(getIntent().getIntExtra(EXTRA_PEER_ID, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchPeer(intent.getIntExtra(EXTRA_PEER_ID, 0));
    }

    /**
     * mPeerId is set before loadMessages and refreshInput, because both branch on it.
     */
    private void switchPeer(int peerId) {
        mPeerId = peerId;
        mPeerName = peerId == 0 ? getString(R.string.all) : findPeerName(peerId);
        mTvChatter.setText(getString(R.string.tk_chat_send_to, mPeerName));
        loadMessages();
        refreshInput();
    }

    /**
     * Looks in the member list first, then in the private dialogs, so a peer that findMember does
     * not return can still be named from its dialog; returns an empty name when neither has it.
     */
    private String findPeerName(int userId) {
        MeetingMemberInfo member = mMemberAction.findMember(userId);
        if (member != null) {
            return member.getDisplayName();
        }
        for (MeetingChatDialogWrapper dialog : mChatPresenter.getPrivateDialogList()) {
            if (dialog.getDialogInfo().getUserId() == userId) {
                return dialog.getDialogInfo().getDisplayName();
            }
        }
        return "";
    }

    /**
     * Whether the local member may send to everyone (group) or to a member who is host or not.
     */
    private boolean canChat(boolean group, boolean peerIsHost) {
        // Hosts skip the attendee permission entirely.
        if (mMemberAction.getSelfIsHoster()) {
            return true;
        }
        // For example, with the host-only code, a private chat with a co-host gives !false &&
        // true, so chat is allowed; the group chat gives false.
        switch (mChatAction.getAttenderChatPermissionType()) {
            case PERMISSION_GROUP_ONLY:
                return group;
            case PERMISSION_HOST_ONLY:
                return !group && peerIsHost;
            case PERMISSION_DISABLED:
                return false;
            default:
                return true;
        }
    }

    /**
     * Counts both HOST and CO_HOST; a user that findMember does not return is not a host.
     */
    private boolean isHost(int userId) {
        MeetingMemberInfo member = mMemberAction.findMember(userId);
        return member != null
                && (MeetingMemberRole.HOST.equals(member.getRole()) || MeetingMemberRole.CO_HOST.equals(member.getRole()));
    }

    private void refreshInput() {
        // For the group chat the peer-is-host flag is false. For example, a private chat with a
        // plain attendee under the host-only code disables the input and the send button and shows
        // the disabled notice.
        boolean allowed = canChat(mPeerId == 0, mPeerId != 0 && isHost(mPeerId));
        mEtInput.setEnabled(allowed);
        mTvSend.setEnabled(allowed);
        mTvDisabled.setVisibility(allowed ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the chat on screen from the service, keeping the local messages the service does not
     * hold (those that failed to go out).
     */
    private void loadMessages() {
        // The group chat loads asynchronously: its records arrive through onGetPublicMessageSucc,
        // which draws them only if the group chat is still on screen.
        if (mPeerId == 0) {
            mGroupPresenter.getPublicChatDialog();
            mGroupPresenter.setMessageRead(null);
            return;
        }
        // Builds one record per message of each dialog whose user id is the peer, placing the
        // local user's own messages on the right. Every unread message is marked read as it is
        // shown.
        List<ChatRecordModel> records = new ArrayList<>();
        for (MeetingChatDialogWrapper dialog : mChatPresenter.getPrivateDialogList()) {
            if (dialog.getDialogInfo().getUserId() != mPeerId) {
                continue;
            }
            for (MeetingChatMessage message : dialog.getMessageList()) {
                ChatRecordModel record = new ChatRecordModel();
                record.setChatMessage(message);
                record.setRecordPositionType(message.isFromCurrentUser() ? RecordPositionType.RIGHT : RecordPositionType.LEFT);
                records.add(record);
                if (!message.getRead()) {
                    ServiceManager.getActiveCall().getChat().setMessageRead(message.getUid());
                }
            }
        }
        showRecords(records);
    }

    /**
     * Appends to the passed list, so callers must pass a list they own (onGetPublicMessageSucc
     * passes a copy). The list then becomes the adapter's data, and the view scrolls to the last
     * row.
     */
    private void showRecords(List<ChatRecordModel> records) {
        for (Map.Entry<ChatRecordModel, Integer> local : mLocalPeers.entrySet()) {
            // A record has no chat message when the service has not taken it; only those sent to
            // the peer now on screen are appended. The stored Integer is unboxed for the
            // comparison.
            if (local.getKey().getChatMessage() == null && local.getValue() == mPeerId) {
                records.add(local.getKey());
            }
        }
        mAdapter.setData(records);
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    /**
     * Blank input after trimming sends nothing. The record is added to the list as PROCESSING
     * before the presenter call, so the spinner shows at once. The input is cleared before the
     * send, and the current peer decides between a group send and a private send.
     */
    private void send() {
        String content = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatRecordModel record = new ChatRecordModel();
        record.setContent(content);
        MeetingMemberInfo self = mMemberAction.getSelfInfo();
        record.setSenderName(self == null ? "" : self.getDisplayName());
        record.setRecordPositionType(RecordPositionType.RIGHT);
        record.setTimeStamp(System.currentTimeMillis());
        record.setSendStatus(MeetingChatMessageStatus.PROCESSING);
        mAdapter.addData(record);
        mLocalPeers.put(record, mPeerId);
        mListView.setSelection(mAdapter.getCount() - 1);
        mEtInput.setText("");
        if (mPeerId == 0) {
            mGroupPresenter.sendNewMessageToAll(record);
        } else {
            mPrivatePresenter.sendNewMsgToMember(mPeerId, record);
        }
    }

    /**
     * The status is set to PROCESSING and the rows redrawn first, so the spinner replaces the
     * retry mark straight away.
     */
    private void retry(ChatRecordModel record) {
        record.setSendStatus(MeetingChatMessageStatus.PROCESSING);
        mAdapter.notifyDataSetChanged();
        // A record without a chat message never reached the service, so it is dropped from both
        // the list and mLocalPeers and sent again as a new record. The text must go into the input
        // first, because send reads it from there.
        if (record.getChatMessage() == null) {
            mAdapter.getData().remove(record);
            mLocalPeers.remove(record);
            mEtInput.setText(record.getContent());
            send();
            return;
        }
        // The current peer chooses the presenter, so the record is retried through the chat that
        // is on screen.
        if (mPeerId == 0) {
            mGroupPresenter.retryMessage(record);
        } else {
            mPrivatePresenter.retryMessage(record);
        }
    }

    /**
     * Everyone, the members with a private chat so far and the others one may chat with; picking
     * one switches the chat.
     */
    private void showChatterPicker() {
        // The group item appears only if the local member may chat with everyone; it carries the
        // public dialog's unread count, or 0 when there is no public dialog. Each private dialog
        // is filtered by its own host flag. added keeps a member who already has a dialog from
        // being listed a second time from the available users.
        final List<ChatItemWrapper> items = new ArrayList<>();
        if (canChat(true, false)) {
            int unread = 0;
            MeetingChatDialogWrapper group = ServiceManager.getActiveCall().getChat().getPublicChatDialogWrapper();
            if (group != null) {
                unread = group.getUnreadCount();
            }
            items.add(ChatItemWrapper.createGroupItem(unread));
        }
        List<Integer> added = new ArrayList<>();
        for (MeetingChatDialogWrapper dialog : mChatPresenter.getPrivateDialogList()) {
            ChatItemWrapper item = new ChatItemWrapper();
            item.setChatDialog(dialog);
            if (canChat(false, item.getIsHoster())) {
                items.add(item);
                added.add(item.getUserId());
            }
        }
        for (MeetingMemberSimpleInfo user : mChatPresenter.getAvailableUsers()) {
            if (added.contains(user.getUserId())) {
                continue;
            }
            if (canChat(false, isHost(user.getUserId()))) {
                items.add(ChatItemWrapper.createPrivateItem(user.getUserId(), user.getDisplayName()));
            }
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter<ChatItemWrapper> adapter = new BaseRecyclerAdapter<ChatItemWrapper>() {
            @Override
            public BaseViewHolder<ChatItemWrapper> onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SelectChatPersonHolder(parent);
            }
        };
        // The picker closes before the switch; the group item switches to peer 0.
        adapter.setOnItemHolderClickListener((holder, item, view, position) -> {
            ChatItemWrapper chatter = (ChatItemWrapper) item;
            if (mChatterDialog != null) {
                mChatterDialog.dismiss();
            }
            switchPeer(chatter.isGroupChatPage() ? 0 : chatter.getUserId());
        });
        adapter.setData(items);
        list.setAdapter(adapter);
        // A new dialog is built each time the bar is tapped, and mChatterDialog points to the
        // newest one.
        mChatterDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tk_chat_select_chatter)
                .setView(list)
                .setNegativeButton(R.string.tk_cancel, null)
                .create();
        mChatterDialog.show();
    }

    @Override
    public void onGetPublicMessageSucc(List<ChatRecordModel> recordModels) {
        if (mPeerId == 0) {
            showRecords(new ArrayList<>(recordModels));
        }
    }

    @Override
    public void onSendMessageSucc(ChatRecordModel chatRecordModel) {
        loadMessages();
    }

    @Override
    public void onSendMessageFail(ChatRecordModel chatRecordModel) {
        mAdapter.notifyDataSetChanged();
        ToastUtil.toast(this, R.string.tk_chat_send_failed);
    }

    @Override
    public void onRetrySendMessageSucc(ChatRecordModel chatRecordModel) {
        loadMessages();
    }

    @Override
    public void onRetrySendMessageFail(ChatRecordModel chatRecordModel) {
        mAdapter.notifyDataSetChanged();
        ToastUtil.toast(this, R.string.tk_chat_send_failed);
    }

    /**
     * Hops to the UI thread and skips the reload while finishing. Any new message reloads the chat
     * on screen, whichever dialog it belongs to, and that reload marks the shown private messages
     * read.
     */
    private final IChatListener mChatListener = new ChatLsnAdapter() {
        @Override
        public void onGetNewChatMessages(int cid, List<MeetingChatMessage> chatMessages) {
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    loadMessages();
                }
            });
        }
    };

    /**
     * Every meeting end closes the screen. Being moved to the lobby closes it, and leaving the
     * lobby does not. A change of chat setting re-checks whether input is allowed.
     */
    private final IMeetingListener mMeetingListener = new MeetingLsnAdapter() {
        @Override
        public void onMeetingFinished(int cid, int bizCode, String message, MeetingFinishEntity entity) {
            finish();
        }

        @Override
        public void onMeetingFinishedByConflict(int cid, int bizCode, String message, String meetingId) {
            finish();
        }

        @Override
        public void onMeetingFinishedByBeforeHost(int cid, int bizCode, String message, int seconds) {
            finish();
        }

        @Override
        public void onSelfLobbyChange(int cid, boolean inLobby) {
            if (inLobby) {
                finish();
            }
        }

        @Override
        public void onChatSettingChanged(int cid, MeetingChatSetting oldSetting, MeetingChatSetting newSetting) {
            refreshInput();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getCallService().removeChatListener(mChatListener);
        ServiceManager.getCallService().removeMeetingListener(mMeetingListener);
        mChatPresenter.detachView();
        mGroupPresenter.detachView();
        mPrivatePresenter.detachView();
        mChatAction.release();
        mMemberAction.release();
        if (mChatterDialog != null && mChatterDialog.isShowing()) {
            mChatterDialog.dismiss();
        }
    }
}
