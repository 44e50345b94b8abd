/*
 * Drives ChatActivity under Robolectric against a MeetingFarSide meeting. Each test joins through
 * MeetingTestSupport, opens the activity with a peer id extra, types into the input and clicks
 * send. It then waits until both the far side's chat log and the adapter behind the chat list hold
 * the message. Replies injected with MeetingFarSide.sendChat must reach the screen, and settings
 * written on the far side decide whether the input is enabled. Leaving in tearDown keeps one
 * test's meeting from reaching the next.
 */
package com.lanvilio.call.chat.activity;

import static com.lanvilio.call.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvilio.aqua.meeting.MeetingFarSide;
import com.lanvilio.aqua.meeting.types.ChatMessage;
import com.lanvilio.aqua.meeting.types.ChatPermission;
import com.lanvilio.aqua.meeting.types.MeetingSetting;
import com.lanvilio.call.MeetingTestSupport;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.chat.model.ChatRecordModel;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatMessageStatus;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting chat: the local user writes to everyone and to one member, and the far side's
 * replies show in the chat on screen; an attendee may write only as far as the host allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    /**
     * Runs after every test, passed or failed, so the active call is left before the next test
     * joins a new meeting.
     */
    @After
    public void tearDown() {
        MeetingTestSupport.leave();
    }

    /**
     * Builds the launch intent by hand. Peer id 0 opens the chat with everyone and any other id
     * opens a private chat with that member, as the Send to labels in the tests show.
     */
    private static ChatActivity open(int peerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("extra_peer_id", peerId);
        return MeetingTestSupport.open(ChatActivity.class, intent);
    }

    /**
     * Sets the text and clicks send, so the message takes the same click path a user's would.
     */
    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    /**
     * Reads the chat from the adapter's data, not from laid-out rows, as sender name plus content,
     * for example "Ann: Hello all". Entries that are off screen still count.
     */
    private static List<String> shown(ChatActivity activity) {
        ChatAdapter adapter = (ChatAdapter) ((ListView) activity.findViewById(R.id.lv_chat)).getAdapter();
        List<String> texts = new ArrayList<>();
        for (ChatRecordModel record : adapter.getData()) {
            texts.add(record.getSenderName() + ": " + record.getContent());
        }
        return texts;
    }

    /**
     * True once the far side holds a message with both the given recipient id and the given text.
     * Recipient 0 is the chat with everyone: the first test sends with peer 0 and checks for 0
     * here.
     */
    private static boolean farSideGot(String number, int toUserId, String text) {
        for (ChatMessage message : MeetingFarSide.getChat(number)) {
            if (message.getToUserId() == toUserId && text.equals(message.getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sendsToEveryoneAndShowsTheReply() {
        String number = MeetingTestSupport.joinMeeting("Chat to all", false);
        int bob = MeetingFarSide.join(number, "Bob");
        ChatActivity activity = open(0);

        send(activity, "Hello all");
        // Waits for both sides because sending is asynchronous: the far side must have the message
        // and the local list must show it under the local user's name.
        waitUntil(() -> farSideGot(number, 0, "Hello all") && shown(activity).contains("Ann: Hello all"));

        MeetingFarSide.sendChat(number, bob, 0, "Hi Ann");
        waitUntil(() -> shown(activity).contains("Bob: Hi Ann"));
        assertEquals("Send to: All", ((android.widget.TextView) activity.findViewById(R.id.tv_chatter)).getText().toString());
    }

    @Test
    public void sendsToOneMemberAndShowsThePrivateReply() {
        String number = MeetingTestSupport.joinMeeting("Chat to one", false);
        int bob = MeetingFarSide.join(number, "Bob");
        // The local user's id is needed so the far side can address its private reply back to this
        // user.
        int self = ServiceManager.getActiveCall().getMeeting().selfGetUserId();
        // Waits for the third member to reach the local member list before opening, so the private
        // chat opens with that member already known and the header can name it.
        waitUntil(() -> ServiceManager.getActiveCall().getMeeting().getAllMembers().size() == 3);
        ChatActivity activity = open(bob);
        assertEquals("Send to: Bob", ((android.widget.TextView) activity.findViewById(R.id.tv_chatter)).getText().toString());

        send(activity, "Just you");
        waitUntil(() -> farSideGot(number, bob, "Just you") && shown(activity).contains("Ann: Just you"));

        // A reply addressed to the local user shows in the open private chat.
        MeetingFarSide.sendChat(number, bob, self, "Got it");
        waitUntil(() -> shown(activity).contains("Bob: Got it"));
        MeetingFarSide.sendChat(number, bob, 0, "To everyone");
        // The message to everyone lands in the public chat list, and the private chat still holds
        // only its two messages.
        waitUntil(() -> ServiceManager.getActiveCall().getChat().getPublicChatDialogWrapper().getMessageList().size() == 1);
        assertEquals(2, shown(activity).size());
    }

    @Test
    public void keepsAFailedPrivateMessageOutOfTheChatWithEveryone() {
        String number = MeetingTestSupport.joinMeeting("Chat lost", false);
        int bob = MeetingFarSide.join(number, "Bob");
        waitUntil(() -> ServiceManager.getActiveCall().getMeeting().getAllMembers().size() == 3);
        // The member leaves after the private chat is open, so the send that follows has no
        // recipient and ends with FAILURE status.
        ChatActivity activity = open(bob);
        MeetingFarSide.leave(number, bob);

        send(activity, "Lost");
        ChatAdapter adapter = (ChatAdapter) ((ListView) activity.findViewById(R.id.lv_chat)).getAdapter();
        // The failed message stays as the private chat's only entry.
        waitUntil(() -> adapter.getCount() == 1
                && adapter.getData().get(0).getStatus() == MeetingChatMessageStatus.FAILURE);

        // Switches the same activity to the chat with everyone through onNewIntent. The failed
        // private message must not carry over, so the list is empty.
        activity.onNewIntent(new Intent().putExtra("extra_peer_id", 0));
        assertEquals("Send to: All", ((android.widget.TextView) activity.findViewById(R.id.tv_chatter)).getText().toString());
        assertEquals("[]", shown(activity).toString());
    }

    @Test
    public void followsTheHostsChatPermission() {
        String number = MeetingTestSupport.joinMeeting("Chat rules", false);
        ChatActivity activity = open(0);
        assertTrue(activity.findViewById(R.id.et_input).isEnabled());

        // DISABLED, set on the far side, closes the input and shows the disabled notice.
        setAttendeeChat(number, ChatPermission.DISABLED);
        waitUntil(() -> !activity.findViewById(R.id.et_input).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_chat_disabled).getVisibility());

        // with chat to hosts only, everyone is closed but the host is open
        setAttendeeChat(number, ChatPermission.HOST);
        // Waits on the local meeting's stored permission, because the input is already disabled
        // and would not show the change.
        waitUntil(() -> ServiceManager.getActiveCall().getMeeting().getAttendeeChatPermission().name().equals("HOST"));
        assertFalse(activity.findViewById(R.id.et_input).isEnabled());
        // The first entry of the member list is taken as the host. A private chat opened with it
        // keeps the input enabled under HOST permission.
        int host = ServiceManager.getActiveCall().getMeeting().getAllMembers().get(0).getUserId();
        assertTrue(open(host).findViewById(R.id.et_input).isEnabled());
    }

    /**
     * Reads the far side's current settings, changes only the attendee chat permission and writes
     * them back, so the other settings keep their values.
     */
    private static void setAttendeeChat(String number, ChatPermission permission) {
        MeetingSetting setting = MeetingFarSide.getSetting(number);
        setting.setAttendeeChatPermission(permission);
        MeetingFarSide.setSetting(number, setting);
    }
}
