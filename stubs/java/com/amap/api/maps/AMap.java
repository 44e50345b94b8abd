// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): the map's state: camera, markers, circles, lines and tile layers as added, the marker-click
// listener and the info-window adapter. The view draws the lines and markers on a plain background; tiles are never fetched.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Circle> mCircles = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final List<TileOverlay> mTileOverlays = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnMarkerClickListener mMarkerClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    AMap(MapView view) {
        mView = view;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.mBounds == null) {
            mCamera = new CameraPosition(update.mTarget, update.mZoom);
            mView.invalidate();
            return;
        }
        LatLng sw = update.mBounds.southwest;
        LatLng ne = update.mBounds.northeast;
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        float zoom = mCamera.zoom;
        int width = mView.getWidth() - 2 * update.mPadding;
        int height = mView.getHeight() - 2 * update.mPadding;
        if (width > 0 && height > 0) {
            // the largest zoom at which the box fits in the view
            zoom = 20;
            while (zoom > 3 && (Math.abs(Projection.worldX(ne.longitude, zoom) - Projection.worldX(sw.longitude, zoom)) > width
                    || Math.abs(Projection.worldY(ne.latitude, zoom) - Projection.worldY(sw.latitude, zoom)) > height)) {
                zoom--;
            }
        }
        mCamera = new CameraPosition(center, zoom);
        mView.invalidate();
    }

    /**
     * Moves at once, unlike AMap, which animates the camera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMarkers, options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /**
     * Gives all markers, on screen or not, unlike AMap, which gives only those in the visible
     * area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * Circles are kept but this stub's MapView never draws them, unlike AMap, which draws them.
     */
    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(mCircles, options);
        mCircles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mPolylines, options);
        mPolylines.add(polyline);
        mView.invalidate();
        return polyline;
    }

    List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(mTileOverlays, options);
        mTileOverlays.add(overlay);
        return overlay;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /**
     * A tap on a marker: the listener first; unless it takes the tap, the marker's info window.
     */
    void clickMarker(Marker marker) {
        boolean taken = mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
        // Without an adapter, or when both its methods give null, no window shows, unlike AMap,
        // which then shows its default window for a marker with a title.
        if (!taken && mInfoWindowAdapter != null) {
            View window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
            mView.showInfoWindow(window, marker);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
