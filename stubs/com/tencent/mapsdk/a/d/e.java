/*
 * Stand-in for the Tencent map SDK: the map settings that the tile factory reads; f().a() is
 * the tile scale (1 for standard tiles, 2 and up for high-density ones).
 */
package com.tencent.mapsdk.a.d;

public class e {

    private final a tiles;

    public e(int tileScale) {
        this.tiles = new a(tileScale);
    }

    public a f() {
        return tiles;
    }

    public static final class a {

        private final int scale;

        a(int scale) {
            this.scale = scale;
        }

        public int a() {
            return scale;
        }
    }
}
