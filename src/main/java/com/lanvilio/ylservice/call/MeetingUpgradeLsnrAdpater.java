/*
 * Empty bodies for both upgrade events, so a subclass overrides only the one it needs, such as
 * onUpgradeFinished.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * An IMeetingUpgradeListener that ignores both events.
 */
public class MeetingUpgradeLsnrAdpater implements IMeetingUpgradeListener {
    @Override
    public void onUpgradeMeeting(int phoneTalkId, String meetingNumber, String meetingPassword) {
    }

    @Override
    public void onUpgradeFinished(int phoneTalkId, int meetingId, BizCodeModel biz) {
    }
}
