/*
 * Callback for a changed call record; PhoneHistoryService delivers it on the main thread.
 */
package com.lanvilio.sdk.base.call.phone;

import com.lanvilio.ylservice.call.impl.phone.PhoneCallRecordEntity;

/**
 * 通话记录监听
 */
public interface ICallHistoryListener {

    void onCallHistoryChangeEvent(PhoneCallRecordEntity info);
}
