/*
 * Drives a three-step password recovery screen. The user enters a phone number and requests a
 * code, and the code in the server's reply is what step 1 compares the typed code against. Step 2
 * collects and confirms a new password and sends it, and step 3 shows success or failure. Four
 * panels are shown and hidden while the title follows the step, and the reset request's result
 * reaches the handler as message 0 or 1. The fields phone and checkCode carry state from the code
 * request into the reset request, so a code must be fetched before step 1 can pass.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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

/**
 * 忘记密码找回
 */
public class PasswordResetActivity extends NormalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Step panels. onClick and the handler hide one and show the next so the screen moves through
	 * the steps.
	 */
	private LinearLayout step1Lay, step2Lay, step3SuccessLay, step3FailedLay;
	
	private TextView tv_title,btn_return,tv_sec,tv_verify_btn;
	private EditText et_phone,et_new1,et_new2,et_verifycode;
	private Button btn1,btn2,btn3;
	private ToggleButton btn_see1,btn_see2;
	/**
	 * Overwritten on every step-1 and code-request click; changePwd sends whatever was stored
	 * last.
	 */
	private String phone = "";
	/**
	 * Set from the body of a successful code response, then used both for the step-1 comparison
	 * and as verCode in the reset request.
	 */
	private String checkCode = "";
	
	/**
	 * time locks the code button for 60 seconds; sec counts down 4 seconds after a successful
	 * reset and then closes the screen.
	 */
	private TimeCount time;
	private SecCount sec;
	
	private BroadcastReceiver smsReceiver;
	private IntentFilter filter2;
	
	
	/**
	 * Gets 0 for a successful reset and 1 for a rejected or failed one. Both hide step 2 and stop
	 * the progress indicator, so step 3 is reached only through this handler.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProcess();
			step2Lay.setVisibility(View.GONE);
			tv_title.setText("忘记密码（3/3）");
			if(msg.what==0){
				//修改成功，本地保存用户密码
				SharedPreferences.Editor edit = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
				// Stores the confirmed field's plain text, not the MD5 value sent to the server.
				edit.putString("passwordStr", et_new2.getText().toString().trim());
				edit.commit();
				
				// After the success panel shows, sec starts and its onFinish closes the activity.
				step3SuccessLay.setVisibility(View.VISIBLE);
				//开始倒数时间
				sec.start();
			}else if(msg.what==1){
				// The failure panel's action3 button leads back to step 2 for another attempt.
				step3FailedLay.setVisibility(View.VISIBLE);
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_reset);
		//默认隐藏软键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Must run before the key filters and listeners below, which use the fields it assigns.
		initView();
		String limitS = getString(R.string.app_pwd_limit);
		// Limits both password fields to the characters listed in the app_pwd_limit string
		// resource.
		et_new1.setKeyListener(DigitsKeyListener.getInstance(limitS));
		et_new2.setKeyListener(DigitsKeyListener.getInstance(limitS));
		btn_see1.setOnCheckedChangeListener(this);
		btn_see2.setOnCheckedChangeListener(this);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		tv_verify_btn.setOnClickListener(this);
		//60秒倒计时
		time = new TimeCount(60000, 1000);
		//成功后页面倒计时，结束后关闭页面
		sec = new SecCount(4000, 1000);
	}
	
	private void initView() {
		step1Lay = (LinearLayout) findViewById(R.id.pwdreset_step1_lay);
		step2Lay = (LinearLayout) findViewById(R.id.pwdreset_step2_lay);
		step3SuccessLay = (LinearLayout) findViewById(R.id.pwdreset_step3_lay_success);
		step3FailedLay = (LinearLayout) findViewById(R.id.pwdreset_step3_lay_failed);
		tv_title = (TextView) findViewById(R.id.pwdreset_title);
		et_phone = (EditText) findViewById(R.id.pwdreset_et_phone);
		tv_sec = (TextView) findViewById(R.id.pwdreset_tv_sec);
		tv_verify_btn = (TextView) findViewById(R.id.pwdreset_verifyCode);
		et_verifycode = (EditText) findViewById(R.id.pwdreset_et_code);
		et_new1 = (EditText) findViewById(R.id.pwdreset_et_new1);
		et_new2 = (EditText) findViewById(R.id.pwdreset_et_new2);
		btn_see1 = (ToggleButton) findViewById(R.id.pwdreset_btn_see1);
		btn_see2 = (ToggleButton) findViewById(R.id.pwdreset_btn_see2);
		btn1 = (Button) findViewById(R.id.pwdreset_action1_btn);
		btn2 = (Button) findViewById(R.id.pwdreset_action2_btn);
		btn3 = (Button) findViewById(R.id.pwdreset_action3_btn);
		btn_return = (TextView) findViewById(R.id.pwdreset_btn_return);
		
	}
	
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both toggles follow the same rule: checked shows plain text, unchecked masks it. The
		// selection call keeps the cursor at the end of the text after the display changes.
		if(buttonView.getId()==R.id.pwdreset_btn_see1){
			if(isChecked){
				et_new1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				et_new1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_new1.setSelection(et_new1.getText().toString().length());
		}else if (buttonView.getId()==R.id.pwdreset_btn_see2) {
			if(isChecked){
				et_new2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				et_new2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			et_new2.setSelection(et_new2.getText().toString().length());
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwdreset_action1_btn:
			/*去第二步判断密码*/
			String vcode = et_verifycode.getText().toString().trim();
			phone = et_phone.getText().toString().trim();
			// Checks run in order and stop at the first failure, which focuses that field and
			// shows a red inline error.
			if("".equals(phone)){
				et_phone.requestFocus();
				et_phone.setError(Html.fromHtml("<font color=#ff0000>请输入手机号</font>"));
				break;
			}
			if(!CheckInput.isMobileNO(phone)){
				et_phone.requestFocus();
				et_phone.setError(Html.fromHtml("<font color=#ff0000>手机号码格式不正确</font>"));
				break;
			}
			if("".equals(vcode)){
				et_verifycode.requestFocus();
				et_verifycode.setError(Html.fromHtml("<font color=#ff0000>请输入验证码</font>"));
				break;
			}
			// Compares against the code stored by requestVerifyCode; step 1 makes no network call.
			if(!vcode.equals(checkCode)){
				et_verifycode.requestFocus();
				et_verifycode.setError(Html.fromHtml("<font color=#ff0000>验证码不正确</font>"));
				break;
			}
			
			step1Lay.setVisibility(View.GONE);
			step2Lay.setVisibility(View.VISIBLE);
			tv_title.setText("忘记密码（2/3）");
			break;

		case R.id.pwdreset_action2_btn:
			/*请求接口更改密码*/
			String newPs1 = et_new1.getText().toString().trim();
			String newPs2 = et_new2.getText().toString().trim();
			// Same ordered checks for step 2; changePwd runs only when both entries match and a
			// network is available.
			if("".equals(newPs1)){
				et_new1.requestFocus();
				et_new1.setError(Html.fromHtml("<font color=#ff0000>请输入新密码</font>"));
				break;
			}
			if("".equals(newPs2)){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#ff0000>请再次输入新密码</font>"));
				break;
			}
			if(!newPs1.equals(newPs2)){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#ff0000>两次输入不一致，请重新输入</font>"));
				break;
			}
			//网络不可用时，进行提示
			if (!NetworkState.hasInternet(PasswordResetActivity.this)) {
				showCustomToast("网络未连接，请稍后重试");
				break;
			}
			changePwd();
			break;
			
		case R.id.pwdreset_action3_btn:
			//返回上一步重新输入密码
			step3FailedLay.setVisibility(View.GONE);
			// Only the failure panel is hidden; the password fields keep their earlier text.
			step2Lay.setVisibility(View.VISIBLE);
			tv_title.setText("忘记密码（2/3）");
			break;
			
		case R.id.pwdreset_verifyCode:
			/*发送验证码(使用手机号作为唯一标识进行验证)*/
			if (UIUtil.isFastDoubleClick()) {//防止重复点击
				return;
			}
			phone = et_phone.getText().toString().trim();
	        // Only emptiness is checked here, while step 1 also checks the format through
	        // CheckInput.isMobileNO.
	        if("".equals(phone)){
	        	showCustomToast("手机号不能为空");
	        }else{
	        	requestVerifyCode();	        	
	        }
			
			break;
			
		case R.id.pwdreset_btn_return:
			this.finish();
			break;
			
		default:
			break;
		}
	}
	
    //获取验证码
  	private void requestVerifyCode() {// 获取验证码
  		// The phone number is appended to the endpoint path, and the request carries only the
  		// default parameters from HttpTools.
  		HttpUtils httpUtils = HttpTools.getHttpUtils();
  		RequestParams requestParams = HttpTools.getRequestParams();
  		httpUtils.send(HttpRequest.HttpMethod.POST, Config.FORGETPASS_SEND_CODE+phone,
  				requestParams, new RequestCallBack<String>() {
  					@Override
  					public void onSuccess(ResponseInfo<String> result) {
  						Log.d("info", "verifycode***********************");
  						JSONObject object;
  						try {
							object = new JSONObject(result.result);
							int code1 = object.getInt("code");
							// On code 200 the body is kept as the code and the button countdown
							// starts; any other code shows the server's message. A JSON parse
							// error only prints the stack trace, leaving the button clickable.
							if(code1 == 200){
								checkCode = object.getString("body");
								Log.i("info", "checkcode received");
								//接口返回成功后开始倒计时
								time.start();
							}else{
								showCustomToast(object.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
  					}

  					@Override
  					public void onFailure(HttpException error, String msg) {
  						// A transport failure shows the library's message, and the countdown does
  						// not start.
  						showCustomToast(msg);
  					}
  				});
  	}

  	
  	/**
  	 * Sends the phone, the MD5 of the confirmed password and the stored code as query parameters
  	 * in a PUT. onStart shows the progress indicator, which the handler or the parse-error branch
  	 * hides again.
  	 */
  	private void changePwd() {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("phone", phone);
		requestParams.addQueryStringParameter("password", MD5.getMD5(et_new2.getText().toString().trim()));
		requestParams.addQueryStringParameter("verCode",checkCode);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.FORGETPASS_UPDATE_USER_PWD, requestParams,
				new RequestCallBack<String>(){

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onStart() {
						showProcess();
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						Log.d("info", "pwd reset ***********************" + result.result);
						try {
							JSONObject object = new JSONObject(result.result);
							int code = object.getInt("code");
							// Any code other than 200 counts as a failure and sends message 1.
							if(code == 200){
								//修改成功
								handler.sendEmptyMessage(0);
							}else{
								handler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							// On malformed JSON only the progress indicator is stopped; no step-3
							// panel appears and the user stays on step 2.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure goes to message 1 too, so the user sees the same
						// failure panel as for a server rejection.
						Log.i("info", msg);
						//修改失败
						handler.sendEmptyMessage(1);
					}
		});
	}

  	@Override
  	protected void onDestroy() {
  		super.onDestroy();
  	}
	
	private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";//六位数字验证码
	/**
	 * 匹配简单信息的短信验证码
	 */
	private String patternCode(String patternContent) {
		String patternCode = null;
		Pattern p = Pattern.compile(patternCoder);
		Matcher matcher = p.matcher(patternContent);
		if (matcher.find()) {
			patternCode = matcher.group();
		}
		return patternCode;
	}
	
	/**
	 * Started only by the handler after a successful reset, built in onCreate as 4000 ms with
	 * 1-second ticks.
	 */
	class SecCount extends CountDownTimer{
		public SecCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_sec.setText("0");
			//倒计时结束后关闭当前页面
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {//millisUntilFinished 还有多长时间完毕
			// Integer division truncates, so for example 3998 ms remaining shows 3 and 998 ms
			// shows 0.
			tv_sec.setText(millisUntilFinished/1000+"");
		}
		
	}
	
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		/**
		 * Built in onCreate as 60000 ms with 1-second ticks and started only after a code-200
		 * reply.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_verify_btn.setText("获取验证码");
			tv_verify_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick makes the button unclickable again and shows the whole seconds left, for
			// example 59000 ms gives 59. onFinish restores the label and clickability so a new
			// code can be requested.
			tv_verify_btn.setClickable(false);
			tv_verify_btn.setText("剩余" + millisUntilFinished / 1000 + "S");
		}
	}

}
