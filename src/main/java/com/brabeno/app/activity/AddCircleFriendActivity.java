/*
 * Displays the add_circle_friend layout and offers backAction, a view click handler that closes
 * the screen by finishing the activity.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.view.View;

import com.brabeno.app.R;

public class AddCircleFriendActivity extends NormalActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_circle_friend);
	}
	
	/**
	 * 返回动作
	 * @param view
	 */
    public void backAction(View view) {
		this.finish();
	}
}
