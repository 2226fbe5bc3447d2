/*
 * Shows search results for a keyword in a pull-to-refresh list, either shops (FROM_SHOPCIRCLE) or
 * products (FROM_PRODUCT). onCreate reads the keyword and source code, sets up the list, registers
 * this activity as the app's location listener and starts a location request. Each non-null
 * location passed to getLocation stores the user's position and calls getData, which replaces the
 * list contents. onRefresh resets to page 1 and requests a new location, so a refresh fetches
 * through that same path. onLoadMore advances currentPage, and getMoreData appends the next page
 * of shops, rolling the page back if the request fails.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.BusinessListAdapter;
import com.brabeno.app.adapter.ProductListAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Product;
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
import org.json.JSONObject;

public class SearchResultActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener,App.YDTLocationListener
{
	private XSwipeMenuListView resultListView;

	private BusinessListAdapter busiAdapter;

	/**
	 * Both lists are handed to their adapters, so they are cleared and refilled in place rather
	 * than replaced.
	 */
	private List<Business> businessesList = new ArrayList<Business>();
	
	private List<Product> productList = new ArrayList<Product>();
	
	private ProductListAdapter productAdapter;
	
	/**
	 * Coordinates parsed from AppConstants strings and sent as longitude/latitude; an empty string
	 * gives 0.
	 */
	private double latitude = 0;
	
	private double longitude = 0;
	
	private String searchStr = "";
	private String businessId="";
	
	private  int mFrom = -1;
	
	/**
	 * 1-based page sent as pageNum for shop searches. totalPage comes from the latest first-page
	 * response and starts at 1, so load-more fetches nothing before data arrives.
	 */
	private int currentPage = 1;

	private int totalPage = 1;

	/**
	 * User position from the location callback; 0 means no fix yet.
	 */
	private double userLatitude = 0;
	private double userLongitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_result);
		searchStr = getIntent().getStringExtra(SearchActivity.SEARCH_STRING);
		mFrom = getIntent().getIntExtra(SearchActivity.SEARCH_FROM, -1);
		businessId = getIntent().getStringExtra("businessId");
		// Without a source code there is no URL to query, so the screen closes.
		if(mFrom==-1){
			showCustomToast("参数传递错误");
			finish();
		}else {
			initViews();
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
		}
	}

	private void initViews(){
		resultListView = (XSwipeMenuListView) findViewById(R.id.result_listView);
		switch (mFrom){
			// Products come back as one unpaged array, so only pull-to-refresh is enabled; shop
			// results are paged and also allow load-more.
			case SearchActivity.FROM_PRODUCT:
				resultListView.setPullRefreshEnable(true);
				resultListView.setPullLoadEnable(false);
				productAdapter = new ProductListAdapter(context, productList);
				resultListView.setAdapter(productAdapter);
				break;
			case SearchActivity.FROM_SHOPCIRCLE:
				resultListView.setPullRefreshEnable(true);
				resultListView.setPullLoadEnable(true);
				busiAdapter = new BusinessListAdapter(context, businessesList);
				resultListView.setAdapter(busiAdapter);
				break;
		}
		resultListView.setXListViewListener(this);

		// Read once here, so every request uses these values as they stood when the screen opened.
		longitude = TextUtils.isEmpty(AppConstants.indexCollegeJD) ? 0 : Double.parseDouble(AppConstants.indexCollegeJD);
		latitude = TextUtils.isEmpty(AppConstants.indexCollegeWD) ? 0 : Double.parseDouble(AppConstants.indexCollegeWD);

		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (mFrom) {
					case SearchActivity.FROM_SHOPCIRCLE:
						// The item type matches mFrom because initViews chose the adapter from the
						// same code.
						Business business = (Business) parent.getItemAtPosition(position);
						Intent intent = new Intent(context, ShopMenuActivity.class);
						intent.putExtra("business", business);
						startActivity(intent);
						break;
					case SearchActivity.FROM_PRODUCT:
						Product product = (Product) parent.getItemAtPosition(position);
						Intent i = new Intent(context, ProductInfosActivity.class);
						i.putExtra("productId",product.getId());
						startActivity(i);
						break;

				}
			}
		});
	}

	private void getData() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Token and user id are added only when checkUserState returns true.
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		}
		String url = "";
		switch (mFrom){
			case SearchActivity.FROM_SHOPCIRCLE:
				url = Config.CLIENT_GET_BUSINESS_LIST;
				params.addQueryStringParameter("longitude", "" +  longitude);
				params.addQueryStringParameter("latitude", "" + latitude);
				// User coordinates are sent only when both are non-zero, as after a location fix;
				// 0 is treated as unknown.
				if (userLatitude != 0 && userLongitude != 0) {
					params.addQueryStringParameter("userLongitude", "" + userLongitude);
					params.addQueryStringParameter("userLatitude","" + userLatitude);
				}
				params.addQueryStringParameter("orderType", "0");
				params.addQueryStringParameter("pageNum", "" + currentPage);
				params.addQueryStringParameter("searchContent",searchStr);
				break;
			case SearchActivity.FROM_PRODUCT:
				url = Config.CLIENT_GET_PRODUCTS;
				params.addQueryStringParameter("businessId","" + businessId);
				params.addQueryStringParameter("searchContent",searchStr);
				break;

		}

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Ends the pull-to-refresh header whatever the response holds.
				resultListView.stopRefresh();
				try
				{
					String str = responseInfo.result;
					JSONObject jsonObject = new JSONObject(str);
					int code = jsonObject.getInt("code");
					if (code == 200)
					{
						if (jsonObject.has("body"))
						{
							switch (mFrom) {
								case SearchActivity.FROM_SHOPCIRCLE:
									JSONObject object1 = jsonObject.getJSONObject("body");
									// Read from each first-page response; it bounds how far
									// onLoadMore can go.
									totalPage = object1.optInt("totalPage");
									JSONArray array = object1.getJSONArray("list");
									List<Business> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Business.class);
									stopProcess();
									// Cleared before the empty check, so a search with no results
									// leaves an empty list while the screen finishes.
									businessesList.clear();
									if (list != null && list.size() > 0) {
										businessesList.addAll(list);
										busiAdapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有查询到相关信息");
										finish();
									}
									break;
								case SearchActivity.FROM_PRODUCT:
									// For products the body is itself the array, with no paging
									// fields.
									JSONArray jsonArray2 = jsonObject.getJSONArray("body");
									List<Product> products = JSONBuilder.getBuilder().jsonToObjects(jsonArray2.toString(),Product.class);
									if (products != null && products.size() > 0) {
										productList.clear();
										productList.addAll(products);
										productAdapter.notifyDataSetChanged();
										stopProcess();
									} else {
										stopProcess();
										showCustomToast("没有查询到相关信息");
										finish();
									}
									break;

							}
						}
					}
					// Also reached for non-200 codes or a missing body, which leave the list
					// untouched; on success stopProcess runs a second time here.
					stopProcess();
				}
				catch (Exception e)
				{
					// Parsing errors are only logged; the user sees no message.
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// A network failure keeps the current list and only shows a toast.
				resultListView.stopRefresh();
				stopProcess();
				showCustomToast("查询失败，稍后请重试");
			}
		});

	}

	private void getMoreData() {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		if (checkUserState()) {
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		}
		String url = "";
		// Only shop searches are paged; product lists have load-more turned off in initViews.
		switch (mFrom){
			case SearchActivity.FROM_SHOPCIRCLE:
				url = Config.CLIENT_GET_BUSINESS_LIST;
				params.addQueryStringParameter("longitude", "" +  longitude);
				params.addQueryStringParameter("latitude", "" + latitude);
				if (userLatitude != 0 && userLongitude != 0) {
					params.addQueryStringParameter("userLongitude", "" + userLongitude);
					params.addQueryStringParameter("userLatitude","" + userLatitude);
				}
				params.addQueryStringParameter("orderType", "0");
				params.addQueryStringParameter("pageNum", "" + currentPage);
				params.addQueryStringParameter("searchContent",searchStr);
				break;

		}

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				resultListView.stopLoadMore();
				try
				{
					String str = responseInfo.result;
					JSONObject jsonObject = new JSONObject(str);
					int code = jsonObject.getInt("code");
					if (code == 200)
					{
						if (jsonObject.has("body"))
						{
							switch (mFrom) {
								case SearchActivity.FROM_SHOPCIRCLE:
									JSONObject object1 = jsonObject.getJSONObject("body");
									JSONArray array = object1.getJSONArray("list");
									List<Business> list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), Business.class);
									stopProcess();
									if (list != null && list.size() > 0) {
										// Appends rather than clears, so pages accumulate in the
										// order they were loaded.
										businessesList.addAll(list);
										busiAdapter.notifyDataSetChanged();
									} else {
										showCustomToast("没有更多数据了");
									}
									break;
							}
							}
					}
					stopProcess();
				}
				catch (Exception e)
				{
					// Undoes the increment from onLoadMore so the next load-more asks for the same
					// page again; a page 3 that failed to parse is requested as page 3 once more.
					--currentPage;
					stopProcess();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				resultListView.stopLoadMore();
				// Same rollback as on a parse error: with currentPage 2 and totalPage 4, a failed
				// load of page 3 returns currentPage to 2.
				--currentPage;
				stopProcess();
				showCustomToast("查询更多数据失败，稍后请重试");
			}
		});

	}

	@Override
	public void onRefresh()
	{
		if (NetworkState.hasInternet(this)) {
			// The page resets to 1 here, but the fetch happens later in getLocation once the new
			// location arrives.
			currentPage = 1;
			resultListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			App.getInstance().startGetCurrentLocation(this);
		} else {
			showCustomToast("当前无可用网络");
		}
        // The header is stopped at once; the pending request is shown by the progress display that
        // getData opens.
        resultListView.stopRefresh();
	}

	@Override
	public void onLoadMore()
	{
		if (NetworkState.hasInternet(this)) {
			// Example: after the first page reports totalPage 3, two more loads fetch pages 2 and
			// 3, and a further load only shows the no-more-data toast.
			if (totalPage > currentPage) {
				++currentPage;
				getMoreData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
        resultListView.stopLoadMore();
	}

	@Override
	public void getLocation(BDLocation location) {
		if (location != null) {
			userLatitude = location.getLatitude();
			userLongitude = location.getLongitude();
			getData();
		}
	}
}
