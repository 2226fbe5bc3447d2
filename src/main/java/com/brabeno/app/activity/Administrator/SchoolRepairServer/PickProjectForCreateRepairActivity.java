/*
 * Lets the user pick one repair project from projects grouped by category and returns it to the
 * calling activity. On create it reads a premises id and a list of preselected ids from the
 * intent, then requests that premises' categories for the current user over HTTP GET. The response
 * fills employeelist, and a parallel list of Group and Child records at the same indices holds the
 * check state that the expandable list adapter reads when drawing rows. Tapping a child clears
 * every checked project that has an id and then rechecks the tapped row, and the submit button
 * sends the first checked project back with RESULT_OK.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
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

public class PickProjectForCreateRepairActivity extends NormalActivity {
	/**
	 * Groups are categories and children are projects; it is looked up in initViews, which runs
	 * before the request so the response handler can bind the adapter to it.
	 */
	NoScrollExpandListView pickEmployeeListView;
	private EmployeeAdapter employeeAdapter;
	/**
	 * Categories in display order; index i here matches index i in employeeGroupCheckBox, and each
	 * category's project list matches that Group's child list by position.
	 */
	private List<ProjectCategory> employeelist = new ArrayList<ProjectCategory>();
	/**
	 * Check state per category, rebuilt from employeelist on each successful response; the adapter
	 * and every selection helper index it with the same group and child positions.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
	private Context mContext;
	private String premisesId, premisesName;
	/**
	 * Ids whose matching projects start checked; null when the caller sent no "ids" extra, which
	 * the response handler allows.
	 */
	private List<String> stableUsers = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.pick_team_project_layout);
		premisesId = getIntent().getStringExtra("premisesId");
		premisesName = getIntent().getStringExtra("premisesName");
		stableUsers = (List<String>) getIntent().getSerializableExtra("ids");
		initTitle();
		initViews();
		getProjectCategoryList();
	}

	private void initTitle() {
		ImageButton title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		title_left_btn.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("选择故障项目");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		// Both title buttons route to this activity's onClick, which switches on the view id.
		title_left_btn.setOnClickListener(this);
		TextView title_rigth_btn = (TextView) findViewById(R.id.title_rigth_btn);
		title_rigth_btn.setText("提交");
		title_rigth_btn.setTextColor(getResources().getColor(R.color.white));
		title_rigth_btn.setTextSize(14);
		title_rigth_btn.setVisibility(View.VISIBLE);
		title_rigth_btn.setOnClickListener(this);

	}

	private void initViews() {
		pickEmployeeListView = (NoScrollExpandListView) findViewById(R.id.pick_employee_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			this.finish();
			break;
		case R.id.title_rigth_btn:
			// Null means no checked child carries a non-empty project id, so the activity stays
			// open and shows a toast.
			Project project = getRepairProject();
			if (project != null) {
				Intent intent = new Intent();
				// The caller reads the chosen project back under the key "project".
				intent.putExtra("project", project);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				showCustomToast("请选择故障项目");
			}
			break;
		}
	}

	// 获取故障项目列表
	private void getProjectCategoryList() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of zero keeps a cached GET response from being reused, so each visit
			// fetches fresh data.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("premisesId", premisesId);
			// Relies on a logged-in token already stored in AppConstants.TOKENINFO.
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_PROJECT_CATEGORY_FOR_CREATE_REPAIR, rp, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					stopProcess();
					String result = responseInfo.result.toString();
					try {
						JSONObject jsonObject = new JSONObject(result);
						// 如果Code是200 那就是请求成功
						if (jsonObject.optInt("code") == 200) {
							JSONArray jsonarray = jsonObject.getJSONArray("body");
							stopProcess();
							// Both lists are cleared before refilling so they stay the same length
							// and aligned if the request runs again.
							if (employeelist.size() != 0) {
								employeelist.clear();
							}
							if (employeeGroupCheckBox.size() != 0) {
								employeeGroupCheckBox.clear();

							}
							List<ProjectCategory> group = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), ProjectCategory.class);

							if (group != null && group.size() > 0) {

								employeelist.addAll(group);
							}

							// A new adapter is set on each response so the list reads the refilled
							// data from scratch.
							employeeAdapter = new EmployeeAdapter();
							pickEmployeeListView.setAdapter(employeeAdapter);

							// For each category the group is expanded and a Group is built at the
							// same index, with one Child per project holding the project's id in
							// userId; categories with 2 and 3 projects give Groups 0 and 1 with 2
							// and 3 Childs.
							for (int i = 0; i < employeelist.size(); i++) {
								pickEmployeeListView.expandGroup(i);
								Group mygroup = new Group();
								mygroup.setGroupPosition(i);
								mygroup.setGroupChecked(false);
								List<Project> children = employeelist.get(i).getProjectList();
								List<Child> childList = new ArrayList<Child>();
								if (children != null && children.size() > 0) {
									for (int j = 0; j < children.size(); j++) {
										Child child = new Child();
										child.setChildPosition(j);
										child.setChildChecked(false);
										child.setUserId(children.get(j).getId());
										childList.add(child);
									}
								}
								// Every preselected id is compared with every child of this group;
								// with ids ["a"] and child ids ["a","b"], only child 0 starts
								// checked.
								if (stableUsers != null && stableUsers.size() > 0) {
									for (int q = 0; q < stableUsers.size(); q++) {
										String user = stableUsers.get(q);
										for (int r = 0; r < childList.size(); r++) {
											Child child = childList.get(r);
											if (child.getUserId() != null && child.getUserId().equals(user)) {
												child.setChildChecked(true);
											}
										}
									}
								}
								mygroup.setChildList(childList);
								employeeGroupCheckBox.add(mygroup);
							}
							// Redraws the rows now that every Group exists, so the check boxes
							// show the preselection.
							employeeAdapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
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

		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Serves employeelist as groups and each category's projects as children, taking check state
	 * from employeeGroupCheckBox at the same positions.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A category with a null project list has no children.
			List<Project> projects = employeelist.get(groupPosition).getProjectList();
			return projects == null ? 0 : projects.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Only called for positions below getChildrenCount, which reports zero for a null
			// project list, so the list here is non-null.
			return employeelist.get(groupPosition).getProjectList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Ids are the positions themselves, which stay fixed until the next response replaces the
		 * adapter.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_project_parent_item_layout, null);
			}
			final CheckBox parentBox = (CheckBox) convertView.findViewById(R.id.group_check_box);
			parentBox.setChecked(employeeGroupCheckBox.get(groupPosition).isGroupChecked());
			// The position is kept in the tag because recycled views are reused for other groups;
			// the listener reads it back from there.
			parentBox.setTag(groupPosition);
			// The group box is hidden, so whole categories are not selected from the row.
			parentBox.setVisibility(View.INVISIBLE);
			TextView parentName = ((TextView) convertView.findViewById(R.id.group_name));
			parentName.setText(employeelist.get(groupPosition).getName());

			TextView employeeCount = (TextView) convertView.findViewById(R.id.child_count);
			// Number of checked projects in this category.
			int count = getChildCheckedCount(groupPosition);
			if (count > 0) {
				employeeCount.setText("已设置" + count + "个");
				employeeCount.setVisibility(View.INVISIBLE);
			} else {
				employeeCount.setVisibility(View.INVISIBLE);
			}
			// Checking the box selects every project in the group that has an id; unchecking
			// clears all of the group's projects.
			parentBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isChecked = parentBox.isChecked();
					int parentPosition = Integer.parseInt(parentBox.getTag().toString());
					if (isChecked) {
						checkedGroupCheckBox(parentPosition);
					} else {
						unCheckGroupCheckBox(parentPosition);
					}
				}
			});
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pick_team_project_child_item_layout, null);
			}

			// The child's checked state comes from the Child record, since a recycled view may
			// still show another row's state.
			final CheckBox childBox = ((CheckBox) convertView.findViewById(R.id.child_check_box));
			childBox.setChecked(employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked());
			childBox.setTag(childPosition);
			TextView childName = (TextView) convertView.findViewById(R.id.child_name);
			childName.setText(employeelist.get(groupPosition).getProjectList().get(childPosition).getName());
			childBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isCheck = childBox.isChecked();
					int childPositionIn_ = Integer.parseInt(childBox.getTag().toString());
					// The tapped child is set, every checked project with an id in all groups is
					// cleared, then the tapped child is set again, which makes the list
					// single-select; with group 0 child 1 checked, tapping group 1 child 2 leaves
					// only that one checked, and tapping a checked child leaves nothing checked.
					employeeGroupCheckBox.get(groupPosition).getChildList().get(childPositionIn_).setChildChecked(isCheck);
					unCheckedAllGroup();
					employeeGroupCheckBox.get(groupPosition).getChildList().get(childPositionIn_).setChildChecked(isCheck);
					// Redraws every row so the cleared boxes elsewhere update too.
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
	 * Check record for one category: its position, whether its own box is checked, and one Child
	 * per project in the same order.
	 */
	class Group {
		private int groupPosition;

		public int getGroupPosition() {
			return groupPosition;
		}

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		private boolean isGroupChecked;
		private List<Child> childList = new ArrayList<Child>();
		private boolean isCanCheck = true;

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
	 * Check record for one project; userId holds the project's id, which preselection, submit and
	 * getIds compare.
	 */
	class Child {
		private int ChildPosition;

		public int getChildPosition() {
			return ChildPosition;
		}

		public void setChildPosition(int childPosition) {
			ChildPosition = childPosition;
		}

		private boolean isChildChecked;
		private String userId;
		private boolean isCanCheck = false;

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

	// 选中父组选框时的方法
	private void checkedGroupCheckBox(int groupPosition) {
		// Checks the group and each child whose project, read at the same index from employeelist,
		// has an id; children of projects without an id keep their state.
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
		List<Child> children = employeeGroupCheckBox.get(groupPosition).getChildList();
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				ProjectCategory category = employeelist.get(groupPosition);
				Project project = category.getProjectList().get(i);
				if (project.getId() != null) {
					children.get(i).setChildChecked(true);
				}
			}
		}
		employeeAdapter.notifyDataSetChanged();
	}

	// 判断孩子选框选中的数量
	private int getChildCheckedCount(int groupPosition) {
		// Counts checked children in one group; a null child list gives 0.
		List<Child> child = employeeGroupCheckBox.get(groupPosition).getChildList();
		int count = 0;
		if (child != null) {
			for (int i = 0; i < child.size(); i++) {
				if (child.get(i).isChildChecked()) {
					count++;
				}
			}
		}
		return count;
	}

	// 未选中父组选框时的方法
	private void unCheckGroupCheckBox(int groupPosition) {
		// Clears every child of the group, whatever its project id.
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
		List<Child> children = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setChildChecked(false);
		}
		employeeAdapter.notifyDataSetChanged();
	}

	// 判断所有的孩子是否都没有选中
	private boolean isAllChildUnChecked(int groupPosition) {
		// Returns false at the first checked child and true otherwise, including for a group with
		// no children.
		List<Child> children = employeeGroupCheckBox.get(groupPosition).getChildList();
		boolean isAllUnChecked = false;
		for (int j = 0; j < children.size(); j++) {
			if (children.get(j).isChildChecked()) {
				return isAllUnChecked;
			}
		}
		isAllUnChecked = true;
		return isAllUnChecked;
	}

	// 判断所有的孩子是否都选中
	private boolean isAllChildChecked(int groupPosition) {
		boolean isAllChecked = false;// 默认值
		// Returns false at the first unchecked child, so a group with no children gives true.
		List<Child> children = employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int j = 0; j < children.size(); j++) {
			if (!children.get(j).isChildChecked()) {
				return isAllChecked;
			}
		}
		isAllChecked = true;
		return isAllChecked;
	}

	// 取消所有项的选中状态
	private void unCheckedAllGroup() {
		// Clears every group's box and each child whose project has an id, reading the project at
		// the matching index in employeelist.
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			employeeGroupCheckBox.get(i).setGroupChecked(false);
			List<Child> children = employeeGroupCheckBox.get(i).getChildList();
			if (children != null) {
				for (int j = 0; j < children.size(); j++) {
					ProjectCategory category = employeelist.get(i);
					Project project = category.getProjectList().get(j);
					if (project.getId() != null) {
						children.get(j).setChildChecked(false);
					}
				}
			}
			// Notifies the adapter once per group, inside the loop.
			employeeAdapter.notifyDataSetChanged();
		}
	}

	// 获取选中的
	private Project getRepairProject() {
		// Scans groups, then children, in display order, so the first checked child with a
		// non-empty id wins.
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> children = employeeGroupCheckBox.get(i).getChildList();
			for (int j = 0; j < children.size(); j++) {
				if (children.get(j).isChildChecked() && children.get(j).getUserId() != null && !"".equals(children.get(j).getUserId())) {
					return employeelist.get(i).getProjectList().get(j);
				}
			}
		}
		return null;
	}

	// 获取选中项的ID
	private List<String> getIds() {
		// Collects the ids of every checked child with a non-empty id, in group then child order;
		// nothing checked gives an empty list.
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> children = employeeGroupCheckBox.get(i).getChildList();
			for (int j = 0; j < children.size(); j++) {
				if (children.get(j).isChildChecked() && children.get(j).getUserId() != null && !"".equals(children.get(j).getUserId())) {
					ids.add(children.get(j).getUserId());
				}
			}
		}
		return ids;
	}

}
