/*
 * Wraps the active meeting from BaseAction's getMeeting for the member list and the host controls.
 * Reads pass straight through, except getInteractiveMembers, which filters. Most change requests
 * pass a new GeneralCallback built by callBack() on mRelease, so the caller gets no result back;
 * modifyName alone takes the caller's own callback. Inviting goes three ways: copying the
 * invitation text after two chained service calls, the contact module's router, or
 * InviteOtherActivity.
 */
package com.lanvilio.call.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.meetingcontrol.InviteOtherActivity;
import com.lanvilio.call.utils.GeneralCallback;
import com.lanvilio.call.utils.InvitationTemplate;
import com.lanvilio.module.common.router.IContactRouter;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingSimpleMemberInfo;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.MeetingInfo;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the active meeting: who they are, and what the local user (a host for most of it)
 * does to them. Requests made for others report a failure by a toast.
 */
public class MeetingMemberAction extends BaseAction {

    // ------------------------------------------------------------------ the members

    public MeetingMemberInfo getSelfInfo() {
        return getMeeting().selfGetInfo();
    }

    public MeetingMemberRole getSelfRole() {
        return getMeeting().selfGetRole();
    }

    /**
     * Host or co-host.
     */
    public boolean getSelfIsHoster() {
        return getMeeting().selfIsHoster();
    }

    public boolean getSelfIsAudience() {
        return MeetingMemberRole.AUDIENCE.equals(getMeeting().selfGetRole());
    }

    /**
     * Compares with the local user's id, so a row of the member list can tell whether it is the
     * local user.
     */
    public boolean getIsSelf(int userId) {
        return getMeeting().selfGetUserId() == userId;
    }

    public MeetingMemberInfo findMember(int userId) {
        return getMeeting().findMember(userId);
    }

    /**
     * The members who take part (everyone in the meeting but a webinar's audience), in a list the
     * caller may change.
     */
    public List<MeetingMemberInfo> getInteractiveMembers() {
        List<MeetingMemberInfo> members = getMeeting().getAllMembers();
        // A null list from the meeting is passed on as null, not as an empty list, so callers must
        // handle both.
        if (members == null) {
            return null;
        }
        // A new list on each call, so removing from it leaves the meeting's own list untouched.
        List<MeetingMemberInfo> interactive = new ArrayList<>();
        for (MeetingMemberInfo member : members) {
            // Example: a host, an attendee and two audience members give a list of two. A member
            // whose role is null is kept, because AUDIENCE.equals(null) is false.
            if (!MeetingMemberRole.AUDIENCE.equals(member.getRole())) {
                interactive.add(member);
            }
        }
        return interactive;
    }

    public List<MeetingSimpleMemberInfo> getParticipantSimpleMembers() {
        return getMeeting().getInteractiveSimpleMembers();
    }

    public List<MeetingSimpleMemberInfo> getLobbySimpleMembers() {
        return getMeeting().getLobbySimpleMembers();
    }

    public List<MeetingSimpleMemberInfo> getHandingUpMembers() {
        return getMeeting().getHandingupAllList();
    }

    // ------------------------------------------------------------------ microphones and cameras

    public void mute(int userId, boolean isBySelf) {
        // isBySelf chooses between the self-mute request, which does not read userId, and a
        // request that turns off another member's audio by id.
        if (isBySelf) {
            getMeeting().selfMute(callBack());
        } else {
            getMeeting().setAudioSendOn(userId, false, callBack());
        }
    }

    public void unMute(MeetingMemberInfo member, boolean isBySelf) {
        // member is read only when isBySelf is false, so it may be null for a self unmute.
        if (isBySelf) {
            getMeeting().selfUnMute(callBack());
        } else {
            getMeeting().setAudioSendOn(member.getUserId(), true, callBack());
        }
    }

    public void muteAll() {
        getMeeting().setAllAudioSendOn(false, callBack());
    }

    public void unMuteAll() {
        getMeeting().setAllAudioSendOn(true, callBack());
    }

    /**
     * Same split as mute: by self, the local camera is turned off; otherwise the member's video is
     * asked to stop by id.
     */
    public void closeCamera(int userId, boolean isBySelf) {
        if (isBySelf) {
            getMeeting().selfSetVideoOff(callBack());
        } else {
            getMeeting().setVideoSendOn(userId, false, callBack());
        }
    }

    public void openCamera(MeetingMemberInfo member, boolean isBySelf) {
        if (isBySelf) {
            getMeeting().selfSetVideoOn(callBack());
        } else {
            getMeeting().setVideoSendOn(member.getUserId(), true, callBack());
        }
    }

    public void spotLightOn(MeetingMemberInfo member, boolean isBySelf) {
        getMeeting().setSpotlight(member.getUserId(), true, callBack());
    }

    public void spotLightOff(MeetingMemberInfo member, boolean isBySelf) {
        getMeeting().setSpotlight(member.getUserId(), false, callBack());
    }

    // ------------------------------------------------------------------ raised hands

    public void allowHandUp(MeetingMemberInfo member) {
        // answerHandUp with true grants a raised hand. handDown uses the same call with false, so
        // lowering someone's hand is answered as a refusal.
        getMeeting().answerHandUp(member.getUserId(), true, callBack());
    }

    public void handDown(int userId) {
        getMeeting().answerHandUp(userId, false, callBack());
    }

    /**
     * Refuses every raised hand in a single request instead of looping over members.
     */
    public void refuseAllHandUp() {
        getMeeting().answerAllHandUp(false, callBack());
    }

    /**
     * Lowers the local user's own hand, whereas handDown acts on a member by id.
     */
    public void selfHandDown() {
        getMeeting().selfCancelHandUp(callBack());
    }

    // ------------------------------------------------------------------ roles and the lobby

    public void setToHost(int userId) {
        // Every role change goes through setUserRole. A member set to AUDIENCE then drops out of
        // getInteractiveMembers.
        getMeeting().setUserRole(userId, MeetingMemberRole.HOST, callBack());
    }

    public void setToAttender(int userId) {
        getMeeting().setUserRole(userId, MeetingMemberRole.ATTENDEE, callBack());
    }

    public void setToAudience(int userId) {
        getMeeting().setUserRole(userId, MeetingMemberRole.AUDIENCE, callBack());
    }

    /**
     * Sends a member back to the lobby, the reverse of allowMoveToParticipant.
     */
    public void setToLobby(int userId) {
        getMeeting().moveToLobby(userId, callBack());
    }

    /**
     * admitLobbyMember with true lets the waiting member in, and with false turns them away; the
     * two all-lobby methods do the same for everyone waiting.
     */
    public void allowMoveToParticipant(int userId) {
        getMeeting().admitLobbyMember(userId, true, callBack());
    }

    public void refuseMoveToParticipant(int userId) {
        getMeeting().admitLobbyMember(userId, false, callBack());
    }

    public void allowAllLobbyMoveToParticipant() {
        getMeeting().admitAllLobbyMembers(true, callBack());
    }

    public void refuseAllLobbyMoveToParticipant() {
        getMeeting().admitAllLobbyMembers(false, callBack());
    }

    public void removeMember(int userId) {
        getMeeting().removeMember(userId, callBack());
    }

    /**
     * Unlike the other requests, the caller's own callback gets the result here, so it can react
     * to the BizCodeModel error itself.
     */
    public void modifyName(int userId, String name, CallBack<Void, BizCodeModel> callBack) {
        getMeeting().renameMember(userId, name, callBack);
    }

    public void stopMemberShare(int userId) {
        getMeeting().stopMemberShare(userId, callBack());
    }

    /**
     * Allows (true) or, in forbidRecord, forbids (false) recording for one member through
     * setRecordPermission.
     */
    public void recordAllow(int userId) {
        getMeeting().setRecordPermission(userId, true, callBack());
    }

    public void forbidRecord(int userId) {
        getMeeting().setRecordPermission(userId, false, callBack());
    }

    // ------------------------------------------------------------------ inviting

    /**
     * Puts the meeting's invitation (subject, number, password, links) on the clipboard.
     */
    public void inviteByCopyMeetingInfo(final Activity activity) {
        // The number and password are exchanged for a credential, and the credential then fetches
        // the full MeetingInfo that InvitationTemplate formats. The two calls must run in this
        // order because the second needs the first's result.
        String number = getMeeting().getMeetingNumber();
        String password = getMeeting().getMeetingPassword();
        ServiceManager.getCallService().getCredentialByNumber(number, password, new GeneralCallback<CredentialModel>(mRelease) {
            @Override
            public void onSuccess(CredentialModel credential) {
                // Only onSuccess is overridden at both steps, so if either request fails, nothing
                // is put on the clipboard.
                ServiceManager.getCallService().getMeetingInfo(credential, new GeneralCallback<MeetingInfo>(mRelease) {
                    @Override
                    public void onSuccess(MeetingInfo meetingInfo) {
                        ClipboardManager clipboard = (ClipboardManager) AppWrapper.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The label "invitation" only describes the clip; the template text is
                        // what gets pasted.
                        clipboard.setPrimaryClip(ClipData.newPlainText("invitation", InvitationTemplate.getInvitation(meetingInfo)));
                        toast(AppWrapper.getString(R.string.tk_invitation_copied));
                    }
                });
            }
        });
    }

    public void inviteByEnterpriseContacts(Activity activity) {
        // With no router found at IContactRouter.PATH, the call does nothing and gives no message.
        IContactRouter router = (IContactRouter) ModuleManager.getService(IContactRouter.PATH);
        if (router != null) {
            router.startMeetingInviteActivity(activity);
        }
    }

    public void inviteByOtherConnections(Activity activity, int requestCode) {
        InviteOtherActivity.start(activity, requestCode);
    }

    /**
     * Builds a new callback for each request on mRelease, the releasable this action inherits from
     * BaseAction.
     */
    private GeneralCallback<Void> callBack() {
        return new GeneralCallback<Void>(mRelease);
    }
}
