/*
 * Puts the account layer behind one object: a single AccountSession is created and handed to three
 * handlers for login, configuration and login history, and most public methods forward directly to
 * one of them. initialize and uninitialize switch the three handlers on and off in a fixed order,
 * guarded by the mInit flag under this object's lock. autoLogin and
 * checkAccountHistoryTimeStampExpired chain handlers: they read the last login record through the
 * history handler and pass it to the login handler, reporting failures through kickedOffline. The
 * party-type checks near the end read the shared session directly instead of asking a handler.
 */
package com.lanvilio.ylservice.account;

import android.text.TextUtils;

import com.lanvilio.aqua.entry.Entry;
import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.bean.AccountGroup;
import com.lanvilio.ylservice.account.bean.AccountHistoryRecord;
import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.account.bean.ConferenceModeConfig;
import com.lanvilio.ylservice.account.bean.EnterpriseConferenceCfgModel;
import com.lanvilio.ylservice.account.bean.FreeConferenceAbilityInfoModel;
import com.lanvilio.ylservice.account.bean.LoginAuthInfoModel;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.OperationFrequentModel;
import com.lanvilio.ylservice.account.bean.PartyInfoModel;
import com.lanvilio.ylservice.account.bean.PartyInviteInfoModel;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.bean.ScheduleConfigModel;
import com.lanvilio.ylservice.account.bean.ScheduleServiceModel;
import com.lanvilio.ylservice.account.bean.SchedulerMetaInfoModel;
import com.lanvilio.ylservice.account.bean.ServiceFeatureModel;
import com.lanvilio.ylservice.account.bean.ServiceTicketInfoModel;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.account.bean.SubjectInfoModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;
import com.lanvilio.ylservice.account.bean.TwoFactorType;
import com.lanvilio.ylservice.account.bean.WechatUserInfoModel;
import com.lanvilio.ylservice.account.handler.AccountConfigHandler;
import com.lanvilio.ylservice.account.handler.AccountHistoryHandler;
import com.lanvilio.ylservice.account.handler.AccountLoginHandler;
import com.lanvilio.ylservice.account.listener.IAccountConfigListener;
import com.lanvilio.ylservice.account.listener.IAccountLoginListener;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

public class AccountService extends AbsService implements IAccountService {

    public static final String TAG = "AccountService";

    /**
     * The same session instance is passed to all three handler constructors below, and this class
     * also reads it in isSupportPersonalVmr, isEnterpriseUser, isPayUser and
     * serviceOwnershipIsChina. The field is assigned only here.
     */
    private AccountSession mAccountSession = new AccountSession();
    /**
     * Field initializers run in declaration order, so the session must stay declared above the
     * handlers; a forward reference to it in these initializers would not compile.
     */
    private AccountLoginHandler mLoginHandler = new AccountLoginHandler(mAccountSession);
    private AccountConfigHandler mConfigHandler = new AccountConfigHandler(mAccountSession);
    private AccountHistoryHandler mDBHandler = new AccountHistoryHandler(mAccountSession);
    /**
     * Read and written only inside synchronized methods, so initialize, uninitialize and
     * isInitialized see one consistent value.
     */
    private boolean mInit = false;

    @Override
    public synchronized void initialize() {
        // A second initialize without an uninitialize in between is logged and ignored, so no
        // handler is initialized twice.
        if (mInit) {
            logE("initialize", "duplicate");
            return;
        }
        logI("initialize");
        // The flag is set before the handlers start; if one of them throws, mInit stays true and
        // later initialize calls are refused as duplicates.
        mInit = true;
        mLoginHandler.initialize();
        mConfigHandler.initialize();
        mDBHandler.initialize();
    }

    @Override
    public synchronized void uninitialize() {
        // There is no guard here: calling uninitialize twice, or before initialize, still calls
        // unInitialize on every handler. Handlers are shut down in the same order they were
        // started, not in reverse.
        logI("uninitialize");
        mInit = false;
        mLoginHandler.unInitialize();
        mConfigHandler.unInitialize();
        mDBHandler.unInitialize();
    }

    @Override
    public synchronized boolean isInitialized() {
        return mInit;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private AccountLoginHandler getLoginHandler() {
        return mLoginHandler;
    }

    private AccountConfigHandler getConfigHandler() {
        return mConfigHandler;
    }

    private AccountHistoryHandler getDBHandler() {
        return mDBHandler;
    }

    /**
     * Public so that other code can read the session the handlers share.
     */
    public AccountSession getAccountSession() {
        return mAccountSession;
    }

    /**
     * Notifies Entry and always returns false. The same holds for enterBackground below.
     */
    @Override
    public boolean enterForeground() {
        logI("enterForeground");
        Entry.enterForeground();
        return false;
    }

    @Override
    public boolean enterBackground() {
        logI("enterBackground");
        Entry.enterBackground();
        return false;
    }

    /**
     * Bind and unbind share one handler method. The leading boolean selects the action: true here,
     * false in pushUnbind.
     */
    @Override
    public void pushBind(String token, String platform) {
        getLoginHandler().bindPushToken(true, token, platform);
    }

    @Override
    public void pushUnbind(String token, String platform) {
        getLoginHandler().bindPushToken(false, token, platform);
    }

    /**
     * Runs a chain of asynchronous steps: read the auto-login setting, skip if it is off or a
     * login is already active or in progress, fetch the last login record, then start the
     * handler's auto-login with it. The lock covers only the start of the chain. The nested
     * callbacks run whenever the handlers invoke them, so the lock is held at that point only if
     * those callbacks arrive synchronously.
     */
    public synchronized void autoLogin(CallBack<Boolean, BizCodeModel> callBack) {
        getAutoLogin(new CallBack<Boolean, BizCodeModel>() {
            @Override
            public void onSuccess(Boolean autoLogin) {
                // The caller's callBack is not invoked on this path or on the already-logged-in
                // path below. Only the handler's autoLogin call and the failure branches report
                // anything.
                if (!autoLogin) {
                    logI("autologin", "not need!");
                    return;
                }

                // Skipping both REGED and REGING prevents a second login from starting while one
                // is active or still registering.
                if (isLogined() || getLoginState() == AccountState.REGING) {
                    logI("autoLogin", "logined or logining." + " curLoginState=" + getLoginState());
                    return;
                }

                // Unlike checkAccountHistoryTimeStampExpired, this success branch does no null
                // check, so any record returned is handed to the login handler as it is.
                getDBHandler().getLastLoginAccount(new CallBack<AccountHistoryRecord, BizCodeModel>() {
                    @Override
                    public void onSuccess(AccountHistoryRecord historyRecord) {
                        getLoginHandler().autoLogin(historyRecord, callBack);
                    }

                    @Override
                    public void onFailure(BizCodeModel bizCodeModel) {
                        logE("autoLogin", "getLastLoginAccount onFailure: bizCode=" + bizCodeModel);
                        // A failure to read the history record is reported as a kick-off, using
                        // the bizCode from the failure.
                        getLoginHandler().kickedOffline(bizCodeModel.getBizCode());
                    }
                });
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                // A failure to read the auto-login setting is also turned into kickedOffline, so
                // auto-login failures and history-read failures end in the same handler call.
                logE("autoLogin", "getAutoLogin onFailure: bizCode=" + bizCodeModel);
                getLoginHandler().kickedOffline(bizCodeModel.getBizCode());
            }
        });
    }

    @Override
    public void checkAccountHistoryTimeStampExpired() {
        if (!isLogined()) {
            return;
        }

        getDBHandler().getLastLoginAccount(new CallBack<AccountHistoryRecord, BizCodeModel>() {
            @Override
            public void onSuccess(AccountHistoryRecord historyRecord) {
                // A missing record is only logged and ends the check. In contrast, onFailure below
                // reports kickedOffline.
                if (historyRecord == null) {
                    logE("checkAccountHistoryTimeStampExpired", "getLastLoginAccount onSuccess: historyRecord is null");
                    return;
                }

                getLoginHandler().checkAccountHistoryTimeStampExpired(historyRecord.getTimeStamp());
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                logE("checkAccountHistoryTimeStampExpired", "getLastLoginAccount onFailure: bizCode=" + bizCodeModel);
                getLoginHandler().kickedOffline(bizCodeModel.getBizCode());
            }
        });
    }

    @Override
    public void addLoginListener(IAccountLoginListener listener) {
        getLoginHandler().addListener(listener);
    }

    @Override
    public void removeLoginListener(IAccountLoginListener listener) {
        getLoginHandler().removeListener(listener);
    }

    @Override
    public void loginByCloudAccount(String account, String pwd, CallBack<AccountGroup, BizCodeModel> callBack) {
        getLoginHandler().loginByCloudAccount(account, pwd, callBack);
    }

    @Override
    public void loginByEmail(String email, String pwd, CallBack<AccountGroup, BizCodeModel> callBack) {
        getLoginHandler().loginByEmail(email, pwd, callBack);
    }

    @Override
    public void loginBySms(String phoneNumber, String smsCode, CallBack<AccountGroup, BizCodeModel> callBack) {
        // SMS login uses the login handler's general SMS entry and passes an empty string as its
        // third argument.
        getLoginHandler().loginBySms(phoneNumber, smsCode, "", callBack);
    }

    @Override
    public void loginByWechat(String phoneNumber, String credential, String algorithm, CallBack<AccountGroup, BizCodeModel> callBack) {
        getLoginHandler().loginByWechat(phoneNumber, credential, algorithm, callBack);
    }

    @Override
    public void loginByScheme(String principle, String credential, String algorithm, CallBack<AccountGroup, BizCodeModel> callBack) {
        getLoginHandler().loginByScheme(principle, credential, algorithm, callBack);
    }

    @Override
    public void loginByThirdParty(String account, String pwd, CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().loginByThirdParty(account, pwd, callBack);
    }

    /**
     * Forwards the account choice and the remember flag to the login handler. The result arrives
     * as an Integer through callBack.
     */
    @Override
    public void setEnterprise(String accountId, boolean isRemember, CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().setEnterprise(accountId, isRemember, callBack);
    }

    @Override
    public void sendSms(String phoneNumber, CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().sendSms(phoneNumber, callBack);
    }

    @Override
    public void sendTwoFactorVerifyCode(TwoFactorType twoFactorType, CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().sendTwoFactorVerifyCode(twoFactorType, callBack);
    }

    @Override
    public void checkTwoFactorVerifyCode(String verifyCode, CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().checkTwoFactorVerifyCode(verifyCode, callBack);
    }

    @Override
    public void queryWeChatState(CallBack<String, BizCodeModel> callBack) {
        getLoginHandler().queryWeChatState(callBack);
    }

    @Override
    public void queryWechatAuthInfo(String code, String state, CallBack<WechatUserInfoModel, BizCodeModel> callBack) {
        getLoginHandler().queryWechatAuthInfo(code, state, callBack);
    }

    @Override
    public void querySchemeAuthInfo(String authCode, CallBack<LoginAuthInfoModel, BizCodeModel> callBack) {
        getLoginHandler().querySchemeAuthInfo(authCode, callBack);
    }

    @Override
    public void queryThirdPartyAuthInfo(String domain, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack) {
        getLoginHandler().queryThirdPartyAuthInfo(domain, callBack);
    }

    @Override
    public void queryThirdPartyAuthInfoV2(String enterpriseNumber, String domain, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack) {
        getLoginHandler().queryThirdPartyAuthInfoV2(enterpriseNumber, domain, callBack);
    }

    @Override
    public void queryEnterpriseInfos(CallBack<AccountGroup, BizCodeModel> callBack) {
        getLoginHandler().queryEnterpriseInfos(callBack);
    }

    /**
     * The login handler returns this value synchronously, unlike the query methods above that
     * answer through callbacks.
     */
    @Override
    public long getServerTimeStamp() {
        return getLoginHandler().getServerTimeStamp();
    }

    @Override
    public String getDispatcherHost() {
        return getLoginHandler().getDispatcherHost();
    }

    @Override
    public void setDispatcherHost(String dispatcherHost) {
        getLoginHandler().setDispatcherHost(dispatcherHost);
    }

    @Override
    public void setProxyServer(String server) {
        getLoginHandler().setProxyServer(server);
    }

    @Override
    public void setProxPort(int port) {
        getLoginHandler().setProxPort(port);
    }

    /**
     * setAutoLogin and getAutoLogin are the setting that autoLogin reads first through
     * getAutoLogin.
     */
    @Override
    public void setAutoLogin(boolean isAutoLogin, CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().setAutoLogin(isAutoLogin, callBack);
    }

    @Override
    public void getAutoLogin(CallBack<Boolean, BizCodeModel> callBack) {
        getLoginHandler().getAutoLogin(callBack);
    }

    @Override
    public boolean setCloudSpeedup(boolean isCloudSpeedup) {
        return getLoginHandler().setCloudSpeedup(isCloudSpeedup);
    }

    @Override
    public boolean getCloudSpeedup() {
        return getLoginHandler().getCloudSpeedup();
    }

    @Override
    public boolean setEnterpriseDomain(String enterpriseDomain) {
        return getLoginHandler().setEnterpriseDomain(enterpriseDomain);
    }

    @Override
    public String getEnterpriseDomain() {
        return getLoginHandler().getEnterpriseDomain();
    }

    @Override
    public String getCloudSpeedupEnterpriseDomain() {
        return getLoginHandler().getCloudSpeedupEnterpriseDomain();
    }

    @Override
    public boolean setCloudServer(String cloudServer) {
        return getLoginHandler().setCloudServer(cloudServer);
    }

    @Override
    public String getCloudServer() {
        return getLoginHandler().getCloudServer();
    }

    @Override
    public void setAgreePrivacyPolicy(boolean isAgree, CallBack<Integer, BizCodeModel> callback) {
        getLoginHandler().setAgreePrivacyPolicy(isAgree, callback);
    }

    @Override
    public void getAgreePrivacyPolicy(CallBack<Boolean, BizCodeModel> callBack) {
        getLoginHandler().getAgreePrivacyPolicy(callBack);
    }

    /**
     * The overall login state. isLogined and autoLogin both test it.
     */
    @Override
    public AccountState getLoginState() {
        return getLoginHandler().getLoginState();
    }

    @Override
    public AccountState getPhoneAccountState() {
        return getLoginHandler().getPhoneAccountState();
    }

    @Override
    public AccountState getImAccountState() {
        return getLoginHandler().getImAccountState();
    }

    @Override
    public boolean isKeepAlive() {
        return getLoginHandler().isKeepAlive();
    }

    /**
     * Only REGED counts as logged in. For example, REGING during an ongoing login makes this
     * false, and autoLogin checks that state separately.
     */
    @Override
    public boolean isLogined() {
        return AccountState.REGED.equals(getLoginHandler().getLoginState());
    }

    /**
     * The phone and IM states are checked the same way, each against REGED and each independent of
     * the overall login state.
     */
    @Override
    public boolean isPhoneLogined() {
        return AccountState.REGED.equals(getLoginHandler().getPhoneAccountState());
    }

    @Override
    public boolean isImLogined() {
        return AccountState.REGED.equals(getLoginHandler().getImAccountState());
    }

    /**
     * True when getPhoneNumber returns a non-empty string. getPhoneNumber returns the handler's
     * extension number, so a null or "" extension means the phone is not enabled.
     */
    @Override
    public boolean isPhoneEnable() {
        return !TextUtils.isEmpty(getPhoneNumber());
    }

    @Override
    public SubAccountModel getCurLoginInfo() {
        return getLoginHandler().getCurLoginInfo();
    }

    @Override
    public String getToken() {
        return getLoginHandler().getToken();
    }

    @Override
    public String getPrinciple() {
        return getLoginHandler().getPrinciple();
    }

    /**
     * The phone number exposed here is the login handler's extension number.
     */
    @Override
    public String getPhoneNumber() {
        return getLoginHandler().getExtensionNumber();
    }

    @Override
    public String getCurUserName() {
        return getLoginHandler().getCurUserName();
    }

    @Override
    public String getCurPartyName() {
        return getLoginHandler().getCurPartyName();
    }

    /**
     * Returns the account list held by the login handler's current account group.
     */
    @Override
    public List<SubAccountModel> getLoginUserInfos() {
        return getLoginHandler().getAccountGroup().getAccountInfos();
    }

    @Override
    public boolean isUpgraded() {
        return getLoginHandler().isUpgraded();
    }

    /**
     * Party admin is answered by the handler's enterprise-admin check.
     */
    @Override
    public boolean isPartyAdmin() {
        return getLoginHandler().isEnterpriseAdmin();
    }

    @Override
    public boolean enableMeetingNow() {
        return  getLoginHandler().supportMeetingNow();
    }

    @Override
    public boolean isEnableMeetingAppointment() {
        return getLoginHandler().isEnableMeetingAppointment();
    }

    @Override
    public ThirdPartyInfoModel getThirdPartyInfo() {
        return getLoginHandler().getThirdPartyInfo();
    }

    @Override
    public LoginType getLoginType() {
        return getLoginHandler().getLoginType();
    }

    @Override
    public OperationFrequentModel getOperationFrequentModel() {
        return getLoginHandler().getOperationFrequentModel();
    }

    @Override
    public PrivacyPolicyModel getPrivacyPolicyModel() {
        return getLoginHandler().getPrivacyPolicyModel();
    }

    @Override
    public String getPrivacyPolicyTextLocal() {
        return getLoginHandler().getPrivacyPolicyTextLocal();
    }

    @Override
    public String getUserProtocolTextLocal() {
        return getLoginHandler().getUserProtocolTextLocal();
    }

    @Override
    public boolean setPrivacyPolicyClosed() {
        return getLoginHandler().setPrivacyPolicyClosed();
    }

    /**
     * True if the session's sales pattern is ByUser or its party subtype is Personal. For example,
     * an Enterprise subtype with the ByUser pattern still gives true. The comparisons call equals
     * on the constants, so a null value in the session yields false rather than throwing.
     */
    @Override
    public boolean isSupportPersonalVmr() {
        boolean isSupport = false;
        if (PartyInfoModel.PartySalesPattern.ByUser.equals(getAccountSession().getPartySalesPattern())
                || PartyInfoModel.PartySubType.Personal.equals(getAccountSession().getPartySubType())) {
            isSupport = true;
        }
        return isSupport;
    }

    /**
     * logout and resetLogin are both left entirely to the login handler and report through
     * callBack.
     */
    @Override
    public void logout(CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().logout(callBack);
    }

    @Override
    public void resetLogin(CallBack<Integer, BizCodeModel> callBack) {
        getLoginHandler().resetLogin(callBack);
    }

    /**
     * Forwards the app credentials and version to the login handler.
     */
    @Override
    public void setAppAuthParam(String appSecret, String appId, String version) {
        getLoginHandler().setAppAuthParam(appSecret, appId, version);
    }

    @Override
    public void setLanguage(String lang) {
        getLoginHandler().setLanguage(lang);
    }

    @Override
    public void addConfigListener(IAccountConfigListener listener) {
        getConfigHandler().addListener(listener);
    }

    @Override
    public void removeConfigListener(IAccountConfigListener listener) {
        getConfigHandler().removeListener(listener);
    }

    /**
     * isEnterpriseUser and isPersonalUser test the session's party subtype against one constant
     * each. When the subtype is null or some other value, both return false.
     */
    @Override
    public boolean isEnterpriseUser() {
        return PartyInfoModel.PartySubType.Enterprise.equals(getAccountSession().getPartySubType());
    }

    @Override
    public boolean isPersonalUser() {
        return PartyInfoModel.PartySubType.Personal.equals(getAccountSession().getPartySubType());
    }

    /**
     * Checks the same sales pattern that isSupportPersonalVmr uses, without the Personal-subtype
     * alternative.
     */
    public boolean isByUserSalesPattern() {
        return PartyInfoModel.PartySalesPattern.ByUser.equals(this.getAccountSession().getPartySalesPattern());
    }

    /**
     * True only when the session's subject pay type equals Pay. A null pay type gives false.
     */
    public boolean isPayUser() {
        return SubjectInfoModel.SubjectPayType.Pay.equals(getAccountSession().getSubjectPayType());
    }

    /**
     * The configuration queries from here on go to the config handler, which shares the session
     * with the login handler.
     */
    @Override
    public void queryEnterpriseConferenceModeConfig(CallBack<ConferenceModeConfig, BizCodeModel> callBack) {
        getConfigHandler().queryEnterpriseConferenceModeConfig(callBack);
    }

    @Override
    public void queryMetaInfo(CallBack<SchedulerMetaInfoModel, BizCodeModel> callBack) {
        getConfigHandler().queryMetaInfo(callBack);
    }

    @Override
    public void queryServiceFeature(CallBack<ServiceFeatureModel, BizCodeModel> callBack) {
        getConfigHandler().queryServiceFeature(callBack);
    }

    @Override
    public String getVideoServiceAccount() {
        return getConfigHandler().getVideoServiceAccount();
    }

    @Override
    public void queryPartyInviteInfo(CallBack<PartyInviteInfoModel, BizCodeModel> callback) {
        getConfigHandler().queryPartyInviteInfo(callback);
    }

    @Override
    public void queryServiceTicket(CallBack<List<ServiceTicketInfoModel>, BizCodeModel> callback) {
        getConfigHandler().queryServiceTicket(callback);
    }

    /**
     * Synchronous getters such as this one and getFreeConferenceAbility return what the config
     * handler holds, while the query methods beside them fetch through callbacks.
     */
    @Override
    public List<ServiceTicketInfoModel> getServiceTickets() {
        return getConfigHandler().getServiceTickets();
    }

    @Override
    public void queryFreeConferenceAbility(CallBack<FreeConferenceAbilityInfoModel, BizCodeModel> callBack) {
        getConfigHandler().queryFreeConferenceAbility(callBack);
    }

    @Override
    public FreeConferenceAbilityInfoModel getFreeConferenceAbility() {
        return getConfigHandler().getFreeConferenceAbility();
    }

    @Override
    public void queryThirdPartyEnterpriseConfig(CallBack<EnterpriseConferenceCfgModel, BizCodeModel> callback) {
        getConfigHandler().queryThirdPartyEnterpriseConfig(callback);
    }

    @Override
    public boolean isUnableEnterpriseThirdParty() {
        return getConfigHandler().isUnableEnterpriseThirdParty();
    }

    @Override
    public void queryImPersonalConfig() {
        getConfigHandler().queryImPersonalConfig();
    }

    @Override
    public void queryPersonalConferenceConfig(CallBack<ScheduleConfigModel, BizCodeModel> callBack) {
        getConfigHandler().queryPersonalConferenceConfig(callBack);
    }

    @Override
    public void queryServiceTicketAvailable(CallBack<ScheduleServiceModel, BizCodeModel> callback) {
        getConfigHandler().queryServiceTicketAvailable(callback);
    }

    /**
     * The history methods from here on go to the history handler and report through the given
     * callback.
     */
    @Override
    public void moveAccountHistory(CallBack<Integer, BizCodeModel> callback) {
        getDBHandler().moveAccountHistory(callback);
    }

    @Override
    public void getAccountHistory(LoginType loginType, CallBack<List<AccountHistoryRecord>, BizCodeModel> callback) {
        getDBHandler().getAccountHistory(loginType, callback);
    }

    @Override
    public void deleteAccountHistory(AccountHistoryParam historyParam, CallBack<Integer, BizCodeModel> callback) {
        getDBHandler().deleteAccountHistory(historyParam, callback);
    }

    @Override
    public void clearAccountHistory(AccountType accountType, CallBack<Integer, BizCodeModel> callback) {
        getDBHandler().clearAccountHistory(accountType, callback);
    }

    @Override
    public void getLastLoginAccount(CallBack<AccountHistoryRecord, BizCodeModel> callback) {
        getDBHandler().getLastLoginAccount(callback);
    }

    @Override
    public void getLastLoginThirdPartyAccount(CallBack<AccountHistoryRecord, BizCodeModel> callback) {
        getDBHandler().getLastLoginThirdPartyAccount(callback);
    }

    @Override
    public void clearCurAccountLocalCache() {
        ServiceManager.getCallogService().clearCurAccountPhoneHistory();
        getDBHandler().clearCurAccountLoginCache();
    }

    /**
     * Returns false whenever the user is not logged in, even if the session still holds a China
     * party. When logged in, it checks that the session and its user info are non-null, then
     * compares the party's service ownership with China.
     */
    public boolean serviceOwnershipIsChina() {
        if (isLogined()) {
            AccountSession accountSession = getAccountSession();
            if (accountSession != null && accountSession.getUserInfo() != null) {
                PartyInfoModel.ServiceOwnership serviceOwnership = accountSession.getUserInfo().getParty().getServiceOwnership();
                return PartyInfoModel.ServiceOwnership.China.equals(serviceOwnership);
            }
        }
        return false;
    }

}
