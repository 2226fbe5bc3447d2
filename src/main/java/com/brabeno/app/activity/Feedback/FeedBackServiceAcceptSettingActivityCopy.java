/*
 * Lists the college's feedback service items in three tabs: all items, items awaiting
 * configuration, and configured items. Each tab has its own list field, adapter and
 * pull-to-refresh list view, matched by the index 0, 1 or 2 kept in tab. onCreate builds the views
 * and fires one GET per tab to the same endpoint with queryType 0, 1 or 2; each callback replaces
 * that tab's list, gives it to the adapter and writes the count into the tab label.
 * Pull-to-refresh and an EventBus refresh event reload only the selected tab. The title-bar button
 * first turns on checkboxes, then sends the checked items to AcceptedUnitConfigActivity; tapping a
 * row opens FeedBackServiceChildActivity.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.AcceptedUnitConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.model.FeedbackServiceQueryVo;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackServiceAcceptSettingActivityCopy extends NormalActivity implements View.OnClickListener,
		XSwipeMenuListView.IXListViewListener {
	private String TAG = FeedBackServiceAcceptSettingActivityCopy.class
			.getSimpleName();
	private TextView tvRight;// 右上角按钮
	private TabHost tabHost;
	private TextView tabButton1, tabNum1;
	private TextView tabButton2, tabNum2;
	private TextView tabButton3, tabNum3;
	private TextView tvSelecter;
	private FeedbackServicesAdapter adapter1, adapter2, adapter3;
	private XSwipeMenuListView listView1, listView2, listView3;
	/**
	 * Each list is replaced, not filled in place, when its response arrives, so the adapters must
	 * be handed the new object through setList instead of relying on the reference given at
	 * construction.
	 */
	private List<FeedbackServiceQueryVo> list1 = new ArrayList<FeedbackServiceQueryVo>();
	private List<FeedbackServiceQueryVo> list2 = new ArrayList<FeedbackServiceQueryVo>();
	private List<FeedbackServiceQueryVo> list3 = new ArrayList<FeedbackServiceQueryVo>();
	/**
	 * Index of the selected tab: 0 for "tab1", 1 for "tab2", 2 for "tab3". onClick, onRefresh and
	 * stopRefreshAndLoadMore use it to pick which list view and adapter to act on.
	 */
	private int tab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_service_accept_setting);
		// ButterKnife.bind attaches the title-bar click handler. Registering before the loads
		// means a refresh event posted while they run is still received. initView must come before
		// addListener and the requests, because both use the list views and adapters it creates.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initView();
		addListener();
		// The three requests run at the same time and may finish in any order; each touches only
		// its own list, adapter and count label.
		getAllFeedbackServices();
		getUnSetedFeedbackServices();
		getSetedFeedbackServices();
	}

	/**
	 * EventBus calls this on the main thread for every posted String; only the exact text
	 * "ResultOKAndNeedRefresh" has an effect, and it reloads just the selected tab through
	 * onRefresh.
	 */
	public void onEventMainThread(String done) {
		if (done.equals("ResultOKAndNeedRefresh")) {
			onRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register in onCreate; without it the bus would keep a reference to this
		// finished activity and go on delivering events to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initView() {
		setTitle("项目受理设置");
		setRightTitle("批量设置");
		tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		tvSelecter = (TextView) findViewById(R.id.tv_selecter);
		tvSelecter.setVisibility(View.GONE);
		// Each tab indicator is a separate inflated copy of the same layout, so its label, count
		// and bottom-bar views are looked up per copy.
		RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton1 = (TextView) view1.findViewById(R.id.tv_tab_1);
		tabNum1 = (TextView) view1.findViewById(R.id.tv_tab_num);
		final TextView tabBtn1 = (TextView) view1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("全部");

		RelativeLayout view2 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton2 = (TextView) view2.findViewById(R.id.tv_tab_1);
		tabNum2 = (TextView) view2.findViewById(R.id.tv_tab_num);
		final TextView tabBtn2 = (TextView) view2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("待配置");

		RelativeLayout view3 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton3 = (TextView) view3.findViewById(R.id.tv_tab_1);
		tabNum3 = (TextView) view3.findViewById(R.id.tv_tab_num);
		final TextView tabBtn3 = (TextView) view3
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("已配置");

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(view1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(view2)
				.setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(view3)
				.setContent(R.id.linear3));
		// Starts on "tab1" and paints the first highlight by hand, because the change listener is
		// attached only afterwards and does not run for this selection.
		tabHost.setCurrentTabByTag("tab1");
		// Selected tab: opaque white text and a colored bottom bar. Unselected tabs: white text at
		// half alpha (0x80) and a fully transparent bar.
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
		tabNum1.setTextColor(Color.parseColor("#ffffffff"));
		tabBtn1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		tabNum2.setTextColor(Color.parseColor("#80ffffff"));
		tabBtn2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));
		tabNum3.setTextColor(Color.parseColor("#80ffffff"));
		tabBtn3.setBackgroundColor(Color.parseColor("#00000000"));
		// Besides repainting, each branch records the tab index and hands the adapter its current
		// list field again, since a finished request may have replaced that field.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabNum1.setTextColor(Color.parseColor("#ffffffff"));
					tabBtn1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					tabBtn2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					tabBtn3.setBackgroundColor(Color.parseColor("#00000000"));
					adapter1.setList(list1);
				} else if (tabId.equals("tab2")) {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					tabBtn1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabNum2.setTextColor(Color.parseColor("#ffffffff"));
					tabBtn2.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					tabBtn3.setBackgroundColor(Color.parseColor("#00000000"));
					adapter2.setList(list2);
				} else {
					tab = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					tabBtn1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					tabBtn2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					tabNum3.setTextColor(Color.parseColor("#ffffffff"));
					tabBtn3.setBackgroundColor(Color.parseColor("#fada77"));
					adapter3.setList(list3);
				}
			}
		});

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView1.setPullLoadEnable(false);
		listView1.setPullRefreshEnable(true);
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView2.setPullLoadEnable(false);
		listView2.setPullRefreshEnable(true);
		listView3 = (XSwipeMenuListView) findViewById(R.id.listView3);
		listView3.setPullLoadEnable(false);
		listView3.setPullRefreshEnable(true);

		// Adapters start with checkboxes hidden; onClick turns them on for one tab at a time.
		adapter1 = new FeedbackServicesAdapter(this, list1, false);
		adapter2 = new FeedbackServicesAdapter(this, list2, false);
		adapter3 = new FeedbackServicesAdapter(this, list3, false);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
	}

	private void addListener() {
		// 添加监听
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		listView3.setXListViewListener(this);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter is read at position - 1, so list-view position 1 maps to data item 0
				// and position 0 is not a data row. The row is converted to a FeedbackServiceBean
				// and passed as the "FeedbackServiceBean" extra.
				FeedbackServiceBean bean = feedbackServiceQueryVoToFeedbackServiceBean(adapter1
						.getItem(position - 1));
				startActivity(new Intent(FeedBackServiceAcceptSettingActivityCopy.this, FeedBackServiceChildActivity.class)
						.putExtra("FeedbackServiceBean", bean));
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				FeedbackServiceBean bean = feedbackServiceQueryVoToFeedbackServiceBean(adapter2
						.getItem(position - 1));
				startActivity(new Intent(FeedBackServiceAcceptSettingActivityCopy.this, FeedBackServiceChildActivity.class)
						.putExtra("FeedbackServiceBean", bean));
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				FeedbackServiceBean bean = feedbackServiceQueryVoToFeedbackServiceBean(adapter3
						.getItem(position - 1));
				startActivity(new Intent(FeedBackServiceAcceptSettingActivityCopy.this, FeedBackServiceChildActivity.class)
						.putExtra("FeedbackServiceBean", bean));
			}
		});
	}

	/**
	 * Loads every item (queryType 0) into list1 and the first tab's count while showing the
	 * progress indicator. Unlike the other two loaders, it also reports failures with a toast.
	 */
	private void getAllFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO
				.getCollegeId());
		params.addQueryStringParameter("queryType", "0");// 查询类型：0所有项目
		HttpUtils utils = HttpTools.getHttpUtils();
		// This showProcess is matched by stopProcess on every path below: code 200, any other
		// code, a JSON parse error and a network failure.
		showProcess();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBACK_SERVICES_BY_TYPE,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stops the indicators of whichever tab is selected when the response
						// arrives, not necessarily the first tab's list.
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG,
								"getAllFeedbackServices-->onSuccess:"
										+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if (object.optInt("code") == 200) {
								JSONArray array = object.optJSONArray("body");
								// The body array is turned back into text and parsed by
								// JSONBuilder into query objects; for example, a body of five
								// objects gives list1.size() 5 and the label "(5) ".
								list1 = JSONBuilder.getBuilder()
										.jsonToObjects(array.toString(),
												FeedbackServiceQueryVo.class);
								adapter1.setList(list1);
								// A null result from jsonToObjects shows as "(0) ", and getCount
								// likewise treats null as empty.
								tabNum1.setText("(" + (list1 == null ? 0:list1.size()) + ") ");
								stopProcess();
							} else {
								stopProcess();
								showCustomToast("获取数据失败，请稍后重试");
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
							showCustomToast("获取数据失败，请稍后重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopRefreshAndLoadMore();
						stopProcess();
						showCustomToast("获取数据失败，请稍后重试");
						LogForYJP.i(TAG,
								"getAllFeedbackServices-->onFailure:" + error
										+ " " + msg);
					}
				});
	}

	/**
	 * Same request as getAllFeedbackServices with queryType 1, filling list2 and the second tab's
	 * count. It shows no progress indicator, and a non-200 code or parse error leaves the previous
	 * list and count unchanged without telling the user.
	 */
	public void getUnSetedFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO
				.getCollegeId());
		params.addQueryStringParameter("queryType", "1");// 查询类型：1待配置项目
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBACK_SERVICES_BY_TYPE,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG,
								"getUnSetedFeedbackServices-->onSuccess:"
										+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if (object.optInt("code") == 200) {
								JSONArray array = object.optJSONArray("body");
								list2 = JSONBuilder.getBuilder()
										.jsonToObjects(array.toString(),
												FeedbackServiceQueryVo.class);
								adapter2.setList(list2);
								tabNum2.setText("(" + (list2 == null ? 0:list2.size()) + ") ");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG,
								"getUnSetedFeedbackServices-->onFailure:"
										+ error + " " + msg);
					}
				});
	}

	/**
	 * The queryType 2 variant, filling list3 and the third tab's count, handled the same way as
	 * getUnSetedFeedbackServices.
	 */
	public void getSetedFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO
				.getCollegeId());
		params.addQueryStringParameter("queryType", "2");// 查询类型：2已配置项目
		HttpUtils utils = HttpTools.getHttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, Config.GET_FEEDBACK_SERVICES_BY_TYPE,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG,
								"getSetedFeedbackServices-->onSuccess:"
										+ responseInfo.result);
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							if (object.optInt("code") == 200) {
								JSONArray array = object.optJSONArray("body");
								list3 = JSONBuilder.getBuilder()
										.jsonToObjects(array.toString(),
												FeedbackServiceQueryVo.class);
								adapter3.setList(list3);
								tabNum3.setText("(" + (list3 == null ? 0:list3.size()) + ") ");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopRefreshAndLoadMore();
						LogForYJP.i(TAG,
								"getSetedFeedbackServices-->onFailure:" + error
										+ " " + msg);
					}
				});
	}

	@Override
	@OnClick(R.id.tv_titlebar_right)
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.tv_titlebar_right) {
			// The button works in two steps, keyed on its current text. While it reads "批量设置", a
			// tap switches the title to "开始配置", shows tvSelecter and turns on checkboxes in the
			// selected tab's adapter only. Any other text means selection mode is on, and the tap
			// submits.
			if (tvRight.getText().toString().equals("批量设置")) {
				setRightTitle("开始配置");
				tvSelecter.setVisibility(View.VISIBLE);
				switch (tab) {
				case 0:
					adapter1.isShowCheckBox(true);
					break;
				case 1:
					adapter2.isShowCheckBox(true);
					break;
				case 2:
					adapter3.isShowCheckBox(true);
					break;
				default:
					break;
				}
			} else {
				// Submits the checked items of the selected tab's adapter. If at least one is
				// checked, it opens AcceptedUnitConfigActivity with "from" set to 999 and the
				// selected beans as "FeedbackServiceBeans"; otherwise a toast asks for a selection
				// first.
				switch (tab) {
				case 0:
					if (adapter1.isAnyOneSelect()) {
						ArrayList<FeedbackServiceBean> list = adapter1.getSelectedList();
						Intent 接单单位配置页面 = new Intent(FeedBackServiceAcceptSettingActivityCopy.this, AcceptedUnitConfigActivity.class);
						接单单位配置页面.putExtra("from", 999);
						接单单位配置页面.putExtra("FeedbackServiceBeans", list);
						startActivity(接单单位配置页面);
					}else{
						showCustomToast("请先选择服务项目");
					}
					break;
				case 1:
					if (adapter2.isAnyOneSelect()) {
						ArrayList<FeedbackServiceBean> list = adapter2.getSelectedList();
						Intent 接单单位配置页面 = new Intent(FeedBackServiceAcceptSettingActivityCopy.this, AcceptedUnitConfigActivity.class);
						接单单位配置页面.putExtra("from", 999);
						接单单位配置页面.putExtra("FeedbackServiceBeans", list);
						startActivity(接单单位配置页面);
					}else{
						showCustomToast("请先选择服务项目");
					}
					break;
				case 2:
					if (adapter3.isAnyOneSelect()) {
						ArrayList<FeedbackServiceBean> list = adapter3.getSelectedList();
						Intent 接单单位配置页面 = new Intent(FeedBackServiceAcceptSettingActivityCopy.this, AcceptedUnitConfigActivity.class);
						接单单位配置页面.putExtra("from", 999);
						接单单位配置页面.putExtra("FeedbackServiceBeans", list);
						startActivity(接单单位配置页面);
					}else{
						showCustomToast("请先选择服务项目");
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Without a network connection the refresh spinner is stopped at once and a toast is
		// shown, so the pull gesture does not hang.
		if (NetworkState.hasInternet(this)) {
			// Only the selected tab reloads. For example, with tab 1 the time label of listView2
			// is stamped and getUnSetedFeedbackServices reloads list2, while the other two lists
			// keep their data.
			switch (tab) {
			case 0:
				// The time label shows month-day, then hour:minute:second on a 24-hour clock.
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getAllFeedbackServices();
				break;
			case 1:
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getUnSetedFeedbackServices();
				break;
			case 2:
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
				getSetedFeedbackServices();
				break;
			}
		} else {
			stopRefreshAndLoadMore();
			showCustomToast("当前无可用网络");
		}
	}

	/**
	 * Loading more is switched off on all three lists in initView, so this callback has no work.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Picks the list view by the current tab; a tab value outside 0 to 2 stops nothing.
	 */
	private void stopRefreshAndLoadMore() {
		if (tab == 0) {
			listView1.stopLoadMore();
			listView1.stopRefresh();
		} else if (tab == 1) {
			listView2.stopLoadMore();
			listView2.stopRefresh();
		} else if (tab == 2) {
			listView3.stopLoadMore();
			listView3.stopRefresh();
		}
	}

	/**
	 * Row adapter used by all three tabs. Besides rendering rows, each instance keeps the
	 * multi-select state of its own tab, so selections on one tab are independent of the others.
	 */
	class FeedbackServicesAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Holds converted FeedbackServiceBean copies rather than the rows themselves, so
		 * membership is tested by id through indexOfSelected.
		 */
		private ArrayList<FeedbackServiceBean> selectedList = new ArrayList<FeedbackServiceBean>();
		private boolean mShowCheckBox = false;
		private List<FeedbackServiceQueryVo> mList;
		/**
		 * Set to true on a check and cleared again when every box is unchecked.
		 */
		private boolean isAnyOneSelect = false;

		public FeedbackServicesAdapter(Context context, List<FeedbackServiceQueryVo> list, boolean mShowCheckBox) {
			super();
			this.context = context;
			this.mList = list;
			this.mShowCheckBox = mShowCheckBox;
		}

		/**
		 * Toggles checkbox visibility and redraws every row; existing selections are kept.
		 */
		public void isShowCheckBox(boolean b) {
			mShowCheckBox = b;
			notifyDataSetChanged();
		}

		public boolean isAnyOneSelect() {
			return isAnyOneSelect;
		}

		/**
		 * Returns the live list, not a copy, so later checks and unchecks change the same object.
		 */
		public ArrayList<FeedbackServiceBean> getSelectedList() {
			return selectedList;
		}

		/**
		 * Keeps the given reference as is, so a null list yields zero rows.
		 */
		public void setList(List<FeedbackServiceQueryVo> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public FeedbackServiceQueryVo getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// View-holder reuse: a row view is inflated only when no recycled one is given, and
			// its child lookups are cached in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.feedback_services_item, null);
				holder = new ViewHolder();
				holder.cbSelecter = (CheckBox) convertView.findViewById(R.id.cb_selecter);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tvAccept = (TextView) convertView.findViewById(R.id.tv_accept);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final FeedbackServiceQueryVo item = getItem(position);
			if (mShowCheckBox) {
				holder.cbSelecter.setVisibility(View.VISIBLE);
				// A recycled row still carries the listener of the item it showed before. Removing
				// it before setChecked stops that call from adding or removing the other item in
				// selectedList.
				holder.cbSelecter.setOnCheckedChangeListener(null);
				// The checked state comes from selectedList, not from the view, so rows scrolled
				// back into sight show the right state.
				holder.cbSelecter.setChecked(indexOfSelected(item) >= 0);
				holder.cbSelecter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							isAnyOneSelect = true;
							// Each check appends a fresh bean. Rebinding cannot add duplicates,
							// because the listener is detached while setChecked runs.
							selectedList.add(feedbackServiceQueryVoToFeedbackServiceBean(item));
						} else {
							// The bean added on check is a fresh copy, so it is found by its id.
							int index = indexOfSelected(item);
							if (index >= 0) {
								selectedList.remove(index);
							}
							// The flag is recomputed from the list contents. For example, with two
							// checked, unchecking one leaves size 1 and the flag true; unchecking
							// the second makes it false.
							isAnyOneSelect = !selectedList.isEmpty();
						}
					}
				});
			} else {
				holder.cbSelecter.setVisibility(View.GONE);
			}
			// Row numbers are 1-based, so position 0 shows "1".
			holder.tvNum.setText((position + 1) + "");
			holder.tvName.setText(item.getParentName());
			// The accept name is blanked when it is empty or the literal text "null" in any letter
			// case.
			if (!TextUtils.isEmpty(item.getParentAcceptName()) && !"null".equalsIgnoreCase(item.getParentAcceptName())) {
				holder.tvAccept.setText(item.getParentAcceptName());
			} else {
				holder.tvAccept.setText("");
			}
			// A zero count shows as plain "0"; any other count, such as 3, is rendered as
			// underlined, colored HTML text "3".
			if (item.getAllChildCount() == 0) {
				holder.tvCount.setText("0");
			} else {
				holder.tvCount.setText(Html.fromHtml("<u><font color=#5599E5 >" + item.getAllChildCount() + "</font></u>"));
			}
			return convertView;
		}

		/**
		 * Linear search that matches each selected bean's id against the row's parentId. It
		 * returns the index of the first match, or -1 if there is none; for example, if that id
		 * sits at index 2, the result is 2.
		 */
		private int indexOfSelected(FeedbackServiceQueryVo item) {
			for (int i = 0; i < selectedList.size(); i++) {
				if (TextUtils.equals(selectedList.get(i).getId(), item.getParentId())) {
					return i;
				}
			}
			return -1;
		}

		class ViewHolder{
			CheckBox cbSelecter;
			TextView tvNum;
			TextView tvName;
			TextView tvAccept;
			TextView tvCount;
		}
	}
	
	/**
	 * Builds the bean handed to other screens from the row's parent fields (id, name and dept id),
	 * plus an accepting employee carrying the parent accept name.
	 */
	private FeedbackServiceBean feedbackServiceQueryVoToFeedbackServiceBean(FeedbackServiceQueryVo item){
		FeedbackServiceBean bean = new FeedbackServiceBean();
		bean.setId(item.getParentId());
		bean.setName(item.getParentName());
		bean.setDeptId(item.getParentDeptId());
		OrganEmployeeBean acceptEmp = new OrganEmployeeBean();
		acceptEmp.setName(item.getParentAcceptName());
		// The telephone comes only from the first child, and only when the child list exists, is
		// non-empty and its first element is non-null; otherwise the employee gets no telephone.
		if (item.getChildList() != null && item.getChildList().size() > 0 && item.getChildList().get(0) != null) {
			acceptEmp.setTelephone(item.getChildList().get(0).getAcceptPhone());
		}
		bean.setAcceptEmp(acceptEmp);
		return bean;
	}
}
