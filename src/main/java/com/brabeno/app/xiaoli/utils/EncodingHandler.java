/*
 * Renders a string as a square QR code bitmap with ZXing. Set modules are drawn black and the rest
 * are drawn in a background colour chosen by the caller.
 */
package com.brabeno.app.xiaoli.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {
	/**
	 * Holds the background colour from the latest createQRCode call; it is overwritten before the
	 * pixel loop reads it.
	 */
	private static int image_bg = -1;
	private static final int BLACK = 0xff000000;
	public static final int WHITE = 0xffffffff;
	/**
	 * Opaque colours that callers can pass as bgColor.
	 */
	public static final int BG_COLOR=0xfff0f0f2;

	public static Bitmap createQRCode(String str, int widthAndHeight,int bgColor)
			throws WriterException {
		 Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		 // Tells ZXing to encode the text as UTF-8 so that non-ASCII characters survive.
		 hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		 image_bg = bgColor;
		 // Throws WriterException when ZXing cannot encode the string at this size.
		 BitMatrix matrix = new MultiFormatWriter().encode(str,BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight);
		 int width = matrix.getWidth();
		 int height = matrix.getHeight();
		 Log.i("QR", width+" : "+height);
		 int[] pixels = new int[width * height];// 通过像素数组生成bitmap,
		 for (int y = 0; y < height; y++) {
			 for (int x = 0; x < width; x++) {
				 if (matrix.get(x, y)) {
					 // Row-major indexing: with width 200, module (3,2) lands at 2*200+3 = 403.
					 pixels[y * width + x] = BLACK;
				 } else {
					 pixels[y * width + x] = image_bg;
				 }
			 }
		 }
		 // ARGB_8888 keeps the full alpha and colour of both pixel values.
		 Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		 bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		 return bitmap;
	}
}
