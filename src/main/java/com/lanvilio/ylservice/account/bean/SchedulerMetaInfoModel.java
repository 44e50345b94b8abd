package com.lanvilio.ylservice.account.bean;

/**
 * Meta information of the meeting scheduler: the account of the video customer service.
 */
public class SchedulerMetaInfoModel {
    private String mVideoCustomerServiceAccount;

    public String getVideoCustomerServiceAccount() {
        return mVideoCustomerServiceAccount;
    }

    public void setVideoCustomerServiceAccount(String videoCustomerServiceAccount) {
        mVideoCustomerServiceAccount = videoCustomerServiceAccount;
    }

    @Override
    public String toString() {
        return "SchedulerMetaInfoModel{videoCustomerServiceAccount=" + mVideoCustomerServiceAccount + "}";
    }
}
