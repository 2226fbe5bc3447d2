/*
 * Screen for adding or editing one service-supervision reminder, held as a FeedbackSmsBean passed
 * in the intent with a mode flag. On first resume it reads the intent, fills the form and builds
 * two grid selections. One is single-choice and sets the feedback status; the other is
 * multi-choice plus a custom-phone option and sets who is reminded. Both selections are 0/1 maps
 * keyed by display label, and the adapters redraw from them. Submit turns the form and maps into a
 * bean, sends it as JSON by POST (add) or PUT (edit), and on code 200 sets a result code and
 * finishes.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.FeedbackSmsBean;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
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
 * 添加/修改 服务监督消息提醒
 *
 */
public class SystemMessageDetailActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Request code for the template screen; onActivityResult accepts its reply only when the
	 * result code is 1102.
	 */
	private static final int REQUEST_INVITE = 200;
	private static final int REQUEST_INVITE_BACK = 201;
	/**
	 * Both codes are matched in onActivityResult, which writes the chosen person's name, id and
	 * phone into the form.
	 */
	public static final int SELECTORG_REQUEST = 101;// 选择部门requestCode
	public static final int SELECTDUTY_REQUEST = 102;// 选择负责人requestCode

	private CheckBox amRepeatDayCheckBox1,amRepeatDayCheckBox2,
			amRepeatDayCheckBox3,amRepeatDayCheckBox4,
			amRepeatDayCheckBox5,amRepeatDayCheckBox6,
			amRepeatDayCheckBox7;
	
	@Bind(R.id.rl_unit_code_list_gridview)
	GridView rlUnitCodeListGridview;
	@Bind(R.id.rl_manager_list_gridview)
	GridView rlManagerListGridview;
	@Bind(R.id.setting_message_item_iv)
	ImageView settingMessageItemIv;//自定义图标
	@Bind(R.id.setting_message_item_tv)
	TextView settingMessageItemTv;//自定义文字
	@Bind(R.id.setting_message_item_et)
	EditText settingMessageItemEt;//自定义电话
	@Bind(R.id.setting_message_item_layout)
	LinearLayout settingMessageItemLayout;//自定义


	private EditText tv_name,tv_manager,tv_unit_code,tv_phone;
	private TextView tv_manager_phone,tv_dept,tv_accept,tv_accept_phone,tv_select_receiver;

	@Bind(R.id.rl_manager_list)
	RelativeLayout rlManagerList;//管理者列表布局
	@Bind(R.id.rl_unit_code_list)
	RelativeLayout rlUnitCodeList;//业务数据涉及的部门机构列表布局

	/**
	 * Reminder read from the intent extra "item". In edit mode updateConfigs changes this object
	 * in place and sends it, so it must be non-null there; in add mode a new bean is built
	 * instead.
	 */
	private FeedbackSmsBean item;
	/**
	 * Set in onCreate and cleared on the first onResume, so the intent is read and the form filled
	 * only once per creation. Returning from the template or picker screens does not reset what
	 * the user typed.
	 */
	private boolean isOnCreate = false;
	private String ids;
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * Taken from the intent extra "type". initData treats 0 as edit and any other value as add,
	 * while onClick sends an insert only for 1 and an update otherwise.
	 */
	private int type=0;//0 编辑进入
	
//	0	待反馈
//	1	已反馈
	private String[] unitListArray = {"待反馈","已反馈"};
	//0	受理人
//	1	所有受理人
//	2	负责人
//	3	发帖人
	private String[] managerListArray ={"受理人","所有受理人","负责人","发帖人"};
	/**
	 * Maps each label in unitListArray to 1 (selected) or 0. The label's index in that array is
	 * the postStatus value sent and read back.
	 */
	private HashMap<String,Integer> unitMap=new HashMap<String,Integer>();
	/**
	 * Maps each label in managerListArray, plus the extra key "自定义" for the custom phone, to 1 or
	 * 0. A label's index in managerListArray is the number written into remindObject.
	 */
	private HashMap<String,Integer> manaMap = new HashMap<String,Integer>();
	private MyUnitAdapter unitAdapter;
	private MyManagerAdapter managerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.system_message_detail_layout);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			ids = getIntent().getStringExtra("ids");
			item = (FeedbackSmsBean) getIntent().getSerializableExtra("item");
			type = getIntent().getIntExtra("type",0);
			initTitle();
			initViews();
		}
	}
	
	private void initTitle() {
		ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		back_btn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("编辑消息提醒");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		back_btn.setOnClickListener(this);
		TextView rightTV = (TextView)findViewById(R.id.title_right_btn);
		rightTV.setText("提交");
		rightTV.setTextColor(Color.WHITE);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setOnClickListener(this);
		TextView leftTextView = (TextView)findViewById(R.id.title_lefttext);
		leftTextView.setText("返回");
		leftTextView.setTextSize(16);
		leftTextView.setTextColor(Color.WHITE);
		leftTextView.setVisibility(View.GONE);
		leftTextView.setOnClickListener(this);
	}
	
	private void initViews() {
		rlUnitCodeList.setVisibility(View.VISIBLE);//部门机构列表显示
		rlManagerList.setVisibility(View.VISIBLE);//管理者列表显示
		amRepeatDayCheckBox1 = (CheckBox)findViewById(R.id.am_cb_weekday_1);
		amRepeatDayCheckBox2 = (CheckBox)findViewById(R.id.am_cb_weekday_2);
		amRepeatDayCheckBox3 = (CheckBox)findViewById(R.id.am_cb_weekday_3);
		amRepeatDayCheckBox4 = (CheckBox)findViewById(R.id.am_cb_weekday_4);
		amRepeatDayCheckBox5 = (CheckBox)findViewById(R.id.am_cb_weekday_5);
		amRepeatDayCheckBox6 = (CheckBox)findViewById(R.id.am_cb_weekday_6);
		amRepeatDayCheckBox7 = (CheckBox)findViewById(R.id.am_cb_weekday_7);
		
		// Box 1 stands for day 7 and boxes 2 to 7 stand for days 1 to 6; getRepeatDay uses the
		// same mapping to write the days back.
		setRemainDay(amRepeatDayCheckBox1,7);
		setRemainDay(amRepeatDayCheckBox2,1);
		setRemainDay(amRepeatDayCheckBox3,2);
		setRemainDay(amRepeatDayCheckBox4,3);
		setRemainDay(amRepeatDayCheckBox5,4);
		setRemainDay(amRepeatDayCheckBox6,5);
		setRemainDay(amRepeatDayCheckBox7,6);
		tv_name = (EditText)findViewById(R.id.tv_name);//消息提醒名称
		tv_manager_phone = (TextView)findViewById(R.id.tv_manager_phone);//结束时间
		tv_manager_phone.setEnabled(true);
		tv_dept = (TextView)findViewById(R.id.tv_dept);//开始时间
		tv_manager = (EditText)findViewById(R.id.tv_manager);//管理者列表
		tv_manager.setEnabled(false);
		tv_manager.setVisibility(View.GONE);
		tv_unit_code = (EditText)findViewById(R.id.tv_unit_code);//涉及的部门机构列表
		tv_unit_code.setEnabled(false);
		tv_unit_code.setVisibility(View.GONE);
		tv_accept = (TextView)findViewById(R.id.tv_accept);//受理人
		tv_phone = (EditText)findViewById(R.id.tv_phone);//间隔天数
		tv_phone.setEnabled(true);
		tv_accept_phone = (TextView)findViewById(R.id.tv_accept_phone);//消息模板
		tv_accept_phone.setEnabled(true);
		
		findViewById(R.id.rl_dept).setOnClickListener(this);//开始时间
		findViewById(R.id.rl_manager_phone).setOnClickListener(this);//结束时间
		findViewById(R.id.rl_accept_phone).setOnClickListener(this);//消息模板
		
		// A missing item or missing fields leave the inputs empty, so add mode starts with a blank
		// form.
		if(item!=null&&item.getName()!=null){
			tv_name.setText(item.getName());
		}else{
			tv_name.setText("");
		}
		if(item!=null){
			tv_phone.setText(item.getInterval()+"");
			tv_dept.setText(item.getStartTime());
			tv_manager_phone.setText(item.getEndTime());
		}else{
			tv_phone.setText("");
		}
		if(item!=null&&item.getTemplate()!=null){
			tv_accept_phone.setText(item.getTemplate());
		}else{
			tv_accept_phone.setText("");
		}
		
		// initData must run before either adapter is attached, because getView unboxes the map
		// value for every label and a missing key would fail there.
		initData();
		unitAdapter=new MyUnitAdapter();
		rlUnitCodeListGridview.setAdapter(unitAdapter);
		// Single choice: tapping an unselected status selects it and clears the others. Tapping
		// the selected one clears every entry, which leaves no status chosen.
		rlUnitCodeListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view,
									int position, long id) {
				String unitCodeName = unitListArray[position];
				Integer hasSelect = unitMap.get(unitCodeName);
				if(hasSelect==0){
					for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
						if(entry.getKey().equals(unitCodeName)){
							unitMap.put(entry.getKey(), 1);//设置为1，表示选中
						}else{
							unitMap.put(entry.getKey(), 0);//设置为0，取消选中
						}
					}
					unitAdapter.notifyDataSetChanged();
				}else{
					for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
						if(entry.getKey().equals(unitCodeName)){
							unitMap.put(entry.getKey(), 0);//设置为0，取消选中
						}else{
							unitMap.put(entry.getKey(), 0);//设置为0，取消选中
						}
					}
					unitAdapter.notifyDataSetChanged();
				}
			}
		});
		
		managerAdapter = new MyManagerAdapter();
		rlManagerListGridview.setAdapter(managerAdapter);
		// Multiple choice: each tap toggles only the tapped label between 0 and 1.
		rlManagerListGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view,
									int position, long id) {
				String managerName = managerListArray[position];
				Integer hasSelect = manaMap.get(managerName);
				if(hasSelect==0){
					manaMap.put(managerName, 1);//设置为1，表示选中
					managerAdapter.notifyDataSetChanged();
				}else{
					manaMap.put(managerName, 0);//设置为0，取消选中
					managerAdapter.notifyDataSetChanged();
				}
			}
		});
		
		// Focusing the phone field selects the custom option. Losing focus clears it only when the
		// field is empty, so a typed number keeps it selected.
		settingMessageItemEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					manaMap.put("自定义", 1);
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
				}else{
					if(TextUtils.isEmpty(settingMessageItemEt.getText())){
						manaMap.put("自定义", 0);
						settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
					}
				}
			}
		});

		settingMessageItemLayout.setOnClickListener(this);

		// Runs after initData, so a stored phone forces the custom option on and shows the number.
		// This also sets the icon, which the grid adapters do not draw.
		if(item!=null&&!TextUtils.isEmpty(item.getRemindPhone())){
			manaMap.put("自定义", 1);
			settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
			if(item!=null&& !TextUtils.isEmpty(item.getRemindPhone())){
				settingMessageItemEt.setText(item.getRemindPhone());
			}
		}else{
			manaMap.put("自定义", 0);
			settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
		}
	}

	/**
	 * 初始化服务监督消息提醒的状态
	 */
	private void initData(){
		// Builds both maps from the item in edit mode, or all zeros otherwise. Every label, and
		// "自定义", gets an entry so later lookups never miss.
		if(type==0){//编辑进入
			//初始化选择状态
			for(int i=0;i<unitListArray.length;i++){
				// The status whose index equals item.getPostStatus() is selected; for example
				// postStatus 1 selects "已反馈".
				if(item!=null&&i==item.getPostStatus()){
					unitMap.put(unitListArray[i], 1);
				}else{
					unitMap.put(unitListArray[i], 0);
				}
			}
			for(String str:managerListArray){
				manaMap.put(str, 0);
			}
			manaMap.put("自定义", 0);

			if(item!=null&&!TextUtils.isEmpty(item.getRemindObject())){
				String reminds = item.getRemindObject();
				if(!TextUtils.isEmpty(reminds )) {
					// Comma list: each non-empty number selects the label at that index. Example:
					// "0,2" selects "受理人" and "负责人". A number with no matching index, such as 4 in
					// "2,4", is skipped here; the custom option comes from the phone check below.
					if (reminds.contains(",")) {
						String[] stringArr = reminds.split(",");
						for (int i = 0; i < managerListArray.length; i++) {
							for (int j = 0; j < stringArr.length; j++) {
								if (!TextUtils.isEmpty(stringArr[j])) {
									int key = Integer.parseInt(stringArr[j]);
									if (i == key) {
										manaMap.put(managerListArray[i], 1);
									}
								}
							}
						}
					}else{
						// Single number: "2" selects "负责人". A value of 4 passes the check but
						// matches no index, so nothing is selected. Values above 4 select the
						// custom option instead.
						int key = Integer.parseInt(reminds);
						if(key<=managerListArray.length) {
							for (int i = 0; i < managerListArray.length; i++) {
								if (key == i) {
									manaMap.put(managerListArray[i], 1);
								}
							}
						}else{
							manaMap.put("自定义", 1);//设置为1，表示选中
						}
					}
				}
			}
			// A stored phone number always turns the custom option on, whatever remindObject held.
			if(item!=null&&!TextUtils.isEmpty(item.getRemindPhone()) && !TextUtils.isEmpty(item.getRemindPhone())){
				manaMap.put("自定义", 1);//设置为1，表示选中
			}
		}else{//新增的情况
			//初始化选择状态 均为未选中
			for(String str:unitListArray){
				unitMap.put(str, 0);
			}
			for(String str:managerListArray){
				manaMap.put(str, 0);
			}
			manaMap.put("自定义", 0);//设置为0，取消选中
		}
	}
	
	/**
	 * Draws each status label with a selected or unselected icon, reading the state from unitMap
	 * on every call. notifyDataSetChanged after a map change is what refreshes the icons.
	 */
	class MyUnitAdapter extends BaseAdapter{
		
		class UnitViewHolder{
			ImageView setting_message_item_iv;
			TextView setting_message_item_tv;
			
			UnitViewHolder(View v){
				setting_message_item_iv = (ImageView)v.findViewById(R.id.setting_message_item_iv);
				setting_message_item_tv = (TextView)v.findViewById(R.id.setting_message_item_tv);
				v.setTag(this);
			}
		}

		@Override
		public int getCount() {
			return unitListArray.length;
		}

		@Override
		public Object getItem(int position) {
			return unitListArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder stores itself as the new view's tag, so recycled views reuse their
			// looked-up children.
			if(convertView == null){
				convertView = LayoutInflater.from(SystemMessageDetailActivity.this).inflate(R.layout.setting_message_list_item, parent,false);
				new UnitViewHolder(convertView);
			}
			String unitCode = (String) getItem(position);
			UnitViewHolder holder = (UnitViewHolder)convertView.getTag();
			holder.setting_message_item_tv.setText(unitCode);
			Integer isSelected = unitMap.get(unitCode);
			if(isSelected==1){//选中
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_select_img);
			}else{//取消选中
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_unit_img);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Same drawing as the status adapter, but over managerListArray and manaMap with a different
	 * pair of icons.
	 */
	class MyManagerAdapter extends BaseAdapter{
		
		class UnitViewHolder{
			ImageView setting_message_item_iv;
			TextView setting_message_item_tv;
			
			UnitViewHolder(View v){
				setting_message_item_iv = (ImageView)v.findViewById(R.id.setting_message_item_iv);
				setting_message_item_tv = (TextView)v.findViewById(R.id.setting_message_item_tv);
				v.setTag(this);
			}
		}

		@Override
		public int getCount() {
			return managerListArray.length;
		}

		@Override
		public Object getItem(int position) {
			return managerListArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(SystemMessageDetailActivity.this).inflate(R.layout.setting_message_list_item, parent,false);
				new UnitViewHolder(convertView);
			}
			String managerName = (String) getItem(position);
			UnitViewHolder holder = (UnitViewHolder)convertView.getTag();
			holder.setting_message_item_tv.setText(managerName);
			Integer isSelected = manaMap.get(managerName);
			if(isSelected==1){//选中
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_select_img);
			}else{//取消选中
				holder.setting_message_item_iv.setImageResource(R.drawable.setting_message_item_manager_img);
			}
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.title_right_btn:
			// Submit sends an insert only when type is 1; every other type sends an update of
			// item.
			if (type == 1){
				insertConfigs();
			}else{
				updateConfigs();
			}
			break;
			case R.id.rl_manager_phone:
				// The date-time picker opens seeded with the current time formatted by sdf2, and
				// the chosen value goes into tv_manager_phone (end time). The next case does the
				// same for tv_dept (start time).
				DateTimePickerDialog dateTimePicKDialog_2 = new DateTimePickerDialog(
						SystemMessageDetailActivity.this, sdf2.format(new Date()));
				dateTimePicKDialog_2.dateTimePicKDialog(tv_manager_phone,
						tv_manager_phone, false, false);
				break;
			case R.id.rl_dept:
				DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(
						SystemMessageDetailActivity.this, sdf2.format(new Date()));
				dateTimePicKDialog.dateTimePicKDialog(tv_dept,
						tv_dept, false, false);
				break;
			case R.id.rl_accept_phone:
				// In edit mode the template screen gets the reminder's id and current template,
				// which requires item to be non-null. Other modes open it with no extras.
				if (type == 0){
					startActivityForResult(new Intent(this, SystemMessageTemplateActivity.class)
							.putExtra("remindSmsId",item.getId()).putExtra("template",item.getTemplate()), REQUEST_INVITE);
				}else{
					startActivityForResult(new Intent(this, SystemMessageTemplateActivity.class),
							REQUEST_INVITE);
				}

				break;
			case R.id.setting_message_item_layout:
				// Toggles the manaMap entry keyed by the custom row's label text and swaps its
				// icon to match.
				String key = settingMessageItemTv.getText().toString();
				Integer manager = manaMap.get(key);
				if(manager==0){
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_select_img);
					manaMap.put(key, 1);//设置为1，表示选中
				}else{
					settingMessageItemIv.setImageResource(R.drawable.setting_message_item_manager_img);
					manaMap.put(key, 0);//设置为0，取消选中
				}
				break;
			default:
				break;
			case R.id.title_lefttext:
				finish();
				break;
		}
	}

	/**
	 * Joins the checked days with commas, using the same box-to-day mapping as setRemainDay.
	 * Example: boxes 1 and 3 checked give "7,2," and then "7,2" once the trailing comma is cut.
	 * With no box checked it returns "".
	 */
	private String getRepeatDay(){
		String date="";
		StringBuilder sb = new StringBuilder("");  
			if(amRepeatDayCheckBox1.isChecked()){
				sb.append("7,");
			}
		if(amRepeatDayCheckBox2.isChecked()){
			sb.append("1,");
		}
		if(amRepeatDayCheckBox3.isChecked()){
			sb.append("2,");
		}
		if(amRepeatDayCheckBox4.isChecked()){
			sb.append("3,");
		}
		if(amRepeatDayCheckBox5.isChecked()){
			sb.append("4,");
		}
		if(amRepeatDayCheckBox6.isChecked()){
			sb.append("5,");
		}
		if(amRepeatDayCheckBox7.isChecked()){
			sb.append("6,");
		}
		if(!sb.toString().equals("")){
			date = sb.substring(0, sb.length()-1);
		}
		return date;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//选择部门 返回数据
		if (requestCode == SELECTORG_REQUEST && resultCode == RESULT_OK) {
			// The returned person may be an employee or a student bean; in either case the name is
			// shown and the id kept as the view's tag. Any other type leaves both empty.
			Serializable selected = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (selected instanceof OrganEmployeeBean) {
				OrganEmployeeBean item = (OrganEmployeeBean) selected;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_manager_phone.setText(item.getTelephone());
				}
			}else if(selected instanceof OrganStudentBean){
				OrganStudentBean item = (OrganStudentBean) selected;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_manager_phone.setText(item.getTelephone());
				}
			}
			tv_dept.setText(name);
			tv_dept.setTag(id);
		}
		//选择负责人 返回数据
		else if (requestCode == SELECTDUTY_REQUEST && resultCode == RESULT_OK) {
			// Same handling as the branch above, but the name and id go to tv_accept and the phone
			// to tv_accept_phone.
			Serializable selected = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (selected instanceof OrganEmployeeBean) {
				OrganEmployeeBean item = (OrganEmployeeBean) selected;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_accept_phone.setText(item.getTelephone());
				}
			}else if(selected instanceof OrganStudentBean){
				OrganStudentBean item = (OrganStudentBean) selected;
				id = item.getId();
				name = item.getName();
				if(item.getTelephone()!=null){
					tv_accept_phone.setText(item.getTelephone());
				}
			}
			tv_accept.setText(name);
			tv_accept.setTag(id);
		}
		//消息模板 返回数据
		if(requestCode == REQUEST_INVITE && resultCode ==1102){
			tv_accept_phone.setText(data.getStringExtra("str"));
			if(item!=null&&item.getTemplate() !=null){
			item.setTemplate(data.getStringExtra("str"));
			}
		}	
	}

	private void setRemainDay(CheckBox amRepeatDayCheckBox2, int i) {
		// The check is a substring match on the stored day string. Example: "7,2" ticks the boxes
		// for 7 and 2 and leaves the rest unticked.
		if(item!=null&&item.getRemindDate()!=null&&item.getRemindDate().contains(""+i)){
			amRepeatDayCheckBox2.setChecked(true);
		}else{
			amRepeatDayCheckBox2.setChecked(false);
		}
	}

	/**
	 * 添加
	 */
	public void insertConfigs() {
		// Builds a new bean from the form and POSTs it as a JSON body with the user and token ids
		// in the query string.
		RequestParams p = HttpTools.getRequestParams();
		p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		p.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		p.setHeader("Content-Type", "application/json");
		String url = Config.PUT_INSERT_SMS;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;

		FeedbackSmsBean bean = new FeedbackSmsBean();
		bean.setStartTime(tv_dept.getText().toString());
		bean.setEndTime(tv_manager_phone.getText().toString());
		bean.setRemindDate(getRepeatDay());

		// Checks run in this order: a selected custom option with an empty phone, then an empty
		// name, then an empty template. The first failure shows a toast and returns before any
		// request is sent.
		if(manaMap.get("自定义")==1 && TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
			ToastUtil.showS(this, "自定义号码不能为空");
			return;
		}

		if(!TextUtils.isEmpty(tv_name.getText().toString().trim())){
			bean.setName(tv_name.getText().toString().trim());
		}else{
			ToastUtil.showS(this, "名称不能为空");
			return;
		}

		if(!TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())){
			bean.setTemplate(tv_accept_phone.getText().toString().trim());
		}else{
			ToastUtil.showS(this, "请添加消息模板");
			return;
		}

		// Copies the index of the selected status into postStatus. With no status selected,
		// postStatus stays at the new bean's default.
		for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
			if(entry.getValue()==1){//选中‘涉及模块的部门机构列表
				for(int i=0;i<unitListArray.length;i++){
					if(entry.getKey().equals(unitListArray[i])){
						bean.setPostStatus(i);
					}
				}
			}
		}
		
		String remindObject="";
		int selectNumber=0;
		// Each selected entry counts toward selectNumber, "自定义" included, but only labels in
		// managerListArray add ",index". Their order follows HashMap iteration, not grid position.
		for (Map.Entry<String, Integer> entry : manaMap.entrySet()) {
			if(entry.getValue()==1){//选中的管理者
				selectNumber++;
				for(int i=0;i<managerListArray.length;i++){
					if(entry.getKey().equals(managerListArray[i])){
							remindObject+= "," + i;
					}
				}
			}
		}
		//只有一个则不逗号分隔，有多个则逗号分隔
		if(selectNumber==1){
			remindObject = remindObject.replace(",","");
		}

		if(!TextUtils.isEmpty(remindObject)){
			if(remindObject.startsWith(",")){
				remindObject  = remindObject.substring(1,remindObject.length());
			}
			bean.setRemindObject(remindObject);
		}

		// The custom option adds the phone number and appends ",4" to remindObject. Example: "负责人"
		// plus custom gives "2,4"; custom alone gives ",4".
		if(manaMap.get("自定义")==1 && !TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
			bean.setRemindPhone(settingMessageItemEt.getText().toString().trim());
			bean.setRemindObject(remindObject+",4");
		}

		// The interval field is expected to hold digits only, since the text goes straight to
		// Integer.parseInt. An empty field leaves the interval unset.
		if(!TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
			bean.setInterval(Integer.parseInt(tv_phone.getText().toString().trim()));
			LogForYJP.i(TAG,bean.toString());
		}
		try {
			p.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(bean), "utf-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Logs.log(p);
		showProcess();
		// A reply wrapped in "exceptionInfo" is unwrapped first. Code 200 means success; any other
		// code is shown with its message, and the screen stays open.
		HttpTools.getHttpUtils().send(method, url, p, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> resp) {
				try {
					String result = resp.result.toString();
					Logs.log("修改服务监督提醒消息参数配置**************************" + result);
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("exceptionInfo")) {
						jsonObject = jsonObject.getJSONObject("exceptionInfo");
					}
					if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
						stopProcess();
						showCustomToast("添加成功");
						// The result code 1202 tells the caller that a reminder was added.
						setResult(1202);
						finish();
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});

	}

	/**
	 * 修改
	 */
	public void updateConfigs() {
		// Writes the form back into item and sends it by PUT. Unlike insert, this clears
		// remindObject and remindPhone to null when nothing is selected, so the server sees those
		// choices removed.
		RequestParams p = HttpTools.getRequestParams();
		p.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		p.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		p.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		p.setHeader("Content-Type","application/json");
		String url = Config.PUT_UPDATA_SMS;
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.PUT;

		// item is dereferenced directly here, so this path needs the bean passed in edit mode.
		item.setStartTime(tv_dept.getText().toString());
		item.setEndTime(tv_manager_phone.getText().toString());
		item.setRemindDate(getRepeatDay());

		if(manaMap.get("自定义")==1 && TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
			ToastUtil.showS(this, "自定义号码不能为空");
			return;
		}

		if(!TextUtils.isEmpty(tv_name.getText().toString().trim())){
			item.setName(tv_name.getText().toString().trim());
		}else{
			ToastUtil.showS(this, "名称不能为空");
			return;
		}
		if(!TextUtils.isEmpty(tv_accept_phone.getText().toString().trim())){
			item.setTemplate(tv_accept_phone.getText().toString().trim());
		}else{
			ToastUtil.showS(this, "请添加消息模板");
			return;
		}
		
		for (Map.Entry<String, Integer> entry : unitMap.entrySet()) {
			if(entry.getValue()==1){//选中‘涉及模块的部门机构列表
				for(int i=0;i<unitListArray.length;i++){
					if(entry.getKey().equals(unitListArray[i])){
						item.setPostStatus(i);
					}
				}
			}
		}
		
		String remindObject="";
		int selectNumber=0;
		for (Map.Entry<String, Integer> entry : manaMap.entrySet()) {
			if(entry.getValue()==1){//选中的管理者
				selectNumber++;
				for(int i=0;i<managerListArray.length;i++){
					if(entry.getKey().equals(managerListArray[i])){
						remindObject+= "," + i;
					}
				}
			}
		}
		//只有一个则不逗号分隔，有多个则逗号分隔
		if(selectNumber==1){
			remindObject = remindObject.replace(",","");
		}

		if(!TextUtils.isEmpty(remindObject)){
			if(remindObject.startsWith(",")){
				remindObject  = remindObject.substring(1,remindObject.length());
			}
			item.setRemindObject(remindObject);
		}else{
			item.setRemindObject(null);
		}

		if(manaMap.get("自定义")==1 && !TextUtils.isEmpty(settingMessageItemEt.getText().toString().trim())){
			item.setRemindPhone(settingMessageItemEt.getText().toString().trim());
			item.setRemindObject(remindObject+",4");
		}else{
			item.setRemindPhone(null);
		}

		if(!TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
			item.setInterval(Integer.parseInt(tv_phone.getText().toString().trim()));
			LogForYJP.i(TAG,item.toString());
		}
		try {
			p.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		Logs.log(p);
		showProcess();
		HttpTools.getHttpUtils().send(method, url, p, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> resp) {
				try {
					String result = resp.result.toString();
					Logs.log("修改服务监督提醒消息参数配置**************************" + result);
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.has("exceptionInfo")) {
						jsonObject = jsonObject.getJSONObject("exceptionInfo");
					}
					if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
						showCustomToast("更新成功");
						// The result code 1102 tells the caller that the reminder was updated.
						setResult(1102);
						finish();
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("更新失败");
			}
		});

	}
}
