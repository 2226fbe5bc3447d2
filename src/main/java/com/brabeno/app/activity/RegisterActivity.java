/*
 * Registers an account by phone number, then logs in with the same credentials. Leaving a
 * non-empty phone field runs checkAutoActivate, which may hand the number to
 * IdentificationActivateActivity instead. verification_code leads to checkPhoneNumber, and when
 * the number is not yet registered, to requestVerifyCode, which stores the returned code in
 * checkCode and starts the 60-second TimeCount. doRegister checks the typed code against checkCode
 * and posts the registration. On success parseJson calls login, which saves preferences and opens
 * MyBasicInfoSettingActivity, falling back to LoginActivity if login fails; location callbacks
 * supply the coordinates sent as login headers.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

public class RegisterActivity extends NormalActivity implements App.YDTLocationListener {
	private EditText username, password, code;
	private Button login_btn;
	/**
	 * Set only when a send-code request returns 200; validateLogin rejects any typed code that
	 * differs from it.
	 */
	private String checkCode = "";
	private TextView getPassText,btn_privateinfo,tvCollege;//备注：获取验证码
	/**
	 * Static, so the values outlive the request; written by verification_code and doRegister, and
	 * read later by login and writeToPreference from inside asynchronous callbacks.
	 */
	private static String usernameStr, passwordStr;
	private CheckBox cbPrivate;
	private ToggleButton isShowPassword;
	private TimeCount time;
	private BroadcastReceiver smsReceiver;
	private IntentFilter filter2;
	private String collegeName = "";//学校名
	/**
	 * Longitude and latitude keep their initial value until getLocation receives a non-null fix;
	 * login sends whatever they hold at that moment.
	 */
	private double longitude = 0;
	private double latitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userregister);
		collegeName = getIntent().getStringExtra("collegeName");
		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);
		username = (EditText) findViewById(R.id.etPhone);
		password = (EditText) findViewById(R.id.etRepeat);
		code = (EditText) findViewById(R.id.code);
		login_btn = (Button) findViewById(R.id.ivSave);
		// Counts down 60 seconds, ticking each second; it is started only after a code has
		// actually been received.
		time = new TimeCount(60000, 1000);
		getPassText = (TextView) findViewById(R.id.reset_pass);// 备注：获取验证码按钮
		tvCollege = (TextView) findViewById(R.id.tv_college);
		if(!TextUtils.isEmpty(collegeName)){
			tvCollege.setText(collegeName);
		}
		isShowPassword = (ToggleButton) findViewById(R.id.isShowPassword);
		String VERIFY_PWD_LIMIT =  getString(R.string.app_pwd_limit);
		// Only characters listed in the app_pwd_limit string resource can be typed into the
		// password field.
		password.setKeyListener(DigitsKeyListener.getInstance(VERIFY_PWD_LIMIT));
		isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Swapping the transformation method moves the cursor, so it is put back at the
				// end of the text.
				password.setSelection(password.getText().toString().length());
			}
		});
		cbPrivate = (CheckBox) findViewById(R.id.cb_private);
		btn_privateinfo=(TextView) findViewById(R.id.view_private);
		btn_privateinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,PrivateInfoActivity.class);
				startActivity(intent);
			}
		});

		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration proceeds only when the agreement box is ticked; otherwise a dialog
				// asks the user to read and accept the terms.
				if(cbPrivate.isChecked()){
					doRegister();

				}else{
					SimpleDialog(context, "提示", "请先阅读并勾选同意《用户协议和隐私条款》内容，才能继续注册", null);
				}
			}
		});
		username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The auto-activation check runs only when focus leaves the field and the text is
				// non-empty.
				if (!hasFocus) {
					if(!"".equals(username.getText().toString()))
					checkAutoActivate();
				}

			}
		});
	}

	/**
	 * Sends a GET to CHECK_IS_AUTO_ACTIVATE with the trimmed phone appended, but only when a
	 * network is available. Only a 200 response whose body is true redirects: the untrimmed field
	 * text goes in the "auto" extra, and this screen closes. Parse errors are only logged, and
	 * transport failures are ignored.
	 */
	private void checkAutoActivate(){


		if (NetworkState.hasInternet(RegisterActivity.this)) {
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();

			http.send(HttpRequest.HttpMethod.GET,
					Config.CHECK_IS_AUTO_ACTIVATE + username.getText().toString().trim(),
					params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("info", "checkPhone  is  auto  activate ***********************"+responseInfo.result);
							try {
								JSONObject jsonObj = new JSONObject(responseInfo.result);
								if(jsonObj.optInt("code") ==200){
									boolean	body = jsonObj.optBoolean("body");
									if(body){
										Intent intent = new Intent(RegisterActivity.this.context, IdentificationActivateActivity.class);
										intent.putExtra("auto", username.getText().toString());
										RegisterActivity.this.startActivity(intent);
										RegisterActivity.this.finish();
									}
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
	}
	@SuppressWarnings("deprecation")
	public void verification_code(View v) {

		// A fast repeated tap is dropped before any validation or request.
		boolean flag = UIUtil.isFastDoubleClick();
		if(flag){
			return;
		}

		// The validated number is kept in the static usernameStr.
		usernameStr = username.getText().toString().trim();
		if(!validateInput(usernameStr)){
			return;
		}
		checkPhoneNumber();
	}
	/**
	 * Posts to CHECK_PHONE with the phone appended. Code 10202 means the number is free, and only
	 * that code requests an SMS code. 10201 (already registered) and 10213 (bad format) show a
	 * toast, and any other code does nothing. A missing "code" key throws JSONException, which is
	 * caught and logged.
	 */
	private void checkPhoneNumber() {
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		http.send(HttpRequest.HttpMethod.POST,
				Config.CHECK_PHONE + username.getText().toString().trim(), params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "checkPhone***********************" + responseInfo.result);
						try {
							JSONObject jsonObj = new JSONObject(responseInfo.result);
							if (jsonObj.getInt("code") == 10202) {
								// 表明手机未被注册
								Log.i("info", "this phone is ok");
								requestVerifyCode();
							} else if (jsonObj.getInt("code") == 10201) {
								showCustomToast("您的手机号已注册，请前往登录页面");
								return;
							} else if (jsonObj.getInt("code") == 10213) {
								showCustomToast("错误的电话格式");
								return;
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
	// 请求验证码
	private void requestVerifyCode() {
		// On code 200 the body becomes checkCode and the countdown starts; any other code shows
		// the server's "message". A transport failure shows the library's error text.
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		http.send(HttpRequest.HttpMethod.POST, Config.SEND_CODE+username.getText().toString().trim(), params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "verifycode response received");
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					if (jsonObj.getInt("code") == 200) {
                        checkCode = jsonObj.getString("body");
                        Log.i("info","checkcode received");
                        // Starting the timer only here leaves the button clickable after a failed
                        // request.
                        time.start();
					} else {
						showCustomToast(jsonObj.optString("message"));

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
	
	// 点击注册按钮
	public void doRegister() {
		// The fields are read again here rather than reused from verification_code, so the current
		// phone text is what gets validated and sent.
		usernameStr = username.getText().toString().trim();
		passwordStr = password.getText().toString().trim();
		if(!validateLogin(usernameStr, code.getText().toString().trim(), passwordStr)){
			Log.d("info", "register input validation failed");
			return;
		}
		
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("phone", usernameStr);
		// The server gets the MD5 digest of the trimmed password; login hashes it the same way.
		params.addQueryStringParameter("password", MD5.getMD5(passwordStr));
		params.addQueryStringParameter("verCode", code.getText().toString().trim());
		// Validation runs before the network check, and the progress indicator appears only when a
		// request is actually sent. A successful response is handled by parseJson, which stops the
		// indicator.
		if (NetworkState.hasInternet(RegisterActivity.this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			http.send(HttpRequest.HttpMethod.POST, Config.USER_REGISTER, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					parseJson(responseInfo.result);
					Log.d("info", "doregister*************************" + responseInfo.result);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("注册失败，稍后请重试");
				}
			});

			Log.i("info", "url=" + Config.USER_REGISTER);
		} else {
			showCustomToast("网络未连接");
		}
	}
	
	// 解析Json数据
	public void parseJson(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			int code = jsonObj.getInt("code");
			if (code == 200) {
				stopProcess();
				showCustomToast("注册成功");
				login();
			} else {
				showCustomToast("注册失败");
				stopProcess();
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Logs in with phone, hashed password and type "0" as body parameters. Coordinates, imei,
	 * model and app "1" travel as headers.
	 */
	public void login() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addBodyParameter("phone", usernameStr);
		params.addBodyParameter("password", MD5.getMD5(passwordStr));
		params.addBodyParameter("type","0");
		// Concatenation with "" turns the double into text, for example "0.0" when no fix has
		// arrived.
		params.setHeader("longitude", longitude+ "");
		params.setHeader("latitude", latitude+ "");
		params.setHeader("imei", App.imei);
		params.setHeader("model", App.model);
		params.setHeader("app", "1");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.USER_LOGIN, params, new RequestCallBack<String>() {
			
			@Override
			public void onStart() {

			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					int code = jsonObj.getInt("code");
					if (code == 200) {
						// A 200 body must contain both "user" and "token" objects. If either is
						// missing, JSONException is thrown and handled like a failed login.
						JSONObject objec = jsonObj.getJSONObject("body");
						JSONObject json = objec.getJSONObject("user");
						JSONObject jo = objec.getJSONObject("token");
						// 写入偏好设置
						writeToPreference(json,jo);
                        HttpTools.sendJPushRegId(RegisterActivity.this);
                        HttpTools.getRongYunTokenByUserIdToConnect();
						stopProcess();
						showCustomToast("登录成功");
						Intent intent = new Intent(RegisterActivity.this, MyBasicInfoSettingActivity.class);
						intent.putExtra("register", "register");
						// The college passed on is App.COLLEGEID and its looked-up name, not the
						// collegeName extra this activity received.
						intent.putExtra("collegeId", App.COLLEGEID);
						intent.putExtra("collegeName", SelectCollegeActivity.getCollegeNameById(context,App.COLLEGEID));
						startActivity(intent);
						finish();
					} else {
						stopProcess();
						showCustomToast("网络异常登录失败，请稍后重试登录");
						jumpToLogin();
					}
				} catch (JSONException e) {
					stopProcess();
					showCustomToast("网络异常登录失败，请稍后重试登录");
					e.printStackTrace();
					jumpToLogin();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("网络异常登录失败，请稍后重试登录");
				jumpToLogin();
			}
		});
	}
    /**
     * Reached only after registration succeeded, so the user is sent to the login screen and this
     * one is closed.
     */
    private void jumpToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The phone must be non-empty and pass CheckInput.isMobileNO; the first failing check shows a
	 * toast.
	 */
	private boolean validateInput(String usernameStr) {
		if ("".equals(usernameStr)) {
			showCustomToast("请输入手机号码");
			return false;
		} else if(!CheckInput.isMobileNO(usernameStr)) {
			showCustomToast("手机号码格式不正确");
			return false;
		}
		return true;
	}
	
	@Override
	public void back(View view) {
		finish();
	}
	/**
	 * Checks run in a fixed order: phone present, phone format, code present, code equals
	 * checkCode, password present, password length. The first failure toasts and returns false.
	 * Example: a valid phone, a matching code and the password "abc12" (length 5) fail at the last
	 * check.
	 */
	private boolean validateLogin(String usernameStr, String verCode, String passwordStr) {
		if ("".equals(usernameStr)) {
			showCustomToast("请输入手机号码");
			return false;
		} else if(!CheckInput.isMobileNO(usernameStr)) {
			showCustomToast("手机号码格式不正确");
			return false;
		} else if ("".equals(verCode)) {
			showCustomToast("请输入验证码");
			return false;
		} else if(!verCode.equals(checkCode)){
			showCustomToast("验证码不正确");
			return false;
		} else if ("".equals(passwordStr)) {
			showCustomToast("请输入密码");
			return false;
		} else if (passwordStr.length() < 6) {
			showCustomToast("密码不能小于6位");
			return false;
		}
		return true;
	}

	// 保存账号和密码到preference中
	public void writeToPreference(JSONObject jsonuser,JSONObject jo) {
		// Writes the phone, the typed password and hasLogin=true to the private "userinfo" file,
		// and commit() writes synchronously. The user and token objects are then stored through
		// LoginActivity, and checkAdmin follows.
		SharedPreferences sp = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// 获取编辑器
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("usernameStr", usernameStr);
		editor.putString("passwordStr", passwordStr);
		editor.putBoolean("hasLogin", true);
		editor.commit();
		LoginActivity.saveUserInfo(jsonuser);
		LoginActivity.saveTokenIndo(jo);
		checkAdmin();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Matches exactly six digits with no digit directly before or after them. In "code 123456
	 * sent" it finds "123456", while "1234567" gives no match.
	 */
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";

	/**
	 * Returns the first six-digit match in content, or null when none is found.
	 */
	private String patternCode(String content) {
		String patternCode = patternCoder;
		Pattern p = null;
		Matcher m = null;
		String res = null;
		p = Pattern.compile(patternCode);
		m = p.matcher(content);
		if (m.find()) {
			res = m.group();
		}
		return res;
	}

	//计时器
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getPassText.setText("获取验证码");
			getPassText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getPassText.setClickable(false);
			// Integer division truncates, so 59400 ms remaining shows "剩余59S".
			getPassText.setText("剩余" + millisUntilFinished / 1000+"S");
		}
	}

	@Override
	public void getLocation(BDLocation bdLocation) {
		if(bdLocation != null){
			longitude =bdLocation.getLongitude();
			latitude = bdLocation.getLatitude();
		}
	}
}
