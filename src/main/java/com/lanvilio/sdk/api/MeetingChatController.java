/*
 * Exposes meeting chat to SDK callers. Two methods open the chat screen or the chat-permission
 * screen from the caller's Activity. The third maps the SDK's ChatPermission onto the meeting
 * entity's permission and applies it to the meeting of CallUiController's active handler. Each
 * method returns 200 once its call has been made.
 */
package com.lanvilio.sdk.api;

import android.app.Activity;

import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.chat.activity.ChatPermissionActivity;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.sdk.base.call.ChatPermission;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingChatPermission;

public class MeetingChatController implements IMeetingChatController {

    @Override
    public int showMeetingChatUI(Activity via, int requestCode) {
        ChatActivity.startToDefaultChatter(via, requestCode);
        return 200;
    }

    @Override
    public int showMeetingChatSettingUI(Activity from) {
        ChatPermissionActivity.start(from);
        return 200;
    }

    @Override
    public int setMeetingAttendeeChatPermission(ChatPermission permission) {
        MeetingChatPermission chatPermission;
        // The permission must be non-null, since a switch on a null enum throws
        // NullPointerException. Any constant other than the four matched ones becomes INVALID,
        // which is still passed on to the meeting rather than rejected.
        switch (permission) {
            case ALL:
                chatPermission = MeetingChatPermission.ALL;
                break;
            case HOST:
                chatPermission = MeetingChatPermission.HOST;
                break;
            case PUBLIC:
                chatPermission = MeetingChatPermission.PUBLIC;
                break;
            case DISABLED:
                chatPermission = MeetingChatPermission.DISABLED;
                break;
            default:
                chatPermission = MeetingChatPermission.INVALID;
                break;
        }
        // Needs an active handler that has a meeting. The fixed 200 says nothing about whether the
        // change took effect.
        CallUiController.getInstance().getActiveHandler().getMeeting().setAttendeeChatPermission(chatPermission, null);
        return 200;

    }
}
