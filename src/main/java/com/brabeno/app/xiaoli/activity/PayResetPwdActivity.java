/*
 * Lets the user replace the payment password. On creation the screen binds two grid password
 * fields and right away asks the account service for a secret, which it stores in
 * isSetPwdResponse. Tapping confirm needs both fields to hold at least six characters and the
 * secret to have arrived. It then builds two MD5 signatures and posts them to the reset endpoint.
 * A result of "0" shows success and closes the screen; any other result shows the server's reason.
 */
package com.brabeno.app.xiaoli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.NetAddressConfig;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.IsSetPwdResponse;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.xiaoli.entity.Response;
import com.brabeno.app.xiaoli.utils.TokenHelper;
import com.brabeno.app.xiaoli.view.GridPasswordView;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResetPwdActivity extends NormalActivity {
	private TextView tv_title;
	private Button btnBack;
	private GridPasswordView inputPasswordView,confirmPasswordView;
	private TextView confirm_tv;
	/**
	 * Filled asynchronously by getSecret and null until that request succeeds; the confirm handler
	 * checks it before signing.
	 */
	private IsSetPwdResponse isSetPwdResponse;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_reset_pwd);
		tv_title = (TextView) findViewById(R.id.txt_title);
		btnBack = (Button) findViewById(R.id.btnBack);
		inputPasswordView = (GridPasswordView) findViewById(R.id.inputPasswordView);
		confirmPasswordView = (GridPasswordView) findViewById(R.id.confirmPasswordView);
		confirm_tv = (TextView) findViewById(R.id.confirm_tv);
		init();
		// getSecret runs after the listeners are set, so a confirm tap before its response arrives
		// finds a null response and shows the timeout toast.
		getSecret();
	}

	private void init() {
		tv_title.setText("重置支付密码");
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirm_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str1 = inputPasswordView.getPassWord();
				String str2 = confirmPasswordView.getPassWord();
				// Only lengths are checked; for example, 6 and 5 characters fall to the else
				// branch.
				if(str1.length() >= 6 && str2.length() >= 6){
					if (isSetPwdResponse == null) {
						showCustomToast("网络超时");
						return;
					}
					// The first field is hashed twice: md5 of the fixed prefix plus the text, then
					// md5 of that digest joined with the server secret, so osign depends on the
					// secret fetched for this screen.
					String oSign = TokenHelper.md5(TokenHelper.md5("YOUR_APP_ID"+ str1)
							+ isSetPwdResponse.getSecret());
					// The second field gets a single md5 of the same prefix plus its text, with no
					// secret.
					String nSign = TokenHelper.md5("YOUR_APP_ID"+ str2);
					resetPwd(oSign,nSign);
				}else{
					showCustomToast("密码要为6位数字哦");
				}
			}
		});
	}
	
	/*取旧密码签名用的secret*/
	private void getSecret() {
		String url = NetAddressConfig.XIAOLI_BASE_URL + "/api/v1/account/issetpwd" + TokenHelper.FetchToken(context, true);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, HttpTools.getRequestParams(),
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only a success replaces the stored response; a failed fetch leaves it
						// unchanged.
						isSetPwdResponse = JSONBuilder.getBuilder().jsonToObject(responseInfo.result, IsSetPwdResponse.class);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	private void resetPwd(String oSign, String nSign) {
		// If fetching the token throws, an empty string is appended, so the request still goes to
		// the bare reset path.
		String token = "";
		try {
			token = TokenHelper.FetchToken(context, true);
		} catch (Exception e) {
			e.printStackTrace();
			token = "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(NetAddressConfig.XIAOLI_BASE_URL);
		sb.append("/api/v1/account/resetpwd");
		sb.append(token);
		String url = sb.toString();
		RequestParams requestParams = HttpTools.getRequestParams();
		// Both signatures travel as query parameters even though the method is POST.
		requestParams.addQueryStringParameter("osign", oSign);
		requestParams.addQueryStringParameter("nsign", nSign);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "resetPwd-->onSuccess: "+responseInfo.result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							Response response = JSONBuilder.getBuilder().jsonToObject(
									jsonObject.toString(),
									Response.class);
							// Putting the constant first means a null result takes the else branch
							// instead of throwing.
							if ("0".equals(response
									.getResult())) {
								showCustomToast("重置密码成功");
								PayResetPwdActivity.this.finish();
							}else{
								showCustomToast(response
									.getReason());
							}
						} catch (JSONException e) {
							// Malformed JSON is only printed; no toast appears and the screen
							// stays open.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogForYJP.i(TAG, "resetPwd-->onFailure: "+error+" "+msg);
						// Every transport failure is reported to the user as a timeout, whatever
						// the cause.
						PayResetPwdActivity.this.showCustomToast("网络超时");
					}
				});
	}
}
