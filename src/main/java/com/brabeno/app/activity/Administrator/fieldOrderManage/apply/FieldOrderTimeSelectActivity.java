/*
 * Lets a user pick bookable time slots for one venue, day by day within a calendar week, and
 * returns the picks to the caller. onCreate reads the venue id, an optional earlier selection map
 * and its count from the launching intent, and initViews binds views and sets today as the current
 * date. changeCurrentDate then redraws the header, the week strip and the tab tags and calls
 * getData, which loads the current day's slots into the list shared with TimesAdapter. Checkbox
 * clicks in the adapter edit dateTimeMap and selectedCnt, which persist across date changes, and
 * the submit click hands the map back with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.MyTimeRanges;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookingTimeVo;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldOrderTimeSelectActivity extends NormalActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_year_month)
	TextView tvYearMonth;
	@Bind(R.id.tv_day)
	TextView tvDay;
	@Bind(R.id.tv_weekday)
	TextView tvWeekday;
	@Bind(R.id.btn_former_week)
	TextView btnFormerWeek;
	@Bind(R.id.btn_now_week)
	TextView btnNowWeek;
	@Bind(R.id.btn_latter_week)
	TextView btnLatterWeek;
	@Bind(R.id.tv_week_range)
	TextView tvWeekRange;
	@Bind(R.id.tv_week1)
	TextView tvWeek1;
	@Bind(R.id.tv_week2)
	TextView tvWeek2;
	@Bind(R.id.tv_week3)
	TextView tvWeek3;
	@Bind(R.id.tv_week4)
	TextView tvWeek4;
	@Bind(R.id.tv_week5)
	TextView tvWeek5;
	@Bind(R.id.tv_week6)
	TextView tvWeek6;
	@Bind(R.id.tv_week7)
	TextView tvWeek7;
	@Bind(R.id.listView)
	XSwipeMenuListView listView;
	@Bind(R.id.btn_submit_select)
	TextView btnSubmitSelect;

	private TimesAdapter adapter;
	private String todayString; // yyyy-MM-dd
	private String topYearMonth;// yyyy年MM月
	private String topDay;// dd

	private String currentDateString;// yyyy-MM-dd
	/**
	 * The adapter holds this exact list object, so clearing or filling it and then calling
	 * notifyDataSetChanged is how rows are refreshed; assigning a new list to this field would
	 * detach it from the adapter.
	 */
	private List<VenueOpeningTimes> currentDayTimesList = new ArrayList<>();
	/**
	 * Selected slots keyed by a yyyy-MM-dd date, matched by slot id. A key can remain with an
	 * empty list after its last slot is unchecked.
	 */
	private HashMap<String, List<VenueOpeningTimes>> dateTimeMap;
	/**
	 * Total selected slots across all dates, shown on the submit button. It starts from the
	 * caller's extra rather than being counted from dateTimeMap, then moves by one on each add or
	 * remove.
	 */
	private int selectedCnt = 0;
	private String currentWeekFirstDate;// yyyy-MM-dd
	private String currentWeekLastDate;// yyyy-MM-dd
	/**
	 * Dates of the shown week from its first day onward; index 0 goes to the Sunday tab.
	 */
	private List<String> currentWeekDateList = new ArrayList<>();// yyyy-MM-dd

	/**
	 * Only checked for emptiness: when it is empty the screen shows a toast and closes at once.
	 */
	private String openWeek = "";
	private String venueId = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_order_time_select);
		Bundle bundle = getIntent().getExtras();
		openWeek = bundle.getString("week");
		venueId = bundle.getString("venueId");
		selectedCnt = bundle.getInt("timeRangesCnt", 0);
		// Submit writes the same 'timeRanges' key, so a caller can pass a returned selection back
		// in to restore the checked boxes.
		MyTimeRanges myDateTimeMap = (MyTimeRanges) bundle.getSerializable("timeRanges");
		if (myDateTimeMap != null) {
			dateTimeMap = myDateTimeMap.getDateTimeMap();
		} else {
			dateTimeMap = new HashMap<>();
		}
		// initViews must run before the setText below, since initViews is where ButterKnife binds
		// btnSubmitSelect.
		if (!TextUtils.isEmpty(openWeek)) {
			initViews();
			btnSubmitSelect.setText("提交(已选择" + selectedCnt + "个时间段)");
		} else {
			showCustomToast("该场地没有设置开放时间");
			finish();
		}
	}


	private void initViews() {
		ButterKnife.bind(this);
		// Pull-to-refresh and load-more are both off, so getData, called on each date change, is
		// the only way rows are reloaded.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		adapter = new TimesAdapter(currentDayTimesList);
		listView.setAdapter(adapter);
		todayString = TimeUtils.getDateString();
		currentDateString = todayString;
		changeCurrentDate();
	}


	private void changeCurrentDate() {

		// The slices assume yyyy-MM-dd: characters 0–3 are the year, 5–6 the month and 8 onward
		// the day. A shorter string throws an index exception, and any other shape yields wrong
		// text.
		topYearMonth = currentDateString.substring(0, 4) + "年" + currentDateString.substring(5, 7) + "月";
		tvYearMonth.setText(topYearMonth);

		topDay = currentDateString.substring(8);
		String dayString = topDay + "日";
		Spannable span = new SpannableStringBuilder(dayString);
		// Digits before the 日 suffix are drawn at 45dp and the suffix at 10dp, both converted to
		// pixels.
		span.setSpan(new AbsoluteSizeSpan(dp2px(45)), 0, dayString.indexOf("日"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(dp2px(10)), dayString.indexOf("日"), dayString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tvDay.setText(span);

		String weekday = getWeekOfDate(currentDateString);
		tvWeekday.setText(weekday);
		// Highlights the tab whose weekday matches the current date. Clearing an earlier highlight
		// is left to resetWeekButtons, which the weekday-tab and this-week clicks call before
		// coming here.
		if (weekday.equals("周日")) {
			tvWeek7.setTextColor(Color.parseColor("#5599e5"));
			tvWeek7.setBackgroundColor(Color.parseColor("#80eeeeee"));
		} else if (weekday.equals("周一")) {
			tvWeek1.setTextColor(Color.parseColor("#5599e5"));
			tvWeek1.setBackgroundColor(Color.parseColor("#80eeeeee"));
		} else if (weekday.equals("周二")) {
			tvWeek2.setTextColor(Color.parseColor("#5599e5"));
			tvWeek2.setBackgroundColor(Color.parseColor("#80eeeeee"));
		} else if (weekday.equals("周三")) {
			tvWeek3.setTextColor(Color.parseColor("#5599e5"));
			tvWeek3.setBackgroundColor(Color.parseColor("#80eeeeee"));
		} else if (weekday.equals("周四")) {
			tvWeek4.setTextColor(Color.parseColor("#5599e5"));
			tvWeek4.setBackgroundColor(Color.parseColor("#80eeeeee"));
		} else if (weekday.equals("周五")) {
			tvWeek5.setTextColor(Color.parseColor("#5599e5"));
			tvWeek5.setBackgroundColor(Color.parseColor("#80eeeeee"));
		} else if (weekday.equals("周六")) {
			tvWeek6.setTextColor(Color.parseColor("#5599e5"));
			tvWeek6.setBackgroundColor(Color.parseColor("#80eeeeee"));
		}

		currentWeekFirstDate = TimeUtils.getFirstDayOfWeekByDate(currentDateString);
		currentWeekLastDate = TimeUtils.getLastDayOfWeekByDate(currentDateString);
		tvWeekRange.setText(currentWeekFirstDate.substring(5, 7) + "月" + currentWeekFirstDate.substring(8) + "日" +
				"~" + currentWeekLastDate.substring(5, 7) + "月" + currentWeekLastDate.substring(8) + "日");

		currentWeekDateList = CalendarUtils.getAllDateStringBetweenDateStr(DateUtils.getDateString(currentWeekFirstDate, "yyyy-MM-dd"),
				DateUtils.getDateString(currentWeekLastDate, "yyyy-MM-dd"));
		// A non-empty list is read at indexes 0 to 6, so it must hold at least seven dates. The
		// first goes to the Sunday tab, matching getWeekOfDate, which puts 周日 at index 0.
		if (currentWeekDateList != null && currentWeekDateList.size() > 0) {
			tvWeek7.setTag(currentWeekDateList.get(0));
			tvWeek1.setTag(currentWeekDateList.get(1));
			tvWeek2.setTag(currentWeekDateList.get(2));
			tvWeek3.setTag(currentWeekDateList.get(3));
			tvWeek4.setTag(currentWeekDateList.get(4));
			tvWeek5.setTag(currentWeekDateList.get(5));
			tvWeek6.setTag(currentWeekDateList.get(6));
		}

		// Every date change ends with a fresh load for currentDateString.
		getData();
	}


	private void getData() {
		// The previous day's rows are removed before the request, so nothing stale shows while
		// loading, when offline or after a failure.
		currentDayTimesList.clear();
		adapter.notifyDataSetChanged();
		if (NetworkState.hasInternet(FieldOrderTimeSelectActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			params.addQueryStringParameter("venueId", venueId);
			params.addQueryStringParameter("date", currentDateString);
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.VENUE_APPLY_GET_VENUE_ORDER_TIME_LIST, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String json = responseInfo.result.toString();
					try {
						JSONObject jsonObj = new JSONObject(json);
						// Only code 200 counts as success; any other code is shown as that code
						// followed by the response's message.
						if (jsonObj.optInt("code") == 200) {
							JSONObject body = jsonObj.getJSONObject("body");
							VenueBookingTimeVo venueBookingTimeVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), VenueBookingTimeVo.class);
							List<VenueOpeningTimes> tempList = venueBookingTimeVo.getOpeningTimes();
							stopProcess();
							currentDayTimesList.clear();
							// A null or empty slot list leaves the just-cleared list empty, so the
							// day shows no rows.
							if (tempList != null && tempList.size() > 0) {
								currentDayTimesList.addAll(tempList);
							}
							adapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
						}
					} catch (JSONException e) {
						// A malformed response only hides the progress indicator and prints the
						// trace; the list stays empty.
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

		} else {
			showCustomToast("网络未连接");
		}
	}

	@OnClick({R.id.btn_former_week, R.id.btn_now_week, R.id.btn_latter_week, R.id.tv_week1,
			R.id.tv_week2, R.id.tv_week3, R.id.tv_week4, R.id.tv_week5, R.id.tv_week6, R.id.tv_week7, R.id.btn_submit_select})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_former_week:
				// Moves exactly seven days back, so the same weekday of the previous week becomes
				// current and its slots load.
				currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString, "yyyy-MM-dd"), -7);
				changeCurrentDate();
				break;
			case R.id.btn_now_week:
				resetWeekButtons();
				// Returns to the date captured in initViews, not a fresh reading of the clock.
				currentDateString = todayString;
				changeCurrentDate();
				break;
			case R.id.btn_latter_week:
				currentDateString = CalendarUtils.getDistDate(DateUtils.getDateString(currentDateString, "yyyy-MM-dd"), 7);
				changeCurrentDate();
				break;
			case R.id.tv_week1:
				resetWeekButtons();
				// The tag is the yyyy-MM-dd string that changeCurrentDate stored for this weekday
				// position.
				if (!TextUtils.isEmpty(tvWeek1.getTag().toString())) {
					currentDateString = tvWeek1.getTag().toString();
					changeCurrentDate();
				}
				break;
			case R.id.tv_week2:
				resetWeekButtons();
				if (!TextUtils.isEmpty(tvWeek2.getTag().toString())) {
					currentDateString = tvWeek2.getTag().toString();
					changeCurrentDate();
				}
				break;
			case R.id.tv_week3:
				resetWeekButtons();
				if (!TextUtils.isEmpty(tvWeek3.getTag().toString())) {
					currentDateString = tvWeek3.getTag().toString();
					changeCurrentDate();
				}
				break;
			case R.id.tv_week4:
				resetWeekButtons();
				if (!TextUtils.isEmpty(tvWeek4.getTag().toString())) {
					currentDateString = tvWeek4.getTag().toString();
					changeCurrentDate();
				}
				break;
			case R.id.tv_week5:
				resetWeekButtons();
				if (!TextUtils.isEmpty(tvWeek5.getTag().toString())) {
					currentDateString = tvWeek5.getTag().toString();
					changeCurrentDate();
				}
				break;
			case R.id.tv_week6:
				resetWeekButtons();
				if (!TextUtils.isEmpty(tvWeek6.getTag().toString())) {
					currentDateString = tvWeek6.getTag().toString();
					changeCurrentDate();
				}
				break;
			case R.id.tv_week7:
				resetWeekButtons();
				if (!TextUtils.isEmpty(tvWeek7.getTag().toString())) {
					currentDateString = tvWeek7.getTag().toString();
					changeCurrentDate();
				}
				break;
			case R.id.btn_submit_select:
				// With nothing selected, submit only shows a toast and keeps the screen open.
				if (selectedCnt == 0) {
					showCustomToast("请选择时间段");
				} else {
					Intent intent = new Intent();
					// The map is carried in a MyTimeRanges under the 'timeRanges' key, the same
					// key onCreate reads.
					MyTimeRanges myDateTimeMap = new MyTimeRanges();
					myDateTimeMap.setDateTimeMap(dateTimeMap);
					Bundle bundle = new Bundle();
					bundle.putSerializable("timeRanges", myDateTimeMap);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
		}
	}

	private void resetWeekButtons() {
		// Gray text and a fully transparent background (alpha 00) undo, on all seven tabs, the
		// highlight that changeCurrentDate sets.
		tvWeek7.setTextColor(Color.parseColor("#666666"));
		tvWeek7.setBackgroundColor(Color.parseColor("#00ffffff"));
		tvWeek1.setTextColor(Color.parseColor("#666666"));
		tvWeek1.setBackgroundColor(Color.parseColor("#00ffffff"));
		tvWeek2.setTextColor(Color.parseColor("#666666"));
		tvWeek2.setBackgroundColor(Color.parseColor("#00ffffff"));
		tvWeek3.setTextColor(Color.parseColor("#666666"));
		tvWeek3.setBackgroundColor(Color.parseColor("#00ffffff"));
		tvWeek4.setTextColor(Color.parseColor("#666666"));
		tvWeek4.setBackgroundColor(Color.parseColor("#00ffffff"));
		tvWeek5.setTextColor(Color.parseColor("#666666"));
		tvWeek5.setBackgroundColor(Color.parseColor("#00ffffff"));
		tvWeek6.setTextColor(Color.parseColor("#666666"));
		tvWeek6.setBackgroundColor(Color.parseColor("#00ffffff"));
	}

	/**
	 * Renders one row per slot of the current day and writes checkbox changes straight into the
	 * activity's dateTimeMap, selectedCnt and submit label.
	 */
	class TimesAdapter extends BaseAdapter {

		private List<VenueOpeningTimes> list;


		public TimesAdapter(List<VenueOpeningTimes> list) {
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

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are told apart by position and by each slot's own
			// getId value.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused through a ViewHolder kept in the view's tag, so each branch below
			// must set every visibility and the check state explicitly.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_field_select_times_list_item,
						parent, false);
				holder = new ViewHolder();
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				holder.timeRange = (TextView) convertView.findViewById(R.id.item_time_range);
				holder.statusYes = (TextView) convertView.findViewById(R.id.item_status_yes);
				holder.statusNo = (TextView) convertView.findViewById(R.id.item_status_no);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			//data
			final VenueOpeningTimes vot = list.get(position);
			final String id = vot.getId();
			holder.timeRange.setText(vot.getStartTime() + " - " + vot.getEndTime());


			//未被预约
			if (vot.getBooking() == 0) {
				// A free slot gets a checkbox only if this day-level compare and both time-level
				// compares below avoid returning -1. Otherwise the checkbox is hidden and the row
				// reads 不可预约.
				if (DateTimePicker.compareDateByString(TimeUtils.getDateString(), currentDateString) == -1) {
					holder.cb.setVisibility(View.INVISIBLE);
					holder.statusYes.setVisibility(View.GONE);
					holder.statusNo.setVisibility(View.VISIBLE);
					holder.statusNo.setText("不可预约");
				}
				else {
					// Each side is built from the shown date, the slot's time and an appended
					// ":00" for seconds, so start and end times are expected as hours and minutes.
					if (DateTimePicker.compareDateTimeByString(TimeUtils.getTimeString(), currentDateString + " " + vot.getStartTime() + ":00") == -1
							&& DateTimePicker.compareDateTimeByString(TimeUtils.getTimeString(), currentDateString + " " + vot.getEndTime() + ":00") == -1) {
						holder.cb.setVisibility(View.INVISIBLE);
						holder.statusYes.setVisibility(View.GONE);
						holder.statusNo.setVisibility(View.VISIBLE);
						holder.statusNo.setText("不可预约");
					}
					//可以预约,按已选列表设置勾选状态
					else {
						holder.cb.setVisibility(View.VISIBLE);
						holder.statusYes.setVisibility(View.VISIBLE);
						holder.statusNo.setVisibility(View.GONE);
						if (dateTimeMap.containsKey(currentDateString)) {
							List<VenueOpeningTimes> timesList = dateTimeMap.get(currentDateString);
							// Unchecked first because a recycled row may still show another slot's
							// check. It is checked only when dateTimeMap holds this slot's id
							// under the current date.
							holder.cb.setChecked(false);
							for (VenueOpeningTimes vo : timesList) {
								if (vo.getId().equals(id)) {
									holder.cb.setChecked(true);
									break;
								}
							}
						} else {
							holder.cb.setChecked(false);
						}
					}
				}
			} else {

				// Booked slots never get a checkbox, so they cannot be added to the selection from
				// here.
				holder.cb.setVisibility(View.INVISIBLE);
				holder.statusYes.setVisibility(View.GONE);
				holder.statusNo.setVisibility(View.VISIBLE);
				//有预约信息时显示预约信息
				if (!TextUtils.isEmpty(vot.getBookInfo())) {
					holder.statusNo.setText(vot.getBookInfo());
				} else {
					holder.statusNo.setText("已被预约");
				}
			}


			// A new listener is set on every bind so it captures this row's slot. It reads
			// currentDateString at click time, which is the date the rows were loaded for.
			holder.cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					if (cb.isChecked()) {//选中
						//如果有,加入, 如果没有,建立
						if (dateTimeMap.containsKey(currentDateString)) {
							// The id check stops the same slot from being added or counted twice
							// under one date.
							List<VenueOpeningTimes> tempList = dateTimeMap.get(currentDateString);
							boolean isExsit = false;
							for (VenueOpeningTimes vt : tempList) {
								if (vt.getId().equals(id)) {
									isExsit = true;
									break;
								}
							}
							if (!isExsit) {
								tempList.add(vot);
								dateTimeMap.put(currentDateString, tempList);
								selectedCnt++;
								btnSubmitSelect.setText("提交(已选择" + selectedCnt + "个时间段)");
							}
						} else {
							// The first pick on a date creates that date's list.
							List<VenueOpeningTimes> tempList = new ArrayList<>();
							tempList.add(vot);
							dateTimeMap.put(currentDateString, tempList);
							selectedCnt++;
							btnSubmitSelect.setText("提交(已选择" + selectedCnt + "个时间段)");
						}
					} else {//取消选中
						//如果有,删除,如果没有,无。
						if (dateTimeMap.containsKey(currentDateString)) {
							List<VenueOpeningTimes> tempList = dateTimeMap.get(currentDateString);
							for (VenueOpeningTimes vt : tempList) {
								if (vt.getId().equals(id)) {
									// Breaking right after remove keeps the for-each iterator from
									// advancing over a list it just changed, which would throw
									// ConcurrentModificationException.
									tempList.remove(vt);
									dateTimeMap.put(currentDateString, tempList);
									selectedCnt--;
									btnSubmitSelect.setText("提交(已选择" + selectedCnt + "个时间段)");
									break;
								}
							}
						}
					}
				}
			});


			return convertView;
		}

		/**
		 * Holds a row's four child views so findViewById runs only when the row is first inflated.
		 */
		class ViewHolder {
			public CheckBox cb;
			public TextView timeRange;
			public TextView statusYes;
			public TextView statusNo;
		}
	}


	/**
	 * 根据yyyy-MM-dd获取星期
	 *
	 * @param datetime yyyy-MM-dd格式的日期
	 * @return 周日至周六之一
	 */
	public String getWeekOfDate(String datetime) {
		String dateTime_2 = datetime;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		// If parsing fails, the calendar keeps the current time, and the method returns today's
		// weekday instead.
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(dateTime_2));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives indexes 0
		// to 6 into weekDays; for example, a Wednesday gives 4 - 1 = 3, which is 周三.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}
}
