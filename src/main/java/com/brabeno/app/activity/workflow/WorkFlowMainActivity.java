/*
 * Shows workflow documents for one college in three tabs: archived categories (tab 0), sent items
 * (tab 1) and received items (tab 2), each in its own pull-to-refresh list. onRefresh and
 * onLoadMore read the month filters and the search box, then call the fetch method for the current
 * tab. Each fetch callback fills catalogList or the shared consumptionLevels list, using isRefresh
 * and isLoadMore to decide between replacing and appending and currentPage to track paging.
 * Categories can be added, renamed or deleted through dialogs that post to the server, and each
 * success calls onRefresh. Switching tabs, resuming, and a RESULT_OK for request 1000 all reload
 * page 1.
 */
package com.brabeno.app.activity.workflow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.brabeno.app.activity.workflow.bean.UcWorkflow;
import com.brabeno.app.activity.workflow.bean.UcWorkflowCatalog;
import com.brabeno.app.activity.workflow.bean.UcWorkflowFileApprovalStatus;
import com.brabeno.app.model.OrgMemberLookupVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.NumericWheelAdapter;
import com.brabeno.app.view.WheelView;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 文件流转主页
 */
public class WorkFlowMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	/**
	 * Tab 0 list backed by catalogList through CategoryAdapter, with a swipe menu for editing and
	 * deleting categories.
	 */
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	/**
	 * Tab 1 list; adapter2 draws it from consumptionLevels.
	 */
	@Bind(R.id.listview2)
	XSwipeMenuListView listview2;
	/**
	 * Tab 2 list; adapter3 draws it from the same consumptionLevels list as listview2.
	 */
	@Bind(R.id.listview3)
	XSwipeMenuListView listview3;
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	/**
	 * Bound to rightButton1; initTitle labels it and a click opens AddWorkFlowActivity with
	 * request code 1000.
	 */
	@Bind(R.id.rightButton1)
	TextView right_text;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	/**
	 * Read from the launching intent; every list request sends it as collegeId.
	 */
	private String collegeId;
	/**
	 * Read from the launching intent and shown as the subtitle in tv_title2.
	 */
	private String collegeName;
	private Context mContext; // 上下文
	@Bind(R.id.tv_search1)
	TextView mIvSearch;
	/**
	 * Holds the chosen start month as "yyyy-MM", or is empty; the list requests send it with "-01"
	 * appended, and an empty value is omitted.
	 */
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;
	/**
	 * End-month filter, handled the same way as tv_start_time2.
	 */
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;
	/**
	 * 0是归档文件
	 * 1是我的发件
	 * 2是我的收件
	 */
	private int tab = 2;
	//界面的tab相关
	private TabHost tabHost;
	/**
	 * Text views inside the three inflated tab indicators; the tab-change listener recolors them
	 * to mark the selected tab.
	 */
	private TextView tabButton1;
	private TextView tabButton2;
	private TextView tabButton3;
	
	private LayoutInflater inflater;
	/**
	 * Backing list of adapter1; a refresh replaces its contents and a load-more appends the new
	 * page.
	 */
	private List<UcWorkflowCatalog> catalogList = new ArrayList<>();
	/**
	 * Backing list shared by adapter2 and adapter3, so it holds whichever of the sent or received
	 * lists loaded last; a tab change clears it before the reload.
	 */
	private List<UcWorkflow> consumptionLevels=new ArrayList<UcWorkflow>();
	CategoryAdapter adapter1;
	MyAdapter1 adapter2;
	MyAdapter1 adapter3;
	/**
	 * One-based page number. onRefresh resets it to 1, onLoadMore increments it before requesting,
	 * and a failed or empty load-more decrements it. The sent and received responses also
	 * overwrite it with the server's curPage.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Set only from the sent and received responses. Its starting value 0 makes onLoadMore on tabs
	 * 1 and 2 refuse to page until a successful response arrives.
	 */
	private int totalPage = 0;
	/**
	 * Set by onRefresh and onLoadMore; the response callbacks read them to choose between replace
	 * and append and which list indicator to stop, then reset them to false.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	@Bind(R.id.et_search2)
	EditText mIvSearch2;
	/**
	 * Hidden unless the waiting-archive count is above 0; a click opens
	 * WorkFlowWaitArchiveListActivity.
	 */
	@Bind(R.id.count_tv)
	TextView count_tv;
	@Bind(R.id.add_btn)
	Button add_btn;

	/**
	 * The order matters: ButterKnife.bind must run before initTitle and initViews use the bound
	 * fields. collegeName must be read before initTitle shows it. initViews creates adapter2 and
	 * adapter3, which the tab listener from initTab uses. onResume follows onCreate and calls
	 * onRefresh again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_flow_main_layout);
		ButterKnife.bind(this);
		collegeId = getIntent().getStringExtra("collegeId");
		collegeName = getIntent().getStringExtra("collegeName");
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		initViews();
		onRefresh();
	}

	/**
	 * Fills the header views and registers the activity as click listener; onClick then dispatches
	 * by view id.
	 */
	private void initTitle() {
		this.leftButton.setVisibility(View.VISIBLE);
		this.titleTxt.setVisibility(View.VISIBLE);
		this.titleTxt.setText("文件流转");
		this.titleTxt.setTextColor(0xffffffff);
		tv_title2.setText(collegeName);
		tv_title2.setTextColor(0xffffffff);
		tv_title2.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("创建");
		right_text.setTextColor(0xffffffff);
		right_text.setTextSize(14.0F);
		right_text.setOnClickListener(this);
	}

	/**
	 * 初始化tab
	 */
	@SuppressWarnings("deprecation")
	private void initTab(){
	    // paper_tab_layout is inflated once per indicator, and each copy has its own tv_tab_1
	    // label and tv_tab_bottom_text underline. Only the third indicator (received) starts in
	    // the selected color, which matches the starting value tab = 2.
	    RelativeLayout tabLayout = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		tabLayout.setBackgroundColor(Color.parseColor("#cee4ff"));
		tabButton1 = (TextView) tabLayout.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView)tabLayout.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("归档文件");
		tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton1.setTextColor(Color.parseColor("#ff676767"));

		RelativeLayout tabLayout2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		tabLayout2.setBackgroundColor(Color.parseColor("#cee4ff"));
		tabButton2 = (TextView) tabLayout2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView)tabLayout2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("我的发件");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#ff676767"));

		RelativeLayout tabLayout3 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		tabLayout3.setBackgroundColor(Color.parseColor("#cee4ff"));
		tabButton3 = (TextView) tabLayout3.findViewById(R.id.tv_tab_1);
		final TextView tabLine3 = (TextView)tabLayout3.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("我的收件");
		tabLine3.setBackgroundColor(Color.parseColor("#5599e5"));//蓝色的
		tabButton3.setTextColor(Color.parseColor("#5599e5"));

		// A TabHost found with findViewById needs setup() before addTab. "tab3" is added first, so
		// it is the tab shown at launch, which agrees with tab = 2.
		tabHost = (TabHost) findViewById(R.id.tabhost);    
		tabHost.setup();    
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tabLayout3).setContent(R.id.linear3));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabLayout2).setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabLayout).setContent(R.id.linear1));
		// The listener is attached after the tabs are added, so adding them does not fire it. The
		// first load comes from onCreate's onRefresh instead.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){  
			@Override  
			public void onTabChanged(String tabId) {  
				// Maps the tab ids to tab values: "tab1" to 0, "tab2" to 1, "tab3" to 2. The
				// selected tab gets the highlight color and the other two go back to the default
				// colors.
				if(tabId.equals("tab1")){
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#5599e5"));
					tabLine1.setBackgroundColor(Color.parseColor("#5599e5"));
					tabButton2.setTextColor(Color.parseColor("#ff676767"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#ff676767"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
				}else if(tabId.equals("tab2")){
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#ff676767"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#5599e5"));
					tabLine2.setBackgroundColor(Color.parseColor("#5599e5"));
					tabButton3.setTextColor(Color.parseColor("#ff676767"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
				}else if(tabId.equals("tab3")){
					tab = 2;
					tabButton1.setTextColor(Color.parseColor("#ff676767"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ff676767"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#5599e5"));
					tabLine3.setBackgroundColor(Color.parseColor("#5599e5"));
				}
				// Clears the shared list and notifies both adapters, so rows from the previous tab
				// are not shown under the new one while the new page loads.
				consumptionLevels.clear();
				adapter2.notifyDataSetChanged();
				adapter3.notifyDataSetChanged();
				onRefresh();
			}  
		});
	}
	
	/**
	 * The findViewById calls below return the same views ButterKnife already bound. Each list
	 * sends pull-down to onRefresh and pull-up to onLoadMore through setXListViewListener(this).
	 */
	private void initViews() {
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1= new CategoryAdapter();
		listview1.setAdapter(adapter1);

		//侧滑
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Builds two items for every swipe menu. The order they are added in fixes their
			// indexes in onMenuItemClick: 0 is edit and 1 is delete.
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				openItem.setWidth(dp2px(120));
				// set item title
				openItem.setTitle("编辑");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(getResources().getColor(R.color.white));
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				deleteItem.setWidth(dp2px(120));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(getResources().getColor(R.color.white));
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listview1.setMenuCreator(creator);
		// listen item click event
		listview1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// position indexes catalogList directly, and index is the order the menu item was
				// added in.
				switch (index) {
					case 0:
						final UcWorkflowCatalog ucWorkflowCatalog = catalogList.get(position);
						// The input dialog is prefilled with the current category name. Empty
						// input only shows a toast; otherwise editCategory sends the new name for
						// this category's id.
						SimpleInputDialog(context,"编辑类目",null,ucWorkflowCatalog.getCatalog(), new OnDialogClick() {
							@Override
							public void onClick(String content) {
								if (TextUtils.isEmpty(content)) {
									showCustomToast("类目名称不能为空");
								} else {
									editCategory(ucWorkflowCatalog.getId(), content);
								}
							}
						}, Color.WHITE, 15);
						break;
					case 1:
						final UcWorkflowCatalog ucWorkflowCatalog2 = catalogList.get(position);
						// Inside the callback, position is the dialog button's index and shadows
						// the row position, which is why the row was captured first in
						// ucWorkflowCatalog2. Only position 0 leads to deleteCategory.
						String[] button = {"确定"};
						AlertView alertView = new AlertView("删除类目", "确定要删除类目?", "取消",button, null,WorkFlowMainActivity.this,
								AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								if(position==0){
									deleteCategory(ucWorkflowCatalog2.getId());
								}
							}
						});
						alertView.show();
						break;
				}
			}
		});
		listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(true);
		listview2.setXListViewListener(this);
		adapter2= new MyAdapter1();
		listview2.setAdapter(adapter2);
		listview3 = (XSwipeMenuListView) findViewById(R.id.listview3);
		listview3.setPullRefreshEnable(true);
		listview3.setPullLoadEnable(true);
		listview3.setXListViewListener(this);
		adapter3= new MyAdapter1();
		listview3.setAdapter(adapter3);
		// Opens WorkFlowArchivedListActivity and passes the whole catalog object as the
		// "ucWorkflowCatalog" extra.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UcWorkflowCatalog ucWorkflowCatalog = (UcWorkflowCatalog)parent.getItemAtPosition(position);
				Intent intent = new Intent(WorkFlowMainActivity.this,WorkFlowArchivedListActivity.class);
				intent.putExtra("ucWorkflowCatalog",ucWorkflowCatalog);
				startActivity(intent);
			}
		});
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UcWorkflow ucWorkflow = (UcWorkflow)parent.getItemAtPosition(position);
				Intent intent = new Intent(WorkFlowMainActivity.this, WorkFlowDetailActivity.class);
				intent.putExtra("id", ucWorkflow.getId());
				// Request code 1000 lets onActivityResult reload the list when the detail screen
				// returns RESULT_OK.
				startActivityForResult(intent,1000);
			}
		});
		// Received items open WorkFlowDetailForReceiveActivity with "right" set to false and
		// without a result code; the list reloads through onResume when the user comes back.
		listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UcWorkflow ucWorkflow = (UcWorkflow)parent.getItemAtPosition(position);
				Intent intent = new Intent(WorkFlowMainActivity.this, WorkFlowDetailForReceiveActivity.class);
				intent.putExtra("id", ucWorkflow.getId());
				intent.putExtra("right", false);
				startActivity(intent);
			}
		});
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		count_tv.setOnClickListener(this);
		add_btn.setOnClickListener(this);
		// Only the keyboard's search action is handled: it hides the soft keyboard and reloads
		// page 1. Returning true consumes the action, and returning false leaves other actions to
		// the default handling.
		mIvSearch2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE) ;
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v .getApplicationWindowToken(),0);
					}
					onRefresh();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// NormalActivity's onClick runs first, then the ids handled here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leftButton:
				this.finish();
				break;
			// Uses the same request code 1000 as the sent-item detail screen, so a successful
			// create also triggers a reload.
			case R.id.rightButton1:
				Intent intent = new Intent(this,AddWorkFlowActivity.class);
				startActivityForResult(intent,1000);
				break;
			case R.id.count_tv:
				startActivity(new Intent(this,WorkFlowWaitArchiveListActivity.class));
				break;
			case R.id.add_btn:
				// Empty names are rejected with a toast before any request; otherwise addCategory
				// posts the name.
				SimpleInputDialog(context,"添加类目","请输入类目名称","", new OnDialogClick() {
					@Override
					public void onClick(String content) {
						if (TextUtils.isEmpty(content)) {
							showCustomToast("类目名称不能为空");
						} else {
							addCategory(content);
						}
					}
				}, Color.WHITE, 15);
				break;
			// showYearMonthSelecter writes the chosen month into the clicked TextView and reloads.
			case R.id.tv_start_time2://开始时间
				showYearMonthSelecter(tv_start_time2);
				break;
			case R.id.tv_end_time2://结束时间
				showYearMonthSelecter(tv_end_time2);
				break;
			default:
				break;
		}
	}

	/**
	 * Reloads on every return to this screen, so changes made in screens started without a result
	 * code still appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code used for both AddWorkFlowActivity and WorkFlowDetailActivity.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	/**
	 * 添加分类
	 * @param catalog
	 */
	private void addCategory(String catalog) {
		// Sends tokenId, userId and the new name as query parameters in a POST. showProcess starts
		// before the send, and both callbacks call stopProcess. A JSON reply with code 200 shows a
		// toast and reloads the list; any other code shows the code and the server message.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("catalog",catalog);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.CREATE_ARCHIVE_CATEGORY,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try{
					JSONObject jsonObject=new JSONObject(result);
					int code = jsonObject.getInt("code");
					if(code == 200) {
						showCustomToast("操作成功");
						onRefresh();
					}else  {
						showCustomToast("操作失败："+jsonObject.getInt("code")+"="+jsonObject.getString("message"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败："+ msg);
			}
		});
	}

	/**
	 * 编辑类目
	 * @param categoryId
	 * @param categoryName
	 */
	private void editCategory(String categoryId,String categoryName) {
		// Same request and reply handling as addCategory, with catalogId and newCatalog as
		// parameters and the EDIT_ARCHIVE_CATEGORY address.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("catalogId",categoryId);
		params.addQueryStringParameter("newCatalog",categoryName);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.EDIT_ARCHIVE_CATEGORY,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try{
					JSONObject jsonObject=new JSONObject(result);
					int code = jsonObject.getInt("code");
					if(code == 200) {
						showCustomToast("操作成功");
						onRefresh();
					}else  {
						showCustomToast("操作失败："+jsonObject.getInt("code")+"="+jsonObject.getString("message"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败："+ msg);
			}
		});
	}

	/**
	 * 删除类目
	 * @param categoryId
	 */
	private void deleteCategory(String categoryId) {
		// Same flow as addCategory, posting only catalogId to DELETE_ARCHIVE_CATEGORY.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		params.addQueryStringParameter("catalogId",categoryId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		showProcess();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.DELETE_ARCHIVE_CATEGORY,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result;
				try{
					JSONObject jsonObject=new JSONObject(result);
					int code = jsonObject.getInt("code");
					if(code == 200) {
						showCustomToast("操作成功");
						onRefresh();
					}else  {
						showCustomToast("操作失败："+jsonObject.getInt("code")+"="+jsonObject.getString("message"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("操作失败："+ msg);
			}
		});
	}

	/**
	 * 获取文件待归档总数
	 */
	private void getWaitArchiveCount() {
		// Runs without the progress indicator, alongside the category list request on tab 0.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",AppConstants.USERINFO.getId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 keeps xUtils from answering this GET from its HTTP cache, so the
		// count is fresh on each refresh.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_WAIT_ARCHIVE_COUNT,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try{
					JSONObject jsonObject=new JSONObject(result);
					int code = jsonObject.getInt("code");
					if(code == 200){
						// body is a plain integer. A positive count shows the underlined link
						// text, for example 3 gives "您有3个文件待归档". A count of 0 or less hides the
						// view. When body is missing, the visibility is not changed.
						if(jsonObject.has("body")){
							int count = jsonObject.optInt("body");
							if(count>0){
								count_tv.setText("您有" + count + "个文件待归档");
								count_tv.setVisibility(View.VISIBLE);
								count_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
							}else{
								count_tv.setVisibility(View.GONE);
							}
						}
					}
				}catch(Exception e){

				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}
	/**
	 * 获取归档文件类目列表
	 * @param startTime
	 * @param endTime
	 * @param curPage
	 * @param search
	 */
	private void getArchivedCategoryList(String startTime,String endTime,int curPage,String search) {
		// The date parameters turn "yyyy-MM" into "yyyy-MM-01". Here userId comes from TOKENINFO,
		// while the category edit requests take it from USERINFO.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage",curPage+"");
		params.addQueryStringParameter("collegeId",collegeId);
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime",startTime+"-01");
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime",endTime+"-01");
		}
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search",search);
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ARCHIVE_CATEGORY_LIST,params,new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					// For categories, body is parsed directly as a JSON array, with no paging
					// fields.
					if(code==200 && jsonObject.has("body")){
						List<UcWorkflowCatalog> tempList = JSONBuilder.getBuilder()
								.jsonToObjects(jsonObject.optString("body"),UcWorkflowCatalog.class);
						// A non-empty page replaces catalogList on refresh and is appended on
						// load-more. Each branch stops its own list indicator and clears its flag.
						if(tempList!=null && tempList.size()>0){
							if(isRefresh){
								catalogList.clear();
								catalogList.addAll(tempList);
								listview1.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								catalogList.addAll(tempList);
								listview1.stopLoadMore();
								isLoadMore = false;
							}
							adapter1.notifyDataSetChanged();
						}else{
							if(isRefresh){
								catalogList.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
							adapter1.notifyDataSetChanged();
						}
					}else{
						showCustomToast(jsonObject.optString("message"));
						if(isRefresh){
							catalogList.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
						adapter1.notifyDataSetChanged();
					}
				}catch(Exception e){
					e.printStackTrace();
					showCustomToast("出现未知错误");
					if(isRefresh){
						catalogList.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore){
						currentPage--;
						listview1.stopLoadMore();
						isLoadMore = false;
					}
					adapter1.notifyDataSetChanged();
				}
			}
			// A network failure gets the same handling as an empty page, with a retry toast.
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("查询失败，请重试");
				if(isRefresh){
					catalogList.clear();
					listview1.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					currentPage--;
					listview1.stopLoadMore();
					isLoadMore = false;
				}
				adapter1.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Builds the same parameters as getArchivedCategoryList, but the reply's body is an object
	 * holding pageSize, totalPage, curPage and a list. Results go to consumptionLevels and
	 * listview3.
	 */
	private void getMyReceivedList(String startTime,String endTime,int curPage,String search) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage",curPage+"");
		params.addQueryStringParameter("collegeId",collegeId);
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime",startTime+"-01");
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime",endTime+"-01");
		}
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search",search);
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_RECEIVED_LIST,params,new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					if(code==200 && jsonObject.has("body")){
						JSONObject bodyJson = jsonObject.getJSONObject("body");
						pageSize = bodyJson.getInt("pageSize");//每页显示条数
						totalPage = bodyJson.getInt("totalPage");
						// currentPage takes the server's curPage before the empty-list check, so
						// any later decrement applies to that value. For example, requesting page
						// 3 and getting curPage 3 with an empty list leaves currentPage at 2.
						currentPage = bodyJson.getInt("curPage");
						List<UcWorkflow> tempList = JSONBuilder.getBuilder().jsonToObjects(bodyJson.optString("list"), UcWorkflow.class);
						if(tempList!=null && tempList.size()>0){
							if(isRefresh){
								consumptionLevels.clear();
								consumptionLevels.addAll(tempList);
								listview3.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								consumptionLevels.addAll(tempList);
								listview3.stopLoadMore();
								isLoadMore = false;
							}
							adapter3.notifyDataSetChanged();
						}else{
							if(isRefresh){
								consumptionLevels.clear();
								listview3.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								currentPage--;
								listview3.stopLoadMore();
								isLoadMore = false;
							}
							adapter3.notifyDataSetChanged();
						}
					}else{
						showCustomToast(jsonObject.optString("message"));
						if(isRefresh){
							consumptionLevels.clear();
							listview3.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage--;
							listview3.stopLoadMore();
							isLoadMore = false;
						}
						adapter3.notifyDataSetChanged();
					}
				}catch(Exception e){
					e.printStackTrace();
					showCustomToast("出现未知错误");
					if(isRefresh){
						consumptionLevels.clear();
						listview3.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore){
						currentPage--;
						listview3.stopLoadMore();
						isLoadMore = false;
					}
					adapter3.notifyDataSetChanged();
				}
			}
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("查询失败，请重试");
				if(isRefresh){
					consumptionLevels.clear();
					listview3.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					currentPage--;
					listview3.stopLoadMore();
					isLoadMore = false;
				}
				adapter3.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Same as getMyReceivedList, but uses GET_WORK_FLOW_SENT_LIST and updates listview2 and
	 * adapter2. Both methods write the same consumptionLevels list.
	 */
	private void getMySentList(String startTime,String endTime,int curPage,String search) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage",curPage+"");
		params.addQueryStringParameter("collegeId",collegeId);
		if (!TextUtils.isEmpty(startTime)) {
			params.addQueryStringParameter("startTime",startTime+"-01");
		}
		if (!TextUtils.isEmpty(endTime)) {
			params.addQueryStringParameter("endTime",endTime+"-01");
		}
		if(!TextUtils.isEmpty(search)){
			params.addQueryStringParameter("search",search);
		}

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_WORK_FLOW_SENT_LIST,params,new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					int code = jsonObject.getInt("code");
					if(code==200 && jsonObject.has("body")){
						JSONObject bodyJson = jsonObject.getJSONObject("body");
						pageSize = bodyJson.getInt("pageSize");//每页显示条数
						totalPage = bodyJson.getInt("totalPage");
						currentPage = bodyJson.getInt("curPage");
						List<UcWorkflow> tempList = JSONBuilder.getBuilder().jsonToObjects(bodyJson.optString("list"), UcWorkflow.class);
						if(tempList!=null && tempList.size()>0){
							if(isRefresh){
								consumptionLevels.clear();
								consumptionLevels.addAll(tempList);
								listview2.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								consumptionLevels.addAll(tempList);
								listview2.stopLoadMore();
								isLoadMore = false;
							}
							adapter2.notifyDataSetChanged();
						}else{
							if(isRefresh){
								consumptionLevels.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore){
								currentPage--;
								listview2.stopLoadMore();
								isLoadMore = false;
							}
							adapter2.notifyDataSetChanged();
						}
					}else{
						showCustomToast(jsonObject.optString("message"));
						if(isRefresh){
							consumptionLevels.clear();
							listview2.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore){
							currentPage--;
							listview2.stopLoadMore();
							isLoadMore = false;
						}
						adapter2.notifyDataSetChanged();
					}
				}catch(Exception e){
					e.printStackTrace();
					showCustomToast("出现未知错误");
					if(isRefresh){
						consumptionLevels.clear();
						listview2.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore){
						currentPage--;
						listview2.stopLoadMore();
						isLoadMore = false;
					}
					adapter2.notifyDataSetChanged();
				}
			}
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("查询失败，请重试");
				if(isRefresh){
					consumptionLevels.clear();
					listview2.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore){
					currentPage--;
					listview2.stopLoadMore();
					isLoadMore = false;
				}
				adapter2.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onRefresh() {
		// The filters are read fresh on every call. An empty TextView gives "", and the fetch
		// methods then leave out that parameter.
		String start_time = tv_start_time2.getText().toString();
		String end_time = tv_end_time2.getText().toString();
		String serach = mIvSearch2.getText().toString();
		// The page and refresh flag are reset before the network check; with no network the
		// refresh headers are stopped and the flag cleared.
		isRefresh = true;
		currentPage = 1;
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			listview2.stopRefresh();
			listview3.stopRefresh();
			// With no network no request is sent, so the flag has to be cleared here.
			isRefresh = false;
		}else{
			// Only tab 0 also refreshes the waiting-archive count and sends the et_search2 text as
			// a search term. The other two tabs always pass "".
			if(tab==0){
				getWaitArchiveCount();
				getArchivedCategoryList(start_time,end_time,currentPage,serach);
			}else if(tab==1){
				getMySentList(start_time,end_time,currentPage,"");
			}else if(tab==2){
				getMyReceivedList(start_time,end_time,currentPage,"");
			}
		}
	}

	@Override
	public void onLoadMore() {
		// currentPage is not reset here; each branch moves it forward from the last page loaded or
		// reported.
		String start_time = tv_start_time2.getText().toString();
		String end_time = tv_end_time2.getText().toString();
		String serach = mIvSearch2.getText().toString();
		// With no network only the toast is shown; isLoadMore and currentPage are left unchanged.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else{
			if(tab==0){
				// The category list response never sets totalPage, so on this tab the next page is
				// always asked for; an empty page steps the counter back.
				isLoadMore = true;
				currentPage++;
				getArchivedCategoryList(start_time,end_time,currentPage,serach);
			}else if(tab==1){
				// For example, with totalPage 3 and currentPage 3 the user only gets the "last
				// page" toast and the indicator is stopped. With currentPage 2, page 3 is
				// requested.
				if(currentPage >= totalPage){
					showCustomToast("已经是最后一页了");
					listview2.stopLoadMore();
					isLoadMore = false;
				}else{
					isLoadMore = true;
					currentPage++;
					getMySentList(start_time,end_time,currentPage,"");
				}
			}else if(tab==2){
				if(currentPage >= totalPage){
					showCustomToast("已经是最后一页了");
					listview3.stopLoadMore();
					isLoadMore = false;
				}else{
					isLoadMore = true;
					currentPage++;
					getMyReceivedList(start_time,end_time,currentPage,"");
				}
			}
		}
	}

	/**
	 * Draws each category as "name(count)": a catalog "A" with workflowCount 4 shows "A(4)". Rows
	 * reuse convertView when the list hands one back.
	 */
	class CategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return catalogList.size();
		}

		@Override
		public Object getItem(int position) {
			return catalogList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.work_flow_category_item_layout, null);
			}
			TextView category_tv = (TextView) convertView.findViewById(R.id.category_tv);
			UcWorkflowCatalog ucWorkflowCatalog = catalogList.get(position);
			category_tv.setText(ucWorkflowCatalog.getCatalog()+"("+ucWorkflowCatalog.getWorkflowCount()+")");
			return convertView;
		}

	}
	/**
	 * One class serves both adapter2 and adapter3, because both lists read from consumptionLevels.
	 */
	class MyAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return consumptionLevels.size();
		}

		@Override
		public Object getItem(int position) {
			return consumptionLevels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.work_flow_main_list_item_layout, null);
			}
			TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			TextView type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			TextView create_time_tv = (TextView) convertView.findViewById(R.id.create_time_tv);
			TextView up_check_user_name_tv = (TextView)convertView.findViewById(R.id.up_check_user_name_tv);
			TextView up_check_user_phone_tv = (TextView)convertView.findViewById(R.id.up_check_user_phone_tv);
			TextView up_check_user_org_tv = (TextView)convertView.findViewById(R.id.up_check_user_org_tv);
			TextView current_state_tv = (TextView)convertView.findViewById(R.id.current_state_tv);
			TextView current_state_tv2 = (TextView)convertView.findViewById(R.id.current_state_tv2);
			LinearLayout up_check_lay = (LinearLayout)convertView.findViewById(R.id.up_check_lay);
			UcWorkflow ucWorkflow = consumptionLevels.get(position);
			title_tv.setText(ucWorkflow.getHeadline());
			// workflowType is used as an index into AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES, so
			// it must lie within that array's bounds.
			type_tv.setText(AddWorkFlowActivity.WORK_FLOW_VALUES_TYPES[ucWorkflow.getWorkflowType()]);
			// Types 0, 1 and 2 each get their own label color, and all three fill the status text
			// through showUcWorkflowFileApprovalStatus.
			switch (ucWorkflow.getWorkflowType()){
				case  2:
					type_tv.setTextColor(Color.parseColor("#297338"));
					showUcWorkflowFileApprovalStatus(ucWorkflow,current_state_tv);
					break;
				case  1:
					type_tv.setTextColor(Color.parseColor("#7A3EBD"));
					showUcWorkflowFileApprovalStatus(ucWorkflow,current_state_tv);
					break;
				case 0:
					type_tv.setTextColor(Color.parseColor("#E03DFC"));
					showUcWorkflowFileApprovalStatus(ucWorkflow,current_state_tv);
					break;
			}
			// A current node whose getCurrent() is 1 shows 处理中 in red. The else branch clears the
			// text so a reused row view does not keep it.
			if(ucWorkflow.getCurrentNode()!=null && ucWorkflow.getCurrentNode().getCurrent()==1){
				current_state_tv2.setText("处理中");
				current_state_tv2.setTextColor(getResources().getColor(R.color.red));
			}else {
				current_state_tv2.setText("");
			}
			create_time_tv.setText(ucWorkflow.getCreateTime()+"");
			// The previous handler's block is shown only when a previous node with a member
			// exists. A null name, phone or org is shown as an empty string.
			if(ucWorkflow.getPrevNode()!=null && ucWorkflow.getPrevNode().getMember()!=null){
				OrgMemberLookupVo user = ucWorkflow.getPrevNode().getMember();
				up_check_lay.setVisibility(View.VISIBLE);
				up_check_user_name_tv.setText(user.getName()==null?"":user.getName());
				up_check_user_phone_tv.setText(user.getPhone()==null?"":user.getPhone());
				up_check_user_org_tv.setText(user.getOrgName()==null?"":user.getOrgName());
			}else{
				up_check_lay.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * Compares workflowStatus with each status id in turn using equals, so workflowStatus must
		 * not be null. The first match sets the status description and its color. If no id
		 * matches, tv is left as it was.
		 */
		private void showUcWorkflowFileApprovalStatus(UcWorkflow ucWorkflow,TextView tv){
			if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.WAIT_APPROVE.getDescription());
				tv.setTextColor(Color.parseColor("#5599e5"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.ALREADY_APPROVE.getDescription());
				tv.setTextColor(Color.parseColor("#333333"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.ALREADY_REFUSE.getDescription());
				tv.setTextColor(Color.parseColor("#DC143C"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PREV_REFUSE.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.PREV_REFUSE.getDescription());
				tv.setTextColor(Color.parseColor("#D2691E"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.WAIT_MODIFY.getDescription());
				tv.setTextColor(Color.parseColor("#5599e5"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.ALREADY_MODIFY.getDescription());
				tv.setTextColor(Color.parseColor("#228B22"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.UN_READ.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.UN_READ.getDescription());
				tv.setTextColor(Color.parseColor("#5599e5"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.READ.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.READ.getDescription());
				tv.setTextColor(Color.parseColor("#228B22"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FLOWING.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.FLOWING.getDescription());
				tv.setTextColor(Color.parseColor("#5599e5"));
			}
			else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.FAIL.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.FAIL.getDescription());
				tv.setTextColor(Color.parseColor("#DC143C"));
			}
			else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.PASSED.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.PASSED.getDescription());
				tv.setTextColor(Color.parseColor("#DC143C"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.ARCHIVED.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.ARCHIVED.getDescription());
				tv.setTextColor(Color.parseColor("#DC143C"));
			}else if(ucWorkflow.getWorkflowStatus().equals(UcWorkflowFileApprovalStatus.END.getId())){
				tv.setText(UcWorkflowFileApprovalStatus.END.getDescription());
				tv.setTextColor(Color.parseColor("#ff808080"));
			}
		}
	}
	//起始年份
	private static  int START_YEAR = 1;
	//结束年份
	private static  int END_YEAR = 2100;

	/**
	 * Opens a dialog with a year wheel from START_YEAR to END_YEAR and a month wheel from 1 to 12;
	 * the day wheel is hidden. The clear button empties the field and reloads.
	 */
	@Override
	public void showYearMonthSelecter(final TextView textView) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogView = mInflater.inflate(R.layout.date_selecter_layout, null);
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		TextView btn_clear = (TextView) dialogView.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				textView.setText("");
				onRefresh();
			}
		});
		// Touches outside the dialog do not close it, so a choice is made through its buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.addContentView(dialogView, new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		final Calendar calendar = Calendar.getInstance();        //创建日历对象
		//设置日历的初始时间
		if(!"".equals(textView.getText().toString())){
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				calendar.setTime(df.parse(textView.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int initYear = calendar.get(Calendar.YEAR);
		int initMonth = calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DAY_OF_MONTH);
		final WheelView wv_year = (WheelView) dialogView.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(false);
		wv_year.setLabel("年");
		// The wheel index is the year minus START_YEAR; with START_YEAR 1, index 0 is year 1.
		wv_year.setCurrentItem(initYear - START_YEAR);

		final WheelView wv_month = (WheelView) dialogView.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH counts from 0, which is the month wheel's index directly: index 0 shows
		// month 1.
		wv_month.setCurrentItem(initMonth);

		WheelView wv_day = (WheelView) dialogView.findViewById(R.id.day);
		wv_day.setVisibility(View.GONE);

		TextView ok = (TextView) dialogView.findViewById(R.id.date_ok);
		TextView cancel = (TextView) dialogView.findViewById(R.id.date_cancel);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DecimalFormat df = new DecimalFormat("00");
				// 选中的年月 yyyy-MM
				StringBuffer sb = new StringBuffer();
				// Builds "yyyy-MM" from the wheels: the year is index + START_YEAR, and the month
				// is index + 1 padded to two digits, so month index 4 gives "05".
				sb.append((wv_year.getCurrentItem()+START_YEAR)).append("-")
						.append(df.format((wv_month.getCurrentItem()+1)));
				int _current_year = wv_year.getCurrentItem()+START_YEAR;
				// calendar's YEAR is the current year unless the field's text parsed. A later year
				// keeps the dialog open with a toast, and no text is written.
				if(_current_year>calendar.get(Calendar.YEAR)){
					showCustomToast("年份不能晚于当前年");
				}else{
					textView.setText(sb.toString());
					dialog.dismiss();
					onRefresh();
				}
			}
		});
		// Cancel closes the dialog without changing the field or reloading.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
}
