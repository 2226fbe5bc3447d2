/*
 * Shows the server's reminder message settings in a swipe list and lets the user toggle, open, add
 * or delete them. onCreate only sets the layout, and the first onResume after it builds the title,
 * views and adapter and then calls getConfigsById. getConfigsById refills the shared data list
 * that the adapter renders, so every successful change ends by calling it or by notifying the
 * adapter. Returning from the detail screen with an agreed request/result pair reloads the list.
 * Each request carries the user, token and college ids taken from AppConstants.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SystemSmsAdapter;
import com.brabeno.app.model.FeedbackSmsBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageSetActivity extends NormalActivity implements View.OnClickListener {

	private SystemSmsAdapter adapter;
	/**
	 * Backing list handed to the adapter once; it is cleared and refilled in place, never
	 * replaced, so the adapter keeps seeing the same instance. Swipe-menu positions index into it
	 * directly.
	 */
	private List<FeedbackSmsBean> data;
	private XSwipeMenuListView listView;
	private TextView message_add;

	public final int REQUEST_CODE = 1113;
	
	/**
	 * Set in onCreate and cleared by the first onResume, so views are built and data is fetched
	 * once per creation rather than on every return to the screen.
	 */
	private boolean isOnCreate = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_params_message_set_layout);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes, such as coming back from the detail screen, skip this block, so
		// refreshing after edits relies on onActivityResult instead.
		if(isOnCreate){
			isOnCreate = false;
			initTitle();
			initViews();
			getConfigsById();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1101 is the request code for opening an existing item and 1201 for adding one. Only
		// these two pairs trigger a reload; a plain back press or any other result code leaves the
		// list as it is.
		if (requestCode == 1101 && resultCode == 1102) {
			getConfigsById();
		}else if(requestCode == 1201 && resultCode ==1202){
			getConfigsById();
		}
	}

	/**
	 * 初始化头部
	 */
	private void initTitle(){
		ImageButton back_btn = (ImageButton) findViewById(R.id.title_back_btn);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		back_btn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("提醒管理");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		back_btn.setOnClickListener(this);

		TextView submit = (TextView) findViewById(R.id.title_ok);
		submit.setText("提交");
		submit.setTextColor(Color.WHITE);
		// The submit and text-back buttons stay hidden on this screen; only the image back button
		// is shown.
		submit.setVisibility(View.GONE);
		submit.setOnClickListener(this);//点击事件
		TextView  back_text = (TextView) findViewById(R.id.title_lefttext);
		back_text.setText("返回");
		back_text.setTextSize(16);
		back_text.setTextColor(Color.WHITE);
		back_text.setVisibility(View.GONE);
		back_text.setOnClickListener(this);//点击事件
	}

	private void initViews(){

		message_add = (TextView) findViewById(R.id.message_add);
		message_add.setOnClickListener(this);

		((TextView) findViewById(R.id.content)).setText("消息名称");
		((TextView) findViewById(R.id.isOpen)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.postion)).setText("序号");
		listView = (XSwipeMenuListView) findViewById(R.id.list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		data = new ArrayList<>();

		// The adapter reports a status with each click. Status 0 toggles the enable flag through
		// updateConfigs. Any other value opens the detail screen with the bean under "item" and
		// request code 1101, so saving there reloads this list.
		adapter = new SystemSmsAdapter(this,data, new SystemSmsAdapter.OnClickListner() {//适配器adapter的直接实现的内部类，共adapter调用方法
				@Override
				public void onClicked(FeedbackSmsBean bean , int position , int statue) {//是否允许推送 ，点击事件在这里
					if(statue == 0){
						updateConfigs(bean ,position);//修改
					}else{//点击跳转到详细页面
						Intent intent = new Intent(SystemMessageSetActivity.this, SystemMessageDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("item", bean);
						intent.putExtras(bundle);
						startActivityForResult(intent, 1101);
					}
				}
			});
			listView.setAdapter(adapter);
			// The creator adds exactly one item, so menu index 0 always means delete.
			SwipeMenuCreator creator = new SwipeMenuCreator() { // step 1. create a MenuCreator
				@Override
				public void create(SwipeMenu menu) {//此处只有删除一个按钮
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
					deleteItem.setWidth(dp2px(90));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			};
			listView.setMenuCreator(creator);
			// step 2. listener item click event
			listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(int position, SwipeMenu menu, int index) {

					// The bean is read when the swipe item is tapped and captured final, so the
					// confirm button deletes that exact entry even if the dialog stays open.
					final FeedbackSmsBean  feedbackSmsBean = data.get(position);
					switch (index){
						case 0:
							// Entries with no id are ignored silently: no dialog is shown and
							// nothing is sent.
							if (feedbackSmsBean != null && !TextUtils.isEmpty(feedbackSmsBean.getId())) {
								CustomDialog(context, "提示", "是否确认删除？", 0);
								// The listeners are attached right after CustomDialog, on the
								// inherited okButton and cancelButton fields, and both dismiss the
								// inherited dialog.
								okButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										deleteMessageDetails(feedbackSmsBean.getId());
										dialog.dismiss();
									}
								});
								cancelButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
							}
							break;
					}
				}
			});
		}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back_btn:
				this.finish();
				break;
			case R.id.title_lefttext:
				this.finish();
				break;
			// Adding opens the same detail screen with no item and type 1, under request 1201.
			case R.id.message_add :
				Intent intent = new Intent(SystemMessageSetActivity.this, SystemMessageDetailActivity.class);
				intent.putExtra("type" , 1 );
				startActivityForResult(intent ,1201  );
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Flips the bean's enable flag locally, then PUTs the whole bean as a UTF-8 JSON body. On code
	 * 200 it only notifies the adapter, because the bean in data already holds the new state.
	 */
	public void updateConfigs(final FeedbackSmsBean bean, final int position){//修改

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.setHeader("Content-Type","application/json");
		final String url = Config.PUT_UPDATA_SMS ;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;
		  // The flip must come before serialization so that the body carries the new value. For
		  // example, an enabled item is sent with enable false.
		  bean.setEnable(!bean.isEnable());

		// If the encoding fails, the error is only printed and the request still goes out without
		// a body.
		try {
			StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8");
			params.setBodyEntity(entity);//提交
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		showProcess();
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(method, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str = responseInfo.result.toString();
					Logs.log("修改服务监督提醒消息参数配置**************************" + str);
					JSONObject object = new JSONObject(str);
					// Responses may nest code and message inside exceptionInfo. The object is
					// unwrapped before any check, and the same pattern repeats in getConfigsById
					// and insertConfigs.
					if(object.has("exceptionInfo"))
						object = object.getJSONObject("exceptionInfo");
					// Anything other than code 200 is shown as "code message". A missing code
					// shows as 0, because optInt defaults to 0.
					if (object.has("code") && object.optInt("code") == 200){
						adapter.notifyDataSetChanged();
					}else {
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Fetches every message setting for the college with a GET. Unlike the other requests it does
	 * not call showProcess, but it still calls stopProcess on every outcome.
	 */
	public void getConfigsById() {//获取

		RequestParams params = HttpTools.getRequestParams();
		String url =Config.GET_SMS ;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		Logs.log(params);
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str = responseInfo.result.toString();
					Logs.log("根据学校id获取服务监督系统参数配置**************************" + str);
					JSONObject object = new JSONObject(str);
					if(object.has("exceptionInfo"))
						object = object.getJSONObject("exceptionInfo");
					// All three conditions must hold. If body is present but not an array,
					// getJSONArray throws, and the catch only stops the progress indicator.
					if (object.has("code") && object.optInt("code") == 200 && object.has("body")) {
							List<FeedbackSmsBean> arr = JSONBuilder.getBuilder().jsonToObjects(object.getJSONArray("body").toString(), FeedbackSmsBean.class);//与实体类绑定
							// A null parse result keeps the current list and shows a toast. Any
							// other result replaces the list wholesale, so an empty array clears
							// it.
							if(arr == null){
								showCustomToast("没有数据");
							}else {
								data.clear();
								data.addAll(arr);
								adapter.notifyDataSetChanged();//刷新适配器
							}
					} else {
						showCustomToast(
								object.optInt("code") + " " + object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * POSTs a new setting built the same way as updateConfigs. It also flips enable before
	 * sending, so a bean passed in with enable false is created enabled. On code 200 it reloads
	 * the list.
	 */
	public void insertConfigs(final FeedbackSmsBean bean){//添加

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.setHeader("Content-Type","application/json");
		final String url = Config.PUT_INSERT_SMS ;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;

		bean.setEnable(!bean.isEnable());

		try {
			StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8");
			params.setBodyEntity(entity);//提交
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		showProcess();
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(method, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String str = responseInfo.result.toString();
					Logs.log("修改服务监督提醒消息参数配置**************************" + str);
					JSONObject object = new JSONObject(str);
					if(object.has("exceptionInfo"))
						object = object.getJSONObject("exceptionInfo");

					if (object.has("code") && object.optInt("code") == 200){
						stopProcess();
						showCustomToast("添加成功");
						getConfigsById();
					}else {
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * 删除消息详细
	 * @param id
	 */
	private void deleteMessageDetails(String id) {

		// Sends a DELETE with tokenId, smsId and a userId taken from USERINFO.getId rather than
		// TOKENINFO. The response is read directly, with no exceptionInfo unwrapping.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId() );
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId() );

		params.addQueryStringParameter("smsId",id);


		HttpUtils http = HttpTools.getHttpUtils();
		//显示进度条
		showProcess();
		http.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_FWJD_SMS,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getMessageDetails:" + responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							// A missing code reads as 0 and takes the error branch, which shows
							// "0:" plus the message.
							if(json.optInt("code") == 200){
								showCustomToast("删除成功" );
								stopProcess();
								getConfigsById();
							}else{
								stopProcess();
								showCustomToast(json.optInt("code") + ":" + json.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("删除失败" );
							LogForYJP.e(TAG,e.toString());
						}finally {
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast(error + " " + msg);
					}
				});

	}
}
