/*
 * Shows a college's common phone entries in a pull-to-refresh swipe list; each row swipes open to
 * edit or delete, and the screen can also add entries and search. Loads go through onRefresh,
 * which sets isRefresh and calls getAllCommonPhone. Its callback replaces categoryList, which
 * FoodHPNAdapter renders from directly. isRefresh and isLoadMore are shared flags: a callback acts
 * only for the flag that is set, stops that indicator and clears the flag. Edit and add set
 * isRefresh before opening the editor, so onResume reloads on return. Delete asks for
 * confirmation, sends a DELETE request and then refreshes.
 */
package com.brabeno.app.activity.collegePhone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.collegePhone.bean.SchoolPhone;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonPhoneListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_button)
	ImageButton right_Button;
	@Bind(R.id.mIvSearch)
	TextView mIvSearch;
	@Bind(R.id.category_list)
	XSwipeMenuListView category_list;
	@Bind(R.id.add_btn)
	Button add_btn ;
	
	/**
	 * Renders categoryList, so it must be notified after every change to that list.
	 */
	private FoodHPNAdapter adapter;

	/**
	 * Read from the launching intent and sent with every request and every editor launch.
	 */
	private String collegeId;
	/**
	 * Backing list for the adapter. A refresh replaces it and a load-more appends to it.
	 */
	private List<SchoolPhone> categoryList = new ArrayList<SchoolPhone>();
	/**
	 * Reset to 1 on refresh and decremented when a load-more fails or returns nothing.
	 */
	private int currentPage = 1;
	/**
	 * True while a reload is pending or due. It is also set before opening the editor so that
	 * onResume reloads.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_phone_list_layout);
		ButterKnife.bind(this);
		// A null extra would be passed on as the collegeId request parameter.
		collegeId = getIntent().getStringExtra("collegeId");
		initTitle();
		initView();
		// Runs the first load only after the views are bound and collegeId is set, because the
		// request reads both.
		onRefresh();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("常用电话设置");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		right_Button.setBackgroundResource(R.drawable.set);
		// The button is hidden and onClick has no branch for it, so a click does nothing.
		right_Button.setVisibility(View.GONE);
		right_Button.setOnClickListener(this);
	}

	private void initView() {
		adapter = new FoodHPNAdapter();
		category_list.setPullRefreshEnable(true);
		// With loading more disabled, only pull-to-refresh, search and resume trigger loads.
		category_list.setPullLoadEnable(false);
		category_list.setXListViewListener(this);
		// The creator adds edit first and delete second, so the menu index 0 means edit and 1
		// means delete below.
		category_list.setMenuCreator(creator);
		category_list.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0: {
					// Set before leaving so the list reloads in onResume when the editor returns.
					isRefresh = true;
					SchoolPhone sp = categoryList.get(position);
					Intent intent = new Intent(
							CommonPhoneListActivity.this,
							AddCommenPhoneActivity.class);
					intent.putExtra("collegeId",
							collegeId);
					intent.putExtra("schoolphone", sp);
					startActivity(intent);
				}
					break;
				case 1: {
					// Captured as final so the dialog deletes the entry chosen at swipe time.
					final SchoolPhone deleteWorkPhone = categoryList
							.get(position);
					new AlertView("确认删除", null, "取消",
							new String[] { "删除" }, null,
							CommonPhoneListActivity.this,
							AlertView.Style.Alert, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									// 位置执行相应的操作
									switch (position) {
									// Position 0 is the single button in the options array, and
									// any other position does nothing.
									case 0:// 删除操作
										deleteCommonPhone(deleteWorkPhone
												.getId());
										break;
									}
								}
							}).show();
				}
					break;
				}
			}
		});
		category_list.setAdapter(adapter);
		add_btn.setOnClickListener(this);
		mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// For action id 3, hides the keyboard if it is active and reloads with the field's
				// text as the search filter. Returning true consumes the event.
				if (actionId == 3) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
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
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			finish();
		}else if(v == add_btn){
			isRefresh = true;
			Intent intent = new Intent(CommonPhoneListActivity.this,
					AddCommenPhoneActivity.class);
			intent.putExtra("collegeId", collegeId);
			// The new entry's sort value comes after the current rows, for example 4 rows give 5.
			intent.putExtra("sort", categoryList.size()+1);
			startActivity(intent);
		}
	}
	
	
	/**
	 * Sends a GET with tokenId and collegeId. The search parameter is added only when the text is
	 * non-empty, so a blank field requests the unfiltered list.
	 */
	private void getAllCommonPhone(String searchText) {
		showProcess();// 显示进度条
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
				.getTokenId());
		params.addQueryStringParameter("collegeId", collegeId);
		if(!TextUtils.isEmpty(searchText)){
			params.addQueryStringParameter("search", searchText);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_SCHOOL_PHONE_LIST, params,
				new RequestCallBack<String>() {
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// The response counts as success only with code 200 and a body.
							// Otherwise the server's message is shown and the pending flags are
							// reset.
							if (jsonObject.getInt("code") == 200
									&& jsonObject.has("body")) {
								List<SchoolPhone> ContactsJsonBuilder = JSONBuilder
										.getBuilder()
										.jsonToObjects(
												jsonObject.getString("body"),
												SchoolPhone.class);
								if (ContactsJsonBuilder != null
										&& ContactsJsonBuilder.size() > 0) {
									// A refresh replaces the list outright and stops the pull
									// indicator.
									if (isRefresh) {
										categoryList.clear();
										categoryList
												.addAll(ContactsJsonBuilder);
										category_list.stopRefresh();
										isRefresh = false;
									}

									// A load-more appends the page to the existing rows.
									if (isLoadMore) {
										categoryList
												.addAll(ContactsJsonBuilder);
										category_list.stopLoadMore();
										isLoadMore = false;
									}
									adapter.notifyDataSetChanged();
								} else {
									// An empty refresh clears the list so stale rows disappear. An
									// empty load-more rolls back the page, for example from 2 to
									// 1, and tells the user there is no more data.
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
								showCustomToast(jsonObject.optString("message"));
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
							// Parse or field errors reset the pending flags the same way as a
							// failed response, so the indicator never stays spinning.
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

					public void onFailure(HttpException error,
							String msg) {
						// On network failure both indicators stop, and a pending load-more rolls
						// its page back.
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

	/**
	 * Sends a DELETE with the token, user, college and entry id. The list is not edited locally;
	 * after code 200 it reloads through onRefresh.
	 */
	private void deleteCommonPhone(String phoneId) {
		showProcess();// 显示进度条
		RequestParams params = HttpTools.getRequestParams();
		
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("id", phoneId);

		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE,
				Config.DELETE_SCHOOL_PHONE_BY_ID, params,
				new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getInt("code") == 200) {
								showCustomToast("删除成功！");
								onRefresh();

							} else {
								showCustomToast("删除失败！");
							}
						} catch (Exception e) {
							ToastUtil.showS(context, "删除失败！");
							e.printStackTrace();
						}
					}

					public void onFailure(HttpException error, String msg) {
						stopProcess();
						ToastUtil.showS(context, "删除失败");
					}
				});
	}
	
	@Override
	public void onRefresh() {
		// Without a network connection it returns before setting isRefresh, so no request or flag
		// change happens.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			return;
		}
		isRefresh = true;
		currentPage = 1;
		// Always restarts at page 1 with the current search text, so a refresh keeps the active
		// filter.
		getAllCommonPhone(mIvSearch.getText().toString());
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			return;
		}
	}

	/**
	 * Reads categoryList directly, so its count and rows change only when the list does.
	 */
	class FoodHPNAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses the recycled row if one is given, but looks up its child views again on every
			// call.
			if (convertView == null) {
				convertView = LayoutInflater.from(CommonPhoneListActivity.this).inflate(R.layout.common_phone_admin_item_layout, null);
			}
			TextView sort_tv = (TextView) convertView
					.findViewById(R.id.sort_tv);
			TextView address_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			TextView phone1_tv = (TextView) convertView
					.findViewById(R.id.phone1_tv);
			TextView phone2_tv = (TextView) convertView
					.findViewById(R.id.phone2_tv); 
			TextView remark_text = (TextView) convertView
					.findViewById(R.id.remark_text);
			 

			// The row values and click handlers come from the entry at this position at bind time.
			final SchoolPhone workPhone = categoryList.get(position);
			sort_tv.setText(workPhone.getSort());
			address_tv.setText(workPhone.getName() == null ? "" : workPhone
					.getName());
			remark_text.setText(workPhone.getRemarks() ==null?"":workPhone
					.getRemarks());
			// A phone line is shown only when non-empty. Its click handler checks the number again
			// before calling dialTelephone.
			if (!TextUtils.isEmpty(workPhone.getFirstPhone())) {
				phone1_tv.setVisibility(View.VISIBLE);
				phone1_tv.setText(workPhone.getFirstPhone() == null ? ""
						: workPhone.getFirstPhone());
				phone1_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(workPhone.getFirstPhone())) {
							dialTelephone(workPhone.getFirstPhone());
						} else {
							showCustomToast("电话为空");
						}

					}
				});
			} else {
				// Clearing the text and hiding the view keeps a recycled row from showing another
				// entry's number.
				phone1_tv.setText("");
				phone1_tv.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(workPhone.getSecondPhone())) {
				phone2_tv.setVisibility(View.VISIBLE);
				phone2_tv
						.setText(workPhone.getSecondPhone() == null ? "" : workPhone
								.getSecondPhone());
				phone2_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(workPhone.getSecondPhone())) {
							dialTelephone(workPhone.getSecondPhone());
						} else {
							showCustomToast("电话为空");
						}

					}
				});
			} else {
				phone2_tv.setText("");
				phone2_tv.setVisibility(View.GONE);
			}

			return convertView;
		}

	}
	
	/**
	 * Builds the two swipe items, each 120 dp wide with an 18-size white title. Their order fixes
	 * the menu indexes handled in onMenuItemClick.
	 */
	SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {

			SwipeMenuItem editItem = new SwipeMenuItem(
					getApplicationContext());
			// set item background
			editItem.setBackground(new ColorDrawable(Color
					.parseColor("#33d359")));
			// set item width
			editItem.setWidth(dp2px(120));
			// set item title
			// set item title fontsize
			// set item title font color
			editItem.setTitle("编辑");
			editItem.setTitleSize(18);
			editItem.setTitleColor(getResources().getColor(R.color.white));
			menu.addMenuItem(editItem);
			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			// set item background
			deleteItem.setBackground(new ColorDrawable(Color
					.parseColor("#f84f46")));
			// set item width
			deleteItem.setWidth(dp2px(120));
			// set item title
			// set item title fontsize
			// set item title font color
			deleteItem.setTitle("删除");
			deleteItem.setTitleSize(18);
			deleteItem.setTitleColor(getResources().getColor(R.color.white));
			// add to menu
			menu.addMenuItem(deleteItem);
		}
	};

}
