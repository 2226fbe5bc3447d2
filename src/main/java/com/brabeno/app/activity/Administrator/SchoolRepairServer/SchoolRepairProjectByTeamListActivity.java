/*
 * Shows one team's repair projects as an expandable list, with categories as groups and projects
 * as children. onCreate reads premisesId, teamId, teamName and an optional "ids" list from the
 * intent, builds the title and views, then sends one GET request. On success the response body is
 * parsed into employeelist, which EmployeeAdapter reads directly. The same pass rebuilds
 * employeeGroupCheckBox, a parallel list of Group/Child selection states in which a child is
 * checked when its project id appears in the intent's id list. initViews must run before the
 * request, because the callback uses pickEmployeeListView.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NoScrollExpandListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairProjectByTeamListActivity extends NormalActivity{
	private String premisesId;
	private String teamId;
	private String teamName;
	private TextView edit_accept_area_tv;
	private TextView edit_accept_people_tv;
	private EmployeeAdapter employeeAdapter;
	private Context mContext;
	/**
	 * Categories the adapter reads by index; cleared and refilled on each successful response, so
	 * group and child positions always refer to this list.
	 */
	private List<ProjectCategory> employeelist = new ArrayList<ProjectCategory>();
	/**
	 * Selection state kept parallel to employeelist: entry g is built in the same loop as group g
	 * and holds one Child per project of that category.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
	NoScrollExpandListView pickEmployeeListView;
	/**
	 * Ids from the intent's "ids" extra; null when the extra is absent, in which case no child
	 * starts checked.
	 */
	private List<String> stableUsers = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.school_repair_accept_by_area_layout);
		premisesId = this.getIntent().getStringExtra("premisesId");
		teamId = this.getIntent().getStringExtra("teamId");
		teamName = this.getIntent().getStringExtra("teamName");
		stableUsers = (List<String>) this.getIntent().getSerializableExtra("ids");
		initTitle();
		initViews();
		// Runs last because the response callback sets the adapter on the list view bound in
		// initViews.
		getRepairAcceptAreaList();
	}

	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.title_backbtn);
		TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("维修项目");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		TextView teamNameTxt = (TextView) findViewById(R.id.message);
		teamNameTxt.setVisibility(View.VISIBLE);
		teamNameTxt.setText(teamName);
		teamNameTxt.setTextColor(getResources().getColor(R.color.white));
		teamNameTxt.setTextSize(10);
		back.setOnClickListener(this);
		
		TextView btn_commit = (TextView) findViewById(R.id.ll_rightButton);
		btn_commit.setText("提交");
		btn_commit.setTextColor(getResources().getColor(R.color.white));
		btn_commit.setTextSize(14);
		// The submit label is hidden but still gets the click listener; onClick has no case for
		// it, so clicking it does nothing.
		btn_commit.setVisibility(View.GONE);
		btn_commit.setOnClickListener(this);
	}
	
	private void initViews() {
		pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);
		edit_accept_area_tv = (TextView) this.findViewById(R.id.edit_accept_area_tv);
		edit_accept_area_tv.setOnClickListener(this);
		edit_accept_people_tv = (TextView) this.findViewById(R.id.edit_accept_people_tv);
		edit_accept_people_tv.setOnClickListener(this);
		
		this.findViewById(R.id.ll_title).setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled; the area and people text views and the submit label
		// also use this listener but fall through with no effect.
		switch (v.getId()) {
		case R.id.title_backbtn:
			this.finish();
			break;

		}
	}
	
	private void getRepairAcceptAreaList(){
		// Without a network the method returns before showing progress, so the list stays empty
		// and only the toast is shown.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("网络未连接");
			return;
		}
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes every call reach the server instead of reusing an earlier
		// response.
		httpUtils.configCurrentHttpCacheExpiry(0);// 不使用缓存
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("premisesId", premisesId);
		params.addQueryStringParameter("teamId", teamId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_REPAIR_PROJECT_LIST_BY_TEAM,
				params,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							JSONObject jsonObject = new JSONObject(result);
							// optInt yields 0 when "code" is missing, so such a reply takes the
							// else branch and shows "0 " followed by the message.
							if (jsonObject.optInt("code") == 200) {
								// getJSONArray throws when "body" is missing or not an array; that
								// happens before the clears, so the catch below leaves the
								// previously loaded data in place.
								JSONArray jsonArray = jsonObject.getJSONArray("body");
								employeelist.clear();
								employeeGroupCheckBox.clear();
								List<ProjectCategory> listDate = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ProjectCategory.class);
								// A null or empty parse result leaves employeelist empty; the
								// adapter is still set, so the list shows no groups.
								if (listDate != null && listDate.size() > 0) {
									employeelist.addAll(listDate);
								}

								// A new adapter is made per response and set before expandGroup,
								// because expanding a group needs the adapter to report it.
								employeeAdapter = new EmployeeAdapter();
								pickEmployeeListView.setAdapter(employeeAdapter);
								for (int g = 0; g < employeelist.size(); g++) {
									pickEmployeeListView.expandGroup(g);
									Group group = new Group();
									group.setGroupPosition(g);
									group.setGroupChecked(false);
									List<Project> projectList = employeelist.get(g).getProjectList();
									List<Child> childes = new ArrayList<Child>();
									// Children follow the project list order, so childPosition
									// equals the project's index and userId holds that project's
									// id.
									for (int ch = 0; ch < projectList.size(); ch++) {
										Child child = new Child();
										child.setChildPosition(ch);
										child.setChildChecked(false);
										child.setUserId(projectList.get(ch).getId());
										childes.add(child);
									}
									// Each intent id is compared with every child of this group.
									// For example, ids ["p2"] against projects p1 and p2 checks
									// only the second child, and a project id repeated in several
									// groups is checked in each of them.
									if(stableUsers!=null && stableUsers.size()>0){
										for(int k = 0;k<stableUsers.size();k++){
											String id = stableUsers.get(k);
											for (int m = 0; m < childes.size(); m++) {
												Child child = childes.get(m);
												if(child.getUserId()!=null&&child.getUserId().equals(id)){
													child.setChildChecked(true);
												}
											}
										}
									}
									group.setChildList(childes);
									employeeGroupCheckBox.add(group);
								}
								// Called after all group states are built, so the views redraw
								// from the refilled list.
								employeeAdapter.notifyDataSetChanged();
								stopProcess();
							} else {
								stopProcess();
								showCustomToast(jsonObject.optInt("code") + " "+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							// Parse errors only hide the progress indicator and print the trace;
							// no message is shown to the user.
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP failures hide the progress indicator and show a fixed
						// toast; the earlier list contents remain.
						stopProcess();
						showCustomToast("获取数据失败");
					}
				});
	}

	/**
	 * Selection record for one category: its position, its own checked flag, and one Child per
	 * project. isCanCheck starts true.
	 */
	class Group{
		private int groupPosition;
		private boolean isGroupChecked;
		private List<Child> childList = new ArrayList<Child>();
		private boolean isCanCheck = true;
		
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
		public boolean isCanCheck() {
			return isCanCheck;
		}
		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
	}
	
	
	/**
	 * Selection record for one project. userId receives the project id from the response, and
	 * isCanCheck starts false.
	 */
	class Child{
		private int ChildPosition;
		private boolean isChildChecked;
		private String userId;
		private boolean isCanCheck = false;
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
		public boolean isCanCheck() {
			return isCanCheck;
		}
		public void setCanCheck(boolean isCanCheck) {
			this.isCanCheck = isCanCheck;
		}
	}
	/**
	 * Reads employeelist live for every count and view, so any change to that list must be
	 * followed by notifyDataSetChanged.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return employeelist.get(groupPosition).getProjectList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return employeelist.get(groupPosition).getProjectList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// The child id is only its position within its group, so children of different groups
			// share the same ids.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View v =  convertView;
			// A recycled row is reused as it is; every field is reset below so no text from an
			// earlier group remains.
			if (v == null) {
				v = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_layout, null);
			}
			TextView num = (TextView) v.findViewById(R.id.num);
			TextView title = (TextView) v.findViewById(R.id.name);
			ImageView indicator = (ImageView)v.findViewById(R.id.group_indicator);
			indicator.setVisibility(View.VISIBLE);
			ProjectCategory item = employeelist.get(groupPosition);
			// The 1-based number is computed (group 0 gets "1") but hidden on the next line.
			num.setText((groupPosition + 1) + "");
			num.setVisibility(View.INVISIBLE);
			title.setText(item.getName());
			// The arrow follows the expanded state; since every group is expanded after loading,
			// rows first show the up arrow.
			if(isExpanded){
				indicator.setBackgroundResource(R.drawable.arrow_up_gray);
			}else{
				indicator.setBackgroundResource(R.drawable.arrow_down_gray);
			}
			return v;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(mContext).inflate(R.layout.repair_by_area_list_child_item_layout, null);
			}
			TextView num = (TextView) v.findViewById(R.id.num);
			TextView title = (TextView) v.findViewById(R.id.name);
			TextView user = (TextView) v.findViewById(R.id.user);
			// Child rows show only the project name; the user field is hidden, and the rows do not
			// show the selection state.
			user.setVisibility(View.GONE);
			title.setText(employeelist.get(groupPosition).getProjectList().get(childPosition).getName());
			return v;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children report themselves selectable, but this class sets no child click listener.
			return true;
		}

	}
}
