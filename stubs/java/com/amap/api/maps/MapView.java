// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): the map view: a plain sea-coloured background holding the AMap state, with its
// lines and markers (each picture's bottom centre at its point, turned by its angle); a tap near a marker (within 24 dp) clicks it, and a marker's info window shows above its
// picture (and follows it when the camera moves).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private View mInfoWindow;
    private Marker mInfoMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xB8, 0xD8, 0xF0));
    }

    /**
     * Does nothing, as do the other lifecycle methods here, unlike AMap's MapView, which needs
     * these calls to create, pause, resume and free its map.
     */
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
    protected void dispatchDraw(Canvas canvas) {
        Projection projection = mMap.getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : mMap.getPolylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point from = null;
            for (LatLng point : line.getPoints()) {
                Point to = projection.toScreenLocation(point);
                if (from != null) {
                    canvas.drawLine(from.x, from.y, to.x, to.y, paint);
                }
                from = to;
            }
        }
        for (Marker marker : mMap.getMapScreenMarkers()) {
            Bitmap icon = icon(marker);
            if (icon == null) {
                continue;
            }
            Point at = projection.toScreenLocation(marker.getPosition());
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), at.x, at.y);
            canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight(), null);
            canvas.restore();
        }
        if (mInfoWindow != null) {
            placeInfoWindow();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap is handled and every touch is taken, so the map cannot be dragged or
        // pinched, unlike AMap, whose map pans and zooms by gesture.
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

    void showInfoWindow(View window, Marker marker) {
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
        mInfoMarker = marker;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        window.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        placeInfoWindow();
    }

    /** The info window stays above its marker's picture wherever the camera puts it. */
    private void placeInfoWindow() {
        Point at = mMap.getProjection().toScreenLocation(mInfoMarker.getPosition());
        Bitmap icon = icon(mInfoMarker);
        mInfoWindow.setX(at.x - mInfoWindow.getMeasuredWidth() / 2f);
        mInfoWindow.setY(at.y - (icon == null ? 0 : icon.getHeight()) - mInfoWindow.getMeasuredHeight());
    }

    private Bitmap icon(Marker marker) {
        if (marker.getIcon() == null) {
            return null;
        }
        return marker.getIcon().getBitmap() != null ? marker.getIcon().getBitmap()
                : BitmapFactory.decodeResource(getResources(), marker.getIcon().getResourceId());
    }
}
