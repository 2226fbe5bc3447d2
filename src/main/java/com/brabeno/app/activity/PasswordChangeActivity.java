/*
 * Changes the logged-in user's password in two visible steps. The first step compares the typed
 * old password with the copy stored under "passwordStr" in the "userinfo" preferences and, if they
 * match, shows the second step. The second step checks the new password twice and then calls
 * changePwd, which sends its MD5 hash in a PUT request. The request callback only posts message 0
 * or 1 to handler, and handler runs on the main thread to stop the spinner. It also updates the
 * stored password and closes the screen on success.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.MD5;
import com.brabeno.app.util.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 *
 */
public class PasswordChangeActivity extends NormalActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private EditText et_old,et_new1,et_new2;
	private ToggleButton btn_see0,btn_see1,btn_see2;
	private Button btn1,btn2;
	private LinearLayout step1Lay,step2Lay;
	/**
	 * Old password as entered in step one; step two compares the new password with it, and step
	 * two is only shown after this has been set.
	 */
	private String oldpwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_change);
		// The keyboard starts hidden so that it does not cover the step layouts when the screen
		// opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		step1Lay 	= (LinearLayout) findViewById(R.id.pwd_step1_lay);
		step2Lay 	= (LinearLayout) findViewById(R.id.pwd_step2_lay);
		et_old 		= (EditText) findViewById(R.id.pwd_et_old);
		et_new1 	= (EditText) findViewById(R.id.pwd_et_new1);
		et_new2 	= (EditText) findViewById(R.id.pwd_et_new2);
		btn_see0 	= (ToggleButton) findViewById(R.id.pwd_btn_see0);
		btn_see1 	= (ToggleButton) findViewById(R.id.pwd_btn_see1);
		btn_see2 	= (ToggleButton) findViewById(R.id.pwd_btn_see2);
		btn1 		= (Button) findViewById(R.id.password_action1_btn);
		btn2 		= (Button) findViewById(R.id.password_action2_btn);
		
		// All three fields accept only the characters listed in the app_pwd_limit string resource.
		String pwdLimit = getString(R.string.app_pwd_limit);
		et_old.setKeyListener(DigitsKeyListener.getInstance(pwdLimit));
		et_new1.setKeyListener(DigitsKeyListener.getInstance(pwdLimit));
		et_new2.setKeyListener(DigitsKeyListener.getInstance(pwdLimit));
		btn_see0.setOnCheckedChangeListener(this);
		btn_see1.setOnCheckedChangeListener(this);
		btn_see2.setOnCheckedChangeListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.password_action1_btn:
			// The check runs against the locally stored password after trimming, so " abc123 "
			// matches a stored "abc123".
			SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			String pass = sp.getString("passwordStr", "");
			oldpwd = et_old.getText().toString().trim();
			if(pass.equals(oldpwd)){
				step1Lay.setVisibility(View.GONE);
				step2Lay.setVisibility(View.VISIBLE);
			}else{
				et_old.setError(Html.fromHtml("<font color=#ff0000>旧密码输入有误</font>"));
			}
			break;

		case R.id.password_action2_btn:
			String newpwd1 = et_new1.getText().toString().trim();
			String newpwd2 = et_new2.getText().toString().trim();
			// The checks run in order and each stops at the first failure: both fields filled,
			// each at least 6 characters, both equal, and different from the old password. For
			// example, "12345" fails on length before the two fields are compared.
			if("".equals(newpwd1)){
				et_new1.requestFocus();
				et_new1.setError(Html.fromHtml("<font color=#ff0000>请输入新密码</font>"));
				break;
			}
			if("".equals(newpwd2)){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#ff0000>请再次输入新密码</font>"));
				break;
			}
			if(newpwd1.length()<6){
				et_new1.requestFocus();
				et_new1.setError(Html.fromHtml("<font color=#ff0000>密码不能小于6位</font>"));
				break;
			}
			if(newpwd2.length()<6){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#ff0000>密码不能小于6位</font>"));
				break;
			}
			if(!newpwd1.equals(newpwd2)){
				et_new2.requestFocus();
				et_new2.setError(Html.fromHtml("<font color=#ff0000>两次输入不一致，请重新输入</font>"));
				break;
			}
			if (oldpwd.equals(newpwd2)) {
				showCustomToast("新旧密码不可相同");
				break;
			}
			// 提交修改
			if (!NetworkState.hasInternet(this)) {
				showCustomToast("网络未连接，请稍后重试");
				break;
			}
			changePwd();
			break;
		}
	}

	/**
	 * The user id and token come from AppConstants.TOKENINFO; the new password is read again from
	 * the second field, which passed validation.
	 */
	private void changePwd() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Only the MD5 hash of the trimmed new password goes to the server, as a query parameter
		// of the PUT.
		params.addQueryStringParameter("password", MD5.getMD5(et_new2.getText().toString().trim()));
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_USER_PWD, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// The progress indicator starts here and is stopped in handler, or
						// directly when the response cannot be parsed.
						showProcess();
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						Log.d("info", "pwd update***********************"
								+ responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.getInt("code") == 200) {
								// Both outcomes go through handler, so the UI updates and the
								// preference write happen on the main thread.
								handler.sendEmptyMessage(0);
								
							} else {
								handler.sendEmptyMessage(1);
							}
						} catch (JSONException e) {
							// A response that is not valid JSON stops the spinner but gives the
							// user no message.
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("info", msg);
						handler.sendEmptyMessage(1);
					}
				});
	}
	
	/**
	 * Message 0 means the server accepted the change, and message 1 means it refused or the
	 * request failed. stopProcess runs for both.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProcess();
			if (msg.what == 0) {
				//保存密码到sp
				SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// The new plain-text password replaces the stored one, so the step-one check on a
				// later visit compares against it.
				editor.putString("passwordStr", et_new2.getText().toString().trim());
				editor.commit();
				
				showCustomToast("密码修改成功");
				finish();
			}else if(msg.what ==1){
				showCustomToast("密码修改失败");
			}
		}
	};




	/**
	 * Each toggle switches its own field between plain and masked text, then puts the cursor back
	 * at the end of that field's text.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.pwd_btn_see0) {
			if (isChecked) {
				et_old.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
			} else {
				et_old.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
			}
			et_old.setSelection(et_old.getText().toString().length()); // 把光标向后移动
		} else if (buttonView.getId() == R.id.pwd_btn_see1) {
			if (isChecked) {
				et_new1
						.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
			} else {
				et_new1.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
			}
			et_new1.setSelection(et_new1.getText().toString().length()); // 把光标向后移动
		} else if (buttonView.getId() == R.id.pwd_btn_see2) {
			if (isChecked) {
				et_new2
						.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
			} else {
				et_new2.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
			}
			et_new2.setSelection(et_new2.getText().toString().length()); // 把光标向后移动
		}

	}

	/**
	 * The title's back action simply closes the screen; nothing typed is saved.
	 */
	@Override
	public void back(View v) {
		finish();
	}

}
