package com.lanvilio.ylservice.account.listener;

import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.account.bean.AdditionalInfoModel;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.bean.TwoFactorType;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * Events of the sign-in: success, failure, logout (with the code of a kick), the choice of an
 * enterprise, changes of the user's info, of the phone line and of the privacy policy.
 */
public interface IAccountLoginListener extends IBaseAccountListener {
    void onLoginSuccess();

    void onLoginFailed(BizCodeModel bizCode);

    void onLogout(int code);

    void onQueryCompanySuccess(String userName);

    void onQueryCompanyFailed(BizCodeModel bizCode);

    void onUserInfoChange();

    void onAdditionalInfoChanged(AdditionalInfoModel additionalInfo);

    void onPhoneAccountStateChange(AccountState state);

    void onMeetingAccountKeepAliveStateChanged(boolean state);

    void onNeedTwoFactorAuth(List<TwoFactorType> twoFactorTypes);

    void onPrivacyPolicyChanged(PrivacyPolicyModel model);

    void onAgreePrivacyPolicyChange(boolean isAgree);
}
