/*
 * A read-only holder for one ship's last report: identity, position, motion, size and the meeting
 * devices aboard. Its fields are set by reflection when a reply is parsed. A field the reply lacks
 * stays 0, 0.0, false or null, so a missing position reads as 0, 0.
 */
package com.sytevel.scap.http.api.bean;

import java.util.List;

/**
 * A ship's latest report (app/ship/info/getLocation). status 1 is under way; captain is the
 * ship's length ("船长"), width its beam, in metres.
 */
public class ShipInfoBean {

    private String shipId;
    private String name;
    /**
     * Its getter is getCCountry, with two capitals.
     */
    private String cCountry;
    private double latitude;
    private double longitude;
    private int status;
    /**
     * Course, speed and heading are kept as floats exactly as the server sends them. Nothing here
     * converts them.
     */
    private float cog;
    private float sog;
    private float heading;
    private float width;
    private float captain;
    private String callNumber;
    /**
     * This is kept as the server's text and never parsed into a time here.
     */
    private String updateTime;
    private String flagImg;
    /**
     * This is null when the reply has no devices field. Callers must check it before iterating.
     */
    private List<ShipDeviceBean> devices;

    public String getShipId() {
        return shipId;
    }

    public String getName() {
        return name;
    }

    public String getCCountry() {
        return cCountry;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getStatus() {
        return status;
    }

    public float getCog() {
        return cog;
    }

    public float getSog() {
        return sog;
    }

    public float getHeading() {
        return heading;
    }

    public float getWidth() {
        return width;
    }

    public float getCaptain() {
        return captain;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFlagImg() {
        return flagImg;
    }

    public List<ShipDeviceBean> getDevices() {
        return devices;
    }
}
