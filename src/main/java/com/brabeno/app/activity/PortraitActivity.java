/*
 * Shows the image at the "path" extra in a ClipImageView. When the select button is tapped it
 * clips the image and compresses it as JPEG at falling quality until it fits about 40KB. The bytes
 * are returned under "KEY_HEADCODE".
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.view.ClipImageView;

import java.io.ByteArrayOutputStream;

public class PortraitActivity extends NormalActivity{
	private Bitmap bitmap = null;
	private ClipImageView imageView;

	private String path = "";
	private TextView selected_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_potrait);
		path = getIntent().getStringExtra("path");
		imageView = (ClipImageView) findViewById(R.id.src_pic);
		selected_btn = (TextView)findViewById(R.id.selected_btn);
		selected_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot clip again after the bitmap is recycled.
				selected_btn.setEnabled(false);

				bitmap = imageView.clip();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				Log.i("info", "before=" + baos.toByteArray().length);

				// 逐步降低质量，直到不超过40KB
				for (int option = 100; baos.toByteArray().length / 1024 > 40 && option >= 0;) {
					baos.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
					option -= 10;
				}

				byte[] bitmapByte = baos.toByteArray();
				Log.i("info", "after=" + bitmapByte.length);

				if (bitmap != null && !bitmap.isRecycled()) {
					// Safe to recycle here because the JPEG bytes were already copied out of the
					// stream.
					bitmap.recycle();
					bitmap = null;
				}

				Intent intent = new Intent();
				intent.putExtra("KEY_HEADCODE", bitmapByte);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		ImageLoader.getInstance().displayImage("file://"+path, imageView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bitmap = null;
		System.gc();
		System.runFinalization();
	}

	@Override
	public void back(View view) {
		finish();
	}
}
