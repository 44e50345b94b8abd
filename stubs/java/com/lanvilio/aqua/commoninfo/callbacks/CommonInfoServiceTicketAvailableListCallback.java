package com.lanvilio.aqua.commoninfo.callbacks;

import com.lanvilio.aqua.commoninfo.types.ServiceTicketAvailableList;

/**
 * Stand-in for the native core's CommonInfoServiceTicketAvailableListCallback: the answer to one query, on the core's thread.
 */
public class CommonInfoServiceTicketAvailableListCallback {

    public void onCommonInfoServiceTicketAvailableListCallback(int bizCode, String message, ServiceTicketAvailableList data) {
    }
}
