/*
 * Shows a logout confirmation dialog. Confirming posts a logout request with the token, the user
 * id and the last known coordinates. Whether that request succeeds or fails, the activity then
 * clears the saved session while keeping the API service settings, resets the in-memory user and
 * token, clears the push alias and tags, and closes. Coordinates come from App's location
 * listener, which is started in onCreate, so they stay 0 until a fix arrives. When the activity
 * was launched with any extras, a broadcast also asks other pages to close.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solrifen.idsauthsdk.IdsLogOutUtil;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Token;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;

public class LoginExitActivity extends NormalActivity implements App.YDTLocationListener {

	/**
	 * True whenever the launching Intent carried any extras at all; only then does resetData send
	 * the close broadcast.
	 */
	private boolean isFromConfig = false;
	//经度
	private double longitude = 0;
	//纬度
	private double latitude = 0;
	/**
	 * resetData ends the activity by posting message 0 here rather than calling finish() directly;
	 * any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_exit_dialog);
		initLocation();
		if(getIntent().getExtras() != null){
			isFromConfig = true;
		}
	}

	/**
	 * Touches that no child view consumes dismiss the dialog without logging out.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	/**
	 * Dismisses the dialog without any request or data change.
	 */
	public void exitbutton1(View v) {
		finish();
	}

	public void exitbutton0(View v) {
		doLogOut();
	}

	/**
	 * 注销登录
	 */
	private void doLogOut() {
		// The progress indicator stays up until onDestroy calls stopProcess.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Coordinates go both as query parameters and as headers; with no fix yet they are sent as
		// "0.0".
		params.addQueryStringParameter("longitude", longitude + "");
        params.addQueryStringParameter("latitude", latitude + "");
        params.setHeader("longitude", longitude + "");
        params.setHeader("latitude", latitude + "");
		params.setHeader("imei", App.imei);
		params.setHeader("model", App.model);
        params.setHeader("app", "1");
		// Both callbacks call resetData, so the local logout happens even when the server request
		// fails.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.USER_LOGOUT, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("info", "logout  success...");
				resetData();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				resetData();
			}
		});
	}

	/**
	 * 重置数据
	 */
	private void resetData() {
		SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
		// A non-empty stored oauth token means a single sign-on session exists, which is logged
		// out separately before the preferences are wiped.
		String sso = pref.getString("oauthToken", "");
		if (!sso.equals("")){
			new IdsLogOutUtil().sendLogOut("http://authserver.solrifen.com/authserver",
					"11111111111",
					pref.getString("oauthToken",""),
					null);
		}
		// The four API service values are read before clear() and written back afterwards, so the
		// chosen server survives logout. The local variable names are crossed, but each value
		// returns to the key it came from. Empty values are not restored.
		String code = pref.getString("apiServiceName", "");
		String name = pref.getString("apiServiceCode", "");
		String apiBase = pref.getString("apiServiceApiBase", "");
		String apiMedia = pref.getString("apiServiceApiMedia", "");
		//清除数据
		pref.edit().clear().commit();
		if (!TextUtils.isEmpty(name)) {
			pref.edit().putString("apiServiceCode", name).commit();
		}
		if (!TextUtils.isEmpty(code)) {
			pref.edit().putString("apiServiceName", code).commit();
		}

		if (!TextUtils.isEmpty(apiBase)) {
			pref.edit().putString("apiServiceApiBase", apiBase).commit();
		}

		if (!TextUtils.isEmpty(apiMedia)) {
			pref.edit().putString("apiServiceApiMedia", apiMedia).commit();
		}
		// The globals are replaced with fresh empty objects rather than set to null.
		AppConstants.USERINFO = new User();
		AppConstants.TOKENINFO = new Token();
		//恢复学校标识
		AppConstants.indexCollegeId = App.COLLEGEID;
		//极光推送清理相关
		JPushInterface.deleteAlias(App.getInstance(), 0);
		JPushInterface.cleanTags(App.getInstance(), 0);
		 //如果是来自config 则关闭config
		if (isFromConfig){
			//发送广播，告诉其他页面关闭
			sendBroadcast(new Intent("action_logout_close").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// Closes the dialog through the handler.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Registers this activity as the listener before starting the request, so the result reaches
	 * getLocation.
	 */
	private void initLocation() {
		com.brabeno.app.App.getInstance().setYDTLocationListener(this);
		com.brabeno.app.App.getInstance().startGetCurrentLocation(this);
	}

	@Override
	public void getLocation(BDLocation bdLocation) {
		// A null result keeps the previous coordinates, which start at 0.
		if (bdLocation != null) {
			longitude = bdLocation.getLongitude();
			latitude = bdLocation.getLatitude();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopProcess();
	}
}
