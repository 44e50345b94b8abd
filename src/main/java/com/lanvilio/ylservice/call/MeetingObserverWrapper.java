/*
 * Turns the core's invite and cancel events into SDK models and hands each to an overridable hook.
 * The anonymous native observer copies the fields it needs from MeetingInvite. It then routes the
 * hook call through NoticeHelper.executeNote under the current tag. initialize registers that
 * observer with Meeting; hooks fire only after it runs.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.aqua.meeting.Meeting;
import com.lanvilio.aqua.meeting.delegates.MeetingInviteObserver;
import com.lanvilio.aqua.meeting.types.MeetingInvite;
import com.lanvilio.ylservice.call.helper.NoticeHelper;
import com.lanvilio.ylservice.model.CancelMeetingInviteModel;
import com.lanvilio.ylservice.model.MeetingInviteModel;

/**
 * Adapts the core's invite observer to overridable hooks with the SDK's invite models: someone
 * invites the local user to a meeting, or withdraws the invite. Registered by initialize.
 */
public class MeetingObserverWrapper {
    private String mTag = "MeetingObserverWrapper";

    /**
     * Holds the single native observer instance that initialize registers.
     */
    private final MeetingInviteObserver mNativeObserver = new MeetingInviteObserver() {
        @Override
        public void onInvite(MeetingInvite invite) {
            MeetingInviteModel model = new MeetingInviteModel();
            model.setInviteName(invite.getInviteName());
            model.setTitle(invite.getTitle());
            model.setMeetingNumber(invite.getMeetingNumber());
            model.setInviteTransId(invite.getInviteTransId());
            // The credential, its query and its location all come from the invite's credential
            // object, so an invite without one cannot be converted.
            model.setCredential(invite.getCredential().getCredential());
            model.setCredentialQuery(invite.getCredential().getCredentialQuery());
            model.setLocation(invite.getCredential().getLocation());
            // The note text embeds the model's toString, and mTag is read at event time, so a
            // later setTag relabels subsequent notes.
            NoticeHelper.executeNote(mTag, "onMeetingInvite " + model, () -> onMeetingInvite(model));
        }

        @Override
        public void onCancelInvite(MeetingInvite invite) {
            CancelMeetingInviteModel model = new CancelMeetingInviteModel();
            model.setMeetingNumber(invite.getMeetingNumber());
            model.setInviteTransId(invite.getInviteTransId());
            NoticeHelper.executeNote(mTag, "onCancelMeetingInvite " + model, () -> onCancelMeetingInvite(model));
        }
    };

    public void setTag(String tag) {
        mTag = tag;
    }

    public void initialize() {
        Meeting.addInviteObserver(mNativeObserver);
    }

    public void onMeetingInvite(MeetingInviteModel model) {
    }

    public void onCancelMeetingInvite(CancelMeetingInviteModel model) {
    }
}
