package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * P2P call events: ringing, answering, established, finished, mute, sharing, and a call
 * replaced by another. Told on the main thread; cid names the call.
 */
public interface ICallListener {
    void onRing(int cid);
    void onAnswering(int cid);
    void onPreRing(int cid);
    void onConnected(int cid);
    void onEstablish(int cid);
    void onRedirectToMeeting(int cid, MeetingInviteType type, String number);
    void onFinish(int cid, BizCodeModel bizCode);
    void onPhoneMute(int cid);
    void onPhoneUnMute(int cid);
    void onPhoneDisconnect(int cid);
    void onCallInfoChange(int cid);
    void onCoopShareEstablished(int cid);
    void onCoopShareFinished(int cid);
    void onReplace(int oldId, int newId);
    void onShareSendStart(int cid);
    void onShareSendStop(int cid);
    void onShareRecvStart(int cid);
    void onShareRecvStop(int cid);
    void onShareGrabbed(int cid);
}
