package com.lanvilio.aqua.grandaccount.delegates;

import com.lanvilio.aqua.grandaccount.types.ListAuthFactor;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfos;
import com.lanvilio.aqua.grandaccount.types.OperationFrequentInfo;
import com.lanvilio.aqua.grandaccount.types.PrivacyPolicyText;

/**
 * Stand-in for the native core's GrandAccountObserver: the events of the sign-in, told on the
 * core's thread to each observer added with GrandAccount.addObserver. Override the hooks wanted.
 */
public class GrandAccountObserver {

    public void onLoginFailedByOperationFrequent(OperationFrequentInfo info) {
    }

    public void onLoggedIn() {
    }

    public void onLoggedOut() {
    }

    public void onKickedOffline(int bizCode, String desc, String message) {
    }

    public void onUserInfo() {
    }

    public void onVmr() {
    }

    public void onPrivacyPolicyChanged(PrivacyPolicyText info) {
    }

    public void onMeetingAccountKeepAliveStateChanged(boolean state) {
    }

    public void onNeedTwoFactorAuth(ListAuthFactor list) {
    }

    public void onSelectingEnterprise(LoginUserInfos loginUserInfos) {
    }

    public void onAdditionalInfoChanged() {
    }

    public void onTokenChangedByNetwork() {
    }
}
