/*
 * Collects alumni filter criteria and opens AlumniConditionSearchActivity with the chosen ones as
 * string extras. Sex, native place and age range come back from picker screens through
 * onActivityResult, told apart by request code. People type and marital status come from
 * showMultipleSelectDialog, and the search step reads their codes from the TextView tags. Search
 * refuses to start when every criterion is empty, and clear resets both the shown fields and the
 * stored values.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.AgeRangeMultipleChoiceActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectAreaActivity;
import com.brabeno.app.activity.SexSelectActivity;

/**
 * 校友筛选条件
 */
public class AlumniConditionActivity extends NormalActivity {

	public static final String PLACECODE = "PLACE_CODE";
	private TextView tv_nosex, tv_agerange, tv_peoples, tv_natives, tv_marital;
	private ImageView iv_sex;
	/**
	 * Request codes 0, 10 and 201 tell the picker results apart in onActivityResult.
	 */
	public static final int SEXREQUEST = 0;// 性别请求码
	public static final String SEXCODE = "KEY_SEXCODE";// 性别
	public static final int PLACEREQUEST = 10;// 籍贯
	private LinearLayout ll_sex, ll_age, ll_peoples, ll_natives, ll_marital;
	public static final int AGERANGEREQUEST = 201;// 年龄段
	private TextView btn_search,btn_clear;
	private EditText et_name, et_mobile;
	/**
	 * -1 means no sex is chosen; the search sends the value only when it is not -1.
	 */
	private int sexValue = -1;// 性别值
	private String nativesValue = "";// 籍贯
	private String ageRangeValue = "";// 年龄段
	private String collegeId = "";//学校ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alumni_condition);
		Intent intent=getIntent();
		// May be null if the caller passes no collegeId; it is forwarded unchanged to the search
		// screen.
		collegeId = intent.getStringExtra("collegeId");
		initViews();
	}

	private void initViews() {
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		ll_age = (LinearLayout) findViewById(R.id.ll_age);
		ll_peoples = (LinearLayout) findViewById(R.id.ll_peoples);
		ll_natives = (LinearLayout) findViewById(R.id.ll_native);
		ll_marital = (LinearLayout) findViewById(R.id.ll_marital);
		tv_nosex = (TextView) findViewById(R.id.alu_tv_nosex);
		tv_agerange = (TextView) findViewById(R.id.alu_tv_agerange);
		tv_peoples = (TextView) findViewById(R.id.alu_tv_peoples);
		tv_natives = (TextView) findViewById(R.id.alu_tv_native);
		tv_marital = (TextView) findViewById(R.id.alu_tv_marital);
		iv_sex = (ImageView) findViewById(R.id.alu_iv_sex);
		et_name = (EditText) findViewById(R.id.alu_et_name);
		et_mobile = (EditText) findViewById(R.id.alu_et_mobile);
		btn_search = (TextView) findViewById(R.id.alu_search_top_btn);
		btn_clear = (TextView) findViewById(R.id.alu_clear_top_btn);
		// All seven clickable views are handled by onClick through their view ids.
		ll_sex.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_peoples.setOnClickListener(this);
		ll_natives.setOnClickListener(this);
		ll_marital.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_sex:
			Intent intent1 = new Intent(context, SexSelectActivity.class);
			intent1.putExtra("REQUESTFROM", 200);
			startActivityForResult(intent1, SEXREQUEST);
			break;
		case R.id.ll_peoples:
			// 2：人员类型
			showMultipleSelectDialog(2, tv_peoples);
			break;
		case R.id.ll_marital:
			// 13：婚姻状况
			showMultipleSelectDialog(13, tv_marital);
			break;
		case R.id.ll_native:
			Intent intent2 = new Intent(context, SelectAreaActivity.class);
			intent2.putExtra("stranger", "stranger");
			startActivityForResult(intent2, PLACEREQUEST);
			break;
		case R.id.ll_age:
			Intent intent3 = new Intent(context,
					AgeRangeMultipleChoiceActivity.class);
			startActivityForResult(intent3, AGERANGEREQUEST);
			break;
		case R.id.alu_search_top_btn:
			Intent intent = new Intent(context, AlumniConditionSearchActivity.class);
			// Each flag turns false when its criterion is added as an extra; the check below needs
			// at least one of them false.
			boolean nameEmpty = true, sexEmpty = true, ageEmpty = true, phoneEmpty = true, peoplesEmpty = true, nativeEmpty = true, maritalEmpty = true;
			if(!TextUtils.isEmpty(et_name.getText().toString().trim()))
			{
				intent.putExtra("name", et_name.getText().toString().trim());
				nameEmpty = false;
			}
			if(sexValue != -1)
			{
				intent.putExtra("sex", "" + sexValue);
				sexEmpty = false;
			}
			// Emptiness is judged by the shown text, but the stored ageRangeValue is sent;
			// onActivityResult and the clear button always set the two together.
			if (!TextUtils.isEmpty(tv_agerange.getText().toString())) {
				intent.putExtra("age", ageRangeValue);
				ageEmpty = false;
			}
			
			// Unlike the name, the phone is sent without trimming.
			if (!TextUtils.isEmpty(et_mobile.getText().toString())) {
				intent.putExtra("phone", et_mobile.getText().toString());
				phoneEmpty = false;
			}

			if (!TextUtils.isEmpty(tv_peoples.getText().toString())) {
				// When the text is non-empty, the codes are read from the view's tag, so the tag
				// has to be set whenever the text is.
				intent.putExtra("peoples", tv_peoples.getTag().toString());
				peoplesEmpty = false;
			}

			if (!TextUtils.isEmpty(tv_natives.getText().toString())) {
				intent.putExtra("nativePlace", nativesValue);
				nativeEmpty = false;
			}

			if (!TextUtils.isEmpty(tv_marital.getText().toString())) {
				intent.putExtra("maritalStatus", tv_marital.getTag().toString());
				maritalEmpty = false;
			}

			// For example, if only the mobile field is filled, phoneEmpty is false and the search
			// starts; if every field is blank, only the toast shows.
			if (nameEmpty && sexEmpty && ageEmpty && phoneEmpty && peoplesEmpty
					&& nativeEmpty && maritalEmpty) {
				showCustomToast("请至少选择一项筛选条件");
				return;
			}
			intent.putExtra("curPage", "1");
			intent.putExtra("collegeId", collegeId);
			startActivity(intent);
			break;
		case R.id.alu_clear_top_btn:
			et_name.setText("");

			// Resets sexValue to the unset marker -1 and hides the sex icon.
			sexValue = -1;
			nativesValue = "";
			ageRangeValue = "";
			iv_sex.setVisibility(View.GONE);
			tv_nosex.setVisibility(View.VISIBLE);
			tv_agerange.setText("");
			et_mobile.setText("");
			// Tags are cleared along with the texts, so stale codes cannot be sent after a clear.
			tv_peoples.setTag("");
			tv_peoples.setText("");
			tv_natives.setText("");
			tv_marital.setText("");
			tv_marital.setTag("");
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A sex code of 0 shows the male icon, 1 shows the female icon and -1 restores the "no
		// sex" text. The code is stored in sexValue in every case.
		if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			// A non-numeric value under SEXCODE makes parseInt throw.
			int sexcode = Integer.parseInt(b.get(SEXCODE).toString());

			if (sexcode == 0) {
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				tv_nosex.setVisibility(View.GONE);
			} else if (sexcode == 1) {
				iv_sex.setVisibility(View.VISIBLE);
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				tv_nosex.setVisibility(View.GONE);
			} else if (sexcode == -1) {
				iv_sex.setVisibility(View.GONE);
				tv_nosex.setVisibility(View.VISIBLE);
			}
			sexValue = sexcode;
		} else if (requestCode == PLACEREQUEST && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			// The KEY_PLACECODE value is both shown in the field and sent as nativePlace.
			String healthcode = b.get("KEY_PLACECODE").toString();
			nativesValue = healthcode;
			tv_natives.setText(healthcode);
		} else if (requestCode == AGERANGEREQUEST && resultCode == RESULT_OK) {
			// The AGERESULT string is stored for the search and also shown, so the visible text
			// decides whether the age filter is sent.
			ageRangeValue = data.getStringExtra("AGERESULT");
			tv_agerange.setText(ageRangeValue);
		}

	}
}
