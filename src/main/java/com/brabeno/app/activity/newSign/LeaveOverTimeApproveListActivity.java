/*
 * Shows leave requests and overtime requests for approval in two tabs, each with its own
 * pull-to-refresh, load-more list backed by list1 or list2. Tab switches, date picks, search
 * submits, a broadcast and a returning child activity all lead to onRefresh, and the list footers
 * lead to onLoadMore. Both read the shared date and search views and call getLeaveOverTimeList.
 * That request's callback uses the shared tab, currentPage, totalPage and isRefresh/isLoadMore
 * state to replace or append the current tab's list, update both badge counts and stop the list's
 * spinner. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.brabeno.app.activity.newSign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 请假加班审批
 */
public class LeaveOverTimeApproveListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener{
	/**
	 * listview1 shows list1 (leave, tab 0) through adapter1, and listview2 shows list2 (overtime,
	 * tab 1) through adapter2.
	 */
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	@Bind(R.id.listview2)
	XSwipeMenuListView listview2;
    @Bind(R.id.btn_left)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView right_text;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;
	@Bind(R.id.iv_search)
	EditText mIvSearch;
	private LayoutInflater inflater;
    private TextView tabButton1;
    private TextView tabButton2;
    private TextView leaveCount_text;
    private TextView overTimeCout_text;
	private TabHost tabHost;
	/**
	 * Index of the selected tab: 0 for leave, 1 for overtime. It is sent as the "type" query
	 * parameter and decides which list, list view and adapter the response callback touches.
	 */
	private int tab = 0;
	private List<CheckinLeaveOvertime> list1 = new ArrayList<CheckinLeaveOvertime>();//请假
	private List<CheckinLeaveOvertime> list2 = new ArrayList<CheckinLeaveOvertime>();//加班
	/**
	 * Page of the current tab's list. The server's curPage overwrites it on success; onLoadMore
	 * increments it before requesting, and the callback decrements it again when a load-more
	 * returns nothing or fails.
	 */
	private int currentPage=1;
	private int pageSize=0;
	/**
	 * Stays 0 until the first successful response, so onLoadMore refuses to page before then
	 * because currentPage (1) is already >= totalPage.
	 */
	private int totalPage=0;
	/**
	 * One pair of flags is shared by both lists. The callback uses them to decide between
	 * replacing the list (refresh) and appending to it (load-more), then clears whichever it
	 * handled.
	 */
	private boolean isRefresh=false;
	private boolean isLoadMore=false;
	MyAdapter1 adapter1;
	MyAdapter2 adapter2;
    private Context mContext;
	/**
	 * Pending counts for the two tab badges, read with optInt so a missing key gives 0 and hides
	 * the badge.
	 */
	private int leaveCount;
	private int overTimeCout;
	/**
	 * Taken from the launching intent and sent unchanged as the groupId query parameter on every
	 * request.
	 */
	private String groupId;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_overtime_approve_list_layout);
        ButterKnife.bind(this);
		groupId=getIntent().getStringExtra("groupId");
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		registerReceiver();
		initTitle();
		initTab();
		initViews();
		onRefresh();
	}
	/**
	 * Sets up the title bar with the back button wired to onClick. right_text is hidden even
	 * though it is given text and a listener.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("请假加班审批");
		titleTxt.setTextColor(Color.WHITE);
        leftButton.setOnClickListener(this);
        right_text.setVisibility(View.GONE);
        right_text.setOnClickListener(this);
        right_text.setText("保存");
        right_text.setTextColor(Color.WHITE);
        right_text.setTextSize(14);
        right_text.setOnClickListener(this);
	}
	/**
	 * Both tab indicators are inflated from the same layout. The selected tab gets white text and
	 * a yellow underline; the other gets half-transparent white text (alpha 0x80) and a fully
	 * transparent underline.
	 */
	private void initTab() {
		//初始化
		RelativeLayout tabBtn1Layout = (RelativeLayout) inflater
				.inflate(R.layout.paper_tab_layout, null);
		tabBtn1Layout.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) tabBtn1Layout
				.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) tabBtn1Layout
				.findViewById(R.id.tv_tab_bottom_text);
        // Badge view inside the leave tab indicator; the response callback fills it from
        // leaveCount.
        leaveCount_text = (TextView) tabBtn1Layout.findViewById(R.id.quanzi_noread_text);
		tabButton1.setText("请假申请");
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));

		RelativeLayout tabBtn2Layout = (RelativeLayout) inflater
				.inflate(R.layout.paper_tab_layout, null);
		tabBtn2Layout.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) tabBtn2Layout
				.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) tabBtn2Layout
				.findViewById(R.id.tv_tab_bottom_text);
        overTimeCout_text = (TextView) tabBtn2Layout.findViewById(R.id.quanzi_noread_text);
		tabButton2.setText("加班申请");
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabBtn1Layout)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabBtn2Layout)
				.setContent(R.id.linear2));
		// Switching tabs sets tab, swaps the selected and unselected styling, and reloads the
		// newly shown tab from page 1 with the same date and search filters, because those views
		// are shared by both tabs.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tab=0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					tab=1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
				}
				onRefresh();
			}
		});
	}
	/**
	 * The list view fields are looked up again here and each list gets its own adapter. Both lists
	 * report refresh and load-more to this activity.
	 */
	private void initViews() {
		listview1=(XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1=new MyAdapter1();
		listview1.setAdapter(adapter1);
		listview2=(XSwipeMenuListView) findViewById(R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(true);
		listview2.setXListViewListener(this);
		adapter2=new MyAdapter2();
		listview2.setAdapter(adapter2);
		// Only the keyboard's search action is handled: it hides the soft keyboard if one is
		// active and refreshes the current tab with the typed text. Any other action returns false
		// so default handling still applies.
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (mInputMethodManager.isActive()) {
						mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
            		onRefresh();
					return true;
				}
				return false;
			}
		});
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		//请假item
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckinLeaveOvertime checkinLeaveOvertime = (CheckinLeaveOvertime) parent.getItemAtPosition(position);
				Intent intent1 = new Intent(LeaveOverTimeApproveListActivity.this, WhoNewSignLeaveOverTimeActivity.class);
				intent1.putExtra("userName",checkinLeaveOvertime.getUser() != null ? checkinLeaveOvertime.getUser().getNickName() : checkinLeaveOvertime.getNickName());
				intent1.putExtra("readState",checkinLeaveOvertime.getCurrentApproverStatus());
				intent1.putExtra("id",checkinLeaveOvertime.getId());
				intent1.putExtra("type",0);
				startActivity(intent1);
			}
		});
		//加班item
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckinLeaveOvertime checkinLeaveOvertime = (CheckinLeaveOvertime) parent.getItemAtPosition(position);
				Intent intent1 = new Intent(LeaveOverTimeApproveListActivity.this, WhoNewSignLeaveOverTimeActivity.class);
				intent1.putExtra("userName",checkinLeaveOvertime.getUser() != null ? checkinLeaveOvertime.getUser().getNickName() : checkinLeaveOvertime.getNickName());
				intent1.putExtra("readState",checkinLeaveOvertime.getCurrentApproverStatus());
				intent1.putExtra("id",checkinLeaveOvertime.getId());
				intent1.putExtra("type",1);
				startActivity(intent1);
			}
		});


	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.tv_start_time2:
				pickDate(v.getId(), true);
				break;
			case R.id.tv_end_time2:
				pickDate(v.getId(), true);
				break;
			default:
				break;
		}
	}

    /**
     * Sends a paged GET for the current tab. Empty start date, end date or search text is left out
     * of the query entirely, so clearing a field removes that filter. A progress indicator is
     * shown here and hidden in either callback.
     */
    private void getLeaveOverTimeList(String startDate,String endDate,int curPage,String search) {
		showProcess();
		RequestParams rp= HttpTools.getRequestParams();
		rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		rp.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		rp.addQueryStringParameter("groupId",groupId);
		rp.addQueryStringParameter("curPage", ""+curPage);
		rp.addQueryStringParameter("type", ""+tab);
		if (!TextUtils.isEmpty(startDate)){
			rp.addQueryStringParameter("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)){
			rp.addQueryStringParameter("endDate", endDate);
		}
		if (!TextUtils.isEmpty(search)){
			rp.addQueryStringParameter("search", search);
		}
		// Captures the tab at request time. If the user switches tabs before the response arrives,
		// the stale response is dropped instead of filling the wrong list.
		final int reqTab = tab;
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.LEAVE_OVERTIME_APPROVE_LIST, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				// Only the progress indicator is stopped here. The lists and the
				// isRefresh/isLoadMore flags are left for the newer request's response to handle.
				if (reqTab != tab) {
					return;
				}
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					// Success requires both code 200 and a body. Anything else goes to the else
					// branch, which toasts the server's message and resets the list state.
					if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
							JSONObject bodyJson = jsonObject.getJSONObject("body");
							// getInt throws if any of these keys is missing, which sends control
							// to the catch block below.
							pageSize = bodyJson.getInt("pageSize");
							totalPage = bodyJson.getInt("totalPage");
							currentPage = bodyJson.getInt("curPage");
							leaveCount = bodyJson.optInt("leaveCount");
							overTimeCout = bodyJson.optInt("overTimeCout");
							// A badge is shown only for a positive count. For example, leaveCount
							// 3 shows "3", and 0 or a missing key hides the badge.
							if (leaveCount>0){
								leaveCount_text.setText(""+leaveCount);
								leaveCount_text.setVisibility(View.VISIBLE);
							}else {
								leaveCount_text.setVisibility(View.GONE);
							}
							if (overTimeCout>0){
								overTimeCout_text.setText(""+overTimeCout);
								overTimeCout_text.setVisibility(View.VISIBLE);
							}else {
								overTimeCout_text.setVisibility(View.GONE);
							}

							// A null or empty page goes to the else branch below.
							List<CheckinLeaveOvertime> fList = JSONBuilder.getBuilder().jsonToObjects(bodyJson.optString("list"), CheckinLeaveOvertime.class);
							if (fList != null && fList.size() > 0) {
								// A refresh replaces the current tab's list with this page; a
								// load-more appends this page. Both stop the matching list's
								// spinner and clear their flag.
								if (isRefresh) {
									if (tab==0) {
										list1.clear();
										list1.addAll(fList);
										listview1.stopRefresh();
										isRefresh = false;
									}else if (tab==1){
										list2.clear();
										list2.addAll(fList);
										listview2.stopRefresh();
										isRefresh = false;
									}
								}
								if (isLoadMore) {
									if (tab==0) {
										list1.addAll(fList);
										listview1.stopLoadMore();
										isLoadMore = false;
									}else if (tab==1){
										list2.addAll(fList);
										listview2.stopLoadMore();
										isLoadMore = false;
									}
								}
								if (tab==0){
									adapter1.notifyDataSetChanged();
								}else if (tab==1){
									adapter2.notifyDataSetChanged();
								}
							}else{
								// An empty page on refresh empties the list. An empty page on
								// load-more rolls currentPage back, so a retry asks for the same
								// page again: currentPage 2 is bumped to 3 by onLoadMore, page 3
								// comes back empty, and currentPage returns to 2.
								if (isRefresh) {
									if (tab==0) {
										list1.clear();
										listview1.stopRefresh();
										isRefresh = false;
									}else if (tab==1){
										list2.clear();
										listview2.stopRefresh();
										isRefresh = false;
									}
								}
								if (isLoadMore) {
									if (tab==0) {
										currentPage--;
										listview1.stopLoadMore();
										isLoadMore = false;
									}else if (tab==1){
										currentPage--;
										listview2.stopLoadMore();
										isLoadMore = false;
									}
								}
								if (tab==0){
									adapter1.notifyDataSetChanged();
								}else if (tab==1){
									adapter2.notifyDataSetChanged();
								}
							}
					}else {    // 如果返回失败信息
						// Shows the server's message (optString gives an empty string if there is
						// none), then applies the same reset as an empty page: a refresh clears
						// the list and a load-more rolls back the page.
						showCustomToast(jsonObject.optString("message"));
						if (isRefresh) {
							if (tab==0) {
								list1.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if (tab==1){
								list2.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
                        }
                        if (isLoadMore) {
							if (tab==0) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}else if (tab==1){
								currentPage--;
								listview2.stopLoadMore();
								isLoadMore = false;
							}
                        }
						if (tab==0){
							adapter1.notifyDataSetChanged();
						}else if (tab==1){
							adapter2.notifyDataSetChanged();
						}
							}
				} catch (Exception e) {
					if (isRefresh) {
						if (tab==0) {
							list1.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}else if (tab==1){
							list2.clear();
							listview2.stopRefresh();
							isRefresh = false;
						}
					}
					if (isLoadMore) {
						if (tab==0) {
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}else if (tab==1){
							currentPage--;
							listview2.stopLoadMore();
							isLoadMore = false;
						}
					}
					if (tab==0){
						adapter1.notifyDataSetChanged();
					}else if (tab==1){
						adapter2.notifyDataSetChanged();
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (reqTab != tab) {
					stopProcess();
					return;
				}
						if (isRefresh) {
							if (tab==0) {
								list1.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if (tab==1){
								list2.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
						}
						if (isLoadMore) {
							if (tab==0) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}else if (tab==1){
								currentPage--;
								listview2.stopLoadMore();
								isLoadMore = false;
							}
						}
						if (tab==0){
							adapter1.notifyDataSetChanged();
						}else if (tab==1){
							adapter2.notifyDataSetChanged();
						}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	/**
	 * 弹出日期选择框，把选中的日期写入对应的控件并刷新列表
	 */
	private void pickDate(final int id, boolean isCanlendarDialog) {
		final TextView date = (TextView) findViewById(id);
		// The first dialog also has a reset listener. The other dialog only lets the user pick a
		// day.
		if (isCanlendarDialog) {
			canlendarDialog = new MyCalendarDialog(this, date.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int days, int month, int year, String dateTime) {
							// The dialog field is assigned before show(), so it is set by the time
							// a day can be chosen.
							Log.i("info", " dialog="+canlendarDialog);
							if (canlendarDialog != null) {
								canlendarDialog.dismiss();
							}
							//月
							String m = "";
							if (month<10) {
								m = "0" + month;
							} else {
								m = "" + month;
							}
							//日
							String d = "";
							if (days<10) {
								d = "0" + days;
							} else {
								d = "" + days;
							}
							date.setText(year + "-" + m + "-" + d);
							onRefresh();
						}
					},new MyCalendarDialog.OnResetListener() {

						@Override
						public void onClick(View v) {
							if (canlendarDialog != null) {
								canlendarDialog.dismiss();
							}
							// Resetting empties the field, so the next request omits that date
							// parameter.
							date.setText("");
							onRefresh();
						}
					});
			canlendarDialog.show();
		} else {
			cDialog = new MyCalendarDialog(this, date.getText().toString(),
					new OnChooseListener() {
						@Override
						public void onDaySelecte(int days, int month, int year, String dateTime) {
							if (cDialog != null) {
								cDialog.dismiss();
							}
							//月
							String m = "";
							if (month<10) {
								m = "0" + month;
							} else {
								m = "" + month;
							}
							//日
							String d = "";
							if (days<10) {
								d = "0" + days;
							} else {
								d = "" + days;
							}
							date.setText(year + "-" + m + "-" + d);
							onRefresh();
						}
					});
			cDialog.show();

		}
	}

	@Override
	public void onRefresh() {
		String startDate =tv_start_time2.getText().toString();
		String endDate =tv_end_time2.getText().toString();
		String search=mIvSearch.getText().toString();
		// The flag and the page reset come after the network check.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			listview2.stopRefresh();
			return;
		}
		isRefresh=true;
		currentPage=1;
		getLeaveOverTimeList(startDate,endDate,currentPage,search);
	}

	@Override
	public void onLoadMore() {
		String startDate =tv_start_time2.getText().toString();
		String endDate =tv_end_time2.getText().toString();
		String search=mIvSearch.getText().toString();
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			return;
		}
		// Stops at the last page known from the server. For example, currentPage 3 with totalPage
		// 3 shows the last-page toast and stops both load-more footers instead of requesting page
		// 4.
		if(currentPage>=totalPage){
			showCustomToast("已经是最后一页了");
			listview1.stopLoadMore();
			listview2.stopLoadMore();
			isLoadMore=false;
			return;
		}
		// The page is incremented before the request. The callback rolls it back if the page comes
		// back empty or the request fails.
		isLoadMore=true;
		currentPage++;
		getLeaveOverTimeList(startDate,endDate,currentPage,search);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	/**
	 * Adapter over list1 for the leave tab. Item ids are simply positions, and a recycled row view
	 * is reused, but its child views are looked up again for every row.
	 */
	class MyAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.leave_overtime_item_layout, null);
			}
			CircleImageView image=(CircleImageView) convertView.findViewById(R.id.image);//发布者头像
			TextView nameTextView=(TextView) convertView.findViewById(R.id.name_tv);
			TextView state_tv=(TextView) convertView.findViewById(R.id.state_tv);
			TextView create_time_tv=(TextView) convertView.findViewById(R.id.create_time_tv);
			TextView long_time_tv=(TextView) convertView.findViewById(R.id.long_time_tv);
			CheckinLeaveOvertime checkinLeaveOvertime=list1.get(position);
			// Loads the user's small portrait when the record has a user with a non-empty
			// portrait; otherwise loads the bundled placeholder drawable through the same image
			// loader.
			if (checkinLeaveOvertime.getUser() != null && !TextUtils.isEmpty(checkinLeaveOvertime.getUser().getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(checkinLeaveOvertime.getUser().getSmallPortrait(),image,App.getImageLoaderDisplayOpition());
			}else {
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.person_contact_allpage_image_person_pic, image);
			}
			// The record's own nickname takes precedence over the attached user's nickname. With
			// neither, the name is blanked so a recycled row does not show a previous name.
			if (!TextUtils.isEmpty(checkinLeaveOvertime.getNickName())) {
				nameTextView.setText(checkinLeaveOvertime.getNickName());
			}else if (checkinLeaveOvertime.getUser()!=null){
				nameTextView.setText(checkinLeaveOvertime.getUser().getNickName());
			}else {
				nameTextView.setText("");
			}
			// Approval status 0 is pending, 1 is rejected and 2 is approved, each with its own
			// label and color.
			int approveStatus=checkinLeaveOvertime.getApproveStatus();
			switch (approveStatus){
				case 0:
					state_tv.setText("待审批");
					state_tv.setTextColor(Color.parseColor("#D2691E"));
					break;
				case 1:
					state_tv.setText("未通过");
					state_tv.setTextColor(Color.parseColor("#B22222"));
					break;
				case 2:
					state_tv.setText("已通过");
					state_tv.setTextColor(Color.parseColor("#006400"));
					break;
			}
			create_time_tv.setText("发起时间:"+checkinLeaveOvertime.getCreateTime());
			// Shows the start and end strings joined by "-" under the leave-duration label.
			long_time_tv.setText("请假时长:"+checkinLeaveOvertime.getStartDateStr()+"-"+checkinLeaveOvertime.getEndDateStr());
			return convertView;
		}

	}
	/**
	 * Same row binding as MyAdapter1, but it reads list2 and uses the overtime-duration label.
	 */
	class MyAdapter2 extends BaseAdapter {
		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.leave_overtime_item_layout, null);
			}
			CircleImageView image=(CircleImageView) convertView.findViewById(R.id.image);//发布者头像
			TextView nameTextView=(TextView) convertView.findViewById(R.id.name_tv);
			TextView state_tv=(TextView) convertView.findViewById(R.id.state_tv);
			TextView create_time_tv=(TextView) convertView.findViewById(R.id.create_time_tv);
			TextView long_time_tv=(TextView) convertView.findViewById(R.id.long_time_tv);
			CheckinLeaveOvertime checkinLeaveOvertime=list2.get(position);
			if (checkinLeaveOvertime.getUser() != null && !TextUtils.isEmpty(checkinLeaveOvertime.getUser().getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(checkinLeaveOvertime.getUser().getSmallPortrait(),image,App.getImageLoaderDisplayOpition());
			}else {
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.person_contact_allpage_image_person_pic, image);
			}
			if (!TextUtils.isEmpty(checkinLeaveOvertime.getNickName())) {
				nameTextView.setText(checkinLeaveOvertime.getNickName());
			}else if (checkinLeaveOvertime.getUser()!=null){
				nameTextView.setText(checkinLeaveOvertime.getUser().getNickName());
			}else {
				nameTextView.setText("");
			}
			int approveStatus=checkinLeaveOvertime.getApproveStatus();
			switch (approveStatus){
				case 0:
					state_tv.setText("待审批");
					state_tv.setTextColor(Color.parseColor("#D2691E"));
					break;
				case 1:
					state_tv.setText("未通过");
					state_tv.setTextColor(Color.parseColor("#B22222"));
					break;
				case 2:
					state_tv.setText("已通过");
					state_tv.setTextColor(Color.parseColor("#006400"));
					break;
			}
			create_time_tv.setText("发起时间:"+checkinLeaveOvertime.getCreateTime());
			long_time_tv.setText("加班时长:"+checkinLeaveOvertime.getStartDateStr()+"-"+checkinLeaveOvertime.getEndDateStr());
			return convertView;
		}

	}
	/**
	 * Listens for the update action. This registration is paired with unregisterReceiver in
	 * onDestroy.
	 */
	private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.brabeno.app.update.leaveovertime");
		registerReceiver(receiver, filter);
	}
	@Override
	protected void onDestroy() {
		// The receiver is unregistered before the superclass teardown.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 * Receiver that reloads the current tab from page 1 when the update broadcast arrives.
	 */
	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();
	class FileTypeUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again, so a broadcast with any other action is ignored.
			if(intent.getAction().equals("com.brabeno.app.update.leaveovertime")){
				onRefresh();
			}
		}
	}
}
