/*
 * Lets the user pick repair projects and, for each project, the premises it covers, then hands the
 * picked premises back to the calling screen. The first list is filled by one request for project
 * categories and then one request per category for its projects. A countdown of outstanding
 * requests decides when loading ends. Tapping a project loads that project's areas and premises
 * into the second list, or reuses them from a per-project cache, and ticking the project applies
 * its new state to all of those premises. Picks collect in upPremises, where premises ticked
 * through a project or an area's select-all carry that project's id in their createTime field.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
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
import com.brabeno.app.model.AreaPermissionVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamProjectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SchoolRepairQuickProjectSelectActivity extends NormalActivity implements OnClickListener{

	/**
	 * adapter feeds the category/project list and adapter2 the area/premises list. Both read the
	 * activity's fields directly on every redraw, so calling notifyDataSetChanged after a field
	 * changes is what makes a change visible.
	 */
	private MyAdapter adapter;
	private MyAdapter2 adapter2;

	/**
	 * Holds the category list and a map from category id to that category's projects. A new one is
	 * built when the categories arrive, and its map is filled in as each per-category response
	 * lands.
	 */
	private TeamProjectVo teamProjectVo;
	/**
	 * Set in onCreate and cleared on the first onResume, so the title, views and category request
	 * are set up once per instance rather than each time the screen returns to the foreground.
	 */
	private boolean isOnCreate;

	/**
	 * Number of per-category project requests still outstanding. Loading counts as finished when
	 * it reaches 0.
	 */
	private int count2 ;
	/**
	 * The project last tapped in the first list. Its id is written into premises createTime, and
	 * its status decides whether area select-all boxes can show checked.
	 */
	private Project selectProject;
	/**
	 * Data behind the second list. It is replaced each time a different project is tapped, and it
	 * is the same object that is stored in allPremises.
	 */
	private AreaPermissionVo areaPermissionVo;
	private List<PremisesProjectOfficer> updata = new ArrayList<PremisesProjectOfficer>();
	private TeamOfficer teamOfficer;
	private int type = 0;
	/**
	 * upPremises is a plain list: a premises already in it under the same project is not added
	 * again, and remove drops a single occurrence. Its contents are returned to the caller under
	 * "item".
	 */
	private List<Premises> upPremises = new ArrayList<Premises>();
	/**
	 * Maps an area id to its select-all state, 1 for selected and 0 for not. Every area of a
	 * freshly fetched project starts at 1. Select-all clicks and deselecting a single premises
	 * change it.
	 */
	private HashMap<String, Integer> hashMapState = new HashMap<String, Integer>();
	/**
	 * A single flag shared by every area row. Each select-all click sets it to the state that the
	 * clicked area moves to.
	 */
	boolean isSelected = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.sr_area_select_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate = false;
			// The category request is made after initViews, so both adapters exist before any
			// response calls notifyDataSetChanged on them.
			type = this.getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			getSchoolRepairProjectCategory();
		}
	}

	/**
	 * Shows the back button and two right-hand text buttons, 确定 and 全选, and routes all three
	 * clicks to onClick.
	 */
	private void initTitle() {
		ImageButton backButton = (ImageButton) this
				.findViewById(R.id.title_left_button);
		TextView rightButton = (TextView) findViewById(R.id.right_text);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		backButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("添加维修项目配置");
		rightButton.setText("确定");
		rightButton.setTextColor(Color.WHITE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		backButton.setOnClickListener(this);
		TextView right_text2 = (TextView)findViewById(R.id.right_text2);
		right_text2.setTextColor(Color.WHITE);
		right_text2.setVisibility(View.VISIBLE);
		right_text2.setText("全选");
		right_text2.setOnClickListener(this);
	}

	/**
	 * The project list and the area list. Both are kept as fields so the expand helpers can reach
	 * them after data arrives.
	 */
	ExpandableListView mainlistview = null;
	ExpandableListView mainlistview2 = null;



	/**
	 * Binds both lists to their adapters and hides the built-in group arrows, because each row
	 * draws its own arrow. The expand helpers run here as well, but they expand groups only when
	 * their data object already exists, and neither has been loaded yet on the first call.
	 */
	private void initViews() {
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		openListViewChild();

		mainlistview2 = (ExpandableListView) findViewById(R.id.listView2);
		adapter2 = new MyAdapter2();
		mainlistview2.setAdapter(adapter2);
		mainlistview2.setGroupIndicator(null);
		openListViewChild2();
		findViewById(R.id.tv1).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);
		findViewById(R.id.container1).setVisibility(View.GONE);
		findViewById(R.id.user_count).setOnClickListener(this);
		user_count = (ImageView) findViewById(R.id.user_count);

		setTextMsg(R.id.name, "承修项目");
		setTextMsg(R.id.num, "承修区域");

	}

	private ImageView user_count;

	/**
	 * Both right-hand buttons return upPremises under "item" and close the screen. They differ
	 * only in the result code, 1502 for 确定 and 1503 for 全选, so the caller tells them apart by
	 * code. The back button finishes without setting a result here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_button:
				this.finish();
				break;
			case R.id.right_text:{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The cast works because upPremises is an ArrayList, which implements
				// Serializable.
				bundle.putSerializable("item", (Serializable) upPremises);
				intent.putExtras(bundle);
				setResult(1502, intent);
				this.finish();
			}
				break;
			case R.id.right_text2:{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", (Serializable) upPremises);
				intent.putExtras(bundle);
				setResult(1503, intent);
				this.finish();
			}
				break;
			case R.id.title_left_text:
				this.finish();
				break;
		}
	}

	/**
	 * Expands every category group so projects show without a tap. It does nothing while
	 * teamProjectVo or its category list is null.
	 */
	private void openListViewChild() {
		if(teamProjectVo != null && teamProjectVo.getCategorys() != null){
			int size = teamProjectVo.getCategorys().size();
			for (int i = 0; i < size; i++) {
				mainlistview.expandGroup(i);
			}
		}
	}

	/**
	 * Expands every area group. refreshChildUi calls it after each redraw because a newly tapped
	 * project can bring a different set of areas.
	 */
	private void openListViewChild2() {
		if(areaPermissionVo != null && areaPermissionVo.getAreas() != null){
			for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
				mainlistview2.expandGroup(i);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectProject = null;
	}

	/**
	 * 查询维修项目大分类
	 */
	private void getSchoolRepairProjectCategory() {
		// Starts the load chain. It shows progress and, on a 200 response with a body, builds a
		// new TeamProjectVo and fires one project request per category. The spinner is stopped
		// here only on paths that send no follow-up request; otherwise the last follow-up to
		// finish stops it.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		Logs.log(params);
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Logs.log("取大大      分类result="
								+ result);
						try {
							JSONObject json = new JSONObject(result);
							int code = json.getInt("code");
							if (code == 200) {
								if(json.has("body")){
									List<ProjectCategory> list = JSONBuilder
											.getBuilder().jsonToObjects(
													json.getString("body"),
													ProjectCategory.class);
									teamProjectVo = new TeamProjectVo();
									teamProjectVo.setCategorys(list);
									// An empty map is put in place before any follow-up is sent,
									// so the callbacks and the adapter's getProjects().get(...)
									// always find a map.
									teamProjectVo.setProjects(new HashMap<String, List<Project>>());
									// The countdown is set to the number of categories before any
									// follow-up is sent. For example, 3 categories give 3, and
									// whichever of the three responses comes back last brings it
									// to 0.
									count2 = list.size();
									if(count2 > 0){
										for (int i = 0; i < list.size(); i++) {
											ProjectCategory tmpPc = list.get(i);
											getSchoolRepairProject(i, list.size(), tmpPc.getId());
										}
									}else{
										stopProcess();
										ToastUtil.showL(context, "没有相关维修项目");
									}
								}else{
									stopProcess();
									ToastUtil.showL(context, "未获取维修项目：no value for body");
								}

							} else {
								stopProcess();
								ToastUtil.showL(context, "未获取维修项目："+json.getInt("code")+"=="+json.getString("message"));
							}
						} catch (Exception e) {
							stopProcess();
							ToastUtil.showL(context, "未获取维修项目："+e.getMessage());
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showL(context, "未获取维修项目："+msg);
						stopProcess();
					}
				});
	}


	/**
	 * Fetches the projects of one category, identified by pId, and files them under that id in
	 * teamProjectVo's project map.
	 */
	private void getSchoolRepairProject(int typeNum,final int size,final String pId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("categoryId", pId);

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		Logs.log(params);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_PROJECT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The countdown is decremented before parsing, so a response with a
						// non-200 code, no body or JSON that cannot be parsed still counts as
						// finished and the countdown can still reach 0.
						count2--;
						Logs.log("count2="+count2);
						String result = responseInfo.result;
						Logs.log("取小分类result="
								+ result);
						try {
							JSONObject json = new JSONObject(result);
							int code = json.getInt("code");
							if (code == 200) {
								if(json.has("body")){
									List<Project> list = JSONBuilder
											.getBuilder().jsonToObjects(
													json.getString("body"),
													Project.class);
									Map<String,List<Project>> projects = teamProjectVo.getProjects();
									if(projects == null){
										projects = new HashMap<String, List<Project>>();
									}
									// put replaces any earlier list stored under this category id.
									projects.put(pId, list);
									teamProjectVo.setProjects(projects);
									if (list != null) {
										list.size();
									}
								}else{
									ToastUtil.showL(context, "未获取维修项目：no value for body");
								}

							} else {
								ToastUtil.showL(context, "未获取维修项目："+json.getInt("code")+"=="+json.getString("message"));
							}
						} catch (Exception e) {
							ToastUtil.showL(context, "未获取维修项目："+e.getMessage());
						}

						// Only the response that brings the count to 0 stops progress and redraws
						// list 1, so the list is drawn once, after every category has either been
						// filled in or failed.
						if(count2 == 0){
							stopProcess();
							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failures also count down, so whichever response is last, success or
						// failure, ends the loading.
						count2--;
						if(count2 == 0){
							stopProcess();
							adapter.notifyDataSetChanged();
						}
						ToastUtil.showL(context, "未获取维修项目："+msg);
					}
				});
	}




	/**
	 * Cache from project id to its area/premises data. refreshChildUi stores the same object whose
	 * premises it then modifies, so statuses set earlier are still there when a project is tapped
	 * again.
	 */
	private HashMap<String , AreaPermissionVo> allPremises = new  HashMap<String , AreaPermissionVo>() ;

	/**
	 * 查询
	 */
	private void getIndexData4(final String projectId, final int state) {

		// On a cache hit no request is sent and hashMapState is not reset, so area select-all
		// states from earlier clicks remain.
		if(allPremises.containsKey(projectId)){
			areaPermissionVo = allPremises.get(projectId);
			refreshChildUi(projectId, state);
			return;
		}

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("projectId",projectId);
		HttpTools.request(context, Config.GET_SCHOOL_PERMISS_UNSET, params,
				HttpRequest.HttpMethod.GET, AreaPermissionVo.class, null,
				true, new CallBack<AreaPermissionVo>() {
					@Override
					public void onBack(AreaPermissionVo t,
									   List<AreaPermissionVo> datas, int datasCount) {

						// On each fresh fetch every area of this project starts in the selected
						// state (1), before refreshChildUi applies the project's state.
						areaPermissionVo = t;
						if(areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getAreas().size() >0){
							for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
								hashMapState.put(areaPermissionVo.getAreas().get(i).getId(),1);
							}
						}

						// refreshChildUi also puts this result into allPremises, so the next tap
						// on the same project takes the cache branch.
						refreshChildUi(projectId, state);
					}

					@Override
					public void onFail(String errorNo) {

					}
				});
	}

	/**
	 * Caches areaPermissionVo under projectId if it is not cached yet. For state 0 or 1 it then
	 * walks each area, finds that area's premises list by matching the area id against the
	 * permission keys, and applies the state to every premises in the list. It redraws the second
	 * list at the end.
	 */
	private void refreshChildUi(String projectId, int state){
		if(!allPremises.containsKey(projectId)){
			allPremises.put(projectId, areaPermissionVo);
		}

		//按项目的勾选状态(0/1)同步各区域下的楼宇状态，其他状态只刷新列表
		if(areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null){
			for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
				String gId = areaPermissionVo.getAreas().get(i).getId();
				HashMap<String, List<Premises>> permissions =areaPermissionVo.getPermissions();
				if(permissions != null && !TextUtils.isEmpty(gId)){
					for (String key : permissions.keySet()) {
						if(!TextUtils.isEmpty(key) && key.equals(gId) && permissions.containsKey(gId)){
							List<Premises> list = permissions.get(key);
							if(list != null && (state == 0 || state == 1)){
								for (int j = 0; j < list.size(); j++) {
									list.get(j).setStatus(state);
									// createTime is used to hold the project id. selectProject is
									// never null here, because both click handlers set it before
									// calling getIndexData4.
									list.get(j).setCreateTime(selectProject.getId());
									// For example, if premises P is already in upPremises with
									// createTime A and project A is ticked again,
									// acquiesceIsSelected returns true and P is not added a second
									// time.
									if(state == 1 && !acquiesceIsSelected(list.get(j).getId(), selectProject.getId())){
										upPremises.add(list.get(j));
									}else if(state == 0){
										upPremises.remove(list.get(j));
									}
								}
								// Leaves the key loop once this area's list has been handled, and
								// moves on to the next area.
								break;
							}
						}
					}
				}
			}
		}

		// The redraw happens before expanding, so group positions match the new area list.
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}

	/**
	 * Groups are project categories, and children are the projects filed under each category's id
	 * in teamProjectVo.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		public ProjectCategory getGroup(int groupPosition) {
			if(teamProjectVo != null && teamProjectVo.getCategorys() != null){
				return teamProjectVo.getCategorys().get(groupPosition);
			}else{
				return null;
			}
		}

		public int getGroupCount() {
			if(teamProjectVo != null && teamProjectVo.getCategorys() != null){
				return teamProjectVo.getCategorys().size();

			}else{
				return 0;
			}
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		public Project getChild(int groupPosition, int childPosition) {
			if(teamProjectVo != null && teamProjectVo.getCategorys() != null){
				String gId = teamProjectVo.getCategorys().get(groupPosition).getId();
				// The list stays null, and the child count stays 0, until that category's project
				// request succeeds.
				List<Project> list = teamProjectVo.getProjects().get(gId);
				if (list != null) {
					return list.get(childPosition);
				}
			}
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if(teamProjectVo != null && teamProjectVo.getCategorys() != null){

				String gId = teamProjectVo.getCategorys().get(groupPosition).getId();
				List<Project> list = teamProjectVo.getProjects().get(gId);

				if (list != null)
					return list.size();
			}
			return 0;
		}

		public boolean hasStableIds() {

			return true;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {

			ProjectCategory item = getGroup(groupPosition);
			ViewHolder holder;
			// The ViewHolder constructor stores itself as the view's tag, so a recycled row gets
			// its holder back through getTag instead of calling findViewById again.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_list_item1, parent,
						false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.num.getPaint().setFakeBoldText(true);

			if (item != null) {
				holder.num.setText(item.getName() == null ? "" : item.getName());
			}

			if (isExpanded) {
				holder.user_count
						.setImageResource(R.drawable.arrow_down);
			} else {
				holder.user_count
						.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));

			return convertView;

		}

		/**
		 * Each project row has two click targets: the checkbox toggles and applies the project's
		 * state, and the row body only shows the project's premises.
		 */
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
								 View convertView, ViewGroup parent) {
			final Project item = getChild(groupPosition, childPosition);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater
						.inflate(R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (item != null) {
				holder.num.setText(item.getName() == null ? "" : item.getName());
				holder.num.setPadding(30,0,0,0);
			}
			holder.user_count.setPadding(0, 0, 20, 0);
			if(item.getStatus() == 1){
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			}else{
				holder.user_count.setImageResource(R.drawable.check_box_unchecked);
			}

			// The checkbox flips the project between 1 and 0, redraws list 1, and then loads the
			// project's areas with the new status so all of its premises follow it.
			holder.user_count.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					if(item.getStatus() == 1){
						item.setStatus(0);
					}else{
						item.setStatus(1);
					}

					// selectProject must be assigned before getIndexData4, because refreshChildUi
					// reads its id and adapter2 reads its status.
					selectProject = item;
					adapter.notifyDataSetChanged();
					getIndexData4(item.getId(),item.getStatus());
				}
			});

			// A row tap passes state 2, so the premises keep their statuses and upPremises is not
			// changed; only the second list is switched to this project.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					selectProject = item;
					adapter.notifyDataSetChanged();
					getIndexData4(item.getId(),2);
				}
			});

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		class ViewHolder {

			TextView num;

			ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				view.setTag(this);
			}

		}

	}

	/**
	 * Groups are the areas of the selected project, and children are the premises stored in the
	 * permissions map under each area's id.
	 */
	class MyAdapter2 extends BaseExpandableListAdapter {

		public Area getGroup(int groupPosition) {
			if(areaPermissionVo != null && areaPermissionVo.getAreas() != null){
				return areaPermissionVo.getAreas().get(groupPosition);
			}else{
				return null;
			}
		}

		public int getGroupCount() {
			if(areaPermissionVo != null && areaPermissionVo.getAreas() != null){
				return areaPermissionVo.getAreas().size();
			}else{
				return 0;
			}
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		/**
		 * Walks the key set for the key equal to the area id and then reads that key's list, which
		 * gives the same list as looking it up by id directly. It returns null when no key
		 * matches.
		 */
		public Premises getChild(int groupPosition, int childPosition) {
			if(areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null){
				String gId = areaPermissionVo.getAreas().get(groupPosition).getId();
				HashMap<String, List<Premises>> permissions =areaPermissionVo.getPermissions();
				if(permissions != null && !TextUtils.isEmpty(gId)){
					for (String key : permissions.keySet()) {
						if(!TextUtils.isEmpty(key) && key.equals(gId)){
							if(permissions.containsKey(gId)){
								List<Premises> list = permissions.get(key);
								if (list != null) {
									return list.get(childPosition);
								}
							}
						}
					}
				}
			}
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if(areaPermissionVo != null && areaPermissionVo.getAreas() != null && areaPermissionVo.getPermissions() != null){
				String gId = areaPermissionVo.getAreas().get(groupPosition).getId();
				HashMap<String, List<Premises>> permissions =areaPermissionVo.getPermissions();
				if(permissions != null && !TextUtils.isEmpty(gId)){
					for (String key : permissions.keySet()) {
						if(!TextUtils.isEmpty(key) && key.equals(gId)){
							if(permissions.containsKey(gId)){
								List<Premises> list = permissions.get(key);
								if (list != null)
									return list.size();
							}
						}
					}
				}
			}
			return 0;
		}

		public boolean hasStableIds() {

			return true;
		}

		/**
		 * Returns the area's own premises list, so status changes made on its elements show up
		 * directly in the adapter. It returns null when the area has no matching key or its list
		 * is empty.
		 */
		public List<Premises> getChild(Area g) {

			if(areaPermissionVo != null && areaPermissionVo.getPermissions() != null){
				String gId = g.getId();
				HashMap<String, List<Premises>> permissions =areaPermissionVo.getPermissions();
				if(permissions != null && !TextUtils.isEmpty(gId)){
					for (String key : permissions.keySet()) {
						if(!TextUtils.isEmpty(key) && key.equals(gId)){
							if(permissions.containsKey(gId)){
								List<Premises> list = permissions.get(key);
								if (list.size() >0) {
									return list;
								}
							}
						}
					}
				}
			}
			return null;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {

			final Area item = getGroup(groupPosition);
			MainViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_list_withcircle_item, parent,
						false);
				holder = new MainViewHolder(convertView);
			} else {
				holder = (MainViewHolder) convertView.getTag();
			}
			holder.num.getPaint().setFakeBoldText(true);

			if (item != null) {
				holder.num.setText(item.getName());
			}

			if (isExpanded) {
				holder.user_count
						.setImageResource(R.drawable.arrow_down);
			} else {
				holder.user_count
						.setImageResource(R.drawable.arrow_right);
			}

			//如果父页面选中了项目，同时当前对象区域Id不为空，同时当前区域状态是选中
			if(selectProject != null && selectProject.getStatus() == 1 && item != null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1){

				holder.user_select_all.setImageResource(R.drawable.check_box_checked);
			}else{
				holder.user_select_all.setImageResource(R.drawable.check_box_unchecked);
			}

			// Flips the area between 1 and 0 in hashMapState; an area with no entry counts as not
			// selected and moves to 1. The children are then all set to 1 or all cleared.
			holder.user_select_all.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Integer.valueOf(1).equals(...) treats a missing entry as false instead of
					// unboxing a null.
					if(item != null && Integer.valueOf(1).equals(hashMapState.get(item.getId()))){
						isSelected = false;
						if(item != null && !TextUtils.isEmpty(item.getId()))
							hashMapState.put(item.getId(),0);
					}else{
						isSelected = true;
						if(item != null && !TextUtils.isEmpty(item.getId()))
							hashMapState.put(item.getId(),1);
					}

					// For example, if the area's state is 0 and the ticked project's status is 1,
					// the click moves the state to 1, sets every child to 1 with the project id in
					// createTime, and adds each one unless it is already present. If no project is
					// selected or its status is 0, the else branch clears every child even though
					// the area's state has moved to 1.
					List<Premises> child = getChild(item);
					if(child != null && child.size() > 0){

						/**
						 * 全选 ， item不为空并且item的对象id不为空处于选中状态，并且父项目处于状态选中时
						 */
						if(selectProject != null && selectProject.getStatus() == 1 && item != null && !TextUtils.isEmpty(item.getId()) && hashMapState.get(item.getId()) == 1){

							for (Premises premises : child) {
								premises.setStatus(1);
								premises.setCreateTime(selectProject.getId());
								// This check uses the createTime just assigned, so duplicates are
								// judged against the current project.
								if(!acquiesceIsSelected(premises.getId(), premises.getCreateTime()))
									upPremises.add(premises);
							}
							adapter2.notifyDataSetChanged();

						/**
						 * 全不选
						 */
						}else{
							for (Premises premises : child) {
								premises.setStatus(0);
								upPremises.remove(premises);
							}
							adapter2.notifyDataSetChanged();
						}
					}
				}
			});
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));

			return convertView;

		}

		/**
		 * The checkbox is checked when the premises status is 1, or when the status is 0 and
		 * upPremises already holds an entry with the same id and project id.
		 */
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
								 View convertView, ViewGroup parent) {
			final Premises item = getChild(groupPosition, childPosition);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater
						.inflate(R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (item != null && item.getName() != null) {
				holder.num.setText(item.getName());
			}else{
				holder.num.setText("");
			}
			holder.num.setPadding(30,0,0,0);
			holder.user_count.setPadding(0, 0, 20, 0);

			//如果子项目状态为选择，
			if(item.getStatus() == 1){
				holder.user_count.setImageResource(R.drawable.check_box_checked);
			}else if(item.getStatus() == 0){
				//如果之前父页面projectId和公寓编号，在全选后添加在数据集合中那么显示选中
				if(acquiesceIsSelected(item.getId(),item.getCreateTime())){
					holder.user_count.setImageResource(R.drawable.check_box_checked);
				}else{
					holder.user_count.setImageResource(R.drawable.check_box_unchecked);
				}
			}
			// A tap flips this single premises. Deselecting it removes one occurrence from
			// upPremises, and selecting it appends the premises.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(item.getStatus() == 1){
						item.setStatus(0);
						upPremises.remove(item);
						// Clearing the area's state makes its select-all box draw unchecked once
						// any single premises has been deselected.
						hashMapState.put(getGroup(groupPosition).getId(),0);
					}else{
						item.setStatus(1);
						upPremises.add(item);
					}
					adapter2.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		/**
		 * Holder for an area row, which has an expand arrow and a select-all checkbox.
		 */
		class MainViewHolder {
			TextView num;

			ImageView user_count;

			ImageView user_select_all;

			public MainViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				user_select_all = (ImageView) view.findViewById(R.id.user_select_all);
				view.setTag(this);
			}

		}
		class ViewHolder {
			TextView num;

			ImageView user_count;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				view.setTag(this);
			}

		}

	}

	/**
	 *
	 * @param projectId 父项目
	 * @param id 区域-公寓-房间id
	 */
	private boolean acquiesceIsSelected(String id, String projectId) {

		// Scans upPremises in order and returns true at the first entry whose id equals id and
		// whose createTime equals projectId. It returns false when either argument is null. For
		// example, with one stored entry p1 under A, (p1, A) gives true and (p1, B) gives false.
		Logs.log("projectId="+projectId);
		Logs.log("premisesId="+id);

		if( upPremises != null && id != null && projectId != null ){
			for (int i = 0; i < upPremises.size(); i++) {
				if(upPremises.get(i).getId() != null && upPremises.get(i).getId().equals(id) && projectId.equals(upPremises.get(i).getCreateTime())){
					Logs.log("相同");
					return true;
				}
			}
		}
		return false;
	}

}
