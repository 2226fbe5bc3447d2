/*
 * Builds the form for creating a new repair team, or for editing the team passed in as the "team"
 * extra. The form holds the name, leader, visibility, team type, linked projects, accepters
 * (officers kept in data) and repair workers (kept in data2). Setup runs once on the first
 * onResume. When editing, the saved projects, officers and workers are then loaded from the
 * server. Submitting sends the team first and then posts any officers and workers without a server
 * id, counting finished follow-ups in taskCount until success() closes the screen with result
 * 1102. Picker results come back through onActivityResult, and a chosen leader arrives through the
 * ADD_POPLE broadcast.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.EmployeeSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.adapter.AddTeamMemberAdapter;
import com.brabeno.app.adapter.AddTeamWorkerAdapter;
import com.brabeno.app.adapter.OnAdapterClickListener;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.PremisesProjectOfficer;
import com.brabeno.app.model.RepairListVo;
import com.brabeno.app.model.Team;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建承修团队
 */
public class SchoolRepairAddTeamActivity extends NormalActivity implements OnClickListener {

	/**
	 * Officer list with a swipe-to-delete menu and a footer row that opens the member picker; its
	 * rows are backed by data.
	 */
	private XSwipeMenuListView_WrapScrollView listView;
	/**
	 * Officers shown in the first list; an entry with an empty id has not been saved to the server
	 * yet and is removed locally rather than through deleteById.
	 */
	private ArrayList<TeamOfficer> data;
	private AddTeamMemberAdapter adapter;
	/**
	 * Set in onCreate and cleared on the first onResume, so returning from a picker activity does
	 * not rebuild the views or register the receiver a second time.
	 */
	private boolean isOnCreate = false;
	private XSwipeMenuListView_WrapScrollView listView2;
	/**
	 * Workers shown in the second list; as with data, entries without an id exist only on the
	 * device until submit.
	 */
	private ArrayList<TeamWorker> data2 = new ArrayList<TeamWorker>();
	private AddTeamWorkerAdapter adapter2;
	/**
	 * Sort number read from the intent extra "num" (0 when absent), written into the new team and
	 * shown read-only in the unit-code field.
	 */
	private int num = 0;
	private TextView tv_manager,tv_dept,tv_project;
	private EditText tv_unit_code,tv_name,tv_manager_phone,tv_accept_phone,tv_phone;
	private TextView tv_accept,tv_accept2,tv_repair,tv_repair2;
	private int isPublic = 1;//0 小组成员可见； 1全校可见
	private int teamType = 0;//	0小组   1个人
	
	private Organization item;
	private ScrollView scrollView;
	/**
	 * team is the object serialized on submit; team2 is the team handed in for editing and is null
	 * when creating, and initViews points team at team2 when it is present.
	 */
	private Team team,team2;
	/**
	 * Touch-down coordinates shared by both list touch listeners; they are reset to 0 on
	 * ACTION_UP.
	 */
	private int localWigth = 0,localHeigth = 0;
	/**
	 * Officers still to be posted after the team itself is saved; replaced by the picker result,
	 * topped up by getUpTeamOfficer, and may be null.
	 */
	private List<TeamOfficer> upOfficer;
	/**
	 * Workers still to be posted after the team is saved; set from the picker result, topped up by
	 * getUpWorkers, and may be null.
	 */
	private List<TeamWorker> upWorker;
	private RelativeLayout rl_project;
	/**
	 * Selected project ids; appended from the server when editing, or replaced wholesale by the
	 * project picker result.
	 */
	private List<String> projectIds = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the layout and the first-run flag are set here; reading the extras and wiring the
		// views waits for the first onResume.
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.school_repair_add_team_layout);
		// Keeps the soft keyboard hidden when the screen opens, even though several EditTexts are
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The extras are read before initViews because initViews uses num and team2, and the
		// receiver is registered last because it writes into views that initViews has just bound.
		if(isOnCreate){
			isOnCreate = false;
			item = (Organization) getIntent().getSerializableExtra("item");
			num = getIntent().getIntExtra("num", 0);
			team2 = (Team) getIntent().getSerializableExtra("team");
			initTitle();
			initViews();
			registerReceiver();
		}
	}
	
	/**
	 * Sets up the title bar: the back arrow and the hidden left text both finish the screen, and
	 * the right-hand text is the submit button handled in onClick.
	 */
	private void initTitle(){
		ImageButton goback = (ImageButton) findViewById(R.id.title_btn_left);
		TextView title = (TextView) findViewById(R.id.titleTxt);
		goback.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("创建承修组");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		goback.setOnClickListener(this);
		
		TextView tv_submit = (TextView) findViewById(R.id.title_righttext);
		tv_submit.setText("提交");
		tv_submit.setTextColor(Color.WHITE);
		tv_submit.setVisibility(View.VISIBLE);
		tv_submit.setOnClickListener(this);
		
		TextView tv_lefttext = (TextView) findViewById(R.id.title_lefttext);
		tv_lefttext.setText("返回");
		tv_lefttext.setTextSize(16);
		tv_lefttext.setTextColor(Color.WHITE);
		tv_lefttext.setVisibility(View.GONE);
		tv_lefttext.setOnClickListener(this);
	}
	
	/**
	 * Binds every form field, restores the two checkbox pairs when editing, builds both member
	 * lists with shared swipe menus, and then starts the server loads that an edit needs.
	 */
	private void initViews(){
		rl_project = (RelativeLayout) findViewById(R.id.rl_project);
		rl_project.setOnClickListener(this);
		tv_project = (TextView) findViewById(R.id.tv_project);
		
		scrollView = (ScrollView) findViewById(R.id.repair_add_team_layout);
		// A fresh Team carries the sort number; when editing, this object is replaced by team2
		// further down, so team2's own fields win.
		team = new Team();
		team.setSortNo(num);
		//提交小组信息
		tv_unit_code = (EditText) findViewById(R.id.tv_unit_code);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		// The unit code is display-only and holds num as text, for example "3" when the intent
		// passes num 3.
		tv_unit_code.setEnabled(false);
		tv_unit_code.setText(""+num);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_name.setEnabled(true);
		tv_name.setOnClickListener(this);
		tv_manager_phone = (EditText) findViewById(R.id.tv_manager_phone);
		tv_manager_phone.setEnabled(true);
		tv_dept = (TextView) findViewById(R.id.tv_dept);
		tv_manager = (TextView) findViewById(R.id.tv_manager);
		findViewById(R.id.rl_manager).setOnClickListener(this);
		tv_accept_phone = (EditText) findViewById(R.id.tv_accept_phone);
		tv_accept_phone.setEnabled(true);
		findViewById(R.id.rl_dept).setOnClickListener(this);
		findViewById(R.id.rl_accept).setOnClickListener(this);
		tv_accept = (TextView) findViewById(R.id.tv_accept);
		tv_accept2 = (TextView) findViewById(R.id.tv_accept2);
		tv_repair = (TextView) findViewById(R.id.tv_repair);
		tv_repair2 = (TextView) findViewById(R.id.tv_repair2);
		tv_accept.setOnClickListener(this);
		tv_accept2.setOnClickListener(this);
		tv_repair.setOnClickListener(this);
		tv_repair2.setOnClickListener(this);

		findViewById(R.id.add_org).setOnClickListener(this);
		
		// When editing, each checkbox pair is drawn to match team2; a team type or visibility
		// other than 0 or 1 leaves the defaults of teamType 0 and isPublic 1 untouched.
		if(team2 != null){
			if(team2.getTeamType() == 1){
				Drawable applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_checked);
				// setCompoundDrawables draws using the drawable's own bounds, so the bounds are
				// set to the minimum size first; without this the check icon would have empty
				// bounds.
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_repair2.setCompoundDrawables(applyTimeDrawable, null, null, null);
				applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_unchecked);
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_repair.setCompoundDrawables(applyTimeDrawable, null, null, null);
				teamType = 1;
			}else if(team2.getTeamType() == 0){
				Drawable applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_checked);
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_repair.setCompoundDrawables(applyTimeDrawable, null, null, null);
				applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_unchecked);
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_repair2.setCompoundDrawables(applyTimeDrawable, null, null, null);
				teamType = 0;
			}
			
			if(team2.getIsPublic() == 1){
				Drawable applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_checked);
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_accept2.setCompoundDrawables(applyTimeDrawable, null, null, null);
				applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_unchecked);
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_accept.setCompoundDrawables(applyTimeDrawable, null, null, null);
				isPublic = 1;
			}else if(team2.getIsPublic() == 0){
				Drawable applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_checked);
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_accept.setCompoundDrawables(applyTimeDrawable, null, null, null);
				applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_unchecked);
				applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),
						applyTimeDrawable.getMinimumHeight());
				tv_accept2.setCompoundDrawables(applyTimeDrawable, null, null, null);
				isPublic = 0;
			}
		}
		//小组成员
		 listView = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView);
		 listView2 = (XSwipeMenuListView_WrapScrollView) findViewById(R.id.listView2);
		 data = new ArrayList<TeamOfficer>();
		 // Officer rows are built through AddTeamMemberAdapter, and the adapter is refreshed
		 // through setTeamOfficers rather than notifyDataSetChanged.
		 adapter = new AddTeamMemberAdapter(this, data, new OnAdapterClickListener() {
				@Override
				public void onClick(Object item, int position, int what) {
					 
				}
			});
		 listView.setAdapter(adapter);
		 
		 adapter2 = new AddTeamWorkerAdapter(this, data2, new OnAdapterClickListener() {
			@Override
			public void onClick(Object item, int position, int what) {
				 
			}
		});
		 
		listView2.setAdapter(adapter2);
		
		// The two adapters hold references to each other; the worker delete paths later ask the
		// officer adapter whether a worker has a linked officer (isContainTeamWork /
		// getTeamOfficer).
		adapter.setTeamWorkerAdapter(adapter2);
		adapter2.setTeamMemberAdapter(adapter);
		//添加受理人
		View footerView = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
		TextView add = (TextView) footerView.findViewById(R.id.tv_name);
		add.setText("添加受理人");
		// The footer opens the member picker with the user ids already listed and type 0 under
		// request 1101; the chosen officers come back with result code 1102 and are merged in
		// onActivityResult.
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,PickMemberByOrganizationActivity.class);
				i.putExtras(new Bundle());
				ArrayList<String> ids = new ArrayList<String>();
				for (int j = 0; j < data.size(); j++) {
					ids.add(data.get(j).getUserId());
				}
				i.putStringArrayListExtra("ids", ids);
				i.putExtra("type", 0);
				i.putExtra("userType", 2);
				startActivityForResult(i, 1101);
			}
		});
		// Paging is off, and the listener below stops refresh and load-more at once, so neither
		// gesture leaves a spinner showing.
		listView.setPullLoadEnable(false);
		listView.setPullLoadEnable(false);
		listView.addFooterView(footerView);
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				listView.stopLoadMore();
				listView.stopRefresh();
			}
			@Override
			public void onLoadMore() {
				listView.stopLoadMore();
				listView.stopRefresh();
			}
		});
		//添加维修工
		View footerView2 = getLayoutInflater().inflate(R.layout.work_set_receiver_listview_footer, null);
		TextView add2 = (TextView) footerView2.findViewById(R.id.tv_name);
		add2.setText("添加维修工");
		// The worker footer uses the same picker and request code but type 1, and its picks come
		// back with result code 1103.
		footerView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,PickMemberByOrganizationActivity.class);
				i.putExtras(new Bundle());
				ArrayList<String> ids = new ArrayList<String>();
				for (int j = 0; j < data2.size(); j++) {
					ids.add(data2.get(j).getUserId());
				}
				i.putStringArrayListExtra("ids", ids);
				i.putExtra("type", 1);//类型 0 创建承修组添加受理人 1创建承修组添加维修工
				i.putExtra("userType", 2);//添加人员时相对人员的类型 1-家庭成员 2-承修组成员
				startActivityForResult(i, 1101);
			}
		});
		 
		listView2.setPullLoadEnable(false);
		listView2.setPullLoadEnable(false);
		listView2.addFooterView(footerView2);
		listView2.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				listView2.stopLoadMore();
				listView2.stopRefresh();
			}
			@Override
			public void onLoadMore() {
				 
				listView2.stopLoadMore();
				listView2.stopRefresh();
			}
		});
		
		
		// step 1. create a MenuCreator
		SwipeMenuCreator  creator = new SwipeMenuCreator() {
			// Both lists share this creator: one red item 90 dp wide, titled as delete, which is
			// why the click handlers below ignore index.
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};

		// set creator
		listView.setMenuCreator(creator);
		 
		// A saved officer (non-empty id) is removed on the server, and deleteById drops the row
		// only after code 200. An unsaved officer is removed at once from data and from upOfficer,
		// so it is not posted on submit.
		listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				TeamOfficer item = data.get(position);
				if(!TextUtils.isEmpty(item.getId())){
					deleteById(item.getId(),position,0,item.getTeamId(),null);
				}else{
					if(upOfficer != null){
						upOfficer.remove(item);
					}
					data.remove(position);
					adapter.setTeamOfficers(data);
					// The worker list is redrawn as well as the officer list after an officer is
					// removed.
					adapter2.notifyDataSetChanged();
				}
			}
		});
		
		// horizontal swipes go to the list, vertical ones to the ScrollView
		listView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		            case MotionEvent.ACTION_MOVE:
		            	int X = (int) event.getX();
		                int Y = (int) event.getY();
		                // Worked example: a press at (100,200) that moves to (160,230) has dx 60 >
		                // 50 and dy 30 < 100, so the ScrollView is told not to intercept and the
		                // row can swipe; a move to (120,350) has dx 20, so the ScrollView may take
		                // the gesture and scroll.
		                if (Math.abs(localWigth - X) > 50 && Math.abs(localHeigth - Y) < 100) {
		                	scrollView.requestDisallowInterceptTouchEvent(true);
		                    Log.i("scrollviewX1", "listview滚动");
		                } else {
		                	scrollView.requestDisallowInterceptTouchEvent(false);
		                    Log.i("scrollviewX2", "scrollView滚动");
		                }
		            	break;
		            case MotionEvent.ACTION_DOWN:
		            	localWigth = (int) event.getX();
		            	localHeigth = (int) event.getY();
		            	break;
		            case MotionEvent.ACTION_UP:
		            	localWigth = 0;
		            	localHeigth = 0;
		            	break;
			    }
				// Returning false leaves the event unconsumed, so the list still runs its own
				// swipe-menu and click handling.
				return false;
			}
		});

		//维修工部分
		listView2.setMenuCreator(creator);
		 
		// A saved worker is deleted on the server, and the worker is passed along so the success
		// branch can remove a linked officer too. An unsaved worker is dropped locally, along with
		// any officer the adapter links to it, from both data and upOfficer and from upWorker.
		listView2.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				TeamWorker item = data2.get(position);
				if(!TextUtils.isEmpty(item.getId())){
					deleteById(item.getId(),position,1,item.getTeamId(),item);
				}else{
					if(adapter.isContainTeamWork(item)){
						TeamOfficer temp = adapter.getTeamOfficer(item);
						data.remove(temp);
						if(upOfficer != null){
							upOfficer.remove(temp);
						}
						adapter.setTeamOfficers(data);
					}
					if(upWorker != null){
						upWorker.remove(item);
					}
					data2.remove(position);
					adapter2.notifyDataSetChanged();
				}
			}
		});
		
		// horizontal swipes go to the list, vertical ones to the ScrollView
		listView2.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		            case MotionEvent.ACTION_MOVE:
		            	int X = (int) event.getX();
		                int Y = (int) event.getY();
		                if (Math.abs(localWigth - X) > 50 && Math.abs(localHeigth - Y) < 100) {
		                	scrollView.requestDisallowInterceptTouchEvent(true);
		                    Log.i("scrollviewX1", "listview滚动");
		                } else {
		                	scrollView.requestDisallowInterceptTouchEvent(false);
		                    Log.i("scrollviewX2", "scrollView滚动");
		                }
		            	break;
		            case MotionEvent.ACTION_DOWN:
		            	localWigth = (int) event.getX();
		            	localHeigth = (int) event.getY();
		            	break;
		            case MotionEvent.ACTION_UP:
		            	localWigth = 0;
		            	localHeigth = 0;
		            	break;
			    }
				return false;
			}
		});
		// When editing, team now refers to team2, so the update carries the existing id and
		// getProjectIds can attach it to each project link.
		if(team2 != null){
			team = team2;
			if(team.getName() != null)
			tv_name.setText(team.getName());
		 
			// These copy the raw stored values, even when they were not 0 or 1 and so did not
			// change the checkboxes above.
			isPublic = team.getIsPublic();
			teamType = team.getTeamType();
			// The tag holds the leader's user id; createTeam and updataTeam refuse to submit while
			// it is empty.
			tv_manager.setTag(team.getPicUserId());
			tv_phone.setText(team.getPicPhone());
			
			// Leader name lookup order: alumni name first; then the employee name, with the
			// employee's organization as the department; otherwise the nickname, with the
			// student's organization as the department.
			if(team.getPicUser() != null && team.getPicUser().getUserMember() != null){
				if(team.getPicUser().getUserMember().getAlumniInfo() != null
					&& team.getPicUser().getUserMember().getAlumniInfo().getName() != null){
					tv_manager.setText(team.getPicUser().getUserMember().getAlumniInfo().getName());
				}else if(team.getPicUser().getUserMember().getEmployeeBean() != null
					&& team.getPicUser().getUserMember().getEmployeeBean().getName() != null){
					tv_manager.setText(""+team.getPicUser().getUserMember().getEmployeeBean().getName());
					if(team.getPicUser().getUserMember().getEmployeeBean() != null&& 
							team.getPicUser().getUserMember().getEmployeeBean().getOrganization() != null){
						tv_dept.setText(team.getPicUser().getUserMember().getEmployeeBean().getOrganization().getName());
					}
				}else{
					tv_manager.setText(""+team.getPicUser().getNickName());
					if(team.getPicUser().getUserMember().getStudentBean() != null&& 
						team.getPicUser().getUserMember().getStudentBean().getOrganization() != null){
						tv_dept.setText(team.getPicUser().getUserMember().getStudentBean().getOrganization().getName());
					}
				}
			}
			// One progress indicator covers the three loads that follow; getMembers and getWorkers
			// call stopProcess when they answer, and getProjectsList does not touch it.
			showProcess();
			getProjectsList(team.getCollegeId() , team.getId());
			getMembers();
			getWorkers();
		}
	}
	
	/**
	 * Loads the ids of projects already tied to the team and appends them to projectIds, showing
	 * the count. For example, a body of two ids gives a count of 2. A failed request leaves the
	 * label unchanged.
	 */
	private void getProjectsList(String collegeId,String teamId){
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("teamId", teamId);
		HttpUtils client = HttpTools.getHttpUtils();
		// The default cache expiry is set to 0 for this HttpUtils, so this GET reaches the server
		// rather than a cached response.
		client.configDefaultHttpCacheExpiry(0);
		client.send(HttpMethod.GET, Config.GET_PROJECT_LIST_BY_TEAM_ID, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json_result = responseInfo.result;
						try {
							JSONObject jsonObj = new JSONObject(json_result);
							// getInt throws when "code" is missing; the broad catch below swallows
							// that, along with any parsing error.
							if(jsonObj.getInt("code") == 200 && jsonObj.has("body")){
								List<String> body = JSONBuilder.getBuilder().jsonToObjects(jsonObj.optString("body"), String.class);
								if(body != null && body.size() > 0){
									projectIds.addAll(body);
									tv_project.setText("已设置"+projectIds.size()+"个");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	/**
	 * 根据ID 删除 受理人或维修工
	 * */
	private void deleteById(String id ,final int position ,final int type, String teamId,final TeamWorker teamWorker){
		// Both ids are required because each one is sent as a query parameter; rows without an id
		// are handled locally by the swipe handlers.
		if(TextUtils.isEmpty(id) || TextUtils.isEmpty(teamId)){
			showCustomToast("id不能为空");
			return;
		}
		String url = null;
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", teamId);
		if(type == 0){//删除成员
			url = Config.DELETE_OFFICER;
			params.addQueryStringParameter("officerId", id);
		}else if(type == 1){//删除维修工
			url = Config.DELETE_WORKER;
			params.addQueryStringParameter("workerId", id);
		}
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.DELETE,url ,params,new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code")) {
						if (obj.optInt("code") == 200) {
							// With position -1, the officer list is left as it is and no toast
							// appears; in the cascade from a worker delete, the linked officer has
							// already been removed locally by then.
							if(type == 0){//删除成员
								if(position != -1){
									data.remove(position);
									adapter.setTeamOfficers(data);
									adapter2.notifyDataSetChanged();
									showCustomToast("删除受理人成功");
								}
								
							}else if(type == 1){//删除维修工
								// A worker with a linked officer removes that officer from data
								// here and then deletes it on the server through a nested
								// deleteById with position -1; stopProcess runs first, and the
								// nested call opens its own progress.
								if(adapter.isContainTeamWork(teamWorker)){
									TeamOfficer myTeamOfficer = adapter.getTeamOfficer(teamWorker);
									data.remove(myTeamOfficer);
									adapter.setTeamOfficers(data);
									stopProcess();
									deleteById(myTeamOfficer.getId(),-1,0,teamId,null);
								}
								// The worker row is removed by its original position; data2 is not
								// changed before this point.
								data2.remove(position);
								adapter2.notifyDataSetChanged();
								showCustomToast("删除维修工成功");
							}
						} else {
							showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
						}
					}

					// Progress is stopped after every parsed response, including non-200 codes,
					// which only show their code and message.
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
	
	@Override
	public void onClick(View v) {
		// Each tap on the title bar, a checkbox, a picker row or the submit text is dispatched
		// here by view id.
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.rl_manager://小组负责人
			// No result is read from this picker; the leader fields are filled by the receiver's
			// ADD_POPLE branch.
			String college = SelectCollegeActivity.getCollegeNameById(context, 
					AppConstants.USERINFO.getCollegeId());
			Intent i2 = new Intent(context,EmployeeSelectActivity.class);
			i2.putExtra("collegeId", AppConstants.indexCollegeId);
			i2.putExtra("collegeName", college);
			startActivity(i2);
			break;
		case R.id.rl_project:
			String college1 = SelectCollegeActivity.getCollegeNameById(context,
					AppConstants.USERINFO.getCollegeId());
			// The current projectIds go to the picker so it can preselect them, and the picked
			// list returns under request 10382.
			Intent intent = new Intent(context,PickTeamProjectActivity.class);
			intent.putExtra("collegeId", AppConstants.indexCollegeId);
			intent.putExtra("collegeName", college1);
			intent.putExtra("ids", (Serializable)projectIds);
			startActivityForResult(intent,10382);
			break;
		// The tv_accept / tv_accept2 pair acts as a radio group: one gets the checked icon, the
		// other the unchecked icon, and isPublic becomes 0 or 1.
		case R.id.tv_accept:
			Drawable applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_checked);
			applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),applyTimeDrawable.getMinimumHeight());
			tv_accept.setCompoundDrawables(applyTimeDrawable, null, null, null);
			applyTimeDrawable = getResources().getDrawable(R.drawable.check_box_unchecked);
			applyTimeDrawable.setBounds(0, 0, applyTimeDrawable.getMinimumWidth(),applyTimeDrawable.getMinimumHeight());
			tv_accept2.setCompoundDrawables(applyTimeDrawable, null, null, null);
			isPublic = 0;
			break;
		case R.id.tv_accept2:
			Drawable applyTimeDrawable2 = getResources().getDrawable(R.drawable.check_box_checked);
			applyTimeDrawable2.setBounds(0, 0, applyTimeDrawable2.getMinimumWidth(), applyTimeDrawable2.getMinimumHeight());
			tv_accept2.setCompoundDrawables(applyTimeDrawable2, null, null, null);
			applyTimeDrawable2 = getResources().getDrawable(R.drawable.check_box_unchecked);
			applyTimeDrawable2.setBounds(0, 0, applyTimeDrawable2.getMinimumWidth(), applyTimeDrawable2.getMinimumHeight());
			tv_accept.setCompoundDrawables(applyTimeDrawable2, null, null, null);
			isPublic = 1;
			break;
		// The tv_repair / tv_repair2 pair works the same way for teamType, where 0 is a group and
		// 1 a single person.
		case R.id.tv_repair:
			Drawable applyTimeDrawable3 = getResources().getDrawable(R.drawable.check_box_checked);
			applyTimeDrawable3.setBounds(0, 0, applyTimeDrawable3.getMinimumWidth(), applyTimeDrawable3.getMinimumHeight());
			tv_repair.setCompoundDrawables(applyTimeDrawable3, null, null, null);
			applyTimeDrawable3 = getResources().getDrawable(R.drawable.check_box_unchecked);
			applyTimeDrawable3.setBounds(0, 0, applyTimeDrawable3.getMinimumWidth(), applyTimeDrawable3.getMinimumHeight());
			tv_repair2.setCompoundDrawables(applyTimeDrawable3, null, null, null);
			teamType = 0;
			break;
		case R.id.tv_repair2:
			Drawable applyTimeDrawable4 = getResources().getDrawable(R.drawable.check_box_checked);
			applyTimeDrawable4.setBounds(0, 0, applyTimeDrawable4.getMinimumWidth(),applyTimeDrawable4.getMinimumHeight());
			tv_repair2.setCompoundDrawables(applyTimeDrawable4, null, null, null);
			applyTimeDrawable4 = getResources().getDrawable(R.drawable.check_box_unchecked);
			applyTimeDrawable4.setBounds(0, 0, applyTimeDrawable4.getMinimumWidth(),applyTimeDrawable4.getMinimumHeight());
			tv_repair.setCompoundDrawables(applyTimeDrawable4, null, null, null);
			teamType = 1;
			break;
		case R.id.title_righttext://提交 创建承修小组
			// Only the name is checked here; the leader check lives in createTeam and updataTeam,
			// and team2 chooses between update (PUT) and create (POST).
			if(TextUtils.isEmpty(tv_name.getText().toString())){
				showCustomToast("承修组名称不能为空");
			}else{
				if(team2 != null){
					updataTeam();
				}else{
					createTeam();
				}
			}
			break;
		case R.id.add_org:
			// The organization picker shares request code 1101 with the member pickers; its
			// RESULT_OK reply is the one read as an organization choice.
			Intent intent2 = new Intent(context,SchoolRepairOrgSelectActivity.class);
			intent2.putExtra("collegeId", AppConstants.indexCollegeId);
			intent2.putExtra("type", 1);
			intent2.putExtra("isSelectOrg", true);
			startActivityForResult(intent2,1101);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parameter named data hides the officer list field, which is why the merges below use
		// this.data.
		super.onActivityResult(requestCode, resultCode, data);
		// An organization reply sets the team name to the organization name, keeps the
		// organization id in the tag, and loads the organization's employees as officers; if the
		// organization has an admin employee with a user id, that employee becomes the leader.
		if(requestCode == 1101 && resultCode == RESULT_OK){
			String orgId = data.getStringExtra("orgId");
			String orgName = data.getStringExtra("orgName");
			tv_name.setText(orgName);
			tv_name.setTag(orgId);
			getAllPeopleByOrgId(orgId,"");
			 
			Organization org = (Organization) data.getSerializableExtra("item");
			if(org != null && org.getAdminEmployee() != null
				&& org.getAdminEmployee().getUserId() != null
				&& ! TextUtils.isEmpty(org.getAdminEmployee().getUserId())){
				tv_phone.setText(org.getEmployeeTelephone());
				tv_manager.setText(org.getAdminEmployee().getName());
				tv_manager.setTag(org.getAdminEmployee().getUserId());
				tv_dept.setText(org.getName());
			}
		}
		///1101-> 1103 选择好维修工 然后点击确认后 再由本页面 进行更新
		//更新受理人 1101 is request code
		if(requestCode == 1101 && resultCode == 1102){
			// Officers already listed are filtered out by userId. i-- after remove keeps the loop
			// on the element that moved into slot i. For example, with list [A,B] where A is
			// already in data, A is removed, i becomes -1, and the next pass checks B at index 0.
			List<TeamOfficer> list = (List<TeamOfficer>) data.getSerializableExtra("updata");
			for (int i = 0; i < list.size(); i++) { //过滤已经选择的
				TeamOfficer officer1 = list.get(i);
				for (int j = 0; j < this.data.size(); j++) {
					TeamOfficer officer2 = this.data.get(j);
					if(officer1.getUserId() != null
							&& officer2 != null && officer2.getUserId() != null 
							&& officer2.getUserId().equals(officer1.getUserId())){
						list.remove(i);
						i--;
						break;
					}
				}
			}
			
			// upOfficer is replaced, not merged; officers picked earlier without an id are still
			// in this.data, and getUpTeamOfficer adds them back on submit.
			upOfficer = list;
			this.data.addAll(list);
			adapter.setTeamOfficers(this.data);
			adapter2.notifyDataSetChanged();
		}
		//维修工
		if(requestCode == 1101 && resultCode == 1103){
			 // upWorker keeps the whole returned list, but only workers whose userId is not yet in
			 // data2 are appended for display.
			 upWorker = (List<TeamWorker>) data.getSerializableExtra("updata");
			 //缓存更新到listview上
			 if(upWorker != null && upWorker.size() > 0){
				 for (int i = 0; i < upWorker.size(); i++) {
					 TeamWorker worker = upWorker.get(i);
					 int j = 0;
					 for (j = 0; j < data2.size(); j++) {
							TeamWorker zsrOfficer = data2.get(j);
							if(worker.getUserId() != null 
									&& zsrOfficer != null && zsrOfficer.getUserId() != null 
									&& zsrOfficer.getUserId().equals(worker.getUserId())){
								break;
							}
						}
					// j equals data2.size() only when the inner loop ended without a break,
					// meaning no listed worker had the same userId.
					if(j == data2.size()){
						data2.add(worker);
					}
				}
				 adapter2.notifyDataSetChanged();
			 }
		}
		
		if(requestCode == 10382 && resultCode == RESULT_OK){
			// The picker's list replaces projectIds entirely; an empty or null reply resets the
			// label to the prompt text.
			projectIds = (List<String>) data.getSerializableExtra("ids");
			if(projectIds != null && projectIds.size() > 0){
				tv_project.setText("已设置"+projectIds.size()+"个");
			}else{
				tv_project.setText("请选择");
			}
		}
	}
	
	/**
	 * Counts worker and officer follow-ups that have succeeded or been skipped; it is reset to 0
	 * before each submit, and reaching 2 triggers success() in the create path.
	 */
	int taskCount = 0;
	 
	/**
	 * Adds to upWorker every worker without a server id whose userId is not already there.
	 * upWorker becomes an empty list only when data2 is empty; with only saved workers and a null
	 * upWorker, it stays null.
	 */
	private void getUpWorkers(){
		if(data2 != null && data2.size() > 0){
			for (TeamWorker teamWorker : data2) {
				if(TextUtils.isEmpty(teamWorker.getId())){
					if(!isCintainTeamWork(teamWorker)){
						if(upWorker == null){
							upWorker = new ArrayList<TeamWorker>();
						}
						upWorker.add(teamWorker);
					}
				}
			}
		}else{
			if(upWorker == null){
				upWorker = new ArrayList<TeamWorker>();
			}
		}
	}
	/**
	 * Matches by userId; the call side only passes workers that still lack a server id.
	 */
	private boolean isCintainTeamWork(TeamWorker teamWorker){
		if(upWorker != null && upWorker.size() > 0){
			for (TeamWorker officer : upWorker) {
				if(officer.getUserId().equals(teamWorker.getUserId())){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Same gathering as getUpWorkers, applied to officers and upOfficer, so officers added from an
	 * organization load are posted even though they never went through the picker result.
	 */
	private void getUpTeamOfficer(){
		if(data != null && data.size() > 0){
			for (TeamOfficer teamOfficer : data) {
				if(TextUtils.isEmpty(teamOfficer.getId())){
					if(!isCintainTeamOfficer(teamOfficer)){
						if(upOfficer == null){
							upOfficer = new ArrayList<TeamOfficer>();
						}
						upOfficer.add(teamOfficer);
					}
				}
			}
		}else{
			if(upOfficer == null){
				upOfficer = new ArrayList<TeamOfficer>();
			}
		}
	}
	private boolean isCintainTeamOfficer(TeamOfficer teamOfficer){
		if(upOfficer != null && upOfficer.size() > 0){
			for (TeamOfficer officer : upOfficer) {
				if(officer.getUserId().equals(teamOfficer.getUserId())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds one project link per selected id, naming the current user as pic user and setting the
	 * team id only when the team already has one, that is when editing; with no ids it returns an
	 * empty list.
	 */
	private List<PremisesProjectOfficer> getProjectIds(){
		List<PremisesProjectOfficer> ppos = new ArrayList<PremisesProjectOfficer>();
		for(String pid : projectIds){
			PremisesProjectOfficer ppo = new PremisesProjectOfficer();
			ppo.setProjectId(pid);
			ppo.setPicUserId(AppConstants.USERINFO.getId());
			if(!TextUtils.isEmpty(team.getId())){
				ppo.setTeamId(team.getId());
			}
			ppos.add(ppo);
		}
		return ppos;
	}
	
	/**
	 * 创建承修组
	 * */
	private void createTeam(){   
		// The leader's user id in the tag is required before anything is sent.
		if(TextUtils.isEmpty((String) tv_manager.getTag())){
			showCustomToast("请添加小组负责人");
			return;
		}
		String url = Config.POST_CREAT_TEAM_NEW;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.setHeader("Content-Type", "application/json");////数据类型为json格式
		String name = tv_name.getText().toString();
		// The form values are copied onto team, so the same object also feeds getProjectIds.
		team.setName(name);
		team.setDescription("");
		team.setCollegeId(AppConstants.indexCollegeId);
		team.setIsPublic(isPublic);
		team.setTeamType(teamType);
		team.setPicUserId((String) tv_manager.getTag());
		team.setPicPhone(tv_phone.getText().toString());
		List<Team> teams = new ArrayList<Team>();
		teams.add(team);
		
		List<PremisesProjectOfficer> pprojects = getProjectIds();
		RepairListVo listVo = new RepairListVo();
		listVo.setTeamList(teams);
		// The project link list is left off the payload when nothing was picked.
		if(pprojects.size() > 0){
			listVo.setPremisesProjectOfficerList(pprojects);
		}
		try {
			String json = JSONBuilder.getBuilder().toJson(listVo);
			StringEntity stringEntity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");////数据类型为json格式
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// taskCount is reset before the request, so the follow-up posts start counting from zero.
		taskCount = 0;
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		Logs.log(params);
		http.send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("接交组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						if(obj.has("body")){
							JSONArray jsons= obj.getJSONArray("body");
							List<Team> list = JSONBuilder.getBuilder().jsonToObjects(jsons.toString(), Team.class);
							if(list != null && list.size() > 0){
								// Pending lists are gathered only after the team exists, and the
								// first returned team's id is given to both follow-ups. Each
								// follow-up adds 1 to taskCount on success, or when skipped for a
								// null list, and the second to finish reaches 2 and calls
								// success(). For example, a null upWorker gives 1, and the officer
								// post's 200 then gives 2.
								getUpWorkers();
								getUpTeamOfficer();
								createWorker(list.get(0).getId(),upWorker);
								createOfficer(list.get(0).getId(),upOfficer);
							}
						}
					} else {
						// For a non-200 reply the screen stays open and the code and message are
						// shown; a 200 with an empty body leaves the screen open without a
						// message.
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
	 * 更新承修组
	 * */
	private void updataTeam(){ 
		// Update mirrors create in its checks and payload, but is sent with PUT to the update url.
		if(TextUtils.isEmpty((String) tv_manager.getTag())){
			showCustomToast("请添加小组负责人");
			return;
		}
		String url = Config.POST_UPDATE_TEAM_NEW;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.setHeader("Content-Type", "application/json");////数据类型为json格式
		String name = tv_name.getText().toString();
		team.setName(name);
		team.setDescription("");
		team.setCollegeId(AppConstants.indexCollegeId);
		team.setIsPublic(isPublic);
		team.setTeamType(teamType);
		team.setPicUserId((String) tv_manager.getTag());
		team.setPicPhone(tv_phone.getText().toString());
		List<Team> teams = new ArrayList<Team>();
		teams.add(team);
		List<PremisesProjectOfficer> pprojects = getProjectIds();
		RepairListVo listVo = new RepairListVo();
		listVo.setTeamList(teams);
		if(pprojects.size() > 0){
			listVo.setPremisesProjectOfficerList(pprojects);
		}
		try {
			String json = JSONBuilder.getBuilder().toJson(listVo);
			StringEntity stringEntity = new StringEntity(json, "utf-8");
			params.setHeader("Content-Type", "application/json");////数据类型为json格式
			params.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		taskCount = 0;
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		Logs.log(params);
		http.send(HttpMethod.PUT, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("接交组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						// After a successful update, the unsaved officers and workers are
						// gathered; with none to send, success() runs at once, and otherwise only
						// the non-empty lists are posted.
						getUpWorkers();
						getUpTeamOfficer();
						if((upWorker != null && upWorker.size() != 0) || (upOfficer != null && upOfficer.size() != 0)){
							//更新 upOfficer 。。。。 upWorker 
							if(team != null && upWorker != null && upWorker.size() > 0){
								// The update follow-ups skip an empty list instead of counting it,
								// so each success handler checks whether the other list is empty
								// before waiting for taskCount 2. For example, with one worker and
								// no officers, the worker post brings taskCount to 1 and success()
								// runs.
								updateWorker(team.getId(),upWorker);
							}
							if(team != null && upOfficer != null && upOfficer.size() > 0){
								updateOfficer(team.getId(),upOfficer);
							}
						}else{
							success();
						}
					} else {
						showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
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
				showCustomToast("更新失败，请稍后再试！");
			}
		});
	}
	
	/**
	 * 修改承修组人员
	 * */
	private void updateOfficer(String teamId,List<TeamOfficer> datas){
		// A skipped call still adds 1 to taskCount, so the other follow-up can reach 2.
		if(teamId == null || teamId.trim().equals("") || datas== null){
			taskCount ++;
			return;
		}
		String url = Config.POST_CREAT_MEMBER;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", teamId);
		// Each officer is stamped with the team id before serialization, so the body and the query
		// agree on the team.
		for (TeamOfficer teamOfficer : datas) {
			teamOfficer.setTeamId(teamId);
		}
		
		////数据类型为json格式
		params.setHeader("Content-Type", "application/json");
		try {
			// The body wraps the serialized array in an object under "officerList", for example
			// {"officerList": [ ... ]}.
			String str = "{\"officerList\": "+JSONBuilder.getBuilder().toJson(datas)+"} ";
			StringEntity entity = new StringEntity(str, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						taskCount ++;
						// success() runs at once when there are no pending workers; otherwise it
						// waits until both follow-ups have counted.
						if(upWorker == null || upWorker.size() == 0){
							success();
						}else{
							if(taskCount == 2){
								success();
							}
						}
					} else if (obj.has("code")&& obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}else{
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
	 * 修改承修组维修工
	 * */
	
	private void updateWorker(String teamId,List<TeamWorker> datas){
		// Same skip rule as updateOfficer: the counter is bumped, so the officer side can still
		// finish.
		if(teamId == null || teamId.trim().equals("") || datas== null ){
			taskCount ++;
			return;
		}
		for (TeamWorker teamOfficer : datas) {
			teamOfficer.setTeamId(teamId);
		}
		
		String url = Config.POST_CREAT_WORKERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", teamId);
		
		////数据类型为json格式
		params.setHeader("Content-Type", "application/json");
		try {
			// Workers are sent under "workerList" in a hand-built JSON object.
			String str = "{\"workerList\": "+JSONBuilder.getBuilder().toJson(datas)+"} ";
			StringEntity entity = new StringEntity(str, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						stopProcess();
						taskCount ++;
						// With no pending officers the update is complete now; otherwise success
						// waits for taskCount 2.
						if(upOfficer == null || upOfficer.size() == 0){
							success();
						}else{
							if(taskCount == 2){
								success();
							}
						}
					} else if (obj.has("code")&& obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}else{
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
	 * 创建承修组成员
	 * */
	private void createOfficer(String teamId,List<TeamOfficer> datas){
		// In the create path, both createWorker and createOfficer are always called, so each one
		// either posts or counts itself as skipped, and success waits for taskCount 2.
		if(teamId == null || teamId.trim().equals("") || datas== null){
			taskCount ++;
			return;
		}
		String url = Config.POST_CREAT_MEMBER;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", teamId);
		for (TeamOfficer teamOfficer : datas) {
			teamOfficer.setTeamId(teamId);
		}
		
		////数据类型为json格式
		params.setHeader("Content-Type", "application/json");
		try {
			String str = "{\"officerList\": "+JSONBuilder.getBuilder().toJson(datas)+"} ";
			StringEntity entity = new StringEntity(str, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						taskCount ++; 
						// Only the second follow-up to finish sees 2; a failed reply leaves the
						// count short, and the screen stays open.
						if(taskCount == 2){
							success();
						}
					} else if (obj.has("code")&& obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}else{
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
	 * 创建承修组维修工
	 * */
	private void createWorker(String teamId,List<TeamWorker> datas){
		// Mirrors createOfficer for workers: skipped calls count toward taskCount, and the team id
		// is stamped on each worker.
		if(teamId == null || teamId.trim().equals("") || datas== null ){
			taskCount ++;
			return;
		}
		for (TeamWorker teamOfficer : datas) {
			teamOfficer.setTeamId(teamId);
		}
		
		// POST_CREAT_WORKERS
		String url = Config.POST_CREAT_WORKERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("teamId", teamId);
		
		////数据类型为json格式
		params.setHeader("Content-Type", "application/json");
		try {
			String str = "{\"workerList\": "+JSONBuilder.getBuilder().toJson(datas)+"} ";
			StringEntity entity = new StringEntity(str, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logs.log(params);
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.POST, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						stopProcess();
						taskCount ++;
						// Whichever follow-up finishes second triggers success().
						if(taskCount == 2){
							success();
						}
					} else if (obj.has("code")&& obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}else{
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
	 * The toast tells edit apart from create by team2; result code 1102 is what the caller
	 * receives before this screen finishes.
	 */
	private void success(){
		if(team2 != null ){
			showCustomToast("编辑成功");
		}else{
			showCustomToast("创建成功");
		}
		setResult(1102);
		finish();
	}
	
	private void getAllPeopleByOrgId(String orgId, String filter) {
		// Without a connection, only a toast is shown and the officer list stays as it is.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.GET_ORG_PEOPLE;
			params.addQueryStringParameter("orgId", orgId);
			params.addQueryStringParameter("collegeId",
					AppConstants.indexCollegeId);
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("search", filter);
			// containSub=true asks for members of sub-organizations too, and filter is sent as the
			// search term (empty when called from an organization pick).
			params.addQueryStringParameter("containSub", "true");

			http.send(HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							try {
								final JSONObject obj = new JSONObject(result);
								if (obj.optInt("code") == 200) {
									// getJSONObject / getJSONArray throw when "body",
									// "studetMember" or "employeeMember" is missing; the catch
									// below then stops the progress indicator.
									JSONObject body= obj.getJSONObject("body");
									JSONArray students = body.getJSONArray("studetMember");
									Log.i("info", "stu list->"
											+ students.toString());
									JSONArray employees = body.getJSONArray("employeeMember");
									Log.i("info", "emp list->"
											+ employees.toString());
									List<OrganStudentBean> stulist = JSONBuilder
											.getBuilder().jsonToObjects(
													students.toString(),
													OrganStudentBean.class);
									List<OrganEmployeeBean> emplist = JSONBuilder
											.getBuilder().jsonToObjects(
													employees.toString(),
													OrganEmployeeBean.class);
									
									stopProcess();
									if ((stulist != null && stulist.size() != 0)
											|| (emplist != null && emplist
													.size() != 0)) {
										if (stulist != null) {
											stulist.size();
										}
										// Only employee entries become officer rows: each one is
										// wrapped in a User / UserMember so the adapter can read
										// the name, and entries without a userId are dropped.
										if (emplist != null && emplist.size() > 0) {
											List<TeamOfficer> list = new ArrayList<TeamOfficer>();
											for (int i = 0; i < emplist.size(); i++) {
												 
												OrganEmployeeBean employeeBean = emplist.get(i);
												TeamOfficer officer = new TeamOfficer();
												User picUser = new User();
												UserMember member = new UserMember();
												member.setEmployeeBean(employeeBean);
												picUser.setUserMember(member);
												// Sex is parsed only when the text is non-empty and
												// all digits, so for example "1" becomes 1 and "M"
												// is skipped.
												if(!TextUtils.isEmpty(employeeBean.getSex()) && isNumeric(employeeBean.getSex())){
													picUser.setSex(Integer.parseInt(employeeBean.getSex()));
												}
												officer.setUser(picUser);
												officer.setUserId(employeeBean.getUserId());
												officer.setPhone(employeeBean.getTelephone());
												if(officer.getUserId() != null){
													list.add(officer);
												}
											}
											// Employees already listed are filtered out by userId,
											// using the same remove-and-step-back loop as the
											// picker merge.
											for (int i = 0; i < list.size(); i++) { //过滤已经选择的
												TeamOfficer officer1 = list.get(i);
												for (int j = 0; j < data.size(); j++) {
													TeamOfficer officer2 = data.get(j);
													if(officer1.getUserId() != null
															&& officer2 != null && officer2.getUserId() != null 
															&& officer2.getUserId().equals(officer1.getUserId())){
														list.remove(i);
														i--;
														break;
													}
												}
											}
											
											// New rows have no server id, so getUpTeamOfficer adds
											// them to upOfficer on submit.
											data.addAll(list);
											adapter.setTeamOfficers(data);
											adapter2.notifyDataSetChanged();
										}
									}
								} else {
									stopProcess();
									showCustomToast(obj.optInt("code") + " "
											+ obj.optString("message"));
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
	 * matches() needs the whole string to fit [0-9]*, so "12" is true and "1a" is false; the empty
	 * string also matches, which is why the caller checks for emptiness first.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * 获取承修组受理人列表
	 * **/
	private void getMembers() {
		// Loads the saved officers of the team being edited; a non-empty list replaces data
		// entirely, while an empty one shows a toast and leaves data as it is.
		String url = Config.GET_MEMBERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", team.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				// Progress stops as soon as any reply arrives, and again after parsing; a progress
				// indicator shared with getWorkers closes on whichever call answers first.
				stopProcess();
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						if(obj.has("body")){
							JSONArray jsons= obj.getJSONArray("body");
							List<TeamOfficer> list = JSONBuilder.getBuilder().jsonToObjects(jsons.toString(), TeamOfficer.class);
							if(list != null){
								if(list.size() <= 0){
									showCustomToast("没有更多数据了");
								}else{
									data.clear();
									data.addAll(list);
									adapter.setTeamOfficers(data);
									adapter2.notifyDataSetChanged();
								}
							}
						}else{
							showCustomToast("没有更多数据了");
						}
					} else if (obj.has("code")&& obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}else{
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
	 * Loads the saved workers of the team being edited; a non-empty list replaces data2, and a
	 * reply without "body" changes nothing and shows no message.
	 */
	private void getWorkers() {
		String url = Config.GET_WORKERS;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("teamId", team.getId());
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpMethod.GET, url, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				stopProcess();
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据条件获取承修组**************************"+ result);
					JSONObject obj = new JSONObject(result);
					if (obj.has("code") && obj.optInt("code") == 200) {
						if(obj.has("body")){
							JSONArray jsons= obj.getJSONArray("body");
							List<TeamWorker> list = JSONBuilder.getBuilder().jsonToObjects(jsons.toString(), TeamWorker.class);
							if(list != null){
								if(list.size() <= 0){
									showCustomToast("没有更多数据了");
								}else{
									data2.clear();
									data2.addAll(list);
									adapter2.notifyDataSetChanged();
								}
							}
						}
					} else if (obj.has("code")&& obj.has("message")){
						showCustomToast(obj.optInt("code")+" : "+obj.optString("message"));
					}else{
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
	 * 注册广播监听
	 */
	private void registerReceiver() {
		// Listens for a picked leader (ADD_POPLE) and for officer deletions requested from
		// elsewhere (delete.teamofficer.com).
		IntentFilter filter = new IntentFilter();
		filter.addAction("ADD_POPLE");
		filter.addAction("delete.teamofficer.com");
		// From API 33 on, a receiver that is not exported is given broadcasts from this app only;
		// older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made on the first onResume.
		unregisterReceiver(receiver);
	}
	
	/**
	 * Applies leader picks and external officer deletions to this screen while it is alive.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("ADD_POPLE".equals(action)){
				Serializable temp = intent.getSerializableExtra("selected");
				if(temp == null){
					showCustomToast("不能选择非优圈用户");
					return;
				}
				String id = "";
				String name = "";
				String dept = "";
				// An employee pick uses its userId as the leader id, and a student pick uses its
				// id; the phone field is filled only when that id is non-empty.
				if(temp instanceof OrganEmployeeBean){
					OrganEmployeeBean userInfo = (OrganEmployeeBean) temp;
					id = userInfo.getUserId();
					name = userInfo.getName();
					if(userInfo.getOrganization() != null
						&& userInfo.getOrganization().getName() != null){
						dept = userInfo.getOrganization().getName();
					}
					if(userInfo.getTelephone() != null && !TextUtils.isEmpty(id)){
						tv_phone.setText(userInfo.getTelephone());
					}
				}else if(temp instanceof OrganStudentBean){
					OrganStudentBean userInfo = (OrganStudentBean) temp;
					id = userInfo.getId();
					name = userInfo.getName();
					if(userInfo.getOrganization() != null
						&& userInfo.getOrganization().getName() != null){
						dept = userInfo.getOrganization().getName();
					}
					if(userInfo.getTelephone() != null && !TextUtils.isEmpty(id)){
						tv_phone.setText(userInfo.getTelephone());
					}
				}
				// An empty id rejects the pick with a toast, and the existing leader is kept.
				if(!TextUtils.isEmpty(id)){
					tv_manager.setText(name);
					tv_manager.setTag(id);
					tv_dept.setText(dept);
				}else{
					showCustomToast("不能选择非优圈用户");
				}
			}else if(action.equals("delete.teamofficer.com")){
				TeamOfficer teamOfficer = (TeamOfficer) intent.getSerializableExtra("teamofficer");
				// position -1 means deleteById removes nothing from the local list after the
				// server confirms the deletion.
				deleteById(teamOfficer.getId(),-1,0,teamOfficer.getTeamId(),null);
			}
		}
	};
	
}
