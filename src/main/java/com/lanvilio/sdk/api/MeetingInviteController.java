/*
 * Invites contacts to the current meeting by forwarding the identifier list to the active
 * handler's meeting as SUBJECTID invites. The outcome reaches the caller only through the
 * callback, because the returned 200 is fixed.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.step.CallUiController;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;

public class MeetingInviteController implements IMeetingInviteController {

    @Override
    public int meetingInviteContact(ArrayList<String> meetingIdList, CallBack<Void, BizCodeModel> callBack) {
        CallUiController.getInstance().getActiveHandler().getMeeting().invite(meetingIdList, MeetingInviteType.SUBJECTID, callBack);
        return 200;
    }
}
