/*
 * Lets a user tick repair projects, grouped by category, in the first expandable list and, for the
 * project last ticked, tick premises grouped by area in a second list, then return the chosen
 * premises to the caller. On the first resume it reads the team and type extras, builds the title
 * bar and both adapters, and fetches the categories and then each category's projects into
 * teamProjectVo, refreshing the first list once the counter count2 reaches zero. Ticking a project
 * makes it selectProject and loads its AreaPermissionVo, either fetched or reused from the
 * allPremises cache. refreshChildUi then copies the project's status onto every premises and adds
 * them to or removes them from upPremises. The two title buttons finish the screen with upPremises
 * under result codes 1502 and 1503, while hashMapState holds each area header's checkbox state.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.ReceiveUnitSetActivity3.OncloseListner;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.AreaPermissionVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.ProjectCategory;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamOfficerVo;
import com.brabeno.app.model.TeamProjectVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks on the title bar, the list header and the popup's items go to the single onClick
 * switch below, keyed by view id.
 */
public class SchoolRepairProjectSelectActivity extends NormalActivity implements
		OnClickListener {
	private static final String TAG = "PopupWindowActivity";
	private ImageButton right_button;
	/**
	 * Null until showPopWindow first runs; a new window is built each time it opens, and every
	 * popup item handler dismisses it.
	 */
	private PopupWindow pop;
	private View layout;
	/**
	 * Set to 1 once the popup is shown and back to 0 only when showPopWindow closes it, so it can
	 * still be 1 after the popup was dismissed another way.
	 */
	private int state;
	private Team team; // 承修组
	/**
	 * Filled from the member picker's result (request 1301, result 1302); upDate copies its id
	 * into every officer record it builds and adds a record only while this is set.
	 */
	private TeamOfficer teamOfficer;
	/**
	 * Built empty by getSchoolRepairProjectCategory and later replaced as a whole by getAllTeam;
	 * MyAdapter reads its category list and its category-id-to-projects map, while upDate, getIds
	 * and setChildsState read its officer, area and premises maps.
	 */
	private TeamProjectVo teamProjectVo;
	/**
	 * The project last tapped in the first list. Its id is stamped into each chosen premises'
	 * createTime, and its status decides whether the area headers can show as checked.
	 */
	private Project selectProject;
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	/**
	 * Rebuilt from scratch by upDate and sent as the JSON body of the PUT in updateArea.
	 */
	private List<PremisesProjectOfficer> updata = new ArrayList<PremisesProjectOfficer>();
	/**
	 * Taken from the intent; when it is 1, updateArea returns upPremises to the caller instead of
	 * sending updata to the server.
	 */
	private int type = 0;
	private ImageView user_count ; // 勾选
	/**
	 * 被选中的区域集合
	 */
	private List<Premises> upPremises = new ArrayList<Premises>();
	/**
	 * Maps an area id to 1 (header checked) or 0. getIndexData4 sets every area to 1 on a fresh
	 * fetch, and getGroupView unboxes the value for any area with an id while the current project
	 * is ticked.
	 */
	private HashMap<String,Integer> hashMapState=new HashMap<>();
	/**
	 * A single flag shared by all area headers. Each header checkbox click sets it to the state
	 * that the clicked area moves to, as read from and written into hashMapState.
	 */
	boolean  isSelected = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag makes onResume run the setup once, after creation, and not again each time a
		// started activity returns, which would refetch data and wipe the selections held in
		// memory.
		isOnCreate = true;
		setContentView(R.layout.sr_area_select_layout);
	}

	private boolean isOnCreate;

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// The team may be absent; the tv1 and accept_unit handlers check for null, while
			// getIndexData4, getAllTeam callers and upDate's reload read its id directly.
			team = (Team) getIntent().getSerializableExtra("item");
			type = getIntent().getIntExtra("type", 0);
			initTitle();
			initViews();
			// Starts the asynchronous load; the lists stay empty until the category and project
			// requests answer.
			getSchoolRepairProjectCategory();
		}
	}

	/**
	 * Wires the back button and two title texts: right_button2 becomes the confirm action and
	 * right_text2 the select-all action, both routed to onClick.
	 */
	private void initTitle() {
		ImageButton back_btn = (ImageButton) findViewById(R.id.left_back_btn);
		TextView tv_titile = (TextView) findViewById(R.id.titleTxt);
		back_btn.setVisibility(View.VISIBLE);
		tv_titile.setVisibility(View.VISIBLE);
		tv_titile.setText("受理项目配制选择");
		TextView right_button = (TextView) findViewById(R.id.right_button2);
		right_button.setText("确定");
		right_button.setTextColor(Color.WHITE);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
		TextView right_button2 = (TextView) findViewById(R.id.right_text2);
		right_button2.setTextColor(Color.WHITE);
		right_button2.setVisibility(View.VISIBLE);
		right_button2.setText("全选");
		right_button2.setOnClickListener(this);
		tv_titile.setTextColor(getResources().getColor(R.color.white));
		tv_titile.setTextSize(18);
		back_btn.setOnClickListener(this);
	}

	/**
	 * Both lists get their adapters before any data exists, so the expand calls here do nothing;
	 * expansion is repeated after each data refresh.
	 */
	private void initViews() {
		mainlistview = (ExpandableListView) this.findViewById(R.id.listView1);

		adapter = new MyAdapter();
		// 设置适配器
		mainlistview.setAdapter(adapter);
		// 设置ExpandableListView为不显示组标签图片
		mainlistview.setGroupIndicator(null);
		// 将全部二级列表展开
		openListViewChild();

		mainlistview2 = (ExpandableListView) this.findViewById(R.id.listView2);

		adapter2 = new MyAdapter2();
		// 设置适配器
		mainlistview2.setAdapter(adapter2);
		// 设置ExpandableListView为不显示组标签图片
		mainlistview2.setGroupIndicator(null);
		// 将全部二级列表展开
		openListViewChild2();

		findViewById(R.id.tv1).setOnClickListener(this);
		findViewById(R.id.tv2).setOnClickListener(this);
		// container1 stays hidden until one of the popup's options shows it.
		findViewById(R.id.container1).setVisibility(View.GONE);
		findViewById(R.id.user_count).setOnClickListener(this);
		user_count = (ImageView) findViewById(R.id.user_count);
		// These set the column captions of the list header, whose user_count checkbox runs
		// selectAll.
		setTextMsg(R.id.name, "承修项目");
		setTextMsg(R.id.num, "承修区域|受理人");
	}

	/**
	 * One dispatcher for the title bar, the header checkbox, the tv1/tv2 actions and the popup's
	 * items.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The popup items either show or hide container1 and then close the popup; accept_unit
		// instead opens the area-set screen for the current team.
		case R.id.unaccept_unit:
			findViewById(R.id.container1).setVisibility(View.VISIBLE);
			pop.dismiss();
			break;
		case R.id.accept_unit:
			if (team != null) {
				Intent add = new Intent(context,
						SchoolRepairAreaSetAddActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("team", team);
				add.putExtras(b);
				add.putExtra("type", 1);
				// Only a 1302 result for this request is handled in onActivityResult.
				startActivityForResult(add, 1301);
			}
			pop.dismiss();
			break;
		case R.id.my_acceptance: // 我受理的

			findViewById(R.id.container1).setVisibility(View.VISIBLE);
			pop.dismiss();
			break;
		case R.id.my_repair: // 我维修的

			findViewById(R.id.container1).setVisibility(View.VISIBLE);
			pop.dismiss();
			break;
		case R.id.cancel_bt:
			findViewById(R.id.container1).setVisibility(View.GONE);
			pop.dismiss();
			break;
		case R.id.left_back_btn:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.right_button:
			showPopWindow();
			break;
		// This button does not mark anything; it returns upPremises as it stands with result code
		// 1503 and closes the screen.
		case R.id.right_text2:
			Intent add5 = new Intent();
			Bundle bb4 = new Bundle();
			bb4.putSerializable("item", (Serializable) upPremises);
			add5.putExtras(bb4);
			setResult(1503, add5);
			finish();
			break; 
		// Confirm returns the same upPremises list with result code 1502.
		case R.id.right_button2:
			Intent add = new Intent();
			Bundle bb2 = new Bundle();
			bb2.putSerializable("item", (Serializable) upPremises);
			add.putExtras(bb2);
			setResult(1502, add);
			finish();
			break;
		case R.id.tv1:
			// 添加负责人
			if (team != null) {
				Intent member = new Intent(context, SchoolRepairTeamMemberActivity.class).putExtra("type", 0);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", team);
				member.putExtras(bundle);
				startActivityForResult(member, 1301);
			} else {
				showCustomToast("请先选择承修组");
			}
			break;
		case R.id.tv2:
			// 删除负责人
			String ids = getIds();
			deleteById(ids);
			break;
		case R.id.user_count:
			// selectAll flips iselectAll before it returns, so the icon here shows the state just
			// entered.
			selectAll();
			if(iselectAll){
				user_count.setImageResource(R.drawable.check_box_checked);
			}else{
				user_count.setImageResource(R.drawable.check_box_unchecked);
			}
			break;
		}
	}

	/**
	 * 1101/1102 reloads the team's project data; 1301/1302 takes the picked officer and builds and
	 * sends the assignments, so data must carry an "item" extra on that path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1101 && resultCode == 1102) {
			// Reads team's id directly, so this path needs a team from the intent.
			getAllTeam(team.getId());
		} else if (requestCode == 1301 && resultCode == 1302) {
			teamOfficer = (TeamOfficer) data.getSerializableExtra("item");
			upDate();
		}
	}

	ExpandableListView mainlistview = null;
	private int count = 0;

	/**
	 * 将全部二级列表展开
	 */
	private void openListViewChild() {
		if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
			int size = teamProjectVo.getCategorys().size();
			for (int i = 0; i < size; i++) {
				mainlistview.expandGroup(i);
			}

		}
	}

	ExpandableListView mainlistview2 = null;

	/**
	 * 将全部二级列表展开
	 */
	private void openListViewChild2() {
		if (selectProject != null) {
			if (areaPermissionVo != null && areaPermissionVo.getAreas() != null) {
				List<Area> areas = areaPermissionVo.getAreas();
				if (areas != null) {
					int size = areas.size();
					for (int i = 0; i < size; i++) {
						mainlistview2.expandGroup(i);
					}
				}

			}
		}
	}

	/**
	 * GETs the team's project data and replaces teamProjectVo with the server's TeamProjectVo,
	 * then refreshes and expands both lists. When the body holds an empty category list it toasts
	 * and returns before notifying the adapters, although teamProjectVo has already been replaced.
	 */
	private void getAllTeam(String teamId) {
		showProcess();
		String url = Config.GET_PROJECT_BY_TEAM;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		// With no team id the request is sent without the teamId filter.
		if (!TextUtils.isEmpty(teamId)) {
			params.addQueryStringParameter("teamId", teamId);
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据条件获取承修组**************************"
									+ result);
							JSONObject obj = new JSONObject(result);
							// A code of 200 means success; any other code that comes with a
							// message is shown as "code : message", and anything else gets a
							// generic toast.
							if (obj.has("code")
									&& obj.optInt("code") == 200) {
								JSONObject jsonObject = null;
								if (obj.has("body")) {
									jsonObject = obj.getJSONObject("body");
									teamProjectVo = JSONBuilder.getBuilder()
											.jsonToObject(jsonObject.toString(),
													TeamProjectVo.class);
									Logs.log("item="
											+ String.valueOf(teamProjectVo));
									// Clearing the current project leaves every area header
									// unchecked and stops the area groups from being expanded
									// until a project is tapped again.
									selectProject = null;
									if (teamProjectVo != null) {
										if (teamProjectVo != null
												&& teamProjectVo.getCategorys() != null
												&& teamProjectVo.getCategorys()
														.size() == 0) {
											showCustomToast("没有更多数据了");
											stopProcess();
											return;
										}
										adapter.notifyDataSetChanged();
										adapter2.notifyDataSetChanged();
										openListViewChild();
										openListViewChild2();
									} else {
										showCustomToast("没有数据");
									}
								} else {
									showCustomToast("没有更多数据了");
								}
							} else if (obj.has("code")
									&& obj.has("message")) {
								showCustomToast(obj.optInt("code") + " : "
										+ obj.optString("message"));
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
	 * Shows categories as groups and, for each one, the projects stored under that category's id
	 * in teamProjectVo's projects map.
	 */
	class MyAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
				return teamProjectVo.getCategorys().size();
			}
			return 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
				String id = teamProjectVo.getCategorys().get(groupPosition)
						.getId();
				// A category whose project request has not answered yet has no key in the map, so
				// it reports zero children instead of failing.
				List<Project> list = teamProjectVo.getProjects().get(id);
				if (list != null) {
					return list.size();
				}
			}
			return 0;
		}

		@Override
		public ProjectCategory getGroup(int groupPosition) {
			if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
				return teamProjectVo.getCategorys().get(groupPosition);
			}
			return null;
		}

		@Override
		public Project getChild(int groupPosition, int childPosition) {
			if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
				String id = teamProjectVo.getCategorys().get(groupPosition)
						.getId();
				List<Project> list = teamProjectVo.getProjects().get(id);
				if (list != null) {
					return list.get(childPosition);
				}
			}
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Positions double as ids, which is why hasStableIds can report true without any real
			// id from the data.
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final ProjectCategory item = getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.sr_select_list_item1, parent,
						false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Group rows are bold on a gray background, and their icon is an arrow that follows
			// the expanded state.
			holder.num.getPaint().setFakeBoldText(true);
			if (item != null) {
				holder.num.setText(item.getName() == null ? "" : item.getName());
			}
			if (isExpanded) {

				holder.user_count.setImageResource(R.drawable.arrow_down);
			} else {

				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			convertView.setBackgroundColor(getResources().getColor(
					R.color.bg_gray));

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			final Project item = getChild(groupPosition, childPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.sr_select_list_item1, parent,
						false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (item != null) {
				holder.num.setText(item.getName() == null ? "" : item.getName());
				holder.num.setPadding(30, 0, 0, 0);
			}
			holder.user_count.setPadding(0, 0, 20, 0);
			// The checkbox mirrors the project's status, where 1 means ticked.
			if (item.getStatus() == 1) {
				holder.user_count
						.setImageResource(R.drawable.check_box_checked);
			} else {
				holder.user_count
						.setImageResource(R.drawable.check_box_unchecked);
			}
			// Tapping the checkbox flips the status, makes this the current project and applies
			// the new status to all of its premises. For example, a project at 0 becomes 1, and
			// getIndexData4(id, 1) ticks every premises under it and adds each one to upPremises.
			holder.user_count.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getStatus() == 1) {
						item.setStatus(0);
					} else {
						item.setStatus(1);
					}
					selectProject = item;
					adapter.notifyDataSetChanged();
					getIndexData4(item.getId(),item.getStatus()); 
				}
			});

			// Tapping the row only makes the project current and redraws the list; it does not
			// load premises, since only the checkbox path calls getIndexData4.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectProject = item;
					adapter.notifyDataSetChanged();

				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * The holder is stored as the row's tag so a recycled row can skip the findViewById
		 * lookups.
		 */
		class ViewHolder {
			// view名称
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
	 * Builds one PremisesProjectOfficer for each officer entry whose officer status is 1, gives it
	 * the picked officer's id and sends the batch through updateArea. An entry is added only while
	 * teamOfficer is set, so with no picked officer updata stays empty and updateArea only shows
	 * its toast.
	 */
	private void upDate() {
		updata.clear();

		if (teamProjectVo != null && teamProjectVo.getOfficer() != null) {
				Map<String, TeamOfficerVo> mapPremises = teamProjectVo
						.getOfficer();
				for (String key : mapPremises.keySet()) {
					TeamOfficerVo officerVo = mapPremises.get(key);
					// Assumes each TeamOfficerVo carries an officer object.
					if (officerVo != null
							&& officerVo.getOfficer().getStatus() == 1) {
						PremisesProjectOfficer officer = new PremisesProjectOfficer();
						officer.setCollegeId(AppConstants.indexCollegeId);
						officer.setId(officerVo.getPremisesProjectOfficerId());
						String premisesProjectOfficerId = officerVo.getId();
						if (!TextUtils.isEmpty(premisesProjectOfficerId)) {
							// The entry id has the form "projectId#premisesId": "p7#m3" gives
							// project p7 and premises m3. An id without a "#" leaves both fields
							// unset.
							String[] arr = premisesProjectOfficerId
									.split("#");
							if (arr.length >= 2) {

								officer.setPremisesId(arr[1]);
								officer.setProjectId(arr[0]);
								Logs.log("setPremisesId=" + arr[1]);
								Logs.log("setProjectId=" + arr[0]);
							}
						}
						if (team != null) {
							officer.setTeamId(team.getId());
						}
						if (teamOfficer != null) {
							officer.setOfficerId(teamOfficer.getId());
							updata.add(officer);
						}
					}
				}
			updateArea();
		}
	}

	/**
	 * Walks every category, its projects, the areas listed for each project and the premises under
	 * each "projectId#areaId" key. For each premises with status 1 it records the project, the
	 * premises and the officer found under the current project's id joined to the premises id,
	 * then sends the batch through updateArea.
	 */
	private void upDate2() {
		updata.clear();
		if (teamProjectVo != null && teamProjectVo.getOfficer() != null) {
			if (teamProjectVo != null && teamProjectVo.getCategorys() != null) {
				for (int i = 0; i < teamProjectVo.getCategorys().size(); i++) {
					ProjectCategory category = teamProjectVo.getCategorys().get(
							i);
					String id = category.getId();
					List<Project> list = teamProjectVo.getProjects().get(id);
					for (int k = 0; k < list.size(); k++) {
						Project project = list.get(k);
						if (project != null) {
							if (teamProjectVo != null
									&& teamProjectVo.getArea() != null) {
								Map<String, List<Area>> mapPremises = teamProjectVo
										.getArea();
								if (mapPremises != null) {
									// The area map is keyed by project id, and its list is looked
									// up again on every pass of this loop.
									for (int j = 0; j < mapPremises.get(
											project.getId()).size(); j++) {
										Area area = mapPremises.get(
												project.getId()).get(j);
										if (project != null) {
											if (teamProjectVo != null
													&& teamProjectVo
															.getPremises() != null) {
												Map<String, List<Premises>> mapPremises2 = teamProjectVo
														.getPremises();
												String projectId = project
														.getId();
												String areaId = teamProjectVo
														.getArea()
														.get(projectId).get(j)
														.getId();
												// Premises lists are keyed by project and area
												// joined with "#", for example "p7#a2".
												String _id = projectId + "#"
														+ areaId;
												List<Premises> premisesList = mapPremises2
														.get(_id);
												if (premisesList != null) {
													for (int p = 0; p < premisesList
															.size(); p++) {
														Premises item = premisesList
																.get(p);
														if (item != null
																&& item.getStatus() == 1) {
															PremisesProjectOfficer officer = new PremisesProjectOfficer();
															officer.setProject(project);
															officer.setPremises(item);
															// The officer key uses selectProject's id, not the
															// id of the project being walked, so a current
															// project must be set.
															String _projectId = selectProject.getId();
															String premisesId = item.getId();
															String premisesProjectOfficerId = _projectId
																	+ "#"
																	+ premisesId;
															TeamOfficerVo officerVo = teamProjectVo
																	.getOfficer()
																	.get(premisesProjectOfficerId);
															officer.setOfficer(officerVo.getOfficer());
															updata.add(officer);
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
	 * Holds whether the header's select-all checkbox is currently on.
	 */
	private boolean iselectAll = false;

	/**
	 * When iselectAll is false it sets every project's status to 1, otherwise to 0, and applies
	 * the same value to their premises through setChildsState, then flips the flag and redraws
	 * both lists. It walks teamProjectVo's maps only, so neither upPremises nor the premises shown
	 * from areaPermissionVo change here.
	 */
	private void selectAll() {
		if (teamProjectVo != null && teamProjectVo.getProjects() != null) {
			for (int i = 0; i < teamProjectVo.getProjects().size(); i++) {
				Map<String, List<Project>> mapPremises = teamProjectVo
						.getProjects();
				for (String key : mapPremises.keySet()) {
					List<Project> list = mapPremises.get(key);
					for (int p = 0; list != null && p < list.size(); p++) {
						Project item = list.get(p);
						if (!iselectAll) {
							item.setStatus(1);
						} else {
							item.setStatus(0);
						}
						setChildsState(item, iselectAll);
					}
				}
			}
		}
		iselectAll = !iselectAll;
		adapter.notifyDataSetChanged();
		openListViewChild();
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}

	/**
	 * Finds the project's areas in the area map by project id, then each area's premises under
	 * "projectId#areaId", and sets them to 1 when iselectAll is false or 0 when it is true. If the
	 * premises or area map is missing, nothing changes.
	 */
	private void setChildsState(Project selectedProject, boolean iselectAll) {
		if (selectedProject != null) {
			if (teamProjectVo != null && teamProjectVo.getPremises() != null) {
				if (selectedProject != null) {
					if (teamProjectVo != null
							&& teamProjectVo.getArea() != null) {
						Map<String, List<Area>> mapPremises = teamProjectVo
								.getArea();
						if (mapPremises != null) {
							List<Area> list = mapPremises.get(selectedProject
									.getId());
							for (int i = 0; list != null && i < list.size(); i++) {
								Area area = list.get(i);
								List<Premises> premisesList = teamProjectVo
										.getPremises().get(
												selectedProject.getId() + "#"
														+ area.getId());
								for (int j = 0; premisesList != null
										&& j < premisesList.size(); j++) {
									Premises premises = premisesList.get(j);
									if (!iselectAll) {
										premises.setStatus(1);
									} else {
										premises.setStatus(0);
									}
								}
							}
						}
					}
				}

			}
		}

	}

	/**
	 * An empty updata stops with a toast asking for an area. With type 1 the screen closes and
	 * returns upPremises under 1502; otherwise it PUTs updata wrapped as
	 * {"premisesProjectOfficerList": [...]} with the user, college and token as query parameters.
	 */
	private void updateArea() {
		if (updata.size() == 0) {
			showCustomToast("请选择区域");
			return;
		}
		if (type == 1) {
			Intent add5 = new Intent();
			Bundle bb = new Bundle();
			bb.putSerializable("item", (Serializable) upPremises);

			add5.putExtras(bb);
			setResult(1502, add5);
			finish();
		} else {
			showProcess();
			String url = Config.PUT_CREAT_PROJECT_SET;
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			// The body is raw JSON, so the content type header is set by hand.
			params.setHeader("Content-Type", "application/json");
			try {
				params.setBodyEntity(new StringEntity("{\"premisesProjectOfficerList\": "
						+ JSONBuilder.getBuilder().toJson(updata) + "} ",
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logs.log(params);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.PUT, url, params,
					new RequestCallBack<Object>() {
						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							// The progress indicator is stopped before parsing because a success
							// starts getAllTeam, which shows its own.
							stopProcess();
							try {
								String result = responseInfo.result.toString();
								Logs.log("根据条件获取承修组**************************"
										+ result);
								JSONObject obj = new JSONObject(result);
								if (obj.has("code")
										&& obj.optInt("code") == 200) {
									showCustomToast("修改成功");
									// After a successful save the team's data is fetched again so
									// the lists show what the server now holds.
									getAllTeam(team.getId());
								} else if (obj.has("code")
										&& obj.has("message")) {
									showCustomToast(obj.optInt("code") + " : "
											+ obj.optString("message"));
								} else {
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
	}

	/**
	 * Builds a comma-separated string of the ids of officers whose status is 1 and trims the
	 * trailing comma, so "a,b," becomes "a,b". With no match it returns "".
	 */
	private String getIds() {
		String ids = "";
		if (teamProjectVo != null && teamProjectVo.getOfficer() != null) {
				Map<String, TeamOfficerVo> mapPremises = teamProjectVo
						.getOfficer();
				for (String key : mapPremises.keySet()) {
					TeamOfficerVo officerVo = mapPremises.get(key);
					if (officerVo != null
							&& officerVo.getOfficer().getStatus() == 1) {
						ids = ids + officerVo.getPremisesProjectOfficerId()
								+ ",";
					}
				}
		}
		if (ids.contains(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	/**
	 * Sends a DELETE with the joined ids as a query parameter; on code 200 it clears the current
	 * project and reloads the team's data.
	 */
	private void deleteById(String ids) {
		if (TextUtils.isEmpty(ids)) {
			showCustomToast("id不能为空");
			return;
		}
		if (TextUtils.isEmpty(ids)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("ids", ids);

		String url = Config.DELETE_PROJECT_BY_TEAM;
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.DELETE, url, params,
				new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("dogetMySendNotes**************************"
									+ result);
							JSONObject obj = new JSONObject(result);
							// A reply with a non-200 code shows "code message", and a reply with
							// no code shows nothing.
							if (obj.has("code")) {
								if (obj.optInt("code") == 200) {
									showCustomToast("删除成功");
									selectProject = null;
									getAllTeam(team.getId());
								} else {
									showCustomToast(obj.optInt("code") + " "
											+ obj.optString("message"));
								}
							}
							stopProcess();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						showCustomToast("数据异常，请稍后重试.");
						stopProcess();
					}
				});
	}

	/**
	 * Closes the popup when it is marked open and showing; otherwise it inflates a new menu layout
	 * and window, shows it at the bottom of the container, dims the screen and hooks the item
	 * clicks to onClick. state becomes 1 only after pop is assigned, so the first branch always
	 * finds a window.
	 */
	private void showPopWindow() {
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			layout = getLayoutInflater().inflate(R.layout.sr_dialog_layout,
					null, true);
			TextView cancel_bt = (TextView) layout.findViewById(R.id.cancel_bt);
			TextView all = (TextView) layout.findViewById(R.id.all);
			TextView accept_unit = (TextView) layout
					.findViewById(R.id.accept_unit);// 受理单位
			TextView my_acceptance = (TextView) layout
					.findViewById(R.id.my_acceptance);// 我受理的
			TextView my_repair = (TextView) layout.findViewById(R.id.my_repair);// 我维修的
			TextView unaccept_unit = (TextView) layout
					.findViewById(R.id.unaccept_unit);// 不受理单位

			pop = new PopupWindow(this);
			pop.setContentView(layout);
			pop.setWidth(LayoutParams.MATCH_PARENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable());

			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);// 设置PopupWindow可触摸
			pop.setOutsideTouchable(false);// 设置非PopupWindow区域不可触摸
			pop.setFocusable(true);
			pop.showAtLocation((View) findViewById(R.id.container), Gravity.BOTTOM, 0,
					0);
			state = 1;
			// Halves the window alpha while the menu is open; the dismiss listener sets it back to
			// 1.
			backgroundAlpha(0.5f);// 设置屏幕透明度
			// Touches outside the window close it, which also restores the screen through the
			// dismiss listener.
			pop.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});

			cancel_bt.setOnClickListener(this);
			accept_unit.setOnClickListener(this);
			my_acceptance.setOnClickListener(this);
			my_repair.setOnClickListener(this);
			unaccept_unit.setOnClickListener(this);
			pop.setOnDismissListener(new poponDismissListener(
					new OncloseListner() {
						public void onClosed() {
							backgroundAlpha(1f);// 设置屏幕透明度
						}
					}));
		}

	}

	// 设置屏幕透明度
	public void backgroundAlpha(float bgAlpha) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Forwards the popup's dismiss event to an OncloseListner, which here restores full window
	 * alpha.
	 */
	class poponDismissListener implements OnDismissListener {
		OncloseListner oncloseListner;

		public poponDismissListener(OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;
		}

		@Override
		public void onDismiss() {
			// 在dismiss中回调
			oncloseListner.onClosed();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		selectProject = null;
	}

	/**
	 * GETs the top-level categories and builds a fresh teamProjectVo holding them and an empty
	 * project map. It sets count2 to the category count and fires one project request per
	 * category. The progress indicator stops once the requests are sent, not when they answer.
	 */
	private void getSchoolRepairProjectCategory() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		HttpUtils http = HttpTools.getHttpUtils();
		Logs.log(params);
		showProcess();
		http.send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_MATERIAL_PARENT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Logs.log("取大大      分类result=" + result);
						try {
							JSONObject data = new JSONObject(result);
							if (data.getInt("code") == 200) {
								if (data.has("body")) {
									List<ProjectCategory> list = JSONBuilder
											.getBuilder().jsonToObjects(
													data.getString("body"),
													ProjectCategory.class);
									teamProjectVo = new TeamProjectVo();
									teamProjectVo.setCategorys(list);
									teamProjectVo.setProjects(new HashMap<String, List<Project>>());
									// Each category request lowers this counter in its callback,
									// success or failure, and the first list is redrawn only when
									// it reaches zero. With no categories no request is made.
									count2 = list.size();
									if (list != null && list.size() > 0) {
										for (int i = 0; i < list.size(); i++) {
											getSchoolRepairProject(i,
													list.size(), list.get(i)
															.getId());
										}
									}
								} else {
									ToastUtil
											.showL(context,
													"未获取维修项目：no value for body");
								}
							} else {
								ToastUtil.showL(context, "未获取维修项目："
										+ data.getInt("code") + "=="
										+ data.optString("message"));
							}
							stopProcess();
						} catch (Exception e) {
							ToastUtil.showL(context,
									"未获取维修项目：" + e.getMessage());
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showL(context, "未获取维修项目：" + s);
						stopProcess();
					}
				});
	}

	/**
	 * The number of category project requests still waiting for a reply. For example, three
	 * categories count down 3, 2, 1, 0 and only the last reply refreshes MyAdapter.
	 */
	private int count2;
	private int count3[];

	/**
	 * GETs the projects of one category and stores the list in teamProjectVo's projects map under
	 * that category id, creating the map if it is missing.
	 */
	private void getSchoolRepairProject(final int position, final int size,
			final String id) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("categoryId", id);
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_REPAIR_PROJECT, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Lowered before parsing so that a reply that fails to parse still counts
						// toward the final refresh.
						count2--;
						Logs.log("count2=" + count2);
						String result = responseInfo.result;
						Logs.log("取小分类result=" + result);
						try {
							JSONObject data = new JSONObject(result);
							if (data.getInt("code") == 200) {
								if (data.has("body")) {
									List<Project> list = JSONBuilder
											.getBuilder()
											.jsonToObjects(
													data.getString("body"),
													Project.class);
									Map<String, List<Project>> maps = teamProjectVo
											.getProjects();
									if (maps == null) {
										maps = new HashMap<String, List<Project>>();
									}
									maps.put(id, list);
									teamProjectVo.setProjects(maps);
									if (list != null) {
										list.size();
									}
								} else {
									ToastUtil
											.showL(context,
													"未获取维修项目：no value for body");
								}
							} else {
								ToastUtil.showL(context, "未获取维修项目："
										+ data.getInt("code") + "=="
										+ data.optString("message"));
							}
						} catch (Exception e) {
							ToastUtil.showL(context,
									"未获取维修项目：" + e.getMessage());
						}

						if (count2 == 0) {

							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						count2--;
						ToastUtil.showL(context, "未获取维修项目：" + s);
						if (count2 == 0) {
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * On a cache hit in allPremises it reuses that project's AreaPermissionVo, whose premises keep
	 * the statuses set earlier, and applies the status. Otherwise it GETs the project's unset
	 * permissions for the team, marks every returned area as checked in hashMapState, redraws and
	 * expands the area list, and then applies the status through refreshChildUi.
	 */
	private void getIndexData4(final String pId,final int  status) { 
		   
		if (allPremises.containsKey(pId)) {
			areaPermissionVo = allPremises.get(pId);
			refreshChildUi(pId,status);
			return;
		}

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId",
				AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", team.getId());
		params.addQueryStringParameter("projectId", pId);
		HttpTools.request(context,
				Config.GET_SCHOOL_PERMISS_UNSET, params,
				HttpMethod.GET, AreaPermissionVo.class, null, true,
				new CallBack<AreaPermissionVo>() {
					@Override
					public void onBack(AreaPermissionVo vo,
							List<AreaPermissionVo> list, int type) {
						// A null reply leaves the second list empty, though refreshChildUi still
						// caches it under the project id.
						areaPermissionVo = vo;
						if (null != areaPermissionVo
								&& null != areaPermissionVo.getAreas()
								&& areaPermissionVo.getAreas().size() > 0) {
							for (int i = 0; i < areaPermissionVo.getAreas()
									.size(); i++) {
								hashMapState.put(areaPermissionVo.getAreas()
										.get(i).getId(), 1);
							}
						}
						adapter2.notifyDataSetChanged();
						openListViewChild2();
						refreshChildUi(pId,status);
					}

					@Override
					public void onFail(String msg) {
					}
				});
	}

	/**
	 * Shows the current project's areas as groups and, for each area, the premises stored under
	 * that area id in the permissions map.
	 */
	class MyAdapter2 extends BaseExpandableListAdapter {
		/**
		 * Scans the keys for the one equal to the area id, which gives the same list as a direct
		 * lookup. An empty or missing list returns null, so a header tap then only flips the
		 * area's state.
		 */
		public List<Premises> getChild(Area area) {
			if (areaPermissionVo != null && areaPermissionVo.getPermissions() != null) {
				String areaId = area.getId();
				HashMap<String, List<Premises>> mapPremises = areaPermissionVo
						.getPermissions();
				if (mapPremises != null && !TextUtils.isEmpty(areaId)) {
					for (String key : mapPremises.keySet()) {
						if (!TextUtils.isEmpty(key) && key.equals(areaId)) {
							if (mapPremises.containsKey(areaId)) {
								List<Premises> list = mapPremises.get(key);
								if (list.size() > 0) {
									return list;
								}
							}
						}
					}
				}
			}
			return null;
		}

		@Override
		public int getGroupCount() {
			if (areaPermissionVo != null && areaPermissionVo.getAreas() != null) {
				return areaPermissionVo.getAreas().size();
			}
			return 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if (areaPermissionVo != null && areaPermissionVo.getAreas() != null
					&& areaPermissionVo.getPermissions() != null) {
				Area item = areaPermissionVo.getAreas().get(groupPosition);
				String areaId = item.getId();
				if (areaId != null) {
					HashMap<String, List<Premises>> mapPremises = areaPermissionVo
							.getPermissions();
					if (mapPremises != null && !TextUtils.isEmpty(areaId)) {
						for (String key : mapPremises.keySet()) {
							if (!TextUtils.isEmpty(key) && key.equals(areaId)) {
								if (mapPremises.containsKey(areaId)) {
									List<Premises> list = mapPremises
											.get(areaId);
									if (list != null) {
										return list.size();
									}
								}
							}
						}
					}
				}
			}
			return 0;
		}

		@Override
		public Area getGroup(int groupPosition) {
			if (areaPermissionVo != null && areaPermissionVo.getAreas() != null) {
				return areaPermissionVo.getAreas().get(groupPosition);
			}
			return null;
		}

		@Override
		public Premises getChild(int groupPosition, int childPosition) {
			if (areaPermissionVo != null && areaPermissionVo.getAreas() != null
					&& areaPermissionVo.getPermissions() != null) {

				Area item = areaPermissionVo.getAreas().get(groupPosition);
				String areaId = item.getId();
				if (areaId != null) {
					HashMap<String, List<Premises>> mapPremises = areaPermissionVo
							.getPermissions();
					if (mapPremises != null && !TextUtils.isEmpty(areaId)) {
						for (String key : mapPremises.keySet()) {
							if (!TextUtils.isEmpty(key) && key.equals(areaId)) {
								if (mapPremises.containsKey(areaId)) {
									List<Premises> list = mapPremises
											.get(areaId);
									if (list != null) {
										return list.get(childPosition);
									}
								}
							}
						}
					}
				}
			}
			return null;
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final Area item = getGroup(groupPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.sr_select_list_withcircle_item, parent, false);
				new MainViewHolder(convertView);
			}
			MainViewHolder holder = (MainViewHolder) convertView.getTag();
			holder.num.getPaint().setFakeBoldText(true);
			if (item != null) {
				holder.num.setText(item.getName());
			}
			if (isExpanded) {

				holder.user_count.setImageResource(R.drawable.arrow_down);
			} else {

				holder.user_count.setImageResource(R.drawable.arrow_right);
			}
			// A header shows as checked only when the current project is ticked and its area is
			// marked 1 in hashMapState.
			if (selectProject != null && selectProject.getStatus() == 1) {
				if (item == null || TextUtils.isEmpty(item.getId())) {
					holder.user_select_all
							.setImageResource(R.drawable.check_box_unchecked);
				} else {
					if (hashMapState.get(item.getId()) == 1) {
						holder.user_select_all
								.setImageResource(R.drawable.check_box_checked);
					} else {
						holder.user_select_all
								.setImageResource(R.drawable.check_box_unchecked);
					}
				}
			} else {
				holder.user_select_all
						.setImageResource(R.drawable.check_box_unchecked);
			}

			// Flips the area's hashMapState between 1 and 0 and records the new state in
			// isSelected, then stops if the area has no premises. With the current project ticked,
			// state 0 unticks the area's premises and removes them from upPremises, and state 1
			// ticks them, stamps the project id and adds those not already listed. With the
			// project unticked, it always unticks them and stores 0.
			holder.user_select_all.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { 
					List<Premises> premisesList = getChild(item);  
					if (item != null && !TextUtils.isEmpty(item.getId())
							&& Integer.valueOf(1).equals(hashMapState.get(item.getId()))) {
						isSelected = false;
						if (item != null && !TextUtils.isEmpty(item.getId())) {
							hashMapState.put(item.getId(), 0);
						}
					} else {
						isSelected = true;
						if (item != null && !TextUtils.isEmpty(item.getId())) {
							hashMapState.put(item.getId(), 1);
						}
					}
					if (premisesList == null || premisesList.size()==0) {
						return;
					} 
					if (selectProject != null &&  selectProject.getStatus() == 1){
						// An area without an id cannot keep a state in hashMapState, so its
						// premises are always cleared.
						if(item == null || TextUtils.isEmpty(item.getId()) ){
							for (Premises pre : premisesList) {
							    pre.setStatus(0); 
							    upPremises.remove(pre);
							} 
							adapter2.notifyDataSetChanged();
							if (item != null && !TextUtils.isEmpty(item.getId())) {
								hashMapState.put(item.getId(), 0);
							}
						}else{
							if (hashMapState.get(item.getId()) == 0) {
								for (Premises pre : premisesList) {
								    pre.setStatus(0); 
								    upPremises.remove(pre);
								} 
								adapter2.notifyDataSetChanged();
								if (item != null && !TextUtils.isEmpty(item.getId())) {
									hashMapState.put(item.getId(), 0);
								}
							}else{
								for (Premises pre : premisesList) {
								    pre.setStatus(1); 
								    // createTime carries the project id so that isSelected can
								    // tell the same premises apart under different projects.
								    pre.setCreateTime(selectProject.getId());
								    if (!isSelected(pre.getId(), pre.getCreateTime())) {
								        upPremises.add(pre);
								    }
								} 
								adapter2.notifyDataSetChanged();
								hashMapState.put(item.getId(), 1);
							}
						}
					}else{
						for (Premises pre : premisesList) {
						    pre.setStatus(0); 
						    upPremises.remove(pre);
						} 
						adapter2.notifyDataSetChanged();
						if (item != null && !TextUtils.isEmpty(item.getId())) {
							hashMapState.put(item.getId(), 0);
						}
					}
				}
			});
			convertView.setBackgroundColor(getResources().getColor(
					R.color.bg_gray));
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A premises shows as checked when its status is 1, or when upPremises already holds
			// it under the id stored in its createTime.
			final Premises item = getChild(groupPosition, childPosition);

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.sr_select_list_item1,
						parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			String projectId = selectProject != null ? selectProject.getId() : null;
			String premisesId = item.getId();
			if (item != null) {
				if (item.getName() != null) {
					holder.num.setText(item.getName());

				} else {
					holder.num.setText("");

				}
			}
			holder.num.setPadding(30, 0, 0, 0);
			holder.user_count.setPadding(0, 0, 20, 0);
			if (item.getStatus() == 1) {
				holder.user_count
						.setImageResource(R.drawable.check_box_checked);
			} else {
				if (isSelected(item.getId(),item.getCreateTime())) {
					holder.user_count
					.setImageResource(R.drawable.check_box_checked);
				}else{
					holder.user_count
					.setImageResource(R.drawable.check_box_unchecked);
				}
			}

			// Unticking removes the premises from upPremises and marks its area header 0; ticking
			// stamps the current project's id and adds it, so ticking needs a selected project.
			// removal relies on Premises equality to find the entry.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (item.getStatus() == 1) {
						item.setStatus(0);
						upPremises.remove(item);
						hashMapState.put(getGroup(groupPosition).getId(), 0);
					} else {
						item.setStatus(1);
						item.setCreateTime(selectProject.getId());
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
		 * Header rows carry an extra checkbox for ticking the whole area, next to the expand
		 * arrow.
		 */
		class MainViewHolder {
			// view名称
			TextView num;
			ImageView user_count;
			ImageView user_select_all;

			public MainViewHolder(View view) {
				num = (TextView) view.findViewById(R.id.num);
				user_count = (ImageView) view.findViewById(R.id.user_count);
				user_select_all = (ImageView) view
						.findViewById(R.id.user_select_all);

				view.setTag(this);
			}
		}

		class ViewHolder {
			// view名称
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
	 * Returns true when upPremises holds an entry with the same premises id whose createTime
	 * equals the given project id. For example, with m3 stored under p7, ("m3", "p7") gives true
	 * and ("m3", "p8") gives false. A null argument gives false.
	 */
	private boolean isSelected(String premisesId,String projectId ) {
		Logs.log("projectId="+projectId);
		Logs.log("premisesId="+premisesId);
		if (upPremises == null || premisesId == null || projectId == null) {
			return false;
		}
		for (int i = 0; i < upPremises.size(); i++) {
			if (upPremises.get(i).getId() != null
					&& upPremises.get(i).getId().equals(premisesId)
					&& upPremises.get(i).getCreateTime().equals(projectId)
					) {
				Logs.log("相同");
				return true;
			}
		}
		return false;
	}

	/**
	 * The premises data of the project whose premises are shown now; MyAdapter2 reads it for every
	 * row.
	 */
	private AreaPermissionVo areaPermissionVo;

	/**
	 * Caches the current AreaPermissionVo under the project id the first time, then for each area
	 * sets every premises to the given status and stamps the current project's id. Status 1 adds
	 * premises not yet listed in upPremises and status 0 removes them. For example, status 1 with
	 * area a2 holding m3 and m4 ticks both under the project and appends them once.
	 */
	private void refreshChildUi(String projectId,int status) {
		if(!allPremises.containsKey(projectId)){
			allPremises.put(projectId, areaPermissionVo);
		}
		if (areaPermissionVo != null && areaPermissionVo.getAreas() != null
				&& areaPermissionVo.getPermissions() != null) {
			for (int i = 0; i < areaPermissionVo.getAreas().size(); i++) {
				String areaId = areaPermissionVo.getAreas().get(i).getId();
 
				HashMap<String, List<Premises>> mapPremises = areaPermissionVo
						.getPermissions();
				if (mapPremises != null && !TextUtils.isEmpty(areaId)) {
					for (String key : mapPremises.keySet()) {
						if (!TextUtils.isEmpty(key) && key.equals(areaId)) {
							if (mapPremises.containsKey(areaId)) {
								List<Premises> list = mapPremises.get(areaId);
								if (list != null && (status == 0 || status == 1)) {
									for (int j = 0; j < list.size(); j++) {
										list.get(j).setStatus(status);
										list.get(j).setCreateTime(selectProject.getId());
										if (status == 1) {
											if (!isSelected(list.get(j).getId(), list.get(j).getCreateTime())) {
												upPremises.add(list.get(j));
											}
										} else {
											if (status == 0) {
												upPremises.remove(list.get(j));
											}
										}
									}
									// Stops the key scan once the area's list is handled, since
									// only one key can equal the area id.
									break;
								}
							}
						}
					}
				}
			}
			 
		}
		adapter2.notifyDataSetChanged();
		openListViewChild2();
	}

	/**
	 * Project id to that project's AreaPermissionVo; entries are added by refreshChildUi and never
	 * removed in this class, so later taps reuse the same objects.
	 */
	private HashMap<String, AreaPermissionVo> allPremises = new HashMap<String, AreaPermissionVo>();
}
