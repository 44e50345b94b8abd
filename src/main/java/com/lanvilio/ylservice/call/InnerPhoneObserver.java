/*
 * Relays phone call events for one call to the message dispatcher the class inherits, tagging each
 * event with the inherited call id mCid and keeping no state of its own.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingInviteType;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * 内部类，只负责把电话相关的回调事件转发出去
 */
public class InnerPhoneObserver extends BaseInnerObserver {

    public void onAnswering() {
        mMsgDispatcher.onAnswering(mCid);
    }

    /**
     * Several dispatcher methods drop the Phone prefix. For example, onPhoneConnected reaches
     * onConnected and onPhoneEstablish reaches onEstablish.
     */
    public void onPhoneConnected() {
        mMsgDispatcher.onConnected(mCid);
    }

    public void onPhoneEstablish() {
        mMsgDispatcher.onEstablish(mCid);
    }

    /**
     * The BizCodeModel is forwarded as one object rather than split into a code and a message.
     */
    public void onPhoneFinish(BizCodeModel bizCode) {
        mMsgDispatcher.onFinish(mCid,bizCode);
    }

    public void onRedirectToMeeting(MeetingInviteType meetingInviteType, String number) {
        mMsgDispatcher.onRedirectToMeeting(mCid, meetingInviteType, number);
    }


    public void onPhoneInfoChange() {
        // An info change carries no payload; only the call id reaches the dispatcher.
        mMsgDispatcher.onCallInfoChange(mCid);
    }

    public void onPhoneShareGrabbed() {
        mMsgDispatcher.onPhoneShareGrabbed(mCid);
    }

    public void onPhoneShareRecvStart() {
        mMsgDispatcher.onPhoneShareRecvStart(mCid);

    }

    public void onPhoneShareRecvStop() {
        mMsgDispatcher.onPhoneShareRecvStop(mCid);
    }

    public void onPhoneShareSendStop() {
        mMsgDispatcher.onPhoneShareSendStop(mCid);
    }

    public void onPhoneShareSendStart() {
        mMsgDispatcher.onPhoneShareSendStart(mCid);
    }

    public void onPhoneHangup() {
        // Hangup is dispatched through onPhoneHandUp.
        mMsgDispatcher.onPhoneHandUp(mCid);
    }

    /**
     * Sends both this observer's mCid and the cid argument, in that order.
     */
    public void onPhoneReplace(int cid) {
        mMsgDispatcher.onPhoneReplace(mCid, cid);
    }

    public void onPhoneDisconnect() {
        mMsgDispatcher.onPhoneDisconnect(mCid);
    }

    public void onPhoneMute() {
        mMsgDispatcher.onPhoneMute(mCid);
    }

    public void onPhoneUnMute() {
        mMsgDispatcher.onPhoneUnMute(mCid);
    }
}
