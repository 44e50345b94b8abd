package com.lanvilio.sdk.base.account;

import com.lanvilio.ylservice.model.BizCodeModel;

/**
 * Account events that {@code IAuthService.addAccountCallBack} listeners receive.
 */
public interface IAuthListener {

    void onLoginSuccess();

    void onLoginFailed(BizCodeModel bizCode);

    void onLoginOut(BizCodeModel bizCode);

    void onMyInfoChange();

    void onOffline();
}
