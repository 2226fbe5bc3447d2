/*
 * Shows one user's feedback posts as a paged list that the viewer can filter, sort and search, and
 * opens a post's detail when a row is tapped. The user id, the user name and an initial feedback
 * type arrive as intent extras. Every load goes through getData, which turns the current filter
 * fields into query parameters and sends one GET request. The isRefresh and isLoadMore flags, set
 * by the caller before getData, decide in the response callback whether the returned page replaces
 * mList or is appended to it, while currentPage and totalPage carry paging between calls. Each
 * filter popup sets one filter, clears the others to -1 and triggers onRefresh, and an EventBus
 * string message reloads the list.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.FWJDMainAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.WrapWidthListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 反馈记录
 */
public class FWJDPersonOnlyActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	private String TAG = FWJDPersonOnlyActivity.class.getSimpleName();
	private TextView mTvTitle;
	private ImageView mIvMenu;
	private LinearLayout mLlServiceType;
	private TextView mTvServiceType;
	private ImageView mIvServiceType;
	private LinearLayout mLlServiceProject;
	private TextView mTvServiceProject;
	private ImageView mIvServiceProject;
	private LinearLayout mLlDefaultOrder;
	private TextView mTvDefaultOrder;
	private ImageView mIvDefaultOrder;
	private LinearLayout mLlSearch;
	private EditText mEtSearch;
	private XSwipeMenuListView mListView;
	private ImageView mIvRelease;
	/**
	 * Backing rows for mAdapter and the source for row taps; a plain load or refresh replaces it
	 * with the response and load-more grows it, so the object it refers to can change after any
	 * response.
	 */
	private List<FeedbackBean> mList = new ArrayList<>();
	private FWJDMainAdapter mAdapter;

	private int hasOfficialComment = -1;//-1,查询所有 1,查询已反馈的 0,查询未反馈的
	private int feedbackType = -1;//-1,查询所有 0,咨询 1,建议 2,表扬 3,投诉
	private int feedbackObject = -1;//-1,查询所有 0,服务项目 1,服务单位
	private int orderType = -1;//排序方式 -1,默认 0,按发帖时间 1,按阅读次数 2,按评论数 3,按点赞数
	/**
	 * currentPage is 1-based; onLoadMore increments it before the request, and the callback either
	 * overwrites it with the server's curPage or, when the request does not succeed, steps it back
	 * by one.
	 */
	private int currentPage = 1;//当前页
	private int pageSize = 0;//每页记录数
	/**
	 * totalPage starts at 0, so onLoadMore treats the list as fully loaded until a successful
	 * response sets it.
	 */
	private int totalPage = 0;//总页数
	/**
	 * isRefresh and isLoadMore tell the response callback which of three update paths to take;
	 * when both are false, the page simply replaces mList.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;

	/**
	 * Each state value is set to 1 when its popup is shown and reset to 0 in the branch that
	 * dismisses it; because it starts at 0, the && check in the show methods never touches a popup
	 * before it has been created.
	 */
	private int state, state1, state2,state3;
	private View layout,layout1,layout2,layout3;
	private ListView menulist,menulist1,menulist2,menulist3;
	private PopupWindow pop,pop1,pop2,pop3;
	/**
	 * Row data for the four popups' SimpleAdapters, each row a single map under the key
	 * menuItemName; the show methods clear and refill these lists before every display, so
	 * repeated opens do not duplicate rows.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
	/**
	 * Both are set only from the launching intent; userName fills the title, and userId, when
	 * non-empty, is sent as the userId query parameter on every request.
	 */
	private String userName;
	private String userId;

	/**
	 * Registration with EventBus comes before anything can post the refresh message, and initView
	 * finds the views and attaches the adapter before the title and first load use them. Both
	 * paging flags are false here, so the first response takes the replace path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjd_person_only);
		EventBus.getDefault().register(this);
		initView();
		// The extra defaults to -1, which getData sends as no type filter; a value from 0 to 3
		// starts the list already filtered by that type.
		feedbackType = getIntent().getIntExtra("feedbackType",-1);
		userName = getIntent().getStringExtra("userName");
		userId = getIntent().getStringExtra("userId");
		mTvTitle.setText("【"+userName+"】参与的帖子");
		// Page 1 with an empty search string, so no search parameter is sent.
		getData(hasOfficialComment, feedbackType, feedbackObject, orderType,
				currentPage,  "");
	}

	/**
	 * findView must run first, because addListener and initData both use the views it looks up.
	 */
	private void initView() {
		findView();
		addListener();
		initData();
	}

	/**
	 * EventBus calls this on the main thread for every posted String, because of the
	 * onEventMainThread naming convention; only the exact text ResultOKAndNeedRefresh reloads.
	 * Neither paging flag is set, so the response replaces mList with only the stored currentPage,
	 * which after a load-more is the last page fetched rather than page 1.
	 */
	public  void onEventMainThread(String message){
		if(message.equals("ResultOKAndNeedRefresh")){
			String search = mEtSearch.getText().toString();
			getData(hasOfficialComment, feedbackType, feedbackObject, orderType,
					currentPage,  search);
		}
	}

	/**
	 * The ids ending in country, province and college are bound here to the service type, service
	 * project and default order controls.
	 */
	private void findView() {
		mTvTitle = (TextView) findViewById(R.id.title_tv);
		mIvMenu = (ImageView) findViewById(R.id.iv_menu);
		mLlServiceType = (LinearLayout) findViewById(R.id.ll_select_country);
		mTvServiceType = (TextView) findViewById(R.id.tv_select_country);
		mIvServiceType = (ImageView) findViewById(R.id.iv_select_country);
		mLlServiceProject = (LinearLayout) findViewById(R.id.ll_select_province);
		mTvServiceProject = (TextView) findViewById(R.id.tv_select_province);
		mIvServiceProject = (ImageView) findViewById(R.id.iv_select_province);
		mLlDefaultOrder = (LinearLayout) findViewById(R.id.ll_select_college);
		mTvDefaultOrder = (TextView) findViewById(R.id.tv_select_college);
		mIvDefaultOrder = (ImageView) findViewById(R.id.iv_select_college);
		mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
		mEtSearch = (EditText) findViewById(R.id.et_search);
		mListView = (XSwipeMenuListView) findViewById(R.id.wswipemenulistview_fwjd_main);
		mIvRelease = (ImageView) findViewById(R.id.iv_release);
	}

	/**
	 * Clicks go through this activity's onClick; ll_search is registered, but onClick has no case
	 * for it, so only the superclass handler acts on it.
	 */
	private void addListener() {
		mIvMenu.setOnClickListener(this);
		mLlServiceType.setOnClickListener(this);
		mLlServiceProject.setOnClickListener(this);
		mLlDefaultOrder.setOnClickListener(this);
		mLlSearch.setOnClickListener(this);
		mIvRelease.setOnClickListener(this);
		// Both pull directions start enabled; a load-more that returns an empty page later turns
		// load-more off until onRefresh turns it back on.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are offset by one from mList indices, so row 1 opens mList.get(0).
				// The bean goes to the detail screen as a Serializable extra, so the cast requires
				// FeedbackBean to be serializable at runtime.
				startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDPersonOnlyDetailActivity.class).putExtra("FeedbackBean", (Serializable) mList.get(position - 1)));
			}
		});
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a query; returning false for other
				// actions lets the EditText handle them as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// Marking this as a refresh and resetting to page 1 makes the response replace
					// the list instead of appending to it; unlike onRefresh, the old rows stay
					// visible until the response arrives.
					isRefresh = true;
					currentPage = 1;
					String search = mEtSearch.getText().toString();
					getData(hasOfficialComment, feedbackType, feedbackObject, orderType,
							currentPage,  search);
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * The adapter wraps the initial empty mList; later responses hand it lists through setmList
	 * rather than creating a new adapter.
	 */
	private void initData() {
		mAdapter = new FWJDMainAdapter(this,mList);
		mListView.setAdapter(mAdapter);
	}


	/**
	 * The parameters shadow the fields of the same names, so the request uses whatever values the
	 * caller passed. Each filter is sent only when it holds one of its known codes: feedbackType 2
	 * adds feedbackType=2, while -1 or 7 adds nothing and so applies no type filter. collegeId and
	 * curPage are always sent; userId and search only when non-empty.
	 */
	private void getData(int hasOfficialComment,int feedbackType,int feedbackObject,int orderType,int curPage,String search) {
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId",
				AppConstants.USERINFO.getCollegeId());
		if (0 == hasOfficialComment) {
			params.addQueryStringParameter("hasOfficialComment", "0");
		} else if (1 == hasOfficialComment) {
			params.addQueryStringParameter("hasOfficialComment", "1");
		}
		if (0 == feedbackType) {
			params.addQueryStringParameter("feedbackType", "0");
		} else if (1 == feedbackType) {
			params.addQueryStringParameter("feedbackType", "1");
		} else if (2 == feedbackType) {
			params.addQueryStringParameter("feedbackType", "2");
		} else if (3 == feedbackType) {
			params.addQueryStringParameter("feedbackType", "3");
		}
		if (0 == feedbackObject) {
			params.addQueryStringParameter("feedbackObject", "0");
		} else if (1 == feedbackObject) {
			params.addQueryStringParameter("feedbackObject", "1");
		}
		if (0 == orderType) {
			params.addQueryStringParameter("orderType", "0");
		} else if (1 == orderType) {
			params.addQueryStringParameter("orderType", "1");
		} else if (2 == orderType) {
			params.addQueryStringParameter("orderType", "2");
		} else if (3 == orderType) {
			params.addQueryStringParameter("orderType", "3");
		}
		if(!TextUtils.isEmpty(userId)){
			params.addQueryStringParameter("userId", userId);
		}
		params.addQueryStringParameter("curPage", curPage + "");
		if(!(TextUtils.isEmpty(search))){
			params.addQueryStringParameter("search", search + "");
		}
		// stopProcess closes this progress indicator in onSuccess's finally block and in
		// onFailure.
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_FEEDBACK_LIST_BY_CONDITION, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject response = new JSONObject(responseInfo.result);
							// The list is updated only when the code is 200 and a body is present;
							// a response without a code, or a 200 without a body, falls straight
							// through to the finally block.
							if (response.has("code")&&200 == response.getInt("code")) {
								if (response.has("body")) {
									JSONObject body = response.getJSONObject("body");
									pageSize = body.getInt("pageSize");
									totalPage = body.getInt("totalPage");
									// currentPage is taken from the server, so after a successful
									// load-more it equals the page actually returned.
									currentPage = body.getInt("curPage");
									// temp may be null or empty, and each branch below checks for
									// that before showing its toast.
									List<FeedbackBean> temp = JSONBuilder
											.getBuilder().jsonToObjects(
													body.getString("list"),
													FeedbackBean.class);
									// Plain load path, used by onCreate and the EventBus reload:
									// the new page replaces mList instead of being merged with it.
									if (!isRefresh && !isLoadMore) {
										mList = temp;
										mAdapter.setmList(mList);
										if (null == temp || 1 > temp.size()) {
											showCustomToast("暂无数据");
										}
									}
									// Refresh path: the flags are cleared here, so the finally
									// block neither stops the refresh again nor changes the page.
									if (isRefresh) {
										isRefresh = false;
										isLoadMore = false;
										mListView.stopRefresh();
										// keep the click and load-more list in step with what the adapter shows
										mList = null != temp ? temp : new ArrayList<FeedbackBean>();
										mAdapter.setmList(temp);
										if (null == temp || 1 > temp.size()) {
											showCustomToast("暂无数据");
										}
									}
									// Load-more path: the new page is appended to the existing
									// rows; an empty page means nothing is left, so a toast is
									// shown and pull-to-load is turned off until the next
									// onRefresh.
									if (isLoadMore) {
										isRefresh = false;
										isLoadMore = false;
										mListView.stopLoadMore();
										if (null != mList) {
											mList.addAll(temp);
										} else {
											mList = temp;
										}
										mAdapter.setmList(mList);
										if (null == temp || 1 > temp.size()) {
											showCustomToast("数据已加载完毕");
											mListView.setPullLoadEnable(false);
										}
									}
								}
							}else if (response.has("code")) {
								if (isRefresh) {
									mListView.stopRefresh();
								}
								if (isLoadMore) {
									mListView.stopLoadMore();
								}
								showCustomToast(response.getInt("code")+" : "+response.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogForYJP.i(TAG, e.toString());
							showCustomToast("数据异常");
						} finally {
							if (isRefresh) {
								mListView.stopRefresh();
								isRefresh = false;
							}
							if (isLoadMore) {
								mListView.stopLoadMore();
								currentPage -= 1;
								isLoadMore = false;
							}
							stopProcess();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (isRefresh) {
							mListView.stopRefresh();
						}
						if (isLoadMore) {
							mListView.stopLoadMore();
							currentPage -= 1;
							isLoadMore = false;
						}
						stopProcess();
						showCustomToast(s);
					}
				});
	}

	/**
	 * super.onClick runs first for every view; then iv_menu and the three filter bars toggle their
	 * popups, and iv_release opens the release screen.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_menu:
				showPopWindow();
				break;
			case R.id.ll_select_country:
				showSelectTypePopWindow();
				break;
			case R.id.ll_select_province:
				showSelectProjectPopWindow();
				break;
			case R.id.ll_select_college:
				showSelectOrderPopWindow();
				break;
			case R.id.iv_release:
				startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDReleaseActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the main menu afresh on each call, with a new layout, adapter and PopupWindow, and
	 * shows it under the menu icon. Menu positions map directly to the switch cases below, so
	 * inserting an item into list shifts every later case.
	 */
	private void showPopWindow() {
		if (state == 3 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			list.clear();
			Map<String, String> m1 = new HashMap<String, String>();
			m1.put("menuItemName", "我要发布");
			list.add(m1);
			Map<String, String> m2 = new HashMap<String, String>();
			m2.put("menuItemName", "看全部");
			list.add(m2);
			Map<String, String> m3 = new HashMap<String, String>();
			m3.put("menuItemName", "只看已反馈");
			list.add(m3);
			Map<String, String> m4 = new HashMap<String, String>();
			m4.put("menuItemName", "只看未反馈");
			list.add(m4);
			Map<String, String> m5 = new HashMap<String, String>();
			m5.put("menuItemName", "统计数据");
			list.add(m5);
			Map<String, String> m6 = new HashMap<String, String>();
			m6.put("menuItemName", "服务受理");
			list.add(m6);
			Map<String, String> m7 = new HashMap<String, String>();
			m7.put("menuItemName", "帖子管理");
			list.add(m7);
			Map<String, String> m8 = new HashMap<String, String>();
			m8.put("menuItemName", "我的发布");
			list.add(m8);
			layout = LayoutInflater.from(this).inflate(R.layout.work_popwindow_layout, null, true);
			menulist = (WrapWidthListView) layout.findViewById(R.id.menulist);
			SimpleAdapter myadapter = new SimpleAdapter(this, list,
					R.layout.work_popwindow_list_item, new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist.setAdapter(myadapter);
			pop = new PopupWindow(this);
			pop.setContentView(layout);
			pop.setWidth(LayoutParams.WRAP_CONTENT);
			pop.setHeight(LayoutParams.WRAP_CONTENT);
			// A background drawable is needed for outside touches to dismiss a PopupWindow on
			// older Android releases.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			pop.showAsDropDown(mIvMenu);
			state = 1;
			// ACTION_OUTSIDE touches close the popup and are consumed; all other touches pass
			// through to the list.
			pop.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					switch (position) {
						case 0:
							pop.dismiss();
							startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDReleaseActivity.class));
							break;
						// The three view choices each set only hasOfficialComment, reset the other
						// filters to -1 and reload from page 1 through onRefresh.
						case 1:
							pop.dismiss();
							hasOfficialComment = -1;
							feedbackType = -1;
							feedbackObject = -1;
							orderType = -1;
							onRefresh();
							break;
						case 2:
							pop.dismiss();
							hasOfficialComment = 1;
							feedbackType = -1;
							feedbackObject = -1;
							orderType = -1;
							onRefresh();
							break;
						case 3:
							pop.dismiss();
							hasOfficialComment = 0;
							feedbackType = -1;
							feedbackObject = -1;
							orderType = -1;
							onRefresh();
							break;
						// Positions 4 to 7 only open other screens and leave the filters
						// unchanged.
						case 4:
							pop.dismiss();
							startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDRankTypeActivity.class));
							break;
						case 5:
							pop.dismiss();
							startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDMyReceiveActivity.class));
							break;
						case 6:
							pop.dismiss();
							startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDNotesManageActivity.class));
							break;
						case 7:
							pop.dismiss();
							startActivity(new Intent(FWJDPersonOnlyActivity.this,FWJDMyNotesActivity.class));
							break;
						default:
							break;
					}
				}
			});
		}
	}

	/**
	 * Same build-and-show pattern as the main menu, anchored under the service type bar; the four
	 * positions map to feedbackType codes 0 to 3 in the order of list1.
	 */
	private void showSelectTypePopWindow() {
		if (state1 == 1 && pop1.isShowing()) {
			state1 = 0;
			pop1.dismiss();
		} else {
			list1.clear();
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("menuItemName", "咨询");
			list1.add(map1);
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("menuItemName", "建议");
			list1.add(map2);
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("menuItemName", "表扬");
			list1.add(map3);
			Map<String, String> map4 = new HashMap<String, String>();
			map4.put("menuItemName", "投诉");
			list1.add(map4);
			layout1 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow,
					null, true);
			menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);
			SimpleAdapter myadapter1 = new SimpleAdapter(this, list1,
					R.layout.work_popwindow_list_item_for_fwjd_main_select3, new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist1.setAdapter(myadapter1);
			pop1 = new PopupWindow(layout1, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			pop1.setContentView(layout1);
			pop1.setWidth(LayoutParams.MATCH_PARENT);
			pop1.setHeight(LayoutParams.WRAP_CONTENT);
			pop1.setBackgroundDrawable(new BitmapDrawable());
			pop1.update();
			pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop1.setTouchable(true);
			pop1.setOutsideTouchable(true);
			pop1.setFocusable(true);
			pop1.showAsDropDown(mLlServiceType);
			state1 = 1;
			pop1.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop1.dismiss();
						return true;
					}
					return false;
				}
			});
			menulist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					switch (position) {
						case 0:
							pop1.dismiss();
							feedbackType = 0;
							break;
						case 1:
							pop1.dismiss();
							feedbackType = 1;
							break;
						case 2:
							pop1.dismiss();
							feedbackType = 2;
							break;
						case 3:
							pop1.dismiss();
							feedbackType = 3;
							break;
						default:
							break;
					}
					// These resets and onRefresh run on every tap, even at an unmatched position.
					// For example, after sorting by read count, picking position 3 sends only
					// feedbackType=3.
					hasOfficialComment = -1;
					feedbackObject = -1;
					orderType = -1;
					onRefresh();
				}
			});
		}
	}

	/**
	 * Sort menu: positions 0 to 3 become orderType 0 to 3 in the order of list3, and the popup is
	 * shown under the service type bar like the other filter menus.
	 */
	private void showSelectOrderPopWindow() {
		if (state3 == 1 && pop3.isShowing()) {
			state3 = 0;
			pop3.dismiss();
		} else {
			list3.clear();
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("menuItemName", "发帖时间");
			list3.add(map1);
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("menuItemName", "阅读次数");
			list3.add(map2);
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("menuItemName", "评论数");
			list3.add(map3);
			Map<String, String> map4 = new HashMap<String, String>();
			map4.put("menuItemName", "点赞数");
			list3.add(map4);
			layout3 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow,
					null, true);
			menulist3 = (ListView) layout3.findViewById(R.id.lv_popup_list);
			SimpleAdapter myadapter3 = new SimpleAdapter(this, list3,
					R.layout.work_popwindow_list_item_for_fwjd_main_select3, new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist3.setAdapter(myadapter3);
			pop3 = new PopupWindow(layout3, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			pop3.setContentView(layout3);
			pop3.setWidth(LayoutParams.MATCH_PARENT);
			pop3.setHeight(LayoutParams.WRAP_CONTENT);
			pop3.setBackgroundDrawable(new BitmapDrawable());
			pop3.update();
			pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop3.setTouchable(true);
			pop3.setOutsideTouchable(true);
			pop3.setFocusable(true);
			pop3.showAsDropDown(mLlServiceType);
			state3 = 1;
			pop3.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop3.dismiss();
						return true;
					}
					return false;
				}
			});
			menulist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					switch (position) {
						case 0:
							pop3.dismiss();
							orderType = 0;
							break;
						case 1:
							pop3.dismiss();
							orderType = 1;
							break;
						case 2:
							pop3.dismiss();
							orderType = 2;
							break;
						case 3:
							pop3.dismiss();
							orderType = 3;
							break;
						default:
							break;
					}
					// Picking a sort order drops every other filter, so these menus cannot combine
					// sorting with filtering.
					hasOfficialComment = -1;
					feedbackType = -1;
					feedbackObject = -1;
					onRefresh();
				}
			});
		}
	}

	/**
	 * Object menu with two entries, mapped to feedbackObject 0 and 1 in the order of list2.
	 */
	private void showSelectProjectPopWindow() {
		if (state2 == 1 && pop2.isShowing()) {
			state2 = 0;
			pop2.dismiss();
		} else {
			list2.clear();
			final Map<String, String> map1 = new HashMap<String, String>();
			map1.put("menuItemName", "服务项目");
			list2.add(map1);
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("menuItemName", "服务单位");
			list2.add(map2);
			layout2 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow,
					null, true);
			menulist2 = (ListView) layout2.findViewById(R.id.lv_popup_list);
			SimpleAdapter myadapter2 = new SimpleAdapter(this, list2,
					R.layout.work_popwindow_list_item_for_fwjd_main_select3, new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist2.setAdapter(myadapter2);
			pop2 = new PopupWindow(layout2, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			pop2.setContentView(layout2);
			pop2.setWidth(LayoutParams.MATCH_PARENT);
			pop2.setHeight(LayoutParams.WRAP_CONTENT);
			pop2.setBackgroundDrawable(new BitmapDrawable());
			pop2.update();
			pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop2.setTouchable(true);
			pop2.setOutsideTouchable(true);
			pop2.setFocusable(true);
			pop2.showAsDropDown(mLlServiceType);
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
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					switch (position) {
						case 0:
							pop2.dismiss();
							feedbackObject = 0;
							break;
						case 1:
							pop2.dismiss();
							feedbackObject = 1;
							break;
						default:
							break;
					}
					// As with the other menus, only feedbackObject is kept; the type, order and
					// official-comment filters return to -1 before the reload.
					hasOfficialComment = -1;
					feedbackType = -1;
					orderType = -1;
					onRefresh();
				}
			});
		}
	}

	/**
	 * Pull-down and every filter selection end up here. With no network it only stops the refresh
	 * animation and leaves mList and the filters as they were.
	 */
	@Override
	public void onRefresh() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopRefresh();
		} else {
			// The list is emptied and redrawn before the request, so stale rows disappear at once;
			// load-more is turned back on because an earlier empty page may have turned it off.
			isRefresh = true;
			mListView.setPullLoadEnable(true);
			mList.clear();
			mAdapter.notifyDataSetChanged();
			// The refresh label shows month-day hour:minute:second, with no year.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
			String label = sdf.format(new Date());
			mListView.setRefreshTime(label);
			currentPage = 1;
			String search = mEtSearch.getText().toString();
			getData(hasOfficialComment, feedbackType, feedbackObject, orderType,
					currentPage,  search);
		}
	}

	/**
	 * Load-more does not send a request once currentPage reaches totalPage. Example: after page 2
	 * of 3, currentPage becomes 3 and page 3 is requested; once that succeeds, the next pull shows
	 * the last-page toast. Before any successful response totalPage is 0, so this branch always
	 * reports the last page.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
			mListView.stopLoadMore();
		} else {
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				mListView.stopLoadMore();
				isLoadMore = false;
			} else {
				// isLoadMore must be set before getData so that the callback appends; the
				// increment is undone there if the request fails.
				isLoadMore = true;
				currentPage += 1;
				String search = mEtSearch.getText().toString();
				getData(hasOfficialComment, feedbackType, feedbackObject, orderType,
						currentPage,  search);
			}
		}
	}

	/**
	 * Unregisters the subscriber registered in onCreate, so no refresh message reaches a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
