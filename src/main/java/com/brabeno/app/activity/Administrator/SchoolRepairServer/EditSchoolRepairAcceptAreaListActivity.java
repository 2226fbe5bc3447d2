/*
 * Lets the user pick which premises a repair service team accepts, grouped by area, and posts the
 * choice back. onCreate reads the college, the team and the premises ids chosen before from the
 * Intent. getAreaList then fetches the areas and builds employeeGroupCheckBox, a list of Group
 * objects kept index for index with employeelist, with one Child per premises. The expandable list
 * adapter draws from both lists. Each checkbox handler edits the Group and Child flags and then
 * calls notifyDataSetChanged, so the rows, the select-all box and the submit label are redrawn
 * from that state. Submitting sends the checked premises ids in a JSON body, and a 200 code
 * returns RESULT_OK and closes the activity.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollExpandListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑受理区域
 */
public class EditSchoolRepairAcceptAreaListActivity extends NormalActivity {
	private Context mContext;
	
	/**
	 * Areas from the last successful fetch. Index i here matches index i in employeeGroupCheckBox,
	 * and each area's premises list matches that Group's child list by position.
	 */
	private List<Area> employeelist=new ArrayList<Area>();
	NoScrollExpandListView pickEmployeeListView;
	private CheckBox all_check_box;
	private TextView commit_accept_area_tv;
	
	/**
	 * Selection state per area, rebuilt on each fetch; the adapter reads checked flags from here
	 * while names come from employeelist.
	 */
	private List<Group> employeeGroupCheckBox=new ArrayList<Group>();
	private EmployeeAdapter employeeAdapter;
	/**
	 * Premises ids passed in under the "ids" extra; children whose id is in this list start
	 * checked. It stays null when the extra is absent, and then nothing is pre-checked.
	 */
	private List<String> stableUsers=null;
	
	/**
	 * collegeId is sent with both requests, teamId only with the submit request.
	 */
	private String collegeId,teamId,collegeName;
	
	//代码同步全选框状态时不触发全选/取消全选
	private boolean syncingAllCheckBox=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.edit_school_repair_accept_area_layout);
		collegeId = this.getIntent().getStringExtra("collegeId");
		teamId=this.getIntent().getStringExtra("teamId");//服务小组Id
		collegeName = this.getIntent().getStringExtra("collegeName");
		stableUsers = (List<String>) this.getIntent().getSerializableExtra("ids");
		
		// initViews must run before getAreaList, because the fetch callback sets the adapter on
		// pickEmployeeListView, and the adapter writes to commit_accept_area_tv and all_check_box.
		initTitle();
		initViews();
		getAreaList();
	}
	
	private void initTitle() {
		ImageButton iBtn = (ImageButton) findViewById(R.id.left_back_imgbtn);
        TextView title = (TextView) findViewById(R.id.titleTxt);
        iBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText("编辑受理区域");
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(18);
        iBtn.setOnClickListener(this);
        
        TextView menu_btn = (TextView) findViewById(R.id.right_menu_btn);
		menu_btn.setText("提交");
		menu_btn.setTextColor(getResources().getColor(R.color.white));
		menu_btn.setTextSize(14);
		// The title-bar submit button stays hidden, and its id has no case in onClick; submitting
		// goes through commit_accept_area_tv instead.
		menu_btn.setVisibility(View.GONE);
		menu_btn.setOnClickListener(this);
	}
	
	private void initViews(){
		pickEmployeeListView=(NoScrollExpandListView)findViewById(R.id.pick_employee_list);
		commit_accept_area_tv=(TextView)findViewById(R.id.commit_accept_area_tv);
		commit_accept_area_tv.setOnClickListener(this);
		all_check_box=(CheckBox)findViewById(R.id.all_check_box);
		all_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Skip when getGroupView is only mirroring group state onto this box; otherwise a
				// redraw would check or clear every group.
				if(syncingAllCheckBox){
					return;
				}
				if(isChecked){
					checkedAllGroup();
				}else{
					unCheckedAllGroup();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_imgbtn://返回
			finish();
			break;
		case R.id.commit_accept_area_tv://编辑提交
			List<String> ids=getIds();
			// getIds never returns null, so the size check is what blocks a submit with no
			// premises chosen.
			if(ids==null||ids.size()==0){
				ToastUtil.showL(mContext, "你还没有选择受理项目");
				return;
			}else{
				RepairListVo vo = new RepairListVo();
				vo.setPremisesIds(ids);
				editAreas(vo);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 编辑受理区域列表
	 * @param vo
	 */
	private void editAreas(RepairListVo vo) {
		// Credentials, college and team go in the query string while the ids go in the JSON body;
		// the reply is judged only by its code field.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("teamId", teamId);
		try {
			String gsonStr = JSONBuilder.getBuilder().toJson(vo);
			StringEntity se = new StringEntity(gsonStr, "utf-8");
			params.setHeader("Content-Type", "application/json");
			params.setBodyEntity(se);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.EDIT_REPAIR_ACCEPT_AREA_LIST, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            	stopProcess();
                String json = responseInfo.result;
                JSONObject bjson;
                try {
                    bjson=new JSONObject(json);
                    // getInt throws when code is missing or not numeric, and the catch below
                    // reports that as a failure.
                    if(bjson.getInt("code") == 200){
                    	showCustomToast("编辑成功");
                    	// The caller gets RESULT_OK only on a 200 code; every other path leaves
                    	// the activity open.
                    	setResult(RESULT_OK);
                    	finish();
                    }else{
                    	showCustomToast("编辑失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showCustomToast("编辑失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            	stopProcess();
            	showCustomToast("编辑失败");
            }
        });
	}
	
	/**
	 * 拉取受理区域列表
	 */
	private void getAreaList(){

		// Without a connection only a toast is shown and the list stays empty.
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A zero cache expiry makes this GET reach the server each time instead of returning a
			// cached reply.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("collegeId", collegeId);
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_EDIT_REPAIR_ACCEPT_AREA_LIST, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String json = responseInfo.result.toString();
					JSONObject bjson;
					try {
						bjson=new JSONObject(json);
						
						// optInt yields 0 for a missing code, so a malformed reply goes to the
						// else branch and shows "0 " followed by any message.
						if(bjson.optInt("code") == 200){
							JSONArray jsonArray = bjson.getJSONArray("body");
						
							// Both lists are cleared together so their indexes stay aligned.
							employeelist.clear();
							employeeGroupCheckBox.clear();
							List<Area> areaList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Area.class);
							if(areaList!=null&&areaList.size()>0){
								employeelist.addAll(areaList);
							}
							
							// The new adapter is set before employeeGroupCheckBox is refilled; the
							// notifyDataSetChanged after the loop redraws the rows with the
							// finished state.
							employeeAdapter = new EmployeeAdapter();
							pickEmployeeListView.setAdapter(employeeAdapter);
							
							for (int i = 0; i < employeelist.size(); i++) {
								pickEmployeeListView.expandGroup(i);
								Group group=new Group();
								group.setGroupPosition(i);
								// Groups start unchecked even when all their premises are
								// pre-checked; getChildView raises the group flag when it draws
								// such a group.
								group.setGroupChecked(false);
								
								List<Premises> premisesList=employeelist.get(i).getPremisesList();
								List<Child> childList=new ArrayList<Child>();
								// An area with no premises list gets an empty child list, so later
								// loops over getChildList never see null.
								if(premisesList!=null){
									for (int j = 0; j < premisesList.size(); j++) {
										Child child=new Child();
										child.setChildPosition(j);
										child.setChildChecked(false);
										child.setUserId(premisesList.get(j).getId());
										childList.add(child);
									}
								}
								//设置原有的值
								if(stableUsers!=null&&stableUsers.size()>0){
									for (int j = 0; j < stableUsers.size(); j++) {
										String id=stableUsers.get(j);
										for (int k = 0; k < childList.size(); k++) {
											Child child=childList.get(k);
											if(child.getUserId()!=null&&child.getUserId().equals(id)){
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
						}else{
							stopProcess();
							showCustomToast(bjson.optInt("code") +" "+ bjson.optString("message"));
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
		}else{
			showCustomToast("网络未连接");
		}
		
	}

	/**
	 * 二级listview 设置每组title和每个条目对应的数据
	 */
	class EmployeeAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return employeelist.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The count comes from the premises list rather than the Group's child list;
			// getAreaList builds both with the same size.
			if(employeelist.get(groupPosition).getPremisesList()!=null){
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
			return employeelist.get(groupPosition).getPremisesList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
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
		public View getGroupView(final int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_parent_item_with_checkbox_layout, null);
			}
			final CheckBox parentBox=(CheckBox)convertView.findViewById(R.id.group_check_box);
			// The box gets its state before its click listener is attached, and setChecked does
			// not fire a click listener, so reusing convertView runs no selection logic.
			parentBox.setChecked(employeeGroupCheckBox.get(groupPosition).isGroupChecked());
			parentBox.setTag(groupPosition);
			
			TextView num = (TextView) convertView.findViewById(R.id.num);
			TextView name=(TextView)convertView.findViewById(R.id.name);
			num.setText((groupPosition+1)+"");
			name.setText(employeelist.get(groupPosition).getName());
			
			// Each group redraw recomputes the submit label: with 3 checked premises it reads
			// 提交(已选3楼宇), with none just 提交.
			int checkedCount=getCheckedCount();
			if(checkedCount>0){
				commit_accept_area_tv.setText("提交"+"(已选"+checkedCount+"楼宇)");
			}else{
				commit_accept_area_tv.setText("提交");
			}
			
			// The flag brackets the setChecked calls made from code, so the select-all listener
			// ignores them.
			syncingAllCheckBox=true;
			if(isAllGroupChecked()){
				all_check_box.setChecked(true);
				all_check_box.setText("取消全选");
			}else{
				all_check_box.setChecked(false);
				all_check_box.setText("全选");
			}
			syncingAllCheckBox=false;
			
			parentBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean isChecked=parentBox.isChecked();
					// The group position is read back from the tag set above, which is reset on
					// every draw and so follows the row when convertView is reused.
					int tag=Integer.parseInt(parentBox.getTag().toString());
					if(isChecked){
						checkedGroupCheckBox(tag);
					}else{
						unCheckGroupCheckBox(tag);
					}
				}
			});
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_area_list_child_item_with_checkbox_layout, null);
			}
			final CheckBox childBox=(CheckBox)convertView.findViewById(R.id.child_check_box);
			childBox.setChecked(employeeGroupCheckBox.get(groupPosition).getChildList().get(childPosition).isChildChecked());
			childBox.setTag(childPosition);
			
			// Drawing a child can change state: once every premises in the group is checked, the
			// group flag is raised and the list redrawn. That redraw then updates the select-all
			// box through getGroupView.
			if(isAllChildChecked(groupPosition)&&!employeeGroupCheckBox.get(groupPosition).isGroupChecked()){
				checkedGroupCheckBox(groupPosition);
			}
			
			TextView name=(TextView)convertView.findViewById(R.id.name);
			name.setText(employeelist.get(groupPosition).getPremisesList().get(childPosition).getName());
			
			childBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean isChecked=childBox.isChecked();
					int tag=Integer.parseInt(childBox.getTag().toString());
					// Stores the box's new state before testing the group, so the test sees this
					// click.
					employeeGroupCheckBox.get(groupPosition).getChildList().get(tag).setChildChecked(isChecked);
					if(isAllChildChecked(groupPosition)){
						checkedGroupCheckBox(groupPosition);
					}else{
						// Unchecking one premises clears only the group flag; the other children
						// keep their state.
						if(employeeGroupCheckBox.get(groupPosition).isGroupChecked()){
							employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
						}
						employeeAdapter.notifyDataSetChanged();
					}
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
	 * 所有组全选
	 */
	private void checkedAllGroup(){
		// Marks every group, and every child whose premises id is non-null; children with a null
		// id keep their state. The adapter is notified once per group, so the list redraws after
		// each one.
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			employeeGroupCheckBox.get(i).setGroupChecked(true);
			List<Child> childList=employeeGroupCheckBox.get(i).getChildList();
			if(childList!=null){
				for (int j = 0; j < childList.size(); j++) {
					if(employeelist.get(i).getPremisesList().get(j).getId()!=null){
						childList.get(j).setChildChecked(true);
					}
				}
			}
			employeeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 所有组去选全选
	 */
	private void unCheckedAllGroup(){
		// Clears every group and each child, again skipping children whose premises id is null.
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			employeeGroupCheckBox.get(i).setGroupChecked(false);
			List<Child> childList=employeeGroupCheckBox.get(i).getChildList();
			if(childList!=null){
				for (int j = 0; j < childList.size(); j++) {
					if(employeelist.get(i).getPremisesList().get(j).getId()!=null){
						childList.get(j).setChildChecked(false);
					}
				}
			}
			employeeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 勾选当前组
	 * @param groupPosition
	 */
	private void checkedGroupCheckBox(int groupPosition){
		// Relies on employeelist and employeeGroupCheckBox being aligned: child j here is premises
		// j of area groupPosition.
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(true);
		List<Child> childList=employeeGroupCheckBox.get(groupPosition).getChildList();
		if(childList!=null){
			for (int j = 0; j < childList.size(); j++) {
				if(employeelist.get(groupPosition).getPremisesList().get(j).getId()!=null){
					childList.get(j).setChildChecked(true);
				}
			}
		}
		employeeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取选择楼宇的数量
	 * @return
	 */
	private int getCheckedCount(){
		// Counts checked children in every group, including ones whose empty or null id getIds
		// leaves out, so the label can show more than the number of ids submitted.
		int count = 0;
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> childList=employeeGroupCheckBox.get(i).getChildList();
			if(childList!=null){
				for (int j = 0; j < childList.size(); j++) {
					if(childList.get(j).isChildChecked()){
						count++;
					}
				}
			}
		}
		return count;
	}
	
	/**
	 * 取消勾选当前组
	 * @param groupPosition
	 */
	private void unCheckGroupCheckBox(int groupPosition){
		employeeGroupCheckBox.get(groupPosition).setGroupChecked(false);
		List<Child> childList=employeeGroupCheckBox.get(groupPosition).getChildList();
		// Unlike unCheckedAllGroup, this clears every child whatever its premises id.
		for (int j = 0; j < childList.size(); j++) {
			childList.get(j).setChildChecked(false);
		}
		employeeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 判断当前组是否所有子条目都没有选中
	 * @param groupPosition
	 * @return
	 */
	private boolean isAllChildUnChecked(int groupPosition){
		// An empty child list yields true.
		boolean isAllUnchecked=true;
		List<Child> childList=employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int j = 0; j < childList.size(); j++) {
			if(childList.get(j).isChildChecked()){
				isAllUnchecked=false;
				break;
			}
		}
		return isAllUnchecked;
	}
	
	/**
	 * 判断当前组是否所有子条目都被选中
	 * @param groupPosition
	 * @return
	 */
	private boolean isAllChildChecked(int groupPosition){
		// An empty child list yields true, so a group with no premises counts as fully checked.
		boolean isAllChecked=true;
		List<Child> childList=employeeGroupCheckBox.get(groupPosition).getChildList();
		for (int j = 0; j < childList.size(); j++) {
			if(!childList.get(j).isChildChecked()){
				isAllChecked=false;
				break;
			}
		}
		return isAllChecked;
	}
	
	/**
	 * 判断是否所有组都被选中
	 * @return
	 */
	private boolean isAllGroupChecked(){
		// With no groups the result is true.
		boolean isAllChecked=true;
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			if(!employeeGroupCheckBox.get(i).isGroupChecked()){
				isAllChecked=false;
				break;
			}
		}
		return isAllChecked;
	}
	
	/**
	 * 获取选中的楼宇id集合
	 * @return
	 */
	private List<String> getIds(){
		// Collects ids in group order, then child order, leaving out checked children with a null
		// or empty id. A premises that appears under two areas is added twice.
		List<String> ids=new ArrayList<String>();
		for (int i = 0; i < employeeGroupCheckBox.size(); i++) {
			List<Child> childList=employeeGroupCheckBox.get(i).getChildList();
			for (int j = 0; j < childList.size(); j++) {
				if(childList.get(j).isChildChecked()&&childList.get(j).getUserId()!=null&&!"".equals(childList.get(j).getUserId())){
					ids.add(childList.get(j).getUserId());
				}
			}
		}
		return ids;
	}
	
	/**
	 * Selection state for one area row; groupPosition is set to its index in
	 * employeeGroupCheckBox.
	 */
	class Group{
		private int groupPosition;
		private boolean isGroupChecked;//组checkBox是否被选中
		/**
		 * getAreaList replaces this default with the list it builds for the area.
		 */
		private List<Child> childList=new ArrayList<Child>();
		private boolean isCanCheck=true;//是否可以被选中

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
	 * Selection state for one premises row.
	 */
	class Child{
		private int ChildPosition;
		private boolean isChildChecked;
		/**
		 * Holds the premises id copied from Premises.getId(); pre-checking compares against it and
		 * getIds sends it.
		 */
		private String userId;
		private boolean isCanCheck=false;//是否可以被选中，默认不可以
		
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
	
}
