package com.lanvilio.ylservice.account.handler;

import com.lanvilio.aqua.grandaccount.types.AccountHistoryParam;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.account.bean.AccountHistoryRecord;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.model.BizCodeModel;

import java.util.List;

/**
 * The history of sign-ins that the core keeps: moving the old history into it, reading the
 * records of a login type and the last one, deleting and clearing them.
 */
public interface IAccountHistoryHandler {
    void moveAccountHistory(CallBack<Integer, BizCodeModel> callback);

    void getAccountHistory(LoginType type, CallBack<List<AccountHistoryRecord>, BizCodeModel> callback);

    void deleteAccountHistory(AccountHistoryParam historyParam, CallBack<Integer, BizCodeModel> callback);

    void clearAccountHistory(AccountType type, CallBack<Integer, BizCodeModel> callback);

    void getLastLoginAccount(CallBack<AccountHistoryRecord, BizCodeModel> callback);

    void getLastLoginThirdPartyAccount(CallBack<AccountHistoryRecord, BizCodeModel> callback);

    void clearCurAccountLoginCache();
}
