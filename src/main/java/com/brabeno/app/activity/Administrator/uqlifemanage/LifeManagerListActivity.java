/*
 * Shows two paged statistics lists, one row per active user and one row per visit, and narrows
 * both by country, province, college or campus, OS type, date range and search key. The filter
 * state lives in fields (nationId, provinceCode, collegeId, osType, startTime, endTime), and all
 * four request methods read those fields when they build their query. Filter changes pass through
 * refreshData, which validates and commits the pending choices, and then onRefresh, which resets
 * paging and loads page 1 of the active tab together with the other tab's total count. Paging
 * fields currentPage, totalPage, isRefresh and isLoadMore are shared by both lists, so switching
 * tabs always restarts from page 1. Country and province pick lists load in onCreate. The college
 * list loads only after a province is picked.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.AppWebViewActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.VisitUserNumber;
import com.brabeno.app.model.VisitUserTime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.CalendarUtils;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click handler for every clickable view and popup item through one switch on view id, and
 * as pull-to-refresh and load-more listener for both swipe lists.
 */
public class LifeManagerListActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener {

    private Context mContext;
    private LayoutInflater inflater;
    private TabHost tabHost;
    private TextView tabButton1;
    private TextView tabButton2;
    private RelativeLayout mRlSelectCountry;
    private TextView mTvSelectCountry;
    private ImageView mIvSelectCountry;
    //是否显示国家列表，为false时不显示国家的选择，顶部居中显示学校名称
    private boolean isShowCountry=true;
    private RelativeLayout mRlSelectProvince;
    private TextView mTvSelectProvince;
    private ImageView mIvSelectProvince;
    private RelativeLayout mRlSelectCollege;
    private TextView mTvSelectCollege;
    private ImageView mIvSelectCollege;
    private EditText mIvSearch;
    /**
     * Label inside the first tab showing the total user count from the last response, such as
     * "(12人)".
     */
    TextView tabButton1Count;
    /**
     * Label inside the second tab showing the total visit count, such as "(40人次)";
     * getVisiterUserTimes and getVisiterUserTimesCount both write it.
     */
    TextView tabButton1Count2;
    private LinearLayout tabLay;
    private LinearLayout searchLayout;
    private LinearLayout other_condition_layout;
    private RadioGroup radioGroup;
    private RadioButton yestorday_radio;
    private RadioButton current_month_radio;
    private RadioButton custom_radio;
    private LinearLayout edit_time_layout;
    private TextView startTimeEdit;
    private TextView EndTimeEdit;
    private LinearLayout okText;
    private TextView rightText;
    private TextView osName;
    private LinearLayout osLayout;
    private CalendarUtils calendarUtils;
    /**
     * Committed date range in the form year-month-day. An empty string means the parameter is left
     * out of every request.
     */
    private String startTime="",endTime="";
    /**
     * Index of the active tab: 0 for the user list, 1 for the visit list. onRefresh, onLoadMore
     * and the search action use it to pick which list to load.
     */
    private int tab=0;
    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow collegePopupWindow;
    /**
     * Backing lists for the three area pick lists. Each DataAdapter keeps this same list object,
     * so the fetch methods clear and refill it instead of replacing it.
     */
    private List<NationUser> countrylist = new ArrayList<NationUser>();
    private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>();
    private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();
    private DataAdapter countryAdapter;
    private DataAdapter provinceAdapter;
    private DataAdapter collegeAdapter;
    /**
     * Committed OS filter, sent as the "os" parameter on every statistics request. The pending
     * choice is kept in osName's tag until refreshData or the OK button copies it here.
     */
    private int osType=0;//0：不限，1：android  2：ios
    /**
     * Page number last requested or confirmed. onLoadMore increments it before a request, and the
     * success handler overwrites it with the server's curPage.
     */
    private int currentPage=1;
    /**
     * Page counters from the last list response. totalPage is the limit onLoadMore checks before
     * it asks for another page.
     */
    private int pageSize=0,totalPage=0;
    /**
     * Tell the list response handlers whether to replace the list (isRefresh) or append to it
     * (isLoadMore). Each handler clears the flag it acted on.
     */
    private boolean isRefresh=false,isLoadMore=false;
    /**
     * listview1 shows mList through userNumberAdapter. listview2 shows mList2 through
     * userTimesAdapter.
     */
    private XSwipeMenuListView listview1;
    private XSwipeMenuListView listview2;
    /**
     * Rows for the two lists. The adapters read these fields directly, so a change here needs
     * notifyDataSetChanged before it appears.
     */
    private List<VisitUserNumber> mList = new ArrayList<VisitUserNumber>();
    private List<VisitUserTime> mList2 = new ArrayList<VisitUserTime>();
    /**
     * Area filters. Null or empty values are left out of requests. Picking a country clears the
     * province and college, and picking a province clears the college.
     */
    private String provinceCode;
    private String collegeId;
    private String collegeName;
    private String nationId;
    private VisitUserNumberAdapter userNumberAdapter;
    private VisitUserTimesAdapter userTimesAdapter;
    private ImageButton backButton;
    private TextView titleText;
    private TextView titleBottomText;
    /**
     * Title-bar drop-down menu. showTitleMenu creates a new one each time, and onClick checks it
     * so a second tap on the right text dismisses it.
     */
    PopupWindow mPopupWindow;
    /**
     * Kept in a field so that the date-chosen callback inside pickDate can dismiss the dialog it
     * belongs to.
     */
    private MyCalendarDialog canlendarDialog;

    /**
     * Intent extras must be read before the init methods run, because initTitle and
     * initOtherConditionView branch on isShowCountry, osType, startTime and endTime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_manage_layout);
        // When the caller passes collegeId, the first requests are already limited to that college
        // even though no college is shown as picked.
        collegeId=getIntent().getStringExtra("collegeId");
        collegeName=getIntent().getStringExtra("collegeName");
        isShowCountry=getIntent().getBooleanExtra("isShowCountry",true);
        osType=getIntent().getIntExtra("osType",0);
        // A missing extra becomes an empty string, so the later isEmpty checks leave it out of
        // requests and the title does not show "null".
        startTime=getIntent().getStringExtra("startTime")==null?"":getIntent().getStringExtra("startTime");
        endTime=getIntent().getStringExtra("endTime")==null?"":getIntent().getStringExtra("endTime");
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        calendarUtils=new CalendarUtils();
        // Order matters: initTitle creates rightText, which initOtherConditionView then styles,
        // and the list views and pop-ups must exist before any response arrives.
        initTitle();
        initTab();
        initSelectCountryView();
        initOtherConditionView();
        initListViews();
        initCountryMenu();
        initCollegeMenu();

        // Two concurrent requests: the country list fills countryAdapter, and the province list
        // builds provincePopupWindow only when it succeeds.
        getCountryData();
        getProvinceData();

        // Set so the first response replaces the empty list and stops the refresh header. The user
        // list is loaded together with the visit count for the second tab's label.
        isRefresh=true;
        getVisiterUserNumber(currentPage, "");
        getVisiterUserTimesCount(currentPage, "");
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The back button finishes the activity through onClick's back_btn case.
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.titleTxt);
        titleText.setVisibility(View.VISIBLE);
        // In single-college mode the title shows the college name passed by the caller. Otherwise
        // it shows a fixed title.
        if(!isShowCountry) {
            titleText.setText(collegeName);
        }else{
            titleText.setText("优圈生命力");
        }
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(18);

        //给TitleView设置搜索
        Drawable drawable = getResources().getDrawable(R.drawable.search_white);
        // A compound drawable needs explicit bounds before setCompoundDrawables draws it. Its
        // natural minimum size is used, placed to the right of the title.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(dp2px(5));
        // A tap on the title toggles the search bar (titleTxt case in onClick).
        titleText.setOnClickListener(this);

        titleBottomText = (TextView) findViewById(R.id.titleBottomTxt);
        titleBottomText.setTextColor(getResources().getColor(R.color.white));
        titleBottomText.setTextSize(12);
        // In country mode the subtitle shows the calendar helper's current-month start up to
        // today. Only the text changes; startTime and endTime keep their intent values until a
        // range is committed.
        if(isShowCountry) {
            String start = calendarUtils.getStartMonthFirstDay();
            String end = calendarUtils.getCurrentDate2();
            titleBottomText.setText(start + "至" + end);
        }else{
            titleBottomText.setText(startTime+"至"+endTime);
        }
        titleBottomText.setVisibility(View.VISIBLE);

        // What this right-hand view shows and does is set in initOtherConditionView and onClick,
        // and it depends on isShowCountry.
        rightText = (TextView) findViewById(R.id.rigthTxt);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(16);
        rightText.setOnClickListener(this);
    }

    /**
     * Underline views of the two tabs; the tab-change listener recolours them to mark the active
     * tab.
     */
    TextView tabLine1;
    TextView tabLine2;
    /**
     * Builds two custom tab indicators from the same layout. The first starts selected (full white
     * text, coloured underline), and the second starts dimmed with a transparent underline.
     */
    private void initTab() {
        RelativeLayout tab1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tab1.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton1 = (TextView) tab1.findViewById(R.id.tv_tab_1);
        tabButton1Count = (TextView) tab1.findViewById(R.id.tv_tab_1_count);
        tabButton1Count.setVisibility(View.VISIBLE);
        tabLine1 = (TextView) tab1.findViewById(R.id.tv_tab_bottom_text);
        tabButton1.setText("活跃用户数");
        tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
        tabButton1.setTextColor(Color.parseColor("#ffffffff"));

        RelativeLayout tab2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
        tab2.setBackgroundColor(Color.parseColor("#5599e5"));
        tabButton2 = (TextView) tab2.findViewById(R.id.tv_tab_1);
        tabButton1Count2 = (TextView) tab2.findViewById(R.id.tv_tab_1_count);
        tabButton1Count2.setVisibility(View.VISIBLE);
        tabLine2 = (TextView) tab2.findViewById(R.id.tv_tab_bottom_text);
        tabButton2.setText("访问流水记录");
        tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
        tabButton2.setTextColor(Color.parseColor("#80ffffff"));

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // A TabHost that is looked up by id must be set up before tabs are added.
        tabHost.setup();

        // 活跃用户数
        TabHost.TabSpec Specs1 = tabHost.newTabSpec("tab1")
                .setIndicator(tab1).setContent(R.id.linear1);
        tabHost.addTab(Specs1);

        // 访问流水记录
        TabHost.TabSpec Specs3 = tabHost.newTabSpec("tab2")
                .setIndicator(tab2).setContent(R.id.linear2);
        tabHost.addTab(Specs3);

        // Each tab switch stores the new index in tab, swaps the selected and dimmed colours, and
        // calls onRefresh, which resets to page 1 and reloads the newly shown list.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tab=0;
                    tabButton1.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
                    tabButton2.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
                    onRefresh();
                } else {
                    tab=1;
                    tabButton1.setTextColor(Color.parseColor("#80ffffff"));
                    tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
                    tabButton2.setTextColor(Color.parseColor("#ffffffff"));
                    tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
                    onRefresh();
                }
            }
        });
    }
    /**
     * 选择国家、省份、学校 模块
     */
    private void initSelectCountryView() {
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        // In single-college mode the whole country/province/college bar is hidden, so its three
        // selectors can never be tapped.
        if(!isShowCountry) tabLay.setVisibility(View.GONE);
        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);
        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);
        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);
        // All three selectors go through onClick, which enforces the order country, then province,
        // then college.
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);
    }

    /**
     * Wires the search box, the OS chooser, the date-range radios with their custom start/end
     * fields, and the OK button. It also sets the starting OS label and the custom range in
     * single-college mode.
     */
    private void initOtherConditionView() {
        searchLayout=(LinearLayout) findViewById(R.id.ll_search);
        mIvSearch=(EditText) findViewById(R.id.et_search);
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Other editor actions return
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before loading so that it does not cover the
                    // results.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // A search always starts again at page 1 and replaces the list. The key is not
                    // stored in a field, so later onRefresh and onLoadMore calls pass an empty
                    // key.
                    isRefresh=true;
                    currentPage=1;
                    String key=mIvSearch.getText().toString();
                    searchLayout.setVisibility(View.GONE);
                    // Loads the active tab's list with the key, plus the other tab's total with
                    // the same key, so both tab labels match the search.
                    if(tab==0){
                        getVisiterUserNumber(currentPage, key);
                        getVisiterUserTimesCount(currentPage, key);
                    }else if(tab==1){
                        getVisiterUserTimes(currentPage, key);
                        getVisiterUserNumberCount(currentPage, key);
                    }
                    return true;
                }
                return false;
            }
        });
        other_condition_layout=(LinearLayout) findViewById(R.id.other_condition_layout);
        osLayout=(LinearLayout) findViewById(R.id.os_layout);
        osLayout.setOnClickListener(this);
        osName=(TextView)findViewById(R.id.os_name_tv);
        // osName's tag holds the pending OS code as an Integer. OK and refreshData parse it into
        // osType.
        osName.setTag(osType);
        // In country mode the right text is a menu icon that opens the title menu. In
        // single-college mode it shows the current OS name and opens an OS picker directly.
        if(isShowCountry){
            rightText.setBackgroundResource(R.drawable.school_scene_menu);
        }else{
            rightText.setTextColor(0xffffffff);
            // Maps osType 0, 1 and 2 to their labels on both osName and rightText. Any other value
            // keeps the tag and leaves both labels unset.
            switch (osType){
                case 0:
                    osName.setText("不限");
                    osName.setTag(0);
                    rightText.setText("不限");
                    break;
                case 1:
                    osName.setText("Android");
                    osName.setTag(1);
                    rightText.setText("Android");
                    break;
                case 2:
                    osName.setText("IOS");
                    osName.setTag(2);
                    rightText.setText("IOS");
                    break;
            }
        }
        // The radio group's two tags keyed by R.id.start_time and R.id.end_time hold the pending
        // date range. They start with the intent values, and refreshData and OK copy them into
        // startTime and endTime.
        radioGroup=(RadioGroup)findViewById(R.id.radio_group_life_time);
        radioGroup.setTag(R.id.start_time,startTime);
        radioGroup.setTag(R.id.end_time,endTime);
        yestorday_radio=(RadioButton)findViewById(R.id.yestorday_radio);
        current_month_radio=(RadioButton)findViewById(R.id.current_month_radio);
        custom_radio=(RadioButton)findViewById(R.id.custom_radio);
        // Yesterday and current-month clear the custom fields and store a preset range in the
        // tags. Custom relies on refreshData to read and validate the two text fields.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reacts only to a physical tap. A programmatic setChecked, as in pickDate or the
                // single-college setup below, does not trigger a reload from here.
                if (!findViewById(checkedId).isPressed())return;

                switch (checkedId) {
                    case R.id.yestorday_radio:
                        startTimeEdit.setText("");
                        EndTimeEdit.setText("");
                        long currentTimeMillions=calendarUtils.getCurrentTimeMillions();
                        String e=TimeUtils.getTimeStringYMDByMillSeconds(currentTimeMillions);
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in an int. The
                        // range therefore runs from the same clock time one day earlier to now,
                        // both formatted as year-month-day.
                        String s= TimeUtils.getTimeStringYMDByMillSeconds(currentTimeMillions - 24 * 60 * 60 * 1000);
                        radioGroup.setTag(R.id.start_time,s);
                        radioGroup.setTag(R.id.end_time,e);
                        refreshData();
                        break;
                    // Range from the first day to the last day of the current month, as returned
                    // by the calendar helper.
                    case R.id.current_month_radio:
                        startTimeEdit.setText("");
                        EndTimeEdit.setText("");
                        String start=calendarUtils.getStartMonthFirstDay();
                        String end=calendarUtils.getLastDayOfMonth();
                        radioGroup.setTag(R.id.start_time,start);
                        radioGroup.setTag(R.id.end_time,end);
                        radioGroup.setTag(R.id.start_time,start);
                        radioGroup.setTag(R.id.end_time,end);
                        refreshData();
                        break;
                    // No tags are set here. refreshData reads the custom text fields and rejects
                    // the refresh with a toast if either field is empty.
                    case R.id.custom_radio:
                        refreshData();
                        break;
                }
            }
        });
        edit_time_layout=(LinearLayout)findViewById(R.id.edit_time_layout);
        startTimeEdit=(TextView)findViewById(R.id.tv_start_time1);
        EndTimeEdit=(TextView)findViewById(R.id.tv_end_time1);
        startTimeEdit.setOnClickListener(this);
        EndTimeEdit.setOnClickListener(this);
        // Single-college mode opens with the caller's range already committed as a custom range.
        // setChecked is not pressed, so the listener above does nothing.
        if(!isShowCountry){
            custom_radio.setChecked(true);
            startTimeEdit.setText(startTime);
            EndTimeEdit.setText(endTime);
        }
        // OK commits the OS and date choices made in the condition panel (ok_button_layout case in
        // onClick).
        okText = (LinearLayout) findViewById(R.id.ok_button_layout);
        okText.setOnClickListener(this);
    }

    /**
     * Both lists support pull-to-refresh and load-more, and both report to this activity's
     * onRefresh and onLoadMore. Those methods use tab to decide which list to serve.
     */
    private void initListViews() {
        listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
        listview2=(XSwipeMenuListView) findViewById(R.id.listview2);
        userNumberAdapter = new VisitUserNumberAdapter();
        userTimesAdapter= new VisitUserTimesAdapter();
        listview1.setAdapter(userNumberAdapter);
        listview2.setAdapter(userTimesAdapter);
        listview1.setXListViewListener(this);
        listview2.setXListViewListener(this);
        listview1.setPullRefreshEnable(true);
        listview1.setPullLoadEnable(true);
        listview2.setPullRefreshEnable(true);
        listview2.setPullLoadEnable(true);

        // The row is taken from parent.getItemAtPosition, not mList.get(position), so the position
        // passes through the list's own adapter and any header rows it adds are taken into
        // account.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VisitUserNumber remind = (VisitUserNumber) parent.getItemAtPosition(position);
                // Opens the detail screen with the chosen item. The "tab" extra 0 tells it the
                // item is a VisitUserNumber and 1 that it is a VisitUserTime.
                Intent intent1=new Intent(mContext,UQLifeManageDetailActivity.class);
                intent1.putExtra("obj",remind);
                intent1.putExtra("tab",0);
                startActivity(intent1);
            }
        });

        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                VisitUserTime remind = (VisitUserTime) parent.getItemAtPosition(position);
                Intent intent1=new Intent(mContext,UQLifeManageDetailActivity.class);
                intent1.putExtra("obj",remind);
                intent1.putExtra("tab",1);
                startActivity(intent1);
            }
        });
    }

    /**
     * One switch handles taps on the title bar, the title menu items, the condition panel, the
     * date fields and the three area selectors. Several cases return early after a toast when a
     * precondition is not met.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Country mode toggles the title menu. Single-college mode shows a three-choice OS
            // sheet whose position 0–2 equals the OS code, updating osName, its tag and rightText
            // before reloading at once.
            case R.id.rigthTxt:
                if(isShowCountry){
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }else {
                        showTitleMenu();
                    }
                }else{
                    final String[] arr=new String[]{"不限","Android","IOS"};
                    new AlertView("选择操作系统", null, "取消", null, arr,
                            LifeManagerListActivity.this, AlertView.Style.ActionSheet,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o,int position){
                                    switch (position){
                                        case 0:
                                            osName.setText("不限");
                                            osName.setTag(0);
                                            rightText.setText("不限");
                                            refreshData();
                                            break;
                                        case 1:
                                            osName.setText("Android");
                                            osName.setTag(1);
                                            rightText.setText("Android");
                                            refreshData();
                                            break;
                                        case 2:
                                            osName.setText("IOS");
                                            osName.setTag(2);
                                            rightText.setText("IOS");
                                            refreshData();
                                            break;
                                    }
                                }
                            }).show();
                }
                break;
            // Opens the module ranking page in the in-app web view. The current token and user id
            // go as query parameters on the configured URL.
            case R.id.module_rank_tv:
                startActivity(new Intent(this, AppWebViewActivity.class).putExtra("url", Config.GET_MODULE_VISIT_RANK
                        + "?tokenId=" + AppConstants.TOKENINFO.getTokenId() + "&userId=" + AppConstants.USERINFO
                        .getId()).putExtra("title","模块排名统计"));
                break;
            // Closes the title menu first so that it is not left open over the ranking screen.
            case R.id.college_rank_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(this, UqLifeCollegeRankListActivity.class));
                break;
            // OS choice from the title menu. It updates osName and its tag and reloads at once
            // through refreshData, but rightText keeps its menu icon.
            case R.id.os_type_tv:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                String[] arr=new String[]{"不限","Android","IOS"};
                new AlertView("选择操作系统", null, "取消", null, arr,
                        LifeManagerListActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position){
                                switch (position){
                                    case 0:
                                        osName.setText("不限");
                                        osName.setTag(0);
                                        refreshData();
                                        break;
                                    case 1:
                                        osName.setText("Android");
                                        osName.setTag(1);
                                        refreshData();
                                        break;
                                    case 2:
                                        osName.setText("IOS");
                                        osName.setTag(2);
                                        refreshData();
                                        break;
                                }
                            }
                        }).show();
                break;
            // OS chooser inside the condition panel. It offers five codes (0–4) and only sets the
            // pending tag; nothing reloads until OK is pressed.
            case R.id.os_layout:
                String[] arr2=new String[]{"不限","Android","IOS", "WP", "PC"};
                new AlertView("选择操作系统", null, "取消", null, arr2,
                        LifeManagerListActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position){
                                switch (position){
                                    case 0:
                                        osName.setText("不限");
                                        osName.setTag(0);
                                        break;
                                    case 1:
                                        osName.setText("Android");
                                        osName.setTag(1);
                                        break;
                                    case 2:
                                        osName.setText("IOS");
                                        osName.setTag(2);
                                        break;
                                    case 3:
                                        osName.setText("WP");
                                        osName.setTag(3);
                                        break;
                                    case 4:
                                        osName.setText("PC");
                                        osName.setTag(4);
                                        break;
                                }
                            }
                        }).show();
                break;
            // Commits the condition panel: OS from the tag, then for a custom range the same
            // checks as refreshData. It then copies the range tags into startTime/endTime, hides
            // the panel and reloads.
            case R.id.ok_button_layout:
                osType=Integer.parseInt(osName.getTag().toString());
                if(radioGroup.getCheckedRadioButtonId()==R.id.custom_radio){
                    String start=startTimeEdit.getText().toString().trim();
                    String end=EndTimeEdit.getText().toString().trim();
                    if(!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
                        long startTime= TimeUtils.getMillSecondsByYMDStringDate(start);
                        long endTime= TimeUtils.getMillSecondsByYMDStringDate(end);
                        long currentTime=TimeUtils.getCurrentTimeByYMD();
                        // Both dates are turned into day-based milliseconds. A start after today,
                        // or an end before the start, is rejected. start == end passes, so a
                        // single-day range is allowed.
                        if(startTime>currentTime){
                            showCustomToast("开始时间不能大于当前时间");
                            return;
                        }
                        if(endTime<startTime){
                            showCustomToast("结束时间要在开始时间之后");
                            return;
                        }
                        radioGroup.setTag(R.id.start_time,start);
                        radioGroup.setTag(R.id.end_time,end);
                    }else{
                        showCustomToast("请选择开始时间和结束时间");
                        return;
                    }
                }
                // For preset radios these tags were already filled by the radio listener. With no
                // radio ever chosen they still hold the intent values, possibly empty.
                startTime=radioGroup.getTag(R.id.start_time).toString();
                endTime=radioGroup.getTag(R.id.end_time).toString();
                other_condition_layout.setVisibility(View.GONE);
                // The subtitle changes only when both ends are known. An empty range leaves the
                // old text and is sent as no date filter.
                if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
                    titleBottomText.setText(startTime+"至"+endTime);
                }
                onRefresh();
                break;
            case R.id.tv_start_time1:
                pickDate(startTimeEdit);
                break;
            case R.id.tv_end_time1:
                pickDate(EndTimeEdit);
                break;
            case R.id.back_btn:
                finish();
                break;
            // Toggles the search bar under the title. A successful search hides it again in the
            // editor listener.
            case R.id.titleTxt:
                if(searchLayout.getVisibility()==View.VISIBLE){
                    searchLayout.setVisibility(View.GONE);
                }else{
                    searchLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Toggles the country pop-up, switching the arrow icon between open and closed. The
            // dismiss listener restores the grey text colour on any close.
            case R.id.rl_select_country:
                if(countryPopupWindow.isShowing()){
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }else{
                    // From API 24 the pop-up is placed by hand: it is anchored at the screen's
                    // left edge, with its top at the selector bar's screen y plus the bar height,
                    // which puts it just under the bar. Older versions use showAsDropDown.
                    if (Build.VERSION.SDK_INT < 24) {
                        countryPopupWindow.showAsDropDown(tabLay);
                    } else {
                        // 适配 android 7.0
                        int locations[] = new int[2];
                        tabLay.getLocationOnScreen(locations);
                        countryPopupWindow.showAtLocation(tabLay, 0, 0, locations[1] + tabLay.getHeight());
                    }
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_province:
                // A province can be picked only after a country. The check compares the label with
                // its placeholder text, so changing that text in the layout would break it.
                if (mTvSelectCountry.getText().toString().equals("选择国家")){
                    showCustomToast("请先选择国家！");
                    return;
                }
                // provincePopupWindow exists only after getProvinceData succeeds and calls
                // initProvinceMenu. Until then the tap is ignored without a message.
                if(provincePopupWindow==null){
                    return;
                }
                if(provincePopupWindow.isShowing()){
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }else{
                    if (Build.VERSION.SDK_INT < 24) {
                        provincePopupWindow.showAsDropDown(tabLay);
                    } else {
                        // 适配 android 7.0
                        int locations[] = new int[2];
                        tabLay.getLocationOnScreen(locations);
                        provincePopupWindow.showAtLocation(tabLay, 0, 0, locations[1] + tabLay.getHeight());
                    }
                    mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            // A college needs both a country and a province label that differ from their
            // placeholders. Then the college pop-up toggles, and it holds the list last fetched
            // for the chosen province.
            case R.id.rl_select_college:
                if (mTvSelectCountry.getText().toString().equals("选择国家")){
                    showCustomToast("请先选择国家！");
                    return;
                }
                if (mTvSelectProvince.getText().toString().equals("选择省份")){
                    showCustomToast("请先选择省份！");
                    return;
                }
                if(collegePopupWindow.isShowing()){
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }else{
                    if (Build.VERSION.SDK_INT < 24) {
                        collegePopupWindow.showAsDropDown(tabLay);
                    } else {
                        // 适配 android 7.0
                        int locations[] = new int[2];
                        tabLay.getLocationOnScreen(locations);
                        collegePopupWindow.showAtLocation(tabLay, 0, 0, locations[1] + tabLay.getHeight());
                    }
                    mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
        }
    }

    /**
     * Copies the pending OS tag into osType. For the custom radio it validates and stores the two
     * typed dates, then copies the range tags into startTime/endTime, updates the subtitle and
     * calls onRefresh. Any validation failure shows a toast and loads nothing.
     */
    private void refreshData(){
        osType=Integer.parseInt(osName.getTag().toString());
        // Unlike the OK handler, this path says which custom date is missing: the start is checked
        // first, then the end.
        if(radioGroup.getCheckedRadioButtonId()==R.id.custom_radio){
            String start=startTimeEdit.getText().toString().trim();
            String end=EndTimeEdit.getText().toString().trim();
            if(!TextUtils.isEmpty(start)){
                if(!TextUtils.isEmpty(end)){
                    long startTime= TimeUtils.getMillSecondsByYMDStringDate(start);
                    long endTime= TimeUtils.getMillSecondsByYMDStringDate(end);
                    long currentTime=TimeUtils.getCurrentTimeByYMD();
                    // Example: start equal to today and end equal to today passes. Start tomorrow
                    // fails the first check, and an end one day before the start fails the second.
                    if(startTime>currentTime){
                        showCustomToast("开始时间不能大于当前时间");
                        return;
                    }
                    if(endTime<startTime){
                        showCustomToast("结束时间要在开始时间之后");
                        return;
                    }
                    radioGroup.setTag(R.id.start_time,start);
                    radioGroup.setTag(R.id.end_time,end);
                }else{
                    showCustomToast("请选择结束时间");
                    return;
                }
            }else{
                showCustomToast("请选择开始时间");
                return;
            }
        }
        // Preset radios do not reach the custom branch, so whatever the radio listener stored is
        // used as is.
        startTime=radioGroup.getTag(R.id.start_time).toString();
        endTime=radioGroup.getTag(R.id.end_time).toString();
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            titleBottomText.setText(startTime+"至"+endTime);
        }
        // onRefresh resets to page 1 and reloads only the active tab's list, plus the other tab's
        // count.
        onRefresh();
    }

    /**
     * Shows a calendar dialog and writes the chosen day into the given text field as year-MM-dd.
     * It then switches to the custom radio and reloads at once, so choosing a start date while the
     * end is still empty ends with the missing-end toast.
     */
    private void pickDate(final TextView tv) {
        canlendarDialog = new MyCalendarDialog(LifeManagerListActivity.this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String week) {
                Log.i("info"," dialog="+canlendarDialog);
                // canlendarDialog is assigned by the time the user can pick a day, because the
                // callback only runs after show().
                if(canlendarDialog!=null) {
                    canlendarDialog.dismiss();
                }

                String s_month;
                String s_day;
                // Pads month and day to two digits, so month 3 and day 5 become "03" and "05".
                // This keeps the format the date parser and the server receive fixed.
                if (month < 10) {
                    s_month = "0" + month;
                } else {
                    s_month = "" + month;
                }
                if (day < 10) {
                    s_day = "0" + day;
                } else {
                    s_day = "" + day;
                }
                tv.setText(year + "-" + s_month + "-" + s_day);
                // setChecked does not trigger the radio listener's reload because the button is
                // not pressed; refreshData is called explicitly instead.
                custom_radio.setChecked(true);
                refreshData();
            }
        });
        canlendarDialog.show();
    }
    /**
     * 初始化国家下拉列表
     */
    private void initCountryMenu(){
        // Builds the country pop-up once, in onCreate. Its adapter wraps countrylist, which
        // getCountryData later fills in place before calling notifyDataSetChanged.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.area_list_popwindow, null);
        ListView listview = (ListView) layout.findViewById(R.id.lv_popup_list);
        countryPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集
        countryPopupWindow.setFocusable(true);
        // context is the inherited activity field; the adapter draws each row with the shared
        // name-and-count item layout.
        countryAdapter=new DataAdapter(context,R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        listview.setAdapter(countryAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pop-up is closed before the selection is applied, so the arrow returns to
                // its closed state.
                if (countryPopupWindow.isShowing()){
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser nationUser = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(nationUser.getName());
                // nationId is sent as a string. Province and college filters are cleared so that a
                // new country never keeps an old province or college.
                nationId = "" + nationUser.getId();
                provinceCode = null;
                collegeId = null;
                // Only the first country in the list keeps the province and college selectors
                // enabled with their placeholder labels.
                if (position == 0){
                    mRlSelectProvince.setEnabled(true);
                    mRlSelectCollege.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                }else{
                    mRlSelectProvince.setEnabled(false);
                    mRlSelectCollege.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                // Reloads right away with the new country, the current OS and the committed or
                // custom range.
                refreshData();
            }
        });
        // 点外面隐藏
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        //监听关闭事件
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 关闭时恢复国家选择项的颜色和箭头
            public void onDismiss() {
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }
    /**
     * 初始化省份下拉列表
     */
    private void initProvinceMenu() {
        // Runs each time getProvinceData succeeds. It replaces provincePopupWindow and
        // provinceAdapter with new ones over the already refilled provincelist.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.area_list_popwindow, null);
        ListView listview = (ListView) layout.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集
        provincePopupWindow.setFocusable(true);
        provinceAdapter= new DataAdapter(context,R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        listview.setAdapter(provinceAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()){
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }
                // Picking a province stores its code, resets the college to the "all" label with
                // no collegeId, and starts fetching that province's colleges. The list then
                // reloads with the province filter alone.
                ProvinceUser provinceUser = (ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(provinceUser.getProvinceName());
                mRlSelectProvince.setEnabled(true);
                provinceCode = provinceUser.getProvinceCode();
                collegeId = null;
                mTvSelectCollege.setText("全部");
                // getCollegeData is asynchronous; when it succeeds it rebuilds collegePopupWindow,
                // so the college list shown next belongs to this province.
                getCollegeData(provinceUser.getProvinceCode());
                refreshData();
            }
        });
        // 点外面隐藏
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        provincePopupWindow.setOutsideTouchable(true);
        //监听关闭事件
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 初始化学校下拉列表
     */
    private void initCollegeMenu(){
        // Called in onCreate so collegePopupWindow is never null, and called again whenever
        // getCollegeData succeeds. Each call replaces the window and adapter over collegelist.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.area_list_popwindow, null);
        ListView listview = (ListView) layout.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集
        collegePopupWindow.setFocusable(true);
        collegeAdapter=new DataAdapter(context,R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        listview.setAdapter(collegeAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A college tap does not select it directly. getIsolateCampusesByCollegeId decides
                // whether to show a campus dialog first or to select the college as is.
                CollegeUser collegeUser = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(collegeUser.getId(), collegeUser.getXxmc());
            }
        });
        // 点外面隐藏
        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
        collegePopupWindow.setOutsideTouchable(true);
        //监听关闭事件
        collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 显示标题右侧弹出菜单
     */
    private void showTitleMenu() {
        // Builds a new drop-down below the title bar on each call. In single-college mode the
        // college-rank item is hidden and the height drops from 150dp to 100dp.
        View titleLayout=findViewById(R.id.title_layout);
        View contentView= LayoutInflater.from(context).inflate(R.layout.uq_life_title_menu_layout, null);
        TextView collegeRankTV = (TextView)contentView.findViewById(R.id.college_rank_tv);
        TextView osTypeTV = (TextView)contentView.findViewById(R.id.os_type_tv);
        TextView moduleRankTV = (TextView)contentView.findViewById(R.id.module_rank_tv);
        mPopupWindow = new PopupWindow(contentView);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        if(!isShowCountry){
            collegeRankTV.setVisibility(View.GONE);
            mPopupWindow.setHeight(dp2px(100));
        }else{
            mPopupWindow.setHeight(dp2px(150));
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));// 响应返回键必须的语句。
        // mPopupWindow is brand new here and not yet showing, so it is shown under the title bar.
        // Hiding it is done by the right-text case in onClick.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleLayout);
        }
        // The three menu items send their clicks to onClick cases college_rank_tv, os_type_tv and
        // module_rank_tv.
        collegeRankTV.setOnClickListener(this);
        osTypeTV.setOnClickListener(this);
        moduleRankTV.setOnClickListener(this);
    }

    /**
     * 获取国家信息
     */
    private void getCountryData() {
        // Requires a connection. Otherwise it shows a toast and the country list stays empty,
        // since nothing retries the request later.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // The response is JSON with "code", "message" and a "body" array. Code 200 counts as
        // success; any other code shows code and message as a toast.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_NATION_LIST_AND_USERCOUNT, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                String bodyJsonString = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(bodyJsonString);
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        List<NationUser> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                NationUser.class
                        );
                        // Cleared even when the parsed list is null or empty, so a successful
                        // empty reply leaves an empty pick list.
                        countrylist.clear();
                        if (list!=null&&list.size() != 0) {
                            countrylist.addAll(list);
                        }
                        // countryAdapter wraps countrylist itself, so a notify is enough to show
                        // the new rows.
                        countryAdapter.notifyDataSetChanged();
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
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * 获取省份信息
     */
    private void getProvinceData() {
        // Same request and reply handling as getCountryData, for the province list.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_PROVINCE_LIST_AND_USERCOUNT,
                params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                String bodyJsonString = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(bodyJsonString);
                    // On success the province pop-up is built here for the first time. Before this
                    // the province selector does nothing.
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        List<ProvinceUser> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString()
                                , ProvinceUser.class
                        );
                        provincelist.clear();
                        if (list!=null&&list.size() != 0) {
                            provincelist.addAll(list);
                        }
                        // Rebuilds the pop-up rather than notifying an adapter, because
                        // provincePopupWindow may still be null at this point.
                        initProvinceMenu();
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
                showCustomToast("获取数据失败");
            }
        });
    }
    /**
     * 获取学校信息
     */
    private void getCollegeData(final String provinceCode) {
        // Fetches the colleges of one province, passing provinceCode as a query parameter, with
        // the same reply rules as the other list fetches.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("provinceCode",provinceCode);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_COLLEGE_LIST_AND_USERCOUNT, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                String bodyJsonString = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(bodyJsonString);
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        List<CollegeUser> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                CollegeUser.class);
                        collegelist.clear();
                        if (list!=null&&list.size() != 0) {
                            collegelist.addAll(list);
                        }
                        // A new pop-up replaces the old college pop-up. If the old one was showing
                        // it is not dismissed here.
                        initCollegeMenu();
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
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Asks the server for the separate campuses of one college. With campuses, it offers the
     * college plus its campuses in a dialog. Without them, it selects the college directly and
     * reloads.
     */
    private void getIsolateCampusesByCollegeId(final String collId, final String collegeName) {
        RequestParams params = HttpTools.getRequestParams();
        // When no token is stored, a fixed literal is sent as tokenId so that the parameter is
        // never empty.
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants
                .TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("collegeId", collId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Cache expiry is set to zero before sending, so the reply is not taken from the HTTP
        // utility's cache.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        stopProcess();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.getInt("code");
                            // Code 200 without a "body" key does nothing at all: no dialog, no
                            // selection and no toast.
                            if (code == 200) {
                                if (jsonObject.has("body")) {
                                    String body = jsonObject.getString("body");
                                    List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(body,
                                            CollegeCampuses.class);
                                    // A null or empty campus list means the college has no
                                    // separate campuses, so the else branch selects it directly.
                                    if (campusesList != null && campusesList.size() > 0) {
                                        List<College> collegeList = new ArrayList<>();
                                        // Looks the parent college up locally by id. When it is
                                        // not found, the dialog lists only campuses and
                                        // independent campuses keep their own name.
                                        College clg = SelectCollegeActivity.getCollegeById(context,
                                                collId);
                                        if (clg != null) {
                                            collegeList.add(clg);
                                        }
                                        // Each campus becomes a College with its own id, parent
                                        // id, independence flag and coordinates, so the dialog and
                                        // collegeId treat campuses like colleges.
                                        for (CollegeCampuses collegeCampuses : campusesList) {
                                            College college = new College();
                                            college.setId(collegeCampuses.getId());
                                            college.setParentId(collegeCampuses.getCollegeId());
                                            college.setIfIndependent(collegeCampuses.getIfIndependent());
                                            //0：否 1：是         独立校区需要名字拼接：学校名+校区名
                                            if (collegeCampuses.getIfIndependent() == 1 && clg != null) {
                                                // Example: parent Xxmc "North" and campus Xqmc
                                                // "East" give "NorthEast". No separator is added
                                                // between the two names.
                                                college.setXxmc(clg.getXxmc() + collegeCampuses.getXqmc());
                                            } else {
                                                college.setXxmc(collegeCampuses.getXqmc());
                                            }
                                            college.setXxjd(collegeCampuses.getXqjd());
                                            college.setXxwd(collegeCampuses.getXqwd());
                                            collegeList.add(college);
                                        }
                                        // 弹出校区选择对话框
                                        showChooseCollegeDialog(collegeList);
                                    } else {
                                        // Direct selection path: closes the college pop-up, shows
                                        // the tapped name, stores the id in the activity field
                                        // (not the parameter) and reloads.
                                        if (collegePopupWindow.isShowing()){
                                            collegePopupWindow.dismiss();
                                            mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                        }
                                        mTvSelectCollege.setText(collegeName);
                                        LifeManagerListActivity.this.collegeId = collId;
                                        refreshData();
                                    }
                                }
                            } else {
                                showCustomToast(code + " " + jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing "code", ends here with a
                            // toast that carries the exception message.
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
     * 显示选择学校对话框
     *
     * @param campusesList 学校及其校区列表
     */
    private void showChooseCollegeDialog(final List<College> campusesList) {
        // Shows a cancellable dialog listing the names of the given colleges and campuses. A tap
        // selects that entry's id as collegeId and reloads.
        View layout = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(layout, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        dialog.show();

        // Names are copied into an array in list order, so a row position indexes both the array
        // and campusesList.
        String[] nums = new String[campusesList.size()];
        for (int i = 0; i < campusesList.size(); i++) {
            nums[i] = campusesList.get(i).getXxmc();
        }
        ListView lView = (ListView) layout.findViewById(R.id.dropdown_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dropdown_list_item, nums);
        lView.setAdapter(adapter);

        lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (collegePopupWindow.isShowing()){
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                // The parent college, when found, is entry 0. Picking it sends the parent college
                // id, and picking a campus sends that campus's own id.
                College college = campusesList.get(position);
                mTvSelectCollege.setText(college.getXxmc());
                collegeId = college.getId();
                refreshData();
                dialog.dismiss();
            }
        });
    }

    /**
     * Pull-to-refresh callback, also called by tab switches, OK and refreshData. Without a network
     * it stops both refresh headers and loads nothing.
     */
    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopRefresh();
            listview2.stopRefresh();
            return;
        } else {
            // Resets paging so that the reply replaces the list. The search key is always empty on
            // this path.
            isRefresh=true;
            currentPage=1;
            // Loads page 1 of the active tab, plus the other tab's total for its label.
            if(tab==0){
                getVisiterUserNumber(currentPage, "");
                getVisiterUserTimesCount(currentPage, "");
            }else if(tab==1){
                getVisiterUserTimes(currentPage, "");
                getVisiterUserNumberCount(currentPage, "");
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more callback shared by both lists. Without a network it stops both footers and
        // leaves currentPage unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            listview1.stopLoadMore();
            listview2.stopLoadMore();
            return;
        } else {
            if(tab==0){
                // totalPage comes from the last list reply. Example: totalPage 3 and currentPage 3
                // stops here with a toast; currentPage 2 goes on to request page 3.
                if(currentPage>=totalPage){
                    showCustomToast("已经是最后一页了");
                    listview1.stopLoadMore();
                    isLoadMore=false;
                    return;
                }
                isLoadMore=true;
                // The page is increased before the request. Every failure path in the list methods
                // decrements it again, so a retry asks for the same page.
                currentPage++;
                getVisiterUserNumber(currentPage, "");
            }else if(tab==1){
                if(currentPage>=totalPage){
                    showCustomToast("已经是最后一页了");
                    listview2.stopLoadMore();
                    isLoadMore=false;
                    return;
                }
                isLoadMore=true;
                currentPage++;
                getVisiterUserTimes(currentPage, "");
            }
        }
    }
    /**
     * 获取活跃用户列表
     */
    private void getVisiterUserNumber(int currentPage,String key){
        // Builds the user-list query from the shared filter fields, leaving out empty ones and
        // always sending os and curPage. The reply then replaces or appends rows depending on
        // isRefresh and isLoadMore.
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // nationId, provinceCode and collegeId are sent only when they are set, so clearing them
        // widens the query back to all.
        if(!TextUtils.isEmpty(nationId)){
            params.addQueryStringParameter("nationId", nationId);
        }
        if(!TextUtils.isEmpty(provinceCode)){
            params.addQueryStringParameter("provinceCode",provinceCode);
        }
        if(!TextUtils.isEmpty(collegeId)){
            params.addQueryStringParameter("collegeId",collegeId);
        }
        if(!TextUtils.isEmpty(key)){
            params.addQueryStringParameter("search",key);
        }
        params.addQueryStringParameter("os",osType+"");
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime",endTime);
        }
        // The currentPage parameter here shadows the field, so the requested page is whatever the
        // caller passed.
        params.addQueryStringParameter("curPage",currentPage+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_VISIT_USER_MEMBER,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress indicator is stopped first, before parsing, so it also
                        // closes when the reply cannot be parsed.
                        stopProcess();
                        try{
                            JSONObject jo=new JSONObject(responseInfo.result);
                            if(jo.getInt("code")==200){
                                JSONObject body=jo.getJSONObject("body");
                                // Paging counters are taken from every successful reply. The user
                                // and visit lists share them, so the latest reply from either list
                                // decides onLoadMore's limit.
                                pageSize=body.getInt("pageSize");
                                totalPage=body.getInt("totalPage");
                                // The server's curPage overwrites the field, keeping local paging
                                // in step with the page actually returned.
                                LifeManagerListActivity.this.currentPage=body.getInt("curPage");
                                int userCount=body.getInt("totalCount");
                                // The total count updates the first tab's label on every
                                // successful page, independent of the list contents.
                                tabButton1Count.setText("("+userCount+"人)");
                                if(body.has("list")){
                                    String data=body.getString("list");//实际返回数据
                                    List<?> dataList = JSONBuilder.getBuilder().jsonToObjects(data,VisitUserNumber.class);
                                    if(dataList!=null&&dataList.size()>0){
                                        // A refresh replaces all rows with this page. A load-more
                                        // appends them. Only one of the two flags is expected to
                                        // be set at a time.
                                        if(isRefresh){
                                            mList.clear();
                                            mList.addAll((List<VisitUserNumber>)dataList);
                                            listview1.stopRefresh();
                                            isRefresh=false;
                                        }
                                        if(isLoadMore){
                                            mList.addAll((List<VisitUserNumber>)dataList);
                                            listview1.stopLoadMore();
                                            isLoadMore=false;
                                        }
                                        userNumberAdapter.notifyDataSetChanged();
                                    }else{
                                        // An empty page on refresh clears the list so old rows do
                                        // not stay under new filters. An empty page on load-more
                                        // keeps the rows and shows a "no more data" toast.
                                        if(isRefresh){
                                            listview1.stopRefresh();
                                            isRefresh=false;
                                            mList.clear();
                                            userNumberAdapter.notifyDataSetChanged();
                                        }
                                        if(isLoadMore){
                                            listview1.stopLoadMore();
                                            isLoadMore=false;
                                            ToastUtil.showS(context,"没有数据了");
                                        }
                                    }
                                }else{
                                    // A reply without "list" is handled like an empty page.
                                    if(isRefresh){
                                        listview1.stopRefresh();
                                        isRefresh=false;
                                        mList.clear();
                                        userNumberAdapter.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        listview1.stopLoadMore();
                                        isLoadMore=false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            }else{
                                // A non-200 code shows the server message. Rows stay unchanged,
                                // and a load-more rolls back the page it advanced.
                                showCustomToast(jo.optString("message"));
                                if(isRefresh){
                                    listview1.stopRefresh();
                                    isRefresh=false;
                                }
                                if(isLoadMore){
                                    LifeManagerListActivity.this.currentPage--;
                                    listview1.stopLoadMore();
                                    isLoadMore=false;
                                }
                            }
                        }catch (Exception e){
                            // Covers any exception in parsing or in the UI updates above: both
                            // flags are reset and a load-more page is rolled back.
                            if(isRefresh){
                                listview1.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                LifeManagerListActivity.this.currentPage--;
                                listview1.stopLoadMore();
                                isLoadMore=false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure: the same reset and rollback as the error branches, then
                        // the progress indicator is stopped.
                        if(isRefresh){
                            listview1.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            LifeManagerListActivity.this.currentPage--;
                            listview1.stopLoadMore();
                            isLoadMore=false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 获取访问流水记录列表
     */
    private void getVisiterUserTimes(int currentPage,String key){
        // Mirror of getVisiterUserNumber for the visit list. It calls the visit endpoint, fills
        // mList2 through userTimesAdapter and writes the visit total to the second tab's label.
        showProcess();
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(nationId)){
            params.addQueryStringParameter("nationId", nationId);
        }
        if(!TextUtils.isEmpty(provinceCode)){
            params.addQueryStringParameter("provinceCode",provinceCode);
        }
        if(!TextUtils.isEmpty(collegeId)){
            params.addQueryStringParameter("collegeId",collegeId);
        }
        if(!TextUtils.isEmpty(key)){
            params.addQueryStringParameter("search",key);
        }
        params.addQueryStringParameter("os",osType+"");
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime",endTime);
        }
        params.addQueryStringParameter("curPage",currentPage+"");
        // The query parameters are the same as for the user list; only the endpoint and the row
        // type differ.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_VISIT_USER_TIMES,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try{
                            JSONObject jo=new JSONObject(responseInfo.result);
                            if(jo.getInt("code")==200){
                                JSONObject body=jo.getJSONObject("body");
                                pageSize=body.getInt("pageSize");
                                totalPage=body.getInt("totalPage");
                                // Writes the same shared paging fields as the user list, which is
                                // why switching tabs always goes through onRefresh.
                                LifeManagerListActivity.this.currentPage=body.getInt("curPage");
                                int count=body.getInt("totalCount");
                                // The visit total goes to the second tab's label.
                                tabButton1Count2.setText("("+count+"人次)");
                                if(body.has("list")){
                                    String data=body.getString("list");//实际返回数据
                                    List<?> dataList = JSONBuilder.getBuilder().jsonToObjects(data,VisitUserTime.class);
                                    if(dataList!=null&&dataList.size()>0){
                                        // Same replace-or-append rule as the user list, applied to
                                        // mList2 and listview2.
                                        if(isRefresh){
                                            mList2.clear();
                                            mList2.addAll((List<VisitUserTime>)dataList);
                                            listview2.stopRefresh();
                                            isRefresh=false;
                                        }
                                        if(isLoadMore){
                                            mList2.addAll((List<VisitUserTime>)dataList);
                                            listview2.stopLoadMore();
                                            isLoadMore=false;
                                        }
                                        userTimesAdapter.notifyDataSetChanged();
                                    }else{
                                        if(isRefresh){
                                            listview2.stopRefresh();
                                            isRefresh=false;
                                            mList2.clear();
                                            userTimesAdapter.notifyDataSetChanged();
                                        }
                                        if(isLoadMore){
                                            listview2.stopLoadMore();
                                            isLoadMore=false;
                                            ToastUtil.showS(context,"没有数据了");
                                        }
                                    }
                                }else{
                                    if(isRefresh){
                                        listview2.stopRefresh();
                                        isRefresh=false;
                                        mList2.clear();
                                        userTimesAdapter.notifyDataSetChanged();
                                    }
                                    if(isLoadMore){
                                        listview2.stopLoadMore();
                                        isLoadMore=false;
                                        ToastUtil.showS(context,"没有数据了");
                                    }
                                }
                            }else{
                                // Server-side error: rows are kept and a load-more page is rolled
                                // back, as in the user list.
                                showCustomToast(jo.optString("message"));
                                if(isRefresh){
                                    listview2.stopRefresh();
                                    isRefresh=false;
                                }
                                if(isLoadMore){
                                    LifeManagerListActivity.this.currentPage--;
                                    listview2.stopLoadMore();
                                    isLoadMore=false;
                                }
                            }
                        }catch (Exception e){
                            if(isRefresh){
                                listview2.stopRefresh();
                                isRefresh=false;
                            }
                            if(isLoadMore){
                                LifeManagerListActivity.this.currentPage--;
                                listview2.stopLoadMore();
                                isLoadMore=false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure resets whichever flag was set and rolls back a load-more
                        // page.
                        if(isRefresh){
                            listview2.stopRefresh();
                            isRefresh=false;
                        }
                        if(isLoadMore){
                            LifeManagerListActivity.this.currentPage--;
                            listview2.stopLoadMore();
                            isLoadMore=false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * 获取活跃用户总数
     */
    private void getVisiterUserNumberCount(int currentPage,String key){
        // Calls the user-list endpoint with the current filters only to read totalCount for the
        // first tab's label. Rows and paging fields are left untouched.
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(nationId)){
            params.addQueryStringParameter("nationId", nationId);
        }
        if(!TextUtils.isEmpty(provinceCode)){
            params.addQueryStringParameter("provinceCode",provinceCode);
        }
        if(!TextUtils.isEmpty(collegeId)){
            params.addQueryStringParameter("collegeId",collegeId);
        }
        if(!TextUtils.isEmpty(key)){
            params.addQueryStringParameter("search",key);
        }
        params.addQueryStringParameter("os",osType+"");
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime",endTime);
        }
        params.addQueryStringParameter("curPage",currentPage+"");
        // Uses the same endpoint and parameters as getVisiterUserNumber, so the count matches what
        // the first tab would show for that search.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_VISIT_USER_MEMBER,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        try{
                            JSONObject jo=new JSONObject(responseInfo.result);
                            if(jo.getInt("code")==200){
                                JSONObject body=jo.getJSONObject("body");
                                // Only totalCount is read. Errors and failures are ignored, so the
                                // label keeps its previous value.
                                int count=body.getInt("totalCount");
                                tabButton1Count.setText("("+count+"人)");
                            }
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * 获取访问总人次
     */
    private void getVisiterUserTimesCount(int currentPage,String key){
        // Counterpart for the visit total. It calls the visit endpoint only to refresh the second
        // tab's label while the first tab is active.
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        if(!TextUtils.isEmpty(nationId)){
            params.addQueryStringParameter("nationId", nationId);
        }
        if(!TextUtils.isEmpty(provinceCode)){
            params.addQueryStringParameter("provinceCode",provinceCode);
        }
        if(!TextUtils.isEmpty(collegeId)){
            params.addQueryStringParameter("collegeId",collegeId);
        }
        if(!TextUtils.isEmpty(key)){
            params.addQueryStringParameter("search",key);
        }
        params.addQueryStringParameter("os",osType+"");
        if(!TextUtils.isEmpty(startTime)){
            params.addQueryStringParameter("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.addQueryStringParameter("endTime",endTime);
        }
        params.addQueryStringParameter("curPage",currentPage+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_VISIT_USER_TIMES,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // This callback does not call stopProcess, unlike
                        // getVisiterUserNumberCount; it reads only totalCount.
                        try{
                            JSONObject jo=new JSONObject(responseInfo.result);
                            if(jo.getInt("code")==200){
                                JSONObject body=jo.getJSONObject("body");
                                int count=body.getInt("totalCount");
                                tabButton1Count2.setText("("+count+"人次)");
                            }
                        }catch (Exception e){
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * Row adapter for listview1 over mList. Each row shows a one-based rank number, avatar,
     * verification badge, names, time totals, device model, college, rank, score and last access
     * time.
     */
    class VisitUserNumberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the activity's mList directly, so any change to that list must be followed by
            // notifyDataSetChanged.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when there is one and looks its child views up again on each
            // call.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.visiter_muber_item_layout, null);
            }
            TextView number=(TextView)view.findViewById(R.id.number_text);
            CircleImageView headPhoto = (CircleImageView)view.findViewById(R.id.head_photo);
            ImageView auth_status=(ImageView)view.findViewById(R.id.auth_status);
            TextView name_text=(TextView)view.findViewById(R.id.name_text);
            TextView times_text=(TextView)view.findViewById(R.id.times_text);
            TextView minutes_text=(TextView)view.findViewById(R.id.validTotalTime_text);
            TextView hours_text=(TextView)view.findViewById(R.id.invalidTotalTime_text);
            TextView phone_text=(TextView)view.findViewById(R.id.phone_text);
            TextView college_text=(TextView)view.findViewById(R.id.college_text);
            TextView rank_text=(TextView)view.findViewById(R.id.rank_text);
            TextView score_text=(TextView)view.findViewById(R.id.score_text);
            TextView visiter_time_text=(TextView)view.findViewById(R.id.last_visitor_time_text);
            VisitUserNumber obj=(VisitUserNumber)getItem(i);
            if(obj!=null){
                // The number is the position plus one, so the first row shows "1" whatever rank
                // the server reports.
                number.setText((i+1)+"");
                String imageUrl = obj.getSmallPortrait();//头像
                ImageLoader.getInstance().displayImage(imageUrl, headPhoto, App.getImageLoaderDisplayOpition());
                // Auth status 3 shows the badge. Any other value hides it with INVISIBLE, which
                // keeps its space so rows stay aligned.
                if(obj.getAuthStatus()==3){
                    auth_status.setVisibility(View.VISIBLE);
                }else{
                    auth_status.setVisibility(View.INVISIBLE);
                }
                name_text.setText(obj.getNickName());
                minutes_text.setText(obj.getValidTotalTime());
                hours_text.setText(obj.getInvalidTotalTime());
                times_text.setText("总次数:"+obj.getVisitCount());
                phone_text.setText(obj.getModel());
                college_text.setText(obj.getCollegeName());
                rank_text.setText("活跃排名:"+obj.getRank());
                // A null score is shown as empty text instead of "null".
                String score=obj.getTotalScore()!=null?obj.getTotalScore():"";
                score_text.setText(score);
                visiter_time_text.setText("最后访问:"+obj.getLastAccessTime());
            }
            return view;
        }
    }

    /**
     * Row adapter for listview2 over mList2. Each row shows avatar, verification badge, nickname,
     * access time with the action, device model, college and module name.
     */
    class VisitUserTimesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList2.size();
        }

        @Override
        public Object getItem(int i) {
            return mList2.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused as in the user adapter, and every field is reset on each
            // bind.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.visitor_times_item_layout, null);
            }
            TextView number=(TextView)view.findViewById(R.id.number_text);
            CircleImageView headPhoto = (CircleImageView)view.findViewById(R.id.head_photo);
            ImageView auth_status=(ImageView)view.findViewById(R.id.auth_status);
            TextView name_text=(TextView)view.findViewById(R.id.name_text);
            TextView times_text=(TextView)view.findViewById(R.id.times_text);
            TextView phone_text=(TextView)view.findViewById(R.id.phone_text);
            TextView college_text=(TextView)view.findViewById(R.id.college_text);
            TextView rank_text=(TextView)view.findViewById(R.id.rank_text);
            VisitUserTime obj=(VisitUserTime) getItem(i);
            if(obj!=null){
                String imageUrl = obj.getSmallPortrait();//头像
                ImageLoader.getInstance().displayImage(imageUrl, headPhoto, App.getImageLoaderDisplayOpition());
                if(obj.getAuthStatus()==3){
                    auth_status.setVisibility(View.VISIBLE);
                }else{
                    auth_status.setVisibility(View.INVISIBLE);
                }
                name_text.setText(obj.getNickName());
                // Time and action are joined with one space into a single line.
                times_text.setText(obj.getAccessTime()+" "+obj.getAction());
                phone_text.setText(obj.getModel());
                college_text.setText(obj.getCollegeName());
                rank_text.setText(obj.getModuleName());
            }
            return view;
        }
    }

    /**
     * Shared adapter for the country, province and college pop-ups. Each row shows a name taken
     * from the item's type and keeps that item's id as the text view's tag.
     */
    class DataAdapter extends ArrayAdapter {
        private int resourceId;
        /**
         * The same list object passed to the superclass. Because getView reads this field,
         * clearing and refilling the list in place is reflected after a notify.
         */
        private List<?> listData;
        @SuppressWarnings("unchecked")
        public DataAdapter(Context context, int textViewResourceId, List<?> objects) {
            // The layout id is used in getView to inflate each row into a new LinearLayout.
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            listData=objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No recycled view is reused; every call inflates a new row. An item of any other type
            // gets empty text and an empty tag.
            Object object=listData.get(position);
            LinearLayout ll = new LinearLayout(getContext());
            LayoutInflater li = (LayoutInflater)getContext().getSystemService("layout_inflater");
            li.inflate(resourceId,ll,true);
            TextView TextView = (TextView)ll.findViewById(R.id.text1);
            String text = "";
            String id = "";
            // NationUser gives its name and numeric id as text. ProvinceUser gives its name and
            // province code. CollegeUser gives Xxmc and its id.
            if (object instanceof NationUser) {
                text = ((NationUser) object).getName();
                id = ((NationUser) object).getId() + "";
            } else if (object instanceof ProvinceUser) {
                text = ((ProvinceUser) object).getProvinceName();
                id = ((ProvinceUser) object).getProvinceCode();
            } else if (object instanceof CollegeUser) {
                text = ((CollegeUser) object).getXxmc();
                id = ((CollegeUser) object).getId();
            }
            TextView.setText(text);
            TextView.setTag(id);
            return ll;
        }
    }
}
