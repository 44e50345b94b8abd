/*
 * Declares the SDK's account API: listeners added through addAccountCallBack receive the
 * IAuthListener events, sdkAuth takes the credentials, login and thirdPartyLogin take a
 * LoginParam, and the getters read the current state. The meaning of the int that the action
 * methods return is defined by the implementation.
 */
package com.lanvilio.sdk.api;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.sdk.base.AuthParam;
import com.lanvilio.sdk.base.AuthResult;
import com.lanvilio.sdk.base.account.AccountInfo;
import com.lanvilio.sdk.base.account.IAuthListener;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.sdk.base.account.LoginStatus;
import com.lanvilio.ylservice.account.bean.ServiceFeatureModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;
import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * The SDK's account service: authentication, login and logout, and the account's events.
 */
public interface IAuthService {

    void addAccountCallBack(IAuthListener listener);

    void removeAccountCallBack(IAuthListener listener);

    LoginStatus getLoginStatus();

    int sdkAuth(AuthParam authParam);

    /**
     * Asks for the tenant mode of the given server; the answer arrives through the callback, as a
     * TenantMode or as a BizCodeModel.
     */
    int requestDispatcherHost(String server, CallBack<ServiceFeatureModel.TenantMode, BizCodeModel> callBack);

    int login(LoginParam param);

    int thirdPartyLogin(LoginParam param);

    int requestThirdPartyInfo(String number, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack);

    int logOut();

    AccountInfo getAccountInfo();

    AuthResult getAuthResult();
}
