/*
 * Shows the user's organisation teams, grouped by college, and their social circles, both fetched
 * from one home endpoint, and lets the user open a group conversation or start creating a circle
 * or team. onCreate wires the title bar and views, then getHomeGroupTeam fills teamList and
 * groupList, which the adapters read on every call. TeamAdapter builds one nested TeamItemAdapter
 * per college row. Creating a team first asks the org-member endpoint, whose reply decides between
 * opening CreateTeamActivity and showing a refusal toast. A receiver registered in onResume
 * reloads the home data whenever a circle or team update action is broadcast.
 */
package com.brabeno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Group;
import com.brabeno.app.model.GroupAllVo;
import com.brabeno.app.model.GroupCollegeVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TeamGroupActivity extends NormalActivity implements View.OnClickListener {

	private Context mContext;
	private LinearLayout empty_layout, has_date_layout;
	private ImageButton create_team_group_btn;
	private RelativeLayout my_team_layout, my_group_layout;
	private NoScrollListView my_team_listview;
	private WarpGridView my_group_grid;
	/**
	 * Created together with the activity and never reassigned here, so registerReceiver and
	 * unRegisterReceiver both act on this same instance.
	 */
	private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();
	private TextView rightText;
	
	/**
	 * getHomeGroupTeam replaces these references rather than filling the lists, and the adapters
	 * read the fields on each call, so notifyDataSetChanged is enough to show new data after a
	 * reload.
	 */
	private List<GroupCollegeVo> teamList = new ArrayList<GroupCollegeVo>();
	private List<Group> groupList = new ArrayList<Group>();
	/**
	 * Built as fields so initViews can attach them before any data arrives; their getCount returns
	 * 0 while the lists are empty or null.
	 */
	private TeamAdapter teamAdapter = new TeamAdapter();
	private GroupAdapter groupAdapter = new GroupAdapter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_group_layout);

		mContext = this;
		initTitle();
		initViews();
		// Must come after initViews because the request callback writes to empty_layout,
		// has_date_layout and rightText, which are only looked up there.
		getHomeGroupTeam();
	}
	


	/**
	 * Listens for the update actions declared by CreateGroupActivity and CreateTeamActivity;
	 * called from onResume, so it runs on every return to the foreground.
	 */
	private void registerReceiver() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(CreateGroupActivity.UPDATE_GROUP);
		filter.addAction(CreateTeamActivity.UPDATE_TEAM);
		registerReceiver(receiver, filter);
	}

	/**
	 * Counterpart of registerReceiver, called from onDestroy.
	 */
	private void unRegisterReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	/**
	 * 初始化头部
	 */
	private void initTitle() {
		// 左边返回按钮、标题、右边侧选项
		final ImageButton leftBtn = (ImageButton) findViewById(R.id.titleBackBtn);
		// The title view id comes from another library's R class, not this app's.
		final TextView title = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);

		leftBtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("圈子团队");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);

		leftBtn.setOnClickListener(this);

		rightText = (TextView) findViewById(R.id.titleAddButtonText);
		// Starts hidden and is only shown once the home request parses a non-null body, so the
		// title's create action appears together with the data layout; until then
		// create_team_group_btn opens the same menu.
		rightText.setVisibility(View.GONE); 
		rightText.setText("创建");
		rightText.setTextColor(Color.parseColor("#ffffff"));
		rightText.setTextSize(16);
		rightText.setOnClickListener(this);

	}

	private void initViews() {
		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		has_date_layout = (LinearLayout) findViewById(R.id.has_date_layout);
		create_team_group_btn = (ImageButton) findViewById(R.id.create_team_group_btn);
		create_team_group_btn.setOnClickListener(this);
		
		my_team_layout = (RelativeLayout) findViewById(R.id.my_team_layout);
		my_team_layout.setOnClickListener(this);
		my_group_layout = (RelativeLayout) findViewById(R.id.my_group_layout);
		my_group_layout.setOnClickListener(this);
		my_team_listview = (NoScrollListView) findViewById(R.id.my_team_listview);
		my_team_listview.setAdapter(teamAdapter);
		my_group_grid = (WarpGridView) findViewById(R.id.my_group_grid);
		my_group_grid.setAdapter(groupAdapter);
	}

	@Override
	public void onClick(View v) {
		// The title text and the create button lead to the same action sheet; the two header
		// layouts open list screens with a "type" extra of 4 for teams and 0 for circles.
		switch (v.getId()) {
		case R.id.titleBackBtn:
			finish();
			break;
		case R.id.titleAddButtonText:
			showCreateMenuDialog();
			break;
		case R.id.create_team_group_btn:
			showCreateMenuDialog();
			break;
		case R.id.my_team_layout:
			Intent myTeamIntent = new Intent(this, MyTeamNewActivity.class);
			myTeamIntent.putExtra("type", 4);
			startActivity(myTeamIntent);
			break;
		case R.id.my_group_layout:
			Intent myGrounpIntent = new Intent(mContext, TeachGroupActivity.class);
			myGrounpIntent.putExtra("type", 0);
			startActivity(myGrounpIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Position 0 opens CreateGroupActivity straight away; position 1 first dismisses the sheet and
	 * then checks the user's membership, because team creation depends on the server's reply. Any
	 * other position does nothing.
	 */
	private void showCreateMenuDialog() {
		AlertView alertView = new AlertView("选择操作", null, "取消", null,
				new String[] { "社交圈子", "组织团队" }, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						switch (position) {
						case 0:
							Intent createIntent = new Intent(TeamGroupActivity.this, CreateGroupActivity.class);
							createIntent.putExtra("type", 0);
							startActivity(createIntent);
							break;
						case 1:
							((AlertView) o).dismiss();
							getOrgMemberByUserId();
							break;
						default:
							break;
						}
					}
				});
		alertView.show();
	}
	
	/**
	 * Opens CreateTeamActivity only when the server's member record ties the user to an
	 * organisation; a non-200 code, missing body, null record, unknown type, parse exception or
	 * network failure each shows a refusal toast instead.
	 */
	private void getOrgMemberByUserId() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

		HttpUtils http = HttpTools.getHttpUtils();
		// The progress indicator starts before send, and each callback calls stopProcess first, so
		// it closes on both success and failure.
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 200) {
						if (json.has("body")) {
							UserMember banfu = JSONBuilder.getBuilder().jsonToObject(
									json.getString("body"), UserMember.class);
							if (banfu != null) {
								// Type 0 reads the student bean and type 1 the employee bean; each
								// path needs a non-null bean with a non-null organisation, and any
								// other type falls through to the default refusal.
								switch (banfu.getType()) {
								case 0:
									OrganStudentBean stuObj = banfu.getStudentBean();
									if (stuObj != null) {
										if(stuObj.getOrganization() != null){
											Intent intent = new Intent(mContext, CreateTeamActivity.class);
											// Passes the same "type" value of 4 that onClick gives
											// MyTeamNewActivity for teams.
											intent.putExtra("type", 4);
											startActivity(intent);
										}else{
											ToastUtil.showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
										}
									} else {
										ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
									}

									break;
								case 1:
									OrganEmployeeBean empObj = banfu.getEmployeeBean();
									
									if (empObj != null) {
										if(empObj.getOrganization() != null){
											Intent intent = new Intent(mContext, CreateTeamActivity.class);
											intent.putExtra("type", 4);
											startActivity(intent);
										}else{
											ToastUtil.showL(mContext, "抱歉，您还未被录入学校机构部门噢^_^！");
										}
									} else {
										ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
									}
									break;
								default:
									ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
									break;
								}
							} else {
								ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
							}
						} else {
							ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^！");
						}
					} else {
						ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
					}
				} catch (Exception e) {
					ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showL(mContext, "只有通过了优圈认证的教工或者学生才可以创建组织团队噢^_^");
			}
		});
	}
	
	/**
	 * Loads both lists in one GET. With code 200 and a body that parses, it swaps in the team and
	 * social lists and shows the data layout; a body that parses to null, a missing body, a
	 * non-200 code, an exception or a network failure show the empty layout, and all but the null
	 * case add a toast.
	 */
	private void getHomeGroupTeam() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Takes the user id from TOKENINFO, whereas getOrgMemberByUserId reads it from USERINFO.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps reloads triggered by the receiver from being answered with a
		// cached copy of this GET response.
		http.configDefaultHttpCacheExpiry(0); 
		showProcess();
		http.send(HttpRequest.HttpMethod.GET, Config.GET_TEAM_GROUP_HOME, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 200) {
						if (json.has("body")) {
							GroupAllVo groupAll = JSONBuilder.getBuilder()
									.jsonToObject(json.getString("body"), GroupAllVo.class);
							if (groupAll != null) {
								empty_layout.setVisibility(View.GONE);
								has_date_layout.setVisibility(View.VISIBLE);
								rightText.setVisibility(View.VISIBLE);
								// Either getter may hand back null; both adapters' getCount treat
								// a null list as 0 rows.
								teamList = groupAll.getTeamList();
								groupList = groupAll.getSocialList();
								teamAdapter.notifyDataSetChanged();
								groupAdapter.notifyDataSetChanged();
							} else {
								empty_layout.setVisibility(View.VISIBLE);
								has_date_layout.setVisibility(View.GONE);
							}

						} else {
							empty_layout.setVisibility(View.VISIBLE);
							has_date_layout.setVisibility(View.GONE);
							ToastUtil.showS(mContext, "数据格式错误");
						}
					} else {
						empty_layout.setVisibility(View.VISIBLE);
						has_date_layout.setVisibility(View.GONE);
						// For example, a reply with code 500 and message "busy" produces the toast
						// text "获取失败：500 busy".
						ToastUtil.showS(mContext, "获取失败：" + json.optInt("code") + " " + json.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showS(mContext, "获取失败：" + e.getMessage());
					empty_layout.setVisibility(View.VISIBLE);
					has_date_layout.setVisibility(View.GONE);
					stopProcess();
				}
				// Reached after the try block and after the catch block alike, so stopProcess runs
				// on every success-callback path.
				stopProcess();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				ToastUtil.showS(mContext, "获取失败：" + s);
				empty_layout.setVisibility(View.VISIBLE);
				has_date_layout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * One row per college, showing the college name above a nested grid of that college's teams.
	 */
	class TeamAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return teamList == null ? 0 : teamList.size();
		}

		@Override
		public Object getItem(int position) {
			return teamList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.team_group_for_team_item_layoutlayout, null);
			}
			TextView college_name_tv = (TextView) view.findViewById(R.id.college_name_tv);
			WarpGridView team_gridview = (WarpGridView) view.findViewById(R.id.team_gridview);
			college_name_tv.setText(teamList.get(position).getCollegeName());
			// A new nested adapter is attached on each bind so the grid shows this row's groups;
			// when the list is empty, no adapter is set.
			List<Group> _groupList = teamList.get(position).getGroupList();
			if(_groupList.size() >0 ){
				team_gridview.setAdapter(new TeamItemAdapter(_groupList));
			}
			return view;
		}
	}
	
	/**
	 * Holds one college's group list, passed in at construction, and counts exactly its entries.
	 */
	class TeamItemAdapter extends BaseAdapter{

		private List<Group> groups;
		public TeamItemAdapter(List<Group> groups) {
			this.groups = groups;
		}
		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each cell shows the first image's small URL, the name, the member count in brackets and
		 * an unread badge, and opens that group's conversation when tapped.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.teach_group_list_item, null);
			}
			CircleImageView mpg_pic = (CircleImageView) view.findViewById(R.id.mpg_pic);
			TextView mpg_name = (TextView) view.findViewById(R.id.mpg_name);
			TextView mpg_count = (TextView) view.findViewById(R.id.mpg_count);
			TextView college_noread_text = (TextView) view.findViewById(R.id.college_noread_text);
			// An image load starts only when there is at least one image and that first image has
			// a small variant.
			if(groups.get(position).getImage() != null && groups.get(position).getImage().length > 0){
				if(groups.get(position).getImage()[0].getSmall() != null){
					ImageLoader.getInstance().displayImage(groups.get(position).getImage()[0].getSmall().getUrl(), mpg_pic, App.getPortraitImageLoaderDisplayOpition());
				}
			}
			mpg_name.setText(groups.get(position).getName());
			// A group with 12 members shows "(12)".
			mpg_count.setText("("+groups.get(position).getMemberCount()+")");
			int readCount = groups.get(position).getUnReadCount();
			// The badge is only made visible here when the unread count is above zero; this method
			// never hides it.
			if(readCount > 0){
				college_noread_text.setText(readCount+"");
				college_noread_text.setVisibility(View.VISIBLE);
			}
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The badge is looked up from the clicked view and hidden locally before
					// opening the conversation, which receives the group id, a type of 3 and the
					// group name as title.
					TextView college_noread_text = (TextView) v.findViewById(R.id.college_noread_text);
					college_noread_text.setVisibility(View.GONE);
					Group group = groups.get(position);
					startActivity(new Intent(mContext, ConversationActivity.class).putExtra("targetId", group.getId()).putExtra("type", 3).putExtra("title", group.getName()));
				}
			});
			return view;
		}
		
	}
	
	/**
	 * Same cell layout and click behaviour as TeamItemAdapter, but it reads the activity's
	 * groupList field on every call, so it follows each reload.
	 */
	class GroupAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return groupList == null ? 0 : groupList.size();
		}

		@Override
		public Object getItem(int position) {
			return groupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.teach_group_list_item, null);
			}
			CircleImageView mpg_pic = (CircleImageView) view.findViewById(R.id.mpg_pic);
			TextView mpg_name = (TextView) view.findViewById(R.id.mpg_name);
			TextView mpg_count = (TextView) view.findViewById(R.id.mpg_count);
			TextView college_noread_text = (TextView) view.findViewById(R.id.college_noread_text);
			if(groupList.get(position).getImage() != null && groupList.get(position).getImage().length > 0){
				if(groupList.get(position).getImage()[0].getSmall() != null){
					ImageLoader.getInstance().displayImage(groupList.get(position).getImage()[0].getSmall().getUrl(), mpg_pic, App.getPortraitImageLoaderDisplayOpition());
				}
			}
			mpg_name.setText(groupList.get(position).getName());
			mpg_count.setText("("+groupList.get(position).getMemberCount()+")");
			// Same rule as the team cells: a positive unread count sets and shows the badge, while
			// zero or less leaves the badge as it is.
			int readCount = groupList.get(position).getUnReadCount();
			if(readCount > 0){
				college_noread_text.setText(readCount+"");
				college_noread_text.setVisibility(View.VISIBLE);
			}
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView college_noread_text = (TextView) v.findViewById(R.id.college_noread_text);
					college_noread_text.setVisibility(View.GONE);
					Group group = groupList.get(position);
					startActivity(new Intent(mContext, ConversationActivity.class).putExtra("targetId", group.getId()).putExtra("type", 3).putExtra("title", group.getName()));
				}
			});
			return view;
		}
		
	}
	

	@Override
	protected void onResume() {
		// Registration happens on every resume, so the home data refreshes for updates broadcast
		// while this screen is in the foreground.
		registerReceiver();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass tears the activity down.
		unRegisterReceiver();
		super.onDestroy();
	}
	
	/**
	 * Reloads the whole home view for either update action.
	 */
	class UpdateGroupBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Repeats the IntentFilter's action check, so any other action reaching this receiver
			// is ignored.
			if (intent.getAction().equals(CreateGroupActivity.UPDATE_GROUP) || intent.getAction().equals(CreateTeamActivity.UPDATE_TEAM)) {
				getHomeGroupTeam();
			} 
		}
		
	}

}
