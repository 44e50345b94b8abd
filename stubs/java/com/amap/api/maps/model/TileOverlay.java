// Stand-in for AMap (com.amap.api:3dmap, a map renderer whose native code cannot load on a desktop JVM): a tile layer on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> mOwner;
    private final UrlTileProvider mProvider;

    public TileOverlay(List<TileOverlay> owner, TileOverlayOptions options) {
        mOwner = owner;
        mProvider = options.mProvider;
    }

    public UrlTileProvider getTileProvider() {
        return mProvider;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
