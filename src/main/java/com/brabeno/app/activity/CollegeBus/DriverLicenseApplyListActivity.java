/*
 * Shows driver license applications in three tabs, one for each applyStatus value 1, 2 and 3, and
 * each tab has its own pull-to-refresh list, Driver list and adapter. The tab host's change
 * listener sets tag, restyles the radio buttons and calls requestDatas, which fetches page 1 and
 * replaces that tab's rows. onLoadMore raises the tab's page counter and calls getMore, which
 * appends the next page. pageNum, totalPage and the three lists are shared state indexed by tag
 * minus one. Tapping a row opens DriverFilesDetailActivity with that driver's id.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.NormalActivity;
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
 * The activity implements the list views' refresh and load-more callbacks itself, so a single
 * onRefresh and a single onLoadMore serve all three lists and use tag to decide which tab to act
 * on.
 */
public class DriverLicenseApplyListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.tv_tab_1)
	RadioButton tvTab1;
	@Bind(R.id.tv_tab_2)
	RadioButton tvTab2;
	@Bind(R.id.tv_tab_3)
	RadioButton tvTab3;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.listView3)
	XSwipeMenuListView listView3;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabhost;
	/**
	 * initViews hands each list to its adapter by reference, so clearing or adding to mlistN here,
	 * or calling addItemLast in the adapter, changes what the matching list view shows once
	 * notifyDataSetChanged runs.
	 */
	private List<Driver> mlist1 = new ArrayList<Driver>();
	private List<Driver> mlist2 = new ArrayList<Driver>();
	private List<Driver> mlist3 = new ArrayList<Driver>();
	private ApplyListAdapter mAdapter1;
	private ApplyListAdapter mAdapter2;
	private ApplyListAdapter mAdapter3;

	/**
	 * Holds the selected tab, 1 to 3, which is also the applyStatus sent to the server; the array
	 * slots for a tab sit at tag - 1, so tab 3 uses pageNum[2] and totalPage[2].
	 */
	private int tag = 1;
	/**
	 * pageNum holds the last page requested for each tab and totalPage the page count the server
	 * last reported; onLoadMore asks for more only while pageNum is below totalPage.
	 */
	private int[] pageNum = new int[3];//页码;
	private int[] totalPage = new int[3];//总页数;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, because ButterKnife.bind looks the views up
		// in it.
		setContentView(R.layout.activity_driver_license_apply_list);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the selected tab every time the activity comes to the foreground, and this also
		// covers the first display after onCreate.
		requestDatas(tag);
	}

	private void initViews() {
		ButterKnife.bind(this);
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		// setup() must be called before addTab when the TabHost comes from a layout rather than a
		// TabActivity; each tab's content is one of the three list views inside tabcontent.
		tabhost.setup();
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.listView1));

		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.listView2));

		tabhost.addTab(tabhost.newTabSpec("tab3").setIndicator("3")
				.setContent(R.id.listView3));

		// This listener is the only place that changes tag. The radio buttons only call
		// setCurrentTab through MyOnClickListener, so the restyling and the reload both happen
		// here.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				if (tabId.equals("tab1")) {

					tvTab1.setTextColor(Color.parseColor("#ffffff"));
					tvTab2.setTextColor(Color.parseColor("#333333"));
					tvTab3.setTextColor(Color.parseColor("#333333"));
					tvTab1.setChecked(true);
					tvTab2.setChecked(false);
					tvTab3.setChecked(false);
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#ffffff"));
					tvTab3.setTextColor(Color.parseColor("#333333"));
					tvTab1.setChecked(false);
					tvTab2.setChecked(true);
					tvTab3.setChecked(false);
					tag = 2;
				} else if (tabId.equals("tab3")) {
					tvTab1.setTextColor(Color.parseColor("#333333"));
					tvTab2.setTextColor(Color.parseColor("#333333"));
					tvTab3.setTextColor(Color.parseColor("#ffffff"));
					tvTab1.setChecked(false);
					tvTab2.setChecked(false);
					tvTab3.setChecked(true);
					tag = 3;
				}
				// Every tab switch reloads page 1 for the new tab, so any pages appended to it
				// earlier are replaced when the response arrives.
				requestDatas(tag);
			}
		});
		// This must run before onResume's first request; requestDatas resets pageNum itself.
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
			totalPage[i] = 1;
		}
		// Each list view turns on both pull-to-refresh and load-more, reports to this activity,
		// and gets an adapter over its own Driver list.
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1 = new ApplyListAdapter(context, mlist1);
		listView1.setAdapter(mAdapter1);

		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new ApplyListAdapter(context, mlist2);
		listView2.setAdapter(mAdapter2);

		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new ApplyListAdapter(context, mlist3);
		listView3.setAdapter(mAdapter3);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The detail screen receives the driver's id with isMgr set to true; the three
				// item listeners differ only in which list they are attached to.
				Driver vehicle = (Driver) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,
						DriverFilesDetailActivity.class);
				intent.putExtra("id", vehicle.getId());
				intent.putExtra("isMgr", true);
				startActivity(intent);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Driver vehicle = (Driver) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,
						DriverFilesDetailActivity.class);
				intent.putExtra("id", vehicle.getId());
				intent.putExtra("isMgr", true);
				startActivity(intent);
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Driver vehicle = (Driver) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,
						DriverFilesDetailActivity.class);
				intent.putExtra("id", vehicle.getId());
				intent.putExtra("isMgr", true);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Only the current tab's refresh time is updated and only that tab is reloaded; when there
		// is no connection, a toast is shown and no request is sent.
		if (NetworkState.hasInternet(this)) {
			if (tag==1){
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			}else if(tag == 2){
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			}else if(tag == 3){
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			}
			requestDatas(tag);
		} else {
			showCustomToast("当前无可用网络");
		}
		// stopRefresh is called on all three lists because this shared callback is not told which
		// list was pulled, and it runs right after the request is sent, not when the response
		// arrives.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Example: with pageNum[0] = 1 and totalPage[0] = 3, the counter becomes 2 and getMore
			// asks for curPage=2; once pageNum reaches totalPage, the user only gets the
			// no-more-data toast.
			if(pageNum[tag-1] < totalPage[tag-1]){
				pageNum[tag-1] ++;
				getMore(tag);
			}else{
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
	}

	/**
	 * Reloads one tab and replaces its rows with page 1, resetting pageNum[tag-1]. The parameter shadows the
	 * field, so the callback writes to the requested tab even if the user switches tabs before the
	 * response arrives.
	 */
	private void requestDatas(final int tag) {
		// Every outcome of the callback balances this showProcess with a stopProcess: success, a
		// non-200 code, a JSON parse error and a network failure.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// The cache expiry is set to 0 only for this first-page request; getMore sends its request
		// without making this call.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		// Because the counter is back at 1 here, the next onLoadMore on this tab asks for page 2.
		pageNum[tag-1] = 1;
		requestParams.addQueryStringParameter("curPage", ""+pageNum[tag-1]);
		String urlString = Config.CAR_GET_LICENSE_CLUB_APPLY_LIST;
		// applyStatus is the tab number itself: tab 1 sends 1, tab 2 sends 2 and tab 3 sends 3.
		if (tag == 1) {
			requestParams.addQueryStringParameter("applyStatus", "1");
		} else if (tag == 2) {
			requestParams.addQueryStringParameter("applyStatus", "2");
		} else if (tag == 3) {
			requestParams.addQueryStringParameter("applyStatus", "3");
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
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
						Log.d("info", "get club license apply list:"+tag+" "+responseInfo.result);
						try {
							JSONObject resObj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(resObj.optInt("code")));
							// Only code 200 counts as success; any other code shows a toast with
							// the code and the message, and the lists stay as they were.
							if (resObj.optInt("code") == 200) {
								stopProcess();
								if (tag == 1) {
                                    JSONObject body = resObj.getJSONObject("body");
                                    // totalPage is read with optInt, so a missing value becomes 0;
                                    // then pageNum 1 is not below 0, and the first load-more at
                                    // once reports that there is no more data.
                                    totalPage[tag-1] = body.optInt("totalPage");
                                    JSONArray array = body.getJSONArray("list");
                                    List<Driver> list = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    array.toString(),
                                                    Driver.class);
									// The list is cleared before the parsed rows are added, so a
									// null or empty result leaves the tab empty instead of keeping
									// its old rows.
									mlist1.clear();
									if (list != null && list.size() > 0) {
										mlist1.addAll(list);
									}
									mAdapter1.notifyDataSetChanged();
								} else if (tag == 2) {
                                    JSONObject body = resObj.getJSONObject("body");
                                    totalPage[tag-1] = body.optInt("totalPage");
                                    JSONArray array = body.getJSONArray("list");
                                    List<Driver> list = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    array.toString(),
                                                    Driver.class);
									mlist2.clear();
									if (list != null && list.size() > 0) {
										mlist2.addAll(list);
									}
									mAdapter2.notifyDataSetChanged();
								} else if (tag == 3) {
                                    JSONObject body = resObj.getJSONObject("body");
                                    totalPage[tag-1] = body.optInt("totalPage");
                                    JSONArray array = body.getJSONArray("list");
                                    List<Driver> list = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    array.toString(),
                                                    Driver.class);
									mlist3.clear();
									if (list != null && list.size() > 0) {
										mlist3.addAll(list);
									}
									mAdapter3.notifyDataSetChanged();
								}
							} else {
								stopProcess();
								showCustomToast(resObj.optInt("code") + " "
										+ resObj.optString("message"));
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
	}

	/**
	 * Fetches page pageNum[tag-1], which onLoadMore has already raised, and appends it to that
	 * tab's list. A non-200 code, a network failure or an empty local list lowers the counter
	 * again so the next load-more retries that page; for example, a failed request for page 2 sets
	 * pageNum back to 1.
	 */
	private void getMore(final int tag){
		List<Driver> list = mlist1;
		ApplyListAdapter adapter = mAdapter1;
		if (tag == 1) {
			list = mlist1;
			adapter = mAdapter1;
		} else if (tag == 2) {
			list = mlist2;
			adapter = mAdapter2;
		} else if (tag == 3) {
			list = mlist3;
			adapter = mAdapter3;
		}
		// A load-more request is sent only when the tab already shows rows; when nothing is
		// loaded, the counter is lowered back and the no-more-data toast is shown.
		if(list!=null&&list.size()>0){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			String urlString = Config.CAR_GET_LICENSE_CLUB_APPLY_LIST;
			requestParams.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			requestParams.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			// curPage is the counter onLoadMore already raised, and unlike in requestDatas it is
			// not reset here.
			requestParams.addQueryStringParameter("curPage", pageNum[tag-1]+"");
			if (tag == 1) {
				requestParams.addQueryStringParameter("applyStatus", "1");
			} else if (tag == 2) {
				requestParams.addQueryStringParameter("applyStatus", "2");
			} else if (tag == 3) {
				requestParams.addQueryStringParameter("applyStatus", "3");
			}
			// The chosen adapter is captured as final, so the callback appends to this tab's
			// adapter even if tag changes before the response arrives.
			final ApplyListAdapter currentAdapter = adapter;
			httpUtils.send(HttpRequest.HttpMethod.GET, urlString, requestParams,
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
							Log.d("info", "getMore club license apply list"+responseInfo.result);
							try {
								JSONObject resObj = new JSONObject(responseInfo.result);
								Log.d("info", "code" + String.valueOf(resObj.optInt("code")));
								if (resObj.optInt("code") == 200) {
                                    JSONObject body = resObj.getJSONObject("body");
                                    // totalPage is read again from every page, so a new count from
                                    // the server applies to the next load-more check.
                                    totalPage[tag-1] = body.optInt("totalPage");
                                    JSONArray array = body.getJSONArray("list");
                                    List<Driver> list = JSONBuilder
                                            .getBuilder().jsonToObjects(
                                                    array.toString(),
                                                    Driver.class);
										stopProcess();
									// An empty page shows the no-more-data toast but leaves
									// pageNum at the page that was requested.
									if (list == null || list.size() == 0) {
										showCustomToast("没有更多数据了");
									} else {
										// addItemLast appends to the list this adapter shares with
										// mlistN, so the new page becomes part of the tab's data,
										// and notifyDataSetChanged then redraws the rows.
										currentAdapter.addItemLast(list);
										currentAdapter.notifyDataSetChanged();
									}
								} else {
									pageNum[tag-1]--;
									stopProcess();
									showCustomToast(resObj.optInt("code") + " "
											+ resObj.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							pageNum[tag-1]--;
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		}else{
			pageNum[tag-1]--;
			showCustomToast("没有更多数据了");
		}
	}

	/**
	 * The adapter keeps the list it is given without copying it; getCount and getView read the
	 * caller's list directly, so changes to that list show after notifyDataSetChanged.
	 */
	class ApplyListAdapter extends BaseAdapter {
		private Context context; // 运行上下文
		private List<Driver> list; // 信息集合
		private LayoutInflater inflater = null;

		public ApplyListAdapter(Context context, List<Driver> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public void addItemLast(List<Driver> datas) {
			list.addAll(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ViewHolder is created on every call but is kept only when a row is inflated; a
			// recycled row replaces it with the holder stored in its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				// 根据自定义的Item布局加载布局
				convertView = inflater.inflate(R.layout.driver_info_list_item,
						parent, false);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.head_pic);
				holder.isBusDriver = (ImageView) convertView
						.findViewById(R.id.isBusDriver);
				holder.isPrivateDriver = (ImageView) convertView
						.findViewById(R.id.isPrivateDriver);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.contact = (TextView) convertView
						.findViewById(R.id.contact);
				holder.driveLicense = (TextView) convertView
						.findViewById(R.id.drive_license);
				holder.driveModel = (TextView) convertView
						.findViewById(R.id.drive_model);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Driver driver = list.get(position);
			String portraitUrl = driver.getSmallUrl();
			// Each field is set in both branches, such as the default head image when smallUrl is
			// empty and empty contact text when phone is empty, so a recycled row does not keep
			// the previous driver's picture or phone.
			if (!TextUtils.isEmpty(portraitUrl)) {
				ImageLoader.getInstance().displayImage(portraitUrl,
						holder.portrait, App.getPortraitImageLoaderDisplayOpition());
			} else {
				holder.portrait.setImageResource(R.drawable.default_head);
			}

			holder.name.setText(driver.getName());
			holder.driveLicense.setText("驾驶证号:" + driver.getDriverLicense());
			if (!TextUtils.isEmpty(driver.getPhone())) {
				holder.contact.setText("手机号:" + driver.getPhone());
			} else {
				holder.contact.setText("");
			}
			holder.driveModel.setText(driver.getdModels());
			// Each badge is visible only when its flag equals 1; any other value, 0 included, sets
			// it to GONE so it takes no space.
			if (driver.gettDriver() == 1) {
				holder.isBusDriver.setVisibility(View.VISIBLE);
			} else {
				holder.isBusDriver.setVisibility(View.GONE);
			}
			if (driver.getsDriver() == 1) {
				holder.isPrivateDriver.setVisibility(View.VISIBLE);
			} else {
				holder.isPrivateDriver.setVisibility(View.GONE);
			}

			return convertView;
		}

		class ViewHolder {
			public ImageView portrait;
			public ImageView isBusDriver;
			public ImageView isPrivateDriver;
			public TextView name;
			public TextView contact;
			public TextView driveLicense;
			public TextView driveModel;
		}
	}

	/**
	 * Links a radio button to tab index 0, 1 or 2; switching the current tab fires onTabChanged,
	 * which sets tag and reloads that tab.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabhost.setCurrentTab(index);
		}
	}

}
