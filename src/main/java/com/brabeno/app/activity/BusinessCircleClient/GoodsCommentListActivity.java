/*
 * Shows a product's average score and star rating above a paged, pull-to-refresh list of its
 * comments loaded from the server. The product comes in as a serializable intent extra and is read
 * during onCreate, so it must be present. Pull-down runs onRefresh for page 1 and pull-up runs
 * onLoadMore for the next page. Each sets isRefresh or isLoadMore, which the shared callback in
 * getMyPayList reads to replace or append dishesCommentList, adjust the page counter and stop the
 * matching indicator. MyPayAdapter reads dishesCommentList directly, so every change to it is
 * followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.DishesCommentProduct;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsCommentListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private Context mContext;
	@Bind(R.id.goback)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	@Bind(R.id.right_text)
	TextView right_text;
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	MyPayAdapter payAdapter;
	private List<DishesCommentProduct> dishesCommentList = new ArrayList<DishesCommentProduct>();
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Filled from each response. Before the first successful response it is still 0, so onLoadMore
	 * sends nothing, because currentPage starts at 1 and is already >= totalPage.
	 */
	private int totalPage = 0;
	private boolean isRefresh=false,isLoadMore=false;
	@Bind(R.id.star_rate4)
	RatingBar star_rate4;
	@Bind(R.id.score_tv4)
	TextView score_tv4;
	@Bind(R.id.score_ave_tv)
	TextView score_ave_tv;
	private LayoutInflater inflater;
	private Product product;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_comment_list_layout);
		ButterKnife.bind(this);
		mContext=this;
		inflater=LayoutInflater.from(mContext);
		// The product extra is dereferenced without a null check in initTitle and initViews, so
		// callers must always pass it.
		product=(Product) getIntent().getSerializableExtra("product");
		initTitle();
		initViews();
		onRefresh();
	}
	
	
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("商品评价列表");
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText(product.getName());
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
}


	private void initViews() {
		// The average score and star count come from the product passed in, not from the comment
		// request, so they stay the same across refreshes.
		score_ave_tv.setText(""+product.getScore().getScore());
		UIUtil.setRatingBarHeight (context, star_rate4, R.drawable.star_light);
		star_rate4.setRating(product.getScore().getStarCount());
		score_tv4.setText(""+product.getScore().getStarCount());
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		payAdapter=new MyPayAdapter();
		listview1.setAdapter(payAdapter);
	}




	@Override
	public void onRefresh() {
		// stopRefresh is still called here, so the pull gesture is closed out even though no
		// request is sent.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			getMyPayList(currentPage);
		}
	}


	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopLoadMore();
		} else {
			// Example: after a response with totalPage 3 and curPage 2, the next pull requests
			// page 3. Once currentPage is 3, this branch reports the last page and sends nothing.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				isLoadMore = false;
				return;
			} else {
				isLoadMore = true;
				// The page is advanced before the request is sent. The callback steps it back
				// again if the load fails, errors or returns an empty page.
				currentPage = currentPage + 1;
				getMyPayList(currentPage);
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
		}

	}

	
	/**
	 * Builds each row from dishesCommentList by position, reusing convertView when one is given
	 * but looking up its child views again on every call.
	 */
	class MyPayAdapter extends BaseAdapter{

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=inflater.inflate(R.layout.goods_comment_list_item_layout, null);
			}
			CircleImageView sortImage=(CircleImageView)convertView.findViewById(R.id.sort_img);
			TextView userName_tv=(TextView)convertView.findViewById(R.id.userName_tv);
			TextView time_tv=(TextView)convertView.findViewById(R.id.time_tv);
			TextView environment_tv=(TextView)convertView.findViewById(R.id.environment_tv);
			TextView comment_tv=(TextView)convertView.findViewById(R.id.comment_tv);
			DishesCommentProduct comment=dishesCommentList.get(position);
			if(comment.getUser()!=null){
				ImageLoader.getInstance().displayImage(comment.getUser().getSmallPortrait(), sortImage, App.getPortraitImageLoaderDisplayOpition());//头像
				userName_tv.setText(comment.getUser().getNickName());
			}else{
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, sortImage);//头像
				userName_tv.setText("未知用户");
			}
			time_tv.setText(TimeUtils.getBeforeTimeFromNow(comment.getCreateTime()));
			environment_tv.setText("环境 "+comment.getStar()+"星");
			environment_tv.setTextColor(Color.parseColor("#666666"));
			comment_tv.setText(comment.getText());
			return convertView;
		}

		
	}
	
	/**
	 * Sends one GET for the given page with the stored user and token ids and the product id. The
	 * progress dialog shown here is dismissed in both callbacks.
	 */
	private void getMyPayList(int currentPage2) {
		showProcess();
		com.lidroid.xutils.http.RequestParams params = HttpTools
				.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO
				.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("productId", product.getId());
		params.addQueryStringParameter("curPage", currentPage2 + "");
		HttpTools
				.getHttpUtils()
				.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
						Config.GET_COMMENT_PRODUCT_LIST, params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								stopProcess();
								JSONObject jo;
								try {
									jo = new JSONObject(responseInfo.result);
									// Only a 200 code with a body is treated as data. getInt
									// throws on a missing paging field, which sends control to the
									// catch block below.
									if (200 == jo.getInt("code") && jo.has("body")) {
										JSONObject bd = jo
												.getJSONObject("body");
										pageSize = bd.getInt("pageSize");
										totalPage = bd.getInt("totalPage");
										// currentPage is replaced with the page the server
										// reports, so the local counter follows the response
										// rather than the request.
										currentPage = bd.getInt("curPage");
										List<DishesCommentProduct> beans = JSONBuilder
												.getBuilder().jsonToObjects(
														bd.optString("list"),
														DishesCommentProduct.class);
										if (beans != null
												&& beans.size() > 0) {
											// A refresh swaps the whole list for the new page,
											// while a load-more appends to it. Each path stops its
											// own indicator and clears its own flag.
											if (isRefresh) {
												dishesCommentList.clear();
												dishesCommentList.addAll(beans);
												listview1.stopRefresh();
												isRefresh = false;
											}
											if (isLoadMore) {
												dishesCommentList.addAll(beans);
												listview1.stopLoadMore();
												isLoadMore = false;
											}
											payAdapter.notifyDataSetChanged();
										} else {
											// An empty page on refresh empties the list. On
											// load-more, the page counter is stepped back one and
											// the user is told there is no more data.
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
												ToastUtil
														.showS(context,
																"没有数据了");
											}
										}
									} else {
										// A non-200 reply shows the server's message and undoes
										// the pending request's state the same way as the empty
										// case, without touching the list.
										showCustomToast(jo.optString("message"));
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
							public void onFailure(HttpException e,
									String s) {
								// On transport failure, the pending flag is cleared and a
								// load-more's page advance is undone before the progress dialog is
								// closed.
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
	
	

}
