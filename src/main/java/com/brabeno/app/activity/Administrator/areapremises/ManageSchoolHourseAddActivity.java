/*
 * Screen for adding a new building (Premises) to an area, or editing an existing one passed in the
 * Intent. On the first onResume it reads the Intent extras, fills the title and form, and for a
 * new building asks the server for a starting sort code. Groups of CheckBoxes act as single-choice
 * selectors whose chosen value is kept in roomNumMakeRule and roomNumOrderByRule. Child screens
 * for the geo-fence, floor direction and person selection send values back through
 * onActivityResult. The submit button checks the form, builds a Premises object, POSTs it as JSON
 * to the create or update endpoint, and on success returns result code 1102 and finishes.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageSchoolHourseAddActivity extends NormalActivity implements View.OnClickListener {

	@Bind(R.id.manage_sr_add_name)
	EditText manageSrAddName;
	@Bind(R.id.manage_sr_add_paixuma_code)
	EditText manageSrAddPaixumaCode;
	@Bind(R.id.manage_sr_add_unit_count)
	EditText mManageSrAddUnitCount;
	@Bind(R.id.manage_sr_add_unit_name)
	TextView mManageSrAddUnitName;
	@Bind(R.id.manage_sr_add_unit_code)
	TextView manageSrAddUnitCode;
	@Bind(R.id.manage_sr_add_type)
	TextView manageSrAddType;
	@Bind(R.id.manage_sr_build_time_code)
	TextView manageSrBuildTimeCode;
	@Bind(R.id.manage_sr_build_area_code)
	EditText manageSrBuildAreaCode;
	@Bind(R.id.manage_sr_floor_no_code)
	EditText manageSrFloorNoCode;
	@Bind(R.id.manage_sr_floor_room_no_code)
	EditText manageSrFloorRoomNoCode;
	@Bind(R.id.manage_sr_floor_room_area_code)
	EditText manageSrFloorRoomAreaCode;
	@Bind(R.id.manage_sr_add_floor_room_no_create_layout)
	TextView manageSrAddFloorRoomNoCreateLayout;
	@Bind(R.id.manage_sr_add_floor_room_no_create2)
	TextView manageSrAddFloorRoomNoCreate2;
	@Bind(R.id.manage_sr_add_floor_room_no_create3)
	TextView manageSrAddFloorRoomNoCreate3;
	@Bind(R.id.manage_sr_add_floor_room_no_create4)
	TextView manageSrAddFloorRoomNoCreate4;
	@Bind(R.id.manage_sr_add_moren_room_no_create_first)
	TextView mManageSrAddMorenRoomNoCreateFirst;
	@Bind(R.id.manage_sr_add_moren_room_no_create)
	TextView manageSrAddMorenRoomNoCreate;
	@Bind(R.id.manage_sr_add_moren_room_no_create_layout)
	TextView manageSrAddMorenRoomNoCreateLayout;
	@Bind(R.id.manage_sr_add_moren_room_no_create2)
	TextView manageSrAddMorenRoomNoCreate2;
	@Bind(R.id.manage_sr_add_moren_room_no_create3)
	TextView manageSrAddMorenRoomNoCreate3;
	@Bind(R.id.manage_sr_add_moren_room_no_create4)
	TextView manageSrAddMorenRoomNoCreate4;
	@Bind(R.id.manage_sr_add_floor_room_no_create)
	TextView manageSrAddFloorRoomNoCreate;
	@Bind(R.id.manage_sr_add_moren_room_no_create_lable)
	CheckBox manageSrAddMorenRoomNoCreateLable;
	@Bind(R.id.manage_sr_add_moren_room_no_create_lable_first)
	CheckBox mManageSrAddMorenRoomNoCreateLableFirst;
	@Bind(R.id.manage_sr_add_moren_room_no_create2_lable)
	CheckBox manageSrAddMorenRoomNoCreate2Lable;
	@Bind(R.id.manage_sr_add_moren_room_no_create3_lable)
	CheckBox manageSrAddMorenRoomNoCreate3Lable;
	@Bind(R.id.manage_sr_add_moren_room_no_create4_lable)
	CheckBox manageSrAddMorenRoomNoCreate4Lable;
	@Bind(R.id.manage_sr_add_floor_room_no_create_lable)
	CheckBox manageSrAddFloorRoomNoCreateLable;
	@Bind(R.id.manage_sr_add_floor_room_no_create2_lable)
	CheckBox manageSrAddFloorRoomNoCreate2Lable;
	@Bind(R.id.manage_sr_add_floor_room_no_create3_lable)
	CheckBox manageSrAddFloorRoomNoCreate3Lable;
	@Bind(R.id.manage_sr_add_floor_room_no_create4_lable)
	CheckBox manageSrAddFloorRoomNoCreate4Lable;

	@Bind(R.id.manage_sr_add_name_lable)
	TextView manageSrAddNameLable;
	@Bind(R.id.manage_sr_add_paixuma_code_lable)
	TextView manageSrAddPaixumaCodeLable;
	@Bind(R.id.manage_sr_add_address_lable)
	TextView manageSrAddAddressLable;
	@Bind(R.id.manage_sr_add_dzwl_lable)
	TextView manageSrAddDzwlLable;
	@Bind(R.id.manage_sr_add_type_lable)
	TextView manageSrAddTypeLable;

	@Bind(R.id.manage_sr_add_build_time_lable)
	TextView manageSrAddBuildTimeLable;
	@Bind(R.id.manage_sr_add_build_area_lable)
	TextView manageSrAddBuildAreaLable;
	@Bind(R.id.manage_sr_add_floor_no_lable)
	TextView manageSrAddFloorNoLable;
	@Bind(R.id.manage_sr_add_floor_room_no_lable)
	TextView manageSrAddFloorRoomNoLable;
	@Bind(R.id.manage_sr_add_floor_room_area_lable)
	TextView manageSrAddFloorRoomAreaLable;

	@Bind(R.id.manage_sr_add_unit_code_lable)
	TextView manageSrAddUnitCodeLable;
	@Bind(R.id.manage_sr_add_address)
	TextView manageSrAddAddress;
	@Bind(R.id.manage_sr_add_manager_xinxi)
	EditText manageSrAddManagerXinxi;
	@Bind(R.id.manage_sr_add_dzwl_biaozhu)
	TextView manageSrAddDzwlBiaozhu;

	@Bind(R.id.manage_sr_add_name_layout)
	RelativeLayout manageSrAddNameLayout;
	@Bind(R.id.manage_sr_add_paixuma_code_layout)
	RelativeLayout manageSrAddPaixumaCodeLayout;
	@Bind(R.id.manage_sr_moren_room_no_create_layout)
	RelativeLayout manageSrMorenRoomNoCreateLayout;
	@Bind(R.id.manage_sr_moren_room_no_create_layout_first)
	RelativeLayout mManageSrMorenRoomNoCreateLayoutFirst;
	@Bind(R.id.manage_sr_add_unit_layout)
	RelativeLayout mManageSrAddUnitLayout;
	@Bind(R.id.manage_sr_moren_room_no_create2_layout)
	RelativeLayout manageSrMorenRoomNoCreate2Layout;
	@Bind(R.id.manage_sr_moren_room_no_create3_layout)
	RelativeLayout manageSrMorenRoomNoCreate3Layout;
	@Bind(R.id.manage_sr_moren_room_no_create4_layout)
	RelativeLayout manageSrMorenRoomNoCreate4Layout;
	@Bind(R.id.manage_sr_add_address_layout)
	RelativeLayout manageSrAddAddressLayout;
	@Bind(R.id.manage_sr_add_dzwl_layout)
	RelativeLayout manageSrAddDzwlLayout;
	@Bind(R.id.manage_sr_add_type_layout)
	RelativeLayout manageSrAddTypeLayout;

	@Bind(R.id.manage_sr_add_build_time_layout)
	RelativeLayout manageSrAddBuildTimeLayout;
	@Bind(R.id.manage_sr_add_build_area_layout)
	RelativeLayout manageSrAddBuildAreaLayout;
	@Bind(R.id.manage_sr_add_floor_no_layout)
	RelativeLayout manageSrAddFloorNoLayout;
	@Bind(R.id.manage_sr_add_floor_room_no_layout)
	RelativeLayout manageSrAddFloorRoomNoLayout;
	@Bind(R.id.manage_sr_add_floor_room_area_layout)
	RelativeLayout manageSrAddFloorRoomAreaLayout;
	@Bind(R.id.manage_sr_add_unit_code_layout)
	RelativeLayout manageSrAddUnitCodeLayout;

	@Bind(R.id.manage_sr_rule_layout)
	LinearLayout manageSrRuleLayout;
	@Bind(R.id.manage_sr_rule_layout2)
	LinearLayout manageSrRuleLayout2;
	private ImageButton right_button;
	/**
	 * Set in onCreate and cleared on the first onResume, so setup runs once per creation. Without
	 * it, coming back from a child activity started with startActivityForResult would rerun
	 * initViews and wipe the user's edits.
	 */
	private boolean isOnCreate;
	/**
	 * Taken from the "areaId" extra. initTitle replaces it with the edited item's area id, and a
	 * create request is refused when it is empty.
	 */
	private String areaId;
	/**
	 * Non-null means edit mode. onClick checks it to choose between addArea and updateArea, and
	 * updateArea changes this object in place before sending it.
	 */
	private Premises item;
	/**
	 * Person id set from the item in edit mode or by a 1201 result. updateArea sends it, while
	 * addArea uses the logged-in user's id.
	 */
	private String picUserId;
	private int cost = 0;
	/**
	 * Both coordinates treat 0.0 as "not set": addArea and updateArea copy them into the Premises
	 * only when they are non-zero.
	 */
	private double longitude = 0.0;
	private double latitude = 0.0;
	/**
	 * Holds the "isSetSignBound" flag from the last fence result. Coordinates are stored only when
	 * it is true.
	 */
	private boolean isSetGeoFence = false;
	/**
	 * Room-number generation rule: 0 means none chosen, and 1 to 5 follow the default-rule
	 * CheckBox group. addArea refuses to submit while it is 0.
	 */
	private int roomNumMakeRule = 0;
	/**
	 * Room-order rule: 0 means none chosen. It starts at 1, not 0, and addArea checks it for 0
	 * only when type is 1.
	 */
	private int roomNumOrderByRule = 1;
	/**
	 * Layout variant from the "type" extra, default 0. Value 1 shows both rule layouts and the
	 * door-direction row. Values 2 and 3 show only the second rule layout. Any other value leaves
	 * the order CheckBoxes without listeners. addArea also sends it as the structure.
	 */
	private int type = 0;

	@Bind(R.id.premise_direction_layout)
	RelativeLayout mPremiseDirectionLayout;
	@Bind(R.id.direction_name_value)
	TextView directionNameValue;

	@Bind(R.id.floor_direction_name_value)
	TextView floorDirectionNameValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.manage_sr_add_premise);
		ButterKnife.bind(this);
		// Only the type is read here. The other extras are read in onResume, once the views are
		// bound.
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// initTitle and initViews both depend on item, so it must be read before they run.
			areaId = getIntent().getStringExtra("areaId");
			item = (Premises) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
			// A sort code is prefilled only for a new building with a known area. Edit mode shows
			// the item's own sort code instead.
			if (item == null && !TextUtils.isEmpty(areaId)) {
				getPremiseMaxSort();
			}
		}
	}

	/**
	 * Sets up the header. In edit mode it also takes areaId and picUserId from the item, so later
	 * steps use the item's area rather than the extra.
	 */
	private void initTitle() {
		ImageButton backeBtn = (ImageButton) findViewById(R.id.head_left_btn);
		TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		backeBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		String titleStr="";
		if (item != null) {
			// Chinese for "edit building"; the else branch reads "add building".
			titleStr = "编辑楼宇";
			areaId = item.getAreaId();
			picUserId = item.getPicUserId();
		}
		else {
			titleStr = "添加楼宇";
		}
		titleTxt.setText(titleStr);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		backeBtn.setOnClickListener(this);
		
		TextView doneBtn = (TextView) findViewById(R.id.head_right_tv_btn);
		// The right header text reads "submit". Its clicks go to onClick, which starts either
		// addArea or updateArea.
		doneBtn.setText("提交");
		doneBtn.setTextColor(Color.WHITE);
		doneBtn.setVisibility(View.VISIBLE);
		doneBtn.setOnClickListener(this);
	}

	/**
	 * Largest sort value returned by getPremiseMaxSort. It is copied straight into the sort-code
	 * field.
	 */
	private int maxSort;
	private String maxNum;

	/**
	 * Sets which rule layouts are visible for the current type and wires the CheckBox groups.
	 * Within a group, checking one box unchecks the others and stores its value, and unchecking it
	 * stores 0. In edit mode it then fills the form from item. In add mode it clears the boxes and
	 * seeds the coordinates from the user's college.
	 */
	private void initViews() {
		if (type == 1) {
			manageSrRuleLayout.setVisibility(View.VISIBLE);
			manageSrRuleLayout2.setVisibility(View.VISIBLE);
			mManageSrAddUnitLayout.setVisibility(View.GONE);
			mPremiseDirectionLayout.setVisibility(View.VISIBLE);
			// For type 1 the four order boxes map in order to values 1, 2, 3 and 4. Example:
			// checking box 3 clears boxes 1, 2 and 4 and sets roomNumOrderByRule to 3.
			manageSrAddFloorRoomNoCreateLable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(manageSrAddFloorRoomNoCreateLable.isChecked()){
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 1;
					}else{
						roomNumOrderByRule = 0;
					}
				}
			});
			manageSrAddFloorRoomNoCreate2Lable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(manageSrAddFloorRoomNoCreate2Lable.isChecked()){
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 2;
					}else{
						roomNumOrderByRule = 0;
					}
				}
			});
			manageSrAddFloorRoomNoCreate3Lable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(manageSrAddFloorRoomNoCreate3Lable.isChecked()){
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 3;
					}else{
						roomNumOrderByRule = 0;
					}
				}
			});
			manageSrAddFloorRoomNoCreate4Lable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(manageSrAddFloorRoomNoCreate4Lable.isChecked()){
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						roomNumOrderByRule = 4;
					}else{
						roomNumOrderByRule = 0;
					}
				}
			});
		}else if (type == 2 || type == 3) {
			if (type == 3) {
				mManageSrAddUnitLayout.setVisibility(View.GONE);
			} else {
				mManageSrAddUnitLayout.setVisibility(View.VISIBLE);
			}
			manageSrRuleLayout.setVisibility(View.GONE);
			manageSrRuleLayout2.setVisibility(View.VISIBLE);
			mPremiseDirectionLayout.setVisibility(View.GONE);
			// For types 2 and 3 only boxes 3 and 4 get listeners, and they map to 1 and 2 rather
			// than 3 and 4. A stored value here therefore depends on the type that produced it.
			manageSrAddFloorRoomNoCreate3Lable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(manageSrAddFloorRoomNoCreate3Lable.isChecked()){
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
						roomNumOrderByRule = 1;
					}else{
						roomNumOrderByRule = 0;
					}
				}
			});
			manageSrAddFloorRoomNoCreate4Lable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(manageSrAddFloorRoomNoCreate4Lable.isChecked()){
						manageSrAddFloorRoomNoCreateLable.setChecked(false);
						manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
						manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
						roomNumOrderByRule = 2;
					}else{
						roomNumOrderByRule = 0;
					}
				}
			});
		}
		// These default-rule boxes set roomNumMakeRule for every type. The mapping is first→1,
		// plain→2, 2→3, 4→4, 3→5. The restore code below must follow the same mapping.
		mManageSrAddMorenRoomNoCreateLableFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mManageSrAddMorenRoomNoCreateLableFirst.isChecked()){
					manageSrAddMorenRoomNoCreateLable.setChecked(false);
					manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
					manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
					manageSrAddMorenRoomNoCreate4Lable.setChecked(false);
					roomNumMakeRule = 1;
				}else{
					roomNumMakeRule = 0;
				}
			}
		});
		manageSrAddMorenRoomNoCreateLable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(manageSrAddMorenRoomNoCreateLable.isChecked()){
					mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
					manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
					manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
					manageSrAddMorenRoomNoCreate4Lable.setChecked(false);
					roomNumMakeRule = 2;
				}else{
					roomNumMakeRule = 0;
				}
			}
		});
		manageSrAddMorenRoomNoCreate2Lable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(manageSrAddMorenRoomNoCreate2Lable.isChecked()){
					mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
					manageSrAddMorenRoomNoCreateLable.setChecked(false);
					manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
					manageSrAddMorenRoomNoCreate4Lable.setChecked(false);
					roomNumMakeRule = 3;
				}else{
					roomNumMakeRule = 0;
				}
			}
		});
		manageSrAddMorenRoomNoCreate4Lable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(manageSrAddMorenRoomNoCreate4Lable.isChecked()){
					mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
					manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
					manageSrAddMorenRoomNoCreateLable.setChecked(false);
					manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
					roomNumMakeRule = 4;
				}else{
					roomNumMakeRule = 0;
				}
			}
		});
		// This box, named 3, stores 5. The box named 4 stores 4.
		manageSrAddMorenRoomNoCreate3Lable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(manageSrAddMorenRoomNoCreate3Lable.isChecked()){
					mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
					manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
					manageSrAddMorenRoomNoCreateLable.setChecked(false);
					manageSrAddMorenRoomNoCreate4Lable.setChecked(false);
					roomNumMakeRule = 5;
				}else{
					roomNumMakeRule = 0;
				}
			}
		});
		directionNameValue.setOnClickListener(this);
		floorDirectionNameValue.setOnClickListener(this);
		manageSrBuildTimeCode.setOnClickListener(this);
		manageSrAddAddressLayout.setOnClickListener(this);
		manageSrAddDzwlLayout.setOnClickListener(this);
		// The type picker gets its own listener rather than the shared onClick. The value it picks
		// is later read back as a String from the view's tag, so whatever fills this view must
		// store a numeric string there.
		manageSrAddTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoReSelectDialog(32, manageSrAddType);
			}
		});
		if (item != null) {
			manageSrAddName.setText(item.getName());
			// Shows the stored type through the same lookup key (32) that the type picker dialog
			// uses.
			manageSrAddType.setText(transValue(32, item.getType() + ""));
			manageSrAddManagerXinxi.setText(item.getDescription());
			manageSrAddPaixumaCode.setText(item.getSort() + "");

			manageSrBuildTimeCode.setText(item.getBuiltDay());
			manageSrBuildAreaCode.setText(item.getBuiltArea() + "");
			manageSrFloorNoCode.setText(item.getFloorCount() + "");
			manageSrFloorRoomNoCode.setText(item.getOneFloorRoomCount() + "");
			manageSrFloorRoomAreaCode.setText(item.getRoomArea() + "");

			//设置房间编号选择值
			roomNumMakeRule = item.getRoomNumMakeRule();
			if(item.getRoomNumMakeRule() == 1) {
				mManageSrAddMorenRoomNoCreateLableFirst.setChecked(true);
			}else if(item.getRoomNumMakeRule() == 2) {
				manageSrAddMorenRoomNoCreateLable.setChecked(true);
			}else if(item.getRoomNumMakeRule() == 3) {
				manageSrAddMorenRoomNoCreate2Lable.setChecked(true);
			}else if(item.getRoomNumMakeRule() == 4) {
				manageSrAddMorenRoomNoCreate4Lable.setChecked(true);
			}else if(item.getRoomNumMakeRule() == 5) {
				manageSrAddMorenRoomNoCreate3Lable.setChecked(true);
			}else {
				mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
				manageSrAddMorenRoomNoCreateLable.setChecked(false);
				manageSrAddMorenRoomNoCreate2Lable.setChecked(false);
				manageSrAddMorenRoomNoCreate3Lable.setChecked(false);
				manageSrAddMorenRoomNoCreate4Lable.setChecked(false);
			}

			// Restores the order rule by the type-1 mapping, with value n checking box n. Values
			// outside 1 to 4 clear the group.
			roomNumOrderByRule = item.getRoomNumOrderByRule();
			if(item.getRoomNumOrderByRule() == 1){
				manageSrAddFloorRoomNoCreateLable.setChecked(true);
			}else if(item.getRoomNumOrderByRule() == 2){
				manageSrAddFloorRoomNoCreate2Lable.setChecked(true);
			}else if(item.getRoomNumOrderByRule() == 3){
				manageSrAddFloorRoomNoCreate3Lable.setChecked(true);
			}else if(item.getRoomNumOrderByRule() == 4){
				manageSrAddFloorRoomNoCreate4Lable.setChecked(true);
			}else{
				manageSrAddFloorRoomNoCreateLable.setChecked(false);
				manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
				manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
				manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
			}
			if(!TextUtils.isEmpty(item.getDoorPosition())){
				directionNameValue.setText(item.getDoorPosition());
			}
			if(!TextUtils.isEmpty(item.getFloorPosition())){
				floorDirectionNameValue.setText(item.getFloorPosition());
			}

			if (!TextUtils.isEmpty(item.getNum())) {
				manageSrAddUnitCode.setText(item.getNum());
			}
			picUserId = item.getPicUserId();
			longitude = item.getLongitude();
			latitude = item.getLatitude();
			// The stored fence coordinates are carried over, so an update resends them unless a
			// new fence result replaces them.
			coordinates = item.getCoordinates();
		} else {
			mManageSrAddMorenRoomNoCreateLableFirst.setChecked(false);
			manageSrAddFloorRoomNoCreateLable.setChecked(false);
			manageSrAddFloorRoomNoCreate2Lable.setChecked(false);
			manageSrAddFloorRoomNoCreate3Lable.setChecked(false);
			manageSrAddFloorRoomNoCreate4Lable.setChecked(false);
			// A new building starts at the user's college coordinates, so the fence screen opens
			// there. Without logged-in user info, both stay 0.0.
			User user = AppConstants.USERINFO;
			if (user != null) {
				College college = user.getCollege();
				longitude =  college.getXxjd();
				latitude = college.getXxwd();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_btn:
			finish();
			break;
			case R.id.head_right_tv_btn:

				// Submit creates when there is no item and updates otherwise, using the item's own
				// area id.
				if (item == null) {
					addArea(areaId);
				}
				else {
					updateArea(item.getAreaId());
				}

				// The keyboard is closed whether or not the checks in addArea or updateArea
				// passed.
				closeSoftKeyboard();

				break;
			case R.id.manage_sr_build_time_code:
				showDateSelecterNormal(manageSrBuildTimeCode);
				break;
			//电子围栏
			case R.id.manage_sr_add_dzwl_layout:
				// Opens the fence screen at the current coordinates, which are the college
				// defaults or the item's values, and expects its answer under request code 1101.
				Intent intent2 = new Intent(context, ManageSchoolCoordActivity.class);
				double doubleLongitude2 = 0;
				double doubleLatitude2 = 0;
					doubleLongitude2 = longitude;
					doubleLatitude2 = latitude;
				intent2.putExtra("longitude", doubleLongitude2);
				intent2.putExtra("latitude", doubleLatitude2);
				startActivityForResult(intent2, 1101);
				break;
			case R.id.floor_direction_name_value:
				// When editing, the current floor direction is passed as "name" so the picker can
				// preselect it. The answer comes back under request code 2101.
				if (item != null && !TextUtils.isEmpty(item.getFloorPosition())) {
					startActivityForResult(new Intent(this, FloorDirectionActivity.class)
									.putExtra("name", item.getFloorPosition())
							,2101);
				} else {
					startActivityForResult(new Intent(this, FloorDirectionActivity.class),2101);
				}
				break;
			case R.id.direction_name_value:
				// Offers the eight compass directions, with codes "1" to "8" in the same order,
				// and shows the choice in the door-direction view.
				showSelectDialog(new String[]{"东","南","西","北","东南","东北","西南","西北"},new String[]{"1","2","3","4","5","6","7","8"},directionNameValue);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1201 && resultCode == RESULT_OK) {
			//获取人员
			Serializable res = data.getSerializableExtra("selected");
			String id = "";
			String name = "";
			if (res instanceof OrganEmployeeBean) {
				OrganEmployeeBean bean = (OrganEmployeeBean) res;
				id = bean.getUserId();
				name = bean.getName();
			}
			else if (res instanceof OrganStudentBean) {
				OrganStudentBean student = (OrganStudentBean) res;
				id = student.getId();
				name = student.getName();
			}
			// The picked person's name goes into the number field, and the id is kept separately
			// for the request.
			manageSrAddUnitCode.setText(name);
			picUserId = id;
		}
		else if(requestCode == 1101 && resultCode == RESULT_OK && data != null){
			// Address and coordinates are taken even when the fence was not set. Without the
			// extras, the coordinates become 0.0, which the submit methods treat as "not set".
			address = data.getStringExtra("address");
			longitude = data.getDoubleExtra("longitude", 0.0);
			latitude = data.getDoubleExtra("latitude", 0.0);
			isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
			if(data != null && isSetGeoFence){

				coordinates = (List<Coordinate>) data.getSerializableExtra("coords");

			}else{
				showCustomToast("设置电子围栏失败");
			}
			// The address is shown in the fence row. addArea later sends that row's text as the
			// Premises address.
			if(!TextUtils.isEmpty(address)){
				manageSrAddDzwlBiaozhu.setText(address);
			}
		} else if(requestCode == 301 && resultCode == RESULT_OK){
			isSetGeoFence = data.getBooleanExtra("isSetSignBound", false);
			if(data != null && isSetGeoFence){
				// Chinese for "marked". The else branch shows the fence-failure toast and a hint
				// only when the row already reads "marked".
				manageSrAddDzwlBiaozhu.setText("已标注");
				coordinates = (List<Coordinate>) data.getSerializableExtra("coords");

			}else{
				if(manageSrAddDzwlBiaozhu.getText().toString().equals("已标注")){
					showCustomToast("设置电子围栏失败");
					manageSrAddDzwlBiaozhu.setHint("去标注");
				}
			}
		} else if (requestCode == 2101 && resultCode == 2102) {
			// Only the name is shown. The floor position sent on submit is read from this view's
			// text.
			String name = data.getStringExtra("name");
			data.getStringExtra("code");
			if(!TextUtils.isEmpty(name)){
				floorDirectionNameValue.setText(name);
			}
		}
	}

	/**
	 * Fetches the area's sort info for a new building. A reply of
	 * {"code":200,"body":{"maxSort":7}} puts "7" in the sort-code field. A non-200 reply with a
	 * message shows "code : message". Every path in onSuccess, including a JSON parse error, ends
	 * with stopProcess so the progress display is always closed.
	 */
	private void getPremiseMaxSort() {
		showProcess();
		String url = Config.GET_PREMISE_MAX_SORT;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("areaId", areaId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				try {
					String result = objectResponseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						if (obj.has("body")) {
							JSONObject body = obj.getJSONObject("body");
							if (body.has("maxSort")) {
								maxSort = body.getInt("maxSort");
								manageSrAddPaixumaCode.setText(maxSort+"");
							}
							if (body.has("num")) {
								maxNum = body.getString("num");

							}
						}

						}else if (obj.has("code") && obj.has("message")) {
							showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
						} else {
							showCustomToast("发送失败，稍后请重试");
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
	 * Last address returned by the fence screen.
	 */
	private String address;
	/**
	 * Fence points from the edited item or the last successful fence result. They are sent only
	 * when the list is non-empty.
	 */
	private List<Coordinate> coordinates;

	/**
	 * Checks the form in a fixed order and shows a toast for the first failure, then builds a new
	 * Premises and POSTs it to the create endpoint. On a 200 reply it sets result 1102 and
	 * finishes. Optional fields are set only when filled in, so empty inputs keep the model's
	 * defaults.
	 */
	private void addArea(String areaId) {
		if (TextUtils.isEmpty(areaId)) {
			showCustomToast("id为空");
			return;
		}
		if (getEtText(R.id.manage_sr_add_name) == null) {
			showCustomToast("请输入楼宇名");
			return;
		}

		if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
			showCustomToast("编号不能为空");
			return;
		}


		if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
			showCustomToast("请输入排序码");
			return;
		}

		// Here the area text is refused only when it both starts and ends with a dot, for example
		// "." alone. A value like ".5" gets through this check.
		if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().startsWith(".") && manageSrBuildAreaCode.getText().toString().endsWith(".")) {
			showCustomToast("建筑面积输入有误");
			return;
		}
		if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) &&manageSrFloorRoomAreaCode.getText().toString().startsWith(".") && manageSrFloorRoomAreaCode.getText().toString().endsWith(".")) {
			showCustomToast("房间面积输入有误");
			return;
		}
		// Both areas are parsed as doubles and compared. Example: room area 30 with building area
		// 20 stops the submit with the "room area cannot exceed building area" toast.
		if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && !TextUtils.isEmpty(manageSrBuildAreaCode.getText()) &&Double.parseDouble(manageSrFloorRoomAreaCode.getText().toString()) > Double.parseDouble(manageSrBuildAreaCode.getText().toString())) {
			showCustomToast("房间面积不能大于建筑面积");
			return;
		}
		if(roomNumMakeRule == 0){
			showCustomToast("请选择房号生成规则");
			return;
		}
		if(TextUtils.isEmpty(directionNameValue.getText())){
			showCustomToast("请设置大门朝向");
			return;
		}

		// Only type 2 needs a unit count. The check refuses empty input and input that trims to
		// exactly "0".
		if (type == 2) {
			if (TextUtils.isEmpty(mManageSrAddUnitCount.getText()) || mManageSrAddUnitCount.getText().toString().trim().equals("0")) {
				showCustomToast("请输入单元数量并且不能为0");
				return;
			}
		}

		Premises item = new Premises();
		item.setAreaId(areaId);

		if (!TextUtils.isEmpty(mManageSrAddUnitCount.getText())) {
			item.setUnitCount(Integer.valueOf(mManageSrAddUnitCount.getText().toString()));
		}
		if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name))) {
			item.setName(getEtText(R.id.manage_sr_add_name));
		}
		if (!TextUtils.isEmpty(manageSrAddDzwlBiaozhu.getText().toString())) {
			item.setAddress(manageSrAddDzwlBiaozhu.getText().toString());
		}
		if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_manager_xinxi))) {
			item.setDescription(getEtText(R.id.manage_sr_add_manager_xinxi));
		}
		// For a new building, the person id is the logged-in user's id, not picUserId.
		if (!TextUtils.isEmpty(AppConstants.TOKENINFO.getUserId())) {
			item.setPicUserId(AppConstants.TOKENINFO.getUserId());
		}
		if (latitude != 0.0) {
			item.setLatitude(latitude);
		}
		if (longitude != 0.0) {
			item.setLongitude(longitude);
		}
		if (!TextUtils.isEmpty(manageSrAddUnitCode.getText().toString())) {
			item.setNum(manageSrAddUnitCode.getText().toString());
		}

		if (coordinates != null && coordinates.size() > 0) {
			item.setCoordinates(coordinates);
		}
		if (!TextUtils.isEmpty((String)manageSrAddType.getTag())) {
			item.setType(Integer.valueOf((String) manageSrAddType.getTag()));
		}
		if (!TextUtils.isEmpty(manageSrAddPaixumaCode.getText().toString())) {
			item.setSort(Integer.valueOf(manageSrAddPaixumaCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrBuildTimeCode.getText().toString())) {
			item.setBuiltDay(manageSrBuildTimeCode.getText().toString());
		}
		if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText().toString())) {
			item.setBuiltArea(Double.valueOf(manageSrBuildAreaCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrFloorNoCode.getText().toString())) {
			item.setFloorCount(Integer.valueOf(manageSrFloorNoCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrFloorRoomNoCode.getText().toString())) {
			item.setOneFloorRoomCount(Integer.valueOf(manageSrFloorRoomNoCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText().toString())) {
			item.setRoomArea(Double.valueOf(manageSrFloorRoomAreaCode.getText().toString()));
		}
		item.setRoomNumMakeRule(roomNumMakeRule);
		if(!TextUtils.isEmpty(directionNameValue.getText().toString())){
			item.setDoorPosition(directionNameValue.getText().toString());
		}

		// The progress display is shown before the type-1 checks. That is why each early return
		// below calls stopProcess first.
		showProcess();
		String url = Config.CREATE_ITEM_PREMISE_NEW;
		item.setStructure(type);
		// Only type 1 needs a floor direction and an order rule, and only type 1 sends them.
		if(type == 1){
			if(TextUtils.isEmpty(floorDirectionNameValue.getText())){
				stopProcess();
				showCustomToast("请设置过道方向");
				return;
			}
			if(roomNumOrderByRule == 0){
				stopProcess();
				showCustomToast("请选择房间排列规则");
				return;
			}
			item.setRoomNumOrderByRule(roomNumOrderByRule);
			if(!TextUtils.isEmpty(floorDirectionNameValue.getText().toString())){
				item.setFloorPosition(floorDirectionNameValue.getText().toString());
			}
		}

		// The ids go in the query string and the building goes in the body as UTF-8 JSON, with the
		// Content-Type header set to match.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("areaId", areaId);
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				try {
					String result = objectResponseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject obj = new JSONObject(result);
					// Only code 200 counts as success. The caller gets result code 1102 and this
					// screen closes. stopProcess still runs after finish.
					if (obj.has("code") && obj.optInt("code") == 200) {
						showCustomToast("创建成功");
						setResult(1102);
						finish();
					} else if (obj.has("code") && obj.has("message")) {
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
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
	 * Updates the item passed in. The same checks run with three differences: a leading or a
	 * trailing dot is refused on its own, so ".5" or "5." fails; no generation rule is required;
	 * and a floor direction is required for every type. The fields are written into this.item
	 * itself, so after a failed request a second submit sends the changed object.
	 */
	private void updateArea(String areaId) {
		if (getEtText(R.id.manage_sr_add_name) == null) {
			showCustomToast("请输入楼宇名");
			return;
		}

		if (TextUtils.isEmpty(manageSrAddUnitCode.getText())) {
			showCustomToast("编号不能为空");
			return;
		}


		if (TextUtils.isEmpty(manageSrAddPaixumaCode.getText())) {
			showCustomToast("请输入排序码");
			return;
		}

		if ((!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().startsWith(".")) ||(!TextUtils.isEmpty(manageSrBuildAreaCode.getText()) && manageSrBuildAreaCode.getText().toString().endsWith("."))) {
			showCustomToast("建筑面积输入有误");
			return;
		}
		if ((!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && manageSrFloorRoomAreaCode.getText().toString().startsWith("."))|| (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && manageSrFloorRoomAreaCode.getText().toString().endsWith("."))) {
			showCustomToast("房间面积输入有误");
			return;
		}
		if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText()) && !TextUtils.isEmpty(manageSrBuildAreaCode.getText()) &&Double.parseDouble(manageSrFloorRoomAreaCode.getText().toString()) > Double.parseDouble(manageSrBuildAreaCode.getText().toString())) {
			showCustomToast("房间面积不能大于建筑面积");
			return;
		}
		if(TextUtils.isEmpty(directionNameValue.getText())){
			showCustomToast("请设置大门朝向");
			return;
		}
		if(TextUtils.isEmpty(floorDirectionNameValue.getText())){
			showCustomToast("请设置过道方向");
			return;
		}
		// Not a copy. Every setter below changes the activity's item field.
		Premises item = this.item;
		if (!TextUtils.isEmpty(areaId)) {
			item.setAreaId(areaId);
		}
		if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_name))) {
			item.setName(getEtText(R.id.manage_sr_add_name));
		}
		if (!TextUtils.isEmpty(getEtText(R.id.manage_sr_add_manager_xinxi))) {
			item.setDescription(getEtText(R.id.manage_sr_add_manager_xinxi));
		}
		if (!TextUtils.isEmpty(picUserId)) {
			item.setPicUserId(picUserId);
		}

		// Both rules are always written, including a 0 from an unchecked group.
		item.setRoomNumMakeRule(roomNumMakeRule);
		item.setRoomNumOrderByRule(roomNumOrderByRule);
		if(!TextUtils.isEmpty(directionNameValue.getText().toString())){
			this.item.setDoorPosition(directionNameValue.getText().toString());
		}
		if(!TextUtils.isEmpty(floorDirectionNameValue.getText().toString())){
			this.item.setFloorPosition(floorDirectionNameValue.getText().toString());
		}

		if (latitude != 0.0) {
			item.setLatitude(latitude);
		}
		if (longitude != 0.0) {
			item.setLongitude(longitude);
		}
		if (!TextUtils.isEmpty(manageSrAddUnitCode.getText().toString())) {
			item.setNum(manageSrAddUnitCode.getText().toString());
		}

		if (coordinates != null && coordinates.size() > 0) {
			item.setCoordinates(coordinates);
		}
		if (!TextUtils.isEmpty((String)manageSrAddType.getTag())) {
			item.setType(Integer.valueOf((String) manageSrAddType.getTag()));
		}
		if (!TextUtils.isEmpty(manageSrAddPaixumaCode.getText().toString())) {
			item.setSort(Integer.valueOf(manageSrAddPaixumaCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrBuildTimeCode.getText().toString())) {
			item.setBuiltDay(manageSrBuildTimeCode.getText().toString());
		}
		if (!TextUtils.isEmpty(manageSrBuildAreaCode.getText().toString())) {
			item.setBuiltArea(Double.valueOf(manageSrBuildAreaCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrFloorNoCode.getText().toString())) {
			item.setFloorCount(Integer.valueOf(manageSrFloorNoCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrFloorRoomNoCode.getText().toString())) {
			item.setOneFloorRoomCount(Integer.valueOf(manageSrFloorRoomNoCode.getText().toString()));
		}
		if (!TextUtils.isEmpty(manageSrFloorRoomAreaCode.getText().toString())) {
			item.setRoomArea(Double.valueOf(manageSrFloorRoomAreaCode.getText().toString()));
		}

		showProcess();
		// Same request shape as the create call, sent to the update endpoint. A 200 reply returns
		// result code 1102 and finishes.
		String url = Config.UPDATE_ITEM_PREMISE;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("areaId", areaId);
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(item),"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				try {
					String result = objectResponseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************" + result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						showCustomToast("更新成功");
						setResult(1102);
						finish();
					} else if (obj.has("code") && obj.has("message")) {
						showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
					} else {
						showCustomToast("发送失败，稍后请重试");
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
	 * Sets the text of the TextView with the given id, using an empty string for null text.
	 */
	private void setText (int res, String text) {
		TextView btn = (TextView) findViewById(res);
		btn.setText(text == null ? "" : text);
	}
}
