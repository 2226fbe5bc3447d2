/*
 * Shows a pageable, searchable list of repair areas so the caller can pick one, and returns the
 * choice as an activity result. onCreate binds the views, reads any previously chosen Area from
 * the intent under "area", and loads page 1. Search, pull-to-refresh and load-more all lead to
 * getAreas, which sends a GET and merges the parsed Area list into recipeList. The isRefresh and
 * isLoadMore flags are shared state: a caller sets one before calling getAreas, and the callback
 * reads it to choose between replacing and appending rows and which indicator to stop, then clears
 * it. Tapping a row returns that Area, while the right title text returns a result with no area.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Area;
import com.brabeno.app.model.FoodType;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectRepairAreaActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.btn_left)
	ImageButton leftButton;
	@Bind(R.id.right_text)
	TextView right_text;
	//listView
	private FoodHPNAdapter adapter;
	/**
	 * Backing list for the adapter; it is replaced on refresh, appended to on load-more, and the
	 * adapter is notified after each change.
	 */
	private List<Area> recipeList = new ArrayList<Area>();
	/**
	 * One-based page sent as pageNum. It is reset to 1 on refresh or search, and stepped back by
	 * one when a load-more request fails or returns nothing, so a retry asks for the same page.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Area passed in by the caller, possibly null; rows whose id equals its id show a checked box.
	 */
	private Area area;
	private int totalPage = 0;
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private String foodTypeId;

	/**
	 * 查询搜索部分
	 */
	@Bind(R.id.mIv_search)
	EditText mIvSearch;
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	private List<FoodType> foodTypeList= new ArrayList<FoodType>();
	private int sort = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_repair_unit_activity_lay);
		ButterKnife.bind(this);
		area = (Area) getIntent().getSerializableExtra("area");
		initTitle();
		initView();
		// Set before the first load so the response replaces the empty list and stops the refresh
		// indicator.
		isRefresh = true;
		getAreas(currentPage,"");
	}
	
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("维修区域");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("不限");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}
	
	private void initView(){
		/*************listview**************/
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Area areaItem = (Area) adapterView.getItemAtPosition(i);
				Intent data = new Intent();
				// The chosen Area goes back under the same "area" key it was received with, and
				// the activity closes at once.
				data.putExtra("area",areaItem);
				setResult(RESULT_OK,data);
				finish();
			}
		});
		add_btn.setOnClickListener(this);
		/*************搜索*************/
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a query; returning false for other
				// actions leaves their default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()){
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// A search is a fresh first-page load, so its result replaces the current
					// rows.
					isRefresh = true;
					currentPage = 1;
					String name = mIvSearch.getText().toString();
					getAreas(currentPage,name);
					return true;
				}
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		if(v == leftButton){
			this.finish();
		}else if(v == right_text){
			// The result intent carries no "area" extra, so the caller gets RESULT_OK without a
			// selection.
			Intent data = new Intent();
			setResult(RESULT_OK,data);
			this.finish();
		}
	}
	
	class FoodHPNAdapter extends BaseAdapter{
		
		
		
		@Override
		public int getCount() {
			return recipeList.size();
		}

		@Override
		public Object getItem(int position) {
			return recipeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(int posi, View view, ViewGroup parent) {
			if(view == null){
				view = LayoutInflater.from(SelectRepairAreaActivity.this).inflate(R.layout.select_unit_item_layout, null);
			}
			TextView nameTv = (TextView) view.findViewById(R.id.friend_name);
			CheckBox categoryCheck = (CheckBox) view.findViewById(R.id.friend_item_cb);
			Area areaItem = recipeList.get(posi);
			nameTv.setText(areaItem.getName());
			// Both branches are needed because recycled rows keep their old checked state; a row
			// reused from a checked item would otherwise stay checked for a different area.
			if(area != null && area.getId().equals(areaItem.getId())){
				categoryCheck.setChecked(true);
			}else{
				categoryCheck.setChecked(false);
			}
			return view;
		}
		
	}
	
	/*****************获取维修区域 ***************/
	private void getAreas(int posi,String name){
		// posi is the page number; showProcess here pairs with stopProcess in both callbacks.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId",AppConstants.indexCollegeId);
		params.addQueryStringParameter("pageNum",posi+"");
		// A null or empty name leaves out the filter, so the server returns unfiltered areas.
		if(!TextUtils.isEmpty(name)){
			params.addQueryStringParameter("name",name);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_AREA,params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject temp = new JSONObject(responseInfo.result);
							
							// Only code 200 with a body counts as data; any other response shows
							// the server message and just closes whichever indicator is active.
							if(temp.getInt("code") == 200 && temp.has("body")){
								List<Area> list = JSONBuilder.getBuilder()
										.jsonToObjects(temp.optString("body"),Area.class);
								// Example: a refresh that returns 5 areas replaces the list with
								// those 5, while a load-more appends them after the existing rows.
								if (null != list && list.size() > 0) {
									if (isRefresh) {
										recipeList.clear();
										recipeList.addAll(list);
										category_list.stopRefresh();
										isRefresh = false;
									}
									if (isLoadMore) {
										recipeList.addAll(list);
										category_list.stopLoadMore();
										isLoadMore = false;
									}
									adapter.notifyDataSetChanged();
								} else {
									// An empty refresh clears the old rows, so a search with no
									// match shows an empty list. An empty load-more undoes the
									// page step and tells the user there is no more data.
									if (isRefresh) {
										category_list.stopRefresh();
										isRefresh = false;
										recipeList.clear();
										adapter.notifyDataSetChanged();
									}
									if (isLoadMore) {
										currentPage--;
										category_list.stopLoadMore();
										isLoadMore = false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							}else{
								showCustomToast(temp.optString("message"));
								if (isRefresh) {
									category_list.stopRefresh();
									isRefresh = false;
								}
								if (isLoadMore) {
									currentPage--;
									category_list.stopLoadMore();
									isLoadMore = false;
								}
							}
						} catch (Exception e) {
							// A parse error is handled like a failed request: the indicators stop
							// and the page step is undone.
							if (isRefresh) {
								category_list.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure rolls back state the same way; here stopProcess runs
						// after the indicators are reset.
						if (isRefresh) {
							category_list.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							category_list.stopLoadMore();
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			// Without a network the refresh indicator is stopped at once, so it does not spin with
			// no request pending.
			category_list.stopRefresh();
		} else {
			isRefresh = true;
			currentPage = 1;
			// The current search text is reused, so a refresh keeps the active filter.
			String name = mIvSearch.getText().toString();
			getAreas(currentPage, name);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Once the counter has reached totalPage, the user is told this is the last page and
			// the load-more indicator is stopped.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage = currentPage + 1;
				String name = mIvSearch.getText().toString();
			}
		}
	}
	
}
