/*
 * Implements the ICallListener callbacks with empty bodies, so a listener can extend it and
 * override only the events it needs for a call id.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Overriding any method is optional; events not overridden are silently dropped.
 */
public class CallLsnrAdapter implements ICallListener {
    @Override
    public void onRing(int cid) {

    }

    @Override
    public void onAnswering(int cid) {

    }

    @Override
    public void onPreRing(int cid) {

    }

    @Override
    public void onConnected(int cid) {

    }

    @Override
    public void onEstablish(int cid) {

    }

    @Override
    public void onRedirectToMeeting(int cid, MeetingInviteType type, String number) {

    }

    @Override
    public void onFinish(int cid, BizCodeModel bizCode) {

    }

    @Override
    public void onPhoneMute(int cid) {

    }

    @Override
    public void onPhoneUnMute(int cid) {

    }

    @Override
    public void onPhoneDisconnect(int cid) {

    }

    @Override
    public void onCallInfoChange(int cid) {

    }

    @Override
    public void onCoopShareEstablished(int cid) {

    }

    @Override
    public void onCoopShareFinished(int cid) {

    }

    /**
     * Unlike the other events, this carries two ids: the call being replaced and the one replacing
     * it.
     */
    @Override
    public void onReplace(int oldId, int newId) {

    }

    @Override
    public void onShareSendStart(int cid) {

    }

    @Override
    public void onShareSendStop(int cid) {

    }

    @Override
    public void onShareRecvStart(int cid) {

    }

    @Override
    public void onShareRecvStop(int cid) {

    }

    @Override
    public void onShareGrabbed(int cid) {

    }
}
