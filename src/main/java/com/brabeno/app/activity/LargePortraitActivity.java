/*
 * Shows one large portrait on a screen with no title. The path or URL from the "largeportrait"
 * extra is given to ImageLoader with the app's portrait display options. When the extra is absent,
 * nothing is loaded and the ImageView stays empty.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;

/**
 *  查看大图工具类
 */
public class LargePortraitActivity extends Activity  {
	
	private ImageView iv_portrait;
	private String portraitPath = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_large_portrait);
		iv_portrait = (ImageView) findViewById(R.id.large_portrait);
		portraitPath = getIntent().getStringExtra("largeportrait");
		
		if(portraitPath!=null){
			ImageLoader.getInstance().displayImage(portraitPath,iv_portrait,App.getPortraitImageLoaderDisplayOpition());
		}
	}
}
