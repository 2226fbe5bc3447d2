/*
 * Lets the user pick one area and one of its premises for a college, then returns the choice as a
 * RepairAddress result. onCreate reads the college id and a list of pre-selected ids from the
 * Intent and starts two GET requests: one fills an address banner from a RepairAddress sent by the
 * server, the other loads areas with their premises into an expandable list. Checked state lives
 * in employeeGroupCheckBox, which is kept index-parallel to employeelist, and the adapter reads
 * both lists. Submitting takes the checked premises, asks for a detail address in a dialog and
 * finishes with RESULT_OK. Picking a common address on the other screen forwards that screen's
 * result instead.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.schoolRepair.PickCommonAddressListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.RepairAddress;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NoScrollExpandListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickSchoolRepairAcceptAreaListActivity extends NormalActivity {

	 private Context mContext;
		private CheckBox all_check_box;
		NoScrollExpandListView pickEmployeeListView;
		
	 /**
	  * Areas from the last successful list load; index i is group i in the list view and is also
	  * index i in employeeGroupCheckBox.
	  */
	 private List<Area>employeelist = new ArrayList<Area>();;
	 /**
	  * Each Group's child list has one Child per premises of the same area, in the same order, so
	  * the pair (i, j) points at the same premises in both lists.
	  */
	 private List<Group> employeeGroupCheckBox = new ArrayList<Group>();// 保存所有Group的checked状态
	 
	 private EmployeeAdapter employeeAdapter;
	 private TextView commit_accept_area_tv;
	 private String collegeId;
	 //已在使用的userids
	 private List<String> stableUsers=null;
	 /**
	  * First set by the getLastAddress response, then replaced by getRepairAddress on submit; the
	  * dialog adds the detail address to it and returns it.
	  */
	 private RepairAddress repairAddress;
	 private String collegeName;
	 private TextView address;
	 private TextView more_tv;
	 private LinearLayout ll_address_lay;
	 private String teamId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.pick_school_repair_area_layout);

		// collegeId is sent as a query parameter by both requests below.
		collegeId = this.getIntent().getStringExtra("collegeId");
		collegeName = this.getIntent().getStringExtra("collegeName");

		// Strings matched against premises ids in getAreaList to pre-check children; when absent
		// the cast gives null and nothing is pre-checked.
		stableUsers=(List<String>) this.getIntent().getSerializableExtra(
				"ids");
		

		// initViews must run before the requests, because their callbacks write into
		// ll_address_lay, address and pickEmployeeListView.
		initTitle();
		initViews();
		getLastAddress();
		getAreaList();
	}
	private void initTitle() {
		ImageButton backBtn = (ImageButton) findViewById(R.id.back_imgBtn);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		backBtn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("报修区域选择");
		titleTxt.setTextColor(this.getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		backBtn.setOnClickListener(this);
		TextView rightTxt = (TextView) findViewById(R.id.right_txt);
		rightTxt.setText("提交");
		rightTxt.setTextColor(this.getResources().getColor(R.color.white));
		rightTxt.setTextSize(14);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setOnClickListener(this);
	}
	
	private void initViews(){
		ll_address_lay=(LinearLayout)findViewById(R.id.ll_address_lay);
		address=(TextView)findViewById(R.id.address);
		more_tv=(TextView)findViewById(R.id.more_tv);
		more_tv.setOnClickListener(this);
		
		pickEmployeeListView = (NoScrollExpandListView)findViewById(R.id.pick_employee_list);
		commit_accept_area_tv = (TextView)findViewById(R.id.commit_accept_area_tv);
		commit_accept_area_tv.setOnClickListener(PickSchoolRepairAcceptAreaListActivity.this);
		all_check_box=	(CheckBox) findViewById(R.id.all_check_box);	
		// Checking the master box marks every child whose premises id is non-null; unchecking
		// clears them. Only the state list changes, and the adapter is then refreshed.
		all_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedAllGroup();
				} else {
					unCheckedAllGroup();
				}
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_imgBtn:
			finish();
			break;
		case R.id.right_txt:
			// Null means no child with a non-empty premises id is checked, which leads to the
			// toast branch.
			repairAddress = getRepairAddress();
			if(repairAddress!=null){
				showManagerDialog();
			}else{
				showCustomToast("请选择受理区域");
			}
			break;
		case R.id.more_tv:
			// Request code 1101 ties this launch to the check in onActivityResult.
			startActivityForResult(new Intent(context,PickCommonAddressListActivity.class), 1101);
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful 1101 pick is passed on, and the caller receives that picker's data
		// unchanged; a cancelled pick leaves this screen open.
		if(requestCode==1101&&resultCode==Activity.RESULT_OK){
			setResult(Activity.RESULT_OK,data);
			finish();
		}
	}
	/**
	 * Shows a dialog 60% of the screen wide (a 1080 px screen gives 648 px) whose subtitle reads
	 * "area-premises". The input is prefilled with the stored detail address, or shows a hint when
	 * there is none.
	 */
	private void showManagerDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.sign_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(v);
		Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		dialogWindow.setAttributes(lp);
		dialog.show();
		final EditText request_content = (EditText)v.findViewById(R.id.request_content);
		Button cancel_bt = (Button)v.findViewById(R.id.cancel_bt);
		Button ok_bt= (Button)v.findViewById(R.id.ok_bt);
		final TextView request_title2= (TextView)v.findViewById(R.id.request_title2);
		TextView request_title= (TextView)v.findViewById(R.id.request_title);
		request_title.setText("请输入详细地址");
		String areaName = "";
		String premisesName = "";
		String detailAddress = "";
		if(repairAddress!=null){
			 areaName = repairAddress.getAreaName();
			 premisesName =  repairAddress.getPremisesName();
			 detailAddress = repairAddress.getDetailAddress();
			 request_title2.setText(areaName+"-"+premisesName);
				if(!TextUtils.isEmpty(detailAddress)){
					request_content.setText(detailAddress);
				}else{
					request_content.setHint("如宿舍1102");
				}
				
		}else{
			request_content.setHint("如宿舍1102");
			request_title2.setText("");
		}
		
		
		ok_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming means input made only of spaces counts as empty, keeps the dialog open
				// and shows the toast.
				String content_str = request_content.getText().toString().trim();
				if(!TextUtils.isEmpty(content_str)){
					dialog.dismiss();
					// repairAddress is non-null here because this dialog is only opened after the
					// null check in onClick.
					repairAddress.setDetailAddress(content_str);
					Intent intent = new Intent();
					// putExtra accepts this object only as a Serializable or Parcelable, so
					// RepairAddress must be one of them.
					intent.putExtra("repairAddress",repairAddress);
					setResult(Activity.RESULT_OK,intent);
					finish();
				}else{
					showCustomToast("详细地址不能为空");
				}
			}
		});
		
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
			}
		});
		
		
	}
	
	/**
	 * Sends tokenId, the user id from USERINFO and collegeId. It neither checks connectivity nor
	 * shows the progress indicator itself.
	 */
	private void getLastAddress(){
		RequestParams  param = HttpTools.getRequestParams();
		param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		param.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		param.addQueryStringParameter("collegeId", collegeId);
		
		HttpTools.getHttpUtils().send(
				HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_LAST_ADDRESS, param,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						LogForYJP.i(TAG, "getLastAddress:"+responseInfo.result);
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							if (json.optInt("code") == 200) {
								// A body that parses to null hides the banner; otherwise each null
								// name part becomes "" and the parts are joined with no separator,
								// e.g. area "North", premises null, detail "101" shows "North101".
								repairAddress = JSONBuilder.getBuilder().jsonToObject(json.optString("body"), RepairAddress.class);
								if(repairAddress!=null){
									ll_address_lay.setVisibility(View.VISIBLE);
									String areaName = repairAddress.getAreaName()==null?"":repairAddress.getAreaName();
									String premisesName = repairAddress.getPremisesName()==null?"":repairAddress.getPremisesName();
									String detailAddress = repairAddress.getDetailAddress()==null?"":repairAddress.getDetailAddress();
									address.setText(areaName+premisesName+detailAddress);
								}else{
									ll_address_lay.setVisibility(View.GONE);
								}
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(json.optInt("code") + ":"
										+ json.optString("message"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
							LogForYJP.e(TAG, e.toString());
						} finally {
							// The finally block makes stopProcess run on every success path,
							// including a JSON parse error.
							stopProcess();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast(error + " " + msg);
					}

				});
	}

		
		/**
		 * 获取受理区域
		 */
		private void getAreaList() {
			// Without connectivity only a toast is shown, and the list keeps whatever it held
			// before.
			if (NetworkState.hasInternet(PickSchoolRepairAcceptAreaListActivity.this)) {
				showProcess();
				HttpUtils httpUtils = HttpTools.getHttpUtils();
				// Cache expiry 0 keeps the HttpUtils GET cache from serving an earlier response,
				// so each load hits the server.
				httpUtils.configCurrentHttpCacheExpiry(0);
				RequestParams params = HttpTools.getRequestParams(); 
				params.addQueryStringParameter("collegeId", collegeId);
				params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
				httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_EDIT_REPAIR_ACCEPT_AREA_LIST, params,
						new RequestCallBack<Object>() {
							@Override
							public void onSuccess(
									com.lidroid.xutils.http.ResponseInfo<Object> responseInfo) {
								stopProcess();
								String result = responseInfo.result.toString();
								try {
									JSONObject json = new JSONObject(result);
									if(json.optInt("code")==200){
										// getJSONArray throws when body is missing or not an
										// array; the catch below handles that case.
										JSONArray  array = json.getJSONArray("body");
										stopProcess();
										// Both lists are cleared together so that they stay the
										// same length and order.
										employeelist.clear();
										employeeGroupCheckBox.clear();
										List<Area> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Area.class);
										// A null or empty parse leaves employeelist empty, so the
										// adapter shows no groups.
										if(list!=null&&list.size()>0)
											employeelist.addAll(list);
										// A fresh adapter is made on every load; the check helpers
										// refresh the list through this field.
										employeeAdapter = new EmployeeAdapter();
										pickEmployeeListView.setAdapter(employeeAdapter);
										
										for (int i = 0; i < employeelist.size(); i++) {// 初始化Group的checked状态都为false
											
											// Every group is expanded, so all premises checkboxes
											// can be seen at once.
											pickEmployeeListView.expandGroup(i);// 设置所有列表展开
											Group g = new Group();
											g.setGroupPosition(i);
											g.setGroupChecked(false);
											List<Premises> childPremisesList = employeelist.get(i).getPremisesList();
											List<Child> childList = new ArrayList<Child>();
											// An area with a null or empty premises list gets an
											// empty child list, which matches the 0 that
											// getChildrenCount returns for it.
											if(childPremisesList!=null&&childPremisesList.size()>0){
												for (int j = 0; j < childPremisesList.size(); j++) {
													Child child = new Child();
													child.setChildPosition(j);
													child.setChildChecked(false);
													// The child keeps the premises id under the name
													// userId; both pre-checking and getRepairAddress
													// rely on it.
													child.setUserId(childPremisesList.get(j).getId());
													childList.add(child);
												}
											}
											// Each child whose premises id equals any string in
											// stableUsers starts checked. Several children can
											// start checked, e.g. two ids matching premises in
											// different areas.
											if(stableUsers!=null&&stableUsers.size()>0){
												for (int a = 0; a < stableUsers.size(); a++) {
													String userId  =	stableUsers.get(a);
													for (int b = 0; b < childList.size(); b++) {
														Child childInner = childList.get(b);
														if(childInner.getUserId()!=null&&childInner.getUserId().equals(userId)){
															childInner.setChildChecked(true);
														}
													}
												}
											}
												
											g.setChildList(childList);
											employeeGroupCheckBox.add(g);
										}
											employeeAdapter.notifyDataSetChanged();
									}else{   
										stopProcess();
										showCustomToast(json.optInt("code") + " "
												+ json.optString("message"));
									}
								}catch (JSONException e) {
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
			} else {
				showCustomToast("网络未连接");
			}
		}
	
	/**
	 * Checked state for one area; groupPosition mirrors its index in employeeGroupCheckBox.
	 */
	class Group {
		private int groupPosition;
		private boolean isGroupChecked;// 组的checked状态
		private List<Child> childList = new ArrayList<PickSchoolRepairAcceptAreaListActivity.Child>();;
		private boolean isCanCheck = true;
		
		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}

		public int getGroupPosition() {
			return groupPosition;
		}

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		public boolean isGroupChecked() {
			return isGroupChecked;
		}

		public void setGroupChecked(boolean isGroupChecked) {
			this.isGroupChecked = isGroupChecked;
		}

		public List<Child> getChildList() {
			return childList;
		}

		public void setChildList(List<Child> childList) {
			this.childList = childList;
		}
		
		
	}

	/**
	 * Checked state for one premises row, keyed by the premises id stored in userId.
	 */
	class Child {

		private boolean isCanCheck = false;
		
		public boolean isCanCheck() {
			return isCanCheck;
		}

		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}

		private int ChildPosition;
		private boolean isChildChecked;// 孩子的checked状态
		private String userId;
		public int getChildPosition() {
			return ChildPosition;
		}

		public void setChildPosition(int childPosition) {
			ChildPosition = childPosition;
		}

		public boolean isChildChecked() {
			return isChildChecked;
		}

		public void setChildChecked(boolean isChildChecked) {
			this.isChildChecked = isChildChecked;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
		
		
	}

	/**
	 * Reads names from employeelist and checked state from employeeGroupCheckBox, so both lists
	 * must match in length and order or the get calls throw.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter {
		

		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null area or a null premises list gives zero children.
			if(employeelist.get(groupPosition)!=null&&employeelist.get(groupPosition).getPremisesList()!=null){
				return employeelist.get(groupPosition).getPremisesList().size();
			}else{
				return 0;
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The brace block after the if is a plain block that is reached only when the if did
			// not return, so it acts as the else branch.
			if(employeelist.get(groupPosition)!=null&&employeelist.get(groupPosition).getPremisesList()!=null){
				return employeelist.get(groupPosition).getPremisesList().get(childPosition);
			}{
				return null;
			}
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions; together with hasStableIds this ties row identity to
			// position.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.repair_area_list_parent_item_with_checkbox_layout, null);
			}

			final CheckBox parentBox = (CheckBox) convertView
					.findViewById(R.id.group_check_box);
			// The group checkbox is hidden, so choices are made on premises rows only; group-wide
			// checking goes through the master box.
			parentBox.setVisibility(View.GONE);
			parentBox.setChecked(employeeGroupCheckBox.get(groupPosition)
					.isGroupChecked());
			// tag中保存组的位置
			parentBox.setTag(groupPosition);
			
			TextView numTXT = (TextView)convertView.findViewById(R.id.num);
			TextView parentTXT = (TextView)convertView.findViewById(R.id.name);
			// Numbering is 1-based, so group 0 shows "1".
			numTXT.setText(""+(groupPosition+1));
			parentTXT.setText(employeelist.get(groupPosition).getName());
			
			parentBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean isChecked = parentBox.isChecked();
					int pos = Integer.parseInt(parentBox.getTag().toString());
					if (isChecked) {
						checkedGroupCheckBox(pos);
					} else {
						unCheckGroupCheckBox(pos);
					}
				}

			});
			
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.repair_area_list_child_item_with_checkbox_layout, null);
			}
			final CheckBox childBox = (CheckBox) convertView
					.findViewById(R.id.child_check_box);
			// State is applied again from the list on every bind, so a reused view does not carry
			// the previous row's tick. Because the listener below is a click listener, this
			// setChecked does not start the selection logic.
			childBox.setChecked(employeeGroupCheckBox.get(groupPosition)
					.getChildList().get(childPosition).isChildChecked());
			childBox.setTag(childPosition);
			TextView childTXT = (TextView)convertView.findViewById(R.id.name);
			childTXT.setText(employeelist.get(groupPosition).getPremisesList().get(childPosition).getName());
			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// After a click, isChecked already holds the new state.
					boolean isChecked = childBox.isChecked();
					int pos = Integer.parseInt(childBox.getTag().toString());
					
					// 单选：先清除所有选中状态
					unCheckedAllGroup();
					
					// Clearing everything first and then setting only the tapped child makes the
					// choice single. Tapping a ticked box leaves nothing checked, and children
					// with a null premises id are skipped by the clear.
					employeeGroupCheckBox.get(groupPosition).getChildList()
							.get(pos).setChildChecked(isChecked);					
					employeeAdapter.notifyDataSetChanged();

				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * The premises lookup cannot hit a null list, because a non-empty child list exists only when
	 * the premises list was non-null at load. Children whose premises id is null stay as they
	 * were.
	 */
	private void checkedAllGroup() {
		
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {// 把所有的组设置为选中状态
			employeeGroupCheckBox.get(i).setGroupChecked(true);
			
			List<Child> childList = employeeGroupCheckBox.get(i).getChildList();
			if(childList!=null){
				for (int k = 0; k < childList.size(); k++) {// 把该组孩子设置为选中状态
					boolean userid = employeelist.get(i).getPremisesList().get(k)
							.getId()!=null?true:false;
					if(userid)
					childList.get(k).setChildChecked(true);
				}
			}
			employeeAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * This mirrors checkedAllGroup and also skips children with a null premises id. It refreshes
	 * the adapter once per group.
	 */
	private void unCheckedAllGroup() {// 把所有的组都设置为未选中状态
		
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			employeeGroupCheckBox.get(i).setGroupChecked(false);
			List<Child> childList = employeeGroupCheckBox.get(i).getChildList();
			if(childList!=null){
				for (int k = 0; k < childList.size(); k++) {
					boolean userid = employeelist.get(i).getPremisesList().get(k)
							.getId()!=null?true:false;
					if(userid)
					childList.get(k).setChildChecked(false);
				}
			}
			employeeAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Same rule as checkedAllGroup, applied to one group only.
	 */
	private void checkedGroupCheckBox(int groupPos) {
		
			employeeGroupCheckBox.get(groupPos).setGroupChecked(true);
			List<Child> childList = employeeGroupCheckBox.get(groupPos).getChildList();
			if(childList!=null){
				for (int k = 0; k < childList.size(); k++) {// 把该组孩子设置为选中状态
					boolean userid = employeelist.get(groupPos).getPremisesList().get(k)
							.getId()!=null?true:false;
					if(userid)
					childList.get(k).setChildChecked(true);
				}
			}
			employeeAdapter.notifyDataSetChanged();
	}

	/**
	 * Counts ticked children across all groups, e.g. two in area 0 and one in area 2 gives 3.
	 */
	private int getCheckedCount() {
		int count = 0;
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> childList = employeeGroupCheckBox.get(i).getChildList();
			if(childList!=null){
				for (int k = 0; k < childList.size(); k++) {
					if(childList.get(k).isChildChecked()){
						count++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Unlike the bulk helpers, this clears every child of the group, including those with a null
	 * premises id.
	 */
	private void unCheckGroupCheckBox(int groupPos) {
		
		employeeGroupCheckBox.get(groupPos).setGroupChecked(false);
			List<Child> childList = employeeGroupCheckBox.get(groupPos).getChildList();
			for (int k = 0; k < childList.size(); k++) {// 把该组孩子设置为未选中状态
				childList.get(k).setChildChecked(false);
			}
			employeeAdapter.notifyDataSetChanged();
	}
	/**
	 * Returns true for a group with no children.
	 */
	private boolean isAllChildUnChecked(int groupPos) {
		List<Child> childPos = employeeGroupCheckBox.get(groupPos).getChildList();
		for (int i = 0; i < childPos.size(); i++) {
			if (childPos.get(i).isChildChecked()) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Also returns true for a group with no children, so an empty group counts as both all-checked
	 * and all-unchecked.
	 */
	private boolean isAllChildChecked(int groupPos) {
		List<Child> childPos = employeeGroupCheckBox.get(groupPos).getChildList();
		for (int i = 0; i < childPos.size(); i++) {
			if (!childPos.get(i).isChildChecked()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Looks only at the group flags, not at the children, and returns true when there are no
	 * groups.
	 */
	private boolean isAllGroupChecked() {
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			if (!employeeGroupCheckBox.get(i).isGroupChecked()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Scans groups and then children in order. Each ticked child with a non-empty id overwrites
	 * the fields, so the last one wins; if the master box ticked everything, the last premises of
	 * the last area is returned. The detail address is not set here, and the user id comes from
	 * USERINFO.
	 */
	private RepairAddress getRepairAddress() {
		RepairAddress repairAddress = new RepairAddress();
		boolean found = false;
			for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
				
				List<Child> childs = employeeGroupCheckBox.get(i).getChildList();
				for (int j = 0; j < childs.size(); j++) {
					if (childs.get(j).isChildChecked()&&childs.get(j).getUserId()!=null&&!"".equals(childs.get(j).getUserId())) {
						
						Area area = employeelist.get(i);
						Premises premises =  area.getPremisesList().get(j);
						repairAddress.setAreaId(area.getId());
						repairAddress.setAreaName(area.getName());
						repairAddress.setPremisesId(premises.getId());
						repairAddress.setPremisesName(premises.getName());
						repairAddress.setUserId(AppConstants.USERINFO.getId());
						found = true;
					}
				}
			}
		
		// 未选择任何区域时返回null
		return found ? repairAddress : null;
	}
	
	
	
	
}
