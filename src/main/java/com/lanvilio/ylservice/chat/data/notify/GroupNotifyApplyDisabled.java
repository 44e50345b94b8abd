/*
 * Carries the same application id and verification message as GroupNotifyApply but is tagged
 * GroupApplyDisabled. A lapsed request therefore keeps its original details and is told apart only
 * by getType() or its class.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 * 群申请数据已失效
 */
public class GroupNotifyApplyDisabled extends AbsGroupNotifyData {

    // 申请ID
    private String mApplicationId;
    // 验证消息。
    private String mVerifyMsg;

    public GroupNotifyApplyDisabled() {
        super(GroupNotifyType.GroupApplyDisabled);
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public void setApplicationId(String applicationId) {
        this.mApplicationId = applicationId;
    }

    public String getVerifyMsg() {
        return mVerifyMsg;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.mVerifyMsg = verifyMsg;
    }
}
