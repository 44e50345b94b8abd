/*
 * Holds one entry of a meeting chat list: the group "all" entry, a private chat with one member,
 * or a title row, told apart by the view type and mIsGroupChatPage. Fields are filled from a chat
 * dialog by setChatDialog, from member info by setMemberInfo, or by the two factory methods. Some
 * getters read live state: getHasLeave re-reads the dialog, getIsSelf compares with the active
 * meeting's own user id, and the gender and colleague checks ask the contact service once and
 * cache the answer.
 */
package com.lanvilio.call.chat.dialog;

import android.text.TextUtils;

import com.vc.sdk.CloudContactMemberGender;
import com.vc.sdk.CloudContactNodeType;
import com.vc.sdk.CloudNodeInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.IMultiBean;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogInfo;
import com.lanvilio.ylservice.call.impl.chat.entity.MeetingChatDialogWrapper;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.yltalk.R;

public class ChatItemWrapper implements IMultiBean {

    /**
     * View types returned by getViewType; title rows answer false to the contact-based getters.
     */
    public static final int ITEM_TYPE_CHATTER = 1;
    public static final int ITEM_TYPE_TITLE = 2;

    private String mName = "";
    private int mUserId;
    private String mSubjectId;
    private long unReadNum = 0;
    private MeetingMemberRole mRole = MeetingMemberRole.INVALID;
    private boolean mHasLeave;
    private boolean mInLobby;
    private MeetingChatDialogWrapper mChatDialog;
    private boolean mIsGroupChatPage;
    /**
     * Defaults to ITEM_TYPE_CHATTER.
     */
    private int mItemType = 1;
    private boolean mIsInHistory;
    private MeetingEndpointType mEndpointType;

    /**
     * Boxed so that null means the contact service has not been asked yet.
     */
    private Boolean mIsFemale;
    private Boolean mIsColleague;
    private boolean mInAudience;

    /**
     * A null role, which setRole allows, counts as not audience.
     */
    public boolean isAudience() {
        if (mRole!= null){
            return MeetingMemberRole.AUDIENCE.equals(mRole);

        }
        return false;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userID) {
        mUserId = userID;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setSubjectId(String objectId) {
        this.mSubjectId = objectId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public MeetingMemberRole getRole() {
        return mRole;
    }

    public void setRole(MeetingMemberRole role) {
        mRole = role;
    }

    /**
     * With a dialog set, each call overwrites mHasLeave from the dialog info, so setHasLeave
     * matters only when there is no dialog.
     */
    public boolean getHasLeave() {
        if(mChatDialog!=null) {
            mHasLeave = mChatDialog.getDialogInfo().getHasLeave();
        }
        return mHasLeave;
    }

    public void setHasLeave(boolean hasLeave) {
        this.mHasLeave = hasLeave;
    }


    public void setInLobby(boolean InLobby) {
        this.mInLobby = InLobby;
    }

    /**
     * Set apart from mRole: setChatDialog and setMemberInfo derive it from the role, but setRole
     * alone does not change it.
     */
    public boolean getInAudience() {
        return mInAudience;
    }

    public void setInAudience(boolean inAudience) {
        mInAudience = inAudience;
    }

    public boolean getInLobby() {
        return mInLobby;
    }

    public MeetingChatDialogWrapper getChatDialog() {
        return mChatDialog;
    }

    /**
     * Passing null stores null and leaves every other field as it was. The unread count is taken
     * only here and in the factories.
     */
    public void setChatDialog(MeetingChatDialogWrapper chatDialog) {
        this.mChatDialog = chatDialog;
        if (chatDialog != null){
            MeetingChatDialogInfo dialogInfo = chatDialog.getDialogInfo();
            setName(dialogInfo.getDisplayName());
            setRole(dialogInfo.getRole());
            setUnReadNum(chatDialog.getUnreadCount());
            setUserId(dialogInfo.getUserId());
            setSubjectId(dialogInfo.getSubjectId());
            setHasLeave(dialogInfo.getHasLeave());
            setInLobby(dialogInfo.getInLobby());
            setInAudience(MeetingMemberRole.AUDIENCE.equals(dialogInfo.getRole()));
            setEndpointType(dialogInfo.getEndpointType());
        }
    }

    /**
     * Leaves the user id, unread count, leave state and dialog unchanged; newMemberInfo must not
     * be null.
     */
    public void setMemberInfo(MeetingMemberInfo newMemberInfo) {
            setName(newMemberInfo.getDisplayName());
            setRole(newMemberInfo.getRole());
            setSubjectId(newMemberInfo.getSubjectId());
            setInLobby(newMemberInfo.getInLobby());
            setInAudience(MeetingMemberRole.AUDIENCE.equals(newMemberInfo.getRole()));
            setEndpointType(newMemberInfo.getEndpointType());
    }


    public boolean isGroupChatPage() {
        return mIsGroupChatPage;
    }

    public void setIsGroupChatPage(boolean groupChatItem) {
        mIsGroupChatPage = groupChatItem;
    }

    /**
     * The user id stays 0 and the role INVALID; the name comes from the "all" string resource.
     */
    public static ChatItemWrapper createGroupItem(int unReadNum) {
        ChatItemWrapper chatItemWrapper = new ChatItemWrapper();
        chatItemWrapper.setName(AppWrapper.getString(R.string.all));
        chatItemWrapper.setIsGroupChatPage(true);
        chatItemWrapper.setUnReadNum(unReadNum);
        chatItemWrapper.setViewType(ITEM_TYPE_CHATTER);
        return chatItemWrapper;
    }

    /**
     * The role stays INVALID and no dialog is set until setChatDialog or setMemberInfo is called.
     */
    public static ChatItemWrapper createPrivateItem(int userId, String name) {
        ChatItemWrapper chatItemWrapper = new ChatItemWrapper();
        chatItemWrapper.setUserId(userId);
        chatItemWrapper.setName(name);
        chatItemWrapper.setIsGroupChatPage(false);
        chatItemWrapper.setViewType(ITEM_TYPE_CHATTER);
        chatItemWrapper.setUnReadNum(0);
        return chatItemWrapper;
    }

    @Override
    public void setViewType(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getViewType() {
        return mItemType;
    }

    /**
     * Host and co-host both count; calling equals on the constant makes a null role give false.
     */
    public boolean getIsHoster(){
        if (MeetingMemberRole.HOST.equals(mRole)
                || MeetingMemberRole.CO_HOST.equals(mRole)){
            return true;
        }
        return false;
    }

    public boolean getInHistory() {
        return mIsInHistory;
    }

    public void setInHistory(boolean inHistory) {
        this.mIsInHistory = inHistory;
    }

    public MeetingEndpointType getEndpointType() {
        return mEndpointType;
    }

    public void setEndpointType(MeetingEndpointType endpointType) {
        mEndpointType = endpointType;
    }

    /**
     * Needs an active call with a meeting; the group item keeps user id 0.
     */
    public boolean getIsSelf() {
        return ServiceManager.getActiveCall().getMeeting().selfGetUserId() == mUserId;
    }

    /**
     * The lookup uses the subject id at first call. A missing node caches false, and a later
     * setSubjectId does not trigger a new lookup.
     */
    public boolean getIsFemale() {
        if (getViewType() == ChatItemWrapper.ITEM_TYPE_TITLE) {
            return false;
        }
        if (mIsFemale == null) {
            CloudNodeInfo memberInfoById = ServiceManager.getContactService().getNodeInfoById(getSubjectId());
            mIsFemale = memberInfoById != null && CloudContactMemberGender.FEMALE.equals(memberInfoById.getGender());
        }
        return mIsFemale;
    }

    @Deprecated
    public boolean getIsColleague() {
        if (getViewType() == ChatItemWrapper.ITEM_TYPE_TITLE) {
            return false;
        }
        if (mIsColleague == null) {
            CloudNodeInfo memberInfoById = ServiceManager.getContactService().getNodeInfoById(getSubjectId());
            // A colleague needs a node with a non-empty node id and the STAFF type; the result is
            // cached like mIsFemale.
            mIsColleague = memberInfoById != null && !TextUtils.isEmpty(memberInfoById.getNodeId()) && memberInfoById.getType() == CloudContactNodeType.STAFF;
        }
        return mIsColleague;
    }
}
