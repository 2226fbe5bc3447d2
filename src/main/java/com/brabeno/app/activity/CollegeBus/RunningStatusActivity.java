/*
 * Shows a filterable list of school bus runs for the college held in
 * CollegeBusIndexActivity.collegeId. onCreate reads starting filter values from the intent.
 * initViews binds the views, starts three background loads (stations, plate numbers, drivers) that
 * fill the choice arrays, and prefills the filter views while their watchers are switched off.
 * From then on, a filter change, a pull to refresh, a station swap or onResume calls getData,
 * which builds a query from the non-empty filters and refills drList in place. StatusListAdapter
 * renders drList and sets each row's icons, texts and click target from the record's out type and
 * status.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校校车运行状态列表
 * 
 */
public class RunningStatusActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * ButterKnife.bind in initViews fills the fields marked with Bind, so they are null until then
	 * and nothing may use them earlier.
	 */
	@Bind(R.id.schedule_table)
	TextView btnScheduleTable;
	@Bind(R.id.start_stop)
	TextView startStop;
	@Bind(R.id.end_stop)
	TextView endStop;
	@Bind(R.id.tv_date)
	TextView tvDate;
	@Bind(R.id.tv_status)
	TextView tvStatus;
	@Bind(R.id.tv_car_num)
	TextView tvCarNum;
	@Bind(R.id.tv_driver)
	TextView tvDriver;
	/**
	 * Clicking this image swaps the start and end station texts and then runs one query.
	 */
	@Bind(R.id.iv_switch)
	ImageView ivSwitch;

	/**
	 * Kept in a field so that the callback created in pickDate can dismiss the same dialog that
	 * delivered the date.
	 */
	private MyCalendarDialog canlendarDialog;
	// 班次列表
	private List<DrivingRecord> drList = new ArrayList<DrivingRecord>();
	@Bind(R.id.list_view)
	XSwipeMenuListView listView;
	/**
	 * The adapter receives drList itself, so getData must clear and refill that same list object;
	 * assigning a new list would leave the adapter showing the old rows.
	 */
	private StatusListAdapter adapter;
	/**
	 * While false, every TextWatcher below skips both its same-station check and its getData call.
	 * It is switched off around text set by code, so that prefilling or swapping does not start a
	 * query per field.
	 */
	private boolean textwatcherEnable = true;
	private List<Station> stationList = new ArrayList<Station>();
	/**
	 * names and codes are parallel: index i holds the name and id of the same Station. They start
	 * as one-element arrays whose entry is null and are replaced only when a non-empty station
	 * list arrives.
	 */
	private String[] names = new String[1];
	private String[] codes = new String[1];
	/**
	 * The size of carNumList decides whether the plate picker opens; carNums holds the plate
	 * strings in the same order.
	 */
	private List<Car> carNumList = new ArrayList<Car>();
	private String[] carNums = new String[1];
	/**
	 * driverNames[i] and driverIds[i] come from the same Driver, so a choice made by name maps to
	 * its id.
	 */
	private List<Driver> driverList = new ArrayList<Driver>();
	private String[] driverNames = new String[1];
	private String[] driverIds = new String[1];

	/**
	 * Starting filter values from the launching intent. getStringExtra gives null for an absent
	 * extra, which the TextUtils.isEmpty checks treat like an empty string. The name strings are
	 * the texts shown, and statusStr and driverStr are the codes kept as view tags.
	 */
	private String startStr = "";
	private String endStr = "";
	private String dateStr = "";
	private String statusStr = "";
	private String statusNameStr = "";
	private String carNumStr = "";
	private String driverStr = "";
	private String driverNameStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_running_status);
		// The extras are read before initViews, because initViews prefills the views from these
		// fields.
		Intent data = getIntent();
		startStr = data.getStringExtra("start");
		endStr = data.getStringExtra("end");
		dateStr = data.getStringExtra("date");
		statusStr = data.getStringExtra("status");
		statusNameStr = data.getStringExtra("statusName");
		carNumStr = data.getStringExtra("carNum");
		driverStr = data.getStringExtra("driver");
		driverNameStr = data.getStringExtra("driverName");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here loads the first result after onCreate and refreshes the list each time the
		// activity comes back to the front, for example after returning from a screen opened from
		// a row.
		getData();
	}

	private void initViews() {
		// Must come first, since every later step uses the bound views.
		ButterKnife.bind(this);
		// These three requests run asynchronously. Until they answer, the station, plate and
		// driver pickers only show a "none available" toast, because their lists are still empty.
		getStationsData();
		getCarNumsData();
		getDriverData();
		TimeUtils.getDateString();
		listView = (XSwipeMenuListView) findViewById(R.id.list_view);
		listView.setPullRefreshEnable(true);
		// The load-more footer is hidden, so onLoadMore only has to stop it.
		listView.setPullLoadNotShow();
		listView.setXListViewListener(this);
		// 初始化列表Adapter
		adapter = new StatusListAdapter(context, drList);
		listView.setAdapter(adapter);
		// Row taps are handled by listeners that getView sets on each row, so this item listener
		// does nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

			}
		});
		startStop.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rejects a start stop equal to a non-empty end stop: it shows a toast, clears the
				// start stop and returns before any query. The check only runs while the watchers
				// are enabled.
				if (textwatcherEnable && !TextUtils.isEmpty(endStop.getText().toString())
						&& s.toString().equals(endStop.getText().toString())) {
					RunningStatusActivity.this.showCustomToast("起点站和终点站不能相同");
					s.clear();
					return;
				}
				// An accepted change reruns the query with the new start station.
				if (textwatcherEnable) {
					getData();
				}
			}
		});
		endStop.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same check as the start stop watcher with the roles swapped, so neither field
				// can take the other's current value.
				if (textwatcherEnable && !TextUtils.isEmpty(startStop.getText().toString())
						&& s.toString().equals(startStop.getText().toString())) {
					RunningStatusActivity.this.showCustomToast("起点站和终点站不能相同");
					s.clear();
					return;
				}
				if (textwatcherEnable) {
					getData();
				}
			}
		});
		tvStatus.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Status, plate, driver and date changes need no check and simply rerun the query.
				if (textwatcherEnable) {
					getData();
				}
			}
		});
		tvCarNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (textwatcherEnable) {
					getData();
				}
			}
		});
		tvDriver.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (textwatcherEnable) {
					getData();
				}
			}
		});
		tvDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (textwatcherEnable) {
					getData();
				}
			}
		});
		// Watchers are off while up to six fields are prefilled, so no query starts here; onResume
		// issues the single query afterwards.
		textwatcherEnable = false;
		if (!TextUtils.isEmpty(startStr)) {
			startStop.setText(startStr);
		}
		if (!TextUtils.isEmpty(endStr)) {
			endStop.setText(endStr);
		}
		if (!TextUtils.isEmpty(dateStr)) {
			tvDate.setText(dateStr);
		}
		// Status and driver are prefilled only when both the name and the code are present,
		// because getData sends the tag, not the shown text.
		if (!TextUtils.isEmpty(statusStr) && !TextUtils.isEmpty(statusNameStr)) {
			tvStatus.setText(statusNameStr);
			tvStatus.setTag(statusStr);
		}
		if (!TextUtils.isEmpty(carNumStr)) {
			tvCarNum.setText(carNumStr);
		}
		if (!TextUtils.isEmpty(driverStr) && !TextUtils.isEmpty(driverNameStr)) {
			tvDriver.setText(driverNameStr);
			tvDriver.setTag(driverStr);
		}

		// Re-enabled only after every prefill, so that later user choices trigger queries again.
		textwatcherEnable = true;
	}

	/**
	 * Checks the network, shows progress, then adds each filter whose view text is non-empty:
	 * station names, plate and date as text, and status and driver by tag. For example, with only
	 * a start stop A chosen, the query carries startStation=A and collegeId. On code 200 the
	 * returned records replace drList.
	 */
	private void getData() {
		// Returns before showProcess, so without a network no progress indicator is left open.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if (!TextUtils.isEmpty(startStop.getText().toString()))
			params.addQueryStringParameter("startStation", startStop.getText()
					.toString());
		if (!TextUtils.isEmpty(endStop.getText().toString()))
			params.addQueryStringParameter("endStation", endStop.getText()
					.toString());
		// Rule: whenever tvStatus or tvDriver has non-empty text, its tag must hold the code,
		// since getTag is read here without a check.
		if (!TextUtils.isEmpty(tvStatus.getText().toString()))
			params.addQueryStringParameter("status",
					tvStatus.getTag().toString());
		if (!TextUtils.isEmpty(tvCarNum.getText().toString()))
			params.addQueryStringParameter("carNum", tvCarNum.getText()
					.toString());
		if (!TextUtils.isEmpty(tvDriver.getText().toString()))
			params.addQueryStringParameter("driverId", tvDriver.getTag()
					.toString());
		if (!TextUtils.isEmpty(tvDate.getText().toString()))
			params.addQueryStringParameter("date", tvDate.getText().toString());
		// collegeId is always sent, so a query with every filter empty still carries the college.
		params.addQueryStringParameter("collegeId",
				CollegeBusIndexActivity.collegeId);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.CAR_GET_RUNNING_STATE_BY_DATE, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject obj = new JSONObject(result);
							// Any other code shows the code and message and leaves the current
							// list unchanged.
							if (obj.optInt("code") == 200) {
								JSONArray jsonArray = obj.getJSONArray("body");
								List<DrivingRecord> list = JSONBuilder
										.getBuilder().jsonToObjects(
												jsonArray.toString(),
												DrivingRecord.class);
								// stopProcess is called on every outcome path, including JSON
								// errors and onFailure, so the progress shown above always closes.
								stopProcess();
								// Clearing and refilling keeps the adapter's list object. A null
								// or empty body leaves drList empty, so a query with no matches
								// blanks the list.
								drList.clear();
								if (list != null && list.size() > 0) {
									drList.addAll(list);
								}
								adapter.notifyDataSetChanged();
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code")
										+ " "
										+ obj.optString("message"));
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
	}

	/**
	 * Loads all plate numbers of the college into carNumList and carNums, in the same order. There
	 * is no progress indicator or network check; failures only show a toast.
	 */
	private void getCarNumsData() {

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				CollegeBusIndexActivity.collegeId);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.CAR_GET_COLLEGE_ALL_BUS_CARNUM, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								JSONArray jsonArray = obj.getJSONArray("body");
								List<Car> list = JSONBuilder
										.getBuilder().jsonToObjects(
												jsonArray.toString(), Car.class);
								// With an empty result the list is cleared but carNums keeps its
								// old contents; the click handler checks carNumList's size, so
								// those stale plates are never offered.
								carNumList.clear();
								if (list != null && list.size() > 0) {
									carNumList.addAll(list);
									carNums = new String[carNumList.size()];
									for (int i = 0; i < carNumList.size(); i++) {
										carNums[i] = carNumList.get(i)
												.getCarNum();
									}
								}
							} else {
								showCustomToast(obj.optInt("code")
										+ " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("获取车牌号数据失败,稍后请重试");
					}
				});
	}

	private void getDriverData() {

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				CollegeBusIndexActivity.collegeId);
		// Both flags are sent as "1" with every driver lookup.
		params.addQueryStringParameter("tDriver", "1");
		params.addQueryStringParameter("sDriver", "1");
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.CAR_GET_COLLEGE_ALL_BUS_DRIVER, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								JSONArray jsonArray = obj.getJSONArray("body");
								List<Driver> list = JSONBuilder
										.getBuilder().jsonToObjects(
												jsonArray.toString(),
												Driver.class);
								// As with plates, the arrays are replaced only for a non-empty
								// list; an empty reply clears driverList, which disables the
								// driver picker.
								driverList.clear();
								if (list != null && list.size() > 0) {
									driverList.addAll(list);
									driverNames = new String[driverList.size()];
									driverIds = new String[driverList.size()];
									for (int i = 0; i < driverList.size(); i++) {
										driverNames[i] = driverList.get(i)
												.getName();
										driverIds[i] = driverList.get(i).getId();
									}
								}
							} else {
								showCustomToast(obj.optInt("code")
										+ " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("获取驾驶员数据失败,稍后请重试");
					}
				});
	}

	private void getStationsData() {

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// AppConstants.TOKENINFO must already be set when this screen opens, because its user id
		// is read here without a check.
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",
				CollegeBusIndexActivity.collegeId);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.CAR_GET_ALL_STATION, params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.optInt("code") == 200) {
								JSONArray jsonArray = obj.getJSONArray("body");
								List<Station> list = JSONBuilder
										.getBuilder().jsonToObjects(
												jsonArray.toString(),
												Station.class);
								stationList.clear();
								if (list != null && list.size() > 0) {
									stationList.addAll(list);
									// The arrays are sized to the result: with three stations,
									// names[0..2] and codes[0..2] are filled from
									// stationList[0..2].
									names = new String[stationList.size()];
									codes = new String[stationList.size()];
									for (int i = 0; i < stationList.size(); i++) {
										names[i] = stationList.get(i)
												.getStation();
										codes[i] = stationList.get(i).getId();
									}
								}
							} else {
								showCustomToast(obj.optInt("code")
										+ " "
										+ obj.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("获取站点数据失败,稍后请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// The refresh header shows the current month-day and time of this refresh.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// stopRefresh runs at once, not when the request returns, so the pull header closes while
		// getData's progress indicator may still be showing.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Loading more is hidden in initViews, so this only stops the footer.
		listView.stopLoadMore();
	}

	@OnClick({ R.id.schedule_table, R.id.iv_switch, R.id.start_stop,
			R.id.end_stop, R.id.tv_date, R.id.tv_car_num, R.id.tv_driver,
			R.id.tv_status })
	public void onViewClicked(View view) {
		// One handler for the eight clickable ids wired by the binder; the list view has no entry
		// here.
		switch (view.getId()) {
		case R.id.schedule_table:
			// Opens ScheduleListActivity with the extra isOnlyLook set to true.
			startActivity(new Intent(context, ScheduleListActivity.class)
					.putExtra("isOnlyLook", true));
			break;

		case R.id.start_stop:
			showSelectStations(startStop);
			break;
		case R.id.end_stop:
			showSelectStations(endStop);
			break;
		case R.id.tv_date:
			// Any text this sets on tvDate reaches getData through tvDate's watcher.
			showDateSelecterNormal(tvDate);
			break;
		case R.id.tv_car_num:
			if (carNumList.size() > 0) {
				// Plates serve as both the shown labels and the values, since getData sends the
				// plate text itself as carNum.
				showSelectDialog(carNums, carNums, tvCarNum);
			} else {
				showCustomToast("不存在可选的车牌号");
			}
			break;
		case R.id.tv_driver:
			if (driverList.size() > 0) {
				// Driver names are shown and the ids passed as values; getData later sends
				// tvDriver's tag as driverId.
				showSelectDialog(driverNames, driverIds, tvDriver);
			} else {
				showCustomToast("不存在可选的驾驶员");
			}
			break;
		case R.id.tv_status:
			// Status choices come from two string-array resources whose names and codes sit at the
			// same positions.
			showSelectDialog(R.array.car_running_status,
					R.array.car_running_status_code, tvStatus);
			break;
		case R.id.iv_switch:
			// 交换起点站和终点站，交换期间不触发查询
			textwatcherEnable = false;
			String theBefore = startStop.getText().toString();
			startStop.setText(endStop.getText().toString());
			endStop.setText(theBefore);
			textwatcherEnable = true;
			getData();
			break;
		}
	}

	private void showSelectStations(final TextView tv) {
		// The names and codes arrays hold real entries only when stationList is non-empty, so the
		// picker opens only in that case.
		if (stationList != null && stationList.size() > 0) {
			showSelectDialog(names, codes, tv);
		} else {
			showCustomToast("不存在可选的站点");
		}
	}

	/**
	 * Opens a calendar preset with the current text of the view with id resId. On a pick it
	 * dismisses the dialog, writes the date as year-month-day with month and day padded to two
	 * digits, and reruns the query.
	 */
	private void pickDate(final int resId) {
		final TextView tv = (TextView) findViewById(resId);
		canlendarDialog = new MyCalendarDialog(this, tv.getText().toString(),
				new OnChooseListener() {

					@Override
					public void onDaySelecte(int day, int month, int year,
							String date) {
						Log.i("info", " dialog="
								+ String.valueOf(canlendarDialog));
						if (canlendarDialog != null) {
							canlendarDialog.dismiss();
						}
						// Month and day are padded to two digits: month 3 becomes "03", month 11
						// stays "11". The month is written exactly as the listener delivers it; no
						// offset is added.
						String monthStr = (month < 10) ? "0" + month : ""
								+ month;
						String dayStr = (day < 10) ? "0" + day : "" + day;

						tv.setText(year + "-" + monthStr + "-" + dayStr);
						getData();
					}
				});
		canlendarDialog.show();
	}

	/**
	 * 班次列表数据适配器定义
	 * 
	 */
	class StatusListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;

		/**
		 * The activity's drList, held by reference, so the row count and contents follow every
		 * refill made by getData.
		 */
		private List<DrivingRecord> list;

		/**
		 * Caches one row's child views and is stored in the row's tag, so a reused row needs no
		 * new lookups.
		 */
		class ViewHolder {
			public ImageView pic;
			public ImageView tmpIco;
			public TextView runningNum;
			public TextView startStop;
			public TextView endStop;
			public TextView status;
			public TextView duration;
			public TextView startTime;
			public TextView tvChuche;
			public TextView carNum;
			public TextView colorModel;
			public TextView driver;
			public TextView viaStation;
			public TextView seatCnts;
			public TextView arriveInfo;
		}

		/**
		 * 班次列表适配器构造函数
		 * 
		 * @param con 上下文对象
		 * @param aList 班次列表
		 */
		public StatusListAdapter(Context con, List<DrivingRecord> aList) {
			// The inflater is created once from the context and reused for every new row.
			inflater = LayoutInflater.from(con);
			context = con;
			list = aList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; nothing in this screen uses item ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// This fresh holder is used only for a newly inflated row; a reused row takes its
			// holder from the tag.
			ViewHolder holder = new ViewHolder();
			// Inflating with the parent but without attaching gives the row the parent's layout
			// parameters and leaves attaching to the list.
			if (convertView == null) {
				// 填充视图
				view = inflater.inflate(R.layout.running_status_list_item,
						parent, false);

				holder.pic = (ImageView) view.findViewById(R.id.bus_pic);
				holder.tmpIco = (ImageView) view.findViewById(R.id.tmp_task_ico);
				holder.runningNum = (TextView) view
						.findViewById(R.id.tv_running_num);
				holder.startStop = (TextView) view.findViewById(R.id.start_stop);
				holder.endStop = (TextView) view.findViewById(R.id.end_stop);
				holder.duration = (TextView) view.findViewById(R.id.duration);
				holder.status = (TextView) view.findViewById(R.id.status);
				holder.startTime = (TextView) view.findViewById(R.id.start_time);
				holder.carNum = (TextView) view.findViewById(R.id.car_num);
				holder.driver = (TextView) view.findViewById(R.id.driver);
				holder.viaStation = (TextView) view
						.findViewById(R.id.via_station);
				holder.seatCnts = (TextView) view.findViewById(R.id.seat_cnts);
				holder.colorModel = (TextView) view
						.findViewById(R.id.car_color_model);
				holder.arriveInfo = (TextView) view
						.findViewById(R.id.car_arrive_info);
				holder.tvChuche = (TextView) view
						.findViewById(R.id.tv_chuche);

				view.setTag(holder);
				/* 保存ViewHolder */
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// 获取相应的数据对象
			final DrivingRecord dr = list.get(position);

			// Any exception in this call chain, such as a missing or empty image list, leaves
			// picUrl empty, and the row shows the default picture.
			String picUrl = "";
			try {
				picUrl = dr.getImage().get(0).getLarge().getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(picUrl)) {
				ImageLoader.getInstance().displayImage(picUrl, holder.pic,
						App.getImageLoaderDisplayOpition());
			} else {
				holder.pic.setImageResource(R.drawable.default_pic);
			}
			// Rows are reused with the previous record's state, so icon visibility, duration, the
			// departure label, arrive info, status visibility, click listener and background are
			// each reset before this record sets them.
			holder.tmpIco.setVisibility(View.VISIBLE);
			// Out type "0" with a schedule id gets the regular icon and the planned duration in
			// minutes; its icon is hidden when the bus has 0 seats or bookType is "0". Without a
			// schedule id it gets the temporary icon and no duration.
			if(dr.getOutType().equals("0")){
				if(!TextUtils.isEmpty(dr.getCarScheduleId())){
					holder.tmpIco
							.setImageResource(R.drawable.car_bus_left_ico);
							holder.duration.setVisibility(View.VISIBLE);
							holder.duration.setText(dr.getCostTime()+"分钟");
							
					if(dr.getRealSeatsCount()==0||dr.getBookType().equals("0")){
						holder.tmpIco.setVisibility(View.GONE);
					}
				}else{
					holder.tmpIco
							.setImageResource(R.drawable.car_bus_temp_left_ico);
					holder.duration.setVisibility(View.GONE);
					holder.duration.setText("");
				}
				
				holder.tvChuche.setVisibility(View.VISIBLE);
				// For status 1 and 2 the start time shows date plus planned start time, and for
				// any other status the real start time. The departure label is hidden only for
				// status 1.
				if (dr.getStatus() == 1) {
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate() +" "+ dr.getStartTime());
				} else if (dr.getStatus() ==2) {
					
					holder.startTime.setText(dr.getDate() +" "+ dr.getStartTime());
				}else{
					holder.startTime.setText(dr.getRealStartTime());
				}
			}else{
				// Every out type other than "0" gets the car_fr_left_ico icon and no duration,
				// with the same status rules for the start time.
				holder.tmpIco
							.setImageResource(R.drawable.car_fr_left_ico);
				holder.duration.setVisibility(View.GONE);
				holder.duration.setText("");
				holder.tvChuche.setVisibility(View.VISIBLE);
				if (dr.getStatus() == 1) {
					holder.tvChuche.setVisibility(View.GONE);
					holder.startTime.setText(dr.getDate() +" "+ dr.getStartTime());
				} else if (dr.getStatus() ==2) {
					
					holder.startTime.setText(dr.getDate() +" "+ dr.getStartTime());
				}else{
					holder.startTime.setText(dr.getRealStartTime());
				}
			}
			holder.runningNum.setText("班次:" + dr.getRunningNum());
			holder.startStop.setText(dr.getStartStation());
			holder.endStop.setText(dr.getEndStation());

			// Shows the plate, a slash and the seat count with the seat unit, so a 40-seat bus
			// shows its plate followed by "/40座".
			holder.carNum.setText(dr.getCarNum() + "/" + dr.getRealSeatsCount()
					+ "座");

			holder.colorModel.setText(dr.getCarColor() + "/"
					+ dr.getCarBrand());
			holder.driver.setText(dr.getDriverName());
			if (!TextUtils.isEmpty(dr.getViaStation())) {
				String tmpViaSta = dr.getViaStation();
				// Only the stops between the first and last comma are shown: "A,B,C,D" splits into
				// four parts and shows "B,C". Two parts or fewer hide the view but keep its space,
				// and an empty value removes it.
				if (tmpViaSta.split(",").length > 2) {

					holder.viaStation.setVisibility(View.VISIBLE);
					holder.viaStation
							.setText(Html
									.fromHtml("<font color=#333333 >途经站: </font><font color=#666666 >"
											+ tmpViaSta.substring(
													tmpViaSta.indexOf(",") + 1,
													tmpViaSta.lastIndexOf(","))
											+ "</font>"));
				} else {
					holder.viaStation.setText("");
					holder.viaStation.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.viaStation.setVisibility(View.GONE);
			}

			// When bookings equal seats (40 of 40) the icon becomes the full-seat icon and the
			// count turns red, overriding the icon chosen above but not its visibility; 39 of 40
			// is shown plainly.
			if (dr.getAlreadyBookCount() == dr.getRealSeatsCount()) {
				holder.tmpIco.setImageResource(R.drawable.car_seat_full_ico);
				holder.seatCnts.setText(Html.fromHtml("<font color=#ff0000 >"
						+ dr.getAlreadyBookCount() + "/"
						+ dr.getRealSeatsCount() + "</font>"));
			} else {
				holder.seatCnts.setText(dr.getAlreadyBookCount() + "/"
						+ dr.getRealSeatsCount());
			}
			holder.arriveInfo.setText("");
			holder.status.setVisibility(View.VISIBLE);
			view.setOnClickListener(null);
			view.setBackgroundResource(R.drawable.white_rect_bg_shape);
			// Status 0 hides the badge. Status 1 gets a grey row. Status 2 may open booking,
			// status 3 the location screen, status 4 shows cost time and arrival, and status 5 the
			// cancel reason.
			switch (dr.getStatus()) {
			case 0:
				holder.status.setVisibility(View.GONE);
				break;

			case 1:
				holder.status.setBackgroundResource(R.drawable.car_ready_confirm_ico);
				view.setBackgroundResource(R.drawable.gray_rect_bg_shape);
				break;

			case 2:
				holder.status.setBackgroundResource(R.drawable.car_confirmed_ico);
				// With bookType "0" the row keeps the null listener set above and does not react
				// to taps. Out type "0" opens BookSeatActivity, "1" opens
				// FreeRideBookSeatActivity, each with the record under "dr", and any other out
				// type does nothing.
				if (!dr.getBookType().equals("0")) {
					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (dr.getOutType().equals("0")) {
								// 跳转预约座位界面
								Intent mIntent = new Intent(context,
										BookSeatActivity.class);
								mIntent.putExtra("dr", dr);
								startActivity(mIntent);
							} else if (dr.getOutType().equals("1")) {
								// 跳转预约座位界面
								Intent mIntent = new Intent(context,
										FreeRideBookSeatActivity.class);
								mIntent.putExtra("dr", dr);
								startActivity(mIntent);
							}
						}
					});
				}
				break;

			case 3:
				holder.status.setBackgroundResource(R.drawable.car_tasking_ico);

				// A running trip opens BusShowLocationActivity without passing the record.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// 跳转运行中界面
						Intent mIntent = new Intent(context,
								BusShowLocationActivity.class);
						startActivity(mIntent);
					}
				});

				break;
			case 4:
				holder.status.setBackgroundResource(R.drawable.car_done_ico);
				// Finished trips show the real running time in minutes and the arrival time, with
				// the numbers in bold.
				holder.arriveInfo
						.setText(Html
								.fromHtml("<font color=#666666 >运行</font><font color=#333333 ><b>"
										+ dr.getRealCostTime()
										+ "</b></font><font color=#666666 >分钟 , </font><font color=#333333 ><b>"
										+ dr.getArriveTime()
										+ "</b></font><font color=#666666 >到站</font>"));
				break;

			case 5:
				holder.status.setBackgroundResource(R.drawable.car_canceled_ico);
				// Canceled trips show the cancel reason in red.
				holder.arriveInfo
						.setText(Html
								.fromHtml("<font color=#ff0000 >"
										+ dr.getQuiteReason() + "</b></font>"));
				break;
			}
			return view;
		}
	}

}
