/*
 * Shows a welcome screen for the campus dictionary and sends the user on to DicMainActivity. The
 * layout is set in onCreate, but the per-user skip check and click wiring run on the first
 * onResume only. The checkbox image flips a flag, and confirming while it is set stores a per-user
 * "don't show again" preference before moving on.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;

/**
 * 校园词条welcome界面
 */
public class WelcomeActivity extends NormalActivity implements View.OnClickListener{

	private String groupId;
	private int groupType;

	private ImageView img;
	/**
	 * Set in onCreate and cleared on the first onResume, so setup runs once per creation rather
	 * than each time the screen returns.
	 */
	private boolean isOnCreate=false;
	/**
	 * Mirrors the checkbox image; tv12 only saves and proceeds while this is true.
	 */
	private boolean isChecked=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.sd_welcome);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate=false;
			initTitle();
			initViews();
		}
	}
	// Skip the welcome page if this user chose not to see it again
	private void initTitle(){
		SharedPreferences prf=getSharedPreferences("dic_show", 0);
		// The user id suffix keeps the choice per user, and the false default shows the page until
		// it is set.
		boolean isDic=prf.getBoolean("unShow"+AppConstants.TOKENINFO.getUserId(), false);
		if (isDic) {
			toNext();
		}
	}
	private void toNext(){
			Intent intent=new Intent(context,DicMainActivity.class);
			startActivity(intent);
			// finish drops this screen, so pressing back in the dictionary does not return here.
			finish();
	}
	private void initViews(){
		findViewById(R.id.tv11).setOnClickListener(this);
		img=(ImageView) findViewById(R.id.iv);
		img.setOnClickListener(this);
		findViewById(R.id.tv12).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv11:
			toNext();
			break;
		case R.id.iv:
			// Each tap flips the flag and swaps the image, so true becomes the unchecked image
			// with false.
			if(isChecked){
				img.setImageResource(R.drawable.check_box_unchecked);
				isChecked=!isChecked;
			}else {
				isChecked=!isChecked;
				img.setImageResource(R.drawable.check_box_checked);
			}
			break;
		case R.id.tv12:
			if (isChecked) {
				 SharedPreferences.Editor editor =getSharedPreferences("dic_show", 0).edit();
				 editor.putBoolean("unShow"+AppConstants.TOKENINFO.getUserId(), true);
				 // commit writes synchronously before leaving, so the next initTitle check reads
				 // the saved value.
				 editor.commit();
				toNext();
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
