/*
 * Serves one meeting's chat by reading the core's message list for mCid every time it is asked,
 * keeping no copy of its own. Messages addressed to user 0 form the public chat, the others are
 * grouped into private chats by the other member, and unread counts come from each message's read
 * flag. initialize and unInitialize add and remove the observer that forwards incoming messages to
 * the dispatcher. setCid must follow when the group gets its real id, since the observer filter
 * and every query use the current mCid.
 */
package com.lanvilio.ylservice.call.impl.chat;

import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.callbacks.MeetingChatMessageCallback;
import com.lanvilio.aqua.meeting.delegates.MeetingEventObserver;
import com.lanvilio.aqua.meeting.types.ChatMessage;
import com.lanvilio.aqua.meeting.types.MemberInfo;
import com.lanvilio.aqua.meeting.types.MemberListType;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.ICallMessageDisapatcher;
import com.lanvilio.ylservice.call.helper.YLogHelper;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogInfo;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogWrapper;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessage;
import com.lanvilio.ylservice.call.impl.meeting.MeetingConverter;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberSimpleInfo;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat of one meeting, over the core's meeting module: sending, the chats built from the
 * messages the local member can see, and the read state. New messages go to the chat listeners.
 */
public class ChatHandler implements IChatHandler {
    private static final String TAG = "ChatHandler";

    /**
     * Starts as the group's placeholder id (0 before updateCid, -1 in the empty group) and is
     * replaced by setCid.
     */
    private int mCid;
    private final ICallMessageDisapatcher mDispatcher;
    private final CallBackHelper mCallBackHelper = CallBackHelper.create(TAG);

    private final MeetingEventObserver mChatObserver = new MeetingEventObserver() {
        @Override
        public void onChatMessages(int talkId, List<ChatMessage> messages) {
            // Only events whose talk id matches the current mCid are forwarded, converted to
            // MeetingChatMessage; messages arriving before setCid to the real id are dropped.
            if (talkId == mCid) {
                mDispatcher.onGetNewChatMessages(mCid, MeetingConverter.convertMessages(messages));
            }
        }
    };

    public ChatHandler(int cid, ICallMessageDisapatcher dispatcher) {
        mCid = cid;
        mDispatcher = dispatcher;
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    public void initialize() {
        Meeting.addEventObserver(mChatObserver);
    }

    public void unInitialize() {
        Meeting.removeEventObserver(mChatObserver);
    }

    /**
     * Shared by all three senders. A toUserId of 0 addresses everyone, matching the public-chat
     * filter. Only the cid and recipient are logged, never the content. When the core returns no
     * message, the callback gets null data.
     */
    private void send(String method, int toUserId, String content, CallBack<MeetingChatMessage, BizCodeModel> callBack) {
        YLogHelper.logISet(TAG, method, "cid", mCid, "to", toUserId);
        Meeting.sendChat(mCid, toUserId, content, new MeetingChatMessageCallback() {
            @Override
            public void onMeetingChatMessageCallback(int bizCode, String msg, ChatMessage message) {
                mCallBackHelper.executeCallback(bizCode, msg, method, toUserId, callBack,
                        message == null ? null : MeetingConverter.convert(message));
            }
        });
    }

    @Override
    public void sendMessageToAll(String content, CallBack<MeetingChatMessage, BizCodeModel> callBack) {
        send("sendMessageToAll", 0, content, callBack);
    }

    @Override
    public void sendMessageToMember(int userId, String content, CallBack<MeetingChatMessage, BizCodeModel> callBack) {
        send("sendMessageToMember", userId, content, callBack);
    }

    @Override
    public void retryMessage(MeetingChatMessage message, CallBack<MeetingChatMessage, BizCodeModel> callBack) {
        // A retry is a fresh send with the same recipient and content; the old message's uid is
        // not passed on, and its long recipient id is narrowed to int.
        send("retryMessage", (int) message.getToUserId(), message.getContent(), callBack);
    }

    /** Marks a message read; when a chat has none unread left, the listeners are told. */
    @Override
    public void setMessageRead(String uid) {
        ChatMessage read = null;
        // The loop does not stop at a match, so if several messages shared a uid, the last one
        // wins.
        for (ChatMessage message : Meeting.getChatMessages(mCid)) {
            if (message.getUid().equals(uid)) {
                read = message;
            }
        }
        // An unknown uid or an already read message returns without touching the core or the
        // listeners.
        if (read == null || read.getRead()) {
            return;
        }
        Meeting.setChatRead(mCid, uid);
        // A public message. For example, with two unread public messages, reading the first leaves
        // one and tells no one; reading the second leaves zero, and onCleanAllGroupUnreadMsg
        // fires.
        if (read.getToUserId() == 0) {
            if (getPublicChatDialogWrapper().getUnreadCount() == 0) {
                mDispatcher.onCleanAllGroupUnreadMsg(mCid);
            }
        } else {
            // The private chat is looked up by the message's sender id and reported only if its
            // unread count is now zero.
            int peer = read.getSenderUserId();
            for (MeetingChatDialogWrapper dialog : getPrivateDialogWrapperList()) {
                if (dialog.getDialogInfo().getUserId() == peer && dialog.getUnreadCount() == 0) {
                    mDispatcher.onCleanAllPrivateUnreadMsg(mCid, peer);
                }
            }
        }
    }

    @Override
    public MeetingChatDialogWrapper getPublicChatDialogWrapper() {
        MeetingChatDialogInfo info = new MeetingChatDialogInfo();
        // User id 0 marks the chat with everyone; its display name is left empty.
        info.setUserId(0);
        info.setDisplayName("");
        List<ChatMessage> messages = new ArrayList<>();
        for (ChatMessage message : Meeting.getChatMessages(mCid)) {
            if (message.getToUserId() == 0) {
                messages.add(message);
            }
        }
        return dialog(info, messages);
    }

    @Override
    public List<MeetingChatDialogWrapper> getPrivateDialogWrapperList() {
        MemberInfo self = Meeting.getSelfInfo(mCid);
        Map<Integer, List<ChatMessage>> byPeer = new LinkedHashMap<>();
        for (ChatMessage message : Meeting.getChatMessages(mCid)) {
            // With no self info from the core, every message is skipped, so the list comes back
            // empty.
            if (message.getToUserId() == 0 || self == null) {
                continue;
            }
            // The other member is the recipient for the local member's own messages and the sender
            // otherwise, so both directions of a conversation land in one chat. The LinkedHashMap
            // keeps chats in the order of their first message in the core's list.
            int peer = message.getFromSelf() ? message.getToUserId() : message.getSenderUserId();
            List<ChatMessage> list = byPeer.get(peer);
            if (list == null) {
                list = new ArrayList<>();
                byPeer.put(peer, list);
            }
            list.add(message);
        }
        List<MeetingChatDialogWrapper> dialogs = new ArrayList<>();
        for (Map.Entry<Integer, List<ChatMessage>> entry : byPeer.entrySet()) {
            MemberInfo member = Meeting.findMember(mCid, entry.getKey());
            MeetingChatDialogInfo info = new MeetingChatDialogInfo();
            info.setUserId(entry.getKey());
            // A member no longer found is marked as having left and gets no role, endpoint type,
            // subject id or lobby state.
            info.setHasLeave(member == null);
            if (member != null) {
                info.setDisplayName(member.getDisplayName());
                info.setSubjectId(member.getSubjectId());
                info.setRole(MeetingConverter.convert(member.getRole(), MeetingMemberRole.class));
                info.setEndpointType(MeetingConverter.convert(member.getEndpointType(), MeetingEndpointType.class));
                info.setInLobby(member.getInLobby());
            } else {
                // The list is never empty, because it is created on its first add. If the last
                // message is the local member's own, the name stays empty rather than showing the
                // local member's name.
                ChatMessage last = entry.getValue().get(entry.getValue().size() - 1);
                info.setDisplayName(last.getFromSelf() ? "" : last.getSenderDisplayName());
            }
            dialogs.add(dialog(info, entry.getValue()));
        }
        return dialogs;
    }

    /**
     * Counts messages whose read flag is false; for example, three messages with one read give an
     * unread count of 2.
     */
    private static MeetingChatDialogWrapper dialog(MeetingChatDialogInfo info, List<ChatMessage> messages) {
        int unread = 0;
        for (ChatMessage message : messages) {
            if (!message.getRead()) {
                unread++;
            }
        }
        MeetingChatDialogWrapper dialog = new MeetingChatDialogWrapper();
        dialog.setDialogInfo(info);
        dialog.setMessageList(MeetingConverter.convertMessages(messages));
        dialog.setUnreadCount(unread);
        return dialog;
    }

    @Override
    public List<MeetingMemberSimpleInfo> getAvailableChatMembers() {
        List<MeetingMemberSimpleInfo> list = new ArrayList<>();
        // Only members of the interactive list are offered, and the local member is left out.
        for (MemberInfo member : Meeting.getMembers(mCid, MemberListType.INTERACTIVE)) {
            if (!member.getSelf()) {
                MeetingMemberSimpleInfo info = new MeetingMemberSimpleInfo();
                info.setUserId(member.getUserId());
                info.setDisplayName(member.getDisplayName());
                info.setRole(MeetingConverter.convert(member.getRole(), MeetingMemberRole.class));
                info.setEndpointType(MeetingConverter.convert(member.getEndpointType(), MeetingEndpointType.class));
                list.add(info);
            }
        }
        return list;
    }

    @Override
    public int getTotalUnReadCount(CallBack<Integer, BizCodeModel> callBack) {
        int total = 0;
        for (ChatMessage message : Meeting.getChatMessages(mCid)) {
            if (!message.getRead()) {
                total++;
            }
        }
        // The count is computed synchronously from the core's list, handed to callBack through
        // CallBackHelper with a fixed code, and also returned.
        mCallBackHelper.executeCallback(900200, "", "getTotalUnReadCount", mCid, callBack, total);
        return total;
    }
}
