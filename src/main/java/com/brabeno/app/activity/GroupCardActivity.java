/*
 * Shows a group's QR code with a small picture in its centre. onCreate reads the Group extra
 * "group" and closes with a toast if it is absent. It picks the group's first small image, loaded
 * synchronously through ImageLoader, or else the default head drawable. It passes "GROUP" plus a
 * fixed prefix and the group id to createCode. createCode scales the picture to 60 by 60, encodes
 * the text at 400 by 400, and paints the picture over the middle square. getBitmapByUrl is a
 * separate static helper.
 */
package com.brabeno.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

public class GroupCardActivity extends NormalActivity{

	private ImageView myCardCode;
	private static final int IMAGE_HALFWIDTH = 30;
	private Group group;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_name_card);
		myCardCode=(ImageView) findViewById(R.id.card_iv_code);
		TextView titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("圈子二维码");
		// The code image is a square whose sides are each two thirds of dm.widthPixels.
		myCardCode.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels * 2 / 3,
				 dm.widthPixels * 2 / 3));
		group = (Group) getIntent().getSerializableExtra("group");
		if(group==null){
			ToastUtil.showS(GroupCardActivity.this, "圈子信息有误，请返回重试");
			finish();
			return;
		}
		String id = "abcdefghijklmnopqrstuvw"+group.getId();
		Bitmap b = null;
		ImageContainer[] explores = group.getImage();
		if (explores != null&& explores.length > 0) {
			String imgUrl = explores[0].getSmall().getUrl();
			b = ImageLoader.getInstance().loadImageSync(imgUrl);
			if(b==null){
				b = BitmapFactory.decodeResource(getResources(),R.drawable.default_head);
			}
		} else {
			b = BitmapFactory.decodeResource(getResources(),R.drawable.default_head);
		}
		
		try {
			Bitmap bmp = createCode("GROUP"+id, b, BarcodeFormat.QR_CODE);
			myCardCode.setImageBitmap(bmp);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap createCode(String str, Bitmap faceBitmap, BarcodeFormat type)
			throws WriterException {
		Matrix m = new Matrix();
		// These factors scale the picture to exactly 60 by 60 pixels, which matches the centre
		// window of twice IMAGE_HALFWIDTH (30) used below. For example, a 120 by 90 bitmap gets sx
		// 0.5 and sy about 0.667.
		float sx = (float) 60 / faceBitmap.getWidth();
		float sy = (float) 60 / faceBitmap.getHeight();
		m.setScale(sx, sy);// 设置缩放信息
		// 将logo图片按martix设置的信息缩放
		faceBitmap = Bitmap.createBitmap(faceBitmap, 0, 0,
				faceBitmap.getWidth(), faceBitmap.getHeight(), m, false);
		MultiFormatWriter writer = new MultiFormatWriter();
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		// UTF-8 is requested so that text that is not ASCII is encoded correctly.
		hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
		BitMatrix matrix = writer.encode(str, type, 400, 400, hst);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 中间x坐标
		int x = (width ) / 2;
		// 中间y坐标
		int y = (height ) / 2;
		// Pixels start at 0, which is fully transparent in ARGB_8888. Light modules therefore stay
		// transparent, and only dark modules become opaque black.
		int[] pixels = new int[width * height];
		for (int y1 = 0; y1 < height; y1++) {
			for (int x1 = 0; x1 < width; x1++) {
				// 中间logo的范围
				if (x1 > x - IMAGE_HALFWIDTH 
						&& x1 < x + IMAGE_HALFWIDTH
						&& y1 > y - IMAGE_HALFWIDTH && y1 < y + IMAGE_HALFWIDTH) {
					pixels[y1 * width + x1] = faceBitmap.getPixel(x1 - x
							+ 30, y1 - y + 30);
				} else if (matrix.get(x1, y1)) {
					pixels[y1 * width + x1] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	
	/**
	 * 通过url获取图片
	 * 
	 * @param url
	 *            如果是本地URL应写成"file://"+文件路径,否则应以"http://"开头
	 * @return 图片
	 */
	public static Bitmap getBitmapByUrl(String url) {
		// Returns null when the URL cannot be opened or read, because the IOException is only
		// printed. It also returns null when the stream does not decode to an image.
		Bitmap bm = null;
		InputStream in = null;
		URLConnection con;
		try {
			URL mapurl = new URL(url);
			con = mapurl.openConnection();
			con.connect();
			in = con.getInputStream();
			bm = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;

	}

	@Override
	public void back(View view) {
		finish();
	}
	
}
