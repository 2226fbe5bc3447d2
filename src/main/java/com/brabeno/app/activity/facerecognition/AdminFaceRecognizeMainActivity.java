/*
 * Admin menu for face recognition, opened with a "collegeId" extra. onCreate binds views, reads
 * the id, sets up the title bar and registers the activity as click listener for both layouts.
 * onClick closes the screen for the back button and opens the statistics or the machine-list
 * screen for the two layouts, passing collegeId on unchanged.
 */
package com.brabeno.app.activity.facerecognition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

/**
 * 人脸识别管理员主界面
 */
public class AdminFaceRecognizeMainActivity extends NormalActivity{
	@Bind(R.id.leftButton)ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)TextView titleTxt;
	@Bind(R.id.right_text)TextView right_text;
	@Bind(R.id.layout1)LinearLayout layout1;
	@Bind(R.id.layout2)LinearLayout layout2;
	
	private String collegeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_face_recognize_main);
		ButterKnife.bind(this);
		// Read once here and forwarded as "collegeId" to both target screens; it is null if the
		// caller gave no extra.
		collegeId = getIntent().getStringExtra("collegeId");
		initTitle();
		initViews();
	}
	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("人脸识别");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		// right_text is hidden and onClick has no case for it, so a tap on it only reaches
		// super.onClick.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("新增录入");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}
	
	private void initViews(){
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the view id chooses back, statistics or
		// machine list.
		super.onClick(v);
		switch(v.getId()){

			case R.id.leftButton:
				AdminFaceRecognizeMainActivity.this.finish();
				break;
			case R.id.layout1:
				startActivity(new Intent(this,AdminFaceStaticisListKotlinActivity.class).putExtra("collegeId",collegeId));
				break;
			case R.id.layout2:
				startActivity(new Intent(AdminFaceRecognizeMainActivity.this,
						AdminFaceRecognizeMachineListActivity.class).putExtra("collegeId",collegeId));
				break;
			
		}
	}
	
}
