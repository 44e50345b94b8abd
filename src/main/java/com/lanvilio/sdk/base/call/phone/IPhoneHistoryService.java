/*
 * Call-history contract: initialize attaches to the history source, listeners receive record
 * changes, records can be queried, cleared or deleted by id, and unInitialize detaches again.
 */
package com.lanvilio.sdk.base.call.phone;

import com.lanvilio.aqua.callhistory.callbacks.CallHistoryVectorCallRecordInfoCallback;
import com.lanvilio.aqua.callhistory.types.ListCallDirection;
import com.lanvilio.aqua.callhistory.types.ListCallStatus;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;

public interface IPhoneHistoryService {
    /**
     * LanvilioSdk calls this from its native-init callback, and listener events depend on it.
     */
    void initialize();

    void addCallHistoryListener(ICallHistoryListener listener);

    void removeListener(ICallHistoryListener listener) ;


    /**
     * 通话记录相关
     */
    void getCallHistoryList(ListCallDirection direction, ListCallStatus status, CallHistoryVectorCallRecordInfoCallback callback);


    void clearCallHistory(BizCodeCallback<Void> bizCodeCallback);

    void deleteMeetingHistory(int id, BizCodeCallback< Void> bizCodeCallback);

    void unInitialize();

    boolean isInitialized();
}
