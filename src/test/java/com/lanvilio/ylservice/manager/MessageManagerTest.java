/*
 * Drives MessageManager across two logins, with ImCore.login before each block deciding whose view
 * the calls see. In the first test, a text from one user appears in the other user's recent
 * sessions and history with one unread message, and the count drops to zero once the session is
 * displayed. In the second, once the full services are started, a session and its last sender are
 * named from the cloud phone book. In the third, a group message from a non-member fails and is
 * still kept in history.
 */
package com.lanvilio.ylservice.manager;

import static com.lanvilio.ylservice.ServiceTestSupport.waitFor;
import static com.lanvilio.ylservice.manager.ImTestSupport.Result;
import static org.junit.Assert.assertEquals;

import com.lanvilio.common.ImCore;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.chat.data.ChatRecordData;
import com.lanvilio.ylservice.chat.data.SessionData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /**
     * Dan writes to Eve; when Eve logs in, the session with Dan holds the message, one unread,
     * until she has read it.
     */
    @Test
    public void sendMessageAndReadItInItsSession() {
        ImCore.login("dan");
        Result<String, String> sent = new Result<>();
        // The session type is USER and the target is the peer's id. The success value is not used;
        // get() only waits for it.
        MessageManager.sendTextMsg("Ship ahead", SessionData.SESSION_TYPE_USER, "eve", sent);
        sent.get();

        ImCore.login("eve");
        Result<List<SessionData>, String> sessions = new Result<>();
        // Fetches up to 20 sessions from offset 0. Index 0 is the sender's session, because this
        // user has received only that one message.
        MessageManager.fetchRecentSession(0, 20, sessions);
        SessionData session = sessions.get().get(0);
        assertEquals("dan", session.getSessionId());
        assertEquals("Ship ahead", session.getContent());
        assertEquals(1, session.getNewMsgCount());

        Result<List<ChatRecordData>, Void> history = new Result<>();
        // Loads up to 20 records of the session with the sender. Loading them does not clear the
        // unread count, which is still 1 just below.
        MessageManager.getHistoryPrepareSession("dan", SessionData.SESSION_TYPE_USER, 20, history);
        ChatRecordData record = history.get().get(0);
        assertEquals("Ship ahead", record.getContent());
        assertEquals("dan", record.getSenderId());
        assertEquals(ChatRecordData.STATUS_RECEIVED, record.getStatus());
        Result<Integer, String> unread = new Result<>();
        MessageManager.getTotalUnreadRecordCount(unread);
        assertEquals(1, (int) unread.get());

        // setSessionDisplayed gives no callback, so the test polls instead. Each round makes a new
        // Result, because a Result keeps its first answer, and asks again until the total reaches
        // 0.
        MessageManager.setSessionDisplayed("dan", SessionData.SESSION_TYPE_USER);
        waitFor(() -> {
            Result<Integer, String> left = new Result<>();
            MessageManager.getTotalUnreadRecordCount(left);
            return left.get() == 0;
        });
    }

    /** A chat with a user of the cloud's phone book bears that user's name, as does its last sender. */
    @Test
    public void sessionWithAUserIsNamedAfterThem() throws Exception {
        // Only this test starts the full services, so that the session name can come from the
        // phone book instead of the raw user id.
        ServiceTestSupport.start(mTmp.getRoot());
        ImCore.login("user-1002");
        Result<String, String> sent = new Result<>();
        MessageManager.sendTextMsg("On my way", SessionData.SESSION_TYPE_USER, "user-1001", sent);
        sent.get();

        ImCore.login("user-1001");
        Result<List<SessionData>, String> sessions = new Result<>();
        MessageManager.fetchRecentSession(0, 20, sessions);
        SessionData session = sessions.get().get(0);
        // The session name and the last sender name both resolve to the phone-book name of
        // user-1002, the sender.
        assertEquals("Captain", session.getName());
        assertEquals("Captain", session.getLastSenderName());
    }

    /** A message to a group one is not in fails and stays, failed, in one's own session. */
    @Test
    public void messageToGroupNotJoinedFails() {
        ImCore.login("fay");
        Result<String, Integer> created = new Result<>();
        // The group is created by fay with only gus, so hal is not a member.
        GroupManager.createGroup("Engine", "", false, Arrays.asList("gus"), created);
        String groupId = created.get();

        ImCore.login("hal");
        Result<String, String> sent = new Result<>();
        MessageManager.sendTextMsg("Let me in", SessionData.SESSION_TYPE_GROUP, groupId, sent);
        // Only the failure matters here; failure() fails the test if the send succeeds.
        sent.failure();

        Result<List<ChatRecordData>, Void> history = new Result<>();
        MessageManager.getHistoryPrepareSession(groupId, SessionData.SESSION_TYPE_GROUP, 20, history);
        // There is exactly one record: the failed message is still stored in the sender's own
        // history, marked SENDFAILED.
        assertEquals(1, history.get().size());
        assertEquals(ChatRecordData.STATUS_SENDFAILED, history.get().get(0).getStatus());
    }
}
