/*
 * Shows administrators a list of businesses split into tabs, loaded page by page from the business
 * list endpoint and filtered by a province, city or area picked from popup lists. onCreate only
 * sets the layout. The first onResume builds the title bar and views and starts a location
 * request, and the location callback triggers the first fetch. getData reads the selected tab,
 * that tab's page counter and the most specific chosen district. Its reply advances the counter,
 * replaces or extends that tab's list, rebinds the tab's adapter and rebuilds the tab strip with
 * the per-status counts from the reply.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.BusinessReponse;
import com.brabeno.app.model.ProvinceModel;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.PopUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 
 * @ClassName: BusinessRecommandActivity
 * @Description:优圈 推荐商家 管理
 */
public class BusinessRecommandActivity extends NormalActivity implements
		OnClickListener, App.YDTLocationListener {

	/**
	 * Set in onCreate and cleared on the first onResume, so the title bar and views are built once
	 * per creation rather than on every resume.
	 */
	private boolean isOnCreate = false;
	private TextView title;
	private LinearLayout tab;
	/**
	 * Index of the selected tab. It picks the page counter, the list a reply fills, the query flag
	 * sent by getData, and the extra text each row shows.
	 */
	private int currentIndex;
	private TextView tv_current_loc;
	/**
	 * Each popup is created anew whenever its region list arrives, and stays null until the first
	 * successful fetch.
	 */
	private PopUtil provincePopUtil;
	private PopUtil cityPopUtil;
	private PopUtil areaPopUtil;
	/**
	 * District codes chosen from the popups. getData sends only the most specific non-null one,
	 * and choosing a higher level resets the lower levels to null.
	 */
	private String currentProvince;
	private String currentCity;
	private String currentArea;
	/**
	 * Next-page counter for each tab, indices 0 to 3. Each starts at 1 in initViews, and every
	 * successful reply increments the counter of the tab selected when the reply arrives.
	 */
	int[] pageNum = new int[4];

	/**
	 * Last list reply, kept so addTab can read the per-status counts for the tab labels.
	 */
	private BusinessReponse businessReponse;
	/**
	 * Filled by getLocation; only the address is shown on screen.
	 */
	private double latitude;
	private double longitude;
	private String address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.business_list);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
		}

	}

	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.title_left_btn);
		title = (TextView) findViewById(R.id.titleTxt);

		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);

		title.setText("优圈推荐商家管理");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		back.setOnClickListener(this);
		TextView text = (TextView) findViewById(R.id.title_left_text);
		text.setVisibility(View.VISIBLE);
		text.setText("");
		text.setTextColor(Color.WHITE);
		text.setOnClickListener(this);
	}

	/**
	 * Each adapter wraps its own list by reference, so filling data, data1, data2 or data3 in
	 * getData shows up once that adapter is bound again.
	 */
	private XSwipeMenuListView listView;
	private MyAdapter adapter;
	private MyAdapter adapter1;
	private MyAdapter adapter2;
	private MyAdapter adapter3;
	private List<Business> data;
	private List<Business> data1;
	private List<Business> data2;
	private List<Business> data3;
	private static final int SHOWAUTHMENU = 0;
	private static final int SHOWLOCKMENU = 1;
	private static final int SHOWUNLOCK = 2;

	private void initViews() {
		findViewById(R.id.add).setVisibility(View.VISIBLE);
		findViewById(R.id.tab0).setVisibility(View.VISIBLE);

		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.province).setOnClickListener(this);
		findViewById(R.id.city).setOnClickListener(this);
		findViewById(R.id.area).setOnClickListener(this);

		App.getInstance().setYDTLocationListener(this);
		App.getInstance().startGetCurrentLocation(this);

		// Every tab starts from page 1, so its first reply replaces its list instead of appending
		// to it.
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
		}

		data = new ArrayList<Business>();
		data1 = new ArrayList<Business>();
		data2 = new ArrayList<Business>();
		data3 = new ArrayList<Business>();
		listView = (XSwipeMenuListView) findViewById(R.id.mylist);

		adapter = new MyAdapter(this, data);
		adapter1 = new MyAdapter(this, data1);
		adapter2 = new MyAdapter(this, data2);
		adapter3 = new MyAdapter(this, data3);
		// Tab 0 is selected at start, so its adapter is bound first; getData later swaps in the
		// adapter of whichever tab a reply belongs to.
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Refresh starts the current tab again from page 1, so its reply replaces the list.
		// Load-more asks for the page that the tab's stored counter holds.
		listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNum[currentIndex] = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				getData();
			}
		});

		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The item is read through the parent adapter view. The intent is started only
				// when an item is found at that position, so a null item opens nothing.
				Business ub = (Business) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,
						BusinessAuthenticationDetailActivity.class);
				if (ub != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", ub);

					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// The swipe menu is built but never attached to the list
		SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#33d359")));

				// The menu item is 90 dp wide, converted to pixels through dp2px.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("移除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};

		listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});

		tv_current_loc = (TextView) findViewById(R.id.tv_current_loc);
		tab = (LinearLayout) findViewById(R.id.tab);
		// Builds the tab strip before any reply exists, so the labels carry no counts yet.
		addTab(currentIndex);

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.add:
			intent = new Intent(context, BusinessSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.title_left_btn:
		case R.id.title_left_text:
			finish();
			break;
		// All tab labels share this id. The index stored as the view tag in addTab tells them
		// apart.
		case R.id.tv_tab_1:
			// Redraws the strip to move the underline to the tapped tab, then restarts that tab at
			// page 1. Its reply turns the counter into 2, so the list is replaced.
			currentIndex = (Integer) v.getTag();
			addTab(currentIndex);
			data.clear();
			adapter.notifyDataSetChanged();
			pageNum[currentIndex] = 1;
			getData();
			break;
		// When no popup exists yet or its getState() returns 0, the region list is fetched again
		// and a fresh popup is shown. Any other state hides the open popup.
		case R.id.province:

			if (provincePopUtil != null) {
				if (provincePopUtil.getState() == 0) {
					getProvince();
				} else {
					provincePopUtil.hidePopWindow();
				}
			} else {
				getProvince();
			}
			break;
		case R.id.city:
			if (cityPopUtil != null) {
				if (cityPopUtil.getState() == 0) {
					getCity();
				} else {
					cityPopUtil.hidePopWindow();
				}
			} else {
				getCity();
			}
			break;
		case R.id.area:
			if (areaPopUtil != null) {
				if (areaPopUtil.getState() == 0) {
					getArea();
				} else {
					areaPopUtil.hidePopWindow();
				}
			} else {
				getArea();
			}
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches only for the ADD request paired with the ADD_BACK result. The counter is not
		// reset here, so the reply is appended as the tab's next page.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			getData();
		}

	}

	private static final int ADD = 1000;
	private static final int ADD_BACK = 1001;

	private void setData() {
		getData();
	}

	/**
	 * Stops both the load-more and the refresh indicator whichever gesture started the request. It
	 * is called on success and on failure alike.
	 */
	private void stopListViewLoadMore() {
		listView.stopLoadMore();
		listView.stopRefresh();

	}

	/**
	 * Clears the tab container and inflates one tab view per index. Each tab gets half the screen
	 * width and a label with a count when the stored reply has one. The selected index gets a
	 * coloured underline.
	 */
	private void addTab(int index) {
		tab.removeAllViews();

		// Full display width in pixels; for example 1080 gives each tab a width of 540.
		int width = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();

		// The loop builds two tabs, so only the labels for indices 0 and 1 appear on screen.
		for (int i = 0; i < 2; i++) {
			RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);
			rl.setBackgroundColor(Color.parseColor("#f1f8ff"));
			TextView tv = (TextView) rl.findViewById(R.id.tv_tab_1);
			tv.setOnClickListener(this);
			tv.setTag(i);
			TextView bottomTV = (TextView) rl
					.findViewById(R.id.tv_tab_bottom_text);

			switch (i) {
			case 0:
				// A count is appended only when a reply has been stored and its count map holds
				// the key. For example, RECOMMENDATION mapped to 12 gives the label with "(12)"
				// after it; otherwise the plain label is shown.
				if (businessReponse != null && businessReponse.getCount() != null
						&& businessReponse.getCount().containsKey("RECOMMENDATION")) {
					tv.setText("优圈推荐(" + businessReponse.getCount().get("RECOMMENDATION") + ")");
				} else {
					tv.setText("优圈推荐");
				}
				break;
			case 1:
				if (businessReponse != null && businessReponse.getCount() != null
						&& businessReponse.getCount().containsKey("TOP")) {
					tv.setText("优圈头条(" + businessReponse.getCount().get("TOP") + ")");
				} else {
					tv.setText("优圈头条");
				}
				break;
			case 2:
				if (businessReponse != null && businessReponse.getCount() != null
						&& businessReponse.getCount().containsKey("DISAPPROVED")) {
					tv.setText("公告置顶(" + businessReponse.getCount().get("DISAPPROVED") + ")");
				} else {
					tv.setText("公告置顶");
				}
				break;
			case 3:
				if (businessReponse != null && businessReponse.getCount() != null
						&& businessReponse.getCount().containsKey("UNAUDITED")) {
					tv.setText("未申请(" + businessReponse.getCount().get("UNAUDITED") + ")");
				} else {
					tv.setText("未申请");
				}
				break;
			}

			// Both branches give the same text colour, so the selected tab differs only by its
			// underline colour.
			if (i == index) {
				tv.setTextColor(Color.parseColor("#333333"));

				bottomTV.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tv.setTextColor(Color.parseColor("#333333"));
				bottomTV.setBackgroundColor(Color.TRANSPARENT);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			tab.addView(rl, lp);
		}
	}

	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			address = location.getAddrStr();
			// The location listener is registered in initViews before tv_current_loc is looked up,
			// so a callback arriving in between would find it null.
			if (tv_current_loc != null) {
				tv_current_loc.setText(address != null ? "   " + address
						+ "   " : "   ");
			}

			getData();
		}
	}

	/**
	 * Builds the query from the user id, the token, the chosen district, the tab's page counter
	 * and a tab flag: isRecommend=1 for tab 0, isTop=1 for tab 1, neither for other tabs.
	 */
	private void getData() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());

		// Area wins over city, and city over province. For example, with a province and a city
		// chosen and no area, the city code is sent; with nothing chosen, no district is sent at
		// all. The "all" entry's code "0" is sent like any other code.
		if (currentArea != null) {
			params.addQueryStringParameter("district", "" + currentArea);
		} else if (currentCity != null) {
			params.addQueryStringParameter("district", "" + currentCity);
		} else if (currentProvince != null) {
			params.addQueryStringParameter("district", "" + currentProvince);
		}

		params.addQueryStringParameter("pageNum", "" + pageNum[currentIndex]);

		if (currentIndex == 0) {
			params.addQueryStringParameter("isRecommend", "1");
		} else if (currentIndex == 1) {
			params.addQueryStringParameter("isTop", "1");
		}

		HttpTools.request(context, Config.GET_BUSINESS_LIST, params,
				HttpMethod.GET, BusinessReponse.class, null, true,
				new CallBack<BusinessReponse>() {

					@Override
					public void onBack(BusinessReponse t,
                                       List<BusinessReponse> result, int pages) {
						// The indicators stop before the reply is checked, so a null reply still
						// ends the loading state.
						stopListViewLoadMore();
						// The counter is incremented before the code decides between replacing and
						// appending. For example, refresh sets 1, the reply makes it 2, and the
						// list is cleared and refilled; the next load-more sends 2, its reply
						// makes it 3, and the items are appended.
						pageNum[currentIndex]++;
						// Stored even when null; addTab reads it the next time the strip is
						// rebuilt.
						businessReponse = t;
						if (t != null && t.getBusinessList() != null) {
							if (currentIndex == 0) {
								if (pageNum[currentIndex] == 2) {
									data.clear();
									data.addAll(t.getBusinessList());
								} else {
									data.addAll(t.getBusinessList());
								}
								// Rebinding the adapter, rather than only notifying it, also
								// switches the list view to this tab's own data.
								listView.setAdapter(adapter);

							} else if (currentIndex == 1) {
								if (pageNum[currentIndex] == 2) {
									data1.clear();
									data1.addAll(t.getBusinessList());
								} else {
									data1.addAll(t.getBusinessList());
								}
								listView.setAdapter(adapter1);
							} else if (currentIndex == 2) {
								if (pageNum[currentIndex] == 2) {
									data2.clear();
									data2.addAll(t.getBusinessList());
								} else {
									data2.addAll(t.getBusinessList());
								}
								listView.setAdapter(adapter2);
							} else if (currentIndex == 3) {
								if (pageNum[currentIndex] == 3) {
									data3.clear();
									data3.addAll(t.getBusinessList());
								} else {
									data3.addAll(t.getBusinessList());
								}
								listView.setAdapter(adapter3);
							}

							// Tabs are rebuilt only when the reply carries a count map; otherwise
							// the labels keep their earlier text.
							if (t.getCount() != null) {
								addTab(currentIndex);
							}
						}
					}

					@Override
					public void onFail(String error) {
						stopListViewLoadMore();

					}
				});

	}

	/**
	 * 设置审核通过
	 */
	private void setApprove(String id) {
		// Sends a PUT with the business id after rejecting an empty id with a toast. Success is
		// judged by the third callback argument equalling 200. The strip is then redrawn from the
		// stored reply, and the list itself is not fetched again.
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("businessId", "" + id);

		HttpTools.request(context, Config.PUT_BUSINESS_APPROVE, params,
				HttpMethod.PUT, BusinessReponse.class, null, true,
				new CallBack<BusinessReponse>() {

					@Override
					public void onBack(BusinessReponse t,
                                       List<BusinessReponse> result, int pages) {
						if (pages == 200) {
							showCustomToast("提交成功");
							addTab(currentIndex);

						}

					}

					@Override
					public void onFail(String error) {

					}
				});

	}
	/**
	 * Works like setApprove, but the endpoint comes in as coc and msg is sent as the description.
	 */
	private void setState(String id, String coc,String msg) {
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("businessId", "" + id);
		params.addQueryStringParameter("description", msg);

		HttpTools.request(context, coc, params,
				HttpMethod.PUT, BusinessReponse.class, null, true,
				new CallBack<BusinessReponse>() {

					@Override
					public void onBack(BusinessReponse t,
                                       List<BusinessReponse> result, int pages) {
						if (pages == 200) {
							showCustomToast("提交成功");
							addTab(currentIndex);

						}

					}

					@Override
					public void onFail(String error) {

					}
				});

	}

	/**
	 * 设置审核不通过
	 */
	private void setDisApprove(String id) {
		// Same flow as setApprove, against the disapprove endpoint.
		if (TextUtils.isEmpty(id)) {
			showCustomToast("id为空");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("businessId", "" + id);

		HttpTools.request(context, Config.PUT_BUSINESS_DISAPPROVE, params,
				HttpMethod.PUT, BusinessReponse.class, null, true,
				new CallBack<BusinessReponse>() {

					@Override
					public void onBack(BusinessReponse t,
                                       List<BusinessReponse> result, int pages) {
						if (pages == 200) {
							showCustomToast("提交成功");
							addTab(currentIndex);

						}

					}

					@Override
					public void onFail(String error) {

					}
				});

	}

	/**
	 * Fetches the province list and shows it in a new popup anchored at the province view. A
	 * leading "all" entry with code "0" is followed by one entry per region holding its name and
	 * code.
	 */
	private void getProvince() {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		HttpTools.request(context, Config.GET_PROVINCE, params, HttpMethod.GET,
				ProvinceModel.class, null, true,
				new CallBack<ProvinceModel>() {

					@Override
					public void onBack(ProvinceModel t,
							List<ProvinceModel> result, int pages) {
						// A null or empty result shows no popup and keeps any earlier popup
						// reference.
						if (result != null && result.size() > 0) {

							provincePopUtil = new PopUtil(
									BusinessRecommandActivity.this,
									findViewById(R.id.province));

							// Popup rows are maps with the keys menuItemName and code. The item
							// click reads the same keys back through parent.getItemAtPosition.
							List<Map<String, String>> contents = new ArrayList<Map<String, String>>();
							Map<String, String> map1 = new HashMap<String, String>();
							map1.put("menuItemName", "全部");
							map1.put("code", "0");
							contents.add(map1);
							for (int i = 0; i < result.size(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("menuItemName", result.get(i)
										.getDistrictName());
								map.put("code", result.get(i).getDistrictCode());
								contents.add(map);
							}
							provincePopUtil.showPopWindow(contents,
									new OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											@SuppressWarnings("unchecked")
											Map<String, String> map = (Map<String, String>) parent
													.getItemAtPosition(position);
											// The choice is only stored here; it applies from the
											// next getData call, such as a refresh or a tab tap.
											setTextMsg(R.id.province,
													map.get("menuItemName"));
											currentProvince = map.get("code");
											// Lower levels are cleared so a city or area from the
											// previously chosen province is never sent by getData.
											currentCity = null;
											currentArea = null;
											provincePopUtil.hidePopWindow();

											// Municipalities use the province code as the city code
											if (currentProvince
													.equals("110000")
													|| currentProvince
															.equals("120000")
													|| currentProvince
															.equals("500000")) {
												currentCity = currentProvince;
											}
										}
									});

						}

					}

					@Override
					public void onFail(String error) {

					}
				});
	}

	/**
	 * Needs a chosen province and shows a toast otherwise. The "all" code "0" passes this check
	 * and is sent as provinceCode.
	 */
	private void getCity() {
		if (TextUtils.isEmpty(currentProvince)) {
			showCustomToast("请选择省");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("provinceCode", currentProvince);
		HttpTools.request(context, Config.GET_CITY, params, HttpMethod.GET,
				ProvinceModel.class, null, true,
				new CallBack<ProvinceModel>() {

					@Override
					public void onBack(ProvinceModel t,
							List<ProvinceModel> result, int pages) {
						if (result != null && result.size() > 0) {

							cityPopUtil = new PopUtil(
									BusinessRecommandActivity.this,
									findViewById(R.id.city));

							List<Map<String, String>> contents = new ArrayList<Map<String, String>>();
							Map<String, String> map1 = new HashMap<String, String>();
							map1.put("menuItemName", "全部");
							map1.put("code", "0");
							contents.add(map1);
							for (int i = 0; i < result.size(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("menuItemName", result.get(i)
										.getDistrictName());
								map.put("code", result.get(i).getDistrictCode());
								contents.add(map);
							}
							cityPopUtil.showPopWindow(contents,
									new OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											@SuppressWarnings("unchecked")
											Map<String, String> map = (Map<String, String>) parent
													.getItemAtPosition(position);
											setTextMsg(R.id.city,
													map.get("menuItemName"));
											// Clears the area so getData falls back to the new
											// city code.
											currentCity = map.get("code");
											currentArea = null;
											cityPopUtil.hidePopWindow();
										}
									});

						}

					}

					@Override
					public void onFail(String error) {

					}
				});
	}

	/**
	 * Needs a chosen city. For the province codes that also set the city code, an area list can be
	 * fetched right after picking the province.
	 */
	private void getArea() {
		if (TextUtils.isEmpty(currentCity)) {
			showCustomToast("请选择市");
			return;
		}
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("cityCode", currentCity);
		HttpTools.request(context, Config.GET_CITY_AREA, params,
				HttpMethod.GET, ProvinceModel.class, null, true,
				new CallBack<ProvinceModel>() {

					@Override
					public void onBack(ProvinceModel t,
							List<ProvinceModel> result, int pages) {
						if (result != null && result.size() > 0) {

							areaPopUtil = new PopUtil(
									BusinessRecommandActivity.this,
									findViewById(R.id.area));

							List<Map<String, String>> contents = new ArrayList<Map<String, String>>();
							Map<String, String> map1 = new HashMap<String, String>();
							map1.put("menuItemName", "全部");
							map1.put("code", "0");
							contents.add(map1);

							for (int i = 0; i < result.size(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								map.put("menuItemName", result.get(i)
										.getDistrictName());
								map.put("code", result.get(i).getDistrictCode());
								contents.add(map);
							}
							areaPopUtil.showPopWindow(contents,
									new OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											@SuppressWarnings("unchecked")
											Map<String, String> map = (Map<String, String>) parent
													.getItemAtPosition(position);
											setTextMsg(R.id.area,
													map.get("menuItemName"));
											currentArea = map.get("code");
											areaPopUtil.hidePopWindow();
										}
									});

						}

					}

					@Override
					public void onFail(String error) {

					}
				});
	}

	/**
	 * Binds one tab's business list to rows. The row text also depends on the activity's
	 * currentIndex, so the same item shows different extras on different tabs.
	 */
	class MyAdapter extends BaseAdapter {

		private Context context;
		private List<Business> data;

		public MyAdapter(Context context, List<Business> data) {
			this.context = context;
			this.data = data;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		/**
		 * Audit status 1 or 3 gives type 0. Audit status 2 gives type 2 when status is also 2, and
		 * type 1 otherwise. Any other audit status gives -1, which ListView treats as a view type
		 * that is not recycled.
		 */
		@Override
		public int getItemViewType(int position) {

			if (data.get(position).getAuditStatus() == 1 || data.get(position).getAuditStatus() == 3) {
				return 0;
			} else if (data.get(position).getAuditStatus() == 2) {
				if (data.get(position).getStatus() == 2) {
					return 2;
				} else {
					return 1;
				}
			}

			return -1;
		}

		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public Object getItem(int position) {

			return data.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;

			// A new row is inflated only when there is no view to reuse; the ViewHolder
			// constructor attaches itself as the tag that reused rows read back.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.business_recommend_list_item, parent, false);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Business ub = (Business) getItem(position);

			if (ub != null) {
				holder.tv.setText(ub.getName() == null ? "" : ub.getName());

				holder.tv2.setText(ub.getAddress() == null ? "" : ub
						.getAddress());

				holder.tv3.setText(ub.getCreateTime() == null ? "" : ub
						.getCreateTime());

				holder.tv13.setText(ub.getBusinessType() == null ? "" : ub
						.getBusinessType());

				// Tab 0 shows the recommendation rate, for example a rate of 85 reads "推荐度:85%".
				// Other tabs blank the field so a recycled row keeps no old rate.
				if(currentIndex==0){
					holder.tv31.setText("推荐度:"+ub.getRecommendRate()+"%");
				}else{
					holder.tv31.setText("");
				}
				
				// The top-news text is shown only on tab 1 and hidden elsewhere, with an empty
				// string when the business has no description.
				if(currentIndex==1){
					holder.tv41.setVisibility(View.VISIBLE);
					holder.tv41.setText("头条推送:"+(ub.getTopDescription()!=null?ub.getTopDescription() :""));
				}else{
					holder.tv41.setText("");
					holder.tv41.setVisibility(View.GONE);
				}

			} else {
				holder.tv.setText("");

				holder.tv2.setText("");

				holder.tv3.setText("");

				holder.tv13.setText("");

				holder.tv31.setText("");
				
				holder.tv41.setText("");
			}

			// Loads the small version of the first image. Otherwise the launcher icon is set,
			// which also replaces a picture left on a recycled row.
			if (ub != null && ub.getImage() != null && ub.getImage().size() > 0
					&& ub.getImage().get(0).getSmall() != null) {
				ImageLoader.getInstance().displayImage(
						ub.getImage().get(0).getSmall().getUrl(), holder.img,
						App.getPortraitImageLoaderDisplayOpition());

			} else {
				holder.img.setImageResource(R.drawable.ic_launcher);
			}
			
			 // The listener is replaced on every bind, so a recycled row dials the business it now
			 // shows; a missing number shows a toast instead.
			 holder.img12.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
						if(ub!=null&&ub.getMobile()!=null){
							String phone= ub.getMobile();
							dialTelephone(phone);
						}else{
							showCustomToast("电话号码为空哦.");
						}
						
					}
				});

			return convertView;

		}

		/**
		 * Looks up the row's views once and stores itself as the row tag, so getView can skip the
		 * lookups when a row is reused.
		 */
		class ViewHolder {
			TextView tv ;
			TextView tv2 ;
			TextView tv3;
			TextView tv13;
			TextView tv31;
			TextView tv41;
			ImageView img ;
			ImageView img12;

			public ViewHolder(View convertView) {
				tv = (TextView) convertView
						.findViewById(R.id.tv);

				tv2 = (TextView) convertView
						.findViewById(R.id.tv2);

				tv3 = (TextView) convertView
						.findViewById(R.id.tv3);


				tv13 = (TextView) convertView.findViewById(R.id.tv13);

				tv31 = (TextView) convertView.findViewById(R.id.tv31);
				
				tv41 = (TextView) convertView.findViewById(R.id.tv41);

				img = (ImageView) convertView
						.findViewById(R.id.img);

				img12 = (ImageView) convertView.findViewById(R.id.img12);
				
				convertView.setTag(this);
			}
		}

	}

	
}
