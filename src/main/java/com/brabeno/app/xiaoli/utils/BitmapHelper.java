/*
 * Photo helpers: decode a file at reduced size, read and apply its rotation through
 * PictureManageUtil, and clip a bitmap to rounded corners or to a round shape.
 */
package com.brabeno.app.xiaoli.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brabeno.app.util.PictureManageUtil;

public class BitmapHelper {

    /** The picture at path, scaled down to about 480 x 800. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least 480 and 800: a 2000 x 3000
        // photo stops at 2, since 3000 / 4 = 750 < 800, and decodes at 1000 x 1500.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Degrees the photo's EXIF orientation asks for. */
    public static int getBitmapDegree(String path) {
        return PictureManageUtil.getCameraPhotoOrientation(path);
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        return PictureManageUtil.rotateBitmap(bitmap, degree);
    }

    /** The picture with rounded corners, or as a circle when round. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, boolean round) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Round mode uses half the shorter side, which is a full circle only for square input;
        // otherwise the radius is a tenth of it, so 200 x 300 gives 100 or 20.
        float radius = round ? Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f
                : Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the picture only where the rounded shape was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
