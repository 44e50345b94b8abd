// Stand-in for the native core's chat module (com.lanvilio.chat): sending, reading and marking the
// messages of a session, and parsing group notices, over the IM core stand-in's store (ImCore).
package com.lanvilio.chat;

import com.lanvilio.chat.callbacks.AfterSendImMessageCallbackCallBack;
import com.lanvilio.chat.delegates.ChatObserver;
import com.lanvilio.chat.types.GetImMessageListResult;
import com.lanvilio.chat.types.GetImMessageResult;
import com.lanvilio.chat.types.GroupModifyNotice;
import com.lanvilio.chat.types.InvitedGroupMembersNotice;
import com.lanvilio.chat.types.KickGroupMemberNotice;
import com.lanvilio.chat.types.ListImMessage;
import com.lanvilio.chat.types.ParseDissolveGroupNoticeResult;
import com.lanvilio.chat.types.ParseGroupModifyNoticeResult;
import com.lanvilio.chat.types.ParseInviteGroupMembersNoticeResult;
import com.lanvilio.chat.types.ParseKickGroupMemberNoticeResult;
import com.lanvilio.chat.types.ParseQuitGroupNoticeResult;
import com.lanvilio.chat.types.ParseTransferGroupOwnerNoticeResult;
import com.lanvilio.chat.types.ParseWithdrawInviteGroupMembersNoticeResult;
import com.lanvilio.chat.types.QuitGroupNotice;
import com.lanvilio.chat.types.SendImMessageResult;
import com.lanvilio.chat.types.TransferGroupOwnerNotice;
import com.lanvilio.chat.types.WithdrawInviteGroupMembersNotice;
import com.lanvilio.common.ImCore;
import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.ListMemberID;
import com.lanvilio.common.types.MemberID;
import com.lanvilio.common.types.MemberType;
import com.lanvilio.common.types.MessageMediaSubType;
import com.lanvilio.common.types.MessageMediaType;
import com.lanvilio.common.types.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Requests act as the user logged in (ImCore.self()). Message lists come oldest first. A message
 * that cannot be delivered (a group the user is not in) is kept, failed, for the sender alone.
 */
public class Chat {

    public static void addChatObserver(ChatObserver observer) {
        ImCore.CHAT_OBSERVERS.add(observer);
    }

    // ---- sending ----

    public static void sendTextMessage(Session session, String content, AfterSendImMessageCallbackCallBack callback) {
        final SendImMessageResult result = new SendImMessageResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            String conv = self.isEmpty() ? null : ImCore.convOf(session, self);
            if (self.isEmpty()) {
                result.setReasonCode(ImCore.ERR_NOT_LOGGED_IN);
            } else if (conv == null || content == null || content.isEmpty()) {
                result.setReasonCode(ImCore.ERR_INVALID_PARAM);
            } else {
                int code = ImCore.canPost(conv, self);
                ImCore.Msg m = ImCore.insert(conv, self, MessageMediaType.TEXT, MessageMediaSubType.NONE, content, 0);
                m.failed = code != ImCore.OK;
                result.setReasonCode(code);
                ImCore.announce(m);
            }
        }
        answer(callback, result);
    }

    /** Sends again a message of the user's that failed. */
    public static void resendMessage(Session session, long index, AfterSendImMessageCallbackCallBack callback) {
        final SendImMessageResult result = new SendImMessageResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            ImCore.Msg m = find(session, index);
            if (m == null) {
                result.setReasonCode(ImCore.ERR_NO_SUCH_MESSAGE);
            } else if (!m.failed || !m.sender.equals(self)) {
                result.setReasonCode(ImCore.ERR_INVALID_PARAM);
            } else {
                int code = ImCore.canPost(m.conv, self);
                result.setReasonCode(code);
                if (code == ImCore.OK) {
                    m.failed = false;
                    ImCore.announceStatus(m, code);
                }
            }
        }
        answer(callback, result);
    }

    /** Sends a copy of a message the user can read to another session; returns the reason code. */
    public static int forwardMessage(Session src, long index, Session dest) {
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            ImCore.Msg m = find(src, index);
            String conv = self.isEmpty() ? null : ImCore.convOf(dest, self);
            if (m == null) {
                return ImCore.ERR_NO_SUCH_MESSAGE;
            }
            if (conv == null || m.type == MessageMediaType.NOTICE) {
                return ImCore.ERR_INVALID_PARAM;
            }
            int code = ImCore.canPost(conv, self);
            if (code == ImCore.OK) {
                ImCore.announce(ImCore.insert(conv, self, m.type, MessageMediaSubType.NONE, m.content, m.foreignIndex));
            }
            return code;
        }
    }

    // ---- reading ----

    /** The newest count messages. */
    public static GetImMessageListResult tailImMessageList(Session session, int count) {
        synchronized (ImCore.LOCK) {
            List<ImCore.Msg> list = list(session);
            if (list == null) {
                return listResult(ImCore.ERR_INVALID_PARAM, null, 0, 0);
            }
            return listResult(ImCore.OK, list, Math.max(0, list.size() - count), list.size());
        }
    }

    /** Up to count messages before the one at index. */
    public static GetImMessageListResult moreImMessageListBeforeIndex(Session session, long index, int count) {
        synchronized (ImCore.LOCK) {
            List<ImCore.Msg> list = list(session);
            int at = position(list, index);
            if (at < 0) {
                return listResult(ImCore.ERR_NO_SUCH_MESSAGE, null, 0, 0);
            }
            return listResult(ImCore.OK, list, Math.max(0, at - count), at);
        }
    }

    /** Up to count messages after the one at index. */
    public static GetImMessageListResult moreImMessageListAfterIndex(Session session, long index, int count) {
        synchronized (ImCore.LOCK) {
            List<ImCore.Msg> list = list(session);
            int at = position(list, index);
            if (at < 0) {
                return listResult(ImCore.ERR_NO_SUCH_MESSAGE, null, 0, 0);
            }
            return listResult(ImCore.OK, list, at + 1, Math.min(list.size(), at + 1 + count));
        }
    }

    /** The message at index with up to count messages on each side. */
    public static GetImMessageListResult moreImMessageListAroundIndex(Session session, long index, int count) {
        synchronized (ImCore.LOCK) {
            List<ImCore.Msg> list = list(session);
            int at = position(list, index);
            if (at < 0) {
                return listResult(ImCore.ERR_NO_SUCH_MESSAGE, null, 0, 0);
            }
            return listResult(ImCore.OK, list, Math.max(0, at - count), Math.min(list.size(), at + 1 + count));
        }
    }

    public static GetImMessageResult getImMessageByIndex(Session session, long index) {
        synchronized (ImCore.LOCK) {
            return messageResult(find(session, index));
        }
    }

    /** The message that carries the file (or other outside object) of that index. */
    public static GetImMessageResult getImMessageByForeignIndex(Session session, long foreignIndex) {
        synchronized (ImCore.LOCK) {
            List<ImCore.Msg> list = list(session);
            ImCore.Msg found = null;
            if (list != null && foreignIndex != 0) {
                for (ImCore.Msg m : list) {
                    if (m.foreignIndex == foreignIndex) {
                        found = m;
                        break;
                    }
                }
            }
            return messageResult(found);
        }
    }

    public static GetImMessageResult earliestUnreadImMessage(Session session) {
        synchronized (ImCore.LOCK) {
            List<ImCore.Msg> list = list(session);
            if (list != null) {
                for (ImCore.Msg m : list) {
                    if (ImCore.isUnread(m, ImCore.self())) {
                        return messageResult(m);
                    }
                }
            }
            return messageResult(null);
        }
    }

    /** The unread messages that mention the user. */
    public static GetImMessageListResult allUnreadAtImMessageList(Session session) {
        synchronized (ImCore.LOCK) {
            List<ImCore.Msg> list = list(session);
            if (list == null) {
                return listResult(ImCore.ERR_INVALID_PARAM, null, 0, 0);
            }
            ListImMessage messages = new ListImMessage();
            for (ImCore.Msg m : list) {
                if (ImCore.isUnreadMention(m, ImCore.self())) {
                    messages.add(ImCore.view(m, ImCore.self()));
                }
            }
            GetImMessageListResult result = new GetImMessageListResult();
            result.setReasonCode(ImCore.OK);
            result.setImMessageList(messages);
            return result;
        }
    }

    // ---- marking read ----

    /** Marks the message at index, and those before it, read. */
    public static int setImMessageReaded(Session session, long index) {
        synchronized (ImCore.LOCK) {
            ImCore.Msg m = find(session, index);
            if (m == null) {
                return ImCore.ERR_NO_SUCH_MESSAGE;
            }
            if (ImCore.markRead(m.conv, ImCore.self(), index)) {
                ImCore.announceSession(m.conv);
            }
            return ImCore.OK;
        }
    }

    public static int setAllImMessageReaded(Session session) {
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            String conv = self.isEmpty() ? null : ImCore.convOf(session, self);
            if (conv == null) {
                return ImCore.ERR_INVALID_PARAM;
            }
            if (ImCore.markRead(conv, self, Long.MAX_VALUE)) {
                ImCore.announceSession(conv);
            }
            return ImCore.OK;
        }
    }

    // ---- group notices (the content the group module writes) ----

    public static ParseGroupModifyNoticeResult parseGroupModifyNotice(String content) {
        ParseGroupModifyNoticeResult result = new ParseGroupModifyNoticeResult();
        JSONObject json = parse(content);
        result.setReasonCode(json == null ? ImCore.ERR_INVALID_PARAM : ImCore.OK);
        if (json != null) {
            GroupModifyNotice notice = new GroupModifyNotice();
            notice.setOperateId(member(json.optString("operateId")));
            notice.setIsGroupNameChanged(json.optBoolean("isGroupNameChanged"));
            notice.setGroupName(json.optString("groupName"));
            notice.setIsHistoryMsgVisibleTypeChanged(json.optBoolean("isHistoryMsgVisibleTypeChanged"));
            notice.setHistoryMsgVisibleType(GroupHistoryMsgVisibleType.valueOf(
                    json.optString("historyMsgVisibleType", GroupHistoryMsgVisibleType.VISIBLE.name())));
            notice.setIsNoticeChanged(json.optBoolean("isNoticeChanged"));
            notice.setNotice(json.optString("notice"));
            result.setGroupInfoChangeNotice(notice);
        }
        return result;
    }

    public static ParseInviteGroupMembersNoticeResult parseInviteMembersNotice(String content) {
        ParseInviteGroupMembersNoticeResult result = new ParseInviteGroupMembersNoticeResult();
        JSONObject json = parse(content);
        result.setReasonCode(json == null ? ImCore.ERR_INVALID_PARAM : ImCore.OK);
        if (json != null) {
            InvitedGroupMembersNotice notice = new InvitedGroupMembersNotice();
            notice.setOperateId(member(json.optString("operateId")));
            notice.setInviteeUserList(members(json.optJSONArray("inviteeUserList")));
            result.setInvitedGroupMembersNotice(notice);
        }
        return result;
    }

    public static ParseKickGroupMemberNoticeResult parseKickGroupMemberNotice(String content) {
        ParseKickGroupMemberNoticeResult result = new ParseKickGroupMemberNoticeResult();
        JSONObject json = parse(content);
        result.setReasonCode(json == null ? ImCore.ERR_INVALID_PARAM : ImCore.OK);
        if (json != null) {
            KickGroupMemberNotice notice = new KickGroupMemberNotice();
            notice.setOperateId(member(json.optString("operateId")));
            notice.setMemberList(members(json.optJSONArray("memberList")));
            result.setKickGroupMemberNotice(notice);
        }
        return result;
    }

    public static ParseWithdrawInviteGroupMembersNoticeResult parseWithdrawInviteGroupMembersNotice(String content) {
        ParseWithdrawInviteGroupMembersNoticeResult result = new ParseWithdrawInviteGroupMembersNoticeResult();
        JSONObject json = parse(content);
        result.setReasonCode(json == null ? ImCore.ERR_INVALID_PARAM : ImCore.OK);
        if (json != null) {
            WithdrawInviteGroupMembersNotice notice = new WithdrawInviteGroupMembersNotice();
            notice.setOperateId(member(json.optString("operateId")));
            notice.setWithdrawInviteeUserList(members(json.optJSONArray("withdrawInviteeUserList")));
            result.setWithdrawInviteGroupMembersNotice(notice);
        }
        return result;
    }

    public static ParseQuitGroupNoticeResult parseQuitGroupNotice(String content) {
        ParseQuitGroupNoticeResult result = new ParseQuitGroupNoticeResult();
        JSONObject json = parse(content);
        result.setReasonCode(json == null ? ImCore.ERR_INVALID_PARAM : ImCore.OK);
        if (json != null) {
            QuitGroupNotice notice = new QuitGroupNotice();
            notice.setOperateId(member(json.optString("operateId")));
            result.setQuitGroupNotice(notice);
        }
        return result;
    }

    public static ParseTransferGroupOwnerNoticeResult parseTransferGroupOwnerNotice(String content) {
        ParseTransferGroupOwnerNoticeResult result = new ParseTransferGroupOwnerNoticeResult();
        JSONObject json = parse(content);
        result.setReasonCode(json == null ? ImCore.ERR_INVALID_PARAM : ImCore.OK);
        if (json != null) {
            TransferGroupOwnerNotice notice = new TransferGroupOwnerNotice();
            notice.setOperateId(member(json.optString("operateId")));
            notice.setOwnerId(member(json.optString("ownerId")));
            result.setTransferGroupOwnerNotice(notice);
        }
        return result;
    }

    public static ParseDissolveGroupNoticeResult parseDissolveGroupNotice(String content) {
        ParseDissolveGroupNoticeResult result = new ParseDissolveGroupNoticeResult();
        JSONObject json = parse(content);
        result.setReasonCode(json == null ? ImCore.ERR_INVALID_PARAM : ImCore.OK);
        if (json != null) {
            result.setOperateId(member(json.optString("operateId")));
        }
        return result;
    }

    // ---- helpers ----

    private static void answer(final AfterSendImMessageCallbackCallBack callback, final SendImMessageResult result) {
        if (callback != null) {
            ImCore.post(() -> callback.onAfterSendImMessageCallback(result));
        }
    }

    /** The session's messages the user sees, or null for no session. */
    private static List<ImCore.Msg> list(Session session) {
        String self = ImCore.self();
        String conv = self.isEmpty() ? null : ImCore.convOf(session, self);
        return conv == null ? null : ImCore.messages(conv, self);
    }

    private static ImCore.Msg find(Session session, long index) {
        List<ImCore.Msg> list = list(session);
        int at = position(list, index);
        return at < 0 ? null : list.get(at);
    }

    private static int position(List<ImCore.Msg> list, long index) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).index == index) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static GetImMessageListResult listResult(int code, List<ImCore.Msg> list, int from, int to) {
        ListImMessage messages = new ListImMessage();
        if (list != null) {
            for (ImCore.Msg m : list.subList(from, Math.max(from, to))) {
                messages.add(ImCore.view(m, ImCore.self()));
            }
        }
        GetImMessageListResult result = new GetImMessageListResult();
        result.setReasonCode(code);
        result.setImMessageList(messages);
        return result;
    }

    private static GetImMessageResult messageResult(ImCore.Msg m) {
        GetImMessageResult result = new GetImMessageResult();
        result.setReasonCode(m == null ? ImCore.ERR_NO_SUCH_MESSAGE : ImCore.OK);
        if (m != null) {
            result.setImMessage(ImCore.view(m, ImCore.self()));
        }
        return result;
    }

    private static JSONObject parse(String content) {
        try {
            return content == null ? null : new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    private static MemberID member(String id) {
        MemberID memberID = new MemberID();
        memberID.setId(id);
        memberID.setType(MemberType.USER);
        return memberID;
    }

    private static ListMemberID members(JSONArray ids) {
        ListMemberID list = new ListMemberID();
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                list.add(member(ids.optString(i)));
            }
        }
        return list;
    }
}
