/*
 * Adds a refusal reason, null until set, to the shared fields and fixes the type to
 * GroupApplyBeReject. It has the same shape as GroupNotifyApplyReject and differs only in that
 * tag.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 * 管理员再次拒绝申请进群
 */
public class GroupNotifyApplyBeReject extends AbsGroupNotifyData {

    //拒绝理由
    private String mRefuseReason;

    public GroupNotifyApplyBeReject() {
        super(GroupNotifyType.GroupApplyBeReject);
    }

    public String getRefuseReason() {
        return mRefuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        mRefuseReason = refuseReason;
    }
}
