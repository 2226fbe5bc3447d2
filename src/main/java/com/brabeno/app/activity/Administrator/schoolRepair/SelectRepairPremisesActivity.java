/*
 * Shows the premises (buildings) of one area, lets the user pick one, and returns it to the caller
 * as the activity result. onCreate reads the currently chosen premises and the area id, wires the
 * title bar and the list, then fetches. getPremises sends a GET for the area and filters the
 * response by name on the device. The caller sets isRefresh or isLoadMore first, and the callback
 * reads these flags to decide whether to replace or append rows. It clears them again in every
 * branch. The adapter draws recipeList and ticks the row whose id matches the premises passed in.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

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
import com.brabeno.app.model.Premises;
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

public class SelectRepairPremisesActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.leftButton)
	ImageButton leftButton;// 左边按钮

	@Bind(R.id.titleTxt)
	TextView titleTxt;// 标题

	@Bind(R.id.right_text)
	TextView right_text;// 右边文字
	
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;

	@Bind(R.id.add_btn)
	Button add_btn;
	@Bind(R.id.search_txt)
	EditText mIvSearch;
	@Bind(R.id.foodtype_spinner)
	Spinner foodtype_spinner;
	
	

	private FoodHPNAdapter adapter;

	/**
	 * The premises the caller passed in. It is used only to tick the matching row, and null ticks
	 * no row.
	 */
	private Premises premises;
	private String areaId;
	private String foodTypeId;

	/**
	 * Backing list of the adapter. It is changed only inside the request callback, and each change
	 * is followed by notifyDataSetChanged.
	 */
	private List<Premises> recipeList = new ArrayList<Premises>();

	private int currentPage = 1;

	private int pageSize = 0;
	// 总页数
	private int totalPage = 0;

	/**
	 * Set by the code that starts a request. The callback reads it to know that rows must be
	 * replaced, then resets it to false.
	 */
	private boolean isRefresh = false;

	private boolean isLoadMore = false;

	private List<FoodType> foodTypeList = new ArrayList<FoodType>();
	private int sort = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_repair_unit_activity_lay);
		ButterKnife.bind(this);
		premises = (Premises) getIntent().getSerializableExtra("premises");
		areaId = getIntent().getStringExtra("areaId");
		initTitle();
		initView();
		// The flag must be set before the first fetch; without it, a successful response would
		// neither fill recipeList nor stop the refresh indicator.
		isRefresh = true;
		getPremises(currentPage, "");
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("维修楼宇");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("不限");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			this.finish();
		} else if (v == right_text) {
			// The "不限" (no limit) action returns RESULT_OK with no "premises" extra, so the caller
			// gets a result that carries no selection.
			Intent data = new Intent();
			setResult(RESULT_OK, data);
			this.finish();
		}
	};

	private void initView() {
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		category_list.setAdapter(adapter);
		category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen item goes back under the same "premises" key that onCreate reads, so
				// the picker can be reopened with it preselected.
				Premises obj = (Premises) parent.getItemAtPosition(position);
				Intent data = new Intent();
				data.putExtra("premises", obj);
				setResult(RESULT_OK, data);
				finish();
			}

		});

		add_btn.setOnClickListener(this);
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// A search starts again from page 1 in refresh mode, so the matches replace
					// the current rows instead of being appended.
					isRefresh = true;
					currentPage = 1;
					String name = mIvSearch.getText().toString();
					getPremises(currentPage, name);
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Only the user, college and area ids are sent; the name is applied to the response after it
	 * arrives, not on the server.
	 */
	private void getPremises(int currentPage2, String name) {
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		//维修楼宇传楼宇区域id
		params.addQueryStringParameter("areaId", areaId);

		final String keyword = name;
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_HORSER, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopProcess();
				try {
					String result = responseInfo.result;
					JSONObject obj = new JSONObject(result);

					int code = obj.getInt("code");
					if (code == 200 && obj.has("body")) {

						String bodyStr = obj.optString("body");

						List<Premises> premisesList = JSONBuilder.getBuilder().jsonToObjects(bodyStr, Premises.class);
						// 按输入的名称筛选楼宇
						if (premisesList != null && keyword != null && keyword.length() > 0) {
							List<Premises> matched = new ArrayList<Premises>();
							for (Premises p : premisesList) {
								if (p.getName() != null && p.getName().contains(keyword)) {
									matched.add(p);
								}
							}
							premisesList = matched;
						}

						if (premisesList != null && premisesList.size() > 0) {
							if (isRefresh) {
								recipeList.clear();
								recipeList.addAll(premisesList);
								// 停止刷新
								category_list.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								recipeList.addAll(premisesList);
								// 停止加载更多
								category_list.stopLoadMore();
								isLoadMore = false;
							}
							adapter.notifyDataSetChanged();
						} else {
							if (isRefresh) {
								// 停止刷新
								category_list.stopRefresh();
								isRefresh = false;
								recipeList.clear();
								adapter.notifyDataSetChanged();
							}
							if (isLoadMore) {
								// Undoes the page increment made by onLoadMore, so the next
								// attempt asks for the same page again.
								currentPage--;
								category_list.stopLoadMore();
								isLoadMore = false;
								ToastUtil.showS(context, "没有数据了");
							}
						}

					} else {
						// A non-200 code or a missing body shows the server's message and unwinds
						// the flags, but leaves the current rows as they are.
						String message = obj.optString("message");
						showCustomToast(message);
						if (isRefresh) {
							// 停止刷新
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
					// A parse or mapping error resets the flags in the same way, so the list does
					// not stay stuck in a loading state.
					if (isRefresh) {
						// 停止刷新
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
				if (isRefresh) {
					// 停止刷新
					category_list.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					currentPage--;
					category_list.stopLoadMore();
					isLoadMore = false;
				}
				// On failure the progress dialog is closed after the list state is reset; on
				// success it is closed first.
				stopProcess();
				showCustomToast("拉取失败，请重试");

			}
		});

	}

	class FoodHPNAdapter extends BaseAdapter {

		public int getCount() {
			return recipeList.size();
		}

		public Object getItem(int position) {
			return recipeList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused through convertView, which is why the checkbox below is set in
			// both branches; otherwise a recycled row could keep an old tick.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectRepairPremisesActivity.this).inflate(R.layout.select_unit_item_layout,
						null);
			}
			TextView tvT = (TextView) convertView.findViewById(R.id.friend_name);
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.friend_item_cb);
			Premises premises = recipeList.get(position);

			tvT.setText(premises.getName());

			// Rows are compared by id rather than by reference, so the match still holds when the
			// passed-in premises and the listed one are different objects.
			if (SelectRepairPremisesActivity.this.premises != null
					&& SelectRepairPremisesActivity.this.premises.getId().equals(premises.getId())) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
			return convertView;
		}
	}

	
	@Override
	public void onRefresh() {
		// Without a network no request is made, and the refresh indicator is stopped right away.
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			category_list.stopRefresh();
		}else{
			isRefresh = true;
			currentPage = 1;
			String name = mIvSearch.getText().toString();
			getPremises(currentPage, name);

		}
	}

	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else{
			// Reaching totalPage ends load-more with a last-page toast. For example, with
			// currentPage 1 and totalPage 1, the test 1 >= 1 shows the toast.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				category_list.stopLoadMore();
				isLoadMore = false;
			} else {
				// Marks load-more mode and moves to the next page, reading the current search
				// text.
				isLoadMore = true;
				currentPage++;
				String name = mIvSearch.getText().toString();
			}
		}
	}

}
