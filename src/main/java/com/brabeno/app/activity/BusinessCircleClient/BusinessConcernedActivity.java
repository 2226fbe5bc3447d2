/*
 * Shows the signed-in user's followed shops in a list with pull-to-refresh and load-more, and lets
 * the user unfollow one. onResume and onRefresh call getBusinessData, which replaces the whole
 * shared concernedList and shows or hides the empty-state layout. onLoadMore copies the last
 * entry's id into lastId, and getMoreBusinessData sends it to append the next page. The adapter
 * renders from that same list instance, so each change is followed by notifyDataSetChanged.
 * Tapping a row opens the shop menu, and the row's unfollow button asks for confirmation, posts a
 * cancel request and, on success, reloads through onRefresh.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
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
import com.brabeno.app.model.ClientConcern;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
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

public class BusinessConcernedActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Shared backing list: the adapter holds this exact instance, so it must be cleared and
	 * refilled in place, never reassigned, or the list view would keep drawing the old entries.
	 */
	private List<ClientConcern> concernedList = new ArrayList<ClientConcern>();
	private ConcernedListAdapter adapter;
	private XSwipeMenuListView listView;
	/**
	 * Paging cursor sent as the lastId query parameter by getMoreBusinessData; onLoadMore sets it
	 * from the last loaded entry just before each load-more request.
	 */
	private String lastId = ""; // 更新加载数据时得加上最后那个id

	/**
	 * Empty-state layout, made visible only when a full reload returns no entries.
	 */
	private LinearLayout listEmptyLay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_concerned);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate also fetches the list again each time the user
		// comes back, for example after changing a follow on the shop menu screen.
		getBusinessData();
	}

	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.concerned_listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// This activity receives the list's pull-down (onRefresh) and pull-up (onLoadMore)
		// callbacks.
		listView.setXListViewListener(this);
		adapter = new ConcernedListAdapter(context, concernedList);
		listView.setAdapter(adapter);

		listEmptyLay = (LinearLayout) findViewById(R.id.list_empty_lay);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list view resolves the row through the adapter's getItem, so this is the
				// ClientConcern at that position in concernedList.
				ClientConcern clientConcern = (ClientConcern) parent
						.getItemAtPosition(position);
				Business busi = clientConcern.getBusiness();
				// A concern entry can come without its embedded Business; then a toast is shown
				// instead of opening a shop with no data.
				if (busi != null) {
					Intent intent = new Intent(context,
							ShopMenuActivity.class);
					intent.putExtra("business", busi);
					startActivity(intent);
				}else{
					showCustomToast("无该商铺信息");
				}
			}
		});
	}

	/**
	 * 获取商家数据
	 */
	private void getBusinessData() {
		// Without a connection, only a toast is shown and the current list stays as it is.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils util = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());

			util.send(HttpRequest.HttpMethod.GET,
					Config.CLIENT_BUSINESS_MY_CONCERNED, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							String responseInfo = info.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo);
								// Only code 200 counts as success; any other code is shown to the
								// user as a toast of the code followed by the server message.
								if (jsonObject.optInt("code") == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("body");
									List<ClientConcern> list = JSONBuilder.getBuilder()
											.jsonToObjects(jsonArray.toString(),
													ClientConcern.class);
									stopProcess();
									// Clearing before the size check makes an empty body empty the
									// screen too, rather than leaving stale rows, and the
									// empty-state layout then appears.
									concernedList.clear();
									if (list != null && list.size() > 0) {
										concernedList.addAll(list);
										listEmptyLay.setVisibility(View.GONE);
									} else {
										listEmptyLay.setVisibility(View.VISIBLE);
									}
									adapter.notifyDataSetChanged();
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException ex) {
								stopProcess();
								ex.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败,稍后请重试");
						}
					});
		} else
			showCustomToast("网络未连接");
	}

	/**
	 * 加载更多商家数据
	 */
	private void getMoreBusinessData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils util = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			// Same request as the full reload plus the cursor; the server is expected to return
			// only the entries that follow lastId.
			params.addQueryStringParameter("lastId", lastId);

			util.send(HttpRequest.HttpMethod.GET,
					Config.CLIENT_BUSINESS_MY_CONCERNED, params,
					new RequestCallBack<Object>() {

						@Override
						public void onSuccess(ResponseInfo<Object> info) {
							String responseInfo = info.result.toString();
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo);
								if (jsonObject.optInt("code") == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("body");
									List<ClientConcern> list = JSONBuilder.getBuilder()
											.jsonToObjects(jsonArray.toString(),
													ClientConcern.class);
									stopProcess();
									// Results are appended without clearing, and an empty page
									// only produces the no-more-data toast, so the list is never
									// shortened here.
									if (list != null && list.size() > 0) {
										concernedList.addAll(list);
										adapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException ex) {
								stopProcess();
								ex.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取更多数据失败,稍后请重试");
						}
					});
		} else
			showCustomToast("网络未连接");
	}

	/**
	 * 取消关注
	 */
	private void doUnConcern(String busiId) {
		// No connection check is made here, unlike the two loading methods; a network error
		// reaches onFailure and shows the failure toast.
		showProcess();
		HttpUtils util = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId",
				AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("businessId", busiId);

		util.send(HttpRequest.HttpMethod.POST,
				Config.CLIENT_BUSINESS_CONCERN_CANCEL, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "shop do concern***" + responseInfo.result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + jsonObject.optInt("code"));
							// On success the whole list is reloaded from the server rather than
							// the row being removed locally. onRefresh runs getBusinessData, which
							// shows the progress indicator again after it was stopped above.
							if (jsonObject.optInt("code") == 200) {
								onRefresh();
							} else {
								showCustomToast(jsonObject.optInt("code") + "  "
										+ jsonObject.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			// Resetting the cursor keeps a stale id from the old list from being carried over once
			// the list is rebuilt.
			lastId = "";
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
					.format(new Date()));
			getBusinessData();
		} else {
			showCustomToast("当前无可用网络");
		}

		// The pull header is collapsed right away, before the asynchronous request finishes; from
		// then on only the progress indicator started by showProcess shows that loading is still
		// going on.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// The cursor is the id of the current last entry. For example, with ten entries
			// loaded, the tenth entry's id is sent, and the server is asked for entries after it.
			if (concernedList != null && concernedList.size() > 0
					&& concernedList.get(concernedList.size() - 1) != null) {
				lastId = concernedList.get(concernedList.size() - 1).getId();
				if (!TextUtils.isEmpty(lastId)) {
					getMoreBusinessData();
				} else
					showCustomToast("没有更多数据了");
			} else
				showCustomToast("没有更多数据了");
		} else {
			showCustomToast("当前无可用网络");
		}

		// Like stopRefresh in onRefresh, the footer is reset at once, whichever branch ran.
		listView.stopLoadMore();
	}

	/**
	 * Binds each ClientConcern to a shop row that has an unfollow button. It reads straight from
	 * the list passed to its constructor, which is the activity's concernedList.
	 */
	class ConcernedListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<ClientConcern> list;
		private Context context;

		public ConcernedListAdapter(Context context, List<ClientConcern> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handlers work by position and the captured
			// ClientConcern instead.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder is only filled when a new row is inflated; for a recycled row it is
			// replaced by the holder stored in that view's tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_shop_circle_recommend, parent, false);
				holder.name = (TextView) convertView
						.findViewById(R.id.busi_name);
				holder.address = (TextView) convertView
						.findViewById(R.id.busi_address);
				holder.industry = (TextView) convertView
						.findViewById(R.id.busi_industry);
				holder.distance = (TextView) convertView
						.findViewById(R.id.busi_distance);
				holder.portrait = (ImageView) convertView
						.findViewById(R.id.busi_portrait);
				holder.reservation = (ImageView) convertView
						.findViewById(R.id.busi_reservation);
				holder.card_text = (TextView) convertView
						.findViewById(R.id.busi_card_text);
				holder.coupon_text = (TextView) convertView
						.findViewById(R.id.busi_coupon_text);
				holder.annonce_text = (TextView) convertView
						.findViewById(R.id.busi_announcement_text);
				holder.unConcernBtn = (TextView)convertView.findViewById(R.id.cancel_concern_btn);
				holder.ratingBar = (RatingBar)convertView.findViewById(R.id.star_rate);
				
				// The shared item layout is also used elsewhere, so the unfollow button is made
				// visible explicitly for this screen.
				holder.unConcernBtn.setVisibility(View.VISIBLE);
				UIUtil.setRatingBarHeight(context,holder.ratingBar,R.drawable.star_light);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ClientConcern clientConcern = list.get(position);
			Business business = clientConcern.getBusiness();

			if(business!=null){
				List<ImageContainer> images = business.getImage();
				String image_url = "";
				// Any failure while reaching the first image's small URL (no image list, an empty
				// list, no small version) is caught and logged, leaving image_url empty so no
				// image load is started.
				try {
					image_url = images.get(0).getSmall().getUrl();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (!TextUtils.isEmpty(image_url)) {
					ImageLoader.getInstance().displayImage(image_url,
							holder.portrait, App.getImageLoaderDisplayOpition());
				}
				holder.name.setText(business.getName());
				holder.address.setText(business.getAddress());
				holder.industry.setText(business.getIndustryName());
				holder.distance.setText(business.getDistancePresentation());
				// Each optional element is both shown and hidden explicitly, because a recycled
				// row may still carry the visibility set for another shop.
				if (business.isReservation()) {
					holder.reservation.setVisibility(View.VISIBLE);// 预约赋值
				} else
					holder.reservation.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(business.getCard())) {
					holder.card_text.setVisibility(View.VISIBLE);
					holder.card_text.setText(business.getCard());
				} else
					holder.card_text.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(business.getCoupon())) {
					holder.coupon_text.setVisibility(View.VISIBLE);
					holder.coupon_text.setText(business.getCoupon());
				} else
					holder.coupon_text.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(business.getAnnouncement())) {
					holder.annonce_text.setVisibility(View.VISIBLE);
					holder.annonce_text.setText(business.getAnnouncement());
				} else
					holder.annonce_text.setVisibility(View.GONE);
				
				// A missing score shows zero stars instead of keeping the previous row's rating.
				if(business.getScore()!=null){
					holder.ratingBar.setRating(business.getScore().getStarCount());
				}else
					holder.ratingBar.setRating(0);
			}

			// The listener is set again on every bind so that it captures the ClientConcern now at
			// this position, not the one the recycled view first showed.
			holder.unConcernBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The confirm dialog is built first, and then its ok and cancel buttons are
					// given handlers. Ok sends the unfollow for this row's businessId and closes
					// the dialog; cancel only closes it.
					CustomDialog(context, "提示", "是否取消对该商家的关注？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doUnConcern(clientConcern.getBusinessId());
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});
			
			return convertView;
		}

		/**
		 * Caches the row's child views in the row's tag so that recycled rows skip the
		 * findViewById lookups.
		 */
		class ViewHolder {
			public TextView name; // 商户名字
			public TextView address;// 商户地址
			public TextView industry;// 商户行业
			public TextView distance;// 商户离我距离
			public TextView card_text;// 卡 信息文字
			public TextView coupon_text; // 卡券 信息文字
			public TextView annonce_text;// 小店公告 信息文字
			public ImageView portrait; // 商家头像
			public ImageView reservation; // 预约
			public TextView unConcernBtn;// 取消关注按钮
			public RatingBar ratingBar;
		}
	}

}
