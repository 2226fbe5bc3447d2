/*
 * Shows the details of an activity passed as the serialized "act" extra, prefills contact name and
 * phone from the logged-in user in AppConstants, and on confirm posts a sign-up request. A valid
 * mobile number must be entered before doRegister runs. doRegister sends an ActivityMember as a
 * JSON body with the token id as a query parameter. A reply with code 200 shows a success dialog
 * whose button marks ActDetailActivity for refresh and closes this screen.
 */
package com.brabeno.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.SchoolActivity.ActDetailActivity;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参加活动准确信息填写
 */
public class ActivityConfirmActivity extends NormalActivity {

	private TextView tv_actname;// 活动名称
	private TextView tv_actstart;// 活动开始时间
	private TextView tv_actend;// 活动结束时间
	private TextView tv_actplace;// 活动地址
	private TextView tv_actcost;// 活动费用
	private TextView tv_username;// 联系人
	private EditText et_mobile;// 联系方式
	private TextView btn_confirm;// 信息确认提交完成

	private Activity act=null;//活动信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_confirm);
		// 找控件
		tv_actname = (TextView) findViewById(R.id.act_confirm_tv_actname);
		tv_actstart = (TextView) findViewById(R.id.act_confirm_tv_actstart);
		tv_actend = (TextView) findViewById(R.id.act_confirm_tv_actend);
		tv_actplace = (TextView) findViewById(R.id.act_confirm_tv_actplace);
		tv_actcost = (TextView) findViewById(R.id.act_confirm_tv_actcost);
		tv_username = (TextView) findViewById(R.id.act_confirm_tv_username);
		et_mobile = (EditText) findViewById(R.id.act_confirm_et_mobile);
		btn_confirm = (TextView) findViewById(R.id.act_confirm_top);
		
		//加载数据
		getData();
	}
	
	 /**
	  * 加载数据
	  */
	private void getData(){
		 // Without an "act" extra nothing is filled and the confirm button gets no listener, so
		 // only the error toast appears.
		 act=(Activity) getIntent().getSerializableExtra("act");
		 if(act!=null){
			 if(act.getTitle()!=null){
				 tv_actname.setText(act.getTitle());
			 }else{
				 tv_actname.setText("");
			 }
			 if(act.getStartTime()!=null){
				 // Keeps the first 16 characters of the time string; a non-null string shorter
				 // than that makes substring throw.
				 tv_actstart.setText(act.getStartTime().substring(0, 16));//截取到分钟
			 }else{
				 tv_actstart.setText("");
			 }
			 if(act.getEndTime()!=null){
				 tv_actend.setText(act.getEndTime().substring(0, 16));
			 }else{
				 tv_actend.setText("");
			 }
			 if(act.getAddress()!=null){
				 tv_actplace.setText(act.getAddress());
			 }else{
				 tv_actplace.setText("");
			 }
			 // A cost of exactly 0 is shown as free.
			 if(act.getCost()!=0){
				 tv_actcost.setText(act.getCost()+"");
			 }else{
				 tv_actcost.setText("免费");
			 }
			 // With no logged-in user, name and phone start empty.
			 if(AppConstants.USERINFO!=null){
				 tv_username.setText(AppConstants.USERINFO.getNickName());
				 et_mobile.setText(AppConstants.USERINFO.getPhone());
				 //将光标置于输入框得尾部
				 et_mobile.setSelection(et_mobile.getText().toString().length());
			 }else{
				 tv_username.setText("");
				 et_mobile.setText("");
			 }
			 btn_confirm.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// An empty phone shows one toast, a non-empty one failing
					// CheckInput.isMobileNO shows the format toast, and only a valid number
					// reaches doRegister.
					if (et_mobile.getText().toString().trim().equals("")) {
						showCustomToast("联系方式不能为空");
					} else if (!et_mobile.getText().toString().trim()
							.equals("")
							&& !CheckInput.isMobileNO(et_mobile.getText()
									.toString().trim())) {
						showCustomToast("手机号码格式不正确");
					} else {
						doRegister();
					}
				}
				 
			 });
		 }else{
			 showCustomToast("参数传递错误");
		 }
	}
	
	
	/**
	 * 报名
	 */
	private void doRegister() {
		// 进度条
		showProcess();
		// Requires AppConstants.TOKENINFO to be set, since its token id and user id are read
		// below.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// 公共参数
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		
		// 定义一个活动成员对象
		ActivityMember actm = new ActivityMember();
		actm.setUserId(AppConstants.TOKENINFO.getUserId());
		// The activity's id is sent as postId.
		actm.setPostId(act.getId());
		actm.setPhone(et_mobile.getText().toString().trim());
		
		// json的传参方式
		params.setHeader("Content-Type", "application/json");
		// If the UTF-8 encoding is reported unsupported, the trace is printed and the request
		// still goes out without this body.
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder()
					.toJson(actm), "utf-8"));
			Log.i("info",JSONBuilder.getBuilder().toJson(actm).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// 报名
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.ACTIVITY_REGISTER, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress indicator is stopped first, so it also stops when the reply
						// is not valid JSON, a case that is only printed.
						stopProcess();
						Log.d("Info", "act do registerconfirm***" + responseInfo.result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							Log.d("Info",
									"code"
											+ String.valueOf(jsonObject
													.optInt("code")));
							// Only code 200 counts as success; any other code is shown with the
							// server's message.
							if (jsonObject.optInt("code") == 200) {
								SimpleDialog(
										context,
										getString(R.string.act_regok_title),
										getString(R.string.act_regok_content),
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Flags the detail screen to reload before this
												// screen closes.
												ActDetailActivity.isRefresh = true;
												finish();
											}
										});

							} else {
								showCustomToast(jsonObject.optInt("code") + " "
										+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP failures show a generic retry-later toast.
						stopProcess();
						showCustomToast("报名失败，请稍后重试");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onStart() {
					}
				});
	}
	
	
	
	
	/**
	 * 返回
	 */
	@Override
	public void back(View v) {
		// Going back closes the screen without registering.
		finish();
	}
}
