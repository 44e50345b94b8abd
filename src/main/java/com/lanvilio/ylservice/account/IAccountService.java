/*
 * Declares the account service that ServiceManager creates once and NativeInit starts, as a mix of
 * asynchronous operations and synchronous reads. Every method taking a CallBack returns void and
 * types that callback with its result and BizCodeModel; the getters and the boolean setters answer
 * at once. Sign-in accounts, the third-party configuration and the login type appear both here and
 * in the AccountSession returned by getAccountSession. Listeners for sign-in and for configuration
 * are added and removed in pairs.
 */
package com.lanvilio.ylservice.account;

import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.IService;
import com.lanvilio.ylservice.account.bean.AccountGroup;
import com.lanvilio.ylservice.account.bean.AccountHistoryRecord;
import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.account.bean.ConferenceModeConfig;
import com.lanvilio.ylservice.account.bean.EnterpriseConferenceCfgModel;
import com.lanvilio.ylservice.account.bean.FreeConferenceAbilityInfoModel;
import com.lanvilio.ylservice.account.bean.LoginAuthInfoModel;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.OperationFrequentModel;
import com.lanvilio.ylservice.account.bean.PartyInviteInfoModel;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.bean.ScheduleConfigModel;
import com.lanvilio.ylservice.account.bean.ScheduleServiceModel;
import com.lanvilio.ylservice.account.bean.SchedulerMetaInfoModel;
import com.lanvilio.ylservice.account.bean.ServiceFeatureModel;
import com.lanvilio.ylservice.account.bean.ServiceTicketInfoModel;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;
import com.lanvilio.ylservice.account.bean.TwoFactorType;
import com.lanvilio.ylservice.account.bean.WechatUserInfoModel;
import com.lanvilio.ylservice.account.listener.IAccountConfigListener;
import com.lanvilio.ylservice.account.listener.IAccountLoginListener;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * The account service: sign-in in its ways and its state, the signed-in account, the servers it
 * signs in at, the account's configuration and the history of sign-ins.
 */
public interface IAccountService extends IService {
    /**
     * NativeInit calls this on its own worker thread, after the core, the settings service, the
     * log service and the notify manager have been started, and then reports the start as
     * finished.
     */
    void initialize();

    void uninitialize();

    AccountSession getAccountSession();

    /**
     * Unlike the explicit sign-ins below, it takes no credentials and reports only a Boolean.
     */
    void autoLogin(CallBack<Boolean, BizCodeModel> callBack);

    /**
     * Foreground and background changes answer synchronously with a boolean, unlike the
     * callback-based calls.
     */
    boolean enterForeground();

    boolean enterBackground();

    void pushBind(String token, String platform);

    void pushUnbind(String token, String platform);

    void checkAccountHistoryTimeStampExpired();

    void addLoginListener(IAccountLoginListener listener);

    void removeLoginListener(IAccountLoginListener listener);

    /**
     * Each of these sign-ins delivers an AccountGroup, the type AccountSession keeps as the list
     * of accounts to choose from; setEnterprise takes a single account id and reports only an
     * Integer.
     */
    void loginByCloudAccount(String account, String pwd, CallBack<AccountGroup, BizCodeModel> callBack);

    void loginByEmail(String email, String pwd, CallBack<AccountGroup, BizCodeModel> callBack);

    void loginBySms(String phoneNumber, String smsCode, CallBack<AccountGroup, BizCodeModel> callBack);

    void loginByWechat(String phoneNumber, String credential, String algorithm, CallBack<AccountGroup, BizCodeModel> callBack);

    void loginByScheme(String principle, String credential, String algorithm, CallBack<AccountGroup, BizCodeModel> callBack);

    /**
     * Unlike the other sign-ins, a third-party sign-in reports an Integer, not an AccountGroup.
     */
    void loginByThirdParty(String account, String pwd, CallBack<Integer, BizCodeModel> callBack);

    void setEnterprise(String accountId, boolean isRemember, CallBack<Integer, BizCodeModel> callBack);

    void sendSms(String phoneNumber, CallBack<Integer, BizCodeModel> callBack);

    void sendTwoFactorVerifyCode(TwoFactorType twoFactorType, CallBack<Integer, BizCodeModel> callBack);

    void checkTwoFactorVerifyCode(String verifyCode, CallBack<Integer, BizCodeModel> callBack);

    void queryWeChatState(CallBack<String, BizCodeModel> callBack);

    /**
     * Yields a WechatUserInfoModel from a code and state; loginByWechat itself takes a phone
     * number, credential and algorithm.
     */
    void queryWechatAuthInfo(String code, String state, CallBack<WechatUserInfoModel, BizCodeModel> callBack);

    void querySchemeAuthInfo(String authCode, CallBack<LoginAuthInfoModel, BizCodeModel> callBack);

    void queryThirdPartyAuthInfo(String domain, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack);

    /**
     * Adds an enterprise number to the domain that queryThirdPartyAuthInfo takes on its own.
     */
    void queryThirdPartyAuthInfoV2(String enterpriseNumber, String domain, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack);

    void queryEnterpriseInfos(CallBack<AccountGroup, BizCodeModel> callBack);

    long getServerTimeStamp();

    /**
     * The dispatcher host has both a getter and a setter, while the proxy server and port have
     * setters only.
     */
    String getDispatcherHost();

    void setDispatcherHost(String dispatcherHost);

    void setProxyServer(String server);

    void setProxPort(int port);

    /**
     * Auto-login is read and written through callbacks, whereas cloud speedup, enterprise domain
     * and cloud server are set and read synchronously, with their setters returning a boolean.
     */
    void setAutoLogin(boolean isAutoLogin, CallBack<Integer, BizCodeModel> callBack);

    void getAutoLogin(CallBack<Boolean, BizCodeModel> callBack);

    boolean setCloudSpeedup(boolean isCloudSpeedup);

    boolean getCloudSpeedup();

    boolean setEnterpriseDomain(String enterpriseDomain);

    String getEnterpriseDomain();

    String getCloudSpeedupEnterpriseDomain();

    boolean setCloudServer(String cloudServer);

    String getCloudServer();

    void setAgreePrivacyPolicy(boolean isAgree, CallBack<Integer, BizCodeModel> callback);

    void getAgreePrivacyPolicy(CallBack<Boolean, BizCodeModel> callBack);

    /**
     * Sign-in state comes in three parts (overall, phone and IM), each offered both as an
     * AccountState and as a boolean check below.
     */
    AccountState getLoginState();

    AccountState getPhoneAccountState();

    AccountState getImAccountState();

    boolean isKeepAlive();

    boolean isLogined();

    boolean isPhoneLogined();

    boolean isImLogined();

    boolean isPhoneEnable();

    /**
     * Returns the same type that AccountSession holds as its user info; getLoginUserInfos returns
     * such accounts as a list rather than the AccountGroup the sign-ins deliver.
     */
    SubAccountModel getCurLoginInfo();

    String getToken();

    String getPrinciple();

    String getPhoneNumber();

    String getCurUserName();

    String getCurPartyName();

    List<SubAccountModel> getLoginUserInfos();

    boolean isUpgraded();

    boolean isPartyAdmin();

    boolean enableMeetingNow();

    boolean isEnableMeetingAppointment();

    ThirdPartyInfoModel getThirdPartyInfo();

    LoginType getLoginType();

    OperationFrequentModel getOperationFrequentModel();

    PrivacyPolicyModel getPrivacyPolicyModel();

    String getPrivacyPolicyTextLocal();

    String getUserProtocolTextLocal();

    boolean setPrivacyPolicyClosed();

    boolean isSupportPersonalVmr();

    void logout(CallBack<Integer, BizCodeModel> callBack);

    void resetLogin(CallBack<Integer, BizCodeModel> callBack);

    void setAppAuthParam(String appSecret, String appId, String version);

    void setLanguage(String lang);

    /**
     * Configuration listeners pair with the login listeners above, each kind with its own add and
     * remove.
     */
    void addConfigListener(IAccountConfigListener listener);

    void removeConfigListener(IAccountConfigListener listener);

    boolean isEnterpriseUser();

    boolean isPersonalUser();

    void queryEnterpriseConferenceModeConfig(CallBack<ConferenceModeConfig, BizCodeModel> callBack);

    void queryMetaInfo(CallBack<SchedulerMetaInfoModel, BizCodeModel> callBack);

    void queryServiceFeature(CallBack<ServiceFeatureModel, BizCodeModel> callBack);

    String getVideoServiceAccount();

    void queryPartyInviteInfo(CallBack<PartyInviteInfoModel, BizCodeModel> callback);

    /**
     * Service tickets and free conference ability each have a query through a callback and a
     * synchronous getter returning the same type.
     */
    void queryServiceTicket(CallBack<List<ServiceTicketInfoModel>, BizCodeModel> callback);

    List<ServiceTicketInfoModel> getServiceTickets();

    void queryFreeConferenceAbility(CallBack<FreeConferenceAbilityInfoModel, BizCodeModel> callBack);

    FreeConferenceAbilityInfoModel getFreeConferenceAbility();

    void queryThirdPartyEnterpriseConfig(CallBack<EnterpriseConferenceCfgModel, BizCodeModel> callback);

    boolean isUnableEnterpriseThirdParty();

    void queryImPersonalConfig();

    void queryPersonalConferenceConfig(CallBack<ScheduleConfigModel, BizCodeModel> callBack);

    void queryServiceTicketAvailable(CallBack<ScheduleServiceModel, BizCodeModel> callback);

    void moveAccountHistory(CallBack<Integer, BizCodeModel> callback);

    /**
     * History calls mix this service's LoginType with AccountHistoryParam and AccountType from the
     * grandaccount types.
     */
    void getAccountHistory(LoginType loginType, CallBack<List<AccountHistoryRecord>, BizCodeModel> callback);

    void deleteAccountHistory(AccountHistoryParam historyParam, CallBack<Integer, BizCodeModel> callback);

    void clearAccountHistory(AccountType accountType, CallBack<Integer, BizCodeModel> callback);

    void getLastLoginAccount(CallBack<AccountHistoryRecord, BizCodeModel> callback);

    void getLastLoginThirdPartyAccount(CallBack<AccountHistoryRecord, BizCodeModel> callback);

    void clearCurAccountLocalCache();
}
