/*
 * Implements the phone call-history service over the SDK's CallHistory API. Queries and commands
 * go straight to CallHistory with anonymous callbacks that hand the SDK's bizCode and bizText,
 * with the caller's BizCodeCallback, to mCallbackHelper. SDK push events arrive through a lazily
 * created CallHistoryObserverWrapper, whose hooks fan out to registered IPhoneHistoryListeners on
 * the main thread via post. unInitialize detaches the observer and also clears the unread phone
 * number in the settings service. Record lists are reshaped from SDK CallRecordInfo into
 * CallLogGroup objects.
 */
package com.lanvilio.ylservice.call.impl.phone;

import android.os.Handler;
import android.os.Looper;

import com.lanvilio.aqua.callhistory.CallHistory;
import com.lanvilio.aqua.callhistory.callbacks.CallHistoryBizCodeCallback;
import com.lanvilio.aqua.callhistory.callbacks.CallHistoryVectorCallRecordInfoCallback;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.CallStatus;
import com.lanvilio.aqua.callhistory.types.ListCallDirection;
import com.lanvilio.aqua.callhistory.types.ListCallRecordInfo;
import com.lanvilio.aqua.callhistory.types.ListCallStatus;
import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.AbsService;
import com.lanvilio.ylservice.call.IPhoneHistoryService;
import com.lanvilio.ylservice.base.CallBackHelper;
import com.lanvilio.ylservice.call.impl.base.BizCodeCallback;
import com.lanvilio.ylservice.call.impl.joinrecord.TeamsCallRecordEntity;
import com.lanvilio.ylservice.call.smsglsn.PhoneHistoryServiceDispatch;
import com.lanvilio.ylservice.listener.IPhoneHistoryListener;
import com.lanvilio.ylservice.model.CallLog;
import com.lanvilio.ylservice.model.CallLogGroup;
import com.lanvilio.ylservice.model.PhoneDirection;
import com.lanvilio.ylservice.utils.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhoneHistoryService extends AbsService<PhoneHistoryServiceDispatch>
	implements IPhoneHistoryService {
	private static final String TAG                   = "PhoneHistoryService";
	private              CallHistoryObserverWrapper mObserver;
	/**
	 * Copy-on-write lets post iterate on the main thread while addListener or removeListener run
	 * on other threads without ConcurrentModificationException.
	 */
	private final        List<IPhoneHistoryListener> mPhoneHistoryListeners = new CopyOnWriteArrayList<>();

	/**
	 * Toggled only by initialize and unInitialize and reported by isInitialized; no other method
	 * here checks it.
	 */
	private  boolean mInit = false;

	/**
	 * Bound to the main looper, so every listener callback delivered through post runs on the
	 * Android main thread, whichever thread raised the event.
	 */
	private final Handler        mMainHandler = new Handler(Looper.getMainLooper());
	private final CallBackHelper mCallbackHelper = CallBackHelper.create(TAG);
	public PhoneHistoryService(PhoneHistoryServiceDispatch serviceDispatch) {
		super(serviceDispatch);
	}

	@Override
	public void initialize() {
		mInit = true;
		// Creates the observer only on the first call, so later initialize calls register the same
		// instance that unInitialize removes.
		getObserver();
		CallHistory.addObserver(mObserver);
	}

	private void getObserver() {
		if(mObserver == null ) {
			// Each hook only wraps the matching IPhoneHistoryListener method in post, passing the
			// entity or id list through as received.
			mObserver = new CallHistoryObserverWrapper() {
				@Override
				protected void onGetPhoneCallRecordUnread(int count) {
					post(lsnr -> lsnr.onGetPhoneCallRecordUnread(count));
				}

				@Override
				protected void onPhoneCallRecordClear() {
					post(IPhoneHistoryListener::onPhoneCallRecordClear);
				}

				@Override
				protected void onPhoneCallRecordDeleted(List<Integer> recordId) {
					post(lsnr -> lsnr.onPhoneCallRecordDeleted(recordId));
				}

				@Override
				protected void onTeamsCallRecordAdded(TeamsCallRecordEntity info) {
					post(lsnr -> lsnr.onTeamsCallRecordAdded(info));
				}

				@Override
				protected void onTeamsCallRecordDeleted(List<Integer> recordId) {
					post(lsnr -> lsnr.onTeamsCallRecordDeleted(recordId));
				}

				@Override
				protected void onTeamsCallRecordClear() {
					post(IPhoneHistoryListener::onTeamsCallRecordClear);
				}

				@Override
				protected void onCallRecordAdded(PhoneCallRecordEntity newInfo) {
					post(lsnr -> lsnr.onCallRecordAdded(newInfo));
				}

				@Override
				protected void onCallRecordUpdated(PhoneCallRecordEntity newInfo) {
					post(lsnr -> lsnr.onCallRecordUpdated(newInfo));
				}
			};
		}

	}


	@Override
	public boolean isInitialized() {
		return mInit;
	}


	@Override
	public void unInitialize() {
		// The unread number in the settings service is reset every time the service is
		// uninitialized.
		mInit = false;
		CallHistory.removeObserver(mObserver);
		ServiceManager.getSettingsService().clearUnreadPhoneNumber();
	}

	@Override
	public void addListener(IPhoneHistoryListener calllogListener) {
		// contains uses equals, so a listener equal to one already registered is ignored and
		// receives one callback per event, not two.
		if (mPhoneHistoryListeners.contains(calllogListener)) {
			return;
		}
		mPhoneHistoryListeners.add(calllogListener);
	}

	@Override
	public void removeListener(IPhoneHistoryListener calllogListener) {
		mPhoneHistoryListeners.remove(calllogListener);
	}

	@Override
	public void clearCallRecord(BizCodeCallback<Void> callBack) {
		CallHistory.clearCallRecord(new CallHistoryBizCodeCallback() {
			@Override
			public void onCallHistoryBizCodeCallback(int bizCode, String bizText) {
				super.onCallHistoryBizCodeCallback(bizCode, bizText);
				// Every SDK result, success or failure, goes to executeCallback along with the
				// code, the text, the operation name and the caller's callback.
				mCallbackHelper.executeCallback(bizCode, bizText, "clearCallRecord", "", callBack);
			}
		});
	}

	@Override
	public void clearCurAccountPhoneHistory() {

	}

	@Override
	public long insertPhoneHistory(CallLog calllog) {
		return 0;
	}

	@Override
	public void updatePhoneHistory(CallLog calllog) {

	}

	@Override
	public void resetCallRecordUnread(BizCodeCallback<Void> callBack) {
		CallHistory.resetCallRecordUnread(new CallHistoryBizCodeCallback() {

			@Override
			public void onCallHistoryBizCodeCallback(int bizCode, String bizText) {
				super.onCallHistoryBizCodeCallback(bizCode, bizText);
				mCallbackHelper.executeCallback(bizCode, bizText, "resetCallRecordUnread", "", callBack);
			}
		});
	}

	@Override
	public void deleteCallRecord(int recordId, BizCodeCallback<Void> callBack) {
		CallHistory.deleteCallRecord(recordId, new CallHistoryBizCodeCallback() {
			@Override
			public void onCallHistoryBizCodeCallback(int bizCode, String bizText) {
				super.onCallHistoryBizCodeCallback(bizCode, bizText);
				mCallbackHelper.executeCallback(bizCode, bizText, "clearCallRecord", "", callBack);
			}
		});
	}

	@Override
	public void getAllHistories(BizCodeCallback<List<CallLogGroup>> callBack) {
		// The request covers only outgoing and incoming calls whose status is answered, missed or
		// refused; talking and invalid records are not requested.
		ListCallDirection directionlist = new ListCallDirection();
		directionlist.add(CallDirection.Outgoing);
		directionlist.add(CallDirection.Incoming);
		ListCallStatus callStatus = new ListCallStatus();
		callStatus.add(CallStatus.Answered);
		callStatus.add(CallStatus.Missed);
		callStatus.add(CallStatus.Refused);
		CallHistory.getCallRecords(directionlist, callStatus, new CallHistoryVectorCallRecordInfoCallback() {
			@Override
			public void onCallHistoryVectorCallRecordInfoCallback(int bizCode, String bizText, ListCallRecordInfo listCallRecordInfo) {
				super.onCallHistoryVectorCallRecordInfoCallback(bizCode, bizText, listCallRecordInfo);
				// On a null list, callBack receives the result code with an empty result.
				if (listCallRecordInfo == null) {
					mCallbackHelper.executeCallback(bizCode, bizText, "getCallRecords", "", callBack, new ArrayList<CallLogGroup>());
					return;
				}
				// Each SDK record becomes its own CallLogGroup holding a one-element list, so
				// three records yield three groups of one CallLog each; nothing is grouped by
				// number or time here.
				List<CallLogGroup> result = new ArrayList<>();
				for (CallRecordInfo callRecord : listCallRecordInfo) {
					List<CallLog> callLogList = new ArrayList<>();
					CallLog callLog = new CallLog();
					callLog.setStartTime(callRecord.getBeginTime());
					callLog.setDirection(convert(callRecord.getDirection()));
					callLog.setEndTime(callRecord.getEndTime());
					callLog.setRecordId(callRecord.getRecordId());
					callLog.setEstablishedTime(callRecord.getEstablishedTime());
					callLog.setDisplayName(callRecord.getRemoteDisplayName());
					callLog.setNumber(callRecord.getRemoteNumber());
					// Status goes through the enum converter below, so any status the switch does
					// not list ends up INVALID.
					callLog.setStatus(convert(callRecord.getStatus()));
					callLog.setUri(callRecord.getInviteUri());
					callLog.setDomain(callRecord.getDomain());
					callLogList.add(callLog);
					CallLogGroup record = new CallLogGroup();
					record.setCallLogList(callLogList);
					result.add(record);
				}
				mCallbackHelper.executeCallback(bizCode, bizText, "getCallRecords", "", callBack, result);
			}
		});

	}

	@Override
	public void notifyUnreadCountChange() {
		// No value is passed; listeners only learn that the missed-call count changed.
		post(IPhoneHistoryListener::missCallCountChange);
	}

	public void post(final Function<IPhoneHistoryListener> function) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The iterator walks a snapshot, so the loop sees the list as it was when it started.
				for (IPhoneHistoryListener listener : mPhoneHistoryListeners) {
					// Null entries are skipped rather than invoked.
					if (listener != null) {
						function.doSomething(listener);
					}
				}
			}
		});
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	/**
	 * Starts from OUTGOING and changes only for Incoming: Incoming gives INCOMING, while Outgoing
	 * or any other value gives OUTGOING. direction must be non-null because equals is called on
	 * it.
	 */
	private PhoneDirection convert(CallDirection direction) {
		PhoneDirection pstnDirection = PhoneDirection.OUTGOING;
		if (direction.equals(CallDirection.Incoming)) {
			pstnDirection = PhoneDirection.INCOMING;
		} else if (direction.equals(CallDirection.Outgoing)) {
			pstnDirection = PhoneDirection.OUTGOING;
		}
		return pstnDirection;
	}

	private PhoneCallStatus convert(CallStatus status) {
		// INVALID stays as the result for any constant the switch does not list; a null status
		// throws NullPointerException when the switch runs.
		PhoneCallStatus result = PhoneCallStatus.INVALID;
		switch (status) {
			case Invalid:
				result = PhoneCallStatus.INVALID;
				break;
			case Missed:
				result = PhoneCallStatus.MISSED;
				break;
			case Refused:
				result = PhoneCallStatus.REFUSED;
				break;
			case Talking:
				result = PhoneCallStatus.TALKING;
				break;
			case Answered:
				result = PhoneCallStatus.ANSWERED;
				break;
		}
		return result;
	}

}
