/*
 * Fixes the type to GroupApplyReject and adds a refusal reason, which stays null unless
 * setRefuseReason is called.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 * 管理员拒绝申请进群
 */
public class GroupNotifyApplyReject extends AbsGroupNotifyData {

    //拒绝理由
    private String mRefuseReason;

    public GroupNotifyApplyReject() {
        super(GroupNotifyType.GroupApplyReject);
    }

    public String getRefuseReason() {
        return mRefuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        mRefuseReason = refuseReason;
    }
}
