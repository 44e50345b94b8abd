/*
 * Drives sign-in for the account service by wrapping the GrandAccount SDK and tracking three
 * independent states: overall login, SIP phone registration and IM connection. The public login
 * methods fill a request, mark login as REGING, record the attempted type and account name in a
 * scratch session, and then call the SDK. Completion arrives later through observer callbacks,
 * where onLoggedIn copies the scratch values into the shared AccountSession, refreshes user data
 * and restarts the schedule, contact and call log services. Auto login replays a stored history
 * record and, for most failure codes, re-posts itself until logout clears its flag. Logout resets
 * all three states, shuts down dependent services and turns SDK auto login off, while listener
 * notifications all go through postAccountEvent.
 */
package com.lanvilio.ylservice.account.handler;

import android.text.TextUtils;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.common.types.ServiceOwnership;
import com.lanvilio.aqua.grandaccount.GrandAccount;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountBizCodeCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountBoolCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountLoginUserInfosCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountSchemeAuthInfoCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountStringCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountThirdPartyInfoCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountWechatAuthCallbackInfoCallback;
import com.lanvilio.aqua.grandaccount.delegates.GrandAccountObserver;
import com.lanvilio.aqua.grandaccount.types.AppAuthParams;
import com.lanvilio.aqua.grandaccount.types.BindPushInfo;
import com.lanvilio.aqua.grandaccount.types.CommonBoolResponse;
import com.lanvilio.aqua.grandaccount.types.CommonStringResponse;
import com.lanvilio.aqua.grandaccount.types.ListAuthFactor;
import com.lanvilio.aqua.grandaccount.types.LoginAuthInfo;
import com.lanvilio.aqua.grandaccount.types.LoginParams;
import com.lanvilio.aqua.grandaccount.types.LoginThirdPartyParams;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfos;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfosResponse;
import com.lanvilio.aqua.grandaccount.types.OperationFrequentInfo;
import com.lanvilio.aqua.grandaccount.types.PrivacyPolicyText;
import com.lanvilio.aqua.grandaccount.types.PrivacyPolicyTextResponse;
import com.lanvilio.aqua.grandaccount.types.SchemeAuthInfo;
import com.lanvilio.aqua.grandaccount.types.ThirdPartyInfo;
import com.lanvilio.aqua.grandaccount.types.WechatAuthCallbackInfo;
import com.lanvilio.aqua.sipaccount.SipAccount;
import com.lanvilio.aqua.sipaccount.delegates.SipAccountObserver;
import com.lanvilio.aqua.sipaccount.types.AuthEvent;
import com.lanvilio.aqua.sipaccount.types.AuthEventId;
import com.lanvilio.aqua.sipaccount.types.SipAccountData;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.login.Login;
import com.lanvilio.login.delegates.ImstatusObserver;
import com.lanvilio.login.types.IMLoginStatus;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.account.bean.AccountGroup;
import com.lanvilio.ylservice.account.bean.AccountHistoryRecord;
import com.lanvilio.ylservice.account.bean.AccountInfoModel;
import com.lanvilio.ylservice.account.bean.AccountState;
import com.lanvilio.ylservice.account.bean.AdditionalInfoModel;
import com.lanvilio.ylservice.account.bean.LoginAuthInfoModel;
import com.lanvilio.ylservice.account.bean.LoginParamsModel;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.OperationFrequentModel;
import com.lanvilio.ylservice.account.bean.PartyInfoModel;
import com.lanvilio.ylservice.account.bean.PermissionInfoModel;
import com.lanvilio.ylservice.account.bean.PrivacyPolicyModel;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.account.bean.SubjectInfoModel;
import com.lanvilio.ylservice.account.bean.ThirdPartyInfoModel;
import com.lanvilio.ylservice.account.bean.TwoFactorType;
import com.lanvilio.ylservice.account.bean.WechatUserInfoModel;
import com.lanvilio.ylservice.account.listener.IAccountLoginListener;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.manager.FileManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.Function;
import com.lanvilio.ylservice.utils.ModelUtil;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.ylservice.ytms.VersionHelper;

import java.util.List;

/**
 * Keeps login state in memory and shares the AccountSession given to the constructor with the base
 * class; SDK getters are re-read into that session whenever an observer reports changed user data.
 */
public class AccountLoginHandler extends BaseAccountHandler<IAccountLoginListener> implements IAccountLoginHandler {

    private static final String TAG = "AccountService.LoginHandler";
    /**
     * Written only through updateLoginState. This is the state that gates work: REGED or REGING
     * blocks new manual and automatic logins, and UNKNOWN sends logout down its short path.
     */
    private AccountState mLoginState = AccountState.UNKNOWN;
    /**
     * Set from SIP authentication events and reset to UNKNOWN on a full logout; listeners learn of
     * it through onPhoneAccountStateChange.
     */
    private AccountState mPhoneAccountState = AccountState.UNKNOWN;
    /**
     * Mirrors the IM connection status: IDLE gives UNKNOWN, CONNECTING gives REGING, CONNECTED
     * gives REGED and DISCONNECTED gives REG_FAILED; no listener event is posted for it here.
     */
    private AccountState mImAccountState = AccountState.UNKNOWN;

    /**
     * Starts true, follows onMeetingAccountKeepAliveStateChanged, and is forced back to true by
     * each successful login.
     */
    private boolean mIsKeepAlive = true;
    /**
     * Lets delayed auto-login retries continue. It is set by autoLogin and cleared by a full
     * logout, so a retry that fires after logout returns without logging in. The setAutoLogin
     * parameter and the getAutoLogin callback argument share this name but never touch the field.
     */
    private boolean isAutoLogin = false;
    /**
     * Code handed to listeners through onLogout. It is set by kickedOffline and reset to 0 on each
     * successful login, so a plain logout after a good login reports 0, while a forced one reports
     * the triggering code.
     */
    private int kickedOfflineBizCode;
    /**
     * Scratch copy of the attempted login type and account name. It is copied into the shared
     * session only on success, so a failed attempt leaves the session's previous values intact.
     */
    private AccountSession mAccountSessionTemp = new AccountSession();
    /**
     * Last record accepted by autoLogin; delayed retries replay it.
     */
    private AccountHistoryRecord mHistoryRecord;

    /**
     * Filled when the SDK rejects a login for operation frequency. Nothing in this class clears
     * it, so getOperationFrequentModel can still return the value from an earlier attempt.
     */
    private OperationFrequentModel mOperationFrequentModel;

    private SipAccountObserver mSipAccountObserver = new SipAccountObserver() {
        @Override
        public void onAccountInfoChanged(SipAccountData userInfo) {
            logIEvent("onPhoneAccountInfoChanged", "SipAccountData", userInfo);
        }

        @Override
        public void onAccountStateChanged(int i, AuthEvent authEvent) {
            // Only Success, Failed and Registering change the phone state; any other event id
            // leaves it as it is but still reaches the listener post below.
            AuthEventId eventId = authEvent.getEventId();
            logIEvent("onPhoneAccountStateChanged", "eventId", eventId);

            switch (eventId) {
                case Success://认证成功
                    // Besides setting REGED, success re-reads user data from the SDK into the
                    // session.
                    onPhoneAccountLoged();
                    break;
                case Failed://认证失败
                    updatePhoneAccountState(AccountState.REG_FAILED);
                    break;
                case Registering://认证中
                    updatePhoneAccountState(AccountState.REGING);
                    break;
                default:
                    break;
            }
            // Posted for every event, so listeners can receive an unchanged state when the event
            // id was not one of the three handled above.
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onPhoneAccountStateChange(getPhoneAccountState());
                }
            });
        }
    };
    private GrandAccountObserver mGrandAccountObserver = new GrandAccountObserver() {
        @Override
        public void onLoginFailedByOperationFrequent(OperationFrequentInfo info) {
            // Stored only; no listener event is posted, so the UI has to read it through
            // getOperationFrequentModel once its login fails.
            mOperationFrequentModel = ModelUtil.convert(info);
            logIEvent("onLoginFailedByOperationFrequen", mOperationFrequentModel);
        }

        @Override
        public void onLoggedIn() {
            // autoLogin's request callbacks act only on failure, so for automatic login this event
            // is the only route to the success handling.
            logIEvent("onLoggedIn");
            // 事件回调
            onLoginSuccess();
        }

        @Override
        public void onLoggedOut() {
            logIEvent("onLoggedOut");
            // Takes logout's short path when the login state is already UNKNOWN, as it is after a
            // local logout.
            logout(null);
        }

        @Override
        public void onKickedOffline(int bizCode, String desc, String message) {
            logIEvent("onKickedOffline", "bizCode", bizCode, "desc", desc, "message", message);
            // Stores the code for the later onLogout event, then runs a full logout.
            kickedOffline(bizCode);
        }

        @Override
        public void onUserInfo() {
            logIEvent("onUserInfo");
            // The session is refreshed before the ticket and free-conference queries are sent and
            // before listeners are told.
            updateAccountSession();
            ServiceManager.getAccountService().queryServiceTicket(null);
            ServiceManager.getAccountService().queryFreeConferenceAbility(null);
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onUserInfoChange();
                }
            });
        }

        @Override
        public void onVmr() {
            logIEvent("onVmr");
            updateAccountSession();
            // Same refresh and listener event as onUserInfo, without re-querying the ticket or
            // conference ability.
            postAccountEvent(IAccountLoginListener::onUserInfoChange);
        }

        @Override
        public void onPrivacyPolicyChanged(PrivacyPolicyText info) {
            PrivacyPolicyModel privacyPolicyModel = ModelUtil.convert(info);
            logIEvent("onPrivacyPolicyChanged", privacyPolicyModel);
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onPrivacyPolicyChanged(privacyPolicyModel);
                }
            });
        }

        @Override
        public void onMeetingAccountKeepAliveStateChanged(boolean state) {
            logIEvent("onMeetingAccountKeepAliveStateChanged", "state", state);
            // Cached before posting, so isKeepAlive already returns the new value when listeners
            // run.
            mIsKeepAlive = state;
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onMeetingAccountKeepAliveStateChanged(state);
                }
            });
        }

        @Override
        public void onNeedTwoFactorAuth(ListAuthFactor list) {
            // Listeners receive the converted factor list; the handler keeps no state of its own
            // for it.
            List<TwoFactorType> authTwoFactors = ModelUtil.convert(list);
            logIEvent("onNeedTwoFactorAuth", "authTwoFactors", authTwoFactors);
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onNeedTwoFactorAuth(authTwoFactors);
                }
            });
        }

        @Override
        public void onSelectingEnterprise(LoginUserInfos loginUserInfos) {
            logIEvent("onSelectingEnterprise");
            // SELECTING is not one of the states that login() rejects, so a new manual login can
            // start while an enterprise choice is pending; setEnterprise sets REG_FAILED only when
            // the choice fails.
            updateLoginState(AccountState.SELECTING);
            // The session is rebuilt from GrandAccount's own getters, and listeners then get
            // onQueryCompanySuccess with an empty string.
            updateAccountSession();
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onQueryCompanySuccess("");
                }
            });
        }

        @Override
        public void onAdditionalInfoChanged() {
            // Read synchronously from the SDK and stored on the session before listeners run, so
            // isUpgraded and isEnterpriseAdmin already reflect it inside the callback.
            AdditionalInfoModel additionalInfoModel = ModelUtil.convert(GrandAccount.getAdditionalInfo().getData());
            getAccountSession().setAdditionalInfo(additionalInfoModel);
            logIEvent("onAdditionalInfoChanged", additionalInfoModel);
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onAdditionalInfoChanged(additionalInfoModel);
                }
            });

        }

        @Override
        public void onTokenChangedByNetwork() {
            // Only the schedule service is restarted on a network token change; the contact and
            // call log services keep running.
            ServiceManager.getScheduleService().uninitialize();
            ServiceManager.getScheduleService().initialize("");
        }

    };

    private ImstatusObserver mImAccountObserver = new ImstatusObserver() {
        @Override
        public void onStatusChange(IMLoginStatus imLoginStatus) {
            logIEvent("onImAccountStateChange", imLoginStatus);
            // Any status other than these four leaves the IM state unchanged.
            switch (imLoginStatus) {
                case IM_LOGIN_IDLE:
                    updateImAccountState(AccountState.UNKNOWN);
                    break;
                case IM_LOGIN_CONNECTING:
                    updateImAccountState(AccountState.REGING);
                    break;
                case IM_LOGIN_CONNECTED:
                    updateImAccountState(AccountState.REGED);
                    break;
                case IM_LOGIN_DISCONNECTED:
                    updateImAccountState(AccountState.REG_FAILED);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The session is shared with the base class and read by every getter below.
     */
    public AccountLoginHandler(AccountSession session) {
        super(session);
    }

    @Override
    public void initialize() {
        // All three observers must be registered before any login so that SDK events reach the
        // state fields; unInitialize removes the same instances.
        GrandAccount.addObserver(mGrandAccountObserver);
        SipAccount.addObserver(mSipAccountObserver);
        Login.addImstatusObserver(mImAccountObserver);

        // Language and proxy are taken from the device and settings once, at init; later changes
        // need setLanguage, setProxyServer or setProxPort to be called again.
        setLanguage(DeviceUtils.getLanguage());

        setProxyServer(ServiceManager.getSettingsService().getLoginProxyAddress());
        setProxPort(ServiceManager.getSettingsService().getLoginProxyPort());
    }

    @Override
    public void unInitialize() {
        GrandAccount.delObserver(mGrandAccountObserver);
        SipAccount.removeObserver(mSipAccountObserver);
        Login.delImstatusObserver(mImAccountObserver);
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * The order matters here. The session must be refreshed and the scratch type and name copied
     * in before initialOtherService, which builds the contact database name from the session's
     * party domain and extension number.
     */
    private void onLoginSuccess() {
        updateLoginState(AccountState.REGED);
        mIsKeepAlive = true;
        kickedOfflineBizCode = 0;
        // Turns SDK auto login on after every successful login; a full logout turns it off again.
        setAutoLogin(true, null);
        updateAccountSession();
        updateAccountSessionTemp();
        initialOtherService();
        postAccountEvent(new Function<IAccountLoginListener>() {
            @Override
            public void doSomething(IAccountLoginListener lsnr) {
                lsnr.onLoginSuccess();
            }
        });
    }

    /**
     * Sets the phone state to REGED and re-reads user data from the SDK.
     */
    private void onPhoneAccountLoged() {
        updatePhoneAccountState(AccountState.REGED);
        updateAccountSession();
    }

    /**
     * The request has fixed fields: an empty APNs token and VoIP flag, env "product", status 0,
     * and the app's package name as appid. A null token or platform is sent as an empty string.
     * The result code is only logged, so callers get no success or failure signal.
     */
    @Override
    public void bindPushToken(boolean isBind, String token, String platform) {
        BindPushInfo info = new BindPushInfo();

        info.setBind(isBind);
        info.setLanguage(DeviceUtils.getLanguage());
        info.setApnsToken("");
        info.setEnv("product");
        info.setThirdPartyToken(token == null ? "" : token);
        info.setService(platform == null ? "" : platform);
        info.setVoipEnable("");
        info.setAppid(AppWrapper.getApp().getPackageName());
        info.setStatus(0);

        logI("pushBind", "isBind", isBind, "token", token, "platform", platform);
        GrandAccount.bindPushToken(info, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                logI("pushBind", "isBind", isBind, "bizCode", bizCode, "msg", s);
            }
        });
    }

    /**
     * Each loginBy method here only fills a LoginParamsModel with its LoginType and credentials
     * and defers to login(). Cloud account and email pass no algorithm, while SMS, WeChat and
     * scheme pass one.
     */
    @Override
    public void loginByCloudAccount(String account, String pwd, CallBack<AccountGroup, BizCodeModel> callBack) {
        LoginParamsModel loginParamsModel = new LoginParamsModel();
        loginParamsModel.setType(LoginType.PhoneNumber);
        loginParamsModel.setUserName(account);
        loginParamsModel.setPassword(pwd);

        login(loginParamsModel, callBack);
    }

    @Override
    public void loginByEmail(String email, String password, CallBack<AccountGroup, BizCodeModel> callBack) {
        LoginParamsModel loginParamsModel = new LoginParamsModel();
        loginParamsModel.setType(LoginType.Email);
        loginParamsModel.setUserName(email);
        loginParamsModel.setPassword(password);

        login(loginParamsModel, callBack);
    }

    @Override
    public void loginBySms(String account, String password, String algorithm, CallBack<AccountGroup, BizCodeModel> callBack) {
        LoginParamsModel loginParamsModel = new LoginParamsModel();
        loginParamsModel.setType(LoginType.Sms);
        loginParamsModel.setUserName(account);
        loginParamsModel.setPassword(password);
        loginParamsModel.setAlgorithm(algorithm);

        login(loginParamsModel, callBack);
    }

    @Override
    public void loginByWechat(String account, String password, String algorithm, CallBack<AccountGroup, BizCodeModel> callBack) {
        LoginParamsModel loginParamsModel = new LoginParamsModel();

        loginParamsModel.setType(LoginType.WeChat);
        loginParamsModel.setUserName(account);
        loginParamsModel.setPassword(password);
        loginParamsModel.setAlgorithm(algorithm);

        login(loginParamsModel, callBack);
    }

    @Override
    public void loginByScheme(String userName, String password, String algorithm, CallBack<AccountGroup, BizCodeModel> callBack) {
        LoginParamsModel loginParamsModel = new LoginParamsModel();
        loginParamsModel.setType(LoginType.Scheme);
        loginParamsModel.setUserName(userName);
        loginParamsModel.setPassword(password);
        loginParamsModel.setAlgorithm(algorithm);

        login(loginParamsModel, callBack);
    }

    /**
     * Needs third-party info already stored in the session by queryThirdPartyAuthInfo or its V2
     * variant. Without it the method logs and returns with no state change and no callback. Unlike
     * login(), it does not refuse while a login is REGED or REGING.
     */
    @Override
    public void loginByThirdParty(String account, String password, CallBack<Integer, BizCodeModel> callBack) {
        ThirdPartyInfoModel thirdPartyInfo = getThirdPartyInfo();
        if (thirdPartyInfo == null) {
            logE("loginByThirdParty", "thirdPartyInfo is null");
            return;
        }
        updateLoginState(AccountState.REGING);
        LoginThirdPartyParams params = new LoginThirdPartyParams();
        params.setUsername(account);
        params.setPassword(password);
        String partyId = thirdPartyInfo.getPartyInfo().getUid();
        String authUrl = thirdPartyInfo.getGatewayInfo().getAuthUrl();
        params.setPartyId(partyId);
        params.setAuthUrl(authUrl);

        updateAccountSessionTemp(LoginType.ThirdParty, account);
        String methodStr = logI("loginByThirdParty", "account", account, "partyId", partyId, "authUrl", authUrl);
        GrandAccount.loginThirdParty(params, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                // The caller gets the result first. On failure, dealQueryCompanyResult then marks
                // REG_FAILED and posts onQueryCompanyFailed, while success is left to onLoggedIn.
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
                dealQueryCompanyResult(bizCode, s);
            }
        });
    }

    /**
     * Shares one lock with logout. It returns without calling back when a login is already REGED
     * or REGING, when the record is null, or when its timestamp has expired. The callback is
     * reached only through autoLoginFailed, and success surfaces as onLoggedIn.
     */
    @Override
    public synchronized void autoLogin(AccountHistoryRecord historyRecord, CallBack<Boolean, BizCodeModel> callBack) {
        logI("autoLogin", "curLoginState", getLoginState(), "historyRecord", historyRecord);
        if (mLoginState == AccountState.REGED || mLoginState == AccountState.REGING) {
            logI("autoLogin", "logined or logining. curLoginState=" + getLoginState());
            return;
        }

        if (historyRecord == null) {
            logE("autoLogin", "historyRecord is null");
            return;
        }

        // The check has a side effect: for the code it treats as expired, it calls kickedOffline
        // itself, so returning here follows a full logout.
        if (checkAccountHistoryTimeStampExpired(historyRecord.getTimeStamp())) {
            logE("autoLogin", "TimeStampExpired");
            return;
        }

        // The record and flag are set before the request so that a failure retry can replay
        // mHistoryRecord.
        mHistoryRecord = historyRecord;
        updateLoginState(AccountState.REGING);
        updateAccountSessionTemp(historyRecord.getLoginType(), historyRecord.getAccountName());
        isAutoLogin = true;
        // A third-party record is not replayed as stored: the party id and auth URL are fetched
        // again, using the enterprise number or domain typed into settings.
        if (historyRecord.getLoginType() == LoginType.ThirdParty) {
            queryThirdPartyAuthInfoByCloudOrYms(new CallBack<ThirdPartyInfoModel, BizCodeModel>() {
                @Override
                public void onSuccess(ThirdPartyInfoModel thirdPartyInfo) {
                    if (thirdPartyInfo == null || historyRecord == null) {
                        logE("autoLogin", "thirdPartyInfo or historyRecord is null");
                        return;
                    }
                    LoginThirdPartyParams params = new LoginThirdPartyParams();
                    params.setUsername(historyRecord.getAccountName());
                    params.setPassword(historyRecord.getOriPassword());
                    String partyId = thirdPartyInfo.getPartyInfo().getUid();
                    String authUrl = thirdPartyInfo.getGatewayInfo().getAuthUrl();
                    params.setPartyId(partyId);
                    params.setAuthUrl(authUrl);
                    logI("autoLogin", "thirdPartyAccount", historyRecord.getAccountName(), "partyId", partyId);
                    GrandAccount.loginThirdParty(params, new GrandAccountBizCodeCallback() {
                        @Override
                        public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                            // Only failure is handled here, and the failure model carries an empty
                            // message, whereas the other branch passes on the SDK message.
                            if (!CallBackHelper.isSuccess(bizCode)) {
                                autoLoginFailed(BizCodeModel.create(bizCode, ""), callBack);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(BizCodeModel bizCodeModel) {
                    autoLoginFailed(bizCodeModel, callBack);
                }
            });
        } else {
            LoginParams params = new LoginParams();
            params.setType(historyRecord.revertAccountType());
            params.setUsername(historyRecord.getAccountName());
            // Auto login always asks for the default enterprise; manual login params come from
            // ModelUtil.convert and this flag is not set for them here.
            params.setUseDefaultEnterprise(true);
            // The password source depends on the type. Sms, Scheme and WeChat resend the stored
            // getEncPassword value with its algorithm, PhoneNumber and Email resend getOriPassword
            // with no algorithm, and any other type sends no password.
            switch (historyRecord.getLoginType()) {
                case Sms:
                case Scheme:
                case WeChat:
                    params.setPassword(historyRecord.getEncPassword());
                    params.setAlgorithm(historyRecord.getAlgorithm());
                    break;
                case PhoneNumber:
                case Email:
                    params.setPassword(historyRecord.getOriPassword());
                    break;
                default:
                    break;
            }
            logI("autoLogin", "account", historyRecord.getAccountName());
            GrandAccount.login(params, new GrandAccountBizCodeCallback() {
                @Override
                public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                    if (!CallBackHelper.isSuccess(bizCode)) {
                        autoLoginFailed(BizCodeModel.create(bizCode, s), callBack);
                    }
                }
            });
        }
    }

    /**
     * Marks REG_FAILED before notifying and retrying; that state lets the retry pass autoLogin's
     * REGED/REGING guard.
     */
    private void autoLoginFailed(BizCodeModel bizCodeModel, CallBack<Boolean, BizCodeModel> callBack) {
        logE("autoLoginFailed", "bizCode", bizCodeModel);
        updateLoginState(AccountState.REG_FAILED);
        postAccountEvent(new Function<IAccountLoginListener>() {
            @Override
            public void doSomething(IAccountLoginListener lsnr) {
                lsnr.onLoginFailed(bizCodeModel);
            }
        });
        prvRetryLogin(bizCodeModel, callBack);
    }

    /**
     * For example, a listed code such as 902107 calls kickedOffline, whose full logout clears
     * isAutoLogin, so nothing is rescheduled. Any other code schedules autoLogin with the saved
     * record after a delay of 1000. Retries continue until a login succeeds, a listed code arrives
     * or logout runs.
     */
    private void prvRetryLogin(BizCodeModel bizCode, CallBack<Boolean, BizCodeModel> callBack) {
        int bizCodeInt = bizCode.getBizCode();
        // These codes end the session; any other failure is retried after a delay
        if (bizCodeInt == 901000 || bizCodeInt == 901100 || bizCodeInt == 901104
                || bizCodeInt == 901010 || bizCodeInt == 900401 || bizCodeInt == 901103
                || bizCodeInt == 901009 || bizCodeInt == 901003 || bizCodeInt == 901011
                || bizCodeInt == 901101 || bizCodeInt == 901055 || bizCodeInt == 902107 || bizCodeInt == 902108
                || bizCodeInt == 902109) {
            kickedOffline(bizCode.getBizCode());
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable fires rather than when it is posted, so a logout
                    // during the delay stops the retry.
                    if (!isAutoLogin) {
                        return;
                    }
                    // Re-enters the synchronized autoLogin, which checks state and expiry again
                    // before sending.
                    autoLogin(mHistoryRecord, callBack);
                }
            }, 1000);
        }
    }

    /**
     * Shared by the loginBy methods. While the state is REGED or REGING it logs an error and
     * returns without calling back; UNKNOWN, REG_FAILED and SELECTING all allow a new attempt.
     */
    private void login(LoginParamsModel loginParams, CallBack<AccountGroup, BizCodeModel> callBack) {
        if (mLoginState == AccountState.REGED || mLoginState == AccountState.REGING) {
            logE("commonLogin", "mLoginState", mLoginState);
            return;
        }

        updateLoginState(AccountState.REGING);
        // Only the scratch session is written; onLoginSuccess copies it into the shared session.
        updateAccountSessionTemp(loginParams.getType(), loginParams.getUserName());
        // getDispatcherHost is called only for this log line, and it logs on its own as well.
        String method = logI("commonLogin", "params", loginParams, "server", getDispatcherHost());
        GrandAccount.login(ModelUtil.convert(loginParams), new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                // Same pattern as loginByThirdParty: the result goes to the caller, then failure
                // state and event follow.
                handleCallback(method, callBack, bizCode, s, bizCode);
                dealQueryCompanyResult(bizCode, s);
            }
        });
    }

    /**
     * A failure sets REG_FAILED so that login() accepts another attempt. A success code leaves the
     * state at REGING until an observer event moves it.
     */
    private void dealQueryCompanyResult(int bizCode, String s) {
        if (!CallBackHelper.isSuccess(bizCode)) {
            updateLoginState(AccountState.REG_FAILED);
            postAccountEvent(new Function<IAccountLoginListener>() {
                @Override
                public void doSomething(IAccountLoginListener lsnr) {
                    lsnr.onQueryCompanyFailed(BizCodeModel.create(bizCode, s));
                }
            });
        }
    }

    /**
     * On failure it also marks REG_FAILED and posts onLoginFailed carrying only the code, without
     * the SDK message.
     */
    @Override
    public void setEnterprise(String accountId, boolean isRemember, CallBack<Integer, BizCodeModel> callBack) {
        String methodStr = logISet("setEnterprise", "accountId", accountId, "isRemember", isRemember);
        GrandAccount.setEnterprise(accountId, isRemember, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
                if (!CallBackHelper.isSuccess(bizCode)) {
                    updateLoginState(AccountState.REG_FAILED);
                    postAccountEvent(new Function<IAccountLoginListener>() {
                        @Override
                        public void doSomething(IAccountLoginListener lsnr) {
                            lsnr.onLoginFailed(BizCodeModel.create(bizCode));
                        }
                    });
                }
            }
        });
    }

    /**
     * Like the other code-only requests here, the biz code is passed to handleCallback both as the
     * status and as the result value.
     */
    @Override
    public void sendSms(String phoneNumber, CallBack<Integer, BizCodeModel> callBack) {
        String methodStr = logI("sendSms", "phoneNumber", phoneNumber);
        GrandAccount.sendMobileLoginVerifyCode(phoneNumber, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
            }
        });
    }

    @Override
    public void sendTwoFactorVerifyCode(TwoFactorType type, CallBack<Integer, BizCodeModel> callBack) {
        String methodStr = logI("sendTwoFactorVerifyCode", "TwoFactorType", type);
        GrandAccount.sendTwoFactorVerifyCode(ModelUtil.convert(type), new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
            }
        });
    }

    @Override
    public void checkTwoFactorVerifyCode(String verifyCode, CallBack<Integer, BizCodeModel> callBack) {
        String methodStr = logI("checkTwoFactorVerifyCode", "verifyCode", verifyCode);
        GrandAccount.checkTwoFactorVerifyCode(verifyCode, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
            }
        });
    }

    @Override
    public void queryWeChatState(CallBack<String, BizCodeModel> callBack) {
        String methodStr = logI("queryWeChatState");
        GrandAccount.queryWeChatState(new GrandAccountStringCallback() {
            @Override
            public void onGrandAccountStringCallback(int bizCode, String s, String result) {
                handleCallback(methodStr, callBack, bizCode, s, result);
            }
        });
    }

    /**
     * The SDK call takes state before code, the reverse of this method's parameter order. When
     * isCallBackRelease reports true, the whole response is dropped, including listener events and
     * the follow-up login.
     */
    @Override
    public void queryWechatAuthInfo(String code, String state, CallBack<WechatUserInfoModel, BizCodeModel> callBack) {
        logI("queryWechatAuthInfo", "code", code, "state", state);
        GrandAccount.queryWechatAuthInfo(state, code, "vcm", new GrandAccountWechatAuthCallbackInfoCallback() {
            @Override
            public void onGrandAccountWechatAuthCallbackInfoCallback(int bizCode, String s, WechatAuthCallbackInfo wechatAuthCallbackInfo) {
                if (isCallBackRelease(callBack)) {
                    return;
                }
                BizCodeModel bizCodeModel = BizCodeModel.create(bizCode, s);
                if (CallBackHelper.isSuccess(bizCode) && wechatAuthCallbackInfo != null) {
                    logI("queryWechatAuthInfo", "wechatAuthInfo", wechatAuthCallbackInfo.toString());
                    // A successful response has three outcomes. A WeChat user with a non-empty
                    // third-party id goes to the callback. Otherwise, at least one linked account
                    // starts loginByWechat with the returned auth info and a null callback, so
                    // this callback is not called. Failing both, the login is marked REG_FAILED
                    // and onQueryCompanyFailed is posted.
                    if (wechatAuthCallbackInfo.getWechatUserInfo() != null && !TextUtils.isEmpty(wechatAuthCallbackInfo.getWechatUserInfo().getThirdPartyId())) {
                        callBack.onSuccess(ModelUtil.convert(wechatAuthCallbackInfo.getWechatUserInfo()));
                    } else if (wechatAuthCallbackInfo.getAccountInfos() != null && wechatAuthCallbackInfo.getAccountInfos().size() >= 1) {
                        LoginAuthInfo authInfo = wechatAuthCallbackInfo.getAuthInfo();
                        loginByWechat(authInfo.getPrinciple(), authInfo.getCredential(), authInfo.getAlgorithm(), null);
                    } else {
                        updateLoginState(AccountState.REG_FAILED);
                        postAccountEvent(new Function<IAccountLoginListener>() {
                            @Override
                            public void doSomething(IAccountLoginListener lsnr) {
                                lsnr.onQueryCompanyFailed(bizCodeModel);
                            }
                        });
                    }
                } else {
                    // A failure code or null info notifies both the caller and the listeners.
                    logE("queryWechatAuthInfo", "bizCode", bizCode, "wechatAuthInfo", wechatAuthCallbackInfo);
                    callBack.onFailure(bizCodeModel);
                    postAccountEvent(new Function<IAccountLoginListener>() {
                        @Override
                        public void doSomething(IAccountLoginListener lsnr) {
                            lsnr.onQueryCompanyFailed(bizCodeModel);
                        }
                    });
                }
            }
        });
    }

    /**
     * A null SchemeAuthInfo is passed on as a null result instead of being read.
     */
    @Override
    public void querySchemeAuthInfo(String authCode, CallBack<LoginAuthInfoModel, BizCodeModel> callBack) {
        String methodStr = logI("querySchemeAuthInfo", "authCode", authCode);
        GrandAccount.querySchemeAuthInfo(authCode, new GrandAccountSchemeAuthInfoCallback() {
            @Override
            public void onGrandAccountSchemeAuthInfoCallback(int bizCode, String s, SchemeAuthInfo schemeAuthInfo) {
                handleCallback(methodStr, callBack, bizCode, s,
                        schemeAuthInfo == null ? null : ModelUtil.convert(schemeAuthInfo.getAuthInfo()));
            }
        });
    }

    /**
     * When VersionHelper.isYmsVersion() is true, the settings value is sent as the enterprise
     * number; otherwise it is sent as the domain. The other argument is empty in both cases.
     */
    private void queryThirdPartyAuthInfoByCloudOrYms(CallBack<ThirdPartyInfoModel, BizCodeModel> callBack) {
        String domain = ServiceManager.getSettingsService().getInputPartyDomainOrNumber();
        if (VersionHelper.isYmsVersion()) {
            queryThirdPartyAuthInfoV2(domain, "", callBack);
        } else {
            queryThirdPartyAuthInfoV2("", domain, callBack);
        }
    }

    /**
     * The converted info is stored on the session before the code is checked, so a later
     * loginByThirdParty uses whatever this query returned. Ownership is always
     * ServiceOwnership.China.
     */
    @Override
    public void queryThirdPartyAuthInfo(String domain, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack) {
        String methodStr = logI("queryThirdPartyAuthInfo", "domain", domain);

        GrandAccount.queryThirdPartyAuthInfo(domain, ServiceOwnership.China, new GrandAccountThirdPartyInfoCallback() {
            @Override
            public void onGrandAccountThirdPartyInfoCallback(int bizCode, String s, ThirdPartyInfo thirdPartyInfo) {
                ThirdPartyInfoModel thirdPartyInfoModel = ModelUtil.convert(thirdPartyInfo);
                getAccountSession().setThirdPartyInfo(thirdPartyInfoModel);
                handleCallback(methodStr, callBack, bizCode, s, thirdPartyInfoModel);
            }
        });
    }

    /**
     * Stores its result exactly as queryThirdPartyAuthInfo does; when called from
     * queryThirdPartyAuthInfoByCloudOrYms, only one of enterpriseNumber and domain is non-empty.
     */
    @Override
    public void queryThirdPartyAuthInfoV2(String enterpriseNumber, String domain, CallBack<ThirdPartyInfoModel, BizCodeModel> callBack) {
        String methodStr = logI("queryThirdPartyAuthInfoV2 enterpriseNumber=" + enterpriseNumber + " domain=" + domain);
        GrandAccount.queryThirdPartyAuthInfoV2(
                enterpriseNumber,
                domain,
                ServiceOwnership.China,
                new GrandAccountThirdPartyInfoCallback() {
                    @Override
                    public void onGrandAccountThirdPartyInfoCallback(int bizCode, String s, ThirdPartyInfo thirdPartyInfo) {
                        ThirdPartyInfoModel thirdPartyInfoModel = ModelUtil.convert(thirdPartyInfo);
                        getAccountSession().setThirdPartyInfo(thirdPartyInfoModel);
                        handleCallback(methodStr, callBack, bizCode, s, thirdPartyInfoModel);
                    }
                });
    }

    /**
     * Queries the SDK each time; getAccountGroup instead returns the list cached in the session.
     */
    @Override
    public void queryEnterpriseInfos(CallBack<AccountGroup, BizCodeModel> callBack) {
        String methodStr = logI("queryEnterpriseInfos");
        GrandAccount.queryEnterpriseInfos(new GrandAccountLoginUserInfosCallback() {
            @Override
            public void onGrandAccountLoginUserInfosCallback(int bizCode, String s, LoginUserInfos loginUserInfos) {
                AccountGroup accountGroup = ModelUtil.convert(loginUserInfos);
                handleCallback(methodStr, callBack, bizCode, s, accountGroup);
            }
        });
    }

    /**
     * A synchronous read whose data is returned without checking the response code.
     */
    @Override
    public long getServerTimeStamp() {
        long timeStamp = GrandAccount.getServerTimeStamp().getData();
        logIGet("getServerTimeStamp", "serverTimeStamp", timeStamp);
        return timeStamp;
    }

    /**
     * The platform field is always "Android".
     */
    @Override
    public void setAppAuthParam(String appSecret, String appId, String version) {
        AppAuthParams params = new AppAuthParams();
        params.setAppId(appId);
        params.setAppSecret(appSecret);
        params.setVersion(version);
        params.setPlatform("Android");
        logISet("setAppAuthParam", "version", version + "setAppId", appId);
        GrandAccount.setAppAuthParam(params);
    }

    @Override
    public void setLanguage(String language) {
        logISet("setLanguage", "lang", language);
        GrandAccount.setLanguage(language);
    }

    /**
     * The scheme prefix is stripped here and added back by setDispatcherHost, so callers handle
     * bare host strings.
     */
    @Override
    public String getDispatcherHost() {
        String server = StringUtils.getUrlWithoutHttp(GrandAccount.getDispatcherHost().getData());
        logIGet("getDispatcherHost: server=" + server);
        return server;
    }

    @Override
    public void setDispatcherHost(String server) {
        // A null server becomes "" so that getUrlWithHttp always receives a string.
        if (server == null) {
            logESet("setDispatcherHost", "server is null");
            server = "";
        }
        logISet("setDispatcherHost", "server", server);
        GrandAccount.setDispatcherHost(StringUtils.getUrlWithHttp(server));
    }

    @Override
    public void setProxyServer(String server) {
        logISet("setProxyServer", "server", server);
        GrandAccount.setProxyServer(server);
    }

    @Override
    public void setProxPort(int port) {
        logISet("setProxPort", "port", port);
        GrandAccount.setProxPort(port);
    }

    /**
     * The param string is built once and reused for both the log and handleCallback.
     */
    @Override
    public void setAutoLogin(boolean isAutoLogin, CallBack<Integer, BizCodeModel> callBack) {
        String params = getParamStr("isAutoLogin", isAutoLogin);
        String methodStr = logISet("setAutoLogin", params);
        GrandAccount.setAutoLogin(isAutoLogin, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, params, callBack, bizCode, s, bizCode);
            }
        });
    }

    @Override
    public void getAutoLogin(CallBack<Boolean, BizCodeModel> callBack) {
        String methodStr = logIGet("getAutoLogin");
        GrandAccount.getAutoLogin(new GrandAccountBoolCallback() {
            @Override
            public void onGrandAccountBoolCallback(int bizCode, String s, boolean isAutoLogin) {
                handleCallback(methodStr, callBack, bizCode, s, isAutoLogin);
            }
        });
    }

    @Override
    public void setAgreePrivacyPolicy(boolean isAgree, CallBack<Integer, BizCodeModel> callBack) {
        String methodStr = logISet("setAgreePrivacyPolicy", "isAgree", isAgree);
        GrandAccount.setAgreePrivacyPolicy(isAgree, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
                if (isSuccess(bizCode)) {
                    postAccountEvent(new Function<IAccountLoginListener>() {
                        @Override
                        public void doSomething(IAccountLoginListener lsnr) {
                            lsnr.onAgreePrivacyPolicyChange(isAgree);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getAgreePrivacyPolicy(CallBack<Boolean, BizCodeModel> callBack) {
        String methodStr = logIGet("getAgreePrivacyPolicy");
        GrandAccount.getAgreePrivacyPolicy(new GrandAccountBoolCallback() {
            @Override
            public void onGrandAccountBoolCallback(int bizCode, String s, boolean isAgree) {
                handleCallback(methodStr, callBack, bizCode, s, isAgree);
            }
        });
    }

    /**
     * Stores the code for onLogout before the full logout runs; besides onKickedOffline, it is
     * reached from prvRetryLogin and checkAccountHistoryTimeStampExpired.
     */
    @Override
    public void kickedOffline(int bizCode) {
        logI("kickedOffline", "bizCode", bizCode);
        kickedOfflineBizCode = bizCode;
        logout(null);
    }

    /**
     * The setters from here to setCloudServer call the SDK synchronously and return true only for
     * a success code.
     */
    @Override
    public boolean setCloudSpeedup(boolean isOpen) {
        Result result = GrandAccount.setCloudSpeedup(isOpen);
        logISet("setCloudSpeedup", "enable", isOpen, "bizCode=", result.getBizCode(), "msg=", result.getMessage());
        return isSuccess(result.getBizCode());
    }

    @Override
    public boolean getCloudSpeedup() {
        CommonBoolResponse cloudSpeedup = GrandAccount.getCloudSpeedup();
        logIGet("getCloudSpeedup", "bizCode=", cloudSpeedup.getBizCode(), "msg=", cloudSpeedup.getMessage(), "enable", cloudSpeedup.getEnable());
        // Reports false when the read fails, even if the response's enable flag is set.
        return isSuccess(cloudSpeedup.getBizCode()) && cloudSpeedup.getEnable();
    }

    @Override
    public boolean setEnterpriseDomain(String domain) {
        Result result = GrandAccount.setEnterpriseDomain(domain);
        logISet("setEnterpriseDomain", "domain", domain,
                "bizCode=", result.getBizCode(), "msg=", result.getMessage());
        return isSuccess(result.getBizCode());
    }

    /**
     * A failure yields "" rather than null; getCloudServer follows the same rule.
     */
    @Override
    public String getEnterpriseDomain() {
        CommonStringResponse enterpriseDomain = GrandAccount.getEnterpriseDomain();
        logIGet("getEnterpriseDomain", "bizCode=", enterpriseDomain.getBizCode(),
                "msg=", enterpriseDomain.getMessage(), "server", enterpriseDomain.getData());
        if (isSuccess(enterpriseDomain.getBizCode())) {
            return enterpriseDomain.getData();
        }
        return "";
    }

    /**
     * Read from the cached session, not the SDK; returns "" when no party is stored.
     */
    @Override
    public String getCloudSpeedupEnterpriseDomain() {
        PartyInfoModel partyInfoModel = getCurLoginInfo().getParty();
        if (null == partyInfoModel) {
            return "";
        }
        return partyInfoModel.getRealm();
    }

    @Override
    public boolean setCloudServer(String server) {
        Result result = GrandAccount.setCloudServer(server);
        logISet("setCloudServer", "server", server,
                "bizCode=", result.getBizCode(), "msg=", result.getMessage());
        return isSuccess(result.getBizCode());
    }

    @Override
    public String getCloudServer() {
        CommonStringResponse cloudServer = GrandAccount.getCloudServer();
        logIGet("getCloudServer", "bizCode=", cloudServer.getBizCode(),
                "msg=", cloudServer.getMessage(), "server", cloudServer.getData());
        if (isSuccess(cloudServer.getBizCode())) {
            return cloudServer.getData();
        }
        return "";
    }

    @Override
    public AccountState getLoginState() {
        return mLoginState;
    }

    @Override
    public AccountState getPhoneAccountState() {
        return mPhoneAccountState;
    }

    @Override
    public AccountState getImAccountState() {
        return mImAccountState;
    }

    @Override
    public boolean isKeepAlive() {
        return mIsKeepAlive;
    }

    /**
     * Never returns null. A missing user gives a new empty model, so the getters below only
     * null-check its parts, and changes made to that model are not kept in the session.
     */
    @Override
    public SubAccountModel getCurLoginInfo() {
        SubAccountModel subAccount = getAccountSession().getUserInfo();
        return subAccount == null ? new SubAccountModel() : subAccount;
    }

    @Override
    public String getToken() {
        return getCurLoginInfo().getToken();
    }

    @Override
    public String getPrinciple() {
        AccountInfoModel account = getCurLoginInfo().getAccount();
        if (account == null) {
            return "";
        }
        return account.getPrinciple();
    }

    @Override
    public String getExtensionNumber() {
        SubjectInfoModel subject = getCurLoginInfo().getSubject();
        if (subject != null && subject.getPhoneInfoModel() != null) {
            return subject.getPhoneInfoModel().getExtension();
        }
        return "";
    }

    @Override
    public String getCurUserName() {
        SubjectInfoModel subject = getCurLoginInfo().getSubject();
        if (subject == null) {
            return "";
        }
        return subject.getName();
    }

    @Override
    public String getCurPartyName() {
        PartyInfoModel party = getCurLoginInfo().getParty();
        if (party == null) {
            return "";
        }
        return party.getName();
    }

    /**
     * Never null; returns an empty group when the session has none.
     */
    @Override
    public AccountGroup getAccountGroup() {
        if (getAccountSession().getUserInfoList() == null) {
            return new AccountGroup();
        }
        return getAccountSession().getUserInfoList();
    }

    /**
     * Both this and isEnterpriseAdmin return false until onAdditionalInfoChanged has stored
     * additional info.
     */
    @Override
    public boolean isUpgraded() {
        if (getAccountSession().getAdditionalInfo() == null) {
            return false;
        }
        return getAccountSession().getAdditionalInfo().isUpgraded();
    }

    @Override
    public boolean isEnterpriseAdmin() {
        if (getAccountSession().getAdditionalInfo() == null) {
            return false;
        }
        return getAccountSession().getAdditionalInfo().isPartyManager();
    }

    /**
     * Both permission checks return false while the current login info has no permission data.
     */
    @Override
    public boolean supportMeetingNow() {
        PermissionInfoModel permission = getCurLoginInfo().getPermission();
        if (permission == null) {
            return false;
        }
        return permission.isEnableMeetingNow();
    }

    @Override
    public boolean isEnableMeetingAppointment() {
        PermissionInfoModel permission = getCurLoginInfo().getPermission();
        if (permission == null) {
            return false;
        }
        return permission.isEnableMeetingAppointment();
    }

    /**
     * Filled by the third-party auth queries; it can be null before any query has run.
     */
    @Override
    public ThirdPartyInfoModel getThirdPartyInfo() {
        return getAccountSession().getThirdPartyInfo();
    }

    @Override
    public LoginType getLoginType() {
        return getAccountSession().getLoginType();
    }

    @Override
    public OperationFrequentModel getOperationFrequentModel() {
        return mOperationFrequentModel;
    }

    /**
     * Returns null on failure, unlike the domain getters, which return "".
     */
    @Override
    public PrivacyPolicyModel getPrivacyPolicyModel() {
        PrivacyPolicyTextResponse privacyPolicyText = GrandAccount.getPrivacyPolicyText();
        if (isSuccess(privacyPolicyText.getBizCode())) {
            PrivacyPolicyModel privacyPolicyModel = ModelUtil.convert(privacyPolicyText.getData());
            logIGet("getPrivacyPolicyModel", privacyPolicyModel);
            return privacyPolicyModel;
        }
        return null;
    }

    @Override
    public String getPrivacyPolicyTextLocal() {
        CommonStringResponse privacyPolicyTextLocal = GrandAccount.getPrivacyPolicyTextLocal();
        if (isSuccess(privacyPolicyTextLocal.getBizCode())) {
            String data = privacyPolicyTextLocal.getData();
            logI("getPrivacyPolicyTextLocal " + data);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public String getUserProtocolTextLocal() {
        CommonStringResponse userProtocolTextLocal = GrandAccount.getUserProtocolTextLocal();
        if (isSuccess(userProtocolTextLocal.getBizCode())) {
            String data = userProtocolTextLocal.getData();
            logI("getUserProtocolTextLocal " + data);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public boolean setPrivacyPolicyClosed() {
        boolean isSucc = isSuccess(GrandAccount.setPrivacyPolicyClosed().getBizCode());
        logISet("setPrivacyPolicyClosed", "isSucc", isSucc);
        return isSucc;
    }


    /**
     * Only the code 902107 counts as expired, and that case also calls kickedOffline, so a full
     * logout runs before true is returned. A null result counts as not expired.
     */
    @Override
    public boolean checkAccountHistoryTimeStampExpired(long timeStamp) {
        Result result = GrandAccount.checkAccountHistoryTimeStampExpired(timeStamp);
        if (result != null && result.getBizCode() == 902107) {
            logI("checkAccountHistoryTimeStampExpired", "logout");
            kickedOffline(result.getBizCode());
            return true;
        }
        return false;
    }

    /**
     * When the state is already UNKNOWN, the caller gets 900200 as both code and value, and the
     * SDK auto-login flag is read. Only if that flag is on is it turned off and onLogout posted.
     * Any other state runs the full teardown below.
     */
    public synchronized void logout(CallBack<Integer, BizCodeModel> callBack) {
        String methodStr = logI("logout");
        if (mLoginState == AccountState.UNKNOWN) {
            handleCallback(methodStr, callBack, 900200, "", 900200);
            getAutoLogin(new CallBack<Boolean, BizCodeModel>() {
                @Override
                public void onSuccess(Boolean isAutoLogin) {
                    if (!isAutoLogin) {
                        return;
                    }
                    setAutoLogin(false, null);
                    postAccountEvent(new Function<IAccountLoginListener>() {
                        @Override
                        public void doSomething(IAccountLoginListener lsnr) {
                            lsnr.onLogout(kickedOfflineBizCode);
                        }
                    });
                }
            });
            return;
        }
        // The states are reset first, so any later logout call, such as one from onLoggedOut,
        // takes the short path instead of tearing down again.
        updateLoginState(AccountState.UNKNOWN);
        updatePhoneAccountState(AccountState.UNKNOWN);
        updateImAccountState(AccountState.UNKNOWN);

        // Makes any pending auto-login retry return when it fires.
        isAutoLogin = false;
        PerformanceTrack.startTrack("logout");
        // Dependent services are shut down before the SDK logout; initialOtherService starts them
        // again on the next successful login.
        FileManager.cancelAllFileTransfer();
        ServiceManager.getSettingsService().setImEnable(false);
        ServiceManager.getScheduleService().uninitialize();
        ServiceManager.getContactService().uninitialize();
        ServiceManager.getCallogService().unInitialize();

        setAutoLogin(false, null);

        // The listener event below is posted without waiting for this result; only the caller's
        // callback receives it.
        GrandAccount.logout(new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
            }
        });

        postAccountEvent(new Function<IAccountLoginListener>() {
            @Override
            public void doSomething(IAccountLoginListener lsnr) {
                lsnr.onLogout(kickedOfflineBizCode);
            }
        });
        PerformanceTrack.endTrack("logout");
    }

    /**
     * Only logs out in the SDK. States, dependent services, auto login and listeners are left as
     * they are, so getLoginState can still report REGED afterwards.
     */
    @Override
    public void resetLogin(CallBack<Integer, BizCodeModel> callBack) {
        String methodStr = logI("resetLogin");
        GrandAccount.logout(new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String s) {
                handleCallback(methodStr, callBack, bizCode, s, bizCode);
            }
        });
    }

    /**
     * Both the account list and the current login info are read synchronously from the SDK and
     * replace the session's copies.
     */
    private void updateAccountSession() {
        LoginUserInfosResponse loginUserInfos = GrandAccount.getLoginUserInfos();
        getAccountSession().setUserInfoList(ModelUtil.convert(loginUserInfos.getData()));

        SubAccountModel subAccountModel = ModelUtil.convert(GrandAccount.getCurrentLoginInfo().getData());
        getAccountSession().setUserInfo(subAccountModel);
    }

    /**
     * Called only from onLoginSuccess, so the last attempted type and name become the session's.
     */
    private void updateAccountSessionTemp() {
        getAccountSession().setLoginType(mAccountSessionTemp.getLoginType());
        getAccountSession().setAccountName(mAccountSessionTemp.getAccountName());
    }

    /**
     * Each service is uninitialized and then initialized, so a second login restarts it with the
     * new account's data.
     */
    private void initialOtherService() {
        ServiceManager.getScheduleService().uninitialize();
        ServiceManager.getScheduleService().initialize("");

        ServiceManager.getContactService().uninitialize();
        // For example, party domain "corp" and extension "1001" give "cloud-corp-1001", and the
        // contact store opens as "contact-cloud-corp-1001"; an empty extension gives
        // "contact-cloud-corp-".
        String contactDbName = "cloud-" + getAccountSession().getPartyDomain() + "-" + getExtensionNumber();
        String principle = getAccountSession().getAccountPrinciple();
        logI("initialOtherService", "dbName", contactDbName);
        ServiceManager.getContactService().initialize("", "contact-" + contactDbName,
                0, principle);

        ServiceManager.getCallogService().unInitialize();
        ServiceManager.getCallogService().initialize();

        ServiceManager.getYtmsService().updateDeviceInfo();
        ServiceManager.getScheduleService().getPersonalVmr(null);
        ServiceManager.getAccountService().queryImPersonalConfig();
        ServiceManager.getAccountService().queryServiceTicket(null);
        ServiceManager.getAccountService().queryFreeConferenceAbility(null);
        ServiceManager.getAccountService().queryThirdPartyEnterpriseConfig(null);
    }

    /**
     * The only writer of mLoginState; it logs the transition but does not notify listeners.
     */
    private void updateLoginState(AccountState state) {
        logI("updateLoginState", "LoginState change " + mLoginState + "->" + state);
        mLoginState = state;
    }

    private void updatePhoneAccountState(AccountState state) {
        logI("updatePhoneAccountState", "PhoneAccountState change " + mPhoneAccountState + "->" + state);
        mPhoneAccountState = state;
    }

    private void updateImAccountState(AccountState state) {
        logI("updateImAccountState", "ImAccountState change " + mImAccountState + "->" + state);
        mImAccountState = state;
    }

    /**
     * Writes only the scratch session, logging both old and new values.
     */
    private void updateAccountSessionTemp(LoginType type, String accountName) {
        logI("updateAccountSessionTemp",
                "AccountSessionTemp change " + mAccountSessionTemp.getLoginType() + "->" + type + mAccountSessionTemp.getAccountName() + "->" + accountName);
        mAccountSessionTemp.setLoginType(type);
        mAccountSessionTemp.setAccountName(accountName);
    }

}
