/*
 * Lets a user create or edit a temporary vehicle dispatch record for a date passed in the
 * launching Intent, then sends it to the server. onCreate requires a "date" extra. When a
 * "drivingRecord" extra is also present, initViews fills every field from it and rebuilds the
 * extra via-station rows from the record's comma-joined station list. Car, driver and campus
 * choices come back through onActivityResult, which keeps each chosen id in the TextView's tag.
 * Station choices come from lists loaded by getStationsData. Saving runs validate, whose station
 * checks fill slist; doSetTempPlan then builds the JSON body from tags, texts and slist, and
 * either POSTs a new record or PUTs the edited one.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.DepartureSetting;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.CollegeBus.model.Station;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempSendCarPlanAddActivity extends NormalActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_save)
	TextView btnSave;
	@Bind(R.id.tv_date)
	TextView tvDate;
	@Bind(R.id.tv_car)
	TextView tvCar;
	@Bind(R.id.ll_car)
	LinearLayout llCar;
	@Bind(R.id.tv_driver)
	TextView tvDriver;
	@Bind(R.id.ll_driver)
	LinearLayout llDriver;
	@Bind(R.id.tv_leave_time)
	TextView tvLeaveTime;
	@Bind(R.id.ll_leave_time)
	LinearLayout llLeaveTime;
	@Bind(R.id.et_remark)
	EditText etRemark;
	@Bind(R.id.et_duration)
	EditText etDuration;
	@Bind(R.id.stop_tv_1)
	EditText stopEt1;
	@Bind(R.id.stop1_btn)
	ImageButton stop1Btn;
	@Bind(R.id.stop_tv_2)
	EditText stopEt2;
	@Bind(R.id.stop2_btn)
	ImageButton stop2Btn;
	@Bind(R.id.stop_container)
	LinearLayout newStopContainer;
	@Bind(R.id.add_stop_lay)
	LinearLayout addStopLay;
	@Bind(R.id.tv_go_campus)
	TextView tvGoCampus;
	@Bind(R.id.ll_go_campus)
	LinearLayout llGoCampus;
	@Bind(R.id.tv_back_campus)
	TextView tvBackCampus;
	@Bind(R.id.ll_back_campus)
	LinearLayout llBackCampus;
	@Bind(R.id.childLayout)
	LinearLayout childLayout;
	@Bind(R.id.scrollview)
	ScrollView scrollview;
	/**
	 * Request codes tell onActivityResult which picker answered. The two campus codes open the
	 * same CampusPointSetActivity, so only the code separates the departure campus from the return
	 * campus.
	 */
	private final int SELECT_CAR_REQUEST = 300;
	private final int SELECT_DRIVER_REQUEST = 400;
	private final int SELECT_GO_CAMPUS_POINT_REQUEST = 500;
	private final int SELECT_BACK_CAMPUS_POINT_REQUEST = 600;
	private List<Station> stationList = new ArrayList<>();
	/**
	 * names and codes are parallel to stationList: names[i] is the station name shown in the
	 * dialog and codes[i] is its id. Until a non-empty station reply arrives they hold a single
	 * null slot.
	 */
	private String[] names = new String[1];
	private String[] codes = new String[1];
	/**
	 * Counts the extra station rows beyond the two fixed fields. It goes up for each added row and
	 * down for each deleted one. New rows take their id and hint number from it, and
	 * checkStationItems skips the container when it is zero.
	 */
	private int newStopCount = 0;
	/**
	 * Ordered station names: stopEt1, then stopEt2, then each extra row from top to bottom.
	 * checkStationItems rebuilds it during validate, and doSetTempPlan reads its first and last
	 * entries as the start and end stations.
	 */
	private List<String> slist = new ArrayList<>();
	/**
	 * Seat count of the car last returned by the car picker. It is reset to 0 before each car
	 * result is read.
	 */
	private int seatNum = 0;
	private String date = "";
	private MyCalendarDialog canlendarDialog;
	/**
	 * A non-null value means edit mode. The record read from the Intent fills the form, and that
	 * same object is updated and sent back with PUT.
	 */
	private DrivingRecord dRec = null;
	/**
	 * Last car returned by the picker. Its colour, brand and seat count are copied into the record
	 * only when it is set, so an edit that keeps the stored car leaves those values as they were.
	 */
	private Car car=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temp_send_car_add);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The date extra is required. The record extra is optional and chooses between create and
		// edit mode.
		date = getIntent().getStringExtra("date");
		dRec = (DrivingRecord) getIntent().getSerializableExtra(
				"drivingRecord");
		// Without a date the screen shows an error toast and closes before any views are bound, so
		// initViews and the station request run only for a launch that carries a date.
		if (TextUtils.isEmpty(date)) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			initViews();
		}
	}

	private void initViews() {
		// Binding has to come first because every later step writes to bound fields. Starting the
		// station request here lets the choices load while the form is being filled.
		ButterKnife.bind(this);
		getStationsData();
		// The launch date is shown first. In edit mode the record's own date replaces it and the
		// date field is disabled, so an edited record keeps its day.
		tvDate.setText(date);
		if (dRec != null) {
			tvTitle.setText("编辑临时派车");
			tvDate.setEnabled(false);
			tvDate.setText(dRec.getDate());
			tvGoCampus.setText(dRec.getStartCampusName());
			// Campus ids travel in the tag and names in the text. doSetTempPlan reads the ids back
			// with tag.toString().
			tvGoCampus.setTag(dRec.getStartCampusId());
			tvBackCampus.setText(dRec.getReturnedCampusName());
			tvBackCampus.setTag(dRec.getReturnedCampusId());
			// Stored via stations are comma-joined. For example, "A,B,C,D" puts A and B into the
			// two fixed fields and builds one extra row each for C and D, leaving newStopCount at
			// 2.
			String s = dRec.getViaStation();
			if (!TextUtils.isEmpty(s)) {
				String[] split = s.split(",");
				stopEt1.setText(split[0]);
				stopEt2.setText(split[1]);
				if (split.length > 2) {
					for (int i = 2; i < split.length; i++) {
						// The row is counted before it is built, so its id and delete-icon tag are
						// its zero-based position at creation (0 for C, 1 for D).
						newStopCount++;
						// 外层布局
						LinearLayout linearLayout = new LinearLayout(context);
						linearLayout.setId(newStopCount - 1);
						Log.i("info", "setid=" + (newStopCount - 1));
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								dp2px(50));
						lp.setMargins(0, 0, 0, dp2px(1));
						linearLayout.setLayoutParams(lp);
						linearLayout.setPadding(15, 0, 5, 0);
						linearLayout.setGravity(Gravity.CENTER_VERTICAL);
						linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
						// 删除图标
						ImageView deleteIcon = new ImageView(context);
						deleteIcon.setBackgroundResource(R.drawable.icon_delete);
						LinearLayout.LayoutParams deleteIconLp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						deleteIcon.setLayoutParams(deleteIconLp);
						deleteIcon.setTag(newStopCount - 1);
						deleteIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 删除图标所在的那一行
								LinearLayout deleteIconLayout = (LinearLayout) v.getParent();
								// Removes the whole row that holds the clicked icon, then
								// renumbers the hints of all remaining rows from 3 upward, because
								// the two fixed fields are stations 1 and 2. The EditText matches
								// the TextView check, while the image views do not. For example,
								// deleting the first of rows 3, 4 and 5 turns the others into 3
								// and 4.
								newStopContainer.removeView(deleteIconLayout);
								// 每删除一项更新站点hint的序号
								newStopCount--;
								// 遍历所有的layout里的 textviw
								for (int i = 0; i < newStopContainer
										.getChildCount(); i++) {
									LinearLayout childAt = (LinearLayout) newStopContainer
											.getChildAt(i);
									// 遍历每一个item里的子view,
									for (int j = 0; j < childAt
											.getChildCount(); j++) {
										View childAt2 = childAt.getChildAt(j);
										if (childAt2 instanceof TextView) {
											((TextView) childAt2)
													.setHint("请输入或选择站点"
															+ (i + 3));
										}
									}
								}
							}
						});
						// 站点名称的Edittext
						final EditText etNew = new EditText(context);
						// The field is final so that this row's select button can pass it to
						// showSelectStations and receive the chosen station.
						etNew.setText(split[i]);
						etNew.setGravity(Gravity.CENTER_VERTICAL);
						etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						etNew.setTextColor(Color.parseColor("#333333"));
						etNew.setSingleLine(false);
						etNew.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
						etNew.setEllipsize(TextUtils.TruncateAt.END);
						// The hint number is newStopCount + 2, so the first extra row reads as
						// station 3.
						etNew.setHint("请输入或选择站点" + (newStopCount + 2));
						// 设置站点Edittext布局
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
								0,
								LinearLayout.LayoutParams.WRAP_CONTENT,
								1.0f);
						lp2.gravity = Gravity.CENTER_VERTICAL;
						lp2.setMargins(dp2px(10), 0, dp2px(5), 0);
						// Zero width with weight 1 makes the field take all the space left between
						// the delete icon and the 35dp select button.
						etNew.setLayoutParams(lp2);
						// 选择站点的ImageButton
						ImageButton selectIcon = new ImageButton(context);
						LinearLayout.LayoutParams selectIconLp = new LinearLayout.LayoutParams(
								dp2px(35),
								dp2px(35));
						selectIcon.setLayoutParams(selectIconLp);
						selectIcon.setBackgroundResource(R.drawable.title_back);
						selectIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showSelectStations(etNew);
							}
						});
						// 在外层布局里分别添加 左侧删除图标,站点输入框,右侧选择图片
						linearLayout.addView(deleteIcon);
						linearLayout.addView(etNew);
						linearLayout.addView(selectIcon);
						newStopContainer.addView(linearLayout);
					}
				}

			}
            // Car and driver ids also go into tags, just as onActivityResult stores picker
            // results, so validate and save treat prefilled and picked values the same way.
            tvCar.setText(dRec.getCarNum());
			tvCar.setTag(dRec.getCarId());
			tvDriver.setText(dRec.getDriverName());
			tvDriver.setTag(dRec.getDriverId());
			tvLeaveTime.setText(dRec.getStartTime());
			etDuration.setText(dRec.getCostTime());
			etRemark.setText(dRec.getRemarks());
		}
	}

	/**
	 * Every clickable bound view lands here, and the view id picks the action.
	 */
	@OnClick({ R.id.tv_date, R.id.ll_car, R.id.ll_driver, R.id.ll_leave_time,
			R.id.stop1_btn, R.id.stop2_btn, R.id.add_stop_lay, R.id.btn_save,
			R.id.ll_go_campus, R.id.ll_back_campus })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_date:
				pickDate(view.getId());
				break;
			case R.id.ll_car:
				// The car picker receives the date, start time and duration in minutes, so both
				// time fields must be filled before it opens. The driver case below applies the
				// same rule for the same reason.
				if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
					showCustomToast("请先设置出车时间");
				} else if (TextUtils.isEmpty(etDuration.getText().toString())) {
					showCustomToast("请先设置预计用时");
				} else {
					startActivityForResult(
							new Intent(context, SelectCarForSendCar.class)
									.putExtra("date", tvDate.getText().toString())
									.putExtra("startTime",
											tvLeaveTime.getText().toString())
									.putExtra("costMin",
											etDuration.getText().toString()),
							SELECT_CAR_REQUEST);
				}
				break;
			case R.id.ll_driver:
				if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
					showCustomToast("请先设置出车时间");
				} else if (TextUtils.isEmpty(etDuration.getText().toString())) {
					showCustomToast("请先设置预计用时");
				} else {
					startActivityForResult(
							new Intent(context, SelectDriverForSendCar.class)
									.putExtra("date", tvDate.getText().toString())
									.putExtra("startTime",
											tvLeaveTime.getText().toString())
									.putExtra("costMin",
											etDuration.getText().toString()),
							SELECT_DRIVER_REQUEST);
				}
				break;
			case R.id.ll_leave_time:
				// showTimeSelecter receives tvLeaveTime as its target. Both callback methods here
				// are empty, so no other code reacts to the chosen time.
				showTimeSelecter(tvLeaveTime, new CallBack() {
					@Override
					public void onBack(Object o, List list, int type) {
					}

					@Override
					public void onFail(String e) {
					}
				});
				break;
			case R.id.stop1_btn:
				showSelectStations(stopEt1);
				break;
			case R.id.stop2_btn:
				showSelectStations(stopEt2);
				break;
			case R.id.add_stop_lay:
				// Adds one more station row, built like the rows initViews restores but with an
				// empty field. The row is appended at the bottom, which makes it the last entry in
				// slist.
				newStopCount++;
				// 外层布局
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setId(newStopCount - 1);
				Log.i("info", "setid=" + (newStopCount - 1));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));
				lp.setMargins(0, 0, 0, dp2px(1));
				linearLayout.setLayoutParams(lp);
				linearLayout.setPadding(15, 0, 5, 0);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				// 删除图标
				ImageView deleteIcon = new ImageView(context);
				deleteIcon.setBackgroundResource(R.drawable.icon_delete);
				LinearLayout.LayoutParams deleteIconLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				deleteIcon.setLayoutParams(deleteIconLp);
				deleteIcon.setTag(newStopCount - 1);
				deleteIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 删除图标所在的那一行
						LinearLayout deleteIconLayout = (LinearLayout) v.getParent();
						newStopContainer.removeView(deleteIconLayout);
						// 每删除一项更新站点hint的序号
						newStopCount--;
						// 遍历所有的layout里的 textviw
						for (int i = 0; i < newStopContainer
								.getChildCount(); i++) {
							LinearLayout childAt = (LinearLayout) newStopContainer
									.getChildAt(i);
							// 遍历每一个item里的子view,
							for (int j = 0; j < childAt
									.getChildCount(); j++) {
								View childAt2 = childAt.getChildAt(j);
								if (childAt2 instanceof TextView) {
									((TextView) childAt2)
											.setHint("请选择站点"
													+ (i + 3));
								}
							}
						}
					}
				});
				// 站点名称的Edittext
				final EditText etNew = new EditText(context);
				etNew.setGravity(Gravity.CENTER_VERTICAL);
				etNew.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				etNew.setTextColor(Color.parseColor("#333333"));
				etNew.setSingleLine(false);
				etNew.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
				etNew.setEllipsize(TextUtils.TruncateAt.END);
				etNew.setHint("请输入或选择站点" + (newStopCount + 2));
				// 设置站点Edittext布局
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				lp2.gravity = Gravity.CENTER_VERTICAL;
				lp2.setMargins(dp2px(10), 0, dp2px(5), 0);
				etNew.setLayoutParams(lp2);
				// 选择站点的ImageButton
				ImageButton selectIcon = new ImageButton(context);
				LinearLayout.LayoutParams selectIconLp = new LinearLayout.LayoutParams(
						dp2px(35), dp2px(35));
				selectIcon.setLayoutParams(selectIconLp);
				selectIcon.setBackgroundResource(R.drawable.title_back);
				selectIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showSelectStations(etNew);
					}
				});
				// 在外层布局里分别添加 左侧删除图标,站点输入框,右侧选择图片
				linearLayout.addView(deleteIcon);
				linearLayout.addView(etNew);
				linearLayout.addView(selectIcon);
				newStopContainer.addView(linearLayout);
				break;
			case R.id.ll_go_campus:
				// isSelect opens the campus list for choosing. The choice comes back as a
				// DepartureSetting under "setting".
				startActivityForResult(
						new Intent(context, CampusPointSetActivity.class)
								.putExtra("isSelect", true),
						SELECT_GO_CAMPUS_POINT_REQUEST);
				break;
			case R.id.ll_back_campus:
				startActivityForResult(
						new Intent(context, CampusPointSetActivity.class)
								.putExtra("isSelect", true),
						SELECT_BACK_CAMPUS_POINT_REQUEST);
				break;
			case R.id.btn_save:
				// Saving goes through validation, which submits only when every check passes.
				validate();
				break;
			default:
				break;
		}
	}


	/**
	 * Checks the form in a fixed order and shows a toast for the first failing rule. The order
	 * matters: checkStationItems fills slist, and the start/end check, the neighbour check and
	 * doSetTempPlan all read it afterwards.
	 */
	private void validate() {
		if (TextUtils.isEmpty(tvDate.getText().toString())) {
			showCustomToast("日期不能为空");
		} else if (!TextUtils.isEmpty(tvDate.getText().toString())
				&& DateTimePicker.compareDateByString(
						TimeUtils.getDateString(), tvDate.getText().toString()) == -1) {
			// A -1 result from comparing today's date string with the picked date is treated as
			// the picked date lying before today.
			showCustomToast("日期不能早于当前日期");
		} else if (TextUtils.isEmpty(tvGoCampus.getText().toString())) {
			showCustomToast("出发校区不能为空");
		} else if (TextUtils.isEmpty(tvBackCampus.getText().toString())) {
			showCustomToast("返回校区不能为空");
		} else if( TextUtils.isEmpty(stopEt1.getText().toString())
				|| TextUtils.isEmpty(stopEt2.getText().toString())){
			showCustomToast("途经站至少要设置两个站点");
		} else if (!checkStationItems()) {
			// The two fixed fields were confirmed non-blank just above, so this call only rejects
			// blank extra rows, and it fills slist as a side effect.
			showCustomToast("途经站点名称不能为空");
		} else if (slist.size()==2&&stopEt1.getText().toString().equals(stopEt2.getText().toString())) {
			// Equal first and last names are refused only when there are exactly two stations.
			// With more stations only neighbours are compared, so A,B,A passes.
			showCustomToast("起止站名称不能相同");
		} else if (!checkDuplicateStationItems()) {
			// Adjacent stations must differ; for example, A,B,B is refused.
			showCustomToast("相邻站点名称不能相同");
		} else if (TextUtils.isEmpty(tvLeaveTime.getText().toString())) {
			showCustomToast("出车时间不能为空");
		} else if (TextUtils.isEmpty(etDuration.getText().toString())) {
			showCustomToast("预计用时不能为空");
		} else if (TextUtils.isEmpty(tvCar.getText().toString())) {
			showCustomToast("车辆不能为空");
		} else if (TextUtils.isEmpty(tvDriver.getText().toString())) {
			showCustomToast("驾驶员不能为空");
		} else {
			// A null record selects insert; an existing record selects update.
			if(dRec!=null){
				doSetTempPlan(dRec);
			}else{
				doSetTempPlan(null);
			}

		}
	}

	/**
	 * Opens a calendar set to the view's current text and writes the chosen day back as
	 * year-month-day, padding month and day to two digits. For example, month 3 and day 5 become
	 * "03" and "05".
	 */
	private void pickDate(int viewId) {
		final TextView tv = (TextView) findViewById(viewId);
		canlendarDialog = new MyCalendarDialog(TempSendCarPlanAddActivity.this,
				tv.getText().toString(), new OnChooseListener() {
					@Override
					public void onDaySelecte(int day, int month, int year, String weekDay) {
						// The dialog is kept in a field so this listener, which is created before
						// the dialog is assigned, can close it once a day is chosen.
						Log.i("info", " dialog=" + canlendarDialog);
						if (canlendarDialog != null) {
							canlendarDialog.dismiss();
						}
						String mString;
						if (month < 10) {
							mString = "0" + month;
						} else {
							mString = month + "";
						}
						String dString;
						if (day < 10) {
							dString = "0" + day;
						} else {
							dString = day + "";
						}
						tv.setText(year + "-" + mString + "-" + dString);
					}
				});
		canlendarDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch runs only on RESULT_OK, so a cancelled picker leaves the form unchanged.
		if (requestCode == SELECT_DRIVER_REQUEST && resultCode == RESULT_OK) {

			Driver driver = (Driver) data
					.getSerializableExtra("selected");
			if (driver != null) {
				tvDriver.setText(driver.getName());
				tvDriver.setTag(driver.getId());
			}
		} else if (requestCode == SELECT_CAR_REQUEST && resultCode == RESULT_OK) {
			// Reset first so that a result without a car does not keep the previous car's seat
			// count.
			seatNum = 0;

			car = (Car) data.getSerializableExtra("selected");
			if (car != null) {
				tvCar.setText(car.getCarNum());
				tvCar.setTag(car.getId());
				seatNum = car.getSeatNum();
				// A car with an assigned driver also fills the driver field, replacing any earlier
				// driver choice. Picking a driver afterwards can still change it.
				if (!TextUtils.isEmpty(car.getDriverId())) {
					tvDriver.setText(car.getDriverName());
					tvDriver.setTag(car.getDriverId());
				}
			}
		} else if (requestCode == SELECT_GO_CAMPUS_POINT_REQUEST
				&& resultCode == RESULT_OK) {
			DepartureSetting setting = (DepartureSetting) data
					.getSerializableExtra("setting");
			if (setting != null) {
				tvGoCampus.setText(setting.getName());
				tvGoCampus.setTag(setting.getId());
			}
		} else if (requestCode == SELECT_BACK_CAMPUS_POINT_REQUEST
				&& resultCode == RESULT_OK) {
			DepartureSetting setting = (DepartureSetting) data
					.getSerializableExtra("setting");
			if (setting != null) {
				tvBackCampus.setText(setting.getName());
				tvBackCampus.setTag(setting.getId());
			}
		}
	}

	/**
	 * 获取校区所有站点
	 */
	private void getStationsData() {
		// With no network only a toast is shown. The station lists stay empty, so every later
		// station select reports that no stations exist.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			// Stations are requested for the current user and for the college id held statically
			// by CollegeBusIndexActivity.
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",
					CollegeBusIndexActivity.collegeId);
			httpUtils.send(HttpRequest.HttpMethod.GET,
					Config.CAR_GET_ALL_STATION, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String json = responseInfo.result.toString();

							JSONObject object;
							try {
								object = new JSONObject(json);
								// A code of 200 marks success, with the stations in the "body"
								// array. Any other code shows the code and the server message.
								if (object.optInt("code") == 200) {
									JSONArray retArray = object
											.getJSONArray("body");
									List<Station> data = JSONBuilder
											.getBuilder().jsonToObjects(
													retArray.toString(),
													Station.class);
									stopProcess();
									// stationList is cleared on every successful reply. names and
									// codes are rebuilt only when data is non-empty, so an empty
									// reply leaves station selection blocked.
									stationList.clear();
									if (data != null && data.size() > 0) {
										stationList.addAll(data);
										names = new String[stationList.size()];
										codes = new String[stationList.size()];
										for (int i = 0; i < stationList.size(); i++) {
											names[i] = stationList.get(i)
													.getStation();
											codes[i] = stationList.get(i)
													.getId();
										}
									}
								} else {
									stopProcess();
									showCustomToast(object.optInt("code") + " "
											+ object.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取站点数据失败,稍后请重试");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 提交/编辑临时发车
	 */
	private void doSetTempPlan(DrivingRecord drivingRecord) {
		// Fills the given record, or a new one, from the form and sends it as a JSON body. It
		// depends on validate having just run: it reads the first and last entries of slist and
		// the car, driver and campus tags, which validation confirmed are present.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		String url = "";
		HttpRequest.HttpMethod method;
		// A new record is POSTed to the insert URL. An existing record is PUT to the update URL
		// with the form fields written over it, so fields this form never sets keep their stored
		// values.
		if (drivingRecord==null) {
			drivingRecord = new DrivingRecord();
			url = Config.CAR_INSERT_DRIVING_RECORD;
			method = HttpRequest.HttpMethod.POST;
		} else {
			url = Config.CAR_UPDATE_DRIVING_RECORD;
			method = HttpRequest.HttpMethod.PUT;
		}

		// Out type "0" and status 1 are written on every save, whether inserting or updating.
		drivingRecord.setOutType("0");
		drivingRecord.setStatus(1);
		if(car!=null){
			drivingRecord.setCarColor(car.getColor());
			drivingRecord.setCarBrand(car.getBrand());
			drivingRecord.setSeatNum(car.getSeatNum());
		}
		// Tags hold the ids set by the pickers or by the edit prefill. The visible text is only
		// the display name.
		drivingRecord.setCarId((tvCar.getTag()).toString());
		drivingRecord.setDriverId(tvDriver.getTag().toString());
		drivingRecord.setCollegeId(CollegeBusIndexActivity.collegeId);
		drivingRecord.setCostTime(etDuration.getText().toString());
		drivingRecord.setDate(tvDate.getText().toString());
		drivingRecord.setStartTime(tvLeaveTime.getText().toString());
		drivingRecord.setStartStation((slist.get(0)).toString());
		drivingRecord.setEndStation((slist.get(slist.size()-1)).toString());
		// 拼接途经站点
		String viaStation = "";
		// Joins slist with commas and then cuts at the last comma. For example, [A, B, C] gives
		// "A,B,C," and then "A,B,C", the same format initViews splits when editing.
		for (String station : slist) {
			viaStation += station + ",";
		}
		drivingRecord.setViaStation(viaStation.substring(0,
				viaStation.lastIndexOf(",")));
		drivingRecord.setCarNum(tvCar.getText().toString());
		// seatNum was taken from this same car in onActivityResult, so it matches the value copied
		// above.
		if (car != null) {
			drivingRecord.setSeatNum(seatNum);
		}
		drivingRecord.setRemarks(etRemark.getText().toString());
		drivingRecord.setStartCampusId(tvGoCampus.getTag().toString());
		drivingRecord.setReturnedCampusId(tvBackCampus.getTag().toString());
		// The server receives the record as a JSON body rather than form fields, so the content
		// type is set to match.
		params.setHeader("Content-Type", "application/json");
		StringEntity entity;
		try {
			entity = new StringEntity(
					JSONBuilder.getBuilder().toJson(drivingRecord), "utf-8");

			params.setBodyEntity(entity);
			Log.i("info", JSONBuilder.getBuilder().toJson(drivingRecord)
					.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		httpUtils.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// Replaces the progress message shown since showProcess with the submitting text.
				setProcessMsg("提交信息");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info",
						"insert/update temp driveing record **************************"
								+ responseInfo.result);
				try {
					JSONObject response = new JSONObject(responseInfo.result);
					// getInt throws when "code" is missing, which lands in the catch and only
					// hides the progress. A code of 200 shows a success toast and closes the form;
					// other codes show the server message and leave the form open for another try.
					int code = response.getInt("code");
					stopProcess();
					if (code == 200) {
						showCustomToast("保存成功");
						finish();
					} else {
						showCustomToast(response.optInt("code") + " : "
								+ response.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("提交失败，请稍后重试..");
			}
		});
	}

	/**
	 * 检查站点输入项
	 */
	private boolean checkStationItems() {
		// Rebuilds slist from the two fixed fields, untrimmed, and then from each extra row's
		// EditText in screen order, trimmed. A blank extra row clears slist and returns false.
		slist.clear();
		slist.add(stopEt1.getText().toString());
		slist.add(stopEt2.getText().toString());
		// newStopCount tracks the number of extra rows, so zero means the container is empty and
		// the scan is skipped.
		if (newStopCount != 0) {
			// 遍历所有的layout
			for (int i = 0; i < newStopContainer.getChildCount(); i++) {
				LinearLayout childAt = (LinearLayout) newStopContainer
						.getChildAt(i);
				// 遍历每一个item里的子view
				for (int j = 0; j < childAt.getChildCount(); j++) {
					View childAt2 = childAt.getChildAt(j);
					if (childAt2 instanceof EditText) {
						EditText et = ((EditText) childAt2);
						String stationName = et.getText().toString().trim();
						if ("".equals(stationName)) {
							slist.clear();
							return false;
						} else {
							// 如果有新增的站点EditText 则添加到slist
							slist.add(stationName);
						}
					}
				}
			}
		}
		return true;
	}


	/**
	 * 检查站点重复
	 */
	private boolean checkDuplicateStationItems() {
		// Walks a copy of slist and compares each name with the one before it. For example,
		// A,B,B,C fails at the second B, while A,B,A passes. On failure slist is cleared as well.
		List<String> list = new ArrayList<>();
		list.addAll(slist);
		String str = "";
		for (String stationName : list) {
			if (stationName.equals(str)) {
				slist.clear();
				return false;
			}
			str = stationName;
		}
		return true;
	}

	/**
	 * Opens the selection dialog for tv only after stations have loaded. Before the request
	 * returns, or after it fails or comes back empty, the user gets a toast instead.
	 */
	private void showSelectStations(final TextView tv) {
		if (stationList != null && stationList.size()>0) {
			showSelectDialog(names, codes, tv);
		} else {
			showCustomToast("不存在可选的站点");
		}
	}

}
