package com.lanvilio.aqua.grandaccount;

import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.common.types.ServiceOwnership;
import com.lanvilio.aqua.core.Cloud;
import com.lanvilio.aqua.core.Core;
import com.lanvilio.aqua.core.Store;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountAccountHistoryParamCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountBizCodeCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountBoolCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountLastLoginTypeCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountLoginUserInfosCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountSchemeAuthInfoCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountStringCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountThirdPartyAccountHistoryParamCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountThirdPartyInfoCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountVectorAccountHistoryParamCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountWechatAuthCallbackInfoCallback;
import com.lanvilio.aqua.grandaccount.delegates.GrandAccountObserver;
import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.aqua.grandaccount.types.AdditionalInfo;
import com.lanvilio.aqua.grandaccount.types.AdditionalInfoResponse;
import com.lanvilio.aqua.grandaccount.types.AppAuthParams;
import com.lanvilio.aqua.grandaccount.types.BindPushInfo;
import com.lanvilio.aqua.grandaccount.types.CommonBoolResponse;
import com.lanvilio.aqua.grandaccount.types.CommonLongResponse;
import com.lanvilio.aqua.grandaccount.types.CommonStringResponse;
import com.lanvilio.aqua.grandaccount.types.LastLoginType;
import com.lanvilio.aqua.grandaccount.types.ListAccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.ListAccountType;
import com.lanvilio.aqua.grandaccount.types.ListThirdPartyAccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.LoginParams;
import com.lanvilio.aqua.grandaccount.types.LoginThirdPartyParams;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfo;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfoResponse;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfos;
import com.lanvilio.aqua.grandaccount.types.LoginUserInfosResponse;
import com.lanvilio.aqua.grandaccount.types.PartyInfo;
import com.lanvilio.aqua.grandaccount.types.PasswordType;
import com.lanvilio.aqua.grandaccount.types.PrivacyPolicyTextResponse;
import com.lanvilio.aqua.grandaccount.types.ThirdPartyAccountHistoryParam;
import com.lanvilio.aqua.profile.Profile;
import com.lanvilio.aqua.sipaccount.SipAccount;
import com.lanvilio.common.ImCore;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native core's GrandAccount module, the sign-in to the vendor's meeting cloud.
 * It signs in the users of the cloud settings file (Cloud) that have a password, by mobile number
 * or email, and refuses any other name or password with 901000 (wrong account or password). A
 * sign-in opens the user's phone line (SipAccount) and IM link (ImCore), and is remembered in the
 * account history. The settings (auto login, agreement, servers) and the history are kept in the store
 * "grandaccount" under the work dir; the signed-in account only in memory. Sign-in by SMS,
 * WeChat, scheme or a party's gateway, and two-factor codes, need services the stand-in does not
 * have and answer 900501. Answers come on the core's thread.
 */
public class GrandAccount {
    private static final String STORE = "grandaccount";
    private static final String KEY_AUTO_LOGIN = "autoLogin";
    private static final String KEY_AGREE_PRIVACY = "agreePrivacyPolicy";
    private static final String KEY_PRIVACY_CLOSED = "privacyPolicyClosed";
    private static final String KEY_DISPATCHER = "dispatcherHost";
    private static final String KEY_PROXY = "proxyServer";
    private static final String KEY_PROXY_PORT = "proxyPort";
    private static final String KEY_CLOUD_SERVER = "cloudServer";
    private static final String KEY_CLOUD_SPEEDUP = "cloudSpeedup";
    private static final String KEY_ENTERPRISE_DOMAIN = "enterpriseDomain";
    private static final String KEY_LAST_LOGIN_TYPE = "lastLoginType";
    private static final String HISTORY = "history.";
    private static final String THIRD_HISTORY = "thirdHistory.";
    /** The default life of a remembered sign-in, when the profile names none: 14 days. */
    private static final int DEFAULT_EXPIRED_SECONDS = 14 * 24 * 60 * 60;

    private static final List<GrandAccountObserver> sObservers = new CopyOnWriteArrayList<>();
    private static AppAuthParams sAppAuthParams;
    private static BindPushInfo sBindPushInfo;
    private static String sLanguage;
    private static LoginUserInfos sCandidates = new LoginUserInfos();
    private static LoginUserInfo sCurrent;
    private static int sGeneration;

    public static void addObserver(GrandAccountObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public static void delObserver(GrandAccountObserver observer) {
        sObservers.remove(observer);
    }

    /**
     * Kept as given, for the requests to the cloud; the stand-in checks no key.
     */
    public static void setAppAuthParam(AppAuthParams params) {
        sAppAuthParams = params;
    }

    public static void setLanguage(String language) {
        sLanguage = language;
    }

    public static CommonStringResponse getDispatcherHost() {
        return stringResponse(store().getString(KEY_DISPATCHER, ""));
    }

    public static void setDispatcherHost(String host) {
        store().put(KEY_DISPATCHER, host);
    }

    public static void setProxyServer(String server) {
        store().put(KEY_PROXY, server);
    }

    public static void setProxPort(int port) {
        store().put(KEY_PROXY_PORT, port);
    }

    public static Result setCloudServer(String server) {
        store().put(KEY_CLOUD_SERVER, server);
        return Core.result(Core.SUCCESS, "");
    }

    public static CommonStringResponse getCloudServer() {
        return stringResponse(store().getString(KEY_CLOUD_SERVER, ""));
    }

    public static Result setCloudSpeedup(boolean enable) {
        store().put(KEY_CLOUD_SPEEDUP, enable);
        return Core.result(Core.SUCCESS, "");
    }

    public static CommonBoolResponse getCloudSpeedup() {
        CommonBoolResponse response = new CommonBoolResponse();
        response.setBizCode(Core.SUCCESS);
        response.setMessage("");
        response.setEnable(store().getBoolean(KEY_CLOUD_SPEEDUP, false));
        return response;
    }

    public static Result setEnterpriseDomain(String domain) {
        store().put(KEY_ENTERPRISE_DOMAIN, domain);
        return Core.result(Core.SUCCESS, "");
    }

    public static CommonStringResponse getEnterpriseDomain() {
        return stringResponse(store().getString(KEY_ENTERPRISE_DOMAIN, ""));
    }

    public static void setAutoLogin(boolean autoLogin, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            store().put(KEY_AUTO_LOGIN, autoLogin);
            answer(callback, Core.SUCCESS, "");
        });
    }

    public static void getAutoLogin(GrandAccountBoolCallback callback) {
        Core.post(() -> callback.onGrandAccountBoolCallback(Core.SUCCESS, "", store().getBoolean(KEY_AUTO_LOGIN, false)));
    }

    public static void setAgreePrivacyPolicy(boolean agree, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            store().put(KEY_AGREE_PRIVACY, agree);
            answer(callback, Core.SUCCESS, "");
        });
    }

    public static void getAgreePrivacyPolicy(GrandAccountBoolCallback callback) {
        Core.post(() -> callback.onGrandAccountBoolCallback(Core.SUCCESS, "", store().getBoolean(KEY_AGREE_PRIVACY, false)));
    }

    /**
     * The cloud of the stand-in publishes no privacy policy text.
     */
    public static PrivacyPolicyTextResponse getPrivacyPolicyText() {
        PrivacyPolicyTextResponse response = new PrivacyPolicyTextResponse();
        response.setBizCode(Core.NOT_FOUND);
        response.setMessage("no privacy policy published");
        return response;
    }

    public static CommonStringResponse getPrivacyPolicyTextLocal() {
        return notFound("no privacy policy kept");
    }

    public static CommonStringResponse getUserProtocolTextLocal() {
        return notFound("no user protocol kept");
    }

    public static Result setPrivacyPolicyClosed() {
        store().put(KEY_PRIVACY_CLOSED, true);
        return Core.result(Core.SUCCESS, "");
    }

    public static CommonLongResponse getServerTimeStamp() {
        CommonLongResponse response = new CommonLongResponse();
        response.setBizCode(Core.SUCCESS);
        response.setMessage("");
        response.setData(System.currentTimeMillis() / 1000L);
        return response;
    }

    /**
     * Signs in a user of the cloud by mobile number (PhoneNumber) or email with the password as
     * typed. The callback says whether the cloud took the name and password; the sign-in itself
     * is told to the observers (onLoggedIn).
     */
    public static void login(LoginParams params, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            AccountType type = params.getType();
            if (type != AccountType.PhoneNumber && type != AccountType.Email) {
                answer(callback, Core.NOT_SUPPORTED, "sign-in by " + type + " is not served here");
                return;
            }
            Cloud cloud = Cloud.get();
            Cloud.User user = cloud.findLogin(params.getUsername());
            if (user == null || user.password == null || !user.password.equals(params.getPassword())) {
                answer(callback, Core.WRONG_ACCOUNT_OR_PASSWORD, "wrong account or password");
                return;
            }
            rememberLogin(params);
            answer(callback, Core.SUCCESS, "");
            signIn(cloud, user);
        });
    }

    public static void loginThirdParty(LoginThirdPartyParams params, GrandAccountBizCodeCallback callback) {
        Core.post(() -> answer(callback, Core.NOT_SUPPORTED, "no party gateway is served here"));
    }

    /**
     * Chooses the account (enterprise) of a sign-in that offers more than one.
     */
    public static void setEnterprise(String accountId, boolean remember, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            store();
            for (LoginUserInfo info : sCandidates) {
                if (info.getUid().equals(accountId)) {
                    boolean changed = sCurrent != info;
                    sCurrent = info;
                    answer(callback, Core.SUCCESS, "");
                    if (changed) {
                        loggedIn();
                    }
                    return;
                }
            }
            answer(callback, Core.NOT_FOUND, "no such account in this sign-in");
        });
    }

    public static void queryEnterpriseInfos(GrandAccountLoginUserInfosCallback callback) {
        Core.post(() -> {
            store();
            if (sCandidates.isEmpty()) {
                callback.onGrandAccountLoginUserInfosCallback(Core.NOT_LOGGED_IN, "not signed in", new LoginUserInfos());
            } else {
                callback.onGrandAccountLoginUserInfosCallback(Core.SUCCESS, "", copy(sCandidates));
            }
        });
    }

    public static LoginUserInfosResponse getLoginUserInfos() {
        store();
        LoginUserInfosResponse response = new LoginUserInfosResponse();
        response.setBizCode(sCandidates.isEmpty() ? Core.NOT_LOGGED_IN : Core.SUCCESS);
        response.setMessage("");
        response.setData(copy(sCandidates));
        return response;
    }

    public static LoginUserInfoResponse getCurrentLoginInfo() {
        store();
        LoginUserInfoResponse response = new LoginUserInfoResponse();
        response.setBizCode(sCurrent == null ? Core.NOT_LOGGED_IN : Core.SUCCESS);
        response.setMessage("");
        response.setData(sCurrent);
        return response;
    }

    public static AdditionalInfoResponse getAdditionalInfo() {
        store();
        AdditionalInfoResponse response = new AdditionalInfoResponse();
        response.setMessage("");
        if (sCurrent == null) {
            response.setBizCode(Core.NOT_LOGGED_IN);
            return response;
        }
        AdditionalInfo info = new AdditionalInfo();
        info.setUpgraded(false);
        info.setPartyManager(sCurrent.getPartyManager());
        response.setBizCode(Core.SUCCESS);
        response.setData(info);
        return response;
    }

    /**
     * Signs out: the account, its phone line and its IM link. Signing out when not signed in
     * succeeds too.
     */
    public static void logout(GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            sCurrent = null;
            sCandidates = new LoginUserInfos();
            SipAccount.close();
            ImCore.logout();
            answer(callback, Core.SUCCESS, "");
        });
    }

    /**
     * 902107 when a sign-in remembered at the time stamp (seconds) has outlived the credential
     * life that the profile names ("account.credential_expired_time", seconds).
     */
    public static Result checkAccountHistoryTimeStampExpired(long timeStamp) {
        int life = DEFAULT_EXPIRED_SECONDS;
        if (Profile.getIntProfile("account.credential_expired_time").getBizCode() == Core.SUCCESS) {
            life = Profile.getIntProfile("account.credential_expired_time").getData();
        }
        long age = System.currentTimeMillis() / 1000L - timeStamp;
        if (timeStamp > 0 && age > life) {
            return Core.result(902107, "the remembered sign-in has expired");
        }
        return Core.result(Core.SUCCESS, "");
    }

    public static void bindPushToken(BindPushInfo info, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            store();
            if (sCurrent == null) {
                answer(callback, Core.NOT_LOGGED_IN, "not signed in");
                return;
            }
            sBindPushInfo = info.getBind() ? info : null;
            answer(callback, Core.SUCCESS, "");
        });
    }

    public static void sendMobileLoginVerifyCode(String phoneNumber, GrandAccountBizCodeCallback callback) {
        Core.post(() -> answer(callback, Core.NOT_SUPPORTED, "no SMS service here"));
    }

    public static void sendTwoFactorVerifyCode(com.lanvilio.aqua.grandaccount.types.AuthFactor factor, GrandAccountBizCodeCallback callback) {
        Core.post(() -> answer(callback, Core.NOT_SUPPORTED, "no second factor is asked here"));
    }

    public static void checkTwoFactorVerifyCode(String code, GrandAccountBizCodeCallback callback) {
        Core.post(() -> answer(callback, Core.NOT_SUPPORTED, "no second factor is asked here"));
    }

    public static void queryWeChatState(GrandAccountStringCallback callback) {
        Core.post(() -> callback.onGrandAccountStringCallback(Core.NOT_SUPPORTED, "no WeChat service here", null));
    }

    public static void queryWechatAuthInfo(String state, String code, String app, GrandAccountWechatAuthCallbackInfoCallback callback) {
        Core.post(() -> callback.onGrandAccountWechatAuthCallbackInfoCallback(Core.NOT_SUPPORTED, "no WeChat service here", null));
    }

    public static void querySchemeAuthInfo(String authCode, GrandAccountSchemeAuthInfoCallback callback) {
        Core.post(() -> callback.onGrandAccountSchemeAuthInfoCallback(Core.NOT_SUPPORTED, "no scheme sign-in here",
                new com.lanvilio.aqua.grandaccount.types.SchemeAuthInfo()));
    }

    /**
     * The cloud's party signs its users in itself; no party here has a gateway of its own.
     */
    public static void queryThirdPartyAuthInfo(String domain, ServiceOwnership ownership, GrandAccountThirdPartyInfoCallback callback) {
        Core.post(() -> callback.onGrandAccountThirdPartyInfoCallback(Core.NOT_FOUND, "no party gateway for " + domain, null));
    }

    public static void queryThirdPartyAuthInfoV2(String enterpriseCode, String domain, ServiceOwnership ownership, GrandAccountThirdPartyInfoCallback callback) {
        Core.post(() -> callback.onGrandAccountThirdPartyInfoCallback(Core.NOT_FOUND, "no party gateway for " + enterpriseCode + domain, null));
    }

    // ---- account history ----

    public static void setAccountHistory(ListAccountHistoryParam params, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            ListAccountHistoryParam history = readHistory();
            for (AccountHistoryParam param : params) {
                if (find(history, param) == null) {
                    history.add(param);
                }
            }
            writeHistory(history);
            answer(callback, Core.SUCCESS, "");
        });
    }

    public static void setThirdPartyAccountHistory(ListThirdPartyAccountHistoryParam params, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            ListThirdPartyAccountHistoryParam history = readThirdHistory();
            for (ThirdPartyAccountHistoryParam param : params) {
                history.add(param);
            }
            writeThirdHistory(history);
            answer(callback, Core.SUCCESS, "");
        });
    }

    public static void getAccountHistoryByType(ListAccountType types, GrandAccountVectorAccountHistoryParamCallback callback) {
        Core.post(() -> {
            ListAccountHistoryParam result = new ListAccountHistoryParam();
            for (AccountHistoryParam param : readHistory()) {
                if (types.contains(param.getAccountType())) {
                    result.add(param);
                }
            }
            callback.onGrandAccountVectorAccountHistoryParamCallback(Core.SUCCESS, "", result);
        });
    }

    public static void delAccountHistory(AccountHistoryParam param, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            ListAccountHistoryParam history = readHistory();
            AccountHistoryParam found = param == null ? null : find(history, param);
            if (found == null) {
                answer(callback, Core.NOT_FOUND, "no such record");
                return;
            }
            history.remove(found);
            writeHistory(history);
            answer(callback, Core.SUCCESS, "");
        });
    }

    public static void clearAllAccountHistoryByType(AccountType type, GrandAccountBizCodeCallback callback) {
        Core.post(() -> {
            ListAccountHistoryParam history = readHistory();
            history.removeIf(param -> param.getAccountType() == type);
            writeHistory(history);
            answer(callback, Core.SUCCESS, "");
        });
    }

    public static void getLastLoginAccount(GrandAccountAccountHistoryParamCallback callback) {
        Core.post(() -> {
            ListAccountHistoryParam history = readHistory();
            if (history.isEmpty()) {
                callback.onGrandAccountAccountHistoryParamCallback(Core.NOT_FOUND, "no sign-in remembered", null);
            } else {
                callback.onGrandAccountAccountHistoryParamCallback(Core.SUCCESS, "", history.get(0));
            }
        });
    }

    public static void getLastLoginThirdPartyAccount(GrandAccountThirdPartyAccountHistoryParamCallback callback) {
        Core.post(() -> {
            ListThirdPartyAccountHistoryParam history = readThirdHistory();
            if (history.isEmpty()) {
                callback.onGrandAccountThirdPartyAccountHistoryParamCallback(Core.NOT_FOUND, "no sign-in remembered", null);
            } else {
                callback.onGrandAccountThirdPartyAccountHistoryParamCallback(Core.SUCCESS, "", history.get(0));
            }
        });
    }

    /**
     * Which kind of sign-in was made last, Common or ThirdParty.
     */
    public static void getLogoutFlag(GrandAccountLastLoginTypeCallback callback) {
        Core.post(() -> {
            String type = store().getString(KEY_LAST_LOGIN_TYPE, null);
            if (type == null) {
                callback.onGrandAccountLastLoginTypeCallback(Core.NOT_FOUND, "no sign-in remembered", null);
            } else {
                callback.onGrandAccountLastLoginTypeCallback(Core.SUCCESS, "", LastLoginType.valueOf(type));
            }
        });
    }

    // ---- the sign-in ----

    private static void signIn(Cloud cloud, Cloud.User user) {
        LoginUserInfo info = new LoginUserInfo();
        info.setUid(user.uid());
        info.setPrinciple(user.mobile);
        info.setToken(UUID.randomUUID().toString());
        PartyInfo party = new PartyInfo();
        party.setUid(cloud.party.uid);
        party.setName(cloud.party.name);
        party.setNumber(cloud.party.number);
        party.setDomain(cloud.party.domain);
        party.setZoneId("");
        party.setRealm(cloud.party.domain);
        party.setEnterprise(cloud.party.enterprise);
        party.setSalesByUser(!cloud.party.enterprise);
        info.setParty(party);
        info.setSubjectUid(user.uid());
        info.setName(user.name);
        info.setEmail(user.email);
        info.setMobile(user.mobile);
        info.setGender(user.gender);
        info.setExtension(user.extension);
        info.setPay(cloud.party.enterprise);
        info.setEnableMeetingNow(true);
        info.setEnableMeetingAppointment(true);
        info.setPartyManager(user.admin);
        sCandidates = new LoginUserInfos();
        sCandidates.add(info);
        sCurrent = info;
        store().put(KEY_LAST_LOGIN_TYPE, LastLoginType.Common.name());
        loggedIn();
    }

    private static void loggedIn() {
        for (GrandAccountObserver observer : sObservers) {
            observer.onLoggedIn();
        }
        SipAccount.open(sCurrent.getExtension());
        ImCore.login(sCurrent.getUid());
    }

    /**
     * Puts the sign-in first in the history (replacing an older record of the same account).
     */
    private static void rememberLogin(LoginParams params) {
        AccountHistoryParam record = new AccountHistoryParam();
        record.setAccountType(params.getType());
        record.setUsername(params.getUsername());
        record.setPasswordType(PasswordType.Ori);
        record.setOriPasword(params.getPassword());
        record.setEncPasword("");
        record.setAlgorithm(params.getAlgorithm() == null ? "" : params.getAlgorithm());
        record.setAccountId("");
        record.setDispatcherHost(store().getString(KEY_DISPATCHER, ""));
        record.setProxyHost(store().getString(KEY_PROXY, ""));
        record.setProxyPort(store().getInt(KEY_PROXY_PORT, 0));
        record.setTimeStamp(System.currentTimeMillis() / 1000L);
        record.setRemember(true);
        ListAccountHistoryParam history = readHistory();
        AccountHistoryParam old = find(history, record);
        if (old != null) {
            history.remove(old);
        }
        history.add(0, record);
        writeHistory(history);
    }

    private static AccountHistoryParam find(List<AccountHistoryParam> history, AccountHistoryParam param) {
        for (AccountHistoryParam item : history) {
            if (item.getAccountType() == param.getAccountType() && item.getUsername().equals(param.getUsername())) {
                return item;
            }
        }
        return null;
    }

    private static ListAccountHistoryParam readHistory() {
        Store store = store();
        ListAccountHistoryParam history = new ListAccountHistoryParam();
        int count = store.getInt(HISTORY + "count", 0);
        for (int i = 0; i < count; i++) {
            String p = HISTORY + i + ".";
            AccountHistoryParam param = new AccountHistoryParam();
            param.setAccountType(AccountType.valueOf(store.getString(p + "accountType", AccountType.PhoneNumber.name())));
            param.setUsername(store.getString(p + "username", ""));
            param.setPasswordType(PasswordType.valueOf(store.getString(p + "passwordType", PasswordType.Ori.name())));
            param.setOriPasword(store.getString(p + "oriPassword", ""));
            param.setEncPasword(store.getString(p + "encPassword", ""));
            param.setAlgorithm(store.getString(p + "algorithm", ""));
            param.setAccountId(store.getString(p + "accountId", ""));
            param.setDispatcherHost(store.getString(p + "dispatcherHost", ""));
            param.setProxyHost(store.getString(p + "proxyHost", ""));
            param.setProxyPort(store.getInt(p + "proxyPort", 0));
            param.setTimeStamp(store.getLong(p + "timeStamp", 0));
            param.setRemember(store.getBoolean(p + "remember", false));
            history.add(param);
        }
        return history;
    }

    private static void writeHistory(ListAccountHistoryParam history) {
        Store store = store();
        store.removePrefix(HISTORY);
        for (int i = 0; i < history.size(); i++) {
            AccountHistoryParam param = history.get(i);
            String p = HISTORY + i + ".";
            store.put(p + "accountType", param.getAccountType());
            store.put(p + "username", param.getUsername());
            store.put(p + "passwordType", param.getPasswordType());
            store.put(p + "oriPassword", param.getOriPasword());
            store.put(p + "encPassword", param.getEncPasword());
            store.put(p + "algorithm", param.getAlgorithm());
            store.put(p + "accountId", param.getAccountId());
            store.put(p + "dispatcherHost", param.getDispatcherHost());
            store.put(p + "proxyHost", param.getProxyHost());
            store.put(p + "proxyPort", param.getProxyPort());
            store.put(p + "timeStamp", param.getTimeStamp());
            store.put(p + "remember", param.getRemember());
        }
        store.put(HISTORY + "count", history.size());
    }

    private static ListThirdPartyAccountHistoryParam readThirdHistory() {
        Store store = store();
        ListThirdPartyAccountHistoryParam history = new ListThirdPartyAccountHistoryParam();
        int count = store.getInt(THIRD_HISTORY + "count", 0);
        for (int i = 0; i < count; i++) {
            String p = THIRD_HISTORY + i + ".";
            ThirdPartyAccountHistoryParam param = new ThirdPartyAccountHistoryParam();
            param.setUsername(store.getString(p + "username", ""));
            param.setPassword(store.getString(p + "password", ""));
            param.setDispatcherHost(store.getString(p + "dispatcherHost", ""));
            param.setProxyHost(store.getString(p + "proxyHost", ""));
            param.setProxyPort(store.getInt(p + "proxyPort", 0));
            param.setTimeStamp(store.getLong(p + "timeStamp", 0));
            history.add(param);
        }
        return history;
    }

    private static void writeThirdHistory(ListThirdPartyAccountHistoryParam history) {
        Store store = store();
        store.removePrefix(THIRD_HISTORY);
        for (int i = 0; i < history.size(); i++) {
            ThirdPartyAccountHistoryParam param = history.get(i);
            String p = THIRD_HISTORY + i + ".";
            store.put(p + "username", param.getUsername());
            store.put(p + "password", param.getPassword());
            store.put(p + "dispatcherHost", param.getDispatcherHost());
            store.put(p + "proxyHost", param.getProxyHost());
            store.put(p + "proxyPort", param.getProxyPort());
            store.put(p + "timeStamp", param.getTimeStamp());
        }
        store.put(THIRD_HISTORY + "count", history.size());
    }

    private static LoginUserInfos copy(LoginUserInfos infos) {
        LoginUserInfos copy = new LoginUserInfos();
        copy.addAll(infos);
        return copy;
    }

    /**
     * The store of the work dir; a core started in another work dir begins signed out.
     */
    private static Store store() {
        if (sGeneration != Core.getGeneration()) {
            sGeneration = Core.getGeneration();
            sCurrent = null;
            sCandidates = new LoginUserInfos();
        }
        return Core.store(STORE);
    }

    private static CommonStringResponse stringResponse(String data) {
        CommonStringResponse response = new CommonStringResponse();
        response.setBizCode(Core.SUCCESS);
        response.setMessage("");
        response.setData(data);
        return response;
    }

    private static CommonStringResponse notFound(String message) {
        CommonStringResponse response = new CommonStringResponse();
        response.setBizCode(Core.NOT_FOUND);
        response.setMessage(message);
        return response;
    }

    private static void answer(GrandAccountBizCodeCallback callback, int bizCode, String message) {
        if (callback != null) {
            callback.onGrandAccountBizCodeCallback(bizCode, message);
        }
    }
}
