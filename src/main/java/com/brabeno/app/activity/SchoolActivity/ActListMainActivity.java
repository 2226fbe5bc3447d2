/*
 * Shows school activities in four tabs, each a pull-to-refresh list filled from the same list API
 * with `status` set to the tab number (1–4). The field `tag` holds the current tab. It indexes the
 * per-tab arrays `pageNum` and `totalPage` as `tag-1`. `requestDatas` reloads a tab from page 1
 * and replaces its list, while `onLoadMore` → `getMore` asks for the next page and appends it. The
 * title and type search terms are shared by all tabs, so a new search only reloads the visible
 * tab. The static `isRefresh` flag makes `onResume` reload the current tab after a detail screen
 * was opened.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.adapter.ActivityListAdapter;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also the pull/load listener for all four lists, so `onRefresh` and `onLoadMore` act on whichever
 * tab `tag` points at, not on the list that was pulled.
 */
public class ActListMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	
	private TabHost tabHost;
	private TextView tv_title;
	/**
	 * Tab header buttons; only their text color and bottom drawable show which tab is selected,
	 * since the TabHost indicators themselves are plain "1".."4".
	 */
	private Button tv_tab_1,tv_tab_2,tv_tab_3,tv_tab_4;
	private XSwipeMenuListView listView1,listView2,listView3,listView4;
	/**
	 * Backing lists handed to the four adapters; `requestDatas` clears and refills them in place
	 * so the adapters keep seeing the same objects.
	 */
	private List<Activity> actslist1 = new ArrayList<Activity>();
	private List<Activity> actslist2 = new ArrayList<Activity>();
	private List<Activity> actslist3 = new ArrayList<Activity>();
	private List<Activity> actslist4 = new ArrayList<Activity>();
	private ActivityListAdapter mAdapter1 = null;
	private ActivityListAdapter mAdapter2 = null;
	private ActivityListAdapter mAdapter3 = null;
	private ActivityListAdapter mAdapter4 = null;
	/**
	 * Both popups are rebuilt on every open; `onClick` dismisses `mPopupWindow` only from buttons
	 * that live inside it, so it is set by then.
	 */
	private PopupWindow mPopupWindow;
	private PopupWindow searchPopupWindow;
	private ImageButton btn_topMenu;//菜单按钮
	private Button btn_searchMenu,btn_publish;
	private RelativeLayout btn_invite, btn_guessLike;
	private String webApiUrl = Config.ACTIVITY_GET_LIST;
	/**
	 * Current tab, 1 to 4, matching the `status` query value; array slots are `tag-1`, so a value
	 * outside 1..4 would overflow `pageNum` and `totalPage`.
	 */
	private int tag = 1;//页面标签，1-4
	private String collegeId;// 院系Id
	/**
	 * Title keyword sent with every list request; empty means no filter. Kept across tab switches
	 * and shown again when the search popup reopens.
	 */
	private String titleSearch = "";//搜索关键字
	/**
	 * Type value sent as `type`; it comes from the type view's tag, not its visible text.
	 */
	private String typeSearch = "";//分类词
	private int inviteCount = 0, guessCount = 0;
	private TextView inviteBtnCount, guessBtnCount;
	/**
	 * Last requested page per tab (slot 0 = tab 1). Starts at 1 and is reset to 1 on each full
	 * reload.
	 */
	private int[] pageNum = new int[4];
	/**
	 * Page count last reported by the server per tab. `onLoadMore` only fetches more while
	 * `pageNum` is below it.
	 */
	private int[] totalPage = new int[4];
	/**
	 * Static so other screens can ask for a reload. It is set before opening a detail screen and
	 * cleared here and in `onResume` once consumed.
	 */
	public static boolean isRefresh = false;//是否刷新页面

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_list_main);
		// Clears a flag that may be left over from an earlier instance, because the field is
		// static and outlives the activity.
		isRefresh = false;
		collegeId = getIntent().getStringExtra("collegeId");
		initViews();//初始化界面组件
		// First load for tab 1. The tab listener is attached after the tabs are added, so the
		// initial tab selection does not trigger this request.
		requestDatas(tag);//向服务器请求当前页的数据
	}
	
	/**
	 * Reloads the visible tab once after returning from a screen that set `isRefresh`. The flag is
	 * cleared first so further resumes don't request again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(isRefresh) {
			isRefresh = false;
			requestDatas(tag);//刷新界面数据
		}
	}
	
	/**
	 * 初始化界面组件
	 */
	private void initViews(){
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_tab_1 = (Button)findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button)findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button)findViewById(R.id.tv_tab_3);
		tv_tab_4 = (Button)findViewById(R.id.tv_tab_4);
		// Tab indices are 0-based for `TabHost.setCurrentTab`, while `tag` is 1-based;
		// `onTabChanged` does the mapping.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		tv_tab_4.setOnClickListener(new MyOnClickListener(3));

		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// `setCompoundDrawables` draws using the drawable's own bounds, so they must be set once
		// here or the underline would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// Required before `addTab` for a TabHost found by id rather than hosted by a TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.act_listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.act_listView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.act_listView3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.act_listView4));
		// Runs when the selected tab changes. It highlights the chosen button, sets `tag`, and
		// reloads that tab from page 1, replacing its list.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tag) {
				if (tag.equals("tab1")) {
					// Colors are ARGB: `#ffffffff` is opaque white for the selected tab, and
					// `#80ffffff` is white at about half alpha (0x80 = 128 of 255) for the others.
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					// The callback parameter is also named `tag` and hides the field, so the field
					// must be qualified with the outer instance.
					ActListMainActivity.this.tag = 1;
				} else if (tag.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					ActListMainActivity.this.tag = 2;
				} else if (tag.equals("tab3")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					ActListMainActivity.this.tag = 3;
				} else if (tag.equals("tab4")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, drawable);
					ActListMainActivity.this.tag = 4;
				}
				// A tab that is selected again does not reach this listener, so its data is not
				// reloaded by a second tap.
				requestDatas(ActListMainActivity.this.tag);
				
			}
		});
		// With both values at 1, `onLoadMore` refuses to page (1 < 1 is false) until a response
		// reports a larger `totalPage`.
		for(int i=0; i<pageNum.length; i++) {
			pageNum[i] = 1;
			totalPage[i] = 1;
		}
		// 准备列表数据源及相关配置
		listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// Each list gets its own adapter over its own backing list, but all four share
		// `itemClickListener` and this activity as pull listener.
		mAdapter1 = new ActivityListAdapter(context, actslist1, ActListMainActivity.this, null);
		listView1.setAdapter(mAdapter1);
		// 添加列表选项的点击监听处理
		listView1.setOnItemClickListener(itemClickListener);
		// 准备列表数据源及相关配置
		listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new ActivityListAdapter(context, actslist2, ActListMainActivity.this, null);
		listView2.setAdapter(mAdapter2);
		// 添加列表选项的点击监听处理
		listView2.setOnItemClickListener(itemClickListener);
		// 准备列表数据源及相关配置
		listView3 = (XSwipeMenuListView) findViewById(R.id.act_listView3);
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new ActivityListAdapter(context, actslist3, ActListMainActivity.this, null);
		listView3.setAdapter(mAdapter3);
		// 添加列表选项的点击监听处理
		listView3.setOnItemClickListener(itemClickListener);
		// 准备列表数据源及相关配置
		listView4 = (XSwipeMenuListView) findViewById(R.id.act_listView4);
		listView4.setPullRefreshEnable(true);
		listView4.setPullLoadEnable(true);
		listView4.setXListViewListener(this);
		mAdapter4 = new ActivityListAdapter(context, actslist4, ActListMainActivity.this, null);
		listView4.setAdapter(mAdapter4);
		// 添加列表选项的点击监听处理
		listView4.setOnItemClickListener(itemClickListener);
		btn_topMenu = (ImageButton)findViewById(R.id.act_list_top_menu);
		// Same `onClick` handles the main-screen buttons and the buttons inside both popups,
		// dispatching on view id.
		btn_topMenu.setOnClickListener(this);
		btn_searchMenu = (Button)findViewById(R.id.searchmenu_btn);
		btn_searchMenu.setOnClickListener(this);
		btn_publish = (Button)findViewById(R.id.send_btn);
		btn_publish.setOnClickListener(this);
		btn_invite = (RelativeLayout)findViewById(R.id.invite_btn);
		btn_invite.setOnClickListener(this);
		inviteBtnCount = (TextView) findViewById(R.id.invite_btn_count);
		btn_guessLike = (RelativeLayout)findViewById(R.id.guess_btn);
		btn_guessLike.setOnClickListener(this);
		guessBtnCount = (TextView) findViewById(R.id.guess_btn_count);
	}
	
	/** 下拉刷新数据 */
	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(this)){
			// Resets paging for the visible tab only. `requestDatas` sets it to 1 again anyway.
			pageNum[tag-1] = 1;
			if(tag == 1) {
				// The timestamp shown in the pull header is formatted like "03-14 09:26:53"; only
				// the visible tab's list gets it.
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if(tag == 2) {
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if(tag == 3) {
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if(tag == 4) {
				listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			requestDatas(tag);
		}else {
			showCustomToast("当前无可用网络");
		}
		// All four headers are closed straight after the request is sent, without waiting for the
		// response, and whether or not there was network.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh();
		listView4.stopRefresh();
	}
	
	/** 上滑加载数据 */
	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(this)){
			// For example, with `pageNum` 1 and `totalPage` 3 the tab asks for page 2, then page
			// 3; at 3 it only shows the no-more-data toast. The counter is raised before `getMore`
			// sends it.
			if(pageNum[tag - 1] < totalPage[tag - 1]) {
				pageNum[tag - 1] ++;
				getMore(tag);
			} else {
				showCustomToast("没有更多数据了");
			}
		}else {
			showCustomToast("当前无可用网络");
		}
		// All four footers are closed at once, right after the request is sent.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
		listView4.stopLoadMore();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.act_list_top_menu://点击顶部菜单
			 showTitleMenu();
			 break;
		case R.id.news_add_btn://添加
			if(!checkUserState()) {
				Intent intent = new Intent(context,LoginActivity.class);
				startActivity(intent);
			}else {
				// Module 12's publish permission is checked. Only an `enable` value of exactly 1
				// opens the create screen; null or any other value shows the dialog describing the
				// result.
				PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(12);
				if(authResult.getEnable() != null && authResult.getEnable().intValue() == 1) {
					Intent intent = new Intent(context,CreateActActivity.class);
					startActivity(intent);
				} else {
					PublishMenuActivity.showAuthResultDialog(context,authResult);
				}
			}
			// Closes the title popup after any choice, including when the login screen was opened
			// instead.
			mPopupWindow.dismiss();
			break;
		case R.id.news_my_btn://我的
			if(!checkUserState()) {
				Intent intent = new Intent(context,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(context,ActMyListActivity.class);
				startActivity(intent);
			}
			mPopupWindow.dismiss();
			break;
		case R.id.send_btn:
			if(!checkUserState()) {
				Intent intent = new Intent(context,LoginActivity.class);
				startActivity(intent);
			}else {
				//发布权限控制
				PostAuthResult authResult = CollegeParamsConfigActivity.checkModuleAuthByCid(12);
				// Same permission rule as the popup's add button, for the publish button on the
				// main screen.
				if(authResult.getEnable() != null && authResult.getEnable().intValue() == 1) {
					Intent intent = new Intent(context,CreateActActivity.class);
					startActivity(intent);
				} else {
					PublishMenuActivity.showAuthResultDialog(context, authResult);
				}
			}
			break;
		// Invite and guess buttons are only visible when the last list response reported a count
		// above zero; see `requestDatas`.
		case R.id.invite_btn:
			if(!checkUserState()) {
				Intent intent = new Intent(context,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(context, ActInvitedListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.guess_btn:
			if(!checkUserState()) {
				Intent intent = new Intent(context,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(context, ActGuessLikeListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.searchmenu_btn:
			showSearchMenu();
			break;
		}
	}
	
	/**
	 * 点击发布事件列表项中事件的触发操作
	 */
	@SuppressWarnings("rawtypes")
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked row's `Activity` model supplies the id that the detail screen is opened
			// with.
			Activity actModel = (Activity)parent.getItemAtPosition(position);
			Intent intent = new Intent(context, ActDetailActivity.class);
			intent.putExtra("actId", actModel.getId());
			intent.putExtra("from", "list");
			startActivity(intent);
			// Asks `onResume` to reload the current tab when the user comes back, so changes made
			// on the detail screen show up.
			isRefresh = true;
		}

	};
	
	/**
	 * 顶部菜单标题鼠标点击后的效果
	 */
	private void showTitleMenu(){
		// Builds the title drop-down with "my activities" and "add" entries anchored under the
		// main layout. Their clicks go to this activity's `onClick`.
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		RelativeLayout mainLayoutView = (RelativeLayout)findViewById(R.id.act_list_main_layout);
		View layout = mLayoutInflater.inflate(
				R.layout.school_news_title_popwindow, null);
	    final TextView newsMyBtn = (TextView)layout.findViewById(R.id.news_my_btn);
	    newsMyBtn.setText("我的活动");
	    TextView newsAddBtn = (TextView)layout.findViewById(R.id.news_add_btn);
		// The last argument makes the popup focusable, so it takes key events and closes on back.
		mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable, even an empty one, is needed for the outside-touch setting to
		// close the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
		if(mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}else{
			mPopupWindow.showAsDropDown(mainLayoutView);
		}
		newsMyBtn.setOnClickListener(this);
		newsAddBtn.setOnClickListener(this);
	}
	
	/**
	 * 显示搜索菜单
	 */
	private void showSearchMenu() {
		// Builds a search drop-down prefilled with the current keyword and type. Nothing changes
		// until OK is pressed, which stores both terms and reloads the visible tab.
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		RelativeLayout mainLayoutView = (RelativeLayout)findViewById(R.id.act_list_main_layout);
		View layout = mLayoutInflater.inflate(R.layout.popwindow_search_menu_layout, null);
		final EditText et_name = (EditText)layout.findViewById(R.id.item_name);
		LinearLayout ll_type = (LinearLayout)layout.findViewById(R.id.ll_type);
		final TextView tv_type = (TextView)layout.findViewById(R.id.item_type);
		TextView okButton = (TextView)layout.findViewById(R.id.ok_button);
		if(!TextUtils.isEmpty(titleSearch)) {
			et_name.setText(titleSearch);
		}
		if(!TextUtils.isEmpty(typeSearch)) {
			// Shows the stored type value again in readable form; `transValue` and
			// `showSelectDialog` receive the same 27, so display and selection stay in step.
			transValue(27, tv_type, typeSearch);
		}
		searchPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		searchPopupWindow.setTouchable(true);
		searchPopupWindow.setOutsideTouchable(true);
		searchPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
		if(searchPopupWindow.isShowing()){
			searchPopupWindow.dismiss();
		}else{
			searchPopupWindow.showAsDropDown(mainLayoutView);
		}
		ll_type.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The selection dialog fills `tv_type`, and OK later reads the chosen value from
				// the view's tag.
				showSelectDialog(27,tv_type);
			}
		});
		okButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Input is trimmed first. Blank input clears the keyword filter; over 60
				// characters only warns and returns, leaving the popup open and the old keyword in
				// place.
				if(!TextUtils.isEmpty(et_name.getText().toString().trim())) {
					if(et_name.getText().toString().trim().length() > 60) {
						showCustomToast("输入不能超过60字");
						return;
					}
					titleSearch = et_name.getText().toString().trim();
				} else {
					titleSearch = "";
				}
				// An empty type text clears the type filter. Otherwise the view's tag, not its
				// text, is stored as the value to send.
				if(!TextUtils.isEmpty(tv_type.getText().toString())) {
					typeSearch = tv_type.getTag().toString();
				} else {
					typeSearch = "";
				}
				// Only the visible tab is reloaded. Other tabs keep their old results until they
				// are selected again, which then applies the new terms.
				requestDatas(tag);
				searchPopupWindow.dismiss();
			}
		});
	}
	
	
	/**
	 * 联网获取当前页面数据，tag表示当前的页标
	 */
	private void requestDatas(final int tag){
		// Loads page 1 of the given tab with the current filters and replaces that tab's list. It
		// also refreshes the invite and guess-like counters. Every outcome calls `stopProcess` to
		// end the spinner.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Cache expiry 0 keeps the GET from being answered by a cached response, so refreshes
		// return fresh data.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams requestParams = HttpTools.getRequestParams();
		// User credentials are added only when logged in; otherwise the request goes out without
		// them.
		if(checkUserState()){
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		// A missing college id is sent as an empty string rather than left out.
		requestParams.addQueryStringParameter("collegeId", TextUtils.isEmpty(collegeId) ? "" : collegeId);
		requestParams.addQueryStringParameter("title", titleSearch);
		requestParams.addQueryStringParameter("type", typeSearch);
		// The tab number is sent as the `status` filter, so tab 2 asks for status "2", and so on.
		if(tag == 1) {
			requestParams.addQueryStringParameter("status", "1");
		} else if(tag == 2) {
			requestParams.addQueryStringParameter("status", "2");
		} else if(tag == 3) {
			requestParams.addQueryStringParameter("status", "3");
		} else if(tag == 4) {
			requestParams.addQueryStringParameter("status", "4");
		}
		// Always restarts this tab at page 1. The result replaces the list, it is not
		// appended.
		pageNum[tag-1] = 1;
		requestParams.addQueryStringParameter("pageNum", "" + pageNum[tag-1]);
		httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, requestParams,
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								
							}
							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								
							}

							@Override
							public void onSuccess(ResponseInfo<String> objectResponseInfo) {
								Log.d("info", "get act member list:" + tag + " " + objectResponseInfo.result);
								try {
									JSONObject mainJson = new JSONObject(objectResponseInfo.result);
									Log.d("info", "code" + mainJson.optInt("code"));
									// Only code 200 is treated as success. Any other code shows
									// the code and message in a toast, and the list is left
									// unchanged.
									if(mainJson.optInt("code") == 200){
										//获取主体数据内容
										JSONObject returnJson = mainJson.getJSONObject("body");
										// A missing `inviteCount` reads as 0 and hides the invite
										// button.
										inviteCount = returnJson.optInt("inviteCount");
										if(inviteCount > 0){
											btn_invite.setVisibility(View.VISIBLE);
											inviteBtnCount.setText(inviteCount + "");
											Animation shake = AnimationUtils.loadAnimation(context, R.anim.icon_shake);
											// The listener restarts the same animation each time
											// it ends, so the invite button keeps shaking while it
											// is shown.
											shake.setAnimationListener(new Animation.AnimationListener() {
												
												@Override
												public void onAnimationStart(Animation animation) {
												}
												
												@Override
												public void onAnimationRepeat(Animation animation) {
												}
												
												@Override
												public void onAnimationEnd(Animation animation) {
													btn_invite.startAnimation(animation);
												}
											});
											btn_invite.startAnimation(shake);
										}else{
											btn_invite.setVisibility(View.GONE);
											inviteBtnCount.setText("0");
										}
										// A missing `guessLikeCount` reads as 0 and hides the
										// button, the same way as the invite count.
										guessCount = returnJson.optInt("guessLikeCount");
										if(guessCount > 0) {
											btn_guessLike.setVisibility(View.VISIBLE);
											guessBtnCount.setText(guessCount + "");
										} else {
											btn_guessLike.setVisibility(View.GONE);
											guessBtnCount.setText("0");
										}
										JSONObject newsPageJson = returnJson.getJSONObject("activityPage");
										// A missing `totalPage` reads as 0, which stops
										// `onLoadMore` from paging this tab.
										totalPage[tag-1] = newsPageJson.optInt("totalPage");
										JSONArray jsonArray = newsPageJson.getJSONArray("list");
										// `getJSONObject`/`getJSONArray` throw when `body`,
										// `activityPage` or `list` is missing. That lands in the
										// catch below, and the list stays as it was.
										List<Activity> dataList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Activity.class);
										stopProcess();
										// `tag` is the captured argument, not the field, so the
										// response fills the tab it was requested for even if the
										// user switched tabs meanwhile.
										if(tag == 1) {
											actslist1.clear();
											// A null or empty result still clears the tab, so a
											// search with no matches shows an empty list.
											if(dataList != null && dataList.size() != 0){
												actslist1.addAll(dataList);
											}
											mAdapter1.notifyDataSetChanged();
										} else if(tag == 2) {
											actslist2.clear();
											if(dataList != null && dataList.size() != 0){
												actslist2.addAll(dataList);
											}
											mAdapter2.notifyDataSetChanged();
										} else if(tag == 3) {
											actslist3.clear();
											if(dataList != null && dataList.size() != 0){
												actslist3.addAll(dataList);
											}
											mAdapter3.notifyDataSetChanged();
										} else if(tag == 4) {
											actslist4.clear();
											if(dataList != null && dataList.size() != 0){
												actslist4.addAll(dataList);
											}
											mAdapter4.notifyDataSetChanged();
										}
									}else{
										stopProcess();
										showCustomToast(mainJson.optInt("code") + " "+mainJson.optString("message"));
									}
								} catch (JSONException e) {
									// Malformed JSON only ends the spinner and logs the stack
									// trace; no message is shown to the user.
									stopProcess();
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String message) {
								// Network or HTTP failure leaves the current list untouched and
								// shows a generic failure toast.
								stopProcess();
								showCustomToast("获取数据失败");
							}
		});
	}
	
	/**
	 * 上拉加载更多数据
	 */
	private void getMore(final int tag) {
		// Picks the backing list and adapter for the tab; tab 1's pair is the default when `tag`
		// matches none of the branches.
		List<Activity> list = actslist1;
		ActivityListAdapter adatper = mAdapter1;
		if(tag == 1) {
			list = actslist1;
			adatper = mAdapter1;
		} else if(tag == 2) {
			list = actslist2;
			adatper = mAdapter2;
		} else if(tag == 3) {
			list = actslist3;
			adatper = mAdapter3;
		} else if(tag == 4) {
			list = actslist4;
			adatper = mAdapter4;
		}
		// Fetches page `pageNum[tag-1]` with the same filters as `requestDatas` and appends it
		// through the adapter. An empty tab shows the no-more-data toast instead.
		if (list != null && list.size() > 0) {
			showProcess();
			HttpUtils newsUpDownHttpUtil = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			// Same credential and filter parameters as `requestDatas`, so pages line up with the
			// first page. This request does not set the cache expiry.
			if(checkUserState()){
				requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			requestParams.addQueryStringParameter("collegeId", TextUtils.isEmpty(collegeId) ? "" : collegeId);
			requestParams.addQueryStringParameter("title", titleSearch);
			requestParams.addQueryStringParameter("type", typeSearch);
			if(tag == 1) {
				requestParams.addQueryStringParameter("status", "1");
			} else if(tag == 2) {
				requestParams.addQueryStringParameter("status", "2");
			} else if(tag == 3) {
				requestParams.addQueryStringParameter("status", "3");
			} else if(tag == 4) {
				requestParams.addQueryStringParameter("status", "4");
			}
			// This value was already raised by `onLoadMore` before this call.
			requestParams.addQueryStringParameter("pageNum", "" + pageNum[tag-1]);
			// The callback needs a final reference, so the adapter chosen above is copied here.
			final ActivityListAdapter adatperFinal = adatper;
			newsUpDownHttpUtil.send(HttpRequest.HttpMethod.GET,
					webApiUrl, requestParams, new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> objectResponseInfo) {
							Log.d("info","getMoreactivitylist" + objectResponseInfo.result);
							try {
								JSONObject mainJson = new JSONObject(objectResponseInfo.result);
								Log.d("info","code"+mainJson.optInt("code"));
								if(mainJson.optInt("code") == 200){
									//获取主体数据内容
									JSONObject returnJson = mainJson.getJSONObject("body");
									JSONObject newsPageJson = returnJson.getJSONObject("activityPage");
									// The page count is refreshed from each response, so a changed
									// total also changes when `onLoadMore` stops.
									totalPage[tag-1] = newsPageJson.optInt("totalPage");
									JSONArray jsonArray = newsPageJson.getJSONArray("list");
									List<Activity> dataList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Activity.class);
									stopProcess();
									// An empty page shows the no-more-data toast and leaves the
									// list as it was.
									if(dataList == null || dataList.size() == 0){
										showCustomToast("没有更多数据了");
									}else{
										// New rows are added through the adapter at the end of the
										// list, after those already shown.
										adatperFinal.addItemLast(dataList);
										adatperFinal.notifyDataSetChanged();
									}
								}else{
									stopProcess();
									showCustomToast(mainJson.optInt("code") + " "+mainJson.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String message) {
							stopProcess();
							showCustomToast("获取数据失败");
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							
						}
					});
		}else {
			showCustomToast("没有更多数据了");
		}
	}
	
	/**
	 * 导航按钮响应类
	 */
	public class MyOnClickListener implements View.OnClickListener {  
        /**
         * 0-based tab position this header button selects.
         */
        private int index=0;  
        public MyOnClickListener(int i) {  
            index=i;  
        }  
          
        @Override
        public void onClick(View v) {  
            // Selecting a tab runs `onTabChanged`, which sets `tag` and reloads that tab. Tapping
            // the tab that is already selected does nothing.
            tabHost.setCurrentTab(index);  
        }  
    }
	
}
