/*
 * Walks the user through a three-step phone number change. Step one compares the typed old
 * password with the one stored in the "userinfo" preferences. Step two checks that the new number
 * is unregistered, requests an SMS code and compares the typed code with the one the server
 * returned. A tap on the verify label chains checkPhoneNumber into requestVerifyCode, which fills
 * checkCode and starts the 60-second TimeCount. The second button calls doPhoneChange, whose
 * callbacks post message 0 or 1 to handler; handler shows the step-three result and, on success,
 * saves the new number. isSuccess later decides whether the third button closes the screen or
 * returns to step two.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangeActivity extends NormalActivity implements View.OnClickListener {
	private EditText et_oldpass, et_newphone, et_verifycode;
	private TextView tv_title, tv_verify_btn, tv_newphone;
	private LinearLayout step1Lay, step2Lay, step3Lay;
	private ImageView iv_result;
	private Button btn1, btn2, btn3;
	private ToggleButton btn_see;
	/**
	 * One countdown shared by every code request; it is built in onCreate and started only after a
	 * code arrives.
	 */
	private TimeCount time;

	/**
	 * Written only by handler and read by the third button to choose between finishing and
	 * retrying.
	 */
	private boolean isSuccess = false;
	/**
	 * Stays empty until requestVerifyCode succeeds; the second button rejects an empty typed code
	 * before comparing, so an empty checkCode never matches.
	 */
	private String checkCode = "";// 用来存放接收服务器发来的验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_change);

		et_oldpass = (EditText) findViewById(R.id.phone_et_old);
		et_newphone = (EditText) findViewById(R.id.phone_et_newphone);
		et_verifycode = (EditText) findViewById(R.id.phone_et_code);

		tv_title = (TextView) findViewById(R.id.phone_title);
		tv_verify_btn = (TextView) findViewById(R.id.phone_verifyCode);
		tv_newphone = (TextView) findViewById(R.id.phone_tv_phoneNo);
		iv_result = (ImageView) findViewById(R.id.phone_iv_result);

		btn1 = (Button) findViewById(R.id.phone_action1_btn);
		btn2 = (Button) findViewById(R.id.phone_action2_btn);
		btn3 = (Button) findViewById(R.id.phone_action3_btn);
		btn_see = (ToggleButton) findViewById(R.id.phone_btn_see);

		step1Lay = (LinearLayout) findViewById(R.id.phone_step1_lay);
		step2Lay = (LinearLayout) findViewById(R.id.phone_step2_lay);
		step3Lay = (LinearLayout) findViewById(R.id.phone_step3_lay);

		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		tv_verify_btn.setOnClickListener(this);
		String digits = getString(R.string.app_pwd_limit);
		// Only characters listed in the app_pwd_limit string resource can be typed into the
		// old-password field.
		et_oldpass.setKeyListener(DigitsKeyListener.getInstance(digits));// 设置输入规则
		btn_see.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (isChecked) {// 选择状态 显示明文--设置为可见的密码
					et_oldpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {// 默认状态隐藏密码
					et_oldpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method moves the cursor, so it is put back at the
				// end of the text; a 6-character entry gets selection 6.
				et_oldpass.setSelection(et_oldpass.getText().toString().length());
			}
		});
		// 60000 ms total with a 1000 ms tick, so the label counts down about once per second for a
		// minute.
		time = new TimeCount(60000, 1000);
	}

	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.phone_action1_btn:
			// Step one passes only when the trimmed input equals the stored "passwordStr" value;
			// nothing is sent to the server here.
			SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			String pass = sp.getString("passwordStr", "");
			String oldinput = et_oldpass.getText().toString().trim();
			if (!pass.equals(oldinput)) {
				et_oldpass.setError(Html.fromHtml("<font color=#ff0000>" + "旧密码输入有误" + "</font>"));
			} else {
				step1Lay.setVisibility(View.GONE);
				step2Lay.setVisibility(View.VISIBLE);
				tv_title.setText("更换手机号（2/3）");
			}
			break;

		case R.id.phone_verifyCode:
			// Rapid repeat taps return before validation, so they cannot start a second
			// check-and-send chain.
			if (UIUtil.isFastDoubleClick()) {
				return;
			}
			String phone = et_newphone.getText().toString().trim();
			if ("".equals(phone)) {
				et_newphone.requestFocus();
				et_newphone.setError(Html.fromHtml("<font color=#ff0000>" + "请输入手机号码" + "</font>"));
			} else if (!CheckInput.isMobileNO(phone)) {
				et_newphone.requestFocus();
				et_newphone.setError(Html.fromHtml("<font color=#ff0000>" + "手机号码格式不正确" + "</font>"));
			} else {
				// The verify chain starts only for a non-empty number that CheckInput.isMobileNO
				// accepts.
				checkPhoneNumber();
			}
			break;
		case R.id.phone_action2_btn:
			// The number is checked again because the field stays editable after a code has been
			// requested.
			String phone1 = et_newphone.getText().toString().trim();
			String vfcode = et_verifycode.getText().toString().trim();
			if ("".equals(phone1)) {
				et_newphone.requestFocus();
				et_newphone.setError(Html.fromHtml("<font color=#ff0000>" + "请输入手机号码" + "</font>"));
			} else {
				if (!CheckInput.isMobileNO(phone1)) {
					et_newphone.requestFocus();
					et_newphone.setError(Html.fromHtml("<font color=#ff0000>" + "手机号码格式不正确" + "</font>"));
				} else if ("".equals(vfcode)) {
					et_verifycode.requestFocus();
					et_verifycode.setError(Html.fromHtml("<font color=#ff0000>" + "请输入验证码" + "</font>"));
				} else if (!vfcode.equals(checkCode)) {
					et_verifycode.requestFocus();
					et_verifycode.setError(Html.fromHtml("<font color=#ff0000>" + "验证码不正确" + "</font>"));
				} else {// 全部正确
					doPhoneChange();
				}
			}
			break;
		case R.id.phone_action3_btn:
			// After a failure, the button label is reset and step two is shown again with its
			// fields still filled, so the user can retry.
			if (isSuccess) {
				finish();
			} else {
				btn3.setText("完成");
				step3Lay.setVisibility(View.GONE);
				step2Lay.setVisibility(View.VISIBLE);
				tv_title.setText("更换手机号（2/3）");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 验证输入的手机号
	 */
	private void checkPhoneNumber() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// The trimmed number is appended directly to CHECK_PHONE. Codes other than the three
		// handled below produce no reaction.
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.CHECK_PHONE + et_newphone.getText().toString().trim(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			// 10201:已注册 10202:未注册 10213:错误的电话格式
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.d("info", "checkPhone***********************" + info.result);
				JSONObject object;
				try {
					object = new JSONObject(info.result);
					if (object.getInt("code") == 10202) {// 未被注册
						Log.i("info", "this phone is ok");
						// Only code 10202 leads to requesting a verification code.
						requestVerifyCode();
					} else if (object.getInt("code") == 10201) {
						showCustomToast("该手机已经注册");
					} else if (object.getInt("code") == 10213) {
						showCustomToast("错误的电话格式");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 向服务器获取验证码
	 */
	private void requestVerifyCode() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();

		// The code is requested for the number currently in the field, which is also the number
		// that doPhoneChange later sends.
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.SEND_CODE + et_newphone.getText().toString().trim(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast(msg);
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.d("info", "verifycode***********************");
				JSONObject obj;
				try {
					obj = new JSONObject(info.result);
					if (obj.getInt("code") == 200) {
						// The code arrives in "body". Starting the timer disables the verify label
						// through onTick until onFinish re-enables it.
						checkCode = obj.getString("body");
						Log.i("info", "checkcode received");
						time.start();
					} else {
						showCustomToast(obj.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 执行更换手机号的请求操作
	 */
	private void doPhoneChange() {
		RequestParams params = HttpTools.getRequestParams();
		// The token, the typed code and the new number go as query parameters on a PUT to
		// UPDATE_USER_PHONE + userId + "/phone".
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("verification", et_verifycode.getText().toString().trim());
		params.addQueryStringParameter("phone", et_newphone.getText().toString().trim());
		HttpUtils httpUtils = HttpTools.getHttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_USER_PHONE + AppConstants.TOKENINFO.getUserId() + "/phone", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("info", "dochangefailed=" + msg);
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onStart() {
				// This progress indicator is dismissed by handler, or by the JSON catch below when
				// no message is sent.
				showProcess();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.d("info", "phone update***********************" + info.result);
				JSONObject body;
				try {
					body = new JSONObject(info.result);
					if (body.getInt("code") == 200) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (JSONException e) {
					// A response that is not valid JSON only stops the progress indicator; no
					// message is posted, so the screen stays on step two.
					stopProcess();
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Moves the flow to the result step. what 0 means the server returned code 200; what 1 covers
	 * any other code and network failure.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProcess();
			step2Lay.setVisibility(View.GONE);
			// The number is shown before the result branch; the failure branch overwrites it with
			// a suffix.
			tv_newphone.setText(et_newphone.getText().toString().trim());
			step3Lay.setVisibility(View.VISIBLE);
			tv_title.setText("更换手机号（3/3）");
			if (msg.what == 0) {
				isSuccess = true;
				iv_result.setBackgroundResource(R.drawable.success_ico);
				SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor edt = sp.edit();// 动态修改SharedPreferences里面的值(即登录信息)
				// Replaces the stored "usernameStr" with the new number so the saved login info
				// follows the change.
				edt.putString("usernameStr", et_newphone.getText().toString().trim());
				edt.commit();
			} else if (msg.what == 1) {
				isSuccess = false;
				iv_result.setBackgroundResource(R.drawable.failed_ico);
				tv_newphone.setText(et_newphone.getText().toString().trim() + " 失败！");
				btn3.setText("返回重试");
			}

		}

	};

	/**
	 * Drives the resend cooldown on tv_verify_btn.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			tv_verify_btn.setText("获取验证码");
			tv_verify_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Set on every tick so the label stays unclickable for the whole countdown; onFinish
			// restores the label and re-enables it.
			tv_verify_btn.setClickable(false);
			// Integer division truncates, so 59400 ms remaining shows as 59.
			tv_verify_btn.setText("剩余" + millisUntilFinished / 1000 + "S");
		}
	}
}
