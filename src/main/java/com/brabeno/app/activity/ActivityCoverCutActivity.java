/*
 * Shows a local image in a clipping view. When the select button is tapped, it crops the image,
 * compresses the crop to JPEG and returns the bytes to the caller. The caller passes the file path
 * as the "path" extra and gets the bytes back as the "coverpic" extra with RESULT_OK.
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

/**
 * 活动封面裁剪页面
 */
public class ActivityCoverCutActivity extends NormalActivity {

	private ClipImageView imageView;
	private Bitmap bitmap = null;
	private TextView selected_btn;
	
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_cover_cut);
		path=getIntent().getStringExtra("path");
		imageView = (ClipImageView) findViewById(R.id.src_pic);
		imageView.setImageType(1);
		ImageLoader.getInstance().displayImage("file://"+path,imageView);
		selected_btn = (TextView) findViewById(R.id.selected_btn);
		selected_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled first so a second tap cannot start another crop while this one runs;
				// the activity finishes right after.
				selected_btn.setEnabled(false);
				bitmap = imageView.clipRect();
				// 把bitmap转换成byte数组
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int maxLength = 40;
				int quality = 100;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				Log.i("info", "before=" + baos.toByteArray().length);
				// The size is compared by integer division, so 41,900 bytes (40) stops the loop
				// while 50,000 bytes (48) recompresses at a lower quality. Once quality 0 has been
				// tried, the counter drops below zero and the loop ends whatever the size.
				while (baos.toByteArray().length / 1024 > maxLength && quality >= 0) {
				    baos.reset();//重置baos即清空baos
				    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				    quality -= 10;//每次压缩都比上一次压缩质量小10
				}
				byte[] out = baos.toByteArray();
				Log.i("info", "after=" + out.length);
				if (bitmap != null && !bitmap.isRecycled()) {
					// The bytes are already copied into out, so the cropped bitmap can be freed
					// before the result is sent.
					bitmap.recycle();
					bitmap = null;
				}
				Intent it = new Intent();
				it.putExtra("coverpic", out);
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}
}
