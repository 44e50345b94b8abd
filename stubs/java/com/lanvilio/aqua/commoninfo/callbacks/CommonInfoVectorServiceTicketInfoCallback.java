package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.ListServiceTicketInfo;

/**
 * Stand-in for the native core's CommonInfoVectorServiceTicketInfoCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoVectorServiceTicketInfoCallback {

    public void onCommonInfoVectorServiceTicketInfoCallback(int bizCode, String message, ListServiceTicketInfo data) {
    }
}
