// Stand-in for the vendor's native IM core (the C++ client core behind com.lanvilio.group, chat,
// file, recentsession and login) and its cloud: the state the modules share, kept in memory.
package com.lanvilio.common;

import com.lanvilio.aqua.core.Cloud;
import com.lanvilio.aqua.core.Core;
import com.lanvilio.chat.delegates.ChatObserver;
import com.lanvilio.chat.types.ImMessage;
import com.lanvilio.chat.types.ImStatusMessage;
import com.lanvilio.common.types.ContactGender;
import com.lanvilio.common.types.GroupMsgShieldType;
import com.lanvilio.common.types.MessageMediaSubType;
import com.lanvilio.common.types.MessageMediaType;
import com.lanvilio.common.types.MessageStatus;
import com.lanvilio.common.types.Session;
import com.lanvilio.common.types.SessionType;
import com.lanvilio.common.types.Talker;
import com.lanvilio.group.Group;
import com.lanvilio.login.delegates.ImstatusObserver;
import com.lanvilio.login.types.IMLoginStatus;
import com.lanvilio.recentsession.delegates.RecentSessionObserver;
import com.lanvilio.recentsession.types.DisplayContentType;
import com.lanvilio.recentsession.types.ListRecentSessionItem;
import com.lanvilio.recentsession.types.RecentSessionItem;
import com.lanvilio.recentsession.types.SessionItemDisplayInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One process is one client of the IM cloud, logged in as {@link #self()}. The cloud's data
 * (groups, messages, files) lives in memory for every user, so a later login as another user sees
 * what was sent to them. Requests answer on the core's own thread, in order, as the native core
 * does; events go to the observers this process registered, for the user logged in.
 * <p>
 * Conversations are keyed "u:a|b" (two users, ids in order) or "g:groupId". A message's index is
 * its local index and is unique across conversations.
 */
public final class ImCore {

    public static final int OK = 0;
    public static final int ERR_NOT_LOGGED_IN = 410000;
    public static final int ERR_NO_SUCH_GROUP = 410001;
    public static final int ERR_NOT_MEMBER = 410002;
    public static final int ERR_NO_PERMISSION = 410003;
    public static final int ERR_INVALID_PARAM = 410004;
    public static final int ERR_MEMBER_LIMIT = 410005;
    public static final int ERR_NO_SUCH_APPLICATION = 410006;
    public static final int ERR_NO_SUCH_FILE = 411001;
    public static final int ERR_FILE_IO = 411002;
    public static final int ERR_NOT_TRANSFERRING = 411003;
    public static final int ERR_NO_SUCH_MESSAGE = 420001;
    public static final int ERR_NO_SUCH_SESSION = 430001;

    /** Guards all of the core's state, across modules. */
    public static final Object LOCK = new Object();

    public static final List<ChatObserver> CHAT_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<RecentSessionObserver> RECENT_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<ImstatusObserver> IM_STATUS_OBSERVERS = new CopyOnWriteArrayList<>();

    private static final ExecutorService sCoreThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-core");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile String sSelf = "";
    private static volatile IMLoginStatus sStatus = IMLoginStatus.IM_LOGIN_DISCONNECTED;
    private static volatile boolean sNetworkUp = true;

    /** A stored message. */
    public static final class Msg {
        public final long index;
        public final String conv;
        public final String sender;
        public final MessageMediaType type;
        public final MessageMediaSubType subType;
        public final String content;
        public final long time;
        public final long foreignIndex;
        public boolean sending;
        public boolean failed;
        final Set<String> readBy = new HashSet<>();

        Msg(long index, String conv, String sender, MessageMediaType type, MessageMediaSubType subType,
            String content, long time, long foreignIndex) {
            this.index = index;
            this.conv = conv;
            this.sender = sender;
            this.type = type;
            this.subType = subType;
            this.content = content;
            this.time = time;
            this.foreignIndex = foreignIndex;
        }
    }

    /** A user's own settings of one conversation in the recent list. */
    private static final class Pref {
        boolean present;
        long hiddenUpTo;
        boolean stick;
        String draft = "";
        long draftTime;
    }

    private static final TreeMap<Long, Msg> sMessages = new TreeMap<>();
    private static final Map<String, Map<String, Pref>> sPrefs = new HashMap<>();
    private static long sNextIndex = 1;

    private ImCore() {
    }

    /** Runs r on the core's thread, after everything posted before it. */
    public static void post(Runnable r) {
        sCoreThread.execute(r);
    }

    /** The user the core is logged in to IM as; "" before login. */
    public static String self() {
        return sSelf;
    }

    /** The name the cloud's phone book gives a user (Cloud), or the id of one it does not hold. */
    public static String userName(String uid) {
        for (Cloud.User user : Cloud.get().users.values()) {
            if (user.uid().equals(uid)) {
                return user.name;
            }
        }
        return uid;
    }

    /**
     * The IM login that follows the account's login: from here on requests act as uid, and the
     * status observers hear connecting, then connected (or disconnected while the network is down).
     */
    public static void login(String uid) {
        sSelf = uid == null ? "" : uid;
        setStatus(IMLoginStatus.IM_LOGIN_CONNECTING);
        setStatus(sNetworkUp ? IMLoginStatus.IM_LOGIN_CONNECTED : IMLoginStatus.IM_LOGIN_DISCONNECTED);
        post(() -> {
            for (RecentSessionObserver observer : RECENT_OBSERVERS) {
                observer.afterRecentSessionsLoaded();
            }
        });
        announceTotalUnread();
    }

    /** The IM logout that goes with the account's logout. */
    public static void logout() {
        post(() -> {
            for (RecentSessionObserver observer : RECENT_OBSERVERS) {
                observer.beforeRecentSessionsUnload();
            }
        });
        sSelf = "";
        setStatus(IMLoginStatus.IM_LOGIN_DISCONNECTED);
    }

    /** The network came up or went down: a logged-in IM reconnects or drops. */
    public static void networkChanged(boolean up) {
        sNetworkUp = up;
        if (sSelf.isEmpty()) {
            return;
        }
        if (up && sStatus != IMLoginStatus.IM_LOGIN_CONNECTED) {
            setStatus(IMLoginStatus.IM_LOGIN_CONNECTING);
            setStatus(IMLoginStatus.IM_LOGIN_CONNECTED);
        } else if (!up && sStatus != IMLoginStatus.IM_LOGIN_DISCONNECTED) {
            setStatus(IMLoginStatus.IM_LOGIN_DISCONNECTED);
        }
    }

    private static void setStatus(final IMLoginStatus status) {
        sStatus = status;
        post(() -> {
            for (ImstatusObserver observer : IM_STATUS_OBSERVERS) {
                observer.onStatusChange(status);
            }
        });
    }

    /** A folder in the core's work dir (the one the core was started in, as the SDK sets it). */
    public static File workDir(String sub) {
        File dir = new File(Core.getWorkDir(), sub);
        dir.mkdirs();
        return dir;
    }

    // ---- conversations ----

    public static String convOf(Session session, String viewer) {
        if (session == null || session.getId() == null || session.getId().isEmpty()) {
            return null;
        }
        if (session.getType() == SessionType.GROUP_CHAT) {
            return "g:" + session.getId();
        }
        String a = viewer;
        String b = session.getId();
        return a.compareTo(b) <= 0 ? "u:" + a + "|" + b : "u:" + b + "|" + a;
    }

    public static Session sessionOf(String conv, String viewer) {
        Session session = new Session();
        if (conv.startsWith("g:")) {
            session.setId(conv.substring(2));
            session.setType(SessionType.GROUP_CHAT);
        } else {
            String[] pair = conv.substring(2).split("\\|", 2);
            session.setId(pair[0].equals(viewer) ? pair[1] : pair[0]);
            session.setType(SessionType.SINGLE_CHAT);
        }
        return session;
    }

    /** A group conversation's group id, or null for a conversation of two users. */
    public static String groupOf(String conv) {
        return conv.startsWith("g:") ? conv.substring(2) : null;
    }

    /** Whether user may post to conv: any two users, or a current member of a group. */
    public static int canPost(String conv, String user) {
        String groupId = groupOf(conv);
        if (groupId == null) {
            return OK;
        }
        return Group.isCurrentMember(groupId, user) ? OK : ERR_NOT_MEMBER;
    }

    public static boolean visible(Msg m, String user) {
        if (user.isEmpty()) {
            return false;
        }
        if (m.failed) {
            return m.sender.equals(user);
        }
        String groupId = groupOf(m.conv);
        if (groupId == null) {
            String[] pair = m.conv.substring(2).split("\\|", 2);
            return pair[0].equals(user) || pair[1].equals(user);
        }
        long[] window = Group.memberWindow(groupId, user);
        return window != null && m.index >= window[0] && m.index <= window[1];
    }

    // ---- messages (call with LOCK held) ----

    /** The index the next stored message will get. */
    public static long nextIndex() {
        return sNextIndex;
    }

    public static Msg insert(String conv, String sender, MessageMediaType type, MessageMediaSubType subType,
                             String content, long foreignIndex) {
        Msg m = new Msg(sNextIndex++, conv, sender, type, subType, content == null ? "" : content,
                System.currentTimeMillis(), foreignIndex);
        m.readBy.add(sender);
        sMessages.put(m.index, m);
        return m;
    }

    /** The messages of conv that user sees, oldest first. */
    public static List<Msg> messages(String conv, String user) {
        List<Msg> list = new ArrayList<>();
        for (Msg m : sMessages.values()) {
            if (m.conv.equals(conv) && visible(m, user)) {
                list.add(m);
            }
        }
        return list;
    }

    public static ImMessage view(Msg m, String user) {
        ImMessage message = new ImMessage();
        message.setIndex(m.index);
        message.setServerMsgId(m.failed ? 0 : m.index);
        message.setForeignIndex(m.foreignIndex);
        message.setSession(sessionOf(m.conv, user));
        Talker sender = new Talker();
        sender.setId(m.sender);
        message.setSender(sender);
        message.setContent(m.content);
        message.setMediaType(m.type);
        message.setMediaSubType(m.subType);
        message.setStatus(statusOf(m, user));
        message.setDisplayTime(m.time);
        return message;
    }

    private static MessageStatus statusOf(Msg m, String user) {
        if (m.sender.equals(user)) {
            return m.failed ? MessageStatus.SEND_FAILED : m.sending ? MessageStatus.SENDING : MessageStatus.SENT;
        }
        return m.readBy.contains(user) ? MessageStatus.READ : MessageStatus.RECEIVED;
    }

    private static boolean mentions(Msg m, String user) {
        return m.content.contains("<@ href=\"" + user + "\">");
    }

    public static boolean isUnread(Msg m, String user) {
        return !m.readBy.contains(user) && m.index > pref(user, m.conv).hiddenUpTo;
    }

    public static boolean isUnreadMention(Msg m, String user) {
        return isUnread(m, user) && mentions(m, user);
    }

    /** Marks user's messages of conv read up to index; returns whether any changed. */
    public static boolean markRead(String conv, String user, long upTo) {
        boolean changed = false;
        for (Msg m : messages(conv, user)) {
            if (m.index <= upTo && m.readBy.add(user)) {
                changed = true;
            }
        }
        return changed;
    }

    // ---- recent sessions (call with LOCK held) ----

    private static Pref pref(String user, String conv) {
        Map<String, Pref> prefs = sPrefs.get(user);
        if (prefs == null) {
            prefs = new HashMap<>();
            sPrefs.put(user, prefs);
        }
        Pref pref = prefs.get(conv);
        if (pref == null) {
            pref = new Pref();
            prefs.put(conv, pref);
        }
        return pref;
    }

    private static Msg lastVisible(String conv, String user) {
        List<Msg> list = messages(conv, user);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static boolean isShown(String conv, String user) {
        Pref pref = pref(user, conv);
        Msg last = lastVisible(conv, user);
        return pref.present || (last != null && last.index > pref.hiddenUpTo);
    }

    /** The conversations in user's recent list, sticked first, then newest first. */
    public static List<String> recentConvs(final String user) {
        Set<String> convs = new LinkedHashSet<>();
        for (Msg m : sMessages.values()) {
            if (visible(m, user)) {
                convs.add(m.conv);
            }
        }
        Map<String, Pref> prefs = sPrefs.get(user);
        if (prefs != null) {
            convs.addAll(prefs.keySet());
        }
        List<String> shown = new ArrayList<>();
        for (String conv : convs) {
            if (isShown(conv, user)) {
                shown.add(conv);
            }
        }
        final Map<String, Long> times = new HashMap<>();
        for (String conv : shown) {
            times.put(conv, displayTime(conv, user));
        }
        Collections.sort(shown, (a, b) -> {
            boolean sa = pref(user, a).stick;
            boolean sb = pref(user, b).stick;
            if (sa != sb) {
                return sa ? -1 : 1;
            }
            return Long.compare(times.get(b), times.get(a));
        });
        return shown;
    }

    private static long displayTime(String conv, String user) {
        Pref pref = pref(user, conv);
        Msg last = lastVisible(conv, user);
        long time = last == null ? 0 : last.time;
        return pref.draft.isEmpty() ? time : Math.max(time, pref.draftTime);
    }

    public static int unreadCount(String conv, String user) {
        int count = 0;
        for (Msg m : messages(conv, user)) {
            if (isUnread(m, user)) {
                count++;
            }
        }
        return count;
    }

    public static int totalUnread(String user, String excludeConv) {
        int count = 0;
        for (String conv : recentConvs(user)) {
            if (!conv.equals(excludeConv)) {
                count += unreadCount(conv, user);
            }
        }
        return count;
    }

    public static RecentSessionItem recentItem(String conv, String user) {
        Pref pref = pref(user, conv);
        Msg last = lastVisible(conv, user);
        String groupId = groupOf(conv);
        SessionItemDisplayInfo info = new SessionItemDisplayInfo();
        Session session = sessionOf(conv, user);
        info.setDispalyName(groupId != null ? Group.nameOf(groupId) : userName(session.getId()));
        info.setAvatarID("");
        info.setGender(ContactGender.UNKNOWN);
        info.setDraftMsg(pref.draft);
        info.setLastDisplayContentType(pref.draft.isEmpty() ? DisplayContentType.LAST_MESSAGE : DisplayContentType.DRAFT_MESSAGE);
        info.setDisplayTimestamp(displayTime(conv, user));
        info.setIsSticked(pref.stick);
        info.setIsLeaved(groupId != null && !Group.isCurrentMember(groupId, user));
        info.setMemberCount(groupId != null ? Group.memberCount(groupId) : 2);
        info.setMsgShieldType(groupId != null ? Group.shieldOf(groupId, user) : GroupMsgShieldType.RECV_AND_NOTIFY);
        int unread = 0;
        boolean hasAt = false;
        for (Msg m : messages(conv, user)) {
            if (isUnread(m, user)) {
                unread++;
                hasAt |= mentions(m, user);
            }
        }
        info.setUnreadCount(unread);
        info.setHasAtMsg(hasAt);
        if (last != null) {
            info.setDisplayContent(last.content);
            info.setMsgType(last.type);
            info.setMsgSubType(last.subType);
            info.setLastMessageID(last.index);
            info.setLastMessageStatus(statusOf(last, user));
            info.setLastSenderName(userName(last.sender));
            info.setForeignIndex(last.foreignIndex);
        } else {
            info.setDisplayContent("");
            info.setMsgType(MessageMediaType.UNKNOWN);
            info.setMsgSubType(MessageMediaSubType.NONE);
            info.setLastMessageStatus(MessageStatus.UNKNOWN);
            info.setLastSenderName("");
        }
        RecentSessionItem item = new RecentSessionItem();
        item.setSession(session);
        item.setDisplayInfo(info);
        return item;
    }

    public static void setPresent(String conv, String user, boolean present) {
        Pref pref = pref(user, conv);
        pref.present = present;
        if (!present) {
            Msg last = lastVisible(conv, user);
            pref.hiddenUpTo = last == null ? 0 : last.index;
            pref.stick = false;
            pref.draft = "";
        }
    }

    public static void setStick(String conv, String user, boolean stick) {
        pref(user, conv).stick = stick;
    }

    public static void setDraft(String conv, String user, String draft) {
        Pref pref = pref(user, conv);
        pref.draft = draft == null ? "" : draft;
        pref.draftTime = System.currentTimeMillis();
    }

    public static String draft(String conv, String user) {
        return pref(user, conv).draft;
    }

    // ---- events to this process (call with LOCK held; they are delivered on the core's thread) ----

    /** Tells this process about a stored message: a push when someone else sent it, and the session. */
    public static void announce(Msg m) {
        final String self = sSelf;
        if (!visible(m, self)) {
            return;
        }
        if (!m.sender.equals(self)) {
            final ImMessage push = view(m, self);
            post(() -> {
                for (ChatObserver observer : CHAT_OBSERVERS) {
                    observer.afterRecvImMessagePushNotify(push);
                }
            });
        }
        announceSession(m.conv);
    }

    /** Tells this process that one of its messages changed status (sent, or failed). */
    public static void announceStatus(Msg m, int errorCode) {
        final String self = sSelf;
        if (!m.sender.equals(self)) {
            return;
        }
        final ImStatusMessage status = new ImStatusMessage();
        status.setMessage(view(m, self));
        status.setErrorCode(errorCode);
        post(() -> {
            for (ChatObserver observer : CHAT_OBSERVERS) {
                observer.afterImMessageStatusUpdateNotify(status);
            }
        });
        announceSession(m.conv);
    }

    /** Tells this process that the logged-in user's view of conv changed. */
    public static void announceSession(String conv) {
        final String self = sSelf;
        if (self.isEmpty()) {
            return;
        }
        if (isShown(conv, self)) {
            final ListRecentSessionItem items = new ListRecentSessionItem();
            items.add(recentItem(conv, self));
            post(() -> {
                for (RecentSessionObserver observer : RECENT_OBSERVERS) {
                    observer.afterRecentSessionItemsUpdated(items);
                }
            });
        }
        post(() -> {
            for (RecentSessionObserver observer : RECENT_OBSERVERS) {
                observer.afterRecentSessionItemsUpdateAndSorted();
            }
        });
        announceTotalUnread();
    }

    private static void announceTotalUnread() {
        final String self = sSelf;
        if (self.isEmpty()) {
            return;
        }
        final int total;
        synchronized (LOCK) {
            total = totalUnread(self, null);
        }
        post(() -> {
            for (RecentSessionObserver observer : RECENT_OBSERVERS) {
                observer.afterRecentSessionTotalUnreadCountUpdate(total);
            }
        });
    }
}
