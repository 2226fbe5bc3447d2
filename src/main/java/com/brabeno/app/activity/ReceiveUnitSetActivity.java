/*
 * Shows a college's organizations in a list where each can be switched on or off as a service
 * unit, filtered through two drop-down popups and a bottom filter popup, and refreshed by pulling
 * down. onResume builds the views once and calls getData, which fetches the full list into
 * dataAll. Each filter clears data1, the adapter's rows, and refills it from dataAll, mostly
 * through getDataByType. Tapping a row either sends a PUT that flips the organization's service
 * flag and patches it in place, or opens ReceiveManagerSetActivity, whose ADD_BACK result triggers
 * a fresh fetch. Both popups dim or restyle the screen when they open and undo that through
 * poponDismissListener when dismissed.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ReceiveUnitSetAdapter;
import com.brabeno.app.model.Organization;
import com.brabeno.app.model.ServiceOrganization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 受理单位设置
 */
public class ReceiveUnitSetActivity extends NormalActivity implements View.OnClickListener {
	private static final String TAG = "PopupWindowActivity";
	public static final int READ_RECEIVE = 101;
	/**
	 * Request code for ReceiveManagerSetActivity; together with the result code ADD_BACK it makes
	 * onActivityResult reload the list.
	 */
	public static final int ADD = 102;
	public static final int ADD_BACK = 103;

	// 弹出窗口
	private PopupWindow pop;
	// 标识是否弹出了一个窗口,0未弹出,1已弹出
	private int state;
	private ImageButton right_button;
	private View layout, layout2;

	// 第二个弹出窗口
	private ListView menulist2;

	private int state2;
	private PopupWindow pop2;

	// 相应的layout要用的变量
	private TextView title;
	private TextView first_unit, second_unit;
	private ImageView first_unit_arrow, second_unit_arrow;
	private ReceiveUnitSetAdapter adapter1;
	private XSwipeMenuListView listView1;
	/**
	 * Rows the adapter shows, rebuilt from dataAll on every filter change; later code only clears
	 * and refills this same instance, never reassigns it, since adapter1 was handed this list.
	 */
	private ArrayList<Organization> data1;
	/**
	 * Full list from the last successful fetch; the source for every filter and for both drop-down
	 * menus.
	 */
	private ArrayList<Organization> dataAll;
	/**
	 * Lets onResume do setup and the first fetch only once per onCreate, so later resumes, such as
	 * returning from the manager screen, skip both.
	 */
	private boolean isOnCreate = false;
	/**
	 * Menu rows of the second popup, each a map of menuItemName and key (the organization id); its
	 * item click listener reads the tapped entry back by position.
	 */
	private List<HashMap<String, String>> list2 = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.recei_selet_member_layout);
		isOnCreate = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are set up here, guarded by the flag, so coming back to this screen does not
		// rebuild them or re-fetch; a reload after the manager screen comes from onActivityResult
		// instead.
		if (isOnCreate) {
			initTitle();
			initViews();
			getData();
			isOnCreate = false;
		}
	}

	private void getData() {
		// The progress indicator shown here is stopped by getReceivePlans' callbacks.
		showProcess();
		getReceivePlans();
	}

	// 初始化title
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.backward);
		right_button = (ImageButton) findViewById(R.id.right_button);
		title = (TextView) findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		right_button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("受理单位设置");
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(18);
		TextView tvBack = (TextView) findViewById(R.id.title_lefttext);
		tvBack.setText("返回");
		tvBack.setTextSize(16);
		tvBack.setTextColor(Color.WHITE);
		tvBack.setVisibility(View.GONE);
		back.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		right_button.setOnClickListener(this);
		// Optional title extra from the launching Intent; a missing extra shows as empty text.
		String t = getIntent().getStringExtra("title");
		TextView postion = (TextView) findViewById(R.id.postion);
		postion.setText(t == null ? "" : t);
		postion.setTextSize(10);
		postion.setTextColor(Color.WHITE);
		postion.setVisibility(View.VISIBLE);
	}

	// 初始化主要控件
	private void initViews() {
		first_unit = (TextView) findViewById(R.id.first_unit);
		first_unit.setOnClickListener(this);
		first_unit_arrow = (ImageView) findViewById(R.id.first_unit_arrow);
		first_unit_arrow.setOnClickListener(this);
		second_unit = (TextView) findViewById(R.id.second_unit);
		second_unit.setOnClickListener(this);
		second_unit_arrow = (ImageView) findViewById(R.id.second_unit_arrow);
		second_unit_arrow.setOnClickListener(this);
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		// 不允许上拉刷新
		listView1.setPullLoadEnable(false);
		// 允许下拉刷新
		listView1.setPullRefreshEnable(true);
		// Both lists are created here, so nothing may touch them before initViews has run.
		data1 = new ArrayList<Organization>();
		dataAll = new ArrayList<Organization>();
		adapter1 = new ReceiveUnitSetAdapter(this, data1, new ReceiveUnitSetAdapter.OnClickLisener() {
			@Override
			public void onClick(Organization item, int type) {
				//点击
				if (type == 0) {
					// Type 0 toggles the service flag: the request sends the inverse of the
					// current value, and the row changes only after the server answers 200.
					changeState(item.getId(), !item.isServiceOrg());
				} else {
					// Any other type opens the manager screen with the organization serialized
					// into the extras; the request code ADD lets onActivityResult reload when
					// ADD_BACK comes back.
					Intent intent = new Intent(ReceiveUnitSetActivity.this, ReceiveManagerSetActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("item", item);
					intent.putExtras(bundle);
					startActivityForResult(intent, ADD);
				}
			}
		});
		listView1.setAdapter(adapter1);
		// 刷新和加载更多回调
		listView1.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh and load-more both refetch the whole list; load-more is switched off
				// above.
				showProcess();
				getReceivePlans();
			}

			@Override
			public void onLoadMore() {
				showProcess();
				getReceivePlans();
			}
		});

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set width
				deleteItem.setWidth(dp2px(90));
				// set title
				deleteItem.setTitle("删除");
				// set item title font size
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView1.setMenuCreator(creator);
		// step 2. listener item click event
		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				Organization item = data1.get(position);
			}
		});
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One handler serves the title bar, the two drop-down headers and the buttons inside the
		// filter popup, told apart by view id; the popup ids reach here only once showPopWindow
		// has built pop and wired them.
		switch (v.getId()) {
			case R.id.first_unit:
			case R.id.first_unit_arrow:
				// The first drop-down lists organizations whose parentId is "0", the top level.
				showPopWindow2(first_unit, 0, "0");
				break;
			case R.id.second_unit:
			case R.id.second_unit_arrow:
				// The second drop-down lists children of whatever was picked in the first, whose
				// id showPopWindow2 stored as the tag; before any pick the tag is null, so
				// getDataByType adds nothing and the menu is empty.
				String tag = (String) first_unit.getTag();
				showPopWindow2(second_unit, 1, tag);
				break;
			case R.id.backward:
				finish();
				break;
			case R.id.right_button:// 弹出筛选框
				showPopWindow();
				break;
			case R.id.cancel_bt:
				pop.dismiss();
				break;
			case R.id.all: {
				// Shows every fetched organization in server order, instead of the nested order
				// built after a fetch.
				ArrayList<Organization> list = dataAll;
				data1.clear();
				data1.addAll(list);
				adapter1.notifyDataSetChanged();
				pop.dismiss();
			}
			break;
			case R.id.accept_unit: {
				// Filter codes go to getDataByType: 2 keeps service organizations, 3 non-service
				// ones with their ancestors, 4 those with no admin employee or a zero accept
				// count.
				List<Organization> list = getDataByType(2, "");
				data1.clear();
				data1.addAll(list);
				adapter1.notifyDataSetChanged();
				pop.dismiss();
			}
			break;
			case R.id.unaccept_unit: {
				List<Organization> list = getDataByType(3, "");
				data1.clear();
				data1.addAll(list);
				adapter1.notifyDataSetChanged();
				pop.dismiss();
			}
			break;
			case R.id.accept_man: {
				List<Organization> list = getDataByType(4, "");
				data1.clear();
				data1.addAll(list);
				adapter1.notifyDataSetChanged();
				pop.dismiss();
			}
			break;
			case R.id.title_lefttext:
				finish();
				break;
		}
	}

	/**
	 * 时间选择
	 */
	private void pickDate(int textId) {
		final TextView tv = (TextView) findViewById(textId);
		dialog = new MyCalendarDialog(ReceiveUnitSetActivity.this, "选择日期",
				new OnChooseListener() {

					@Override
					public void onDaySelecte(int day, int month, int year, String time) {
						Log.i("xpf", " dialog=" + dialog);
						if (dialog != null) {
							dialog.dismiss();
						}
						// Month and day below 10 get a leading zero, so month 3 and day 7 become
						// "03" and "07", while 11 stays "11"; the text is year-month-day joined by
						// hyphens.
						String monthStr = month + "";
						if (month < 10) {
							monthStr = "0" + monthStr;
						}
						String dayStr = day + "";
						if (day < 10) {
							dayStr = "0" + day;
						}
						tv.setText(year + "-" + monthStr + "-" + dayStr);

					}
				});
		dialog.show();
	}

	// ******************************** URL ************************************
	/**
	 * 获取服务监督机构设置信息 列表
	 */
	private void getReceivePlans() {

		// ******************* 参数部分 *************************
		String action = Config.GET_SERVICE_ORGANIZATION;
		// The query asks for type 0 with parents included for the user's college;
		// AppConstants.USERINFO and TOKENINFO must be set before this runs.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("type", "0");
		params.addQueryStringParameter("hasParent", "true");

		HttpUtils httpUtils = HttpTools.getHttpUtils();
		Logs.log(params);
		httpUtils.send(HttpRequest.HttpMethod.GET, action, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result;
				try {
					result = responseInfo.result.toString();
					Logs.log("获取服务监督机构设置信息 列表**************************" + result);

					JSONObject exceptionInfoObject = new JSONObject(result);
					// The response is a JSON envelope: on code 200 its body object is mapped by
					// JSONBuilder to ServiceOrganization; any other code is shown as a toast with
					// the server message.
					if (exceptionInfoObject.has("code") && exceptionInfoObject.optInt("code") == 200) {
						if (exceptionInfoObject.has("body")) {
							JSONObject body = exceptionInfoObject.getJSONObject("body");
							JSONBuilder buider = JSONBuilder.getBuilder();
							ServiceOrganization data = buider.jsonToObject(body.toString(), ServiceOrganization.class);
							if (data == null) {
								showCustomToast("没有更多数据了");
							} else {
								// dataAll is replaced rather than appended, so repeated refreshes
								// do not duplicate rows; a null list leaves it empty.
								dataAll.clear();
								if (data.getList() != null) {
									dataAll.addAll(data.getList());
								}
								data1.clear();
								// Display starts from parentId "0": each top-level organization
								// followed by all its descendants, as built by getDataByType case
								// 6.
								List<Organization> list = getDataByType(6, "0");
								data1.addAll(list);
								adapter1.notifyDataSetChanged();
								listView1.setPullLoadEnable(false);
								if (title != null) {
									// The title shows the body's notAcceptCount; the first 6
									// characters, the fixed heading, get 35px and the rest 22px.
									String text = "受理单位设置(已选" + data.getNotAcceptCount() + "个)";
									SpannableString spannableString = new SpannableString(text);
									AbsoluteSizeSpan span = new AbsoluteSizeSpan(35);
									spannableString.setSpan(span, 0, 6,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(22);
									spannableString.setSpan(span1, 6, text.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									title.setText(spannableString);
								}
							}
						}
					} else {
						showCustomToast(exceptionInfoObject.optInt("code") + " "
								+ exceptionInfoObject.optString("message"));
					}
					// Progress and pull-refresh are stopped here, in the JSON error branch and in
					// onFailure, so a 200 without a body also ends the refresh.
					stopProcess();
					stopListViewLoadMore(0);

				} catch (JSONException e) {
					stopProcess();
					stopListViewLoadMore(0);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopProcess();
				stopListViewLoadMore(0);
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * 删除接受任务
	 */
	private void deleteReceiveById(String specialId, String receivedId, final int position) {
		// Both ids are required; specialId becomes part of the URL path and receivedId is sent as
		// groupId.
		if (TextUtils.isEmpty(specialId) || TextUtils.isEmpty(receivedId)) {
			showCustomToast("id不能为空");
			return;
		}
		showProcess();
		// ******************* 参数部分 *************************
		String action = Config.DELETE_MYRECEIVED_PLAN + specialId;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("groupId", receivedId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.DELETE, action, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				String result;
				try {
					result = responseInfo.result.toString();
					Logs.log("dogetMySendNotes**************************" + result);

					JSONObject exceptionInfoObject = new JSONObject(result);
					if (exceptionInfoObject.has("code")) {
						if (exceptionInfoObject.optInt("code") == 200) {
							// position indexes data1 as it was when the request started; removal
							// is by index, so data1 must not be rebuilt while the request is
							// pending.
							data1.remove(position);
							adapter1.notifyDataSetChanged();
						} else {
							showCustomToast(exceptionInfoObject.optInt("code") + " "
									+ exceptionInfoObject.optString("message"));
						}
					}
					stopProcess();

				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("数据异常，请稍后重试.");
				stopProcess();
			}
		});
	}

	/**
	 * 关闭/打开二级单位状态
	 *
	 * @param id 组织机构ID
	 */
	private void changeState(final String id, final boolean open) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		String url = Config.PUT_SERVICE_ORGANIZATION;
		// A null id is rejected before anything is sent.
		if (id == null) {
			showCustomToast("id不能为空");
			return;
		}
		// ******************* 参数部分 *************************
		params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("orgId", id);
		// The flag is sent as the text "true" or "false".
		params.addQueryStringParameter("isService", open+"");
		Logs.log(params);
		httpUtils.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("xpf", "关闭重复签到功能**************************" + responseInfo.result);
				try {
					// Code and message may be wrapped in an exceptionInfo object; if it is present
					// that inner object is checked, otherwise the top level.
					JSONObject exceptionInfo = new JSONObject(responseInfo.result);
					if (exceptionInfo.has("exceptionInfo")) {
						exceptionInfo = exceptionInfo.getJSONObject("exceptionInfo");
					}
					if (exceptionInfo != null && exceptionInfo.has("code")) {
						if (exceptionInfo.getInt("code") == 200) {
							// data1 holds the same Organization objects as dataAll, since both are
							// filled by reference, so the new flag also shows in later filters
							// until the next fetch replaces them.
							for (Organization item1 : data1) {
								if (item1.getId().equals(id)) {
									item1.setServiceOrg(open);
								}
							}
							adapter1.notifyDataSetChanged();
						} else {
							if (exceptionInfo.has("message")) {
								showCustomToast(exceptionInfo.optInt("code") + " : "
										+ exceptionInfo.optString("message"));
							} else {
								showCustomToast("发送失败，稍后请重试");
							}
						}
					} else {
						showCustomToast("读取失败，稍后请重试");
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
				stopProcess();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showCustomToast("发送失败，稍后请重试");
				stopProcess();
			}
		});
	}

	// 停止listview的刷新和加载
	private void stopListViewLoadMore(int type) {
		// type is ignored; both the load-more and refresh indicators are stopped.
		listView1.stopLoadMore();
		listView1.stopRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only ADD_BACK from the manager screen reloads; any other result, including backing out,
		// keeps the current list and filter.
		if (requestCode == ADD && resultCode == ADD_BACK) {
			// 接收单位返回
			getData();
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		// Dims the whole activity window while a popup shows: 0.5 on open, and 1 from the dismiss
		// listener restores it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	// 1.1 显示第一个popWindow
	private void showPopWindow() {
		// Works as a toggle: a showing popup is closed, otherwise a new one is inflated and built
		// each time. state is tested first, so pop is not touched before the first build, when
		// state is still 0.
		if (state == 1 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			layout = this.getLayoutInflater().inflate(
					R.layout.receive_set_popwindow_layout, null, true);
			TextView popTextView_cancel, popTextView_all, popTextView_accept_unit, popTextView_unaccept_unit, popTextView_accept_man;
			popTextView_cancel = (TextView) layout.findViewById(R.id.cancel_bt);
			popTextView_all = (TextView) layout.findViewById(R.id.all);
			popTextView_accept_unit = (TextView) layout.findViewById(R.id.accept_unit);
			popTextView_unaccept_unit = (TextView) layout.findViewById(R.id.unaccept_unit);
			popTextView_accept_man = (TextView) layout.findViewById(R.id.accept_man);
			pop = new PopupWindow(this);
			pop.setContentView(layout);
			pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true); // 设置PopupWindow可触摸
			pop.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸
			pop.setFocusable(true);
			pop.showAtLocation(listView1, Gravity.BOTTOM, 0, 0);
			state = 1;
			backgroundAlpha(0.5f);
			// Outside touches are intercepted and dismiss the popup, which then restores the
			// window alpha through the dismiss listener.
			pop.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			// These buttons route to this activity's onClick, where each filter case also
			// dismisses pop.
			popTextView_cancel.setOnClickListener(this);
			popTextView_all.setOnClickListener(this);
			popTextView_accept_unit.setOnClickListener(this);
			popTextView_unaccept_unit.setOnClickListener(this);
			popTextView_accept_man.setOnClickListener(this);
			pop.setOnDismissListener(new poponDismissListener(new OncloseListner() {

				@Override
				public void onClosed() {
					backgroundAlpha(1f);
				}
			}));

		}
	}

	// 2.1.显示第二个PopWindow,第二个popWindow实际上就是一个ListView
	private void showPopWindow2(final TextView unitView, final int type, String id) {
		// type 0 is the first drop-down and 1 the second; the header is highlighted on open and
		// reset by the dismiss listener below.
		if (type == 0) {
			first_unit_arrow.setImageResource(R.drawable.open_spinner);
			first_unit.setTextColor(Color.parseColor("#589be2"));
		} else if (type == 1) {
			second_unit_arrow.setImageResource(R.drawable.open_spinner);
			second_unit.setTextColor(Color.parseColor("#589be2"));
		}
		// list2 is cleared and refilled on every open, so positions match the menu just built; its
		// entries are the direct children of id.
		list2.clear();
		List<Organization> list = getDataByType(type, id);
		for (Organization item : list) {
			HashMap<String, String> value = new HashMap<String, String>();
			value.put("menuItemName", item.getName());
			value.put("key", item.getId());
			list2.add(value);
		}
		layout2 = LayoutInflater.from(this).inflate(R.layout.receive_unit_pop_window_layout, null, true);
		menulist2 = (ListView) layout2.findViewById(R.id.menulist);
		DataAdapter adapter = new DataAdapter(this, R.layout.list_item_popupwindow, list2);
		menulist2.setAdapter(adapter);
		pop2 = new PopupWindow(this);
		pop2.setContentView(layout2);
		pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop2.setBackgroundDrawable(new BitmapDrawable());
		pop2.update();
		pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop2.setTouchable(true); // 设置PopupWindow可触摸
		pop2.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		pop2.setFocusable(true);

		// Anchored just below the unit title row.
		pop2.showAsDropDown(findViewById(R.id.ll_unit_title));
		state2 = 1;
		pop2.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pop2.dismiss();
					return true;
				}
				return false;
			}
		});
		menulist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking an item puts its name in the header and its id in the tag, which the
				// second drop-down reads as its parent, then fills data1 with the direct children
				// of the picked organization.
				HashMap<String, String> value2 = list2.get(position);
				String key = value2.get("key");
				String name = value2.get("menuItemName");
				unitView.setText(name);
				unitView.setTag(key);
				List<Organization> list = getDataByType(type, key);
				data1.clear();
				data1.addAll(list);
				adapter1.notifyDataSetChanged();
				pop2.dismiss();
			}

		});
		pop2.setOnDismissListener(new poponDismissListener(new OncloseListner() {

			@Override
			public void onClosed() {
				if (type == 0) {
					first_unit_arrow.setImageResource(R.drawable.close_spinner);
					first_unit.setTextColor(Color.parseColor("#333333"));
				} else if (type == 1) {
					second_unit_arrow.setImageResource(R.drawable.close_spinner);
					second_unit.setTextColor(Color.parseColor("#333333"));
				}
			}
		}));
	}

	/**
	 * DataAdapter什么也没做,仅仅是为了弹出第二个窗口而已
	 */
	class DataAdapter extends ArrayAdapter {
		/**
		 * Layout id used to inflate each menu row.
		 */
		private int resourceId;
		private List<HashMap<String, String>> items;

		public DataAdapter(Context context, int textViewResourceId,
						   List<HashMap<String, String>> items) {
			super(context, textViewResourceId, items);
			resourceId = textViewResourceId;
			this.items = items;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row on every call, ignoring convertView: it inflates resourceId into a
			// fresh LinearLayout and shows menuItemName in text1, with the id as its tag.
			HashMap<String, String> item = items.get(position);
			LinearLayout view = new LinearLayout(getContext());
			LayoutInflater li = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			li.inflate(resourceId, view, true);
			TextView tv = (TextView) view.findViewById(R.id.text1);
			String key = item.get("key");
			tv.setText(item.get("menuItemName"));
			tv.setTag(key);
			return view;
		}
	}

	/**
	 * 根据不同的type返回不同类型的数据
	 */
	private List<Organization> getDataByType(int type, String id) {
		// id is the parent or organization id for the types that use it; the result follows
		// dataAll's order plus the nesting added by the recursive types, and an unknown type
		// returns an empty list.
		List<Organization> list = new ArrayList<Organization>();
		if (dataAll == null) {
			return list;
		}
		for (Organization item : dataAll) {
			switch (type) {
				// Types 0 and 1 run the same test, direct children of id; every item must have a
				// non-null parentId, since equals is called on it.
				case 0: {
					if (id != null && item.getParentId().equals(id)) {
						list.add(item);
					}
				}
				break;
				case 1: {
					if (id != null && item.getParentId().equals(id)) {
						list.add(item);
					}
				}
				break;
				case 2: {
					if (item.isServiceOrg()) {
						list.add(item);
					}
				}
				break;
				case 3: {
					if (!item.isServiceOrg()) {
						//把对应的上级机构加进去
						for (Organization parent : getDataByType(5, item.getParentId())) {
							if (!list.contains(parent)) {
								list.add(parent);
							}
						}
						if (!list.contains(item)) {
							list.add(item);
						}
					}
				}
				break;
				case 4: {
					// Type 4 keeps organizations with no admin employee id or an accept count of
					// 0.
					if (TextUtils.isEmpty(item.getAdminEmployeeId()) || item.getAcceptCount() == 0) {
						list.add(item);
					}
				}
				break;
				case 5: {
					// Returns the chain from the root down to the organization with this id:
					// ancestors first, then itself; the chain ends when no item has the parent's
					// id, and an empty id yields nothing.
					if (!TextUtils.isEmpty(id) && item.getId().equals(id)) {
						if (getDataByType(5, item.getParentId()).size() > 0) {
							list.addAll(getDataByType(5, item.getParentId()));
						}
						list.add(item);
					}
				}
				break;
				case 6: {
					// Each direct child of id is followed by all its descendants from case 7, with
					// memberCount set to their number; top-level A with children B and C and
					// grandchild D under B gets memberCount 3 and is listed A, B, D, C. The count
					// is written onto the shared objects.
					if (!TextUtils.isEmpty(id) && item.getParentId().equals(id)) {
						//显示下一级下面对应的机构
						if (getDataByType(7, item.getId()).size() > 0) {
							item.setMemberCount(getDataByType(7, item.getId()).size());
							list.add(item);
							list.addAll(getDataByType(7, item.getId()));
						} else {
							item.setMemberCount(0);
							list.add(item);
						}
					}
				}
				break;
				case 7: {
					// Depth-first: each child is followed by its own subtree; this assumes
					// parentIds form a tree, since a cycle would recurse without end.
					if (!TextUtils.isEmpty(id) && item.getParentId().equals(id)) {
						//递归加入所有下级机构
						list.add(item);
						if (getDataByType(7, item.getId()).size() > 0) {
							list.addAll(getDataByType(7, item.getId()));
						}
					}
				}
				break;
			}
		}
		return list;
	}

	/**
	 * ****************************************************************
	 * 两次弹出窗口都需要的
	 ******************************************************************
	 */
	/**
	 * popWindow关闭时的回调
	 */
	public interface OncloseListner {
		/**
		 * Runs once a popup has been dismissed.
		 */
		void onClosed();
	}

	/**
	 * popWindow关闭监听,转交给OncloseListner处理
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		/**
		 * Forwards PopupWindow dismissal to the given OncloseListner; both popups use it to undo
		 * their open-time styling, the window dim or the header highlight.
		 */
		OncloseListner oncloseListner;

		public poponDismissListener(OncloseListner oncloseListner) {
			this.oncloseListner = oncloseListner;

		}

		@Override
		public void onDismiss() {
			oncloseListner.onClosed();
		}

	}
}
