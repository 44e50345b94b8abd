/*
 * Adapts a native MeetingStateObserver into the no-op methods onConnecting through
 * onFinishedByConflict, which a subclass overrides. Each native event is handed to
 * NoticeHelper.executeNotice with its call id, event name, an optional text built from its
 * arguments, and a lambda that calls the matching method. The helper also receives the tag and the
 * current call id through setTag and setCallId, and getNativeObserver returns the observer to
 * register with the native layer.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.aqua.meeting.delegates.MeetingStateObserver;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.call.helper.NoticeHelper;

public class HttpCallEventWrapper {
    private int mCid;
    /**
     * Default tag used for logs until setTag replaces it.
     */
    private String mTag = "HttpHandler";
    private NoticeHelper mWrapperHelper = new NoticeHelper();
    /**
     * The callId of each native event goes only to the helper; the wrapper stores its own id only
     * through setCallId.
     */
    private MeetingStateObserver nativeObserver = new MeetingStateObserver() {
        @Override
        public void onConnecting(int callId) {
            mWrapperHelper.executeNotice(callId, "onConnecting", () -> HttpCallEventWrapper.this.onConnecting());
        }

        @Override
        public void onConnected(int callId) {
            mWrapperHelper.executeNotice(callId, "onConnected", () -> HttpCallEventWrapper.this.onConnected());
        }

        @Override
        public void onFinished(int callId, int bizCode, String appendMessage) {
            // The log text is built before the helper runs, e.g. code 902404 with message "x"
            // gives "bizCode 902404,message x".
            String content = "bizCode " + bizCode + ",message " + appendMessage;
            mWrapperHelper.executeNotice(callId, "onFinished", content,
                    () -> HttpCallEventWrapper.this.onFinished(bizCode, appendMessage));
        }

        @Override
        public void onFinishedByBeforeHost(int callId, int bizCode, String appendMessage, int retryAfter) {
            String content = "bizCode " + bizCode + ",message " + appendMessage  + ",retryAfter " + retryAfter;
            mWrapperHelper.executeNotice(callId, "onFinishedByBeforeHost", content,
                    () -> HttpCallEventWrapper.this.onFinishedByBeforeHost(bizCode, appendMessage, retryAfter));
        }

        @Override
        public void onFinishedByConflict(int callId, int bizCode, String appendMessage, String conflictMeetingInfo) {
            // The conflict info is logged as meetingId and passed on as the conflictCallIds
            // argument.
            String content = "bizCode " + bizCode + ",message " + appendMessage + ",meetingId " + conflictMeetingInfo;
            mWrapperHelper.executeNotice(callId, "onFinishedByConflict", content,
                    () -> HttpCallEventWrapper.this.onFinishedByConflict(bizCode, appendMessage, conflictMeetingInfo));
        }
    };

    public void setTag(String mTag) {
        this.mTag = mTag;
        // Keeps the helper's tag in step with the wrapper's own.
        mWrapperHelper.setTag(mTag);
    }

    public void setCallId(int mCid) {
        // The first call logs the old id as 0, the default value of mCid.
        YLog.i(mTag, "callId change " + this.mCid + " -> " + mCid);
        this.mCid = mCid;
        mWrapperHelper.setCid(mCid);
    }

    public MeetingStateObserver getNativeObserver() {
        return nativeObserver;
    }

    public void onConnecting() {

    }

    public void onConnected() {

    }

    public void onFinished(int bizCode, String bizMsg) {

    }

    public void onFinishedByBeforeHost(int bizCode, String bizMsg, int retryTime) {

    }

    public void onFinishedByConflict(int bizCode, String bizMsg, String conflictCallIds) {

    }
}
