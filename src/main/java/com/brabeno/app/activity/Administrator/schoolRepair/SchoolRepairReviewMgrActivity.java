/*
 * Lists school repair orders for review, split across three tabs by review status (0, 1, 2), and
 * lets an administrator approve or reject a batch of them. Each tab keeps its own page counter and
 * its own accumulated list; getDataList fetches a page for the current tab and parseJsonResult
 * either replaces or extends that tab's list before handing it to the one shared list view. The
 * country, province and college drop-downs set the shared filter pair type/typeValue, reset every
 * tab's paging and reload. In selection mode, checkbox rows collect repair ids into ids, which
 * postReview sends as a JSON body with result 1 (pass) or 2 (reject). A broadcast with
 * UPDATE_REPAIR__REVIEW, pull-to-refresh and a successful review each reload the current tab from
 * page 1.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.RepairIds;
import com.brabeno.app.model.RepairReviewVo;
import com.brabeno.app.model.RepairReviewVoList;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the swipe list's pull-to-refresh and load-more gestures through
 * onRefresh and onLoadMore, and as the click handler for the title bar, bottom bars and filter
 * selectors through onClick.
 */
public class SchoolRepairReviewMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Its three tabs share one content view, so switching tabs only changes which list the adapter
     * shows; getCurrentTab() decides which page counter and list each request and response use.
     */
    private TabHost tabHost;
    /**
     * Bottom bar with the print and review actions; hidden while selection mode shows
     * bottom_layout2 with pass and reject.
     */
    private LinearLayout bottom_layout1;
    private LinearLayout bottom_layout2;
    private TextView printTv;
    private TextView reviewTv;

    private RelativeLayout mRlSelectCountry;    //选择国家
    private TextView mTvSelectCountry;
    private ImageView mIvSelectCountry;
    private RelativeLayout mRlSelectProvince;   //选择省份
    private TextView mTvSelectProvince;
    private ImageView mIvSelectProvince;
    private RelativeLayout mRlSelectCollege;    //选择学校
    private TextView mTvSelectCollege;
    private ImageView mIvSelectCollege;

    private PopupWindow countryPopupWindow;//下拉列表#1
    private PopupWindow provincePopupWindow;  // 弹出界面对象
    private PopupWindow collegePopupWindow;
    /**
     * Each adapter wraps the matching list below by reference, so the network callbacks refill
     * these lists in place and then notify the adapter.
     */
    private DataAdapter countryAdapter;
    private DataAdapter provinceAdapter;
    private DataAdapter collegeAdapter;
    private List<NationUser> countrylist = new ArrayList<NationUser>();
    private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>();
    private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();

    private LinearLayout tabLay;
    private TaiXueUserManagerAdapter mAdapter;
    /**
     * Filter scope sent as the "type" query parameter: "0" pairs typeValue with a nation id, "1"
     * with a province code and "2" with a college or campus id.
     */
    private String type = "0";//0 全国,1 省,2 校
    /**
     * Filter value sent as the "value" parameter; the drop-down click handlers always change it
     * together with type.
     */
    private String typeValue = "1";// 不同类型的值
    private TextView pass_tv;
    private TextView unpass_tv;
    /**
     * Rows loaded so far for tab 0; page 1 replaces it and later pages append to it, and null
     * means nothing is loaded yet.
     */
    private List<RepairReviewVo> mList1;
    private List<RepairReviewVo> mList2;
    private List<RepairReviewVo> mList3;

    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button tv_tab_3;
    private UpdateAuthPortraitApplyBroadcast receiver;
    private XSwipeMenuListView mListView;
    /**
     * Review status sent as "reviewStatus"; only the tab buttons change it, matching tab index 0,
     * 1, 2 to status 0, 1, 2, and the row adapter reads it to choose which review details to show.
     */
    private int approveStatus = 0;
    /**
     * One-based page number for tab 0; onLoadMore raises it before the request and a failed
     * request lowers it again, never below 1.
     */
    private int pageNum1 = 1;
    private int pageNum2 = 1;
    private int pageNum3 = 1;
    /**
     * Selection mode flag: when true the row adapter shows checkboxes; tab changes and a
     * successful review turn it off.
     */
    private boolean isShowBox = false;
    /**
     * Repair ids ticked in selection mode, with no duplicates; the row checkboxes add and remove
     * entries and postReview sends the whole list.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Title-bar menu popup, created on first use by showTitleMenu and reused afterwards.
     */
    private PopupWindow mPopupWindow;
    /**
     * Optional intent extra; when present it is shown at the right of the title bar.
     */
    private String collegeName;
    /**
     * Broadcast action that makes this screen reload the current tab from page 1.
     */
    public static final String UPDATE_REPAIR__REVIEW = "com.brabeno.app.repair.review";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the setup calls matters: views and the tab host must exist before
        // getDataList reads getCurrentTab(), and the popup adapters must exist before
        // getCountryData and getProvinceData notify them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_review_mgr);
        collegeName = getIntent().getStringExtra("collegeName");
        registerReceiver();
        initTitle();
        initView();
        initData();
        initCountryMenu();
        initProvinceMenu();
        initCollegeMenu();
        getCountryData();
        getProvinceData();
        getDataList();
    }

    /**
     * Configures the shared title bar; both the back button and the right button route to onClick,
     * which finishes the screen or toggles the title menu.
     */
    private void initTitle() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        backBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("维修单审核");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18f);
        if (collegeName != null) {
            TextView collegeNameTv = (TextView) findViewById(R.id.right);
            collegeNameTv.setVisibility(View.VISIBLE);
            collegeNameTv.setText(collegeName);
            collegeNameTv.setTextColor(getResources().getColor(R.color.white));
            collegeNameTv.setTextSize(12f);
        }
        backBtn.setOnClickListener(this);
        ImageButton rightBtn = (ImageButton) findViewById(R.id.right_button);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    /**
     * Requests one page of review items for the current tab with the current filter and status;
     * the result goes to parseJsonResult, which uses the tab index again to pick the list to fill.
     */
    private void getDataList() {
        showProcess();
        final RequestParams rp = HttpTools.getRequestParams();
        // Identifies the caller by token and user id; collegeId comes from the app-wide index
        // college, independent of the drop-down filter.
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        rp.addQueryStringParameter("reviewStatus", approveStatus + "");
        rp.addQueryStringParameter("type", type);
        rp.addQueryStringParameter("value", typeValue);
        // Each tab sends its own page counter, so load-more on one tab does not move the others.
        switch (tabHost.getCurrentTab()) {
            case 0:
                rp.addQueryStringParameter("pageNum", "" + pageNum1);
                break;
            case 1:
                rp.addQueryStringParameter("pageNum", "" + pageNum2);
                break;
            case 2:
                rp.addQueryStringParameter("pageNum", "" + pageNum3);
                break;
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIR_REVIEW_LIST,
                rp, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getDataList--onSuccess-->" + responseInfo.result);
                        // Both gesture indicators are stopped on any response, since this request
                        // serves both pull-to-refresh and load-more.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // A code of 200 means the body holds the page; any other code is shown
                            // to the user together with the server message and exception text.
                            if (obj.optInt("code") == 200) {
                                parseJsonResult(obj.optString("body"));
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(obj.optInt("code") + " : "+ obj.optString("message") + obj.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("数据异常");
                            LogForYJP.i(TAG, e.toString());
                        } finally {
                            // The finally block hides the progress indicator on every path,
                            // including a parse exception; it can run right after an earlier
                            // stopProcess on the same path.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // onLoadMore raised the counter before sending, so a failed request undoes
                        // that step; for example pageNum1 at 3 falls back to 2 and the next
                        // load-more asks for page 3 again, while page 1 stays at 1.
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
                        }
                        showCustomToast(e + " : " + s);
                        LogForYJP.i(TAG, "getDataList--onFailure-->" + e + "  " + s);
                    }
                });
    }

    /**
     * Merges one parsed page into the current tab's list and updates the load-more state; a body
     * that maps to null leaves all state as it was.
     */
    private void parseJsonResult(String result) {
        RepairReviewVoList repairReviewVoList = JSONBuilder.getBuilder().jsonToObject(result, RepairReviewVoList.class);
        if (repairReviewVoList == null) {
            return;
        }
        List<RepairReviewVo> pageItems = repairReviewVoList.getList();
        // The tab is read when the response arrives, so the page is stored under whichever tab is
        // current at that moment.
        switch (tabHost.getCurrentTab()) {
            case 0:
                // Page 1 replaces the list outright, so a refresh drops older rows; the list may
                // become null if the page carries no list.
                if (pageNum1 == 1) {
                    mList1 = pageItems;
                } else {
                    // For later pages a null list is created first so the new rows can be
                    // appended.
                    if (mList1 == null) {
                        mList1 = new ArrayList<>();
                    }
                    if (pageItems != null) {
                        mList1.addAll(pageItems);
                    }
                }
                if (mList1 != null && mList1.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
                // Passes the same list object, so rows appended on later pages go into the list
                // the adapter already holds; setmList also redraws.
                mAdapter.setmList(mList1);
                // Load-more is turned off on the last page or when the server reports 0 or 1
                // pages; for example with getTotalPage() 3 and pageNum1 3 it is disabled, and the
                // "all loaded" toast appears only for a non-empty page beyond the first.
                if (pageNum1 == repairReviewVoList.getTotalPage() || repairReviewVoList.getTotalPage() == 0 || repairReviewVoList.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (pageItems != null && pageItems.size() > 0 && pageNum1 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            // Same merge and paging rules as tab 0, using pageNum2 and mList2.
            case 1:
                if (pageNum2 == 1) {
                    mList2 = pageItems;
                } else {
                    if (mList2 == null) {
                        mList2 = new ArrayList<>();
                    }
                    if (pageItems != null) {
                        mList2.addAll(pageItems);
                    }
                }
                if (mList2 != null && mList2.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList2);
                if (pageNum2 == repairReviewVoList.getTotalPage() || repairReviewVoList.getTotalPage() == 0 || repairReviewVoList.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (pageItems != null && pageItems.size() > 0 && pageNum2 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            // Same merge and paging rules as tab 0, using pageNum3 and mList3.
            case 2:
                if (pageNum3 == 1) {
                    mList3 = pageItems;
                } else {
                    if (mList3 == null) {
                        mList3 = new ArrayList<>();
                    }
                    if (pageItems != null) {
                        mList3.addAll(pageItems);
                    }
                }
                if (mList3 != null && mList3.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList3);
                if (pageNum3 == repairReviewVoList.getTotalPage() || repairReviewVoList.getTotalPage() == 0 || repairReviewVoList.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (pageItems != null && pageItems.size() > 0 && pageNum3 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
        }
    }


    private void initView() {
        findView();
        addListener();
    }

    /**
     * The row adapter starts with no list, so getCount() returns 0 until the first page arrives.
     */
    private void initData() {
        mAdapter = new TaiXueUserManagerAdapter(null);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Builds the country drop-down; it is shown below tabLay by onClick and filled later by
     * getCountryData through the shared countrylist.
     */
    private void initCountryMenu() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView lv = (ListView) popupView.findViewById(R.id.lv_popup_list);
        countryPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        lv.setAdapter(countryAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();// 关闭
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }

                // The clicked item is a NationUser from countrylist; its id becomes the filter
                // value with scope "0".
                NationUser nationUser = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(nationUser.getName());
                type = "0";
                typeValue = nationUser.getId() + "";
                // Only the first country entry enables the province selector and restores its
                // placeholder texts; any other entry disables it and shows "--" in both lower
                // selectors.
                if (position == 0) {
                    mRlSelectProvince.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                } else {
                    mRlSelectProvince.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                // Changing the filter invalidates every tab's cached pages, so all counters go
                // back to 1 before reloading the current tab.
                initPageNumAndList();
                getDataList();
            }
        });
        // 设置背景以实现外部点击取消
        Bitmap bitmap = null;
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        countryPopupWindow.setOutsideTouchable(true);
        // 监听dismiss
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds the province drop-down, filled by getProvinceData through the shared provincelist.
     */
    private void initProvinceMenu() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView lv = (ListView) popupView.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);
        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        lv.setAdapter(provinceAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();// 关闭
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }

                ProvinceUser nationUser = (ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(nationUser.getProvinceName());
                mRlSelectProvince.setEnabled(true);
                // Province scope "1" uses the province code as the filter value; the college label
                // is reset to the all-colleges text.
                type = "1";
                typeValue = nationUser.getProvinceCode();
                mTvSelectCollege.setText("全部");
                initPageNumAndList();
                getDataList();
                // Loads that province's colleges for the college drop-down; getCollegeData empties
                // the old college list before the request.
                getCollegeData(nationUser.getProvinceCode());
            }
        });
        // 设置背景以实现外部点击取消
        Bitmap bitmap = null;
        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        provincePopupWindow.setOutsideTouchable(true);
        // 监听dismiss
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectProvince.setTextColor(Color.parseColor("#666666"));
                mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds the college drop-down, filled by getCollegeData through the shared collegelist.
     */
    private void initCollegeMenu() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView lv = (ListView) popupView.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);
        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        lv.setAdapter(collegeAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The click does not set the filter itself; getIsolateCampusesByCollegeId decides
                // whether to offer a campus choice or select the college directly.
                CollegeUser collegeUser = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(collegeUser.getId(), collegeUser.getXxmc());
            }
        });
        // 设置背景以实现外部点击取消
        Bitmap bitmap = null;
        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        collegePopupWindow.setOutsideTouchable(true);
        // 监听dismiss
        collegePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCollege.setTextColor(Color.parseColor("#666666"));
                mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Resets paging for all three tabs at once; nulling the lists makes the print and review
     * checks in onClick treat every tab as empty until a page arrives.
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
     * Loads the country list when a network connection is present; otherwise it only shows a toast
     * and the drop-down keeps its old entries.
     */
    private void getCountryData() {
        if (NetworkState.hasInternet(this)) {
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APPLY_DELIVERY_NATION,
                    rp, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                            String str = responseInfo.result.toString();
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(str);
                                if (obj.optInt("code") == 200) {
                                    JSONArray arr = obj.getJSONArray("body");
                                    List<NationUser> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(arr.toString(), NationUser.class);
                                    // The old entries are cleared only after a 200 response, so a
                                    // failed request leaves the previous countries visible.
                                    countrylist.clear();
                                    if (list != null && list.size() != 0) {
                                        countrylist.addAll(list);
                                    }

                                    countryAdapter.notifyDataSetChanged();
                                } else {
                                    // A JSONException is only printed, leaving the list as it was;
                                    // a non-200 code shows the code and server message.
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Unlike the country loader, this clears provincelist before sending, so the drop-down stays
     * empty until a 200 response refills it.
     */
    private void getProvinceData() {
        provincelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APPLY_DELIVERY_PROVINCE,
                    rp, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                            String str = responseInfo.result.toString();
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(str);
                                if (obj.optInt("code") == 200) {
                                    JSONArray arr = obj.getJSONArray("body");
                                    List<ProvinceUser> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(arr.toString(), ProvinceUser.class);
                                    if (list != null && list.size() != 0) {
                                        provincelist.addAll(list);
                                    }

                                    provinceAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Loads the colleges of one province into collegelist, cleared first; the provinceCode comes
     * from the province drop-down click.
     */
    private void getCollegeData(String provinceCode) {
        collegelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            rp.addQueryStringParameter("provinceCode", provinceCode);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APPLY_DELIVERY_COLLEGE,
                    rp, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                            String str = responseInfo.result.toString();
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(str);
                                if (obj.optInt("code") == 200) {
                                    JSONArray arr = obj.getJSONArray("body");
                                    List<CollegeUser> list = JSONBuilder.getBuilder()
                                            .jsonToObjects(arr.toString(), CollegeUser.class);
                                    if (list != null && list.size() != 0) {
                                        collegelist.addAll(list);
                                    }

                                    collegeAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fetches the campuses of a chosen college; with campuses it opens a choice dialog, without
     * them it selects the college directly as the filter.
     */
    private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
        RequestParams rp = HttpTools.getRequestParams();
        // Falls back to the token "1" when the stored token is empty.
        rp.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? AppConstants.TOKENINFO.getTokenId() : "1");
        rp.addQueryStringParameter("collegeId", collegeId);
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        // Sets the default HTTP cache expiry to 0 on this HttpUtils so the campus list is
        // requested again rather than served from cache.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String jsonStr = info.result;
                stopProcess();
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    if (obj.getInt("code") == 200) {
                        // A 200 response without a "body" key does nothing: no dialog opens and
                        // the filter stays unchanged.
                        if (obj.has("body")) {
                            List<CollegeCampuses> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), CollegeCampuses.class);
                            if (list != null && list.size() > 0) {//有分校区数据
                                // The dialog list starts with the main college when it can be
                                // found by id, followed by one College per campus in server order.
                                List<College> colleges = new ArrayList<>();
                                College mainCollege = SelectCollegeActivity.getCollegeById(context, collegeId);
                                if (mainCollege != null) {
                                    colleges.add(mainCollege);
                                }
                                for (CollegeCampuses cc : list) {
                                    College c = new College();
                                    c.setId(cc.getId());
                                    c.setParentId(cc.getCollegeId());
                                    c.setIfIndependent(cc.getIfIndependent());
                                    // Campuses flagged independent (getIfIndependent() == 1) get
                                    // the main college's Xxmc prefixed; for example Xxmc "A" with
                                    // Xqmc "B" gives "AB". Without a main college, or for other
                                    // campuses, only Xqmc is used.
                                    if (cc.getIfIndependent() == 1) {//独立分校名称前加上学校名称
                                        if (mainCollege != null) {
                                            c.setXxmc(mainCollege.getXxmc() + cc.getXqmc());
                                        } else {
                                            c.setXxmc(cc.getXqmc());
                                        }
                                    } else {
                                        c.setXxmc(cc.getXqmc());
                                    }
                                    c.setXxjd(cc.getXqjd());
                                    c.setXxwd(cc.getXqwd());
                                    colleges.add(c);
                                }
                                showChooseCollegeDialog(colleges);
                            } else {//没有分校区数据
                                if (collegePopupWindow.isShowing()) {
                                    collegePopupWindow.dismiss();// 关闭
                                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                }
                                mTvSelectCollege.setText(collegeName);
                                type = "2";
                                typeValue = collegeId;
                                initPageNumAndList();
                                getDataList();
                            }
                        }
                    } else {
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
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
     * Shows a dialog listing the given colleges by Xxmc; picking one sets it as the scope "2"
     * filter and closes both the dialog and the college drop-down.
     */
    private void showChooseCollegeDialog(final List<College> collegeList) {
        View commonDropDownView = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
        final Dialog chooseCollegeDialog = new Dialog(context, R.style.dialog_style);
        chooseCollegeDialog.setCanceledOnTouchOutside(true);
        chooseCollegeDialog.setCancelable(true);
        chooseCollegeDialog.addContentView(commonDropDownView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chooseCollegeDialog.show();
        // The names array is filled in the same order as collegeList, so a clicked position
        // indexes both.
        String[] collegeNameArrs = new String[collegeList.size()];
        for (int i = 0; i < collegeList.size(); i++) {
            collegeNameArrs[i] = collegeList.get(i).getXxmc();
        }
        ListView collegeListView = (ListView) commonDropDownView.findViewById(R.id.dropdown_list);
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.dropdown_list_item, collegeNameArrs);
        collegeListView.setAdapter(arrayAdapter);
        collegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();// 关闭
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                College c = collegeList.get(position);
                mTvSelectCollege.setText(c.getXxmc());
                type = "2";
                // The id may belong to the main college or to a campus, depending on the picked
                // row.
                typeValue = c.getId();
                initPageNumAndList();
                getDataList();
                chooseCollegeDialog.dismiss();
            }
        });

    }


    /**
     * Binds every view and listener; the tab host listener refers to the bottom bars assigned
     * further down, which is safe because it only runs on a later tab change.
     */
    private void findView() {

        // 区域选择菜单
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        // 国家
        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mRlSelectCountry.setOnClickListener(this);
        mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);
        // 省
        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mRlSelectProvince.setOnClickListener(this);
        mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);
        // 学校
        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mRlSelectCollege.setOnClickListener(this);
        mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);

        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        // Each tab button selects its tab, sets the matching review status, restarts that tab from
        // page 1 and scrolls to the top; the other tabs keep their page counters and lists.
        tv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(0);
                approveStatus = 0;
                pageNum1 = 1;
                getDataList();
                mListView.setSelection(0);
            }
        });
        tv_tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(1);
                approveStatus = 1;
                pageNum2 = 1;
                getDataList();
                mListView.setSelection(0);
            }
        });
        tv_tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(2);
                approveStatus = 2;
                pageNum3 = 1;
                getDataList();
                mListView.setSelection(0);
            }
        });
        // setCompoundDrawables uses the drawable's bounds as given, so they are set once here
        // before the underline is attached to a tab button.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // All three tabs use the same content view; only the adapter's list changes between them.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Moves the underline to the chosen tab button, leaves selection mode and hides
                // the pass/reject bar; only the first tab, status 0, shows the review button.
                if (s.equals("tab1")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.VISIBLE);
                    bottom_layout2.setVisibility(View.GONE);
                    isShowBox = false;
                    mAdapter.notifyDataSetChanged();
                } else if (s.equals("tab2")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);
                    isShowBox = false;
                    mAdapter.notifyDataSetChanged();
                } else if (s.equals("tab3")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);
                    isShowBox = false;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        bottom_layout1 = (LinearLayout) findViewById(R.id.bottom_layout1);
        bottom_layout2 = (LinearLayout) findViewById(R.id.bottom_layout2);
        printTv = (TextView) findViewById(R.id.print_tv);
        reviewTv = (TextView) findViewById(R.id.review_tv);
        pass_tv = (TextView) findViewById(R.id.pass_tv);
        unpass_tv = (TextView) findViewById(R.id.unpass_tv);
        printTv.setOnClickListener(this);
        reviewTv.setOnClickListener(this);
        pass_tv.setOnClickListener(this);
        unpass_tv.setOnClickListener(this);
    }

    /**
     * Enables both pull gestures and routes them to onRefresh and onLoadMore; parseJsonResult
     * later turns load-more off on the last page.
     */
    private void addListener() {
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list-view position is one higher than the index in the tab's list, so
                // position 1 opens mList1.get(0); the detail screen receives the repair's id.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        startActivity(new Intent(context, RepairReviewInfoActivity.class)
                                .putExtra("id", mList1.get(position - 1).getId()));
                        break;
                    case 1:
                        startActivity(new Intent(context, RepairReviewInfoActivity.class)
                                .putExtra("id", mList2.get(position - 1).getId()));
                        break;
                    case 2:
                        startActivity(new Intent(context, RepairReviewInfoActivity.class)
                                .putExtra("id", mList3.get(position -1 ).getId()));
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.right_button:
                showTitleMenu();
                break;
            case R.id.print_tv:
                // Printing is refused when the list for the current review status is empty;
                // otherwise the print screen gets the index college id and the status as a string.
                switch (this.approveStatus) {
                    case 0:
                        if (mList1 == null || mList1.size() == 0) {
                            showCustomToast("没有要打印的数据！");
                            return;
                        }
                        break;
                    case 1:
                        if (mList2 == null || mList2.size() == 0) {
                            showCustomToast("没有要打印的数据！");
                            return;
                        }
                        break;
                    case 2:
                        if (mList3 == null || mList3.size() == 0) {
                            showCustomToast("没有要打印的数据！");
                            return;
                        }
                        break;
                }
                Intent intent = new Intent(this, RepairReviewPrintWebActivity.class);
                intent.putExtra("collegeId", AppConstants.indexCollegeId);
                intent.putExtra("reviewStates", approveStatus + "");
                startActivity(intent);
                break;
            case R.id.review_tv:
                // Selection mode can only start on status 0 with at least one loaded row; it swaps
                // the bottom bars and redraws rows with checkboxes.
                if (approveStatus == 0 && (mList1 == null || mList1.size() == 0)) {
                    showCustomToast("没有要审核的数据！");
                    return;
                }
                bottom_layout1.setVisibility(View.GONE);
                bottom_layout2.setVisibility(View.VISIBLE);
                isShowBox = true;
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_select_country:
                // Each selector toggles its drop-down below tabLay, highlighting the label and
                // switching the arrow icon while the list is open.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();// 关闭
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    countryPopupWindow.showAsDropDown(tabLay);// 设置区域
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_province:
                // Province choice requires a country first, detected by the country label still
                // showing its placeholder text.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                    return;
                }
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();// 关闭
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    provincePopupWindow.showAsDropDown(tabLay);// 设置区域
                    mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_college:
                // College choice requires both a country and a province, each checked against its
                // placeholder label.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                    return;
                }
                if (mTvSelectProvince.getText().toString().equals("选择省份")) {
                    showCustomToast("请先选择省份！");
                    return;
                }
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();// 关闭
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    collegePopupWindow.showAsDropDown(tabLay);// 设置区域
                    mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.pass_tv:
                // Approving needs at least one ticked row; the confirmation dialog's okButton and
                // cancelButton come from the inherited CustomDialog, and only confirm sends result
                // 1 with no reason.
                if (ids.size() == 0) {
                    showCustomToast("请选择审核项目");
                    return;
                }

                CustomDialog(context, "提示", "确认通过审核？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        RepairIds repairIds = new RepairIds();
                        repairIds.setRepairIds(ids);
                        postReview(repairIds, "", 1);
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.unpass_tv:
                // Rejecting needs at least one ticked row and asks for a reason of up to 100
                // characters, sent with result 2.
                if (ids.size() == 0) {
                    showCustomToast("请选择审核项目");
                    return;
                }

                SimpleInputDialog(context, "请输入理由", "100字以内", "", new OnDialogClick() {
                    @Override
                    public void onClick(String content) {
                        RepairIds repairIds = new RepairIds();
                        repairIds.setRepairIds(ids);
                        postReview(repairIds, content, 2);
                    }
                }, -1, 100);
                break;
            case R.id.filter_tv:
                // Both menu entries close the title menu first; the filter screen is opened with
                // the extra review set to true.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairReviewMgrActivity.this, SchoolRepairFilterActivity.class).putExtra("review", true));
                break;
            case R.id.my_review:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(SchoolRepairReviewMgrActivity.this, SchoolRepairMyReviewMgrActivity.class));
                break;

        }
    }

    /**
     * Toggles the title menu below the title bar; the popup is created on the first call only and
     * reused afterwards.
     */
    private void showTitleMenu() {
        View v = findViewById(R.id.user_info_title);
        View vv = LayoutInflater.from(this).inflate(R.layout.school_repair_review_menu_layout, null);
        TextView filterTv = (TextView) vv.findViewById(R.id.filter_tv);
        TextView myReview = (TextView) vv.findViewById(R.id.my_review);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(vv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // 设置PopupWindow弹出窗体可点击
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景以实现外部点击取消
        Bitmap bitmap = null;
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                bitmap));

        if (mPopupWindow.isShowing()) {
            // 隐藏窗口
            mPopupWindow.dismiss();
        } else {
            // 显示窗口
            mPopupWindow.showAsDropDown(v);
        }

        filterTv.setOnClickListener(this);
        myReview.setOnClickListener(this);
    }

    /**
     * Sends one batch review: result and optional reason travel as query parameters, the repair
     * ids as a UTF-8 JSON body.
     */
    private void postReview(RepairIds repairIds, String reason, int result) {
        showProcess();
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        rp.addQueryStringParameter("result", result + "");
        // An empty or null reason is left out, so the approval path sends no reason parameter.
        if (!TextUtils.isEmpty(reason)) {
            rp.addQueryStringParameter("reason", reason);
        }
        // If the body cannot be encoded, the exception is only printed and the request is still
        // sent without a body.
        try {
            String json = JSONBuilder.getBuilder().toJson(repairIds);
            StringEntity entity = new StringEntity(json, "utf-8");
            rp.setHeader("Content-Type", "application/json");
            rp.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();

        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.POST_SCHOOL_REPAIR_REVIEW, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                stopProcess();
                String jsonStr = info.result;
                try {
                    JSONObject obj = new JSONObject(jsonStr);
                    // On 200 the selection is cleared and the current tab reloads from page 1, so
                    // reviewed items drop out of the pending list.
                    if (obj.getInt("code") == 200) {
                        ToastUtil.showS(context, "操作成功");
                        isShowBox = false;
                        ids.clear();
                        onRefresh();
                    } else {
                        ToastUtil.showS(context, "操作失败");
                    }

                } catch (Exception e) {
                    ToastUtil.showS(context, "操作失败:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(context, "操作失败：" + s);
            }
        });
    }

    /**
     * Row adapter for the shared list view; it reads the activity's isShowBox, ids and
     * approveStatus while drawing, so callers change those fields and then notify.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        private List<RepairReviewVo> mList;

        public TaiXueUserManagerAdapter(List<RepairReviewVo> mList) {
            this.mList = mList;
        }

        /**
         * Swaps the backing list and redraws; passing null empties the view.
         */
        public void setmList(List<RepairReviewVo> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes position is within the list; there is no range check beyond the null test.
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are reused: the child views are looked up once and kept in a ViewHolder
            // stored as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_review_item, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_team = (TextView) convertView.findViewById(R.id.tv_team);

                holder.tv_type_value = (TextView) convertView.findViewById(R.id.tv_type_value);
                holder.tv_price_value = (TextView) convertView.findViewById(R.id.tv_price_value);
                holder.tv_material_price_value = (TextView) convertView.findViewById(R.id.tv_material_price_value);
                holder.tv_time_price_value = (TextView) convertView.findViewById(R.id.tv_time_price_value);
                holder.tv_service_price_value = (TextView) convertView.findViewById(R.id.tv_service_price_value);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);

                holder.pass_layout = (RelativeLayout) convertView.findViewById(R.id.pass_layout);
                holder.tv_reviewer_value = (TextView) convertView.findViewById(R.id.tv_reviewer_value);
                holder.tv_phone_value = (TextView) convertView.findViewById(R.id.tv_phone_value);
                holder.tv_time_value = (TextView) convertView.findViewById(R.id.tv_time_value);

                holder.unpass_layout = (RelativeLayout) convertView.findViewById(R.id.unpass_layout);
                holder.tv_reason_value = (TextView) convertView.findViewById(R.id.tv_reason_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final RepairReviewVo repairReviewVo = mList.get(position);

            if (isShowBox) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked, so restoring a recycled row's
                // state cannot add or remove the id of the row it showed before.
                holder.checkBox.setOnCheckedChangeListener(null);
                // The check state comes from ids, so ticks survive scrolling and row reuse.
                holder.checkBox.setChecked(ids.contains(repairReviewVo.getId()));
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Adds the id only if missing and removes it only if present, keeping ids
                        // free of duplicates.
                        if (isChecked) {
                            if (!ids.contains(repairReviewVo.getId())) {
                                ids.add(repairReviewVo.getId());
                            }
                        } else {
                            if (ids.contains(repairReviewVo.getId())) {
                                ids.remove(repairReviewVo.getId());
                            }
                        }
                    }
                });
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.tv_number.setText(repairReviewVo.getSerialNum());
            holder.tv_time.setText(repairReviewVo.getCreateTime());
            holder.tv_team.setText(repairReviewVo.getTeamName());
            holder.tv_type_value.setText(repairReviewVo.getCostOptionStr());
            // Shows the actual fee over the total fee, each followed by the currency unit.
            holder.tv_price_value.setText(repairReviewVo.getActualFee()+"元/"+repairReviewVo.getTotalFee()+"元");
            holder.tv_material_price_value.setText(repairReviewVo.getPartsCost()+"元");
            holder.tv_time_price_value.setText(repairReviewVo.getLaborCost()+"元");
            holder.tv_service_price_value.setText(repairReviewVo.getTotalManagementCost()+"元");
            holder.tv_address.setText(repairReviewVo.getAreaNameAndPremisesName());

            // Status 0 hides both review sections, status 1 shows reviewer name, phone and time,
            // and status 2 also shows the review reason.
            if (approveStatus == 0) {
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.GONE);
            } else if (approveStatus == 1) {
                holder.pass_layout.setVisibility(View.VISIBLE);
                holder.unpass_layout.setVisibility(View.GONE);
                holder.tv_reviewer_value.setText(repairReviewVo.getReviewUserName());
                holder.tv_phone_value.setText(repairReviewVo.getReviewUserPhone());
                holder.tv_time_value.setText(repairReviewVo.getReviewCreateTime());
            } else if (approveStatus == 2) {
                holder.pass_layout.setVisibility(View.VISIBLE);
                holder.unpass_layout.setVisibility(View.VISIBLE);
                holder.tv_reviewer_value.setText(repairReviewVo.getReviewUserName());
                holder.tv_phone_value.setText(repairReviewVo.getReviewUserPhone());
                holder.tv_time_value.setText(repairReviewVo.getReviewCreateTime());
                holder.tv_reason_value.setText(repairReviewVo.getReviewReason());
            }
            return convertView;
        }

    }

    /**
     * Caches one row's child views so getView avoids repeated lookups on reused rows.
     */
    class ViewHolder {
        CheckBox checkBox;
        TextView tv_number;
        TextView tv_time;
        TextView tv_team;
        TextView tv_type_value;
        TextView tv_price_value;
        TextView tv_material_price_value;
        TextView tv_time_price_value;
        TextView tv_service_price_value;
        TextView tv_address;

        RelativeLayout pass_layout;
        TextView tv_reviewer_value;
        TextView tv_phone_value;
        TextView tv_time_value;

        RelativeLayout unpass_layout;
        TextView tv_reason_value;

    }


    /**
     * Drop-down adapter shared by the country, province and college menus; it renders NationUser,
     * ProvinceUser or CollegeUser items and leaves the text empty for any other type.
     */
    class DataAdapter extends ArrayAdapter<Object> {
        private int resourceId;
        private Context context;
        private List<?> items;


        public DataAdapter(Context context, int textViewResourceId, List<?> objects) {
            // The same list object goes to ArrayAdapter and to items, so in-place changes by the
            // loaders show up after notifyDataSetChanged.
            super(context, textViewResourceId, (List<Object>) objects);
            resourceId = textViewResourceId;
            this.context = context;
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            Object object = items.get(position);
            LinearLayout listvew;
            String strId = "";
            String strName = "";
            listvew = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(inflater);
            vi.inflate(resourceId, listvew, true);
            TextView text = (TextView) listvew.findViewById(R.id.text1);
            if (object instanceof NationUser) {
                NationUser nationUser = ((NationUser) object);
                strName = nationUser.getName();
                nationUser.getUserCount();
                strId = nationUser.getId() + "";
            } else if (object instanceof ProvinceUser) {
                ProvinceUser provinceUser = ((ProvinceUser) object);
                strName = provinceUser.getProvinceName();
                provinceUser.getUserCount();
                strId = provinceUser.getProvinceCode();
            } else if (object instanceof CollegeUser) {
                CollegeUser collegeUser = ((CollegeUser) object);
                strName = collegeUser.getXxmc();
                collegeUser.getUserCount();
                strId = collegeUser.getId();
            }
            text.setText(strName);
            // The item's id or province code is kept as the text view's tag, next to the displayed
            // name.
            text.setTag(strId);
            return listvew;
        }

    }

    @Override
    public void onRefresh() {
        // Without a network connection the refresh spinner is stopped and nothing is requested.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopRefresh();
            return;
        }

        // Only the current tab restarts from page 1; parseJsonResult then replaces its list with
        // the fresh page.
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
        // 刷新
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Without a network connection the load-more spinner is stopped and the page counter stays
        // unchanged.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopLoadMore();
            return;
        }

        // The counter is raised before the request; getDataList's failure handler lowers it again
        // if the request fails.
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
        // 加载下一页
        getDataList();
    }

    /**
     * Creates the receiver once and registers it for UPDATE_REPAIR__REVIEW; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new UpdateAuthPortraitApplyBroadcast();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_REPAIR__REVIEW);
        registerReceiver(receiver, intentFilter);
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Reloads the current tab from page 1 whenever a broadcast with UPDATE_REPAIR__REVIEW arrives
     * while this screen is registered.
     */
    class UpdateAuthPortraitApplyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_REPAIR__REVIEW)) {
                onRefresh();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }
}
