/*
 * Implements IPhoneHistoryService with methods that store nothing and do nothing.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.listener.IPhoneHistoryListener;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.CallLogGroup;

import java.util.List;

/**
 * Extends the AbsService in com.lanvilio.ylservice, not the one in this package, which is why the
 * name is written out in full.
 */
public class EmptyPhoneHistory extends com.lanvilio.ylservice.AbsService implements IPhoneHistoryService{
    @Override
    public void initialize() {

    }

    @Override
    public void unInitialize() {

    }

    @Override
    public boolean isInitialized() {
        // Always reports itself as not initialized, even after initialize().
        return false;
    }

    @Override
    public void addListener(IPhoneHistoryListener calllogListener) {

    }

    @Override
    public void removeListener(IPhoneHistoryListener calllogListener) {

    }

    @Override
    public long insertPhoneHistory(CallLog calllog) {
        // Always returns 0, whatever log is passed.
        return 0;
    }

    /**
     * None of the callback-taking methods ever calls its callback, so a caller waiting for success
     * or failure gets neither.
     */
    @Override
    public void getAllHistories(BizCodeCallback<List<CallLogGroup>> callback) {

    }

    @Override
    public void clearCallRecord(BizCodeCallback<Void> callback) {

    }

    @Override
    public void deleteCallRecord(int callId, BizCodeCallback<Void> callback) {

    }

    @Override
    public void resetCallRecordUnread(BizCodeCallback<Void> callback) {

    }

    @Override
    public void clearCurAccountPhoneHistory() {

    }

    @Override
    public void updatePhoneHistory(CallLog calllog) {

    }

    @Override
    public void notifyUnreadCountChange() {

    }

}
