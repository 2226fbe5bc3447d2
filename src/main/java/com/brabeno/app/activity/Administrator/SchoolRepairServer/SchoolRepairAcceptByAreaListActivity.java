/*
 * Shows a college's repair-acceptance areas as an expandable list: each area is a group, and its
 * children are premises with project and team counts. onCreate reads the college id, the college
 * name and a list of preselected premises ids from the intent, builds the title, then calls
 * getRepairAcceptAreaList to fetch the areas over HTTP. On a 200 response the area list and a
 * parallel list of Group check states are rebuilt, and each premises id is matched against the
 * preselected ids. EmployeeAdapter renders rows from the area list, and tapping a premises row
 * opens that premises' team list.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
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
import com.brabeno.app.model.Area;
import com.brabeno.app.model.PremisesAndTeamCount;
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

public class SchoolRepairAcceptByAreaListActivity extends NormalActivity {
	
	/**
	 * Set to this activity in onCreate. The adapter inflates its rows with it, so it must be set
	 * before any view is bound.
	 */
	private Context mContext;
	
	NoScrollExpandListView pickEmployeeListView;
	/**
	 * Areas returned by the server, in response order. The adapter reads group and child data only
	 * from this list, and a group position here is also the index into employeeGroupCheckBox.
	 */
	private List<Area> employeelist = new ArrayList<Area>();
	/**
	 * Holds one Group per area at the same index as employeelist, with the check state of the area
	 * and of its premises.
	 */
	private List<Group> employeeGroupCheckBox = new ArrayList<Group>();
	private EmployeeAdapter employeeAdapter;
	/**
	 * Check state for one area: its position in employeelist and one Child per premises.
	 * isCanCheck starts true here, while Child's starts false.
	 */
	class Group{
		private int groupPosition;
		private boolean isGroupChecked;
		private List<Child> childList=new ArrayList<Child>();
		private boolean isCanCheck=true;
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
	 * Check state for one premises row. userId actually holds a premises id, because the load step
	 * fills it from getPremisesId.
	 */
	class Child{
		private int ChildPosition;
		private boolean isChildChecked;
		private String userId;
		private boolean isCanCheck=false;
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
	 * Premises ids passed in as the "ids" extra; any child whose id equals one of them starts
	 * checked. It is null when the extra is missing, which the load step treats as no
	 * preselection.
	 */
	private List<String> stableUsers=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.school_repair_accept_by_area_layout);
		// The college extras must be read before initTitle and getRepairAcceptAreaList, which use
		// collegeName and collegeId.
		collegeName=getIntent().getStringExtra("collegeName");
		collegeId=getIntent().getStringExtra("collegeId");
		stableUsers=(List<String>) getIntent().getSerializableExtra("ids");
		initTitle();
		initViews();
		getRepairAcceptAreaList();
	}
	private String collegeId;
	private String collegeName;
	private void initTitle() {
		ImageButton backImageButton = (ImageButton) findViewById(R.id.title_left_layout);
		TextView tv_title = (TextView) findViewById(R.id.titleTxt);
		backImageButton.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("区域受理");
		tv_title.setTextColor(getResources().getColor(R.color.white));
		tv_title.setTextSize(18);
		
		// Second title line showing the college name passed in the intent.
		TextView college_name_tv = (TextView) findViewById(R.id.college_name_tv);
		college_name_tv.setVisibility(View.VISIBLE);
		college_name_tv.setText(collegeName);
		college_name_tv.setTextColor(getResources().getColor(R.color.white));
		college_name_tv.setTextSize(10);
		backImageButton.setOnClickListener(this);
		
		TextView commit_tv=(TextView) findViewById(R.id.commit_tv);
		commit_tv.setText("提交");
		commit_tv.setTextColor(getResources().getColor(R.color.white));
		commit_tv.setTextSize(14);
		// The title-bar submit button is hidden on this screen, although it still gets the click
		// listener.
		commit_tv.setVisibility(View.GONE);
		commit_tv.setOnClickListener(this);

	}
	private TextView edit_accept_area_tv,edit_accept_people_tv;
	private void initViews() {
		pickEmployeeListView=(NoScrollExpandListView) findViewById(R.id.pick_employee_list);
		edit_accept_area_tv=(TextView) findViewById(R.id.edit_accept_area_tv);
		edit_accept_area_tv.setOnClickListener(this);
		edit_accept_people_tv=(TextView) findViewById(R.id.edit_accept_people_tv);
		edit_accept_people_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button has an action; every other id falls to the default branch.
		case R.id.title_left_layout:
			finish();
			break;
		default:
			break;
		}
		
	}

	private void getRepairAcceptAreaList(){
		// Without a connection no request is made and only a toast is shown, so the list keeps
		// whatever it already held.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			// A cache expiry of zero makes every call go to the server instead of reusing a cached
			// GET response.
			http.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// Waits up to 60 seconds (60 * 1000 ms) for data on the socket.
			http.configSoTimeout(60 * 1000);
			http.send(HttpRequest.HttpMethod.GET, Config.GET_REPAIR_ACCEPT_LIST_BY_AREA, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							// The response is parsed as a JSON object with an int code, a message
							// and a body array of areas.
							String items = responseInfo.result.toString();
							JSONObject resultJson;
							try {
								resultJson = new JSONObject(items);
								int code=resultJson.optInt("code");
								if (code==200) {
									JSONArray json = resultJson.getJSONArray("body");
									// Both lists are cleared before refilling, so a repeated load
									// does not append duplicate groups.
									employeelist.clear();
									employeeGroupCheckBox.clear();
									List<Area> list = JSONBuilder
											.getBuilder()
											.jsonToObjects(json.toString(),
													Area.class);
									
									// A null or empty parse result leaves the area list empty,
									// which gives an empty expandable list.
									if (list != null && list.size() > 0) {
										employeelist.addAll(list);
									}
									// A new adapter is attached before the check state is built.
									// notifyDataSetChanged at the end redraws once
									// employeeGroupCheckBox is complete.
									employeeAdapter=new EmployeeAdapter();
									pickEmployeeListView.setAdapter(employeeAdapter);
									for (int groupPosition = 0; groupPosition < employeelist.size(); groupPosition++) {
										Group group=new Group();
										
										group.setGroupPosition(groupPosition);
										group.setGroupChecked(false);
										List<PremisesAndTeamCount> childUserList=employeelist.get(groupPosition).getPremisesAndTeamCountList();
										List<Child> childList=new ArrayList<Child>();
										// An area with no premises list gets a Group with an empty
										// child list, which matches getChildrenCount returning 0.
										if (childUserList!=null) {
											for (int childPosition = 0; childPosition < childUserList.size(); childPosition++) {
												Child child=new Child();
												child.setChildPosition(childPosition);
												child.setChildChecked(false);
												child.setUserId(childUserList.get(childPosition).getPremisesId());
												childList.add(child);
											}
										}
										
										// Marks preselected premises. For example, with
										// stableUsers ["p2"] and children p1 and p2, only child 1
										// becomes checked. Ids that are not in this area are
										// ignored, and a null child id never matches.
										if (stableUsers!=null&&stableUsers.size()>0) {
											for (int i = 0; i < stableUsers.size(); i++) {
												String userId=stableUsers.get(i);
												for (int j = 0; j <childList.size(); j++) {
													Child child=childList.get(j);
													if (child.getUserId()!=null&&child.getUserId().equals(userId)) {
														child.setChildChecked(true);
													}
												}
											}
										}
										group.setChildList(childList);
										employeeGroupCheckBox.add(group);
									}
									employeeAdapter.notifyDataSetChanged();
									stopProcess();
								}else {
									// On a non-200 code neither list is cleared, so earlier data
									// stays on screen. The toast shows the code followed by the
									// server message.
									stopProcess();
									showCustomToast(resultJson.optInt("code") + " " + resultJson.optString("message"));
								}

							} catch (JSONException e) {
								// A malformed response only hides the progress indicator; no toast
								// is shown.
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
	 * Renders employeelist directly: groups are areas and children are each area's
	 * PremisesAndTeamCount entries.
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter{



		/**
		 * 获取分组的个数
		 */
		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		/**
		 * 获取指定分组中的子选项的个数
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			// A null premises list counts as zero children, so the list view does not request
			// child rows for that group.
			if (employeelist.get(groupPosition).getPremisesAndTeamCountList()!=null) {
				return employeelist.get(groupPosition).getPremisesAndTeamCountList().size();
			}else {
				return 0;
			}
		}

		/**
		 * 获取指定的分组数据
		 */
		@Override
		public Object getGroup(int groupPosition) {
			return employeelist.get(groupPosition);
		}

		/**
		 * 获取指定分组中的指定子选项数据
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns null for a group whose premises list is null or empty. Otherwise an
			// out-of-range childPosition throws from List.get.
			if (employeelist.get(groupPosition).getPremisesAndTeamCountList()!=null&&employeelist.get(groupPosition).getPremisesAndTeamCountList().size()>0) {
				return employeelist.get(groupPosition).getPremisesAndTeamCountList().get(childPosition);
			}else {
				return null;
			}
		}

		/**
		 * 获取指定分组的ID, 这个ID必须是唯一的
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * 获取子选项的ID, 这个ID必须是唯一的
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are the positions themselves, so group 2 has id 2, and child ids repeat across
			// groups.
			return childPosition;
		}

		/**
		 * 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * 获取显示指定分组的View视图
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given. Every displayed field is reset below, so
			// values from another area do not remain.
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_layout, null);
			}
			TextView num=(TextView) convertView.findViewById(R.id.num);
			TextView name=(TextView) convertView.findViewById(R.id.name);
			TextView parentProjectCount=(TextView) convertView.findViewById(R.id.parent_project_count);
			TextView parentTeamCount=(TextView) convertView.findViewById(R.id.parent_team_count);
			
			ImageView indicator=(ImageView) convertView.findViewById(R.id.group_indicator);
			
			indicator.setVisibility(View.VISIBLE);
			
			Area area=employeelist.get(groupPosition);
			
			// The row number is 1-based: group position 0 shows "1". The string concatenation
			// turns the counts into text, and a null name would display as the text null.
			num.setText(""+(groupPosition+1));
			name.setText(""+area.getName());
			parentProjectCount.setText(""+ area.getAreaProjectSubjectCount());
			parentTeamCount.setText("" + area.getAreaTeamCount());
			// The arrow points up while the group is expanded and down while it is collapsed, and
			// it is reset on every bind.
			if (isExpanded) {
				indicator.setBackgroundResource(R.drawable.arrow_up_gray);
			} else {
				indicator.setBackgroundResource(R.drawable.arrow_down_gray);
			}
			return convertView; 
		}

		/**
		 * 获取一个视图对象，显示指定组中的指定子元素数据。
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.repair_by_area_list_child_item_layout, null);
			}
			TextView num=(TextView) convertView.findViewById(R.id.num);
			TextView name=(TextView) convertView.findViewById(R.id.name);
			TextView childProjectCount=(TextView) convertView.findViewById(R.id.child_project_count);
			TextView user=(TextView) convertView.findViewById(R.id.user);
			
			// Reads the premises list without a null check. This is only reached for groups whose
			// list exists, because getChildrenCount returns 0 for a null list.
			final PremisesAndTeamCount repairPremises=employeelist.get(groupPosition).getPremisesAndTeamCountList().get(childPosition);
			
			name.setText(repairPremises.getPremisesName());
			childProjectCount.setText(""+repairPremises.getPremisesProjectSubjectCount());
			user.setText(""+repairPremises.getPremisesTeamCount());
			
			// The listener is replaced on every bind, so a recycled row opens the premises it
			// currently shows. It passes that premises' id and name to
			// NewSchoolRepairTeamListActivity.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(context, NewSchoolRepairTeamListActivity.class);
					i.putExtra("premisesId", repairPremises.getPremisesId());
					i.putExtra("premisesName",repairPremises.getPremisesName());
					startActivity(i);
				}
			});
			return convertView;
		}


		/**
		 * 设置子列表是否可选中
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
