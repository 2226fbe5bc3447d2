/*
 * Shows the delivery orders for the user in AppConstants.TOKENINFO as a pull-to-refresh, paged
 * list, filtered by one of six status tabs whose labels carry per-status counts. Picking a tab
 * sets tag and calls onRefresh, which resets to page 1, asks for the counts and loads the first
 * page; onLoadMore asks for the next page until totalPage is reached. The isRefresh and isLoadMore
 * flags and currentPage are shared with the response callback, which uses them to replace or
 * append datalist1 and to undo the page step when a request fails. A broadcast with the update
 * action also triggers a refresh while the activity is alive.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	public static final String REFERSH_DATA = "com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryListActivity_refersh_data";
	private TabHost tabHost;
	private Button tv_tab_1, tv_tab_2, tv_tab_3, tv_tab_4, tv_tab_5, tv_tab_6;
	/**
	 * Rows behind DeliveryAdapter: a refresh response replaces them and a load-more response
	 * appends to them.
	 */
	private List<Dishes> datalist1 = new ArrayList<Dishes>();
	private int tag = 1;// 1.全部 2.待付款 3.待配送 4.配送中 5.待评价 6.完成
	/**
	 * onLoadMore raises this before sending its request, a successful response overwrites it with
	 * the server's curPage, and an empty or failed load-more lowers it again.
	 */
	private int currentPage = 1;
	private int pageSize = 0;// 每页大小
	/**
	 * Starts at 0 and changes only when a page response succeeds, so until then onLoadMore treats
	 * page 1 as the last page.
	 */
	private int totalPage = 0;// 多少页
	/**
	 * Set just before a request goes out and cleared by its callback; the callback uses these two
	 * flags to tell a reload from an append.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private XSwipeMenuListView listView;
	private DeliveryAdapter mAdapter;
	/**
	 * Any sender of the update action makes the list reload for the current tab.
	 */
	private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.brabeno.app.update.delivery.list")) {
				onRefresh();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_list);
		initViews();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.brabeno.app.update.delivery.list");
		// The receiver is registered before the first load and unregistered in onDestroy, and both
		// calls must stay paired.
		registerReceiver(dynamicReceiver, intentFilter);
		// Loads page 1 for the default tag of 1, which means all orders.
		onRefresh();

	}

	private void initViews() {
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
		tv_tab_5 = (Button) findViewById(R.id.tv_tab_5);
		tv_tab_6 = (Button) findViewById(R.id.tv_tab_6);

		// Indices 0 to 5 match the order in which the six tabs are added below, so each button
		// selects its own tab.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		tv_tab_4.setOnClickListener(new MyOnClickListener(3));
		tv_tab_5.setOnClickListener(new MyOnClickListener(4));
		tv_tab_6.setOnClickListener(new MyOnClickListener(5));
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		// setCompoundDrawables draws with the drawable's own bounds, and without these bounds the
		// underline would have zero size and not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// All six tabs share one content view, so a tab only picks the filter; the list itself is
		// reloaded for each change.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5").setContent(R.id.ll));
		tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6").setContent(R.id.ll));
		// Each branch shows the chosen button in opaque white with the underline drawable, dims
		// the other five to semi-transparent white with no drawable, and sets tag to the tab
		// number, for example "tab4" gives tag 4.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 2;
				} else if (tabId.equals("tab3")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 3;
				} else if (tabId.equals("tab4")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, drawable);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 4;
				} else if (tabId.equals("tab5")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));

					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, drawable);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 5;
				} else if (tabId.equals("tab6")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, drawable);
					tag = 6;
				}
				// Reloads for every tab id, and an unknown id leaves tag as it was.
				onRefresh();
			}
		});
		listView = (XSwipeMenuListView) findViewById(R.id.insurance_listview);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// The activity gets the pull-down and pull-up callbacks, onRefresh and onLoadMore.
		listView.setXListViewListener(this);
		mAdapter = new DeliveryAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the list's own getItemAtPosition, and its id is passed to the
				// detail screen as the "deliveryId" extra.
				Dishes mNoticeType = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, DeliveryDetailActivity.class);
				intent.putExtra("deliveryId", mNoticeType.getId());
				startActivity(intent);
			}

		});
		tabHost.setCurrentTab(0);
	}

	/**
	 * The date range is optional and empty strings leave it out; every caller shown passes empty
	 * strings. A progress indicator is shown here and closed in both callbacks.
	 */
	private void requestDatas(String sdate, String edate, int page) {
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("curPage", "" + page);
		if (!TextUtils.isEmpty(sdate)) {
			requestParams.addQueryStringParameter("startTime", sdate);
		}
		if (!TextUtils.isEmpty(edate)) {
			requestParams.addQueryStringParameter("endTime", edate);
		}
		// 1.全部 2.待付款 3.待配送 4.配送中 5.待评价 6.完成
		if(tag==1){				
		}else if(tag==2){
			// Tag 1 adds no status parameter, so the all tab gets orders of every status, while
			// tags 2 to 6 each send one server status code.
			requestParams.addQueryStringParameter("takeoutClientStatus", "wait_pay");
		}else if(tag==3){			
			requestParams.addQueryStringParameter("takeoutClientStatus", "wait_food");
		}else if(tag==4){
			requestParams.addQueryStringParameter("takeoutClientStatus", "deliverying");
		}else if(tag==5){
			requestParams.addQueryStringParameter("takeoutClientStatus", "wait_comment");
		}else if(tag==6){
			requestParams.addQueryStringParameter("takeoutClientStatus", "already_comment");
		}

		// The two callbacks settle the pending refresh or load-more by stopping the list's spinner
		// and clearing the flag, so the next pull can start.
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_PAGE_NEW, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// Only code 200 with a body counts as success, and every other reply goes to
					// the error branch below.
					if (jsonObject.getInt("code") == 200 && jsonObject.has("body")) {
						JSONObject body = jsonObject.getJSONObject("body");
						// The paging fields come from the server, so totalPage, which onLoadMore
						// compares against, is updated with every successful page.
						pageSize = body.getInt("pageSize");
						totalPage = body.getInt("totalPage");
						currentPage = body.getInt("curPage");
						List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"),
								Dishes.class);
						// With rows returned, a refresh swaps the whole list and a load-more
						// appends to the end of it.
						if (list != null && list.size() > 0) {
							if (isRefresh) {
								datalist1.clear();
								datalist1.addAll(list);
								listView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								datalist1.addAll(list);
								listView.stopLoadMore();
								isLoadMore = false;
							}
							mAdapter.notifyDataSetChanged();
						} else {
							// With no rows, a refresh clears the list so the tab shows empty, and
							// a load-more undoes its page step; for example, an empty page 3 sets
							// currentPage back to 2, so the next pull asks for page 3 again.
							if (isRefresh) {
								datalist1.clear();
								listView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								listView.stopLoadMore();
								isLoadMore = false;
							}
							mAdapter.notifyDataSetChanged();
						}
					} else {
						// The server's message is shown, then the list is cleared or the page step
						// undone, as in the empty case.
						showCustomToast(jsonObject.optString("message"));
						if (isRefresh) {
							datalist1.clear();
							listView.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							listView.stopLoadMore();
							isLoadMore = false;
						}
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// A parse error or a missing field is handled the same way as an error reply,
					// followed by a generic toast.
					if (isRefresh) {
						datalist1.clear();
						listView.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;
						listView.stopLoadMore();
						isLoadMore = false;
					}
					mAdapter.notifyDataSetChanged();
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On network failure the list is also cleared or the page step undone; here the
				// progress indicator closes after the list is updated, not before.
				if (isRefresh) {
					datalist1.clear();
					listView.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					currentPage--;
					listView.stopLoadMore();
					isLoadMore = false;
				}
				mAdapter.notifyDataSetChanged();
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});
	}

	/**
	 * Lets each tab button act for its TabHost tab, and the tab-change listener then does the
	 * styling and reloading.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}

	/**
	 * Reads datalist1 directly, so every change to that list must be followed by
	 * notifyDataSetChanged, as the request callbacks do.
	 */
	class DeliveryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return datalist1 == null ? 0 : datalist1.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist1 == null ? null : datalist1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A new row view is inflated only when none can be recycled, and its child views are
			// kept in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
				holder.portrait = (ImageView) convertView.findViewById(R.id.order_portrait);
				holder.shopname = (TextView) convertView.findViewById(R.id.order_shopname);
				holder.orderno = (TextView) convertView.findViewById(R.id.order_no);
				holder.ordertime = (TextView) convertView.findViewById(R.id.order_time);
				holder.orderStatus=(TextView) convertView.findViewById(R.id.order_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Dishes dishes = datalist1.get(position);
			Business business = dishes.getBusiness();
			// The row's fields are filled only when the order carries a business.
			if (business != null) {
				List<ImageContainer> icList = business.getImage();
				String imgUrl = "";
				if (icList != null && icList.size() > 0) {
					try {
						// The first image's small URL is used; if any link in that chain throws,
						// the URL stays empty.
						imgUrl = icList.get(0).getSmall().getUrl();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// An empty URL still goes to ImageLoader, so the view slot is handed to the loader
				// for every row that has a business.
				ImageLoader.getInstance().displayImage(imgUrl, holder.portrait, App.getImageLoaderDisplayOpition());
				holder.shopname.setText(business.getName());
				holder.orderno.setText("订单号：" + dishes.getNumber());
				holder.ordertime.setText("下单时间：" + dishes.getCreateTime());
				// Besides the five tab statuses, wait_receive and already_cancel get labels too,
				// and any other status or an empty one sets a blank label so a recycled row keeps
				// no old status.
				if(!TextUtils.isEmpty(dishes.getTakeoutClientStatus())){
					if(dishes.getTakeoutClientStatus().equals("wait_pay")){//待付款
						holder.orderStatus.setText("待支付");
					}else if(dishes.getTakeoutClientStatus().equals("wait_receive")){
						holder.orderStatus.setText("待商家接单");
					}else if(dishes.getTakeoutClientStatus().equals("wait_food")){
						holder.orderStatus.setText("待送货");
					}else if(dishes.getTakeoutClientStatus().equals("deliverying")){
						holder.orderStatus.setText("配送中");
					}else if(dishes.getTakeoutClientStatus().equals("wait_comment")){
						holder.orderStatus.setText("待评价");
					}else if(dishes.getTakeoutClientStatus().equals("already_comment")){
						holder.orderStatus.setText("已完成");						
					}else if(dishes.getTakeoutClientStatus().equals("already_cancel")){
						holder.orderStatus.setText("已取消");					
					}else{
						holder.orderStatus.setText("");					
					}
				}else{
					holder.orderStatus.setText("");					
				}
			}
			return convertView;
		}

		class ViewHolder {
			public ImageView portrait;
			public TextView shopname;
			public TextView orderno;
			public TextView ordertime;
			public TextView orderStatus;
		}
	}

	/**
	 * Without a network the spinner is stopped and no flag is set. Otherwise isRefresh and page 1
	 * are set before the request so its callback replaces the list.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(DeliveryListActivity.this)) {
			showCustomToast("当前无可用网络");
			listView.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			// The count request runs on its own alongside the page request, and neither waits for
			// the other.
			requestDatasCount();
			requestDatas("", "", currentPage);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(DeliveryListActivity.this)) {
			showCustomToast("当前无可用网络");
			listView.stopLoadMore();
		} else {
			// Compares against the last totalPage from the server; for example, with currentPage 3
			// and totalPage 3 no request is sent.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listView.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				// The page is raised before the request, and the callback lowers it if nothing
				// comes back.
				currentPage++;
				requestDatas("", "", currentPage);
			}
		}
	}
	
	
	/**
	 * Fills the six tab labels with per-status counts. It shows no progress indicator and checks
	 * only for a body, not the reply code.
	 */
	private void requestDatasCount(){
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DELIVERY_STATE_COUNT, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.has("body")) {
						JSONObject body = jsonObject.getJSONObject("body");
						
						// optInt gives 0 for any missing key, so an absent status shows as (0).
						int intAll=body.optInt("all_count");
						int intWaitPay=body.optInt("wait_pay");
						int intWaitFood=body.optInt("wait_food");
						int intDelivering=body.optInt("deliverying");
						int intWaitComment=body.optInt("wait_comment");
						int intAlreadyComment=body.optInt("already_comment");
						
						tv_tab_1.setText("全部\n("+intAll+")");
						tv_tab_2.setText("待付款\n("+intWaitPay+")");
						tv_tab_3.setText("待配送\n("+intWaitFood+")");
						tv_tab_4.setText("配送中\n("+intDelivering+")");
						tv_tab_5.setText("待评价\n("+intWaitComment+")");
						tv_tab_6.setText("已完成\n("+intAlreadyComment+")");						

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failed count request leaves the tab labels as they were.
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
		
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(dynamicReceiver);
    }
}
