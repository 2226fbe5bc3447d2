/*
 * Shows an administrator a paged list of users that can be narrowed by country, province, college
 * or campus, by gender, status and registration date, and split across three tabs that set the
 * auth filter to 0, 1 or 2. The filter choices live in string fields that getUserPage turns into
 * query parameters, and each response goes through parseJsonResult, which fills one cached list
 * per tab and hands it to the one shared adapter. The area pickers are popup lists fed by separate
 * user-count requests, and a college that has campuses opens a second dialog before the scope is
 * set. Swiping a row opens a confirmation dialog, then disables, re-enables, deletes or unlocks
 * the user, after which onRefresh reloads the visible tab from page one. Any change of scope or
 * filters first calls initPageNumAndLists, so all three tabs start again at page one.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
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
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.User;
import com.brabeno.app.model.UserManagePage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XSwipeMenuListView listener, so a pull-down calls onRefresh and a pull-up calls
 * onLoadMore. Both act only on the page counter of the tab currently shown by tabHost.
 */
public class TaiXueUserListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
    /**
     * Root view of whichever filter popup was inflated last. showPopWindow and
     * showTimeFilterPopWindow both overwrite it, and the popup views are looked up from it.
     */
    private View layout;
    private String TAG = TaiXueUserListActivity.class.getSimpleName();
    private ImageView mIvMenu, mIvSearch;
    private RelativeLayout mRlSelectCountry, mRlSelectProvince, mRlSelectCollege;
    private TextView mTvSelectCountry, mTvSelectProvince, mTvSelectCollege;
    private ImageView mIvSelectCountry, mIvSelectProvince, mIvSelectCollege;
    private XSwipeMenuListView mListView;

    private LinearLayout tabLay;
    private Button tv_tab_1, tv_tab_2, tv_tab_3;
    /**
     * One cached user list per tab, matched to tabHost's current tab 0, 1 and 2. Null means the
     * tab has loaded nothing since the last reset. The tab buttons read that null as the signal to
     * request page one instead of showing the cache.
     */
    private ArrayList<User> mList1, mList2, mList3;
    /**
     * The single adapter shared by all three tabs. The tab buttons and parseJsonResult switch the
     * list it shows through setmList instead of creating new adapters.
     */
    private TaiXueUserManagerAdapter mAdapter;
    private TabHost tabHost;
    private TextView tvNoDataTxt;

    /**
     * Builds the per-row swipe actions from the row's view type. Its item order fixes the index
     * that the menu click listener in findView switches on.
     */
    private SwipeMenuCreator menuCreator;
    /**
     * Holds whichever filter popup is open, the general one or the time-range one. Both commit
     * paths dismiss through this field, so it has to point at the popup that owns the pressed
     * commit button.
     */
    private PopupWindow pop;

    /**
     * PopupWindow相关
     */
    private PopupWindow countryPopupWindow, provincePopupWindow, collegePopupWindow;
    /**
     * Each DataAdapter reads one of the three lists below directly. New data shows after the list
     * is cleared and refilled and then either notified (country) or wrapped in a rebuilt popup
     * (province, college).
     */
    private DataAdapter countryAdapter, provinceAdapter, collegeAdapter;
    private List<NationUser> countrylist = new ArrayList<NationUser>();   //国家和用户量数据
    private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>(); //省和用户量数据
    private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();  //学校id、名字和用户量

    private String type = "4";  //0、按国家，1、按省份，2、按学校id，4、全部
    /**
     * Sent as the "value" query parameter together with type. A country pick stores the nation id,
     * a province pick the province code, and a college or campus pick its id. The starting pair is
     * type "4" with value "1".
     */
    private String typeValue = "1";
    private String status = "0";  //0、全部，1、正常，2、锁定，4、删除
    private String sex = "0";  //0、全部，1、未设置，2、男，3、女
    private String auth = "0";  //0、全部，1、认证，2、未认证
    private String newUser = "0";  //0、全部，1、今日， 2、起始截止日期
    private String startTime = "";  //开始时间
    private String endTime = "";  //结束时间

    private String searchContent;  //搜索的文字
    /**
     * Page counters, one per tab, all starting at 1. onLoadMore adds one, onRefresh and
     * initPageNumAndLists reset to 1, and a failed request steps the visible counter back by one
     * while it is above 1.
     */
    private int pageNum1 = 1, pageNum2 = 1, pageNum3 = 1;
    @Bind(R.id.btn_gender_all)
    Button btnGenderAll;//性别全部按钮
    @Bind(R.id.btn_state_all)
    Button btnStateAll;//状态全部按钮
    @Bind(R.id.btn_new_user_filter_all)
    Button btnNewUserFilterAll;//新增用户全部按钮
    @Bind(R.id.btn_new_user_filter_day)
    Button btnNewUserFilterDay;//新增用户天数按钮
    /**
     * Read from the "new" intent extra. When true, the title changes, the menu button opens the
     * time filter instead of the general filter, and DataAdapter hides the user counts in the area
     * popups.
     */
    private boolean isNew = false;//是否为新增用户
    @Bind(R.id.btn_gender_unset)
    Button btnGenderUnset;//性别未设置按钮
    @Bind(R.id.btn_gender_male)
    Button btnGenderMale;//性别男按钮
    @Bind(R.id.btn_gender_female)
    Button btnGenderFemale;//性别女按钮
    @Bind(R.id.btn_state_normal)
    Button btnStateNormal;//状态正常按钮
    @Bind(R.id.btn_state_delete)
    Button btnStateDelete;//状态删除按钮
    @Bind(R.id.btn_state_abord)
    Button btnStateAbord;//状态锁定按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_xue_user_list);
        // Any exception from binding is only printed, so onCreate carries on. The filter buttons
        // are bound again against the popup layout inside showPopWindow.
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isNew = getIntent().getBooleanExtra("new", false);
        // initView must run first because it assigns tabHost, mListView and the tab buttons.
        // getUserPage reads tabHost for the page number, and its callback uses mListView and the
        // tab buttons.
        initView();
        // Attaches mAdapter before the first request, because parseJsonResult calls setmList on it
        // when the response arrives.
        initData();
        // newUser is "0" on both branches, so only the title differs at this point. The new-user
        // mode shows its effect later, through the menu button and the time filter.
        if (isNew) {
            this.newUser = "0";
            TextView title = (TextView) this.findViewById(R.id.title_tv);
            title.setText("新增用户");
        } else {
            this.newUser = "0";
        }
        // The first page request goes out before the area menus are built. Its reply arrives
        // asynchronously on the callback.
        getUserPage();
        // The country popup and its adapter must exist before getCountryData, because that
        // request's success path calls countryAdapter.notifyDataSetChanged. The college popup
        // starts empty so that collegePopupWindow is not null when tapped. The province popup is
        // built only when its data arrives.
        initCountryMenu();
        initCollegeMenu();
        getCountryData();
        getProvinceData();
    }

    /**
     * 获取用户分页数据
     */
    private void getUserPage() {
        // Builds one GET request from the current scope and filter fields plus the page counter of
        // the visible tab. The reply is handled asynchronously, so callers set the fields and
        // reset counters before calling, not after.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("value", typeValue);
        if (!TextUtils.isEmpty(searchContent)) {
            params.addQueryStringParameter("search", "");
        }
        params.addQueryStringParameter("status", status);
        params.addQueryStringParameter("sex", sex);
        params.addQueryStringParameter("auth", auth);
        params.addQueryStringParameter("newUser", newUser);
        // Start and end dates are sent only in range mode "2", and an empty side is left out. For
        // example, a start date with a blank end sends startDate alone, and the server receives a
        // one-sided range.
        if (this.newUser.equals("2")) {
            if (!TextUtils.isEmpty(this.startTime)) {
                params.addQueryStringParameter("startDate", this.startTime);
            }
            if (!TextUtils.isEmpty(this.endTime)) {
                params.addQueryStringParameter("endDate", this.endTime);
            }
        }
        // Picks the page number of the visible tab. For example, on tab 1 with pageNum2 at 3 the
        // request carries curPage=3. An unexpected tab index sends no curPage at all.
        switch (tabHost.getCurrentTab()) {
            case 0:
                params.addQueryStringParameter("curPage", "" + pageNum1);
                break;
            case 1:
                params.addQueryStringParameter("curPage", "" + pageNum2);
                break;
            case 2:
                params.addQueryStringParameter("curPage", "" + pageNum3);
                break;
            default:
                break;
        }

        LogForYJP.log(params);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET, Config.GET_USER_PAGE, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        // Both pull indicators are stopped whichever gesture started the request,
                        // so neither header nor footer keeps spinning after a reply.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        LogForYJP.i(TAG, "getUserPage--onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Code 200 passes the body to parseJsonResult. Code 20002 only shows a
                            // "no more data" toast and leaves the cached list as it is. Any other
                            // code shows the code, message and exception description.
                            if (jsonObject.optInt("code") == 200) {
                                String body = jsonObject.optString("body");
                                parseJsonResult(body);
                                stopProcess();
                            } else if (jsonObject.optInt("code") == 20002) {
                                stopProcess();
                                showCustomToast("没有更多数据了");
                            } else {
                                stopProcess();
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message") + jsonObject.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("数据异常");
                            LogForYJP.i(TAG, e.toString());
                        } finally {
                            // The finally block runs after every branch, including a JSON parse
                            // error, so the progress indicator is closed on each success callback.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(
                            HttpException error, String msg) {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // Steps the visible tab's page back after a failed request, so the next
                        // pull-up asks for the same page again. For example, a load-more moves
                        // pageNum1 from 2 to 3, the request fails, the counter returns to 2, and
                        // the next pull-up requests page 3 again. A counter at 1 stays at 1.
                        switch (tabHost.getCurrentTab()) {
                            case 0:
                                if (pageNum1 > 1) pageNum1--;
                                break;
                            case 1:
                                if (pageNum2 > 1) pageNum2--;
                                break;
                            case 2:
                                if (pageNum3 > 1) pageNum3--;
                                break;
                            default:
                                break;
                        }
                        stopProcess();
                        showCustomToast(error + " : " + msg);
                        LogForYJP.i(TAG, "getUserPage--onFailure-->" + error + "  " + msg);
                    }
                });
    }

    /**
     * 解析json数据并更新列表
     *
     * @param body 用户分页数据
     */
    private void parseJsonResult(String body) {
        // JSONBuilder maps the body onto UserManagePage. Its list is the page of users, and its
        // three counts relabel all three tab buttons on every response, whichever tab made the
        // request.
        UserManagePage page = JSONBuilder.getBuilder().jsonToObject(body, UserManagePage.class);
        ArrayList<User> list = page.getList();
        if (page != null) {
            tv_tab_1.setText("全部(" + page.getAllCount() + ")");
            tv_tab_2.setText("认证(" + page.getAuthCount() + ")");
            tv_tab_3.setText("未认证(" + page.getNotAuthCount() + ")");
        }
        // Merges the page into the cache of the tab that is visible now. The three cases are the
        // same apart from which list and counter they use.
        switch (tabHost.getCurrentTab()) {
            case 0:
                // Page 1 replaces the cache with the server list and scrolls to the top. Later
                // pages append to it. For example, 20 cached users plus a page-3 reply of 10 gives
                // 30. A null list on a later page appends nothing.
                if (pageNum1 == 1) {
                    mListView.setSelection(0);
                    mList1 = list;
                } else {
                    if (mList1 == null) {
                        mList1 = new ArrayList<User>();
                    }
                    if (list != null) {
                        mList1.addAll(list);
                    }
                }

                // Switches between the list and the no-data text. An empty or null cache hides
                // mListView and shows tvNoDataTxt.
                if (mList1 != null && mList1.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                // Gives the adapter the cache object itself. The adapter and the tab cache
                // therefore share one list, and setmList notifies the view.
                mAdapter.setmList(mList1);
                break;
            case 1:
                if (pageNum2 == 1) {
                    mListView.setSelection(0);
                    mList2 = list;
                } else {
                    if (mList2 == null) {
                        mList2 = new ArrayList<User>();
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
                break;
            case 2:
                if (pageNum3 == 1) {
                    mListView.setSelection(0);
                    mList3 = list;
                } else {
                    if (mList3 == null) {
                        mList3 = new ArrayList<User>();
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
                break;
            default:
                break;
        }
    }

    private void initView() {
        findView();
        addListener();
    }

    private void initData() {
        // mList1 is still null here, so the adapter starts with a count of 0 until the first reply
        // arrives.
        mAdapter = new TaiXueUserManagerAdapter(mList1);
        mListView.setAdapter(mAdapter);
    }

    /*
     * 创建国家PopupWindow
     */
    private void initCountryMenu() {
        // Built once in onCreate. Later country data reaches it only through countrylist and
        // countryAdapter.notifyDataSetChanged.
        View view = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);
        countryPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup may already be closed by an outside tap, so it is dismissed, and its
                // arrow reset, only while it is showing.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser user = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(user.getName());
                // A country pick scopes the list by nation id ("0" = by country), replacing any
                // province or college scope chosen before.
                type = "0";
                typeValue = user.getId() + "";
                // Only the first country in the list re-enables the province and college pickers
                // and restores their prompts. Any other position disables both pickers and shows
                // "--", so the scope cannot be narrowed below that country.
                if (position == 0) {
                    mRlSelectProvince.setEnabled(true);
                    mRlSelectCollege.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                } else {
                    mRlSelectProvince.setEnabled(false);
                    mRlSelectCollege.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                // Clears every tab's cache and page before fetching, because the cached lists
                // belong to the old scope.
                initPageNumAndLists();
                getUserPage();
                mListView.setSelection(0);
            }
        });
        // A background drawable is set together with outside touch, so a tap outside closes the
        // popup and runs the dismiss listener below.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // Restores the grey label and closed arrow. This is the counterpart of the blue label and
        // open arrow set when onClick shows the popup.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /*
     * 创建省份PopupWindow
     */
    private void initProvinceMenu() {
        // Rebuilt every time getProvinceData succeeds, so provincePopupWindow stays null until the
        // first province reply. onClick uses that null to request the data again.
        View view = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);
        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        listView.setAdapter(provinceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }
                ProvinceUser user = (ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(user.getProvinceName());
                mRlSelectProvince.setEnabled(true);
                // A province pick scopes the list by province code ("1" = by province) and resets
                // the college label to the all-colleges text.
                type = "1";
                typeValue = user.getProvinceCode();
                mTvSelectCollege.setText("全部");
                initPageNumAndLists();
                getUserPage();
                // Loads the colleges of the chosen province. When they arrive, getCollegeData
                // rebuilds the college popup around the new collegelist.
                getCollegeData(user.getProvinceCode());
                mListView.setSelection(0);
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

    /*
     * 创建学校PopupWindow
     */
    private void initCollegeMenu() {
        // Built first in onCreate with an empty collegelist and rebuilt by getCollegeData. Each
        // rebuild replaces the previous window, together with its adapter and listeners.
        View view = LayoutInflater.from(this).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);
        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        listView.setAdapter(collegeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A college tap does not set the scope directly. The campus lookup decides whether
                // the college id is used as it is or a campus dialog is shown first, and the popup
                // stays open until that reply arrives.
                CollegeUser user = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(user.getId(), user.getXxmc());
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
     * 页数和资源重置
     */
    private void initPageNumAndLists() {
        // Resets all three tabs, not only the visible one, because a new scope or filter
        // invalidates every cache. Nulling the lists makes each tab button fetch again on its next
        // tap.
        pageNum1 = 1;
        pageNum2 = 1;
        pageNum3 = 1;
        mList1 = null;
        mList2 = null;
        mList3 = null;
    }

    /**
     * 获取国家及用户数量
     */
    private void getCountryData() {
        // Without a connection this only shows a toast. The country popup keeps whatever
        // countrylist already holds.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_NATION_LIST_AND_USERCOUNT, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(
                        ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        // Code 200 replaces countrylist with the parsed body. An empty or null
                        // result leaves the list empty, but the adapter is still notified, so the
                        // popup shows no rows. Other codes show the code and message. JSON errors
                        // are only printed.
                        switch (object.optInt("code")) {
                            case 200:
                                JSONArray array = object.getJSONArray("body");
                                List<NationUser> user_list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), NationUser.class);
                                countrylist.clear();
                                if (user_list != null && user_list.size() != 0) {
                                    countrylist.addAll(user_list);
                                }
                                countryAdapter.notifyDataSetChanged();
                                break;
                            default:    //逻辑错误
                                stopProcess();
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取省份及用户数量
     */
    private void getProvinceData() {
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_PROVINCE_LIST_AND_USERCOUNT, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(
                        ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        switch (object.optInt("code")) {
                            case 200:
                                JSONArray array = object.getJSONArray("body");
                                List<ProvinceUser> user_list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ProvinceUser.class);
                                provincelist.clear();
                                if (user_list != null && user_list.size() != 0) {
                                    provincelist.addAll(user_list);
                                }
                                // Provinces arrive only through this path, and the popup is
                                // rebuilt here instead of notified, because it does not exist
                                // before the first reply.
                                initProvinceMenu();
                                break;
                            default:    //逻辑错误
                                stopProcess();
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取学校及用户数量
     *
     * @param provinceCode 省份代码
     */
    private void getCollegeData(String provinceCode) {
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            // Only colleges of the given province are requested. The reply replaces collegelist
            // completely, so colleges of an earlier province are dropped.
            params.addQueryStringParameter("provinceCode", provinceCode);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_COLLEGE_LIST_AND_USERCOUNT, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(
                        ResponseInfo<Object> responseInfo) {
                    LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(result);
                        switch (object.optInt("code")) {
                            case 200:
                                JSONArray array = object.getJSONArray("body");
                                List<CollegeUser> user_list = JSONBuilder.getBuilder().jsonToObjects(array.toString(), CollegeUser.class);
                                collegelist.clear();
                                if (user_list != null && user_list.size() != 0) {
                                    collegelist.addAll(user_list);
                                }
                                // Rebuilds the college popup so its new adapter wraps the refilled
                                // collegelist.
                                initCollegeMenu();
                                break;
                            default:    //逻辑错误
                                stopProcess();
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Turns a college pick into a list scope. It asks the server for the college's separate
     * campuses. With none, the college id itself becomes typeValue. Otherwise a dialog lists the
     * parent college and its campuses for a second pick.
     */
    private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
        RequestParams params = HttpTools.getRequestParams();
        // Falls back to the token "1" when the stored token is empty, so the request always
        // carries a tokenId parameter.
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("collegeId", collegeId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the cache expiry to zero on the HttpUtils used here, so the xUtils GET cache does
        // not answer this request with an earlier campus list.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        stopProcess();
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getInt throws when "code" is missing, and the catch below turns that
                            // into a toast. A 200 reply without a "body" key does nothing beyond
                            // closing the progress indicator.
                            if (obj.getInt("code") == 200) {
                                if (obj.has("body")) {
                                    List<CollegeCampuses> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), CollegeCampuses.class);
                                    if (list != null && list.size() > 0) {
                                        College college = null;
                                        List<College> listColleges = new ArrayList<College>();
                                        //如果有分校区
                                        College collegeDB = SelectCollegeActivity.getCollegeById(TaiXueUserListActivity.this.context, collegeId);
                                        if (collegeDB != null) {
                                            listColleges.add(collegeDB);
                                        }
                                        // Copies each campus into a College, using the campus id
                                        // as the id and the campus's college id as parentId. The
                                        // dialog can then treat colleges and campuses alike.
                                        for (CollegeCampuses isolateCollegeCampuses : list) {
                                            college = new College();
                                            college.setId(isolateCollegeCampuses.getId());
                                            college.setParentId(isolateCollegeCampuses.getCollegeId());
                                            college.setIfIndependent(isolateCollegeCampuses.getIfIndependent());
                                            // An independent campus (ifIndependent 1) whose parent
                                            // was found gets the parent name as a prefix. For
                                            // example, parent "North College" with campus "East"
                                            // is listed as "North CollegeEast". Other campuses
                                            // show only the campus name.
                                            if (isolateCollegeCampuses.getIfIndependent() == 1 && collegeDB != null) {//独立校区
                                                college.setXxmc(collegeDB.getXxmc() + isolateCollegeCampuses.getXqmc());
                                            } else {//非独立校区
                                                college.setXxmc(isolateCollegeCampuses.getXqmc());
                                            }
                                            college.setXxjd(isolateCollegeCampuses.getXqjd());
                                            college.setXxwd(isolateCollegeCampuses.getXqwd());
                                            listColleges.add(college);
                                        }
                                        showChooseCollegeDialog(listColleges);
                                    } else {
                                        // No campuses: the college itself becomes the scope ("2" =
                                        // by college id), with the same reset, fetch and
                                        // scroll-to-top as the other area picks.
                                        if (collegePopupWindow.isShowing()) {
                                            collegePopupWindow.dismiss();
                                            mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                        }
                                        mTvSelectCollege.setText(collegeName);
                                        type = "2";
                                        typeValue = collegeId;
                                        initPageNumAndLists();
                                        getUserPage();
                                        mListView.setSelection(0);
                                    }
                                }
                            } else {
                                showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                            }

                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(TaiXueUserListActivity.this.context, "获取数据异常" + e.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取分校区数据失败，请返回重试");
                    }
                });

    }

    /**
     * 选择分校区
     */
    private void showChooseCollegeDialog(final List<College> listColleges) {
        // Shows the parent college and campus choices as a cancellable dialog. Nothing changes
        // until an entry is tapped.
        final View popupWin = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
        final Dialog dialog = new Dialog(TaiXueUserListActivity.this.context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(popupWin, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();

        // The names array keeps the order of listColleges, so the tapped position indexes the same
        // College in the click handler.
        String[] xxmcList = null;
        xxmcList = new String[listColleges.size()];
        for (int i = 0; i < listColleges.size(); ++i) {
            xxmcList[i] = listColleges.get(i).getXxmc();
        }

        ListView list = (ListView) popupWin.findViewById(R.id.dropdown_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TaiXueUserListActivity.this.context,
                R.layout.dropdown_list_item, xxmcList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the college popup that stayed open during the campus lookup, then applies
                // the chosen college or campus id as the scope.
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                College college = listColleges.get(position);
                mTvSelectCollege.setText(college.getXxmc());
                type = "2";
                typeValue = college.getId();
                initPageNumAndLists();
                getUserPage();
                mListView.setSelection(0);
                dialog.dismiss();
            }
        });
    }

    private void findView() {
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        mIvMenu = (ImageView) findViewById(R.id.iv_menu);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry = (ImageView)findViewById(R.id.iv_select_country);
        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince = (ImageView)findViewById(R.id.iv_select_province);
        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege = (ImageView)findViewById(R.id.iv_select_college);
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);

        // The swipe menu follows the row's view type from getItemViewType. Type 0 gets disable,
        // delete and unlock. Type 1 gets re-enable, delete and unlock. Type 2 gets no items. The
        // item order makes index 0 the disable or re-enable action, 1 delete and 2 unlock.
        menuCreator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem unDisableItem = new SwipeMenuItem(TaiXueUserListActivity.this);
                        unDisableItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        // Width is 90 dp converted to pixels by the inherited dp2px helper, so
                        // each action keeps the same physical size on every screen density.
                        unDisableItem.setWidth(dp2px(90));
                        unDisableItem.setTitle("禁用");
                        unDisableItem.setTitleSize(14);
                        unDisableItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(unDisableItem);

                        SwipeMenuItem unDelItem = new SwipeMenuItem(TaiXueUserListActivity.this);
                        unDelItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        unDelItem.setWidth(dp2px(90));
                        unDelItem.setTitle("删除");
                        unDelItem.setTitleSize(14);
                        unDelItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(unDelItem);

                        SwipeMenuItem unLockItem = new SwipeMenuItem(TaiXueUserListActivity.this);
                        unLockItem.setBackground(new ColorDrawable(Color.parseColor("#86D4F6")));
                        unLockItem.setWidth(dp2px(90));
                        unLockItem.setTitle("解锁");
                        unLockItem.setTitleSize(14);
                        unLockItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(unLockItem);
                        break;
                    case 1:
                        SwipeMenuItem unDisableItem1 = new SwipeMenuItem(TaiXueUserListActivity.this);
                        unDisableItem1.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                        unDisableItem1.setWidth(dp2px(90));
                        unDisableItem1.setTitle("解禁");
                        unDisableItem1.setTitleSize(14);
                        unDisableItem1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(unDisableItem1);

                        SwipeMenuItem unDelItem1 = new SwipeMenuItem(TaiXueUserListActivity.this);
                        unDelItem1.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                        unDelItem1.setWidth(dp2px(90));
                        unDelItem1.setTitle("删除");
                        unDelItem1.setTitleSize(14);
                        unDelItem1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(unDelItem1);

                        SwipeMenuItem unLockItem1 = new SwipeMenuItem(TaiXueUserListActivity.this);
                        unLockItem1.setBackground(new ColorDrawable(Color.parseColor("#86D4F6")));
                        unLockItem1.setWidth(dp2px(90));
                        unLockItem1.setTitle("解锁");
                        unLockItem1.setTitleSize(14);
                        unLockItem1.setTitleColor(Color.WHITE);
                        menu.addMenuItem(unLockItem1);
                        break;
                    case 2:
                        break;
                }
            }
        };

        mListView.setMenuCreator(menuCreator);
        mListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final User user;
                // The swiped user is taken from the visible tab's cache at the menu's position,
                // without the minus one that the row-tap listener applies.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        user = mList1.get(position);
                        break;
                    case 1:
                        user = mList2.get(position);
                        break;
                    case 2:
                        user = mList3.get(position);
                        break;
                    default:
                        user = null;
                        break;
                }
                LogForYJP.i(TAG, "User-->" + user);
                switch (index) {
                    case 0:
                        // Index 0 means different actions by view type: type 0 rows confirm a
                        // disable, and type 1 rows confirm a re-enable.
                        switch (menu.getViewType()) {
                            case 0:
                                CustomDialog(TaiXueUserListActivity.this, "提示", "确定要禁用用户" + user.getNickName() + "吗？", 0);
                                // The listeners are set on the inherited cancelButton and okButton
                                // right after CustomDialog, and the user and id are captured as
                                // finals. Each confirmation therefore acts on the user that was
                                // swiped.
                                cancelButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                    }
                                });
                                final String uid = user.getId();
                                okButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                        //禁用
                                        disabledUser(user.getNickName(), uid);
                                    }
                                });
                                break;
                            case 1:
                                CustomDialog(TaiXueUserListActivity.this, "提示", "确定要解禁用户" + user.getNickName() + "吗？", 0);
                                cancelButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                    }
                                });
                                final String uid2 = user.getId();
                                okButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                        //解禁
                                        unDisabledUser(user.getNickName(), uid2);
                                    }
                                });
                                break;
                        }
                        break;
                    case 1:
                        CustomDialog(TaiXueUserListActivity.this, "提示", "确定要删除用户" + user.getNickName() + "吗？", 0);
                        cancelButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                        final String uid1 = user.getId();
                        final String nickName1 = user.getNickName();
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                                //删除用户账号
                                deleteUser(nickName1, uid1);
                            }
                        });
                        break;
                    case 2:
                        // Unlocking is offered only for status 2. Any other status, including 3,
                        // shows a not-locked toast and opens no dialog.
                        if (user.getStatus() != 2) {
                            showCustomToast("该账号未被锁定");
                            return;
                        }
                        CustomDialog(TaiXueUserListActivity.this, "提示", "确定要解锁用户" + user.getNickName() + "吗？", 0);
                        cancelButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                        final String uid4 = user.getId();
                        final String nickName2 = user.getNickName();
                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                                //解锁
                                unlockUser(nickName2, uid4);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });


        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

        tv_tab_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tab 0 sends auth "0". A tab with a cached list is shown from the cache without a
                // request. A tab with a null cache fetches its page with the auth value just set.
                tabHost.setCurrentTab(0);
                auth = "0";
                if (mList1 == null) {
                    getUserPage();
                } else {
                    mAdapter.setmList(mList1);
                }
                mListView.setSelection(0);
            }
        });

        tv_tab_2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(1);
                auth = "1";
                if (mList2 == null) {
                    getUserPage();
                } else {
                    mAdapter.setmList(mList2);
                }
                mListView.setSelection(0);
            }
        });

        tv_tab_3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(2);
                auth = "2";
                if (mList3 == null) {
                    getUserPage();
                } else {
                    mAdapter.setmList(mList3);
                }
                mListView.setSelection(0);
            }
        });

        // setCompoundDrawables draws nothing without bounds, so the underline drawable gets its
        // minimum size once and is reused by every tab.
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup() has to run before addTab because this TabHost is found in a layout instead of
        // being hosted by a TabActivity.
        tabHost.setup();

        // All three tabs point at the same content view. The tab index is used only to choose the
        // cache, page counter and underline, while the one list view shows every tab.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.linear1));

        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.linear1));

        // Moves the underline to the button that matches the selected tab id and clears it from
        // the other two.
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
     * Deletes the account; the user id goes both into the URL path and into the query. On success
     * it goes, like the other actions, through onRefresh, which restarts the visible tab at
     * page 1.
     */
    private void deleteUser(final String userName, String userId) {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.DELETE, Config.DELETE_USER + userId, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "deleteUser-->onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("用户" + userName + "已删除");
                                onRefresh();
                            } else {
                                // Any code other than 200 only shows the code and message. The
                                // list is left as it was and nothing is reloaded.
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(
                            HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "deleteUser-->onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    /**
     * 解禁用户
     *
     * @param userName
     * @param userId
     */
    private void unDisabledUser(final String userName, String userId) {
        // Sends a PUT to UNDISABLED_USER with the token and user id as query parameters. On code
        // 200 it shows a toast and reloads the visible tab from page one through onRefresh. Other
        // tabs keep their caches.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.PUT, Config.UNDISABLED_USER, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "unDisabledUser-->onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("用户" + userName + "已解禁");
                                onRefresh();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(
                            HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "unDisabledUser-->onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    /**
     * 禁用用户
     *
     * @param userName
     * @param userId
     */
    private void disabledUser(final String userName, String userId) {
        // Sends a PUT to DISABLED_USER with the token and user id as query parameters. Only code
        // 200 triggers onRefresh, and every other code or parse error ends with a toast.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.PUT, Config.DISABLED_USER, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "disabledUser-->onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("用户" + userName + "已禁用");
                                onRefresh();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(
                            HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "disabledUser-->onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    /**
     * 解锁用户
     *
     * @param userName
     * @param userId
     */
    private void unlockUser(final String userName, String userId) {
        // Sends a PUT to UNLOCK_USER with the token and user id. The caller has already required
        // status 2 before the confirmation dialog, so this request runs only for users shown as
        // locked.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.PUT, Config.UNLOCK_USER, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        stopProcess();
                        LogForYJP.i(TAG, "unlockUser-->onSuccess-->" + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.optInt("code") == 200) {
                                showCustomToast("用户" + userName + "已解锁");
                                onRefresh();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCustomToast("数据异常");
                            LogForYJP.e(TAG, e.toString());
                        }
                    }

                    @Override
                    public void onFailure(
                            HttpException error, String msg) {
                        stopProcess();
                        LogForYJP.i(TAG, "disabledUser-->onFailure-->" + error + " " + msg);
                        showCustomToast(error + " " + msg);
                    }
                });
    }

    private void addListener() {
        // These views send their clicks to this activity's onClick, which handles them by view id
        // next to the ButterKnife-bound filter buttons.
        mIvMenu.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position 含列表头部，取数据时减一
                switch (tabHost.getCurrentTab()) {
                    // The whole User object goes to the detail screen as a Serializable extra,
                    // taken from the visible tab's cache.
                    case 0:
                        startActivity(new Intent(TaiXueUserListActivity.this, TaiXueUserInfoActivity.class)
                                .putExtra("user", (Serializable) mList1.get(position - 1)));
                        break;
                    case 1:
                        startActivity(new Intent(TaiXueUserListActivity.this, TaiXueUserInfoActivity.class)
                                .putExtra("user", (Serializable) mList2.get(position - 1)));
                        break;
                    case 2:
                        startActivity(new Intent(TaiXueUserListActivity.this, TaiXueUserInfoActivity.class)
                                .putExtra("user", (Serializable) mList3.get(position - 1)));
                        break;
                    default:
                        break;
                }
            }
        });
        mListView.setPullRefreshEnable(true);
        // Enables the pull-up footer. Together with setXListViewListener(this), this routes
        // pull-up to onLoadMore and pull-down to onRefresh.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    /**
     * Adapter for the user rows. It does not own its list: it shows whatever list setmList was
     * last given, which is the cache of one tab.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        private List<User> mList;

        public TaiXueUserManagerAdapter(List<User> mList) {
            super();
            this.mList = mList;
        }

        /**
         * Swaps the shown list and redraws. Passing null is allowed and shows zero rows.
         */
        public void setmList(List<User> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Three types, which must match the view types 0, 1 and 2 that menuCreator builds
            // menus for, so that row recycling keeps swipe menus apart.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps user status to a menu type. Status 0 gives type 0, status 1 gives type 2 (no
            // actions), and statuses 2 and 3 give type 1. Status 4, any other value, a null list
            // or a null item falls through to type 1.
            if (null != mList && null != mList.get(position)) {
                int userStatus = mList.get(position).getStatus();
                if (userStatus == 0) { //正常
                    return 0;
                } else if (userStatus == 1) {  //已删除
                    return 2;
                } else if (userStatus == 2) { //已锁定
                    return 1;
                } else if (userStatus == 3) { //待解锁
                    return 1;
                } else if (userStatus == 4) { //已禁用

                }
            }
            return 1;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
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
            // Inflates a row only when there is nothing to recycle, and keeps its child views on
            // the row tag through the ViewHolder.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        TaiXueUserListActivity.this).inflate(
                        R.layout.item_taixue_newadd_user_manager,
                        null);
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
                holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.userState = (ImageView) convertView.findViewById(R.id.user_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvNum.setVisibility(View.VISIBLE);
            // Row numbers start at 1 and follow the list position. For example, position 0 shows
            // "1", so appended pages continue the numbering.
            holder.tvNum.setText((position + 1) + "");

            if (mList != null) {
                final User user = mList.get(position);
                if (user != null) {
                    // The portrait is loaded asynchronously by ImageLoader into the row's circle
                    // image, with the app-wide display options.
                    ImageLoader.getInstance().displayImage(
                            user.getSmallPortrait(), holder.icon,
                            App.getImageLoaderDisplayOpition());
                    if (null != user.getAuthStatus()) {
                        // Only authStatus 3 shows the identified icon and other values show the
                        // unidentified one. A null status also shows the unidentified one.
                        if (3 == user.getAuthStatus().intValue()) {
                            holder.userState
                                    .setBackgroundResource(R.drawable.identified_ico);
                        } else {
                            holder.userState
                                    .setBackgroundResource(R.drawable.unidentified);
                        }
                    } else {
                        holder.userState
                                .setBackgroundResource(R.drawable.unidentified);
                    }

                    if (!TextUtils.isEmpty(user.getNickName())) {
                        holder.nick.setText(user.getNickName());
                    } else {
                        holder.nick.setText("");
                    }

                    // A null sex leaves the field blank. Otherwise 0 shows the male label and any
                    // other value shows the female label.
                    if (user.getSex() == null) {
                        holder.gender.setText("");
                    } else {
                        holder.gender.setText(user
                                .getSex() == 0 ? "男" : "女");
                    }

                    // User types 1, 2 and 3 get their own labels. Null, 0 and any other value keep
                    // the "not set" label.
                    Integer type = user.getUserType();
                    String typestr = "未设置";
                    if (type == null || user.getUserType() == 0) {
                        typestr = "未设置";
                    } else if (1 == user.getUserType()) {
                        typestr = "学生";
                    } else if (2 == user.getUserType()) {
                        typestr = "教工";
                    } else if (3 == user.getUserType()) {
                        typestr = "校友";
                    }
                    if (user.getBirthday() == null) {
                        holder.typeAndAge.setText(typestr);
                    } else {
                        // With a birthday, the label becomes type and age separated by "/", with
                        // the age computed by getAgeByBirthday.
                        holder.typeAndAge.setText(typestr + "/" + getAgeByBirthday(user.getBirthday()));
                    }
                    if (!TextUtils.isEmpty(user.getPhone())) {
                        holder.tel.setText(user.getPhone());
                    } else {
                        holder.tel.setText("");
                    }

                    // The college name comes from SelectCollegeActivity.getCollegeNameById using
                    // the user's college id.
                    holder.college.setText(SelectCollegeActivity.getCollegeNameById(TaiXueUserListActivity.this,user.getCollegeId()));

                    // Sets the status label for statuses 0 to 4. Status 0 clears the text, and the
                    // others show deleted, locked, waiting for unlock or disabled.
                    Integer userStatus = user.getStatus();
                    if (userStatus == 0) {//正常
                        holder.state.setText("");
                    } else if (userStatus == 1) {//已删除
                        holder.state.setText("已删除");
                    } else if (userStatus == 2) {//已锁定
                        holder.state.setText("已锁定");
                    } else if (userStatus == 3) {//待解锁
                        holder.state.setText("待解锁");
                    } else if (userStatus == 4) {//已禁用
                        holder.state.setText("已禁用");
                    }

                    holder.registerTime.setText(user.getCreateTime());
                }
            }
            return convertView;
        }
    }

    /**
     * Row child views found once per inflated row and kept on the row tag, so recycled rows skip
     * the lookups.
     */
    class ViewHolder {
        CircleImageView icon;
        TextView nick;
        TextView gender;
        TextView typeAndAge;//用户类型和年龄
        TextView tel;
        TextView nation;
        TextView college;
        TextView major;
        TextView state;
        TextView registerTime;
        TextView tvNum;
        ImageView userState;
    }

    @Override
    @OnClick({R.id.btn_gender_all, R.id.btn_gender_female, R.id.btn_gender_male, R.id.btn_gender_unset,
            R.id.btn_state_abord, R.id.btn_state_all, R.id.btn_state_delete, R.id.btn_state_normal,
            R.id.btn_new_user_filter_all, R.id.btn_new_user_filter_day, R.id.btn_commit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_menu://更多按钮
                // The menu button opens the date-range popup in new-user mode and the general
                // filter popup otherwise.
                if (isNew) {
                    showTimeFilterPopWindow();
                } else {
                    showPopWindow();
                }
                break;
            case R.id.iv_search://搜索按钮
                // Opens the search screen with the current scope and the visible tab's cached
                // list. That list may be null if the tab has not loaded.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        Intent intent = new Intent(this, TaiXueUserManagerSearchActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("typeValue", typeValue);
                        intent.putExtra("Users", mList1);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(this, TaiXueUserManagerSearchActivity.class);
                        intent2.putExtra("type", type);
                        intent2.putExtra("typeValue", typeValue);
                        intent2.putExtra("Users", mList2);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(this, TaiXueUserManagerSearchActivity.class);
                        intent3.putExtra("type", type);
                        intent3.putExtra("typeValue", typeValue);
                        intent3.putExtra("Users", mList3);
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.rl_select_country:    //选择国家
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    countryPopupWindow.showAsDropDown(tabLay);
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_province:   //选择省份
                // Province and college picks stay blocked while the country label still shows its
                // starting prompt text.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                    return;
                }
                // If no province reply has arrived yet, the tap only asks again. The popup opens
                // on a later tap, after getProvinceData has built it.
                if (provincePopupWindow == null) {
                    getProvinceData();
                    return;
                }
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    provincePopupWindow.showAsDropDown(tabLay);
                    mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_college:    //选择学校
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                    return;
                }
                if (mTvSelectProvince.getText().toString().equals("选择省份")) {
                    showCustomToast("请先选择省份！");
                    return;
                }
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    collegePopupWindow.showAsDropDown(tabLay);
                    mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            // Gender and status buttons only store the choice and recolour the group. Nothing is
            // fetched until the commit button.
            case R.id.btn_gender_all:  //性别全部按钮
                sex = "0";
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_female:  //性别女按钮
                sex = "3";
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_male:  //性别男按钮
                sex = "2";
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_gender_unset:  //性别未设置按钮
                sex = "1";
                btnGenderUnset.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnGenderAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderMale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnGenderFemale.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            // Status codes sent: all "0", normal "1", locked "2", deleted "4".
            case R.id.btn_state_all:    //状态全部按钮
                status = "0";
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_normal:    //状态正常按钮
                status = "1";
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_delete:    //状态删除按钮
                status = "4";
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_state_abord:    //状态锁定按钮
                status = "2";
                btnStateAbord.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnStateAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateNormal.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                btnStateDelete.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            // Sets the new-user filter to all ("0") or to today ("1").
            case R.id.btn_new_user_filter_all: //时间筛选全部按钮
                newUser = "0";
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            case R.id.btn_new_user_filter_day: //时间筛选天数范围按钮
                newUser = "1";
                btnNewUserFilterDay.setTextColor(getResources().getColor(R.color.txt_color_select));
                btnNewUserFilterAll.setTextColor(getResources().getColor(R.color.txt_color_normal_second));
                break;
            // Applies the stored filters: clears every tab's cache and page, closes the popup and
            // requests page one of the visible tab.
            case R.id.btn_commit: //提交筛选条件
                initPageNumAndLists();
                mListView.setSelection(0);
                pop.dismiss();
                getUserPage();
                break;
        }
    }

    private void showPopWindow() {
        layout = LayoutInflater.from(this).inflate(R.layout.taixue_user_manager_filter,null);
        try {
            // Binds the activity's @Bind fields and @OnClick handler to the views of this freshly
            // inflated popup, so the filter buttons recoloured in onClick are the ones on screen.
            ButterKnife.bind(this, layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout newUserFilterLay = (LinearLayout) layout.findViewById(R.id.new_data_filter_lay);
        if (isNew) {
            newUserFilterLay.setVisibility(View.GONE);
        } else {
            newUserFilterLay.setVisibility(View.VISIBLE);
        }
        // A new popup is created on each call and stored in pop, so the commit handler dismisses
        // this one.
        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The empty background drawable lets outside touches reach the popup. The touch
        // interceptor below then closes it on ACTION_OUTSIDE.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(mIvMenu);
        //点击窗口外部时关闭
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void showTimeFilterPopWindow() {
        layout = LayoutInflater.from(this).inflate(R.layout.user_manager_time_filter_pop,null);
        final TextView starttimeTv = (TextView) layout.findViewById(R.id.tv_start_time);
        final TextView endtimeTv = (TextView) layout.findViewById(R.id.tv_end_time);
        // Each date field opens the inherited date picker, which writes the chosen time back into
        // that TextView.
        starttimeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimeSelecterNormal(starttimeTv);
            }
        });
        endtimeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimeSelecterNormal(endtimeTv);
            }
        });

        final RadioGroup rg_group = (RadioGroup) layout.findViewById(R.id.rg_group);
        RadioButton rb_today = (RadioButton) layout.findViewById(R.id.rb_today);
        RadioButton rb_daytime = (RadioButton) layout.findViewById(R.id.rb_daytime);
        // Reopening the popup checks "today" when newUser is "1". For "0" or "2" it checks the
        // date-range option.
        if (this.newUser.equals("1")) {
            rb_today.setChecked(true);
        } else {
            rb_daytime.setChecked(true);
        }
        // Switching to "today" disables both date fields. Any other choice enables them and sets
        // range mode "2".
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_today:
                        newUser = "1";
                        starttimeTv.setEnabled(false);
                        endtimeTv.setEnabled(false);
                        break;
                    default:
                        newUser = "2";
                        starttimeTv.setEnabled(true);
                        endtimeTv.setEnabled(true);
                        break;
                }
            }
        });
        TextView commitBtn = (TextView) layout.findViewById(R.id.btn_commit);
        commitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initPageNumAndLists();
                mListView.setSelection(0);
                // newUser is recomputed from the checked radio button at commit, so the value sent
                // does not depend on whether the change listener fired.
                newUser = rg_group.getCheckedRadioButtonId() == R.id.rb_today ? "1" : "2";
                startTime = starttimeTv.getText().toString();
                endTime = endtimeTv.getText().toString();
                // In range mode both dates blank is rejected with a toast and the popup stays
                // open. A single date passes, and getUserPage then sends only that side.
                if (newUser.equals("2") && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    showCustomToast("请选择筛选时间");
                } else if (newUser.equals("2") && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && DateTimePicker.compareDateTimeByString(starttimeTv.getText().toString(), endtimeTv.getText().toString()) <= 0) {
                    showCustomToast("筛选结束时间应晚于开始时间");
                } else {
                    pop.dismiss();
                    getUserPage();
                }
            }
        });
        // Built the same way as the general filter popup, so outside taps close it and pop refers
        // to it for the commit dismissal.
        pop = new PopupWindow(this);
        pop.setContentView(layout);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.showAsDropDown(mIvMenu);
        //点击窗口外部时关闭
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a network this only shows a toast and sends no request. Otherwise it resets just
        // the visible tab's counter to 1 and refetches it, and other tabs keep their caches.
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
                default:
                    break;
            }
            getUserPage();
        }
    }

    @Override
    public void onLoadMore() {
        // Moves the visible tab to its next page before fetching. For example, pageNum3 goes from
        // 1 to 2, and parseJsonResult then appends rather than replaces because the counter is
        // above 1.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        } else {
            switch (tabHost.getCurrentTab()) {
                case 0:
                    pageNum1++;
                    break;
                case 1:
                    pageNum2++;
                    break;
                case 2:
                    pageNum3++;
                    break;
                default:
                    break;
            }
            getUserPage();
        }
    }

    /**
     * One adapter class serves the country, province and college popups. Each row is filled by
     * checking the item's runtime type.
     */
    class DataAdapter extends ArrayAdapter {

        private int resourceId;
        private List<?> items;

        public DataAdapter(Context context, int resource, List<?> items) {

            super(context, resource, items);
            resourceId = resource;
            this.items = items;

        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // items is the same list given to the ArrayAdapter superclass, so clearing and
            // refilling it outside changes what is drawn.
            Object item = items.get(position);
            LinearLayout listItemView;
            String name = "";
            int userCount = 0;
            String id = "";

            // A fresh LinearLayout is inflated on every call and convertView is not reused. That
            // keeps rows simple, at the cost of one inflate per row shown.
            listItemView = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(inflater);
            vi.inflate(resourceId, listItemView, true);

            TextView tv = (TextView) listItemView.findViewById(R.id.text1);
            TextView tv2 = (TextView) listItemView.findViewById(R.id.text2);
            // New-user mode keeps the count text in the layout but hides it, so rows keep their
            // height.
            if (isNew) {
                tv2.setVisibility(View.INVISIBLE);
            }

            // An item of any other type shows an empty name, a count of 0 and an empty id.
            if (item instanceof NationUser) {
                NationUser user = (NationUser) item;
                name = user.getName();
                userCount = user.getUserCount();
                id = user.getId() + "";
            } else if (item instanceof ProvinceUser) {
                ProvinceUser user = (ProvinceUser) item;
                name = user.getProvinceName();
                userCount = user.getUserCount();
                id = user.getProvinceCode();
            } else if (item instanceof CollegeUser) {
                CollegeUser user = (CollegeUser) item;
                name = user.getXxmc();
                userCount = user.getUserCount();
                id = user.getId();
            }
            tv.setText(name);   //名称
            // Stores the entity id on the name view as its tag.
            tv.setTag(id);  //id
            tv2.setText("用户数量：" + userCount);

            return listItemView;
        }
    }

}
