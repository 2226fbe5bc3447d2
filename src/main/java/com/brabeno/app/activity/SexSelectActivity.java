/*
 * Lets the user pick a sex and returns the choice to the caller as KEY_SEXCODE with RESULT_OK. The
 * caller passes REQUESTFROM, and the third option is wired up only when that value is
 * FindStranger.
 */
package com.brabeno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brabeno.app.R;

public class SexSelectActivity extends Activity implements View.OnClickListener {

	/**
	 * Values the caller may pass under REQUESTFROM; a missing extra gives 0, which matches
	 * neither.
	 */
	public static final int MyIDInfo = 100;
	public static final int FindStranger = 200;
	private ImageView iv_male, iv_female, iv_depart;
	public static final String REQUESTFROM = "REQUESTFROM";
	private int fromcode = 0;
	private int sex_result = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex_select);
		fromcode = getIntent().getIntExtra(REQUESTFROM, 0);
		// The sexdepart view is only bound and clickable in this case, so -1 can only be returned
		// for FindStranger.
		if (fromcode == FindStranger) {
			iv_depart = (ImageView) this.findViewById(R.id.sexdepart);
			iv_depart.setBackgroundResource(R.drawable.nosex);
			iv_depart.setOnClickListener(this);
		}

		iv_male = (ImageView) this.findViewById(R.id.malelay);
		iv_female = (ImageView) this.findViewById(R.id.femalelay);
		iv_male.setOnClickListener(this);
		iv_female.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Male gives 0, female 1 and sexdepart -1; sex_result starts at 0.
		if (v.getId() == R.id.malelay) {
			sex_result = 0;
		} else if (v.getId() == R.id.femalelay) {
			sex_result = 1;
		} else if (v.getId() == R.id.sexdepart) {
			sex_result = -1;
		}
		Intent it = new Intent();
		// Every origin writes the same key with the same value.
		if (fromcode == MyIDInfo) {
			it.putExtra("KEY_SEXCODE", sex_result);
		} else if (fromcode == FindStranger) {
			it.putExtra("KEY_SEXCODE", sex_result);
		} else {
			it.putExtra("KEY_SEXCODE", sex_result);
		}
		// Always RESULT_OK, since a result is set only after one of the options is tapped.
		setResult(Activity.RESULT_OK, it);
		this.finish();
	}

}
