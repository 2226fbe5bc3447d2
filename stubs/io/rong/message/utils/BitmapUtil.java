// Replacement of the RongCloud message library's BitmapUtil, written from this project's calls:
// the same picture scaling as io.rong.imkit.utils.BitmapUtil, which does the work.
package io.rong.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public class BitmapUtil {

    /** See io.rong.imkit.utils.BitmapUtil#getResizedBitmap. */
    public static Bitmap getResizedBitmap(Context context, Uri uri, int widthLimit, int heightLimit)
            throws IOException {
        return io.rong.imkit.utils.BitmapUtil.getResizedBitmap(context, uri, widthLimit, heightLimit);
    }
}
