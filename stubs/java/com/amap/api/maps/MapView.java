// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): the map view: a plain sea-coloured background holding the AMap state; a tap near a
// marker (within 24 dp) clicks it, and a marker's info window shows above it.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private View mInfoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xB8, 0xD8, 0xF0));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Marker nearest = null;
            double best = 24 * getResources().getDisplayMetrics().density;
            for (Marker marker : mMap.getMapScreenMarkers()) {
                Point p = mMap.getProjection().toScreenLocation(marker.getPosition());
                double d = Math.hypot(p.x - event.getX(), p.y - event.getY());
                if (d <= best) {
                    best = d;
                    nearest = marker;
                }
            }
            showInfoWindow(null, null);
            if (nearest != null) {
                mMap.clickMarker(nearest);
            }
        }
        return true;
    }

    void showInfoWindow(View window, Point at) {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
            mInfoWindow = null;
        }
        if (window == null) {
            return;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        mInfoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        window.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        window.setX(at.x - window.getMeasuredWidth() / 2f);
        window.setY(at.y - window.getMeasuredHeight());
    }
}
