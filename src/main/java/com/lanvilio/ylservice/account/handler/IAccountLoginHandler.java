/*
 * Declares the login side of the account service. It covers login by SMS, email, cloud account,
 * WeChat, scheme or third-party credentials, plus auto-login, being kicked offline, push binding,
 * server and enterprise settings, privacy policy and two-factor checks. Asynchronous operations
 * report a result or a BizCodeModel failure through CallBack, while state such as login type,
 * account states, token and server addresses is read through plain getters.
 */
package com.lanvilio.ylservice.account.handler;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.account.bean.AccountGroup;
import com.lanvilio.ylservice.account.bean.AccountHistoryRecord;
import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.account.bean.LoginAuthInfoModel;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.OperationFrequentModel;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;
import com.lanvilio.ylservice.account.bean.TwoFactorType;
import com.lanvilio.ylservice.account.bean.WechatUserInfoModel;
import com.lanvilio.ylservice.model.BizCodeModel;

/****************************************Login***********************************/

public interface IAccountLoginHandler {
    /**
     * 根据企业域名获取对应组的信息
     */
    void queryEnterpriseInfos(CallBack<AccountGroup, BizCodeModel> callback);


    /**
     * 返回自动登录的情况
     */
    void autoLogin(AccountHistoryRecord records, CallBack<Boolean, BizCodeModel> callback);


    /**
     * 重新登录
     */
    void resetLogin(CallBack<Integer, BizCodeModel> callback);


    /**
     * 手机号登录
     */
    void loginBySms(String entNum, String phoneNum, String verCode,
                    CallBack<AccountGroup, BizCodeModel> callback);

    /**
     * 获取验证码
     */
    void sendSms(String phoneNum, CallBack<Integer, BizCodeModel> callback);

    /**
     * Like loginBySms, takes entNum first and succeeds with an AccountGroup.
     */
    void loginByEmail(String entNum, String emailCode,
                      CallBack<AccountGroup, BizCodeModel> callback);

    void loginByCloudAccount(String entNum, String unionID,
                             CallBack<AccountGroup, BizCodeModel> callback);

    void loginByWechat(String entNum, String token, String wechatToken,
                       CallBack<AccountGroup, BizCodeModel> callback);

    /**
     * Unlike the other loginBy methods, takes no entNum; the identity comes from token, openId and
     * username.
     */
    void loginByScheme(String token, String openId, String username,
                       CallBack<AccountGroup, BizCodeModel> callback);

    /**
     * 被踢下线
     */
    void kickedOffline(int LogOutReason);

    /**
     * Unlike the loginBy methods above, succeeds with an Integer rather than an AccountGroup.
     */
    void loginByThirdParty(String username,String password,CallBack<Integer, BizCodeModel> callback);

    /**
     * Takes no callback, so binding reports no result.
     */
    void bindPushToken(boolean bindToken,String appPushToken,String pushToken);

    OperationFrequentModel getOperationFrequentModel();

    /**
     * 当前登录方式
     */
    LoginType getLoginType();

    /**
     * 账户登录状态
     */
    AccountState getLoginState();

    AccountState getPhoneAccountState();

    AccountState getImAccountState();

    SubAccountModel getCurLoginInfo();

    boolean isEnterpriseAdmin();

    String getPrinciple();

    String getDispatcherHost();

    void setDispatcherHost(String dispatcherHost);

    void setProxyServer(String proxyServer);

    void setProxPort(int port);

    AccountGroup getAccountGroup();

    String getToken();

    boolean isUpgraded();

    boolean isKeepAlive();

    void setLanguage(String language);

    boolean isEnableMeetingAppointment();

    String getCurUserName();

    String getCurPartyName();

    String getExtensionNumber();

    /**
     * Returns a boolean directly instead of reporting through CallBack, as setCloudServer,
     * setCloudSpeedup and setPrivacyPolicyClosed also do.
     */
    boolean setEnterpriseDomain(String enterpriseDomain);

    boolean supportMeetingNow();

    boolean setCloudServer(String cloudServer);

    boolean setCloudSpeedup(boolean enable);

    String getEnterpriseDomain();

    String getCloudServer();

    boolean getCloudSpeedup();

    String getCloudSpeedupEnterpriseDomain();

    boolean checkAccountHistoryTimeStampExpired(long timeStamp);

    long getServerTimeStamp();

    void queryWechatAuthInfo(String entNum, String wechatCode, CallBack<WechatUserInfoModel, BizCodeModel> callback);

    void queryWeChatState(CallBack<String, BizCodeModel> callback);

    /**
     * Sets the enterprise domain together with a remember flag and reports through CallBack,
     * unlike setEnterpriseDomain, which returns a boolean.
     */
    void setEnterprise(String enterpriseDomain,boolean isRemember,CallBack<Integer, BizCodeModel> callback);

    void queryThirdPartyAuthInfo(String enterpriseDomain,CallBack<ThirdPartyInfoModel, BizCodeModel> callback);

    /**
     * Same as queryThirdPartyAuthInfo, with an extra enterpriseNumber argument.
     */
    void queryThirdPartyAuthInfoV2(String enterpriseNumber,String domain,CallBack<ThirdPartyInfoModel, BizCodeModel> callback);

    /**
     * Synchronous getter with the model type that the two query calls above deliver.
     */
    ThirdPartyInfoModel getThirdPartyInfo();

    void querySchemeAuthInfo(String enterpriseDomain,CallBack<LoginAuthInfoModel, BizCodeModel> callback);

    /**
     * Asynchronous pair with getAutoLogin. AccountHistoryHandler's migration calls a setAutoLogin
     * of this signature on the account service to carry the old flag over.
     */
    void setAutoLogin(boolean autoLogin,CallBack<Integer,BizCodeModel> callback);

    void getAutoLogin(CallBack<Boolean, BizCodeModel> callback);

    void setAppAuthParam(String appScheme,String authCode,String state);

    /**
     * Both privacy-agreement calls are asynchronous, whereas setPrivacyPolicyClosed returns its
     * result directly.
     */
    void setAgreePrivacyPolicy(boolean agree,CallBack<Integer,BizCodeModel> callback);

    void getAgreePrivacyPolicy(CallBack<Boolean,BizCodeModel> callback);

    boolean setPrivacyPolicyClosed();

    PrivacyPolicyModel getPrivacyPolicyModel();

    String getPrivacyPolicyTextLocal();

    String getUserProtocolTextLocal();

    /**
     * Pairs with checkTwoFactorVerifyCode, which takes the code as a string; both succeed with an
     * Integer.
     */
    void sendTwoFactorVerifyCode(TwoFactorType twoFactorType,CallBack<Integer,BizCodeModel> callback);

    void checkTwoFactorVerifyCode(String twoFactorVerifyCode,CallBack<Integer,BizCodeModel> callback);

}
