/*
 * Lists authentication appeals in three tabs by approval status, filtered by a country, province
 * or college scope and by optional search text. The scope popups and the campus dialog set the
 * shared type, typeValue and approveStatus fields, reset paging through initPageNumAndList, and
 * call getAppealPage. Its callback hands the body to parseJsonResult, which replaces or extends
 * the current tab's list and switches load-more on or off. Pull-to-refresh, load-more, the search
 * key and a local broadcast all go back through getAppealPage, which reads the current tab index
 * to choose the page number.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.AppealManagePage;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 太学认证申请管理
 */
public class TaiXueAuthApplyforManagementActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	/**
	 * A single row adapter serves all three tabs. parseJsonResult points it at mList1, mList2 or
	 * mList3 depending on the current tab.
	 */
	private TaiXueUserManagerAdapter mAdapter;
	private XSwipeMenuListView mListView;
	private RelativeLayout mRlSelectCountry, mRlSelectProvince, mRlSelectCollege;
	private TextView mTvSelectCountry, mTvSelectProvince, mTvSelectCollege;
	private ImageView mIvSelectCountry, mIvSelectProvince, mIvSelectCollege;
	private DataAdapter countryAdapter;
	private DataAdapter provinceAdapter;
	private DataAdapter collegeAdapter;
	private PopupWindow countryPopupWindow;
	private PopupWindow provincePopupWindow;
	private PopupWindow collegePopupWindow;
	private TextView tvNoDataTxt; // 无数据提示

	private String TAG = TaiXueUserListActivity.class.getSimpleName();

	// 国家/省份/学校/人数集合
	private List<NationUser> countrylist = new ArrayList<NationUser>();
	/**
	 * These lists are the same objects the DataAdapters hold. They are only cleared and refilled
	 * in place, so notifyDataSetChanged shows new data. Assigning a new list to a field would
	 * leave its adapter on the old one.
	 */
	private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>();
	private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();

	private LinearLayout tabLay;
	/**
	 * These hold the loaded rows per tab, indexed by tab number 0 to 2. null means nothing has
	 * loaded since the last reset.
	 */
	private ArrayList<Appeal> mList1;
	private ArrayList<Appeal> mList2;
	private ArrayList<Appeal> mList3;

	private String type = "0"; // 传递类型 :传递类别：0 国家，1 省份，2学校
	private String typeValue = "1"; // 传递编码(国家国家code 国家为1)
	private int approveStatus = 0; // 传递认证状态：0 未审批，1 已通过，2 审批未通过

	private Button tv_tab_1, tv_tab_2, tv_tab_3;
	private TabHost tabHost;

	/**
	 * These are one-based page counters, one per tab. Refresh, search, tab taps and scope changes
	 * reset them to 1, and onLoadMore adds one to the current tab's counter.
	 */
	private int pageNum1 = 1;
	private int pageNum2 = 1;
	private int pageNum3 = 1;
	private EditText et_search;
	private String searchContent;

	private UpdateTaiXueAuthApplyBroadcast receiver;
	/**
	 * Any broadcast with this action makes the activity reload page 1 of the current tab.
	 */
	public static final String UPDATE_TAIXUE_AUTH_APPLY_ACTION = "com.brabeno.app.update.authapply";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding and findView, because both look views up in it.
		setContentView(R.layout.activity_tai_xue_auth_applyfor_management);
		try {
			ButterKnife.bind(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This registration is undone in onDestroy.
		registerReceiver();
		setTitle("认证申请管理");
		// initView must run before initData, since initData sets the adapter on the mListView that
		// findView assigns.
		initView();
		initData();
		// The popup menus and their adapters are built before the country and province requests.
		// Those success callbacks call notifyDataSetChanged on these adapters.
		initCountryMenu();
		initProvinceMenu();
		initCollegeMenu();
		getCountryData();
		getProvinceData();
		// The first load uses the defaults: country scope type "0" with value "1", status 0, tab 0
		// and page 1.
		getAppealPage(et_search.getText().toString().trim());
	}

	private void registerReceiver() {
		// The receiver is created once and reused if this method runs again.
		if (receiver == null) {
			receiver = new UpdateTaiXueAuthApplyBroadcast();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_TAIXUE_AUTH_APPLY_ACTION);
		registerReceiver(receiver, filter);
	}

	private void unRegisterReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	class UpdateTaiXueAuthApplyBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(UPDATE_TAIXUE_AUTH_APPLY_ACTION)){
				// The reload goes through onRefresh, so it checks the network and resets only the
				// current tab's page.
				onRefresh();
			}

		}
	}

	/**
	 * 获取申请单列表
	 * 
	 * @param search
	 */
	private void getAppealPage(String search) {
		// The query is built from the shared filter state, so callers change type, typeValue,
		// approveStatus or the page counters first and then call this method.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("value", typeValue);
		// Empty search text leaves the search parameter out of the query entirely.
		if (!TextUtils.isEmpty(search)) {
			params.addQueryStringParameter("search", search);
		}
		params.addQueryStringParameter("approveStatus", approveStatus + "");
		// The page number sent belongs to the tab that is showing. A tab index outside 0 to 2
		// sends no curPage.
		switch (tabHost.getCurrentTab()) {
		case 0:
			params.addQueryStringParameter("curPage", pageNum1 + "");
			break;
		case 1:
			params.addQueryStringParameter("curPage", pageNum2 + "");
			break;
		case 2:
			params.addQueryStringParameter("curPage", pageNum3 + "");
			break;
		}
		LogForYJP.log(params);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_APPEAL_PAGE, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogForYJP.i(TAG, "getAppealPage--onSuccess-->" + responseInfo.result);
				// Both pull indicators stop as soon as any response arrives, whether it succeeded
				// or not.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// Only code 200 counts as success. Any other code is shown with the server
					// message and exception description joined together.
					if (json.optInt("code") == 200) {
						String body = json.optString("body");
						parseJsonResult(body);
						stopProcess();
					} else {
						stopProcess();
						showCustomToast(json.optInt("code") + " : " + json.optString("message") + json.optString("exceptionDescription"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					stopProcess();
					showCustomToast("数据异常");
					LogForYJP.i(TAG, e.toString());
				} finally {
					// finally ends the progress indicator on every path through onSuccess, even
					// though the branches above also call stopProcess.
					stopProcess();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast(e + " : " + s);
				LogForYJP.i(TAG, "getAppealPage--onFailure-->" + e + "  " + s);
			}
		});
	}

	/**
	 * 解析返回的数据
	 * 
	 * @param body
	 */
	private void parseJsonResult(String body) {
		// The body maps to one page object. It carries this page's rows, the total page count and
		// the counts for all three statuses.
		AppealManagePage page = JSONBuilder.getBuilder().jsonToObject(body, AppealManagePage.class);
		ArrayList<Appeal> list = page.getList();
		if (page != null) {
			// All three tab titles are relabelled from each response, so the counts stay current
			// whichever tab was loaded.
			tv_tab_1.setText("未审批(" + page.getNotApproveCount() + ")");
			tv_tab_2.setText("已通过(" + page.getApprovedCount() + ")");
			tv_tab_3.setText("未通过(" + page.getFailApproveCount() + ")");

		}

		switch (tabHost.getCurrentTab()) {
		case 0:
			// Page 1 replaces the tab's list, which drops stale rows after a refresh or filter
			// change. Later pages are appended, and a null page list is skipped.
			if (pageNum1 == 1) {
				mList1 = list;
			} else {
				if (mList1 == null) {
					mList1 = new ArrayList<>();
				}
				if (list != null) {
					mList1.addAll(list);
				}
			}
			// When the tab's list is empty or null, the list view is hidden and the no-data text
			// is shown instead.
			if (mList1 != null && mList1.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList1);
			// Example with totalPage 3: pages 1 and 2 keep load-more on. Page 3 turns it off and
			// shows the all-loaded toast because rows came back and the page is not 1. With
			// totalPage 0 or 1, load-more is turned off without a toast.
			if (pageNum1 == page.getTotalPage() || page.getTotalPage() == 0 || page.getTotalPage() == 1) {
				mListView.setPullLoadEnable(false);
				if (list != null && list.size() > 0 && pageNum1 != 1) {
					Toast.makeText(this, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			} else {
				mListView.setPullLoadEnable(true);
			}
			break;
		// This follows the same steps as tab 0, using mList2 and pageNum2.
		case 1:
			if (pageNum2 == 1) {
				mList2 = list;
			} else {
				if (mList2 == null) {
					mList2 = new ArrayList<>();
				}
				if (list != null) {
					mList2.addAll(list);
				}
			}
			if (mList2 != null && mList2.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList2);
			if (pageNum2 == page.getTotalPage() || page.getTotalPage() == 0 || page.getTotalPage() == 1) {
				mListView.setPullLoadEnable(false);
				if (list != null && list.size() > 0 && pageNum2 != 1) {
					Toast.makeText(this, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			} else {
				mListView.setPullLoadEnable(true);
			}
			break;
		// This follows the same steps as tab 0, using mList3 and pageNum3.
		case 2:
			if (pageNum3 == 1) {
				mList3 = list;
			} else {
				if (mList3 == null) {
					mList3 = new ArrayList<>();
				}
				if (list != null) {
					mList3.addAll(list);
				}
			}
			if (mList3 != null && mList3.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				tvNoDataTxt.setVisibility(View.GONE);
			} else {
				mListView.setVisibility(View.GONE);
				tvNoDataTxt.setVisibility(View.VISIBLE);
			}
			mAdapter.setmList(mList3);
			if (pageNum3 == page.getTotalPage() || page.getTotalPage() == 0 || page.getTotalPage() == 1) {
				mListView.setPullLoadEnable(false);
				if (list != null && list.size() > 0 && pageNum3 != 1) {
					Toast.makeText(this, "全部数据已加载", Toast.LENGTH_SHORT).show();
				}
			} else {
				mListView.setPullLoadEnable(true);
			}
			break;
		}
	}

	/**
	 * 初始化页面
	 */
	private void initView() {

		findView();
		addListener();
	}

	private void initData() {
		// The adapter starts with a null list, so getCount returns 0 until the first response
		// arrives.
		mAdapter = new TaiXueUserManagerAdapter(null);
		mListView.setAdapter(mAdapter);
	}

	@Override
	@OnClick({R.id.btn_state_all, R.id.btn_state_normal, R.id.btn_state_delete, R.id.btn_state_abord, R.id.btn_gender_all,
			R.id.btn_gender_unset, R.id.btn_gender_male, R.id.btn_gender_female, R.id.btn_new_user_filter_all,
			R.id.btn_new_user_filter_day, R.id.btn_commit})
	public void onClick(View view) {
		// Ids not matched by the switch below reach only super.onClick. That includes every id
		// named in the annotation.
		super.onClick(view);
		switch (view.getId()) {
		// Each selector row toggles its popup below tabLay. Opening it highlights the label and
		// flips the arrow icon.
		case R.id.rl_select_country:
			if (countryPopupWindow.isShowing()) {
				countryPopupWindow.dismiss();
				mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
			} else {
				countryPopupWindow.showAsDropDown(tabLay);
				mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
				mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
			}
			break;
		case R.id.rl_select_province:
			// The country label still showing its placeholder text means no country has been
			// picked. Opening the province menu needs a country first.
			if (mTvSelectCountry.getText().toString().equals("选择国家")) {
				showCustomToast("请先选择国家！");
			} else {
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
				} else {
					provincePopupWindow.showAsDropDown(tabLay);
					mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
					mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
				}
			}
			break;
		case R.id.rl_select_college:
			// The college menu needs both a country and a province label other than their
			// placeholders.
			if (mTvSelectCountry.getText().toString().equals("选择国家")) {
				showCustomToast("请先选择国家！");
			} else {
				if (mTvSelectProvince.getText().toString().equals("选择省份")) {
					showCustomToast("请先选择省份！");
				} else {
					if (collegePopupWindow.isShowing()) {
						collegePopupWindow.dismiss();
						mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
					} else {
						collegePopupWindow.showAsDropDown(tabLay);
						mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
						mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
					}
				}
			}
			break;
		}
	}

	/**
	 * 国家
	 */
	private void initCountryMenu() {
		View countryView = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
		ListView lv_country = (ListView) countryView.findViewById(R.id.lv_popup_list);
		// Focusable set to true lets the popup take focus, so its list receives taps and the back
		// key.
		countryPopupWindow = new PopupWindow(countryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		countryPopupWindow.setFocusable(true);
		countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
		lv_country.setAdapter(countryAdapter);
		lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (countryPopupWindow.isShowing()) {
					countryPopupWindow.dismiss();
					mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
				}
				// Picking a country sets country scope with the nation id as value.
				NationUser nation = (NationUser) parent.getItemAtPosition(position);
				mTvSelectCountry.setText(nation.getName());
				type = "0";
				typeValue = nation.getId() + "";
				// Only the first entry re-enables the province row and restores the placeholders.
				// Any other country disables the province row and shows "--" in both lower labels.
				if (position == 0) {
					mRlSelectProvince.setEnabled(true);
					mTvSelectProvince.setText("选择省份");
					mTvSelectCollege.setText("选择城市");
				} else {
					mRlSelectProvince.setEnabled(false);
					mTvSelectProvince.setText("--");
					mTvSelectCollege.setText("--");
				}
				// Paging for all three tabs is reset before the reload, because the scope changed
				// for all of them.
				initPageNumAndList();
				getAppealPage(et_search.getText().toString().trim());

			}
		});
		// A background drawable is set so that setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		countryPopupWindow.setOutsideTouchable(true);
		countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
				mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	/**
	 * 省份选择
	 */
	private void initProvinceMenu() {
		View provinceView = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
		ListView lv_province = (ListView) provinceView.findViewById(R.id.lv_popup_list);
		provincePopupWindow = new PopupWindow(provinceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		provincePopupWindow.setFocusable(true);
		provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
		lv_province.setAdapter(provinceAdapter);
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (provincePopupWindow.isShowing()) {
					provincePopupWindow.dismiss();
					mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
				}
				ProvinceUser province = (ProvinceUser) parent.getItemAtPosition(position);
				mTvSelectProvince.setText(province.getProvinceName());

				mRlSelectProvince.setEnabled(true);

				// Province scope sends the province code as its value.
				type = "1";
				typeValue = province.getProvinceCode();
				mTvSelectCollege.setText("全部");

				initPageNumAndList();
				getAppealPage(et_search.getText().toString().trim());
				// This reloads the college list for the chosen province, so the college menu only
				// offers that province's colleges.
				getCollegeData(province.getProvinceCode());

			}
		});
		provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		provincePopupWindow.setOutsideTouchable(true);
		provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
				mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	/**
	 * 学校选择
	 */
	private void initCollegeMenu() {
		View collegeView = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
		ListView lv_college = (ListView) collegeView.findViewById(R.id.lv_popup_list);
		collegePopupWindow = new PopupWindow(collegeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		collegePopupWindow.setFocusable(true);

		collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
		lv_college.setAdapter(collegeAdapter);
		lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Picking a college does not apply the filter right away.
				// getIsolateCampusesByCollegeId either applies it directly or first asks the user
				// to pick a campus.
				CollegeUser college = (CollegeUser) parent.getItemAtPosition(position);
				getIsolateCampusesByCollegeId(college.getId(), college.getXxmc());

			}
		});
		collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		collegePopupWindow.setOutsideTouchable(true);
		collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
				mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
			}
		});
	}

	/**
	 * Nulling all three lists and paging back to 1 makes the next response on any tab replace rows
	 * rather than append to rows from the old scope.
	 */
	private void initPageNumAndList() {
		pageNum1 = 1;
		pageNum2 = 1;
		pageNum3 = 1;
		mList1 = null;
		mList2 = null;
		mList3 = null;
	}

	/**
	 * 获取国家数据
	 */
	private void getCountryData() {
		// Without a network connection, only a toast is shown and the list keeps its earlier
		// contents.
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SOCIAL_USER_AUTH_APPEAL_NATION, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
					String jsonStr = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(jsonStr);
						if (json.optInt("code") == 200) {
							JSONArray jsonArray = json.getJSONArray("body");
							List<NationUser> nationlist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), NationUser.class);
							// Clearing before addAll means a repeated load replaces the countries
							// rather than duplicating them.
							countrylist.clear();
							if (nationlist == null || nationlist.size() == 0) {
							} else {
								countrylist.addAll(nationlist);
							}
							countryAdapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
					} catch (JSONException e1) {
						e1.printStackTrace();

					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 获取省份数据
	 */
	private void getProvinceData() {
		// The province list is emptied before the request is sent, so the menu stays empty until a
		// success response refills it.
		provincelist.clear();
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SOCIAL_USER_AUTH_APPEAL_PROVINCE, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
					String jsonStr = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(jsonStr);
						if (json.optInt("code") == 200) {
							JSONArray jsonArray = json.getJSONArray("body");
							List<ProvinceUser> countylist = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ProvinceUser.class);
							if (countylist == null || countylist.size() == 0) {
							} else {
								provincelist.addAll(countylist);
							}
							provinceAdapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
					} catch (JSONException e1) {
						e1.printStackTrace();

					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 获取学校数据
	 */
	private void getCollegeData(String provinceCode) {
		// Colleges from the previously chosen province are dropped before the new province's list
		// is fetched.
		collegelist.clear();
		if (NetworkState.hasInternet(this)) {
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
			// provinceCode limits the returned colleges to the province just chosen.
			params.addQueryStringParameter("provinceCode", provinceCode);
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SOCIAL_USER_AUTH_APPEAL_COLLEGE, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
					String jsonStr = responseInfo.result.toString();
					try {
						JSONObject json = new JSONObject(jsonStr);
						if (json.optInt("code") == 200) {
							JSONArray jsonArray = json.getJSONArray("body");
							List<CollegeUser> collegelist1 = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), CollegeUser.class);
							if (collegelist1 == null || collegelist1.size() == 0) {
							} else {
								collegelist.addAll(collegelist1);
							}
							collegeAdapter.notifyDataSetChanged();
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
					} catch (JSONException e1) {
						e1.printStackTrace();

					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}
	/**
	 * 根据学校编码获取分校区信息
	 *
	 * @param collegeId
	 * @param collegeName
	 */
	private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
		RequestParams params = HttpTools.getRequestParams();
		// When the stored token id is empty, a fixed value is sent in its place.
		params.addQueryStringParameter("tokenId",
				!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
		params.addQueryStringParameter("collegeId", collegeId);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// A cache expiry of 0 makes xUtils fetch the campuses from the server every time rather
		// than reuse a cached GET response.
		httpUtils.configDefaultHttpCacheExpiry(0L);
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				stopProcess();
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.getInt("code") == 200) {
						// A 200 response without a body leaves the filter unchanged and opens
						// nothing.
						if (jsonObject.has("body")) {
							List<CollegeCampuses> collegeCampusesList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"),
									CollegeCampuses.class);
							// When campuses exist, the dialog lists the parent college first, if
							// it is found locally, followed by one entry per campus.
							if (collegeCampusesList != null && collegeCampusesList.size() > 0) {
								List<College> collegeList = new ArrayList<College>();
								College college0 = SelectCollegeActivity.getCollegeById(context, collegeId);
								if (college0 != null) {
									collegeList.add(college0);
								}
								for (CollegeCampuses campus : collegeCampusesList) {
									College college = new College();
									college.setId(campus.getId());
									college.setParentId(campus.getCollegeId());
									college.setIfIndependent(campus.getIfIndependent());
									// An independent campus with a known parent gets the parent's
									// name prefixed. For example, parent "A" and campus "B" give
									// "AB". Otherwise the campus name is used alone.
									if (campus.getIfIndependent() == 1 && college0 != null) {
										college.setXxmc(college0.getXxmc() + campus.getXqmc());
									} else {
										college.setXxmc(campus.getXqmc());
									}
									college.setXxjd(campus.getXqjd());
									college.setXxwd(campus.getXqwd());
									collegeList.add(college);
								}
								showChooseCollegeDialog(collegeList);
							} else {
								// When there are no campuses, the college itself becomes the
								// filter with type "2" and its id as value.
								if (collegePopupWindow.isShowing()) {
									collegePopupWindow.dismiss();
									mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
								}
								mTvSelectCollege.setText(collegeName);
								type = "2";
								typeValue = collegeId;
								initPageNumAndList();
								getAppealPage(et_search.getText().toString().trim());
							}
						}
					} else {
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (Exception e) {
					stopProcess();
					e.printStackTrace();
					ToastUtil.showS(context, "获取数据异常" + e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取分校区数据失败，请返回重试");
			}
		});
	}

	/**
	 * 选择分校区
	 *
	 * @param collegeList
	 */
	private void showChooseCollegeDialog(final List<College> collegeList) {
		// The dialog lists each college's name. The chosen row's id becomes the college-scope
		// filter.
		View dropDownView = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
		final Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.addContentView(dropDownView, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		dialog.show();

		// items is filled in the same order as collegeList, so a clicked position is used directly
		// as the index into collegeList.
		String[] items = new String[collegeList.size()];
		for (int i = 0; i < collegeList.size(); i++) {
			items[i] = collegeList.get(i).getXxmc();
		}
		ListView dropDownListView = (ListView) dropDownView.findViewById(R.id.dropdown_list);
		dropDownListView.setAdapter(new ArrayAdapter<String>(context, R.layout.dropdown_list_item, items));
		dropDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (collegePopupWindow.isShowing()) {
					collegePopupWindow.dismiss();
					mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
				}
				College college = collegeList.get(position);
				mTvSelectCollege.setText(college.getXxmc());
				type = "2";
				typeValue = college.getId();
				initPageNumAndList();
				getAppealPage(et_search.getText().toString().trim());
				// The dialog closes after the new scope is applied and the request has been sent.
				dialog.dismiss();
			}
		});
	}

	/**
	 * One adapter class serves all three popup lists. getView picks each label by the item's
	 * runtime type and tags the text view with the item's id or code.
	 */
	class DataAdapter extends ArrayAdapter {
		private int resourceId;
		private List<?> items;

		public DataAdapter(Context context, int textViewResourceId, List<?> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row and ignores convertView. An item of any other type
			// shows empty text with an empty tag.
			Object obj = items.get(position);
			String text = "";
			String id = "";
			LinearLayout v = new LinearLayout(getContext());
			LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			li.inflate(resourceId, v, true);
			TextView tv = (TextView) v.findViewById(R.id.text1);
			if (obj instanceof NationUser) {
				NationUser s = (NationUser) obj;
				text = s.getName();
				s.getUserCount();
				id = s.getId() + "";
			} else if (obj instanceof ProvinceUser) {
				ProvinceUser s = (ProvinceUser) obj;
				text = s.getProvinceName();
				s.getUserCount();
				id = s.getProvinceCode();
			}else if (obj instanceof CollegeUser) {
				CollegeUser s = (CollegeUser) obj;
				text = s.getXxmc();
				s.getUserCount();
				id = s.getId();
			}
			tv.setText(text);
			tv.setTag(id);
			// 返回加载了布局并且有数据文本的linearlayout对象
			return v;
		}
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CircleImageView icon; // 头像
		TextView nick; // 昵称
		TextView gender; // 性别
		TextView typeAndAge; // 太学分类以及年龄
		TextView tel; // 注册用户的手机号
		TextView nation; // 国籍
		TextView college; // 所属学校
		TextView major; // 专业
		TextView state; // 状态
		TextView registerTime;// 注册时间
		TextView tvNum, tvTime;
	}

	/**
	 * Displays appeal rows. A null list gives zero rows, and getItem returns null for any
	 * position.
	 */
	class TaiXueUserManagerAdapter extends BaseAdapter {
		private List<Appeal> mList;

		public TaiXueUserManagerAdapter(List<Appeal> mList) {
			this.mList = mList;
		}

		/**
		 * The list is stored by reference, not copied, and the list view redraws right away.
		 */
		public void setmList(List<Appeal> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered. Otherwise the holder
			// stored in the view's tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(TaiXueAuthApplyforManagementActivity.this).inflate(R.layout.item_taixue_user_manager, null);
				holder = new ViewHolder();
				holder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
				holder.nick = (TextView) convertView.findViewById(R.id.nick);
				holder.gender = (TextView) convertView.findViewById(R.id.gender);
				holder.typeAndAge = (TextView) convertView.findViewById(R.id.type_and_age);
				holder.tel = (TextView) convertView.findViewById(R.id.tel);
				holder.nation = (TextView) convertView.findViewById(R.id.nation);
				holder.college = (TextView) convertView.findViewById(R.id.college);
				holder.major = (TextView) convertView.findViewById(R.id.major);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				// The time label is fixed, so it is set once when the row is inflated rather than
				// on every bind.
				holder.tvTime.setText("申请时间：");
				holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvNum.setVisibility(View.VISIBLE);
			// The row number is one-based, so position 0 shows "1".
			holder.tvNum.setText((position + 1) + "");
			if (mList != null) {
				Appeal appeal = mList.get(position);
				if (appeal != null) {
					if (appeal.getUser() != null && !TextUtils.isEmpty(appeal.getUser().getSmallPortrait())) {
						ImageLoader.getInstance().displayImage(appeal.getUser().getSmallPortrait(), holder.icon, App.getImageLoaderDisplayOpition());
					} else {
						ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_portrait, holder.icon);
					}
					holder.nick.setText(appeal.getName());
					// 用户性别 0 男 1 女
					holder.gender.setText(appeal.getSex() == 0 ? "男" : "女");
					
					// Type 0 shows a degree level from stuType "0" to "3". Type 1 and type 2 get
					// their own labels. An unknown type or stuType keeps "未设置".
					String stuCategory = "未设置";
					if (appeal.getType() == 0) {// 太学 0，教职工 1，校友 2
						if (!TextUtils.isEmpty(appeal.getStuType())) {
							switch (appeal.getStuType()) {
							case "0":// 专科
								stuCategory = "专科";
								break;
							case "1":// 本科
								stuCategory = "本科";
								break;
							case "2":// 硕士
								stuCategory = "硕士";
								break;
							case "3":// 博士
								stuCategory = "博士";
								break;
							default:
								break;
							}
						}
					} else {
						if (1 == appeal.getType()) {
							stuCategory = "教工";
						} else if (2 == appeal.getType()) {
							stuCategory = "校友";
						}
					}
					// With a birthday, the age is appended after a slash, for example "本科/20".
					// Without one, only the category is shown.
					if (appeal.getUser() != null && !TextUtils.isEmpty(appeal.getUser().getBirthday())) {
						holder.typeAndAge
								.setText(stuCategory + "/" + NormalActivity.getAgeByBirthday(appeal.getUser().getBirthday()));
					} else {
						holder.typeAndAge.setText(stuCategory);
					}
					if (TextUtils.isEmpty(appeal.getPhone())) {
						holder.tel.setText("未设置");
					} else {
						holder.tel.setText(appeal.getPhone());
					}
					if (TextUtils.isEmpty(appeal.getNation())) {
						holder.nation.setText("未设置");
					} else {
						holder.nation.setText(appeal.getNation());
					}
					holder.nation.setText("[中国]");// 勿删除
					if (TextUtils.isEmpty(appeal.getCollegeId())) {
						holder.college.setText("未设置");
					} else {
						// The college name is looked up locally from the appeal's college id.
						holder.college.setText(SelectCollegeActivity.getCollegeNameById(TaiXueAuthApplyforManagementActivity.this, appeal.getCollegeId()));
					}

					if (TextUtils.isEmpty(appeal.getProgram())) {
						holder.major.setText("未设置");
					} else {
						holder.major.setText(appeal.getProgram());
					}

					if (TextUtils.isEmpty(appeal.getCreateTime())) {
						holder.registerTime.setText("未设置");
					} else {
						holder.registerTime.setText(appeal.getCreateTime());
					}
				}
			}
			return convertView;
		}
	}

	private void findView() {
		tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);

		mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
		mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
		mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);

		mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
		mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
		mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);

		mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
		mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
		mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);

		mListView = (XSwipeMenuListView) findViewById(R.id.listview);
		tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);

		et_search = (EditText) findViewById(R.id.et_search);

		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tab must change before the request, because getAppealPage reads the page
				// number from the current tab index.
				tabHost.setCurrentTab(0);
				approveStatus = 0;
				pageNum1 = 1;
				getAppealPage(et_search.getText().toString().trim());
				mListView.setSelection(0);
			}
		});
		tv_tab_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(1);
				approveStatus = 1;
				pageNum2 = 1;
				getAppealPage(et_search.getText().toString().trim());
				mListView.setSelection(0);
			}
		});
		tv_tab_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(2);
				approveStatus = 2;
				pageNum3 = 1;
				getAppealPage(et_search.getText().toString().trim());
				mListView.setSelection(0);
			}
		});

		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set once
		// to the drawable's minimum size.
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup must be called before addTab when the TabHost is not hosted by a TabActivity.
		tabHost.setup();

		// All three tabs share the same content view. The tab index only decides which status list
		// and page counter are used.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));

		// On each tab change the underline drawable moves to the button for the selected tab.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
				} else if (tabId.equals("tab3")) {
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
				}
			}
		});
	}

	/**
	 * 添加监听器
	 */
	private void addListener() {
		// The three scope rows go to this activity's onClick, which handles their ids in its
		// switch.
		mRlSelectCountry.setOnClickListener(this);
		mRlSelectProvince.setOnClickListener(this);
		mRlSelectCollege.setOnClickListener(this);

		mListView.setPullRefreshEnable(true);
		// This is only the starting state. parseJsonResult turns load-more on or off after each
		// response.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
				// The clicked position is treated as one past the list index, so position 1 opens
				// the first appeal of the current tab.
				switch (tabHost.getCurrentTab()) {
				case 0:
					startActivity(new Intent(TaiXueAuthApplyforManagementActivity.this, TaiXueAuthDetailActivity.class).putExtra("Appeal", (Serializable) mList1.get(posi - 1))
							.putExtra("type", "unapproved"));
					break;
				case 1:
					startActivity(new Intent(TaiXueAuthApplyforManagementActivity.this, TaiXueAuthDetailActivity.class).putExtra("Appeal", (Serializable) mList2.get(posi - 1))
							.putExtra("type", "passed"));
					break;
				case 2:
					startActivity(new Intent(TaiXueAuthApplyforManagementActivity.this, TaiXueAuthDetailActivity.class).putExtra("Appeal", (Serializable) mList3.get(posi - 1))
							.putExtra("type", "unpassed"));
					break;
				}
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is handled. It hides the keyboard, resets the current
				// tab to page 1 and reloads.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					switch (tabHost.getCurrentTab()) {
					case 0:
						pageNum1 = 1;
						break;
					case 1:
						pageNum2 = 1;
						break;
					case 2:
						pageNum3 = 1;
						break;
					}
					if (et_search.getText() != null && !et_search.getText().toString().trim().equals("")) {
						// Non-blank text is sent without trimming. Blank text sends an empty
						// search, which getAppealPage leaves out of the query.
						getAppealPage(et_search.getText().toString());
					} else {
						getAppealPage("");
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onRefresh() {
		// When offline, the page counters stay as they are and no request is made.
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			switch (tabHost.getCurrentTab()) {
			case 0:
				pageNum1 = 1;
				break;
			case 1:
				pageNum2 = 1;
				break;
			case 2:
				pageNum3 = 1;
				break;
			}
			getAppealPage(et_search.getText().toString().trim());
		}
	}

	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(this)) {
			showCustomToast("当前无可用网络");
		} else {
			// Only the current tab's counter advances. The response is appended by parseJsonResult
			// because the page is no longer 1.
			switch (tabHost.getCurrentTab()) {
			case 0:
				pageNum1 += 1;
				break;
			case 1:
				pageNum2 += 1;
				break;
			case 2:
				pageNum3 += 1;
				break;
			}
			getAppealPage(et_search.getText().toString().trim());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the receiver registered in onCreate.
		unRegisterReceiver();
	}
}
