// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): a marker that moves along points at an even pace over the total duration (seconds)
// once started; its position is worked out from the time since the start.
package com.amap.api.maps.utils.overlay;

import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap mMap;
    private final List<LatLng> mPoints = new ArrayList<>();
    private BitmapDescriptor mDescriptor;
    private Marker mMarker;
    private long mTotalMillis = 10_000;
    private long mStartTime = -1;

    public SmoothMoveMarker(AMap map) {
        mMap = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        mDescriptor = descriptor;
        if (mMarker != null) {
            mMarker.setIcon(descriptor);
        }
    }

    public void setPoints(List<LatLng> points) {
        mPoints.clear();
        mPoints.addAll(points);
        if (mMarker == null && !mPoints.isEmpty()) {
            mMarker = mMap.addMarker(new MarkerOptions().position(mPoints.get(0)).icon(mDescriptor));
        }
    }

    public void setTotalDuration(int seconds) {
        mTotalMillis = seconds * 1000L;
    }

    public void startSmoothMove() {
        mStartTime = SystemClock.uptimeMillis();
    }

    public void stopMove() {
        if (mMarker != null) {
            mMarker.setPosition(getPosition());
        }
        mStartTime = -1;
    }

    public void destroy() {
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
        mStartTime = -1;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public LatLng getPosition() {
        if (mPoints.isEmpty()) {
            return null;
        }
        if (mStartTime < 0 || mPoints.size() == 1) {
            return mMarker != null ? mMarker.getPosition() : mPoints.get(0);
        }
        // Time is split evenly between points rather than by segment length as in AMap's
        // SmoothMoveMarker, and the marker itself is not moved or turned while it runs, only on
        // stopMove, unlike AMap, which moves it along the line.
        double f = Math.min(1, (SystemClock.uptimeMillis() - mStartTime) / (double) Math.max(1, mTotalMillis));
        double at = f * (mPoints.size() - 1);
        int i = Math.min((int) at, mPoints.size() - 2);
        double t = at - i;
        LatLng a = mPoints.get(i);
        LatLng b = mPoints.get(i + 1);
        return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
    }
}
