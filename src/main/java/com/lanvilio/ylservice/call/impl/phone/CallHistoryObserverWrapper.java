/*
 * Receives call-history events from the SDK and converts SDK types, such as record infos and id
 * lists, into service entities and plain Java lists. It then passes each event to
 * NoticeHelper.executeNote under the PhoneHistoryService tag, with an event name and a runnable
 * that calls the matching protected abstract hook. Subclasses supply the eight hooks and never see
 * SDK types.
 */
package com.lanvilio.ylservice.call.impl.phone;

import com.lanvilio.aqua.callhistory.delegates.CallHistoryObserver;
import com.lanvilio.aqua.callhistory.types.CallRecordInfo;
import com.lanvilio.aqua.callhistory.types.TeamsCallRecordInfo;
import com.lanvilio.aqua.common.types.ListInt;
import com.lanvilio.ylservice.call.helper.NoticeHelper;
import com.lanvilio.ylservice.call.impl.joinrecord.TeamsCallRecordEntity;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.List;

public abstract class CallHistoryObserverWrapper extends CallHistoryObserver {
    /**
     * Shares its value with PhoneHistoryService's own tag, so notes from this wrapper and from
     * that service carry the same tag.
     */
    public static final String TAG = "PhoneHistoryService";
    public static final String ON_TEAMS_CALL_RECORD_ADDED = "onTeamsCallRecordAdded";

    public static final String ON_TEAMS_CALL_RECORD_DELETED = "onTeamsCallRecordDeleted";

    public static final String ON_TEAMS_CALL_RECORD_CLEAR = "onTeamsCallRecordClear";
    public static final String ON_CALL_RECORD_ADDED = "onCallRecordAdded";

    public static final String ON_CALL_RECORD_UPDATED = "onCallRecordUpdated";

    /**
     * The value matches the hook it leads to, onPhoneCallRecordDeleted, rather than the SDK method
     * onCallRecordDeleted.
     */
    public static final String ON_CALL_RECORD_DELETED = "onPhoneCallRecordDeleted";

    public static final String ON_PHONE_CALL_RECORD_CLEAR = "onPhoneCallRecordClear";
    public static final String ON_PHONE_CALL_RECORD_UNREAD = "onGetPhoneCallRecordUnread";
    @Override
    public void onTeamsCallRecordAdded(TeamsCallRecordInfo newInfo) {
        // Because t is a TeamsCallRecordEntity, the lambda's call resolves to the abstract entity
        // overload, not back to this SDK override.
        TeamsCallRecordEntity t =ModelUtil.convert(newInfo);
        NoticeHelper.executeNote(TAG,ON_TEAMS_CALL_RECORD_ADDED,  () -> onTeamsCallRecordAdded(t));

    }

    @Override
    public void onTeamsCallRecordDeleted(ListInt recordId) {
        List<Integer> ret = ModelUtil.convert(recordId);
        NoticeHelper.executeNote(TAG,ON_TEAMS_CALL_RECORD_DELETED, () -> onTeamsCallRecordDeleted(ret));
    }

    @Override
    public void onTeamsCallRecordCleared() {
        // The SDK's Cleared event is routed to the Clear hook; it carries no data, so a method
        // reference is enough.
        NoticeHelper.executeNote(TAG,ON_TEAMS_CALL_RECORD_CLEAR, this::onTeamsCallRecordClear);
    }

    @Override
    public void onCallRecordAdded(CallRecordInfo newInfo) {
        PhoneCallRecordEntity t = ModelUtil.convert(newInfo);
        NoticeHelper.executeNote(TAG,ON_CALL_RECORD_ADDED,  () -> onCallRecordAdded(t));
    }

    @Override
    public void onCallRecordUpdated(CallRecordInfo newInfo) {
        PhoneCallRecordEntity t = ModelUtil.convert(newInfo);
        NoticeHelper.executeNote(TAG,ON_CALL_RECORD_UPDATED,  () -> onCallRecordUpdated(t));
    }

    @Override
    public void onCallRecordDeleted(ListInt recordId) {
        List<Integer> ret = ModelUtil.convert(recordId);
        NoticeHelper.executeNote(TAG,ON_CALL_RECORD_DELETED,  () -> onPhoneCallRecordDeleted(ret));
    }

    @Override
    public void onCallRecordCleared() {
        NoticeHelper.executeNote(TAG,ON_PHONE_CALL_RECORD_CLEAR, this::onPhoneCallRecordClear);
    }

    @Override
    public void onCallRecordUnread(int count) {
        // The count is forwarded as received, with no conversion.
        NoticeHelper.executeNote(TAG,ON_PHONE_CALL_RECORD_UNREAD,  () -> onGetPhoneCallRecordUnread(count));
    }

    /**
     * Each hook receives the value converted before executeNote was called, captured by that
     * event's lambda.
     */
    protected abstract void onTeamsCallRecordAdded(TeamsCallRecordEntity info);
    protected abstract void onTeamsCallRecordDeleted(List<Integer> recordId);
    protected abstract void onTeamsCallRecordClear();
    protected abstract void onCallRecordAdded(PhoneCallRecordEntity newInfo);
    protected abstract void onCallRecordUpdated(PhoneCallRecordEntity newInfo);
    protected abstract void onPhoneCallRecordDeleted(List<Integer> recordId);
    protected abstract void onPhoneCallRecordClear();
    protected abstract void onGetPhoneCallRecordUnread(int count);
}
