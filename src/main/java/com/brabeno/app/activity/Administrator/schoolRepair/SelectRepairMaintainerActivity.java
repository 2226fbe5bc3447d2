/*
 * Shows a pull-to-refresh list of repair workers for one team, fetched page by page from the
 * server, and returns the tapped worker to the caller as an activity result. onCreate reads the
 * previously chosen worker and the team id from the intent, sets up the views, and issues the
 * first request. The search key and pull-to-refresh both restart from page 1 and call the same
 * request method. The isRefresh and isLoadMore flags, set before a request, tell the shared
 * callback whether to replace or append to recipeList and which list animation to stop. The
 * adapter reads recipeList directly and ticks the row whose id matches the preselected worker.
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
import com.brabeno.app.model.FoodType;
import com.brabeno.app.model.TeamWorker;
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

public class SelectRepairMaintainerActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;
	/**
	 * Backs FoodHPNAdapter: it is cleared and refilled on refresh and appended to on load more.
	 */
	private List<TeamWorker> recipeList = new ArrayList<>();//维修工列表
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	private FoodHPNAdapter adapter;
	@Bind(R.id.add_btn)
	Button add_btn;
	/**
	 * currentPage is the 1-based value sent as pageNum. It is reset to 1 on refresh or search, and
	 * stepped back by one when a load-more request returns nothing or fails, so the next attempt
	 * asks for the same page.
	 */
	private int currentPage = 1, pageSize = 0, totalPage =0;;
	/**
	 * Set just before a request and cleared in its callback, these flags choose between replace
	 * handling and append handling.
	 */
	private boolean isRefresh = false,isLoadMore = false;
	@Bind(R.id.et_search)
	EditText mIvSearch;
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	private List<FoodType> foodTypeList= new ArrayList<FoodType>();
	private int sort = 0;
	private String foodTypeId;
	private String teamId;
	/**
	 * The worker chosen earlier, passed in by the caller. When it is null, no row is ticked.
	 */
	private TeamWorker teamWorker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_repair_unit_activity_lay);
		ButterKnife.bind(this);
		teamWorker = (TeamWorker)getIntent().getSerializableExtra("teamWorker");
		teamId = getIntent().getStringExtra("teamId");
		initTitle();
		initView();
		isRefresh = true;
		// The first load counts as a refresh, so the callback replaces the list and stops the
		// refresh header.
		getTeamWorks(currentPage,"");
	}

	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("选择维修工");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("不限");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);

	}

	private void initView() {
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		// Pull-up loading is switched off here, while pull-down refresh reaches onRefresh through
		// the listener set next.
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The clicked worker goes back under the "teamWorker" extra, the same key onCreate
				// reads the current choice from.
				TeamWorker  teamWorker= (TeamWorker) (adapterView.getItemAtPosition(i));
				Intent intent = new Intent();
				intent.putExtra("teamWorker",teamWorker);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		add_btn.setOnClickListener(this);

		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. Returning false for any other
				// action leaves it to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (mInputMethodManager.isActive()) {
						mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// A new search restarts at page 1 and replaces the list, using the current
					// text as the name filter.
					isRefresh = true;
					currentPage = 1;
					String searchKey = mIvSearch.getText().toString();
					getTeamWorks(currentPage,searchKey);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == leftButton) {
			finish();
		}else if(view == right_text){
			Intent	intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 获取维修工列表
	 *
	 * @param page
	 */
	private void getTeamWorks(int page, String workerNameKey) {
		// Builds a GET query from the user, college, team and page. The name parameter is added
		// only for a non-empty key, so an empty search sends no name filter.
		showProcess();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		requestParams.addQueryStringParameter("teamId", teamId);
		requestParams.addQueryStringParameter("pageNum", page + "");
		if (!TextUtils.isEmpty(workerNameKey)) {
			requestParams.addQueryStringParameter("name", workerNameKey);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_WORKERS, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// Any response other than code 200 with a body goes to the else branch, which
					// shows the server's message and undoes the pending page step.
					if (object.getInt("code") == 200 && object.has("body")) {
						JSONBuilder builder = JSONBuilder.getBuilder();
						List<TeamWorker> recipe2List = builder.jsonToObjects(object.optString("body"),TeamWorker.class);
						// A non-empty page replaces the list on refresh or is appended on load
						// more. For example, a refresh that brings 10 workers followed by a page-2
						// load that brings 5 leaves 15 rows.
						if (recipe2List!=null && recipe2List.size()>0){
							if (isRefresh) {
								recipeList.clear();
								recipeList.addAll(recipe2List);
								category_list.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								recipeList.addAll(recipe2List);
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							adapter.notifyDataSetChanged();
						}else {
							// An empty result on refresh clears the list so old rows disappear. On
							// load more it steps currentPage back, for example from 3 to 2, and
							// reports that there is no more data.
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
						showCustomToast(object.optString("message"));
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
					// A parse error is handled like a failed request, so the refresh or load-more
					// state is released and any page step is undone.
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
			public void onFailure(HttpException e, String s) {
				// A network failure resets the flags and the page step the same way. stopProcess
				// here pairs with the showProcess call in getTeamWorks.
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
		// Without a network connection the refresh header is stopped at once and no request is
		// made.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
			return;
		}
		isRefresh = true;
		currentPage = 1;
		String searchKey = mIvSearch.getText().toString();
		getTeamWorks(currentPage,searchKey);
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			return;
		}
		// Stops at the last known page. With currentPage 3 and totalPage 3, no further page is
		// requested and the footer is stopped.
		if(currentPage>=totalPage) {
			showCustomToast("已经是最后一页了");
			category_list.stopLoadMore();
			isLoadMore = false;
			return;
		}
		isLoadMore = true;
		currentPage++;
		String searchKey = mIvSearch.getText().toString();
	}

	/**
	 * Each row shows the worker's user nickname and a checkbox marking the preselected worker.
	 * Rows reuse the view that is passed in when one is given.
	 */
	class FoodHPNAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recipeList.size();
		}

		@Override
		public Object getItem(int i) {
			return recipeList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			if (view == null) {
				// Inflated without a parent. A reused view skips this step.
				view = LayoutInflater.from(SelectRepairMaintainerActivity.this).inflate(R.layout.select_unit_item_layout, null);
			}
			TextView fiendTV = (TextView) view.findViewById(R.id.friend_name);
			CheckBox itemCB = (CheckBox) view.findViewById(R.id.friend_item_cb);
			TeamWorker teamWorker = recipeList.get(i);
			// A worker with no user shows an empty name. The text is set in both branches so a
			// recycled row never keeps an earlier name.
			if (teamWorker.getUser()!=null){
				fiendTV.setText(teamWorker.getUser().getNickName());
			}else {
				fiendTV.setText("");
			}
			// Both branches set the checkbox so a recycled row keeps no old tick. The match
			// compares ids, so the preselected object need not be the same instance as the list
			// item.
			if (SelectRepairMaintainerActivity.this.teamWorker!=null&&SelectRepairMaintainerActivity.this.teamWorker.getId().equals(teamWorker.getId())) {
				itemCB.setChecked(true);
			} else {
				itemCB.setChecked(false);
			}
			return view;
		}
	}
}
