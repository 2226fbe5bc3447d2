/*
 * Shows the temporary bus dispatches of one college for the date in tvDate, and lets the user add,
 * edit or cancel them. getData fetches that date's records into drList, which the adapter reads by
 * reference. It runs on every resume, after any date change from the arrow buttons or the
 * calendar, on pull-to-refresh, and after a successful cancel. The adapter gives each row a view
 * type from its status and date, and the swipe menu creator uses that type to decide which actions
 * the row offers. Edit and cancel are refused by toast unless the record's status is 1 or 5.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempSendCarPlanActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Backing list shared with the adapter; it is only cleared and refilled, never reassigned, so
	 * the adapter keeps seeing the current rows.
	 */
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
	private TextView tvDate;
	private TextView btnAdd;
	private DispatchingListAdapter adapter;
	private LinearLayout date_left_btn;
	private LinearLayout date_right_btn;
	/**
	 * Kept in a field so the calendar's day listener can dismiss the dialog it was created with.
	 */
	private MyCalendarDialog canlendarDialog;
	private XSwipeMenuListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp_send_car_plan);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * Binds the views, shows today's date string as the starting date, and wires the list and the
	 * swipe menus.
	 */
	private void initViews() {
		tvDate = (TextView)findViewById(R.id.tv_time);
		String time = TimeUtils.getDateString();
		tvDate.setText(time);
		tvDate.setOnClickListener(this);
		btnAdd = (TextView)findViewById(R.id.btn_add);
		btnAdd.setOnClickListener(this);
		date_left_btn = (LinearLayout) findViewById(R.id.time_left);
		date_left_btn.setOnClickListener(this);
		date_right_btn = (LinearLayout) findViewById(R.id.time_right);
		date_right_btn.setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is used; onLoadMore simply stops the footer.
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		adapter = new DispatchingListAdapter(context, drList);
		listView.setAdapter(adapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// View type 0 gets edit and cancel, type 2 (status 5) gets edit only, and type 1
				// gets no menu at all; see getItemViewType.
				if(menu.getViewType() == 0){
					// create "edit" item
					SwipeMenuItem openItem = new SwipeMenuItem(
							context);
					// set item background
					openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
					// set item width
					openItem.setWidth(dp2px(90));
					// set item title
					openItem.setTitle("编辑");
					// set item title fontsize
					openItem.setTitleSize(14);
					// set item title font color
					openItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(openItem);

					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							context);
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
					// set item width
					deleteItem.setWidth(dp2px(90));
					// set item title
					deleteItem.setTitle("取消");
					// set item title fontsize
					deleteItem.setTitleSize(14);
					// set item title font color
					deleteItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(deleteItem);
				}else if(menu.getViewType() == 2){
					// create "edit" item
					SwipeMenuItem openItem = new SwipeMenuItem(
							context);
					// set item background
					openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
					// set item width
					openItem.setWidth(dp2px(90));
					// set item title
					openItem.setTitle("编辑");
					// set item title fontsize
					openItem.setTitleSize(14);
					// set item title font color
					openItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(openItem);
				}
			}
		};

		// The menu item index follows the order in which items were added: 0 is edit, 1 is cancel.
		listView.setMenuCreator(creator);
		// listen for menu item click events
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				final DrivingRecord dr = drList.get(position);
				// Rows of type 2 have only the edit item, so index 1 can only come from a type 0
				// row.
				switch (index) {
				// Edit is refused when comparing today's date string with the shown date returns
				// -1, which the toast reports as a date before today. It is also refused unless
				// the status is 1 or 5. Otherwise the record is passed to the add screen for
				// editing.
				case 0:
					//点击编辑，选中的是那一天就切换到哪一天
					if(!TextUtils.isEmpty(tvDate.getText().toString())
							&&(DateTimePicker.compareDateByString(TimeUtils.getDateString(), tvDate.getText().toString()) == -1)) {
						showCustomToast("不能编辑早于当前日期的派车");
					}else {
						if(dr.getStatus() != 1 && dr.getStatus() != 5) {
							showCustomToast("该派车已生效,不能编辑");
						}else {
							startActivity(new Intent(context, TempSendCarPlanAddActivity.class)
									.putExtra("date", tvDate.getText().toString())
									.putExtra("drivingRecord", dr));
						}
					}
					break;
				case 1:
					// Only status 1 or 5 can be cancelled. The confirm button sends the delete and
					// closes the dialog; the other button just closes it.
					if(dr.getStatus() == 1 || dr.getStatus() == 5) {
						CustomDialog(context, "提示", "是否取消该临时派车？", 0);
						okButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								doDelete(dr.getId());
								dialog.dismiss();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}else {
						showCustomToast("该派车已生效,不能取消");
					}

					break;
				}
			}
		});
	}

	/**
	 * Loads the dispatches for the date currently in tvDate. Without a network it only shows a
	 * toast and leaves the list as it was.
	 */
	private void getData() {
		if(NetworkState.hasInternet(TempSendCarPlanActivity.this)){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			// collegeId is read from a static field of the college bus index screen, so that
			// screen must have set it first.
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			params.addQueryStringParameter("date", tvDate.getText().toString());
			http.send(HttpRequest.HttpMethod.GET, Config.CAR_TEMP_DISPATCHING, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> resp) {
					String result = resp.result.toString();
					JSONObject object = null;
					try {
						object = new JSONObject(result);
						// Any code other than 200 shows the code and message, and the old rows
						// stay.
						if(object.optInt("code") == 200){
							JSONArray dr = object.getJSONArray("body");
							List<DrivingRecord> drivingRecordList = JSONBuilder.getBuilder().jsonToObjects(dr.toString(), DrivingRecord.class);
							stopProcess();
							// The list is cleared even when the body is empty, so a date with no
							// dispatches shows an empty list instead of the previous date's rows.
							drList.clear();
							if(drivingRecordList != null && drivingRecordList.size() > 0){
								drList.addAll(drivingRecordList);
							}
							adapter.notifyDataSetChanged();
						}else{
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		}else{
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Sends a DELETE request for the given record id. The progress indicator is closed first in
	 * both callbacks, so a JSON error after that only prints a stack trace.
	 */
	private void doDelete(String id) {
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("id",id);
		http.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_DRIVING_RECORD,params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long totalSize, long currentSize, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo){
						stopProcess();
						Log.d("Info","driving record do delete***"+responseInfo.result);
						try {
							JSONObject jos = new JSONObject(responseInfo.result);
							Log.d("Info","code"+String.valueOf(jos.optInt("code")));
							if(jos.optInt("code") ==200){
								showCustomToast("取消成功");
								// On success, the list is reloaded through onRefresh, which also
								// updates the refresh time.
								onRefresh();
							}else{
								showCustomToast(jos.optInt("code")+" "+jos.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	/**
	 * Stamps the pull header with the current time, e.g. "03-07 14:05:09", and reloads.
	 * stopRefresh runs whether or not there is a network, so the header never stays spinning.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			SimpleDateFormat d = new SimpleDateFormat("MM-dd HH:mm:ss");
			Date date = new Date();
			String time = d.format(date);
			listView.setRefreshTime(time);
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.stopLoadMore();
	}

	/**
	 * The add button uses the same past-date check as edit. The arrow buttons pass -1 or 1 as the
	 * last offset to setPlusDateTime on the shown date, then reload for the new value.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_add:
				if(!TextUtils.isEmpty(tvDate.getText().toString())
						&&(DateTimePicker.compareDateByString(TimeUtils.getDateString(), tvDate.getText().toString()) == -1)) {
					showCustomToast("不能添加早于当前日期的派车");
				}else {
					startActivity(new Intent(context, TempSendCarPlanAddActivity.class)
							.putExtra("date", tvDate.getText().toString()));
				}
				break;
			case R.id.time_left:
				setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, -1);
				getData();
				break;
			case R.id.time_right:
				setPlusDateTime(tvDate, tvDate.getText().toString(), 0, 0, 1);
				getData();
				break;

			case R.id.tv_time://日期选择
				pickDate(v.getId());
				break;
		}
	}
	/**
	 * Opens a calendar on the current text of the given TextView and writes the chosen day back
	 * into it.
	 */
	private void pickDate(int id)
	{
		final TextView tv = (TextView) findViewById(id);
		canlendarDialog = new MyCalendarDialog(TempSendCarPlanActivity.this, tv.getText().toString(),
				new OnChooseListener() {

					@Override
					public void onDaySelecte(int day, int month, int year, String mText) {
						Log.i("info", " dialog="+canlendarDialog);
						if(canlendarDialog!=null){
							canlendarDialog.dismiss();
						}
						// Month and day are zero-padded, so month 3 and day 7 become "03" and
						// "07", giving year-03-07 in the same dash form that is sent as the
						// request date.
						String m = month<10?"0"+month:""+month;
						String d = day<10?"0"+day:""+day;

						tv.setText(year+"-"+m+"-"+d);
						getData();
					}
				});
		canlendarDialog.show();
	}

	/**
	 * Renders drList rows; its list is the activity's drList, so notifyDataSetChanged after a
	 * refill is enough.
	 */
	class DispatchingListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<DrivingRecord> list;
		private Context context;

		public DispatchingListAdapter(Context context, List<DrivingRecord> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * Three types match the three cases in getItemViewType, so the swipe list can build a
		 * separate menu for each.
		 */
		@Override
		public int getViewTypeCount() {
			return 3;
		}

		/**
		 * Status 5 is checked first and wins over the date. Otherwise comparing today with the
		 * record's date gives type 1 (no menu) on -1, and type 0 on 0 or any other result.
		 */
		@Override
		public int getItemViewType(int position) {
			DrivingRecord dr = list.get(position);
			if(dr.getStatus() == 5)
				return 2;
			String date = dr.getDate();
			int ret = DateTimePicker.compareDateByString(TimeUtils.getDateString(), date);
			if(ret == -1) {
				return 1;
			}else if(ret == 0){
				return 0;
			}else{
				return 0;
			}
		}

		/**
		 * Always 0; rows are identified by position, not by id.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on every call, but it is replaced by the stored tag
			// whenever a view is recycled.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tmp_send_car_list_item, parent, false);
				holder.order = (TextView)convertView.findViewById(R.id.tv_order);
				holder.startStop = (TextView) convertView.findViewById(R.id.start_stop);
				holder.startTime = (TextView)convertView.findViewById(R.id.start_time);
				holder.endTime = (TextView)convertView.findViewById(R.id.end_time);
				holder.duration = (TextView)convertView.findViewById(R.id.duration);
				holder.endStop = (TextView)convertView.findViewById(R.id.end_stop);
				holder.status = (TextView)convertView.findViewById(R.id.tv_status);
				// Start and end time views are hidden once at inflation; startTime is still filled
				// below but not shown, and the visible start time goes to tvRealStartTime.
				holder.startTime.setVisibility(View.GONE);
				holder.endTime.setVisibility(View.GONE);
				holder.tvCar = (TextView)convertView.findViewById(R.id.tv_car);
				holder.tvCarInfo = (TextView)convertView.findViewById(R.id.tv_car_info);
				holder.tvDriver = (TextView)convertView.findViewById(R.id.tv_driver);
				holder.tvRealStartTime = (TextView)convertView.findViewById(R.id.tv_leave_time);

				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}

			DrivingRecord dr = list.get(position);
			// The order number is position + 1, so the first row shows 1.
			holder.order.setText((position+1)+"");
			holder.startTime.setText(dr.getStartTime());
			holder.duration.setText(dr.getCostTime()+"分钟");
			holder.startStop.setText(dr.getStartStation());
			holder.endStop.setText(dr.getEndStation());
			holder.tvCar.setText(dr.getCarNum());
			holder.tvDriver.setText(dr.getDriverName());
			String carColor = dr.getCarColor();
			String carBrand = dr.getCarBrand();
			int num = dr.getSeatNum();
			// Empty brand or color parts are left out. For example, brand "X", no color and 45
			// seats gives "X  45座".
			holder.tvCarInfo.setText(((TextUtils.isEmpty(carBrand)) ? "" : (carBrand + "  ")) + ((TextUtils.isEmpty(carColor)) ? "" : (carColor + "  ")) + num + "座");
			holder.tvRealStartTime.setText(dr.getStartTime());
			// The status label is set both ways on every bind, so a recycled view never keeps the
			// label from another row.
			if(dr.getStatus() == 5){
				holder.status.setVisibility(View.VISIBLE);
			}else{
				holder.status.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Caches the row's child views so a recycled row skips findViewById.
		 */
		class ViewHolder {
			public TextView endStop;
			public TextView startTime;
			public TextView endTime;
			public TextView startStop;
			public TextView order;
			public TextView duration;
			public TextView status;
			public TextView tvCar;
			public TextView tvCarInfo;
			public TextView tvDriver;
			public TextView tvRealStartTime;

		}
	}

}
