// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): a circle on the map (radius in metres).
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> mOwner;
    private final LatLng mCenter;
    private double mRadius;

    public Circle(List<Circle> owner, CircleOptions options) {
        mOwner = owner;
        mCenter = options.mCenter;
        mRadius = options.mRadius;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void setRadius(double radius) {
        mRadius = radius;
    }

    public double getRadius() {
        return mRadius;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
