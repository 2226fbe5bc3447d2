/*
 * Collects a start and end time of day, the weekdays to repeat on, an advance clock-in window in
 * minutes, and optionally a same-day or next-day choice, then returns them to the caller as result
 * extras. The end time defaults to 10 minutes after the current time. Picker callbacks keep the
 * four hour and minute fields and the two labels in sync. Save reads both pickers again and checks
 * the order, a 10-minute gap and at least one weekday; only then does it set RESULT_OK and finish.
 * The same-day or next-day row is shown only when the caller passes isShowTomorrowLayout as true.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brabeno.app.R;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.TimeUtils;

/**
 * @desc:考勤设置中 设置开始结束时间
 */
public class SetSendOnTimeActivity extends NormalActivity implements
		TimePicker.OnTimeChangedListener, CompoundButton.OnCheckedChangeListener {
	private RadioButton nowButton; // 当日
	private RadioButton tomorrowButton; // 次日
	private EditText mEtAdvanceTime;
	private CheckBox mCb1, mCb2, mCb3, mCb4, mCb5, mCb6, mCb7;
	private TextView mTvSave;
	private TextView mTvStartTime;
	private TextView mTvEndTime;
	private TimePicker startPicker;
	private TimePicker endPicker;
	/**
	 * These four fields are written by the defaults in initView, by onTimeChanged and by save, and
	 * read by setTimeOnTextView and judgeTimeIsLegal.
	 */
	private int startHour;
	private int startMin;
	private int endHour;
	private int endMin;
	private LinearLayout nowOrTomorrowLayout; //当日或次日选择 的 线性布局
	private boolean isShowTomorrowLayout = false;// 区分出勤 和退勤 中的显示次日选项
	/**
	 * Stays empty if neither radio button is checked, and that empty value is what gets returned
	 * as the tomorrow extra.
	 */
	private String nowTomorrow = ""; // 记录选择的 是当日或次日
	private String startTime;
	private String endTime;
	private static String TAG = "SetSendOnTimeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_send_on_time);
		isShowTomorrowLayout = getIntent().getBooleanExtra(
				"isShowTomorrowLayout", false);
		initView();
	}

	/**
	 * @desc:控件的初始化
	 */
	private void initView() {
		mTvSave = (TextView) findViewById(R.id.tv_activity_set_send_on_time_save);
		mTvSave.setOnClickListener(this);
		mTvStartTime = (TextView) findViewById(R.id.tv_activity_set_bound_on_time_start_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_activity_set_bound_on_time_end_time);
		mCb1 = (CheckBox) SetSendOnTimeActivity.this
				.findViewById(R.id.cb_weekday_1);
		mCb2 = (CheckBox) SetSendOnTimeActivity.this
				.findViewById(R.id.cb_weekday_2);
		mCb3 = (CheckBox) SetSendOnTimeActivity.this
				.findViewById(R.id.cb_weekday_3);
		mCb4 = (CheckBox) SetSendOnTimeActivity.this
				.findViewById(R.id.cb_weekday_4);
		mCb5 = (CheckBox) SetSendOnTimeActivity.this
				.findViewById(R.id.cb_weekday_5);
		mCb6 = (CheckBox) SetSendOnTimeActivity.this
				.findViewById(R.id.cb_weekday_6);
		mCb7 = (CheckBox) SetSendOnTimeActivity.this
				.findViewById(R.id.cb_weekday_7);
		mEtAdvanceTime = (EditText) findViewById(R.id.et_advance_time);
		startTime = TimeUtils.getHourAndMinString();

		// Relies on the time string having the form hour:minute, because both halves are parsed as
		// integers.
		String[] time = startTime.split(":");
		startHour = Integer.valueOf(time[0]);
		startMin = Integer.valueOf(time[1]);

		// Adds 10 minutes with a carry into the hour. For example, 14:55 gives 15:05, 23:52 wraps
		// to 00:02, and 10:20 gives 10:30.
		if (startMin > 49 && startMin < 60) {
			if (startHour == 23) {
				endHour = 0;
			} else {
				endHour = startHour + 1;
			}
			endMin = startMin - 50;
		} else {
			endHour = startHour;
			endMin = startMin + 10;
		}
		endTime = String.format("%02d", endHour) + ":"
				+ String.format("%02d", endMin);
		mTvStartTime.setText(startTime);
		mTvEndTime.setText(endTime);
		startPicker = (TimePicker) findViewById(R.id.start_timepicker);
		endPicker = (TimePicker) findViewById(R.id.end_timepicker);
		startPicker.setIs24HourView(true);
		endPicker.setIs24HourView(true);
		endPicker.setCurrentHour(endHour);
		endPicker.setCurrentMinute(endMin);
		startPicker.setOnTimeChangedListener(this);
		endPicker.setOnTimeChangedListener(this);
		
		// 用于选择 当日或次日的 布局
		nowOrTomorrowLayout = (LinearLayout) findViewById(R.id.nowortomorrow_layout);
		nowButton = (RadioButton) findViewById(R.id.now_button);
		tomorrowButton = (RadioButton) findViewById(R.id.tomorrow_button);
		nowButton.setOnCheckedChangeListener(this);
		tomorrowButton.setOnCheckedChangeListener(this);
		if (nowButton.isChecked()) {
			nowTomorrow = "当日";
		}
		if (tomorrowButton.isChecked()) {
			nowTomorrow = "次日";
		}
		
		// When the row is hidden, nowTomorrow keeps its initial value and is still returned.
		if (!isShowTomorrowLayout) {
			// 当日或次日的 选择布局隐藏起来
			nowOrTomorrowLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * @desc:只显示开始时间和结束时间
	 */
	private void setTimeOnTextView() {
		// Pads each part to two digits, so hour 9 and minute 5 give 09:05.
		startTime = String.format("%02d", startHour) + ":"
				+ String.format("%02d", startMin);
		endTime = String.format("%02d", endHour) + ":"
				+ String.format("%02d", endMin);
		mTvStartTime.setText(startTime);
		mTvEndTime.setText(endTime);

		LogForYJP.i(TAG, "startTime:" + startTime + " ; endTime:"
				+ endTime);
	}

	/**
	 * @desc:点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_activity_set_send_on_time_save: // 保存
			//时间拾取器 首先清除焦点 这样取值比较精确
			startPicker.clearFocus();
			endPicker.clearFocus();
			startHour = startPicker.getCurrentHour();
			startMin = startPicker.getCurrentMinute();
			// The first refresh shows the new start against the old end, and the second shows both
			// new values.
			setTimeOnTextView(); // 设置开始时间
			
			endHour = endPicker.getCurrentHour();
			endMin = endPicker.getCurrentMinute();
			setTimeOnTextView();// 设置结束时间
			// 1 means the start is after the end, 2 means the gap is under 10 minutes, and 0 means
			// the times are accepted.
			int result = judgeTimeIsLegal();
			if (result == 1) { // 时间非法
				showCustomToast("开始时间不能晚于结束时间！");
				break;
			} else if (result == 2) {
				showCustomToast("开始时间和结束时间最少要间隔10分钟！");
				break;
			}
			if ("".equals(getRepeatDay())) { // 没有勾选重复日期
				showCustomToast("请选择重复周期");
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("startHour", startHour);
			intent.putExtra("startMin", startMin);
			intent.putExtra("endHour", endHour);
			intent.putExtra("endMin", endMin);
			intent.putExtra("repeatDay", getRepeatDay());
			intent.putExtra("advanceTime", getAdvancTime());
			// isRepeat is sent as true on every save.
			intent.putExtra("isRepeat", true);
			intent.putExtra("tomorrow", nowTomorrow);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	/**
	 * 获取提前打卡时间
	 */
	private int getAdvancTime() {
		// An empty field gives 10, and other values are clamped to the range 5 to 100; for
		// example, 3 gives 5 and 250 gives 100.
		String advanceTimeStr = mEtAdvanceTime.getText().toString();
		if (TextUtils.isEmpty(advanceTimeStr)) {
			return 10;
		} else {
			int advanceTime = Integer.valueOf(advanceTimeStr);
			if (advanceTime < 5) {
				return 5;
			} else if (advanceTime > 100) {
				return 100;
			} else {
				return advanceTime;
			}
		}
	}

	/**
	 * 返回重复周期
	 */
	private String getRepeatDay() {
		// Builds a comma-separated list in order 1 to 7 and trims the trailing comma. Ticking
		// boxes 1, 3 and 5 gives 1,3,5, and ticking none gives an empty string.
		StringBuilder sb = new StringBuilder();
		if (mCb1.isChecked())
			sb.append("1,");
		if (mCb2.isChecked())
			sb.append("2,");
		if (mCb3.isChecked())
			sb.append("3,");
		if (mCb4.isChecked())
			sb.append("4,");
		if (mCb5.isChecked())
			sb.append("5,");
		if (mCb6.isChecked())
			sb.append("6,");
		if (mCb7.isChecked())
			sb.append("7,");
		if ("".equals(sb.toString()))
			return "";
		else
			return sb.substring(0, sb.length() - 1);
	}

	/**
	 * 判断时间是否合法
	 */
	private int judgeTimeIsLegal() {
		// Times are compared within a single day, so 22:00 to 01:00 returns 1 whatever the
		// same-day or next-day choice is.
		if (startHour > endHour) {
			return 1;
		} else if (startHour == endHour) {
			if (startMin > endMin) {
				return 1;
			}
		}

		// The gap must be at least 10 minutes. For example, 08:30 to 08:35 returns 2, equal times
		// return 2, and 08:55 to 09:02 returns 2.
		int timeDiff = endHour * 60 + endMin - (startHour * 60 + startMin);
		if (timeDiff < 10) {
			return 2;
		}

		return 0;
	}

	/**
	 * 改变时间后的操作 刷新时间
	 */
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Routes each change by picker id to the start or end fields and refreshes both labels.
		switch (view.getId()) {
		case R.id.start_timepicker:
			startHour = hourOfDay;
			startMin = minute;
			setTimeOnTextView();
			break;
		case R.id.end_timepicker:
			endHour = hourOfDay;
			endMin = minute;
			setTimeOnTextView();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a change to checked updates the value, so an unchecked event from the other button
		// does not clear it.
		if (buttonView.getId() == R.id.now_button) {
			if (isChecked) {
				nowTomorrow = "当日";
			}
		} else if (buttonView.getId() == R.id.tomorrow_button) {
			if (isChecked) {
				nowTomorrow = "次日";
			}
		}
	}

}
