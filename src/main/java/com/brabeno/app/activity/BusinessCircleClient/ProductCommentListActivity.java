/*
 * Shows a business's rating summary and a paged, pull-to-refresh list of customer reviews,
 * optionally limited by a start and end date. onCreate reads the Business from the intent extra
 * "business", fills the header and rating bars from its score, then calls onRefresh to load page
 * 1. onRefresh, onLoadMore and the date pickers all lead into getMyPayList, which sends the
 * business id, the page and any non-empty date text as GET query parameters. Its callback replaces
 * or appends to dishesCommentList according to the isRefresh/isLoadMore flags. MyPayAdapter
 * renders each review from that shared list and nests ProductCommentAdapter, an image grid and
 * inflated reply rows.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.DishesComment;
import com.brabeno.app.model.DishesCommentImage;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.DishesCommentReply;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class ProductCommentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	/**
	 * Set to this activity in onCreate and used as the context for inflating product rows and
	 * reply views.
	 */
	private Context mContext;
	
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.score_ave_tv)
	TextView score_ave_tv;//平均得分
	@Bind(R.id.over_top_tv)
	TextView over_top_tv;//击败同行
	@Bind(R.id.star_rate1)
	RatingBar star_rate1;
	@Bind(R.id.score_tv1)
	TextView score_tv1;//环境分数
	@Bind(R.id.star_rate2)
	RatingBar star_rate2;
	@Bind(R.id.score_tv2)
	TextView score_tv2;//服务分数
	@Bind(R.id.star_rate4)
	RatingBar star_rate4;
	@Bind(R.id.score_tv4)
	TextView score_tv4;//价格分数
	@Bind(R.id.star_rate3)
	RatingBar star_rate3;
	@Bind(R.id.score_tv3)
	TextView score_tv3;//质量分数
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;
	@Bind(R.id.listview1)    
	XSwipeMenuListView listview1;
	/**
	 * Adapter over dishesCommentList, created in initViews and told to redraw whenever the
	 * callback changes the list.
	 */
	MyPayAdapter payAdapter;
	/**
	 * Only the flag-false branch of pickDate uses cDialog. The calls in onClick pass true, so
	 * canlendarDialog is the one shown.
	 */
	private MyCalendarDialog cDialog;
	private MyCalendarDialog canlendarDialog;
	private LayoutInflater inflater;
	private Business businessInfo;
	/**
	 * Backing list shared with MyPayAdapter. It is changed only inside the response callback:
	 * cleared on refresh and appended on load-more.
	 */
	private List<DishesComment> dishesCommentList = new ArrayList<DishesComment>();
	/**
	 * The 1-based page last requested. onLoadMore increments it before sending, the failure paths
	 * roll it back, and a successful response overwrites it with the server's curPage.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so onLoadMore before then sees 1 >= 0 and
	 * reports the last page.
	 */
	private int totalPage=0;
	/**
	 * Together with isLoadMore, marks which kind of request is in flight. The callback uses it to
	 * decide whether to replace or append and which list indicator to stop, and each branch resets
	 * its own flag.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before ButterKnife.bind so the ids can be found. businessInfo
		// must be read before initTitle and initViews, which dereference it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment_list_layout);
		ButterKnife.bind(this);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		businessInfo = (Business) getIntent().getSerializableExtra("business");
		initTitle();
		initViews();
		// Loads page 1 using whatever the date views hold at start, so no date filter is sent if
		// they are empty.
		onRefresh();
	}
	
	/**
	 * The second setText replaces the fixed caption, so the title ends up showing the business
	 * name.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("商家评价列表");
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText(businessInfo.getName());

		leftButton.setOnClickListener(this);

		// The right-hand text is styled but kept GONE, so it is never shown or tapped on this
		// screen.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14.0f);
		right_text.setOnClickListener(this);
	}
	
	/**
	 * Sizes the four rating bars with the star drawable, fills the summary only when the business
	 * has a score object, and wires the list and the date fields.
	 */
	private void initViews() {
		UIUtil.setRatingBarHeight(context, star_rate1, R.drawable.star_light);
		UIUtil.setRatingBarHeight(context, star_rate2, R.drawable.star_light);
		UIUtil.setRatingBarHeight(context, star_rate3, R.drawable.star_light);
		UIUtil.setRatingBarHeight(context, star_rate4, R.drawable.star_light);
		
		if (businessInfo.getScore() != null) {
			score_ave_tv.setText(businessInfo.getScore().getScore()+"");
			over_top_tv.setText(businessInfo.getScore().getOvertopStr());
			
			// Each category value both sets a rating bar and appears as text. star_rate3/score_tv3
			// show quality and star_rate4/score_tv4 show price, matching the view pairs rather
			// than the declaration order.
			star_rate1.setRating((float) businessInfo.getScore().getEnvironmentScoreCount());
			score_tv1.setText(businessInfo.getScore().getEnvironmentScoreCount()+"");//环境分数
			
			star_rate2.setRating((float) businessInfo.getScore().getServiceScoreCount());
			score_tv2.setText(businessInfo.getScore().getServiceScoreCount()+"");//服务分数
			
			star_rate3.setRating((float) businessInfo.getScore().getQualityScoreCount());
			score_tv3.setText(businessInfo.getScore().getQualityScoreCount()+"");//质量分数
			
			star_rate4.setRating((float) businessInfo.getScore().getPriceScoreCount());
			score_tv4.setText(businessInfo.getScore().getPriceScoreCount()+"");//价格分数
		}

		// Enables both pull gestures and routes them to this activity's onRefresh and onLoadMore.
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);

		payAdapter = new MyPayAdapter();
		listview1.setAdapter(payAdapter);
		
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
	}

	/**
	 * Reads the current date filter text, resets to page 1 and sets isRefresh so the callback
	 * replaces the list. When offline it only shows a toast and stops the refresh indicator.
	 */
	@Override
	public void onRefresh() {
		String startTime = tv_start_time2.getText().toString();
		String endTime = tv_end_time2.getText().toString();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			getMyPayList(startTime, endTime,currentPage);
		}
	}

	/**
	 * With totalPage 3 and currentPage 3, it stops and shows the last-page toast. With currentPage
	 * 1 it moves to 2 before requesting, and the callback steps back to 1 if that page fails or
	 * comes back empty.
	 */
	@Override
	public void onLoadMore() {
		String startTime = tv_start_time2.getText().toString();
		String endTime = tv_end_time2.getText().toString();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		} else {
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage++;
				getMyPayList(startTime, endTime, currentPage);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		// Both date fields open the same picker and pass their own id, so the chosen date is
		// written into the field that was tapped.
		case R.id.tv_start_time2:
			pickDate(v.getId(),true);
			break;
		case R.id.tv_end_time2:
			pickDate(v.getId(),true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the progress indicator, then sends the user and token ids from AppConstants.TOKENINFO,
	 * the business id and the page. Every path in the callback resets whichever flag was set and
	 * stops the matching list indicator, so the next pull gesture can start.
	 */
	private void getMyPayList(String startTime, String endTime, int page) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("businessId",businessInfo.getId());
		params.addQueryStringParameter("curPage", page + "");
		// An empty date field means no bound on that side. Non-empty values are the year-month-day
		// text that pickDate writes.
		if (!TextUtils.isEmpty(startTime)) 
			params.addQueryStringParameter("startTime", startTime);
		if (!TextUtils.isEmpty(endTime)) 
			params.addQueryStringParameter("endTime", endTime);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COMMENT_BUSINESS_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();

				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// A response counts as a success only when code is 200 and a body is present.
					// Otherwise the server's message is shown and any load-more page number is
					// rolled back.
					if (object.getInt("code") == 200 && object.has("body")) {
						JSONObject body = object.getJSONObject("body");
						pageSize = body.getInt("pageSize");
						totalPage = body.getInt("totalPage");
						// The server's page number replaces the local counter, so the next
						// load-more continues from the page the server actually returned.
						currentPage = body.getInt("curPage");
						// optString gives an empty string when "list" is absent, so that case
						// falls through to the no-data branch if the builder returns null or an
						// empty list.
						List<DishesComment> data = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), DishesComment.class);
						if (data != null && data.size() > 0 ) {
							// A refresh replaces the contents, while a load-more appends, so page
							// 2's reviews follow page 1's.
							if (isRefresh) {
								dishesCommentList.clear();
								dishesCommentList.addAll(data);
								listview1.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								dishesCommentList.addAll(data);
								listview1.stopLoadMore();
								isLoadMore = false;
							}
							payAdapter.notifyDataSetChanged();
						} else {
							// For an empty result, a refresh clears the list so that a date range
							// with no matches shows nothing. A load-more keeps the existing rows
							// and steps the page back, for example from 3 to 2.
							if (isRefresh) {
								listview1.stopRefresh();
								isRefresh = false;
								dishesCommentList.clear();
								payAdapter.notifyDataSetChanged();
							}
							if (isLoadMore) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					} else {
						showCustomToast(object.optString("message"));
						if (isRefresh) {
							listview1.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
					}

				} catch (Exception e) {
					// JSON errors, such as a missing pageSize, land here and get the same rollback
					// as a network failure.
					if (isRefresh) {
						listview1.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;
						listview1.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Network failure: undo the in-flight state first, then hide the progress
				// indicator and prompt a retry.
				if (isRefresh) {
					listview1.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					currentPage--;
					listview1.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});

	}
	
	/**
	 * Finds the TextView by id and opens a MyCalendarDialog seeded with its current text. Choosing
	 * a day, or resetting in the flag-true variant, calls onRefresh, so the list reloads from page
	 * 1 with the new filter.
	 */
	private void pickDate(final int resId, boolean flag) {
		final TextView tv = (TextView) findViewById(resId);
		//弹出日期选择
		if(flag) {
			canlendarDialog = new MyCalendarDialog(ProductCommentListActivity.this, tv.getText().toString(),new OnChooseListener() {
				
				@Override
				public void onDaySelecte(int day, int month, int year, String date) {
					Log.i("info", " dialog=" + canlendarDialog);
					if(canlendarDialog != null){
						canlendarDialog.dismiss();
					}
					// Pads the month and day to two digits: month 3 and day 15 become "03" and
					// "15", giving text such as year-03-15.
					String monthtxt = month+"";
					if(month < 10){
						monthtxt = "0" + monthtxt;
					}
					String daytxt = day+"";
					if(day < 10){
						daytxt = "0" + day;
					}
					tv.setText(year+"-"+monthtxt+"-"+daytxt);
					onRefresh();
				}
			}, new MyCalendarDialog.OnResetListener() {
				
				@Override
				public void onClick(View v) {
					if(canlendarDialog != null){
						canlendarDialog.dismiss();
					}
					// Clearing the text removes that bound from the next request, because
					// getMyPayList skips empty dates.
					tv.setText("");
					onRefresh();
				}
			});
			canlendarDialog.show();
		} else {
			// This variant offers no reset listener, so its dialog can only set a date.
			cDialog = new MyCalendarDialog(ProductCommentListActivity.this, tv.getText().toString(),new OnChooseListener() {
				
				@Override
				public void onDaySelecte(int day, int month, int year, String date) {
					if(cDialog != null)
						cDialog.dismiss();
					String monthtxt = month+"";
					if(month < 10){
						monthtxt = "0" + monthtxt;
					}
					String daytxt = day+"";
					if(day < 10){
						daytxt = "0" + day;
					}
					tv.setText(year+"-"+monthtxt+"-"+daytxt);
					onRefresh();
				}
			});
			cDialog.show();
		}
		
		
	}
	/**
	 * 商品评价适配器
	 *
	 */
	class ProductCommentAdapter extends BaseAdapter {
		/**
		 * Product ratings from one review. Each row shows the product name, the star count with a
		 * suffix and the text.
		 */
		private List<DishesCommentProduct> dishesCommentProductList;
		
		public ProductCommentAdapter(List<DishesCommentProduct> dishesCommentProductList) {
			this.dishesCommentProductList = dishesCommentProductList;
		}

		@Override
		public int getCount() {
			return dishesCommentProductList.size();
		}

		@Override
		public Object getItem(int position) {
			return dishesCommentProductList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as given, and its child views are looked up again on every
			// call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.product_comment_item_layout, null);
			}
			TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
			TextView product_start_tv = (TextView) convertView.findViewById(R.id.product_start_tv);
			TextView product_comment_tv = (TextView) convertView.findViewById(R.id.product_comment_tv);
			
			DishesCommentProduct  dishesCommentProduct = dishesCommentProductList.get(position);
			product_name_tv.setText(dishesCommentProduct.getProduct());
			product_start_tv.setText(dishesCommentProduct.getStar()+"星");
			product_comment_tv.setText(dishesCommentProduct.getText());

			return convertView;
		}
	}
	
	/**
	 * 商家评价适配器
	 *
	 */
	class MyPayAdapter extends BaseAdapter {
		/**
		 * Reads the activity's dishesCommentList directly, so it shows new data only after
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
			return dishesCommentList.size();
		}

		@Override
		public Object getItem(int position) {
			return dishesCommentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every part that varies by review is set for every position:
			// the nested adapter, the grid visibility and the reply views.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.product_comment_list_item_layout, null);
			}
			
			CircleImageView header_iv = (CircleImageView) convertView.findViewById(R.id.header_iv);// 头像
			TextView userName_tv = (TextView) convertView.findViewById(R.id.userName_tv);// 用户姓名
			TextView date_tv = (TextView) convertView.findViewById(R.id.date_tv);// 评价时间
			TextView environment_tv = (TextView) convertView.findViewById(R.id.environment_tv);// 环境分数
			TextView service_tv = (TextView) convertView.findViewById(R.id.service_tv);// 服务分数
			TextView quality_tv = (TextView) convertView.findViewById(R.id.quality_tv);// 质量分数
			TextView price_tv = (TextView) convertView.findViewById(R.id.price_tv);// 价格分数
			TextView window_tv = (TextView) convertView.findViewById(R.id.window_tv);// 预定包间
			// The private-room and total labels are always hidden in this list.
			window_tv.setVisibility(View.GONE);
			TextView all_tv = (TextView) convertView.findViewById(R.id.all_tv);// 一共
			all_tv.setVisibility(View.GONE);
			TextView comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);// 评论
			LinearLayout reply_list_layout = (LinearLayout) convertView.findViewById(R.id.reply_list_layout);// 评论回复
			NoScrollListView product_comment_list = (NoScrollListView) convertView.findViewById(R.id.product_comment_list);// 评论商品
			WarpGridView gridview = (WarpGridView) convertView.findViewById(R.id.img_grid);//gridView
			
			DishesComment dishesComment = dishesCommentList.get(position);
			if (dishesComment.getUser() != null) {
				ImageLoader.getInstance().displayImage(dishesComment.getUser().getSmallPortrait(), header_iv, App.getPortraitImageLoaderDisplayOpition());
				userName_tv.setText(dishesComment.getUser().getNickName());
				
			} else {
				// When the review has no user, the row shows the default portrait drawable and a
				// fixed unknown-user name.
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, header_iv);
				userName_tv.setText("未知用户");
			}
			
			date_tv.setText(dishesComment.getCreateTime());
			environment_tv.setText("环境 "+dishesComment.getEnvironment()+"星");
			service_tv.setText("服务 "+dishesComment.getService()+"星");
			quality_tv.setText("质量 "+dishesComment.getQuality()+"星");
			price_tv.setText("价格 "+dishesComment.getPrice()+"星");
			
			environment_tv.setTextColor(Color.parseColor("#666666"));
			service_tv.setTextColor(Color.parseColor("#666666"));
			quality_tv.setTextColor(Color.parseColor("#666666"));
			price_tv.setTextColor(Color.parseColor("#666666"));
			
			comment_tv.setText(dishesComment.getComment());
			
			//商品评价
			List<DishesCommentProduct> dishesCommentProductList = dishesComment.getDishesCommentProductList();
			if (dishesCommentProductList != null && dishesCommentProductList.size() > 0 ) {
				product_comment_list.setAdapter(new ProductCommentAdapter(dishesCommentProductList));
			} else {
				// Setting a null adapter clears the product ratings left over from the review this
				// recycled row showed before.
				product_comment_list.setAdapter(null);
			}
			
			//评论图片
			List<DishesCommentImage> dishesCommentImageList = dishesComment.getDishesCommentImageList();
			// A new list is made for each row so that the click listener below refers to this
			// row's images.
			final List<ImageContainer> imageContainers = new ArrayList<ImageContainer>();
			imageContainers.clear();
			// Flattens each DishesCommentImage's image list into one grid. The grid is shown
			// whenever the outer list is non-empty, even if every inner list is empty.
			if (dishesCommentImageList != null) {
				if (dishesCommentImageList.size() > 0) {
					for (DishesCommentImage dishesCommentImage : dishesCommentImageList) {
						List<ImageContainer> image = dishesCommentImage.getImage();
						if (image != null && image.size() > 0) {
							imageContainers.addAll(image);
						}
						
					}
					gridview.setVisibility(View.VISIBLE);
					gridview.setAdapter(
							new GridAdapter(ProductCommentListActivity.this, imageContainers));
					
					gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Opens the large image. A URL ending in "gif" goes to
							// GifPhotoActivity and anything else to PhotoActivity, passed as the
							// Uri extra "photo". A missing large image shows a toast instead.
							if (imageContainers.get(position).getLarge() != null) {
								String imgUrl = imageContainers.get(position)
										.getLarge().getUrl();
								Intent i;
								if (imgUrl.endsWith("gif")) {
									i = new Intent(ProductCommentListActivity.this,
											GifPhotoActivity.class);
								} else {
									i = new Intent(ProductCommentListActivity.this,
											PhotoActivity.class);
								}
								i.putExtra(
										"photo",
										Uri.parse(imgUrl));
								startActivity(i);
							}else{
								ToastUtil.showL(ProductCommentListActivity.this, "图片资源错误");
							}
						}
					});
				} else {
					gridview.setVisibility(View.GONE);
				}
			} else {
				gridview.setVisibility(View.GONE);
			}
			
			//商家回复评论
			List<DishesCommentReply> dishesCommentReplyList = dishesComment.getDishesCommentReplyList();
			if (dishesCommentReplyList != null && dishesCommentReplyList.size() > 0) {
				reply_list_layout.setVisibility(View.VISIBLE);
				// Removing old views first keeps replies from a recycled row from piling up. Each
				// reply inflates a fresh view with its star and image sections hidden.
				reply_list_layout.removeAllViews();
				
				for (DishesCommentReply dishesCommentReply : dishesCommentReplyList) {
					View replyView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_order_comment_layout, null);
					TextView commenter_tv = (TextView) replyView.findViewById(R.id.commenter_tv);
					LinearLayout star_layout = (LinearLayout) replyView.findViewById(R.id.star_layout);
					WarpGridView img_grid = (WarpGridView) replyView.findViewById(R.id.img_grid);
					TextView reply_comment_tv = (TextView) replyView.findViewById(R.id.comment_tv);
					
					commenter_tv.setText("商家于"+dishesCommentReply.getCreateTime()+"回复");
					commenter_tv.setTextColor(Color.parseColor("#5599e5"));
					star_layout.setVisibility(View.GONE);
					img_grid.setVisibility(View.GONE);
					reply_comment_tv.setText(dishesCommentReply.getContent());
					
					reply_list_layout.addView(replyView);
				}
			} else {
				// Also cleared when hidden, so a later review with replies starts from an empty
				// layout.
				reply_list_layout.removeAllViews();
				reply_list_layout.setVisibility(View.GONE);
			}

			return convertView;
		}
	}
}
