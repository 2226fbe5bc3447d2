/*
 * Lets a user compose and publish an attendance check-in for a group, either as a one-off check
 * with an end date and time or as a repeating check on chosen weekdays within a daily time window.
 * onCreate requires a "groupId" extra and then wires the views. Members, geofence and repeat
 * window come from sub-screens started with request codes 300, 301 and 302, and onActivityResult
 * stores their results in fields. The send button first validates the picked time in onClick, then
 * hands off to sendNormal or sendRepeat. Those check assignees, title, description and geofence,
 * and POST the form as JSON.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckIn;
import com.brabeno.app.model.CheckInNormal;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogUtil;
import com.brabeno.app.util.ShowLeftListener;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布考勤信息
 */
public class SignReleaseActivity extends NormalActivity implements ShowLeftListener{

	/**
	 * Set to this in onCreate and used for toasts and dialogs.
	 */
	private Context mContext;

	private TextView mTvTime;// 日期和星期
	private TextView mTvSendTime;// 重复考勤发送时间
	private TextView mTvChoosePeople;// 提示已选择多少人

	private TextView mTvSetBound;// 电子围栏设置
	private Button mBtnSend;

	private EditText mEtTitle;// 标题
	private TextView tv_wordCount ;
	private EditText mEtDeclare;// 说明

	private LinearLayout mLlChoosePeople;// 选人
	private LinearLayout mLlSetBound;// 选择区域

	/**
	 * Required; onCreate finishes the screen when the extra is missing or empty.
	 */
	private String groupId;// 群Id
	/**
	 * Comma-separated member ids from the member picker, or null when none are chosen.
	 */
	private String assignIds;// 指派人ID
	/**
	 * "当日" or "次日" as returned by the send-time screen; it decides whether the window end is
	 * pushed into the next day, and it also appears in the range message.
	 */
	private String nowTomorrow = "当日" ;
	/**
	 * Geofence points from the bound screen, replaced only when that screen reports success.
	 */
	private List<Coordinate> coordinates = new ArrayList<Coordinate>();

	private boolean isRepeat = false ;//设置重复考勤时间点是否合法
	private boolean isSetGeoFence = false;//是否设置电子围栏

	private ToggleButton isOpenRepeatSwitch ;
	private LinearLayout normal_check_layout ;
	private LinearLayout repeat_check_layout ;
	private TextView endTimeText ;
	private String endTime ;
	private String standardTime ;
	private Spinner checkInTypeSpinner ;
	private TextView amQianDaoTimeText ;
	private TextView amQianTuiTimeText ;
	private TextView amQianDaoLeftLeftText ;
	private TextView amQianTuiLeftLeftText ;
	private TextView amQianDaoTimeLeftText ;
	private TextView amQianTuiTimeLeftText ;

	/**
	 * Raw window bounds as returned by the send-time screen; the next two pairs are the same
	 * window in minutes from the start of the current day.
	 */
	private int startHour ;
	private int startMin ;
	private int endHour ;
	private int endMin ;
	/**
	 * Example: 22:30 to 次日 06:00 gives startMinutes 1350 and endMinutes (6 + 24) * 60 + 0 = 1800.
	 */
	private int startMinutes ;
	private int endMinutes ;
	/**
	 * Picked repeat time in the same minute scale, computed in onClick just before the range
	 * check.
	 */
	private int repeatStandardTime ;
	private String repeatDay ;
	private int advanceTime ;

	/**
	 * sdf parses the standard and end time texts and formats the start time of a one-off check;
	 * sdf2 formats the initial value handed to DateTimePickerDialog.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm") ;

	/**
	 * Mirrors the toggle and selects the visible layout, the picker mode, the validation branch
	 * and the request that is sent.
	 */
	private boolean isOpenRepeat = false ;

	/**
	 * Spinner position: 0 shows the 签到 row and 1 the 签退 row; the value is also sent as the
	 * check-in type.
	 */
	private int type = 0 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_release);
		mContext = this;
		groupId = getIntent().getStringExtra("groupId");
		// finish() does not end this method; the else branch is what keeps initView from running
		// without a group.
		if(groupId == null || "".equals(groupId)){
			ToastUtil.showS(mContext,"参数传递错误，请重试");
			this.finish();
		}else{
			initView();
		}
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		mTvTime = (TextView) findViewById(R.id.tv_activity_sign_release_time);
		mTvTime.setText(TimeUtils.getDataAndWeek());

		mTvSendTime = (TextView) findViewById(R.id.tv_activity_sign_release_sendtime);

		mTvChoosePeople = (TextView) findViewById(R.id.tv_activity_sign_release_choose_people);

		mTvSetBound = (TextView) findViewById(R.id.tv_activity_sign_release_set_bound);

		mBtnSend = (Button) findViewById(R.id.btn_sign_release_send);
		// Clicks on the send button and the two rows are handled by this activity's onClick.
		mBtnSend.setOnClickListener(this);

		mEtTitle = (EditText) findViewById(R.id.et_sign_release_title);

		tv_wordCount = (TextView) findViewById(R.id.wordcount) ;

		mEtDeclare = (EditText) findViewById(R.id.et_sign_release_declare);

		mEtDeclare.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//触摸说明输入框时禁止父布局拦截滑动事件，抬起时恢复
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Masking off the pointer bits lets the action be compared with ACTION_UP, which
				// hands scrolling back to the parent.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				// Returning false leaves the event to the EditText itself, so cursor placement and
				// its own scrolling still work.
				return false;
			}
		});

		mEtDeclare.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					// The counter only warns by turning red above 600; the send methods enforce
					// the limit on trimmed text.
					@Override
					public void afterTextChanged(Editable s) {

						String editable = s.toString();
						int len = editable.length();

						if (len > 600) {
							tv_wordCount.setTextColor(Color.RED);
						} else {
							tv_wordCount.setTextColor(Color.BLACK);
						}

						tv_wordCount.setText("(" + len + "/600)");
					}
				}
		);

		mLlChoosePeople = (LinearLayout) findViewById(R.id.ll_sign_release_choose_people);
		mLlSetBound = (LinearLayout) findViewById(R.id.ll_sign_release_set_bound);

		mLlChoosePeople.setOnClickListener(this);
		mLlSetBound.setOnClickListener(this);

		isOpenRepeatSwitch = (ToggleButton) findViewById(R.id.is_repeat_switch) ;
		normal_check_layout = (LinearLayout) findViewById(R.id.pick_end_time_layout) ;
		repeat_check_layout = (LinearLayout) findViewById(R.id.ll_sign_release_set_sendtime_layout) ;

		// Both rows get listeners, but only one is visible at a time, so only the row for the
		// current mode can be tapped.
		repeat_check_layout.setOnClickListener(this);
		normal_check_layout.setOnClickListener(this);


		// Applied once with the initial false so the one-off end-time row shows before the toggle
		// is touched.
		showLayoutByisRepeat(isOpenRepeat);
		isOpenRepeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isOpenRepeat = true ;

				}else{
					isOpenRepeat = false ;

				}
				showLayoutByisRepeat(isOpenRepeat);
			}
		});

		endTimeText = (TextView) findViewById(R.id.pick_end_time) ;

		checkInTypeSpinner = (Spinner) findViewById(R.id.alarm_type_spinner) ;
		// Each selection stores the position in type and swaps the visible time row.
		checkInTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				type = position ;
				LogUtil.d("考勤类型",type+"");
				showQianDaoQianTuiLayout(type);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		amQianDaoTimeLeftText = (TextView) findViewById(R.id.am_qiandao_start_time_left) ;
		amQianTuiTimeLeftText = (TextView) findViewById(R.id.am_qiantui_start_time_left) ;
		amQianDaoTimeText = (TextView) findViewById(R.id.am_qiandao_start_time) ;
		amQianTuiTimeText = (TextView) findViewById(R.id.am_qiantui_start_time) ;
		// Shows the 签到 row for the initial type 0 before any spinner callback.
		showQianDaoQianTuiLayout(type);
		// These labels are only made visible later through isShow, after a picker reports back.
		amQianDaoLeftLeftText = (TextView) findViewById(R.id.am_qiandao_start_time_left_left) ;
		amQianTuiLeftLeftText = (TextView) findViewById(R.id.am_qiantui_start_time_left_left) ;
	}
	/**
	 * 选择显示重复考勤时间布局 还是 普通考勤时间布局
	 * @param isRepeat
	 */
	private void showLayoutByisRepeat(boolean isRepeat){
		// Exactly one of the two rows is visible after each call.
		if(isRepeat){
			normal_check_layout.setVisibility(View.GONE);
			repeat_check_layout.setVisibility(View.VISIBLE);
		}else{
			normal_check_layout.setVisibility(View.VISIBLE);
			repeat_check_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示签到签退布局
	 * @param type
	 */
	private void showQianDaoQianTuiLayout(int type){
		RelativeLayout amQiandaoLayout = (RelativeLayout)findViewById(R.id.am_qiandao_layout) ;
		RelativeLayout amQiantuiLayout = (RelativeLayout)findViewById(R.id.am_qiantui_layout) ;
		// Positions other than 0 and 1 leave both rows as they were.
		switch (type){
			case 0 :
				amQiandaoLayout.setVisibility(View.VISIBLE);
				amQiantuiLayout.setVisibility(View.GONE);
				break ;
			case 1 :
				amQiandaoLayout.setVisibility(View.GONE);
				amQiantuiLayout.setVisibility(View.VISIBLE);
				break ;
			default:
				break;
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.btn_sign_release_send:// 发布

				// In repeat mode the send-time screen must have returned isRepeat true before a
				// time point is even read.
				if(isOpenRepeat){
					if(!isRepeat){//不能发送
						SimpleDialog(mContext, "提示", "您还未设置考勤时间点哦亲^_^", null);
						return ;
					}else{
						if(type == 0){
							String amQianDaoLeft = amQianDaoTimeLeftText.getText().toString() ;
							standardTime = amQianDaoTimeText.getText().toString() ;
							if (standardTime == null || "".equals(standardTime)) {
								SimpleDialog(mContext, "提示", "您还未设置考勤时间点哦亲^_^", null);
								return ;
							}else{
								//换算为分钟数，次日加24小时
								if(amQianDaoLeft.equals("次日")){
									String[] time = standardTime.split(":") ;
									repeatStandardTime = (Integer.parseInt(time[0]) + 24 ) * 60 + Integer.parseInt(time[1]) ;
								}else if(amQianDaoLeft.equals("当日")){
									String[] time = standardTime.split(":") ;
									repeatStandardTime = (Integer.parseInt(time[0])) * 60 + Integer.parseInt(time[1]) ;
								}
							}
						}
						// Same conversion using the 签退 time and its day label.
						if(type == 1){
							standardTime = amQianTuiTimeText.getText().toString() ;
							String amQianTuiLeft = amQianTuiTimeLeftText.getText().toString() ;
							if (standardTime == null || "".equals(standardTime)) {
								SimpleDialog(mContext, "提示", "您还未设置考勤时间点哦亲^_^", null);
								return ;
							}else{
								//换算为分钟数，次日加24小时
								if(amQianTuiLeft.equals("次日")){
									String[] time = standardTime.split(":") ;
									repeatStandardTime = (Integer.parseInt(time[0]) + 24 ) * 60 + Integer.parseInt(time[1]) ;
								}else if(amQianTuiLeft.equals("当日")){
									String[] time = standardTime.split(":") ;
									repeatStandardTime = (Integer.parseInt(time[0])) * 60 + Integer.parseInt(time[1]) ;
								}
							}
						}
						// The time must lie strictly inside the window: with 1350 to 1800, 1351
						// passes while 1350 and 1800 are rejected. The message prints hours and
						// minutes unpadded, e.g. 6:0.
						if(repeatStandardTime <= startMinutes){
							showCustomToast("考勤时间点需要在 [" +
									"当日" + startHour + ":" + startMin + "-" + nowTomorrow + " " + endHour + ":" + endMin +"]之间哦");
							return ;
						}else if(repeatStandardTime >= endMinutes){
							showCustomToast("考勤时间点需要在 [" +
									"当日" + startHour + ":" + startMin + "-" + nowTomorrow + " " + endHour + ":" + endMin +"]之间哦");
							return ;
						}

					}
				}else{
					// One-off mode needs the end time from the picker, then a standard time for
					// the current type.
					endTime = endTimeText.getText().toString() ;
					if(endTime == null || "".equals(endTime)){
						SimpleDialog(mContext, "提示", "您还未设置及时发送的签到结束时间哦亲^_^", null);
						return ;
					}else{
						//判断考勤时间点是否在结束时间之前
						if(type == 0){
							standardTime = amQianDaoTimeText.getText().toString() ;
						}
						if(type == 1){
							standardTime = amQianTuiTimeText.getText().toString() ;
						}
						if (standardTime == null || "".equals(standardTime)) {
							SimpleDialog(mContext, "提示", "您还未设置考勤时间点哦亲^_^", null);
							return ;
						}else{
							try {
								// Both texts are parsed with "yyyy-MM-dd HH:mm:ss"; if either
								// parse throws, the exception is only printed, the ordering check
								// is skipped and sending continues.
								Date standardTimeDate = sdf.parse(standardTime) ;
								Date endTimeDate = sdf.parse(endTime) ;
								// An equal time is rejected as well; the point must be strictly
								// before the end.
								if(standardTimeDate.getTime() >= endTimeDate.getTime()){
									ToastUtil.showS(mContext,"考勤时间点应在签到结束日期之前！");
									return ;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}

				// Which request is sent follows isOpenRepeat, which also chose which of the checks
				// above run. isRepeat is set only by the send-time screen (request 302).
				if (isOpenRepeat) {//重复考勤发送
					sendRepeat();
				}else{
					sendNormal();
				}
				break;
			// The result comes back in onActivityResult only when resultCode is 1001.
			case R.id.ll_sign_release_choose_people:
				Intent intent = new Intent(SignReleaseActivity.this,
						SelectMembersActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("isShowCheck", true);
				startActivityForResult(intent, 300);
				break;
			case R.id.ll_sign_release_set_bound:
				Intent intent1 = new Intent(SignReleaseActivity.this,
						SetSignBoundActivity.class);
				// Earlier points are passed only when there is at least one.
				if(coordinates!=null && coordinates.size()>0){
					intent1.putExtra("coordinates", (Serializable)coordinates);
				}

				startActivityForResult(intent1, 301);
				break;
			case R.id.ll_sign_release_set_sendtime_layout:// 设置发送时间
				Intent intent2 = new Intent(SignReleaseActivity.this,
						SetSendOnTimeActivity.class);
				intent2.putExtra("isShowTomorrowLayout", true);
				startActivityForResult(intent2, 302);
				break;
			// The picker starts one minute after the current time and writes its result into
			// endTimeText.
			case R.id.pick_end_time_layout:
				Calendar now = Calendar.getInstance() ;
				long time = now.getTimeInMillis() + 1 * 60 * 1000 ;
				now.setTimeInMillis(time);
				DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this,sdf2.format(now.getTime())) ;
				dateTimePickerDialog.dateTimePicKDialog(endTimeText,null,true,false);
				break ;
			// Both ids open the same picker; flag 0 makes isShow reveal the 签到 labels, and the two
			// boolean arguments are swapped between repeat and one-off mode.
			case R.id.am_qiandao_pick_member_button:
			case R.id.am_qiandao_start_time:
				if(isOpenRepeat){//重复考勤
					DateTimePickerDialog dateTimePickerWeekDialog = new DateTimePickerDialog(this,sdf2.format(new Date())) ;
					dateTimePickerWeekDialog.setShowleftListener(this,0);
					dateTimePickerWeekDialog.dateTimePicKDialog(amQianDaoTimeText,amQianDaoTimeLeftText,false,true);
				}else{//普通考勤
					DateTimePickerDialog dateTimePickerDayDialog = new DateTimePickerDialog(this,sdf2.format(new Date())) ;
					dateTimePickerDayDialog.setShowleftListener(this,0);
					dateTimePickerDayDialog.dateTimePicKDialog(amQianDaoTimeText,amQianDaoTimeLeftText,true,false);
				}
				break ;
			// Same as above for the 签退 time, with flag 1.
			case R.id.am_qiantui_pick_member_button:
			case R.id.am_qiantui_start_time:
				if(isOpenRepeat){//重复考勤
					DateTimePickerDialog dateTimePickerWeekDialog = new DateTimePickerDialog(this,sdf2.format(new Date())) ;
					dateTimePickerWeekDialog.setShowleftListener(this,1);
					dateTimePickerWeekDialog.dateTimePicKDialog(amQianTuiTimeText,amQianTuiTimeLeftText,false,true);
				}else{//普通考勤
					DateTimePickerDialog dateTimePickerDayDialog = new DateTimePickerDialog(this,sdf2.format(new Date())) ;
					dateTimePickerDayDialog.setShowleftListener(this,1);
					dateTimePickerDayDialog.dateTimePicKDialog(amQianTuiTimeText,amQianTuiTimeLeftText,true,false);
				}
				break ;
			default:
				break;
		}
	}

	/**
	 * 发送普通考勤通知
	 */
	private void sendNormal(){//普通考勤发送
		// 验证签到人
		if (assignIds == null || TextUtils.isEmpty(assignIds)) {
			showCustomToast("请选择签到人");
			return;
		}
		// 验证标题
		if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
			showCustomToast("请输入标题");
			return;
		}
		// 标题长度不能大于30
		if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())
				&& mEtTitle.getText().toString().trim().length() > 30) {
			// Example: a 35-character trimmed title reports 35 - 30 = 5 characters over.
			showCustomToast("标题长度最多30字哦^_^，您已超出"
					+ (mEtTitle.getText().toString().trim().length() - 30) + "字~");
			return;
		}
		//说明长度大于600判断
		if(!TextUtils.isEmpty(mEtDeclare.getText().toString().trim())
				&& mEtDeclare.getText().toString().trim().length() > 600){
			showCustomToast("说明长度最多600字哦^_^，您已超出"
					+ (mEtDeclare.getText().toString().trim().length() - 600) + "字~");
			return;
		}

		//验证电子围栏设置
		if (!isSetGeoFence) {
			showCustomToast("请设置电子围栏");
			return;
		}

		// Sends tokenId as a query parameter and the form as a UTF-8 JSON body to CREATE_SIGN.
		try {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.setHeader("Content-Type", "application/json");

			CheckInNormal checkInNormal = new CheckInNormal() ;
			checkInNormal.setType(type);
			checkInNormal.setName(mEtTitle.getText().toString());
			checkInNormal.setDescription(mEtDeclare.getText().toString() == null ? "" : mEtDeclare.getText().toString());
			checkInNormal.setGroupId(groupId) ;
			// A one-off check is sent with isRepeated 0, a start time of now and the end and
			// standard time strings chosen in onClick.
			checkInNormal.setIsRepeated(0);
			checkInNormal.setAssignIds(assignIds);
			checkInNormal.setStartTime(sdf.format(new Date()));
			checkInNormal.setEndTime(endTime);
			try{
				checkInNormal.setStandardTime(standardTime);
			}catch (Exception e){
			}
			checkInNormal.setUserId(AppConstants.USERINFO.getId());
			checkInNormal.setCoordinates(coordinates);
			try {
				StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(checkInNormal), "utf-8");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showProcess();
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CREATE_SIGN,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> resultObj) {
							stopProcess();
							// Only code 200 closes the screen; any other code shows the code and
							// the server message, and a malformed body is only printed. The
							// progress indicator is stopped before either.
							try {
								JSONObject object = new JSONObject(resultObj.result);
								int code = object.getInt("code");
								if (code == 200) {// 成功
									showCustomToast("发布签到信息成功");
									finish();
								} else {
									showCustomToast("发布签到信息失败：" +
											object.getInt("code") + ":" +
											object.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("发布签到信息失败:" + msg);
						}
					});
		} catch (Exception e) {
			showCustomToast("发布签到信息失败:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 发送重复考勤
	 */
	private void sendRepeat(){//重复考勤发送
		// 验证签到人
		if (assignIds == null || TextUtils.isEmpty(assignIds)) {
			showCustomToast("请选择签到人");
			return;
		}

		// 验证标题
		if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
			showCustomToast("请输入标题");
			return;
		}

		//验证电子围栏设置
		if (!isSetGeoFence) {
			showCustomToast("请设置电子围栏");
			return;
		}

		// 标题长度不能大于30
		if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())
				&& mEtTitle.getText().toString().trim().length() > 30) {
			showCustomToast("标题长度最多30字哦^_^，您已超出"
					+ (mEtTitle.getText().toString().trim().length() - 30) + "字~");
			return;
		}
		//说明长度大于600判断
		if(!TextUtils.isEmpty(mEtDeclare.getText().toString().trim())
				&& mEtDeclare.getText().toString().trim().length() > 600){
			showCustomToast("说明长度最多600字哦^_^，您已超出"
					+ (mEtDeclare.getText().toString().trim().length() - 600) + "字~");
			return;
		}

		// Posts to CREATE_REPEAT_SIGN with the same token and JSON handling as sendNormal.
		try {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.setHeader("Content-Type", "application/json");
			CheckIn checkIn = new CheckIn() ;
			checkIn.setType(type);
			checkIn.setName(mEtTitle.getText().toString());
			checkIn.setDescription(mEtDeclare.getText().toString() == null ? "" : mEtDeclare.getText().toString());
			checkIn.setGroupId(groupId) ;
			// The window and time point go as minute counts from onClick and the send-time screen,
			// together with the weekday string and advanceTime.
			checkIn.setIsRepeated(1);//重复
			checkIn.setIsRepeatedOn(1);//时间点生效
			checkIn.setAssignIds(assignIds);
			checkIn.setRepeatDay(repeatDay);
			checkIn.setAdvanceTime(advanceTime);
			checkIn.setStartMin(startMinutes);
			checkIn.setEndMin(endMinutes);
			checkIn.setStandardMin(repeatStandardTime);
			checkIn.setUserId(AppConstants.USERINFO.getId());
			checkIn.setCoordinates(coordinates);
			try {
				StringEntity entity = new StringEntity(JSONBuilder.getBuilder().toJson(checkIn), "utf-8");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showProcess();
			HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.CREATE_REPEAT_SIGN,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> resultObj) {
							stopProcess();
							try {
								// Result handling matches sendNormal: code 200 closes the screen,
								// other codes are shown.
								JSONObject object = new JSONObject(resultObj.result);
								int code = object.getInt("code");
								if (code == 200) {// 成功
									showCustomToast("发布签到信息成功");
									finish();
								} else {
									showCustomToast("发布签到信息失败：" +
											object.getInt("code") + ":" +
											object.getString("message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("发布签到信息失败:" + msg);
						}
					});
		} catch (Exception e) {
			showCustomToast("发布签到信息失败:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Member results are accepted only with resultCode 1001, not RESULT_OK.
		if (requestCode == 300
				&& resultCode == 1001) {// 选人
			assignIds = data.getStringExtra("friendIds");
			if(assignIds != null && !"".equals(assignIds)){//添加了人员进入
				List<String> friendIds = new ArrayList<String>();
				// The count is the number of comma-separated pieces, so "a,b,c" shows 3.
				String[] ids = assignIds.split(",") ;
				List<String> list = Arrays.asList(ids) ;
				showCustomToast("您选择了" + list.size() + "位好友");
				mTvChoosePeople.setText("已选择"  + list.size() + "人");
				for (int i = 0; i < ids.length; i++) {
					friendIds.add(ids[i]);
				}
			}else{
				// An empty selection resets assignIds to null so the send checks report that no
				// one is chosen.
				showCustomToast("您未选择任何好友");
				mTvChoosePeople.setHint("已选择0人");
				mTvChoosePeople.setText(null);
				assignIds = null ;
			}


		}

		// Send-time and geofence results are applied only with RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 302:// 设置发送时间
					startHour = data.getIntExtra("startHour", 0);
					startMin = data.getIntExtra("startMin", 0);
					endHour = data.getIntExtra("endHour", 0);
					endMin = data.getIntExtra("endMin", 0);
					repeatDay = data.getStringExtra("repeatDay");
					// advanceTime defaults to 10 and the other window fields default to 0.
					advanceTime = data.getIntExtra("advanceTime", 10);
					isRepeat = data.getBooleanExtra("isRepeat", false);
					nowTomorrow = data.getStringExtra("tomorrow");
					startMinutes = startHour * 60 + startMin ;
					if(nowTomorrow.equals("次日")){
						endMinutes = (endHour + 24) * 60 + endMin ;
					}else{
						endMinutes = endHour * 60 + endMin ;
					}
					// Digits 1 to 7 map to Sunday through Saturday, and other values are skipped.
					// Example: "2,4" with 08:00 to 次日 06:30 yields "周一 三 08:00-次日06:30".
					String[] day = repeatDay.split(",") ;
					StringBuilder sendTime = new StringBuilder() ;
					sendTime.append("周") ;
					for(String dayNum : day){
						if(dayNum.equals("1")){
							sendTime.append("日 ");
						}
						if(dayNum.equals("2")){
							sendTime.append("一 ");
						}
						if(dayNum.equals("3")){
							sendTime.append("二 ");
						}
						if(dayNum.equals("4")){
							sendTime.append("三 ");
						}
						if(dayNum.equals("5")){
							sendTime.append("四 ");
						}
						if(dayNum.equals("6")){
							sendTime.append("五 ");
						}
						if(dayNum.equals("7")){
							sendTime.append("六 ");
						}
					}
					sendTime.append(String.format("%02d", startHour) +":" + String.format("%02d", startMin))
							.append("-").append(nowTomorrow + String.format("%02d", endHour) +":" + String.format("%02d", endMin)) ;
					mTvSendTime.setText(sendTime.toString());
					break;
				case 301:// 设置电子围栏
					// A null intent or a false flag clears isSetGeoFence, while the previous
					// coordinates stay in place.
					isSetGeoFence = data != null && data.getBooleanExtra("isSetSignBound", false);
					if(data != null && isSetGeoFence){
						mTvSetBound.setText("已标注");
						coordinates = (List<Coordinate>) data.getSerializableExtra("coords") ;
						Log.i("COORDS", coordinates.toString());
					}else{
						// The failure toast appears only when a fence was marked earlier.
						if(mTvSetBound.getText().toString().equals("已标注")){
							showCustomToast("设置电子围栏失败");
							mTvSetBound.setHint("去标注");
						}
					}
					break;
			}
		}
	}

	/**
	 * Called back by the picker; flag 0 targets the 签到 labels and 1 the 签退 labels. A false isShow
	 * changes nothing.
	 */
	@Override
	public void isShow(boolean isShow,int flag) {
		if(flag == 0){
			if(isShow){
				amQianDaoTimeLeftText.setVisibility(View.VISIBLE);
				amQianDaoTimeText.setVisibility(View.VISIBLE);
				amQianDaoLeftLeftText.setVisibility(View.VISIBLE);
			}
		}
		if(flag == 1){
			if(isShow){
				amQianTuiTimeLeftText.setVisibility(View.VISIBLE);
				amQianTuiTimeText.setVisibility(View.VISIBLE);
				amQianTuiLeftLeftText.setVisibility(View.VISIBLE);
			}
		}

	}
}
