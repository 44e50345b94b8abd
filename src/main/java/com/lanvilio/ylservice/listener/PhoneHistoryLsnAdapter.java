/*
 * Implements every IPhoneHistoryListener method with an empty body, so a caller can subclass it
 * and override only the call-record events it cares about instead of defining all nine.
 */
package com.lanvilio.ylservice.listener;

import com.lanvilio.ylservice.call.impl.joinrecord.TeamsCallRecordEntity;
import com.lanvilio.ylservice.call.impl.phone.PhoneCallRecordEntity;

import java.util.List;

public class PhoneHistoryLsnAdapter implements IPhoneHistoryListener {
    @Override
    public void onCallRecordAdded(PhoneCallRecordEntity newInfo) {

    }

    @Override
    public void onCallRecordUpdated(PhoneCallRecordEntity oldInfo) {

    }

    @Override
    public void onPhoneCallRecordDeleted(List<Integer> ids) {

    }

    @Override
    public void onPhoneCallRecordClear() {

    }

    @Override
    public void onTeamsCallRecordAdded(TeamsCallRecordEntity newInfo) {

    }

    @Override
    public void onTeamsCallRecordDeleted(List<Integer> ids) {

    }

    @Override
    public void onTeamsCallRecordClear() {

    }

    /**
     * Unlike onGetPhoneCallRecordUnread, this notice carries no count.
     */
    @Override
    public void missCallCountChange() {

    }

    /**
     * The unread count is dropped unless a subclass overrides this method.
     */
    @Override
    public void onGetPhoneCallRecordUnread(int unreadNum) {

    }
}
