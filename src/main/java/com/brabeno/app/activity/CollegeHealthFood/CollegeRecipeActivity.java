/*
 * Shows the mess halls of one college in a pull-to-refresh list and opens a recipe list for the
 * tapped hall. onCreate binds the views, registers a broadcast receiver and calls onRefresh.
 * onRefresh and onLoadMore set the isRefresh and isLoadMore flags and currentPage before calling
 * getCommentList. That method sends a GET whose callback reads those flags to decide whether to
 * replace or append to categoryList and which list indicator to stop. The adapter reads
 * categoryList directly, so each change is followed by notifyDataSetChanged. A broadcast carrying
 * UPDATE_COLLEGE_MESSHALL reloads the list until onDestroy unregisters the receiver.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.cardconfig.bean.CollegeMessHallName;
import com.brabeno.app.activity.NormalActivity;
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

public class CollegeRecipeActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	/**
	 * Action that FileTypeUpdateReceiver listens for; sending a broadcast with it makes this
	 * screen reload its halls.
	 */
	public static final String UPDATE_COLLEGE_MESSHALL = "com.brabeno.app.update.collegemesshall";

	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_button)
	ImageButton right_Button;
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;

	private MonentAdapter adapter;
	private List<CollegeMessHallName> categoryList = new ArrayList<>();
	private int currentPage = 1;
	private int pageSize = 0;
	private int totalPage = 0;
	/**
	 * These flags record which kind of request is in flight; the callback checks them to choose
	 * between replacing and appending, and clears each one after stopping the matching list
	 * indicator.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	private String collegeId;

	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.college_food_activity_layout);
		ButterKnife.bind(this);
		// Sent with each request and passed on to CollegeRecipeListActivity; getStringExtra gives
		// null when the launching intent lacks this extra.
		collegeId = getIntent().getStringExtra("collegeId");
		registerReceiver();
		// The views must be bound before initTitle and initView touch them, and initView must
		// attach the adapter before onRefresh's response calls notifyDataSetChanged.
		initTitle();
		initView();
		onRefresh();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("本校菜谱");
		titleTxt.setTextColor(Color.WHITE);
		// The activity is the click listener; onClick finishes the screen for the left button.
		leftButton.setOnClickListener(this);
		right_Button.setVisibility(View.GONE);
	}


	private void initView() {
		category_list.setPullRefreshEnable(true);
		// Loading more is switched off, so only pulling down reaches this listener, through
		// onRefresh.
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		adapter = new MonentAdapter();
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is resolved through the list view rather than by indexing
				// categoryList; the cast expects the adapter's CollegeMessHallName.
				final CollegeMessHallName info = (CollegeMessHallName) parent.getItemAtPosition(position);
				Intent intent = new Intent(CollegeRecipeActivity.this, CollegeRecipeListActivity.class);
				intent.putExtra("collegeMesshallId", info.getId());
				intent.putExtra("collegeMessHallName", info.getName());
				intent.putExtra("collegeId",collegeId);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.leftButton) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		this.isRefresh = true;
		this.currentPage = 1;
		// Without a network no callback will run, so the pull indicator is stopped and the flag
		// cleared here.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
			isRefresh = false;
			return;
		}
		getCommentList(currentPage, "");
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			return;
		}
		if (currentPage >= totalPage) {
			showCustomToast("已经是最后一页了");
			category_list.stopLoadMore();
			isLoadMore = false;
			return;
		}
		this.isLoadMore = true;
		// The page is advanced before the request, and each failure path in the callback steps it
		// back, for example from 2 to 3 and then back to 2.
		this.currentPage++;
		getCommentList(currentPage, "");
	}

	private void getCommentList(int page, String searchName) {
		// Paired with stopProcess at the start of onSuccess and in onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		// Credentials come from the shared AppConstants.TOKENINFO, which must be set before a
		// request, or these calls throw.
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_COLLEGE_MESSHALL_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Only code 200 with a body counts as data; any other code shows the server's
					// message and rolls back paging state as a failure would.
					if (obj.getInt("code") == 200 && obj.has("body")) {
						List<CollegeMessHallName> infoList = JSONBuilder.getBuilder().jsonToObjects(obj.optString("body"), CollegeMessHallName.class);
						if (infoList != null && infoList.size() > 0) {
							// Both flags are checked on their own: a refresh replaces the list and
							// a load-more appends to it.
							if (isRefresh) {
								categoryList.clear();
								categoryList.addAll(infoList);
								category_list.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								categoryList.addAll(infoList);
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							adapter.notifyDataSetChanged();
						} else {
							// An empty refresh clears the list so stale halls disappear; an empty
							// load-more steps currentPage back and says there is no more data.
							if (isRefresh) {
								category_list.stopRefresh();
								isRefresh = false;
								categoryList.clear();
								adapter.notifyDataSetChanged();
							}
							if (isLoadMore) {
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}
					} else {
						showCustomToast(obj.optString("message"));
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
				} catch (Exception ex) {
					// Reached when parsing fails, for example when code is missing or not an
					// integer; the state is reset as for a failed request.
					if (isRefresh) {
						category_list.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;
						category_list.stopLoadMore();
						isLoadMore = false;
					}
					ex.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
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


	class MonentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts and items are read from categoryList on each call, so the adapter shows the
			// list as it stands after notifyDataSetChanged.
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered; both text views are looked
			// up on every call and filled from the hall at this position.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.college_recipe_item_layout, null);
			}
			TextView business_name_tv = (TextView) view.findViewById(R.id.business_name_tv);
			TextView to_comment_tv = (TextView) view.findViewById(R.id.to_comment_tv);
			CollegeMessHallName info = categoryList.get(position);
			business_name_tv.setText(info.getName());
			// The count is joined with the suffix, so a count of 12 shows as "12菜品".
			to_comment_tv.setText(info.getRecipeCount() + "菜品");
			return view;
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_COLLEGE_MESSHALL);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate; without it the receiver would still be
		// registered after the activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	class FileTypeUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the single registered action triggers a reload, which restarts the list at page
			// one.
			if (intent.getAction().equals(UPDATE_COLLEGE_MESSHALL)) {
				onRefresh();
			}
		}
	}
}
