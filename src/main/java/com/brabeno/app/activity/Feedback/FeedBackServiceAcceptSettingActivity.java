/*
 * Lists the current college's service items in three tabs ("全部", "待配置", "已配置") and lets the user
 * pick several of them to configure in one batch. Each tab has its own list, adapter, list view
 * and pair of refresh/load-more flags, and the shared tab index selects which set is in use.
 * onCreate fires three GET requests: two of them fill the pending and configured lists and their
 * tab counts, and getData loads the selected tab. Pull-to-refresh, load-more and the EventBus
 * refresh event all set the current tab's flags before calling getData, and the response callback
 * reads those flags to decide whether to replace the list or append to it.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.AcceptedUnitConfigActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FeedbackServicesAdapter;
import com.brabeno.app.model.FeedbackServiceBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务项目受理设置
 */
public class FeedBackServiceAcceptSettingActivity extends NormalActivity
		implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {
	
	/**
	 * Used as the log tag when getFeedbackServices logs a parsed response.
	 */
	private String TAG = FeedBackServiceAcceptSettingActivity.class.getSimpleName();
	/**
	 * The title bar's right-hand view; onClick reads its text to tell whether selection mode is
	 * already on.
	 */
	private TextView tvRight;
	/**
	 * Hidden in onResume and shown when the title button turns on selection mode.
	 */
	private TextView tvSelecter;


	/**
	 * Backs tab index 0. A refresh replaces the whole list and a load-more appends to it, so
	 * adapter1 is handed the current reference through setList after each change.
	 */
	private List<FeedbackServiceBean> list1 = new ArrayList<FeedbackServiceBean>();

	/**
	 * Backs tab index 1; getUnSetedFeedbackServices also overwrites it with its own response.
	 */
	private List<FeedbackServiceBean> list2 = new ArrayList<FeedbackServiceBean>();

	/**
	 * Backs tab index 2; getSetedFeedbackServices also overwrites it with its own response.
	 */
	private List<FeedbackServiceBean> list3 = new ArrayList<FeedbackServiceBean>();

	/**
	 * The adapters are rebuilt in onResume and when selection mode is turned on, so they always
	 * wrap whatever list the field holds at that moment.
	 */
	private FeedbackServicesAdapter adapter1;

	private FeedbackServicesAdapter adapter2;

	private FeedbackServicesAdapter adapter3;



	// 分类tab
	private TabHost tabHost;

	private TextView tabButton1;
	private TextView tabButton2;
	private TextView tabButton3;

	private TextView tabNum1;
	private TextView tabNum2;
	private TextView tabNum3;

	/**
	 * Index of the selected tab, from 0 to 2, set only by the tab change listener. The response
	 * callback reads it when the reply arrives, so switching tabs while a request is still pending
	 * sends the result to the newly selected tab.
	 */
	private int tab = 0;

	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private XSwipeMenuListView listView3;

	/**
	 * For each tab, onRefresh and onLoadMore set one flag of the pair and clear the other, so
	 * exactly one is true at any time. The refresh flags start true so that the first load
	 * replaces the list.
	 */
	private boolean isLoadMore1 = false;

	private boolean isLoadMore2 = false;

	private boolean isLoadMore3 = false;

	private boolean isRefresh1 = true;

	private boolean isRefresh2 = true;

	private boolean isRefresh3 = true;



	/**
	 * setContentView must run before ButterKnife.bind and the findViewById calls. Registering with
	 * EventBus and building the views come before the requests because the callbacks touch the
	 * adapters and count labels. getData("") runs with tab 0, so it fetches the first page of the
	 * full list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feedback_service_accept_setting);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initView();
		addListener();
		getSetedFeedbackServices();
		getUnSetedFeedbackServices();
		getData("");
	}

	/**
	 * Drops any selection mode on return, for example from AcceptedUnitConfigActivity: it restores
	 * the title, hides the selector, and rebuilds all three adapters with the selection flag
	 * false, which discards earlier picks.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setRightTitle("批量设置");
		tvSelecter.setVisibility(View.GONE);
		adapter1 = new FeedbackServicesAdapter(this, list1 ,false);
		adapter2 = new FeedbackServicesAdapter(this, list2 ,false);
		adapter3 = new FeedbackServicesAdapter(this, list3 ,false);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no further events reach this activity once it is
		// torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	/**
	 * Sets the title, inflates three tab indicators from one layout, attaches them to the
	 * linear1–linear3 containers, styles tab1 as selected, and creates the list views with
	 * adapters in display mode.
	 */
	private void initView() {
		setTitle("项目受理设置");
		setRightTitle("批量设置");
		tvRight = (TextView) findViewById(R.id.tv_titlebar_right);
		tvSelecter = (TextView) findViewById(R.id.tv_selecter);

		// Each indicator has a label, a count view and a bottom strip. Only the selected tab's
		// strip is given a visible background.
		RelativeLayout tab1 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
		tabNum1 = (TextView) tab1.findViewById(R.id.tv_tab_num);
		TextView textView1 = (TextView) tab1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("全部");

		RelativeLayout tab2 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
		tabNum2 = (TextView) tab2.findViewById(R.id.tv_tab_num);
		TextView textView2 = (TextView) tab2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("待配置");

		RelativeLayout tab3 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout_with_num, null);
		tabButton3 = (TextView) tab3.findViewById(R.id.tv_tab_1);
		tabNum3 = (TextView) tab3.findViewById(R.id.tv_tab_num);
		TextView textView3 = (TextView) tab3
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("已配置");

		tabHost = (TabHost) findViewById(R.id.tabhost);
	    //通过调用TabHost对象的newTabSpec(String tag)方法创建了一个选项卡标签TabSpec对象并进行设置。 
		//参数tag是创建的这个选项卡标签的唯一标识符号，TabSpec提供了setIndicator、setContent等方法设置了选项卡标签的显示方式和选中某个选项卡要显示的内容。
		//最后调用TabHost对象的addTab方法将创建并设置好的TabSpec对象添加到tabhost中。　
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2)
				.setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tab3)
				.setContent(R.id.linear3));

		// Starts on tab1, which matches the initial value of tab, 0.
		tabHost.setCurrentTabByTag("tab1");

		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
		tabNum1.setTextColor(Color.parseColor("#ffffffff"));
		textView1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		tabNum2.setTextColor(Color.parseColor("#80ffffff"));
		textView2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));
		tabNum3.setTextColor(Color.parseColor("#80ffffff"));
		textView3.setBackgroundColor(Color.parseColor("#00000000"));

		// Updates the tab index, restyles all three indicators, and hands the selected tab's
		// adapter its current list. Only the tab1 branch resets its refresh/load-more flags.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tab = 0;
					isLoadMore1 = false;
					isRefresh1 = true;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabNum1.setTextColor(Color.parseColor("#ffffffff"));
					textView1.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					textView2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					textView3.setBackgroundColor(Color.parseColor("#00000000"));

					// list1 may have been reassigned by a response since adapter1 was built, so
					// the current reference is passed in here.
					adapter1.setList(list1);
				} else if (tabId.equals("tab2")) {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					textView1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabNum2.setTextColor(Color.parseColor("#ffffffff"));
					textView2.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabNum3.setTextColor(Color.parseColor("#80ffffff"));
					textView3.setBackgroundColor(Color.parseColor("#00000000"));

					// list2 may have been replaced by getUnSetedFeedbackServices after adapter2
					// was created.
					adapter2.setList(list2);
				} else {
					tab = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabNum1.setTextColor(Color.parseColor("#80ffffff"));
					textView1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabNum2.setTextColor(Color.parseColor("#80ffffff"));
					textView2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					tabNum3.setTextColor(Color.parseColor("#ffffffff"));
					textView3.setBackgroundColor(Color.parseColor("#fada77"));
					// list3 may have been replaced by getSetedFeedbackServices after adapter3 was
					// created.
					adapter3.setList(list3);
				}
			}
		});

		// Only listView1 turns on pull-to-refresh and load-more. The other two list views still
		// get the listener, but their gestures are switched off.
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView2.setPullLoadEnable(false);
		listView2.setPullRefreshEnable(false);
		listView3 = (XSwipeMenuListView) findViewById(R.id.listView3);
		listView3.setPullLoadEnable(false);
		listView3.setPullRefreshEnable(false);
		
		// The false flag builds the adapters in display mode; selection mode needs new adapters
		// built with true.
		adapter1 = new FeedbackServicesAdapter(this, list1 ,false);
		adapter2 = new FeedbackServicesAdapter(this, list2,false);
		adapter3 = new FeedbackServicesAdapter(this, list3,false);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		
	}
	
	private void addListener() {
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		listView3.setXListViewListener(this);
		
		
		// Each click handler indexes its list with position - 1, so position 1 opens element 0.
		// The tapped bean is passed to FeedBackServiceChildActivity as a Serializable extra.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActivity(new Intent(FeedBackServiceAcceptSettingActivity.this,FeedBackServiceChildActivity.class).putExtra("FeedbackServiceBean", (Serializable)list1.get(position-1)));
			}
			
		});
		
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				startActivity(new Intent(FeedBackServiceAcceptSettingActivity.this,FeedBackServiceChildActivity.class).putExtra("FeedbackServiceBean", (Serializable)list2.get(position-1)));
			}

		});
		
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				startActivity(new Intent(FeedBackServiceAcceptSettingActivity.this,FeedBackServiceChildActivity.class).putExtra("FeedbackServiceBean", (Serializable)list3.get(position-1)));
			}

		});
		
	}

	/**
	 * EventBus delivers this on the main thread. Only the "ResultOKAndNeedRefresh" string has any
	 * effect: it marks the current tab for a full refresh and reloads its first page.
	 */
	public void onEventMainThread(String event) {
		if (event.equals("ResultOKAndNeedRefresh")) {
			if (tab == 0) {
				isRefresh1 = true;
				isLoadMore1 = false;
			} else if (tab == 1) {
				isRefresh2 = true;
				isLoadMore2 = false;
			} else if (tab == 2) {
				isRefresh3 = true;
				isLoadMore3 = false;
			}
			getData("");
		}
	}

	/**
	 * The first tap, while the title reads "批量设置", turns on selection mode by rebuilding the
	 * current tab's adapter with the flag true. Later taps, while it reads "开始配置", open
	 * AcceptedUnitConfigActivity with the selected beans, or show a toast if nothing is selected.
	 * The title stays "开始配置" until onResume resets it.
	 */
	@Override
	@OnClick({ R.id.tv_titlebar_right })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			//"批量设置"
			if (tvRight.getText().toString().equals("批量设置")) {
				setRightTitle("开始配置");
				tvSelecter.setVisibility(View.VISIBLE);
				switch (tab) {
					case 0://全部
						adapter1 = new FeedbackServicesAdapter(this, list1,true);
						listView1.setAdapter(adapter1);
						break;
					case 1://待配置
						adapter2 = new FeedbackServicesAdapter(this, list2,true);
						listView2.setAdapter(adapter2);
						break;
					case 2://已配置
						adapter3 = new FeedbackServicesAdapter(this, list3,true);
						listView3.setAdapter(adapter3);
						break;
				}
			} else {
				switch (tab) {
					case 0://全部
						if (adapter1.isAnyOneSelect()) {
							//跳到单位界面
							ArrayList<FeedbackServiceBean> arrayList = adapter1.getSelectedList();
							Intent intent = new Intent(this, AcceptedUnitConfigActivity.class);
							intent.putExtra("from",999);
							intent.putExtra("FeedbackServiceBeans", arrayList);
							startActivity(intent);
						} else {
							showCustomToast("请先选择服务项目");
						}
						break;

					case 1://待配置
						if (adapter2.isAnyOneSelect()) {
							//跳到单位界面
							ArrayList<FeedbackServiceBean> arrayList = adapter2.getSelectedList();
							Intent intent = new Intent(this, AcceptedUnitConfigActivity.class);
							intent.putExtra("from",999);
							intent.putExtra("FeedbackServiceBeans", arrayList);
							startActivity(intent);
						} else {
							showCustomToast("请先选择服务项目");
						}
						break;
					case 2://已配置
						if (adapter3.isAnyOneSelect()) {
							//跳到单位界面
							ArrayList<FeedbackServiceBean> arrayList = adapter3.getSelectedList();
							Intent intent = new Intent(this, AcceptedUnitConfigActivity.class);
							intent.putExtra("from",999);
							intent.putExtra("FeedbackServiceBeans", arrayList);
							startActivity(intent);
						} else {
							showCustomToast("请先选择服务项目");
						}
						break;
				}
			}
			break;


		default:
			break;
		}
	}




	/**
	 * Picks the endpoint from the tab index: 0 fetches all items, 1 fetches pending ones and 2
	 * fetches configured ones. An empty lastId asks for the first page, and onLoadMore passes an
	 * item id to ask for the page after it.
	 */
	private void getData(String lastId) {
		String url = Config.GET_FEEDBACK_SERVICES;
		if (tab == 0) {
			url = Config.GET_FEEDBACK_SERVICES;
		} else if (tab == 1) {
			url = Config.GET_UNSETED_FEEDBACK_SERVICES;
		} else if(tab == 2){
			url = Config.GET_SETED_FEEDBACK_SERVICES;
		}
		showProcess();
		getFeedbackServices(url, lastId);
	}

	/**
	 * 获取服务项目列表
	 */
	public void getFeedbackServices(String url, String lastId) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("lastId", lastId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (200 == jsonObject.getInt("code")
									&& jsonObject.has("body")) {
								JSONArray array = jsonObject
										.getJSONArray("body");
								List<FeedbackServiceBean> list = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												FeedbackServiceBean.class);

								LogForYJP.i(TAG, list.toString());
								stopProcess();
								// An empty page changes no list and only shows a toast, so the
								// count label keeps its old value.
								if (list != null && list.size() > 0) {
									switch (tab) {
										case 0:
											if(isRefresh1){
												// After a refresh, the field points at the parsed
												// response list itself, so a later load-more appends
												// into that same object.
												list1 = list;
											}
											if(isLoadMore1){
												if (list1 != null){
													list1.addAll(list);
												} else{
													list1 = list;
												}
											}
											adapter1.setList(list1);
											// Shows the running total, for example "(20)" after
											// the first page of 20 and "(40)" after one load-more
											// of another 20.
											tabNum1.setText("(" + list1.size() + ")");
											break;
										case 1:
											if(isRefresh2){
												list2 = list;
											}
											if(isLoadMore2){
												if (list2 != null)
													list2.addAll(list);
												else
													list2 = list;
											}
											adapter2.setList(list2);
											tabNum2.setText("(" + list2.size() + ")");
											break;
										case 2:
											if(isRefresh3){
												list3 = list;
											}

											if(isLoadMore3){
												if (list3 != null)
													list3.addAll(list);
												else
													list3 = list;
											}
											adapter3.setList(list3);
											tabNum3.setText("(" + list3.size() + ")");
											break;

										default:
											break;
									}

								} else {
									showCustomToast("暂无数据");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据异常");
						} finally {
							stopProcess();
							stopRefreshAndLoadMore();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						stopRefreshAndLoadMore();
					}
				});
	}



	//获取待配置
	public void getUnSetedFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_UNSETED_FEEDBACK_SERVICES, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (200 == jsonObject.getInt("code")
									&& jsonObject.has("body")) {
								JSONArray array = jsonObject
										.getJSONArray("body");
								list2 = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												FeedbackServiceBean.class);

								if (list2 != null && list2.size() > 0) {
									tabNum2.setText("(" + list2.size() + ")");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}


	//获取已配置
	public void getSetedFeedbackServices() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SETED_FEEDBACK_SERVICES, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (200 == jsonObject.getInt("code")
									&& jsonObject.has("body")) {
								JSONArray array = jsonObject
										.getJSONArray("body");
								list3 = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												FeedbackServiceBean.class);

								if (list3 != null && list3.size() > 0) {
									tabNum3.setText("(" + list3.size() + ")");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}


	/**
	 * Stops the indicators on all three list views because the response callback does not track
	 * which list started the request.
	 */
	private void stopRefreshAndLoadMore() {
		listView1.stopLoadMore();
		listView1.stopRefresh();
		listView2.stopLoadMore();
		listView2.stopRefresh();
		listView3.stopLoadMore();
		listView3.stopRefresh();
	}


	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(FeedBackServiceAcceptSettingActivity.this)) {
			switch (tab) {
			case 0:
				isRefresh1 = true;
				isLoadMore1 = false;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				break;
			case 1:
				isRefresh2 = true;
				isLoadMore2 = false;
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				break;
			case 2:
				isRefresh3 = true;
				isLoadMore3 = false;
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				break;

			default:
				break;
			}
			getData("");
		} else {
			stopRefreshAndLoadMore();
			showCustomToast("当前无可用网络");
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(FeedBackServiceAcceptSettingActivity.this)) {
			String id = "";
			switch (tab) {
				case 0:
					isLoadMore1 = true;
					isRefresh1 = false;
					if (list1 != null && list1.size()-1 > 0) {
						id = list1.get(list1.size() - 1).getId();
					}
					break;
				case 1:
					isLoadMore2 = true;
					isRefresh2 = false;
					if (list2 != null && list2.size()-1 > 0) {
						id = list2.get(list2.size() - 1).getId();
					}
					break;
				case 2:
					isLoadMore3 = true;
					isRefresh3 = false;
					if (list3 != null && list3.size()-1 > 0) {
						id = list3.get(list3.size() - 3).getId();
					}
					break;

				default:
					break;
			}
			// getData chooses the endpoint from the same tab index, so the id and the endpoint
			// refer to the same list.
			getData(id);
		} else {
			stopRefreshAndLoadMore();
			showCustomToast("当前无可用网络");
		}
	}


}
