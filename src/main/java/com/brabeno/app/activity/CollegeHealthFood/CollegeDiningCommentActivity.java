/*
 * Shows one college's dining-hall comment summaries as a paged list fetched from the server, with
 * pull-to-refresh and load-more. onCreate binds the views, reads collegeId from the intent and
 * starts the first refresh. onRefresh and onLoadMore set currentPage and the isRefresh or
 * isLoadMore flag, then call getCommentList. Its callback reads those flags to decide whether to
 * replace or append to categoryList and which list indicator to stop. categoryList is shared by
 * that callback and the adapter, which draws each entry as a name and star rating; tapping a row
 * opens that entry's comment list.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.BusinessCircleClient.OneCardCommentListActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusinessCommentAmount;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CollegeDiningCommentActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.leftButton)
	ImageButton leftButton;
	/**
	 * The title id comes from io.rong.imkit.R rather than the app's own R.
	 */
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_button)
	ImageButton right_Button;
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;		
	
	private String collegeId;
	private MonentAdapter adapter;
	/**
	 * Backing data for the adapter: page 1 replaces its contents, and later pages are appended.
	 */
	private List<BusinessCommentAmount> categoryList = new ArrayList<BusinessCommentAmount>();    
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so a load-more before then sees currentPage 1
	 * >= 0 and reports the last page without sending a request.
	 */
	private int totalPage = 0;
	/**
	 * At most one of these flags is meant to be set while a request runs, so the callback knows
	 * which kind of request it is finishing.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.college_food_activity_layout);
		ButterKnife.bind(this);
		collegeId = getIntent().getStringExtra("collegeId");
		initTitle();
		initView();
		// Loads page 1 as soon as the screen opens, through the same path as a manual
		// pull-to-refresh.
		onRefresh();
	}

	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("学校食堂评价");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_Button.setVisibility(View.GONE);
	}
	
	
	
	private void initView() {
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(true);
		category_list.setXListViewListener(this);
		adapter = new MonentAdapter();
		category_list.setAdapter(adapter);	
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast holds because the adapter's getItem returns categoryList entries, and
				// putExtra needs the entry to be Serializable or Parcelable.
				BusinessCommentAmount commentAmount = (BusinessCommentAmount) parent.getItemAtPosition(position);
				Intent intent = new Intent(CollegeDiningCommentActivity.this,OneCardCommentListActivity.class);
				intent.putExtra("businessCommentAmount", commentAmount);
				startActivity(intent);
			}
			
		});		
	}	

	@Override
	public void onRefresh() {
		// Without a connection, only the refresh indicator is stopped and the current list and
		// page are left as they are.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		}else{
			isRefresh = true;
			currentPage = 1;
			getCommentList(currentPage, "");
		}
	}

	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else{
			// Example: with totalPage 3 and currentPage 3, the code shows a toast, stops the
			// indicator and sends no request.
			if(currentPage >= totalPage){
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
				return;
			}
			isLoadMore = true;
			// The page is advanced before the request, and every failure or empty-result path in
			// the callback decrements it again.
			currentPage++;
			getCommentList(currentPage, "");
		}
	}

	/**
	 * 拉取食堂评价列表
	 */
	private void getCommentList(int curPage,String searchKey) {
		// The progress display shown here is stopped at the start of onSuccess and in onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());	
		params.addQueryStringParameter("curPage", curPage+"");			
		params.addQueryStringParameter("collegeId", collegeId);			
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_DINING_COMMENT_LIST,params, new RequestCallBack<String>(){

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				stopProcess();
				try{
					JSONObject res = new JSONObject(info.result);
					if(res.getInt("code") == 200 && res.has("body")){
						JSONObject body = res.getJSONObject("body");	
						pageSize = body.getInt("pageSize");
						totalPage = body.getInt("totalPage");
						// The server's curPage overwrites the local value, so any later rollback
						// starts from the page the server reported.
						currentPage = body.getInt("curPage");
						List<BusinessCommentAmount> resultList = JSONBuilder.getBuilder().jsonToObjects(body.optString("list"), BusinessCommentAmount.class);
						// A non-empty page replaces the list on refresh and is appended on
						// load-more.
						if(resultList != null && resultList.size() > 0){
							if(isRefresh == true){
								categoryList.clear();
								categoryList.addAll(resultList);
								category_list.stopRefresh();
								isRefresh = false;
							}
							if(isLoadMore == true){
								categoryList.addAll(resultList);
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							adapter.notifyDataSetChanged();
						}else{
							// An empty refresh clears the list. An empty load-more steps the page
							// back, for example from 3 to 2, so the next load-more asks for page 3
							// again.
							if(isRefresh == true){
								category_list.stopRefresh();
								isRefresh = false;
								categoryList.clear();
								adapter.notifyDataSetChanged();
							}
							if(isLoadMore == true){
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					}else{
						// Handles a non-200 code or a missing body: the server message is shown,
						// the active indicator is stopped and a load-more page is rolled back.
						showCustomToast( res.optString("message"));
						if(isRefresh == true){
							category_list.stopRefresh();
							isRefresh = false;
						}
						if(isLoadMore == true){
							currentPage--;
							category_list.stopLoadMore();
							isLoadMore = false;
						}
					}
				} catch (Exception e) {
					// Handles JSON or parsing errors the same way as a bad response code, so the
					// indicator never stays spinning.
					if(isRefresh == true){
						category_list.stopRefresh();
						isRefresh = false;
					}
					if(isLoadMore == true){
						currentPage--;
						category_list.stopLoadMore();
						isLoadMore = false;
					}
					e.printStackTrace();
					showCustomToast( "出现未知错误");
				}					
			}

			@Override
			public void onFailure(HttpException error, String errmsg) {
				// A network failure undoes the request state in the same way, then hides the
				// progress display.
				if(isRefresh == true){
					category_list.stopRefresh();
					isRefresh = false;
				}
				if(isLoadMore == true){
					currentPage--;
					category_list.stopLoadMore();
					isLoadMore = false;
				}
				stopProcess();
				showCustomToast( "拉取失败，请重试");
			}});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Runs after the base class's handling and closes the screen only for the back button.
		if(v == leftButton){
			finish();
		}
	}
	
	/**
	 * Reads categoryList directly, so each change to that list must be followed by
	 * notifyDataSetChanged; getItemId returns the position.
	 */
	class MonentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view == null){
				// A recycled row is reused without reinflating, so every field below is set again
				// on each call.
				view = LayoutInflater.from(context).inflate(R.layout.college_comment_item_layout, null);
			}
			TextView business_name_tv = (TextView) view.findViewById(R.id.business_name_tv);
			TextView to_comment_tv = (TextView) view.findViewById(R.id.to_comment_tv);
			RatingBar star_rate = (RatingBar) view.findViewById(R.id.star_rate);
			// The rating bar height is set from the star_light drawable on every call, including
			// for recycled rows.
			UIUtil.setRatingBarHeight(context, star_rate, R.drawable.star_light);
			BusinessCommentAmount category = categoryList.get(position);
			business_name_tv.setText(category.getCollegeMessHallName());
			star_rate.setRating(category.getStarCount());
			return view;
		}
		
	}
}
