package com.lanvilio.ylservice.call.smsglsn;

/**
 * What the call log tells other services. It tells them nothing in this build.
 */
public interface PhoneHistoryServiceDispatch extends IServiceDispatch {
}
