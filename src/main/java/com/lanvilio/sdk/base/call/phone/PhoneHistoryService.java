/*
 * Bridges the native call-history store to SDK listeners. initialize creates one observer and
 * attaches it to CallHistory, and each updated call record is handed to every registered listener
 * on the main thread. Queries go straight to CallHistory, while clearing and deleting go through
 * the call-log service with the caller's callback.
 */
package com.lanvilio.sdk.base.call.phone;

import android.os.Handler;
import android.os.Looper;

import com.lanvilio.aqua.callhistory.CallHistory;
import com.lanvilio.aqua.callhistory.callbacks.CallHistoryVectorCallRecordInfoCallback;
import com.lanvilio.aqua.callhistory.types.ListCallDirection;
import com.lanvilio.aqua.callhistory.types.ListCallStatus;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.call.impl.joinrecord.TeamsCallRecordEntity;
import com.lanvilio.ylservice.call.impl.phone.CallHistoryObserverWrapper;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallRecordEntity;
import com.lanvilio.ylservice.utils.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhoneHistoryService  implements IPhoneHistoryService{

    private static String TAG = "PhoneHistoryService";
    /**
     * Copy-on-write lets post iterate on the main thread while listeners are added or removed
     * elsewhere.
     */
    private final List<ICallHistoryListener> mPhoneHistoryListeners = new CopyOnWriteArrayList<>();
    private CallHistoryObserverWrapper mObserver;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread the
     * observer fires on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void initialize() {
        // Reuses an existing observer, so a second initialize hands the same object to
        // CallHistory.addObserver.
        getObserver();
        CallHistory.addObserver(mObserver);
    }

    public void addCallHistoryListener(ICallHistoryListener calllogListener) {
        // The contains check keeps the same listener from being added, and so notified, twice per
        // update.
        if (mPhoneHistoryListeners.contains(calllogListener)) {
            return;
        }
        mPhoneHistoryListeners.add(calllogListener);
    }

    public void removeListener(ICallHistoryListener calllogListener) {
        mPhoneHistoryListeners.remove(calllogListener);
    }



    public void getCallHistoryList(ListCallDirection direction, ListCallStatus status, CallHistoryVectorCallRecordInfoCallback callback) {
        CallHistory.getCallRecords(direction, status, callback);
    }

    public void clearCallHistory(final BizCodeCallback<Void> callBack) {
        ServiceManager.getCallogService().clearCallRecord(callBack);
    }

    @Override
    public void deleteMeetingHistory(int id, BizCodeCallback<Void> callBack) {
        ServiceManager.getCallogService().deleteCallRecord(id, callBack);
    }

    private void getObserver(){
        if (mObserver == null) {
            // Of the observer's events, only onCallRecordUpdated reaches listeners; added,
            // deleted, cleared, unread-count and Teams-record events are received and dropped.
            mObserver = new CallHistoryObserverWrapper() {
                @Override
                protected void onCallRecordAdded(PhoneCallRecordEntity infoManager) {
                }

                @Override
                protected void onCallRecordUpdated(PhoneCallRecordEntity infoManager) {
                    post(lsnr -> lsnr.onCallHistoryChangeEvent(infoManager));
                }

                @Override
                protected void onPhoneCallRecordDeleted(List<Integer> infoManager) {
                }

                @Override
                protected void onPhoneCallRecordClear() {
                }

                @Override
                protected void onGetPhoneCallRecordUnread(int count) {
                }

                @Override
                protected void onTeamsCallRecordAdded(TeamsCallRecordEntity newInfo) {
                }

                @Override
                protected void onTeamsCallRecordDeleted(List<Integer> infoManager) {
                }

                @Override
                protected void onTeamsCallRecordClear() {
                }

            };
        }
    }
    /**
     * Queues one runnable that applies function to each non-null listener present at the moment it
     * runs on the main thread.
     */
    public void post(final Function<ICallHistoryListener> function) {
        mMainHandler.post(new Runnable() {
            public void run() {
                for (ICallHistoryListener listener : mPhoneHistoryListeners) {
                    if (listener != null) {
                        function.doSomething(listener);
                    }
                }

            }
        });
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public void unInitialize() {
        // Skips removal if initialize never ran; mObserver stays set afterwards, so a later
        // initialize reattaches the same observer.
        if (mObserver != null) {
            CallHistory.removeObserver(mObserver);
        }
    }
}
