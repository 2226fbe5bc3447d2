/*
 * Shows a selection screen whose city row opens ChooseAddrActivity; the activity itself is the
 * click listener.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabeno.app.R;

public class AlarmMoreActivity extends NormalActivity implements View.OnClickListener {
	
	View chooseCity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_moreselect);
		
		chooseCity = findViewById(R.id.moreSelect_v_chooseCity);
		chooseCity.setOnClickListener(this);
	}

	
	
	@Override
	public void onClick(View v) {
		// View.equals compares identity, so only the chooseCity view starts navigation.
		if(v.equals(chooseCity)){
			Intent intent = new Intent(this, ChooseAddrActivity.class);
			startActivity(intent);
		}
	}

}
