package com.sytevel.scap.utils.event;

/**
 * The track of a ship between two times ("yyyy-MM-dd HH:mm:ss") is asked for.
 */
public class QueryTrackClickEvent {

    private final String mShipId;
    private final String mStartTime;
    private final String mEndTime;

    public QueryTrackClickEvent(String shipId, String startTime, String endTime) {
        mShipId = shipId;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public String getShipId() {
        return mShipId;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }
}
