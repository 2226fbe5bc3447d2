/*
 * Shows a paged list of green-area duty check records for one zone, one week at a time. onCreate
 * reads zoneId and zoneName from the intent; initViews then binds views, sets the week containing
 * today and attaches the adapter, and getData issues the first request. The week bounds, pageNum
 * and recordList are shared state. The week buttons move currentDateString, recompute the bounds
 * and go through onRefresh, which resets pageNum to 1 so the next response replaces the list.
 * onLoadMore advances pageNum so the response is appended instead. CheckRecordAdapter renders
 * recordList directly, so each change ends with notifyDataSetChanged.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.MakingGreen.model.GreenUsersCheckingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绿化执勤记录列表（按周查看）
 */
public class GreenWorkRecordListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {


	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.titleTxt_bottom)
	TextView titleTxtBottom;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	@Bind(R.id.last_week)
	TextView lastWeek;
	@Bind(R.id.back_to_now_week)
	TextView backToNowWeek;
	@Bind(R.id.next_week)
	TextView nextWeek;


	/**
	 * Required: if it is empty, onCreate closes the screen. Otherwise it is sent as the zoneId
	 * query parameter on every request.
	 */
	private String zoneId = "";
	private String zoneName = "";

	/**
	 * pageNum is the 1-based page last requested. totalPage is overwritten by each successful
	 * response and caps onLoadMore.
	 */
	private int pageNum = 1;
	private int totalPage = 1;
	private List<GreenUsersCheckingRecord> recordList = new ArrayList<>();
	private CheckRecordAdapter recAdapter;

	private String todayString;// 今天日期
	/**
	 * This can be any day inside the shown week. Only the first and last days derived from it are
	 * sent to the server.
	 */
	private String currentDateString;// 当前日期所在周
	private String currentWeekFirstDate = "";// 当前周的第一天
	private String currentWeekLastDate = "";// 当前周的最后一天

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_green_work_record_list);
		zoneId = getIntent().getStringExtra("zoneId");
		zoneName = getIntent().getStringExtra("zoneName");
		// initViews must run before getData, because getData's success callback uses recAdapter,
		// which initViews creates.
		if(!TextUtils.isEmpty(zoneId)) {
			initViews();
			getData();
		}else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	/**
	 * 初始化配置
	 */
	private void initViews() {
		ButterKnife.bind(this);
		if(!TextUtils.isEmpty(zoneName)) {
			titleTxtBottom.setText(zoneName);
		}
		// todayString is fixed once here and reused by the back-to-current-week button.
		todayString = TimeUtils.getDateString();
		currentDateString = todayString;
		currentWeekFirstDate = TimeUtils.getFirstDayOfWeekByDate(currentDateString);
		currentWeekLastDate = TimeUtils.getLastDayOfWeekByDate(currentDateString);
		listView.setPullRefreshEnable(true);
		// Through the listener set next, pulling down calls onRefresh and pulling up calls
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		recAdapter = new CheckRecordAdapter();
		listView.setAdapter(recAdapter);
	}

	/**
	 * 取数据
	 */
	private void getData() {

		if (NetworkState.hasInternet(GreenWorkRecordListActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("zoneId", zoneId);
			params.addQueryStringParameter("startDate", currentWeekFirstDate);
			params.addQueryStringParameter("endDate", currentWeekLastDate);
			// The page number is sent as text. Page 1 replaces the list on success; higher pages
			// append.
			params.addQueryStringParameter("curPage", pageNum + "");
			httpUtils.send(HttpRequest.HttpMethod.GET,
					Config.GREEN_USER_GET_SIGN_RECORD_LIST, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> oInfo) {
							String json = oInfo.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(json);
								// Only code 200 is treated as data. Any other code is shown with
								// the server message, and the list is left as it was.
								if (jsonObject.optInt("code") == 200) {
									JSONObject body = jsonObject
											.getJSONObject("body");
									// optInt yields 0 when totalPage is missing, after which
									// onLoadMore always reports that there is no more data.
									totalPage = body.optInt("totalPage");
									JSONArray jsonArray = body.getJSONArray("list");
									List<GreenUsersCheckingRecord> tempList = JSONBuilder
											.getBuilder().jsonToObjects(
													jsonArray.toString(),
													GreenUsersCheckingRecord.class);

									stopProcess();
									// Clearing happens only after a parsed success, so a failed
									// request keeps showing the previous rows.
									if (pageNum == 1) {
										recordList.clear();
									}
									// A null or empty page adds nothing. After a page-1 clear,
									// this leaves the list empty.
									if (tempList != null && tempList.size() > 0) {
										recordList.addAll(tempList);
									}
									recAdapter.notifyDataSetChanged();
								}else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(GreenWorkRecordListActivity.this)) {
			// Resetting to page 1 makes the next success clear recordList, so a week change
			// replaces rows rather than merging them.
			pageNum = 1;
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
			String refreshTime = format.format(new Date()); // 设置下拉刷新时间
			listView.setRefreshTime(refreshTime);
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}

		// Called whether or not a request was started, and before the response arrives, so the
		// pull-down header always closes at once.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(GreenWorkRecordListActivity.this)) {
			// Example: at pageNum 2 with totalPage 3, page 3 is requested. At pageNum 3 the toast
			// is shown and no request is made.
			if (pageNum < totalPage) {
				pageNum++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}

		listView.stopLoadMore();
	}

	@OnClick({R.id.last_week, R.id.back_to_now_week, R.id.next_week})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			//上周
			case R.id.last_week:
				// Moves the reference day 7 days earlier. The bounds are recomputed from it, so
				// landing on any day of the previous week gives that whole week.
				currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString,"yyyy-MM-dd"), -7);
				changeCurrentDate();
				break;
			//回到本周
			case R.id.back_to_now_week:
				// Returns to the week containing the day the screen was opened, not necessarily
				// the current device date.
				currentDateString = todayString;
				changeCurrentDate();
				break;
			//下周
			case R.id.next_week:
				currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString,"yyyy-MM-dd"), 7);
				changeCurrentDate();
				break;
		}
	}

	private void changeCurrentDate()
	{
		// Both bounds come from the same reference day, so they always describe one week.
		// onRefresh then reloads from page 1.
		currentWeekFirstDate = TimeUtils.getFirstDayOfWeekByDate(currentDateString);
		currentWeekLastDate = TimeUtils.getLastDayOfWeekByDate(currentDateString);
		onRefresh();
	}

	class CheckRecordAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return recordList.size();
		}

		@Override
		public Object getItem(int i) {
			return recordList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The position doubles as the id, so ids change whenever the list is replaced.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// Row views are recycled. Every field below is overwritten, including with empty text,
			// so a reused row never shows the previous record's values.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.green_user_sign_record_list_item,null);
				holder.checkTime = (TextView)view.findViewById(R.id.item_time);
				holder.name = (TextView)view.findViewById(R.id.item_name);
				holder.event = (TextView)view.findViewById(R.id.item_event);
				holder.album = (TextView)view.findViewById(R.id.item_album);
				holder.remark = (TextView)view.findViewById(R.id.item_remark);
				view.setTag(holder);
			}else {
				holder = (ViewHolder) view.getTag();
			}
			GreenUsersCheckingRecord record = recordList.get(i);
			String time = record.getCreateTime();
			// Every space in the create time becomes a line break. A value that is empty or has no
			// space is shown blank.
			if(!TextUtils.isEmpty(time) && time.contains(" ")) {
				time = time.replace(" ","\n");
			}else {
				time = "";
			}
			holder.checkTime.setText(time);
			if(!TextUtils.isEmpty(record.getGreenUserName())) {
				holder.name.setText(record.getGreenUserName());
			}else {
				holder.name.setText("");
			}
			if(!TextUtils.isEmpty(record.getEvent())) {
				holder.event.setText(record.getEvent());
			}else {
				holder.event.setText("");
			}
			if(!TextUtils.isEmpty(record.getRemarks())) {
				holder.remark.setText(record.getRemarks());
			}else {
				holder.remark.setText("");
			}
			// Declared final so the click listener below can capture it.
			final List imageContainerList = record.getImage();
			if(imageContainerList != null && imageContainerList.size() > 0) {
				holder.album.setText(imageContainerList.size() + "张");
				holder.album.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context,
								DynamicListImageActivity.class);
						intent.putExtra("ImageConstants", 2);
						// positionInner= 对应位置
						intent.putExtra("positionInner", 0);
						// The list is passed as a Serializable extra together with mode 2 and
						// position 0.
						intent.putExtra("images", (Serializable) imageContainerList);
						GreenWorkRecordListActivity.this.startActivity(intent);
					}
				});
			}else {
				holder.album.setText("无");
				// Clearing the listener matters on recycled rows, which could otherwise still open
				// an earlier record's images.
				holder.album.setOnClickListener(null);
			}
			return view;
		}

		class ViewHolder {
			public TextView checkTime;
			public TextView name;
			public TextView event;
			public TextView album;
			public TextView remark;
		}
	}
}
