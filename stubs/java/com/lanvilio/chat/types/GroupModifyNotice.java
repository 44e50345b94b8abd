// Stand-in for the native core's chat module (com.lanvilio.chat): the GroupModifyNotice record the core hands over.
package com.lanvilio.chat.types;

import com.lanvilio.common.types.GroupHistoryMsgVisibleType;
import com.lanvilio.common.types.MemberID;

public class GroupModifyNotice {
    private MemberID mOperateId;
    private boolean mIsGroupNameChanged;
    private String mGroupName;
    private boolean mIsHistoryMsgVisibleTypeChanged;
    private GroupHistoryMsgVisibleType mHistoryMsgVisibleType;
    private boolean mIsNoticeChanged;
    private String mNotice;

    public MemberID getOperateId() {
        return mOperateId;
    }

    public void setOperateId(MemberID operateId) {
        mOperateId = operateId;
    }

    public boolean getIsGroupNameChanged() {
        return mIsGroupNameChanged;
    }

    public void setIsGroupNameChanged(boolean isGroupNameChanged) {
        mIsGroupNameChanged = isGroupNameChanged;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public boolean getIsHistoryMsgVisibleTypeChanged() {
        return mIsHistoryMsgVisibleTypeChanged;
    }

    public void setIsHistoryMsgVisibleTypeChanged(boolean isHistoryMsgVisibleTypeChanged) {
        mIsHistoryMsgVisibleTypeChanged = isHistoryMsgVisibleTypeChanged;
    }

    public GroupHistoryMsgVisibleType getHistoryMsgVisibleType() {
        return mHistoryMsgVisibleType;
    }

    public void setHistoryMsgVisibleType(GroupHistoryMsgVisibleType historyMsgVisibleType) {
        mHistoryMsgVisibleType = historyMsgVisibleType;
    }

    public boolean getIsNoticeChanged() {
        return mIsNoticeChanged;
    }

    public void setIsNoticeChanged(boolean isNoticeChanged) {
        mIsNoticeChanged = isNoticeChanged;
    }

    public String getNotice() {
        return mNotice;
    }

    public void setNotice(String notice) {
        mNotice = notice;
    }
}
