/*
 * Empty bodies for every login event of IAccountLoginListener, so a subclass overrides just the
 * events it handles and inherits do-nothing methods for the rest. No state is kept and no method
 * calls out.
 */
package com.lanvilio.ylservice.account.listener;

import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.account.bean.AdditionalInfoModel;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.bean.TwoFactorType;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * An IAccountLoginListener that ignores every event, to override the ones wanted.
 */
public class AccountLoginListener implements IAccountLoginListener {
    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFailed(BizCodeModel bizCode) {
    }

    /**
     * The int code is ignored here; a subclass that must tell an ordinary logout from a kick
     * overrides this to read it.
     */
    @Override
    public void onLogout(int code) {
    }

    @Override
    public void onQueryCompanySuccess(String userName) {
    }

    @Override
    public void onQueryCompanyFailed(BizCodeModel bizCode) {
    }

    @Override
    public void onUserInfoChange() {
    }

    @Override
    public void onAdditionalInfoChanged(AdditionalInfoModel additionalInfo) {
    }

    @Override
    public void onPhoneAccountStateChange(AccountState state) {
    }

    @Override
    public void onMeetingAccountKeepAliveStateChanged(boolean state) {
    }

    /**
     * Overriding this is how a subclass learns which second factors the sign-in offers; the
     * default drops the list.
     */
    @Override
    public void onNeedTwoFactorAuth(List<TwoFactorType> twoFactorTypes) {
    }

    @Override
    public void onPrivacyPolicyChanged(PrivacyPolicyModel model) {
    }

    @Override
    public void onAgreePrivacyPolicyChange(boolean isAgree) {
    }
}
