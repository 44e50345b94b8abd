package com.sytevel.scap.http.api.bean;

/**
 * A point of a ship's track.
 */
public class ShipTrackInfoBean {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
