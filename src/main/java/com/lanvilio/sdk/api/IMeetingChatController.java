/*
 * Declares the meeting chat calls: open the chat screen or its settings screen, and set attendees'
 * chat permission.
 */
package com.lanvilio.sdk.api;

import android.app.Activity;

import com.lanvilio.sdk.base.call.ChatPermission;

public interface IMeetingChatController {

    int showMeetingChatUI(Activity via, int requestCode);

    int showMeetingChatSettingUI(Activity from);

    int setMeetingAttendeeChatPermission(ChatPermission permission);
}
