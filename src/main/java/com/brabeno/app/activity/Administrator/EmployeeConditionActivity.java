/*
 * Collects employee search filters (free text, sex, age range, native place, organization and
 * several coded attributes) and either opens a search screen with them or hands them back to the
 * calling screen. onCreate reads the caller's extras, and initViews binds the views and pre-fills
 * them from an earlier filter bundle. Row clicks open picker screens, whose results come back
 * through onActivityResult, or selection dialogs. The picked values live in sexValue,
 * nativesValue, ageRangeValue and the TextView tags, which hold codes while the texts hold labels.
 * The search click reads all of this into an Intent and a Bundle.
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

public class EmployeeConditionActivity extends NormalActivity {
	/**
	 * Request codes tell onActivityResult which picker returned, so each must differ from the
	 * others, SELECTORG_REQUEST included.
	 */
	public final static int SEXREQUEST = 0;
	public final static int PLACEREQUEST = 10;
	public final static int AGERANGEREQUEST = 201;
	/**
	 * Extra key under which the sex picker returns its choice; the value is parsed as an int.
	 */
	public final static String SEXCODE = "KEY_SEXCODE";
	public final static String PLACECODE = "PLACE_CODE";
	private LinearLayout ll_sex, ll_age, ll_peoples, ll_natives, ll_politics,
			ll_marital, ll_org, ll_type;
	private LinearLayout ll_status;
	private EditText et_name, et_mobile;
	private TextView emp_et_number;
	private ImageView iv_sex;
	private TextView tv_nosex, tv_agerange, tv_peoples, tv_natives,
			tv_politics, tv_marital, tv_org, tv_type, tv_status;
	private TextView btn_search, btn_clear;
	/**
	 * -1 means no sex filter, and search then skips it; 0 and 1 select the male and female icons.
	 */
	private int sexValue = -1;
	/**
	 * Holds the raw picker value; search checks the displayed text for emptiness but sends this
	 * field.
	 */
	private String nativesValue = "";
	/**
	 * When true, search returns its bundle as this screen's result instead of starting the search
	 * screen, and a passed-in organization is fixed.
	 */
	private boolean isFromPermissionSetting = false;
	private String ageRangeValue = "";

	private String collegeId = "";
	public final static int SELECTORG_REQUEST = 20;
	private String orgId = "", orgName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_condition);
		// getStringExtra returns null when the extra is absent; collegeId is then forwarded as
		// null to the org picker and the search.
		collegeId = getIntent().getStringExtra("collegeId");
		isFromPermissionSetting = getIntent().getBooleanExtra("fromPermission", false);
		orgId = getIntent().getStringExtra("orgId");
		orgName = getIntent().getStringExtra("orgName");
		// Must run after setContentView, since every findViewById depends on the inflated layout.
		initViews();
	}

	private void initViews() {
		ll_sex = findViewById(R.id.ll_sex);
		ll_age = findViewById(R.id.ll_age);
		ll_peoples = findViewById(R.id.ll_peoples);
		ll_natives = findViewById(R.id.ll_native);
		ll_politics = findViewById(R.id.ll_politics);
		ll_marital = findViewById(R.id.ll_marital);
		ll_org = findViewById(R.id.ll_org);
		ll_type = findViewById(R.id.ll_type);
		ll_status = findViewById(R.id.ll_status);

		et_name = findViewById(R.id.emp_et_name);
		et_mobile = findViewById(R.id.emp_et_mobile);

		iv_sex = findViewById(R.id.emp_iv_sex);
		tv_nosex = findViewById(R.id.emp_tv_nosex);

		tv_agerange = findViewById(R.id.emp_tv_agerange);
		tv_peoples = findViewById(R.id.emp_tv_peoples);
		tv_natives = findViewById(R.id.emp_tv_native);
		tv_politics = findViewById(R.id.emp_tv_politics);
		tv_marital = findViewById(R.id.emp_tv_marital);
		tv_org = findViewById(R.id.emp_tv_org);
		tv_type = findViewById(R.id.emp_tv_type);
		tv_status = findViewById(R.id.emp_tv_status);
		btn_search = findViewById(R.id.emp_search_top_btn);
		btn_clear = findViewById(R.id.emp_clear_top_btn);

		emp_et_number = findViewById(R.id.emp_et_number);

		ll_sex.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_peoples.setOnClickListener(this);
		ll_natives.setOnClickListener(this);
		ll_politics.setOnClickListener(this);
		ll_marital.setOnClickListener(this);
		ll_org.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_status.setOnClickListener(this);

		btn_search.setOnClickListener(this);
		btn_clear.setOnClickListener(this);

		// 添加权限设置中选择组织
		if (isFromPermissionSetting && !TextUtils.isEmpty(orgId) && !TextUtils.isEmpty(orgName)) {
			tv_org.setText(orgName);
			tv_org.setTag(orgId);
			// With the listener removed, tapping the org row no longer opens the picker, so the
			// caller's organization stays selected.
			ll_org.setOnClickListener(null);
		}

		// Uses the same keys as the bundle built on search, so a returned bundle passed back in
		// rebuilds the form.
		if (this.getIntent().getBundleExtra("bundle") != null) {
			Bundle bundle = this.getIntent().getBundleExtra("bundle");
			if (!TextUtils.isEmpty(bundle.getString("sex"))) {
				// A non-numeric string throws NumberFormatException here; a number other than 0, 1
				// or -1 changes no view but is still stored in sexValue. Example: "1" shows the
				// female icon and hides the no-sex text.
				int value = Integer.parseInt(bundle.getString("sex"));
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
			}
			if (!TextUtils.isEmpty(bundle.getString("nativePlace"))) {
				nativesValue = bundle.getString("nativePlace");
				tv_natives.setText(bundle.getString("nativePlace"));
			}

			if (!TextUtils.isEmpty(bundle.getString("age"))) {
				ageRangeValue = bundle.getString("age");
				tv_agerange.setText(bundle.getString("age"));
			}

			if (!TextUtils.isEmpty(bundle.getString("peoples"))) {
				// The text shows the label from transValue and the tag keeps the raw code that
				// search sends. The first argument is the same number that onClick passes to
				// showMultipleSelectDialog for this field.
				tv_peoples.setText(transValue(2, bundle.getString("peoples")));
				tv_peoples.setTag(bundle.getString("peoples"));
			}

			if (!TextUtils.isEmpty(bundle.getString("politicalStatus"))) {
				tv_politics.setText(transValue(4, bundle.getString("politicalStatus")));
				tv_politics.setTag(bundle.getString("politicalStatus"));
			}

			if (!TextUtils.isEmpty(bundle.getString("maritalStatus"))) {
				tv_marital.setText(transValue(13, bundle.getString("maritalStatus")));
				tv_marital.setTag(bundle.getString("maritalStatus"));
			}

			if (!TextUtils.isEmpty(bundle.getString("employeeType"))) {
				tv_type.setText(transValue(8, bundle.getString("employeeType")));
				tv_type.setTag(bundle.getString("employeeType"));
			}
			if (!TextUtils.isEmpty(bundle.getString("employeeStatus"))) {
				tv_status.setText(transValue(7, bundle.getString("employeeStatus")));
				tv_status.setTag(bundle.getString("employeeStatus"));
			}

			// Read under "empNo", the key search writes into the bundle, not the "emp_number" key
			// it puts on the intent.
			if (!TextUtils.isEmpty(bundle.getString("empNo"))) {
				emp_et_number.setText(bundle.getString("empNo"));
			}
			if (!TextUtils.isEmpty(bundle.getString("name"))) {
				et_name.setText(bundle.getString("name"));
			}
			if (!TextUtils.isEmpty(bundle.getString("phone"))) {
				et_mobile.setText(bundle.getString("phone"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle;
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_sex:
			intent = new Intent(context, SexSelectActivity.class);
			intent.putExtra("REQUESTFROM", 200);
			this.startActivityForResult(intent, SEXREQUEST);
			break;
		case R.id.ll_native:
			this.startActivityForResult(
					new Intent(context, SelectAreaActivity.class).putExtra("stranger", "stranger"), PLACEREQUEST);
			break;
		case R.id.ll_age:
			this.startActivityForResult(new Intent(context, AgeRangeMultipleChoiceActivity.class), AGERANGEREQUEST);
			break;
		case R.id.ll_peoples:
			// Search later reads this view's tag whenever its text is non-empty, so the dialog's
			// text and tag go together.
			showMultipleSelectDialog(2, tv_peoples);
			break;
		case R.id.ll_politics:
			showMultipleSelectDialog(4, tv_politics);
			break;
		case R.id.ll_marital:
			showMultipleSelectDialog(13, tv_marital);
			break;
		case R.id.ll_type:
			showMultipleSelectDialog(8, tv_type);
			break;
		case R.id.ll_status:
			showMultipleSelectDialog(7, tv_status);
			break;
		case R.id.ll_org:
			intent = new Intent(context, OrgSelectActivity.class);
			intent.putExtra("collegeId", collegeId);
			// An empty parentId is sent with the college id when the org picker is opened.
			intent.putExtra("parentId", "");
			startActivityForResult(intent, SELECTORG_REQUEST);
			break;
		case R.id.emp_search_top_btn:
			// Each flag is true when its field is empty; search goes ahead only if at least one is
			// false.
			boolean flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10, flag11, flag12;
			bundle = new Bundle();
			intent = new Intent(context, EmployeeConditionSearchActivity.class);
			// Only the name, type and status are trimmed; mobile and employee number count as
			// filled even when they hold only spaces.
			if (!TextUtils.isEmpty(et_name.getText().toString().trim())) {
				intent.putExtra("name", et_name.getText().toString().trim());
				bundle.putString("name", et_name.getText().toString().trim());
				flag1 = false;
			} else
				flag1 = true;
			if (sexValue != -1) {
				intent.putExtra("sex", "" + sexValue);
				bundle.putString("sex", "" + sexValue);
				flag2 = false;
			} else
				flag2 = true;
			// Presence is judged by the shown text, but the value sent is ageRangeValue, the
			// picker's raw result.
			if (!TextUtils.isEmpty(tv_agerange.getText().toString()) ) {
				flag3 = false;
				intent.putExtra("age", ageRangeValue);
				bundle.putString("age", ageRangeValue);
			} else
				flag3 = true;

			if (!TextUtils.isEmpty(emp_et_number.getText().toString()) ) {
				flag4 = false;
				// The intent key is "emp_number" while the bundle key is "empNo", the key
				// initViews reads back.
				intent.putExtra("emp_number", emp_et_number.getText().toString());
				bundle.putString("empNo", emp_et_number.getText().toString());
			} else
				flag4 = true;
			if (!TextUtils.isEmpty(et_mobile.getText().toString())) {
				flag5 = false;
				intent.putExtra("phone", et_mobile.getText().toString());
				bundle.putString("phone", et_mobile.getText().toString());
			} else
				flag5 = true;

			if (!TextUtils.isEmpty(tv_peoples.getText().toString()) ) {
				flag6 = false;
				intent.putExtra("peoples", tv_peoples.getTag().toString());
				bundle.putString("peoples", tv_peoples.getTag().toString());
			} else
				flag6 = true;
			if (!TextUtils.isEmpty(tv_natives.getText().toString()) ) {
				flag7 = false;
				intent.putExtra("nativePlace", nativesValue);
				bundle.putString("nativePlace", nativesValue);
			} else
				flag7 = true;
			if (!TextUtils.isEmpty(tv_politics.getText().toString()) ) {
				flag8 = false;
				intent.putExtra("politicalStatus", tv_politics.getTag().toString());
				bundle.putString("politicalStatus", tv_politics.getTag().toString());
			} else
				flag8 = true;

			if (!TextUtils.isEmpty(tv_marital.getText().toString()) ) {
				flag9 = false;
				intent.putExtra("maritalStatus", tv_marital.getTag().toString());
				bundle.putString("maritalStatus", tv_marital.getTag().toString());
			} else
				flag9 = true;

			if (!TextUtils.isEmpty(tv_org.getText().toString()) ) {
				flag10 = false;
				// The org id comes from the tag that onActivityResult or initViews set; the
				// restore in initViews reads no organizationId key.
				intent.putExtra("organizationId", tv_org.getTag().toString());
				bundle.putString("organizationId", tv_org.getTag().toString());
			} else
				flag10 = true;

			if (!TextUtils.isEmpty(tv_type.getText().toString().trim()) ) {
				flag11 = false;
				intent.putExtra("employeeType", tv_type.getTag().toString());
				bundle.putString("employeeType", tv_type.getTag().toString());
			} else
				flag11 = true;

			if (!TextUtils.isEmpty(tv_status.getText().toString().trim())) {
				flag12 = false;
				intent.putExtra("employeeStatus", tv_status.getTag().toString());
				bundle.putString("employeeStatus", tv_status.getTag().toString());
			} else
				flag12 = true;

			// Example: with only the female sex picked, sexValue is 1, so flag2 is false and
			// search goes ahead; with every field empty, a toast asks for at least one condition.
			if (flag1 && flag2 && flag3 && flag4 && flag5 && flag6 && flag7 && flag8 && flag9 && flag10 && flag11 && flag12) {
				showCustomToast("请至少选择一项筛选条件");
			} else {
				// Paging and college id go only on the intent, so the returned bundle carries
				// filters alone.
				intent.putExtra("curPage", "1");
				intent.putExtra("collegeId", collegeId);
				if (isFromPermissionSetting) {
					Intent data = new Intent();
					// The bundle is stored under "bundle", the key initViews reads, so the caller
					// can reopen this screen with the same filters.
					data.putExtra("bundle", bundle);
					setResult(RESULT_OK, data);
					finish();
				} else {
					startActivity(intent);
				}
			}
			break;
		case R.id.emp_clear_top_btn:
			// Resets both the backing fields and the views so the next search's emptiness checks
			// see a blank form.
			et_name.setText("");

			sexValue = -1;
			nativesValue = "";
			ageRangeValue = "";
			// Matches sexValue = -1 by showing the no-sex text instead of an icon.
			iv_sex.setVisibility(View.GONE);
			tv_nosex.setVisibility(View.VISIBLE);

			tv_agerange.setText("");
			et_mobile.setText("");
			tv_peoples.setTag("");
			tv_peoples.setText("");
			tv_natives.setText("");
			tv_politics.setText("");
			tv_politics.setTag("");
			tv_marital.setText("");
			tv_marital.setTag("");
			tv_org.setText("");
			tv_org.setTag("");
			tv_type.setText("");
			tv_type.setTag("");
			tv_status.setText("");
			tv_status.setTag("");
			emp_et_number.setText("");
			break;
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs RESULT_OK, so a cancelled picker leaves the current filter unchanged.
		if ((requestCode == SEXREQUEST) && (resultCode == RESULT_OK)) {
			// Going through get().toString() before parsing accepts the extra whether it was
			// stored as an int or as a string.
			int value = Integer.parseInt(data.getExtras().get(SEXCODE).toString());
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
		} else if ((requestCode == PLACEREQUEST) && (resultCode == RESULT_OK)) {
			// The place text is both shown and kept as nativesValue, which search sends.
			String value = data.getExtras().get("KEY_PLACECODE").toString();
			nativesValue = value;
			tv_natives.setText(value);
		} else if ((requestCode == AGERANGEREQUEST) && (resultCode == RESULT_OK)) {
			// Stored and shown as is; search tests the shown text before sending ageRangeValue.
			ageRangeValue = data.getStringExtra("AGERESULT");
			tv_agerange.setText(ageRangeValue);
		} else if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK) {
			String _id = data.getStringExtra("orgId");
			String _name = data.getStringExtra("orgName");
			// The name goes in the text and the id in the tag, the split that search relies on
			// when it reads organizationId.
			tv_org.setText(_name);
			tv_org.setTag(_id);
		}
	}

}
