/*
 * Collects a nickname, sex and college on a screen that the back key cannot leave, checks them,
 * and saves them to the server with a PUT of the current user as JSON. The "check" and "register"
 * intent extras set the mode. With neither, the college cannot be picked and the form submits
 * without a confirmation dialog. After a successful save, the same extras pick the next screen.
 * Sex and college come back from SexSelectActivity and SelectCollegeActivity through
 * onActivityResult, which writes sexValue and collegeCode for validate and submitInfos to read
 * later. A location request started in onCreate reports back through getLocation, which stores the
 * province in a global field.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBasicInfoSettingActivity extends NormalActivity implements
		App.YDTLocationListener {

	private EditText et_nickname;

	private ImageView iv_sex;
	private LinearLayout sexLay;

	private LinearLayout collegeLay;
	private TextView tv_college, tv_college_tip;
	private ImageButton collegeBtn;

	private TextView tv_sex_tip;

	private Button btn_nextStep;

	/**
	 * Request codes passed to startActivityForResult in onClick and matched in onActivityResult to
	 * tell the sex result from the college result.
	 */
	public static final int SEXREQUEST = 0;
	public static final int COLLEGEREQUEST = 4;

	/**
	 * Keys read from the result bundles in onActivityResult, so the picker screens must return
	 * their values under these names.
	 */
	public static final String SEXCODE = "KEY_SEXCODE";
	public static final String COLLEGECODE = "KEY_COLLEGECODE";
	public static final String COLLEGENAME = "KEY_COLLEGENAME";

	/**
	 * Stays -1 until a sex result arrives, and validate refuses to submit while it is -1; after
	 * that it holds the code the sex picker returned.
	 */
	private int sexValue = -1;
	private String collegeValue = "";
	private String collegeCode = "";
	/**
	 * Intent extras that choose the mode; the code only tests whether they are empty and never
	 * reads their contents.
	 */
	private String fromCheck = "";
	private String fromRegister = "";
	private String activatename = "";
	private String activatecollege = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_basic_info_setting);
		// 获取首次定位
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		collegeCode = getIntent().getStringExtra("collegeId");
		collegeValue = getIntent().getStringExtra("collegeName");
		fromCheck = getIntent().getStringExtra("check");
		fromRegister = getIntent().getStringExtra("register");
		initViews();
	}

	private void initViews() {
		et_nickname = (EditText) findViewById(R.id.id_et_nickname);
		iv_sex = (ImageView) findViewById(R.id.id_iv_sex);
		tv_sex_tip = (TextView) findViewById(R.id.sex_tip);
		tv_college = (TextView) findViewById(R.id.info_tv_college);
		tv_college_tip = (TextView) findViewById(R.id.college_tip);
		tv_college_tip.setVisibility(View.VISIBLE);
		sexLay = (LinearLayout) findViewById(R.id.ll_sex);
		collegeLay = (LinearLayout) findViewById(R.id.ll_college);
		btn_nextStep = (Button) findViewById(R.id.next_step_btn);
		collegeBtn = (ImageButton) findViewById(R.id.college_button);

		sexLay.setOnClickListener(this);
		// With neither mode extra the college row gets no click listener and its arrow is hidden,
		// so the college can come only from the intent or the fixed IDs below.
		if (TextUtils.isEmpty(fromCheck) && TextUtils.isEmpty(fromRegister)) {
			collegeBtn.setVisibility(View.GONE);
		} else {
			collegeLay.setOnClickListener(this);
		}
		btn_nextStep.setOnClickListener(this);

		activatename = getIntent().getStringExtra("name");
		activatecollege = getIntent().getStringExtra("college");

		if (!TextUtils.isEmpty(activatename)) {
			et_nickname.setText(activatename);
		}

		// The college blocks run in order and each later one wins. The "college" extra overrides
		// the "collegeId" extra, and one of the three listed App.COLLEGEID values overrides both.
		// The chosen ID is kept in collegeCode, which is what gets submitted, and in the view tag.
		if (!TextUtils.isEmpty(activatecollege)) {
			tv_college.setText(SelectCollegeActivity.getCollegeNameById(context,activatecollege));
			tv_college.setTag(activatecollege);
			collegeCode = activatecollege;
			tv_college_tip.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(collegeCode)) {
			if (!TextUtils.isEmpty(collegeValue)) {
				tv_college.setText(collegeValue);
			}
			tv_college.setTag(collegeCode);
			tv_college_tip.setVisibility(View.GONE);
		}

		// For these three college IDs the college is forced to App.COLLEGEID and the row's click
		// listener is removed, whatever the mode extras say.
		if (App.COLLEGEID.equals("25")||App.COLLEGEID.equals("2512")|| App.COLLEGEID.equals("2078"))  {
			tv_college.setText(SelectCollegeActivity.getCollegeNameById(context,App.COLLEGEID));
			tv_college.setTag(App.COLLEGEID);
			collegeCode = App.COLLEGEID;
			tv_college_tip.setVisibility(View.GONE);
			collegeBtn.setVisibility(View.GONE);// 学校已固定，不需要再选择
			collegeLay.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_sex:
			Intent sexIntent = new Intent(context, SexSelectActivity.class);
			sexIntent.putExtra("REQUESTFROM", 100);
			startActivityForResult(sexIntent, SEXREQUEST);
			break;
		case R.id.ll_college:
			Intent collegeIntent = new Intent(context,
					SelectCollegeActivity.class);
			collegeIntent.putExtra("REQUESTFROM", 100);
			collegeIntent.putExtra("showall", true);
			startActivityForResult(collegeIntent, COLLEGEREQUEST);
			break;
		case R.id.next_step_btn:
			validate();
			break;
		}
	}

	/**
	 * 验证信息
	 */
	private void validate() {
		// The college check below looks at the label text, not at collegeCode, which is the value
		// submitInfos actually sends.
		String name = et_nickname.getText().toString().trim();
		String college = tv_college.getText().toString().trim();

		// Checks stop at the first failure, in this order: empty name, getWordCount below 2 or
		// above 16 (so counts 2 through 16 pass), missing sex, then an empty college label.
		if ("".equals(name)) {
			et_nickname.requestFocus();
			et_nickname.setError(Html
					.fromHtml("<font color=#ff0000>昵称不能为空</font>"));
			return;
		}

		if (!"".equals(name) && getWordCount(name) < 2) {
			et_nickname.requestFocus();
			et_nickname.setError(Html
					.fromHtml("<font color=#ff0000>昵称过短</font>"));
			return;
		}

		if (!"".equals(name) && getWordCount(name) > 16) {
			et_nickname.requestFocus();
			et_nickname.setError(Html
					.fromHtml("<font color=#ff0000>昵称过长</font>"));
			return;
		}

		if (sexValue == -1) {
			showCustomToast("请设置性别");
			return;
		}
		if ("".equals(college)) {
			showCustomToast("请设置学校");
			return;
		}

		// Without a mode extra the college was fixed, so there is nothing to confirm. Otherwise a
		// dialog warns that the college cannot be changed after submitting; only its confirm
		// button calls submitInfos, and cancel just closes it so the user can pick again.
		if (TextUtils.isEmpty(fromCheck) && TextUtils.isEmpty(fromRegister)) {// 学校不可选时直接提交
			submitInfos();
		} else {
			CustomDialog(context, "请确认","您设置的所属学校为【"+tv_college.getText()+"】是否确认提交？提交后不可修改喔~", 0);
			okButton.setText("确认提交");
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					submitInfos();
				}
			});
			cancelButton.setText("返回重新选择");
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}

	/**
	 * 提交信息
	 */
	private void submitInfos() {
		// Query parameters identify the user; an empty token ID is sent as "1".
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter(
				"tokenId",
				TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1"
						: AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		// The network check comes before showProcess, so tapping while offline shows a toast
		// without leaving a progress indicator open.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}
		showProcess();
		// Builds from the global user and overrides only nickname, sex and college, so every other
		// field is sent as the app currently holds it.
		User nuser = new User(AppConstants.USERINFO);
		nuser.setNickName(et_nickname.getText().toString().trim());
		nuser.setSex(sexValue);
		nuser.setCollegeId(collegeCode);

		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(nuser), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// PUT to Config.UPDATE_USER_INFO followed by the token's user ID and "/base"; for example,
		// user ID 42 gives the base URL followed by "42/base".
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT,
				Config.UPDATE_USER_INFO + AppConstants.TOKENINFO.getUserId()
						+ "/base", params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						setProcessMsg("提交信息");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"mybasicinfo**************************"
										+ responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// stopProcess runs as soon as the code is parsed, so the progress
							// indicator closes on both the 200 and the non-200 branch. The catch
							// below closes it when parsing fails, and onFailure closes it when the
							// request fails.
							int code = json.getInt("code");
							stopProcess();
							if (code == 200) {
								JSONObject body = json.getJSONObject("body");
								Log.i("info", "json->" + body);
								// On code 200 the response body replaces the global user, and that
								// user's phone is saved under "usernameStr" in the "userinfo"
								// preferences.
								AppConstants.USERINFO = JSONBuilder.getBuilder()
										.jsonToObject(body.toString(),
												User.class);
								/**
								 * 储存手机号码
								 */
								SharedPreferences sp = getSharedPreferences(
										"userinfo", Context.MODE_PRIVATE);
								SharedPreferences.Editor ed = sp.edit();
								ed.putString("usernameStr",
										AppConstants.USERINFO.getPhone());
								ed.commit();
								/**
								 * 提交信息后跳转界面
								 */
								showCustomToast("资料更新成功");
								// The next screen depends on the mode. "check" opens MainActivity
								// and broadcasts "action_demo_verify". "register" opens
								// MyIDInfoActivity with from=register and broadcasts login
								// success. With neither extra, only the login success broadcast is
								// sent. Each branch finishes this screen.
								if (!TextUtils.isEmpty(fromCheck)) {
									Intent intent = new Intent(
											MyBasicInfoSettingActivity.this.context,
											MainActivity.class);
									startActivity(intent);
									finish();
									Intent intent2 = new Intent();
									intent2.setAction("action_demo_verify");
									sendBroadcast(intent2);
								} else if (!TextUtils.isEmpty(fromRegister)) {
									Intent intent = new Intent(
											MyBasicInfoSettingActivity.this.context,
											MyIDInfoActivity.class);
									intent.putExtra("from", "register");
									startActivity(intent);
									Intent resultData = new Intent();
									resultData
											.setAction("login_in_success_action");
									sendBroadcast(resultData);
									finish();
								} else {
									// 广播登录成功
									Intent resultData = new Intent();
									resultData
											.setAction("login_in_success_action");
									sendBroadcast(resultData);
									finish();
								}
							} else {
								showCustomToast("资料更新失败");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("资料更新失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("资料更新失败，稍后请重试");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled picker leaves sexValue and the
		// college unchanged.
		if (requestCode == SEXREQUEST && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			int sexCode = Integer.parseInt(bundle.get(SEXCODE).toString());
			// Code 0 shows the male icon and any other code shows the female icon; sexValue stores
			// the code as returned.
			if (sexCode == 0) {
				iv_sex.setBackgroundResource(R.drawable.sexmale);
				iv_sex.setVisibility(View.VISIBLE);
				tv_sex_tip.setVisibility(View.GONE);
			} else {
				iv_sex.setBackgroundResource(R.drawable.sexfemale);
				iv_sex.setVisibility(View.VISIBLE);
				tv_sex_tip.setVisibility(View.GONE);
			}

			sexValue = sexCode;
		} else if (requestCode == COLLEGEREQUEST
				&& resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// Both extras are read with toString, so the college picker has to return both keys.
			collegeCode = bundle.get(COLLEGECODE).toString();
			collegeValue = bundle.get(COLLEGENAME).toString();
			tv_college.setText(collegeValue);
			tv_college.setTag(collegeCode);
			tv_college_tip.setVisibility(View.GONE);
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null location is only logged and leaves AppConstants.currentProvince as it was.
		if (location != null) {
			// 定位结果
			Log.i("latitude", location.getLatitude() + "");
			Log.i("longitude", location.getLongitude() + "");
			AppConstants.currentProvince = location.getProvince();
		} else {
			Log.i("location", "not get location");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and shows a reminder toast; in this class the screen is finished only
		// after a successful save.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCustomToast("请完成基本信息设置");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
