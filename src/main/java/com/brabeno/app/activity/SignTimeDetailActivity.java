/*
 * Shows the details of one check-in task and lets the user open, close, edit or view statistics
 * for it. On the first onResume after onCreate, and again after returning from the edit screen,
 * the activity reads the task and its id from the launching Intent, builds the title bar and
 * views, then calls getSignDetail. That request replaces item with the server's copy, fills the
 * header texts and chains into getRepeatSignDetail, which loads the related check-in records into
 * the list. The title-bar button opens a popup menu whose items route back through onClick. The
 * open/close item sends the edited task with UpdateRepeatCheckIn and restores the old flag if the
 * update fails.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.CheckInRepeatAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignTimeDetailActivity extends NormalActivity implements View.OnClickListener {
	/**
	 * Id of the task to load; read from the Intent extra "checkinId" and sent as the checkinId
	 * query parameter in getSignDetail.
	 */
	private String checkinId;
	private ImageButton right_button;
	private TextView toPieTv;
	/**
	 * The task being shown. It starts as the Intent's serialized copy and is replaced by the
	 * parsed server response in getSignDetail, so later clicks act on the server's version.
	 */
	private CheckIn item;
	private XSwipeMenuListView listView;
	/**
	 * Set in onCreate and in the edit-menu branch of onClick, and cleared in onResume. This makes
	 * the Intent read and the network load run once per creation and once more after the edit
	 * screen returns, not on every resume.
	 */
	private boolean isOnCreate = false;
	/**
	 * Open state of the repeat as last confirmed. setDataToView keeps it in step with
	 * item.getIsRepeatedOn(). UpdateRepeatCheckIn uses it to undo the optimistic toggle made in
	 * onClick.
	 */
	private boolean isOpenCheckIn = true;
	/**
	 * Belongs to the popup content; it stays null until showTitleMenu has run at least once, so
	 * setDataToView must not be reached before the menu is opened.
	 */
	private TextView right_text;
	/**
	 * Backing list shared with adapter; getRepeatSignDetail clears and refills it in place so the
	 * adapter keeps the same reference.
	 */
	private List<CheckIn> data;
	private CheckInRepeatAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sign_time_detail);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			checkinId = getIntent().getStringExtra("checkinId");
			// item must be non-null here, because getSignDetail reads item.getIsRepeated() before
			// sending its request.
			item = (CheckIn) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			getData();
		}
	}
	/**
	 * Public entry point for reloading; it delegates to getSignDetail, which in turn chains the
	 * list request.
	 */
	public void getData() {
		getSignDetail();
	}
	private void initTitle() {
		// The back button and title view come from the io.rong.imkit resource ids, so the layout
		// must include that library's title bar.
		ImageButton left_button = (ImageButton) findViewById(io.rong.imkit.R.id.back);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		left_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("定时签到详情");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		left_button.setOnClickListener(this);
		
		right_button = (ImageButton) findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
	}
	/**
	 * Wires up the list, the location and member links and the statistics link. It fills the
	 * header from the Intent's item first so something shows before the server response arrives.
	 */
	private void initViews() {
		toPieTv = (TextView) findViewById(R.id.to_pie_tv);
		toPieTv.setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		// Pull-to-refresh and load-more are both turned off; the list is filled only by
		// getRepeatSignDetail.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		TextView tv_member = (TextView) findViewById(R.id.tv_member);
		tv_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		if(item != null){
			setText(R.id.tv_title, item.getName());
			setText(R.id.tv_description, item.getDescription());
			// The count is concatenated with "" to turn the number into a String for setText.
			setText(R.id.tv_member, item.getAssignUserCount() + "");
		}
		data = new ArrayList<CheckIn>();
		adapter = new CheckInRepeatAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The local item shadows the field: the clicked row's record, not the task being
				// viewed, is passed to SignDetailActivity.
				CheckIn item = (CheckIn)parent.getItemAtPosition(position);
				Intent intent = new Intent(SignTimeDetailActivity.this,SignDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				intent.putExtras(bundle);
				intent.putExtra("checkinId", item.getId());
				startActivity(intent);
			}
		});
		
		findViewById(R.id.tv_loc).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignTimeDetailActivity.this,SignMapDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item",item);
				intent.putExtras(bundle);
				// type 2 is passed to SignMapDetailActivity together with the current item and
				// checkinId.
				intent.putExtra("type", 2);
				intent.putExtra("checkinId", checkinId);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.tv_member).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignTimeDetailActivity.this,ShowSignMemberActivity.class);
				// Reads item at click time, so after getSignDetail finishes it passes the server
				// copy's users.
				intent.putExtra("gmembers", item.getUsers());
				startActivity(intent);
			}
		});
	}
	/**
	 * Makes the popup's toggle label and isOpenCheckIn match item.getIsRepeatedOn(): 1 gives the
	 * close label and true, any other value the open label and false. With no item the label is
	 * hidden.
	 */
	private void setDataToView(){
		if(item != null){
			right_text.setVisibility(View.VISIBLE);
			if(item.getIsRepeatedOn() == 1){
				right_text.setText("关闭签到");
				isOpenCheckIn = true;
			}else{
				right_text.setText("开启签到");
				isOpenCheckIn = false;
			}
		}else{
			right_text.setVisibility(View.GONE);
		}
	}
	/**
	 * Looks up a TextView by id and shows msg, with null shown as an empty string. A missing view
	 * is skipped silently, so ids absent from the layout do no harm.
	 */
	private void setText(int id,String msg){
		TextView tv = ((TextView)findViewById(id));
		if(tv != null){
			if(msg == null){
				msg = "";
			}
			tv.setText(msg);
		}
			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title's left text and the back button both finish the activity.
		case R.id.title_lefttext:
		case R.id.back:
			finish();
			break;
		case R.id.right_button:
			// The title button toggles the menu: if it is showing it is dismissed and the
			// reference dropped, so the next tap builds a new PopupWindow.
			if(mPopupWindow != null && mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
				mPopupWindow= null;
			}else{
				showTitleMenu();
			}
			break;
		case R.id.tv_rank:
			if(mPopupWindow != null && mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
				mPopupWindow= null;
			}
			 // Opens the statistics screen for the current task whether or not it repeats, unlike
			 // the to_pie_tv branch below.
			 Intent intent2 = new Intent(this, SignPieActivity.class);
			 intent2.putExtra("title", "统计查看");
			 intent2.putExtra("checkinId", item.getId());
			 intent2.putExtra("groupId", item.getGroupId());
			 startActivity(intent2);
			break;
		case R.id.right_text:
			if(mPopupWindow != null && mPopupWindow.isShowing()){
    			mPopupWindow.dismiss();
    		}
			// Flips the flag on item before the request (open becomes 0, closed becomes 1) and
			// sends the whole object. isOpenCheckIn keeps the old state so UpdateRepeatCheckIn can
			// roll back.
			if(isOpenCheckIn){
				item.setIsRepeatedOn(0);
			}else{
				item.setIsRepeatedOn(1);
			}
			UpdateRepeatCheckIn(item);
			break;
		case R.id.edit_repeat_sign:
			if(mPopupWindow != null && mPopupWindow.isShowing()){
    			mPopupWindow.dismiss();
    		}
			// Setting isOnCreate makes the next onResume reload everything, so edits made in
			// EditSignActivity show up on return.
			isOnCreate = true;
			Intent intent = new Intent(this, EditSignActivity.class);
			intent.putExtra("item", item);
			intent.putExtra("checkinId", item.getId());
			intent.putExtra("groupId", item.getGroupId());
			startActivity(intent);
			break;
		case R.id.to_pie_tv:
			//重复签到跳转到饼图，不是重复签到则不跳
			if(null==item || item.getIsRepeated()!=1){
				return;
			}
			Intent intent3 = new Intent(context, SignPieActivity.class);
			intent3.putExtra("title", "统计查看");
			intent3.putExtra("checkinId", item.getId());
			intent3.putExtra("groupId", item.getGroupId());
			intent3.putExtra("type", item.getType());
			// title2 is the group's name when there is one. Otherwise it is the fixed check-in
			// label, unless type is 1, in which case no title2 extra is sent.
			if(item.getGroup() != null && !TextUtils.isEmpty(item.getGroup().getName())){
				intent3.putExtra("title2", item.getGroup().getName());
			}else if(item.getType() != 1){
				intent3.putExtra("title2", "签到");
			}
			 startActivity(intent3);
			break;
		}
	}
	PopupWindow mPopupWindow;
	/**
	 * Inflates new menu content on each call and reuses mPopupWindow if it exists. It calls
	 * setDataToView right after assigning right_text, so the toggle label reflects item before the
	 * menu appears.
	 */
	private void showTitleMenu(){
		View anchorview = findViewById(R.id.user_info_title);
		View contentview = LayoutInflater.from(this).inflate(
				R.layout.edit_repeat_sign_right_menu_layout, null);
		right_text = (TextView) contentview.findViewById(R.id.right_text);
		TextView edit_repeat_sign = (TextView) contentview.findViewById(R.id.edit_repeat_sign);
		TextView tv_rank = (TextView) contentview.findViewById(R.id.tv_rank);
		setDataToView();
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(contentview);
		} else {
			mPopupWindow.setContentView(contentview);
		}
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Fixed height of 150 dp converted to pixels; the menu's width spans the screen.
		mPopupWindow.setHeight(dp2px(150));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(false);
		// An empty BitmapDrawable gives the window a non-null background while keeping it visually
		// transparent.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if(mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else{
			mPopupWindow.showAsDropDown(anchorview);
		}
		// Listeners are attached to the new views on each call because the content view is
		// inflated again every time.
		right_text.setOnClickListener(this);
		tv_rank.setOnClickListener(this);
		edit_repeat_sign.setOnClickListener(this);
	}
	/**
	 * Loads the check-in records that belong to the current task, keyed by group id and using
	 * item's id as repeatId. On a 200 response with a non-empty body array it replaces the list
	 * contents; an empty or missing body only shows a toast.
	 */
	private void getRepeatSignDetail(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Reads item, so this must run after getSignDetail has set it; it is called from that
		// method's success path.
		params.addQueryStringParameter("groupId", item.getGroupId());
		params.addQueryStringParameter("repeatId", item.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_CHECKIN, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Logs.log("根据筛选条件获取所有签到信息"+response.result);
				stopProcess();
				List<CheckIn> list = null;
				try {
					JSONObject object = new JSONObject(response.result);
					if(object.has("code") && object.getInt("code") == 200){
						if(object.has("body")) {
							JSONArray array = object.getJSONArray("body");
							list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CheckIn.class);
							if(list == null || list.size() == 0){
								showCustomToast("没有数据");
							}else{
								data.clear();
								data.addAll(list);
								adapter.notifyDataSetChanged();
							}
						}else{
							showCustomToast("没有数据");
						}
					}else{
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				LogForYJP.i("获取签到排名数据:onFailure", error + msg);
			}
		});
	}
	
	/**
	 * Picks the endpoint by item.getIsRepeated(): 1 uses GET_REPEAT_BY_ID, anything else
	 * GET_SIGN_DETAIL. Both requests send userId and checkinId.
	 */
	private void getSignDetail() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("checkinId", checkinId);
		Logs.log("checkinId:"+checkinId+" ; userId:"+AppConstants.TOKENINFO.getUserId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		String url = "";
		//是否是重复签到
		if(item.getIsRepeated() == 1){
			url = Config.GET_REPEAT_BY_ID;
		}else{
			url = Config.GET_SIGN_DETAIL;
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Logs.log("根据ID获取签到信息"+response.result);
						stopProcess();
						try {
							JSONObject object = new JSONObject(response.result);
							if(object.has("code") && object.getInt("code") == 200){
								if(object.has("body")) {
									JSONObject jsonObject = object.getJSONObject("body");
									// The parsed body replaces the field, so every later action
									// (menu, toggle, chart, member list) works on this copy.
									item = JSONBuilder.getBuilder().jsonToObject(
											jsonObject.toString(), CheckIn.class);
									if (item != null) {
										// type 0 shows the check-in label; any other type shows
										// the check-out label.
										setTextMsg(R.id.tv_info, item.getType() == 0 ? "签到":"签退");
										setText(R.id.tv_title, item.getName());
										setText(R.id.tv_description, item.getDescription());
										setText(R.id.tv_member, item.getAssignUserCount() + "");
										if(item.getIsRepeated() == 1){
											// These are minute offsets from midnight of the task
											// day, and values past 24 hours mean the next day. For
											// example, standardMin 1530 gives 1530/60 = 25 > 24,
											// so 1440 is subtracted to give 90, shown with the
											// next-day prefix as 1:30.
											int max = item.getStandardMin();
											int min = item.getStartMin();
											int end = item.getEndMin();
											if(max/60>24){
												max =  max-24*60;
												String str = item.getType() == 0 ? "早于次日":"晚于次日";
												// Minutes are printed without zero padding, so 65
												// shows as 1:5.
												setTextMsg(R.id.tv_info2,str + (max/60) + ":" + (max%60));
											}else{
												String str = item.getType() == 0 ? "早于该日":"晚于该日";
												setTextMsg(R.id.tv_info2,str + (max/60) + ":" + (max%60));
											}
											
											// The start and end of the window are shifted on their
											// own, so a start of 480 and an end of 1560 show as
											// 8:0-2:0 after the weekday list from getRepeatDays.
											if(min/60>24){
												min = min - 24*60;
												int startTime = min / 60;
												int startMin = min % 60;
												if(end/60>24){
													end = end-24*60;
													int endTime = end / 60;
													int endMin = end % 60;
													setText(R.id.tv_time, getRepeatDays(item.getRepeatDay())+ startTime+":"+startMin+"-" + endTime+":"+endMin);
												}else{
													int endTime = end / 60;
													int endMin = end % 60;
													setText(R.id.tv_time, getRepeatDays(item.getRepeatDay())+ startTime+":"+startMin+"-" + endTime+":"+endMin);
												}
											}else{
												int startTime = min / 60;
												int startMin = min % 60;
												if(end/60>24){
													end = end-24*60;
													int endTime = end / 60;
													int endMin = end % 60;
													setText(R.id.tv_time, getRepeatDays(item.getRepeatDay())+ startTime+":"+startMin+"-" + endTime+":"+endMin);
												}else{
													int endTime = end / 60;
													int endMin = end % 60;
													setText(R.id.tv_time, getRepeatDays(item.getRepeatDay())+ startTime+":"+startMin+"-" + endTime+":"+endMin);
												}
											}
											
											// Every branch shows the same fixed "10 minutes early"
											// reminder text.
											setText(R.id.tv_titme2, "提前10分钟");
										}else{
											// One-off tasks show the server's standardTime string,
											// or empty if it is absent, and the once-only label
											// instead of a schedule.
											setTextMsg(R.id.tv_info2, item.getStandardTime() != null ? item.getStandardTime():"");
											setText(R.id.tv_time, "仅一次");
											setText(R.id.tv_titme2, "提前10分钟");
										} 
									}
									//获取重复签到数据
									getRepeatSignDetail();
								}
							}else{
								showCustomToast(object.optInt("code") + " " + object.optString("message"));
							}
						} catch (Exception e) {
							// Also catches failures thrown while formatting, such as from
							// getRepeatDays, after the spinner was already stopped above.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						LogForYJP.i("获取签到排名数据:onFailure", error + msg);
					}
				});
	}

	/**
	 * Asks the server to close the repeat by sending item's repeatId as checkinId. It returns
	 * early with a toast when there is no item or the repeatId is empty.
	 */
	private void closeCheckIn() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		String url = Config.PUT_CLOSE_CHECKIN;
		if(item == null || TextUtils.isEmpty(item.getRepeatId())){
			showCustomToast("id不能为空");
			return;
		}
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("checkinId", item.getRepeatId());
		Logs.log(requestParams);
		httpUtils.send(HttpRequest.HttpMethod.PUT, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.i("checkin", "关闭重复签到功能**************************" + response.result);
						JSONObject object;
						try {
							object = new JSONObject(response.result);
							// An error response may nest its code and message under exceptionInfo;
							// the nested object is then read instead of the top level.
							if(object.has("exceptionInfo")){
								object = object.getJSONObject("exceptionInfo");
							}
							if(object == null || ! object.has("code")){
								showCustomToast("读取失败，稍后请重试");
							}else{
								if(object.getInt("code") == 200){
									// On 200 the local state is set to closed and the popup label
									// is refreshed; any other code leaves item as it was.
									item.setIsRepeatedOn(0);
									isOpenCheckIn = false;
									setDataToView();
								}else{
									if(object.has("message")){
										showCustomToast(object.optInt("code") + " : " + object.optString("message"));
									}else {
										showCustomToast("发送失败，稍后请重试");
									}
								}
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}

				});
	}

	/**
	 * Mirror of closeCheckIn that sends to the open endpoint. Its guard rejects only a null
	 * repeatId, not an empty one.
	 */
	private void openCheckIn() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		String url = Config.PUT_OPEN_CHECKIN;
		if(item == null || item.getRepeatId() == null){
			showCustomToast("id不能为空");
			return;
		}
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("checkinId", item.getRepeatId());
		Logs.log(requestParams);
		httpUtils.send(HttpRequest.HttpMethod.PUT, url, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.i("checkin", "打开重复签到功能**************************" + response.result);
						JSONObject object;
						try {
							object = new JSONObject(response.result);
							if(object.has("exceptionInfo")){
								object = object.getJSONObject("exceptionInfo");
							}
							if(object == null || ! object.has("code")){
								showCustomToast("读取失败，稍后请重试");
							}else{
								if(object.getInt("code") == 200){
									// On 200 the local state is set to open and the popup label is
									// refreshed.
									item.setIsRepeatedOn(1);
									isOpenCheckIn = true;
									setDataToView();
								}else{
									if(object.has("message")){
										showCustomToast(object.optInt("code") + " : " + object.optString("message"));
									}else {
										showCustomToast("发送失败，稍后请重试");
									}
								}
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("发送失败，稍后请重试");
						stopProcess();
					}

				});
	}

	/**
	 * Sends the whole CheckIn as a UTF-8 JSON body with a PUT, plus userId and tokenId as query
	 * parameters. item's flag has already been flipped by the caller. isOpenCheckIn still holds
	 * the previous state, so every failure path resets item.setIsRepeatedOn to match it, undoing
	 * the flip.
	 */
	private void UpdateRepeatCheckIn(CheckIn checkIn) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		try {
			String json = JSONBuilder.getBuilder().toJson(checkIn);
			StringEntity entity = new StringEntity(json, "utf-8");
			requestParams.setHeader("Content-Type", "application/json");
			requestParams.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Logs.log(requestParams);
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_CHECKIN_TASK, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.i("UpdateRepeatCheckIn", "更新重复签到功能**************************" + response.result);
						JSONObject object;
						try {
							object = new JSONObject(response.result);
							if(object == null || ! object.has("code")){
								showCustomToast("操作失败，稍后请重试");
								if(isOpenCheckIn){
									item.setIsRepeatedOn(1);
								}else{
									item.setIsRepeatedOn(0);
								}
							}else{
								if(object.getInt("code") == 200){
									// isOpenCheckIn still reflects the state before the update, so
									// true means the task was just closed. setDataToView then
									// reads the new flag from item and flips isOpenCheckIn to
									// match.
									if(isOpenCheckIn){
										showCustomToast("签到已关闭");
									}else{
										showCustomToast("签到已开启");
									}
									setDataToView();
							
								}else{
									if(object.has("message")){
										showCustomToast(object.optInt("code") + " : " + object.optString("message"));
										if(isOpenCheckIn){
											item.setIsRepeatedOn(1);
										}else{
											item.setIsRepeatedOn(0);
										}
									}else {
										showCustomToast("操作失败，稍后请重试");
										if(isOpenCheckIn){
											item.setIsRepeatedOn(1);
										}else{
											item.setIsRepeatedOn(0);
										}
									}
								}
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							if(isOpenCheckIn){
								item.setIsRepeatedOn(1);
							}else{
								item.setIsRepeatedOn(0);
							}
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("操作失败，稍后请重试");
						// A transport failure also rolls back item, so the label and flag stay
						// consistent with the server's last confirmed state.
						if(isOpenCheckIn){
							item.setIsRepeatedOn(1);
						}else{
							item.setIsRepeatedOn(0);
						}
						stopProcess();
					}

				});

	}
	
	/**
	 * Reloads item from GET_REPEAT_BY_ID using its repeatId and replaces the field when a body is
	 * returned, without updating any views.
	 */
	private void getRepeatCheckIn(){
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("checkinId", item.getRepeatId());
		Logs.log(requestParams);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_REPEAT_BY_ID, requestParams, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Logs.log("根据ID获取重复签到信息:onSuccess"+response.result);
				try {
					JSONObject object = new JSONObject(response.result);
					if(object.has("code") && object.getInt("code") == 200){
						if(object.has("body")) {
							JSONObject jsonObject = object.getJSONObject("body");
							item = JSONBuilder.getBuilder().jsonToObject(
									jsonObject.toString(), CheckIn.class);
						}
					}else{
						showCustomToast(object.optInt("code") + " " + object.optString("message"));
					}
					stopProcess();
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				LogForYJP.i("获取签到排名数据:onFailure", error + msg);
			}
		});
	}
	
	 /**
	  * Turns a comma-separated list of day numbers into a weekday label, where "1" is Sunday
	  * through "7" for Saturday. For example, "2,4,6" gives the week prefix followed by Monday,
	  * Wednesday and Friday, each with a trailing space. Tokens outside 1-7 are skipped, repeated
	  * tokens repeat their day, and an empty string yields only the prefix.
	  */
	 private String getRepeatDays(String day){
		 String[] days = day.split(",");
		 StringBuilder builder= new StringBuilder();
		 builder.append("周");
		 for (String each : days) {
			 if(each.equals("1")){
				builder.append("日 ");
			}
			if(each.equals("2")){
				builder.append("一 ");
			}
			if(each.equals("3")){
				builder.append("二 ");
			}
			if(each.equals("4")){
				builder.append("三 ");
			}
			if(each.equals("5")){
				builder.append("四 ");
			}
			if(each.equals("6")){
				builder.append("五 ");
			}
			if(each.equals("7")){
				builder.append("六 ");
			}
		}
		return builder.toString();
	}
}
