package com.lanvilio.aqua.commoninfo.types;

/**
 * Stand-in for the native core's SchedulerMetaInfo: the video customer service account.
 */
public class SchedulerMetaInfo {
    private String mVideoCustomerServiceAccount;

    public String getVideoCustomerServiceAccount() {
        return mVideoCustomerServiceAccount;
    }

    public void setVideoCustomerServiceAccount(String videoCustomerServiceAccount) {
        mVideoCustomerServiceAccount = videoCustomerServiceAccount;
    }

    @Override
    public String toString() {
        return "SchedulerMetaInfo{videoCustomerServiceAccount=" + mVideoCustomerServiceAccount + "}";
    }
}
