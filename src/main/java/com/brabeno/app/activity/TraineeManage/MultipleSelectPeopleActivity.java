/*
 * Lets the user pick several students or staff members of one college and hands the picked people
 * back to the calling page as its result. The first tab pages through people with no organization.
 * The second lets the user walk down the organization tree and open one unit's member list. A
 * search list pages through keyword matches. All three feed one shared selection, held in
 * selectedStus or selectedEmps according to the type extra. Each list keeps its own page counters
 * and refresh/load-more flags, which the request callbacks read to decide whether a response
 * replaces or extends the list, and which they reset when done.
 */
package com.brabeno.app.activity.TraineeManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @description 多选人员页面
 */
public class MultipleSelectPeopleActivity extends NormalActivity implements
		OnClickListener, IXListViewListener {
	private TextView tv_turnBack;
	private TextView tv_selectedCount;
	private TextView tv_countTitle;
	private TextView tv_orgName;
	private TextView tv_subTitle;
	private ListView orgListview;
	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private XSwipeMenuListView searchlistView;
	/**
	 * Rows of the first tab: OrganStudentBean or OrganEmployeeBean objects, depending on
	 * peopletype. mAdapter1 holds this same list object, so every change here needs a
	 * notifyDataSetChanged and, when rows are added, an initData.
	 */
	private List<Object> memberlist1 = new ArrayList<Object>();
	private List<Object> memberlist2 = new ArrayList<Object>();
	private List<Object> searchlist = new ArrayList<>();
	/**
	 * Organizations of the level currently shown. getOrgData replaces the whole list on each
	 * successful non-empty response.
	 */
	private List<Organization> orglist = new ArrayList<Organization>();
	private OrgPeopleAdapter mAdapter1 = null;
	private OrgPeopleAdapter mAdapter2 = null;
	private OrgPeopleAdapter searchAdapter = null;
	private OrgListAdapter orgAdapter = null;
	private TabHost tabHost;
	private Button tv_tab_1;
	private Button tv_tab_2;
	/**
	 * Overwritten by each people request with the student or employee URL, chosen by peopletype.
	 */
	private String webApiUrl = "";
	private int peopletype = -1; // 用于判断传递过来的页面类型(学生/教工 0/1)
	private int tag = 0; // 用tag来记录当前的tab是哪个(1/2)
	/**
	 * Gate for cb2's listener. changeCb2Status lowers it around a programmatic setChecked, so
	 * syncing the header box does not select or unselect every member.
	 */
	private boolean isCheckboxWorks = true;
	private String collegeId = "";
	private String collegeName = "";
	private String pathStr = "/0";// 用于拼接点击机构的层级关系
	/**
	 * Organization names, kept in step with pathStr's ids at the same depth, so after going up one
	 * level the title is this path's last segment.
	 */
	private String pathOrgStr = "/0";
	private CheckBox cb1;
	private CheckBox cb2, searchCb;
	private LinearLayout searchListLayout, search_layout;
	private EditText search_edit;

	/**
	 * The selection handed back on submit. Only the list matching peopletype is used. It survives
	 * tab switches, refreshes and searches, and addSelectObj keeps ids unique in it.
	 */
	private List<OrganEmployeeBean> selectedEmps = new ArrayList<OrganEmployeeBean>();
	private List<OrganStudentBean> selectedStus = new ArrayList<OrganStudentBean>();

	/**
	 * Paging state of tab 1. On success all three come from the response body, and a failed or
	 * empty load-more steps currentPage1 back by one.
	 */
	private int currentPage1 = 1, pageSize1 = 0, totalPage1 = 0;
	/**
	 * Exactly one of these flags is raised before a tab-1 request. The callback uses it to replace
	 * or append rows, and clears it when done.
	 */
	private boolean isRefresh1 = false;
	private boolean isLoadMore1 = false;
	private int currentPage2 = 1, pageSize2 = 0, totalPage2 = 0;
	/**
	 * Paging state of the search list, handled like tab 1's but without a page size.
	 */
	private int searchPage = 1, searchTotalPage = 0;
	private boolean isRefresh2 = false;
	private boolean isLoadMore2 = false;
	private boolean isSearchRefresh = false;
	private boolean isSearchLoadMore = false;
	/**
	 * Organization whose members tab 2 shows. getOrgPeopleData sets it, so pulls on tab 2 re-query
	 * the same organization.
	 */
	private String orgId2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiple_select_people);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		peopletype = getIntent().getIntExtra("type", -1);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");

		// A missing type extra reads as -1 and a missing collegeId as null. Either one closes the
		// page before any view or request is set up.
		if (peopletype == -1 || collegeId == null || "".equals(collegeId)) {
			showCustomToast("参数传递错误");
			finish();
		} else {
			initViews();
			initCountData();
			// The flag must be raised first. With neither flag set, the success callback fetches a
			// page but stores none of it.
			isRefresh1 = true;
			requestUngroundedDatas(currentPage1, "");// 获取未分组人员列表（默认第一页）
			// An empty id loads the college's top-level organizations into orglist.
			getOrgData("");//获取分组所需数据
		}

	}

	/**
	 * Binds the views and wires their listeners. listView1 and listView2 share this activity as
	 * their pull listener, while the search list gets its own. All three people lists use
	 * OrgPeopleAdapter with checkboxes shown.
	 */
	private void initViews() {
		searchListLayout = (LinearLayout) findViewById(R.id.search_list_lay);
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		search_edit = (EditText) findViewById(R.id.search_edit);
		// 搜索框的键盘搜索键点击回调
		search_edit.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is handled. Other actions return false, so the
				// default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					String search_string = search_edit.getText().toString();
					// Non-empty text swaps the tabs for the result list. Empty text clears the
					// results and brings the tabs back.
					if (!TextUtils.isEmpty(search_string)) {
						// 用作列表显示
						searchListLayout.setVisibility(View.VISIBLE);
						tabHost.setVisibility(View.GONE);
						if (NetworkState.hasInternet(MultipleSelectPeopleActivity.this)) {
							isSearchRefresh = true;
							// A new query restarts at page 1 with the refresh flag raised, so its
							// results replace the previous search's.
							searchPage = 1;
							requestSearchDatas(searchPage, search_string);
							searchlistView
									.setRefreshTime(new SimpleDateFormat(
											"MM-dd HH:mm:ss").format(new Date()));
							// If searchCb was checked, clearing it fires its listener. That
							// listener unselects every current search row and removes those people
							// from the selection before the new results arrive.
							searchCb.setChecked(false);
						} else {
							showCustomToast("当前无可用网络");
							searchlistView.stopRefresh();
						}
					} else {
						searchlist.clear();
						searchAdapter.notifyDataSetChanged();
						searchListLayout.setVisibility(View.GONE);
						tabHost.setVisibility(View.VISIBLE);
					}
					return true;
				}
				return false;
			}
		});
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));

		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// setCompoundDrawables draws with the bounds given, so the underline is set to half the
		// screen width, one of the two tab buttons.
		drawable.setBounds(0, 0, dm.widthPixels / 2, drawable.getMinimumHeight());
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);// 设置底部基准划标
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// 切换选项卡
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear2));
		// Besides restyling the buttons, records in tag which tab is showing; onRefresh and
		// onLoadMore read it to pick a list.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);// 设置底部基准划标
					tv_tab_2.setCompoundDrawables(null, null, null, null);// 设置底部基准划标
					tag = 1;// 当前为tab1
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);// 设置底部基准划标
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);// 设置底部基准划标
					tag = 2;// 当前为tab2
				}
			}
		});

		listView1 = (XSwipeMenuListView) findViewById(R.id.peoplelistView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// Each adapter is given the very list its request fills, so filling the list and notifying
		// is enough to redraw.
		mAdapter1 = new OrgPeopleAdapter(context, memberlist1, true);
		listView1.setAdapter(mAdapter1);

		listView2 = (XSwipeMenuListView) findViewById(R.id.peoplelistView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new OrgPeopleAdapter(context, memberlist2, true);
		listView2.setAdapter(mAdapter2);

		orgListview = (ListView) findViewById(R.id.orglistView);
		orgAdapter = new OrgListAdapter(context, orglist);
		orgListview.setAdapter(orgAdapter);

		searchlistView = (XSwipeMenuListView) findViewById(R.id.search_peoplelistView);
		searchAdapter = new OrgPeopleAdapter(context, searchlist, true);
		searchlistView.setAdapter(searchAdapter);
		searchlistView.setPullRefreshEnable(true);
		searchlistView.setPullLoadEnable(true);
		// Mirrors the activity's onRefresh and onLoadMore for the search list, using searchPage
		// and searchTotalPage. It reads the box's current text, so a pull after editing without
		// pressing search queries the new text.
		searchlistView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				if (NetworkState.hasInternet(MultipleSelectPeopleActivity.this)) {
					String search_string = search_edit.getText().toString();
					isSearchRefresh = true;
					searchPage = 1;
					requestSearchDatas(searchPage, search_string);
					searchlistView.setRefreshTime(new SimpleDateFormat(
							"MM-dd HH:mm:ss").format(new Date()));
					searchCb.setChecked(false);
				} else {
					showCustomToast("当前无可用网络");
					searchlistView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetworkState.hasInternet(MultipleSelectPeopleActivity.this)) {
					showCustomToast("当前无可用网络");
				} else {
					String search_string = search_edit.getText().toString();
					// Example: with searchPage 3 and searchTotalPage 3, no request is sent and the
					// footer just stops.
					if (searchPage >= searchTotalPage) {
						showCustomToast("已经是最后一页了");
						searchlistView.stopLoadMore();
						isSearchLoadMore = false;
					} else {
						isSearchLoadMore = true;
						searchPage += 1;
						requestSearchDatas(searchPage, search_string);
					}
				}
			}
		});

		tv_selectedCount = (TextView) findViewById(R.id.tv_selected_count);
		tv_turnBack = (TextView) findViewById(R.id.tv_turnback);
		tv_turnBack.setOnClickListener(this);
		tv_orgName = (TextView) findViewById(R.id.tv_orgname);
		tv_orgName.setText(collegeName);
		tv_subTitle = (TextView) findViewById(R.id.tv_subtitle);
		tv_countTitle = (TextView) findViewById(R.id.tv_counttitle);

		if (peopletype == 0) {
			tv_countTitle.setText("学生");
		} else if (peopletype == 1) {
			tv_countTitle.setText("教工");
		} else {
			tv_countTitle.setText("总人数");
		}
		// tag is set directly as well, so it is right even if selecting the already current tab
		// raises no change event.
		tabHost.setCurrentTab(0);
		tag = 1;
		webApiUrl = Config.ACTIVITY_PROCESSING;
		cb1 = (CheckBox) findViewById(R.id.multiple_cb1);
		cb2 = (CheckBox) findViewById(R.id.multiple_cb2);
		searchCb = (CheckBox) findViewById(R.id.search_multiple_cb);
		//全选
		cb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mAdapter1.selectAll();
					for (Object o : memberlist1) {
						addSelectObj(o);
					}
				} else {
					mAdapter1.unSelectAll();
					for (Object o : memberlist1) {
						removeSelectObj(o);
					}
				}
			}

		});
		cb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Skips everything while changeCb2Status is setting the box to reflect the loaded
				// page.
				if (isCheckboxWorks) {
					if (isChecked) {
						mAdapter2.selectAll();
						for (Object o : memberlist2) {
							addSelectObj(o);
						}
					} else {
						mAdapter2.unSelectAll();
						for (Object o : memberlist2) {
							removeSelectObj(o);
						}
					}
				}
			}

		});
		// Same as cb1, but over the current search results.
		searchCb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					searchAdapter.selectAll();
					for (Object o : searchlist) {
						addSelectObj(o);
					}
				} else {
					searchAdapter.unSelectAll();
					for (Object o : searchlist) {
						removeSelectObj(o);
					}
				}
			}

		});
		
	}

	/**
	 * Sets cb2 without its listener acting. setChecked fires the listener synchronously, so
	 * lowering the flag only around this call is enough.
	 */
	private void changeCb2Status(boolean b) {
		isCheckboxWorks = false;
		cb2.setChecked(b);
		isCheckboxWorks = true;
	}

	/**
	 *
	 * @description 根据用户类型，获取所在学校未分配教工组织、未分配学生组织及其人数
	 */
	private void initCountData() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Sets a short cache expiry on this request only, before it is sent.
		httpUtils.configCurrentHttpCacheExpiry(500);
		RequestParams rp = HttpTools.getRequestParams();
		// tokenId is added only when checkUserState() passes. collegeId is always sent.
		if (checkUserState()) {
			rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		rp.addQueryStringParameter("collegeId", collegeId);
		httpUtils.send(HttpMethod.GET, Config.GET_MEMBER_ORG_COUNT, rp,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						Log.i("info", "获取计数失败   " + s);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("Info", "get member  org  count ***" + responseInfo.result);
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + json.optInt("code"));
							// Type 0 puts the student counts on the tab titles and type 1 the
							// employee counts. Other types, a non-200 code or a parse error leave
							// the titles as they were. Example: notOrgStudentCount 12 and
							// orgStudentCount 30 give "未分组(12)" and "已分组(30)".
							if (json.optInt("code") == 200) {
								JSONObject body = json.getJSONObject("body");
								int orgEmpCount = body.optInt("orgEmpCount");
								int notOrgEmpCount = body.optInt("notOrgEmpCount");
								int orgStudentCount = body.optInt("orgStudentCount");
								int notOrgStudentCount = body.optInt("notOrgStudentCount");
								if (peopletype == 0) {
									tv_tab_1.setText("未分组(" + notOrgStudentCount + ")");
									tv_tab_2.setText("已分组(" + orgStudentCount + ")");
								} else if (peopletype == 1) {
									tv_tab_1.setText("未分组(" + notOrgEmpCount + ")");
									tv_tab_2.setText("已分组(" + orgEmpCount + ")");
								}
							} else {
								Log.i("info", json.optInt("code") + " " + json.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 *
	 * @description 请求未分配组织的人员信息
	 */
	private void requestUngroundedDatas(int curPage, String search) {
		showProcess();
		// Uses the same endpoint as tab 2 and the search list, with orgId "-1" and containSub
		// "true".
		String orgId = "-1";
		String contain_sub = "true";
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("orgId", orgId);
		rp.addQueryStringParameter("collegeId", collegeId);
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("containSub", contain_sub);
		if (!TextUtils.isEmpty(search))
			rp.addQueryStringParameter("search", search);
		rp.addQueryStringParameter("curPage", curPage + "");
		// For a type other than 0 or 1, webApiUrl keeps whatever URL was last set.
		if (peopletype == 0) {
			webApiUrl = Config.GET_STUDENT_BY_ORGID;
		} else if (peopletype == 1) {
			webApiUrl = Config.GET_EMPLOYEE_BY_ORGID;
		}
		HttpTools.getHttpUtils().send(HttpMethod.GET, webApiUrl, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("code") == 200 && json.has("body")) {
						JSONObject json2 = json.getJSONObject("body");
						// The body must carry pageSize, totalPage and curPage. getInt throws if
						// any is absent, and the catch below then rolls the paging back.
						pageSize1 = json2.getInt("pageSize");
						totalPage1 = json2.getInt("totalPage");
						currentPage1 = json2.getInt("curPage");
						List<Object> tmpList = new ArrayList<Object>();
						if (peopletype == 0) {
							List<OrganStudentBean> targetList = JSONBuilder.getBuilder()
									.jsonToObjects(json2.optString("list"), OrganStudentBean.class);
							if (targetList != null && targetList.size() > 0) {
								tmpList.addAll(targetList);
							}
						} else if (peopletype == 1) {
							List<OrganEmployeeBean> targetList = JSONBuilder.getBuilder()
									.jsonToObjects(json2.optString("list"), OrganEmployeeBean.class);
							if (targetList != null && targetList.size() > 0) {
								tmpList.addAll(targetList);
							}
						}
						// Refresh replaces memberlist1 and load-more appends to it. Both call
						// initData so the new rows get check states from the current selection
						// before they are drawn.
						if (tmpList.size() > 0) {
							if (isRefresh1) {
								memberlist1.clear();
								memberlist1.addAll(tmpList);
								mAdapter1.initData();
								listView1.stopRefresh();
								isRefresh1 = false;
							}
							if (isLoadMore1) {
								memberlist1.addAll(tmpList);
								mAdapter1.initData();
								listView1.stopLoadMore();
								isLoadMore1 = false;
							}
							mAdapter1.notifyDataSetChanged();

						} else {
							// An empty refresh clears the list, so stale rows do not stay under a
							// fresh pull.
							if (isRefresh1) {
								listView1.stopRefresh();
								isRefresh1 = false;
								memberlist1.clear();
								mAdapter1.notifyDataSetChanged();
							}
							if (isLoadMore1) {
								// An empty next page undoes the step forward. Example: the server
								// echoes curPage 3 and returns no rows, so currentPage1 goes back
								// to 2 and the next pull asks for 3 again.
								currentPage1 -= 1;
								listView1.stopLoadMore();
								isLoadMore1 = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					} else {
						showCustomToast(json.optString("message"));
						if (isRefresh1) {
							listView1.stopRefresh();
							isRefresh1 = false;
						}
						if (isLoadMore1) {
							currentPage1 -= 1;
							listView1.stopLoadMore();
							isLoadMore1 = false;
						}
					}
				} catch (Exception e) {
					// Parse errors and any other exception while applying the page land here.
					// Clearing the flags lets the list be pulled again.
					if (isRefresh1) {
						listView1.stopRefresh();
						isRefresh1 = false;
					}
					if (isLoadMore1) {
						currentPage1 -= 1;
						listView1.stopLoadMore();
						isLoadMore1 = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A transport failure gets the same rollback as an error code, then the progress
				// view is closed.
				if (isRefresh1) {
					listView1.stopRefresh();
					isRefresh1 = false;
				}
				if (isLoadMore1) {
					currentPage1 -= 1;
					listView1.stopLoadMore();
					isLoadMore1 = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	
	/**
	 *
	 * @description 请求搜索人员信息
	 */
	private void requestSearchDatas(int curPage, String search) {
		showProcess();
		// Differs from tab 1's request only in orgId "0", the search page counter and the search
		// flags. It keeps totalPage and curPage but not pageSize.
		String orgId = "0";
		String contain_sub = "true";
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("orgId", orgId);
		rp.addQueryStringParameter("collegeId", collegeId);
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("containSub", contain_sub);
		if (!TextUtils.isEmpty(search))
			rp.addQueryStringParameter("search", search);
		rp.addQueryStringParameter("curPage", curPage + "");
		if (peopletype == 0) {
			webApiUrl = Config.GET_STUDENT_BY_ORGID;
		} else if (peopletype == 1) {
			webApiUrl = Config.GET_EMPLOYEE_BY_ORGID;
		}
		HttpTools.getHttpUtils().send(HttpMethod.GET, webApiUrl, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("code") == 200 && json.has("body")) {
						JSONObject json2 = json.getJSONObject("body");
						searchTotalPage = json2.getInt("totalPage");
						searchPage = json2.getInt("curPage");
						List<Object> tmpList = new ArrayList<Object>();
						if (peopletype == 0) {
							List<OrganStudentBean> targetList = JSONBuilder.getBuilder()
									.jsonToObjects(json2.optString("list"), OrganStudentBean.class);
							if (targetList != null && targetList.size() > 0) {
								tmpList.addAll(targetList);
							}
						} else if (peopletype == 1) {
							List<OrganEmployeeBean> targetList = JSONBuilder.getBuilder()
									.jsonToObjects(json2.optString("list"), OrganEmployeeBean.class);
							if (targetList != null && targetList.size() > 0) {
								tmpList.addAll(targetList);
							}
						}
						// Refresh replaces searchlist and load-more appends to it, each followed
						// by initData so existing selections show as checked.
						if (tmpList.size() > 0) {
							if (isSearchRefresh) {
								searchlist.clear();
								searchlist.addAll(tmpList);
								searchAdapter.initData();
								searchlistView.stopRefresh();
								isSearchRefresh = false;
							}
							if (isSearchLoadMore) {
								searchlist.addAll(tmpList);
								searchAdapter.initData();
								searchlistView.stopLoadMore();
								isSearchLoadMore = false;
							}
							searchAdapter.notifyDataSetChanged();

						} else {
							if (isSearchRefresh) {
								searchlistView.stopRefresh();
								isSearchRefresh = false;
								searchlist.clear();
								searchAdapter.notifyDataSetChanged();
							}
							if (isSearchLoadMore) {
								// An empty next page steps searchPage back, so the next load-more
								// asks for the same page again.
								searchPage -= 1;
								searchlistView.stopLoadMore();
								isSearchLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					} else {
						showCustomToast(json.optString("message"));
						if (isSearchRefresh) {
							searchlistView.stopRefresh();
							isSearchRefresh = false;
						}
						if (isSearchLoadMore) {
							searchPage -= 1;
							searchlistView.stopLoadMore();
							isSearchLoadMore = false;
						}
					}
				} catch (Exception e) {
					// Any exception resets whichever search flag was raised, and rolls back a
					// load-more page.
					if (isSearchRefresh) {
						searchlistView.stopRefresh();
						isSearchRefresh = false;
					}
					if (isSearchLoadMore) {
						searchPage -= 1;
						searchlistView.stopLoadMore();
						isSearchLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (isSearchRefresh) {
					searchlistView.stopRefresh();
					isSearchRefresh = false;
				}
				if (isSearchLoadMore) {
					searchPage -= 1;
					searchlistView.stopLoadMore();
					isSearchLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_turnback:
			turnback();
			break;
		// Returns only the list that matches the type extra, as Serializable extra "data" with
		// RESULT_OK, then closes. With nothing selected it stays open. For other types nothing
		// happens.
		case R.id.btn_submit:
			if (peopletype == 0) {
				if (selectedStus.size() > 0) {
					Intent i = new Intent();
					i.putExtra("data", (Serializable) selectedStus);
					setResult(RESULT_OK, i);
					finish();
				} else {
					showCustomToast("您还未选择人员");
				}
			} else if (peopletype == 1) {
				if (selectedEmps.size() > 0) {
					Intent i = new Intent();
					i.putExtra("data", (Serializable) selectedEmps);
					setResult(RESULT_OK, i);
					finish();
				} else {
					showCustomToast("您还未选择人员");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (tag == 1) {
				isRefresh1 = true;
				currentPage1 = 1;
				requestUngroundedDatas(currentPage1, "");
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				// If cb1 was checked, clearing it unselects and removes every person still in
				// memberlist1 from the selection, before the new page replaces those rows.
				cb1.setChecked(false);
			} else if (tag == 2) {
				isRefresh2 = true;
				currentPage2 = 1;
				getOrgPeopleData(currentPage2, "", orgId2);
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				// Here isCheckboxWorks is true, so a checked cb2 really removes the current
				// members from the selection.
				cb2.setChecked(false);
			}
		} else {
			showCustomToast("当前无可用网络");
			// Which list was pulled is not tracked here, so both headers are stopped.
			listView1.stopRefresh();
			listView2.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			if (tag == 1) {
				// Example: currentPage1 2 and totalPage1 2 only stop the footer. Otherwise the
				// page is stepped forward before the request, and the callback steps it back if
				// the request fails or returns no rows.
				if (currentPage1 >= totalPage1) {
					showCustomToast("已经是最后一页了");
					listView1.stopLoadMore();
					isLoadMore1 = false;
				} else {
					isLoadMore1 = true;
					currentPage1 += 1;
					requestUngroundedDatas(currentPage1, "");
				}
			} else if (tag == 2) {
				if (currentPage2 >= totalPage2) {
					showCustomToast("已经是最后一页了");
					listView2.stopLoadMore();
					isLoadMore2 = false;
				} else {
					isLoadMore2 = true;
					currentPage2 += 1;
					getOrgPeopleData(currentPage2, "", orgId2);
				}
			}
		}
	}

	/**
	 *
	 * @description 获取机构数据
	 */
	private void getOrgData(final String orgId) {
		if (NetworkState.hasInternet(this)) {
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams rp = HttpTools.getRequestParams();
			String webapiurl;
			// A non-empty id asks GET_NEXT_ORG for that organization's children. An empty id asks
			// GET_ORG_BY_COLLEGE for the college's top level.
			if (orgId != null && !"".equals(orgId)) {
				rp.addQueryStringParameter("organizationId", orgId);
				webapiurl = Config.GET_NEXT_ORG;
			} else {
				webapiurl = Config.GET_ORG_BY_COLLEGE;
			}
			rp.addQueryStringParameter("userType", peopletype + "");
			rp.addQueryStringParameter("collegeId", collegeId);
			rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// The callback is typed Object, so the body is turned back into text with toString
			// before it is parsed.
			httpUtils.send(HttpMethod.GET, webapiurl, rp, new RequestCallBack<Object>() {
				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String arg = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(arg);
						if (json.optInt("code") == 200) {
							JSONArray list = json.getJSONArray("body");
							Log.i("info", "list->" + list.toString());
							List<Organization> temp = JSONBuilder.getBuilder()
									.jsonToObjects(list.toString(), Organization.class);
							stopProcess();
							// An empty or failed response leaves orglist and the header as they
							// were. At the top level, any entry with id "-1", the id tab 1
							// queries, is dropped.
							if (temp != null && temp.size() != 0) {
								orglist.clear();
								if (orgId != null && !"".equals(orgId)) {
									orglist.addAll(temp);
								} else {
									for (Organization org : temp) {
										if (!org.getId().equals("-1")) {
											orglist.add(org);
										}
									}
								}
								orgAdapter.notifyDataSetChanged();
								// Below the root, shows the back button and hides the count
								// headers. Going back to the root restores them in turnback.
								if (!pathStr.equals("/0")) {
									tv_turnBack.setVisibility(View.VISIBLE);
									tv_subTitle.setVisibility(View.INVISIBLE);
									tv_countTitle.setVisibility(View.GONE);
								}
							}
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " "
									+ json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Fetches one page of one organization's members into memberlist2, with containSub "true".
	 * Refresh and load-more work the same way as for tab 1.
	 */
	private void getOrgPeopleData(int curPage, String search, String orgId) {
		showProcess();
		orgId2 = orgId;
		String contain_sub = "true";
		RequestParams rp = HttpTools.getRequestParams();
		rp.addQueryStringParameter("orgId", orgId);
		rp.addQueryStringParameter("collegeId", collegeId);
		rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("containSub", contain_sub);
		if (!TextUtils.isEmpty(search))
			rp.addQueryStringParameter("search", search);
		rp.addQueryStringParameter("curPage", curPage + "");
		if (peopletype == 0) {
			webApiUrl = Config.GET_STUDENT_BY_ORGID;
		} else if (peopletype == 1) {
			webApiUrl = Config.GET_EMPLOYEE_BY_ORGID;
		}
		HttpTools.getHttpUtils().send(HttpMethod.GET, webApiUrl, rp,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.getInt("code") == 200 && json.has("body")) {
								JSONObject json2 = json.getJSONObject("body");
								pageSize2 = json2.getInt("pageSize");
								totalPage2 = json2.getInt("totalPage");
								currentPage2 = json2.getInt("curPage");
								List<Object> tmpList = new ArrayList<Object>();
								if (peopletype == 0) {
									List<OrganStudentBean> targetList = JSONBuilder
											.getBuilder().jsonToObjects(
													json2.optString("list"),
													OrganStudentBean.class);
									if (targetList != null
											&& targetList.size() > 0) {
										tmpList.addAll(targetList);
									}
								} else if (peopletype == 1) {
									List<OrganEmployeeBean> targetList = JSONBuilder
											.getBuilder().jsonToObjects(
													json2.optString("list"),
													OrganEmployeeBean.class);
									if (targetList != null
											&& targetList.size() > 0) {
										tmpList.addAll(targetList);
									}
								}
								if (tmpList.size() > 0) {
									if (isRefresh2) {
										memberlist2.clear();
										memberlist2.addAll(tmpList);
										mAdapter2.initData();
										listView2.stopRefresh();
										isRefresh2 = false;
									}
									if (isLoadMore2) {
										memberlist2.addAll(tmpList);
										mAdapter2.initData();
										listView2.stopLoadMore();
										isLoadMore2 = false;
									}
									mAdapter2.notifyDataSetChanged();
									//遍历mAdpter2是否全为选中
									if (memberlist2.size() != 0
											&& mAdapter2.getSelectedCount() == memberlist2
													.size()) {
										changeCb2Status(true);
									} else {
										changeCb2Status(false);
									}
								} else {
									if (isRefresh2) {
										listView2.stopRefresh();
										isRefresh2 = false;
										memberlist2.clear();
										mAdapter2.notifyDataSetChanged();
									}
									if (isLoadMore2) {
										// An empty next page steps currentPage2 back, so the same
										// page is asked for again on the next pull.
										currentPage2 -= 1;
										listView2.stopLoadMore();
										isLoadMore2 = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							} else {
								showCustomToast(json.optString("message"));
								if (isRefresh2) {
									listView2.stopRefresh();
									isRefresh2 = false;
								}
								if (isLoadMore2) {
									currentPage2 -= 1;
									listView2.stopLoadMore();
									isLoadMore2 = false;
								}
							}
						} catch (Exception e) {
							if (isRefresh2) {
								listView2.stopRefresh();
								isRefresh2 = false;
							}
							if (isLoadMore2) {
								currentPage2 -= 1;
								listView2.stopLoadMore();
								isLoadMore2 = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (isRefresh2) {
							listView2.stopRefresh();
							isRefresh2 = false;
						}
						if (isLoadMore2) {
							currentPage2 -= 1;
							listView2.stopLoadMore();
							isLoadMore2 = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	public void turnback() {
		// When the member list is open, one press closes it and clears memberlist2, back on the
		// org level it was opened from. Below the root that press does not also go up a level.
		if (listView2.getVisibility() == View.VISIBLE) {
			listView2.setVisibility(View.GONE);
			orgListview.setVisibility(View.VISIBLE);
			cb2.setVisibility(View.GONE);
			tv_orgName.setVisibility(View.VISIBLE);
			memberlist2.clear();
			mAdapter2.initData();
			mAdapter2.notifyDataSetChanged();
			if (pathStr.length() > 3) {
				return;
			}
		}

		// Going up drops the last segment of both paths. Example: pathStr "/0/12/34" becomes
		// "/0/12", so getOrgData("12") reloads that level and the title becomes pathOrgStr's last
		// name. From "/0/12" it becomes "/0", and the college's top level reloads.
		if (pathStr.length() > 3) {
			pathStr = pathStr.substring(0, pathStr.lastIndexOf("/"));
			pathOrgStr = pathOrgStr
					.substring(0, pathOrgStr.lastIndexOf("/"));
			if (pathStr.equals("/0")) {
				getOrgData("");
				tv_turnBack.setVisibility(View.GONE);
				tv_subTitle.setVisibility(View.VISIBLE);
				tv_countTitle.setVisibility(View.VISIBLE);
				tv_orgName.setText(collegeName);
			} else {
				getOrgData(pathStr.substring(pathStr.lastIndexOf("/") + 1));
				String temp2 = pathOrgStr.substring(pathOrgStr.lastIndexOf("/") + 1);
				tv_orgName.setText(temp2);
			}

		} else {
			// At the root there is no level to leave, so only the header is restored.
			tv_turnBack.setVisibility(View.GONE);
			tv_subTitle.setVisibility(View.VISIBLE);
			tv_countTitle.setVisibility(View.VISIBLE);
			tv_orgName.setText(collegeName);
		}
	}

	/**
	 * Adds a person to the selection list of its class, unless one with an equal id is already
	 * there, then shows that list's size. Objects of any other class are ignored.
	 */
	private void addSelectObj(Object obj) {
		if (obj instanceof OrganStudentBean) {
			OrganStudentBean stu = (OrganStudentBean) obj;
			for (OrganStudentBean tempstu : selectedStus) {
				if (tempstu.getId().equals(stu.getId())) {
					return;
				}
			}
			selectedStus.add(stu);
			tv_selectedCount.setText("已选（" + selectedStus.size() + "）人");
		} else if (obj instanceof OrganEmployeeBean) {
			OrganEmployeeBean emp = (OrganEmployeeBean) obj;
			for (OrganEmployeeBean tempemp : selectedEmps) {
				if (tempemp.getId().equals(emp.getId())) {
					return;
				}
			}
			selectedEmps.add(emp);
			tv_selectedCount.setText("已选（" + selectedEmps.size() + "）人");

		}
	}
	
	/**
	 * Loops over a copy, so removing from the selection inside the loop does not throw
	 * ConcurrentModificationException. Every entry with the same id is removed, and the label
	 * changes only when something was removed.
	 */
	private void removeSelectObj(Object obj){
		if (obj instanceof OrganStudentBean) {
			List<OrganStudentBean> tmp = new ArrayList<>();
			tmp.addAll(selectedStus);
			OrganStudentBean stu = (OrganStudentBean) obj;
			for (OrganStudentBean tempstu : tmp) {
				if (tempstu.getId().equals(stu.getId())) {
					selectedStus.remove(tempstu);
					tv_selectedCount.setText("已选（" + selectedStus.size() + "）人");
				}
			}
		} else if (obj instanceof OrganEmployeeBean) {
			List<OrganEmployeeBean> tmp = new ArrayList<>();
			tmp.addAll(selectedEmps);
			OrganEmployeeBean emp = (OrganEmployeeBean) obj;
			for (OrganEmployeeBean tempemp : tmp) {
				if (tempemp.getId().equals(emp.getId())) {
					selectedEmps.remove(tempemp);
					tv_selectedCount.setText("已选（" + selectedEmps.size() + "）人");
				}
			}
		}
	}

	/**
	 *
	 * @description 机构适配器
	 */
	class OrgListAdapter extends BaseAdapter {
		private Context context;
		private List<Organization> list;
		private LayoutInflater inflater = null;

		/**
		 * Keeps the caller's list object, so changes made to orglist appear after
		 * notifyDataSetChanged.
		 */
		public OrgListAdapter(Context context, List<Organization> pusherall) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = pusherall;
		}

		class ViewHolder {
			public TextView index;
			public TextView org;
			public TextView subOrg;
			public TextView memberCount;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int location) {
			return this.list.get(location);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.org_browse_list_item, parent, false);
				holder.index = (TextView) convertView
						.findViewById(R.id.item_index);
				holder.org = (TextView) convertView
						.findViewById(R.id.item_org);
				holder.subOrg = (TextView) convertView
						.findViewById(R.id.item_sub_org);
				holder.memberCount = (TextView) convertView
						.findViewById(R.id.item_member_count);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.org.setTag(position);
			final Organization org = list.get(position);
			holder.index.setText((position + 1) + "");
			holder.org.setText(org.getName());
			// The two counts are underlined to mark them as tappable. The member count shown is
			// the student count for type 0, the employee count for type 1 and the total otherwise.
			holder.subOrg.setText(Html.fromHtml("<u>" + org.getChildOrgCount() + "</u>"));
			if (peopletype == 0) {
				holder.memberCount.setText(Html.fromHtml("<u>" + org.getStuCount() + "</u>"));
			} else if (peopletype == 1) {
				holder.memberCount.setText(Html.fromHtml("<u>" + org.getEmpCount() + "</u>"));
			} else {
				holder.memberCount.setText(Html.fromHtml("<u>" + org.getMemberCount() + "</u>"));
			}

			// New listeners are bound on every call, so a recycled row always acts on the
			// organization it currently shows.
			holder.subOrg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// childOrgCount is a string. A value of 0 or less stops with a toast, while
					// null skips the check and drills down anyway.
					if (org.getChildOrgCount() != null && Integer.parseInt(org.getChildOrgCount()) <= 0) {
						showCustomToast("无子机构");
						return;
					}
					// One segment is appended to each path per level, keeping them at the same
					// depth for turnback. The title changes at once, before the request returns.
					pathStr = pathStr + "/" + org.getId();
					Log.i("info", "+ pathstr=" + pathStr);
					getOrgData(org.getId());
					pathOrgStr = pathOrgStr + "/" + org.getName();
					Log.i("info", "+ pathOrgStr=" + pathOrgStr);
					tv_orgName.setText(org.getName());
				}
			});
			holder.memberCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The guard reads getMemberCount(), whichever count the row displays. When it
					// passes, the org list is swapped for listView2 and page 1 is loaded with the
					// refresh flag raised.
					if (org.getMemberCount() > 0) {
						cb2.setVisibility(View.VISIBLE);
						tv_orgName.setVisibility(View.GONE);
						tv_subTitle.setVisibility(View.INVISIBLE);
						tv_countTitle.setVisibility(View.GONE);
						orgListview.setVisibility(View.GONE);
						listView2.setVisibility(View.VISIBLE);
						tv_turnBack.setVisibility(View.VISIBLE);
						isRefresh2 = true;
						currentPage2 = 1;
						getOrgPeopleData(currentPage2, "", org.getId());
					} else {
						showCustomToast("机构下无人员");
					}
				}
			});
			return convertView;
		}

	}

	/**
	 *
	 * @description 人员列表适配器
	 */
	class OrgPeopleAdapter extends BaseAdapter {
		private Context context;
		private List<Object> memberList;
		private LayoutInflater inflater = null;
		/**
		 * Row position to checked state. It is keyed by position, not id, so initData must rebuild
		 * it whenever the list's contents change.
		 */
		private LinkedHashMap<Integer, Boolean> isSelected;
		private boolean showCheck = false;

		public OrgPeopleAdapter(Context context, List<Object> pusherall,
				boolean showCheck) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.memberList = pusherall;
			this.showCheck = showCheck;
			isSelected = new LinkedHashMap<Integer, Boolean>();
			// Gives every row already in the list an entry before the first getView reads one.
			initData();
		}

		public LinkedHashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {

		}

		/**
		 * Recomputes each row's state from selectedStus or selectedEmps by id, so people picked on
		 * another tab or in search show as checked here. Entries past the current size are left in
		 * place but never read.
		 */
		public void initData() {
			for (int i = 0; i < memberList.size(); i++) {
				Object obj = memberList.get(i);
				getIsSelected().put(i, getSelectStatus(obj));
			}
		}

		public class ViewHolder {
			public TextView index;
			public TextView idno;// 工号、学号
			public TextView sfzh_tv;// 身份证号
			public ImageView admin;
			public ImageView portrait;
			public ImageView notofficial;
			public ImageView taixueuser;
			public ImageView persontype;
			public TextView name;
			public TextView sex;
			public TextView gap;
			public TextView age;
			public TextView dep;
			public CheckBox cb;
			public TextView gh_xh_tv;
		}
		

		@Override
		public int getCount() {
			return this.memberList.size();
		}

		@Override
		public Object getItem(int location) {
			return this.memberList.get(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.org_people_list_item,
						parent, false);
				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.idno = (TextView) convertView.findViewById(R.id.item_idno);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.admin = (ImageView) convertView.findViewById(R.id.item_admin);
				holder.portrait = (ImageView) convertView.findViewById(R.id.item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.persontype = (ImageView) convertView.findViewById(R.id.item_type);
				holder.sex = (TextView) convertView.findViewById(R.id.item_sex);
				holder.gap = (TextView) convertView.findViewById(R.id.item_gap);
				holder.age = (TextView) convertView.findViewById(R.id.item_age);
				holder.dep = (TextView) convertView.findViewById(R.id.item_dep);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				holder.sfzh_tv = (TextView) convertView.findViewById(R.id.sfzh_tv);
				holder.gh_xh_tv = (TextView) convertView.findViewById(R.id.gh_xh_tv);
				

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (showCheck) {
				holder.cb.setVisibility(View.VISIBLE);
			} else {
				holder.cb.setVisibility(View.GONE);
			}
			final Object ob = memberList.get(position);
			if (ob instanceof OrganStudentBean) {
				OrganStudentBean person = (OrganStudentBean) ob;
				holder.index.setText((position + 1) + "");
				holder.idno.setText(person.getStudentNo());
				holder.name.setText(person.getName());
				holder.sfzh_tv.setText(person.getIdentityNo() != null ? "身份证号:" + person.getIdentityNo() : "身份证号:");
				// Only "1" shows 女. Any other value, null included, shows 男.
				holder.sex.setText(person.getSex() != null && person.getSex().equals("1") ? "女" : "男");
				holder.admin.setVisibility(View.GONE);
				if (person.getImageUrl() != null && !"".equals(person.getImageUrl()))
					holder.portrait.setVisibility(View.VISIBLE);
				else
					holder.portrait.setVisibility(View.GONE);
				if (!person.isOfficial())
					holder.notofficial.setVisibility(View.VISIBLE);
				else
					holder.notofficial.setVisibility(View.GONE);
				if (person.getUserId() != null && !"".equals(person.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_student);
				if (person.getBirthday() != null && !"".equals(person.getBirthday())) {
					// Age comes from the birthday. A null or empty birthday shows "-".
					holder.age.setText(getAgeByBirthday(person.getBirthday()) + "");
				} else {
					holder.age.setText("-");
				}
				if (person.getOrganization() != null) {
					holder.dep.setText(person.getOrganization().getName());
				}
				holder.gh_xh_tv.setText(person.getStudentNo() != null ? "学号:"+person.getStudentNo() : "学号:");
			} else if (ob instanceof OrganEmployeeBean) {
				OrganEmployeeBean person = (OrganEmployeeBean) ob;
				holder.index.setText((position + 1) + "");
				holder.idno.setText(person.getEmployeeCode());
				holder.name.setText(person.getName());
				holder.sfzh_tv.setText(person.getIdentityNo() != null ? "身份证号:" + person.getIdentityNo() : "身份证号:");
				holder.sex.setText(person.getSex() != null && person.getSex().equals("1") ? "女" : "男");
				if (person.isAdmin())
					holder.admin.setVisibility(View.VISIBLE);
				else
					holder.admin.setVisibility(View.GONE);
				if (person.getImageUrl() != null && !"".equals(person.getImageUrl()))
					holder.portrait.setVisibility(View.VISIBLE);
				else
					holder.portrait.setVisibility(View.GONE);
				if (!person.isOfficial())
					holder.notofficial.setVisibility(View.VISIBLE);
				else
					holder.notofficial.setVisibility(View.GONE);
				if (person.getUserId() != null && !"".equals(person.getUserId())) {
					holder.taixueuser.setVisibility(View.VISIBLE);
				} else {
					holder.taixueuser.setVisibility(View.GONE);
				}
				holder.persontype.setBackgroundResource(R.drawable.ico_employee);
				if (person.getBirthday() != null && !"".equals(person.getBirthday())) {
					holder.age.setText(getAgeByBirthday(person.getBirthday()) + "");
				} else {
					holder.age.setText("-");
				}
				if (person.getOrganization() != null) {
					holder.dep.setText(person.getOrganization().getName());
				}
				holder.gh_xh_tv.setText(person.getEmployeeCode() != null ? "工号:"+person.getEmployeeCode() : "工号:");
			}
			if (showCheck) {
				// The listener is attached before setChecked. When restoring this row's state
				// changes the box, it fires with this row's position and person, keeping the
				// selection lists in line with isSelected.
				holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							getIsSelected().put(position, true);
							addSelectObj(ob);
						} else {
							getIsSelected().put(position, false);
							removeSelectObj(ob);
						}
					}
				});
				// The stored Boolean is unboxed, so every position drawn needs an entry. Calling
				// initData after each fill provides it.
				holder.cb.setChecked(getIsSelected().get(position));
			}
			return convertView;
		}

		/**
		 * Linear scan of the selection list for the object's class, matching by id. Objects of any
		 * other class count as unselected.
		 */
		private boolean getSelectStatus(Object obj) {
			if (obj instanceof OrganStudentBean) {
				OrganStudentBean stu = (OrganStudentBean) obj;
				for (OrganStudentBean tempstu : selectedStus) {
					if (tempstu.getId().equals(stu.getId())) {
						return true;
					}
				}
			} else if (obj instanceof OrganEmployeeBean) {
				OrganEmployeeBean emp = (OrganEmployeeBean) obj;
				for (OrganEmployeeBean tempemp : selectedEmps) {
					if (tempemp.getId().equals(emp.getId())) {
						return true;
					}
				}
			}

			return false;
		}

		/**
		 * Counts loaded rows whose ids are in the selection, not the isSelected map.
		 * getOrgPeopleData compares it with the list size to decide cb2's state.
		 */
		public int getSelectedCount() {
			int count = 0;
			for (int i = 0; i < memberList.size(); i++) {
				if (getSelectStatus(memberList.get(i))) {
					count++;
				}
			}
			return count;
		}
		
		/**
		 * Only marks rows and redraws them. The header listener that calls this adds the people to
		 * the selection itself.
		 */
		public void selectAll() {
			for (int i = 0; i < memberList.size(); i++) {
				getIsSelected().put(i, true);
			}
			notifyDataSetChanged();
		}

		public void unSelectAll() {
			for (int i = 0; i < memberList.size(); i++) {
				getIsSelected().put(i, false);
			}
			notifyDataSetChanged();
		}
		
	}

	/**
	 * Tab buttons switch the TabHost: index 0 shows tab1, index 1 shows tab2. The tab-change
	 * listener then restyles the buttons and sets tag.
	 */
	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	};
}
