package com.sytevel.scap.http.api.bean;

/**
 * A video channel of a ship's monitor (status "online" or "offline").
 */
public class ShipVideoInfo {

    private String channelNo;
    private String name;
    private String status;

    public String getChannelNo() {
        return channelNo;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
