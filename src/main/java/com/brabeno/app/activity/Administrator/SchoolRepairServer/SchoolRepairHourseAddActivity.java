/*
 * Shows a form that either adds a new area building or edits an existing Premises passed in as the
 * "item" extra, then sends the record to the server as JSON. Setup runs once, in the first
 * onResume. The address row opens a coordinate picker and the unit-code row opens a people picker,
 * and their results come back through onActivityResult into the address, longitude, latitude and
 * picUserId fields. The three cost rows act as one radio group through setCheck, which stores the
 * chosen index in cost. Submit posts a new record when item is null and sends a PUT with item
 * otherwise; a server code of 200 sets result code 1102 and closes the screen.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.OrgPeopleListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PickerSchoolCoordActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairHourseAddActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * Set in onCreate and cleared in the first onResume, so the intent is read and the views are
	 * filled only once. Later resumes, such as returning from a picker, keep what the user entered
	 * or picked.
	 */
	private boolean isOnCreate;
	/**
	 * Null means add mode. Non-null means edit mode, and this is the object that updateArea
	 * changes and sends.
	 */
	private Premises item;
	/**
	 * Parent area id from the intent; in edit mode initTitle replaces it with the item's own area
	 * id.
	 */
	private String areaId;
	private TextView tv_unit_code;
	/**
	 * Holds the cost, cost1 and cost2 rows in that order, so a row's list index is the cost option
	 * value that setCheck stores.
	 */
	private List<TextView> costs;
	/**
	 * Id of the chosen person in charge, first from the item in edit mode and then from the people
	 * picker result; only updateArea sends it.
	 */
	private String picUserId;
	private ImageButton right_button;
	private int check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_add_area);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Without this guard, initViews would run again after a picker returns and reset the
		// address and coordinates to the item's values.
		if(isOnCreate){
			isOnCreate = false;
			areaId = this.getIntent().getStringExtra("areaId");
			item = (Premises) getIntent().getSerializableExtra("item");
			initTitle();
			initViews();
		}
		
	}
	private void initTitle() {
		findViewById(R.id.rl_unit_code).setVisibility(View.GONE);
		findViewById(R.id.ll0).setVisibility(View.GONE);
		ImageButton backLay = (ImageButton)findViewById(R.id.title_left_button);
		TextView titileText = (TextView)findViewById(io.rong.imkit.R.id.titleTxt);
		backLay.setVisibility(View.VISIBLE);
		titileText.setVisibility(View.VISIBLE);
		String titleString = "";
		// Edit mode takes the title, area id and person-in-charge id from the item; add mode uses
		// the add title and keeps the intent's areaId.
		if(item!=null){
			titleString="编辑区域楼宇";
			areaId = item.getAreaId();
			picUserId = item.getPicUserId();
		}else{
			titleString="添加区域楼宇";
		}
		titileText.setText(titleString);
		titileText.setTextColor(getResources().getColor(R.color.white));
		titileText.setTextSize(18);
		backLay.setOnClickListener(this);
		TextView right_txt = (TextView)findViewById(R.id.right_txt);
		right_txt.setText("提交");
		right_txt.setTextColor(Color.WHITE);
		right_txt.setVisibility(View.VISIBLE);
		right_txt.setOnClickListener(this);
	}

	/**
	 * Selected cost option, 0 to 2 for the three rows; it stays 0 in add mode unless a row is
	 * tapped.
	 */
	private int cost = 0;
	private void initViews() {
		tv_unit_code = (TextView) findViewById(R.id.tv_unit_code);
		findViewById(R.id.rl_unit_code).setOnClickListener(this);
		costs = new ArrayList<TextView>();
		costs.add((TextView) findViewById(R.id.cost));
		costs.add((TextView) findViewById(R.id.cost1));
		costs.add((TextView) findViewById(R.id.cost2));
		findViewById(R.id.cost).setOnClickListener(this);
		findViewById(R.id.cost1).setOnClickListener(this);
		findViewById(R.id.cost2).setOnClickListener(this);
		findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_address).setOnClickListener(this);
		// Edit mode copies the item into the form. Address and coordinates also go into fields, so
		// submitting without picking keeps them.
		if(item!=null){
			setText(R.id.tv_name, item.getName());
			if(item.getPicUser()!=null)
			setText(R.id.tv_unit_code, item.getPicUser().getNickName());
			setText(R.id.tv_address, item.getAddress());
			setText(R.id.rl_manager, item.getDescription());
			// Needs the costs list built above; calling setCheck before this point would fail on
			// the null list.
			setCheck(item.getCostOption());
			address = item.getAddress();
			longitude = item.getLongitude();
			latitude = item.getLatitude();
		}
	}
	
	/**
	 * Address and coordinates sent with the record, set from the item or from the coordinate
	 * picker; in add mode the coordinates start at 0.
	 */
	private String address;
	private double longitude;
	private double latitude;

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.cost:
			setCheck(0);
			break;
		case R.id.cost1:
			setCheck(1);
			break;
		case R.id.cost2:
			setCheck(2);
			break;
		// Submit adds under areaId when there is no item, otherwise it updates using the item's
		// own area id.
		case R.id.right_txt:
			if(item==null){
				addArea(areaId);
			}else{
				updateArea(item.getAreaId());
			}
			closeSoftKeyboard();
			break;
		// Opens the people list in selection mode; request code 1201 matches the branch in
		// onActivityResult.
		case R.id.rl_unit_code:
			Intent inte = new Intent(context,OrgPeopleListActivity.class);
			inte.putExtra("isSelect", true);
			inte.putExtra("collegeId", AppConstants.indexCollegeId);
			inte.putExtra("orgId", "");
			inte.putExtra("orgName", "");
			startActivityForResult(inte, 1201);
			break;
		// Passes the current coordinates so the picker can start there; request code 1101 brings
		// the choice back.
		case R.id.rl_address:
			Intent i = new Intent(context,PickerSchoolCoordActivity.class);
			i.putExtra("longitude", longitude);
			i.putExtra("latitude", latitude);
			startActivityForResult(i, 1101);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns either an employee or a student. Any other type leaves name and id
		// empty, which then clears the shown name and picUserId.
		if (requestCode == 1201) {
			if (resultCode == RESULT_OK) {
				Serializable item = data.getSerializableExtra("selected");
				String name="";
				String userId="";
				if(item instanceof OrganEmployeeBean){
					userId = ((OrganEmployeeBean)item).getUserId();
					name = ((OrganEmployeeBean)item).getName();
				}else if(item instanceof OrganStudentBean){
					userId = ((OrganStudentBean)item).getId();
					name = ((OrganStudentBean)item).getName();
				}
				tv_unit_code.setText(name);
				picUserId = userId;
			}
		}
		
		// Unlike the 1201 branch, this checks only that data exists, not the result code; missing
		// coordinates read as 0.
		if(requestCode == 1101 && data != null){
			address = data.getStringExtra("address");
			longitude = data.getDoubleExtra("longitude", 0);
			latitude = data.getDoubleExtra("latitude", 0);
			setText(R.id.tv_address, address);
		}
	}
	
	/**
	 * Validates the two text fields, builds a Premises from the form and POSTs it wrapped in a
	 * one-element premisesList array, with the login ids in the query string. The person-in-charge
	 * id is taken from the current token user.
	 */
	private void addArea(String parentId) {
		// Stops only when getEtText returns null; in that case nothing is sent and no progress is
		// shown.
		if (getEtText(R.id.tv_name) == null) {
			showCustomToast("请输入区域名");
			return;
		}
		if (getEtText(R.id.rl_manager) == null) {
			showCustomToast("请输备注信息");
			return;
		}
		showProcess();
		String url = Config.POST_ADD_HORSER;
		//构造http请求体
		RequestParams params = HttpTools.getRequestParams();
		//求参公共参数
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		params.addQueryStringParameter("areaId", parentId);
		Premises p = new Premises();
		p.setAreaId(parentId);
		p.setName(getEtText(R.id.tv_name));
		p.setDescription(getEtText(R.id.rl_manager));
		p.setPicUserId(AppConstants.TOKENINFO.getUserId());
		p.setCostOption(cost);
		p.setAddress(address);
		p.setLatitude(latitude);
		p.setLongitude(longitude);
		params.setHeader("Content-Type", "application/json");
		try {
			// Body shape is {"premisesList": [ <Premises JSON> ]}, so the server receives a list
			// holding this single record.
			params.setBodyEntity(new StringEntity("{\"premisesList\": ["
					+ JSONBuilder.getBuilder().toJson(p) + "]} ", "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {

							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject jsonObject = new JSONObject(result);
							// Success needs a code field equal to 200. For example,
							// {"code":500,"message":"x"} shows "500 : x", and a reply with no code
							// or no message shows the generic retry text.
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								showCustomToast("创建成功");
								setResult(1102);
								finish();
							} else {
								if (jsonObject.has("code")
										&& jsonObject.has("message")) {
									showCustomToast(jsonObject.optInt("code")
											+ " : "
											+ jsonObject
													.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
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
	 * Same validation, body and response handling as addArea, but sent as a PUT to the update URL
	 * with the picked picUserId. It writes the form values into item itself, so item keeps them
	 * even if the request fails.
	 */
	private void updateArea(String parentId) {
		if (getEtText(R.id.tv_name) == null) {
			showCustomToast("请输入区域名");
			return;
		}
		if (getEtText(R.id.rl_manager) == null) {
			showCustomToast("请输备注信息");
			return;
		}
		showProcess();
		String url = Config.UPDATE_HORSER;
		//构造http请求体
		RequestParams params = HttpTools.getRequestParams();
		//求参公共参数
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
		params.addQueryStringParameter("areaId", parentId);
		Premises p = item;
		p.setAreaId(parentId);
		p.setName(getEtText(R.id.tv_name));
		p.setDescription(getEtText(R.id.rl_manager));
		p.setPicUserId(picUserId);
		p.setCostOption(cost);
		p.setAddress(address);
		p.setLatitude(latitude);
		p.setLongitude(longitude);
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"premisesList\": ["
					+ JSONBuilder.getBuilder().toJson(p) + "]} ", "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {

							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + result);
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								showCustomToast("创建成功");
								setResult(1102);
								finish();
							} else {
								if (jsonObject.has("code")
										&& jsonObject.has("message")) {
									showCustomToast(jsonObject.optInt("code")
											+ " : "
											+ jsonObject
													.optString("message"));
								} else {
									showCustomToast("发送失败，稍后请重试");
								}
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
	 * Marks row cost as checked and every other row as unchecked by swapping the left drawable,
	 * then stores the index. Example: setCheck(1) checks cost1 and unchecks cost and cost2. A
	 * value outside 0 to 2 unchecks all three rows but is still stored and sent.
	 */
	public void setCheck(int cost) {
		this.cost = cost;
		for (int i = 0; i < costs.size(); i++) {
			if (i == cost) {
				Drawable drawable = getResources().getDrawable(R.drawable.check_box_checked);
				// setCompoundDrawables needs explicit bounds, so the drawable is sized to its own
				// minimum width and height.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				costs.get(i).setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.check_box_unchecked);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				costs.get(i).setCompoundDrawables(drawable, null, null, null);
			}
		}
	}
	/**
	 * Null content is shown as an empty string.
	 */
	private void setText(int textId, String content) {
		((TextView) findViewById(textId)).setText(content == null ? ""
				: content);
	}
}
