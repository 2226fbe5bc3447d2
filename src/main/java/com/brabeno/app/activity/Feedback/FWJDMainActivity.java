/*
 * Shows a paged, filterable list of feedback posts for one college and opens the detail, publish,
 * statistics and personal pages from it. getData sends a GET built from the filter fields and a
 * page number. Its callback merges the result into mList according to the isRefresh or isLoadMore
 * flag, which onCreate, onRefresh, onLoadMore and the EventBus handler set before calling it.
 * Three drop-down popups and an overflow menu change the filter fields and then call onRefresh, so
 * a new filter asks again for page 1. A separate request fetches the count of unprocessed
 * feedback, which is shown as a badge and in the overflow menu.
 */
package com.brabeno.app.activity.Feedback;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PublishMenuActivity;
import com.brabeno.app.adapter.FWJDMainAdapter;
import com.brabeno.app.model.FeedbackBean;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.SystemUtil;
import com.brabeno.app.util.ToastUtil;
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

/**
 * Implements IXListViewListener so the pull-to-refresh list calls onRefresh on a downward pull and
 * onLoadMore on an upward pull. Item clicks, key presses and popup selections all end in the same
 * getData path.
 */
public class FWJDMainActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	private ImageView mIvMenu, mIvRelease, mIvServiceType, mIvServiceProject,
			mIvDefaultOrder;

	private LinearLayout mLlFilter, mLlServiceType, mLlServiceProject,
			mLlDefaultOrder, mLlSearch;

	private TextView mTvServiceType, mTvServiceProject, mTvDefaultOrder;

	private EditText mEtSearch;

	/**
	 * The list that shows mList. Its refresh and load-more indicators are stopped by the getData
	 * callbacks and by resetLoadState.
	 */
	private XSwipeMenuListView mListView;

	private FWJDMainAdapter mAdapter;

	private String TAG = FWJDMainActivity.class.getSimpleName();

	/**
	 * Backing data for mAdapter. The same instance is handed to the adapter in initData, so
	 * getData changes it in place with clear/addAll instead of replacing it.
	 */
	private List<FeedbackBean> mList = new ArrayList<FeedbackBean>();

	// 是否有官方回复 0 未回复 1已回复
	private int hasOfficialComment = -1;

	// 反馈类型：0咨询、1建议、2表扬、3投诉,-1 全部
	private int feedbackType = -1;

	// 反馈对象，-1 全部，1服务单位
	private int feedbackObject = -1;

	// 排序，-1 默认，0发帖时间，1阅读次数，2评论数，3点赞数
	private int orderType = -1;
	// 未受理反馈数量
	private int unProcessCount=0;
	// 当前页数
	private int currentPage = 1;

	// 每页显示数目
	private int pageSize = 0;

	// 总页数
	private int totalPage = 0;

	/**
	 * Only one of these flags is meant to be true while a request is in flight. isRefresh makes
	 * the response replace mList, and isLoadMore makes it append. Both are cleared when the
	 * response or failure is handled.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	/**
	 * Both come from the launching Intent. A non-empty collegeId takes priority over the logged-in
	 * user's college in getData, and collegeName only fills the subtitle.
	 */
	private String collegeName;
	private String collegeId;
	private TextView bottom_title_tv;
	private TextView unProcessCountText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fwjd_main);
		collegeName=getIntent().getStringExtra("collegeName");
		collegeId=getIntent().getStringExtra("collegeId");
		EventBus.getDefault().register(this);
		setTitle("服务监督");
		bottom_title_tv = (TextView) findViewById(R.id.tv_titlebar_bottom);
		if (collegeName!=null) {
			bottom_title_tv.setText(collegeName);
		}
		initView();
		// 可由启动方指定反馈类型
		feedbackType = getIntent().getIntExtra("feedbackType", -1);
		// The first response must replace the empty list. With neither flag set, a non-empty
		// result would be ignored by the success callback.
		isRefresh = true;
		getData(hasOfficialComment, feedbackType, feedbackObject, orderType,
				currentPage);
		// Runs in parallel with the list request. It only makes the badge visible when the server
		// reports a positive count.
		getMyFeedBackCount(unProcessCountText);
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Unregisters before the Activity goes away so that later posts no longer reach
		// onEventMainThread on a destroyed screen.
		super.onDestroy();
	}
	/**
	 * EventBus delivers String events to this method on the main thread because of its name. Only
	 * "ResultOKAndNeedRefresh" reloads from page 1 with the current filters, and other strings are
	 * ignored.
	 */
	public void onEventMainThread(String EventStr){
    	if(EventStr.equals("ResultOKAndNeedRefresh")){
    		currentPage = 1;
    		isRefresh = true;
    		getData(hasOfficialComment, feedbackType, feedbackObject, orderType,
    				currentPage);
    	}
    }

	private void initView() {
		// findView must run first because addListener and initData use the view fields it fills.
		// Swapping the order would throw on null views.
		findView();
		addListener();
		initData();
	}

	private void findView() {
		mIvMenu = (ImageView) findViewById(R.id.iv_menu);
		mLlFilter = (LinearLayout) findViewById(R.id.ll_filter);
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
		mListView = (XSwipeMenuListView) findViewById(R.id.lv_fwjd_main);

		mIvRelease = (ImageView) findViewById(R.id.iv_release);
		// Badge for the unprocessed-feedback count. It is filled by getMyFeedBackCount and hidden
		// again when the menu icon is tapped.
		unProcessCountText=(TextView) findViewById(R.id.weishouli_text);
	}

	private void addListener() {
		mIvMenu.setOnClickListener(this);
		mLlServiceType.setOnClickListener(this);
		mLlServiceProject.setOnClickListener(this);
		mLlDefaultOrder.setOnClickListener(this);
		mLlSearch.setOnClickListener(this); // 搜索
		mIvRelease.setOnClickListener(this);

		// Both gestures are enabled, so the list calls back into onRefresh and onLoadMore on this
		// Activity.
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one higher than the mList index: position 1 opens
				// mList.get(0). The bean is passed as Serializable under the key "FeedbackBean".
				startActivity(new Intent(FWJDMainActivity.this,
						FWJDDetailActivity.class).putExtra("FeedbackBean",
						(Serializable) mList.get(position - 1)));
			}
		});

		mEtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter produces both a down and an up event, and only the up is handled, so one
				// key press starts exactly one search. Returning true consumes the key, so the
				// EditText does not insert a newline.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					SystemUtil.hideSoftKeyboard(mEtSearch);
					onRefresh();
					return true;
				}
				return false;
			}
		});
	}

	private void initData() {
		// The adapter gets the same mList instance that getData later clears and fills.
		mAdapter = new FWJDMainAdapter(FWJDMainActivity.this, mList);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 请求网络数据
	 */
	private void getData(int hasOfficialComment, int feedbackType,
			int feedbackObject, int orderType, int currentPage) {
		// Builds the query from the arguments, not the fields, except for the search box and
		// collegeId, which are read directly. The result is written back into shared fields
		// (pageSize, totalPage, currentPage, mList), so concurrent calls all land in the same
		// list.
		RequestParams params = HttpTools.getRequestParams();
		// A college passed in by the caller wins. Null or an empty string falls back to
		// AppConstants.USERINFO.getCollegeId().
		if (collegeId!=null&&!"".equals(collegeId)) {
			params.addQueryStringParameter("collegeId",collegeId);
		}else{
			params.addQueryStringParameter("collegeId",
					AppConstants.USERINFO.getCollegeId());
		}
		// Sent on every request, whatever the filters.
		params.addQueryStringParameter("checkStatus", "1");
		// -1 means "no filter", and the parameter is then left out. Example: hasOfficialComment 0
		// with the rest at -1 on page 1 sends collegeId, checkStatus=1, hasOfficialComment=0 and
		// curPage=1 only.
		if (hasOfficialComment != -1) {
			params.addQueryStringParameter("hasOfficialComment",
					hasOfficialComment + "");
		}
		if (feedbackType != -1) {
			params.addQueryStringParameter("feedbackType", feedbackType + "");
		}
		if (feedbackObject != -1) {
			params.addQueryStringParameter("feedbackObject", feedbackObject
					+ "");
		}
		if (orderType != -1) {
			params.addQueryStringParameter("orderType", orderType + "");
		}
		params.addQueryStringParameter("curPage", currentPage + "");

		// The search text is trimmed. A blank or whitespace-only box sends no searchContent, so
		// the list is not narrowed.
		if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
			params.addQueryStringParameter("searchContent", mEtSearch.getText()
					.toString().trim());
		}
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				Config.GET_FEEDBACK_LIST_BY_CONDITION, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// Both indicators are stopped up front, so neither keeps spinning
						// whichever branch the parsing takes.
						stopProcess();
						mListView.stopRefresh();
						mListView.stopLoadMore();
						try {
							JSONObject root = new JSONObject(info.result);
							if (200 == root.optInt("code")) {
								if (root.has("body")) {
									JSONObject body = root
											.getJSONObject("body");
									pageSize = body.getInt("pageSize");
									totalPage = body.getInt("totalPage");
									// The parameter currentPage shadows the field, so the field is
									// named explicitly. The server's curPage then becomes the page
									// that onLoadMore counts from.
									FWJDMainActivity.this.currentPage = body.getInt("curPage");
									List<FeedbackBean> resultList = JSONBuilder
											.getBuilder().jsonToObjects(
													body.getString("list"),
													FeedbackBean.class);
									if (null != resultList
											&& resultList.size() > 0) {
										// On a refresh the list is replaced, and on a load-more
										// the new page is appended after the existing items.
										// setmList then hands the list back to the adapter.
										if (isRefresh) {
											mList.clear();
											mList.addAll(resultList);
											mListView.stopRefresh();
											isRefresh = false;
										}
										if (isLoadMore) {
											mList.addAll(resultList);
											mListView.stopLoadMore();
											isLoadMore = false;
										}
										mAdapter.setmList(mList);

									} else {
										// An empty page on refresh clears the list so stale
										// results from the old filter disappear. An empty page on
										// load-more keeps the list and only shows "没有数据了".
										if (isRefresh) {
											mListView.stopRefresh();
											isRefresh = false;
											mList.clear();
											mAdapter.notifyDataSetChanged();
										}
										if (isLoadMore) {
											mListView.stopLoadMore();
											isLoadMore = false;
											ToastUtil.showS(context, "没有数据了");
										}
									}
								} else {
									// A 200 reply without a body, a non-200 code or a JSON error
									// all go through resetLoadState, so a failed load-more gives
									// back its page increment.
									resetLoadState();
								}
							} else {
								resetLoadState();
								showCustomToast(root.getInt("code") + " : "
										+ root.getString("message"));
							}
						} catch (JSONException e) {
							resetLoadState();
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure takes the same rollback path, then hides the progress
						// indicator and asks the user to retry.
						resetLoadState();
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}

				});
	}
	/**
	 * Undoes the optimistic page step that onLoadMore made. Example: page 2 is loaded, onLoadMore
	 * moves currentPage to 3, the request fails, and this sets it back to 2 so the next pull asks
	 * for page 3 again. A failed refresh only stops the indicator.
	 */
	private void resetLoadState() {
		if (isRefresh) {
			mListView.stopRefresh();
			isRefresh = false;
		}
		if (isLoadMore) {
			currentPage--;
			mListView.stopLoadMore();
			isLoadMore = false;
		}
	}
	/**
	 * 获取我的反馈个数
	 */

	private void getMyFeedBackCount(final TextView unProcessCountText) {
		// Uses AppConstants.indexCollegeId, not the collegeId from the Intent, together with the
		// token and user id. It requires TOKENINFO and USERINFO to be non-null.
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
		HttpUtils hu = HttpTools.getHttpUtils();
		// Cache expiry is set to 0 so the count is fetched fresh on each call.
		hu.configDefaultHttpCacheExpiry(0);// 过期时间
		hu.send(HttpRequest.HttpMethod.GET, Config.GET_MY_FEED_BACK_COUNT, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String result = info.result;
						try {
							JSONObject root = new JSONObject(result);
							if (root.getInt("code") == 200) {
								if (root.has("body")) {
									int  unProcessCount= root.getInt("body");
									// A zero or negative count leaves both the field and the badge
									// unchanged. The field later becomes the count shown on the
									// "服务受理" menu entry. Parse errors are swallowed, and a network
									// failure does nothing.
									if(unProcessCount>0){
										FWJDMainActivity.this.unProcessCount=unProcessCount;
										unProcessCountText.setText(unProcessCount+"");
										unProcessCountText.setVisibility(View.VISIBLE);
									}
								}
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_menu:
			// Opening the menu hides the badge, because the menu's own entry then shows the count.
			unProcessCountText.setVisibility(View.GONE);
			showPopWindow();
			break;
		case R.id.iv_release:
			// 判断用户是否登录
			if (!checkUserState()) {
				startActivity(new Intent(context, LoginActivity.class));
				return;
			}
			// Publishing requires login first and then an enabled module permission. A null enable
			// value or any value other than 1 shows the permission dialog instead of the publish
			// screen.
			PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(21);
			if(postAuthResult.getEnable() != null&&postAuthResult.getEnable()==1){
				startActivity(new Intent(this, FWJDReleaseActivity.class));
			}else{
				PublishMenuActivity.showAuthResultDialog(context,postAuthResult);
			}
			break;
		case R.id.ll_select_country: // 选择一级
			showSelectTypePopWindow();
			break;
		case R.id.ll_select_province: // 选择二级
			showSelectProjectPopWindow();
			break;
		case R.id.ll_select_college: // 选择三级
			showSelectOrderPopWindow();
			break;
		}
	}

	// 一级下拉列表
	private PopupWindow pop;// popwindow
	private ListView menulist;// 弹出窗口里面放的ListView
	private View layout;// 弹出窗口layout
	/**
	 * Menu rows as maps with "menuItemName", "count" (a numeric String) and "position" (an Integer
	 * action id). MenuAdapter reads all three.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private int state = 0;// 弹出窗口状态：0为即将弹出,1为已经弹出
	@SuppressWarnings({ "deprecation", "unchecked", "static-access" })
	private void showPopWindow() {
		if (state == 3 && pop.isShowing()) {
			state = 0;
			pop.dismiss();
		} else {
			// The rows, layout, adapter and PopupWindow are all rebuilt on every open, so the
			// current unProcessCount and login state are applied each time.
			list.clear();
			Map itemMap = new HashMap<String, String>();
			itemMap.put("menuItemName", "我要发布");
			itemMap.put("count", "0");
			// "position" is an action id, not the row index. Because the "服务受理" row is optional,
			// "我的发布" sits at index 5 or 6, yet it always carries 6 for the click switch.
			itemMap.put("position", 0);
			list.add(itemMap);
			itemMap = new HashMap<String, String>();
			itemMap.put("menuItemName", "看全部");
			itemMap.put("count", "0");
			itemMap.put("position", 1);
			list.add(itemMap);
			itemMap = new HashMap<String, String>();
			itemMap.put("menuItemName", "只看已反馈");
			itemMap.put("count", "0");
			itemMap.put("position", 2);
			list.add(itemMap);
			itemMap = new HashMap<String, String>();
			itemMap.put("menuItemName", "只看未反馈");
			itemMap.put("count", "0");
			itemMap.put("position", 3);
			list.add(itemMap);
			itemMap = new HashMap<String, String>();
			itemMap.put("menuItemName", "统计数据");
			itemMap.put("count", "0");
			itemMap.put("position", 4);
			list.add(itemMap);
			// The row is added when checkUserState() is false, or when the auth status is 3 and
			// the user's college id equals AppConstants.indexCollegeId. Once the status is 3, the
			// inner "!= 3" test is false, so only the college match decides.
			if(!checkUserState()||AppConstants.USERINFO.getAuthStatus()==3&&(AppConstants.USERINFO.getAuthStatus()!=3|| AppConstants.USERINFO.getCollegeId().equals(AppConstants.indexCollegeId))){
				itemMap = new HashMap<String, String>();
				itemMap.put("menuItemName", "服务受理");
				itemMap.put("count", unProcessCount+"");
				itemMap.put("position", 5);
				list.add(itemMap);
			}
			itemMap = new HashMap<String, String>();
			itemMap.put("menuItemName", "我的发布");
			itemMap.put("count", "0");
			itemMap.put("position", 6);
			list.add(itemMap);
			// 整个popupwindow布局
			layout = (LayoutInflater.from(FWJDMainActivity.this)).inflate(
					R.layout.work_popwindow_layout, null, true);
			// 用于显示具体项目的listview
			menulist = (WrapWidthListView) layout
					.findViewById(R.id.menulist);
			// MenuAdapter is used instead of a SimpleAdapter so each row can show or hide its
			// count label.
			MenuAdapter adapter = new MenuAdapter(list);
			menulist.setAdapter(adapter);

			// 创建一个PopuWidow对象
			// 要求为wrapcontent
			pop = new PopupWindow(FWJDMainActivity.this);
			pop.setContentView(layout);
			pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 这个是为了点击“返回键”也能使其消失
			// 并且并不会影响到它背后组件的交互事件
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.update();
			pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop.setTouchable(true);

			// 设置允许在外点击消失

			pop.setOutsideTouchable(true);

			// 设置点击事件

			pop.setFocusable(true);

			// 设置好参数之后再显示
			// 将pop窗口显示在菜单按钮下方
			pop.showAsDropDown(mIvMenu);

			// Marks the menu as shown.
			state = 1;
			// 设置PopuWidow的OnTouch监听事件
			// 是为了捕捉到在窗口以外触屏时关闭窗口的事件
			// 当且仅当在focusable和touchable的状态都为true的情况下
			// 才会产生作用
			pop.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, final MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop.dismiss();
						return true;
					}
					return false;
				}
			});
			// ListView的item点击监听事件
			menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// The action is taken from the row's "position" value rather than the click
					// index, so missing rows do not shift the actions.
					Map<String, Object> temp=(Map<String, Object>) parent.getAdapter().getItem(position);
					if (temp != null) {
						switch ((Integer)temp.get("position")) {
						case 0:
							pop.dismiss();
							// 判断用户是否登录
							if (checkUserState()) {
								PostAuthResult postAuthResult = CollegeParamsConfigActivity.checkModuleAuthByCid(21);
								if(postAuthResult.getEnable() != null&&postAuthResult.getEnable()==1){
									startActivity(new Intent(FWJDMainActivity.this, FWJDReleaseActivity.class));
								}else{
									PublishMenuActivity.showAuthResultDialog(context,postAuthResult);
								}
							} else {
								startActivity(new Intent(FWJDMainActivity.this, LoginActivity.class));
							}
							break;
						case 1:
							pop.dismiss();
							// "看全部", "只看已反馈" and "只看未反馈" each reset the type, object and order
							// filters to -1, set hasOfficialComment to -1, 1 or 0, and reload from
							// page 1.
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
						case 4:
							pop.dismiss();
							// 判断用户是否登录
							if (checkUserState()) {
							startActivity(new Intent(FWJDMainActivity.this,
									FWJDRankTypeActivity.class));
							} else {
								startActivity(new Intent(
										FWJDMainActivity.this, LoginActivity.class));
							}
							break;	
						case 5:
							pop.dismiss();
							if (checkUserState()) {
								startActivity(new Intent(
										FWJDMainActivity.this,
										FWJDMyReceiveActivity.class));
							} else {
								startActivity(new Intent(
										FWJDMainActivity.this, LoginActivity.class));
							}
							break;
						case 6:
							pop.dismiss();
							if (checkUserState()) {
								startActivity(new Intent(
										FWJDMainActivity.this,
										FWJDMyNotesActivity.class));
							} else {
								startActivity(new Intent(
										FWJDMainActivity.this, LoginActivity.class));
							}
							break;
						default:
							break;
						}
					}
				}
			});
		}
	}
	/**
	 * Renders the menu rows from the maps built in showPopWindow. It uses the row layout with a
	 * name label and a count label.
	 */
	class MenuAdapter extends BaseAdapter {
		private List<Map<String, Object>> dataList;
		public MenuAdapter(List<Map<String, Object>> dataList){
			this.dataList=dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			// A recycled row view is reused, so only a missing one is inflated.
			if(convertView==null){
				view=LayoutInflater.from(FWJDMainActivity.this).inflate(R.layout.work_popwindow_list_item, null);
			}else{
				view=convertView;
			}
			TextView text=(TextView) view.findViewById(R.id.menuitem);
			TextView countText=(TextView) view.findViewById(R.id.count_text);
			text.setText((String)dataList.get(position).get("menuItemName"));
			String unProcessCount=(String)dataList.get(position).get("count");
			countText.setText(unProcessCount);
			// The "count" value must be an integer String: "0" hides the label, and for example
			// "4" shows it. A non-numeric value would throw NumberFormatException here.
			if(Integer.parseInt(unProcessCount)>0){
				countText.setVisibility(View.VISIBLE);
			}else{
				countText.setVisibility(View.GONE);
			}
			return view;
		}

	}
	/**
	 * Returns the on-screen child if pos is visible, or else a new view from the adapter. Example:
	 * first visible 5 and 4 children give the range 5..8, and pos 7 maps to child index 2.
	 */
	public View getViewByPosition(int pos, ListView listView) {
	    int firstListItemPosition = listView.getFirstVisiblePosition();
	    int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
     
	    if (pos < firstListItemPosition || pos > lastListItemPosition ) {
	        return listView.getAdapter().getView(pos, null, listView);
	    } else {
	        final int childIndex = pos - firstListItemPosition;
	        return listView.getChildAt(childIndex);
	    }
	}

	// 服务类型下拉框
	private PopupWindow pop1;// popwindow
	private ListView menulist1;// 弹出窗口里面放的ListView
	private View layout1;// 弹出窗口layout
	private List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
	private int state1 = 0;// 弹出窗口状态：0为即将弹出,1为已经弹出

	@SuppressWarnings({ "deprecation", "unchecked", "static-access" })
	private void showSelectTypePopWindow() {
		// A second tap while the popup is showing closes it. Otherwise the rows, adapter and
		// window are rebuilt from scratch.
		if (state1 == 1 && pop1.isShowing()) {
			state1 = 0;
			pop1.dismiss();
		} else {
			list1.clear();
			Map itemMap1 = new HashMap<String, String>();
			itemMap1.put("menuItemName", "服务类型");
			list1.add(itemMap1);
			itemMap1 = new HashMap<String, String>();
			itemMap1.put("menuItemName", "咨询");
			list1.add(itemMap1);
			itemMap1 = new HashMap<String, String>();
			itemMap1.put("menuItemName", "建议");
			list1.add(itemMap1);
			itemMap1 = new HashMap<String, String>();
			itemMap1.put("menuItemName", "表扬");
			list1.add(itemMap1);
			itemMap1 = new HashMap<String, String>();
			itemMap1.put("menuItemName", "投诉");
			list1.add(itemMap1);
			// 整个popupwindow布局
			layout1 = (LayoutInflater.from(FWJDMainActivity.this)).inflate(
					R.layout.area_list_popwindow, null, true);
			// 用于显示具体项目的listview
			menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);

			// Binds only "menuItemName" into R.id.menuitem. The row order here must match the
			// position switch in the click listener below.
			SimpleAdapter adapter1 = new SimpleAdapter(FWJDMainActivity.this,
					list1,
					R.layout.work_popwindow_list_item_for_fwjd_main_select1,
					new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist1.setAdapter(adapter1);

			// 创建一个PopuWidow对象
			pop1 = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pop1.setContentView(layout1);
			pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 这个是为了点击“返回键”也能使其消失
			// 并且并不会影响到它背后组件的交互事件
			pop1.setBackgroundDrawable(new BitmapDrawable());
			pop1.update();
			pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop1.setTouchable(true);

			// 设置允许在外点击消失

			pop1.setOutsideTouchable(true);

			// 设置点击事件

			pop1.setFocusable(true);

			// 设置好参数之后再显示
			// 将pop窗口显示在筛选栏下方
			pop1.showAsDropDown(mLlFilter);

			// Records the popup as shown, for the toggle test at the top of this method.
			state1 = 1;
			// 设置PopuWidow的OnTouch监听事件
			// 是为了捕捉到在窗口以外触屏时关闭窗口的事件
			// 当且仅当在focusable和touchable的状态都为true的情况下
			// 才会产生作用
			pop1.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, final MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop1.dismiss();
						return true;
					}
					return false;
				}
			});

			// ListView的item点击监听事件
			menulist1
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {
							// Row index maps to the feedbackType query value: 0→-1 (all), 1→0,
							// 2→1, 3→2, 4→3. Example: tapping "建议" at index 2 sends feedbackType=1
							// and relabels the filter.
							switch (position) {
							case 0:
								pop1.dismiss();
								feedbackType = -1;
								mTvServiceType.setText("服务类型");
								break;
							case 1:
								pop1.dismiss();
								feedbackType = 0;
								mTvServiceType.setText("咨询");
								break;
							case 2:
								pop1.dismiss();
								feedbackType = 1;
								mTvServiceType.setText("建议");
								break;
							case 3:
								pop1.dismiss();
								feedbackType = 2;
								mTvServiceType.setText("表扬");
								break;
							case 4:
								pop1.dismiss();
								feedbackType = 3;
								mTvServiceType.setText("投诉");
								break;

							}
							// Every choice, including the "all" row, restarts from page 1 with the
							// new filter.
							onRefresh();
						}
					});
		}

		return;

	}

	// 默认排序下拉框
	private PopupWindow pop3;// popwindow
	private ListView menulist3;// 弹出窗口里面放的ListView
	private View layout3;// 弹出窗口layout
	private List<Map<String, String>> list3 = new ArrayList<Map<String, String>>();
	private int state3 = 0;// 弹出窗口状态：0为即将弹出,1为已经弹出

	@SuppressWarnings({ "deprecation", "unchecked", "static-access" })
	private void showSelectOrderPopWindow() {
		// Same open/close toggle as the type popup, keyed on state3 and pop3.
		if (state3 == 1 && pop3.isShowing()) {
			state3 = 0;
			pop3.dismiss();
		} else {
			list3.clear();
			Map itemMap3 = new HashMap<String, String>();
			itemMap3.put("menuItemName", "默认排序");
			list3.add(itemMap3);
			itemMap3 = new HashMap<String, String>();
			itemMap3.put("menuItemName", "发帖时间");
			list3.add(itemMap3);
			itemMap3 = new HashMap<String, String>();
			itemMap3.put("menuItemName", "阅读次数");
			list3.add(itemMap3);
			itemMap3 = new HashMap<String, String>();
			itemMap3.put("menuItemName", "评论数");
			list3.add(itemMap3);
			itemMap3 = new HashMap<String, String>();
			itemMap3.put("menuItemName", "点赞数");
			list3.add(itemMap3);
			// 整个popupwindow布局
			layout3 = (LayoutInflater.from(FWJDMainActivity.this)).inflate(
					R.layout.area_list_popwindow, null, true);
			// 用于显示具体项目的listview
			menulist3 = (ListView) layout3.findViewById(R.id.lv_popup_list);

			// Row order must match the orderType mapping in the click switch below.
			SimpleAdapter adapter3 = new SimpleAdapter(FWJDMainActivity.this,
					list3,
					R.layout.work_popwindow_list_item_for_fwjd_main_select3,
					new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist3.setAdapter(adapter3);

			// 创建一个PopuWidow对象
			pop3 = new PopupWindow(layout3, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pop3.setContentView(layout3);
			pop3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 这个是为了点击“返回键”也能使其消失
			// 并且并不会影响到它背后组件的交互事件
			pop3.setBackgroundDrawable(new BitmapDrawable());
			pop3.update();
			pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop3.setTouchable(true);

			// 设置允许在外点击消失

			pop3.setOutsideTouchable(true);

			// 设置点击事件

			pop3.setFocusable(true);

			// 设置好参数之后再显示
			// 将pop窗口显示在筛选栏下方
			pop3.showAsDropDown(mLlFilter);

			state3 = 1;
			// 设置PopuWidow的OnTouch监听事件
			// 是为了捕捉到在窗口以外触屏时关闭窗口的事件
			// 当且仅当在focusable和touchable的状态都为true的情况下
			// 才会产生作用
			pop3.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, final MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop3.dismiss();
						return true;
					}
					return false;
				}
			});

			// ListView的item点击监听事件
			menulist3
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {
							// Row index maps to orderType: 0→-1 (server default, parameter left
							// out), 1→0, 2→1, 3→2, 4→3.
							switch (position) {
							case 0:
								pop3.dismiss();
								orderType = -1;
								mTvDefaultOrder.setText("默认排序");
								break;
							case 1:
								pop3.dismiss();
								orderType = 0;
								mTvDefaultOrder.setText("发帖时间");
								break;
							case 2:
								pop3.dismiss();
								orderType = 1;
								mTvDefaultOrder.setText("阅读次数");
								break;
							case 3:
								pop3.dismiss();
								orderType = 2;
								mTvDefaultOrder.setText("评论数");
								break;
							case 4:
								pop3.dismiss();
								orderType = 3;
								mTvDefaultOrder.setText("点赞数");
								break;
							}
							// Any sort choice reloads page 1 so the whole list follows the new
							// order.
							onRefresh();
						}
					});
		}
	}

	// 服务单位下拉框
	private PopupWindow pop2;// popwindow
	private ListView menulist2;// 弹出窗口里面放的ListView
	private View layout2;// 弹出窗口layout
	private List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
	private int state2 = 0;// 弹出窗口状态：0为即将弹出,1为已经弹出

	@SuppressWarnings({ "deprecation", "unchecked", "static-access" })
	private void showSelectProjectPopWindow() {
		if (state2 == 1 && pop2.isShowing()) {
			state2 = 0;
			pop2.dismiss();
		} else {
			// There is a single row, and choosing it sets feedbackObject to 1. Only the overflow
			// menu's list filters set it back to -1.
			list2.clear();
			Map itemMap2 = new HashMap<String, String>();
			itemMap2.put("menuItemName", "服务单位");
			list2.add(itemMap2);

			// 整个popupwindow布局
			layout2 = (LayoutInflater.from(FWJDMainActivity.this)).inflate(
					R.layout.area_list_popwindow, null, true);
			// 用于显示具体项目的listview
			menulist2 = (ListView) layout2.findViewById(R.id.lv_popup_list);

			SimpleAdapter adapter2 = new SimpleAdapter(FWJDMainActivity.this,
					list2,
					R.layout.work_popwindow_list_item_for_fwjd_main_select2,
					new String[] { "menuItemName" },
					new int[] { R.id.menuitem });
			menulist2.setAdapter(adapter2);

			// 创建一个PopuWidow对象
			pop2 = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pop2.setContentView(layout2);
			pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			pop2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 这个是为了点击“返回键”也能使其消失
			// 并且并不会影响到它背后组件的交互事件
			pop2.setBackgroundDrawable(new BitmapDrawable());
			pop2.update();
			pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop2.setTouchable(true);

			// 设置允许在外点击消失

			pop2.setOutsideTouchable(true);

			// 设置点击事件

			pop2.setFocusable(true);

			// 设置好参数之后再显示
			// 将pop窗口显示在筛选栏下方
			pop2.showAsDropDown(mLlFilter);

			state2 = 1;
			// 设置PopuWidow的OnTouch监听事件
			// 是为了捕捉到在窗口以外触屏时关闭窗口的事件
			// 当且仅当在focusable和touchable的状态都为true的情况下
			// 才会产生作用
			pop2.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, final MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop2.dismiss();
						return true;
					}
					return false;
				}
			});

			// ListView的item点击监听事件
			menulist2
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView parent, View view,
								int position, long id) {
							switch (position) {
							case 0:
								pop2.dismiss();
								feedbackObject = 1;
								mTvServiceProject.setText("服务单位");
								break;

							}

							// Reloads from page 1 after the unit filter is applied.
							onRefresh();
						}
					});
		}

		return;

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Without a network, only a toast is shown and the flags and page stay as they were.
		// Otherwise it marks a replacing load, resets to page 1 and stamps the header time.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			isRefresh = true;
			currentPage = 1;
			// The refresh time uses MM-dd HH:mm:ss in the device's local time zone.
			mListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(
					System.currentTimeMillis())));
			getData(hasOfficialComment, feedbackType, feedbackObject,
					orderType, currentPage);
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Stops when the last known page is reached. Example: with totalPage 3 and currentPage
			// 3, it shows "已经是最后一页了" and sends no request. Before any response totalPage is 0, so
			// no load-more is sent.
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				mListView.stopLoadMore();
				isLoadMore = false;
				return;
			}
			isLoadMore = true;
			// The page is advanced before the request. resetLoadState steps it back if the request
			// fails, and a successful response overwrites it with the server's curPage.
			currentPage++;
			getData(hasOfficialComment, feedbackType, feedbackObject,
					orderType, currentPage);
		}
	}
}
