/*
 * Edits one group's existing attendance rules. The screen takes a ListAttendanceList from the
 * intent and uses its one or two Attendance entries to decide which rows to show: check-in,
 * check-out or field work. It fills each row's name, time, member count, repeat-day boxes,
 * geofence label and upload toggle from those entries. Member pickers and the geofence screen
 * report back through onActivityResult, which keeps their ids and coordinates in fields. On save a
 * confirmation dialog appears; its OK button validates the form into qiandao and qiantui, and
 * createAttendances sends them in one PUT request.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.Attendance;
import com.brabeno.app.model.AttendanceListVo;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ListAttendanceList;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class EditAttendanceActivity extends NormalActivity{
	private ListAttendanceList attendances;
	private CheckBox amRepeatDayCheckBox1;
	private CheckBox amRepeatDayCheckBox2;
	private CheckBox amRepeatDayCheckBox3;
	private CheckBox amRepeatDayCheckBox4;
	private CheckBox amRepeatDayCheckBox5;
	private CheckBox amRepeatDayCheckBox6;
	private CheckBox amRepeatDayCheckBox7;
	
	private ImageView amQianDaoIcon;
	private ImageView amQianTuiIcon;
	private EditText amQianDaoNameEdit;
	private EditText amQianTuiNameEdit;
	private TextView amQianDaoTimeLeftText;
	private TextView amQianTuiTimeLeftText;
	private TextView amQianDaoTimeEdit;
	private TextView amQianTuiTimeEdit;
	
	private TextView amQianDaoPickMemberText;
	private TextView amQianTuiPickMemberText;
	private ImageButton amQianDaoPickMemberButton;
	private ImageButton amQianTuiPickMemberButton;
	private RelativeLayout amQianDaoLayout;
	private RelativeLayout amQianTuiLayout;
	private LinearLayout kaoqinzhouqiLayout;
	private LinearLayout mLlSetBound;
	private TextView mTvSetBound;
	
	/**
	 * The entries being edited are the same objects held in the intent's list, so the save step
	 * changes and sends them directly.
	 */
	private Attendance qiandao;
	private Attendance qiantui;
	
	/**
	 * These are comma-separated user ids from the member picker. They stay null until a non-empty
	 * selection is made, and only then replace an entry's assigned users on save.
	 */
	private String qianDaoassignIds;
	private String qianTuiassignIds;
	private String qianDaoName;
	private String qianTuiName;
	private String repeatDay;
	/**
	 * Minutes from midnight of the check's first day, filled in by the validators.
	 * getQianTuiAttendances also reads qianDaoMin for its order check, so it stays 0 whenever no
	 * check-in row was validated.
	 */
	private int qianDaoMin;
	private int qianTuiMin;
	
	private ToggleButton allow_location;
	
	/**检测类型**/
	private int checkType = -1;
	
	/**
	 * These are the values of checkType. It stays -1 when the list size or entry types match none
	 * of them.
	 */
	public final int CHECK_ALL = 4;			//全部都检测
	public final int OUT_SIDE = 1;				//只检测外勤
	public final int CHECK_IN = 2;			//只检测签到
	public final int CHECK_OUT = 3;		//只检测签退
	
	private Context mContext;
	/**
	 * Used only to hand DateTimePickerDialog the current date and time as its starting text.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * Only a geofence result sets this. While it is false, saving leaves each entry's stored
	 * coordinates as they are.
	 */
	private boolean isSetGeoFence = false;
	private List<Coordinate> coordinates = new ArrayList<Coordinate>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_attendance_set_layout);
        mContext = this;
        initTitle();
        initViews();
        attendances = (ListAttendanceList) getIntent().getSerializableExtra("attendances");
        // The intent extra is assumed present. Two entries form a check-in and check-out pair. A
        // single entry is classified by attendanceType and recordType: 0 is check-in, 1 with
        // record 0 is check-out, 1 with record 1 is field work. An empty or longer list skips
        // layout entirely.
        if(attendances.getAttendanceList().size() == 2){
        	checkType = CHECK_ALL;
        	showLayoutByType(checkType);
        }else if(attendances.getAttendanceList().size() == 1){
        	Attendance a = attendances.getAttendanceList().get(0);
        	if(a.getAttendanceType() == 0){
        		checkType = CHECK_IN;
        	}else if(a.getAttendanceType() == 1 && a.getRecordType() == 0){
        		checkType = CHECK_OUT;
        	}else if(a.getAttendanceType() == 1 && a.getRecordType() == 1){
        		checkType = OUT_SIDE;
        	}
        	// A single entry that matches none of the three pairs leaves checkType at -1, which
        	// selects the default two-row layout.
        	showLayoutByType(checkType);
        }
      
    }
    
    /**
     * Turns the shared title bar into an edit screen with a save action; the back button and the
     * save text both route to onClick.
     */
    private void initTitle(){
		ImageButton leftBtn = (ImageButton) findViewById(R.id.left_button);
		TextView titleLeftTxt = (TextView) findViewById(R.id.title_lefttext);
    	TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
    	TextView actionTxt = (TextView) findViewById(R.id.btn_action);
		findViewById(R.id.right_button).setVisibility(View.GONE);
		leftBtn.setVisibility(View.VISIBLE);
		titleLeftTxt.setVisibility(View.GONE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextSize(18);
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText("编辑签到");
		actionTxt.setText("保存");
		actionTxt.setTextColor(Color.WHITE);
		actionTxt.setTextSize(18);
		actionTxt.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		titleLeftTxt.setOnClickListener(this);
		actionTxt.setOnClickListener(this);
    }
    
    /**
     * Binds the form views; only the geofence row gets its click listener here.
     */
    private void initViews(){
    	amRepeatDayCheckBox1 = (CheckBox) findViewById(R.id.am_cb_weekday_1);
    	amRepeatDayCheckBox2 = (CheckBox) findViewById(R.id.am_cb_weekday_2);
    	amRepeatDayCheckBox3 = (CheckBox) findViewById(R.id.am_cb_weekday_3);
    	amRepeatDayCheckBox4 = (CheckBox) findViewById(R.id.am_cb_weekday_4);
    	amRepeatDayCheckBox5 = (CheckBox) findViewById(R.id.am_cb_weekday_5);
    	amRepeatDayCheckBox6 = (CheckBox) findViewById(R.id.am_cb_weekday_6);
    	amRepeatDayCheckBox7 = (CheckBox) findViewById(R.id.am_cb_weekday_7);
    	amQianDaoIcon = (ImageView) findViewById(R.id.am_qiandao_icon);
    	amQianTuiIcon = (ImageView) findViewById(R.id.am_qiantui_icon);
    	amQianDaoNameEdit = (EditText) findViewById(R.id.am_qiandao_text);
    	amQianTuiNameEdit = (EditText) findViewById(R.id.am_qiantui_text);
    	amQianDaoTimeLeftText = (TextView) findViewById(R.id.am_qiandao_start_time_left);
    	amQianTuiTimeLeftText = (TextView) findViewById(R.id.am_qiantui_start_time_left);
    	amQianDaoTimeEdit = (TextView) findViewById(R.id.am_qiandao_start_time);
    	amQianTuiTimeEdit = (TextView) findViewById(R.id.am_qiantui_end_time);
    	
    	amQianDaoPickMemberText = (TextView) findViewById(R.id.am_qiandao_pick_member_text);
    	amQianTuiPickMemberText = (TextView) findViewById(R.id.am_qiantui_pick_member_text);
    	amQianDaoPickMemberButton = (ImageButton) findViewById(R.id.am_qiandao_pick_member_button);
    	amQianTuiPickMemberButton = (ImageButton) findViewById(R.id.am_qiantui_pick_member_button);
    	amQianDaoLayout = (RelativeLayout) findViewById(R.id.am_qiandao_layout);
    	amQianTuiLayout = (RelativeLayout) findViewById(R.id.am_qiantui_layout);
    	kaoqinzhouqiLayout = (LinearLayout) findViewById(R.id.am_check_repeat_day_layout);
    	
    	mTvSetBound = (TextView) findViewById(R.id.tv_activity_sign_release_set_bound);
    	mLlSetBound = (LinearLayout) findViewById(R.id.ll_sign_release_set_bound);
    	mLlSetBound.setOnClickListener(this);
    	allow_location = (ToggleButton) findViewById(R.id.allow_location);
    }
    
    /**
     * Shows the rows that apply to the type and fills them. Single-entry types take element 0 as
     * qiandao or qiantui.
     */
    private void showLayoutByType(int type){
    	switch (type) {
		case OUT_SIDE:
			kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
			amQianDaoLayout.setVisibility(View.GONE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			// Field work reuses the check-out row with its time and day labels hidden. The hidden
			// time text is still filled here and still parsed and validated on save.
			amQianTuiTimeEdit.setVisibility(View.INVISIBLE);
			amQianTuiTimeLeftText.setVisibility(View.INVISIBLE);
			findViewById(R.id.am_qiantui_start_time_left_left).setVisibility(View.INVISIBLE);
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_gjgz));
			Attendance attendance = attendances.getAttendanceList().get(0);
			qiantui = attendance;
			showRepeatDays(attendance);	
			showGeofence(attendance);
			showQianTuiViews(attendance, true);
			
			break;
		case CHECK_IN:
			kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.GONE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiandao));
			Attendance attendance1 = attendances.getAttendanceList().get(0);
			qiandao = attendance1;
			showRepeatDays(attendance1);
			showGeofence(attendance1);
			shouQianDaoViews(attendance1);
			
			break;
		case CHECK_OUT:
			kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
			amQianDaoLayout.setVisibility(View.GONE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiantui));
			Attendance attendance2 = attendances.getAttendanceList().get(0);
			qiantui = attendance2;
			showRepeatDays(attendance2);
			showGeofence(attendance2);
			showQianTuiViews(attendance2, false);
			
			break;
		case CHECK_ALL:
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiandao));
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiantui));
			// If the repeat-day row is hidden, the first matching entry reveals it and loads its
			// days; later entries skip that step. showGeofence runs for every entry, so the label
			// reflects the last one.
			for(Attendance a: attendances.getAttendanceList()){
				showGeofence(a);
				if(a.getAttendanceType() == 0){
					qiandao = a;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(a);
					}
					shouQianDaoViews(a);
				}else if(a.getAttendanceType() == 1 && a.getRecordType() == 0){
					qiantui = a;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(a);
					}
					showQianTuiViews(a, false);
				}
				
			}
			break;
		// Reached when checkType is -1; it lays out the same two rows as CHECK_ALL.
		default:
			amQianDaoLayout.setVisibility(View.VISIBLE);
			amQianTuiLayout.setVisibility(View.VISIBLE);
			amQianDaoIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiandao));
			amQianTuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiantui));
			for(Attendance a: attendances.getAttendanceList()){
				showGeofence(a);
				if(a.getAttendanceType() == 0){
					qiandao = a;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(a);
					}
					shouQianDaoViews(a);
				}else if(a.getAttendanceType() == 1 && a.getRecordType() == 0){
					qiantui = a;
					if(kaoqinzhouqiLayout.getVisibility() == View.GONE){
						kaoqinzhouqiLayout.setVisibility(View.VISIBLE);
						showRepeatDays(a);
					}
					showQianTuiViews(a, false);
				}
				
			}
		}
    	
    }
    
    /**
     * repeatDay is a comma-separated list of the digits 1 to 7, each of which ticks its box. For
     * example, "1,3,5" checks boxes 1, 3 and 5. Other tokens are ignored, and no box is ever
     * unchecked here.
     */
    private void showRepeatDays(Attendance attend){
		String days = attend.getRepeatDay();
		if(days != null && !"".equals(days)){
			String [] ds = days.split(",");
			for(int i=0;i<ds.length;i++){
				if(ds[i].equals("1")){
					amRepeatDayCheckBox1.setChecked(true);
				}else if(ds[i].equals("2")){
					amRepeatDayCheckBox2.setChecked(true);
				}else if(ds[i].equals("3")){
					amRepeatDayCheckBox3.setChecked(true);
				}else if(ds[i].equals("4")){
					amRepeatDayCheckBox4.setChecked(true);
				}else if(ds[i].equals("5")){
					amRepeatDayCheckBox5.setChecked(true);
				}else if(ds[i].equals("6")){
					amRepeatDayCheckBox6.setChecked(true);
				}else if(ds[i].equals("7")){
					amRepeatDayCheckBox7.setChecked(true);
				}
			}
		}
    }
    
    /**
     * Null or empty coordinates show the 去标注 hint, and any point shows 已标注. The local list shadows
     * the field of the same name, which only a geofence result fills.
     */
    private void showGeofence(Attendance attend){
    	List<Coordinate> coordinates = attend.getCoordinates();
    	if(coordinates == null){
			mTvSetBound.setText("");
			mTvSetBound.setHint("去标注");
    	}else{
    		if(coordinates.size() > 0){
        		mTvSetBound.setText("已标注");
        	}else{
    			mTvSetBound.setText("");
    			mTvSetBound.setHint("去标注");
        	}
    	}
    }
    
    /**
     * attendanceMin counts minutes from midnight of the check's first day, and values above 1440
     * fall on the next day. For example, 1530 shows 次日 and 1530-1440=90, displayed as 1:30. A
     * value of 540 shows 当日 and 9:00, and exactly 1440 stays 当日 and shows 24:00.
     */
    private void shouQianDaoViews(Attendance attend){
    	amQianDaoNameEdit.setText(attend.getName());
    	amQianDaoPickMemberText.setText(attend.getAssignUserCount()+"人");
    	int timeMin = attend.getAttendanceMin();
    	if(timeMin > 24*60){
			amQianDaoTimeLeftText.setText("次日");
			timeMin = timeMin - 24*60;
		}else{
			amQianDaoTimeLeftText.setText("当日");
		}
    	// Minutes are zero-padded to two digits but hours are not, so 65 shows as 1:05.
    	int mins = timeMin%60;
	    String min;
		if(mins<10){
			min = "0"+mins;
		} else {
			min = mins+"";
		}
		
		String time = (timeMin/60)+":"+min;
    	amQianDaoTimeEdit.setText(time);
    	// Both rows share this toggle, so the entry filled last decides its state.
    	allow_location.setChecked(attend.getIfUploadImage()==1);
    }
    
    /**
     * Works like shouQianDaoViews but for the check-out row; isWorkgroup picks the field-work icon
     * over the check-out icon.
     */
    private void showQianTuiViews(Attendance attend, boolean isWorkgroup){
    	if(isWorkgroup){
    		amQianTuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_gjgz));
    	}else{
    		amQianTuiIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.work_attendance_qiantui));
    	}
    	
    	amQianTuiNameEdit.setText(attend.getName());
    	amQianTuiPickMemberText.setText(attend.getAssignUserCount()+"人");
    	int timeMin = attend.getAttendanceMin();
    	if(timeMin > 24*60){
			amQianTuiTimeLeftText.setText("次日");
			timeMin = timeMin - 24*60;
		}else{
			amQianTuiTimeLeftText.setText("当日");
		}
    	int mins = timeMin%60;
	    String min;
		if(mins<10){
			min = "0"+mins;
		} else {
			min = mins+"";
		}
    	String time = (timeMin/60)+":"+min;
    	amQianTuiTimeEdit.setText(time);
    	allow_location.setChecked(attend.getIfUploadImage()==1);
    }



	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id. Request codes 300 and 400 open the member picker for the
		// check-in and check-out rows, and 301 opens the geofence editor. Their results arrive in
		// onActivityResult.
		switch (v.getId()) {
		case R.id.am_qiandao_start_time://签到时间
			DateTimePickerDialog qddtpDialog = new DateTimePickerDialog(this,sdf2.format(new Date()));
			// The picker receives both the time view and its day label, and the save step later
			// parses those same two views.
			qddtpDialog.dateTimePicKDialog(amQianDaoTimeEdit,amQianDaoTimeLeftText,false,true);
			break;
		case R.id.am_qiandao_pick_member_text:
		case R.id.am_qiandao_pick_member_button://选择签到人员
			Intent i2 = new Intent(this, SelectMembersActivity.class);
			// The group id comes from the entry loaded for this row, so showLayoutByType must
			// already have set qiandao.
			i2.putExtra("groupId", qiandao.getGroupId());
			i2.putExtra("isShowCheck", true);
			startActivityForResult(i2, 300);
			break;
		case R.id.am_qiantui_end_time://签退时间
			DateTimePickerDialog qtdtpDialog = new DateTimePickerDialog(this,sdf2.format(new Date()));
			qtdtpDialog.dateTimePicKDialog(amQianTuiTimeEdit,amQianTuiTimeLeftText,false,true);
			break;
		case R.id.am_qiantui_pick_member_text:
		case R.id.am_qiantui_pick_member_button://选择签退人员
			Intent i = new Intent(this, SelectMembersActivity.class);
			i.putExtra("groupId", qiantui.getGroupId());
			i.putExtra("isShowCheck", true);
			startActivityForResult(i, 400);
			break;
		case R.id.left_button:
			finish();
			break;
		case R.id.ll_sign_release_set_bound:		//设置电子围栏
			Intent in = new Intent(this, SetSignBoundActivity.class);
			startActivityForResult(in, 301);
			break;
		case R.id.btn_action:
			// Each type validates only its own rows and sends nothing if validation fails. In
			// CHECK_ALL the && runs the check-in validator first, so qianDaoMin is current when
			// the check-out time is compared against it.
			switch (checkType) {
			case CHECK_ALL:
				// CustomDialog, and the okButton, cancelButton, dialog and context used after it,
				// come from the parent activity.
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getQianDaoAttendances() && getQianTuiAttendances(false)){
							List<Attendance> list = new ArrayList<Attendance>();
							list.add(qiandao);
							list.add(qiantui);
							createAttendances(list);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			case CHECK_IN:
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getQianDaoAttendances()){
							List<Attendance> list = new ArrayList<Attendance>();
							list.add(qiandao);
							createAttendances(list);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			// For CHECK_OUT and OUT_SIDE, qianDaoMin is never set and stays 0, so the order check
			// only rejects a time of 当日 0:00.
			case CHECK_OUT:
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getQianTuiAttendances(false)){
							List<Attendance> list = new ArrayList<Attendance>();
							list.add(qiantui);
							createAttendances(list);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			case OUT_SIDE:
				CustomDialog(context, "提示", "如果变更了考勤时间，会在一下次考勤任务中执行！", 0);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getQianTuiAttendances(true)){
							List<Attendance> list = new ArrayList<Attendance>();
							list.add(qiantui);
							createAttendances(list);
						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			default:
				break;
			}
			
			break;
		default:
			break;
		}
	}
	@Override
   protected void onActivityResult(int requestCode,int resultCode,Intent data){
    	
    	// Result code 1001 from the member picker carries comma-separated ids in friendIds. For
    	// example, "7,9,12" shows 3人 and is kept for the save step. An empty or missing result
    	// clears the stored ids, so the entry keeps its current assignees.
    	if(requestCode == 300 && resultCode == 1001){
    		qianDaoassignIds = data.getStringExtra("friendIds");
    		if(qianDaoassignIds == null || "".equals(qianDaoassignIds)){
    			showCustomToast("您未选择任何好友");
    			amQianDaoPickMemberText.setHint("未选择");
    			amQianDaoPickMemberText.setText(null);
    			qianDaoassignIds = null;   			
    		}else{
    			List<String> list = new ArrayList<String>();
    			String [] strs = qianDaoassignIds.split(",");
				List<String> result = Arrays.asList(strs);
				showCustomToast("您选择了"+result.size()+"位好友");
    			amQianDaoPickMemberText.setText(result.size()+"人");
    			for(int i=0;i<strs.length;i++){
    				list.add(strs[i]);
    			}
    		}
    	}else if(requestCode == 400 && resultCode == 1001){
    		qianTuiassignIds = data.getStringExtra("friendIds");
    		if(qianTuiassignIds == null || "".equals(qianTuiassignIds)){
    			showCustomToast("您未选择任何好友");
    			amQianTuiPickMemberText.setHint("未选择");
    			amQianTuiPickMemberText.setText(null);
    			qianTuiassignIds = null;   			
    		}else{
    			List<String> list = new ArrayList<String>();
    			String [] strs = qianTuiassignIds.split(",");
				List<String> result = Arrays.asList(strs);
				showCustomToast("您选择了"+result.size()+"位好友");
    			amQianTuiPickMemberText.setText(result.size()+"人");
    			for(int i=0;i<strs.length;i++){
    				list.add(strs[i]);
    			}
    		}
    	}else if(requestCode == 301 && resultCode == RESULT_OK){
    		// A geofence result counts only when isSetSignBound is true. It then replaces the
    		// coordinates that the saved entries receive.
    		isSetGeoFence = data != null && data.getBooleanExtra("isSetSignBound", false);
			if(data != null && isSetGeoFence){
			    mTvSetBound.setText("已标注");
			    coordinates = (List<Coordinate>) data.getSerializableExtra("coords");
			    Log.i("COORDS", coordinates.toString());			    
			}else{
				// When the result does not confirm a fence and the label already read 已标注, a
				// failure toast appears. isSetGeoFence is now false either way, so saved entries
				// keep their stored coordinates.
				if(mTvSetBound.getText().toString().equals("已标注")){
					showCustomToast("设置电子围栏失败");
					mTvSetBound.setHint("去标注");
				}
			}
    	}
    	
    	super.onActivityResult(requestCode,resultCode,data);
    	
    }
    
    /**
     * Builds the repeat-day string from the boxes in order 1 to 7. For example, boxes 2 and 4 give
     * "2,4," and the trailing comma is cut to leave "2,4". With no box checked it returns an empty
     * string, which both validators reject.
     */
    private String getRepeatDay(){
		String repeatDayStr = "";
		StringBuilder stringBuilder = new StringBuilder("");
		if(amRepeatDayCheckBox1.isChecked()){
			stringBuilder.append("1,");
		}
		if(amRepeatDayCheckBox2.isChecked()){
			stringBuilder.append("2,");
		}
		if(amRepeatDayCheckBox3.isChecked()){
			stringBuilder.append("3,");
		}
		if(amRepeatDayCheckBox4.isChecked()){
			stringBuilder.append("4,");
		}
		if(amRepeatDayCheckBox5.isChecked()){
			stringBuilder.append("5,");
		}
		if(amRepeatDayCheckBox6.isChecked()){
			stringBuilder.append("6,");
		}
		if(amRepeatDayCheckBox7.isChecked()){
			stringBuilder.append("7,");
		}
		if(!stringBuilder.toString().equals("")){
			repeatDayStr = stringBuilder.substring(0, stringBuilder.length()-1);
		}
		return repeatDayStr;
	}
    
    /**
     * Validates the check-in row and copies it into qiandao. It shows a toast and returns false
     * when the repeat days or time are missing. An empty name falls back to 上班签到.
     */
    private boolean getQianDaoAttendances(){
		repeatDay = getRepeatDay();
		if("".equals(repeatDay)){
			ToastUtil.showS(this, "请设置重复周期");
			return false;
		}
		
		qianDaoName = amQianDaoNameEdit.getText().toString();
		if(qianDaoName == null || qianDaoName.equals("")){
			qianDaoName = "上班签到";
		}
		String td = amQianDaoTimeLeftText.getText().toString();
		String qiandaoTime = amQianDaoTimeEdit.getText().toString();
		if(qiandaoTime == null || "".equals(qiandaoTime)){
			ToastUtil.showS(this, "请设置签到时间");
			return false;
		}
		// Reverses the display: 次日 adds 24 hours, so 次日 1:30 gives (1+24)*60+30=1530. A label
		// other than 当日 or 次日 leaves qianDaoMin at its previous value.
		if(td.equals("次日")){
			String[] strs = qiandaoTime.split(":");
			int h = Integer.parseInt(strs[0]) + 24;
			qianDaoMin = h*60+Integer.parseInt(strs[1]);
		}else if(td.equals("当日")){
			String[] strs = qiandaoTime.split(":");
			qianDaoMin = Integer.parseInt(strs[0])*60+Integer.parseInt(strs[1]);
		}
		//签到
		if(qianDaoassignIds != null && !"".equals(qianDaoassignIds)){
			qiandao.setAssignUserIds(qianDaoassignIds);
		}
		qiandao.setAttendanceMin(qianDaoMin);
		qiandao.setName(qianDaoName);
		qiandao.setRepeatDay(repeatDay);
		// Coordinates are replaced only after a confirmed geofence result.
		if(isSetGeoFence){
			qiandao.setCoordinates(coordinates);		
		}
		qiandao.setIfUploadImage(allow_location.isChecked()?1:0);
		
		return true;
	}
    
    /**
     * Applies the same checks to the check-out row, with 上班签退 as the fallback name. It also
     * requires the check-out minute to be strictly later than qianDaoMin, so a check-in of 540
     * with a check-out of 540 is rejected.
     */
    private boolean getQianTuiAttendances(boolean is){
    		repeatDay = getRepeatDay();
    		if("".equals(repeatDay)){
    			ToastUtil.showS(this, "请设置重复周期");
    			return false;
    		}
    		
    		qianTuiName = amQianTuiNameEdit.getText().toString();
    		if(qianTuiName == null || qianTuiName.equals("")){
    			qianTuiName = "上班签退";
    		}
    		String td = amQianTuiTimeLeftText.getText().toString();
    		String qiantuiTime = amQianTuiTimeEdit.getText().toString();
    		if(qiantuiTime == null || "".equals(qiantuiTime)){
    			ToastUtil.showS(this, "请设置签退时间");
    			return false;
    		}
    		if(td.equals("次日")){
    			String[] strs = qiantuiTime.split(":");
    			int h = Integer.parseInt(strs[0]) + 24;
    			qianTuiMin = h*60+Integer.parseInt(strs[1]);
    		}else if(td.equals("当日")){
    			String[] strs = qiantuiTime.split(":");
    			qianTuiMin = Integer.parseInt(strs[0])*60+Integer.parseInt(strs[1]);
    		}
    		
    		//签退
    		if(qianDaoMin >= qianTuiMin){
    			ToastUtil.showS(this, "签退时间必须晚于签到时间");
    			return false;
    		}
    		
    		if(qianTuiassignIds != null && !"".equals(qianTuiassignIds)){
    			qiantui.setAssignUserIds(qianTuiassignIds);
    		}
    		qiantui.setAttendanceMin(qianTuiMin);
    		qiantui.setName(qianTuiName);
    		qiantui.setRepeatDay(repeatDay);
    		if(isSetGeoFence){
    			qiantui.setCoordinates(coordinates);
    		}
    		qiantui.setIfUploadImage(allow_location.isChecked()?1:0);
    		
		
		return true;
	}
	
	/**
	 * 提交修改后的考勤
	 */
	private void createAttendances(List<Attendance> attendances){
		// setId and groupId are taken from the first entry alone, so every entry sent together
		// must share them. The list is wrapped in an AttendanceListVo and sent as a UTF-8 JSON
		// body.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("setId", attendances.get(0).getSetId());
		params.addQueryStringParameter("groupId",attendances.get(0).getGroupId());
		params.addQueryStringParameter("groupType", "1");
		
		try {
			AttendanceListVo list = new AttendanceListVo();
			list.setAttendanceList(attendances);
			String json = JSONBuilder.getBuilder().toJson(list);
			StringEntity se = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(se);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		showProcess();
        // Sent as a PUT request. stopProcess in both callbacks balances the showProcess call just
        // before.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.EDIT_ATTENDANCE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				JSONObject map;
				try {
					map = new JSONObject(responseInfo.result);
					int code = map.getInt("code");
					// The response must be JSON with an int code. A code of 200 broadcasts
					// com.ydt.app.update.attendance and closes the screen. Any other code, or a
					// body that fails to parse, shows the failure with its detail and keeps the
					// form open.
					if(code == 200){
						ToastUtil.showS(mContext, "更新成功");
						Intent i = new Intent();
						i.setAction("com.ydt.app.update.attendance");
						sendBroadcast(i);
						finish();
					}else{
						ToastUtil.showS(mContext, "更新失败:"+code+"="+map.getString("message"));
					}
				} catch (Exception e1) {
					ToastUtil.showS(mContext, "更新失败:"+e1.getMessage());
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Network or HTTP failures also leave the form open so the user can save again.
				stopProcess();
				ToastUtil.showS(mContext, "更新失败:"+msg);
			}
        });
	}
}
