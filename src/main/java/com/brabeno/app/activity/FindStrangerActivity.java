/*
 * Collects search filters for finding other users and starts FindStrangerListActivity with them as
 * intent extras. Filters come from the nickname field, from picker activities started for a result
 * (sex, place, interests, college) whose replies onActivityResult stores in fields or view tags,
 * and from selection dialogs shown for age, blood type, constellation, emotion and height. When a
 * search button is clicked, sendConditions reads all of these back and turns the age and height
 * range codes into from/to bounds. The chosen interests are redrawn as a row of buttons after each
 * selection.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;

public class FindStrangerActivity extends NormalActivity implements
		OnClickListener {
	/**
	 * The request codes let onActivityResult tell replies apart, so they must stay distinct from
	 * each other and from the literal 1 used for the interest picker.
	 */
	public static final int SEXREQUEST = 0;
	public static final int PLACEREQUEST = 10;
	public static final int COLLEGEREQUEST = 101;
	public static final String PLACECODE = "PLACE_CODE";
	/**
	 * Extra key under which the sex picker returns its value; onActivityResult parses it as an
	 * int.
	 */
	public static final String SEXCODE = "KEY_SEXCODE";
	private EditText et_nickname;
	private TextView tv_nosex;
	private ImageView iv_sex;
	/**
	 * Starts at -1, the same value the sex picker reply uses for no preference, so a search before
	 * any choice sends -1.
	 */
	private int sexValue = -1;
	private TextView tv_place;
	private LinearLayout hobbyLay;
	private TextView tv_nohobby;
	/**
	 * Comma-separated interest names from the interest picker; an empty value means no interest
	 * filter and shows tv_nohobby instead of buttons.
	 */
	private String hobbyValue = "";
	/**
	 * Place code from the area picker, sent as the province extra; stays empty until a place is
	 * chosen.
	 */
	private String placeValue = "";
	private TextView tv_agerange;
	private TextView tv_bloodtype;
	private TextView tv_constellation;
	private TextView tv_heightrange;
	private TextView tv_emotion;
	private TextView tv_college;
	private LinearLayout expandLay;
	private LinearLayout moreLay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_stranger);
		// Keeps the keyboard hidden on entry even though the nickname EditText is on screen.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initViews();
	}

	private void initViews() {
		et_nickname = (EditText) findViewById(R.id.stranger_et_nickname);
		iv_sex = (ImageView) findViewById(R.id.stranger_iv_sex);
		tv_nosex = (TextView) findViewById(R.id.stranger_tv_nosex);
		tv_nohobby = (TextView) findViewById(R.id.stranger_tv_nohobby);
		tv_place = (TextView) findViewById(R.id.stranger_tv_place);
		tv_agerange = (TextView) findViewById(R.id.stranger_tv_agerange);
		tv_bloodtype = (TextView) findViewById(R.id.stranger_tv_blood);
		tv_constellation = (TextView) findViewById(R.id.stranger_tv_constellation);
		tv_heightrange = (TextView) findViewById(R.id.stranger_tv_height);
		tv_emotion = (TextView) findViewById(R.id.stranger_tv_emotion);
		tv_college = (TextView) findViewById(R.id.stranger_tv_college);
		hobbyLay = (LinearLayout) findViewById(R.id.stranger_lay_hobby);
		expandLay = (LinearLayout) findViewById(R.id.stranger_expand_info_layout);
		moreLay = (LinearLayout) findViewById(R.id.stranger_morelay);
		// Clicking the "more" row swaps it for the expanded filter section; nothing here makes the
		// row visible again.
		moreLay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moreLay.setVisibility(View.GONE);
				expandLay.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Several view ids share each branch, so the label, the icon and the button of one filter
		// all do the same thing.
		switch (v.getId()) {
		case R.id.stranger_search_btn:
		case R.id.stranger_search_top_btn:
			sendConditions();
			break;
		case R.id.stranger_iv_sex:
		case R.id.stranger_tv_nosex:
		case R.id.sex_button:
			Intent intent = new Intent(context, SexSelectActivity.class);
			// The REQUESTFROM value goes to the picker as it stands; the college picker gets 400
			// instead.
			intent.putExtra("REQUESTFROM", 200);
			startActivityForResult(intent, SEXREQUEST);
			break;
		case R.id.stranger_tv_place:
		case R.id.place_button:
			intent = new Intent(context, SelectAreaActivity.class)
					.putExtra("stranger", "stranger");
			startActivityForResult(intent, PLACEREQUEST);
			break;
		case R.id.stranger_lay_hobby:
		case R.id.stranger_tv_nohobby:
		case R.id.hobby_button:
			Intent i = new Intent(context, SelectInterestActivity.class);
			// The literal 1 is the request code that onActivityResult checks for the interest
			// reply.
			startActivityForResult(i, 1);
			break;
		case R.id.stranger_tv_agerange:
		case R.id.age_button:
			showSelectDialog(R.array.query_agerange_item,
					R.array.agerange_code, tv_agerange);
			break;
		case R.id.stranger_tv_constellation:
		case R.id.constellation_button:
			showSelectDialog(R.array.query_constellation_item,
					R.array.constellation_code, tv_constellation);
			break;
		case R.id.stranger_tv_blood:
		case R.id.blood_button:
			showSelectDialog(R.array.query_blood_item, R.array.blood_code,
					tv_bloodtype);
			break;
		case R.id.stranger_tv_emotion:
		case R.id.emotion_button:
			// Unlike the other dialogs, this one gets a number and the target view instead of two
			// array resources.
			showSelectDialog(3,
					tv_emotion);
			break;
		case R.id.stranger_tv_height:
		case R.id.height_button:
			showSelectDialog(R.array.query_heightrange_item,
					R.array.heightrange_code, tv_heightrange);
			break;
		case R.id.stranger_tv_college:
		case R.id.college_button:
			Intent i1 = new Intent(context, SelectCollegeActivity.class);
			i1.putExtra("REQUESTFROM", 400);
			startActivityForResult(i1, COLLEGEREQUEST);
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void sendConditions() {
		// Each filter value is read from a field, from the nickname text, or from a view's tag,
		// where the dialogs and pickers leave their chosen codes.
		Intent intent = new Intent(context, FindStrangerListActivity.class);
		// The nickname is trimmed, so input made only of spaces is sent as an empty string.
		intent.putExtra("nickName", et_nickname
				.getText().toString().trim());
		intent.putExtra("sex", sexValue);
		intent.putExtra("province", placeValue);
		intent.putExtra("bloodType", tv_bloodtype
				.getTag().toString());
		intent.putExtra("constellation",
				tv_constellation.getTag().toString());
		intent.putExtra("interest", hobbyValue);
		
		// 感情状态，校友
		intent.putExtra("relationshipStatus",tv_emotion.getTag().toString());
		intent.putExtra("collegeId",tv_college.getTag().toString());
		// Age code to bounds, where an empty string leaves that side open: code 2 sends fromAge 18
		// and toAge 25, while 4 sends only fromAge 30. Any code other than 0 to 4 adds no age
		// extras.
		if(tv_agerange.getTag().toString().equals("0")){
			intent.putExtra("fromAge",
					"");
			intent.putExtra("toAge", "");
		}else if(tv_agerange.getTag().toString().equals("1")){
			intent.putExtra("fromAge",
					"");
			intent.putExtra("toAge", "17");
		}else if(tv_agerange.getTag().toString().equals("2")){
			intent.putExtra("fromAge",
					"18");
			intent.putExtra("toAge", "25");
		}else if(tv_agerange.getTag().toString().equals("3")){
			intent.putExtra("fromAge",
					"26");
			intent.putExtra("toAge", "30");
		}else if(tv_agerange.getTag().toString().equals("4")){
			intent.putExtra("fromAge",
					"30");
			intent.putExtra("toAge", "");
		}
		
		// Same pattern for height in centimetres: code 6 sends 170 to 175, 1 sends only toHeight
		// 149, and 10 sends only fromHeight 190. Codes outside 0 to 10 add no height extras.
		if(tv_heightrange.getTag().toString().equals("0")){
			intent.putExtra("fromHeight",
					"");
			intent.putExtra("toHeight", "");
		}else if(tv_heightrange.getTag().toString().equals("1")){
			intent.putExtra("fromHeight",
					"");
			intent.putExtra("toHeight", "149");
		}else if(tv_heightrange.getTag().toString().equals("2")){
			intent.putExtra("fromHeight",
					"150");
			intent.putExtra("toHeight", "155");
		}else if(tv_heightrange.getTag().toString().equals("3")){
			intent.putExtra("fromHeight",
					"156");
			intent.putExtra("toHeight", "159");
		}else if(tv_heightrange.getTag().toString().equals("4")){
			intent.putExtra("fromHeight",
					"160");
			intent.putExtra("toHeight", "165");
		}else if(tv_heightrange.getTag().toString().equals("5")){
			intent.putExtra("fromHeight",
					"166");
			intent.putExtra("toHeight", "169");
		}else if(tv_heightrange.getTag().toString().equals("6")){
			intent.putExtra("fromHeight",
					"170");
			intent.putExtra("toHeight", "175");
		}else if(tv_heightrange.getTag().toString().equals("7")){
			intent.putExtra("fromHeight",
					"176");
			intent.putExtra("toHeight", "179");
		}else if(tv_heightrange.getTag().toString().equals("8")){
			intent.putExtra("fromHeight",
					"180");
			intent.putExtra("toHeight", "185");
		}else if(tv_heightrange.getTag().toString().equals("9")){
			intent.putExtra("fromHeight",
					"186");
			intent.putExtra("toHeight", "189");
		}else if(tv_heightrange.getTag().toString().equals("10")){
			intent.putExtra("fromHeight",
					"190");
			intent.putExtra("toHeight", "");
		}
		// Starts the result list and leaves this screen open, so the user can come back and change
		// the filters.
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are used, so a picker that is cancelled leaves the current filter
		// unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
			int value = Integer.parseInt(data.getExtras().get(SEXCODE)
					.toString());
			// 0 shows the male icon, 1 the female icon and -1 brings back the "no sex" text. Any
			// other value is stored in sexValue without changing the display.
			if (value == 0) {
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				tv_nosex.setVisibility(View.GONE);
			} else if (value == 1) {
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				tv_nosex.setVisibility(View.GONE);
			} else if (value == -1) {
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue = value;
		} else if (requestCode == 1 
				&& resultCode == RESULT_OK) {
			// The raw comma-separated string is kept for sendConditions, then showHobbys rebuilds
			// the buttons from it.
			hobbyValue = data.getExtras().get("KEY_HOBBYCODE")
					.toString();
			showHobbys();
		}else if (requestCode == COLLEGEREQUEST 
				&& resultCode == RESULT_OK) {
			// The college code goes into the tag, which sendConditions sends as collegeId, and the
			// name goes into the visible text.
			String value = data.getExtras().get("KEY_COLLEGECODE")
					.toString();
			String valueText = data.getExtras().get("KEY_COLLEGENAME").toString();
			tv_college.setText(valueText);
			tv_college.setTag(value);
		} else if (requestCode == PLACEREQUEST
				&& resultCode == RESULT_OK) {
			String value = data.getExtras().get("KEY_PLACECODE")
					.toString();
			// The place code is both stored and shown as the label text as it is.
			placeValue = value;
			tv_place.setText(value);
		}
	}

	private void showHobbys() {
		// Clearing first keeps a new selection from adding to the buttons of an earlier one.
		hobbyLay.removeAllViews();
		if (hobbyValue == null || "".equals(hobbyValue)) {
			hobbyLay.setVisibility(View.GONE);
			tv_nohobby.setVisibility(View.VISIBLE);
		} else {
			hobbyLay.setVisibility(View.VISIBLE);
			tv_nohobby.setVisibility(View.GONE);
			// For example, a value of "a,b,c,d" makes four buttons: a uses hobby_1, b uses
			// hobby_2, and c and d use hobby_3.
			String[] hobby = hobbyValue.split(",");
			for (int j = 0; j < hobby.length; j++) {
				Button bt = new Button(FindStrangerActivity.this);
				bt.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				bt.setGravity(Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);
				bt.setPadding(20, 5, 20, 3);
				bt.setText(hobby[j]);
				// Single-line buttons keep long interest names from wrapping inside the horizontal
				// row.
				bt.setSingleLine(true);
				if (j == 0) {
					bt.setBackgroundResource(R.drawable.hobby_1);
				} else if (j == 1) {
					bt.setBackgroundResource(R.drawable.hobby_2);
				} else {
					bt.setBackgroundResource(R.drawable.hobby_3);
				}
				hobbyLay.addView(bt);
			}
		}
	}
}
