/*
 * Shows a report-management screen with two tabs: a manual tab of Report rows and an auto-shield
 * tab of AutoClosePost rows, each of which carries several reports. Resume, pull-to-refresh, tab
 * changes and filter picks call some of getTitleCount (totals), getModuleReportCount (per-module
 * counts for the shared filter popup) and getData (first page). Load-more calls getMoreData with
 * the last row's id. The tab field and the per-tab filters moduleCode and moduleCode1 steer the
 * list and count requests. The adapters hold list, acplist and typelist by reference, so callbacks
 * refill them in place. Row taps open the reported content, and a successful delete or reply
 * reloads and broadcasts.
 */
package com.brabeno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.TaiXueUserInfoActivity;
import com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairDetailActivity;
import com.brabeno.app.activity.Feedback.FWJDDetailActivity;
import com.brabeno.app.activity.Lost.Activity_swzl_xiangqing;
import com.brabeno.app.activity.SecondaryMarket.Activity_ershoushichang;
import com.brabeno.app.activity.SecondaryMarket.SecondaryMarketActivity;
import com.brabeno.app.model.AutoClosePost;
import com.brabeno.app.model.ComplainModuleType;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Report;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报管理列表
 */
public class ComplainMgrActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	/**
	 * Title bar text; getTitleCount replaces it with "举报管理(total)", styled so the first four
	 * characters are larger than the count.
	 */
	private TextView tvTitle;
	/**
	 * listView shows manual-handling reports (tab 0) and autolistView shows auto-shielded posts
	 * (tab 1). Both send their pull and load events to this activity, so onRefresh and onLoadMore
	 * use the tab field to decide which one to reload.
	 */
	private XSwipeMenuListView listView, autolistView;
	private ComplainAdapter adapter;
	private ComplainAutoAdapter autoAdapter;
	/**
	 * Backing rows for the manual tab. ComplainAdapter holds this same list object, so getData
	 * clears and refills it in place and getMoreData appends to it before notifying the adapter.
	 */
	private List<Report> list = new ArrayList<Report>();
	/**
	 * Backing rows for the auto-shield tab, shared by reference with ComplainAutoAdapter in the
	 * same way as list.
	 */
	private List<AutoClosePost> acplist = new ArrayList<AutoClosePost>();
	/**
	 * One popup serves both tabs. Its rows come from typelist, which getModuleReportCount rebuilds
	 * for whichever tab the request was made for.
	 */
	private PopupWindow listTypePopWindow;
	/**
	 * Labels above each list that show the selected module filter and its count, and open the
	 * popup when tapped.
	 */
	private TextView tv_current_type,tv_current_type_auto;
	private LayoutInflater mInflater = null;
	/**
	 * Dropdown entries. After a successful count response the first entry is a synthetic "全部" item
	 * with module code -1.
	 */
	private List<ComplainModuleType> typelist = new ArrayList<ComplainModuleType>();
	/**
	 * Selected module filter for tab 0 (moduleCode) and tab 1 (moduleCode1). A value of -1 means
	 * no filter, and in that case no moduleCode parameter is sent.
	 */
	private int moduleCode = -1, moduleCode1 = -1;
	// 列表分页查询
	private String lastId = "";

	/**
	 * Tab indicator texts. initViews gives them bare names and getTitleCount later rewrites them
	 * with counts.
	 */
	private TextView tabButton1, tabButton2;
	/**
	 * tab is 0 for the manual tab and 1 for the auto-shield tab, and selects the URL, filter and
	 * list used by list requests. The three counts hold the last values parsed by getTitleCount.
	 */
	private int tab = 0,totalCount = 0,manualCount = 0,autoCount = 0;
	private boolean isSuperAdmin = false;

	/**
	 * Adapter over typelist. getModuleReportCount notifies it and reads counts back through
	 * getCountByCode.
	 */
	private ListTypeAdapter typeAdapter;

	/**
	 * Only builds the views here; the list data is first requested from onResume, which runs after
	 * onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_mgr);
		initViews();
	}

	/**
	 * Builds the two tabs, both swipe lists with their click handling, and the module dropdown.
	 * The dropdown is built after both filter labels are found because its first count request
	 * writes into them.
	 */
	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);

		// 初始化标签
		RelativeLayout group1 = (RelativeLayout) LayoutInflater
				.from(ComplainMgrActivity.this).inflate(
						R.layout.paper_tab_layout, null);
		// Each tab indicator is its own inflation of paper_tab_layout. tv_tab_1 holds the title,
		// and tv_tab_bottom_text acts as an underline whose color marks the selected tab.
		tabButton1 = (TextView) group1.findViewById(R.id.tv_tab_1);
		final TextView tabLieBiao1 = (TextView) group1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("人工处理");

		RelativeLayout group2 = (RelativeLayout) LayoutInflater
				.from(ComplainMgrActivity.this).inflate(
						R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) group2.findViewById(R.id.tv_tab_1);
		final TextView tabLieBiao2 = (TextView) group2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("自动屏蔽");
		// The second tab starts with a transparent underline and dimmed text, matching the first
		// tab being current after setup.
		tabLieBiao2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		// 初始化TabHost
		TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() is required before addTab when the TabHost is obtained with findViewById rather
		// than from a TabActivity.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(group1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(group2)
				.setContent(R.id.linear2));

		// Switching tabs swaps the highlight colors and records the new tab index, then reloads
		// the dropdown counts and the first page for that tab. The title counts are not reloaded
		// here.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLieBiao1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLieBiao2.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLieBiao1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLieBiao2.setBackgroundColor(Color.parseColor("#fada77"));
				}
				// Counts are requested with the new tab so that the shared dropdown shows that
				// tab's module totals. Each tab keeps its own filter in moduleCode or moduleCode1.
				getModuleReportCount(tab);
				getData(tab);
			}
		});

		// 初始化第一个列表
		mInflater = LayoutInflater.from(context);
		listView = (XSwipeMenuListView) findViewById(R.id.cm_listView);
		// Both pull-down refresh and pull-up load-more are enabled; they arrive at onRefresh and
		// onLoadMore.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter receives the list field itself, not a copy. This is why later in-place
		// changes plus notifyDataSetChanged update the rows.
		adapter = new ComplainAdapter(context, list);
		listView.setAdapter(adapter);

		// 初始化下拉列表
		tv_current_type = (TextView) findViewById(R.id.current_list_type);
		// Both filter labels route to onClick, which opens the one popup under the label that was
		// tapped.
		tv_current_type.setOnClickListener(this);
		tv_current_type_auto = (TextView) findViewById(R.id.current_list_type_auto);
		tv_current_type_auto.setOnClickListener(this);
		// Must run after mInflater and both filter labels are set, because it inflates the popup
		// and immediately starts a count request whose callback writes to a label.
		initListTypeList();

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Only the manual list gets a swipe menu. It has a single red delete item, so 0 is
				// the only index the click handler can receive.
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#f84f46")));
				// The width is given in dp and converted to pixels by the inherited dp2px.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Captured before the dialog opens, so the confirm handler deletes the report that
				// was swiped even if the list field is refilled meanwhile.
				final Report item = list.get(position);
				switch (index) {
				case 0:// delete
					// CustomDialog is inherited. The code then attaches its own handlers to the
					// inherited okButton and cancelButton fields, so those fields must refer to
					// the buttons of the dialog just shown.
					CustomDialog(context, "提示", "是否删除这条举报？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Confirm sends the delete request and closes the dialog at once
							// without waiting for the reply. doDeleteReport shows progress and
							// refreshes on success.
							doDeleteReport(item.getId());
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		// Tapping a row opens the detail screen for the reported content. The screen is picked by
		// the report's module code, and the reported object's id is passed under the key that
		// screen reads.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The row is resolved through the AdapterView rather than by indexing list
				// directly.
				Report item = (Report) parent.getItemAtPosition(position);
				int moduleCode = item.getModuleCode();
				// Codes 2, 3 and 27 share CustomImageShowDetailActivity and differ only in the
				// ImageConstants extra. Codes not listed fall to default and do nothing.
				switch (moduleCode) {
				case 1:// 用户
					// User reports need a server lookup first, so findUserInfos fetches the
					// profile and opens it when the response arrives.
					findUserInfos(item.getModuleId());
					break;
				case 2: {// 帖子
					Intent intent = new Intent(context,
							CustomImageShowDetailActivity.class);
					intent.putExtra("id", item.getModuleId());
					// The "admin" extra is "admin" for rows from this manual list and "shield" for
					// rows from the auto-shield list.
					intent.putExtra("admin", "admin");
					intent.putExtra("ImageConstants", 3);
					startActivity(intent);
				}
					break;
				case 3: {// 校景
					Intent intent = new Intent(context,
							CustomImageShowDetailActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("ImageConstants", 4);
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 4: {// 校园导游
					Intent intent = new Intent(context,
							SchoolSniceIntroduceActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 5: {// 校园新鲜事
					Intent intent = new Intent(context,
							SchoolNewsDetailActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 6: {// 圈子
					// The group screen receives only groupId, without the admin extra that the
					// other targets get.
					Intent intent = new Intent(context, GroupInfoActivity.class);
					intent.putExtra("groupId", item.getModuleId());
					startActivity(intent);
				}
					break;
				case 10: {// 表白墙
					Intent intent = new Intent(context,
							ExpressionWallListActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 12: {// 活动
					Intent intent = new Intent(context,
							ActivityDetailActivity.class);
					intent.putExtra("actId", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 13: {// 投票
					Intent intent = new Intent(context,
							VoteDetailActivity.class);
					intent.putExtra("voteId", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 14: {// 二手市场
					Intent intent = new Intent(context,
							Activity_ershoushichang.class);
					intent.putExtra("id", item.getModuleId());
					// Codes 14 and 15 also pass the report's college id under "CollegeId".
					intent.putExtra("CollegeId", item.getCollegeId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 15: {// 失物招领
					Intent intent = new Intent(context,
							Activity_swzl_xiangqing.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("CollegeId", item.getCollegeId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 21: {// 服务监督
					Intent intent = new Intent(context,
							FWJDDetailActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 22: {// 校园报急
					Intent intent = new Intent(context,
							AlarmInfoActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 24: {// 校园报修
					Intent intent = new Intent(context,
							SchoolRepairDetailActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				case 27: {// 校花校草
					Intent intent = new Intent(context,
							CustomImageShowDetailActivity.class);
					intent.putExtra("id", item.getModuleId());
					intent.putExtra("ImageConstants", 501);
					intent.putExtra("admin", "admin");
					startActivity(intent);
				}
					break;
				default:
					break;

				}
			}
		});

		// 初始化第二个列表
		autolistView = (XSwipeMenuListView) findViewById(R.id.auto_listView);
		// The auto-shield list has pull refresh and load-more but no swipe menu.
		autolistView.setPullRefreshEnable(true);
		autolistView.setPullLoadEnable(true);
		autolistView.setXListViewListener(this);
		// Shares acplist by reference, the same way the manual adapter shares list.
		autoAdapter = new ComplainAutoAdapter(context, acplist);
		autolistView.setAdapter(autoAdapter);
		// Uses the same module-code dispatch as the manual list, with the AutoClosePost's module
		// id and college id and the admin extra set to "shield". This switch has no default, so
		// codes not listed are ignored.
		autolistView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						AutoClosePost item = (AutoClosePost) parent
								.getItemAtPosition(position);
						int moduleCode = item.getModuleCode();
						switch (moduleCode) {
						case 1:// 用户
							findUserInfos(item.getModuleId());
							break;
						case 2: {// 帖子
							Intent intent = new Intent(context,
									CustomImageShowDetailActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("admin", "shield");
							intent.putExtra("ImageConstants", 3);
							startActivity(intent);
						}
							break;
						case 3: {// 校景
							Intent intent = new Intent(context,
									CustomImageShowDetailActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("ImageConstants", 4);
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 4: {// 校园导游
							Intent intent = new Intent(context,
									SchoolSniceIntroduceActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 5: {// 校园新鲜事
							Intent intent = new Intent(context,
									SchoolNewsDetailActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 6: {// 圈子
							Intent intent = new Intent(context,
									GroupInfoActivity.class);
							intent.putExtra("groupId", item.getModuleId());
							startActivity(intent);
						}
							break;
						case 10: {// 表白墙
							Intent intent = new Intent(context,
									ExpressionWallListActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 12: {// 活动
							Intent intent = new Intent(context,
									ActivityDetailActivity.class);
							intent.putExtra("actId", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 13: {// 投票
							Intent intent = new Intent(context,
									VoteDetailActivity.class);
							intent.putExtra("voteId", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 14: {// 二手市场
							Intent intent = new Intent(context,
									Activity_ershoushichang.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("CollegeId", item.getCollegeId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 15: {// 失物招领
							Intent intent = new Intent(context,
									Activity_swzl_xiangqing.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("CollegeId", item.getCollegeId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 21: {// 服务监督
							Intent intent = new Intent(context,
									FWJDDetailActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 22: {// 校园报急
							Intent intent = new Intent(context,
									AlarmInfoActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 24: {// 校园报修
							Intent intent = new Intent(context,
									SchoolRepairDetailActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;
						case 27: {// 校花校草
							Intent intent = new Intent(context,
									CustomImageShowDetailActivity.class);
							intent.putExtra("id", item.getModuleId());
							intent.putExtra("ImageConstants", 501);
							intent.putExtra("admin", "shield");
							startActivity(intent);
						}
							break;

						}
					}
				});
	}

	/**
	 * Loads per-module report counts for the given tab into typelist, then relabels that tab's
	 * filter label with the selected module's name and count. Network failures and non-200 codes
	 * leave the dropdown and label unchanged.
	 */
	private void getModuleReportCount(int type) {
		// Cache expiry is set to 0 below so the counts are fetched fresh on each call rather than
		// served from the HTTP cache.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 设置缓存的有效期 ，
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		// 组装参数
		String url = Config.COMPLAIN_GET_COUNT_INFO;
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// The tab index is sent as type, so tab 0 and tab 1 get separate module counts.
		params.addQueryStringParameter("type",type+"");

		// 访问网络
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					// Failures are ignored, and the dropdown keeps its previous entries.
					@Override
					public void onFailure(HttpException e, String s) {

					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						// The result object is converted with toString before it is parsed as
						// JSON.
						String result = responseInfo.result.toString();

						try {
							JSONObject jsonObject = new JSONObject(result);
							// Only code 200 updates anything; other codes are dropped without a
							// message.
							if (jsonObject.optInt("code") == 200) {
								
								JSONObject infoObject = jsonObject.getJSONObject("body");
								
								// getJSONObject and getJSONArray throw JSONException if body or
								// moduleCodeCount is missing. This happens before the clear below,
								// so the catch leaves typelist as it was.
								JSONArray info = infoObject.getJSONArray("moduleCodeCount");
								List<ComplainModuleType> typeTemp = JSONBuilder.getBuilder().jsonToObjects(info.toString(),
										ComplainModuleType.class);
								// typelist is cleared in place because ListTypeAdapter holds the
								// same list object.
								typelist.clear();
								int currentCount = 0;
								// Example: allCount 7 with entries for codes 2 and 14 yields three
								// dropdown rows: "全部" with 7 first, then the two module entries in
								// server order. A null or empty parse result leaves only "全部" with
								// a count of 0, ignoring allCount.
								if(typeTemp!=null&&typeTemp.size()>0){
									ComplainModuleType comp = new ComplainModuleType();
									comp.setModuleCode(-1);//全部
									currentCount = infoObject.optInt("allCount");
									comp.setCount(currentCount);
									typelist.add(comp);
									
									typelist.addAll(typeTemp);
								}else{
									ComplainModuleType comp = new ComplainModuleType();
									comp.setModuleCode(-1);//全部
									comp.setCount(0);
									typelist.add(comp);
								}
								
								typeAdapter.notifyDataSetChanged();

								// Picks the filter of the tab the request was made for, not the
								// current tab, so a late response labels the tab it belongs to.
								int code = 0;
								if (type == 0) {
									code = moduleCode;
								} else if (type == 1) {
									code = moduleCode1;
								}
								// Module codes map to fixed Chinese names. A code outside the
								// switch leaves strCode empty, so only the bracketed count would
								// show.
								String strCode = "";
								switch (code) {
								case -1:
									strCode = "全部";
									break;
								case 1:// 用户
									strCode = "用户";
									break;
								case 2:// 帖子
									strCode = "帖子";
									break;
								case 3:// 校景
									strCode = "校景";
									break;
								case 4:// 校园导游
									strCode = "校园导游";
									break;
								case 5:// 校园新鲜事
									strCode = "校园新鲜事";
									break;
								case 6:// 圈子
									strCode = "圈子";
									break;
								case 10:// 表白墙
									strCode = "表白墙";
									break;
								case 12:// 活动
									strCode = "活动";
									break;
								case 13:// 投票
									strCode = "投票";
									break;
								case 14:// 二手市场
									strCode = "二手市场";
									break;
								case 15:// 失物招领
									strCode = "失物招领";
									break;
								case 21:// 服务监督
									strCode = "服务监督";
									break;
								case 22:// 校园报急
									strCode = "校园报急";
									break;
								case 24:// 校园报修
									strCode = "校园报修";
									break;
								case 27:// 校花校草
									strCode = "校花校草";
									break;

								}
								// Example: moduleCode 14 with a count of 2 for that code in
								// typelist gives "二手市场(2条)". getCountByCode returns 0 when the
								// selected code is no longer in the list.
								if(type == 0){
									tv_current_type.setText(strCode+"("+typeAdapter.getCountByCode(code)+"条)");
								}else if(type == 1){
									tv_current_type_auto.setText(strCode+"("+typeAdapter.getCountByCode(code)+"条)");
								}
								

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Reloads title counts, dropdown counts and the current tab's first page each time the screen
	 * comes to the foreground, including the first start.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getTitleCount();
		getModuleReportCount(tab);
		getData(tab);
	}

	/**
	 * Deletes one report by id with an HTTP DELETE. On code 200 it reloads via onRefresh and
	 * broadcasts "readComplain"; otherwise it shows the server's code and message.
	 */
	private void doDeleteReport(String id) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("reportId", id);

		// 访问网络
		httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.COMPLAIN_DELETE, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Progress is stopped before parsing, so it ends even if the body is not valid
				// JSON.
				stopProcess();
				Log.d("Info", "complain do delete***" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					Log.d("Info", "code" + String.valueOf(obj.optInt("code")));
					if (obj.optInt("code") == 200) {
						showCustomToast("已删除");
						// onRefresh fetches the counts and the current tab's first page again, so
						// the list and totals are reloaded after the delete.
						onRefresh();
						sendChangeBroadcast();
					} else {
						showCustomToast(obj.optInt("code") + " "
								+ obj.optString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Transport failures show a generic retry toast.
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}
		});
	}

	/**
	 * Builds the module-filter popup once. Its list is backed by typelist, and choosing a row
	 * stores that module code as the current tab's filter and reloads the tab's first page.
	 */
	private void initListTypeList() {
		View view = mInflater.inflate(R.layout.area_list_popwindow, null);
		ListView lv_list = (ListView) view.findViewById(R.id.lv_popup_list);

		// Width matches the parent and height wraps the rows. The true argument makes the popup
		// focusable, so it takes key and touch focus while shown.
		listTypePopWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		listTypePopWindow.setFocusable(true);

		// The adapter wraps typelist itself, so rows appear only after getModuleReportCount fills
		// the list and notifies.
		typeAdapter = new ListTypeAdapter(context,
				R.layout.dropdown_list_item, typelist);
		lv_list.setAdapter(typeAdapter);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long arg3) {
				// The popup is closed before the choice is handled.
				if (listTypePopWindow.isShowing()) {
					listTypePopWindow.dismiss();
				}
				ComplainModuleType moduleType = (ComplainModuleType) parent
						.getItemAtPosition(position);
				// The label text is copied from the tapped row, so it keeps the "name(n条)" form
				// shown in the dropdown.
				TextView text = (TextView) view
						.findViewById(android.R.id.text1);
				// The choice applies only to the current tab's filter; the other tab keeps its
				// own.
				if (tab == 0) {
					moduleCode = moduleType.getModuleCode();
					tv_current_type.setText(text.getText().toString());
				} else if(tab == 1){
					moduleCode1 = moduleType.getModuleCode();
					tv_current_type_auto.setText(text.getText().toString());
				}
				// Only the list is reloaded; the count labels are not fetched again here.
				getData(tab);
			}
		});
		// A non-null background, here a BitmapDrawable with no bitmap, lets outside touches
		// dismiss the popup on older platform versions, together with setOutsideTouchable.
		listTypePopWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		listTypePopWindow.setOutsideTouchable(true);
		// Starts the first count request. It must come after typeAdapter is created because the
		// response handler calls its notifyDataSetChanged.
		getModuleReportCount(tab);
	}
	
	/**
	 * Fetches the overall, manual and auto-shield totals for the user's college and writes them
	 * into the title and both tab indicators.
	 */
	private void getTitleCount(){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 设置缓存的有效期 ，
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		// 组装参数
		String url = Config.COMPLAIN_GET_ALL_COUNT_INFO;
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
		AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		// 访问网络
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getTitleCount-->onSuccess:"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					if (obj.optInt("code") == 200) {
						JSONObject jsonobj = obj.getJSONObject("body");
						// optInt returns 0 when a field is absent, so a missing count shows as 0.
						totalCount = jsonobj.optInt("allCount");
						manualCount = jsonobj.optInt("manualCount");
						// The auto-shield total is read from the closeCount field.
						autoCount = jsonobj.optInt("closeCount");
						String totalStr = "举报管理("+totalCount+")";
						String totalStr1 = "人工处理("+manualCount+")";
						String totalStr2 = "自动屏蔽("+autoCount+")";

						Spannable tvTitleStr = new SpannableString(totalStr);
						// Spans split each string after its fourth character: for "举报管理(12)" the
						// four-character label gets 18dp and "(12)" gets 13dp. AbsoluteSizeSpan
						// takes pixels, hence dp2px. The tab strings below use 16dp and 12dp the
						// same way.
						tvTitleStr.setSpan(new AbsoluteSizeSpan(dp2px(18)), 0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTitleStr.setSpan(new AbsoluteSizeSpan(dp2px(13)), 4,totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						//-----
						Spannable tvTitleStr1 = new SpannableString(totalStr1);
						tvTitleStr1.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTitleStr1.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4,totalStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						//-----
						Spannable tvTitleStr2 = new SpannableString(totalStr2);
						tvTitleStr2.setSpan(new AbsoluteSizeSpan(dp2px(16)), 0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTitleStr2.setSpan(new AbsoluteSizeSpan(dp2px(12)), 4,totalStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						// Replaces the plain tab names set in initViews with the counted versions.
						tvTitle.setText(tvTitleStr);
						tabButton1.setText(tvTitleStr1);
						tabButton2.setText(tvTitleStr2);
						
						
						
					} else {
						// A non-200 code is shown to the user as "code message".
						showCustomToast(obj.optInt("code") + " "
								+ obj.optString("message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Transport failures are only logged, and the labels keep their previous text.
				LogForYJP.i(TAG, "getTitleCount-->onFailure:"+e+" "+s);
			}
		});
	}

	/**
	 * 根据条件获取列表信息 type-0 人工处理，type-1 自动屏蔽
	 * 
	 * @param type
	 */
	private void getData(int type) {
		// Replaces the given tab's list with the first page from the server, filtered by that
		// tab's module code when one is set. With no network it only shows a toast and sends
		// nothing.
		if (!NetworkState.hasInternet(ComplainMgrActivity.this)) {
			showCustomToast("网络未连接");
		} else {
			// Progress is shown before the request, and each response path below stops it.
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// 设置缓存的有效期 ，
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams params = HttpTools.getRequestParams();
			// 组装参数
			String url = Config.COMPLAIN_GET_MANUAL_LIST;
			// Type 0 uses the manual URL and type 1 the auto-shield URL; any other value keeps the
			// manual default.
			if (type == 0) {
				url = Config.COMPLAIN_GET_MANUAL_LIST;
			} else if (type == 1) {
				url = Config.COMPLAIN_GET_AUTO_LIST;
			}
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId",
					AppConstants.USERINFO.getCollegeId());
			// Example: on tab 1 with moduleCode1 = 22 the request carries moduleCode=22. With
			// moduleCode1 = -1 the parameter is left out and no module filter is sent.
			if (type == 0 && moduleCode != -1) {
				params.addQueryStringParameter("moduleCode", moduleCode + "");
			} else if (type == 1 && moduleCode1 != -1) {
				params.addQueryStringParameter("moduleCode", moduleCode1 + "");
			}

			// 访问网络
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<Object>() {

						@Override
						public void onFailure(HttpException e, String s) {
							// Both lists are told to stop refreshing, regardless of which tab made
							// the request.
							stopProcess();
							listView.stopRefresh();
							autolistView.stopRefresh();
							showCustomToast("获取数据失败");
						}

						@Override
						public void onSuccess(ResponseInfo<Object> responseInfo) {
							String result = responseInfo.result.toString();
							Log.i("info", "complain mgr list" + moduleCode
									+ "  " + result);
							try {
								JSONObject jsonObject = new JSONObject(result);
								// body must be a JSON array here. getJSONArray throws otherwise,
								// and the catch below ends progress and refresh.
								if (jsonObject.optInt("code") == 200) {
									JSONArray info = jsonObject
											.getJSONArray("body");
									stopProcess();
									if (type == 0) {
										List<Report> temp = JSONBuilder
												.getBuilder().jsonToObjects(
														info.toString(),
														Report.class);
										// The list is cleared even when the page is empty, so a
										// filter with no matches shows an empty list.
										list.clear();
										if (temp != null && temp.size() > 0) {
											list.addAll(temp);
										}
										adapter.notifyDataSetChanged();
									} else if (type == 1) {
										List<AutoClosePost> atemp = JSONBuilder
												.getBuilder().jsonToObjects(
														info.toString(),
														AutoClosePost.class);
										acplist.clear();
										if (atemp != null && atemp.size() > 0) {
											acplist.addAll(atemp);
										}
										autoAdapter.notifyDataSetChanged();
									}

								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
								// Reached after both the 200 and the non-200 branch.
								listView.stopRefresh();
								autolistView.stopRefresh();
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
								listView.stopRefresh();
								autolistView.stopRefresh();
							}

						}
					});
		}
	}

	/**
	 * 加载更多--根据条件加载数据
	 * 
	 * @param type
	 * @param Id
	 *            当前列表最后一条的ID
	 */
	private void getMoreData(int type, String Id) {
		// Appends the next page for the given tab after the row whose id is passed, using the same
		// URL and filter rules as getData. An empty page shows "没有更多数据了" and leaves the list
		// unchanged.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// 设置缓存的有效期 ，
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.COMPLAIN_GET_MANUAL_LIST;
		if (type == 0) {
			url = Config.COMPLAIN_GET_MANUAL_LIST;
		} else if (type == 1) {
			url = Config.COMPLAIN_GET_AUTO_LIST;
		}
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		if (type == 0 && moduleCode != -1) {
			params.addQueryStringParameter("moduleCode", moduleCode + "");
		} else if (type == 1 && moduleCode1 != -1) {
			params.addQueryStringParameter("moduleCode", moduleCode1 + "");
		}
		// The id of the current last row, as passed by onLoadMore, is the paging key.
		params.addQueryStringParameter("lastId", Id);// 列表分页

		// 访问网络
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<Object>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败");
						listView.stopLoadMore();
						autolistView.stopLoadMore();
					}

					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						String result = responseInfo.result.toString();
						Log.i("info", "complain mgr list  more" + moduleCode
								+ "  " + result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.optInt("code") == 200) {
								JSONArray info = jsonObject
										.getJSONArray("body");
								// Rows are appended rather than replaced, so repeated load-more
								// calls accumulate in list or acplist.
								if (type == 0) {
									List<Report> temp = JSONBuilder.getBuilder()
											.jsonToObjects(info.toString(),
													Report.class);
									stopProcess();
									if (temp != null && temp.size() > 0) {
										list.addAll(temp);
										adapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								} else if (type == 1) {
									List<AutoClosePost> atemp = JSONBuilder
											.getBuilder().jsonToObjects(
													info.toString(),
													AutoClosePost.class);
									stopProcess();
									if (atemp != null && atemp.size() > 0) {
										acplist.addAll(atemp);
										autoAdapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								}
							} else {
								stopProcess();
								showCustomToast(jsonObject.optInt("code") + " "
										+ jsonObject.optString("message"));
							}
							// Both lists stop their load-more footers, whichever tab asked.
							listView.stopLoadMore();
							autolistView.stopLoadMore();
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							listView.stopLoadMore();
							autolistView.stopLoadMore();
						}

					}
				});
	}

	/**
	 * 根据id查询用户信息
	 **/
	public void findUserInfos(String userId) {
		// Fetches one user's profile by id and opens TaiXueUserInfoActivity with it; used when a
		// report's module code is 1.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Only tokenId is sent as a parameter; the user id is appended directly to
		// Config.FIND_USER_INFO.
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.FIND_USER_INFO + userId, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						setProcessMsg("正在加载");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "find user*************************"
								+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							// getInt throws if code is absent, and the catch then just stops
							// progress.
							int code = object.getInt("code");
							stopProcess();
							if (code == 200) {
								JSONObject object2 = object
										.getJSONObject("body");
								User user = JSONBuilder.getBuilder()
										.jsonToObject(object2.toString(),
												User.class);
								// Passing User through putExtra requires it to be Serializable or
								// Parcelable.
								Intent intent = new Intent(context, TaiXueUserInfoActivity.class);
								intent.putExtra("user", user);
								startActivity(intent);
							} else {
								showCustomToast("获取用户信息失败");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Transport failures end progress without a message.
						stopProcess();
					}
				});
	}

	/**
	 * Broadcasts the implicit action "readComplain" with no extras after a delete or reply
	 * succeeds. Any receiver registered for that action is notified.
	 */
	private void sendChangeBroadcast() {
		Intent action = new Intent("readComplain");
		sendBroadcast(action);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch below covers only the two filter
		// labels.
		super.onClick(v);
		switch (v.getId()) {
		// The same popup is toggled from either label and anchored under the one tapped. A tap
		// while it is showing closes it.
		case R.id.current_list_type:
			if (listTypePopWindow.isShowing()) {
				listTypePopWindow.dismiss();
			} else {
				listTypePopWindow.showAsDropDown(tv_current_type);
			}
			break;
		case R.id.current_list_type_auto:
			if (listTypePopWindow.isShowing()) {
				listTypePopWindow.dismiss();
			} else {
				listTypePopWindow.showAsDropDown(tv_current_type_auto);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pull-to-refresh handler for both lists, also called after a delete or reply succeeds. It
	 * reloads the titles, the dropdown counts and the current tab's first page.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(ComplainMgrActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Clears the paging field before the first page is reloaded.
			lastId = "";
			// Only the manual list's header shows the refresh time, formatted as month-day plus
			// hours, minutes and seconds.
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getTitleCount();
			getModuleReportCount(tab);
			getData(tab);
		}
		// The indicators are stopped right after the asynchronous requests start; getData stops
		// them again when its response arrives.
		listView.stopRefresh();
		autolistView.stopRefresh();
	}

	/**
	 * Load-more handler for both lists. It requests the page after the current tab's last row; an
	 * empty list shows "没有更多数据了" and sends no request.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(ComplainMgrActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			if (tab == 0) {
				if (list != null && list.size() > 0) {
					// Example: with 20 manual rows, the id of row 20 becomes the lastId of the
					// next request.
					getMoreData(0, list.get(list.size() - 1).getId());
				} else {
					showCustomToast("没有更多数据了");
				}
			} else if (tab == 1) {
				if (acplist != null && acplist.size() > 0) {
					getMoreData(1, acplist.get(acplist.size() - 1).getId());
				} else {
					showCustomToast("没有更多数据了");
				}
			}
		}
		// Footers stop at once; getMoreData stops them again when its response arrives.
		listView.stopLoadMore();
		autolistView.stopLoadMore();
	}

	/**
	 * 自动屏蔽条目数据显示
	 */
	class ComplainAutoAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		/**
		 * Same object as the activity's acplist, assigned in the constructor without copying.
		 */
		private List<AutoClosePost> list;

		public ComplainAutoAdapter(Context context, List<AutoClosePost> lst) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			list = lst;
		}

		public List<AutoClosePost> getList() {
			return list;
		}

		/**
		 * Replaces the backing list reference and redraws. Afterwards the adapter reads the given
		 * list instead of the one passed to the constructor.
		 */
		public void setList(List<AutoClosePost> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list is treated as empty.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);

		}

		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;

		}

		/**
		 * Each auto-shielded post shows its author and module, then one nested row per report on
		 * it, separated by one-pixel dividers.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The fresh holder is kept only when a new row is inflated; recycled rows take theirs
			// from the view tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.complain_auto_close_list_item, null);
				holder.portrait = (CircleImageView) convertView
						.findViewById(R.id.item_portrait);
				holder.tvAuthor = (TextView) convertView
						.findViewById(R.id.item_author);
				holder.tvModule = (TextView) convertView
						.findViewById(R.id.item_module);
				holder.authorLay = (LinearLayout) convertView
						.findViewById(R.id.author_lay);
				holder.reportInfoLay = (LinearLayout) convertView
						.findViewById(R.id.report_infos_lay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AutoClosePost atpm = list.get(position);
			// rep is iterated below without a null check, so getReports() must return a list.
			List<Report> rep = atpm.getReports();
			final User user = atpm.getUser();
			// Author name, portrait and portrait click are set only when the post has a user; the
			// click needs the user id.
			if (user != null) {
				if (user.getNickName() != null) {
					holder.tvAuthor.setText(user.getNickName());
				} else {
					holder.tvAuthor.setText("");
				}
				// The portrait is loaded only for a non-null, non-empty URL.
				if (user.getSmallPortrait() != null
						&& !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(
							user.getSmallPortrait(),
							holder.portrait,
							App.getPortraitImageLoaderDisplayOpition());
				}
				holder.portrait.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// checkUserState is inherited. If it fails, the viewer is sent to
						// LoginActivity instead of the profile.
						if (checkUserState()) {
							Intent intent = new Intent(context,
									UserInfoActivity.class);
							intent.putExtra("userId", user.getId());
							context.startActivity(intent);
						} else {
							startActivity(new Intent(context, LoginActivity.class));
						}
					}

				});

			}
			String moduleName = "";
			int moduleCode = atpm.getModuleCode();
			// Uses the same code-to-name table as elsewhere; codes not listed show as "[]".
			switch (moduleCode) {
			case 1:// 用户
				moduleName = "用户";
				break;
			case 2:// 帖子
				moduleName = "帖子";
				break;
			case 3:// 校景
				moduleName = "校景";
				break;
			case 4:// 校园导游
				moduleName = "校园导游";
				break;
			case 5:// 校园新鲜事
				moduleName = "校园新鲜事";
				break;
			case 6:// 圈子
				moduleName = "圈子";
				break;
			case 10:// 表白墙
				moduleName = "表白墙";
				break;
			case 12:// 活动
				moduleName = "活动";
				break;
			case 13:// 投票
				moduleName = "投票";
				break;
			case 14:// 二手市场
				moduleName = "二手市场";
				break;
			case 15:// 失物招领
				moduleName = "失物招领";
				break;
			case 21:// 服务监督
				moduleName = "服务监督";
				break;
			case 22:// 校园报急
				moduleName = "校园报急";
				break;
			case 24:// 校园报修
				moduleName = "校园报修";
				break;
			case 27:// 校花校草
				moduleName = "校花校草";
				break;

			}
			holder.tvModule.setText("[" + moduleName + "]");
			// Recycled rows still hold the nested views of the post they showed before, so those
			// views are removed before this post's reports are added.
			holder.reportInfoLay.removeAllViews();
			// Example: a post with 3 reports ends with 6 children: report, divider, report,
			// divider, report, divider.
			for (int i = 0; i < rep.size(); i++) {
				View childView = LayoutInflater.from(context).inflate(
						R.layout.complain_acp_child_item, null);
				// showReportItem fills each nested view with the same fields as a manual row,
				// except the module label.
				showReportItem(childView, rep.get(i));
				holder.reportInfoLay.addView(childView);

				// 分割线
				View divider = new View(context);
				// Width matches the parent and height is 1, an int that LayoutParams reads as
				// pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				divider.setBackgroundColor(Color.parseColor("#eeeeee"));
				divider.setLayoutParams(params);
				holder.reportInfoLay.addView(divider);
			}
			return convertView;
		}

		/**
		 * Cached views of one auto-shield row, looked up once per inflated row and reused through
		 * the view tag.
		 */
		class ViewHolder {
			public CircleImageView portrait;
			public TextView tvAuthor;
			public TextView tvModule;
			public LinearLayout authorLay;
			public LinearLayout reportInfoLay;// 举报信息
		}

	}

	/**
	 * Row adapter for the manual tab. Each row shows one report with reporter, college, time,
	 * reason, module, description, attached images, and a reply button whose action depends on
	 * whether the report has been answered.
	 */
	class ComplainAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		/**
		 * Same object as the activity's list field.
		 */
		private List<Report> list;

		public ComplainAdapter(Context context, List<Report> lst) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			list = lst;
		}

		public List<Report> getList() {
			return list;
		}

		public void setList(List<Report> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);

		}

		@Override
		public long getItemId(int position) {
			return list == null ? 0 : position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// Views are looked up only when a new row is inflated; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.complain_report_list_item, null);
				holder.portrait = (CircleImageView) convertView
						.findViewById(R.id.item_portrait);
				holder.tvAuthor = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.tvReason = (TextView) convertView
						.findViewById(R.id.report_reason);
				holder.tvModule = (TextView) convertView
						.findViewById(R.id.item_module);
				holder.btnReply = (TextView) convertView
						.findViewById(R.id.report_reply);
				holder.tvFrom = (TextView) convertView
						.findViewById(R.id.item_from);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.item_time);
				holder.tvDescrib = (TextView) convertView
						.findViewById(R.id.item_describ);
				holder.gridView = (WarpGridView) convertView
						.findViewById(R.id.item_grid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Report comp = list.get(position);

			// The description line is cleared when empty, so a recycled row does not show another
			// report's text.
			if (!TextUtils.isEmpty(comp.getDescription())) {
				holder.tvDescrib.setText(
						Html.fromHtml("<b><font color=#000000>举报说明:</font></b>")
								+ "【" + comp.getDescription() + "】");
			} else {
				holder.tvDescrib.setText("");
			}

			// Reporter fields, college and reply button are updated only when the report has a
			// user.
			final User user = comp.getUser();
			if (user != null) {
				if (user.getNickName() != null) {
					holder.tvAuthor.setText(user.getNickName());
				} else {
					holder.tvAuthor.setText("");
				}
				if (user.getSmallPortrait() != null
						&& !"".equals(user.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(
							user.getSmallPortrait(),
							holder.portrait,
							App.getPortraitImageLoaderDisplayOpition());
				}
				holder.portrait.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (checkUserState()) {
							Intent intent = new Intent(context,
									UserInfoActivity.class);
							intent.putExtra("userId", user.getId());
							context.startActivity(intent);
						} else {
							startActivity(new Intent(context, LoginActivity.class));
						}
					}

				});
				// getCollegeNameById is called twice: once to check for an empty name and once to
				// display it. The bracketed college shows only when a non-empty name is found.
				if (user.getCollegeId() != null
						&& !SelectCollegeActivity.getCollegeNameById(context,
								user.getCollegeId()).equals("")) {
					holder.tvFrom.setText("【"
							+ SelectCollegeActivity.getCollegeNameById(context,
									user.getCollegeId()) + "】");
				} else {
					holder.tvFrom.setText("");
				}
				// Answered reports show a grey "已回复" that opens the reply time and text in a
				// dialog. Unanswered ones show a blue "回复" that opens ReplyInputDialog with the
				// default reply text. The listener is replaced on every bind, so recycled rows act
				// on their current report.
				if (comp.isReply()) {
					holder.btnReply.setText("已回复");
					holder.btnReply.setTextColor(Color.parseColor("#666666"));
					holder.btnReply.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SimpleDialog(
									context,
									"回复时间:" + comp.getReplyTime(),
									comp.getReplyContent(),
									null);

						}
					});
				} else {
					holder.btnReply.setText("回复");
					holder.btnReply.setTextColor(Color.parseColor("#5599e5"));
					holder.btnReply.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ReplyInputDialog(context, "回复举报",
									getString(R.string.report_default_reply),
									comp);
						}
					});
				}

			}
			if (comp.getCreateTime() != null) {
				holder.tvTime.setText(TimeUtils.getBeforeTimeFromNow(comp
						.getCreateTime()));
			}
			// transValue is inherited. The report cause is turned into a string and looked up with
			// the argument 12, and an empty result falls back to "其他".
			String reason = transValue(12, comp.getReportCause() + "");
			holder.tvReason.setText(TextUtils.isEmpty(reason) ? "其他" : reason);

			String moduleName = "";
			int moduleCode = comp.getModuleCode();
			switch (moduleCode) {
			case 1:// 用户
				moduleName = "用户";
				break;
			case 2:// 帖子
				moduleName = "帖子";
				break;
			case 3:// 校景
				moduleName = "校景";
				break;
			case 4:// 校园导游
				moduleName = "校园导游";
				break;
			case 5:// 校园新鲜事
				moduleName = "校园新鲜事";
				break;
			case 6:// 圈子
				moduleName = "圈子";
				break;
			case 10:// 表白墙
				moduleName = "表白墙";
				break;
			case 12:// 活动
				moduleName = "活动";
				break;
			case 13:// 投票
				moduleName = "投票";
				break;
			case 14:// 二手市场
				moduleName = "二手市场";
				break;
			case 15:// 失物招领
				moduleName = "失物招领";
				break;
			case 21:// 服务监督
				moduleName = "服务监督";
				break;
			case 22:// 校园报急
				moduleName = "校园报急";
				break;
			case 24:// 校园报修
				moduleName = "校园报修";
				break;
			case 27:// 校花校草
				moduleName = "校花校草";
				break;

			}
			// The module label uses the same code-to-name table; codes not listed show empty
			// brackets.
			holder.tvModule.setText(Html
					.fromHtml("<b><font color=#000000>举报模块:</font></b>") + "【"
					+ moduleName + "】");

			// The thumbnail grid is shown only when the report has at least one image and is
			// hidden otherwise, so a recycled row without images does not display old thumbnails.
			if (comp.getImage() != null && comp.getImage().length > 0) {
				holder.gridView.setVisibility(View.VISIBLE);
				if (comp.getImage().length > 0) {
					// A new ImageAdapter is created on each bind, over this report's image array.
					holder.gridView.setAdapter(new ImageAdapter(comp.getImage()));
					holder.gridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										int position,
										long id) {
									Intent intent = new Intent(
											context,
											DynamicListImageActivity.class);
									// Opens the image viewer at the tapped thumbnail and passes
									// the full image list. Arrays.asList returns a serializable
									// list, which is why the cast to Serializable succeeds at
									// runtime.
									intent.putExtra("ImageConstants", 2);
									intent.putExtra("positionInner", position);
									intent.putExtra("images", (Serializable) Arrays
											.asList(comp.getImage()));
									startActivity(intent);
								}
							});
				}
			} else {
				holder.gridView.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			public CircleImageView portrait;
			public TextView tvAuthor;
			public TextView tvReason;
			public TextView tvFrom;
			public TextView tvTime;
			public TextView tvModule;
			public TextView btnReply;
			public TextView tvDescrib;
			public WarpGridView gridView;
		}

	}

	/**
	 * 模块类型下拉列表
	 */
	class ListTypeAdapter extends ArrayAdapter {
		/**
		 * Layout resource inflated for every dropdown row.
		 */
		private int resourceId;
		/**
		 * Same list object as typelist, read by getView and getCountByCode.
		 */
		private List<ComplainModuleType> items;

		public ListTypeAdapter(Context context, int textViewResourceId,
				List<ComplainModuleType> objects) {
			// Passing objects to the superclass as well keeps getCount and getItem in step with
			// typelist.
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			items = objects;
		}

		/**
		 * Builds each dropdown row from scratch: a new LinearLayout with the row layout inflated
		 * into it, ignoring the recycled view.
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ComplainModuleType item = items.get(position);
			LinearLayout dropView = new LinearLayout(getContext());
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(resourceId, dropView, true);
			// The row layout must contain a TextView with id android.R.id.text1, which the popup
			// click handler reads back.
			TextView name = (TextView) dropView
					.findViewById(android.R.id.text1);

			String moduleName = "";
			int codeTemp = item.getModuleCode();
			switch (codeTemp) {
			case -1:
				moduleName = "全部";
				break;
			case 1:// 用户
				moduleName = "用户";
				break;
			case 2:// 帖子
				moduleName = "帖子";
				break;
			case 3:// 校景
				moduleName = "校景";
				break;
			case 4:// 校园导游
				moduleName = "校园导游";
				break;
			case 5:// 校园新鲜事
				moduleName = "校园新鲜事";
				break;
			case 6:// 圈子
				moduleName = "圈子";
				break;
			case 10:// 表白墙
				moduleName = "表白墙";
				break;
			case 12:// 活动
				moduleName = "活动";
				break;
			case 13:// 投票
				moduleName = "投票";
				break;
			case 14:// 二手市场
				moduleName = "二手市场";
				break;
			case 15:// 失物招领
				moduleName = "失物招领";
				break;
			case 21:// 服务监督
				moduleName = "服务监督";
				break;
			case 22:// 校园报急
				moduleName = "校园报急";
				break;
			case 24:// 校园报修
				moduleName = "校园报修";
				break;
			case 27:// 校花校草
				moduleName = "校花校草";
				break;

			default:
				break;
			}
			// Example: code 2 with count 5 reads "帖子(5条)"; the synthetic code -1 reads "全部(n条)".
			String countName = moduleName
					+ "(" + item.getCount() + "条)";
			int code = item.getModuleCode();
			name.setText(countName);
			name.setTag(code);

			return dropView;
		}

		/**
		 * Returns the count of the first entry with the given module code, or 0 when none matches.
		 * Code -1 yields the "全部" total.
		 */
		public int getCountByCode(int code){
			int currentCount = 0;
			
			for(ComplainModuleType modul1:items){
				if(modul1.getModuleCode() == code){
					currentCount = modul1.getCount();
					break;
				}
			}
			return currentCount;
		}
	}

	/**
	 * Grid adapter for one report's attached images, showing each entry's small-size URL.
	 */
	public class ImageAdapter extends BaseAdapter {
		private ImageContainer[] image;
		/**
		 * Created from the activity's inherited context when the adapter is constructed.
		 */
		private LayoutInflater inflater = LayoutInflater.from(context);

		ImageAdapter(ImageContainer[] image) {
			this.image = image;
		}

		@Override
		public int getCount() {
			// The array must be non-null; both places that build this adapter first check that it
			// is non-empty.
			return image.length;
		}

		@Override
		public Object getItem(int position) {
			return image[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Each view is inflated with the parent's layout params but not attached, then reused
			// through the holder tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_grid_image,
						parent, false);
				viewHolder = new ViewHolder();
				viewHolder.imageView = ((ImageView) convertView
						.findViewById(R.id.image));
				viewHolder.progressBar = ((ProgressBar) convertView
						.findViewById(R.id.progress));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Each image must have a small version with a URL, since getSmall() is dereferenced
			// without a check.
			ImageLoader.getInstance().displayImage(
					image[position].getSmall().getUrl(), viewHolder.imageView,
					App.getImageLoaderDisplayOpition());

			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			ProgressBar progressBar;
		}
	}

	/**
	 * Fills one nested report view inside an auto-shield row. The view is freshly inflated for
	 * each report, so no earlier binding has to be undone.
	 */
	private void showReportItem(View convertView, Report comp) {
		CircleImageView portrait = (CircleImageView) convertView
				.findViewById(R.id.item_portrait);
		TextView tvName = (TextView) convertView.findViewById(R.id.item_name);
		TextView tvReason = (TextView) convertView
				.findViewById(R.id.report_reason);
		TextView btnReply = (TextView) convertView
				.findViewById(R.id.report_reply);
		TextView tvFrom = (TextView) convertView.findViewById(R.id.item_from);
		TextView tvTime = (TextView) convertView.findViewById(R.id.item_time);
		TextView tvDescrib = (TextView) convertView
				.findViewById(R.id.item_describ);
		WarpGridView gridView = (WarpGridView) convertView
				.findViewById(R.id.item_grid);

		// Unlike the manual row, the description is shown as plain text without a label.
		if (!TextUtils.isEmpty(comp.getDescription())) {
			tvDescrib.setText(comp.getDescription());
		} else {
			tvDescrib.setText("");
		}

		final User user = comp.getUser();
		if (user != null) {
			if (user.getNickName() != null) {
				tvName.setText(user.getNickName());
			} else {
				tvName.setText("");
			}
			if (user.getSmallPortrait() != null
					&& !"".equals(user.getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(
						user.getSmallPortrait(), portrait,
						App.getPortraitImageLoaderDisplayOpition());
			}
			// Same login check as the adapters: the profile opens if checkUserState passes,
			// otherwise LoginActivity.
			portrait.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (checkUserState()) {
						Intent intent = new Intent(context,
								UserInfoActivity.class);
						intent.putExtra("userId", user.getId());
						context.startActivity(intent);
					} else {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}

			});
			if (user.getCollegeId() != null
					&& !SelectCollegeActivity.getCollegeNameById(context,
							user.getCollegeId()).equals("")) {
				tvFrom.setText("【"
						+ SelectCollegeActivity.getCollegeNameById(context,
								user.getCollegeId()) + "】");
			} else {
				tvFrom.setText("");
			}
			// Same reply button behavior as manual rows, so reports inside auto-shield posts can
			// be answered from here too.
			if (comp.isReply()) {
				btnReply.setText("已回复");
				btnReply.setTextColor(Color.parseColor("#666666"));
				btnReply.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SimpleDialog(context, "回复时间:" + comp.getReplyTime(),
								comp.getReplyContent(), null);

					}
				});
			} else {
				btnReply.setText("回复");
				btnReply.setTextColor(Color.parseColor("#5599e5"));
				btnReply.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ReplyInputDialog(context, "回复举报",
								getString(R.string.report_default_reply), comp);
					}
				});
			}

		}
		if (comp.getCreateTime() != null) {
			tvTime.setText(TimeUtils.getBeforeTimeFromNow(comp.getCreateTime()));
		}
		// Same cause lookup as in ComplainAdapter, with "其他" as the fallback.
		String reason = transValue(12, comp.getReportCause() + "");
		tvReason.setText(TextUtils.isEmpty(reason) ? "其他" : reason);

		// 是否有图片
		if (comp.getImage() != null && comp.getImage().length > 0) {
			gridView.setVisibility(View.VISIBLE);
			if (comp.getImage().length > 0) {
				gridView.setAdapter(new ImageAdapter(comp.getImage()));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context,
								DynamicListImageActivity.class);
						intent.putExtra("ImageConstants", 2);
						intent.putExtra("positionInner", position);
						intent.putExtra("images", (Serializable) Arrays
								.asList(comp.getImage()));
						startActivity(intent);
					}
				});
			}
		} else {
			gridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows an editable reply dialog prefilled with content. OK refuses empty text with an inline
	 * error; otherwise it sends the reply for repo and closes. Returns the dialog, which is also
	 * stored in the inherited dialog field.
	 */
	public Dialog ReplyInputDialog(Context context, String title,
			String content, final Report repo) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.simple_dialog_layout, null);

		TextView group_title = (TextView) view
				.findViewById(R.id.dialog_title);
		group_title.setText(title);
		final EditText group_content = (EditText) view
				.findViewById(R.id.dialog_content);
		group_content.setText(content);
		// Tapping the field selects all of its text, so the default reply can be replaced in one
		// edit.
		group_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				group_content.setText(group_content.getText().toString());
				group_content.selectAll();
			}
		});
		// The inherited okButton and cancelButton fields are reassigned to this dialog's buttons,
		// replacing whatever an earlier dialog left in them.
		cancelButton = (Button) view.findViewById(R.id.cancel_button);
		okButton = (Button) view.findViewById(R.id.ok_button);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked; text made of spaces counts as content.
				if (TextUtils.isEmpty(group_content.getText().toString())) {
					group_content.setError(Html
							.fromHtml("<font color=#ff0000>输入不能为空</font>"));
				} else {
					// The dialog closes right after the request starts. doReply's response handler
					// dismisses it only if it is still showing.
					doReply(repo, group_content.getText().toString());
					dialog.dismiss();
				}
			}
		});
		// Stored in the inherited dialog field, which both button handlers and doReply use to
		// dismiss it.
		dialog = new Dialog(context, R.style.dialog_style);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addContentView(view, params);
		dialog.show();
		return dialog;
	}

	/**
	 * 举报回复
	 */
	private void doReply(final Report repo, String reply) {
		// Sends a reply with an HTTP PUT, passing the reporter's user id, the report id and the
		// reply text as query parameters. On code 200 it shows a toast, broadcasts "readComplain"
		// and reloads via onRefresh; other codes show the server message.
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// 组装参数
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		// reportUserId is the report's own userId field, separate from the signed-in userId sent
		// above.
		params.addQueryStringParameter("reportUserId", repo.getUserId());
		params.addQueryStringParameter("reportId", repo.getId());
		params.addQueryStringParameter("reply", reply);
		params.setHeader("Content-Type", "application/json");

		// 访问网络
		httpUtils.send(HttpRequest.HttpMethod.PUT, Config.COMPLAIN_REPLY, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info",
								"doComplain reply**************************"
										+ responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.getInt("code");
							stopProcess();
							if (code == 200) {
								showCustomToast("已成功回复");
								// By the time this runs, the OK handler has normally dismissed the
								// dialog already, so it is dismissed only if still showing.
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								sendChangeBroadcast();
								// Reloads the counts and the current tab's first page after a
								// successful reply.
								onRefresh();
							} else {
								showCustomToast(obj.optInt("code") + " "
										+ obj.optString("message"));
							}

						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
						stopProcess();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showCustomToast("回复举报失败，请稍后重试..");
						stopProcess();
					}
				});
	}

	/**
	 * 删除屏蔽内容
	 *
	 * @param moduleCode
	 *            模块编码
	 * @param moduleId
	 *            主体ID
	 * @param commentId
	 *            评论ID，可为空
	 * @return 是否成功
	 */
	public static boolean doDeleteShieldContent(int moduleCode, String moduleId, String commentId) {
		// Asks the server to delete shielded content identified by module code and module id,
		// optionally a single comment. The request is synchronous and blocks the caller, so it
		// must run off the main thread, where Android does not allow network access. Returns true
		// only for code 200.
		RequestParams params = HttpTools.getRequestParams();
		// 组装参数
		String userId = AppConstants.TOKENINFO.getUserId();
		String tokenId = AppConstants.TOKENINFO.getTokenId();
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("tokenId", tokenId);
		params.addQueryStringParameter("moduleCode", moduleCode + "");
		params.addQueryStringParameter("moduleId", moduleId);
		// TextUtils.isEmpty treats null and "" alike, so commentId is sent only when it has text.
		if (!TextUtils.isEmpty(commentId)) {
			params.addQueryStringParameter("commentId", commentId);
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		try {
			// sendSync returns only after the response arrives, or throws.
			ResponseStream response = httpUtils.sendSync(HttpRequest.HttpMethod.DELETE, Config.COMPLAIN_DELETE_CONTENT,
					params);

			// A null response or any code other than 200 ends at the final return false.
			if ((response != null)) {
				String result = response.readString();
				JSONObject obj = new JSONObject(result);
				int code = obj.optInt("code");
				if (code == 200) {
					// On success, SecondaryMarketActivity is sent a message with what = 100
					// through its static handler, but only when that handler exists.
					if (SecondaryMarketActivity.getHandler() != null) {
						Message msg = new Message();
						msg.what = 100;
						SecondaryMarketActivity.getHandler().sendMessage(msg);
					}
					return true;
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			// Any exception, including the specific ones caught above, is printed and reported as
			// false; none propagates to the caller.
			e.printStackTrace();
			return false;
		}

		return false;
	}

	/**
	 * 恢复屏蔽内容
	 *
	 * @param moduleCode
	 *            模块编码
	 * @param moduleId
	 *            主体ID
	 * @param commentId
	 *            评论ID，可为空
	 * @return 是否成功
	 */
	public static boolean doCancelShieldContent(int moduleCode, String moduleId, String commentId) {
		// Restores shielded content with a synchronous POST that uses the same parameters and
		// threading requirement as doDeleteShieldContent. Returns true only for code 200 and
		// notifies no other screen.
		RequestParams params = HttpTools.getRequestParams();
		// 组装参数
		String userId = AppConstants.TOKENINFO.getUserId();
		String tokenId = AppConstants.TOKENINFO.getTokenId();
		params.addQueryStringParameter("userId", userId);
		params.addQueryStringParameter("tokenId", tokenId);
		params.addQueryStringParameter("moduleCode", moduleCode + "");
		params.addQueryStringParameter("moduleId", moduleId);
		if (!TextUtils.isEmpty(commentId)) {
			params.addQueryStringParameter("commentId", commentId);
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		try {
			ResponseStream response = httpUtils.sendSync(HttpRequest.HttpMethod.POST, Config.COMPLAIN_OPEN_CONTENT,
					params);

			if ((response != null)) {
				String result = response.readString();
				JSONObject obj = new JSONObject(result);
				int code = obj.optInt("code");
				if (code == 200) {
					return true;
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		// Reached when the response is null or its code is not 200.
		return false;
	}
}
