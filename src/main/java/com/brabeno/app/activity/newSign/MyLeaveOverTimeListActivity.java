/*
 * Shows a paged list of the current user's leave or overtime requests for one group, with optional
 * start date, end date and search-text filters. The type comes from the "type" intent extra.
 * onCreate binds the views, sets the title and listeners, then calls onRefresh to load page 1;
 * onLoadMore asks for the next page while currentPage is below totalPage. Both go through
 * getMyLeaveOverTimeList, whose callback reads the isRefresh and isLoadMore flags to decide
 * whether to replace or append rows, which list animation to stop, and whether to roll back a
 * page. Choosing or clearing a date, submitting a search, or getting RESULT_OK back from a detail
 * screen each start a new refresh.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.CheckinLeaveOvertime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的考勤申请
 *
 */
public class MyLeaveOverTimeListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	MyAdapter1 adapter1;
	private LayoutInflater inflater;
	private Context mContext;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.right_text)
	TextView right_text;

	@Bind(R.id.leftButton)
	ImageButton leftButton;
	/**
	 * Backing data for MyAdapter1; a refresh replaces its contents and a load-more appends to
	 * them.
	 */
	private List<CheckinLeaveOvertime> list1 = new ArrayList<CheckinLeaveOvertime>();
	@Bind(R.id.tv_start_time2)
	TextView tv_start_time2;
	@Bind(R.id.tv_end_time2)
	TextView tv_end_time2;
	@Bind(R.id.iv_search)
	EditText mIvSearch;

	/**
	 * Page last requested; on success it is overwritten with the server's curPage, and a failed or
	 * empty load-more decrements it so the same page is asked for again.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Set only from a successful response, so it stays 0 until the first page arrives, and
	 * onLoadMore refuses to page until then.
	 */
	private int totalPage = 0;
	/**
	 * These flags record which kind of request is in flight, so the shared callback knows whether
	 * to clear or append and whether to call stopRefresh or stopLoadMore.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Sent to the server as the "type" query parameter; it also picks the title and which detail
	 * screen a row opens.
	 */
	private int type = 0; // 0请假单 1加班单
	/**
	 * Read from the intent and passed unchanged as the groupId query parameter.
	 */
	private String groupId;
	private MyCalendarDialog canlendarDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_leave_overtime_list_layout);
		ButterKnife.bind(this);
		// Extras are read before initTitle because the title text depends on type.
		groupId = getIntent().getStringExtra("groupId");
		type = getIntent().getIntExtra("type", 0);
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initViews();
		// Initial load of page 1 using whatever the filter views hold at this point.
		onRefresh();
	}

	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if (type == 0) {
			titleTxt.setText("我的请假单");
		} else {
			titleTxt.setText("我的加班单");
		}
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);

		// The right text view is hidden, but it still gets its text, style and click listener.
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("保存");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}

	private void initViews() {
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);

		// On the keyboard's search action, the keyboard is hidden and the list reloads from page 1
		// with the current search text; returning true marks the action as handled.
		this.mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

					if (imm.isActive())
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					MyLeaveOverTimeListActivity.this.onRefresh();
					return true;
				}
				return false;
			}
		});

		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);

		// Opening a row starts the matching detail screen with request code 100, which
		// onActivityResult uses to reload the list when RESULT_OK comes back.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				CheckinLeaveOvertime skills = (CheckinLeaveOvertime) parent.getItemAtPosition(position);
				if (type == 0) {
					//请假
					Intent in = new Intent(MyLeaveOverTimeListActivity.this, NewMySignLeaveActivity.class);
					// The display name comes from the attached user when there is one, otherwise
					// from the record's own nickName.
					in.putExtra("userName", skills.getUser() != null ? skills.getUser().getNickName() : skills.getNickName());
					in.putExtra("readState", skills.getCurrentApproverStatus());
					in.putExtra("id", skills.getId());

					startActivityForResult(in, 100);
				} else {
					//加班
					Intent in = new Intent(MyLeaveOverTimeListActivity.this, NewMySignOverTimeWorkActivity.class);
					in.putExtra("userName", skills.getUser() != null ? skills.getUser().getNickName() : skills.getNickName());
					in.putExtra("readState", skills.getCurrentApproverStatus());
					in.putExtra("id", skills.getId());
					startActivityForResult(in, 100);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so NormalActivity's own click handling still applies; both date
		// views share one picker, which is keyed by the clicked view's id.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.tv_start_time2:
			case R.id.tv_end_time2:
				pickDate(v.getId(), true);
				break;
		}
	}

	/**
	 * 我的考勤申请
	 *
	 */
	private void getMyLeaveOverTimeList(String start, String end, int curPage, String serach) {
		// Builds a GET query from the token info, groupId, page number and type. Empty filter
		// strings are left out, so the server only gets startDate, endDate or search when they
		// have text.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("curPage", curPage + "");
		params.addQueryStringParameter("type", type + "");

		if (!TextUtils.isEmpty(start)) {
			params.addQueryStringParameter("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			params.addQueryStringParameter("endDate", end);
		}
		if (!TextUtils.isEmpty(serach)) {
			params.addQueryStringParameter("search", serach);
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.LEAVE_OVERTIME_HISTORY_LIST, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				stopProcess();
				try {
					JSONObject obj = new JSONObject(response.result);
					int code = obj.getInt("code");
					// A response counts as data only when code is 200 and a body is present;
					// anything else shows the server message and goes through the same cleanup as
					// a failure.
					if (code == 200 && obj.has("body")) {
						JSONObject data = obj.getJSONObject("body");
						// The paging fields are overwritten from the server before the rows are
						// merged, so currentPage reflects the server's reply.
						pageSize = data.getInt("pageSize");
						totalPage = data.getInt("totalPage");
						currentPage = data.getInt("curPage");
						List<CheckinLeaveOvertime> list = JSONBuilder.getBuilder().jsonToObjects(data.optString("list"), CheckinLeaveOvertime.class);
						// On a non-empty page, a refresh swaps in the new rows and a load-more
						// appends them.
						if (null != list && list.size() > 0) {
							if (isRefresh) {
								list1.clear();
								list1.addAll(list);
								listview1.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								list1.addAll(list);
								listview1.stopLoadMore();
								isLoadMore = false;
							}
						} else {
							// On an empty page, a refresh clears the list, while a load-more rolls
							// back the page. For example, if page 4 is empty and the server
							// reports curPage 4, currentPage returns to 3 and the next load-more
							// asks for 4 again.
							if (isRefresh) {
								list1.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}
						}
						adapter1.notifyDataSetChanged();

					} else {
						showCustomToast(obj.optString("message"));
						if (isRefresh) {
							list1.clear();
							listview1.stopRefresh();
							isRefresh = false;
						}
						if (isLoadMore) {
							currentPage--;
							listview1.stopLoadMore();
							isLoadMore = false;
						}
						adapter1.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Errors from JSON parsing or list conversion take the same cleanup path, then
					// show a generic error toast.
					if (isRefresh) {
						list1.clear();
						listview1.stopRefresh();
						isRefresh = false;
					}
					if (isLoadMore) {
						currentPage--;
						listview1.stopLoadMore();
						isLoadMore = false;
					}
					adapter1.notifyDataSetChanged();
					e.printStackTrace();
					showCustomToast("出现未知错误");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On a network failure, a refresh leaves the list empty, and a load-more undoes
				// its earlier increment of currentPage.
				if (isRefresh) {
					list1.clear();
					listview1.stopRefresh();
					isRefresh = false;
				}
				if (isLoadMore) {
					currentPage--;
					listview1.stopLoadMore();
					isLoadMore = false;
				}
				adapter1.notifyDataSetChanged();
				stopProcess();
				showCustomToast("拉取失败，请重试");
			}
		});

	}

	private MyCalendarDialog cDialog;

	private void pickDate(int id, boolean showDay) {

		// The id selects which date field to update; its current text seeds the calendar dialog.
		final TextView showView = (TextView) this
				.findViewById(id);
		if (showDay) {
			canlendarDialog = new MyCalendarDialog(this, showView.getText().toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day, int month, int year, String origin) {
					Log.i("info", " dialog=" + canlendarDialog);
					if (canlendarDialog != null)
						canlendarDialog.dismiss();
					String month2 = "";
					String day2 = "";

					// Month and day are zero-padded to two digits, so month 3 and day 5 become
					// "<year>-03-05"; the list then reloads with the new date filter.
					if (month < 10) {
						month2 = "0" + month;
					} else {
						month2 = "" + month;
					}
					if (day < 10) {
						day2 = "0" + day;
					} else {
						day2 = "" + day;
					}
					showView.setText(year + "-" + month2 + "-" + day2);
					MyLeaveOverTimeListActivity.this.onRefresh();
				}
			}, new MyCalendarDialog.OnResetListener() {

				@Override
				public void onClick(View view) {
					if (MyLeaveOverTimeListActivity.this.canlendarDialog != null)

						MyLeaveOverTimeListActivity.this.canlendarDialog.dismiss();
					showView.setText("");
					MyLeaveOverTimeListActivity.this.onRefresh();
				}
			});
			canlendarDialog.show();
		} else {
			// This branch uses a separate dialog field and has no reset listener, so a date chosen
			// here can only be replaced, not cleared.
			cDialog = new MyCalendarDialog(this, showView.getText().toString(),
					new OnChooseListener() {

						@Override
						public void onDaySelecte(int day, int month, int year, String origin) {
							if (cDialog != null)
								cDialog.dismiss();
							String month2 = "";
							String day2 = "";

							if (month < 10) {
								month2 = "0" + month;
							} else {
								month2 = "" + month;
							}
							if (day < 10) {
								day2 = "0" + day;
							} else {
								day2 = "" + day;
							}
							showView.setText(year + "-" + month2 + "-" + day2);
							onRefresh();
						}
					});
			// 显示日历对话框
			cDialog.show();
		}
	}

	@Override
	public void onRefresh() {
		// Filters are read from the views each time, so a refresh always uses what is currently
		// shown on screen.
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String serach = mIvSearch.getText().toString();
		// The flag and page are set before the network check; without a connection the pull
		// animation stops, and the existing rows stay in place.
		isRefresh = true;
		currentPage = 1;
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			isRefresh = false;
		} else {
			getMyLeaveOverTimeList(start, end, currentPage, serach);
		}
	}

	@Override
	public void onLoadMore() {
		String start = tv_start_time2.getText().toString();
		String end = tv_end_time2.getText().toString();
		String serach = mIvSearch.getText().toString();
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {

			// For example, with currentPage 2 and totalPage 2 the user sees the last-page toast
			// and no request is made; the increment happens only when a request follows.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage++;
				getMyLeaveOverTimeList(start, end, currentPage, serach);
			}
		}
	}

	/**
	 * Renders list1 rows, keeping the avatar, name, approval status, creation time and date range
	 * in step with the backing list.
	 */
	class MyAdapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; only a missing row is inflated from the item
			// layout.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.leave_overtime_item_layout, null);
			}
			CircleImageView imgIcon = (CircleImageView) convertView.findViewById(R.id.imgIcon);
			TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			TextView state_tv = (TextView) convertView.findViewById(R.id.state_tv);
			TextView create_time_tv = (TextView) convertView.findViewById(R.id.create_time_tv);
			TextView long_time_tv = (TextView) convertView.findViewById(R.id.long_time_tv);
			CheckinLeaveOvertime model = list1.get(position);

			// The small portrait is loaded when the user has one; otherwise the built-in default
			// portrait drawable is shown.
			if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getSmallPortrait())) {
				ImageLoader.getInstance().displayImage(model.getUser().getSmallPortrait(), imgIcon, App.getImageLoaderDisplayOpition());
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, imgIcon);
			}

			// Name lookup order is the record's nickName, then the attached user's nickName, then
			// an empty string.
			if (!TextUtils.isEmpty(model.getNickName())) {
				tv_username.setText(model.getNickName());
			} else {
				if (model.getUser() != null) {
					tv_username.setText(model.getUser().getNickName());
				} else {
					tv_username.setText("");
				}
			}

			// 0 待审批 1未通过 2 通过
			switch (model.getApproveStatus()) {
				case 0:
					state_tv.setText("待审批");
					state_tv.setTextColor(Color.parseColor("#D2691E"));
					break;
				case 1:
					state_tv.setText("未通过");
					state_tv.setTextColor(Color.parseColor("#B22222"));
					break;
				case 2:
					state_tv.setText("已通过");
					state_tv.setTextColor(Color.parseColor("#006400"));
					break;
			}

			create_time_tv.setText("发起时间:" + model.getCreateTime());
			// The duration line joins the start and end date strings with a hyphen.
			long_time_tv.setText("请假时长:" + model.getStartDateStr() + "-" + model.getEndDateStr());

			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// 100 matches the request code used when a row opens its detail screen.
			case 100:
				if (resultCode == RESULT_OK) {
					onRefresh();
				}
				break;
		}
	}
}
