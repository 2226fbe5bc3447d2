/*
 * Shows the score rule screen with a white title and a back button that closes the activity.
 * onCreate must set the layout before binding, because the views are looked up in it, and
 * initTitle runs last because it uses the bound fields.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.rong.imkit.R;

public class ScoreRuleActivity extends NormalActivity {

	
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	
	@Bind(R.id.right_text)
	TextView right_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brabeno.app.R.layout.score_rule_layout);
		ButterKnife.bind(this);
		initTitle();
	}
	
	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("积分规则");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		
		// The right text is hidden, and onClick only reacts to leftButton, so its listener does
		// nothing.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("积分规则");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
	}
	
	

	@Override
	public void onClick(View v) {
		// Compares by reference with the bound button, so every other view is ignored.
		if(v ==leftButton){
			finish();
		}
	}

}
