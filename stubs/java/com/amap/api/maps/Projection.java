// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): turns points into the map view's pixels (Web Mercator, 256-pixel tiles) for the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition mCamera;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng point) {
        float zoom = mCamera.zoom;
        double x = worldX(point.longitude, zoom) - worldX(mCamera.target.longitude, zoom) + mWidth / 2.0;
        double y = worldY(point.latitude, zoom) - worldY(mCamera.target.latitude, zoom) + mHeight / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
