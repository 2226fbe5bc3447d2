/*
 * Shows a paged list of menu-booking orders for one business circle, fetched from the server and
 * filtered by optional start and end dates. onCreate reads businessId from the intent, sets up the
 * views and calls onRefresh. onRefresh and onLoadMore set a mode flag and currentPage, then
 * getMyPayList sends a GET request whose callback replaces or appends rows in datalist1 and clears
 * that flag. Picking or clearing a date in the calendar dialog starts a new page-1 load, and
 * OrderListAdapter renders datalist1 directly, with a row tap opening the order detail screen.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @ClassName: MyOrderListFormShopMenuActivity
 * @Description: (订单列表（菜单预定）)
 */
public class MyOrderListFormShopMenuActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	
	/**
	 * Read from the "businessId" intent extra in onCreate and sent as a query parameter on every
	 * list request.
	 */
	private String businessId;// 商圈id
	
	/**
	 * Two dialog fields so each dialog's own listeners can dismiss it: canlendarDialog is built
	 * when pickDate gets true, cDialog otherwise.
	 */
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	private XSwipeMenuListView listView1;
	TextView tv_end_time2,tv_start_time2;
	/**
	 * Shared by the request callback, which fills it, and the adapter, which reads it; every
	 * change is followed by notifyDataSetChanged.
	 */
	private List<Dishes> datalist1 = new ArrayList<Dishes>();
	private OrderListAdapter payAdapter = null;
	
	/**
	 * Page to request next; the server's curPage overwrites it on success, and a failed or empty
	 * load-more steps it back one.
	 */
	private int currentPage = 1;
	/**
	 * Both copied from the response body on each successful reply.
	 */
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * Mark which kind of request is in flight so the callback knows whether to replace or append
	 * rows and which list indicator to stop.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list_from_shop_menu);
		businessId = getIntent().getStringExtra("businessId");
		initViews();
		// The first load goes through onRefresh so page 1 and the refresh flag are set exactly as
		// for a pull-down.
		onRefresh();
	}

	private void initViews() {
		tv_start_time2 = (TextView) findViewById(R.id.tv_start_time2);
		tv_end_time2 = (TextView) findViewById(R.id.tv_end_time2);
		// Both date fields route to this activity's onClick.
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		payAdapter = new OrderListAdapter();
		listView1.setAdapter(payAdapter);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the row through the parent view rather than indexing datalist1, and passes
				// the order id to the detail screen.
				Dishes info = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderId", info.getId());
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_start_time2:
			case R.id.tv_end_time2:
				// Both fields open the calendar variant that has a reset button.
				pickDate(view.getId(), true);
				break;
			default:
				break;
		}
	}

	/**
	 * 
	 * @Title: getMyPayList
	 * @Description: (获取我的消费列表)
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param search
	 * @return void
	 */
	private void getMyPayList(final String startTime, final String endTime,
			int page, String search) {
		// Paired with stopProcess at the start of onSuccess and in onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", "" + page);
		params.addQueryStringParameter("businessId", businessId);
		// Date and search filters are added only when non-empty, so an empty date field means that
		// end of the range is open.
		if (!TextUtils.isEmpty(startTime))
			params.addQueryStringParameter("startTime", startTime);
		if (!TextUtils.isEmpty(endTime))
			params.addQueryStringParameter("endTime", endTime);
		if (!TextUtils.isEmpty(search))
			params.addQueryStringParameter("search", search);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_DISHES_PAGE_BY_BUSID, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();

						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							int code = jsonObject.getInt("code");
							// Only code 200 with a body counts as success; anything else shows the
							// server's message and ends the pending refresh or load-more.
							if (code == 200 && jsonObject.has("body")) {

								JSONObject bodyObj = jsonObject
										.getJSONObject("body");
								pageSize = bodyObj.getInt("pageSize");
								totalPage = bodyObj.getInt("totalPage");
								// Trusting the server's page number keeps later load-more requests
								// in step with what was actually returned.
								currentPage = bodyObj.getInt("curPage");
								List<Dishes> listdata = JSONBuilder
										.getBuilder().jsonToObjects(
												bodyObj.optString("list"),
												Dishes.class);
								// A non-empty page replaces the list on refresh and is appended on
								// load-more.
								if (listdata != null && listdata.size() > 0) {
									if (isRefresh) {
										
										datalist1.clear();
									
										datalist1.addAll(listdata);
										listView1.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										datalist1.addAll(listdata);
										listView1.stopLoadMore();
										isLoadMore = false;
									}

									payAdapter.notifyDataSetChanged();
								} else {
									// An empty page on refresh clears the list, so a date range
									// with no orders shows an empty list instead of stale rows.
									if (isRefresh) {
										listView1.stopRefresh();
										isRefresh = false;
										datalist1.clear();
										payAdapter.notifyDataSetChanged();
										 
									}

									// An empty load-more page means no further data: with
									// currentPage 3 requested and nothing returned, it drops back
									// to 2 so the next pull asks for page 3 again.
									if (isLoadMore) {
										currentPage--;
										listView1.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context,"没有数据了");
									}
								}
							} else {
								showCustomToast(jsonObject.optString("message"));
								if (isRefresh) {
									listView1.stopRefresh();
									isRefresh = false;
										 
								}

								if (isLoadMore) {
									currentPage--;
									listView1.stopLoadMore();
									isLoadMore = false;
								}
							}

						} catch (Exception e) {
							// A parse error ends the pending request the same way as a failure
							// reply and leaves the list unchanged.
							if (isRefresh) {
								listView1.stopRefresh();
								isRefresh = false;
							}

							if (isLoadMore) {
								currentPage--;
								listView1.stopLoadMore();
								isLoadMore = false;
							 
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On network failure the rows stay as they were, and a load-more page is
						// rolled back so it can be retried.
						if (isRefresh) {
							listView1.stopRefresh();
							isRefresh = false;
						}

						if (isLoadMore) {
							currentPage--;
							listView1.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();

						showCustomToast("拉取失败，请重试");

					}
				});
	}
	

	/**
	 * 
	 * @Title: pickDate
	 * @Description: (选择年月日)
	 * @param viewId
	 * @param is
	 * @return void
	 */
	private void pickDate(final int viewId, boolean is) {
		// Looked up from the clicked id; the dialog listeners write the chosen date back into this
		// view.
		final TextView timeView = (TextView) findViewById(viewId);
		if (is) {// 带清空按钮的日历
			// The dialog opens with the field's current text as its starting value.
			canlendarDialog = new MyCalendarDialog(MyOrderListFormShopMenuActivity.this,
					timeView.getText().toString(),
					new OnChooseListener() {

						@Override
						public void onDaySelecte(int chooseDay, int chooseMonth,
								int chooseYear, String weekDay) {
							Log.i("info", " dialog="+canlendarDialog);
							if (canlendarDialog != null)
								canlendarDialog.dismiss();
							String monthStr = "";
							String hourStr = "";
							// Month and day are zero-padded, so year Y, month 3, day 7 is written
							// as "Y-03-07".
							if (chooseMonth < 10) {
								monthStr = "0" + chooseMonth;
							} else {
								monthStr = "" + chooseMonth;
							}

							if (chooseDay < 10) {
								hourStr = "0" + chooseDay;
							} else {
								hourStr = "" + chooseDay;
							}
							timeView.setText(chooseYear + "-" + monthStr + "-"
									+ hourStr);

							// A new date reloads from page 1, reading both date fields again.
							onRefresh();
						}
					}, new MyCalendarDialog.OnResetListener() {

						@Override
						public void onClick(View view) {
							if (canlendarDialog != null)
								canlendarDialog.dismiss();
							// Clearing the field drops that bound, because getMyPayList skips
							// empty dates.
							timeView.setText("");// 清空
							onRefresh();
						}
					});

			canlendarDialog.show();
		} else {
			// Same date handling, but with no reset listener.
			cDialog = new MyCalendarDialog(MyOrderListFormShopMenuActivity.this,
					timeView.getText().toString(),
					new OnChooseListener() {

						@Override
						public void onDaySelecte(int chooseDay, int chooseMonth,
								int chooseYear, String weekDay) {
							if (cDialog != null)
								cDialog.dismiss();
							String monthStr = "";
							String hourStr = "";
							if (chooseMonth < 10) {
								monthStr = "0" + chooseMonth;
							} else {
								monthStr = "" + chooseMonth;
							}

							if (chooseDay < 10) {
								hourStr = "0" + chooseDay;
							} else {
								hourStr = "" + chooseDay;
							}
							timeView.setText(chooseYear + "-" + monthStr + "-"
									+ hourStr);

							onRefresh();
						}
					});

			cDialog.show();
		}
	}
	
	@Override
	public void onRefresh() {
		// The filters are read from the text views at call time, so they always match what is on
		// screen.
		final String startTime = tv_start_time2.getText().toString();
		final String endTime = tv_end_time2.getText().toString();
		isRefresh = true;
		currentPage = 1;
		// With no network, no request is sent: the indicator stops, the flag is cleared and the
		// current rows stay.
		if (!NetworkState.hasInternet(MyOrderListFormShopMenuActivity.this)) {
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			isRefresh = false;
		} else {
			getMyPayList(startTime, endTime, currentPage, null);
		}
	}

	@Override
	public void onLoadMore() {
		final String startTime = tv_start_time2.getText().toString();
		final String endTime = tv_end_time2.getText().toString();
		isLoadMore = true;
		// The page is advanced before the request and stepped back at once if there is no network.
		currentPage = currentPage + 1;
		if (!NetworkState.hasInternet(MyOrderListFormShopMenuActivity.this)) {
			showCustomToast("当前无可用网络");
			listView1.stopLoadMore();
			isLoadMore = false;
			currentPage--;

		} else {
			getMyPayList(startTime, endTime, currentPage, null);

		}
	}
	
	// ///////////////////////////订单列表adapter///////////////////////
	class OrderListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes straight from datalist1, so the adapter has no copy of its own.
			return datalist1.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist1.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		/** 在集合的最后一行添加 */
		public void addItemLast(List<Dishes> datas) {
			// Appends without notifying the list; a caller must call notifyDataSetChanged
			// afterwards.
			datalist1.addAll(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh holder is filled only for newly inflated rows; recycled rows swap it for the
			// one stored in their tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater
						.from(context)
						.inflate(R.layout.order_list_item, parent, false);
				holder.portrait = (ImageView) convertView.findViewById(R.id.order_portrait);
				holder.shopname = (TextView) convertView.findViewById(R.id.order_shopname);
				holder.orderno = (TextView) convertView.findViewById(R.id.order_no);
				holder.ordertime = (TextView) convertView.findViewById(R.id.order_time);
				holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Dishes info = datalist1.get(position);
			Business business = info.getBusiness();
			List<ImageContainer> imglist = business.getImage();
			// Takes the small URL of the first business image; it stays empty when there are no
			// images or the lookup throws.
			String smallurl = "";// 商家头像
			if (imglist != null && imglist.size() > 0) {
				try {
					smallurl = imglist.get(0).getSmall().getUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			// 显示商家头像
			ImageLoader.getInstance().displayImage(smallurl, holder.portrait,
					App.getImageLoaderDisplayOpition());
			holder.shopname.setText(business.getName());
			holder.orderno.setText("订单号："+info.getNumber());
			holder.ordertime.setText("下单时间："+info.getCreateTime());
			// Maps nine known client status codes to their labels; any other or empty status
			// leaves the status text unset.
			if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("wait_pay")) {
				holder.orderStatus.setText("待支付");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("wait_confirm")) {
				holder.orderStatus.setText("待确认");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("wait_food")) {
				holder.orderStatus.setText("待出货");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("wait_comment")) {
				holder.orderStatus.setText("待评价");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("already_comment")) {
				holder.orderStatus.setText("已评价");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("refunding")) {
				holder.orderStatus.setText("退款中");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("already_refund")) {
				holder.orderStatus.setText("已退款");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("already_cancel")) {
				holder.orderStatus.setText("已取消");
			} else if (!TextUtils.isEmpty(info.getClientStatus())
					&& info.getClientStatus().equals("already_refuse")) {
				holder.orderStatus.setText("被拒绝");
			}
			
			return convertView;
		}

		/**
		 * Caches a row's child views so a recycled row skips findViewById.
		 */
		class ViewHolder {
			public ImageView portrait;
			public TextView shopname, orderno, ordertime;
			public TextView orderStatus;
		}

	}

}
