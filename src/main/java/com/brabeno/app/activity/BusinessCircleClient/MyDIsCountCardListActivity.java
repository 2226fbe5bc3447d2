/*
 * Shows the signed-in user's claimed discount cards as a paged, pull-to-refresh list with a search
 * box, and a count of unclaimed cards that opens the unclaimed-card list. onCreate, onRefresh,
 * onLoadMore and onResume all go through getunObtainDisCountCards, which sends one GET per page.
 * Its callback reads the isRefresh and isLoadMore flags to decide whether to replace the list,
 * append to it or roll back currentPage. cardList is shared by that callback and CardAdapter, and
 * each change to it is followed by notifyDataSetChanged. The coordinates from the launching intent
 * are only passed on to the card detail screen.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.brabeno.app.model.Business;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyDIsCountCardListActivity extends NormalActivity  implements XSwipeMenuListView.IXListViewListener {
	
	private Context mContext;
	private EditText searchEdit;
	private TextView unObtainTv;
	private XSwipeMenuListView listView;
	private CardAdapter adapter;
	private List<MembershipCard> cardList = new ArrayList<MembershipCard>();
	
	/**
	 * Set by onRefresh and by the unclaimed-count click so that onResume reloads; while it is
	 * true, the next response clears cardList before adding its page.
	 */
	private boolean isRefresh=false;
	/**
	 * True while a next-page request is in flight; the failure paths use it to undo the
	 * currentPage increment.
	 */
	private boolean isLoadMore=false;
	/**
	 * currentPage and totalPage are 1-based and are overwritten from each successful response;
	 * onLoadMore compares them to stop at the last page.
	 */
	private int currentPage=1;
	private int totalPage=1;
	/**
	 * Read from the launching intent, defaulting to 0 when absent, and forwarded unchanged to
	 * ObtainCardInfoActivity.
	 */
	private double latitude = 0;
	private double longitude = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_discount_list_layout);
		latitude = getIntent().getDoubleExtra("latitude",0);
		longitude = getIntent().getDoubleExtra("longitude",0);
		mContext = MyDIsCountCardListActivity.this;
		initTitle();
		initViews();
		// The first load sends no search text and leaves isRefresh false, so its cards are simply
		// appended to the empty list.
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
		titleTxt.setText("我的折扣卡");
		righttext.setVisibility(View.GONE);
		righttext.setText("我的");
		righttext.setTextSize(22);
		
		backIb.setOnClickListener(this);
		lefttext.setOnClickListener(this);
		righttext.setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// reload after returning from the unclaimed cards list
		if(isRefresh){
			currentPage=1;
			getunObtainDisCountCards("",currentPage);
		}
	}

	private void initViews() {
		unObtainTv = (TextView) findViewById(R.id.un_obtain_count);
		unObtainTv.setOnClickListener(this);
		listView = (XSwipeMenuListView) findViewById(R.id.listView);
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		searchEdit = (EditText) findViewById(R.id.search_edittext);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is consumed: it hides the keyboard and reruns
                // page 1 with the current search text through onRefresh. Other actions return
                // false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	 InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                     if (imm.isActive()) {
                         imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                     }
                     
                     onRefresh();
                	
                    return true;
                }
                return false;
            }
        });
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_common_back:
			finish();
			break;
		case R.id.title_righttext:
			break;
		case R.id.un_obtain_count:
			// Flags a reload so that onResume fetches page 1 and the unclaimed count again when
			// the user comes back.
			isRefresh=true;
			Intent intent =new Intent(MyDIsCountCardListActivity.this,MyUnObtainDIsCountCardListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onRefresh() {
		isRefresh=true;
		currentPage=1;
		// The search box text becomes the search parameter; an empty box lists all claimed cards.
		String srearchStr=searchEdit.getText().toString();
		getunObtainDisCountCards(srearchStr==null?"":srearchStr,currentPage);
		
	}

	@Override
	public void onLoadMore() {
		isLoadMore=true;
		// Worked case: with totalPage 3 and currentPage 3, the increment gives 4, which exceeds 3.
		// The page is put back to 3 and the spinner is stopped without sending a request.
		currentPage++;
		if(currentPage>totalPage){
			showCustomToast("没有更多数据了");
			currentPage--;
			isLoadMore=false;
			listView.stopLoadMore();
			return;
		}
		String srearchStr=searchEdit.getText().toString();
		getunObtainDisCountCards(srearchStr==null?"":srearchStr,currentPage);
		
	}
	
	private void getunObtainDisCountCards(String srearchStr,int cPage){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are added only when checkUserState() passes; otherwise the request
		// still goes out with just the page and search.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			
		}
		params.addQueryStringParameter("curPage", cPage + "");
		// An empty search string adds no search parameter at all.
		if(srearchStr!=null&&!"".equals(srearchStr)){
			params.addQueryStringParameter("search", srearchStr);
		}
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.CLIENT_GET_MY_DISCOUNT_LIST, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("获取数据失败,"+e.getMessage());
						// A network failure keeps the existing rows. A failed load-more steps
						// currentPage back, so the next pull asks for the same page again.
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
							// A missing code reads as 0 through optInt and is handled like any
							// other non-200 result.
							if (object.optInt("code") == 200) {
								
								JSONObject body=object.getJSONObject("body");
								// Claimed cards sit under body.obtainList. The unclaimed total
								// comes from body.unObtainCount and is shown on the clickable
								// banner.
								int unObtainCount=body.getInt("unObtainCount");
								unObtainTv.setText("你还有"+unObtainCount+"张折扣卡未领取");
								unObtainTv.setTextColor(Color.RED);
								JSONObject obtainListObj=body.getJSONObject("obtainList");
								// The server's page numbers replace the local ones, so a drifted
								// load-more counter is corrected here.
								currentPage=obtainListObj.getInt("curPage");
								totalPage=obtainListObj.getInt("totalPage");
								
								List<MembershipCard> cards = JSONBuilder
										.getBuilder().jsonToObjects(obtainListObj.get("list").toString(),
												MembershipCard.class);
								// Clearing happens only once the new page has arrived, so the old
								// rows stay visible during the refresh.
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
								// An empty or missing list adds nothing; after a refresh this
								// leaves the list empty.
								if(cards!=null&&cards.size()>0){
									cardList.addAll(cards);
									adapter.notifyDataSetChanged();
								}
							} else {
								// On a refresh, a non-200 code empties the list, unlike a network
								// failure. The code and the server message are then shown.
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
							// A malformed body, or a missing body, obtainList or message field,
							// lands here. Refresh and load-more are unwound the same way as for a
							// non-200 code.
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
			// Rows are recycled, but the child views are looked up again on each bind.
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
			// A card without a BusinessCard gets an empty image URL and blank discount and
			// description text, so recycled rows do not keep old values.
			String imageurl = card1 != null ? card1.getImageUrl() : "";
			ImageLoader.getInstance().displayImage(imageurl,
					cardIconIv, App.getImageLoaderDisplayOpition());
			Business business = card.getBusiness();
			if (business != null) {
				bizNameTv.setText(business.getName());
			
			}else{
				bizNameTv.setText("");
			}
			
			
			
			if (card1 != null) {
				// The discount is shown as the value followed by 折.
				cardDiscountTv.setText(card1.getDiscount()+"折");
				cardNameTv.setText(card1.getDescription());
			} else {
				cardDiscountTv.setText("");
				cardNameTv.setText("");
			}
			// Even positions use my_discount_item_bg2 and odd ones use my_discount_item_bg1,
			// alternating the name background row by row.
			if(position%2==0){
				cardNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_discount_item_bg2));
			}else{
				cardNameTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_discount_item_bg1));
			}
			
			// The listener captures the card bound to this row. The detail screen receives that
			// card under membercard, along with the stored coordinates.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(MyDIsCountCardListActivity.this, ObtainCardInfoActivity.class);
					intent.putExtra("membercard", card);
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					startActivity(intent);
				}

			});
			return convertView;
		}

	}
	

}
