/*
 * Shows the current user's check-ins in a swipeable list loaded from the server, with optional
 * start and end date filters, pull-to-refresh, load-more paging and swipe-to-delete. requestDatas
 * is the single fetch path: it sends a GET request built from the token, the user id, an optional
 * last id and whatever dates the two text views hold, then fills unProcessedCheck, the list that
 * backs adapter1. onRefresh, onLoadMore and the OK button all reach the server through it. The
 * isRefresh and isLoadMore flags block overlapping pulls and are cleared in the request callbacks.
 * Deleting sends a DELETE request and, on success, refreshes the list.
 */
package com.brabeno.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.SignListAdapter;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到列表
 */
public class MySignListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private static String TAG = "MySignListActivity";

	/**
	 * Backs adapter1 as the same list object, so changing it and then calling notifyDataSetChanged
	 * updates the rows. The delete dialog reads it by position, and load-more reads its last
	 * element.
	 */
	private List<CheckIn> unProcessedCheck = new ArrayList<CheckIn>();
	private XSwipeMenuListView listView1;
	private SignListAdapter adapter1;
	// 日期选择框
	private MyCalendarDialog canlendarDialog;

	/**
	 * Set in onRefresh and cleared in either request callback. While it is true, further
	 * pull-to-refresh calls do nothing.
	 */
	private boolean isRefresh = false;
	/**
	 * Set in onLoadMore and cleared in the callbacks, so only one load-more request runs at a
	 * time.
	 */
	private boolean isLoadMore = false;

	private View divider_time1;

	private TextView tv_start_time1;

	private TextView tv_end_time1;

	private TextView tv_ok1;

	private LinearLayout ll_time1;

	private AlertDialog dialog;
	 

	private int isExpired = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sign_list);
		initView();
	
	}

	

	@Override
	protected void onResume() {

		
		// Reloads the first page every time the screen returns to the foreground, using the dates
		// currently shown in the filter fields.
		requestDatas("");
		super.onResume();
	}



	private void initView() {
		divider_time1 = findViewById(R.id.divider_time1);
		tv_start_time1 = (TextView)findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView)findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// Both date fields start empty, so the first request sends no startTime or endTime.
		tv_start_time1.setText("");
		tv_end_time1.setText("");
		tv_ok1 = (TextView)findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
		ll_time1 = (LinearLayout)findViewById(R.id.ll_time1);
		listView1 = (XSwipeMenuListView)findViewById(R.id.listView1);
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		adapter1 = new SignListAdapter(this, unProcessedCheck);
		Log.i("unProcessedCheck", unProcessedCheck.toString());
		listView1.setAdapter(adapter1);
		listView1.setXListViewListener(this);
		// Each row gets exactly one menu item, so the index passed to the menu click listener can
		// only be 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		listView1.setMenuCreator(creator);

		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {

				// The negative button, labelled delete, performs the deletion. The positive
				// button, labelled cancel, only dismisses the dialog.
				new AlertDialog.Builder(MySignListActivity.this).setTitle("确认删除").setMessage("确定要删除该数据吗？")
						.setIcon(R.drawable.ic_launcher).setNegativeButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								CheckIn checkIn = unProcessedCheck.get(position);

								// Local guards run before any request: an item that was not
								// checked in cannot be deleted, and only the user whose id matches
								// the item's userId may delete it.
								if (checkIn.getIsUserCheckedin() == 0) {
									ToastUtil.showS(MySignListActivity.this, "未签到不能删除哦");
									return;
								}
								if (!checkIn.getUserId().equals(AppConstants.USERINFO.getId())) {
									ToastUtil.showS(MySignListActivity.this, "该签到只能由发起人删除");
									return;
								}
								
								// Index 0 is the single delete item added by the creator above.
								switch (index) {
								case 0:
									deleteCheckInUser(checkIn.getId());
									break;
								default:
									break;
								}
							}
						}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();

			}
		});

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				LogForYJP.i("OnItemClick", "position:" + (position - 1));
				// 根据位置获取相应javabean

				CheckIn item = (CheckIn)parent.getItemAtPosition(position);
				// Chooses the detail screen by App.isChina. Both branches pass the same extras:
				// the serialized item, plus its id under "checkinId".
				if (App.isChina) {
				    Intent intent = new Intent(MySignListActivity.this, SignActivity.class);
				    Bundle arguments = new Bundle();
				    arguments.putSerializable("item", item);
				    intent.putExtras(arguments);
				    intent.putExtra("checkinId", item.getId());
				    startActivity(intent);
				} else {
				    Intent intent = new Intent(MySignListActivity.this, SignOutOfChinaActivity.class);
				    Bundle arguments = new Bundle();
				    arguments.putSerializable("item", item);
				    intent.putExtras(arguments);
				    intent.putExtra("checkinId", item.getId());
				    startActivity(intent);
				}
			}
		});

	}

	/**
	 * 请求后台，获取数据
	 */
	private void requestDatas(String lastId) {
		// An empty or null lastId asks for the first page and replaces the list. A non-empty
		// lastId is sent for paging, and the results are appended.
		showProcess();
		

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each call fetch fresh data instead of reusing a cached
		// response.
		httpUtils.configCurrentHttpCacheExpiry(0L);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		 
	    params.addQueryStringParameter("type", "1");
		if (lastId != null && !"".equals(lastId)) {
			params.addQueryStringParameter("lastId", lastId);
		}

		// The filter dates are the yyyy-MM-dd text that pickDate wrote. An empty field is left out
		// of the query.
		String startTime = tv_start_time1.getText().toString();
		if (startTime != null && !"".equals(startTime)) {
			params.addQueryStringParameter("startTime", startTime);
		}

		String endTime = tv_end_time1.getText().toString();
		if (endTime != null && !"".equals(endTime)) {
			params.addQueryStringParameter("endTime", endTime);
		}
		
		 
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_MY_TO_DO_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				// Whichever pull was active has its indicator stopped and its flag cleared, so the
				// user can pull again after a failure.
				stopProcess();
				if (isRefresh) {
					listView1.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				showCustomToast("获取数据失败,请稍后重试");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get homework list: " + responseInfo.result);
				// A refresh clears the old rows before new ones are added.
				if (isRefresh) {
					unProcessedCheck.clear();
					listView1.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					listView1.stopLoadMore();
					isLoadMore = false;
				}
				// 非加载更多的请求替换原有数据
				if (lastId == null || "".equals(lastId)) {
					// The list is cleared and redrawn before parsing, so a first-page request that
					// returns an error code or bad JSON leaves the list empty.
					unProcessedCheck.clear();
					adapter1.notifyDataSetChanged();
				}
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("info", "code" + String.valueOf(object.optInt("code")));
					// Only code 200 is parsed. The "checkins" value of "body" is converted into
					// CheckIn objects and appended.
					if (object.optInt("code") == 200) {
						JSONObject body = object.getJSONObject("body");
						stopProcess();
						List<CheckIn> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("checkins"), CheckIn.class);

						if (list != null && list.size() > 0) {
							unProcessedCheck.addAll(list);
							adapter1.notifyDataSetChanged();

						} else {
							// An empty page adds nothing. On a first page, the list was already
							// cleared above.
							showCustomToast("没有签到噢（>_<）");
						}

					} else {
						stopProcess();
						// For any other code, the user sees the numeric code and the server's
						// message.
						showCustomToast(object.optInt("code") + " " + object.optString("message") );
					}

				} catch (JSONException e) {
					// A JSON parse error only hides the progress indicator and prints the stack
					// trace; no message is shown to the user.
					stopProcess();
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// OK re-runs the first-page query with the dates currently chosen.
		case R.id.tv_ok1:
			requestDatas("");
			break;

		// All four date views share one picker, which writes back into whichever view was tapped.
		case R.id.tv_start_time1:
		case R.id.tv_start_time2:
		case R.id.tv_end_time1:
		case R.id.tv_end_time2:
			pickDate(v.getId());
			break;
		}
	}

	private void pickDate(final int resId) {
		// The view is captured here so the listener knows which field to fill.
		final TextView tv = (TextView)findViewById(resId);
		canlendarDialog = new MyCalendarDialog(MySignListActivity.this, "选择日期", new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year, String dayString) {
				Log.i("info", " dialog=" + canlendarDialog);
				if (canlendarDialog != null) {
					canlendarDialog.dismiss();
				}
				// Month and day are zero-padded. For example, month 3 and day 12 give "-03-12",
				// matching the yyyy-MM-dd filter format.
				String month_s = (month < 10) ? "0" + month : "" + month;
				String day_s = (day < 10) ? "0" + day : "" + day;
				tv.setText(year + "-" + month_s + "-" + day_s);
			}
		});
		canlendarDialog.show();

	}

	@Override
	public void onRefresh() {
		// Without a network connection, the refresh indicator is stopped at once and no request or
		// flag change happens.
		if (NetworkState.hasInternet(MySignListActivity.this)) {
			if (!isRefresh) {
				isRefresh = true;
				// 定制加载时间
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				String date = format.format(new Date());
				// The refresh header shows when this refresh started, formatted as month-day and
				// time.
				listView1.setRefreshTime(date);
				// 刷新
				requestDatas("");
			}
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(MySignListActivity.this)) {
			if (!isLoadMore) {
				isLoadMore = true;
				// 加载更多数据
				// 注意 每次都需要判断最后一个数据元素
				if (unProcessedCheck.size() > 0) {

					// The id of the last loaded item is the paging cursor. An empty list sends no
					// request and stops the indicator.
					requestDatas(unProcessedCheck.get(unProcessedCheck.size() - 1).getId());

				} else {
					showCustomToast("无数据");
					listView1.stopLoadMore();
				}
			}
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopLoadMore();
		}

	}

	/**
	 * 设置日期选择是否显示
	 * 
	 */
	public void showDataSelectLayout(View v) {
		// Toggles the date filter row and its divider together, keeping their visibility in step.
		if (ll_time1.getVisibility() == View.GONE) {
			ll_time1.setVisibility(View.VISIBLE);
			divider_time1.setVisibility(View.VISIBLE);
		} else {
			ll_time1.setVisibility(View.GONE);
			divider_time1.setVisibility(View.GONE);

		}

	}
	
	/**
	 * Sends the check-in id with the token and the logged-in user's id. A response with code 200
	 * triggers onRefresh so the list is reloaded from the first page.
	 */
	private void deleteCheckInUser(final String checkInId){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("checkinId", checkInId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, Config.DELETE_CHECK_IN_USER, params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if (code == 200) {
						ToastUtil.showS(MySignListActivity.this, "删除成功");
						// onRefresh only reloads if the device is online and no refresh is already
						// running.
						onRefresh();
					} else {
						// A non-200 response shows the server's code and message.
						ToastUtil.showS(MySignListActivity.this, "删除失败:" + json.getInt("code") + "=" + json.getString("message"));
					}
				} catch (Exception e) {
					// Any exception here, including a missing "code" or "message" key, is reported
					// as a delete failure with its message.
					e.printStackTrace();
					ToastUtil.showS(MySignListActivity.this, "删除失败:" + e.getMessage());
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				// A transport failure reports the library's error message.
				ToastUtil.showS(MySignListActivity.this, "删除失败:" + msg);
				
			}
			
		});
	}
	

}
