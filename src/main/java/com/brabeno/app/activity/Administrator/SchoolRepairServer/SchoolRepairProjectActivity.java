/*
 * Shows a two-pane screen for assigning receiving officers to repair projects per premises. The
 * left expandable list groups projects by category, and the right one shows the areas and premises
 * of the project picked on the left. getAllTeam loads one TeamProjectVo into the shared field
 * teamProjectVo, which both adapters read through keyed maps: projects by category id, areas by
 * project id, premises by "projectId#areaId" and officer entries by "projectId#premisesId". A
 * bottom popup switches selectSwitch between no selection, checking whole projects and checking
 * single premises, and the checkbox flags live on the model objects themselves. An officer chosen
 * in the member screen comes back through onActivityResult, which builds PremisesProjectOfficer
 * records in updata and hands them to updateArea to be saved with a PUT or returned to the caller;
 * delete and clear read the same flags.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamOfficerVo;
import com.brabeno.app.model.TeamProjectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairProjectActivity extends NormalActivity implements View.OnClickListener {
	private static final String TAG = "PopupWindowActivity";
	/**
	 * Popup built anew on each showPopWindow call; the popup item cases in onClick dismiss it, so
	 * they only make sense while it exists.
	 */
	private PopupWindow pop;
	/**
	 * Becomes 1 once showPopWindow has opened the popup, and goes back to 0 when a second tap on
	 * the menu button closes it.
	 */
	private int state=0;
	private View layout;
	private ImageView user_count;
	private ImageButton right_button;
	/**
	 * Set in onCreate so that the one-time setup in onResume runs on the first resume only, after
	 * the content view exists.
	 */
	private boolean isOnCreate;
	private Team team;
	/**
	 * Records built by upDate, upDate2, upDataAll and clearOfficer. Each of those clears the list
	 * first, and updateArea then sends or returns whatever it holds.
	 */
	private List<PremisesProjectOfficer> updata=new ArrayList<PremisesProjectOfficer>();
	/**
	 * Read from the launching Intent. 0 loads the projects of the passed team; any other value
	 * loads without a team id, and 1 also makes updateArea hand the records back to the caller
	 * with result code 1502 instead of saving them.
	 */
	private int  type=0;
	/**
	 * Officer picked in the member screen (result 1302). Its id is written into every record built
	 * by upDate and upDataAll, and those add no record while it is null.
	 */
	private TeamOfficer teamOfficer;
	/**
	 * -1 shows no checkboxes, 0 shows them on projects in the left list, and 1 shows them on
	 * premises in the right list. getIds, upDataAll, the select-all toggle and both adapters
	 * branch on it.
	 */
	private int selectSwitch=-1;
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	/**
	 * Position of the highlighted project in the left list. Both positions start at 0 to match the
	 * default selectProject, which is the first project of the first category.
	 */
	private int leftSelectGroupPosition=0;
	private int leftSelectChildPosition=0;
	ExpandableListView mainlistview = null;
	private int count=0;
	/**
	 * Whole server model for the screen, replaced on each successful load. The adapters index its
	 * maps on every redraw, so any edit to its flags shows after a notify.
	 */
	private TeamProjectVo teamProjectVo;
	/**
	 * Project whose areas and premises fill the right list. It is kept across reloads by id and
	 * cleared after a delete, so the next reload falls back to the first project.
	 */
	private Project selectProject;
	ExpandableListView mainlistview2 = null;
	/**
	 * Select-all state for the by-project mode. The next toggle sets every flag to the opposite of
	 * this value and then flips it.
	 */
	private boolean iselectAll=false;
	/**
	 * Same toggle state for the by-premises mode, limited to the premises of selectProject.
	 */
	private boolean isChildsSelectAll=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.sr_area_select_layout_cxxz);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// Extras are read here rather than in onCreate because the whole setup runs on the
			// first resume.
			team = (Team) getIntent().getSerializableExtra("item");
			type=getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			registerReceiver();
			// Type 0 without a team loads nothing and leaves both lists empty.
			if(type==0){
				if(team!=null){
					getAllTeam(team.getId());
				}
				
			}else{
				// An empty team id makes getAllTeam leave out the teamId query parameter.
				getAllTeam("");
			}
			
		}
	}
	private void initTitle() {
		ImageButton back_button = (ImageButton) findViewById(R.id.title_left_text);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		back_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		
		// With a team, the title bar offers the popup menu button. Without one, it offers a submit
		// text whose click runs upDate2.
		if(team!=null){
			title.setText("受理项目列表");
			right_button = (ImageButton) findViewById(R.id.right_button);
			right_button.setVisibility(View.VISIBLE);
			right_button.setOnClickListener(this);
		}else{
			title.setText("受理项目配置选择");
			TextView commit=(TextView) findViewById(R.id.title_right_text);
			commit.setText("提交");
			commit.setTextColor(Color.WHITE);
			commit.setVisibility(View.VISIBLE);
			commit.setOnClickListener(this);
		}
		
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		back_button.setOnClickListener(this);
		
	}

	private  void initViews(){
		mainlistview = (ExpandableListView) findViewById(R.id.listView1);
		adapter= new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		// teamProjectVo is still null here, so these expand calls do nothing; getAllTeam expands
		// the groups once the data arrives.
		openListViewChild();
		
		 mainlistview2 =  (ExpandableListView)findViewById(R.id. listView2);
		 adapter2=new MyAdapter2();
		 mainlistview2.setAdapter(adapter2);
		 	mainlistview2.setGroupIndicator(null);
		 	openListViewChild2();
		findViewById(R.id.tv1).setOnClickListener(this);
		findViewById(R.id.tv0).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);
		// container1 holds the select-all, delete and assign controls, and it is shown only while
		// a selection mode is active.
		findViewById(R.id.container1).setVisibility(View.GONE);
		findViewById(R.id.user_count).setOnClickListener(this);
		findViewById(R.id.sr_area_float_delete).setOnClickListener(this);
		
		user_count=(ImageView) findViewById(R.id.user_count);
		setTextMsg(R.id.name, "承修项目");
		setTextMsg(R.id.num, "承修区域\t\t受理人");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cases up to accept_unit are items of the popup built in showPopWindow; each one
		// dismisses it.
		case R.id.cancel_bt:
			pop.dismiss();
			break;
		// Leaves selection mode. It clears every project and premises flag, hides the action bar
		// and unticks the select-all box.
		case R.id.unaccept_unit:
			selectSwitch=-1;
			findViewById(R.id.container1).setVisibility(View.GONE);
			pop.dismiss();
			unSelectAll();
			user_count.setImageResource(R.drawable.check_box_unchecked);
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			break;
		// Enters by-project mode (selectSwitch 0). Flags from an earlier mode are cleared so that
		// nothing stays checked without being visible.
		case R.id.my_acceptance:
			selectSwitch=0;
			
			findViewById(R.id.container1).setVisibility(View.VISIBLE);
			pop.dismiss();
			unSelectAll();
			user_count.setImageResource(R.drawable.check_box_unchecked);
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			break;
		// Enters by-premises mode (selectSwitch 1), with the same reset of flags and icon.
		case R.id.my_repair:
			selectSwitch=1;
			findViewById(R.id.container1).setVisibility(View.VISIBLE);
			pop.dismiss();
			
			unSelectAll();
			user_count.setImageResource(R.drawable.check_box_unchecked);
			adapter.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			break;
		// Opens the area setup screen with type 2. A result of 1102 or 1103 on request 1301
		// triggers a reload in onActivityResult.
		case R.id.accept_unit:
			if(team!=null){
				Intent selectOfficer = new Intent(context, SchoolRepairAreaSetAddActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("team", team);
				selectOfficer.putExtras(b);
				selectOfficer.putExtra("type", 2);
				startActivityForResult(selectOfficer, 1301);
					
			}
			pop.dismiss();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.right_button:
			showPopWindow();
				break;
			// Bulk assign. The member picker is opened without an "id" extra, so a 1302 result
			// goes to upDataAll and covers every checked item of the current mode.
			case R.id.tv1:
				if(team!=null){
					if(teamProjectVo==null){
						showCustomToast("没有可操作项");
						return;
					}
					if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
						showCustomToast("没有可操作项");
						return;
					}
					Intent selectOfficer = new Intent(context, SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
					Bundle b = new Bundle();
					b.putSerializable("item",  team);
					selectOfficer.putExtras(b);
					startActivityForResult(selectOfficer, 1301);			
				}else{
					showCustomToast("请先选择承修组");
				}
				break;
			// tv0 and user_count share the same select-all toggle. Mode 0 flips every project
			// together with its premises; any other mode flips only the premises of selectProject.
			case R.id.tv0:
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				if(selectSwitch==0){
					selectAll();
					if(iselectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}else{
					selectChilds();
					if(isChildsSelectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}
				break;
			// Delete. getIds collects the record ids of the checked items as a comma-joined
			// string, and an empty string shows no dialog at all.
			case R.id.tv2:
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				final String ids=getIds();
				if(!TextUtils.isEmpty(ids)){
					if(ids.contains(",")){
						String[ ]airs=	ids.split(",");
						// More than 200 ids stops here with a toast before the confirm dialog. For
						// example, 201 checked premises split into 201 parts and send no request.
						if(airs.length>200){
							showCustomToast("最多只能选择200项,您已选择了"+airs.length+"项");
							return;
						}
						new AlertView(
								"提示",
								"确认要删除该数据？",
								"取消",
								new String[] {"确定" },
								null,
								context,
								AlertView.Style.Alert,
								new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										// Only position 0, the single entry of the button array,
										// runs the delete.
										if(position==0){
											deleteById(ids);
										}
									}
								}).show();
					}else{
						new AlertView(
								"提示",
								"确认要删除该数据？",
								"取消",
								new String[] {"确定" },
								null,
								context,
								AlertView.Style.Alert,
								new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
										if(position==0){
											deleteById(ids);
										}
									}
								}).show();
					}
					
				}
				
				break;
			case R.id.user_count:
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				if(selectSwitch==0){
					selectAll();
					if(iselectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}else{
					selectChilds();
					if(isChildsSelectAll){
						user_count.setImageResource(R.drawable.check_box_checked);
					}else{
						user_count.setImageResource(R.drawable.check_box_unchecked);
					}
				}
				break;
			// Clear. After confirmation, clearOfficer builds records without an officer id for the
			// officer entries under the checked projects and saves them.
			case R.id.sr_area_float_delete:
				if(teamProjectVo==null){
					showCustomToast("没有可操作项");
					return;
				}
				if(teamProjectVo.getCategorys()==null||teamProjectVo.getCategorys().size()==0){
					showCustomToast("没有可操作项");
					return;
				}
				new AlertView("提示", "确认要将所有受理人清除，清除后将不可恢复？",  "取消",
						new String[] { "确定" }, null,
						context, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								if(position==0){
									clearOfficer();
								}				
							}
						}).show();
				break;
			// This submit text exists only when no team was passed, and it saves the checked
			// premises through upDate2.
			case R.id.title_right_text:
				upDate2();
					break;
		default:
			break;
		}
	}
	

	/**
	 * Expands every category group of the left list so that projects show without a tap. It runs
	 * after each data or flag change because the adapter then rebuilds its groups.
	 */
	private void openListViewChild() {
		if(teamProjectVo!=null){
			if(teamProjectVo.getCategorys()!=null){
				for (int i = 0, len = teamProjectVo.getCategorys().size(); i < len; i++) {
					mainlistview.expandGroup(i);
				}
			}
		}
	}
	/**
	 * Re-expands the lists after the data or selectProject changes; the right list has as many
	 * groups as selectProject has areas.
	 */
	private void openListViewChild2() {
		if(teamProjectVo!=null){
			if(teamProjectVo.getCategorys()!=null){
				for (int i = 0, len = teamProjectVo.getCategorys().size(); i < len; i++) {
					mainlistview.expandGroup(i);
				}
			}
		}
		// Right-list groups are the areas of selectProject; a project with no entry in the area map
		// has none.
		if(selectProject!=null){
			if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
				Map<String, List<Area>> map = teamProjectVo.getArea();
				if(map!=null&&map.get(selectProject.getId())!=null){
					for (int i = 0, len = map.get(selectProject.getId()).size(); i < len; i++) {
						mainlistview2.expandGroup(i);
					}
				}
			}
			
		}
		
	}
	
	/**
	 * Loads the project, area, premises and officer data for one team, or for no team when the id
	 * is empty, and replaces teamProjectVo. The progress indicator shown here is stopped on the
	 * reply and failure paths below.
	 */
	private void getAllTeam(String teamId) {
		showProcess();
		String getURL = Config.GET_PROJECT_BY_TEAM;
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		if(!TextUtils.isEmpty(teamId)){
			rp.addQueryStringParameter("teamId", teamId);
		}
		HttpUtils hu = HttpTools.getHttpUtils();
		
		hu.send(HttpRequest.HttpMethod.GET, getURL, rp,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String flag = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + flag);
							JSONObject jo = new JSONObject(flag);
							// Only code 200 with a body replaces the model. Any other code shows
							// the server's code and message when both are present, and a generic
							// failure text otherwise.
							if (jo.has("code")) {
								int a = jo.optInt("code");
								if (a == 200) {
									if (jo.has("body")) {
										JSONObject body=jo.getJSONObject("body");
										teamProjectVo= JSONBuilder.getBuilder().jsonToObject(body.toString(), TeamProjectVo.class);
										Logs.log("item="+teamProjectVo);
										if(teamProjectVo!=null){
											if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
												// An empty category list still refreshes both lists
												// so that stale rows disappear.
												if(teamProjectVo.getCategorys().size()==0){
													adapter.notifyDataSetChanged();
													adapter2.notifyDataSetChanged();
													showCustomToast("没有更多数据了");
													stopProcess();
													return;
												}
												// The default choice is the first project of the
												// first category, which matches the initial
												// highlight at positions 0/0.
												String categoryId=teamProjectVo.getCategorys().get(0).getId();
												List<Project> prjects=teamProjectVo.getProjects().get(categoryId);
												if(prjects!=null&&prjects.size()>0){
													Project selectPre=prjects.get(0);
													// After a reload, the old selectProject belongs to
													// the previous model. The loop swaps in the object
													// with the same id from the new data so that
													// checkbox flags and the right list use the fresh
													// objects. If no id matches, the old object stays.
													if(selectProject!=null){
														categoryId=selectProject.getCategoryId();
														List<Project> pkList=teamProjectVo.getProjects().get(categoryId);
														for (Project project : pkList) {
															if(project.getId().equals(selectProject.getId())){
																selectProject=project;
															}
														}
														
													}else{
														selectProject=selectPre;
													}
												}
												
											}
											adapter.notifyDataSetChanged();
											adapter2.notifyDataSetChanged();
											// Groups are expanded after the notify calls so that
											// the new group counts are used.
											openListViewChild();
											openListViewChild2();
										}else{
											adapter.notifyDataSetChanged();
											adapter2.notifyDataSetChanged();
											stopProcess();
											showCustomToast("没有数据");
										}
									}else{
										adapter.notifyDataSetChanged();
										adapter2.notifyDataSetChanged();
										stopProcess();
										showCustomToast("没有更多数据了");
									}
								} else {
									if (jo.has("code") && jo.has("message")) {
										showCustomToast(
												jo.optInt("code") + " : "
														+ jo.optString("message"));
									} else {
										showCustomToast("发送失败，稍后请重试");
									}
								}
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
	 * Builds one record for a single premises picked from a right-list row. officerKey is
	 * "projectId#premisesId". The record takes the existing record id, and it takes the project
	 * and premises ids split back out of the officer entry's own id; for example, "p1#m7" gives
	 * projectId p1 and premisesId m7.
	 */
	private void upDate(String officerKey, Premises item2) {
		updata.clear();
		if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
			TeamOfficerVo teamOfficerVo= teamProjectVo.getOfficer().get(officerKey);
			if(teamOfficerVo!=null){
				// Only an entry that already has an officer, combined with a picked teamOfficer,
				// produces a record. Otherwise updata stays empty and updateArea shows the
				// select-area toast.
				if(teamOfficerVo.getOfficer()!=null){
					PremisesProjectOfficer cp = new PremisesProjectOfficer();
					cp.setCollegeId(AppConstants.indexCollegeId);
					cp.setId(teamOfficerVo.getPremisesProjectOfficerId());
					String  id=teamOfficerVo.getId();
					if(!TextUtils.isEmpty(id)){
						String[] ids =id.split("#");
						if(ids.length>=2){
							cp.setPremisesId(ids[1]);
							cp.setProjectId(ids[0]);
							Logs.log("setPremisesId="+ids[1]);
							Logs.log("setProjectId="+ids[0]);
						}
					}
					if(team!=null){
						cp.setTeamId(team.getId());
					}
					if(teamOfficer!=null){
						cp.setOfficerId(teamOfficer.getId());
						updata.add(cp);
					}
				}
				
			}
			// updateArea runs even when no record was added, and its empty check stops the request
			// in that case.
			updateArea();
		}
	}
	/**
	 * Collects records for the checked projects (status 1) without setting an officer id, then
	 * saves them through updateArea.
	 */
	private void clearOfficer() {
		updata.clear();
		if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
			for (int j = 0; j < teamProjectVo.getProjects().size(); j++) {
				Map<String, List<Project>> aMap=teamProjectVo.getProjects();
				Set<String> pids = aMap.keySet();
				for (Object item : pids) {
					List<Project> pList=aMap.get(item);
					for (int i = 0; pList!=null&&i < pList.size(); i++) {
						if(pList.get(i).getStatus()==1){
							clearOfficerAllChilds(pList.get(i));
							
						}
					}
				}
			}
			updateArea();
		}
	}
	/**
	 * Adds a record for each officer entry of the project. Keys are "projectId#premisesId", so the
	 * "#" in the prefix keeps project "1" from matching key "12#x".
	 */
	private void clearOfficerAllChilds(Project project) {
		if(project!=null){
			if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
				Map<String, TeamOfficerVo>  officerVos=teamProjectVo.getOfficer();
				Set<String> oMap =officerVos.keySet();
				for (String oKey : oMap) {
					if(oKey.startsWith(project.getId()+"#")){
						TeamOfficerVo officerVo = officerVos.get(oKey);
						if(officerVo!=null){
							PremisesProjectOfficer cp = new PremisesProjectOfficer();
							cp.setCollegeId(AppConstants.indexCollegeId);
							cp.setId(officerVo.getPremisesProjectOfficerId());
							String  id=officerVo.getId();
							if(!TextUtils.isEmpty(id)){
								String[] ids =id.split("#");
								if(ids.length>=2){
									cp.setPremisesId(ids[1]);
									cp.setProjectId(ids[0]);
									Logs.log("setPremisesId="+ids[1]);
									Logs.log("setProjectId="+ids[0]);
								}
							}
							if(team!=null){
								cp.setTeamId(team.getId());
							}
							// Unlike upDataAllChilds, the record is added without teamOfficer,
							// which leaves its officer id unset.
							updata.add(cp);
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Submit path used without a team. It walks categories, then projects, areas and premises, and
	 * makes a record for each checked premises that carries the whole project, premises and
	 * officer objects instead of ids.
	 */
	private void upDate2() {
		updata.clear();
		if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				for (int j = 0; j < teamProjectVo.getCategorys().size(); j++) {
					String pid=teamProjectVo.getCategorys().get(j).getId();
					List<Project> pList=teamProjectVo.getProjects().get(pid);
					for (int i = 0; i < pList.size(); i++) {
						Project pro=pList.get(i);
						if(pro!=null){
							if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
								Map<String, List<Area>> aMap=teamProjectVo.getArea();
								if(aMap!=null){
									for (int t = 0; t < aMap.get(pro.getId()).size(); t++) {
										Area area = aMap.get(pro.getId()).get(t);
										if(pro!=null){
											if(teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
												Map<String, List<Premises>> ppMap=teamProjectVo.getPremises();
												String proId=pro.getId();
												// Premises lists are keyed by the project id and the
												// area id joined with "#".
												List<Premises> p=ppMap.get(proId+"#"+aMap.get(proId).get(t).getId());
												if(p!=null){
													for (int k = 0; k < p.size(); k++) {
														Premises pList2=p.get(k);
														if(pList2!=null&&pList2.getStatus()==1){
															PremisesProjectOfficer cp = new PremisesProjectOfficer();
															cp.setProject(pro);
															cp.setPremises(pList2);
															String key=pro.getId();
															String key2=pList2.getId();
															// The officer comes from the entry keyed by the
															// project id and the premises id joined with "#".
															cp.setOfficer(teamProjectVo.getOfficer().get(key+"#"+key2).getOfficer());
															updata.add(cp);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			updateArea();
		}
	}
	/**
	 * Toggle for by-project mode. When iselectAll is false, every project and all its premises get
	 * status 1, otherwise 0, and then the flag flips; for example, the first tap sets everything
	 * to 1 and leaves iselectAll true, so the caller shows the checked icon.
	 */
	private void selectAll() {
		if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
			for (int j = 0; j < teamProjectVo.getProjects().size(); j++) {
				Map<String, List<Project>> aMap=teamProjectVo.getProjects();
				Set<String> pids = aMap.keySet();
				for (Object item : pids) {
					List<Project> pList=aMap.get(item);
					for (int i = 0; pList!=null&& i < pList.size(); i++) {
						if(iselectAll==false){//点击全选未选中===》全选
							pList.get(i).setStatus(1);
						}else{
							pList.get(i).setStatus(0);
						}
						// setChildsState treats its flag as the select-all state before the flip,
						// so passing iselectAll here gives the premises the same value as their
						// project.
						setChildsState(pList.get(i),iselectAll);
					}
				}
			}
		}
		
		iselectAll=!iselectAll;
		adapter.notifyDataSetChanged();
		openListViewChild();
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}
	/**
	 * Clears every project and premises flag. Passing true to setChildsState writes 0 to the
	 * premises, and both select-all states go back to false.
	 */
	private void unSelectAll() {
		if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
			for (int j = 0; j < teamProjectVo.getProjects().size(); j++) {
				Map<String, List<Project>> aMap=teamProjectVo.getProjects();
				Set<String> pids = aMap.keySet();
				for (Object item : pids) {
					List<Project> pList=aMap.get(item);
					for (int i = 0; pList!=null&& i < pList.size(); i++) {
						pList.get(i).setStatus(0);
						setChildsState(pList.get(i),true);
					}
				}
			}
		}
		
		iselectAll=false;
		isChildsSelectAll=false;
		adapter.notifyDataSetChanged();
		openListViewChild();
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}
	/**
	 * Sets the status of every premises under every area of the project: 1 when isSelectAll is
	 * false, 0 when it is true. A project with no area entry changes nothing.
	 */
	private void setChildsState(Project project, boolean isSelectAll ) {
		if(project!=null){
			
			if(teamProjectVo!=null&&teamProjectVo.getPremises()!=null&&project!=null){
			if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
				Map<String, List<Area>> aMap=teamProjectVo.getArea();
				if(aMap!=null){
					List<Area> areaList =aMap.get(project.getId());
					for (int j = 0; areaList!=null&&j < areaList.size(); j++) {
						List<Premises> p=teamProjectVo.getPremises().get(project.getId()+"#"+areaList.get(j).getId());
						for (int k = 0; p!=null&&k < p.size(); k++) {
							if(isSelectAll==false){
								p.get(k).setStatus(1);
							}else{
								p.get(k).setStatus(0);
							}
						}
					}
				}
			}
		}
		}
		
		
	}	
	/**
	 * Toggle for by-premises mode, scoped to selectProject. It sets the project and all its
	 * premises to 1 when isChildsSelectAll is false, otherwise to 0, and then flips the flag.
	 * Without a selected project, or without the area and premises maps, it does nothing and the
	 * flag stays as it was.
	 */
	private void selectChilds(){
		if(selectProject!=null){
		if(teamProjectVo!=null&&teamProjectVo.getPremises()!=null&&selectProject!=null){
			if(teamProjectVo!=null&&teamProjectVo.getArea()!=null){
			if(isChildsSelectAll==false){//点击全选未选中===》全选
				selectProject.setStatus(1);
				}else{
					selectProject.setStatus(0);
				}
			Map<String, List<Area>> aMap=teamProjectVo.getArea();
			if(aMap!=null){
				List<Area> areaList =aMap.get(selectProject.getId());
				for (int j = 0; areaList!=null&&j < areaList.size(); j++) {
					List<Premises> p=teamProjectVo.getPremises().get(selectProject.getId()+"#"+areaList.get(j).getId());
					for (int k = 0; p!=null&&k < p.size(); k++) {
						if(isChildsSelectAll==false){
							p.get(k).setStatus(1);
						}else{
							p.get(k).setStatus(0);
						}
					}
				}
			}
				isChildsSelectAll=!isChildsSelectAll;
				adapter.notifyDataSetChanged();
				openListViewChild();
				adapter2.notifyDataSetChanged();
				openListViewChild2();
		}
		}
	}

	}
	/**
	 * Builds records for the officer from the picker over the current selection. Mode 0 covers
	 * every officer entry of each checked project; other modes cover only the checked premises
	 * found through the project, area and premises maps.
	 */
	private void upDataAll() {
		updata.clear();
		if(selectSwitch==0){//按项目
			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				for (int j = 0; j < teamProjectVo.getProjects().size(); j++) {
					Map<String, List<Project>> aMap=teamProjectVo.getProjects();
					Set<String> pids = aMap.keySet();
					for (Object item : pids) {
						List<Project> pList=aMap.get(item);
						for (int i = 0; pList!=null&&i < pList.size(); i++) {
							if(pList.get(i).getStatus()==1){
								upDataAllChilds(pList.get(i));
							}
						}
					}

				}
			}
		}else{//按区域
			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				Set<Entry<String, List<Project>>>  projects=teamProjectVo.getProjects().entrySet();
				for (Entry<String, List<Project>> entry : projects) {
					if(entry.getValue()!=null&&entry.getValue().size()>0){
						for (Project project : entry.getValue()) {
							Map<String, List<Area>> aMap=teamProjectVo.getArea();
							if(aMap!=null){
								List<Area> areaList =aMap.get(project.getId());
								for (int j = 0; areaList!=null&&j < areaList.size(); j++) {
									List<Premises> p=teamProjectVo.getPremises().get(project.getId()+"#"+areaList.get(j).getId());
									for (int k = 0; p!=null&&k < p.size(); k++) {
										if(p.get(k).getStatus()==1){
											if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
												Map<String, TeamOfficerVo> officerVosMap= teamProjectVo.getOfficer();
												if(officerVosMap!=null&&officerVosMap.size()>0){
													// Premises without an officer entry produce no
													// record.
													TeamOfficerVo teamOfficerVo=officerVosMap.get(project.getId()+"#"+p.get(k).getId());
													if(teamOfficerVo!=null){
														PremisesProjectOfficer cp = new PremisesProjectOfficer();
														cp.setCollegeId(AppConstants.indexCollegeId);
														cp.setId(teamOfficerVo.getPremisesProjectOfficerId());
														String  id=teamOfficerVo.getId();
														if(!TextUtils.isEmpty(id)){
															String[] ids =id.split("#");
															if(ids.length>=2){
																cp.setPremisesId(ids[1]);
																cp.setProjectId(ids[0]);
																Logs.log("setPremisesId="+ids[1]);
																Logs.log("setProjectId="+ids[0]);
															}
														}
														if(team!=null){
															cp.setTeamId(team.getId());
														}
														// Records are added only when an officer was picked;
														// otherwise updata stays empty.
														if(teamOfficer!=null){
															cp.setOfficerId(teamOfficer.getId());
															updata.add(cp);
														}
													}
												}
											}
											
											
										}
									}
								}
							}
							
						}
					}
				}
			}
		
		}
		// Runs with whatever was collected, and an empty list shows the select-area toast instead
		// of sending anything.
		updateArea();
	}
	/**
	 * Same walk as clearOfficerAllChilds, but it also sets the officer id from teamOfficer and
	 * skips the record when no officer was picked.
	 */
	private void upDataAllChilds(Project project) {
		if(project!=null){
			if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
				Map<String, TeamOfficerVo>  officerVos=teamProjectVo.getOfficer();
				Set<String> oMap =officerVos.keySet();
				for (String oKey : oMap) {
					if(oKey.startsWith(project.getId()+"#")){
						TeamOfficerVo officerVo = officerVos.get(oKey);
						if(officerVo!=null){
							PremisesProjectOfficer cp = new PremisesProjectOfficer();
							cp.setCollegeId(AppConstants.indexCollegeId);
							cp.setId(officerVo.getPremisesProjectOfficerId());
							String  id=officerVo.getId();
							if(!TextUtils.isEmpty(id)){
								String[] ids =id.split("#");
								if(ids.length>=2){
									cp.setPremisesId(ids[1]);
									cp.setProjectId(ids[0]);
									Logs.log("setPremisesId="+ids[1]);
									Logs.log("setProjectId="+ids[0]);
								}
							}
							if(team!=null){
								cp.setTeamId(team.getId());
							}
							if(teamOfficer!=null){
								cp.setOfficerId(teamOfficer.getId());
								updata.add(cp);
							}
						}
					}
				}
			}
		}
		
	}
	/**
	 * Sends updata. With type 1, the list goes back to the caller as result 1502 and the screen
	 * closes; otherwise it is sent by PUT as JSON under "premisesProjectOfficerList". An empty
	 * updata stops with a toast before either path.
	 */
	private void updateArea() {
		if(updata.size()==0){
			showCustomToast("请选择区域");
			return;
		}
		if(type==1){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The cast relies on updata being an ArrayList, which is Serializable.
			bundle.putSerializable("item", (Serializable) updata);
			intent.putExtras(bundle);
			setResult(1502, intent);
			finish();
			return;
		}
		showProcess();
		String getURL = Config.PUT_CREAT_PROJECT_SET;
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		rp.setHeader("Content-Type", "application/json");
		try {
			
		// The body is built by hand around the serialized list, in the form
		// {"premisesProjectOfficerList": [...]}, and encoded as UTF-8.
		rp.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": "+JSONBuilder.getBuilder().toJson(updata)+"} ", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(rp);

		HttpUtils hu = HttpTools.getHttpUtils();
		hu.send(HttpRequest.HttpMethod.PUT, getURL, rp,
				new RequestCallBack<Object>() {

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {

						try {
							String flag = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************" + flag);
							JSONObject jo = new JSONObject(flag);
							if (jo.has("code")) {
								int a = jo.optInt("code");
								if (a == 200) {
									showCustomToast("修改成功");
									stopProcess();
									// The reload needs team. On success, goneView also takes the
									// screen out of selection mode.
									getAllTeam(team.getId());
									goneView();
								} else {
									stopProcess();
									if (jo.has("code") && jo.has("message")) {
										showCustomToast(
												jo.optInt("code") + " : "
														+ jo.optString("message"));
									} else {
										showCustomToast("发送失败，稍后请重试");
									}
								}
							} else {
								stopProcess();
								showCustomToast("发送失败，稍后请重试");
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
	}
	/**
	 * Leaves selection mode after a save or delete. It resets the select-all flag of the mode that
	 * was active, hides the action bar and redraws; the reload started just before it brings new
	 * model objects.
	 */
	private void goneView() {
		if(selectSwitch==0){
			iselectAll=false;
		}else{
			isChildsSelectAll=false;
		}
		selectSwitch=-1;
		findViewById(R.id.container1).setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
	}
	/**
	 * Joins the record ids of the selected items with commas. Mode 0 takes every premises of each
	 * checked project regardless of the premises' own flag, mode 1 takes only checked premises,
	 * and mode -1 returns an empty string.
	 */
	private String getIds() {
		String ids = "";
		if(selectSwitch==0){//按项目
			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				Set<Entry<String, List<Project>>>  projects=teamProjectVo.getProjects().entrySet();
				for (Entry<String, List<Project>> entry : projects) {
					if(entry.getValue()!=null&&entry.getValue().size()>0){
						for (Project project : entry.getValue()) {
							if(project!=null&&project.getStatus()==1){
								Map<String, List<Area>> aMap=teamProjectVo.getArea();
								if(aMap!=null){
									List<Area> areaList =aMap.get(project.getId());
									for (int j = 0; areaList!=null&&j < areaList.size(); j++) {
										List<Premises> p=teamProjectVo.getPremises().get(project.getId()+"#"+areaList.get(j).getId());
										for (int k = 0; p!=null&&k < p.size(); k++) {
												if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
													Map<String, TeamOfficerVo> officerVosMap= teamProjectVo.getOfficer();
													if(officerVosMap!=null&&officerVosMap.size()>0){
														TeamOfficerVo teamOfficerVo=officerVosMap.get(project.getId()+"#"+p.get(k).getId());
														if(teamOfficerVo!=null){
															ids=ids+teamOfficerVo.getPremisesProjectOfficerId()+",";
														}
													}
												}
										}
									}
								}
							}
						}
					}
				}
				
			}
		}else if(selectSwitch==1){//按区域
			if(teamProjectVo!=null&&teamProjectVo.getProjects()!=null){
				Set<Entry<String, List<Project>>>  projects=teamProjectVo.getProjects().entrySet();
				for (Entry<String, List<Project>> entry : projects) {
					if(entry.getValue()!=null&&entry.getValue().size()>0){
						for (Project project : entry.getValue()) {
							Map<String, List<Area>> aMap=teamProjectVo.getArea();
							if(aMap!=null){
								List<Area> areaList =aMap.get(project.getId());
								for (int j = 0; areaList!=null&&j < areaList.size(); j++) {
									List<Premises> p=teamProjectVo.getPremises().get(project.getId()+"#"+areaList.get(j).getId());
									for (int k = 0; p!=null&&k < p.size(); k++) {
										if(p.get(k).getStatus()==1){
											if(teamProjectVo!=null&&teamProjectVo.getOfficer()!=null){
												Map<String, TeamOfficerVo> officerVosMap= teamProjectVo.getOfficer();
												if(officerVosMap!=null&&officerVosMap.size()>0){
													TeamOfficerVo teamOfficerVo=officerVosMap.get(project.getId()+"#"+p.get(k).getId());
													if(teamOfficerVo!=null){
														ids=ids+teamOfficerVo.getPremisesProjectOfficerId()+",";
													}
												}
											}
											
											
										}
									}
								}
							}
							
						}
					}
				}
				
			}
		}
		// Each id was appended with a trailing comma, so the last character is dropped; for
		// example, "a,b," becomes "a,b".
		if(ids.contains(",")){
			ids=ids.substring(0, ids.length()-1);
		}
		if(ids.contains(",")){
			String[]airs=ids.split(",");
			if(airs.length>200){
				String reids="";
				for (int i = 0; i < 200; i++) {
					reids=reids+airs[i] +",";
				}
				if(reids.contains(",")){
					ids=ids.substring(0, ids.length()-1);
				}else{
					ids=reids;
				}
			}
		}
		return ids;
	}
	/**
	 * Sends a DELETE with the comma-joined ids as a query parameter and a 60-second read timeout.
	 */
	private void deleteById(String ids) {
		if(TextUtils.isEmpty(ids)){
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		RequestParams rp = HttpTools.getRequestParams();
		
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		rp.addQueryStringParameter("ids",ids);
		String url=Config.DELETE_PROJECT_BY_TEAM;
		HttpUtils hu = HttpTools.getHttpUtils();
		hu.configSoTimeout(60000);//连接对象获取数据超时
		hu.send(HttpRequest.HttpMethod.DELETE, url, rp, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String what = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + what);
					
					JSONObject jo = new JSONObject(what);

					if (jo.has("code")) {
						if (jo.optInt("code") == 200) {
							showCustomToast("删除成功");
							// Clearing the selection lets the reload fall back to the first
							// project, since the deleted records may belong to this one.
							selectProject=null;
							stopProcess();
							// The reload needs team, and goneView then takes the screen out of
							// selection mode.
							getAllTeam(team.getId());
							goneView();
						} else {
							showCustomToast(jo.optInt("code") + " "
									+ jo.optString("message"));
						}
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	
	}
	/**
	 * Left list. Groups are the categories of teamProjectVo, and the children are the projects
	 * stored under each category id in the projects map.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		@Override
		public Project getChild(int groupPosition, int childPosition) {
				if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
					String pid=teamProjectVo.getCategorys().get(groupPosition).getId();
					List<Project> prjects=teamProjectVo.getProjects().get(pid);
					if(prjects!=null){
						return prjects.get(childPosition);
					}
				}
				return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Binds a project row. The highlighted position is drawn green, the checkbox shows only in
		 * mode 0, and a tap on the row makes the project the source of the right list.
		 */
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final Project item = getChild(groupPosition, childPosition);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				
				convertView = inflater.inflate(
						R.layout.sr_select_list_item_for_school_repair_pro, parent,
						false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (null != item) {
				
				holder.num.setText(item.getName() == null ? "" : item
						.getName());
				// The highlight goes by position, not by project id, so it stays on the same slot
				// across reloads.
				if(leftSelectGroupPosition==groupPosition&&leftSelectChildPosition==childPosition){
					holder.num.setTextColor(getResources().getColor(R.color.springgreen));
				}else{
					holder.num.setTextColor(getResources().getColor(R.color.font_black));
				}
				holder.num.setPadding(30, 0, 0, 0);
			}
			 holder.user_count.setVisibility(View.GONE);
			 if(selectSwitch==0){
				 holder.checkBox.setVisibility(View.VISIBLE);
				 if(item.getStatus()==1){
					 holder.checkBox.setChecked(true);
				 }else{
					 holder.checkBox.setChecked(false);
				 }
			 }else{
				 holder.checkBox.setVisibility(View.GONE);
			 }
			 // The checkbox flips the model flag itself. The widget has already toggled its own
			 // check mark, and later reads in getIds and upDataAll see the new status.
			 holder.checkBox.setOnClickListener(new View.OnClickListener() {

				 @Override
				 public void onClick(View v) {
					 if(item.getStatus()==0){
						 item.setStatus(1);
					 }else{
						 item.setStatus(0);
					 }

				 }
			 });
			
			 // A tap moves the highlight and selectProject together, then rebuilds and re-expands
			 // the right list for that project.
			 convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
							leftSelectGroupPosition=groupPosition;
							leftSelectChildPosition=childPosition;
							selectProject=item;
							notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							openListViewChild2();
					}
				});
			return convertView;
		}

		/**
		 * Counts the projects under the category id; a category with no entry in the projects map
		 * shows no children.
		 */
		public int getChildrenCount(int groupPosition) {
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				String pid=teamProjectVo.getCategorys().get(groupPosition).getId();
				List<Project> prjects=teamProjectVo.getProjects().get(pid);
				if(prjects!=null){
					return prjects.size();
				}
			}			
			return 0;
		}

		public ProjectCategory getGroup(int groupPosition) {
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				return teamProjectVo.getCategorys().get(groupPosition);
			}
			return null;
		}

		public int getGroupCount() {
			if(teamProjectVo!=null&&teamProjectVo.getCategorys()!=null){
				return teamProjectVo.getCategorys().size();
			}
			return 0;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * The group row shows the category name in bold and an arrow that matches its expanded
		 * state.
		 */
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final ProjectCategory item = getGroup(groupPosition);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.num.getPaint().setFakeBoldText(true);
			if (null != item) {
				holder.num.setText(item.getName()==null?"":item.getName());
			}
			 if (isExpanded) {
				 holder.user_count.setImageResource(R.drawable.arrow_down);
				} else {
					holder.user_count.setImageResource(R.drawable.arrow_right);
				}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			
			return convertView;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Holds the row views; getGroupView uses only num and user_count, while child rows also
		 * use checkBox.
		 */
		class ViewHolder {
			TextView num;
			ImageView user_count;
			CheckBox checkBox;

			public ViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				checkBox =(CheckBox) view.findViewById(R.id.cb);
				view.setTag(this);
			}

		}

	}
	
	/**
	 * Right list for selectProject. Groups are its areas from the area map keyed by project id,
	 * and the children are the premises stored under "projectId#areaId"; with no project selected,
	 * both counts are 0.
	 */
	class MyAdapter2 extends BaseExpandableListAdapter {
		@Override
		public Premises getChild(int groupPosition, int childPosition) {
			if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
				Map<String, List<Premises>> mMap=teamProjectVo.getPremises();
				String proId=selectProject.getId();
				// Same key form as in getChildrenCount: the project id, "#", then the id of the
				// area at groupPosition.
				List<Premises> p=mMap.get(proId+"#"+teamProjectVo.getArea().get(proId).get(groupPosition).getId());
				if(p!=null){
					return p.get(childPosition);
				}
			}
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Binds a premises row with its name and its officer's name, plus a checkbox tied to the
		 * premises flag in mode 1.
		 */
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final Premises item = getChild(groupPosition, childPosition);
			ViewChildHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.sr_select_officer_list_item, parent,
						false);
				holder = new ViewChildHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewChildHolder) convertView.getTag();
			}
			String id = "";
			String orderOfficer="";
			String id2 = "";
			if (null != selectProject) {
				id = selectProject.getId();
			}
			if (null != item) {
				id2 = item.getId();
				if (null != item.getName()) {
					// With an officer entry whose officer has a user, the label is the employee
					// name, else the nickname, else the not-set text. With no entry at all, the
					// label is the not-set text.
					if(teamProjectVo!=null&&teamProjectVo.getOfficer().get(id+"#"+id2)!=null){
						if(teamProjectVo.getOfficer().get(id+"#"+id2).getOfficer()!=null){
							if(teamProjectVo.getOfficer().get(id+"#"+id2).getOfficer().getUser()!=null){
								if(teamProjectVo.getOfficer().get(id+"#"+id2).getOfficer().getUser().getUserMember()!=null&&
										teamProjectVo.getOfficer().get(id+"#"+id2).getOfficer().getUser().getUserMember().getEmployeeBean()!=null&&
										teamProjectVo.getOfficer().get(id+"#"+id2).getOfficer().getUser().getUserMember().getEmployeeBean().getName()!=null){
									orderOfficer=teamProjectVo.getOfficer().get(id+"#"+id2).getOfficer().getUser().getUserMember().getEmployeeBean().getName();
								}
								if(TextUtils.isEmpty(orderOfficer)){
									orderOfficer=teamProjectVo.getOfficer().get(id+"#"+id2).getOfficer().getUser().getNickName();
								}
								if(TextUtils.isEmpty(orderOfficer)){
									orderOfficer="未设置";
								}
							}
						}
					}else{
						orderOfficer="未设置";
					}
					holder.num.setText(item.getName());
					holder.officer.setText(orderOfficer);
				}
			}
			holder.user_count.setVisibility(View.GONE);
			 if(selectSwitch==1){
				 holder.checkBox.setVisibility(View.VISIBLE);
				 if(item.getStatus()==1){
					 holder.checkBox.setChecked(true);
				 }else{
					 holder.checkBox.setChecked(false);
				 }
			 }else{
				 holder.checkBox.setVisibility(View.GONE);
			 }
			 // As in the left list, the click flips the model flag that getIds and upDataAll read.
			 holder.checkBox.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(item.getStatus()==0){
						 item.setStatus(1);
					 }else{
						 item.setStatus(0);
					 }
					 
				 }
			 });
			 
			// Copied into finals for the dialog callback below. Together the two ids form the
			// "projectId#premisesId" key that is sent to the picker as the extra "id".
			final String clickProjectId=id;
			final String premisesId=id2;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reassigning needs a team because the member picker is opened for that team.
					if (team != null ) {
						
						// After CustomDialog is called, its okButton and cancelButton receive the
						// listeners below.
						CustomDialog(context, "提示","确定要更换受理人吗？",0);
						  okButton.setOnClickListener(new View.OnClickListener() {
						   @Override
						   public void onClick(View v) {
						    dialog.dismiss();
							
							Intent selectOfficer = new Intent(context, SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
							Bundle b = new Bundle();
						
							// This id returns with a 1302 result, so onActivityResult sends only
							// this one premises to upDate.
							b.putString("id",clickProjectId+"#"+premisesId);
							b.putSerializable("item",  team);
							b.putSerializable("premises", item);
							selectOfficer.putExtras(b);
							startActivityForResult(selectOfficer, 1301);						      
						   }
						  });
						  cancelButton.setOnClickListener(new View.OnClickListener() {
						   @Override
						   public void onClick(View v) {
						    dialog.dismiss();
						   }
						  });
					} else {
						showCustomToast("请先选择承修区域");
					}
				}
			});
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getPremises()!=null){
				Map<String, List<Premises>> mMap=teamProjectVo.getPremises();
				String proId=selectProject.getId();
				List<Premises> p=mMap.get(proId+"#"+teamProjectVo.getArea().get(proId).get(groupPosition).getId());
				if(p!=null){
					return p.size();
				}
			}
			return 0;
		}

		/**
		 * Group objects come from the areas list of selectProject, and getGroupCount treats a
		 * missing list as 0 groups.
		 */
		public Area getGroup(int groupPosition) {
			if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getArea()!=null){
				Map<String, List<Area>> mMap=teamProjectVo.getArea();
				if(mMap!=null){
					List<Area> areaList =mMap.get(selectProject.getId());
					return areaList.get(groupPosition);
				}
			}
			return null;
		}

		public int getGroupCount() {
			if(selectProject!=null&&teamProjectVo!=null&&teamProjectVo.getArea()!=null){
				Map<String, List<Area>> mMap=teamProjectVo.getArea();
				if(mMap!=null){
					List<Area> areaList =mMap.get(selectProject.getId());
					return areaList==null?0:areaList.size();
				}
			}
			return 0;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final Area item = getGroup(groupPosition);
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.sr_select_list_item1, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.num.getPaint().setFakeBoldText(true);
			if (null != item) {
				holder.num.setText(item.getName());
			}
			 if (isExpanded) {
				 holder.user_count.setImageResource(R.drawable.arrow_down);
				} else {
					holder.user_count.setImageResource(R.drawable.arrow_right);
				}
			convertView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			return convertView;
		}

		public boolean hasStableIds() {
			return true;
		}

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
		
		/**
		 * Child rows add the officer label and the checkbox to the fields of the group holder.
		 */
		class  ViewChildHolder{
			TextView num;
			TextView officer;
			ImageView user_count;
			CheckBox checkBox;
			public ViewChildHolder(View view){
				num = (TextView) view.findViewById(R.id.num);
				officer=(TextView) view.findViewById(R.id.officer);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				checkBox =(CheckBox) view.findViewById(R.id.cb);
				view.setTag(this);
			}
		}
	}
	/**
	 * A second tap on the menu button while the popup is shown closes it. Otherwise a fresh popup
	 * is inflated at the bottom of the container, the window is dimmed to half alpha, and the
	 * popup's items are routed to onClick.
	 */
	private void showPopWindow() {
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			if(user_count!=null){
				// Opening the menu resets the select-all icon, and each mode item then clears the
				// flags.
				user_count.setImageResource(R.drawable.check_box_unchecked);
			}
			
			layout=getLayoutInflater().inflate(R.layout.sr_dialog_layout, null, true);
			TextView bt=(TextView) layout.findViewById(R.id.cancel_bt);
			TextView all=(TextView) layout.findViewById(R.id.all);
			TextView accept_unit=(TextView) layout.findViewById(R.id.accept_unit);
			TextView my_acceptance=(TextView) layout.findViewById(R.id.my_acceptance);
			TextView my_repair=(TextView) layout.findViewById(R.id.my_repair);
			TextView unaccept_unit=(TextView) layout.findViewById(R.id.unaccept_unit);
			pop = new PopupWindow(SchoolRepairProjectActivity.this);
			pop.setContentView(layout);
			pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable()); 
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true); 
			pop.setOutsideTouchable(false);
			pop.setFocusable(true); 
			pop.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM, 0, 0);
			
			state = 1;
			backgroundAlpha(0.5f);
			// Touches outside the popup close it and are consumed.
			pop.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			bt.setOnClickListener(this);
			accept_unit.setOnClickListener(this);
			my_acceptance.setOnClickListener(this);
			my_repair.setOnClickListener(this);
			unaccept_unit.setOnClickListener(this);
			// Dismissing the popup restores full window alpha through the close listener.
			pop.setOnDismissListener(new poponDismissListener(new ReceiveUnitSetActivity3.OncloseListner()
			{
				@Override
				public void onClosed()
				{
					backgroundAlpha(1f);
				}
			}));
		}

	}
	/**
	 * 当popWindow关闭时将alpha值设置回去
	 * 
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener
	{
		ReceiveUnitSetActivity3.OncloseListner oncloseListner;
		public poponDismissListener(ReceiveUnitSetActivity3.OncloseListner oncloseListner)
		{
			this.oncloseListner = oncloseListner;
		}
		@Override
		public void onDismiss()
		{
			// Forwards the dismissal to the supplied listener.
			oncloseListner.onClosed();

		}
	}
	
	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Sets the whole window's alpha: 0.5f while the popup is open and 1f after it closes.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	@Override
	protected void onDestroy() {
		// The receiver registered on the first resume is removed here.
		super.onDestroy();
		selectProject=null;
		unregisterReceiver(receiver);
	}
	/**
	 * Another screen can broadcast "ADD_PROJECT" to make this one reload its team's data, provided
	 * a team is set.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if ("ADD_PROJECT".equals(intent.getAction())) {
				if(team!=null){
					getAllTeam(team.getId());			
				}
			}
		}
	};
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ADD_PROJECT");
		registerReceiver(receiver, filter);
	}

	
	/**
	 * Request 1301 results: 1302 carries the picked officer as "item", and optionally a premises
	 * and a "projectId#premisesId" id. With an id, only that premises is updated; without one, the
	 * whole selection is. 1103 reloads for the returned team, and 1102 reloads for the current
	 * one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1101 with result 1102 reloads the current team.
		if(requestCode==1101&&resultCode==1102){
			getAllTeam(team.getId());
		}else if (requestCode == 1301 && resultCode == 1302) {
			teamOfficer = (TeamOfficer) data
					.getSerializableExtra("item");
			Premises premises= (Premises) data.getSerializableExtra("premises");
			String officerPathId=data.getStringExtra("id");
			// The officer's team replaces the current one, so later records and reloads use it.
			if(teamOfficer!=null&&teamOfficer.getTeam()!=null){
				team=teamOfficer.getTeam();
			}
			if(!TextUtils.isEmpty(officerPathId)){
				upDate(officerPathId, premises);
			}else{
				upDataAll();
			}
		}else if(requestCode==1301&&resultCode==1103){
			Team item=(Team) data
					.getSerializableExtra("item");
			if(item!=null){
				getAllTeam(item.getId());
			}
			
		}else if(requestCode==1301&&resultCode==1102){
			if(team!=null){
				getAllTeam(team.getId());
			}
		}
	}
	

}
