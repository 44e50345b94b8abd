package com.lanvilio.sdk.api;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.ArrayList;

public interface IMeetingInviteController {

    /**
     * Invites the contacts (subject ids) into the active meeting.
     */
    int meetingInviteContact(ArrayList<String> meetingIdList, CallBack<Void, BizCodeModel> callBack);
}
