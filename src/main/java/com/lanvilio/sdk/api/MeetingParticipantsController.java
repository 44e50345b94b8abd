/*
 * Gives SDK callers the participant list screen and read access to the current meeting's members
 * and to the local user's role. The screen method returns 200 after starting the screen. Both
 * getters read straight from the meeting of CallUiController's active handler, so they need an
 * active call.
 */
package com.lanvilio.sdk.api;

import android.app.Activity;

import com.lanvilio.call.meetingcontrol.MemberListActivity;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;

import java.util.List;

public class MeetingParticipantsController implements IMeetingParticipantsController {

    @Override
    public int showParticipantUI(Activity from,  int requestCode) {
        MemberListActivity.start(from, requestCode);
        return 200;
    }

    @Override
    public MeetingMemberRole getMyRole() {
        return CallUiController.getInstance().getActiveHandler().getMeeting().selfGetRole();
    }

    @Override
    public List<MeetingMemberInfo> getAllParticipant() {
        return CallUiController.getInstance().getActiveHandler().getMeeting().getAllMembers();
    }
}
