package com.sytevel.scap.http.api.bean;

/**
 * A meeting device aboard a ship.
 */
public class ShipDeviceBean {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
