// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): gives the address of each map tile (the stand-in never fetches tiles).
package com.amap.api.maps.model;

import java.net.URL;

public abstract class UrlTileProvider {
    private final int mWidth;
    private final int mHeight;

    public UrlTileProvider(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    public int getTileWidth() {
        return mWidth;
    }

    public int getTileHeight() {
        return mHeight;
    }
}
