/*
 * Lets a user create or edit one message-reminder setting: a name, start and end times, weekdays,
 * an interval, a template, one status item from one grid, recipient items from a second grid, and
 * optional custom phone numbers. The setting and a mode flag come from the launching Intent, and
 * onResume runs setup once. initData turns the setting into 0/1 flags in unitMap and manaMap, and
 * the two adapters draw their grids from those flags. Clicks and a text watcher change the flags.
 * On submit, checkConfig validates, then addDataConfigs posts a new bean or updateConfigs puts the
 * edited setting; each encodes the flags back as array indexes and closes the screen when the
 * server answers with code 200.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SystemMessageAddTemplateActivity;
import com.brabeno.app.model.MessageDetailSetting;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.TemporaryMessageSettingBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CheckInput;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.DateTimePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信配置系统消息大类明细
 */
public class SchoolRepairAddMessageBlobActivity extends NormalActivity {
	/**
	 * Log tag used when printing the built bean and each server response.
	 */
	private String TAG = SchoolRepairAddMessageBlobActivity.class.getSimpleName();
	/**
	 * Set in onCreate and cleared by the first onResume. This makes the Intent read and the view
	 * setup happen once per creation, not on every resume.
	 */
	private boolean isOnCreate = false;

	/**
	 * Formats the current time as the starting value handed to each DateTimePickerDialog.
	 */
	private  SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private EditText tv_name;
	/**
	 * tv_dept shows the start time and tv_manager_phone the end time; initViews fills them and the
	 * two pickers write to them. SELECTORG_REQUEST results also write here.
	 */
	private TextView tv_dept,tv_manager_phone;
	private EditText tv_manager;
	private EditText tv_unit_code;
	/**
	 * tv_accept_phone holds the template text that both submit paths require. tv_accept is only
	 * written by SELECTDUTY_REQUEST results.
	 */
	private TextView tv_accept,tv_accept_phone;
	/**
	 * Holds the interval, which is sent as an int when the field is not blank.
	 */
	private EditText tv_phone;

	/**
	 * One box per weekday number 1 to 7. getRepeatDay and setRemainDay map box n to the digit n.
	 */
	private CheckBox amRepeatDayCheckBox1;
	private CheckBox amRepeatDayCheckBox2;
	private CheckBox amRepeatDayCheckBox3;
	private CheckBox amRepeatDayCheckBox4;
	private CheckBox amRepeatDayCheckBox5;
	private CheckBox amRepeatDayCheckBox6;
	private CheckBox amRepeatDayCheckBox7;

	public static final int SELECTORG_REQUEST = 101;//选择部门人员学生
	public static final int SELECTDUTY_REQUEST = 102;//选择负责人电话
	/**
	 * Request code for SystemMessageAddTemplateActivity. Its reply is only accepted together with
	 * result code 1102.
	 */
	private static final int REQUEST_INVITE = 200;
	private static final int REQUEST_INVITE_BACK = 201;

	@Bind(R.id.rl_unit_code_list_gridview) GridView rlUnitCodeListGridview;
	@Bind(R.id.rl_manager_list_gridview) GridView rlManagerListGridview;
	@Bind(R.id.setting_message_item_iv) ImageView settingMessageItemIv;
	@Bind(R.id.setting_message_item_tv) TextView settingMessageItemTv;
	@Bind(R.id.setting_message_item_et) EditText settingMessageItemEt;
	@Bind(R.id.setting_message_item_layout) LinearLayout settingMessageItemLayout;
	@Bind(R.id.rl_manager_list) RelativeLayout rlManagerList;
	@Bind(R.id.rl_unit_code_list) RelativeLayout rlUnitCodeList;
	/**
	 * The adapters read unitMap and manaMap on every redraw, so the maps must be filled before the
	 * adapters are attached.
	 */
	private MyUnitAdapter unitAdapter;
	private MyManagerAdapter managerAdapter;
	//单位编码 对应数字 
	private String[] unitListArray = new String[]{"受理人待响应","受理人响应","受理人取消","受理人派工","受理人转单","受理人关闭",
			"维修工响应","维修工关闭","维修工签到","维修工完工","维修工上传工时材料","用户评价","用户返修"};
	//负责人编码 对应数字 
	private String[] managerListArray = new String[]{"受理人","所有受理人","负责人","申报人","维修工"};
	//单位编码 对应数字 
	private HashMap<String,Integer> unitMap = new HashMap<String,Integer>();
	//负责人编码 对应数字 
	private HashMap<String,Integer> manaMap = new HashMap<String,Integer>();

	//type 0-编辑  1-新建
	private int type = 0;
	/**
	 * The setting being edited, taken from the "MessageDetailSetting" extra. updateConfigs writes
	 * the form back into this object and sends it, so edit mode needs it to be present.
	 */
	private MessageDetailSetting item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		// The layout must be set before ButterKnife.bind, because bind looks up the @Bind ids in
		// it.
		setContentView(R.layout.system_message_detail_layout);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// initTitle and initViews both depend on type and item, so these two reads must come
			// first. A missing "type" extra gives 0, which is edit mode.
			item = (MessageDetailSetting) getIntent().getSerializableExtra("MessageDetailSetting");
			type = getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			addListener();
		}
	}

	/**
	 * Keeps the "自定义" flag in manaMap in step with the custom number field: any text sets it to 1
	 * with the selected icon, and empty text sets it to 0. It is attached after initViews, so the
	 * setText calls there do not trigger it.
	 */
	private void addListener() {
		settingMessageItemEt.addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s.toString())){
					manaMap.put("自定义",0);
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
				}else{
					manaMap.put("自定义",1);
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
				}
			}
		});
	}

	/**
	 * Shows the add title for type 1 and the edit title otherwise. It also sends the back button,
	 * the right-hand submit text and the hidden left text to onClick.
	 */
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.title_leftImg);
		TextView tv_title = (TextView) findViewById(R.id.titleTxt);

		back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		
		if(type == 1){
			tv_title.setText("添加消息提醒");
		}else{
			tv_title.setText("编辑消息提醒");
		}
		tv_title.setTextColor(getResources().getColor(R.color.white));
		tv_title.setTextSize(18);
		back.setOnClickListener(this);
		
		TextView next = (TextView) findViewById(R.id.title_rightText);
		next.setText("提交");
		next.setTextColor(Color.WHITE);
		next.setVisibility(View.VISIBLE);
		next.setOnClickListener(this);
		
		TextView title_lefttext = (TextView) findViewById(R.id.title_lefttext);
		title_lefttext.setText("返回");
		title_lefttext.setTextSize(16);
		title_lefttext.setTextColor(Color.WHITE);
		title_lefttext.setVisibility(View.GONE);
		title_lefttext.setOnClickListener(this);
	}

	/**
	 * Fills the form from item, builds the flag maps through initData, then attaches both grid
	 * adapters. initData must run before the adapters, because getView looks up a flag for every
	 * label.
	 */
	private void initViews() {
		rlUnitCodeList.setVisibility(View.VISIBLE);
		rlManagerList.setVisibility(View.VISIBLE);
		amRepeatDayCheckBox1 = (CheckBox) findViewById(R.id.am_cb_weekday_1);
		amRepeatDayCheckBox2 = (CheckBox) findViewById(R.id.am_cb_weekday_2);
		amRepeatDayCheckBox3 = (CheckBox) findViewById(R.id.am_cb_weekday_3);
		amRepeatDayCheckBox4 = (CheckBox) findViewById(R.id.am_cb_weekday_4);
		amRepeatDayCheckBox5 = (CheckBox) findViewById(R.id.am_cb_weekday_5);
		amRepeatDayCheckBox6 = (CheckBox) findViewById(R.id.am_cb_weekday_6);
		amRepeatDayCheckBox7 = (CheckBox) findViewById(R.id.am_cb_weekday_7);
		// Each box is checked when item's remindDate contains that day's digit.
		setRemainDay(amRepeatDayCheckBox1,1);
		setRemainDay(amRepeatDayCheckBox2,2);
		setRemainDay(amRepeatDayCheckBox3,3);
		setRemainDay(amRepeatDayCheckBox4,4);
		setRemainDay(amRepeatDayCheckBox5,5);
		setRemainDay(amRepeatDayCheckBox6,6);
		setRemainDay(amRepeatDayCheckBox7,7);
		
		tv_name = (EditText) findViewById(R.id.tv_name);
		
		tv_manager_phone = (TextView) findViewById(R.id.tv_manager_phone);
		tv_manager_phone.setEnabled(true);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_manager = (EditText) findViewById(R.id.tv_manager);
		// The manager and unit code text fields are hidden and disabled; the two grids take their
		// place for selection.
		tv_manager.setEnabled(false);
		tv_manager.setVisibility(View.GONE);
		tv_unit_code = (EditText) findViewById(R.id.tv_unit_code);
		tv_unit_code.setEnabled(false);
		tv_unit_code.setVisibility(View.GONE);
		tv_accept = (TextView) findViewById(R.id.tv_accept);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_phone.setEnabled(true);
		tv_accept_phone = (TextView) findViewById(R.id.tv_accept_phone);
		tv_accept_phone.setEnabled(true);
		findViewById(R.id.rl_dept).setOnClickListener(this);
		findViewById(R.id.rl_manager_phone).setOnClickListener(this);
		findViewById(R.id.rl_accept_phone).setOnClickListener(this);
		
		if(item != null && item.getName() != null){
			tv_name.setText(item.getName());
		}else {
			tv_name.setText("");
		}
		
		if(item != null){
			// The interval is shown as decimal text through string concatenation. The start and
			// end times go straight into the two time views.
			tv_phone.setText(""+item.getInterval());
			tv_dept.setText(item.getStartTime());
			tv_manager_phone.setText(item.getEndTime());
		}else{
			tv_phone.setText("");
		}
		
		if(item != null && item.getTemplate() != null){
			tv_accept_phone.setText(item.getTemplate());
		}else {
			tv_accept_phone.setText("");
		}
		
		
		// Fills unitMap and manaMap, which the adapters created below read.
		initData();

		unitAdapter = new MyUnitAdapter();
		rlUnitCodeListGridview.setAdapter(unitAdapter);
		// Single choice. Clicking an unselected item sets it to 1 and every other entry to 0;
		// clicking the selected item sets every entry to 0, leaving no status chosen. For example,
		// with index 2 selected, clicking index 5 moves the selection to 5, and clicking 5 again
		// clears it.
		rlUnitCodeListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String key = unitListArray[position];
				Integer value = unitMap.get(key);
				if(value == 0){
                    for(Map.Entry<String,Integer> entry:unitMap.entrySet()){
                        if(entry.getKey().equals(key)){
                            unitMap.put(entry.getKey(),1);
                            continue;
                        }
                        unitMap.put(entry.getKey(),0);
                    }
					unitAdapter.notifyDataSetChanged();
				}else{
                    for(Map.Entry<String,Integer> entry:unitMap.entrySet()){
                        if(entry.getKey().equals(key)){
                            unitMap.put(entry.getKey(),0);
                            continue;
                        }
                        unitMap.put(entry.getKey(),0);
                    }
					unitAdapter.notifyDataSetChanged();
				}

			}
		});

		managerAdapter = new MyManagerAdapter();
		rlManagerListGridview.setAdapter(managerAdapter);
		// Multiple choice. Each click flips only the clicked entry between 0 and 1, so several
		// recipient items can be selected together.
		rlManagerListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String key = managerListArray[position];
				Integer value = manaMap.get(key);
				if(value == 0){
					manaMap.put(key,1);
					managerAdapter.notifyDataSetChanged();
				}else{
					manaMap.put(key,0);
					managerAdapter.notifyDataSetChanged();

				}

			}
		});


		// Tapping the custom row goes to onClick, which toggles the manaMap flag stored under the
		// row's label text.
		settingMessageItemLayout.setOnClickListener(this);

		// Here the custom flag depends only on remindPhone, replacing whatever initData set for
		// the "自定义" key from remindObject.
		if(item != null && !TextUtils.isEmpty(item.getRemindPhone())){
			manaMap.put("自定义",1);
			settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
			if(item != null && !TextUtils.isEmpty(item.getRemindPhone())){
				settingMessageItemEt.setText(item.getRemindPhone());
			}
		}else{
			manaMap.put("自定义",0);
			settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
		}


	}

	/**
	 * Builds the flag maps. In edit mode (type 0), the unit entry at index postStatus is 1 and the
	 * rest are 0, and remindObject is parsed into manager flags. In new mode every entry is 0.
	 * Both modes also add the "自定义" key, which neither grid shows as a row.
	 */
	private void initData() {
		if(type==0){
			for(int i=0;i<unitListArray.length;i++){
				// postStatus is used as an index into unitListArray, so a value outside 0 to 12
				// selects nothing.
				if(item!=null&&item.getPostStatus()!=null&&i==item.getPostStatus()){
					unitMap.put(unitListArray[i],1);
				}else{
					unitMap.put(unitListArray[i],0);
				}
			}
            // Inside these loops the name item means the label string, hiding the field. The
            // checks after the loops use the field again.
            for(String item:managerListArray){
                manaMap.put(item,0);
            }
            manaMap.put("自定义",0);
			if(item!=null&&!TextUtils.isEmpty(item.getRemindObject())){
                String remindObject = item.getRemindObject();
                if(!TextUtils.isEmpty(remindObject)){
                    // A comma list such as "1,3" marks managerListArray[1] and [3]. Empty pieces
                    // are skipped, and numbers outside 0 to 4 match no entry.
                    if(remindObject.contains(",")){
                        String[] remindObjects = remindObject.split(",");
                        for(int i=0;i<managerListArray.length;i++){
                            for(int j=0;j<remindObjects.length;j++){
                                if(!TextUtils.isEmpty(remindObjects[j])&&i==Integer.parseInt(remindObjects[j])){
                                    manaMap.put(managerListArray[i],1);
                                }
                            }
                        }
                    }else{
                        // A single number marks that index, and any value above 4 is read as the
                        // custom entry. So "2" marks managerListArray[2], and "5" sets "自定义" to 1.
                        int remindVal = Integer.parseInt(remindObject);
                        if(remindVal>4){
                            manaMap.put("自定义",1);
                        }else{
                            for(int j=0;j<managerListArray.length;j++){
                                if(remindVal==j){
                                    manaMap.put(managerListArray[j],1);
                                }
                            }
                        }
                    }
                }
			}
		}else{
			for(String item:unitListArray){
				unitMap.put(item,0);
			}
			for(String item:managerListArray){
				manaMap.put(item,0);
			}
			manaMap.put("自定义",0);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_leftImg:
				finish();
				break;
			case R.id.title_rightText://提交
				// checkConfig returns true after it has already shown its own message, so
				// submission stops here.
				if (checkConfig()) {
					return;
				}
				// type 1 creates a new setting with POST; any other value updates the loaded item
				// with PUT.
				if(type == 1){
					addDataConfigs();
				}else {
					updateConfigs();
				}
				break;
			case R.id.rl_dept:
				// Opens a picker seeded with the current time. The chosen time is written into
				// tv_dept, the start time.
				DateTimePickerDialog  dateTimePicKDialog
						 = new DateTimePickerDialog(SchoolRepairAddMessageBlobActivity.this, sdf2.format(new Date()));
				dateTimePicKDialog.dateTimePicKDialog(tv_dept,tv_dept,false,false);
				break;
			case R.id.rl_manager_phone:
				DateTimePickerDialog  dateTimePicKDialog2
						= new DateTimePickerDialog(SchoolRepairAddMessageBlobActivity.this, sdf2.format(new Date()));
				// Same picker, writing the end time into tv_manager_phone.
				dateTimePicKDialog2.dateTimePicKDialog(tv_manager_phone,tv_manager_phone,false,false);
				break;
			case R.id.rl_accept_phone:
				// In edit mode the setting's id and current template are passed along, so item
				// must be non-null here. New mode opens the template screen with no extras.
				if(type==0){
					startActivityForResult(new Intent(this,SystemMessageAddTemplateActivity.class)
							.putExtra("remindSmsId",item.getId()).putExtra("template",item.getTemplate()),REQUEST_INVITE);
				}else{
					startActivityForResult(new Intent(this,SystemMessageAddTemplateActivity.class),REQUEST_INVITE);
				}
				break;
			case R.id.setting_message_item_layout:
				// The row's label text is the map key. The toggle therefore depends on that text
				// matching a key already in manaMap, such as the "自定义" key that initViews sets.
				String s2 = settingMessageItemTv.getText().toString();
				Integer integer = manaMap.get(s2);
				if(integer  == 0){
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
					manaMap.put(s2,1);
				}else{
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
					manaMap.put(s2,0);
				}
				break;
			case R.id.title_lefttext:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true to block submission. The start and end texts are compared as plain strings, and
	 * equal texts are rejected too because compareTo then returns 0. When the custom flag is 1 and
	 * the number field is not blank, the numbers are split on commas and each must pass
	 * CheckInput.isMobileNO; the first failure shows an alert and stops.
	 */
	private boolean checkConfig() {
		String date1 = tv_dept.getText().toString();
		String date2 = tv_manager_phone.getText().toString();
		if(getTexts(R.id.tv_dept).compareTo(getTexts(R.id.tv_manager_phone))>=0){
			showCustomToast("开始时间不能大于结束时间");
			return true;
		}
		String trim = settingMessageItemEt.getText().toString().trim();
		Integer integer = manaMap.get("自定义");
		if(integer==1&&!TextUtils.isEmpty(trim)){
			if(!TextUtils.isEmpty(trim)){
				String[] split = trim.split(",");
				if(split!=null&&split.length>0){
					for(String item:split){
						if(!CheckInput.isMobileNO(item)){
							AlertView alertView = new AlertView("提示", "请输入正确的手机号，多个手机号以英文下的逗号分隔", null, new String[]{"确定"},
									null, SchoolRepairAddMessageBlobActivity.this,
									AlertView.Style.Alert, null);
							alertView.show();
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 提交数据
	 */
	private void addDataConfigs() {
		// Builds a new bean from the form and POSTs it as JSON, with the user, token and college
		// ids in the query string. No request is sent if a check fails: custom flag on with an
		// empty number, a blank name, or no template each show a toast and return.
		TemporaryMessageSettingBean bean = new TemporaryMessageSettingBean();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.setHeader("Content-Type", "application/json");
		
		bean.setStartTime(tv_dept.getText().toString());
		bean.setEndTime(tv_manager_phone.getText().toString());

		// Weekdays are encoded by getRepeatDay, for example "1,3,7".
		bean.setRemindDate(getRepeatDay());
		if(manaMap.get("自定义")==1){
			if(TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
				ToastUtil.showS(this,"自定义号码不能为空");
				return;
			}
		}
		if(TextUtils.isEmpty(tv_name.getText().toString().trim())){
			ToastUtil.showS(this,"名称不能为空");
			return;
		}else{
			bean.setName(tv_name.getText().toString().trim());
		}
		if(TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())){
			ToastUtil.showS(this,"请添加消息模板");
			return;
		}else{
			bean.setTemplate(tv_accept_phone.getText().toString().trim());
		}

		// The index of the unit entry flagged 1 becomes postStatus; for example, the entry at
		// index 4 gives 4. With nothing flagged, postStatus is left unset.
		for(Map.Entry<String,Integer> entry:unitMap.entrySet()){
			if(entry.getValue() == 1){
				for(int i=0;i<unitListArray.length;i++){
					if(entry.getKey().equals(unitListArray[i])){
						bean.setPostStatus(i);
					}
				}
			}
		}

		// j counts every flag set to 1, including "自定义", but only keys found in managerListArray
		// add ",index" to builder. The indexes come in HashMap iteration order, not array order.
		int j = 0;
        StringBuilder builder = new StringBuilder("");
		for(Map.Entry<String,Integer> entry:manaMap.entrySet()){
			if(entry.getValue() == 1){
				j++;
				for(int i=0;i<managerListArray.length;i++){
					if(entry.getKey().equals(managerListArray[i])){
                        builder.append(","+i);
					}
				}
			}
		}
        String remindObject = "";
		// Worked examples. Indexes 0 and 2 give ",0,2" with j 2, and the leading comma is cut to
		// "0,2". Index 3 alone gives ",3" with j 1, and replace yields "3". Index 3 plus the
		// custom flag gives j 2 and ",3", which is cut to "3". An empty result leaves remindObject
		// unset.
		if(j==1){
            remindObject = builder.toString().replace(",","");
        }else{
            remindObject = builder.toString();
        }
        if(!TextUtils.isEmpty(remindObject)){
            if(remindObject.startsWith(",")){
                remindObject = remindObject.substring(1,remindObject.length());
            }
            bean.setRemindObject(remindObject);
        }
		//自定义手机号
		if(manaMap.get("自定义")==1&&!TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
			bean.setRemindPhone(settingMessageItemEt.getText().toString().trim());
		}

		// The interval stays unset when the field is blank; otherwise the trimmed text is parsed
		// with Integer.parseInt.
		if(!TextUtils.isEmpty(tv_phone.getText().toString().trim())){
			bean.setInterval(Integer.parseInt(tv_phone.getText().toString().trim()));
			LogForYJP.i(TAG,bean.toString());
		}

		try {
			// The bean is serialized by JSONBuilder and sent as a UTF-8 string body.
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Each callback path below ends with stopProcess to close this progress display.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.ADD_MESSAGE_DETAIL_SETTING,params,new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG,responseInfo.result);
				JSONObject object = null;
				try {
					object = new JSONObject(responseInfo.result);
					// Only a response with code 200 counts as success and closes the screen. Other
					// codes show the code and the server message and keep the form open.
					if (object.has("code") && object.optInt("code") == 200) {
						showCustomToast("添加成功");
						finish();
					} else {
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					// A body that is not valid JSON only stops the progress display.
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("添加数据失败");
			}
		});
	}

    /**
     * Joins the digits of the checked boxes in order 1 to 7 with commas, then drops the trailing
     * comma. Boxes 1, 3 and 7 give "1,3,7,", which is cut to "1,3,7". With none checked, the
     * result is an empty string.
     */
    private String getRepeatDay(){
        String remindateStr = "";
        StringBuilder remindate = new StringBuilder("");
        if (amRepeatDayCheckBox1.isChecked()) {
            remindate.append("1"+",");
        }
        if (amRepeatDayCheckBox2.isChecked()) {
            remindate.append("2"+",");
        }
        if (amRepeatDayCheckBox3.isChecked()) {
            remindate.append("3"+",");
        }
        if (amRepeatDayCheckBox4.isChecked()) {
            remindate.append("4"+",");
        }
        if (amRepeatDayCheckBox5.isChecked()) {
            remindate.append("5"+",");
        }
        if (amRepeatDayCheckBox6.isChecked()) {
            remindate.append("6"+",");
        }
        if (amRepeatDayCheckBox7.isChecked()) {
            remindate.append("7"+",");
        }
        if(!remindate.toString().equals("")){
            remindateStr = remindate.substring(0, remindate.length()-1);
        }
        return remindateStr;
    }

	/**
	 * 返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles three kinds of reply: organization picks for SELECTORG_REQUEST and
		// SELECTDUTY_REQUEST, and template text for REQUEST_INVITE.
		super.onActivityResult(requestCode, resultCode, data);
		String id = "";
		// An employee or student pick writes its name to tv_dept with its id as the tag, and its
		// telephone, when present, to tv_manager_phone. Any other object type leaves the name and
		// id empty.
		if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK) {
			String name = "";
			Serializable obj = data.getSerializableExtra("selected");
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean item = (OrganEmployeeBean) obj;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_manager_phone.setText(item.getTelephone());
				}
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean item = (OrganStudentBean) obj;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_manager_phone.setText(item.getTelephone());
				}
			}
			tv_dept.setText(name);
			tv_dept.setTag(id);

		}else if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
			String name = "";
			Serializable obj = data.getSerializableExtra("selected");
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean item = (OrganEmployeeBean) obj;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_accept_phone.setText(item.getTelephone());
				}
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean item = (OrganStudentBean) obj;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_accept_phone.setText(item.getTelephone());
				}
			}
			tv_accept.setText(name);
			tv_accept.setTag(id);
		}
		// The template screen replies with result code 1102 and the text in "str". item's template
		// is copied only when it already had one; updateConfigs later reads the template from
		// tv_accept_phone regardless.
		if (requestCode == REQUEST_INVITE && resultCode == 1102) {
			tv_accept_phone.setText(data.getStringExtra("str"));
			if(item!=null&&item.getTemplate()!=null){
				item.setTemplate(data.getStringExtra("str"));
			}
		}
	}

	
	/**
	 * Checks the box when item's remindDate contains the day digit anywhere in its text, so
	 * "1,3,7" checks days 1, 3 and 7. With no item or no remindDate, the box is cleared.
	 */
	private void setRemainDay(CheckBox amRepeatDayCheckBox2 ,int day) {
		if(item == null || item.getRemindDate() == null 
				|| !item.getRemindDate().contains(""+day)){
			amRepeatDayCheckBox2.setChecked(false);
		}else{
			amRepeatDayCheckBox2.setChecked(true);
		}
	}

	/**
	 * Writes the form into item and sends it with PUT. item is changed in place as the method
	 * runs, so a validation return leaves the new start time, end time and remind days in item
	 * without sending them.
	 */
	public void updateConfigs(){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.setHeader("Content-Type", "application/json");

		item.setStartTime(tv_dept.getText().toString());
		item.setEndTime(tv_manager_phone.getText().toString());

		item.setRemindDate(getRepeatDay());
		if(manaMap.get("自定义")==1){
			if(TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
				ToastUtil.showS(this,"自定义号码不能为空");
				return;
			}
		}
		if(TextUtils.isEmpty(tv_name.getText().toString().trim())){
			ToastUtil.showS(this,"名称不能为空");
			return;
		}else{
			item.setName(tv_name.getText().toString().trim());
		}
		if(TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())){
			ToastUtil.showS(this,"请添加消息模板");
			return;
		}else{
			item.setTemplate(tv_accept_phone.getText().toString().trim());
		}

		// Same index encoding as in addDataConfigs. When no entry is flagged, item keeps its
		// previous postStatus.
		for(Map.Entry<String,Integer> entry:unitMap.entrySet()){
			if(entry.getValue() == 1){
				for(int i=0;i<unitListArray.length;i++){
					if(entry.getKey().equals(unitListArray[i])){
						item.setPostStatus(i);
					}
				}
			}
		}


		// Same remindObject encoding as in addDataConfigs, with the same worked examples.
		int j = 0;
		StringBuilder builder = new StringBuilder("");
		for(Map.Entry<String,Integer> entry:manaMap.entrySet()){
			if(entry.getValue() == 1){
				j++;
				for(int i=0;i<managerListArray.length;i++){
					if(entry.getKey().equals(managerListArray[i])){
						builder.append(","+i);
					}
				}
			}
		}
		String remindObject = "";
		if(j==1){
			remindObject = builder.toString().replace(",","");
		}else{
			remindObject = builder.toString();
		}
		if(!TextUtils.isEmpty(remindObject)){
			if(remindObject.startsWith(",")){
				remindObject = remindObject.substring(1,remindObject.length());
			}
			item.setRemindObject(remindObject);
		}else{
			// Set to null so that an update with no selected recipients clears the stored value;
			// the add path leaves it unset instead.
			item.setRemindObject(null);
		}
		//自定义手机号
		if(manaMap.get("自定义")==1&&!TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
			item.setRemindPhone(settingMessageItemEt.getText().toString().trim());
		}else{
			// Likewise cleared when the custom flag is off or the field is blank.
			item.setRemindPhone(null);
		}

		if(!TextUtils.isEmpty(tv_phone.getText().toString().trim())){
			item.setInterval(Integer.parseInt(tv_phone.getText().toString().trim()));
			LogForYJP.i(TAG,item.toString());
		}
		// Serialized from item itself, so every field it already held is sent along with the
		// edited ones.
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		showProcess();
		// Same response handling as the add request, sent to the update endpoint.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, Config.UPDATE_MESSAGE_DETAIL_SETTING,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG,responseInfo.result);
				JSONObject object = null;
				try {
					object = new JSONObject(responseInfo.result);
					if (object.has("code") && object.optInt("code") == 200) {
						showCustomToast("更新成功");
						finish();
					} else {
						showCustomToast(object.optInt("code")+" "+object.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Shows the status labels from unitListArray in the grid. A row's position equals its array
	 * index, which the click handler relies on. Icons come from unitMap, so notifyDataSetChanged
	 * after a map change redraws them.
	 */
	class MyUnitAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return unitListArray.length;
		}

		@Override
		public Object getItem(int i) {
			return unitListArray[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Only new rows are inflated. The holder registers itself as the view's tag, so
			// recycled rows get it back through getTag.
			if(view == null) {
				view = LayoutInflater.from(SchoolRepairAddMessageBlobActivity.this).inflate(R.layout.setting_message_list_item, viewGroup, false);
				UnitViewHolder viewHolder = new UnitViewHolder(view);
			}
			String item = (String) getItem(i);
			UnitViewHolder holder = (UnitViewHolder) view.getTag();
			holder.setting_message_item_tv.setText(item);
			Integer integer = unitMap.get(item);
			// The flag is unboxed, so every label needs a key in unitMap; initData provides one in
			// both modes.
			if(integer == 1){
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_select_img);
			}else{
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_img);
			}
			return view;
		}
		/**
		 * Caches a row's icon and label views; its constructor stores it as the row's tag.
		 */
		class UnitViewHolder {
			ImageView setting_message_item_iv;
			TextView setting_message_item_tv;

			UnitViewHolder(View view) {
				setting_message_item_iv = (ImageView) view.findViewById(R.id.setting_message_item_iv);
				setting_message_item_tv = (TextView) view.findViewById(R.id.setting_message_item_tv);
				view.setTag(this);
			}
		}
	}
	/**
	 * Same scheme for the recipient grid: managerListArray positions serve as indexes, flags come
	 * from manaMap, and the manager icons are used. The "自定义" key in manaMap has no row here.
	 */
	class MyManagerAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return managerListArray.length;
		}

		@Override
		public Object getItem(int i) {
			return managerListArray[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if(view == null) {
				view = LayoutInflater.from(SchoolRepairAddMessageBlobActivity.this).inflate(R.layout.setting_message_list_item, viewGroup, false);
				// Creating the holder stores it as the tag that getTag reads below.
				UnitViewHolder viewHolder = new UnitViewHolder(view);
			}
			String item = (String) getItem(i);
			UnitViewHolder holder = (UnitViewHolder) view.getTag();
			holder.setting_message_item_tv.setText(item);
			Integer integer = manaMap.get(item);
			if(integer == 1){
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_select_img);
			}else{
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_img);
			}
			return view;
		}
		class UnitViewHolder {
			ImageView setting_message_item_iv;
			TextView setting_message_item_tv;

			UnitViewHolder(View view) {
				setting_message_item_iv = (ImageView) view.findViewById(R.id.setting_message_item_iv);
				setting_message_item_tv = (TextView) view.findViewById(R.id.setting_message_item_tv);
				view.setTag(this);
			}
		}
	}

}
