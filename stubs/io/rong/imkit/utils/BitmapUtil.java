// Replacement of the RongCloud IM kit's BitmapUtil, written from this project's calls: scales
// pictures picked for upload and turns them into Base64 text and back.
package io.rong.imkit.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * Decodes the picture at uri (file:// or content://), turned upright by its EXIF orientation,
     * and scaled down to fit within widthLimit x heightLimit keeping its aspect ratio. A picture
     * already inside the bounds keeps its size. Throws IOException when it can't be read or
     * decoded.
     */
    public static Bitmap getResizedBitmap(Context context, Uri uri, int widthLimit, int heightLimit)
            throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("no picture given");
        }
        ContentResolver resolver = context.getContentResolver();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(resolver, uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + uri);
        }

        int orientation = readOrientation(resolver, uri);
        int degrees = rotationOf(orientation);
        boolean mirror = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        boolean turned = degrees == 90 || degrees == 270;

        // Size as shown (after turning upright) and the size asked for.
        int shownWidth = turned ? bounds.outHeight : bounds.outWidth;
        int shownHeight = turned ? bounds.outWidth : bounds.outHeight;
        float scale = Math.min(1f, Math.min((float) widthLimit / shownWidth, (float) heightLimit / shownHeight));
        int targetWidth = Math.max(1, Math.round(shownWidth * scale));
        int targetHeight = Math.max(1, Math.round(shownHeight * scale));

        // Decode at the largest power-of-two reduction that stays at or above the target size.
        int sampleSize = 1;
        while (shownWidth / (sampleSize * 2) >= targetWidth && shownHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap sampled = decode(resolver, uri, options);
        if (sampled == null) {
            throw new IOException("can't decode picture: " + uri);
        }

        int width = sampled.getWidth();
        int height = sampled.getHeight();
        // The target size in the stored (not yet turned) orientation.
        int storedTargetWidth = turned ? targetHeight : targetWidth;
        int storedTargetHeight = turned ? targetWidth : targetHeight;
        if (degrees == 0 && !mirror && width == storedTargetWidth && height == storedTargetHeight) {
            return sampled;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) storedTargetWidth / width, (float) storedTargetHeight / height);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (mirror) {
            matrix.postScale(-1f, 1f);
        }
        Bitmap result = Bitmap.createBitmap(sampled, 0, 0, width, height, matrix, true);
        if (result != sampled) {
            sampled.recycle();
        }
        return result;
    }

    /**
     * The bitmap as JPEG (quality 100), Base64 without line breaks, so the text can be put into
     * JSON and URLs as it is.
     */
    public static String getBase64FromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 picture text (as made by getBase64FromBitmap or sent by the server). Returns
     * null for empty text or text that is not a picture.
     */
    public static Bitmap getBitmapFromBase64(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options)
            throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("can't open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The EXIF orientation tag; pictures without EXIF count as normal. */
    private static int readOrientation(ContentResolver resolver, Uri uri) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return ExifInterface.ORIENTATION_NORMAL;
            }
            return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Clockwise turn for an EXIF orientation; mirrored ones are turned first, then mirrored. */
    private static int rotationOf(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
