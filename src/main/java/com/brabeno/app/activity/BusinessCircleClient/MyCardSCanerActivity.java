/*
 * Shows a coupon as a QR code with a small picture in its centre. onCreate encodes "YHQ" plus the
 * "str" extra, using default_head as the centre picture. If an "img" extra is given, it loads that
 * image asynchronously and redraws the code with it. createCode scales the picture to 40x40,
 * encodes the text into a 400x400 matrix, copies the picture into the centre square and paints set
 * modules black everywhere else.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * 优惠券二维码
 *
 */
public class MyCardSCanerActivity extends NormalActivity {
	private ImageView myCardCode;
	/**
	 * Half the side of the centre window. With a 400-wide matrix, the window covers x and y from
	 * 181 to 219.
	 */
	private static final int IMAGE_HALFWIDTH = 20;//宽度值，影响中间图片大小

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_name_card);
		setTextMsg(R.id.title, "我的优惠券");
		myCardCode = (ImageView) findViewById(R.id.card_iv_code);
		// Each side is two thirds of dm.widthPixels, for example 720x720 when that width is 1080.
		android.widget.LinearLayout.LayoutParams layoutParams=new android.widget.LinearLayout.LayoutParams(dm.widthPixels*2/3, dm.widthPixels*2/3);
		myCardCode.setLayoutParams(layoutParams);
		String str =getIntent().getStringExtra("str");
		// The code is first drawn with default_head. An image, if given, loads asynchronously
		// below and the code is redrawn with it once it arrives.
		Bitmap srcBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.default_head);

		Bitmap qrCodeBitmap = null;
		try {
			qrCodeBitmap = this.createCode("YHQ" +str, srcBitmap, BarcodeFormat.QR_CODE);
			myCardCode.setImageBitmap(qrCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra("img"))){
			final String codeStr = str;
			ImageLoader.getInstance().loadImage(getIntent().getStringExtra("img"), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// A failed or empty load keeps the code that was already drawn with
					// default_head.
					if (loadedImage == null) {
						return;
					}
					try {
						myCardCode.setImageBitmap(createCode("YHQ" + codeStr, loadedImage, BarcodeFormat.QR_CODE));
					} catch (WriterException e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/** 
	 * 生成二维码 要转换的地址或字符串,可以是中文 
	 *  
	 * @param content 
	 * @param logo 
	 * @param type 
	 * @return 
	 * @throws WriterException 
	 */
	public Bitmap createCode(String content, Bitmap logo, BarcodeFormat type) throws WriterException {
		/*宽，高设置为40*/
		Matrix m = new Matrix();
		// Forces any logo to 40x40 whatever its aspect ratio; for example, a 120x80 image gives sx
		// 0.333 and sy 0.5.
		float sx = (float) 2 * 20 / logo.getWidth();//设置缩放比例
		float sy = (float) 2 * 20 / logo.getHeight();
		m.setScale(sx, sy);//设置缩放比例

		/*将logo图片按martix设置的信息缩放*/
		logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),logo.getHeight(), m, false);
		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");

		/*生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败*/
		BitMatrix matrix = writer.encode(content, type, 400, 400,hst);

		int width = matrix.getWidth();
		int height = matrix.getHeight();

		/*二维矩阵转为一维像素数组,也就是一直横着排了*/
		int halfW = width / 2;
		int halfH = height / 2;

		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The strict bounds make the window 39 pixels wide, from halfW-19 to halfW+19. The
				// logo offset therefore runs from 1 to 39 and stays inside the 40-pixel logo, and
				// the modules under the window are replaced by logo pixels.
				if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
						&& y > halfH - IMAGE_HALFWIDTH
						&& y < halfH + IMAGE_HALFWIDTH) {
					pixels[y * width + x] = logo.getPixel(x - halfW
							+ IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
				}
				else {
					// Pixels left untouched keep the array's initial 0, which is fully transparent
					// in ARGB_8888.
					if (matrix.get(x,y)) {
						pixels[y*width+x] = 0xff000000;
					}
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		/*通过像素数组生成bitmap,具体参考api*/
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Downloads and decodes an image synchronously on the calling thread. It returns null when
	 * opening or reading the connection throws IOException; otherwise it returns whatever
	 * decodeStream produces.
	 */
	public static Bitmap getBitmapByUrl(String urlStr){
		Bitmap bitmap = null;
		try {
			URLConnection conn = new URL(urlStr).openConnection();
			conn.connect();
			bitmap = BitmapFactory.decodeStream(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}


	@Override
	public void back(View v) {
		finish();
	}

}
