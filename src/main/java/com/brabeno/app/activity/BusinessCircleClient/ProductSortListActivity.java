/*
 * Shows a paged, sortable list of products near the device's location, filtered by distance,
 * industry category, search text, coupon, discount and service options, and chosen nutrient
 * elements. onCreate reads the launching intent, binds the views, sets up the list, the tabs and
 * the search box, and then starts a location lookup; getLocation stores the coordinates and loads
 * the list. Each filter change updates a field and calls onRefresh, which resets currentPage to 1
 * and reloads through getBusinessData, while onLoadMore advances currentPage and appends rows
 * through getMoreBusinessData. Both loaders build their query from the same shared filter fields.
 * The distance, category and sub-category pickers are popup windows, and the two category pickers
 * first fetch their menus from the server; results from the filter and nutrient screens arrive in
 * onActivityResult.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.IndustryListAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Industry;
import com.brabeno.app.model.NutrientElement;
import com.brabeno.app.model.Product;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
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
 * 排序列表
 */
public class ProductSortListActivity extends NormalActivity implements
        XSwipeMenuListView.IXListViewListener, App.YDTLocationListener {

    /**
     * Bound in onCreate by ButterKnife.bind, so these fields stay null until setContentView and
     * bind have both run.
     */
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
    /**
     * Four sort tabs inside radiogroup; in the change listener, tab n sets orderType to n minus 1.
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tv_tab_1;
    @Bind(R.id.tv_tab_2)
    RadioButton tv_tab_2;
    @Bind(R.id.tv_tab_3)
    RadioButton tv_tab_3;
    @Bind(R.id.tv_tab_4)
    RadioButton tv_tab_4;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    /**
     * Request code for the filter screen that onActivityResult matches; the nutrient picker uses
     * the literal code 1001 instead.
     */
    private final int FILTER_REQUEST = 111;
    /**
     * Rows of the distance popup, cleared and rebuilt on each open; each map holds one
     * menuItemName entry, which the SimpleAdapter shows in text1.
     */
    private List<Map<String, String>> list1 = new ArrayList<>();
    /**
     * Each popup is rebuilt every time it opens; the old instance is kept only so a later tap can
     * test isShowing and close it.
     */
    private PopupWindow pop1, pop2, pop3;
    private ListView menulist1;
    private ListView lvLeft;
    private ListView lvRight;
    private View layout1, layout2, layout3;
    /**
     * Set to 1 once pop1 is shown and back to 0 when a second tap closes it. Choosing an item or
     * touching outside dismisses pop1 without changing this value, so the toggle also checks
     * pop1.isShowing().
     */
    private int state1;
    @Bind(R.id.ptrlv_list)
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
    private IndustryListAdapter mAdapterLeft, mAdapterRight;
    /**
     * Backing lists of the two-column category popup: the left column holds the top-level
     * industries from getIndustryData, and the right column the entries for whichever left row was
     * tapped last.
     */
    private List<Industry> mDatasLeft = new ArrayList<>();
    private List<Industry> mDatasRight = new ArrayList<>();
    /**
     * Sub-categories of parentId, refilled by getChildMenuData and shown in the grid popup through
     * childAdapter.
     */
    private List<Industry> childMenus = new ArrayList<>();
    /**
     * Both stay 0 until getLocation delivers a fix, so any request sent before then carries 0.0
     * for each coordinate.
     */
    private double latitude = 0, longitude = 0; // 当前经纬度
    private List<Industry> industryList = new ArrayList<Industry>();
    private BusinessListAdapter adapter;
    private List<Product> businessList = new ArrayList<Product>();
    /**
     * Holds 1, 3, 5 or 10 kilometres after a pick in the distance popup; -1 leaves the distance
     * parameter out of every request.
     */
    private int rangeValue = -1; // 默认无限
    /**
     * Sent as industryId. It starts as the launching intent's industryId extra, which is null when
     * the extra is absent, and is replaced by picks in either category popup; null or empty leaves
     * the parameter out.
     */
    private String industryValue = "";
    /**
     * currentPage is the page most recently requested, and totalPage, taken from each list
     * response, caps how far onLoadMore can advance.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private MenuAdapter childAdapter;
    private String industryName;
    private boolean haveCoupon = false;// 是否有优惠券
    private boolean haveDiscount = false;// 是否有优惠
    /**
     * service is set only from the filter screen's result and is the value sent in requests;
     * fuwuids and gengduoids are only handed back to that screen when it opens again.
     */
    private String service = ""; // 服务
    String fuwuids = "" ;
    String gengduoids = "";
    /**
     * Taken from the search box on the keyboard search action or from the filter screen's result,
     * whichever happened last.
     */
    private String searchContent;
    /**
     * The launch industry id, used as the parent for the sub-category request; it stays empty when
     * the screen opens without one.
     */
    private String parentId = "";
    /**
     * Sort key sent as the sort parameter; it starts from the intent's type extra and defaults to
     * 0 when that extra is missing.
     */
    private int orderType = 0;
    @Bind(R.id.title_bottom_text)
    TextView show_sort_tv;
    /**
     * Ids of checkedList, each followed by a comma: for example, ids 4 and 9 give "4,9,". An empty
     * value leaves elementIds out of requests.
     */
    private String elementIds="";
    /**
     * Nutrient elements chosen on the picker screen; both the launching intent and the picker's
     * result replace it, and either can set it to null.
     */
    private List<NutrientElement> checkedList=new ArrayList<>();

    /**
     * Order matters here: the content view must be set and bound before the intent values are
     * applied to views, and location listening starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_sort_list_layout);
        ButterKnife.bind(this);
        // A missing extra gives null, which initViews and the request builders treat as empty
        // through TextUtils.isEmpty.
        industryValue = getIntent().getStringExtra("industryId");
        industryName = getIntent().getStringExtra("industryName");
        orderType = getIntent().getIntExtra("type",0);
        checkedList = (List<NutrientElement>) getIntent().getSerializableExtra("list");
        if (checkedList != null && checkedList.size() > 0) {
            // Builds the id string for requests and the name label for show_sort_tv in a single
            // pass over the chosen elements.
            StringBuffer stringBuffer = new StringBuffer("");
            StringBuffer nameBuffer = new StringBuffer("");
            for (NutrientElement nutrientElement : checkedList){
                stringBuffer.append(nutrientElement.getId()+",");
                nameBuffer.append(nutrientElement.getName()+",");
            }
            elementIds = stringBuffer.toString();
            String contentStr = nameBuffer.toString();
            // Labels longer than 30 characters are cut to their first 30 and given a suffix: a
            // 42-character name string shows 30 characters plus the suffix, and the cut can fall
            // inside a name.
            if(contentStr.length() > 30){
                contentStr = contentStr.substring(0,30)+"等";
            }
            show_sort_tv.setText(contentStr);
        }
        // This must follow ButterKnife.bind, because initViews dereferences the bound views.
        initViews();
        // The listener is registered before the lookup starts, so the first fix reaches
        // getLocation; until then the list stays empty unless the user changes a filter first.
        App.getInstance().setYDTLocationListener(this);
        App.getInstance().startGetCurrentLocation(this);
    }

    private void initViews() {
        // Pull-to-refresh and load-more call back into onRefresh and onLoadMore through the
        // listener set next.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter keeps a reference to businessList, so the loaders change that list in place
        // and then notify the adapter instead of replacing it.
        adapter = new BusinessListAdapter(context, businessList);
        listView.setAdapter(adapter);
        mAdapterLeft = new IndustryListAdapter(context, mDatasLeft,
                true);
        mAdapterRight = new IndustryListAdapter(context, mDatasRight,
                false);
        // With a launch industry the screen switches to a titled mode: the filter bar, category
        // text and filter button are hidden, and the sub-category grid uses parentId. Without a
        // launch industry, childAdapter stays null.
        if (!TextUtils.isEmpty(industryValue)) {
            parentId = industryValue;
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(industryName);
            myconcernedBtn.setVisibility(View.VISIBLE);
            llSelectLay.setVisibility(View.GONE);
            categoryText.setVisibility(View.GONE);
            categoryText.setText(industryName);
            shaixuanBtn.setVisibility(View.GONE);
            childAdapter = new MenuAdapter(context,
                    childMenus);
            search_sort_layout.setVisibility(View.VISIBLE);
        }
        // Clicks on the search box reach onClick and fall to its default branch; searching runs
        // through the editor action listener below.
        et_search.setOnClickListener(this);
        // Preselects the tab for the launch sort order. The change listener is registered only
        // after this, so these setChecked calls trigger no reload. Only orders 0 to 2 have a
        // branch here; any other value leaves the tabs as the layout sets them.
        if (orderType == 0) {
            tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
            tv_tab_2.setTextColor(Color.parseColor("#333333"));
            tv_tab_3.setTextColor(Color.parseColor("#333333"));
            tv_tab_1.setChecked(true);
            tv_tab_2.setChecked(false);
            tv_tab_3.setChecked(false);
        } else if (orderType == 1) {
            tv_tab_1.setTextColor(Color.parseColor("#333333"));
            tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
            tv_tab_3.setTextColor(Color.parseColor("#333333"));
            tv_tab_1.setChecked(false);
            tv_tab_2.setChecked(true);
            tv_tab_3.setChecked(false);
        } else if (orderType == 2) {
            tv_tab_1.setTextColor(Color.parseColor("#333333"));
            tv_tab_2.setTextColor(Color.parseColor("#333333"));
            tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
            tv_tab_1.setChecked(false);
            tv_tab_2.setChecked(false);
            tv_tab_3.setChecked(true);
        }
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // 只响应用户点击引起的切换
                if(findViewById(i).isPressed()){
                    // Each branch colours the chosen tab white and the others dark, sets orderType
                    // and reloads from page 1. The isPressed check above also keeps the setChecked
                    // calls inside these branches from starting another reload.
                    switch (i){
                        case R.id.tv_tab_1:
                            tv_tab_1.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_4.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(true);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(false);
                            tv_tab_4.setChecked(false);
                            orderType = 0;
                            onRefresh();
                            break;
                        case R.id.tv_tab_2:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_4.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(true);
                            tv_tab_3.setChecked(false);
                            tv_tab_4.setChecked(false);
                            orderType = 1;
                            onRefresh();
                            break;
                        case R.id.tv_tab_3:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_4.setTextColor(Color.parseColor("#333333"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(true);
                            tv_tab_4.setChecked(false);
                            orderType = 2;
                            onRefresh();
                            break;
                        case R.id.tv_tab_4:
                            tv_tab_1.setTextColor(Color.parseColor("#333333"));
                            tv_tab_2.setTextColor(Color.parseColor("#333333"));
                            tv_tab_3.setTextColor(Color.parseColor("#333333"));
                            tv_tab_4.setTextColor(Color.parseColor("#ffffff"));
                            tv_tab_1.setChecked(false);
                            tv_tab_2.setChecked(false);
                            tv_tab_3.setChecked(false);
                            tv_tab_4.setChecked(true);
                            orderType = 3;
                            onRefresh();
                            break;
                    }

                }
            }
        });

        // On the keyboard's search action this hides the soft keyboard, stores the text as
        // searchContent and reloads; returning true consumes the action, while any other action
        // returns false for default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                    searchContent = et_search.getText().toString();
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Puts the first three tabs in the unchecked dark style and leaves tv_tab_4 as it is.
     */
    private void reSetRadioButton() {
        tv_tab_1.setTextColor(Color.parseColor("#333333"));
        tv_tab_2.setTextColor(Color.parseColor("#333333"));
        tv_tab_3.setTextColor(Color.parseColor("#333333"));
        tv_tab_1.setChecked(false);
        tv_tab_2.setChecked(false);
        tv_tab_3.setChecked(false);
    }

    /**
     * Handles the six views that the view binder wires up; the two category popups open only after
     * their menu data loads.
     */
    @OnClick({R.id.myconcerned_btn, R.id.llQueryDistance, R.id.llQueryType,
             R.id.shaixuan_btn, R.id.llQuery, R.id.category_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llQueryDistance:
                showQueryDistancePopWindow();
                break;
            // The two-column category popup opens from the success callback of getIndustryData,
            // not from here.
            case R.id.llQueryType:
                getIndustryData();
                break;
            // The filter button and the filter bar open the same screen, passing the current
            // search text, coupon and discount flags and the saved id strings; its result arrives
            // in onActivityResult under FILTER_REQUEST.
            case R.id.shaixuan_btn:
            case R.id.llQuery:
                Intent filterIntent = new Intent(context, SurroundingFilterActivity.class);
                filterIntent.putExtra("searchContent", searchContent);
                filterIntent.putExtra("coupon", haveCoupon);
                filterIntent.putExtra("discount", haveDiscount);
                filterIntent.putExtra("fuwu", fuwuids);
                filterIntent.putExtra("gengduo", gengduoids);
                startActivityForResult(filterIntent, FILTER_REQUEST);
                break;
            // Sub-categories are fetched under parentId, the launch industry, not the current
            // industryValue.
            case R.id.category_text:
                getChildMenuData(parentId);
                break;
            // Hands the current nutrient selection to the picker; its result comes back under
            // request code 1001.
            case R.id.myconcerned_btn:
                Intent intent = new Intent(this, ChooseFilterCondicationActivity.class);
                intent.putExtra("list", (Serializable) checkedList);
                startActivityForResult(intent,1001);
                break;
            default:
                break;
        }
    }

    private void showQueryDistancePopWindow() {
        // A second tap while the popup is showing closes it; otherwise the menu and the popup are
        // rebuilt. state1 is tested first, so pop1, which is null before the first open, is never
        // dereferenced then.
        if (state1 == 1 && pop1.isShowing()) {
            state1 = 0;
            pop1.dismiss();
        } else {
            // The five rows map by position to rangeValue in the item listener below: 0 gives -1
            // (no limit), 1 gives 1, 2 gives 3, 3 gives 5 and 4 gives 10 kilometres.
            list1.clear();
            Map<String, String> map = new HashMap<String, String>();
            map.put("menuItemName", "距离不限");
            list1.add(map);
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("menuItemName", "1KM");
            list1.add(map1);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("menuItemName", "3KM");
            list1.add(map2);
            Map<String, String> map3 = new HashMap<String, String>();
            map3.put("menuItemName", "5KM");
            list1.add(map3);
            Map<String, String> map4 = new HashMap<String, String>();
            map4.put("menuItemName", "10KM");
            list1.add(map4);

            layout1 = LayoutInflater.from(this).inflate(
                    R.layout.area_list_popwindow, null, true);
            menulist1 = (ListView) layout1.findViewById(R.id.lv_popup_list);
            SimpleAdapter adapter = new SimpleAdapter(this, list1,
                    R.layout.list_item_popupwindow, new String[]{"menuItemName"},
                    new int[]{R.id.text1});
            menulist1.setAdapter(adapter);

            // A focusable popup with a background drawable set can be dismissed by outside touches
            // and the back key; the width and height calls repeat the values given to the
            // constructor.
            pop1 = new PopupWindow(layout1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            pop1.setContentView(layout1);
            pop1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop1.setBackgroundDrawable(new BitmapDrawable());
            pop1.update();
            pop1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop1.setTouchable(true);
            pop1.setOutsideTouchable(true);
            pop1.setFocusable(true);
            pop1.showAsDropDown(llSelectLay);
            // Marks the popup as open so the next tap on the distance bar takes the closing
            // branch.
            state1 = 1;
            pop1.setTouchInterceptor(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    // 点击弹框外部时关闭
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop1.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            menulist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    switch (position){
                        case 0://距离不限
                            pop1.dismiss();
                            tvQueryDistance.setText("距离不限");
                            rangeValue = -1;
                            break;
                        case 1://1KM
                            pop1.dismiss();
                            tvQueryDistance.setText("1KM");
                            rangeValue = 1;
                            break;
                        case 2://3KM
                            pop1.dismiss();
                            tvQueryDistance.setText("3KM");
                            rangeValue = 3;
                            break;
                        case 3://5KM
                            pop1.dismiss();
                            tvQueryDistance.setText("5KM");
                            rangeValue = 5;
                            break;
                        case 4://10KM
                            pop1.dismiss();
                            tvQueryDistance.setText("10KM");
                            rangeValue = 10;
                            break;
                    }
                    // Reloads from page 1 after any pick, even when the same distance is chosen
                    // again.
                    onRefresh();
                }
            });
        }
    }

    private void showQueryKindPopWindow() {
        // Ends the progress indicator that getIndustryData started, since its success path calls
        // this method.
        stopProcess();
        if (pop2 != null && pop2.isShowing()) {
            pop2.dismiss();
        } else {
            layout2 = LayoutInflater.from(this).inflate(
                    R.layout.industry_list_popwindow, null, true);
            lvLeft = (ListView) layout2.findViewById(R.id.lvLeft);
            lvRight = (ListView) layout2.findViewById(R.id.lvRight);
            lvLeft.setAdapter(mAdapterLeft);
            lvRight.setAdapter(mAdapterRight);
            lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rebuilds the right column for the tapped top-level row: first an entry with
                    // id -1 that carries the parent's id and count, then the parent's children.
                    // The synthetic first left row has id "" so it gets no such entry, and because
                    // its only child is itself, the right column then shows that row alone.
                    mDatasRight.clear();
                    Industry info = (Industry) parent.getItemAtPosition(position);
                    Industry[] children = info.getChildren();
                    if (!info.getId().equals("")) {
                        Industry data = new Industry();
                        data.setName("全部" + info.getName());
                        data.setId("-1");
                        data.setCount(info.getCount());
                        data.setParentId(info.getId());
                        mDatasRight.add(data);
                    }
                    if (children != null) {
                        mDatasRight.addAll(Arrays.asList(children));
                    }
                    mAdapterRight.notifyDataSetChanged();
                    // Records the tapped position in the left adapter, which drives that adapter's
                    // row selection display.
                    mAdapterLeft.setSelectPosition(position);
                }
            });
            lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Three id cases: "" is the synthetic all-categories row and clears
                    // industryValue; -1 is an entry for a whole parent and filters by the parent
                    // id; any other id filters by the child itself. For example, the -1 entry
                    // built for parent 12 sets industryValue to "12".
                    Industry dataRight = (Industry) parent.getItemAtPosition(position);
                    if ("".equals(dataRight.getId())) { //一级全部数据
                        tvQueryType.setText("全部分类");
                        industryValue = "";
                    } else if ("-1".equals(dataRight.getId())) { //二级数据中的全部数据
                        tvQueryType.setText(dataRight.getName());
                        industryValue = dataRight.getParentId();
                    } else { //二级数据非全部数据
                        tvQueryType.setText(dataRight.getName());
                        industryValue = dataRight.getId();
                    }

                    pop2.dismiss();
                    onRefresh();
                }
            });
            // Unlike the other two popups, this one fills the full height below its anchor.
            pop2 = new PopupWindow(layout2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            pop2.setContentView(layout2);
            pop2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop2.setBackgroundDrawable(new BitmapDrawable());
            pop2.update();
            pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop2.setTouchable(true);
            pop2.setOutsideTouchable(true);
            pop2.setFocusable(true);
            pop2.showAsDropDown(llSelectLay);
            pop2.setTouchInterceptor(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    // 点击弹框外部时关闭
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pop2.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void showChildIndustryPopWindow() {
        // Ends the progress indicator that getChildMenuData started, since its success path calls
        // this method.
        stopProcess();
        if (pop3 != null && pop3.isShowing()) {
            pop3.dismiss();
        } else {
            layout3 = LayoutInflater.from(this).inflate(
                    R.layout.child_industry_gridview, null, true);
            GridView gridView = (GridView) layout3.findViewById(R.id.img_grid);
            // Depends on childAdapter, which initViews creates only when the screen was launched
            // with an industry id.
            gridView.setAdapter(childAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A grid pick filters by that sub-category's own id, shows its name on
                    // categoryText and reloads from page 1.
                    Industry info = (Industry) parent.getItemAtPosition(position);
                    categoryText.setText(info.getName());
                    industryValue = info.getId();
                    pop3.dismiss();
                    onRefresh();
                }
            });
            pop3 = new PopupWindow(layout3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            pop3.setContentView(layout3);
            pop3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop3.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop3.setBackgroundDrawable(new BitmapDrawable());
            pop3.update();
            pop3.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pop3.setTouchable(true);
            pop3.setOutsideTouchable(true);
            pop3.setFocusable(true);
            // Anchored under titleLayout, whereas the other two popups drop down under
            // llSelectLay.
            pop3.showAsDropDown(titleLayout);
            pop3.setTouchInterceptor(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    // 点击弹框外部时关闭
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
     * 获取一级行业
     */
    private void getIndustryData() {
        // Requests the top-level industries with the location and the current filters as query
        // parameters. Only a response with code 200 fills mDatasLeft and opens the category popup.
        // Distance is sent as radius here, while the product list requests name it range.
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Token and user id are attached only when checkUserState returns true; otherwise the
        // request goes without them.
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        // String concatenation gives Java's default double text, for example 0.0 before any
        // location fix.
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);

        if(rangeValue != -1){
            params.addQueryStringParameter("radius","" + rangeValue);//距离
        }

        if(!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("searchContent", searchContent);
        }

        if(!TextUtils.isEmpty(service)){
            params.addQueryStringParameter("service", service);
        }

        if(haveCoupon) {
            params.addQueryStringParameter("hasCoupon", "true");
        }

        if(haveDiscount) {
            params.addQueryStringParameter("hasDiscount", "true");
        }

        utils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_INDUSTRY,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();

                        try {
                            JSONObject entity = new JSONObject(result);
                            // code is read with optInt, so a response without a code counts as 0
                            // and ends in the error toast branch.
                            if (entity.optInt("code") == 200) {
                                JSONArray jsonArr = entity.getJSONArray("body");
                                industryList = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArr.toString(),
                                                Industry.class);
                                // A synthetic first row with id "" whose only child is itself;
                                // both category click handlers recognise it by that empty id.
                                Industry item = new Industry();
                                item.setName("全部");
                                item.setId("");
                                item.setChildren(new Industry[]{item});
                                mDatasLeft.clear();
                                mDatasLeft.add(item); // 添加第一条数据
                                // The converter's result is checked for null and empty, so the
                                // popup can show only the synthetic row.
                                if (industryList != null && industryList.size() > 0) {
                                    mDatasLeft.addAll(industryList);
                                }
                                mAdapterLeft.notifyDataSetChanged();
                                showQueryKindPopWindow();

                            } else {
                                stopProcess();
                                showCustomToast(entity.optInt("code") + " "
                                        + entity.optString("message"));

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
     * 获取子类菜单
     */
    private void getChildMenuData(String parentId) {
        // Builds the same query as getIndustryData plus parentId and calls the same endpoint. On a
        // 200 code it replaces childMenus and opens the grid popup.
        showProcess();
        HttpUtils utils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        if (checkUserState()) {
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        }
        params.addQueryStringParameter("longitude", "" + longitude);
        params.addQueryStringParameter("latitude", "" + latitude);
        params.addQueryStringParameter("parentId", parentId);
        if(rangeValue != -1){
            params.addQueryStringParameter("radius","" + rangeValue);//距离
        }
        if(!TextUtils.isEmpty(searchContent)){
            params.addQueryStringParameter("searchContent", searchContent);
        }

        if(!TextUtils.isEmpty(service)){
            params.addQueryStringParameter("service", service);
        }

        if(haveCoupon) {
            params.addQueryStringParameter("hasCoupon", "true");
        }

        if(haveDiscount) {
            params.addQueryStringParameter("hasDiscount", "true");
        }

        utils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_BUSINESS_INDUSTRY,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String result = responseInfo.result.toString();

                        try {
                            JSONObject entity = new JSONObject(result);
                            if (entity.optInt("code") == 200) {
                                JSONArray jsonArr = entity.getJSONArray("body");
                                List<Industry> list = JSONBuilder.getBuilder()
                                        .jsonToObjects(jsonArr.toString(),
                                                Industry.class);
                                // Cleared before refilling so repeated opens never add up rows;
                                // the grid reads this list through childAdapter.
                                childMenus.clear();
                                if (list != null && list.size() > 0) {
                                    childMenus.addAll(list);
                                }
                                childAdapter.notifyDataSetChanged();
                                showChildIndustryPopWindow();
                            } else {
                                stopProcess();
                                showCustomToast(entity.optInt("code") + " "
                                        + entity.optString("message"));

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
     * 获取商品排序列表数据
     */
    private void getBusinessData() {
        // Loads page currentPage and replaces the whole list with it; onRefresh resets currentPage
        // to 1 before calling this.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("longitude", "" + longitude);
            params.addQueryStringParameter("latitude", "" + latitude);
            if(rangeValue != -1){
                params.addQueryStringParameter("range","" + rangeValue);//距离单位是公里
            }
            if(!TextUtils.isEmpty(industryValue)) {
                params.addQueryStringParameter("industryId", industryValue);
            }

            if(!TextUtils.isEmpty(searchContent)){
                params.addQueryStringParameter("searchContent", searchContent);
            }

            if(orderType != -1){
                params.addQueryStringParameter("sort", ""+orderType);
            }

            // The page number is sent on every request, so this method serves whichever page the
            // field currently names.
            params.addQueryStringParameter("curPage", "" + currentPage);
            if (!TextUtils.isEmpty(elementIds)){//列表搜索的营养元素
                params.addQueryStringParameter("elementIds", elementIds);
            }
            utils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_SORT_PRODUCT_LIST
                    , params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject entity = new JSONObject(result);
                                if (entity.optInt("code") == 200) {
                                    JSONObject body = entity
                                            .getJSONObject("body");
                                    // optInt gives 0 when totalPage is absent, and onLoadMore then
                                    // reports that no more data exists.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray jsonArr = body.getJSONArray("list");
                                    List<Product> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(jsonArr.toString(),
                                                    Product.class);
                                    // The list is cleared only after a successful parse, so a
                                    // failed refresh leaves the earlier rows on screen; an empty
                                    // page shows listEmptyLay instead.
                                    businessList.clear();
                                    if (list != null && list.size() > 0) {
                                        listEmptyLay.setVisibility(View.GONE);
                                        businessList.addAll(list);
                                    } else {
                                        listEmptyLay.setVisibility(View.VISIBLE);
                                    }
                                    adapter.notifyDataSetChanged();
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    showCustomToast(entity.optInt("code") + " " + entity.optString("message"));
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取下一页商品数据
     */
    private void getMoreBusinessData() {
        // Fetches page currentPage, which onLoadMore has already raised, and appends the rows. A
        // transport or parse failure lowers currentPage again so the next load-more asks for the
        // same page: with page 2 shown, load-more requests page 3, and if that fails currentPage
        // returns to 2.
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils utils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            if (checkUserState()) {
                params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
                params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            }
            params.addQueryStringParameter("longitude", "" + longitude);
            params.addQueryStringParameter("latitude", "" + latitude);
            if(rangeValue != -1){
                params.addQueryStringParameter("range","" + rangeValue);//距离单位是公里
            }
            if(!TextUtils.isEmpty(industryValue)) {
                params.addQueryStringParameter("industryId", industryValue);
            }

            if(!TextUtils.isEmpty(searchContent)){
                params.addQueryStringParameter("searchContent", searchContent);
            }
            params.addQueryStringParameter("sort", ""+orderType);
            params.addQueryStringParameter("curPage", "" + currentPage);
            if (!TextUtils.isEmpty(elementIds)){//列表搜索的营养元素
                params.addQueryStringParameter("elementIds", elementIds);
            }
            utils.send(HttpRequest.HttpMethod.GET, Config.CLIENT_GET_SORT_PRODUCT_LIST
                    , params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject entity = new JSONObject(result);
                                if (entity.optInt("code") == 200) {
                                    JSONObject body = entity
                                            .getJSONObject("body");
                                    // Refreshed on every page, so a server that changes its page
                                    // count during scrolling moves the limit that onLoadMore uses.
                                    totalPage = body.optInt("totalPage");
                                    JSONArray jsonArr = body.getJSONArray("list");
                                    List<Product> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(jsonArr.toString(),
                                                    Product.class);
                                    stopProcess();
                                    if (list != null && list.size() > 0) {
                                        businessList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showCustomToast("没有更多数据了");
                                    }

                                } else {
                                    stopProcess();
                                    showCustomToast(entity.optInt("code") + " " + entity.optString("message"));
                                }

                            } catch (JSONException e) {
                                currentPage -= 1;
                                stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            currentPage -= 1;
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Every filter change and every pull-to-refresh reloads through here: it resets to page 1,
     * stamps the refresh time and starts the request. The pull header is stopped at once, not when
     * the request returns, and progress is shown through showProcess.
     */
    @Override
    public void onRefresh() {
        if (NetworkState.hasInternet(this)) {
            currentPage = 1;
            // The stamp is month-day and a 24-hour clock time with seconds, without the year.
            listView.setRefreshTime(new SimpleDateFormat(
                    "MM-dd HH:mm:ss").format(new Date()));
            getBusinessData();
        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopRefresh();
    }

    /**
     * Advances only while totalPage exceeds currentPage: with totalPage 3 and currentPage 3 it
     * shows the no-more-data toast and sends no request. The footer is stopped right away in every
     * branch.
     */
    @Override
    public void onLoadMore() {
        if (NetworkState.hasInternet(this)) {
            if (totalPage > currentPage) {
                currentPage++;
                getMoreBusinessData();
            }else {
                showCustomToast("没有更多数据了");
            }

        }else {
            showCustomToast("当前无可用网络");
        }
        listView.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A filter result replaces all filter fields at once; a missing string extra gives null,
        // which the request builders treat as empty.
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK) {
            searchContent = data.getStringExtra("searchContent");
            haveCoupon = data.getBooleanExtra("coupon", false);
            haveDiscount = data.getBooleanExtra("discount", false);
            service = data.getStringExtra("service");
            fuwuids = data.getStringExtra("fuwu");
            gengduoids = data.getStringExtra("gengduo");
            onRefresh();
        }else if(requestCode == 1001 && resultCode == RESULT_OK){
            // Builds ids and label the same way as onCreate; a null or empty selection clears
            // elementIds and the label, and both branches reload from page 1.
            checkedList = (List<NutrientElement>)data.getSerializableExtra("list");
            if (checkedList != null && checkedList.size() != 0){
                StringBuffer stringBuffer = new StringBuffer("");
                StringBuffer nameBuffer = new StringBuffer("");
                for (NutrientElement nutrientElement : checkedList){
                    stringBuffer.append(nutrientElement.getId()+",");
                    nameBuffer.append(nutrientElement.getName()+",");
                }
                elementIds = stringBuffer.toString();
                String contentStr = nameBuffer.toString();
                if(contentStr.length() > 30){
                    contentStr = contentStr.substring(0,30)+"等";
                }
                show_sort_tv.setText(contentStr);
                onRefresh();
            }else {
                elementIds = "";
                show_sort_tv.setText("");
                onRefresh();
            }
        }
    }

    /**
     * 商品列表Adapter
     */
    class BusinessListAdapter extends BaseAdapter {
        /**
         * Counts the list passed to the constructor, which is the activity's businessList, so the
         * count follows in-place changes after notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private LayoutInflater inflater = null;
        private List<Product> list;
        private Context context;

        /**
         * Stores the context for starting the detail, comment and shop screens from row clicks.
         */
        public BusinessListAdapter(Context context, List<Product> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }


        /**
         * Inflates a row and caches its child views in a ViewHolder on the view's tag the first
         * time, then rebinds every field and listener for the product at position. A recycled row
         * therefore shows and opens only the current product.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_product_sort, parent, false);
                viewHolder.name = (TextView) convertView
                        .findViewById(R.id.busi_name);
                viewHolder.address = (TextView) convertView
                        .findViewById(R.id.busi_address);
                viewHolder.industry = (TextView) convertView
                        .findViewById(R.id.busi_industry);
                viewHolder.distance = (TextView) convertView
                        .findViewById(R.id.busi_distance);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.busi_portrait);
                viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.star_rate);
                viewHolder.commentCountTv = (TextView) convertView.findViewById(R.id.comment_count_tv);
                viewHolder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
                viewHolder.goToBusi = (TextView) convertView.findViewById(R.id.goto_busi);
                // Done once per inflated row, not on every rebind, because the rating bar is kept
                // with the cached row.
                UIUtil.setRatingBarHeight(context, viewHolder.ratingBar, R.drawable.star_light);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Product busi = list.get(position);

            // The url stays empty when the product has no images; any exception while reading the
            // first image's small url is caught, and the image loader is still called with the url
            // for every row.
            String url = "";
            List<ImageContainer> imageContainers = busi.getImage();
            if(imageContainers != null && imageContainers.size() > 0) {
                try {
                    url = imageContainers.get(0).getSmall().getUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ImageLoader.getInstance().displayImage(url,
                    viewHolder.portrait, App.getImageLoaderDisplayOpition());
            viewHolder.name.setText(busi.getName());
           // Without a business the text shows only the label prefix and the separator.
           viewHolder.address.setText(busi.getBusiness() != null ? "商家：" + busi.getBusiness().getName() + "|" + busi.getBusiness().getDistancePresentation() : "商家：|");
            // The recipe content is shown as grams: content 250 shows 250g after the label, and a
            // missing recipe or missing content shows the placeholder text.
            viewHolder.industry.setText(busi.getRecipe() != null ? "重量:" + (busi.getRecipe().getContent() == null ? "暂无数据" : busi.getRecipe().getContent() + "g") : "重量:暂无数据");
            viewHolder.distance.setText("价格:" + busi.getPrice() + "元");
            // A product without a score shows zero stars and a zero comment count.
            if(busi.getScore() != null){
                viewHolder.ratingBar.setRating(busi.getScore().getStarCount());
                viewHolder.commentCountTv.setText(busi.getScore().getCommentCount()+"评");
            }else {
                viewHolder.ratingBar.setRating(0);
                viewHolder.commentCountTv.setText("0评");
            }
            // Tapping the row opens the product details by id; the right area opens the comment
            // list with the whole product, and the shop link opens the shop menu only when a
            // business is attached.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductInfosActivity.class);
                    intent.putExtra("productId", busi.getId());
                    context.startActivity(intent);
                }
            });
            viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsCommentListActivity.class);
                    intent.putExtra("product", busi);
                    context.startActivity(intent);
                }
            });
            viewHolder.goToBusi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(busi.getBusiness() != null) {
                        Intent intent = new Intent(context, ShopMenuActivity.class);
                        intent.putExtra("business", busi.getBusiness());
                        context.startActivity(intent);
                    }else {
                        showCustomToast("无该商铺信息");
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a row's child views so findViewById runs only when the row is inflated.
         */
        class ViewHolder {
            public TextView name;
            public TextView address;
            public TextView industry;
            public TextView distance;
            public ImageView portrait;
            public RatingBar ratingBar;
            public TextView commentCountTv;
            public LinearLayout rightLayout;
            public TextView goToBusi;
            public ImageView reservation;
        }
    }

    /**
     * Grid adapter over childMenus for the sub-category popup; unlike the product list adapter, it
     * looks up the child views on every getView call.
     */
    class MenuAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<Industry> datas;

        public MenuAdapter(Context context, List<Industry> datas) {
            inflater = LayoutInflater.from(context);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.child_menu_item_layout, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView countTv = (TextView) convertView.findViewById(R.id.tv_count);
            TextView desTv = (TextView) convertView.findViewById(R.id.tv_des);

            // Any failure while reading the first image's small url, such as a null or empty image
            // array, is caught and skips the image load for this cell.
            try {

                String url = datas.get(position).getImage()[0].getSmall().getUrl();

                ImageLoader.getInstance().displayImage(url, icon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rows with id -1 get a fixed background drawable on the icon, on top of any loaded
            // image.
            if("-1".equals(datas.get(position).getId())){
                icon.setBackgroundResource(R.drawable.comingsoon);
            }
            title.setText(datas.get(position).getName());
            // A count of -1 shows nothing, and any other count is shown in parentheses: 7 shows
            // (7).
            countTv.setText(datas.get(position).getCount() == -1 ? "" : "(" + datas.get(position).getCount() + ")");

            desTv.setText(datas.get(position).getDescription());

            return convertView;
        }
    }

    /**
     * Called through the listener registered in onCreate. A non-null fix stores the coordinates
     * and calls getBusinessData directly rather than onRefresh, so currentPage is not reset first.
     */
    @Override
    public void getLocation(BDLocation location) {
        if(location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            getBusinessData();
        }
    }

}
