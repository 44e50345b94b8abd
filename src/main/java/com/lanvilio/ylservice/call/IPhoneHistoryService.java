package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.listener.IPhoneHistoryListener;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.CallLogGroup;

import java.util.List;

/**
 * The call log (the service behind getCallogService): its records, clearing and deleting them,
 * the count of unread missed calls, and the listeners told of changes.
 */
public interface IPhoneHistoryService {
    void initialize();

    void unInitialize();

    boolean isInitialized();

    void addListener(IPhoneHistoryListener calllogListener);

    void removeListener(IPhoneHistoryListener calllogListener);

    long insertPhoneHistory(CallLog calllog);

    void updatePhoneHistory(CallLog calllog);

    void getAllHistories(BizCodeCallback<List<CallLogGroup>> callback);

    void clearCallRecord(BizCodeCallback<Void> callback);

    void deleteCallRecord(int callId, BizCodeCallback<Void> callback);

    void resetCallRecordUnread(BizCodeCallback<Void> callback);

    void clearCurAccountPhoneHistory();

    void notifyUnreadCountChange();
}
