/*
 * Stand-in for the Tencent map SDK: a source of map tiles. The stand-in providers serve no
 * tiles (there is no tile server here).
 */
package com.tencent.mapsdk.raster.model;

public interface TileProvider {
}
