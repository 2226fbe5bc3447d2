/*
 * Lets the user pick a delivery date and one time slot, then returns both to the calling screen.
 * In onCreate, the slot list is read from the "timeList" intent extra, the views are bound, and
 * the title, date picker and list are set up. After that, the confirm and clear handlers are
 * attached. The picked date is held in dateTime and pickTimes, which initDatePicker sets and
 * onDateChanged updates. checkedList holds the chosen slot; both the adapter and the confirm
 * handler read it.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessTakeoutTime;
import com.brabeno.app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChooseYuYueTimeDialog extends NormalActivity implements
		DatePicker.OnDateChangedListener {
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.datepicker)
	DatePicker datepicker;
	@Bind(R.id.time_listview)
	ListView time_listview;
	@Bind(R.id.cash_tv)
	TextView cash_tv;
	@Bind(R.id.clean_tv)
	TextView clean_tv;

	/**
	 * currentTimes is today's value from TimeUtils.getCurrentTimeByYMD. pickTimes is the picked
	 * date in the same form, so the two can be compared.
	 */
	private long currentTimes, pickTimes;
	/**
	 * timeList comes only from the intent and can be null. checkedList never holds more than one
	 * slot, because an item click clears it before adding.
	 */
	private List<BusinessTakeoutTime> timeList, checkedList = new ArrayList<>();
	private String dateTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_yuyue_time_layout);
		timeList = (List<BusinessTakeoutTime>) getIntent()
				.getSerializableExtra("timeList");

		// Binding must come after setContentView and before the init methods, since they use the
		// bound fields.
		ButterKnife.bind(this);
		initTitle();
		initDatePicker();
		initListView();

		cash_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// six days in milliseconds
				long sixTimes = 518400000;
				if (pickTimes < currentTimes) {
					showCustomToast("只能选择当前时间或之后的日期");
					return;
				}

				// Together with the check above, this allows dates from today up to today plus 6
				// days, which is seven dates. For example, today plus 6 days passes, while today
				// plus 7 days is rejected.
				if (pickTimes > sixTimes + currentTimes) {
					showCustomToast("只能选择七日之内的日期");
					return;
				}

				if (checkedList.size() == 0) {
					showCustomToast("请选择时间段");
					return;
				}

				Intent intent = new Intent();
				intent.putExtra("day", dateTime);
				// Only the first, and only, checked slot is returned, together with the
				// "yyyy-MM-dd" day string.
				intent.putExtra("time", checkedList.get(0));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		clean_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing also returns RESULT_OK, but with no extras, so the caller can tell it
				// apart from a confirmed choice only by the missing "day" and "time" values.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText("请选择送货日期时间");
		titleTxt.setTextSize(16);
		// A View keeps a single click listener, so the listener set near the end of this method
		// replaces this one.
		leftButton.setOnClickListener(this);

		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("提现");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initDatePicker() {
		// Starting pickTimes equal to currentTimes lets a confirm without touching the picker pass
		// both date checks.
		currentTimes = TimeUtils.getCurrentTimeByYMD();
		pickTimes = currentTimes;
		dateTime = TimeUtils.getDateString();
		Calendar calendar = Calendar.getInstance();
		datepicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int month,
							  int day) {
		Calendar calendar = Calendar.getInstance();
		// Both DatePicker and Calendar number months from 0, so no offset is needed. Only the date
		// part survives the formatting below.
		calendar.set(datepicker.getYear(), datepicker.getMonth(),
				datepicker.getDayOfMonth());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		dateTime = format.format(calendar.getTime());
		// The formatted string is parsed back into milliseconds so that it matches the form of
		// currentTimes.
		pickTimes = TimeUtils.getMillSecondsByYMDStringDate(dateTime);
	}

	private void initListView() {
		// With a null or empty list no adapter is set, so there are no rows to click.
		if (timeList != null && timeList.size() > 0)
			time_listview.setAdapter(new TimeAdapter());
		time_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long l) {
				// Calling initListView again installs a fresh adapter, which redraws every
				// checkbox. For example, tapping row 2 and then row 0 leaves only row 0 checked.
				if (checkedList.size() > 0) {
					checkedList.clear();
					initListView();
				}
				checkedList.add(timeList.get(position));
				initListView();
			}
		});

	}

	class TimeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return timeList.size();
		}

		@Override
		public Object getItem(int i) {
			return timeList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Recycled rows are reused, so the checkbox state must be set on every call, as below.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.select_time_item_layout, null);
			}
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.friend_item_cb);
			TextView name = (TextView) view.findViewById(R.id.friend_name);
			BusinessTakeoutTime time = timeList.get(i);
			name.setText(time.getStartTime() + "-" + time.getEndTime());
			if (checkedList.size() > 0) {
				// A row counts as checked when its slot id matches the chosen slot's id, not by
				// its position.
				if (time.getId().equals(checkedList.get(0).getId())) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			} else
				checkBox.setChecked(false);
			return view;
		}
	}
}
