/*
 * Lists the signed-in user's unclaimed discount cards as a paged, pull-to-refresh list, opened
 * from the claimed-card screen's unclaimed count. onCreate, onRefresh and onLoadMore each fetch
 * one page through getunObtainDisCountCards. Its callback uses the isRefresh and isLoadMore flags
 * to replace the list, append to it or roll back currentPage. cardList is shared between that
 * callback and CardAdapter, which shows each card and opens UnObatainCardInfoActivity for it.
 * Unlike the claimed list, this screen has no search box, no count banner and no onResume reload.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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
import com.brabeno.app.model.BusinessCard;
import com.brabeno.app.model.MembershipCard;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUnObtainDIsCountCardListActivity extends NormalActivity  implements XSwipeMenuListView.IXListViewListener {
	
	private Context mContext;
	private XSwipeMenuListView listView;
	private CardAdapter adapter;
	private List<MembershipCard> cardList = new ArrayList<MembershipCard>();
	
	/**
	 * isRefresh makes the next response clear cardList before adding rows; isLoadMore marks a
	 * next-page request so failures can undo its page increment.
	 */
	private boolean isRefresh=false;
	private boolean isLoadMore=false;
	/**
	 * 1-based page position and page count, overwritten from each successful response.
	 */
	private int currentPage=1;
	private int totalPage=1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_unobtain_discount_list_layout);
		mContext = MyUnObtainDIsCountCardListActivity.this;
		initTitle();
		initViews();
		// The first load leaves isRefresh false, so its page is appended to the empty list.
		getunObtainDisCountCards("",currentPage);
	}

	private void initTitle() {
		ImageButton backIb = (ImageButton) findViewById(R.id.btn_common_back);
		TextView lefttext = (TextView) findViewById(R.id.title_lefttext);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		TextView righttext=(TextView)findViewById(R.id.title_righttext);
		
		backIb.setVisibility(View.VISIBLE);
		lefttext.setVisibility(View.GONE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setTextSize(18);
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setText("我的待领取折扣卡");
		righttext.setVisibility(View.GONE);
		righttext.setText("我的");
		righttext.setTextSize(22);
		
		backIb.setOnClickListener(this);
		lefttext.setOnClickListener(this);
		righttext.setOnClickListener(this);
		
	}
	
	private void initViews() {
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_common_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onRefresh() {
		isRefresh=true;
		currentPage=1;
		// Every caller passes an empty search string, so no search parameter is ever sent from
		// this screen.
		getunObtainDisCountCards("",currentPage);
		
	}

	@Override
	public void onLoadMore() {
		isLoadMore=true;
		currentPage++;
		// Worked case: totalPage 2 and currentPage 2 give 3, which exceeds 2. The page goes back
		// to 2, a no-more-data toast shows and no request is sent.
		if(currentPage>totalPage){
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore=false;
			listView.stopLoadMore();
			return;
		}
		getunObtainDisCountCards("",currentPage);
		
	}
	
	private void getunObtainDisCountCards(String srearchStr,int cPage){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are added only when checkUserState() passes; the page number is always
		// sent.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			
		}
		params.addQueryStringParameter("curPage", cPage + "");
		if(srearchStr!=null&&!"".equals(srearchStr)){
			params.addQueryStringParameter("search", srearchStr);
		}
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.CLIENT_NOT_GET_DISCOUNT_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败,"+e.getMessage());
						// A network failure keeps the current rows. A failed load-more steps back
						// so that the same page is requested next time.
						if(isRefresh){
							isRefresh=false;
							listView.stopRefresh();
						}
						if(isLoadMore){
							isLoadMore=false;
							listView.stopLoadMore();
							currentPage--;
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						String resultStr = responseInfo.result.toString();
						try {
							JSONObject object = new JSONObject(resultStr);
							// Here curPage, totalPage and list sit directly in body, with no
							// unclaimed count and no nested obtainList.
							if (object.optInt("code") == 200) {
								JSONObject body=object.getJSONObject("body");
								currentPage=body.getInt("curPage");
								totalPage=body.getInt("totalPage");
								JSONArray array=body.getJSONArray("list");
								List<MembershipCard> cards = JSONBuilder
										.getBuilder().jsonToObjects(array.toString(),
												MembershipCard.class);
								// Rows are cleared only when the new page arrives, so the old list
								// stays visible while refreshing.
								if(isRefresh){
									isRefresh=false;
									listView.stopRefresh();
									cardList.clear();
									adapter.notifyDataSetChanged();
								}
								if(isLoadMore){
									isLoadMore=false;
									listView.stopLoadMore();
								}
								// An empty or missing list adds nothing, which after a refresh
								// leaves the list empty.
								if(cards!=null&&cards.size()>0){
									cardList.addAll(cards);
									adapter.notifyDataSetChanged();
								}
								
								
							} else {
								// On a refresh, a non-200 code empties the list, and then the code
								// and server message are shown; a missing code reads as 0.
								if(isRefresh){
									isRefresh=false;
									listView.stopRefresh();
									cardList.clear();
									adapter.notifyDataSetChanged();
								}
								if(isLoadMore){
									isLoadMore=false;
									listView.stopLoadMore();
									currentPage--;
								}
								showCustomToast("获取数据失败,"
										+ object.optInt("code") + ":"
										+ object.getString("message"));
							}
						} catch (JSONException e) {
							// Malformed JSON, or a missing body, list or message field, ends up
							// here and is unwound like a non-200 code.
							stopProcess();
							e.printStackTrace();
							if(isRefresh){
								isRefresh=false;
								listView.stopRefresh();
								cardList.clear();
								adapter.notifyDataSetChanged();
							}
							if(isLoadMore){
								isLoadMore=false;
								listView.stopLoadMore();
								currentPage--;
								
							}
							showCustomToast("获取数据失败,"+e.getMessage());
						}

					}
				});
		
		
	}
	
	class CardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cardList.size();
		}

		@Override
		public Object getItem(int position) {
			return cardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the same row layout as the claimed-card list; views are recycled but looked up
			// again on each bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_discount_item_layout, null);
			}
			
			CircleImageView cardIconIv= (CircleImageView) convertView.findViewById(R.id.card_icon_iv);
			TextView bizNameTv =(TextView)convertView.findViewById(R.id.biz_name_tv);
			TextView cardDiscountTv = (TextView) convertView.findViewById(R.id.card_discount_tv);
			TextView cardNameTv = (TextView) convertView.findViewById(R.id.card_name_tv);
			
			final MembershipCard card = cardList.get(position);
			
			
			BusinessCard card1=card.getCard();
			// Without a BusinessCard, the image URL and the discount and description text fall
			// back to empty strings.
			String imageurl = card1 != null ? card1.getImageUrl() : "";
			ImageLoader.getInstance().displayImage(imageurl,
					cardIconIv, App.getImageLoaderDisplayOpition());
			bizNameTv.setText(card.getBusiness().getName());
			
			
			cardDiscountTv.setText(card1 != null ? card1.getDiscount()+"折" : "");
			cardNameTv.setText(card1 != null ? card1.getDescription() : "");
			// Even rows use my_discount_item_bg2 and odd rows use my_discount_item_bg1.
			if(position%2==0){
				cardNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_discount_item_bg2));
			}else{
				cardNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_discount_item_bg1));
			}
			
			// The click opens the unclaimed card's detail screen with this row's card under
			// membercard; no coordinates are passed from this screen.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MyUnObtainDIsCountCardListActivity.this, UnObatainCardInfoActivity.class);
					intent.putExtra("membercard", card);
					startActivity(intent);
				}

			});
			return convertView;
		}

	}
	

}
