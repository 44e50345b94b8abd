/*
 * Declares the meeting participant calls: open the participant screen with a request code, read
 * the own role, and list every participant.
 */
package com.lanvilio.sdk.api;

import android.app.Activity;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;

import java.util.List;

public interface IMeetingParticipantsController {

    int showParticipantUI(Activity from, int requestCode);

    MeetingMemberRole getMyRole();

    List<MeetingMemberInfo> getAllParticipant();
}
