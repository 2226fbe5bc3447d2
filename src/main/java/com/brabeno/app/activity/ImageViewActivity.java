/*
 * Shows an image full size. onCreate sets up a title bar with a back button, then has ImageLoader
 * display the path or URL passed as the "image" extra, using the app's shared display options.
 * onClick matches the back button by its leftbtn id and finishes the activity.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;

public class ImageViewActivity extends NormalActivity implements View.OnClickListener {
	ImageView mGImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageview);
		initTitle();
		String mImagePath = getIntent().getStringExtra("image");
		mGImageView = (ImageView) findViewById(R.id.imageView_img_center);
		ImageLoader.getInstance().displayImage(mImagePath, mGImageView, App.getImageLoaderDisplayOpition());
	}
	
	/*初始化头*/
	private void initTitle() {
		ImageButton backIBtn = (ImageButton) findViewById(R.id.leftbtn);
		// The title view's id comes from the io.rong.imkit resources, so the layout must contain a
		// view with that id for the calls below to work.
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		backIBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextSize(18);
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText("查看图片");
		backIBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.leftbtn){
			ImageViewActivity.this.finish();
		}
	}
}
