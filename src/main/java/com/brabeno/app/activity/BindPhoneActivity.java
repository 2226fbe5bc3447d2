/*
 * Drives a phone-number screen that either registers an account tied to the account and password
 * passed in the intent, or binds a new phone to the signed-in user, chosen by the hasUser extra. A
 * verification code is fetched in two steps, checkPhoneNumber then requestVerifyCode, which keeps
 * the server's code in checkCode and starts a 60-second countdown on the request text. The save
 * button checks the phone and the entered code against checkCode. In bind mode it then sends a PUT
 * with the new phone. Otherwise it POSTs the registration, logs in on success, saves user and
 * token data and opens the basic-info screen, sending the latest location as login headers.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends NormalActivity implements App.YDTLocationListener {

	private static final String TAG = "RegisterActivity";

	private TextView btn_privateinfo;

	private String account;

	private String collegeId;

	private String collegeName;

	private EditText username;// 注册用户名

	/**
	 * Static, so one value is shared by every instance of this activity; it is set from the phone
	 * field before each validation and reused later by login and writeToPreference.
	 */
	private static String usernameStr;

	private EditText password; // 密码

	private EditText code; // 验证码

	/**
	 * Also static; filled from the "password" intent extra in onCreate, not from the password
	 * field, and used for registration and login.
	 */
	private static String passwordStr;

	private Button login_btn;

	/**
	 * Holds the code returned by the send-code request. It starts empty, and validateLogin rejects
	 * an empty entry before comparing, so no entry passes until a code has arrived.
	 */
	private String checkCode = "";// 短信验证码

	private IntentFilter filter2;

	private BroadcastReceiver smsReceiver;

	private TimeCount time;

	private TextView getPassText;

	private ToggleButton isShowPassword;

	/**
	 * Longitude and latitude stay 0 until getLocation gets a non-null fix; login sends them as
	 * text, e.g. "0.0".
	 */
	private double longitude = 0;

	private double latitude = 0;

	/**
	 * True means bind mode: the button gets a bind label, clicks go to doPhoneChange, and both
	 * back paths are blocked.
	 */
	private boolean hasUser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bindphone);


		// The listener is set before the lookup starts; getLocation stores each non-null result.
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);

		account = getIntent().getStringExtra("account");
		passwordStr = getIntent().getStringExtra("password");
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		hasUser =  getIntent().getBooleanExtra("hasUser",false);

		username = (EditText) findViewById(R.id.etPhone);
		password = (EditText) findViewById(R.id.etRepeat);
		code = (EditText) findViewById(R.id.code);
		login_btn = (Button) findViewById(R.id.ivSave);
		// 60 s in total, ticking every second; it is started only after a code is successfully
		// sent.
		time = new TimeCount(60000, 1000);
		getPassText = (TextView) findViewById(R.id.reset_pass);

		isShowPassword = (ToggleButton) findViewById(R.id.isShowPassword);
		String limit = getString(R.string.app_pwd_limit);
		// Only characters listed in the app_pwd_limit string resource can be typed.
		password.setKeyListener(DigitsKeyListener.getInstance(limit));
		isShowPassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						if (isChecked) {
							password.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
						} else {
							password.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
						}
						// Puts the cursor back at the end of the text after switching between
						// shown and masked.
						password.setSelection(password.getText().toString()
								.length());
					}
				});
		btn_privateinfo = (TextView) findViewById(R.id.privateinfo_btn);
		btn_privateinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(BindPhoneActivity.this,
						PrivateInfoActivity.class));
			}
		});

		if(hasUser){
			login_btn.setText("绑定");
		}

		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(hasUser){
				doPhoneChange();
				}else{
					doRegister();
				}
			}
		});

	}

	/**
	 * Ignores rapid repeat taps via UIUtil.isFastDoubleClick, validates only the phone, then
	 * starts the check that leads to sending a code.
	 */
	public void verification_code(View v) {

		if (UIUtil.isFastDoubleClick()) {
			return;
		}
		usernameStr = username.getText().toString().trim();

		if (!validateInput(usernameStr)) {
			return;
		}

		/**
		 ** 获取短信验证码
		 */
		checkPhoneNumber();

	}

	/**
	 * 检查手机号是否注册
	 */
	private void checkPhoneNumber() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The phone is appended to the CHECK_PHONE path. Code 10202 moves on to requestVerifyCode,
		// 10201 and 10213 show a toast, and any other code or a network failure gives no feedback.
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.CHECK_PHONE
						+ username.getText().toString().trim(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.d("info",
								"checkPhone***********************"
										+ responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.getInt("code") == 10202) {
								Log.i("info", "this phone is ok");

								requestVerifyCode();

							} else if (json.getInt("code") == 10201) {
								showCustomToast("您的手机号已注册，请前往登录页面");

							} else if (json.getInt("code") == 10213) {
								showCustomToast("错误的电话格式");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * 发送验证码
	 */
	private void requestVerifyCode() {
		// 发送短信验证码

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.SEND_CODE
						+ username.getText().toString().trim(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.d("info",
								"verifycode***********************");
						try {
							JSONObject json = new JSONObject(responseInfo.result);

							if (json.getInt("code") == 200) {
								// body is the code itself; keeping it lets validateLogin compare
								// the entry locally, and the countdown starts only on this success
								// path.
								checkCode = json.getString("body");

								Log.i("info", "checkcode received");
								time.start();
							} else {
								showCustomToast(json.optString("message"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast(msg);

					}
				});
	}

	/****
	 * 手机号变更
	 */
	private void doPhoneChange() {

		usernameStr = username.getText().toString().trim();
		// Same checks as registration; passwordStr is passed but validateLogin does not look at
		// it.
		if (!((validateLogin(usernameStr, code.getText().toString().trim(),
				passwordStr)))) {
			Log.d("info", "checkCode=========================");
			return;
		}


		RequestParams params = HttpTools.getRequestParams();
		// Token id and entered code go as query parameters, while the user id is built into the
		// path as UPDATE_USER_PHONE + userId + "/phone".
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("verification", code.getText().toString().trim());
		params.addQueryStringParameter("phone", usernameStr);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT,
				Config.UPDATE_USER_PHONE + AppConstants.TOKENINFO.getUserId() + "/phone",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						showProcess();
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.d("info", "phone update***********************"
								+ responseInfo.result);

						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.getInt("code") == 200) {

									// The local user record changes only after a 200 reply; the
									// dialog's button closes the screen.
									AppConstants.USERINFO.setPhone(usernameStr);
								SimpleDialog(context,"提示","绑定成功", new View.OnClickListener(){
									@Override
									public void onClick(View v) {
										finish();
									}
								});

							} else {
								// The toast shows the server code and message; a missing message
								// makes getString throw, which ends in the catch below.
								showCustomToast("绑定失败," + json.optInt("code") + ":" + json.getString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("info", "dochangefailed=" + msg);
							showCustomToast("手机号绑定失败，请重试");

					}
				});
	}

	/**
	 * 账户注册
	 */
	public void doRegister() {
		usernameStr = username.getText().toString().trim();
		if (!((validateLogin(usernameStr, code.getText().toString().trim(),
				passwordStr)))) {
			Log.d("info", "checkCode=========================");
			return;
		}

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("phone", usernameStr);// 手机号
		// The account password goes through MD5.getMD5, while ldapPassword carries the same value
		// unchanged together with the account extra.
		params.addQueryStringParameter("password", MD5.getMD5(passwordStr)); // 密码
		params.addQueryStringParameter("verCode", code.getText().toString()
				.trim());
		params.addQueryStringParameter("ldapUsername", account);
		params.addQueryStringParameter("ldapPassword", passwordStr);
		params.addQueryStringParameter("collegeId", collegeId);

		// Connectivity is checked before the progress display, so an offline tap only shows a
		// toast.
		if (NetworkState.hasInternet(this)) {
			showProcess();

			HttpUtils httpUtils = HttpTools.getHttpUtils();

			httpUtils.send(HttpRequest.HttpMethod.POST,
					Config.USER_REGISTER_BIND_MOBILE_PHONE, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							parseJson(responseInfo.result);

							Log.d("info",
									"doregister*************************"
											+ responseInfo.result);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("绑定失败，稍后请重试");

						}
					});

			Log.i("info", "url=" + Config.USER_REGISTER);
		} else {
			showCustomToast("网络未连接");
		}

	}

	/**
	 * On code 200 it hides progress and calls login with the same phone and password; any other
	 * code hides progress and shows a failure toast.
	 */
	public void parseJson(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") == 200) {

				stopProcess();
				showCustomToast("绑定成功");
				//直接登录
				login();
			} else {

				showCustomToast("绑定失败");

				stopProcess();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only for a non-empty phone that passes CheckInput.isMobileNO; each failure
	 * shows its own toast.
	 */
	private boolean validateInput(String phone) {
		boolean flag = false;
		if ("".equals(phone)) {
			showCustomToast("请输入手机号码");
		} else if (!CheckInput.isMobileNO(phone)) {
			showCustomToast("手机号码格式不正确");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Checks in order and stops at the first failure with a toast: empty phone, bad format, empty
	 * code, code not equal to checkCode. E.g. a valid phone with entry "123456" while checkCode is
	 * "654321" gives the wrong-code toast and false.
	 */
	private boolean validateLogin(String phone, String code, String pwd) {
		boolean flag = false;
		if ("".equals(phone)) {
			showCustomToast("请输入手机号码");
		} else if (!CheckInput.isMobileNO(phone)) {
			showCustomToast("手机号码格式不正确");
		} else if ("".equals(code)) {
			showCustomToast("请输入验证码");
		} else if (!code.equals(checkCode)) {
			showCustomToast("验证码不正确");
		} else {
			flag = true;
		}

		return flag;
	}


	/**
	 * 保存登录信息、用户信息和令牌信息
	 * 
	 * @param userObject
	 * @param tokenObject
	 */
	public void writeToPreference(JSONObject userObject, JSONObject tokenObject) {
		// commit writes synchronously; the hasLogin flag is stored with the phone and password,
		// and the user and token JSON are handed to LoginActivity's static helpers.
		getSharedPreferences("userinfo", MODE_PRIVATE).edit()
				.putString("usernameStr", usernameStr)
				.putString("passwordStr", passwordStr).putBoolean("hasLogin", true).commit();
		LoginActivity.saveUserInfo(userObject);
		LoginActivity.saveTokenIndo(tokenObject);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	};

	/**
	 * Matches exactly six digits not touching other digits: "code 123456." yields "123456", while
	 * "1234567" yields no match.
	 */
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	/**
	 * Returns the first such run, or null when there is none.
	 */
	private String patternCode(String patternContent) {
		Pattern p = Pattern.compile(patternCoder);
		Matcher matcher = p.matcher(patternContent);
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}

	/**
	 * Countdown shown on the get-code text; it keeps the text unclickable while running and
	 * restores it when done.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getPassText.setText("获取验证码");
			getPassText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getPassText.setClickable(false);
			// Integer division gives whole seconds, e.g. 58999 ms shows 58.
			getPassText.setText("剩余" + millisUntilFinished / 1000 + "S");
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		// A null result leaves the previous coordinates in place.
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
		}

	}

	public void login() {
		showProcess();

		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("phone", usernameStr);
		params.addBodyParameter("password", MD5.getMD5(passwordStr));
		// type and app are fixed values sent with every login; coordinates, device id and model go
		// as headers.
		params.addBodyParameter("type", "0");
		params.setHeader("longitude", longitude + "");
		params.setHeader("latitude", latitude + "");
		params.setHeader("imei", App.imei);
		params.setHeader("model", App.model);
		params.setHeader("app", "1");

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				Config.USER_LOGIN, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject json;
						try {
							json = new JSONObject(responseInfo.result);
							if (json.getInt("code") == 200) {
								// getJSONObject throws when body, user or token is missing, which
								// lands in the catch and shows the failure toast.
								JSONObject obj = json.getJSONObject("body");
								JSONObject userObject = obj.getJSONObject("user");
								JSONObject tokenObjet = obj.getJSONObject("token");
								writeToPreference(userObject, tokenObjet);
								// Follow-up calls in HttpTools run before the screen switches;
								// collegeId and collegeName are passed on to the next screen.
								HttpTools.sendJPushRegId(BindPhoneActivity.this);
								HttpTools.getRongYunTokenByUserIdToConnect();

								// 跳转基本信息设置
								stopProcess();
								Intent intent = new Intent(BindPhoneActivity.this,
										MyBasicInfoSettingActivity.class);
								intent.putExtra("collegeId", collegeId);
								intent.putExtra("collegeName", collegeName);
								startActivity(intent);
								finish();
							} else {

								stopProcess();
								showCustomToast("网络异常登录失败，请稍后重试登录");
							}

						} catch (JSONException e) {
							stopProcess();
							showCustomToast("网络异常登录失败，请稍后重试登录");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("网络异常登录失败，请稍后重试登录");
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In bind mode the back key is consumed by returning true and only a toast appears, so the
		// screen cannot be left before binding.
		if(keyCode == KeyEvent.KEYCODE_BACK && hasUser){
			showCustomToast("请完成绑定");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void back(View v) {
		if(hasUser){
			showCustomToast("请完成绑定");
		}else {
			finish();
		}
	}
}
