/*
 * Stand-in for the Tencent map SDK: the tile provider for the GOOGLE map type, made in a tile
 * mode (1 standard, 2 high density). It serves no tiles (there is no tile server here).
 */
package com.tencent.mapsdk.a.f.b;

import com.tencent.mapsdk.raster.model.TileProvider;

public class b implements TileProvider {

    private final int mode;

    public b(int mode) {
        this.mode = mode;
    }
}
