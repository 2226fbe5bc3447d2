/*
 * Shows a paged list of discount cards the user can claim, loaded by a GET request that carries
 * the coordinates from the launching Intent, an optional search keyword and a page number.
 * Pull-to-refresh and the keyboard search action reload page 1, and so does returning after a
 * card's detail screen was opened; load-more asks for the next page until the server's totalPage
 * is reached. The isRefresh and isLoadMore flags are set before a request, and the shared callback
 * reads them to decide whether to clear the list, which list indicator to stop, and whether to
 * roll back currentPage. The adapter reads cardList directly, so each change to that list is
 * followed by notifyDataSetChanged.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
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
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.view.RoundProgressBar;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DIsCountCardListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	private XSwipeMenuListView listView;
	private CardAdapter adapter;
	private Context mContext;
	private EditText searchEdit;
	private List<BusinessCard> cardList = new ArrayList<BusinessCard>();
	/**
	 * Set by onRefresh and by tapping a card; onResume reloads page 1 while it is set, and the
	 * response callback clears it.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * One-based page number, overwritten by the server's curPage after each successful response.
	 */
	private int currentPage = 1;
	/**
	 * Default to 0.0 when the Intent lacks the extras; sent with every request and forwarded to
	 * the "我的" screen.
	 */
	private double latitude = 0.0, longitude = 0.0; 	//经纬度
	/**
	 * Taken from the last successful response; starting at 1 means load-more is refused until a
	 * response reports more pages.
	 */
	private int totalPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diacount_list_layout);
		mContext = this;
		latitude = getIntent().getDoubleExtra("latitude", 0.0);
		longitude = getIntent().getDoubleExtra("longitude", 0.0);
		initTitle();
		initViews();
		// First load with neither flag set, so the callback only appends and stops no list
		// indicator.
		getDisCountCards("", currentPage);
	}
	private void initTitle(){
		ImageButton backBtn = (ImageButton)findViewById(R.id.btn_back);
		TextView titleLeft = (TextView)findViewById(R.id.title_lefttext);
		TextView title = (TextView)findViewById(R.id.titleTxt);
		TextView mTitle_rightBt = (TextView)findViewById(R.id.title_righttext);
		backBtn.setVisibility(View.VISIBLE);
		titleLeft.setVisibility(View.GONE);
		title.setVisibility(View.VISIBLE);
		title.setTextSize(18);
		title.setTextColor(0xffffffff);
		title.setText("领取折扣卡");
		mTitle_rightBt.setVisibility(View.VISIBLE);
		mTitle_rightBt.setText("我的");
		mTitle_rightBt.setTextSize(18);
		mTitle_rightBt.setTextColor(this.getResources().getColor(R.color.white));
		backBtn.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		mTitle_rightBt.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// True after a card tap or an unfinished refresh, so coming back re-fetches page 1 with
		// the current keyword and the callback replaces the old rows.
		if(isRefresh){
			currentPage = 1;
			getDisCountCards(searchEdit.getText().toString(), currentPage);
		}
	}
	/** 初始化列表 */
	private void initViews() {
		listView = (XSwipeMenuListView)findViewById(R.id.listview);
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);  // 可以加载
		listView.setPullRefreshEnable(true);	// 可以刷新
		listView.setXListViewListener(this);
		searchEdit = (EditText)findViewById(R.id.searchEdit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()  
							.getSystemService(Context.INPUT_METHOD_SERVICE);  
					if (imm.isActive()) {  
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
					}
					// Routing the search through onRefresh makes the results replace the list from
					// page 1 instead of being appended.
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
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.title_righttext:
			Intent intent = new Intent(this,MyDIsCountCardListActivity.class);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		String keyword = searchEdit.getText().toString();
		if(keyword==null){
			keyword = "";
		}
		getDisCountCards(keyword, currentPage);
	}
	@Override
	public void onLoadMore() {
		isLoadMore = true;
		// Example: on page 3 of 3, currentPage becomes 4, which exceeds totalPage, so it is set
		// back to 3 and the indicator is stopped without any request.
		currentPage ++;
		if(currentPage>totalPage){
			showCustomToast("没有更多数据了");
			currentPage --;
			isLoadMore = false;
			listView.stopLoadMore();
			return;
		}
		String keyword = searchEdit.getText().toString();
		if(keyword==null){
			keyword = "";
		}
		getDisCountCards(keyword, currentPage);
	}
	/**
	 * 获取可领取的折扣卡
	 * @param keyWord
	 * @param curPage
	 */
	private void  getDisCountCards(String keyWord,int curPage){
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are added only when checkUserState() passes; otherwise the request is
		// sent without them.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		// Doubles are sent as decimal text, for example "0.0" when no coordinates were passed.
		params.addQueryStringParameter("longitude", longitude+"");
		params.addQueryStringParameter("latitude", latitude+"");
		params.addQueryStringParameter("curPage",curPage+"");
		// An empty keyword leaves out the search parameter entirely instead of sending an empty
		// one.
		if(keyWord!=null&&!"".equals(keyWord)){
			params.addQueryStringParameter("search", keyWord);
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_DISCOUNT_LIST_NEAR_COLLEGE, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				String result = responseInfo.result.toString();
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only code 200 is treated as success; any other code falls to the branch that
					// shows the server's message.
					if(jsonObject.optInt("code")==200){
						jsonObject = jsonObject.getJSONObject("body");
						// Server values replace the local page counters, so the next load-more
						// continues from the page the server reports.
						currentPage = jsonObject.getInt("curPage");
						totalPage = jsonObject.getInt("totalPage");
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						List<BusinessCard> tempCards = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), BusinessCard.class);
						// A refresh clears the old rows before appending, so page 1 replaces the
						// list rather than extending it.
						if(isRefresh){
							isRefresh = false;
							listView.stopRefresh();
							cardList.clear();
							adapter.notifyDataSetChanged();
						}
						if(isLoadMore){
							isLoadMore = false;
							listView.stopLoadMore();
						}
						// A null or empty page leaves the current rows untouched.
						if(tempCards!=null&&tempCards.size()>0){
							cardList.addAll(tempCards);
							adapter.notifyDataSetChanged();
						}
					} else {
						if(isRefresh){
							isRefresh = false;
							listView.stopRefresh();
							cardList.clear();
							adapter.notifyDataSetChanged();
						}
						if(isLoadMore){
							isLoadMore = false;
							listView.stopLoadMore();
							// Undoes the increment made in onLoadMore so the next load-more asks
							// for the same page again.
							currentPage--;
						}
						// If the response has no "message" field, getString throws and the catch
						// block below handles it.
						showCustomToast("获取数据失败,"+jsonObject.optInt("code")+":"+jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					// Reached when the body is not valid JSON or lacks body, curPage, totalPage or
					// list.
					stopProcess();
					e.printStackTrace();
					if(isRefresh){
						isRefresh = false;
						listView.stopRefresh();
						cardList.clear();
						adapter.notifyDataSetChanged();
					}
					if(isLoadMore){
						isLoadMore = false;
						listView.stopLoadMore();
						currentPage--;
					}
					showCustomToast("获取数据失败,"+e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				showCustomToast("获取数据失败,"+error.getMessage());
				// A network failure keeps the current rows even during a refresh, unlike the two
				// branches above, which clear them.
				if(isRefresh){
					isRefresh = false;
					listView.stopRefresh();
				}
				if(isLoadMore){
					isLoadMore = false;
					listView.stopLoadMore();
					currentPage--;
				}
			}
		});
	}
	/**
	 * Binds each cardList entry to a row; row position serves as the item id.
	 */
	class CardAdapter extends BaseAdapter{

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
			// Rows are reused, so every view inside is rebound below, including the click
			// listener.
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.discount_list_item_layout, null);
			}
			CircleImageView cardImage = (CircleImageView)convertView.findViewById(R.id.card_icon_iv);
			TextView cardName = (TextView)convertView.findViewById(R.id.card_name_tv);
			ImageView cardIcon = (ImageView)convertView.findViewById(R.id.card_tip_icon);
			TextView price = (TextView)convertView.findViewById(R.id.card_price_tv);
			TextView descTv = (TextView)convertView.findViewById(R.id.card_desc_tv);
			ImageView state = (ImageView)convertView.findViewById(R.id.card_state_iv);
			RoundProgressBar progressBar = (RoundProgressBar)convertView.findViewById(R.id.progressBar);
			TextView getText = (TextView)convertView.findViewById(R.id.card_get_tv);
			//设置数据
			final BusinessCard card = cardList.get(position);
			String iconUrl = card.getImageUrl();
			ImageLoader.getInstance().displayImage(iconUrl, cardImage, App.getImageLoaderDisplayOpition());
			cardName.setText(card.getName());
			cardIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_icon));
			price.setText(card.getDiscount()+"折");
			descTv.setText(card.getDescription());
			// Status order: already claimed wins, then expired, then none left (surplus 0),
			// otherwise claimable.
			if(card.isObtain()){
				getText.setText("已领取");
			}else{
				if(card.isExpired()){
					getText.setText("已过期");
				}else{
					if(card.getSurplus()==0){
						getText.setText("已领完");
					}else{
						getText.setText("立即领取");
					}
				}
			}
			// Percentage already claimed, for example amount 50 and surplus 20 gives
			// (50-20)/50*100 = 60.
			progressBar.setProgress(((float)(card.getAmount()-card.getSurplus())/card.getAmount())*100);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Makes onResume reload page 1 when the user comes back, so the card's changed
					// status is shown.
					isRefresh = true;
					Intent intent = new Intent(DIsCountCardListActivity.this,UnObatainCardInfoActivity.class);
					intent.putExtra("card", card);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
}
