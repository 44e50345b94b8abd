/*
 * Holds one process-wide set of meeting UI switches behind a singleton that is built eagerly.
 * Setters only store a boolean and notify no one, so a screen sees a change only when it next
 * calls the matching getter. Every switch starts false, the Java default, so each element stays
 * shown until a setter says otherwise. The fixed OEM methods ignore all fields and return
 * constants, so no call at run time can change them.
 */
package com.lanvilio.module.common.utils;

/**
 * The OEM switches of the meeting UI. The SDK's UI options and init set the "no ..." flags; the
 * screens read them to hide buttons, menus and messages. The build's own OEM values (guest
 * wording, server field, Teams invites ...) are fixed here: all off.
 */
public class Oem {
    /**
     * Built when the class loads, so getInstance needs no lock and every caller shares this one
     * object.
     */
    private static final Oem INSTANCE = new Oem();
    /**
     * Each flag is volatile, so a value written on one thread is seen by a getter on another.
     * Writes to different flags are not grouped, though: while a run of setters is in progress, a
     * reader can see some flags already applied and others not yet.
     */
    private volatile boolean mNoBottomToolbar;
    private volatile boolean mNoButtonAudio;
    private volatile boolean mNoButtonChat;
    private volatile boolean mNoButtonLeave;
    private volatile boolean mNoButtonMore;
    private volatile boolean mNoButtonParticipants;
    private volatile boolean mNoButtonShare;
    private volatile boolean mNoButtonSwitchCamera;
    private volatile boolean mNoButtonSwitchSpeaker;
    private volatile boolean mNoButtonVideo;
    private volatile boolean mNoChatMsgToast;
    private volatile boolean mNoFeedback;
    private volatile boolean mNoInvite;
    private volatile boolean mNoInviteCompany;
    private volatile boolean mNoInviteCopyInfo;
    private volatile boolean mNoInviteOtherClient;
    private volatile boolean mNoMeetingEndMessage;
    private volatile boolean mNoMeetingErrorMessage;
    private volatile boolean mNoMemberCamera;
    private volatile boolean mNoMemberMic;
    private volatile boolean mNoMemberModifyName;
    private volatile boolean mNoMemberPrivateChat;
    private volatile boolean mNoMemberRecord;
    private volatile boolean mNoMemberRemove;
    private volatile boolean mNoMemberRoleChange;
    private volatile boolean mNoMemberSetToLobby;
    private volatile boolean mNoMemberSpotLight;
    private volatile boolean mNoMemberStopSharing;
    private volatile boolean mNoMoreFeedback;
    private volatile boolean mNoMoreQa;
    private volatile boolean mNoMoreRecord;
    private volatile boolean mNoMoreRtmp;
    private volatile boolean mNoMoreSetting;
    private volatile boolean mNoMoreVote;
    private volatile boolean mNoRecoveryMeeting;
    private volatile boolean mNoTextMeetingId;
    private volatile boolean mNoTextPassword;
    private volatile boolean mNoTitlebar;
    private volatile boolean mNoVideoViewName;
    /**
     * Unlike the No flags above, true here turns a behaviour on; its default of false leaves that
     * behaviour off.
     */
    private volatile boolean mShowLocalVideoInBigWindow;

    /**
     * Never null: the instance exists from class load onward.
     */
    public static Oem getInstance() {
        return INSTANCE;
    }

    /** Webinar texts speak of participants instead of panelists and guests. */
    public boolean isNoShowGuest() {
        // Constant; none of the setters below reach this or the other fixed values up to
        // getYtmsClientModel.
        return false;
    }

    /** A not-logged-in user's nickname is filled in from the settings. */
    public boolean isJoinDefaultNickname() {
        // False, so a nickname is never prefilled for a user who is not logged in.
        return false;
    }

    /** The join screen shows the server fields to a user who is not logged in. */
    public boolean isShowNotLoggedInJoinMeetingServer() {
        // False, so the not-logged-in server fields stay hidden whatever the two server values
        // below hold.
        return false;
    }

    /** The join screen's server is the login server rather than getNotLoggedInJoinMeetingServer. */
    public boolean isUseLoginServerJoinMeeting() {
        // False, so the login server is not used for joining.
        return false;
    }

    /** The join screen's server for a user who is not logged in; empty for none. */
    public String getNotLoggedInJoinMeetingServer() {
        return "";
    }

    /** 1 lets the P2P top bar offer to invite the other party into a meeting. */
    public int getShowInviteIntoMeetingDialog() {
        // Returns 0 rather than the 1 named above, so the P2P top bar makes no such offer.
        return 0;
    }

    /** 1 shows the device row in the call data screen. */
    public int getShowCallDataDeviceInfo() {
        return 0;
    }

    /** 0 turns the fraud warning banner of a meeting off. */
    public int getShowPreventFraud() {
        // Returns 0, which by the rule above keeps the fraud banner off.
        return 0;
    }

    /** 1 adds Teams to the invite screen. */
    public int getTeamsInviteEnable() {
        // Returns 0, so Teams is not added to the invite screen.
        return 0;
    }

    /** The client model handed to the YTMS service at init; empty for the default. */
    public String getYtmsClientModel() {
        // Returns the empty value that the comment above names as the default.
        return "";
    }

    public boolean isNoBottomToolbar() {
        return mNoBottomToolbar;
    }

    /**
     * Only stores the value; a toolbar already on screen changes only when its screen reads
     * isNoBottomToolbar again.
     */
    public void setNoBottomToolbar(boolean value) {
        mNoBottomToolbar = value;
    }

    /**
     * The NoButton flags from here to isNoButtonVideo are stored separately from mNoBottomToolbar,
     * and nothing in this class links them, so each must be set on its own.
     */
    public boolean isNoButtonAudio() {
        return mNoButtonAudio;
    }

    public void setNoButtonAudio(boolean value) {
        mNoButtonAudio = value;
    }

    public boolean isNoButtonChat() {
        return mNoButtonChat;
    }

    public void setNoButtonChat(boolean value) {
        mNoButtonChat = value;
    }

    public boolean isNoButtonLeave() {
        return mNoButtonLeave;
    }

    public void setNoButtonLeave(boolean value) {
        mNoButtonLeave = value;
    }

    public boolean isNoButtonMore() {
        return mNoButtonMore;
    }

    public void setNoButtonMore(boolean value) {
        mNoButtonMore = value;
    }

    public boolean isNoButtonParticipants() {
        return mNoButtonParticipants;
    }

    public void setNoButtonParticipants(boolean value) {
        mNoButtonParticipants = value;
    }

    public boolean isNoButtonShare() {
        return mNoButtonShare;
    }

    public void setNoButtonShare(boolean value) {
        mNoButtonShare = value;
    }

    public boolean isNoButtonSwitchCamera() {
        return mNoButtonSwitchCamera;
    }

    public void setNoButtonSwitchCamera(boolean value) {
        mNoButtonSwitchCamera = value;
    }

    public boolean isNoButtonSwitchSpeaker() {
        return mNoButtonSwitchSpeaker;
    }

    public void setNoButtonSwitchSpeaker(boolean value) {
        mNoButtonSwitchSpeaker = value;
    }

    public boolean isNoButtonVideo() {
        return mNoButtonVideo;
    }

    public void setNoButtonVideo(boolean value) {
        mNoButtonVideo = value;
    }

    /**
     * Affects only the chat-message toast; it is independent of mNoButtonChat.
     */
    public boolean isNoChatMsgToast() {
        return mNoChatMsgToast;
    }

    public void setNoChatMsgToast(boolean value) {
        mNoChatMsgToast = value;
    }

    public boolean isNoFeedback() {
        return mNoFeedback;
    }

    public void setNoFeedback(boolean value) {
        mNoFeedback = value;
    }

    /**
     * mNoInvite and the three NoInvite flags after it are independent: no setter clears or sets
     * another, so any combination can be read back.
     */
    public boolean isNoInvite() {
        return mNoInvite;
    }

    public void setNoInvite(boolean value) {
        mNoInvite = value;
    }

    public boolean isNoInviteCompany() {
        return mNoInviteCompany;
    }

    public void setNoInviteCompany(boolean value) {
        mNoInviteCompany = value;
    }

    public boolean isNoInviteCopyInfo() {
        return mNoInviteCopyInfo;
    }

    public void setNoInviteCopyInfo(boolean value) {
        mNoInviteCopyInfo = value;
    }

    public boolean isNoInviteOtherClient() {
        return mNoInviteOtherClient;
    }

    public void setNoInviteOtherClient(boolean value) {
        mNoInviteOtherClient = value;
    }

    /**
     * The end and error message flags are stored separately, so hiding one kind of message leaves
     * the other as it was.
     */
    public boolean isNoMeetingEndMessage() {
        return mNoMeetingEndMessage;
    }

    public void setNoMeetingEndMessage(boolean value) {
        mNoMeetingEndMessage = value;
    }

    public boolean isNoMeetingErrorMessage() {
        return mNoMeetingErrorMessage;
    }

    public void setNoMeetingErrorMessage(boolean value) {
        mNoMeetingErrorMessage = value;
    }

    /**
     * Each NoMember flag from here to isNoMemberStopSharing is a separate boolean, and setting one
     * leaves the rest unchanged.
     */
    public boolean isNoMemberCamera() {
        return mNoMemberCamera;
    }

    public void setNoMemberCamera(boolean value) {
        mNoMemberCamera = value;
    }

    public boolean isNoMemberMic() {
        return mNoMemberMic;
    }

    public void setNoMemberMic(boolean value) {
        mNoMemberMic = value;
    }

    public boolean isNoMemberModifyName() {
        return mNoMemberModifyName;
    }

    public void setNoMemberModifyName(boolean value) {
        mNoMemberModifyName = value;
    }

    public boolean isNoMemberPrivateChat() {
        return mNoMemberPrivateChat;
    }

    public void setNoMemberPrivateChat(boolean value) {
        mNoMemberPrivateChat = value;
    }

    public boolean isNoMemberRecord() {
        return mNoMemberRecord;
    }

    public void setNoMemberRecord(boolean value) {
        mNoMemberRecord = value;
    }

    public boolean isNoMemberRemove() {
        return mNoMemberRemove;
    }

    public void setNoMemberRemove(boolean value) {
        mNoMemberRemove = value;
    }

    public boolean isNoMemberRoleChange() {
        return mNoMemberRoleChange;
    }

    public void setNoMemberRoleChange(boolean value) {
        mNoMemberRoleChange = value;
    }

    public boolean isNoMemberSetToLobby() {
        return mNoMemberSetToLobby;
    }

    public void setNoMemberSetToLobby(boolean value) {
        mNoMemberSetToLobby = value;
    }

    public boolean isNoMemberSpotLight() {
        return mNoMemberSpotLight;
    }

    public void setNoMemberSpotLight(boolean value) {
        mNoMemberSpotLight = value;
    }

    public boolean isNoMemberStopSharing() {
        return mNoMemberStopSharing;
    }

    public void setNoMemberStopSharing(boolean value) {
        mNoMemberStopSharing = value;
    }

    /**
     * The NoMore flags from here to isNoMoreVote are independent of mNoButtonMore; nothing here
     * clears them when the More button itself is hidden.
     */
    public boolean isNoMoreFeedback() {
        return mNoMoreFeedback;
    }

    public void setNoMoreFeedback(boolean value) {
        mNoMoreFeedback = value;
    }

    /**
     * Like every getter here, this reads the field directly, with no caching or default lookup.
     */
    public boolean isNoMoreQa() {
        return mNoMoreQa;
    }

    public void setNoMoreQa(boolean value) {
        mNoMoreQa = value;
    }

    public boolean isNoMoreRecord() {
        return mNoMoreRecord;
    }

    public void setNoMoreRecord(boolean value) {
        mNoMoreRecord = value;
    }

    public boolean isNoMoreRtmp() {
        return mNoMoreRtmp;
    }

    public void setNoMoreRtmp(boolean value) {
        mNoMoreRtmp = value;
    }

    public boolean isNoMoreSetting() {
        return mNoMoreSetting;
    }

    public void setNoMoreSetting(boolean value) {
        mNoMoreSetting = value;
    }

    public boolean isNoMoreVote() {
        return mNoMoreVote;
    }

    public void setNoMoreVote(boolean value) {
        mNoMoreVote = value;
    }

    /**
     * Starts false like the others, so meeting recovery stays allowed until this is set.
     */
    public boolean isNoRecoveryMeeting() {
        return mNoRecoveryMeeting;
    }

    public void setNoRecoveryMeeting(boolean value) {
        mNoRecoveryMeeting = value;
    }

    /**
     * The meeting ID and password text flags are separate, so either text can be hidden alone.
     */
    public boolean isNoTextMeetingId() {
        return mNoTextMeetingId;
    }

    public void setNoTextMeetingId(boolean value) {
        mNoTextMeetingId = value;
    }

    public boolean isNoTextPassword() {
        return mNoTextPassword;
    }

    public void setNoTextPassword(boolean value) {
        mNoTextPassword = value;
    }

    /**
     * The title bar flag is unrelated to mNoBottomToolbar; hiding one leaves the other as set.
     */
    public boolean isNoTitlebar() {
        return mNoTitlebar;
    }

    public void setNoTitlebar(boolean value) {
        mNoTitlebar = value;
    }

    /**
     * Hides names on video views only; it is independent of mNoTextMeetingId.
     */
    public boolean isNoVideoViewName() {
        return mNoVideoViewName;
    }

    public void setNoVideoViewName(boolean value) {
        mNoVideoViewName = value;
    }

    public boolean isShowLocalVideoInBigWindow() {
        return mShowLocalVideoInBigWindow;
    }

    /**
     * A plain assignment: setting the same value again changes nothing and triggers nothing.
     */
    public void setShowLocalVideoInBigWindow(boolean value) {
        mShowLocalVideoInBigWindow = value;
    }
}
