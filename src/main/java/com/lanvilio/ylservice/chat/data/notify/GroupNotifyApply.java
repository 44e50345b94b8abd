/*
 * Builds the base with GroupNotifyType.GroupApply and adds the application id and the applicant's
 * verification message, both null until their setters run.
 */
package com.lanvilio.ylservice.chat.data.notify;

/**
 * 【IM】 入群申请
 */
public class GroupNotifyApply extends AbsGroupNotifyData {

    // 申请ID
    private String mApplicationId;
    // 验证消息。
    private String mVerifyMsg;

    public GroupNotifyApply() {
        super(GroupNotifyType.GroupApply);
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
