/*
 * Lets the user edit an order note made of a spicy choice, a flavor choice and free text, and
 * hands it back to the caller. onCreate splits the incoming "desc" extra back into radio
 * selections and text. The two group listeners keep spicyValue and flavorValue in step with the
 * checked buttons. The submit click joins those two values with the typed text into the "desc"
 * result extra.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class AddEditOrderDesc extends NormalActivity implements View.OnClickListener {
	private EditText descEt;
	private RadioGroup rg_spicy, rg_flavor;
	private RadioButton rb1, rb2, rb3, rb4, rb5;
	/**
	 * Incoming note; onCreate strips the option texts and commas out of it, leaving only the free
	 * text for the edit box.
	 */
	private String desc;
	private StringBuffer buffer = new StringBuffer("");
	/**
	 * Each holds the checked button's text plus a trailing comma, or stays empty if nothing in
	 * that group was checked; onClick puts them in front of the typed text.
	 */
	private String spicyValue = "";
	private String flavorValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_desc_layout);
		desc = getIntent().getStringExtra("desc");
		initTitle();
		descEt = (EditText) findViewById(R.id.edit_desc);
		rg_spicy = (RadioGroup) findViewById(R.id.rg_spicy);
		rg_flavor = (RadioGroup) findViewById(R.id.rg_flavor);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		rb3 = (RadioButton) findViewById(R.id.rb3);
		rb4 = (RadioButton) findViewById(R.id.rb4);
		rb5 = (RadioButton) findViewById(R.id.rb5);

		// Registered before the restore block below, so the setChecked calls there fire this
		// listener and fill spicyValue as well as the colors. The checked button gets white text
		// and the others dark grey.
		rg_spicy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					if (rb1.isChecked()) {
						rb1.setTextColor(Color.parseColor("#ffffff"));
						rb2.setTextColor(Color.parseColor("#333333"));
						rb3.setTextColor(Color.parseColor("#333333"));
						spicyValue = rb1.getText().toString() + ",";
					}
					break;
				case R.id.rb2:
					if (rb2.isChecked()) {
						rb1.setTextColor(Color.parseColor("#333333"));
						rb2.setTextColor(Color.parseColor("#ffffff"));
						rb3.setTextColor(Color.parseColor("#333333"));
						spicyValue = rb2.getText().toString() + ",";
					}
					break;
				case R.id.rb3:
					if (rb3.isChecked()) {
						rb1.setTextColor(Color.parseColor("#333333"));
						rb2.setTextColor(Color.parseColor("#333333"));
						rb3.setTextColor(Color.parseColor("#ffffff"));
						spicyValue = rb3.getText().toString() + ",";
					}
					break;

				default:
					break;
				}
			}
		});

		// Same scheme as the spicy group, for rb4 and rb5.
		rg_flavor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb4:
					if (rb4.isChecked()) {
						rb4.setTextColor(Color.parseColor("#ffffff"));
						rb5.setTextColor(Color.parseColor("#333333"));
						flavorValue = rb4.getText().toString() + ",";
					}
					break;
				case R.id.rb5:
					if (rb5.isChecked()) {
						rb4.setTextColor(Color.parseColor("#333333"));
						rb5.setTextColor(Color.parseColor("#ffffff"));
						flavorValue = rb5.getText().toString() + ",";
					}
					break;

				default:
					break;
				}
			}
		});
		// Restores selections by substring match: each button whose text appears in desc is
		// checked and its text cut out. Within one group the later match wins, since RadioGroup
		// keeps only one button checked; if both rb1 and rb2 texts appear, rb2 ends up checked.
		if (!TextUtils.isEmpty(desc)) {
			if (desc.contains(rb1.getText().toString())) {
				rb1.setChecked(true);
				desc = desc.replace(rb1.getText().toString(), "");
			}
			if (desc.contains(rb2.getText().toString())) {
				rb2.setChecked(true);
				desc = desc.replace(rb2.getText().toString(), "");
			}
			if (desc.contains(rb3.getText().toString())) {
				rb3.setChecked(true);
				desc = desc.replace(rb3.getText().toString(), "");
			}
			if (desc.contains(rb4.getText().toString())) {
				rb4.setChecked(true);
				desc = desc.replace(rb4.getText().toString(), "");
			}
			if (desc.contains(rb5.getText().toString())) {
				rb5.setChecked(true);
				desc = desc.replace(rb5.getText().toString(), "");
			}
			// After the option texts are removed, what remains is the separators plus the free
			// text; every comma is dropped, including any the user typed.
			if (desc.contains(",")) { // 若存在逗号
				// 全部替换掉
				desc = desc.replaceAll(",", "");
			}
			descEt.setText(desc);
		}
	}

	private void initTitle() {
		ImageButton back_ImageButton = (ImageButton) this.findViewById(R.id.left_btn);
		TextView title_name = (TextView) this.findViewById(R.id.titleTxt);

		back_ImageButton.setVisibility(View.VISIBLE);
		title_name.setVisibility(View.VISIBLE);

		title_name.setText("添加备注");
		title_name.setTextColor(this.getResources().getColor(R.color.white));
		title_name.setTextSize(18);

		back_ImageButton.setOnClickListener(this);

		// 提交
		TextView submit = (TextView) this.findViewById(R.id.txt_submit);
		submit.setVisibility(View.VISIBLE);
		submit.setText("提交");
		submit.setTextColor(Color.WHITE);
		submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Passes the click to NormalActivity before handling the ids here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.txt_submit:
			String desStr = descEt.getText().toString();
			Intent intent = new Intent();
			// For example, spicy "A," and flavor "B," with empty text give "A,B,", which is sent
			// as "A,B"; with text "note" the result "A,B,note" is sent unchanged.
			String str = spicyValue + flavorValue + desStr;
			if(str.endsWith(",")){
				intent.putExtra("desc", str.substring(0,str.length()-1));
			}
			else{
				intent.putExtra("desc", str);
			}
			setResult(RESULT_OK, intent);
			finish();
			break;
		}

	}

}
