/*
 * Shows and edits an alumnus's additional details and saves them to the server. The activity reads
 * an AlumniInfo and an AlumniAdditional from the launching intent and fills the form from the
 * latter if present. The user picks degree, language, level and industry in selection dialogs, and
 * duty and title in PostSelectActivity. On a confirmed save, setValues copies the form back into
 * mAlumniAdditional and attaches it to mAlumni, then updateInfo sends the whole mAlumni as JSON in
 * a PUT request. A reply with code 200 closes the screen; any other result is shown as a toast.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniAdditional;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 校友附加信息
 * 
 */
public class AlumniExtraInforActivity extends NormalActivity {
	/**
	 * Log tag used by both request callbacks.
	 */
	private String TAG = AlumniExtraInforActivity.class.getSimpleName();
	private LinearLayout llDegree, llForeignLanguage, llForeignLanLevel,
			llIndustry, llJobTitle, llJobName;
	private TextView tvForeignLanguage, tvForeignLanLevel, tvIndustry,
			tvJobTitle, tvJobName, tvDegree, mTvSave;
	private EditText etPostalCode, etPostalAddress, etWorkAddress, etWorkUnit,
			etOfficePhone, etMobilePhone, etHomePhone, etEmail;
	/**
	 * Both models start as empty objects, but initView replaces them with the intent extras, which
	 * are null when an extra is absent; setValues creates fresh objects in that case.
	 */
	private AlumniInfo mAlumni = new AlumniInfo();
	private AlumniAdditional mAlumniAdditional = new AlumniAdditional();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_alumni_extra_infor);
		initView();
	}

	private void initView() {
		setTitle("校友附加信息");
		setRightTitle("保存");
		mAlumni = (AlumniInfo) getIntent()
				.getSerializableExtra("AlumniInfo");
		mAlumniAdditional = (AlumniAdditional) getIntent()
				.getSerializableExtra("AlumniAdditional");

		// Views must be looked up before listeners are added and before setView writes into them.
		findView();
		addListener();
		// With no additional data the form stays blank.
		if (mAlumniAdditional != null) {
			setView();
		}
	}

	private void findView() {
		mTvSave = (TextView) findViewById(R.id.tv_titlebar_right);
		tvForeignLanguage = (TextView) findViewById(R.id.tvForeignLanguage);
		tvForeignLanLevel = (TextView) findViewById(R.id.tvForeignLanLevel);
		tvIndustry = (TextView) findViewById(R.id.tvIndustry);
		tvJobTitle = (TextView) findViewById(R.id.tvJobTitle);
		tvJobName = (TextView) findViewById(R.id.tvJobName);
		tvDegree = (TextView) findViewById(R.id.tvDegree);
		etPostalCode = (EditText) findViewById(R.id.etPostalCode);
		etPostalAddress = (EditText) findViewById(R.id.etPostalAddress);
		etWorkAddress = (EditText) findViewById(R.id.etWorkAddress);
		etWorkUnit = (EditText) findViewById(R.id.etWorkUnit);
		etOfficePhone = (EditText) findViewById(R.id.etOfficePhone);
		etMobilePhone = (EditText) findViewById(R.id.etMobilePhone);
		etHomePhone = (EditText) findViewById(R.id.etHomePhone);
		etEmail = (EditText) findViewById(R.id.etEmail);
		llDegree = (LinearLayout) findViewById(R.id.llDegree);
		llForeignLanguage = (LinearLayout) findViewById(R.id.llForeignLanguage);
		llForeignLanLevel = (LinearLayout) findViewById(R.id.llForeignLanLevel);
		llIndustry = (LinearLayout) findViewById(R.id.llIndustry);
		llJobTitle = (LinearLayout) findViewById(R.id.ll_jobtitle);
		llJobName = (LinearLayout) findViewById(R.id.ll_jobname);
	}

	private void addListener() {
		mTvSave.setOnClickListener(this);
		llDegree.setOnClickListener(this);
		llForeignLanguage.setOnClickListener(this);
		llForeignLanLevel.setOnClickListener(this);
		llIndustry.setOnClickListener(this);
		llJobTitle.setOnClickListener(this);
		llJobName.setOnClickListener(this);
	}

	private void setView() {
		// Degree and industry go through transValue with the same numbers (6 and 5) that onClick
		// passes to showSelectDialog for those rows; setValues later sends the tag of these views,
		// not their text.
		transValue(6, tvDegree, mAlumniAdditional.getDegree());
		tvForeignLanguage.setText(mAlumniAdditional.getForeignLanguage());
		tvForeignLanLevel.setText(mAlumniAdditional.getForeignLanLevel());
		etPostalCode.setText(mAlumniAdditional.getPostalCode());
		etPostalAddress.setText(mAlumniAdditional.getPostalAddress());
		etWorkAddress.setText(mAlumniAdditional.getWorkAddress());
		etWorkUnit.setText(mAlumniAdditional.getWorkUnit());
		transValue(5, tvIndustry, String.valueOf(mAlumniAdditional.getIndustry()));
		// Each job view shows a name and keeps the matching code in its tag: tvJobTitle holds the
		// duty and tvJobName the title, the same pairing that onActivityResult and setValues use.
		tvJobTitle.setText(mAlumniAdditional.getDutyName());
		tvJobTitle.setTag(mAlumniAdditional.getDuty());
		tvJobName.setText(mAlumniAdditional.getTitleName());
		tvJobName.setTag(mAlumniAdditional.getTitle());
		etOfficePhone.setText(mAlumniAdditional.getOfficePhone());
		etMobilePhone.setText(mAlumniAdditional.getMobilePhone());
		etHomePhone.setText(mAlumniAdditional.getHomePhone());
		etEmail.setText(mAlumniAdditional.getEmail());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llDegree:
			showSelectDialog(6, tvDegree);
			break;
		case R.id.llForeignLanLevel:
			// The language and level dialogs take a name array and a matching code array;
			// setValues sends these two views' text, not a tag.
			showSelectDialog(R.array.foreign_lan_level,
					R.array.foreign_lan_level_code, tvForeignLanLevel);
			break;
		case R.id.llForeignLanguage:
			showSelectDialog(R.array.foreign_language,
					R.array.foreign_language_code, tvForeignLanguage);
			break;
		case R.id.llIndustry:
			showSelectDialog(5, tvIndustry);
			break;

		case R.id.ll_jobtitle:
			// Request code 9900 with type 0 picks the duty into tvJobTitle; 9901 with type 1 below
			// picks the title into tvJobName.
			Intent i = new Intent(context, PostSelectActivity.class);
			i.putExtra("type", 0);
			startActivityForResult(i, 9900);
			break;

		case R.id.ll_jobname:
			Intent ii = new Intent(context, PostSelectActivity.class);
			ii.putExtra("type", 1);
			startActivityForResult(ii, 9901);
			break;

		case R.id.tv_titlebar_right:
			// Saving asks for confirmation first; cancel only closes the dialog.
			CustomDialog(this, "提示", "确定要保存吗？", 0);
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 修改信息
					dialog.cancel();
					// setValues must run before updateInfo, because it makes sure mAlumni is
					// non-null and attaches the form data that updateInfo serializes and reads
					// collegeId from.
					setValues();
					updateInfo();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
				}
			});

			break;
		default:
			break;
		}
	}

	/**
	 * Copies form values into mAlumniAdditional only where the view's text is non-empty, so a
	 * field the user emptied keeps its earlier value instead of being cleared. Coded fields
	 * (degree, industry, title, duty) send the tag kept beside the shown text. For example,
	 * picking a duty in PostSelectActivity stores its postCode as the tag, and that code, not the
	 * name, becomes the duty.
	 */
	private void setValues() {
		if (mAlumniAdditional == null) {
			mAlumniAdditional = new AlumniAdditional();
		}
		if (mAlumni == null) {
			mAlumni = new AlumniInfo();
		}
		if (!TextUtils.isEmpty(tvDegree.getText().toString())) {
			mAlumniAdditional.setDegree(tvDegree.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvForeignLanguage.getText().toString())) {
			mAlumniAdditional.setForeignLanguage(tvForeignLanguage.getText()
					.toString());
		}
		if (!TextUtils.isEmpty(tvForeignLanLevel.getText().toString())) {
			mAlumniAdditional.setForeignLanLevel(tvForeignLanLevel.getText()
					.toString());
		}
		if (!TextUtils.isEmpty(etPostalCode.getText().toString())) {
			mAlumniAdditional.setPostalCode(etPostalCode.getText().toString());
		}
		if (!TextUtils.isEmpty(etPostalAddress.getText().toString())) {
			mAlumniAdditional.setPostalAddress(etPostalAddress.getText()
					.toString());
		}
		if (!TextUtils.isEmpty(etWorkAddress.getText().toString())) {
			mAlumniAdditional.setWorkAddress(etWorkAddress.getText().toString());
		}
		if (!TextUtils.isEmpty(etWorkUnit.getText().toString())) {
			mAlumniAdditional.setWorkUnit(etWorkUnit.getText().toString());
		}
		if (!TextUtils.isEmpty(tvIndustry.getText().toString())) {
			mAlumniAdditional.setIndustry(tvIndustry.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvJobName.getText().toString())) {
			mAlumniAdditional
					.setTitle(tvJobName.getTag().toString());
		}
		if (!TextUtils.isEmpty(tvJobTitle.getText().toString())) {
			mAlumniAdditional
					.setDuty(tvJobTitle.getTag().toString());
		}
		if (!TextUtils.isEmpty(etOfficePhone.getText().toString())) {
			mAlumniAdditional
					.setOfficePhone(etOfficePhone.getText().toString());
		}
		if (!TextUtils.isEmpty(etMobilePhone.getText().toString())) {
			mAlumniAdditional.setMobilePhone(etMobilePhone.getText().toString());
		}
		if (!TextUtils.isEmpty(etHomePhone.getText().toString())) {
			mAlumniAdditional.setHomePhone(etHomePhone.getText().toString());
		}
		if (!TextUtils.isEmpty(etEmail.getText().toString())) {
			mAlumniAdditional.setEmail(etEmail.getText().toString());
		}
		mAlumni.setAdditional(mAlumniAdditional);
	}

	/**
	 * Sends the complete AlumniInfo, with its additional part, as a UTF-8 JSON body in a PUT
	 * request; tokenId, userId and collegeId go in the query string. The token and user come from
	 * the shared AppConstants state, so they must be set before this screen saves.
	 */
	private void updateInfo() {
		String url = Config.UPDATE_ALUMNI;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", mAlumni.getCollegeId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(mAlumni), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			e1.printStackTrace();
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// The progress indicator is stopped in both callbacks.
		showProcess();
		httpUtils.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "修改校友请求成功:"
						+ responseInfo.result);
				// Progress stops before parsing, so a reply that is not valid JSON or has no code
				// only prints a stack trace and shows no toast.
				stopProcess();
				try {
					JSONObject jorder = new JSONObject(responseInfo.result);
					// Only a body code of 200 counts as success and closes the screen; code 500,
					// for example, shows the server's message and keeps the form open.
					if (200 == jorder.getInt("code")) {
						showCustomToast("修改校友信息成功");
						finish();
					} else {
						showCustomToast("修改校友信息失败："
								+ jorder.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i(TAG, "修改校友信息请求失败:" + error + msg);
				stopProcess();
				// Transport failures show the library's message text.
				showCustomToast("修改校友信息失败：" + msg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from PostSelectActivity carry a postName to display and a postCode kept as the
		// tag; a pick that ends without RESULT_OK leaves the view unchanged.
		if (resultCode == RESULT_OK && requestCode == 9900) {
			String postName = data.getStringExtra("postName");
			String postCode = data.getStringExtra("postCode");
			tvJobTitle.setText(postName);
			tvJobTitle.setTag(postCode);
		} else if (resultCode == RESULT_OK && requestCode == 9901) {
			String postName = data.getStringExtra("postName");
			String postCode = data.getStringExtra("postCode");
			tvJobName.setText(postName);
			tvJobName.setTag(postCode);
		}
	}
}
