/*
 * Migrates locally stored login history into GrandAccount once, then serves history reads, deletes
 * and clears by forwarding to GrandAccount and passing each result to handleCallback. Migration
 * runs on a ThreadPool job and chains three asynchronous steps: common accounts, then third-party
 * accounts, then the auto-login flag. Each step starts only if the previous one succeeded. The
 * IS_MOVE_SUCCED preference gates migration and is written only after the last step, so any
 * failure leaves it false and the next call retries. The login type of the first migrated record
 * is kept in mFirstMoveLoginType and decides how getLastLoginAccount finds the last account.
 */
package com.lanvilio.ylservice.account.handler;

import android.text.TextUtils;

import com.lanvilio.aqua.grandaccount.GrandAccount;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountAccountHistoryParamCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountBizCodeCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountLastLoginTypeCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountThirdPartyAccountHistoryParamCallback;
import com.lanvilio.aqua.grandaccount.callbacks.GrandAccountVectorAccountHistoryParamCallback;
import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.aqua.grandaccount.types.LastLoginType;
import com.lanvilio.aqua.grandaccount.types.ListAccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.ListThirdPartyAccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.PasswordType;
import com.lanvilio.aqua.grandaccount.types.ThirdPartyAccountHistoryParam;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.account.bean.AccountHistoryRecord;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.OldAccountSession;
import com.lanvilio.ylservice.dao.DaoManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountHistoryHandler extends BaseAccountHandler implements IAccountHistoryHandler {
    private static final String TAG = "AccountService.HistoryHandler";
    /**
     * Preference key holding the auto-login flag from before migration; moveAutoLoginKey reads it
     * and hands it to the account service.
     */
    private static final String KEY_AUTO_LOGIN = "KEY_AUTO_LOGIN";
    /**
     * Preference key that is set true only after every migration step has succeeded;
     * moveAccountHistory checks it first and skips all work when it is true.
     */
    private static final String IS_MOVE_SUCCED = "IS_MOVE_SUCCED";
    /**
     * Login type of the first record read during migration. It stays NONE when no migration ran in
     * this instance or the old table had no records, and in that case getLastLoginAccount asks
     * GrandAccount for the logout flag instead.
     */
    private LoginType mFirstMoveLoginType = LoginType.NONE;

    public AccountHistoryHandler(AccountSession accountSession) {
        super(accountSession);
    }

    /**
     * Empty: nothing needs setting up here, and mFirstMoveLoginType is written only by
     * moveAccountHistory.
     */
    @Override
    public void initialize() {
    }

    @Override
    public void unInitialize() {
    }

    @Override
    public void moveAccountHistory(final CallBack<Integer, BizCodeModel> callback) {
        // Defaults to false, so a device that never stored the key runs the migration.
        boolean isMoveSucced = SharedPreferencesHelper.getInstance().getBoolean(IS_MOVE_SUCCED, false);
        // logI returns the method label, which is passed to handleCallback below.
        String method = logI("moveAccountHistory", "isMoveSucced", isMoveSucced);
        if (isMoveSucced) {
            // history was already migrated
            handleCallback(method, callback, 900200, "", 900200);
            return;
        }

        // The DAO read and the list building run on a pool thread. The outcome reaches the caller
        // only through callback, because the Job's return value goes to an empty finish.
        ThreadPool.post(new Job<Boolean>("moveAccountHistory") {
            @Override
            public Boolean run() {
                // Old sessions come from the local account table. A null result leaves both lists
                // empty, and they are still sent to GrandAccount, which then leads on to the
                // auto-login step.
                List<OldAccountSession> historyLoginRecord = DaoManager.getAccountDao().getHistoryLoginRecord(false);
                ListAccountHistoryParam param = new ListAccountHistoryParam();
                ListThirdPartyAccountHistoryParam thirdPartyHistoryParamList = new ListThirdPartyAccountHistoryParam();
                if (historyLoginRecord != null) {
                    for (int i = 0; i < historyLoginRecord.size(); i++) {
                        OldAccountSession accountSession = historyLoginRecord.get(i);
                        logI("moveAccountHistory", "loginType", accountSession.getLoginTypeEnum(), "accountName", accountSession.getName());
                        // Only index 0 is remembered, so the first record in the DAO's order
                        // decides the later last-login lookup.
                        if (i == 0) {
                            mFirstMoveLoginType = accountSession.getLoginTypeEnum();
                        }
                        // Third-party sessions go to a separate list with fewer fields: it has no
                        // account type, account id, algorithm, credential or remember flag.
                        if (LoginType.ThirdParty.equals(accountSession.getLoginTypeEnum())) {
                            ThirdPartyAccountHistoryParam thirdPartyAccountHistoryParam = new ThirdPartyAccountHistoryParam();
                            thirdPartyAccountHistoryParam.setUsername(accountSession.getName());
                            thirdPartyAccountHistoryParam.setPassword(accountSession.getPassword());
                            thirdPartyAccountHistoryParam.setDispatcherHost(accountSession.getYtmsServerAddress());
                            thirdPartyAccountHistoryParam.setProxyHost(accountSession.getYtmsProxyAddress());
                            thirdPartyAccountHistoryParam.setProxyPort(accountSession.getProxyPort());
                            // Integer division by 1000 drops the remainder, so a createTime of
                            // 12_345 becomes 12; common accounts are scaled the same way.
                            thirdPartyAccountHistoryParam.setTimeStamp(accountSession.getCreateTime() / 1000L);
                            thirdPartyHistoryParamList.add(thirdPartyAccountHistoryParam);
                        } else {
                            AccountHistoryParam accountHistory = new AccountHistoryParam();
                            accountHistory.setAccountType(accountSession.getAccountType());
                            accountHistory.setUsername(accountSession.getName());
                            // A non-empty plain password gives Ori, and an empty or null one gives
                            // Enc; both the plain password and the credential are copied either
                            // way.
                            accountHistory.setPasswordType(!TextUtils.isEmpty(accountSession.getPassword()) ? PasswordType.Ori : PasswordType.Enc);
                            accountHistory.setOriPasword(accountSession.getPassword());
                            accountHistory.setEncPasword(accountSession.getCredential());
                            accountHistory.setDispatcherHost(accountSession.getYtmsServerAddress());
                            accountHistory.setProxyHost(accountSession.getYtmsProxyAddress());
                            accountHistory.setProxyPort(accountSession.getProxyPort());
                            accountHistory.setTimeStamp(accountSession.getCreateTime() / 1000L);
                            accountHistory.setAccountId(accountSession.getAccountId());
                            accountHistory.setAlgorithm(accountSession.getAlgorithm());
                            accountHistory.setRemember(accountSession.isYtmsRememberEnterprise());
                            param.add(accountHistory);
                        }
                    }
                }

                // Common history is written first, and third-party history is written only when
                // that succeeds. Each failure ends the chain and reports that step's bizCode and
                // message.
                GrandAccount.setAccountHistory(param, new GrandAccountBizCodeCallback() {
                    @Override
                    public void onGrandAccountBizCodeCallback(int bizCode, String msg) {
                        if (isSuccess(bizCode)) {
                            GrandAccount.setThirdPartyAccountHistory(thirdPartyHistoryParamList, new GrandAccountBizCodeCallback() {
                                @Override
                                public void onGrandAccountBizCodeCallback(int thirdPartyBizCode, String thirdPartyMsg) {
                                    if (isSuccess(thirdPartyBizCode)) {
                                        // Both history lists are stored; the last step moves the
                                        // auto-login flag and completes the callback.
                                        moveAutoLoginKey(callback);
                                    } else {
                                        handleCallback("setThirdPartyAccountHistory", callback, thirdPartyBizCode, thirdPartyMsg, thirdPartyBizCode);
                                    }

                                }
                            });
                        } else {
                            handleCallback("setAccountHistory", callback, bizCode, msg, bizCode);
                        }
                    }
                });
                // Always true; nothing reads it because finish is empty.
                return true;
            }

            @Override
            public void finish(Boolean aBoolean) {

            }
        });
    }

    /**
     * Final migration step. Only when setAutoLogin succeeds are the done flag set and the old
     * table deleted, in that order, so a failure here keeps the old data and lets the whole
     * migration run again.
     */
    private void moveAutoLoginKey(final CallBack<Integer, BizCodeModel> callback) {
        boolean isAutoLogin = SharedPreferencesHelper.getInstance().getBoolean(KEY_AUTO_LOGIN);
        final String method = logI("moveAutoLoginKey", "isAutoLogin", isAutoLogin);
        ServiceManager.getAccountService().setAutoLogin(isAutoLogin, new CallBack<Integer, BizCodeModel>() {
            @Override
            public void onSuccess(Integer integer) {
                SharedPreferencesHelper.getInstance().putBoolean(IS_MOVE_SUCCED, true);
                DaoManager.getAccountDao().deleteAccountTable();
                handleCallback(method, callback, integer, "", integer);
            }

            @Override
            public void onFailure(BizCodeModel bizCodeModel) {
                // The failure's bizCode is passed as both the code and the result value, with an
                // empty message.
                handleCallback(method, callback, bizCodeModel.getBizCode(), "", bizCodeModel.getBizCode());
            }
        });
    }


    @Override
    public void getAccountHistory(LoginType type, final CallBack<List<AccountHistoryRecord>, BizCodeModel> callback) {
        final String method = logIGet("getAccountHistory", "type", type);

        // Third-party history is not queried as a list. Only the last-login third-party account is
        // fetched and wrapped in a one-element list, and the list is built whatever the bizCode.
        if (LoginType.ThirdParty.equals(type)) {
            GrandAccount.getLastLoginThirdPartyAccount(new GrandAccountThirdPartyAccountHistoryParamCallback() {
                @Override
                public void onGrandAccountThirdPartyAccountHistoryParamCallback(int bizCode, String msg, ThirdPartyAccountHistoryParam thirdPartyHistoryParam) {
                    List<AccountHistoryRecord> historyList = new ArrayList<>();
                    historyList.add(ModelUtil.convert(thirdPartyHistoryParam));
                    handleCallback(method, callback, bizCode, msg, historyList);
                }
            });
            return;
        }

        // Other types use GrandAccount's by-type call, which takes a list, so the single type is
        // wrapped and then converted by ModelUtil.revert.
        List<LoginType> typeList = new ArrayList<>();
        typeList.add(type);
        GrandAccount.getAccountHistoryByType(ModelUtil.revert(typeList), new GrandAccountVectorAccountHistoryParamCallback() {
            @Override
            public void onGrandAccountVectorAccountHistoryParamCallback(int bizCode, String msg, ListAccountHistoryParam listAccountHistoryParam) {
                List<AccountHistoryRecord> accountHistoryParams = new ArrayList<>();
                // Each returned parameter is converted in order, so the result keeps
                // GrandAccount's ordering.
                for (AccountHistoryParam accountHistoryParam : listAccountHistoryParam) {
                    accountHistoryParams.add(ModelUtil.convert(accountHistoryParam));
                }
                handleCallback(method, callback, bizCode, msg, accountHistoryParams);
            }
        });
    }

    /**
     * Takes the GrandAccount parameter type directly, and clearCurAccountLoginCache passes
     * historyRecord.getAccountHistoryParam() here. The callback label is the GrandAccount call
     * name, not this method's name.
     */
    @Override
    public void deleteAccountHistory(AccountHistoryParam historyParam, final CallBack<Integer, BizCodeModel> callback) {
        logI("deleteAccountHistory", "AccountHistoryParam", historyParam);
        GrandAccount.delAccountHistory(historyParam, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String msg) {
                handleCallback("delAccountHistory", callback, bizCode, msg, bizCode);
            }
        });
    }

    /**
     * Clears every history entry of one AccountType; the type is GrandAccount's enum, not
     * LoginType.
     */
    @Override
    public void clearAccountHistory(AccountType type, final CallBack<Integer, BizCodeModel> callback) {
        logI("clearAccountHistory", "type", type);
        GrandAccount.clearAllAccountHistoryByType(type, new GrandAccountBizCodeCallback() {
            @Override
            public void onGrandAccountBizCodeCallback(int bizCode, String msg) {
                handleCallback("clearAllAccountHistoryByType", callback, bizCode, msg, bizCode);
            }
        });
    }

    /**
     * Chooses which last-login query to run. If migration recorded a first type, that type
     * decides: ThirdParty queries the third-party account, and any other type queries the common
     * one. With no recorded type, GrandAccount's logout flag decides instead.
     */
    @Override
    public void getLastLoginAccount(final CallBack<AccountHistoryRecord, BizCodeModel> callback) {
        if (LoginType.NONE.equals(mFirstMoveLoginType)) {
            GrandAccount.getLogoutFlag(new GrandAccountLastLoginTypeCallback() {
                @Override
                public void onGrandAccountLastLoginTypeCallback(int bizCode, String msg, LastLoginType type) {
                    // The label is logged only once the flag arrives, so the log shows the type
                    // that was chosen.
                    final String method = logIGet("getLastLoginAccount", "lastLoginType", type);
                    if (isSuccess(bizCode)) {
                        if (LastLoginType.ThirdParty.equals(type)) {
                            getLastLoginThirdPartyAccount(callback);
                        } else if (LastLoginType.Common.equals(type)) {
                            getLastLoginCommonAccount(callback);
                        } else {
                            // no usable last login type
                            handleCallback(method, callback, 900401, "", null);
                        }
                    } else {
                        // A failed flag query passes its bizCode and message on with a null
                        // record.
                        handleCallback(method, callback, bizCode, msg, null);
                    }
                }
            });
        } else if (LoginType.ThirdParty.equals(mFirstMoveLoginType)) {
            getLastLoginThirdPartyAccount(callback);
        } else {
            getLastLoginCommonAccount(callback);
        }
    }

    /**
     * Also reached from getLastLoginAccount. The record is converted regardless of bizCode, and
     * both are passed to handleCallback.
     */
    @Override
    public void getLastLoginThirdPartyAccount(final CallBack<AccountHistoryRecord, BizCodeModel> callback) {
        final String method = logIGet("getLastLoginThirdPartyAccount");
        GrandAccount.getLastLoginThirdPartyAccount(new GrandAccountThirdPartyAccountHistoryParamCallback() {
            @Override
            public void onGrandAccountThirdPartyAccountHistoryParamCallback(int bizCode, String msg, ThirdPartyAccountHistoryParam thirdPartyHistoryParam) {
                AccountHistoryRecord historyRecord = ModelUtil.convert(thirdPartyHistoryParam);
                handleCallback(method, callback, bizCode, msg, historyRecord);
            }
        });
    }

    /**
     * Common-account counterpart, reached only from getLastLoginAccount.
     */
    private void getLastLoginCommonAccount(final CallBack<AccountHistoryRecord, BizCodeModel> callback) {
        final String method = logIGet("getLastLoginCommonAccount");
        GrandAccount.getLastLoginAccount(new GrandAccountAccountHistoryParamCallback() {
            @Override
            public void onGrandAccountAccountHistoryParamCallback(int bizCode, String msg, AccountHistoryParam accountHistoryParam) {
                AccountHistoryRecord historyRecord = ModelUtil.convert(accountHistoryParam);
                handleCallback(method, callback, bizCode, msg, historyRecord);
            }
        });
    }

    @Override
    public void clearCurAccountLoginCache() {
        // Reuses getLastLoginAccount to find the current record, then deletes its history entry.
        // Only onSuccess is overridden here.
        getLastLoginAccount(new CallBack<AccountHistoryRecord, BizCodeModel>() {
            @Override
            public void onSuccess(AccountHistoryRecord historyRecord) {
                logI("clearCurAccountLocalCache", "historyRecord", historyRecord);
                // A null record skips the delete; the delete itself is given no callback.
                if (historyRecord != null) {
                    deleteAccountHistory(historyRecord.getAccountHistoryParam(), null);
                }
            }
        });
    }

    /**
     * Replaces the base handler's AccountService tag, so logs from this class carry TAG.
     */
    @Override
    protected String getTag() {
        return TAG;
    }

}
