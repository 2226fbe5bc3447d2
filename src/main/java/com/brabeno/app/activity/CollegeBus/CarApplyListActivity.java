/*
 * Shows car applications in three tabs, one per application status, and each tab has its own swipe
 * list, Car list, adapter and page counters. Choosing a tab, through a radio button or the
 * TabHost, sets the shared tag field to 1, 2 or 3 and reloads page one of that status; onResume
 * reloads the current tab as well. Pull to refresh repeats that reload, while pull to load more
 * advances the tab's page number and appends the next page through getMore. Tapping a row opens a
 * public or private car detail screen in manager mode, chosen by the car's ps value.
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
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
 * 成员车辆申请列表
 *
 */
public class CarApplyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * The three radio buttons are the visible tab selectors; MyOnClickListener forwards each click
	 * to the TabHost.
	 */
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
	 * Rows for statuses 1, 2 and 3. Each adapter holds this same list object, so clearing or
	 * appending here changes what the adapter shows once notifyDataSetChanged runs.
	 */
	private List<Car> mlist1 = new ArrayList<>();
	private List<Car> mlist2 = new ArrayList<>();
	private List<Car> mlist3 = new ArrayList<>();
	private ApplyListAdapter mAdapter1;
	private ApplyListAdapter mAdapter2;
	private ApplyListAdapter mAdapter3;
	/**
	 * The current tab as a 1-based status number, matching the applyStatus sent; pageNum and
	 * totalPage are indexed with tag - 1, so tag must stay between 1 and 3.
	 */
	private int tag = 1;
	/**
	 * Per tab, the last page requested and the page total from the last response.
	 */
	private int[] pageNum = new int[3];
	private int[] totalPage = new int[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_apply_list);
		initViews();
	}

	@Override
    protected void onResume() {
        super.onResume();
        // The current tab is reloaded each time the activity comes to the foreground, including
        // the first start right after onCreate, which sends no request itself.
        requestDatas(tag);
	}

	
	private void initViews() {
		// Must run before any bound field below is used, since they stay null until then.
		ButterKnife.bind(this);
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));

		// A TabHost found by id, rather than hosted by a TabActivity, needs setup before addTab.
		tabhost.setup();

		// Each tab shows one list view from the layout, and the ids tab1 to tab3 are the strings
		// onTabChanged matches.
		tabhost.addTab(tabhost
				.newTabSpec("tab1")
				.setIndicator("1")
				.setContent(R.id.listView1));

		tabhost.addTab(tabhost
				.newTabSpec("tab2")
				.setIndicator("2")
				.setContent(R.id.listView2));

		tabhost.addTab(tabhost
				.newTabSpec("tab3")
				.setIndicator("3")
				.setContent(R.id.listView3));


		// The listener is set after the tabs are added, so selecting the first tab during addTab
		// triggers no load; onResume covers that one.
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Checks the selected radio button, recolours the text, stores the status in tag,
				// then reloads page one. An unknown id leaves tag unchanged but still reloads the
				// current tab.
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
				requestDatas(tag);
			}
		});

		// Example: before any response, tab 2 has pageNum 1 and totalPage 1, so onLoadMore finds 1
		// < 1 false and only shows the no-more toast.
		for (int i = 0; i < pageNum.length; i++) {
			pageNum[i] = 1;
			totalPage[i] = 1;
		}
		// All three lists share this activity as their refresh and load-more listener, so each
		// callback acts on the list that tag selects.
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// The adapter keeps a reference to mlist1 itself, not a copy.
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
		// Rows with ps "0" open CarFilesDetailActivity and rows with ps "1" open
		// PrivateCarDetailActivity, both with the car id and isMgr true; any other ps does
		// nothing. The same handler is repeated for the other two lists.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Car car = (Car) adapterView.getItemAtPosition(i);
				if(car.getPs().equals("0")){//公车详情
					Intent intent = new Intent(context, CarFilesDetailActivity.class);
					intent.putExtra("id",car.getId());
					intent.putExtra("isMgr",true);//管理员标识
					startActivity(intent);
				}else if(car.getPs().equals("1")){//私家车详情
					Intent intent = new Intent(context, PrivateCarDetailActivity.class);
					intent.putExtra("id",car.getId());
					intent.putExtra("isMgr",true);//管理员标识
					startActivity(intent);
				}
			}
		});

		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Car car = (Car) adapterView.getItemAtPosition(i);
				if(car.getPs().equals("0")){//公车详情
					Intent intent = new Intent(context, CarFilesDetailActivity.class);
					intent.putExtra("id",car.getId());
					intent.putExtra("isMgr",true);//管理员标识
					startActivity(intent);
				}else if(car.getPs().equals("1")){//私家车详情
					Intent intent = new Intent(context, PrivateCarDetailActivity.class);
					intent.putExtra("id",car.getId());
					intent.putExtra("isMgr",true);//管理员标识
					startActivity(intent);
				}
			}
		});

		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Car car = (Car) adapterView.getItemAtPosition(i);
				if(car.getPs().equals("0")){//公车详情
					Intent intent = new Intent(context, CarFilesDetailActivity.class);
					intent.putExtra("id",car.getId());
					intent.putExtra("isMgr",true);//管理员标识
					startActivity(intent);
				}else if(car.getPs().equals("1")){//私家车详情
					Intent intent = new Intent(context, PrivateCarDetailActivity.class);
					intent.putExtra("id",car.getId());
					intent.putExtra("isMgr",true);//管理员标识
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Only the current tab gets a new refresh time and a reload; with no network a toast is
		// shown instead.
		if(NetworkState.hasInternet(this)){
			if(tag == 1){
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if(tag == 2){
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));		
			}else if(tag == 3){
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));						
			}
			requestDatas(tag);
		}
		else{
			showCustomToast("当前无可用网络");
		}
		// The pull indicator stops on all three lists at once, right after the asynchronous
		// request is sent rather than when it answers, so no list is left spinning.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh(); 
	}

	@Override
	public void onLoadMore() {  
		if(NetworkState.hasInternet(this)){
			// Example: pageNum 2 and totalPage 3 become page 3 and a request; at pageNum 3 only
			// the toast appears. A totalPage missing from the reply reads as 0 through optInt,
			// which also ends paging.
			if(pageNum[tag - 1] < totalPage[tag - 1]){
				// Advanced before getMore, which reads pageNum for its curPage parameter.
				pageNum[tag - 1]++;
	            getMore(tag);
			}else {
				showCustomToast("没有更多数据了");
			}
		}
		else{
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
	}
	
	
	/**
	 * 获取审核车辆申请列表数据列表
	 */

	private void requestDatas(final int tag) {
		// the list is replaced, so always start again from the first page
		pageNum[tag - 1] = 1;
		// The success, error-code, JSONException and failure branches below each call stopProcess
		// to close this indicator.
		showProcess();
		HttpUtils http = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes each reload go to the server instead of reusing a cached reply
		// for the same URL.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// collegeId is read from a static field of CollegeBusIndexActivity at the moment the
		// request is built.
		params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
		params.addQueryStringParameter("curPage",pageNum[tag-1]+"");
		String url = Config.CAR_GET_CAR_CLUB_APPLY_LIST;
		// The applyStatus sent equals tag, so tab 1 asks for status 1, tab 2 for status 2 and tab
		// 3 for status 3.
		if(tag == 1){
			params.addQueryStringParameter("applyStatus","1");
		}else if(tag == 2){
			params.addQueryStringParameter("applyStatus","2");
		}else if(tag == 3){
			params.addQueryStringParameter("applyStatus","3");
		}
		http.send(HttpRequest.HttpMethod.GET, url, params,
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
						// tag here is the method parameter captured by the callback, not the
						// field, so a reply fills the list of the tab that asked, even if the user
						// has switched tabs since.
						Log.d("info", "get club car apply list:" + tag + " " + responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							Log.d("info", "code" + String.valueOf(obj.optInt("code")));
							// optInt yields 0 when code is absent, which takes the error branch
							// and shows the code and message.
							if (obj.optInt("code") == 200) {
								stopProcess();
								if(tag == 1){
									// A missing body or list throws JSONException before the clear
									// below, so the catch leaves the old rows in place.
									JSONObject body = obj.getJSONObject("body");
									totalPage[tag - 1] = body.optInt("totalPage");
									JSONArray seatList = body.getJSONArray("list");
									List<Car> list = JSONBuilder.getBuilder().jsonToObjects(seatList.toString(), Car.class);
									// Cleared even when the new page is empty or null, so a status
									// with no applications shows an empty list.
									mlist1.clear();
									if(list!=null&&list.size()>0){
										mlist1.addAll(list);
									}
									mAdapter1.notifyDataSetChanged();
								}else if(tag == 2){
									JSONObject body = obj.getJSONObject("body");
									totalPage[tag - 1] = body.optInt("totalPage");
									JSONArray seatList = body.getJSONArray("list");
									List<Car> list = JSONBuilder.getBuilder().jsonToObjects(seatList.toString(), Car.class);
									mlist2.clear();
									if(list!=null&&list.size()>0){
										mlist2.addAll(list);
									}
									mAdapter2.notifyDataSetChanged();
								}else if(tag == 3){
									JSONObject body = obj.getJSONObject("body");
									totalPage[tag - 1] = body.optInt("totalPage");
									JSONArray seatList = body.getJSONArray("list");
									List<Car> list = JSONBuilder.getBuilder().jsonToObjects(seatList.toString(), Car.class);
									mlist3.clear();
									if(list!=null&&list.size()>0){
										mlist3.addAll(list);
									}
									mAdapter3.notifyDataSetChanged();
								}
							} else {
								stopProcess();
								showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						stopProcess();
						showCustomToast("获取数据失败");
					}
				}
		);
	}

	
	/**
	 * 获取更多
	 * @param tag
	 */
	private void getMore(final int tag){
		// Starts from the first tab's list and adapter so both always hold a value, then the
		// branches switch to them for tags 2 and 3.
		List<Car> list = mlist1;
		ApplyListAdapter currentAdapter = mAdapter1;
		if(tag==1){
			list = mlist1;
			currentAdapter = mAdapter1;
		}else if(tag == 2){
			list = mlist2;
			currentAdapter = mAdapter2;
		}else if(tag == 3){
			list = mlist3;
			currentAdapter = mAdapter3;
		}
		// An empty list means no first page is shown yet, so no request is sent and only the
		// no-more toast appears.
		if(list!=null&&list.size()>0){
			showProcess();
			HttpUtils http = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String url = Config.CAR_GET_CAR_CLUB_APPLY_LIST;
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
			params.addQueryStringParameter("curPage",pageNum[tag-1]+"");
			if(tag == 1){
				params.addQueryStringParameter("applyStatus","1");
			}else if(tag == 2){
				params.addQueryStringParameter("applyStatus","2");
			}else if(tag == 3){
				params.addQueryStringParameter("applyStatus","3");
			}

			// Copied to a final local so the callback appends to the adapter chosen when the
			// request was made.
			final ApplyListAdapter adapter = currentAdapter;
			http.send(HttpRequest.HttpMethod.GET, url, params,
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
							Log.d("info", "getMore club car apply list"+responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								Log.d("info", "code" + String.valueOf(obj.optInt("code")));
								if (obj.optInt("code") == 200) {
									JSONObject body = obj.getJSONObject("body");
									// Updated from every page, so later onLoadMore calls compare
									// against the newest total.
									totalPage[tag - 1] = body.optInt("totalPage");
									JSONArray seatList = body.getJSONArray("list");
									List<Car> more = JSONBuilder.getBuilder().jsonToObjects(seatList.toString(), Car.class);
									stopProcess();
									// An empty page shows the no-more toast and leaves the rows
									// unchanged.
									if(more!=null&&more.size()!=0){
										// Appends to the adapter's list, which is the same object
										// as the tab's mlist field, so the activity's list grows
										// too.
										adapter.addItemLast(more);
										adapter.notifyDataSetChanged();
									}else{
										showCustomToast("没有更多数据了");
									}
								} else {
									stopProcess();
									showCustomToast(obj.optInt("code")+" "+obj.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					}
			);
		}else{
			showCustomToast("没有更多数据了");
		}
	}

	/**
	 * Maps a radio button to a 0-based TabHost index; when the tab changes, onTabChanged does the
	 * recolouring and loading.
	 */
	public class MyOnClickListener implements View.OnClickListener {

		public MyOnClickListener(int i) {
			index = i;
		}

		private int index = 0;

		@Override
		public void onClick(View v) {
			tabhost.setCurrentTab(index);
		}
	}


	/**
	 * Draws Car rows from a list it does not copy, so the activity's clear and addAll and this
	 * adapter's addItemLast all change what it shows after notifyDataSetChanged.
	 */
	class ApplyListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<Car> list;

		public ApplyListAdapter(Context context, List<Car> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}


		public int getCount() {
			return list.size();
		}


		public Object getItem(int position) {
			return list.get(position);
		}


		/**
		 * Every row reports id 0, so the click handlers rely on the position passed to
		 * getItemAtPosition instead.
		 */
		public long getItemId(int position) {
			return 0;
		}


		public void addItemLast(List<Car> datas) {
			this.list.addAll(datas);
		}
		
		/**
		 * Holder views are looked up only when a row is inflated; a recycled view brings back the
		 * holder stored in its tag, and the one created on the first line is then dropped.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
		     ViewHolder holder = new ViewHolder();
		      if (convertView == null) 
		        {
		                convertView = inflater.inflate(
		                R.layout.bus_info_list_item, parent,false);

		                holder.portrait = (ImageView)convertView.findViewById(R.id.bus_pic);
		                holder.plate = (TextView)convertView.findViewById(R.id.bus_plate);
		                holder.model = (TextView)convertView.findViewById(R.id.bus_model);
		                holder.tank = (TextView)convertView.findViewById(R.id.bus_tank);
		                holder.driver = (TextView)convertView.findViewById(R.id.bus_driver);
		                holder.brand = (TextView)convertView.findViewById(R.id.bus_brand);
		                holder.seatCnt = (TextView)convertView.findViewById(R.id.bus_seat);
		                
		                convertView.setTag(holder);
		        } 
		        else 
		        {
		                holder = (ViewHolder)convertView.getTag();
		        }
		     Car car = list.get(position);
			// Uses the small version of the first image. A null or empty image array, or any
			// exception while walking that chain, leaves imageUrl empty, which falls back to
			// default_pic.
			ImageContainer[] container = car.getImage();
			String imageUrl = "";
			if(container!=null&&car.getImage().length>0){
				try {
					imageUrl = car.getImage()[0].getSmall().getUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(!TextUtils.isEmpty(imageUrl)){
				ImageLoader.getInstance().displayImage(imageUrl, holder.portrait, App.getImageLoaderDisplayOpition());
			}else{
				// Setting the default explicitly keeps a recycled row from showing the previous
				// car's picture.
				holder.portrait.setImageResource(R.drawable.default_pic);
			}
            holder.plate.setText(car.getCarNum());
            holder.model.setText("类  别: "+car.getCarCategory());
            holder.tank.setText("颜  色: "+car.getColor());
            // A null or empty driver name shows only the label, instead of the text that string
            // joining would give for null.
            holder.driver.setText("驾驶员: "+(!TextUtils.isEmpty(car.getDriverName())?car.getDriverName():""));
            holder.brand.setText("品  牌: "+car.getBrand());
            holder.seatCnt.setText("座  位: "+car.getSeatNum());
		     return convertView;
		}
		
		/**
		 * Caches the seven child views of bus_info_list_item, so findViewById runs once per
		 * inflated row, not once per bind.
		 */
		class ViewHolder
		{
		      public ImageView portrait;
		      public TextView plate;
		      public TextView model;
		      public TextView tank;
		      public TextView driver;
		      public TextView brand;
		      public TextView seatCnt;
		}
		
	}
}
