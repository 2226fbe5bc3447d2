/*
 * Lists businesses around a centre coordinate passed in the Intent. Distance, industry, filter and
 * sort controls all write into one shared set of query fields. Each of those changes ends in
 * onRefresh, which resets to page 1 and asks App for a location fix. getLocation then stores the
 * user's position and calls getBusinessData, which replaces businessList, while onLoadMore pages
 * forward through getMoreBusinessData, which appends. Industry choices come from one endpoint and
 * appear either as a two-column popup or, when an industryId extra is supplied, as a grid of that
 * industry's children below the title bar.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeHealthFood.client.ChooseFilterCondicationActivity;
import com.brabeno.app.activity.LoginActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.BusinessListAdapter;
import com.brabeno.app.adapter.IndustryListAdapter;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Industry;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的商家
 *
 */
public class SurroundingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener, App.YDTLocationListener {
	@Bind(R.id.myconcerned_btn)
	TextView myconcernedBtn;

	@Bind(R.id.tvQueryDistance)
	TextView tvQueryDistance;

	@Bind(R.id.llQueryDistance)
	LinearLayout llQueryDistance;

	@Bind(R.id.tvQueryType)
	TextView tvQueryType;

	@Bind(R.id.llQueryType)
	LinearLayout llQueryType;

	@Bind(R.id.tvQueryKind)
	TextView tvQueryKind;

	@Bind(R.id.llQuery)
	LinearLayout llQuery;

	@Bind(R.id.search_sort_layout)
	LinearLayout search_sort_layout;

	@Bind(R.id.et_search)
	EditText et_search;

	@Bind(R.id.tv_tab_1)
	CheckedTextView tv_tab_1;

	@Bind(R.id.tv_tab_2)
	CheckedTextView tv_tab_2;

	@Bind(R.id.tv_tab_3)
	CheckedTextView tv_tab_3;

	@Bind(R.id.tv_tab_4)
	CheckedTextView tv_tab_4;

	@Bind(R.id.tv_tab_5)
	CheckedTextView tv_tab_5;

	@Bind(R.id.tv_tab_6)
	CheckedTextView tv_tab_6;

	@Bind(R.id.tv_tab_7)
	CheckedTextView tv_tab_7;

	@Bind(R.id.radiogroup)
	RadioGroup radiogroup;

	@Bind(R.id.tv_tab_21)
	RadioButton tv_tab_21;

	@Bind(R.id.tv_tab_22)
	RadioButton tv_tab_22;

	@Bind(R.id.tv_tab_23)
	RadioButton tv_tab_23;

	@Bind(R.id.list)
	XSwipeMenuListView listView;

	@Bind(R.id.ll_select_lay)
	LinearLayout llSelectLay;

	@Bind(R.id.list_empty_lay)
	LinearLayout listEmptyLay;

	@Bind(R.id.industry_select_layout)
	RelativeLayout industrySelectLayout;

	@Bind(R.id.title_text)
	TextView titleText;

	@Bind(R.id.category_text)
	TextView categoryText;

	@Bind(R.id.shaixuan_btn)
	TextView shaixuanBtn;

	@Bind(R.id.title_layout)
	RelativeLayout titleLayout;

	/**
	 * Request code for SurroundingFilterActivity; onActivityResult only reads the filter extras
	 * when the returned code matches.
	 */
	private final int FILTER_REQUEST = 111;
	private PopupWindow pop1; // 弹窗
	/**
	 * Set to 1 when pop1 is shown and back to 0 only through the toggle in
	 * showQueryDistancePopWindow. An outside-touch dismissal leaves it at 1, which is why the
	 * toggle also checks isShowing.
	 */
	private int state1; // 标识，判断是否处于显示状态

	/**
	 * Rows for the distance popup, one map per row keyed by "menuItemName". The list is cleared
	 * and refilled each time the popup opens.
	 */
	private List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();

	private View layout1;
	private ListView menulist1;

	private PopupWindow pop2;
	private View layout2;
	private ListView lvLeft;
	private ListView lvRight;
	/**
	 * Left adapter shows mDatasLeft (top-level industries); right adapter shows mDatasRight,
	 * rebuilt from the children of whichever left row was tapped.
	 */
	private IndustryListAdapter mAdapterLeft;
	private IndustryListAdapter mAdapterRight;

	private List<Industry> mDatasLeft = new ArrayList<>();
	private List<Industry> mDatasRight = new ArrayList<>();

	private PopupWindow pop3;
	private View layout3;
	/**
	 * Created only in initViews when an industryId extra is present, the same branch that makes
	 * categoryText visible. The child-industry grid is only reachable from categoryText, so it
	 * depends on this.
	 */
	private MenuAdapter childAdapter;
	private List<Industry> childMenus = new ArrayList<>();

	// 传入的查询中心经纬度
	private double latitude = 0.0;
	private double longitude = 0.0;
	// 用户当前经纬度
	private double userLatitude = 0.0;
	/**
	 * Stays 0 until getLocation stores a fix. The list requests send the user coordinates only
	 * when both are non-zero.
	 */
	private double userLongitude = 0.0;
	private List<Industry> industryList = new ArrayList<>();
	private List<Business> businessList = new ArrayList<>();

	private BusinessListAdapter adapter;
	// 距离查询限制 -1 表示不限
	private int rangeValue = -1;
	// 行业Id
	private String industryValue = "";
	/**
	 * Read from the Intent together with industryValue and forwarded unchanged to the screens that
	 * the search box and radio buttons open.
	 */
	private String industryName;
	/**
	 * 1-based page counters. currentPage is reset to 1 by onRefresh and moved forward by
	 * onLoadMore; totalPage is overwritten by every successful list response.
	 */
	private int currentPage = 1;
	private int totalPage = 1;
	// 是否有优惠券
	private boolean haveCoupon = false;
	// 是否有优惠
	private boolean haveDiscount = false;
	// 查询的服务名称
	private String service = "";
	// 筛选条件中服务的id
	String fuwuids = "";
	// 筛选条件中更多的id
	String gengduoids = "";

	/**
	 * Top-level industry id from the Intent, used as the parentId when fetching the child grid. It
	 * stays fixed even after industryValue moves to a chosen child.
	 */
	private String parentId = "";
	// 查询内容
	private String searchContent;
	// 排序方式
	private int orderType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of steps matters: the binder needs the content view, and initViews must create
		// the adapter before the location callback can trigger getBusinessData.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surrounding);
		ButterKnife.bind(this);
		// -1 marks a missing extra. A real coordinate of exactly -1 on either axis is therefore
		// treated as missing too and closes the screen.
		longitude = getIntent().getDoubleExtra("longitude", -1);
		latitude = getIntent().getDoubleExtra("latitude", -1);

		if (longitude != -1 && latitude != -1) {
			initViews();
			// Registering the listener before requesting the fix ensures the result reaches
			// getLocation, which performs the first list load.
			App.getInstance().setYDTLocationListener(this);
			App.getInstance().startGetCurrentLocation(this);
		} else {
			showCustomToast("参数传递错误");
			finish();
		}
	}

	private void initViews() {
		// Pull-to-refresh and pull-to-load call back into onRefresh and onLoadMore through the
		// IXListViewListener set on the next lines.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new BusinessListAdapter(context, businessList);
		listView.setAdapter(adapter);
		mAdapterLeft = new IndustryListAdapter(context, mDatasLeft, true);
		mAdapterRight = new IndustryListAdapter(context, mDatasRight, false);
		// A non-empty industryId switches to category mode. The title, concerned button and
		// distance/type/filter bar are hidden; the category label, filter button and sort bar are
		// shown. industryValue also becomes the initial industryId filter for the list.
		industryValue = getIntent().getStringExtra("industryId");
		industryName = getIntent().getStringExtra("industryName");
		if (!TextUtils.isEmpty(industryValue)) {
			parentId = industryValue;
			titleText.setVisibility(View.GONE);
			myconcernedBtn.setVisibility(View.GONE);
			llSelectLay.setVisibility(View.GONE);
			categoryText.setVisibility(View.VISIBLE);
			categoryText.setText(industryName);
			shaixuanBtn.setVisibility(View.VISIBLE);
			childAdapter = new MenuAdapter(context, childMenus);
			search_sort_layout.setVisibility(View.VISIBLE);
		}
		// These views are not in the @OnClick list, so they are attached here and reach the same
		// onClick switch as the bound buttons.
		et_search.setOnClickListener(this);
		tv_tab_1.setOnClickListener(this);
		tv_tab_2.setOnClickListener(this);
		tv_tab_3.setOnClickListener(this);
		tv_tab_4.setOnClickListener(this);
		tv_tab_5.setOnClickListener(this);
		tv_tab_6.setOnClickListener(this);
		tv_tab_7.setOnClickListener(this);
		// The three radio buttons act as launchers rather than filters: each starts another screen
		// with the current industry and does not change the list here.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.tv_tab_21:
						// Clearing the checks before leaving means no button stays selected, so
						// the same button can be chosen again on return.
						reSetRadioButton();
						Intent it = new Intent(SurroundingActivity.this, ProductSortListActivity.class);
						it.putExtra("industryId", industryValue);
						it.putExtra("industryName", industryName);
						it.putExtra("type", 1);
						startActivity(it);
						break;
					case R.id.tv_tab_22:
						reSetRadioButton();
						Intent it1 = new Intent(SurroundingActivity.this, ChooseFilterCondicationActivity.class);
						it1.putExtra("industryId", industryValue);
						it1.putExtra("industryName", industryName);
						it1.putExtra("isJump", true);
						startActivity(it1);
						break;
					case R.id.tv_tab_23:
						reSetRadioButton();
						Intent it2 = new Intent(SurroundingActivity.this, ProductSortListActivity.class);
						it2.putExtra("industryId", industryValue);
						it2.putExtra("industryName", industryName);
						it2.putExtra("isShowKeyBoard", true);
						startActivity(it2);
					default:
						break;
				}
			}
		});
	}

	/**
	 * Returns all three radio buttons to grey text and unchecked.
	 */
	private void reSetRadioButton() {
		tv_tab_21.setTextColor(Color.parseColor("#333333"));
		tv_tab_22.setTextColor(Color.parseColor("#333333"));
		tv_tab_23.setTextColor(Color.parseColor("#333333"));
		tv_tab_21.setChecked(false);
		tv_tab_22.setChecked(false);
		tv_tab_23.setChecked(false);
	}

	@OnClick({R.id.llQueryDistance, R.id.llQueryType, R.id.llQuery, R.id.myconcerned_btn,
			R.id.category_text, R.id.shaixuan_btn})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Fetches the children of parentId first; the grid popup opens only after that request
			// succeeds.
			case R.id.category_text:
				// 点击后，子类
				getChildMenuData(parentId);
				break;
			case R.id.et_search:
				// 跳转服务商列表页面
				Intent it = new Intent(context, ProductSortListActivity.class);
				it.putExtra("industryId", industryValue);
				it.putExtra("industryName", industryName);
				startActivity(it);
				break;
			case R.id.myconcerned_btn:
				// 跳转我关注的商家
				if (checkUserState()) {
					startActivity(new Intent(context, BusinessConcernedActivity.class));
				} else {
					startActivity(new Intent(context, LoginActivity.class));
				}
				break;
			// Both the filter button and the filter bar item open the same screen. They pass the
			// current filter values so that screen receives them, and its result comes back to
			// onActivityResult under FILTER_REQUEST.
			case R.id.shaixuan_btn:
			case R.id.llQuery: // 打开筛选页面
				Intent i = new Intent(context, SurroundingFilterActivity.class);
				i.putExtra("searchContent", searchContent);
				i.putExtra("coupon", haveCoupon);
				i.putExtra("discount", haveDiscount);
				i.putExtra("fuwu", fuwuids);
				i.putExtra("gengduo", gengduoids);
				startActivityForResult(i, FILTER_REQUEST);
				break;
			case R.id.llQueryDistance: // 距离
				showQueryDistancePopWindow();
				break;
			case R.id.llQueryType: // 分类
				getIndustryData();
				break;
			// Each sort tab paints itself white, greys and unchecks the other six, sets orderType
			// and reloads from page 1. The mapping is not positional: tab_1 sends 1, tab_2 sends
			// 0, and tab_3 to tab_7 send 2 to 6.
			case R.id.tv_tab_1:
				tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_4.setTextColor(Color.parseColor("#333333"));
				tv_tab_5.setTextColor(Color.parseColor("#333333"));
				tv_tab_6.setTextColor(Color.parseColor("#333333"));
				tv_tab_7.setTextColor(Color.parseColor("#333333"));


				tv_tab_1.setChecked(true);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(false);
				tv_tab_4.setChecked(false);
				tv_tab_5.setChecked(false);
				tv_tab_6.setChecked(false);
				tv_tab_7.setChecked(false);
				orderType = 1;
				onRefresh();
				break;
			case R.id.tv_tab_2:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_4.setTextColor(Color.parseColor("#333333"));
				tv_tab_5.setTextColor(Color.parseColor("#333333"));
				tv_tab_6.setTextColor(Color.parseColor("#333333"));
				tv_tab_7.setTextColor(Color.parseColor("#333333"));

				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(true);
				tv_tab_3.setChecked(false);
				tv_tab_4.setChecked(false);
				tv_tab_5.setChecked(false);
				tv_tab_6.setChecked(false);
				tv_tab_7.setChecked(false);
				// 0 is also the initial orderType, so tab_2's order is the one used before any tab
				// is tapped.
				orderType = 0;
				onRefresh();
				break;
			case R.id.tv_tab_3:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_4.setTextColor(Color.parseColor("#333333"));
				tv_tab_5.setTextColor(Color.parseColor("#333333"));
				tv_tab_6.setTextColor(Color.parseColor("#333333"));
				tv_tab_7.setTextColor(Color.parseColor("#333333"));

				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(true);
				tv_tab_4.setChecked(false);
				tv_tab_5.setChecked(false);
				tv_tab_6.setChecked(false);
				tv_tab_7.setChecked(false);
				orderType = 2;
				onRefresh();
				break;
			case R.id.tv_tab_4:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_4.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_5.setTextColor(Color.parseColor("#333333"));
				tv_tab_6.setTextColor(Color.parseColor("#333333"));
				tv_tab_7.setTextColor(Color.parseColor("#333333"));

				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(false);
				tv_tab_4.setChecked(true);
				tv_tab_5.setChecked(false);
				tv_tab_6.setChecked(false);
				tv_tab_7.setChecked(false);
				orderType = 3;
				onRefresh();
				break;
			case R.id.tv_tab_5:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_4.setTextColor(Color.parseColor("#333333"));
				tv_tab_5.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_6.setTextColor(Color.parseColor("#333333"));
				tv_tab_7.setTextColor(Color.parseColor("#333333"));

				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(false);
				tv_tab_4.setChecked(false);
				tv_tab_5.setChecked(true);
				tv_tab_6.setChecked(false);
				tv_tab_7.setChecked(false);
				orderType = 4;
				onRefresh();
				break;
			case R.id.tv_tab_6:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_4.setTextColor(Color.parseColor("#333333"));
				tv_tab_5.setTextColor(Color.parseColor("#333333"));
				tv_tab_6.setTextColor(Color.parseColor("#ffffff"));
				tv_tab_7.setTextColor(Color.parseColor("#333333"));

				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(false);
				tv_tab_4.setChecked(false);
				tv_tab_5.setChecked(false);
				tv_tab_6.setChecked(true);
				tv_tab_7.setChecked(false);
				orderType = 5;
				onRefresh();
				break;
			case R.id.tv_tab_7:
				tv_tab_1.setTextColor(Color.parseColor("#333333"));
				tv_tab_2.setTextColor(Color.parseColor("#333333"));
				tv_tab_3.setTextColor(Color.parseColor("#333333"));
				tv_tab_4.setTextColor(Color.parseColor("#333333"));
				tv_tab_5.setTextColor(Color.parseColor("#333333"));
				tv_tab_6.setTextColor(Color.parseColor("#333333"));
				tv_tab_7.setTextColor(Color.parseColor("#ffffff"));

				tv_tab_1.setChecked(false);
				tv_tab_2.setChecked(false);
				tv_tab_3.setChecked(false);
				tv_tab_4.setChecked(false);
				tv_tab_5.setChecked(false);
				tv_tab_6.setChecked(false);
				tv_tab_7.setChecked(true);
				orderType = 6;
				onRefresh();
				break;
		}
	}

	/**
	 * 距离查询范围弹窗
	 */
	private void showQueryDistancePopWindow() {
		// Acts as a toggle. On the first call state1 is 0, so the && stops before pop1, which is
		// still null, is read.
		if (state1 == 1 && pop1.isShowing()) {
			state1 = 0;
			pop1.dismiss();
		} else {
			list1.clear();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("menuItemName", "距离不限");
			list1.add(map);
			map = new HashMap<String, String>();
			map.put("menuItemName", "1KM");
			list1.add(map);
			map = new HashMap<String, String>();
			map.put("menuItemName", "3KM");
			list1.add(map);
			map = new HashMap<String, String>();
			map.put("menuItemName", "5KM");
			list1.add(map);
			map = new HashMap<String, String>();
			map.put("menuItemName", "10KM");
			list1.add(map);
			// The layout, adapter and PopupWindow are built again on every open instead of being
			// reused.
			layout1 = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null, true);
			menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);
			SimpleAdapter adapter1 = new SimpleAdapter(this, list1, R.layout.list_item_popupwindow, new String[]{"menuItemName"}, new int[]{R.id.text1});
			menulist1.setAdapter(adapter1);
			pop1 = new PopupWindow(layout1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			pop1.setContentView(layout1);
			pop1.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			pop1.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			pop1.setBackgroundDrawable(new BitmapDrawable());
			pop1.update();
			pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop1.setTouchable(true);
			pop1.setOutsideTouchable(true);
			pop1.setFocusable(true);
			// The popup drops down under the filter bar, and state1 records that it is open for
			// the next toggle.
			pop1.showAsDropDown(llSelectLay);
			state1 = 1;
			// Touches outside the popup close it and are consumed. Any other touch goes on to the
			// list inside it.
			pop1.setTouchInterceptor(new View.OnTouchListener() {
				@Override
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
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position picks the radius in km; for example, position 2 shows "3KM"
					// and sets rangeValue to 3, sent later as radius=3. Position 0 sets -1, which
					// leaves the radius parameter out entirely.
					switch (position) {
						case 0:
							pop1.dismiss();
							tvQueryDistance.setText("距离不限");
							// 返回-1，表示不限
							rangeValue = -1;
							break;
						case 1:
							pop1.dismiss();
							tvQueryDistance.setText("1KM");
							rangeValue = 1;
							break;
						case 2:
							pop1.dismiss();
							tvQueryDistance.setText("3KM");
							rangeValue = 3;
							break;
						case 3:
							pop1.dismiss();
							tvQueryDistance.setText("5KM");
							rangeValue = 5;
							break;
						case 4:
							pop1.dismiss();
							tvQueryDistance.setText("10KM");
							rangeValue = 10;
							break;
					}
					// Runs after any row tap, so choosing the value already shown still reloads
					// page 1.
					onRefresh();
				}
			});

		}
	}

	/**
	 * 商家行业弹窗
	 */
	private void showQueryKindPopWindow() {
		// Ends the loading indicator that getIndustryData started with showProcess, whether the
		// popup is about to open or close.
		stopProcess();
		// Also a toggle, but pop2 is only created in the else branch, so the null check guards the
		// first call.
		if (pop2 != null && pop2.isShowing()) {
			pop2.dismiss();
		} else {
			layout2 = LayoutInflater.from(this).inflate(R.layout.industry_list_popwindow, null, true);
			lvLeft = (ListView) layout2.findViewById(R.id.lvLeft);
			lvRight = (ListView) layout2.findViewById(R.id.lvRight);
			lvLeft.setAdapter(mAdapterLeft);
			lvRight.setAdapter(mAdapterRight);
			lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rebuilds the right column from the tapped row. Any top-level entry with a
					// non-empty id gets a leading "全部<name>" row with id "-1" and the tapped id as
					// parentId, so its whole branch can be chosen at once.
					mDatasRight.clear();
					Industry industry = (Industry) parent.getItemAtPosition(position);
					Industry[] industries = industry.getChildren();
					if (!industry.getId().equals("")) {
						Industry industry2 = new Industry();
						industry2.setName("全部" + industry.getName());
						industry2.setId("-1");
						industry2.setCount(industry.getCount());
						industry2.setParentId(industry.getId());
						mDatasRight.add(industry2);
					}
					if (industries != null) {
						mDatasRight.addAll(Arrays.asList(industries));
					}
					mAdapterRight.notifyDataSetChanged();
					// Marks the tapped row as selected in the left adapter.
					mAdapterLeft.setSelectPosition(position);
				}
			});
			lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Industry industry = (Industry) parent.getItemAtPosition(position);
					// Three kinds of right-column row. Id "" is the synthetic "全部" entry and
					// clears the industry filter. Id "-1" is the "全部<name>" row and filters by its
					// parentId. Any other id filters by that child. For example, a row with id
					// "-1" and parentId "12" sets industryValue to "12".
					if ("".equals(industry.getId())) {
						tvQueryType.setText("全部分类");
						industryValue = "";
					} else if ("-1".equals(industry.getId())) {
						tvQueryType.setText(industry.getName());
						industryValue = industry.getParentId();
					} else {
						tvQueryType.setText(industry.getName());
						industryValue = industry.getId();
					}
					pop2.dismiss();
					onRefresh();
				}
			});
			// Unlike pop1, this popup fills the screen below the bar, so both columns can scroll.
			pop2 = new PopupWindow(layout2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
			pop2.setContentView(layout2);
			pop2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			pop2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			pop2.setBackgroundDrawable(new BitmapDrawable());
			pop2.update();
			pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop2.setTouchable(true);
			pop2.setOutsideTouchable(true);
			pop2.setFocusable(true);
			pop2.showAsDropDown(llSelectLay);
			pop2.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop2.dismiss();
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * 当前行业的子类弹窗
	 */
	private void showChildIndustryPopWindow() {
		// Ends the indicator started by getChildMenuData before the grid toggles.
		stopProcess();
		if (pop3 != null && pop3.isShowing()) {
			pop3.dismiss();
		} else {
			layout3 = LayoutInflater.from(this).inflate(R.layout.child_industry_gridview, null, true);
			GridView gridView = (GridView) layout3.findViewById(R.id.img_grid);
			// childAdapter is non-null only in category mode; see its field.
			gridView.setAdapter(childAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Industry industry = (Industry) parent.getItemAtPosition(position);
					categoryText.setText(industry.getName());
					// The chosen child's id replaces industryValue, while parentId keeps the
					// top-level id, so reopening the grid still lists the same siblings.
					industryValue = industry.getId();
					pop3.dismiss();
					onRefresh();
				}
			});
			pop3 = new PopupWindow(layout3, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			pop3.setContentView(layout3);
			pop3.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			pop3.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			pop3.setBackgroundDrawable(new BitmapDrawable());
			pop3.update();
			pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			pop3.setTouchable(true);
			pop3.setOutsideTouchable(true);
			pop3.setFocusable(true);
			pop3.showAsDropDown(titleLayout);
			pop3.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pop3.dismiss();
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * 获取商家行业数据
	 */
	private void getIndustryData() {
		// Builds the query from the current location, radius, search and filter fields, but not
		// the industry or sort order. The popup opens only on a 200 response; other codes and
		// network failures end the indicator and show a toast.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		final RequestParams requestParams = HttpTools.getRequestParams();
		if (checkUserState()) {
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		requestParams.addQueryStringParameter("longitude", "" + longitude);
		requestParams.addQueryStringParameter("latitude", "" + latitude);
		if (rangeValue != -1) {
			requestParams.addQueryStringParameter("radius", rangeValue + "");
		}
		if (!TextUtils.isEmpty(searchContent)) {
			requestParams.addQueryStringParameter("searchContent", searchContent);
		}
		if (!TextUtils.isEmpty(service)) {
			requestParams.addQueryStringParameter("service", service);
		}
		if (haveCoupon) {
			requestParams.addQueryStringParameter("hasCoupon", "true");
		}
		if (haveDiscount) {
			requestParams.addQueryStringParameter("hasDiscount", "true");
		}
		// Same endpoint as getChildMenuData; here no parentId is sent.
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_INDUSTRY, requestParams, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				String result = objectResponseInfo.result.toString();
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optInt("code") == 200) {
						JSONArray jsonArray = jsonObject.getJSONArray("body");
						industryList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Industry.class);
						// A synthetic first row with id "" whose only child is itself. Tapping it
						// on the left puts just that row on the right, and tapping it there clears
						// the industry filter.
						Industry industryAll = new Industry();
						industryAll.setName("全部");
						industryAll.setId("");
						Industry[] industries = new Industry[]{industryAll};
						industryAll.setChildren(industries);
						mDatasLeft.clear();
						mDatasLeft.add(industryAll);
						if (industryList != null && industryList.size() > 0) {
							mDatasLeft.addAll(industryList);
						}
						mAdapterLeft.notifyDataSetChanged();
						// The popup is built only after mDatasLeft is refreshed, so it never opens
						// showing an older list.
						showQueryKindPopWindow();
					} else {
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取行业数据失败");
			}
		});
	}

	/**
	 * The parameter shadows the field of the same name; onClick passes that field in.
	 */
	private void getChildMenuData(String parentId) {
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		final RequestParams requestParams = HttpTools.getRequestParams();
		if (checkUserState()) {
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		}
		requestParams.addQueryStringParameter("longitude", "" + longitude);
		requestParams.addQueryStringParameter("latitude", "" + latitude);
		// Adding parentId is the only difference from getIndustryData's request, and it makes the
		// same endpoint return the children of that industry.
		requestParams.addQueryStringParameter("parentId", parentId);
		if (rangeValue != -1) {
			requestParams.addQueryStringParameter("radius", rangeValue + "");
		}
		if (!TextUtils.isEmpty(searchContent)) {
			requestParams.addQueryStringParameter("searchContent", searchContent);
		}
		if (!TextUtils.isEmpty(service)) {
			requestParams.addQueryStringParameter("service", service);
		}
		if (haveCoupon) {
			requestParams.addQueryStringParameter("hasCoupon", "true");
		}
		if (haveDiscount) {
			requestParams.addQueryStringParameter("hasDiscount", "true");
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_INDUSTRY, requestParams, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
				String result = objectResponseInfo.result.toString();
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.optInt("code") == 200) {
						JSONArray jsonArray = jsonObject.getJSONArray("body");
						List<Industry> childIndustryList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Industry.class);
						childMenus.clear();
						if (childIndustryList != null && childIndustryList.size() > 0) {
							childMenus.addAll(childIndustryList);
						}
						// Refreshes the shared childMenus list in place before the grid is shown,
						// so a grid built from childAdapter always shows the latest children.
						childAdapter.notifyDataSetChanged();
						showChildIndustryPopWindow();
					} else {
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("获取子类菜单数据失败");
			}
		});
	}

	/**
	 * 获取商家列表数据
	 */
	private void getBusinessData() {
		// Loads the page in currentPage, which onRefresh has set to 1, and replaces the list with
		// it. Without a connection it only shows a toast and leaves the list as it was.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			final RequestParams requestParams = HttpTools.getRequestParams();
			if (checkUserState()) {
				requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			requestParams.addQueryStringParameter("longitude", "" + longitude);
			requestParams.addQueryStringParameter("latitude", "" + latitude);
			// 用户当前经纬度
			if (userLatitude != 0 && userLongitude != 0) {
				requestParams.addQueryStringParameter("userLongitude", "" + userLongitude);
				requestParams.addQueryStringParameter("userLatitude", "" + userLatitude);
			}
			if (rangeValue != -1) {
				requestParams.addQueryStringParameter("radius", rangeValue + "");
			}
			if (!TextUtils.isEmpty(industryValue)) {
				requestParams.addQueryStringParameter("industryId", industryValue);
			}
			if (!TextUtils.isEmpty(searchContent)) {
				requestParams.addQueryStringParameter("searchContent", searchContent);
			}
			if (!TextUtils.isEmpty(service)) {
				requestParams.addQueryStringParameter("service", service);
			}
			if (haveCoupon) {
				requestParams.addQueryStringParameter("hasCoupon", "true");
			}
			if (haveDiscount) {
				requestParams.addQueryStringParameter("hasDiscount", "true");
			}
			// orderType and pageNum are always sent, unlike the optional filters above, which are
			// left out when unset.
			requestParams.addQueryStringParameter("orderType", orderType + "");
			requestParams.addQueryStringParameter("pageNum", currentPage + "");
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_LIST, requestParams, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
					String result = objectResponseInfo.result.toString();
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.optInt("code") == 200) {
							JSONObject jsonObject2 = jsonObject.getJSONObject("body");
							totalPage = jsonObject2.optInt("totalPage");
							JSONArray jsonArray = jsonObject2.getJSONArray("list");
							List<Business> businesses = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Business.class);
							// The list is cleared before the new page is added, so an empty result
							// shows the empty layout in place of stale rows.
							businessList.clear();
							if (businesses != null && businesses.size() > 0) {
								listEmptyLay.setVisibility(View.GONE);
								businessList.addAll(businesses);
							} else {
								listEmptyLay.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
							stopProcess();
						} else {
							stopProcess();
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * 获取更多列表数据
	 */
	private void getMoreBusinessData() {
		// Builds the same query as getBusinessData, but for the page onLoadMore has already
		// advanced to. The results are appended instead of replacing the list.
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			final RequestParams requestParams = HttpTools.getRequestParams();
			if (checkUserState()) {
				requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
				requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			}
			requestParams.addQueryStringParameter("longitude", "" + longitude);
			requestParams.addQueryStringParameter("latitude", "" + latitude);
			// 用户当前经纬度
			if (userLatitude != 0 && userLongitude != 0) {
				requestParams.addQueryStringParameter("userLongitude", "" + userLongitude);
				requestParams.addQueryStringParameter("userLatitude", "" + userLatitude);
			}
			if (rangeValue != -1) {
				requestParams.addQueryStringParameter("radius", rangeValue + "");
			}
			if (!TextUtils.isEmpty(industryValue)) {
				requestParams.addQueryStringParameter("industryId", industryValue);
			}
			if (!TextUtils.isEmpty(searchContent)) {
				requestParams.addQueryStringParameter("searchContent", searchContent);
			}
			if (!TextUtils.isEmpty(service)) {
				requestParams.addQueryStringParameter("service", service);
			}
			if (haveCoupon) {
				requestParams.addQueryStringParameter("hasCoupon", "true");
			}
			if (haveDiscount) {
				requestParams.addQueryStringParameter("hasDiscount", "true");
			}
			requestParams.addQueryStringParameter("orderType", orderType + "");
			requestParams.addQueryStringParameter("pageNum", currentPage + "");
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_LIST, requestParams, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
					String result = objectResponseInfo.result.toString();
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.optInt("code") == 200) {
							JSONObject jsonObject2 = jsonObject.getJSONObject("body");
							totalPage = jsonObject2.optInt("totalPage");
							JSONArray jsonArray = jsonObject2.getJSONArray("list");
							List<Business> businesses = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Business.class);
							// An empty page here keeps the rows already loaded and only reports
							// that there is no more data.
							stopProcess();
							if (businesses != null && businesses.size() > 0) {
								businessList.addAll(businesses);
								adapter.notifyDataSetChanged();
							} else {
								showCustomToast("没有更多数据了");
							}
						} else {
							stopProcess();
							showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
						}
					} catch (JSONException e) {
						// Undoes the increment from onLoadMore so the next pull asks for the same
						// page again. A non-200 code does not pass through here.
						currentPage -= 1;
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					// The same rollback on network failure. For example, going from page 1 to 2
					// and failing leaves currentPage at 1.
					currentPage -= 1;
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {
		// Does not fetch directly: it resets paging and requests a location fix, and getLocation
		// then loads the list with the updated user position.
		if (NetworkState.hasInternet(this)) {
			// 刷新当前是第一页
			currentPage = 1;
			listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			// Requests a fresh fix on every refresh, so the list is only reloaded when a location
			// arrives.
			App.getInstance().startGetCurrentLocation(this);
		} else {
			showCustomToast("当前无可用网络");
		}

		// Ends the pull animation straight away, before the asynchronous request has finished.
		listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Moves forward only while more pages exist; for example, with totalPage 3 pulls go to
			// pages 2 and 3, and the next pull only shows the toast.
			if (totalPage > currentPage) {
				currentPage += 1;
				getMoreBusinessData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}

		// As in onRefresh, the footer is stopped at once while the request is still running.
		listView.stopLoadMore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or differently coded result keeps the current filters and does not reload.
		if (requestCode == FILTER_REQUEST) {
			if (resultCode == RESULT_OK) {
				// 携带筛选的参数，发起服务商列表请求
				searchContent = data.getStringExtra("searchContent");
				haveCoupon = data.getBooleanExtra("coupon", false);
				haveDiscount = data.getBooleanExtra("discount", false);
				// service is read back from the result but never sent to the filter screen, while
				// fuwu and gengduo go out and come back under the same keys.
				service = data.getStringExtra("service");
				fuwuids = data.getStringExtra("fuwu");
				gengduoids = data.getStringExtra("gengduo");
				onRefresh();
			}
		}
	}

	@Override
	public void getLocation(BDLocation bdLocation) {
		// A null location leaves the user coordinates and the list unchanged. Every first-page
		// load passes through here, including the initial one started in onCreate. App keeps this
		// screen as its listener after it closes, so a fix that arrives then is ignored.
		if (bdLocation != null && !isFinishing()) {
			// Stores the user's own position, which is separate from the query centre in
			// latitude/longitude.
			userLatitude = bdLocation.getLatitude();
			userLongitude = bdLocation.getLongitude();
			getBusinessData();
		}
	}

	/**
	 * Adapter for the child-industry grid over the shared childMenus list. Edits to that list
	 * appear after notifyDataSetChanged.
	 */
	class MenuAdapter extends BaseAdapter {
		private Context context;
		private List<Industry> datas;
		private LayoutInflater inflater;

		public MenuAdapter(Context context, List<Industry> datas) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, since the rows carry no numeric id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses a recycled row when one is given and inflates a new one only when convertView
			// is null.
			if (view == null) {
				view = inflater.inflate(R.layout.child_menu_item_layout, null);
			}
			// 菜单图部分
			ImageView circleIconImageView = (ImageView) view.findViewById(R.id.icon);
			TextView menuLabelTextView = (TextView) view.findViewById(R.id.tv_title);
			TextView menuNum = (TextView) view.findViewById(R.id.tv_num);
			TextView menuDes = (TextView) view.findViewById(R.id.tv_des);
			// Image data may be missing or empty. The exception is caught, and the row is still
			// filled in without an icon.
			try {
				String url = datas.get(position).getImage()[0].getSmall().getUrl();
				ImageLoader.getInstance().displayImage(url, circleIconImageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rows with id "-1" also get the comingsoon background behind any loaded image.
			if ("-1".equals(datas.get(position).getId())) {
				circleIconImageView.setBackgroundResource(R.drawable.comingsoon);
			}
			menuLabelTextView.setText(datas.get(position).getName());
			// A count of -1 hides the number; any other value appears in brackets, for example 5
			// shows as "(5)".
			menuNum.setText((datas.get(position).getCount() == -1) ? "" : "(" + datas.get(position).getCount() + ")");
			menuDes.setText(datas.get(position).getDescription());
			return view;
		}
	}
}
