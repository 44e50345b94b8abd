/*
 * Adapts the account service to the SDK's IAuthService. Requests start account-service work and
 * return a code at once, and results reach callers later. Login outcomes, logout and profile
 * changes arrive on one AccountLoginListener registered in the constructor, which fans each event
 * out to every registered IAuthListener. When the company query succeeds, the first sub-account is
 * chosen as the enterprise through setEnterprise. Dispatcher-host and third-party info queries
 * report to the caller's callback through a CallBackHelper named by TAG.
 */
package com.lanvilio.sdk.api;

import android.text.TextUtils;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.sdk.base.AuthParam;
import com.lanvilio.sdk.base.AuthResult;
import com.lanvilio.sdk.base.account.AccountInfo;
import com.lanvilio.sdk.base.account.IAuthListener;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.sdk.base.account.LoginStatus;
import com.lanvilio.sdk.base.account.UserGender;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.bean.ServiceFeatureModel;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.account.bean.SubjectInfoModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;
import com.lanvilio.ylservice.account.listener.AccountLoginListener;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthService implements IAuthService {
    private static final String TAG = "AuthService";
    private CallBackHelper mCallbackHelper;
    /**
     * Copy-on-write list. Dispatch loops iterate a snapshot, so a listener that adds or removes
     * listeners during a callback does not disturb the loop or cause a
     * ConcurrentModificationException.
     */
    private List<IAuthListener> callBackList = new CopyOnWriteArrayList<>();
    private AccountLoginListener mLoginListener = new AccountLoginListener() {

        @Override
        public void onUserInfoChange() {
            for (IAuthListener listener : callBackList) {
                listener.onMyInfoChange();
            }
        }

        @Override
        public void onQueryCompanySuccess(String userName) {
            // With no sub-accounts the login stops here, and every listener gets a failure with
            // biz code -200. Otherwise the first account's uid goes to setEnterprise.
            List<SubAccountModel> subAccountList = ServiceManager.getAccountService().getLoginUserInfos();
            if (subAccountList == null || subAccountList.size() < 1) {
                for (IAuthListener listener : callBackList) {
                    listener.onLoginFailed(BizCodeModel.create(-200));
                }
                return;
            }
            ServiceManager.getAccountService().setEnterprise(subAccountList.get(0).getAccount().getUid(), false, null);
        }

        @Override
        public void onQueryCompanyFailed(BizCodeModel bizCode) {
            for (IAuthListener listener : callBackList) {
                listener.onLoginFailed(bizCode);
            }
        }

        @Override
        public void onLoginSuccess() {
            for (IAuthListener listener : callBackList) {
                listener.onLoginSuccess();
            }
        }

        @Override
        public void onLogout(int code) {
            for (IAuthListener listener : callBackList) {
                listener.onLoginOut(BizCodeModel.create(900200));
            }
        }

        @Override
        public void onLoginFailed(BizCodeModel bizCode) {
            for (IAuthListener listener : callBackList) {
                listener.onLoginFailed(bizCode);
            }
        }
    };

    /**
     * Registers the listener as soon as the object is built, so account events are forwarded from
     * then on.
     */
    public AuthService() {
        ServiceManager.getAccountService().addLoginListener(mLoginListener);
        mCallbackHelper = CallBackHelper.create(TAG);
    }

    @Override
    public void addAccountCallBack(IAuthListener pCallBack) {
        // A listener already present (compared by equals) is skipped, so adding one twice still
        // delivers each event to it once.
        if (!callBackList.contains(pCallBack)) {
            callBackList.add(pCallBack);
        }
    }

    @Override
    public void removeAccountCallBack(IAuthListener pCallBack) {
        callBackList.remove(pCallBack);
    }

    @Override
    public LoginStatus getLoginStatus() {
        // SELECTING and REGING both map to REGING. UNKNOWN, and any state without a case, map to
        // UNKNOWN.
        switch (ServiceManager.getAccountService().getLoginState()) {
            case REGED:
                return LoginStatus.REGED;
            case SELECTING:
            case REGING:
                return LoginStatus.REGING;
            case REG_FAILED:
                return LoginStatus.REG_FAILED;
            case UNKNOWN:
            default:
                return LoginStatus.UNKNOWN;
        }
    }

    @Override
    public int sdkAuth(AuthParam authParam) {
        // Passes the app secret and app id to the account service with a fixed third argument, and
        // returns 200 without checking either value.
        ServiceManager.getAccountService().setAppAuthParam(authParam.getAppScrect(), authParam.getAppId(), "4.1.0");
        return 200;
    }

    @Override
    public int requestDispatcherHost(String server, CallBack<ServiceFeatureModel.TenantMode, BizCodeModel> callBack) {
        ServiceManager.getAccountService().setDispatcherHost(server);
        ServiceManager.getAccountService().queryServiceFeature(new CallBack<ServiceFeatureModel, BizCodeModel>() {
            @Override
            public void onSuccess(ServiceFeatureModel serviceFeatureModel) {
                // For a single tenant, the callback runs only after the third-party info query
                // completes. A failure there is logged and its biz code is passed through with
                // TenantMode.Invalid.
                if (ServiceFeatureModel.TenantMode.Single.equals(serviceFeatureModel.getTenantMode())) {
                    // Both query arguments are empty strings here, unlike requestThirdPartyInfo,
                    // which passes a number. The nested callback is built with the outer
                    // callback's releasable.
                    ServiceManager.getAccountService().queryThirdPartyAuthInfoV2("", "", new CallBack<ThirdPartyInfoModel, BizCodeModel>(this.getReleasable()) {
                        @Override
                        public void onSuccess(ThirdPartyInfoModel thirdPartyInfoModel) {
                            mCallbackHelper.executeCallback(900200, "", "requestDispatcherHost", server, callBack, ServiceFeatureModel.TenantMode.Single);
                        }

                        @Override
                        public void onFailure(BizCodeModel bizCodeModel) {
                            YLog.e(TAG, "queryThirdPartyAuthInfoV2 onFailure:");
                            mCallbackHelper.executeCallback(bizCodeModel.getBizCode(), "", "requestDispatcherHost", server, callBack, ServiceFeatureModel.TenantMode.Invalid);

                        }
                    });
                } else if (ServiceFeatureModel.TenantMode.Multi.equals(serviceFeatureModel.getTenantMode())) {
                    mCallbackHelper.executeCallback(900200, "", "requestDispatcherHost", server, callBack, ServiceFeatureModel.TenantMode.Multi);
                } else {
                    mCallbackHelper.executeCallback(900200, "", "requestDispatcherHost", server, callBack, ServiceFeatureModel.TenantMode.Invalid);
                }

            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                mCallbackHelper.executeCallback(bizCodeModel.getBizCode(), "", "requestDispatcherHost", server, callBack, ServiceFeatureModel.TenantMode.Invalid);
            }
        });
        return 900200;

    }

    @Override
    public int login(LoginParam param) {
        if (param == null) {
            YLog.e(TAG, "");
            return 900599;
        }
        String name = param.account;
        String password = param.password;
        String server = param.server;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            return 901000;
        }

        ServiceManager.getAccountService().setDispatcherHost(server);
        // The login call is made only from setAutoLogin's onSuccess, the only method overridden
        // here. A loginType other than PhoneNumber or Email logs a warning and sends no event to
        // listeners.
        ServiceManager.getAccountService().setAutoLogin(true, new CallBack<Integer, BizCodeModel>() {
            @Override
            public void onSuccess(Integer integer) {
                if (LoginParam.LoginType.PhoneNumber.equals(param.loginType)) {
                    ServiceManager.getAccountService().loginByCloudAccount(name, password, null);

                } else if (LoginParam.LoginType.Email.equals(param.loginType)) {
                    ServiceManager.getAccountService().loginByEmail(name, password, null);
                } else {
                    YLog.w(TAG, "login: type unable");
                }
            }
        });
        return 900200;
    }

    @Override
    public int thirdPartyLogin(LoginParam param) {
        if (param == null) {
            YLog.e(TAG, "thirdPartyLogin param is null");

            return 900599;
        }

        String name = param.account;
        String password = param.password;

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            return 901000;
        }
        //设置第三方登录状态标志
        SharedPreferencesHelper.getInstance().putBoolean("IS_UC", true);

        ServiceManager.getAccountService().setAutoLogin(true, new CallBack<Integer, BizCodeModel>() {
            @Override
            public void onSuccess(Integer integer) {
                ServiceManager.getAccountService().loginByThirdParty(name, password, null);
            }
        });
        return 900200;
    }

    @Override
    public int requestThirdPartyInfo(String number, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack) {
        ServiceManager.getAccountService().queryThirdPartyAuthInfoV2(number, "", new CallBack<ThirdPartyInfoModel, BizCodeModel>() {
            @Override
            public void onSuccess(ThirdPartyInfoModel thirdPartyInfoModel) {
                ServiceManager.getSettingsService().setInputPartyDomainOrNumber(number);
                mCallbackHelper.executeCallback(900200, "", "requestThirdPartyInfo", number, callBack, thirdPartyInfoModel);
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                mCallbackHelper.executeCallback(bizCodeModel.getBizCode(), bizCodeModel.getMsg(), "requestThirdPartyInfo", number, callBack, null);
            }
        });
        return 900200;
    }

    @Override
    public int logOut() {
        // Starts logout with no callback and returns 200 at once. Listeners learn of the logout
        // through onLogout.
        ServiceManager.getAccountService().logout(null);
        return 200;
    }

    @Override
    public AccountInfo getAccountInfo() {
        // Returns null when nobody is logged in. Otherwise it copies fields from the account,
        // subject, party and permission parts of the current login.
        SubAccountModel info = ServiceManager.getAccountService().getCurLoginInfo();
        if (info == null) {
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setId(info.getAccount().getUid());
        accountInfo.setEmailAddress(info.getSubject().getEmail());
        accountInfo.setFullNumber(info.getAccount().getPrinciple());
        accountInfo.setName(info.getSubject().getName());
        accountInfo.setNumber(info.getSubject().getPhoneInfoModel().getExtension());
        accountInfo.setPhoneNumber(info.getSubject().getMobile());

        SubjectInfoModel.SubjectGender gender = info.getSubject().getGender();
        UserGender userGender = UserGender.Secrecy;

        // The switch needs a non-null gender, since switching on a null enum throws. Any value
        // other than Male or Female keeps Secrecy.
        switch (gender) {
            case Male:
                userGender = UserGender.MAN;
                break;
            case Female:
                userGender = UserGender.WOMAN;
                break;
        }
        accountInfo.setUserGender(userGender);

        accountInfo.setPartyDomain(info.getParty().getDomain());
        accountInfo.setPartyName(info.getParty().getName());
        accountInfo.setPartyNumber(info.getParty().getNumber());
        accountInfo.setPartyZoneID(info.getParty().getZoneId());
        accountInfo.setSupportMeetingNow(info.getPermission().isEnableMeetingNow());
        return accountInfo;
    }

    @Override
    public AuthResult getAuthResult() {
        return null;
    }

}
