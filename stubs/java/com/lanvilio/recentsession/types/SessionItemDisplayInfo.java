// Stand-in for the native core's recent-session module (com.lanvilio.recentsession): the SessionItemDisplayInfo record the core hands over.
package com.lanvilio.recentsession.types;

import com.lanvilio.common.types.ContactGender;
import com.lanvilio.common.types.GroupMsgShieldType;
import com.lanvilio.common.types.MessageMediaSubType;
import com.lanvilio.common.types.MessageMediaType;
import com.lanvilio.common.types.MessageStatus;

public class SessionItemDisplayInfo {
    private String mDispalyName;
    private String mAvatarID;
    private ContactGender mGender;
    private String mDisplayContent;
    private long mDisplayTimestamp;
    private DisplayContentType mLastDisplayContentType;
    private String mDraftMsg;
    private boolean mHasAtMsg;
    private boolean mIsSticked;
    private boolean mIsLeaved;
    private int mMemberCount;
    private int mUnreadCount;
    private GroupMsgShieldType mMsgShieldType;
    private MessageMediaType mMsgType;
    private MessageMediaSubType mMsgSubType;
    private long mLastMessageID;
    private MessageStatus mLastMessageStatus;
    private String mLastSenderName;
    private long mForeignIndex;

    public String getDispalyName() {
        return mDispalyName;
    }

    public void setDispalyName(String dispalyName) {
        mDispalyName = dispalyName;
    }

    public String getAvatarID() {
        return mAvatarID;
    }

    public void setAvatarID(String avatarID) {
        mAvatarID = avatarID;
    }

    public ContactGender getGender() {
        return mGender;
    }

    public void setGender(ContactGender gender) {
        mGender = gender;
    }

    public String getDisplayContent() {
        return mDisplayContent;
    }

    public void setDisplayContent(String displayContent) {
        mDisplayContent = displayContent;
    }

    public long getDisplayTimestamp() {
        return mDisplayTimestamp;
    }

    public void setDisplayTimestamp(long displayTimestamp) {
        mDisplayTimestamp = displayTimestamp;
    }

    public DisplayContentType getLastDisplayContentType() {
        return mLastDisplayContentType;
    }

    public void setLastDisplayContentType(DisplayContentType lastDisplayContentType) {
        mLastDisplayContentType = lastDisplayContentType;
    }

    public String getDraftMsg() {
        return mDraftMsg;
    }

    public void setDraftMsg(String draftMsg) {
        mDraftMsg = draftMsg;
    }

    public boolean getHasAtMsg() {
        return mHasAtMsg;
    }

    public void setHasAtMsg(boolean hasAtMsg) {
        mHasAtMsg = hasAtMsg;
    }

    public boolean getIsSticked() {
        return mIsSticked;
    }

    public void setIsSticked(boolean isSticked) {
        mIsSticked = isSticked;
    }

    public boolean getIsLeaved() {
        return mIsLeaved;
    }

    public void setIsLeaved(boolean isLeaved) {
        mIsLeaved = isLeaved;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public void setMemberCount(int memberCount) {
        mMemberCount = memberCount;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    public GroupMsgShieldType getMsgShieldType() {
        return mMsgShieldType;
    }

    public void setMsgShieldType(GroupMsgShieldType msgShieldType) {
        mMsgShieldType = msgShieldType;
    }

    public MessageMediaType getMsgType() {
        return mMsgType;
    }

    public void setMsgType(MessageMediaType msgType) {
        mMsgType = msgType;
    }

    public MessageMediaSubType getMsgSubType() {
        return mMsgSubType;
    }

    public void setMsgSubType(MessageMediaSubType msgSubType) {
        mMsgSubType = msgSubType;
    }

    public long getLastMessageID() {
        return mLastMessageID;
    }

    public void setLastMessageID(long lastMessageID) {
        mLastMessageID = lastMessageID;
    }

    public MessageStatus getLastMessageStatus() {
        return mLastMessageStatus;
    }

    public void setLastMessageStatus(MessageStatus lastMessageStatus) {
        mLastMessageStatus = lastMessageStatus;
    }

    public String getLastSenderName() {
        return mLastSenderName;
    }

    public void setLastSenderName(String lastSenderName) {
        mLastSenderName = lastSenderName;
    }

    public long getForeignIndex() {
        return mForeignIndex;
    }

    public void setForeignIndex(long foreignIndex) {
        mForeignIndex = foreignIndex;
    }
}
