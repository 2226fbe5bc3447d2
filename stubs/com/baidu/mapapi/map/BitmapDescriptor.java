/*
 * Stand-in for the Baidu map SDK: the image of a marker, as the BitmapDescriptorFactory made it
 * (a bitmap, or the drawable resource it names).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** The image; null when it comes from a resource or from a view that had no size. */
    private final Bitmap bitmap;
    /** The drawable resource the image comes from, or 0. */
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Frees the image's bitmap, if it has one. */
    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

}
