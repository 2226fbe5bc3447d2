/*
 * Lets an administrator create or edit the link between a repair project, a repair team and the
 * officer who handles it, and submits it to the server. Extras are read once in onResume, and item
 * decides whether submit edits one record by PUT or creates records by POST. Picker screens
 * started for a result fill the shared fields team, teamOfficer, data3 and updataCategery, and the
 * submit handler reads them. A success handler sets a result code for the caller and finishes.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairAreaSetAddActivity extends NormalActivity implements
		View.OnClickListener {

	/**
	 * Repair team picked for the record; it comes from the intent, from item's team, or from the
	 * team picker result, and its id is required by every submit path.
	 */
	private Team team ;
	private ImageButton right_button;
	
	/**
	 * The two cost option labels, in the order used as indexes by setCheck: index 0 is cost and
	 * index 1 is cost1.
	 */
	private ArrayList<TextView> costs;
	/**
	 * Selected cost option, sent as costOption; 1 also requires a positive percent from
	 * et_percent.
	 */
	private int cost;
	/**
	 * Existing record passed in for editing; non-null makes submit call updateArea and makes the
	 * project row not clickable.
	 */
	private PremisesProjectOfficer item;
	private TextView tv_address;
	private String premiseId;
	private String areaId;
	/**
	 * Officer picked for the record; its id is sent as officerId and its user id as picUserId.
	 */
	private TeamOfficer teamOfficer;
	/**
	 * Projects returned by the project picker (request 1401); each element becomes one record in
	 * addArea.
	 */
	private List<Project> data3;
	/**
	 * Set only in onCreate so that onResume reads extras and builds the views once, not on every
	 * resume.
	 */
	private boolean isOnCreate;
	private String picUserId;
	private List<Map<String, String>> upData=new ArrayList<Map<String,String>>();
	/**
	 * Screen mode from the intent: 1, 2 and 3 show the add title, any other value shows the edit
	 * title; 2 and 3 also switch the project picker and the create path to addArea2.
	 */
	private int type=0;
	/**
	 * Premises returned by the quick project picker (request 1501); each element becomes one
	 * record in addArea2.
	 */
	private List<Premises> updataCategery=new ArrayList<Premises>();
	/**
	 * True after the quick picker returns 1503, which makes submit call addAllArea instead of
	 * sending a list.
	 */
	private boolean isAllSelect=false;//是否是全部选择
	/**
	 * When 1, a delete control is shown that clears the chosen officer.
	 */
	private int shoulipeizhi = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.sr_area_set_add_layout);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so without this guard initViews would run again
		// and overwrite picks such as team with the intent values.
		if(isOnCreate){
			isOnCreate=false;
			item = (PremisesProjectOfficer) getIntent().getSerializableExtra("item");
			areaId = getIntent().getStringExtra("areaId");
			premiseId = getIntent().getStringExtra("premiseId");
			team=(Team) getIntent().getSerializableExtra("team");
			type=getIntent().getIntExtra("type", 0);
			shoulipeizhi = getIntent().getIntExtra("shoulipeizhi", 0);
			initTitle();
			initViews();
		}
	}

	private void initTitle() {
		ImageButton back = (ImageButton) this.findViewById(R.id.title_left_button);
		TextView title = (TextView) this.findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		// Example: type 2 gives the add title, and type 0 gives the edit title.
		title.setText(((type==1||type==2||type==3)) ? "添加维修项目配置" : "编辑维修项目配置");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		back.setOnClickListener(this);
		TextView right_text = (TextView) findViewById(R.id.title_right_text);
		right_text.setText("提交");
		right_text.setTextColor(Color.WHITE);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
	}

	private void initViews() {
		findViewById(R.id.rl_manager).setVisibility(View.GONE);
		tv_address = (TextView) findViewById(R.id.tv_address);
		findViewById(R.id.rl_address).setOnClickListener(this);
		findViewById(R.id.rl_unit_code).setOnClickListener(this);
		findViewById(R.id.rl_name).setOnClickListener(this);
		if (shoulipeizhi == 1) {
			findViewById(R.id.tv_address_delete_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_address_delete_layout).setOnClickListener(this);
		}
		// costs must be filled before any setCheck call, because setCheck indexes into this list.
		costs=new ArrayList<TextView>();
		costs.add((TextView) findViewById(R.id.cost));
		costs.add((TextView) findViewById(R.id.cost1));
		findViewById(R.id.cost).setOnClickListener(this);
		findViewById(R.id.cost1).setOnClickListener(this);
		if(item != null){
			if(item.getPremises() != null){
				// A premises id from the intent takes priority, and item's own id is used only
				// when none was passed.
				if(premiseId == null){
					premiseId = item.getPremisesId();
				}
				setTextMsg(R.id.tv_name, item.getPremises().getName());
			}
			if(item.getTeam() != null){
				team=item.getTeam();
			}
			// The officer is shown by employee name when the whole chain down to a non-empty name
			// exists; otherwise, if a user exists, the nickname is shown instead.
			if(item.getOfficer() != null && item.getOfficer().getUser() != null 
					&& item.getOfficer().getUser().getUserMember() != null && item.getOfficer().getUser().getUserMember().getEmployeeBean() != null
					&& !TextUtils.isEmpty(item.getOfficer().getUser().getUserMember().getEmployeeBean().getName())){
				teamOfficer=item.getOfficer();
				setTextMsg(R.id.tv_address, item.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
			}else if(item.getOfficer() != null && item.getOfficer().getUser() != null){
				teamOfficer=item.getOfficer();
				setTextMsg(R.id.tv_address, item.getOfficer().getUser().getNickName());
			}
			// An existing record with cost option 0 keeps the percent hidden; otherwise the stored
			// fraction is shown as a whole percent, for example 0.25 becomes Math.round(25.0) =
			// 25.
			if(item.getCostOption()==0){
				setCheck(0);
			}else{  
				setCheck(1);
				setEtText(R.id.et_percent, ""+Math.round(item.getRepairOption()*100));
			}

		}else{
			setCheck(0);
		}
		// Runs after the item block, so a team on the item wins over the team extra.
		if(team!=null){
			setTextMsg(R.id.tv_unit_code, team.getName());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			finish();
			break;
		case R.id.title_right_text:
			closeSoftKeyboard();
			// Selecting all projects takes priority over both the create and the update paths.
			if(isAllSelect){
				addAllArea();
				return;
			}
			if(item==null){
				addArea();
			}else{
				updateArea();
			}
			break;
		case R.id.rl_unit_code:
			// The result comes back with code 1102 and is handled in onActivityResult.
			startActivityForResult(new Intent(context, SchoolRepairTeamActivity.class).putExtra("type", 1), 1101);
			break;
		case R.id.rl_address:
			// Team members can only be listed once a team is known, so the officer picker needs
			// the team first.
			if(team!=null){
				Intent intent=new Intent(context, SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
				Bundle bundle= new Bundle();
				bundle.putSerializable("item", team);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1301);
			}else{
				showCustomToast("请先选择承修组");
			}
			break;
		case R.id.rl_name:
			// The project cannot be changed when editing an existing record, so this row does
			// nothing when item is set.
			if(item==null){
				if(type ==0 || type ==1){
					Intent addPremisesIntent=new Intent(SchoolRepairAreaSetAddActivity.this, SchoolRepairProjectAddActivity.class);
					startActivityForResult(addPremisesIntent, 1401);
				}else if(type == 2 || type == 3){
					Intent addPremisesIntent2=new Intent(SchoolRepairAreaSetAddActivity.this, SchoolRepairQuickFastProjectSelectActivity.class);
					addPremisesIntent2.putExtra("type", 1);
					Bundle bundle= new Bundle();
					bundle.putSerializable("item", team);
					addPremisesIntent2.putExtras(bundle);
					startActivityForResult(addPremisesIntent2, 1501);
					// Earlier picks are cleared when the quick picker opens, so a cancelled pick
					// leaves an empty selection rather than stale premises or the all flag.
					if(updataCategery!=null){
						updataCategery.clear();
					}
					isAllSelect=false;
				}
				
			}
			break;
		case R.id.cost:
			setCheck(0);
			break;
		case R.id.cost1:
			setCheck(1);
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.tv_address_delete_layout:
			// Clears the shown name and blanks the officer's id, so later submits send an empty
			// officerId instead of the old one.
			setTextMsg(R.id.tv_address, "");
			if (teamOfficer != null) {
				teamOfficer.setId("");
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code pairs with a specific result code from its picker; any other
		// combination, including cancel, leaves the state unchanged.
		if(requestCode == 1101 && resultCode == 1102){
			team=(Team) data.getSerializableExtra("item");
			if(team!=null){
				setTextMsg(R.id.tv_unit_code, team.getName());
			}
		}else if(requestCode == 1301 && resultCode == 1302){
			teamOfficer=(TeamOfficer) data.getSerializableExtra("item");
			if(teamOfficer!=null&&teamOfficer.getUser()!=null){
				String name = "";
				if(teamOfficer.getUser().getUserMember()!=null&&teamOfficer.getUser().getUserMember().getEmployeeBean()!=null){
					name=teamOfficer.getUser().getUserMember().getEmployeeBean().getName();
				}
				if(TextUtils.isEmpty(name)){
					name = teamOfficer.getUser().getNickName();
				}
				setTextMsg(R.id.tv_address, TextUtils.isEmpty(name)?"":name);
			}
		} else if (requestCode == 1201 && resultCode == RESULT_OK) {
			String name = "";
			String userId = "";
			Serializable obj = data.getSerializableExtra("selected");
			if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean em = (OrganEmployeeBean) obj;
				name = em.getName();
				userId = em.getUserId();
			} else if (obj instanceof OrganStudentBean) {
				OrganStudentBean em = (OrganStudentBean) obj;
				name = em.getName();
				userId = em.getId();
			}
			tv_address.setText(name);
			picUserId=userId;
		} else if(requestCode == 1401 && resultCode == 1402){
			data3=(List<Project>) data.getSerializableExtra("item");
			if(data3!=null && data3.size()>0){
				setTextMsg(R.id.tv_name, data3.get(0).getName());
			}
		}else if(requestCode == 1501 && resultCode == 1502){
			updataCategery=(List<Premises>) data.getSerializableExtra("item");
			// An empty or null list leaves the previous label, but addArea2 will still use this
			// list.
			if(updataCategery!=null && updataCategery.size()>0){
				setTextMsg(R.id.tv_name, "已选择" + updataCategery.size() +"个项目");
			}
		}else if(requestCode == 1501 && resultCode == 1503){
			isAllSelect=true;
			setTextMsg(R.id.tv_name, "已选择全部项目");
		}
	}

	/**
	 * Checks the label at index and unchecks the other one, and records index in cost; the percent
	 * input and its label are visible only for index 1.
	 */
	public void setCheck(int index) {
		cost = index;
		for (int i = 0; i < costs.size(); i++) {
			if (i == index) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.check_box_checked);
				// Compound drawables are drawn only after setBounds, so the bounds are set to the
				// drawable's minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				costs.get(i).setCompoundDrawables(drawable, null, null,
						null);
				if(i==1){
					findViewById(R.id.et_percent).setVisibility(View.VISIBLE);
					findViewById(R.id.tv_percent).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.et_percent).setVisibility(View.GONE);
					findViewById(R.id.tv_percent).setVisibility(View.GONE);
				}
			} else {
				Drawable drawable = getResources().getDrawable(
						R.drawable.check_box_unchecked);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				costs.get(i).setCompoundDrawables(drawable, null,
						null, null);
			}
		}
	}
	
	/**
	 * Creates records for all projects at once: team, officer and cost settings go as query
	 * parameters with no body, and on success the team is returned to the caller under result code
	 * 1103.
	 */
	private void addAllArea(){
		if(team==null){
			showCustomToast("请选择承修组");
			return;
		}
		if(teamOfficer==null){
			showCustomToast("请选择受理人");
			return;
		}
		// The progress indicator starts before the percent check, so the failing percent branch
		// must call stopProcess itself.
		showProcess();
		String url = Config.POST_CREAT_PROJECT_SET_ALL;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("officerId",teamOfficer.getId());
		params.addQueryStringParameter("teamId",team.getId());
		params.addQueryStringParameter("costOption",cost+"");
		if(cost==1){
			int percent=0;
			if (!TextUtils.isEmpty(getEtText(R.id.et_percent))) {
				percent=Integer.parseInt(getEtText(R.id.et_percent));
			}
			if(percent<=0){
				showCustomToast("请输入大于0的数字");
				stopProcess();
				return;
			}
			// The percent is sent as a fraction, for example 25 becomes 25/100.0f = 0.25.
			params.addQueryStringParameter("repairOption", ""+(percent/100.0f));
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + json);
							JSONObject jsonObject = new JSONObject(json);
							// The request counts as successful only when the JSON has a code equal
							// to 200; any other reply shows its code and message, or a generic
							// error when either is missing.
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								showCustomToast("创建成功");
								Intent intent=new Intent();
								Bundle bundle= new Bundle();  
								bundle.putSerializable("item", team);
								intent.putExtras(bundle);  
								setResult(1103, intent);  	
								// Shared picks are cleared before finishing, so a late callback
								// cannot reuse them.
								data3=null;
								teamOfficer=null;
								team=null;
								isAllSelect=false;
								finish();
							} else {
								if (jsonObject.has("code")
										&& jsonObject.has("message")) {
									showCustomToast(jsonObject.optInt("code")
											+ " : "
											+ jsonObject.optString("message"));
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
					public void onFailure(HttpException error, String errMsg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	
	}
	
	/**
	 * Builds one record map per project in data3, all sharing the chosen team, premises, officer
	 * and cost settings, and posts them as a JSON list; modes 2 and 3 are sent to addArea2
	 * instead.
	 */
	private void addArea() {
		if(type == 2 || type == 3){
			addArea2();
			return;
		}
		// Only null is rejected here, so an empty picker result would post an empty list.
		if(data3==null ){
			showCustomToast("请选择项目");
			return ;
		}
		if(team==null){
			showCustomToast("请选择承修组");
			return ;
		}
		upData.clear();
		for (int i = 0; i < data3.size(); i++) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("projectId", data3.get(i).getId());
			params.put("collegeId", AppConstants.indexCollegeId);
			params.put("premisesId", premiseId);
			// The officer is optional on this path, so officerId and picUserId are omitted when
			// none was picked.
			if(teamOfficer!=null){
				params.put("officerId", teamOfficer.getId());
			}
			params.put("costOption", cost+"");
			params.put("teamId", team.getId());
			if(teamOfficer!=null){
				params.put("picUserId", teamOfficer.getUserId());
			}
			// The percent is checked inside the loop, so an invalid value returns on the first
			// project, before showProcess, and nothing is sent.
			if(cost==1){
				int percent=0;
				if (!TextUtils.isEmpty(getEtText(R.id.et_percent))) {
					percent=Integer.parseInt(getEtText(R.id.et_percent));
				}
				if(percent<=0){
					showCustomToast("请输入大于0的数字");
					return;
				}
				params.put("repairOption", ""+(percent/100.0f));
			}
			upData.add(params);
		}
		showProcess();
		String url = Config.POST_CREAT_PROJECT_SET;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		// Wraps the list as {"premisesProjectOfficerList": [...]}; UTF-8 is a standard charset, so
		// the catch only satisfies the checked exception.
		try {
			params.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": "
					+ JSONBuilder.getBuilder().toJson(upData)+"} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + json);
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								showCustomToast("创建成功");
								// Result 1102 without data tells the caller to refresh; the
								// success paths of addArea2 and updateArea use the same code.
								setResult(1102);
								
								data3=null;
								teamOfficer=null;
								team=null;
								finish();
							} else {
								if (jsonObject.has("code")
										&& jsonObject.has("message")) {
									showCustomToast(jsonObject.optInt("code")
											+ " : "
											+ jsonObject.optString("message"));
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
					public void onFailure(HttpException error, String errMsg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	
	
	}
	
	/**
	 * Like addArea, but each record is taken from a selected Premises: its id becomes premisesId
	 * and the projectId value is read from it too, and an officer is required here.
	 */
	private void addArea2() {
		if(updataCategery==null ){
			showCustomToast("请选择项目");
			return ;
		}
		if(team==null){
			showCustomToast("请选择承修组");
			return ;
		}
		if (teamOfficer == null) {
			showCustomToast("请选受理人");
			return;
		}
		// upData is a shared field, so it is cleared first, or records from an earlier failed
		// submit would be sent again.
		upData.clear();
		for (int i = 0; i < updataCategery.size(); i++) {
			Map<String, String> params = new HashMap<String, String>();
			Premises premises=updataCategery.get(i);
			params.put("projectId", premises.getCreateTime());
			params.put("collegeId", AppConstants.indexCollegeId);
			params.put("premisesId", premises.getId());
			params.put("officerId", teamOfficer.getId());
			params.put("costOption", cost+"");
			params.put("teamId", team.getId());
			params.put("picUserId", teamOfficer.getUserId());
			if(cost==1){
				int percent=0;
				if (!TextUtils.isEmpty(getEtText(R.id.et_percent))) {
					percent=Integer.parseInt(getEtText(R.id.et_percent));
				}
				if(percent<=0){
					showCustomToast("请输入大于0的数字");
					return;
				}
				params.put("repairOption", ""+(percent/100.0f));
			}
			upData.add(params);
		}
		showProcess();
		String url = Config.POST_CREAT_PROJECT_SET;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": "
					+ JSONBuilder.getBuilder().toJson(upData)+"} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url,params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + json);
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								showCustomToast("编辑成功");
								// Only this path broadcasts the ADD_PROJECT action, before
								// returning result 1102.
								startNofication();
								setResult(1102);
								data3=null;
								teamOfficer=null;
								team=null;
								finish();
							} else {
								if (jsonObject.has("code")
										&& jsonObject.has("message")) {
									showCustomToast(jsonObject.optInt("code")
											+ " : "
											+ jsonObject.optString("message"));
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
					public void onFailure(HttpException error, String errMsg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	
	
	}
	
	private void startNofication(){
		sendBroadcast(new Intent("ADD_PROJECT"));
	}

	/**
	 * Sends the edited record as a one-element list by PUT, keeping item's id, project and
	 * premises and taking team, officer and cost settings from the current screen state.
	 */
	private void updateArea() {
		if(item==null ){
			showCustomToast("请选择项目");
			return ;
		}
		showProcess();
		String url = Config.PUT_CREAT_PROJECT_SET;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		
			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("projectId", item.getProjectId());
			params1.put("collegeId", AppConstants.indexCollegeId);
			params1.put("premisesId", item.getPremisesId());
			params1.put("costOption", cost+"");
			params1.put("teamId", team.getId());
			// A newly picked officer is written into item, so the officer fields below come from
			// the new pick or else from the original record.
			if(teamOfficer!=null){
				item.setOfficer(teamOfficer);
			}
			if(item.getOfficer()!=null){
				params1.put("picUserId", item.getOfficer().getUserId());
				params1.put("officerId", item.getOfficer().getId());
			}
			params1.put("id", item.getId());
			if(cost==1){
				int percent=0;
				if (!TextUtils.isEmpty(getEtText(R.id.et_percent))) {
					percent=Integer.parseInt(getEtText(R.id.et_percent));
				}
				// showProcess was already called above, so this early return has to stop the
				// progress itself.
				if(percent<=0){
					showCustomToast("请输入大于0的数字");
					stopProcess();
					return;
				}
				params1.put("repairOption", ""+(percent/100.0f));
			}
		params.setHeader("Content-Type", "application/json");
		try {
			
			// The single map is wrapped in brackets by hand so the body has the same list shape
			// that the POST paths send.
			params.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": ["
					+ JSONBuilder.getBuilder().toJson(params1)+"]} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url,params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String json = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + json);
							JSONObject jsonObject = new JSONObject(json);
							if (jsonObject.has("code")
									&& jsonObject.optInt("code") == 200) {
								showCustomToast("修改成功");
								// Unlike the create paths, the fields are not cleared here before
								// finishing.
								setResult(1102);
								finish();
							} else {
								if (jsonObject.has("code")
										&& jsonObject.has("message")) {
									showCustomToast(jsonObject.optInt("code")
											+ " : "
											+ jsonObject.optString("message"));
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
					public void onFailure(HttpException error, String errMsg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	
	
	}
	

	/**
	 * 获取系统设置
	 */
	private void getSystemSetting() {
		// Fetches the college system settings; when automatic checking is on, the manager row is
		// hidden, although initViews already hides it.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("根据条件获取配制**************************" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// Only code 200 is parsed; the body field is mapped to SystemSetting,
							// and a null result leaves the view unchanged.
							if (jsonObject.optInt("code") == 200) {
								SystemSetting systemSetting = JSONBuilder
										.getBuilder().jsonToObject(
												jsonObject.optString("body"),
												SystemSetting.class);
								if (systemSetting != null) {
									boolean is = systemSetting.isAutoCheck();
									if (is) {// 自动审核时不显示负责人
										findViewById(R.id.rl_manager).setVisibility(
												View.GONE);
									}
								}
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(jsonObject.optInt("code") + ":"
										+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						} finally {
							// The finally block calls stopProcess again after each branch,
							// including the JSON error path, which has no stop call of its own.
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast(e + " " + s);
					}

				});
	}
}
