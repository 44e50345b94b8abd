package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * A P2P call turned into a meeting: the far end asks to join its meeting, or the move of the
 * call into the meeting is done. Told on the main thread.
 */
public interface IMeetingUpgradeListener {
    void onUpgradeMeeting(int phoneTalkId, String meetingNumber, String meetingPassword);
    void onUpgradeFinished(int phoneTalkId, int meetingId, BizCodeModel biz);
}
