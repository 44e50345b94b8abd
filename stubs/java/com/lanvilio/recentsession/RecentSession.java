// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the logged-in
// user's list of sessions with unread counts, drafts and pins, over the IM core stand-in (ImCore).
package com.lanvilio.recentsession;

import com.lanvilio.common.ImCore;
import com.lanvilio.common.types.Session;
import com.lanvilio.recentsession.delegates.RecentSessionObserver;
import com.lanvilio.recentsession.types.ListRecentSessionItem;
import com.lanvilio.recentsession.types.RecentSessionItemResult;
import com.lanvilio.recentsession.types.RecentSessionListFetchResult;
import com.lanvilio.recentsession.types.RecentSessionUnreadCountResult;

/**
 * A session is in the list once it has a message the user can read, or once added; deleting it
 * marks its messages read and hides it until a newer message comes.
 */
public class RecentSession {

    public static void addRecentSessionObserver(RecentSessionObserver observer) {
        ImCore.RECENT_OBSERVERS.add(observer);
    }

    /** The list, pinned sessions first, then the newest first. */
    public static RecentSessionListFetchResult fetchRecentSessions() {
        RecentSessionListFetchResult result = new RecentSessionListFetchResult();
        ListRecentSessionItem items = new ListRecentSessionItem();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            if (self.isEmpty()) {
                result.setRecentSessionReasonCode(ImCore.ERR_NOT_LOGGED_IN);
            } else {
                for (String conv : ImCore.recentConvs(self)) {
                    items.add(ImCore.recentItem(conv, self));
                }
                result.setRecentSessionReasonCode(ImCore.OK);
            }
        }
        result.setSessionItemList(items);
        return result;
    }

    public static RecentSessionItemResult getRecentSessionItem(Session session) {
        RecentSessionItemResult result = new RecentSessionItemResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            String conv = conv(session);
            if (conv == null || !ImCore.isShown(conv, self)) {
                result.setReasonCode(ImCore.ERR_NO_SUCH_SESSION);
            } else {
                result.setReasonCode(ImCore.OK);
                result.setRecentSessionItem(ImCore.recentItem(conv, self));
            }
        }
        return result;
    }

    public static RecentSessionUnreadCountResult getAllUnreadCount() {
        synchronized (ImCore.LOCK) {
            return unread(ImCore.self().isEmpty() ? 0 : ImCore.totalUnread(ImCore.self(), null));
        }
    }

    public static RecentSessionUnreadCountResult getAllUnreadCountExcludeSession(Session session) {
        synchronized (ImCore.LOCK) {
            return unread(ImCore.self().isEmpty() ? 0 : ImCore.totalUnread(ImCore.self(), conv(session)));
        }
    }

    public static RecentSessionUnreadCountResult getRecentSessionUnreadCount(Session session) {
        synchronized (ImCore.LOCK) {
            String conv = conv(session);
            return unread(conv == null ? 0 : ImCore.unreadCount(conv, ImCore.self()));
        }
    }

    public static boolean addRecentSession(Session session) {
        synchronized (ImCore.LOCK) {
            String conv = conv(session);
            if (conv == null) {
                return false;
            }
            ImCore.setPresent(conv, ImCore.self(), true);
            ImCore.announceSession(conv);
            return true;
        }
    }

    public static boolean deleteRecentSession(Session session) {
        synchronized (ImCore.LOCK) {
            String conv = conv(session);
            if (conv == null || !ImCore.isShown(conv, ImCore.self())) {
                return false;
            }
            ImCore.markRead(conv, ImCore.self(), Long.MAX_VALUE);
            ImCore.setPresent(conv, ImCore.self(), false);
            ImCore.announceSession(conv);
            return true;
        }
    }

    public static boolean setSessionStick(Session session) {
        return stick(session, true);
    }

    public static boolean setSessionUnStick(Session session) {
        return stick(session, false);
    }

    public static boolean saveDraftMessage(Session session, String draft) {
        return draft(session, draft);
    }

    public static boolean deleteDraftMesage(Session session) {
        return draft(session, "");
    }

    public static String getDraftMessage(Session session) {
        synchronized (ImCore.LOCK) {
            String conv = conv(session);
            return conv == null ? "" : ImCore.draft(conv, ImCore.self());
        }
    }

    private static boolean stick(Session session, boolean stick) {
        synchronized (ImCore.LOCK) {
            String conv = conv(session);
            if (conv == null || !ImCore.isShown(conv, ImCore.self())) {
                return false;
            }
            ImCore.setStick(conv, ImCore.self(), stick);
            ImCore.announceSession(conv);
            return true;
        }
    }

    private static boolean draft(Session session, String draft) {
        synchronized (ImCore.LOCK) {
            String conv = conv(session);
            if (conv == null) {
                return false;
            }
            ImCore.setDraft(conv, ImCore.self(), draft);
            if (!draft.isEmpty()) {
                ImCore.setPresent(conv, ImCore.self(), true);
            }
            ImCore.announceSession(conv);
            return true;
        }
    }

    private static String conv(Session session) {
        String self = ImCore.self();
        return self.isEmpty() ? null : ImCore.convOf(session, self);
    }

    private static RecentSessionUnreadCountResult unread(int count) {
        RecentSessionUnreadCountResult result = new RecentSessionUnreadCountResult();
        result.setReasonCode(ImCore.OK);
        result.setUnreadCount(count);
        return result;
    }
}
