package com.lanvilio.ylservice.listener;

/**
 * The IM connection's events: connecting, failed, connected, and the sync of records after it.
 * Every callback does nothing by default.
 */
public abstract class ConnectListener {

    public void onConnecting() {

    }

    public void onConnectFail() {

    }

    public void onConnectSuccess() {

    }

    public void onSyncRecords() {

    }

    public void onSyncRecordsFinish() {

    }
}
