/*
 * Receives the core's meeting-upgrade events through an anonymous observer. It logs each event
 * under mTag with NoticeHelper.executeNote and then runs the matching public hook, which does
 * nothing here and is meant to be overridden. No event reaches the hooks before initialize has
 * added the observer.
 */
package com.lanvilio.ylservice.call.impl.call;

import com.lanvilio.aqua.meetingupgrade.MeetingUpgrade;
import com.lanvilio.aqua.meetingupgrade.delegates.MeetingUpgradeObserver;
import com.lanvilio.ylservice.call.helper.NoticeHelper;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Adapts the core's meeting-upgrade observer to overridable hooks: the far end of a call asks to
 * continue in its meeting, or a call's move into a meeting is done. Registered by initialize.
 */
public class MeetingUpgradeObserverWrapper {
    /**
     * Read each time an event is logged, so setTag affects only events logged after it.
     */
    private String mTag = "MeetingUpgradeObserverWrapper";

    private final MeetingUpgradeObserver mNativeObserver = new MeetingUpgradeObserver() {
        @Override
        public void onUpgradeMeeting(int phoneTalkId, String meetingNumber, String meetingPassword) {
            NoticeHelper.executeNote(mTag, "onUpgradeMeeting " + phoneTalkId + " -> " + meetingNumber,
                    () -> MeetingUpgradeObserverWrapper.this.onUpgradeMeeting(phoneTalkId, meetingNumber, meetingPassword));
        }

        @Override
        public void onUpgradeFinished(int phoneTalkId, int meetingTalkId, int bizCode, String message) {
            // The raw code and message are folded into one BizCodeModel before logging, so the log
            // line and the hook get the same object.
            BizCodeModel biz = BizCodeModel.create(bizCode, message);
            NoticeHelper.executeNote(mTag, "onUpgradeFinished " + phoneTalkId + " -> " + meetingTalkId + " " + biz,
                    () -> MeetingUpgradeObserverWrapper.this.onUpgradeFinished(phoneTalkId, meetingTalkId, biz));
        }
    };

    public void setTag(String tag) {
        mTag = tag;
    }

    public void initialize() {
        MeetingUpgrade.addObserver(mNativeObserver);
    }

    /**
     * Runs on the thread that delivered the event, right after its log line, because executeNote
     * runs the runnable directly.
     */
    public void onUpgradeMeeting(int phoneTalkId, String meetingNumber, String meetingPassword) {
    }

    public void onUpgradeFinished(int phoneTalkId, int meetingId, BizCodeModel biz) {
    }
}
