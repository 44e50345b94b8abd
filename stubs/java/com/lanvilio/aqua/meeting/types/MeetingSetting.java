package com.lanvilio.aqua.meeting.types;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native meeting core's meeting settings (aqua.meeting): what the host sets for everyone.
 */
public class MeetingSetting {
    private boolean mLocked;
    private boolean mLobbyEnabled;
    private boolean mLobbyAdmitColleague;
    private boolean mLobbyAdmitInvitee;
    private SpeakMode mSpeakMode = SpeakMode.FREE;
    private boolean mMuteOnJoin;
    private SharePermission mSharePermission = SharePermission.ALL_GRAB;
    private AnnotationPermission mAnnotationPermission = AnnotationPermission.ALL;
    private ChatPermission mAttendeeChatPermission = ChatPermission.ALL;
    private ChatPermission mAudienceChatPermission = ChatPermission.PUBLIC;
    private boolean mAllowRenameSelf = true;
    private boolean mShowAvatar = true;
    private boolean mQaEnabled = true;
    private boolean mQaAllowAnonymous = true;
    private boolean mWatermark;
    private boolean mMobileShareDisabled;
    private boolean mAllowJoinBeforeHost = true;
    private boolean mVoteEnabled = true;
    private List<String> mDesignatedSharers = new ArrayList<>();

    public MeetingSetting copy() {
        MeetingSetting copy = new MeetingSetting();
        copy.mLocked = mLocked;
        copy.mLobbyEnabled = mLobbyEnabled;
        copy.mLobbyAdmitColleague = mLobbyAdmitColleague;
        copy.mLobbyAdmitInvitee = mLobbyAdmitInvitee;
        copy.mSpeakMode = mSpeakMode;
        copy.mMuteOnJoin = mMuteOnJoin;
        copy.mSharePermission = mSharePermission;
        copy.mAnnotationPermission = mAnnotationPermission;
        copy.mAttendeeChatPermission = mAttendeeChatPermission;
        copy.mAudienceChatPermission = mAudienceChatPermission;
        copy.mAllowRenameSelf = mAllowRenameSelf;
        copy.mShowAvatar = mShowAvatar;
        copy.mQaEnabled = mQaEnabled;
        copy.mQaAllowAnonymous = mQaAllowAnonymous;
        copy.mWatermark = mWatermark;
        copy.mMobileShareDisabled = mMobileShareDisabled;
        copy.mAllowJoinBeforeHost = mAllowJoinBeforeHost;
        copy.mVoteEnabled = mVoteEnabled;
        copy.mDesignatedSharers = new ArrayList<>(mDesignatedSharers);
        return copy;
    }

    public boolean getLocked() {
        return mLocked;
    }

    public void setLocked(boolean value) {
        mLocked = value;
    }

    public boolean getLobbyEnabled() {
        return mLobbyEnabled;
    }

    public void setLobbyEnabled(boolean value) {
        mLobbyEnabled = value;
    }

    public boolean getLobbyAdmitColleague() {
        return mLobbyAdmitColleague;
    }

    public void setLobbyAdmitColleague(boolean value) {
        mLobbyAdmitColleague = value;
    }

    public boolean getLobbyAdmitInvitee() {
        return mLobbyAdmitInvitee;
    }

    public void setLobbyAdmitInvitee(boolean value) {
        mLobbyAdmitInvitee = value;
    }

    public SpeakMode getSpeakMode() {
        return mSpeakMode;
    }

    public void setSpeakMode(SpeakMode value) {
        mSpeakMode = value;
    }

    public boolean getMuteOnJoin() {
        return mMuteOnJoin;
    }

    public void setMuteOnJoin(boolean value) {
        mMuteOnJoin = value;
    }

    public SharePermission getSharePermission() {
        return mSharePermission;
    }

    public void setSharePermission(SharePermission value) {
        mSharePermission = value;
    }

    public AnnotationPermission getAnnotationPermission() {
        return mAnnotationPermission;
    }

    public void setAnnotationPermission(AnnotationPermission value) {
        mAnnotationPermission = value;
    }

    public ChatPermission getAttendeeChatPermission() {
        return mAttendeeChatPermission;
    }

    public void setAttendeeChatPermission(ChatPermission value) {
        mAttendeeChatPermission = value;
    }

    public ChatPermission getAudienceChatPermission() {
        return mAudienceChatPermission;
    }

    public void setAudienceChatPermission(ChatPermission value) {
        mAudienceChatPermission = value;
    }

    public boolean getAllowRenameSelf() {
        return mAllowRenameSelf;
    }

    public void setAllowRenameSelf(boolean value) {
        mAllowRenameSelf = value;
    }

    public boolean getShowAvatar() {
        return mShowAvatar;
    }

    public void setShowAvatar(boolean value) {
        mShowAvatar = value;
    }

    public boolean getQaEnabled() {
        return mQaEnabled;
    }

    public void setQaEnabled(boolean value) {
        mQaEnabled = value;
    }

    public boolean getQaAllowAnonymous() {
        return mQaAllowAnonymous;
    }

    public void setQaAllowAnonymous(boolean value) {
        mQaAllowAnonymous = value;
    }

    public boolean getWatermark() {
        return mWatermark;
    }

    public void setWatermark(boolean value) {
        mWatermark = value;
    }

    public boolean getMobileShareDisabled() {
        return mMobileShareDisabled;
    }

    public void setMobileShareDisabled(boolean value) {
        mMobileShareDisabled = value;
    }

    public boolean getAllowJoinBeforeHost() {
        return mAllowJoinBeforeHost;
    }

    public void setAllowJoinBeforeHost(boolean value) {
        mAllowJoinBeforeHost = value;
    }

    public boolean getVoteEnabled() {
        return mVoteEnabled;
    }

    public void setVoteEnabled(boolean value) {
        mVoteEnabled = value;
    }

    /** Members (subject ids) who may share besides the hosts when only hosts start a share. */
    public List<String> getDesignatedSharers() {
        return mDesignatedSharers;
    }

    public void setDesignatedSharers(List<String> value) {
        mDesignatedSharers = value;
    }
}
