/*
 * Shows a manager's key-borrow records in three tabs, each with its own list, adapter and page
 * counters kept in arrays indexed by tag minus one. getData sends a GET with the session token,
 * college, optional area, premises and date filters, plus one tab's status and page. Each reply
 * refreshes all three tab counts and fills the requesting tab's list, replacing it on page 1 and
 * appending otherwise. Tab 1 loads in onCreate and tabs 2 and 3 on their first showing.
 * Pull-to-refresh, load-more, search and a RESULT_OK return from the detail screen reload through
 * getData, and pull gestures act on whichever tab tag points at.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.bean.BorrowKey;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有记录
 */
public class KeyBorrowMgrAllRecordActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.titleTxt_bottom)
	TextView titleTxtBottom;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.btn_search)
	TextView btnSearch;
	@Bind(R.id.title_lay)
	RelativeLayout titleLay;
	@Bind(R.id.titleline)
	View titleline;
	@Bind(R.id.tv_tab_1)
	Button tvTab1;
	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.tv_tab_3)
	Button tvTab3;
	@Bind(R.id.linearLayout1)
	LinearLayout linearLayout1;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.tv_start_time)
	TextView tvStartTime;
	@Bind(R.id.tv_end_time)
	TextView tvEndTime;
	@Bind(R.id.query_search)
	TextView querySearch;
	@Bind(R.id.time_layout)
	LinearLayout timeLayout;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.layout1)
	LinearLayout layout1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.layout2)
	LinearLayout layout2;
	@Bind(R.id.listView3)
	XSwipeMenuListView listView3;
	@Bind(R.id.layout3)
	LinearLayout layout3;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabHost;
	/**
	 * Request code for the detail screen, matched in onActivityResult to refresh the current tab.
	 */
	private final int REQUEST_SEE_DETAIL = 999;
	/**
	 * Each adapter keeps a reference to the matching list below, so getData changes those list
	 * objects in place and the lists must never be reassigned.
	 */
	private BorrowRecAdapter mAdapter1,mAdapter2,mAdapter3;
	private List<BorrowKey> mList1 = new ArrayList<BorrowKey>();
	private List<BorrowKey> mList2 = new ArrayList<BorrowKey>();
	private List<BorrowKey> mList3 = new ArrayList<BorrowKey>();
	/**
	 * Current tab, 1 to 3; pageNum and totalPage are read at tag - 1, so tab 2 uses index 1.
	 */
	private int tag = 1;
	/**
	 * Page last requested per tab; a reply for page 1 replaces the list, so resetting to 1 means
	 * the next reply starts the list over.
	 */
	private int[] pageNum = new int[3];
	private int[] totalPage = new int[3];
	/**
	 * firsrComein1 guards tab 2 and firsrComein2 guards tab 3; each stays true until that tab's
	 * first load, and searchLoadedTabs skips tabs still true.
	 */
	private boolean firsrComein1 = true;
	private boolean firsrComein2 = true;
	/**
	 * Both filters come from the launching intent; getData sends each only when it is non-empty.
	 */
	private String areaId = "";
	private String premisesId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_borrow_mgr_all_record);
		areaId = getIntent().getStringExtra("areaId");
		premisesId = getIntent().getStringExtra("premisesId");
		// getStringExtra gives null when the extra is missing, which TextUtils.isEmpty counts as
		// empty; with neither id the screen shows a toast and finishes before any view is bound.
		if (TextUtils.isEmpty(areaId) && TextUtils.isEmpty(premisesId)){
			showCustomToast("参数传递错误");
			finish();
		}else {
			initViews();
			getData(tag);
		}

	}

	private void initViews() {
		// Binding must come first, since every bound field is used in the rest of this method.
		ButterKnife.bind(this);
		titleTxtBottom.setText(SelectCollegeActivity.getCollegeNameById(context, AppConstants.indexCollegeId));

		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));

		// One drawable serves as the selection underline and is moved between the tab buttons;
		// setCompoundDrawables draws with the bounds already set on it, so they are set once here.
		Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, dm.widthPixels/2, drawable.getMinimumHeight()); //设置边界
		tvTab1.setCompoundDrawables(null, null, null, drawable);//画在下边

		// setup() must run before addTab for a TabHost taken from a layout; each tab's content is
		// one of the three layouts.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.layout1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.layout2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.layout3));
		// Tab changes update text colors, underline, tag and the layouts' visibility; tab 1 loads
		// nothing here because onCreate already loaded it.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#ffffffff"));
					tvTab2.setTextColor(Color.parseColor("#80ffffff"));
					tvTab3.setTextColor(Color.parseColor("#80ffffff"));

                    tvTab1.setCompoundDrawables(null, null, null, drawable);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tag = 1;

                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);

				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#80ffffff"));
					tvTab2.setTextColor(Color.parseColor("#ffffffff"));
					tvTab3.setTextColor(Color.parseColor("#80ffffff"));

                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null, null);
					tag = 2;

                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.GONE);

					if (firsrComein1){
						firsrComein1 = false;
						getData(tag);
					}
				} else if (tabId.equals("tab3")) {
					tvTab1.setTextColor(Color.parseColor("#80ffffff"));
					tvTab2.setTextColor(Color.parseColor("#80ffffff"));
					tvTab3.setTextColor(Color.parseColor("#ffffffff"));

                    tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, drawable);
					tag = 3;

                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);

					if (firsrComein2){
						firsrComein2 = false;
						getData(tag);
					}
				}
			}
		});
		// Starting both counters at 1 means load-more before any reply finds 1 < 1 false and only
		// shows the no-more-data toast.
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
			totalPage[i] = 1;
		}

		//条目1
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1 = new BorrowRecAdapter(mList1);
		listView1.setAdapter(mAdapter1);

		//条目2
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new BorrowRecAdapter(mList2);
		listView2.setAdapter(mAdapter2);

		//条目3
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new BorrowRecAdapter(mList3);
		listView3.setAdapter(mAdapter3);

		//条目一点击事件
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (UIUtil.isFastDoubleClick()){
					return;
				}
				BorrowKey bs = (BorrowKey) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, KeyBorrowDetailActivity.class);
				intent.putExtra("borrowId", bs.getId());
				startActivityForResult(intent, REQUEST_SEE_DETAIL);
			}
		});
		//条目二点击事件
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (UIUtil.isFastDoubleClick()){
					return;
				}
				BorrowKey bs = (BorrowKey) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, KeyBorrowDetailActivity.class);
				intent.putExtra("borrowId", bs.getId());
				startActivityForResult(intent, REQUEST_SEE_DETAIL);
			}
		});
		//条目三点击事件
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (UIUtil.isFastDoubleClick()){
					return;
				}
				BorrowKey bs = (BorrowKey) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, KeyBorrowDetailActivity.class);
				intent.putExtra("borrowId", bs.getId());
				startActivityForResult(intent, REQUEST_SEE_DETAIL);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return reloads, and only the current tab, from page 1.
		if (requestCode == REQUEST_SEE_DETAIL && resultCode == RESULT_OK){
			onRefresh();
		}
	}

	@OnClick({R.id.btn_search, R.id.query_search,R.id.tv_end_time, R.id.tv_start_time})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_search:
				// The search button only shows or hides the date filter panel; it sends no
				// request.
				if (timeLayout.getVisibility() == View.GONE)
					timeLayout.setVisibility(View.VISIBLE);
				else
					timeLayout.setVisibility(View.GONE);
				break;
			case R.id.tv_start_time://开始时间
				showDateSelecterNormal(tvStartTime);
				break;
			case R.id.tv_end_time://结束时间
				showDateSelecterNormal(tvEndTime);
				break;
			case R.id.query_search://搜索
				// With both dates filled, a compare result of zero or less blocks the search with
				// a toast; with either date empty the search runs and getData omits the empty
				// date.
				if (!TextUtils.isEmpty(tvStartTime.getText().toString()) && !TextUtils.isEmpty(tvEndTime.getText().toString())) {
					if (DateTimePicker.compareDateByString(tvStartTime.getText().toString(),
							tvEndTime.getText().toString()) <= 0) {
						showCustomToast("结束时间应晚于开始时间");
						break;
					} else {
						// A new search starts every loaded tab again from page 1, which
						// clears its list when the reply arrives.
						searchLoadedTabs();
					}
				} else {
					searchLoadedTabs();
				}
				break;
		}
	}

	/** Reloads the current tab and every other tab already loaded, each from page 1. */
	private void searchLoadedTabs() {
		// Every page resets, so each reply replaces its tab's list instead of appending filtered
		// results to old ones.
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
		}
		getData(tag);
		if (tag != 1) {
			getData(1);
		}
		if (tag != 2 && !firsrComein1) {
			getData(2);
		}
		if (tag != 3 && !firsrComein2) {
			getData(3);
		}
	}

	/** 获取所有借用记录列表 */
	private void getData(final int tag) {
		showProcess(true);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		com.lidroid.xutils.http.RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		if (!TextUtils.isEmpty(areaId)){
			params.addQueryStringParameter("areaId", areaId);
		}
		if (!TextUtils.isEmpty(premisesId)){
			params.addQueryStringParameter("premisesId", premisesId);
		}
		// Dates are read from the text views when the request is built, so the filter always
		// matches what is on screen at send time.
		if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
			params.addQueryStringParameter("startTime", tvStartTime.getText().toString());
		}
		if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
			params.addQueryStringParameter("endTime", tvEndTime.getText().toString());
		}
		// Tab-to-status mapping: tab 1 sends 1, tab 2 sends 3, tab 3 sends 2; the adapter's status
		// 2 branch matches tab 3.
		if (tag == 1) {//待归还
			params.addQueryStringParameter("status", "1");
			params.addQueryStringParameter("curPage", "" + pageNum[0]);
		} else if (tag == 2) {//已归还
			params.addQueryStringParameter("status", "3");
			params.addQueryStringParameter("curPage", "" + pageNum[1]);
		} else if (tag == 3) {//未通过
			params.addQueryStringParameter("status", "2");
			params.addQueryStringParameter("curPage", "" + pageNum[2]);
		}

		httpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_KEY_GET_MGR_ALL_RECORD_LIST, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result = responseInfo.result.toString();
				JSONObject obj;

				try {
					obj = new JSONObject(result);
					// Only code 200 counts as success; any other code shows the server's message
					// and leaves the lists unchanged.
					if (obj.optInt("code") == 200) {
						stopProcess();
						JSONObject body = obj.getJSONObject("body");
                        // Any reply updates all three tab counts, whichever tab asked; has()
                        // leaves a label untouched when its count is absent.
                        if(body.has("waitReturn")){//待归还
                            int waitReturn = body.getInt("waitReturn");//待归还
                            tvTab1.setText("待归还("+waitReturn+")");
                        }

                        if(body.has("alreadyReturn")){//已归还
                            int alreadyReturn = body.getInt("alreadyReturn");//已归还
                            tvTab2.setText("已归还("+alreadyReturn+")");
                        }

                        if(body.has("refused")){//未通过
                            int refused = body.getInt("refused");
                            tvTab3.setText("未通过("+refused+")");
                        }
						// A missing list makes getJSONArray throw, which the catch below handles
						// by stopping the spinner and leaving the list as it was.
						JSONArray mArray = body.getJSONArray("borrowKeyList");

						if (tag == 1) {//待归还
							// optInt gives 0 when totalPage is missing, and then load-more on this
							// tab always reports no more data.
							totalPage[0] = body.optInt("totalPage");//总页数
							List<BorrowKey> data1List = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), BorrowKey.class);
							// Page 1 clears first, so with 20 rows shown a page-1 reply of 5
							// leaves 5, while a page-2 reply of 5 leaves 25.
							if (pageNum[0] == 1) {
								mList1.clear();
							}
							if (data1List != null && data1List.size() > 0) {
								mList1.addAll(data1List);
							}
							mAdapter1.notifyDataSetChanged();
						} else if (tag == 2) {//已归还
							totalPage[1] = body.optInt("totalPage");//总页数
							List<BorrowKey> data2List = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), BorrowKey.class);
							if (pageNum[1] == 1) {
								mList2.clear();
							}
							if (data2List != null && data2List.size() > 0) {
								mList2.addAll(data2List);
							}
							mAdapter2.notifyDataSetChanged();
						} else if (tag == 3) {//未通过
							totalPage[2] = body.optInt("totalPage");//总页数
							List<BorrowKey> data3List = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), BorrowKey.class);
							if (pageNum[2] == 1) {
								mList3.clear();
							}
							if (data3List != null && data3List.size() > 0) {
								mList3.addAll(data3List);
							}
							mAdapter3.notifyDataSetChanged();
						}

					} else {
						stopProcess();
						showCustomToast(obj.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure stops the spinner and keeps the current lists and page
				// counters.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Without a network connection nothing is sent, but the pull indicators below are still
		// stopped.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			if (tag == 1) {
				// Only the current tab's list gets a new refresh time stamp, in month-day
				// hour:minute:second form.
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				pageNum[0] = 1;
			} else if (tag == 2) {
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				pageNum[1] = 1;
			} else if (tag == 3) {
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				pageNum[2] = 1;
			}
			getData(tag);
		}
		// All three lists stop their indicators right after the request is sent, not when the
		// reply arrives.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh();
	}

	/** 上拉加载 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Example: pageNum 2 and totalPage 3 moves to page 3 and loads it; at page 3 the
			// no-more-data toast shows instead.
			if (pageNum[tag - 1] < totalPage[tag - 1]) {
				pageNum[tag - 1]++;
				getData(tag);
			} else {
				showCustomToast("没有更多数据了");
			}

		}
		// As in onRefresh, all three load-more indicators stop at once, whether or not a request
		// was sent.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
	}

	/**
	 * Maps a tab button to a TabHost index from 0 to 2; the tab change listener does the rest of
	 * the switching.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}

	/** 适配器 */
	class BorrowRecAdapter extends BaseAdapter{

		private List<BorrowKey> recordList;
		public BorrowRecAdapter(List<BorrowKey> recordList) {
			this.recordList = recordList;
		}

		@Override
		public int getCount() {
			return recordList.size();
		}

		@Override
		public Object getItem(int i) {
			return recordList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The item id is just the row position.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder = new ViewHolder();
			if (convertView==null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.key_borrow_mgr_all_record_list_item,null);
			}

			viewHolder.mName = (TextView)convertView.findViewById(R.id.name);//借用人
			viewHolder.mApplyTime = (TextView)convertView.findViewById(R.id.apply_time);//申请时间
			viewHolder.mPastTime = (TextView)convertView.findViewById(R.id.past_time);//操作/过期时间
			viewHolder.mOperator = (TextView)convertView.findViewById(R.id.operator);//审批人

			BorrowKey k = recordList.get(i);
			if (null != k) {
				viewHolder.mName.setText(k.getUserName());
				viewHolder.mOperator.setText(k.getOperatorName());
				// Status 2 rows show the refusal and creation times; all other rows show the span
				// time and operation time. A time is shown only if it contains a space, which
				// becomes a newline, so the two parts stack on separate lines and a value with no
				// space shows as empty.
				if(k.getStatus() == 2){//未通过
					String refusedTime = k.getRefusedTime();
					String refuseTime = "";
					if (!TextUtils.isEmpty(refusedTime) && refusedTime.contains(" ")){
						refuseTime = refusedTime.replace(" ", "\n");
					}
					viewHolder.mPastTime.setText(refuseTime);

					String createTime = k.getCreateTime();
					String applyTime = "";
					if (!TextUtils.isEmpty(createTime) && createTime.contains(" ")){
						applyTime = createTime.replace(" ", "\n");
					}
					viewHolder.mApplyTime.setText(applyTime);
				}else {
					viewHolder.mPastTime.setText(k.getSpanTime());

					String operateTime = k.getOperateTime();
					String applyTime = "";
					if (!TextUtils.isEmpty(operateTime)  && operateTime.contains(" ")){
						applyTime = operateTime.replace(" ", "\n");
					}
					viewHolder.mApplyTime.setText(applyTime);
				}
			}

			return convertView;
		}
	}
	/**
	 * Holds a row's four text views; getView creates a new one on each call and does not attach it
	 * to the row.
	 */
	class ViewHolder{
		TextView mName,mApplyTime,mPastTime,mOperator;
	}
}
