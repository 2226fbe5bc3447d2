/*
 * Lets the user crop a picture and returns the saved crop's file path. The source path arrives in
 * the "bitmap" extra; initDate loads a reduced copy and rotates it by its recorded degree.
 * findViewById then shows the result in the clip view. On confirm, the clipped bitmap is
 * JPEG-encoded at quality 100 and written through FileUtil, and its path is returned as the "data"
 * extra with RESULT_OK. If saving yields null, the activity toasts and finishes without setting a
 * result.
 */
package com.brabeno.app.xiaoli.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.view.ClipImageView;
import com.brabeno.app.xiaoli.utils.BitmapHelper;
import com.brabeno.app.xiaoli.utils.FileUtil;

import java.io.ByteArrayOutputStream;

public class ClipingActivity extends NormalActivity {

	private ClipImageView imageView;

	/** 取消按钮 */
	private Button backimg;
	/** 确定按钮 */
	private Button txt_submit;
	/** 要裁剪的图片 */
	private String url;

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cliping);
		// initDate must run first so the bitmap exists when findViewById hands it to the view.
		initDate();
		findViewById();
	}

	@SuppressWarnings("deprecation")
	private void initDate() {
		url = getIntent().getStringExtra("bitmap");

		if (url != null) {
			bitmap = BitmapHelper.getSmallBitmap(url);
			int degree = BitmapHelper.getBitmapDegree(url);
			bitmap = BitmapHelper.rotateBitmapByDegree(bitmap, degree);
		}

	}

	/**
	 * This no-argument method shares its name with Activity.findViewById(int); the calls inside
	 * use the int form through this.
	 */
	protected void findViewById() {

		backimg = (Button) this.findViewById(R.id.btn_back);

		backimg.setOnClickListener(this);

		txt_submit = (Button) this.findViewById(R.id.btn_submit);
		txt_submit.setOnClickListener(this);

		imageView = (ClipImageView) this.findViewById(R.id.src_pic);

		// When no path was given, the clip view is left without an image.
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			ClipingActivity.this.finish();

			break;
		case R.id.btn_submit:

			// Cropping itself happens in ClipImageView. Quality 100 asks the JPEG encoder for its
			// highest setting.
			Bitmap btp = imageView.clip();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			btp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] buff = baos.toByteArray();

			String path = FileUtil.saveFile(getResources().getString(R.string.app_name), FileUtil.getPhotoFileName(), buff);
			if (path != null) {
				Intent mIntent = new Intent();
				mIntent.putExtra("data", path);
				setResult(Activity.RESULT_OK, mIntent);
				ClipingActivity.this.finish();
			} else {
				showCustomToast("该手机没有内存卡,暂时不支持更改图片");
				ClipingActivity.this.finish();

			}

			break;

		default:
			break;
		}

	}

}
