/*
 * Lets an administrator browse inch-photo submission requests, filtered by one area (a country, a
 * province, or a college or campus) and split across three tabs by approval status. Each area pick
 * or tab switch rewrites the shared filter fields type, typeValue and approveStatus, resets page
 * counters and calls getDataList. parseJsonResult stores that response in the list of whichever
 * tab is current and hands it to the row adapter. The three dropdown popups are filled by separate
 * requests for countries, provinces and colleges, and a college that has separate campuses opens a
 * choice dialog first. Pull-to-refresh, load-more, a broadcast receiver and the static
 * isNeedRefresh flag all reload the current tab through onRefresh or onLoadMore.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.Appeal;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberInchPhoto;
import com.brabeno.app.model.UserMemberPage;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证大头照管理
 */
public class AuthPortraitMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

    /**
     * Row that holds the three area selectors; every popup is shown as a dropdown anchored
     * directly below it.
     */
    private LinearLayout tabLay;
    private RelativeLayout mRlSelectCountry;
    private TextView mTvSelectCountry;
    private ImageView mIvSelectCountry;
    private RelativeLayout mRlSelectProvince;
    private TextView mTvSelectProvince;
    private ImageView mIvSelectProvince;
    private RelativeLayout mRlSelectCollege;
    private TextView mTvSelectCollege;
    private ImageView mIvSelectCollege;
    /**
     * Built once in onCreate by the initXxxMenu methods and opened or closed by the selector
     * clicks handled in onClick.
     */
    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow collegePopupWindow;

    /**
     * Each DataAdapter wraps the matching list field below. ArrayAdapter keeps the list object it
     * is given, so the fetch callbacks fill or clear countrylist, provincelist and collegelist in
     * place and then only need notifyDataSetChanged.
     */
    private DataAdapter countryAdapter;

    private DataAdapter provinceAdapter;

    private DataAdapter collegeAdapter;

    /**
     * Filled by getCountryData; the entry at position 0 gets special handling in the country
     * popup's click handler.
     */
    private List<NationUser> countrylist = new ArrayList<NationUser>();

    private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>();

    private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();
    private TextView tvNoDataTxt;
    /**
     * One list view serves all three tabs: only the adapter's list is swapped when the tab or the
     * data changes.
     */
    private XSwipeMenuListView mListView;
    private TaiXueUserManagerAdapter mAdapter;

    /**
     * Used mainly as a tab index holder: getCurrentTab (0, 1 or 2) chooses which page counter and
     * which result list the request and response code uses.
     */
    private TabHost tabHost;

    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button tv_tab_3;

    /**
     * The country pick sets "0", the province pick "1" and a college or campus pick "2";
     * getDataList sends this as "type" and typeValue as "value". The first request from onCreate
     * goes out with these starting values before any selector is touched.
     */
    private String type = "0";//"0":国家   "1"：省    "2"：校
    private String typeValue = "1";//对应国家Id,省Code，校Id

    /**
     * Sent to the server as approveStatus. The tab buttons set 3 for tab 0, 1 for tab 1 and 2 for
     * tab 2, so the starting 3 matches tab 0, which is current at launch.
     */
    private int approveStatus = 3;

    /**
     * Result rows for tabs 0, 1 and 2. Each can be null after initPageNumAndList or when a first
     * page arrives without a list; the row adapter treats null as zero rows.
     */
    private ArrayList<UserMember> mList1;
    private ArrayList<UserMember> mList2;
    private ArrayList<UserMember> mList3;

    /**
     * Current 1-based page of each tab. onLoadMore raises it before the request, a failed request
     * lowers it again, and refresh, tab clicks and area changes put it back to 1.
     */
    private int pageNum1 = 1;
    private int pageNum2 = 1;
    private int pageNum3 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_portrait_mgr);
        registerReceiver();
        setTitle("寸照提交申请管理");
        initView();
        initData();
        initCountryMenu();
        initProvinceMenu();
        initCollegeMenu();
        getCountryData();
        getProvinceData();
        getDataList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isNeedRefresh){
            isNeedRefresh = false;
            onRefresh();
        }
    }

    /**
     * Builds the query from the session token and user, the area filter, the approval status and
     * the page counter of the current tab, then fetches one page. The shown tab index is captured
     * in requestTab so onFailure rolls back the page counter of the tab that asked, even if the
     * user switched tabs meanwhile.
     */
    private void getDataList(){
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("value", typeValue);
        params.addQueryStringParameter("approveStatus", approveStatus+"");
        final int requestTab = tabHost.getCurrentTab();
        switch(requestTab){
            case 0:
                params.addQueryStringParameter("curPage", pageNum1+"");
                break;
            case 1:
                params.addQueryStringParameter("curPage", pageNum2+"");
                break;
            case 2:
                params.addQueryStringParameter("curPage", pageNum3+"");
                break;
            default:
                break;
        }
        // The list's refresh and load-more indicators are stopped first on both success and
        // failure, so the spinner ends whatever the body holds.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.AUTH_PORTRAIT_GET_PAGE,params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                LogForYJP.i(TAG, "getDataList--onSuccess-->"+ result.result);
                mListView.stopLoadMore();
                mListView.stopRefresh();

                JSONObject jb;
                try {
                    jb = new JSONObject(result.result);
                    // Only code 200 is parsed; any other code shows the code, message and
                    // exceptionDescription in a toast, and malformed JSON shows a generic
                    // data-error toast. The finally block hides the progress view on every path,
                    // including a runtime exception thrown from parseJsonResult.
                    if(jb.optInt("code") == 200){
                        parseJsonResult(jb.optString("body"));
                        stopProcess();
                    }else{
                        stopProcess();
                        showCustomToast(jb.optInt("code") + " : " + jb.optString("message") + jb.optString("exceptionDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopProcess();
                    showCustomToast("数据异常");
                    LogForYJP.i(TAG, e.toString());
                }finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Undoes the increment made by onLoadMore: on tab 0 with pageNum1 at 2, a failure
                // brings it back to 1, so the next load-more asks for page 2 again. The floor of 1
                // keeps a failed refresh at page 1.
                switch(requestTab){
                    case 0:
                        if(pageNum1 > 1) pageNum1--;
                        break;
                    case 1:
                        if(pageNum2 > 1) pageNum2--;
                        break;
                    case 2:
                        if(pageNum3 > 1) pageNum3--;
                        break;
                    default:
                        break;
                }
                stopProcess();
                showCustomToast(e + " : " + s);
                LogForYJP.i(TAG, "getDataList--onFailure-->"+ e + "  " + s);
            }
        });
    }

    /**
     * Turns the body into a UserMemberPage and returns silently when that fails, leaving lists and
     * tab labels as they were. All three tab labels get their counts from this one response,
     * whichever tab is shown. The rows go to the tab current when the response arrives, read from
     * tabHost at that moment.
     */
    private void parseJsonResult(String body){
        UserMemberPage page = JSONBuilder.getBuilder().jsonToObject(body, UserMemberPage.class);
        if(page == null){
            return;
        }
        ArrayList<UserMember> list = page.getList();

        if(page != null){
            tv_tab_1.setText("未审批("+page.getNotApproveCount()+")");
            tv_tab_2.setText("已通过("+page.getApprovedCount()+")");
            tv_tab_3.setText("未通过("+page.getFailApproveCount()+")");
        }

        switch (tabHost.getCurrentTab()){
            case 0:
                // Page 1 replaces the tab's list outright, even with null; later pages append to
                // it, creating it first if needed. A null or empty result hides the list view and
                // shows the no-data text instead.
                if(pageNum1 == 1){
                    mList1 = list;
                }else{
                    if(mList1 == null){
                        mList1 = new ArrayList<>();
                    }
                    if(list != null) {
                        mList1.addAll(list);
                    }
                }
                if(mList1 != null && mList1.size() > 0){
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList1);

                // Load-more stays on only while pages remain: with totalPage 3, pageNum1 at 1
                // enables it; at 3 it is disabled and, because pageNum1 is not 1 and rows arrived,
                // the all-loaded toast appears. A totalPage of 0 or 1 always disables it.
                if(pageNum1 != page.getTotalPage() && page.getTotalPage()!=0 && page.getTotalPage()!=1) {
                    mListView.setPullLoadEnable(true);
                }else{
                    mListView.setPullLoadEnable(false);
                    if(list != null && list.size() > 0 && pageNum1 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Same steps as tab 0, using mList2 and pageNum2.
            case 1:
                if(pageNum2 == 1){
                    mList2 = list;
                }else{
                    if(mList2 == null){
                        mList2 = new ArrayList<>();
                    }
                    if(list != null) {
                        mList2.addAll(list);
                    }
                }

                if(mList2 != null && mList2.size() > 0){
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList2);

                if(pageNum2 != page.getTotalPage() && page.getTotalPage()!=0 && page.getTotalPage()!=1) {
                    mListView.setPullLoadEnable(true);
                }else{
                    mListView.setPullLoadEnable(false);
                    if(list != null && list.size() > 0 && pageNum2 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Same steps as tab 0, using mList3 and pageNum3.
            case 2:
                if(pageNum3 == 1){
                    mList3 = list;
                }else{
                    if(mList3 == null){
                        mList3 = new ArrayList<>();
                    }
                    if(list != null) {
                        mList3.addAll(list);
                    }
                }
                if(mList3 != null && mList3.size() > 0){
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList3);

                if(pageNum3 != page.getTotalPage() && page.getTotalPage()!=0 && page.getTotalPage()!=1) {
                    mListView.setPullLoadEnable(true);
                }else{
                    mListView.setPullLoadEnable(false);
                    if(list != null && list.size() > 0 && pageNum3 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * findView has to run first because addListener uses the list view and selector views it
     * assigns.
     */
    private void initView() {
        findView();
        addListener();
    }

    /**
     * The adapter starts with a null list, so the list shows zero rows until the first response is
     * parsed.
     */
    private void initData(){
        mAdapter = new TaiXueUserManagerAdapter(null);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Builds the country dropdown over countrylist. The popup is focusable, and an empty
     * background plus setOutsideTouchable lets a tap outside close it, which also fires the
     * dismiss listener set at the end.
     */
    private void initCountryMenu() {
        final View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);

        countryPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);

        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemTxtView, int position, long id) {
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser nationUser = (NationUser)parent.getItemAtPosition(position);
                mTvSelectCountry.setText(nationUser.getName());

                type = "0";
                typeValue = nationUser.getId()+"";

                // Only the first country entry re-enables the province selector and puts the
                // province and college labels back to their prompt texts; any other country
                // disables the province selector and shows "--". Either way the filter becomes
                // that country's id.
                if(position == 0){
                    mRlSelectProvince.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                }else{
                    mRlSelectProvince.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }

                // The area filter applies to every tab, so all page counters and lists are reset
                // before the current tab is fetched again.
                initPageNumAndList();
                getDataList();
            }
        });

        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // Restores the grey label and closed arrow however the popup closes: item tap, outside tap
        // or a second click on the selector.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Builds the province dropdown the same way as the country one, over provincelist.
     */
    private void initProvinceMenu() {
        final View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);

        provincePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);

        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        listView.setAdapter(provinceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemTxtView, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }

                // A province pick switches the filter to the province code, labels the college
                // selector as all colleges, reloads the list and requests that province's colleges
                // for the college popup.
                ProvinceUser provinceUser = (ProvinceUser)parent.getItemAtPosition(position);
                mTvSelectProvince.setText(provinceUser.getProvinceName());
                mRlSelectProvince.setEnabled(true);

                type = "1";
                typeValue = provinceUser.getProvinceCode();
                mTvSelectCollege.setText("全部");
                initPageNumAndList();
                getDataList();
                getCollegeData(provinceUser.getProvinceCode());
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
     * Builds the college dropdown over collegelist. Picking a college does not change the filter
     * here: it first asks the server for separate campuses, and the filter is applied either in
     * getIsolateCampusesByCollegeId (no campuses) or in the campus dialog.
     */
    private void initCollegeMenu() {
        final View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popup_list);

        collegePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);

        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        listView.setAdapter(collegeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemTxtView, int position, long id) {
                CollegeUser collegeUser = (CollegeUser)parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(collegeUser.getId(), collegeUser.getXxmc());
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
     * Puts every tab back to page 1 and drops its rows so rows from the previous area never mix
     * with new pages. Only the current tab is refilled by the following getDataList; the other
     * tabs reload when their buttons are clicked.
     */
    private void initPageNumAndList(){
        pageNum1 = 1;
        pageNum2 = 1;
        pageNum3 = 1;
        mList1 = null;
        mList2 = null;
        mList3 = null;
    }

    /**
     * Offline, this shows a toast and keeps whatever countries are already listed. On code 200 the
     * list is cleared and refilled, so an empty body empties the popup; other codes show a toast,
     * and a JSON error is only printed.
     */
    private void getCountryData() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.AUTH_PORTRAIT_NATION,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                LogForYJP.i(TAG, "getCountryData--onSuccess-->"+ responseInfo.result);
                String info = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray arry = jsonObject.getJSONArray("body");
                        List<NationUser> list = JSONBuilder.getBuilder().jsonToObjects
                                (arry.toString(), NationUser.class);
                        countrylist.clear();
                        if (list != null && list.size() != 0) {
                            countrylist.addAll(list);
                        }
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
     * The list is cleared before the network check, so when offline the province popup stays
     * empty. On success the parsed provinces are appended and the popup adapter is notified.
     */
    private void getProvinceData() {
        provincelist.clear();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.AUTH_PORTRAIT_PROVINCE,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                LogForYJP.i(TAG, "getProvinceData--onSuccess-->"+ responseInfo.result);
                String info = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray arry = jsonObject.getJSONArray("body");
                        List<ProvinceUser> list = JSONBuilder.getBuilder().jsonToObjects
                                (arry.toString(), ProvinceUser.class);
                        if (list != null && list.size() != 0) {
                            provincelist.addAll(list);
                        }
                        provinceAdapter.notifyDataSetChanged();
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
     * The id argument is a province code, sent as provinceCode. Clearing first means colleges of a
     * previously picked province do not stay in the popup, even if this request fails.
     */
    private void getCollegeData(String id) {
        collegelist.clear();
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("网络未连接");
            return;
        }
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("provinceCode", id);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.AUTH_PORTRAIT_COLLEGE,params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                LogForYJP.i(TAG, "getCollegeData--onSuccess-->"+ responseInfo.result);
                String info = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject.optInt("code") == 200) {
                        JSONArray arry = jsonObject.getJSONArray("body");
                        List<CollegeUser> list = JSONBuilder.getBuilder().jsonToObjects
                                (arry.toString(), CollegeUser.class);
                        if (list != null && list.size() != 0) {
                            collegelist.addAll(list);
                        }
                        collegeAdapter.notifyDataSetChanged();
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
     * Sends the session token, or the literal "1" when the token is empty, with the college id.
     * The callback either opens a dialog of the college and its campuses or, when there are none,
     * applies the college itself as the filter.
     */
    private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
        RequestParams params = HttpTools.getRequestParams();
        String tokenId = "";
        if (!TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()))
            tokenId = AppConstants.TOKENINFO.getTokenId();
        else
            tokenId = "1";
        params.addQueryStringParameter("tokenId", tokenId);
        params.addQueryStringParameter("collegeId", collegeId);

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The default cache expiry of the HttpUtils instance is set to 0 before the request, so a
        // stored earlier response is not reused for the campus list.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonArry = responseInfo.result;
                        stopProcess();
                        try {
                            JSONObject job = new JSONObject(jsonArry);
                            // A code 200 response without a body does nothing: the popup stays
                            // open and the filter is unchanged.
                            if (job.getInt("code") == 200) {
                                if (job.has("body")) {
                                    String body = job.getString("body");
                                    List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(body, CollegeCampuses.class);
                                    // Choices are built in display order: the source college,
                                    // looked up locally by id, goes first when found, then one
                                    // College per campus with parentId set to the college. An
                                    // independent campus (ifIndependent 1) whose source is known
                                    // is named source name plus campus name; otherwise the campus
                                    // name stands alone.
                                    if(campusesList != null && campusesList.size()>0){
                                        List<College> collegeList = new ArrayList<College>();
                                        College sourceCollege = SelectCollegeActivity.getCollegeById(context, collegeId);
                                        if(sourceCollege != null)
                                            collegeList.add(sourceCollege);
                                        for(CollegeCampuses cam : campusesList){
                                            College college = new College();
                                            college.setId(cam.getId());
                                            college.setParentId(cam.getCollegeId());
                                            college.setIfIndependent(cam.getIfIndependent());
                                            if(cam.getIfIndependent() == 1 && sourceCollege != null){
                                                college.setXxmc(sourceCollege.getXxmc() + cam.getXqmc());
                                            }else
                                                college.setXxmc(cam.getXqmc());
                                            college.setXxjd(cam.getXqjd());
                                            college.setXxwd(cam.getXqwd());
                                            collegeList.add(college);
                                        }
                                        showChooseCollegeDialog(collegeList);
                                    }else{
                                        // No campuses: the college popup closes and the picked
                                        // college becomes the filter directly, with type "2".
                                        if (collegePopupWindow.isShowing()) {
                                            collegePopupWindow.dismiss();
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
                                showCustomToast(job.optInt("code") + " " + job.optString("message"));
                            }
                        } catch (Exception e) {
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(context, "获取数据异常"+e.getMessage());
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
     * Shows the college-and-campus choices in a dialog. The names array is built in the same order
     * as colleges, so a clicked position indexes colleges directly. Back or a tap outside cancels
     * the dialog and leaves the filter as it was.
     */
    private void showChooseCollegeDialog(final List<College> colleges) {
        View view = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(view, new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        String [] names = new String[colleges.size()];
        for(int i=0; i<colleges.size(); i++){
            names[i] = colleges.get(i).getXxmc();
        }

        //找到并显示数据列表,设置数据，处理点击事件
        ListView dropdownlist = (ListView) view.findViewById(R.id.dropdown_list);
        dropdownlist.setAdapter(new ArrayAdapter(context, R.layout.
                dropdown_list_item, names));
        dropdownlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A pick closes the college popup and filters by the chosen entry's id, which is
                // the source college's id for the first row or a campus id for the rest.
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }

                College college = colleges.get(position);
                mTvSelectCollege.setText(college.getXxmc());

                type = "2";
                typeValue = college.getId();

                initPageNumAndList();
                getDataList();

                dialog.dismiss();
            }
        });
    }

    /**
     * Looks up every view used elsewhere, wires the selector and tab-button clicks, and sets up
     * the tab host. The selectors get the activity itself as click listener, so their clicks
     * arrive in onClick.
     */
    private void findView() {
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        mRlSelectCountry = (RelativeLayout) findViewById(R.id.rl_select_country);
        mRlSelectCountry.setOnClickListener(this);
        mTvSelectCountry = (TextView) findViewById(R.id.tv_select_country);
        mIvSelectCountry = (ImageView) findViewById(R.id.iv_select_country);
        mRlSelectProvince = (RelativeLayout) findViewById(R.id.rl_select_province);
        mRlSelectProvince.setOnClickListener(this);
        mTvSelectProvince = (TextView) findViewById(R.id.tv_select_province);
        mIvSelectProvince = (ImageView) findViewById(R.id.iv_select_province);
        mRlSelectCollege = (RelativeLayout) findViewById(R.id.rl_select_college);
        mRlSelectCollege.setOnClickListener(this);
        mTvSelectCollege = (TextView) findViewById(R.id.tv_select_college);
        mIvSelectCollege = (ImageView) findViewById(R.id.iv_select_college);


        mListView = (XSwipeMenuListView)findViewById(R.id.listview);

        tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);
        //绑定控件
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

        //事件
        tv_tab_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tab button selects its tab, sets the approval status the server filters on,
                // restarts that tab's paging at 1, fetches and scrolls to the top; the other tabs
                // keep their loaded pages.
                tabHost.setCurrentTab(0);
                approveStatus = 3;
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

        // Bounds are set once because setCompoundDrawables draws a drawable at its existing
        // bounds, unlike the intrinsic-bounds variant; without them the tab underline would not
        // show.
        final Drawable d = getResources().getDrawable(R.drawable.tab_base);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        //选项卡管理对象
        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup is required before addTab for a TabHost found by id. All three tabs use the same
        // content view, so a switch only changes the tab index while the shared list view stays in
        // place.
        tabHost.setup();

        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Moves the underline drawable to the bottom of the selected tab button and
                // removes it from the other two.
                if (tabId.equals("tab1")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, d);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, d);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, d);
                }
            }
        });
    }

    /**
     * Turns on pull-to-refresh and load-more, with the activity as their listener, so pulling
     * calls onRefresh and reaching the end calls onLoadMore.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {

                // List view positions run one ahead of the tab's list indices, so row i opens
                // element i-1. The detail screen also gets a state string that matches the tab:
                // unapproved, passed or unpassed.
                switch(tabHost.getCurrentTab()){
                    case 0:
                        startActivity(new Intent(context, AuthPortraitDetailActivity.class).putExtra("item", (Serializable) mList1.get(i-1)).putExtra("type", "unapproved"));
                        break;
                    case 1:
                        startActivity(new Intent(context, AuthPortraitDetailActivity.class).putExtra("item",  (Serializable)mList2.get(i-1)).putExtra("type", "passed"));
                        break;
                    case 2:
                        startActivity(new Intent(context, AuthPortraitDetailActivity.class).putExtra("item",  (Serializable)mList3.get(i-1)).putExtra("type", "unpassed"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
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
                // The province and college popups refuse to open while the country label still
                // reads its prompt text, and the college popup also needs a province picked. These
                // guards compare exact label strings, so changing the prompt texts changes what
                // they block.
                if(mTvSelectCountry.getText().toString().equals("选择国家")){
                    showCustomToast("请先选择国家！");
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
            case R.id.rl_select_college:
                if(mTvSelectCountry.getText().toString().equals("选择国家")){
                    showCustomToast("请先选择国家！");
                    return;
                }
                if(mTvSelectProvince.getText().toString().equals("选择省份")){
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
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }else{
            switch(tabHost.getCurrentTab()){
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
            getDataList();
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
        }else{
            switch(tabHost.getCurrentTab()){
                case 0:
                    pageNum1 = pageNum1+1;
                    break;
                case 1:
                    pageNum2 = pageNum2+1;
                    break;
                case 2:
                    pageNum3 = pageNum3+1;
                    break;
                default:
                    break;
            }
            getDataList();
        }
    }

    /**
     * Holds a row's child views so recycled rows skip repeated findViewById calls.
     */
    private static class ViewHolder {
        private ImageView icon;
        private TextView nick;
        private TextView gender;
        private TextView typeAndAge;
        private TextView tel;
        private TextView nation;
        private TextView college;
        private TextView major;
        private TextView state;
        private TextView tvNum;
        private LinearLayout timeLay;
        private TextView tvTime;
        private TextView registerTime;
    }

    /**
     * One adapter for three model types. The List<?> is cast to List<Object> for ArrayAdapter,
     * which keeps that same list object, so in-place changes to the field lists show after
     * notifyDataSetChanged.
     */
    class DataAdapter extends ArrayAdapter<Object> {

        private List<?> items;

        private int resourceId;

        private Context context;

        public DataAdapter(Context context, int resourceId, List<?> items) {
            super(context, resourceId, (List<Object>) items);
            this.context = context;
            this.resourceId = resourceId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String name = "", code = "";
            int userCount = 0;

            Object object = items.get(position);
            LinearLayout itemLay = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(inflater);
            mInflater.inflate(resourceId, itemLay, true);

            TextView textView = (TextView) itemLay.findViewById(R.id.text1);
            if (object instanceof NationUser) {

                name = ((NationUser) object).getName();
                userCount = ((NationUser) object).getUserCount();
                code = ((NationUser) object).getId()+"";

            }else if(object instanceof ProvinceUser){
                name = ((ProvinceUser) object).getProvinceName();
                userCount = ((ProvinceUser) object).getUserCount();
                code = ((ProvinceUser) object).getProvinceCode();

            }else if(object instanceof CollegeUser){
                name = ((CollegeUser) object).getXxmc();
                userCount = ((CollegeUser) object).getUserCount();
                code = ((CollegeUser) object).getId();

            }

            textView.setText(name);
            textView.setTag(code);

            return itemLay;
        }
    }

    /**
     * Creates the receiver once and registers it for the apply-update action. onDestroy removes it
     * through unRegisterReceiver.
     */
    private void registerReceiver(){
        if(receiver == null){
            receiver = new UpdateAuthPortraitApplyBroadcast();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_AUTH_PORTRAIT_APPLY_ACTION);
        registerReceiver(receiver, filter);
    }

    private void unRegisterReceiver(){
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * Row adapter for the submission list. It keeps a reference to the list it is given, without
     * copying it, and a null list yields zero rows.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {

        private List<UserMember> mList;

        public TaiXueUserManagerAdapter(List<UserMember> mList) {
            this.mList = mList;
        }

        /**
         * Swaps the list and redraws at once; parseJsonResult calls this after every parsed page.
         */
        public void setmList(List<UserMember> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList==null?0:mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList==null?null:mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // First use of a row inflates it, caches its views in a ViewHolder tag and sets the
            // fixed time label once; recycled rows only fetch the holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_auth_portrait_manager_list, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
                viewHolder.gender = (TextView) convertView.findViewById(R.id.gender);
                viewHolder.typeAndAge = (TextView) convertView.findViewById(R.id.type_and_age);
                viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
                viewHolder.nation = (TextView) convertView.findViewById(R.id.nation);
                viewHolder.college = (TextView) convertView.findViewById(R.id.college);
                viewHolder.major = (TextView) convertView.findViewById(R.id.major);
                viewHolder.state = (TextView) convertView.findViewById(R.id.state);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tvTime.setText("申请时间：");
                viewHolder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
                viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                viewHolder.timeLay = (LinearLayout) convertView.findViewById(R.id.time_lay);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvNum.setVisibility(View.VISIBLE);
            // The row number is 1-based: position 0 shows 1.
            viewHolder.tvNum.setText(position + 1 + "");

            UserMember userMember = mList.get(position);
            if (userMember != null) {
                UserMemberInchPhoto photo = userMember.getInchPhoto();
                // The newest photo is preferred, then the history photo, then a placeholder.
                // Setting the placeholder explicitly stops a recycled row from keeping the
                // previous person's image.
                if(photo != null && !TextUtils.isEmpty(photo.getNewestInchPhoto()))
                    ImageLoader.getInstance().displayImage(photo.getNewestInchPhoto(),
                            viewHolder.icon, App.getImageLoaderDisplayOpition());
                else if(photo != null && !TextUtils.isEmpty(photo.getHistoryInchPhoto()))
                    ImageLoader.getInstance().displayImage(photo.getHistoryInchPhoto(),
                            viewHolder.icon, App.getImageLoaderDisplayOpition());
                else
                    viewHolder.icon.setImageResource(R.drawable.ic_empty);

                // The time row is hidden when there is no create time, and its text is cleared so
                // a recycled row shows no stale time.
                if(photo != null && !TextUtils.isEmpty(photo.getCreateTime())){
                    viewHolder.registerTime.setText(photo.getCreateTime());
                    viewHolder.timeLay.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.registerTime.setText("");
                    viewHolder.timeLay.setVisibility(View.GONE);
                }

                // Type 0 reads the student record, 1 the employee record, 2 the alumni record, and
                // any other type the appeal record. When the record is missing, every text is
                // cleared so a recycled row shows no previous person's data.
                if (0 == userMember.getType()) {
                    OrganStudentBean studentBean = userMember.getStudentBean();
                    if (studentBean != null) {
                        viewHolder.nick.setText(studentBean.getName());

                        // Sex "1" shows female; any other value shows male.
                        if (studentBean.getSex().equals("1")) viewHolder.gender.setText("女");
                        else viewHolder.gender.setText("男");

                        // Without a birthday only the role is shown; with one, the age from
                        // NormalActivity.getAgeByBirthday is appended after a slash.
                        if (TextUtils.isEmpty(studentBean.getBirthday()))
                            viewHolder.typeAndAge.setText("学生");
                        else
                            viewHolder.typeAndAge.setText("学生/" + NormalActivity.getAgeByBirthday(studentBean.getBirthday()));

                        if (TextUtils.isEmpty(studentBean.getTelephone()))
                            viewHolder.tel.setText("未设置");
                        else
                            viewHolder.tel.setText(studentBean.getTelephone());

                        if (TextUtils.isEmpty(studentBean.getNation()))
                            viewHolder.nation.setText("未设置");
                        else
                            viewHolder.nation.setText(studentBean.getNation());
                        viewHolder.nation.setText("[中国]");

                        // The college name is looked up locally from the stored college id through
                        // SelectCollegeActivity.
                        if (TextUtils.isEmpty(studentBean.getCollegeId()))
                            viewHolder.college.setText("未设置");
                        else
                            viewHolder.college.setText(SelectCollegeActivity.getCollegeNameById(context, studentBean.getCollegeId()));

                        if (TextUtils.isEmpty(studentBean.getProgram()))
                            viewHolder.major.setText("未设置");
                        else
                            viewHolder.major.setText(studentBean.getProgram());
                    }else{
                        viewHolder.nick.setText("");
                        viewHolder.gender.setText("");
                        viewHolder.typeAndAge.setText("");
                        viewHolder.tel.setText("");
                        viewHolder.nation.setText("");
                        viewHolder.college.setText("");
                        viewHolder.major.setText("");
                    }
                } else if (1 == userMember.getType()) {
                    // Same layout as the student branch, except the major field shows the job
                    // title.
                    OrganEmployeeBean employeeBean = userMember.getEmployeeBean();
                    if (employeeBean != null) {
                        viewHolder.nick.setText(employeeBean.getName());

                        if (employeeBean.getSex().equals("1")) viewHolder.gender.setText("女");
                        else viewHolder.gender.setText("男");

                        if (TextUtils.isEmpty(employeeBean.getBirthday()))
                            viewHolder.typeAndAge.setText("教工");
                        else
                            viewHolder.typeAndAge.setText("教工/" + NormalActivity.getAgeByBirthday(employeeBean.getBirthday()));

                        if (TextUtils.isEmpty(employeeBean.getTelephone()))
                            viewHolder.tel.setText("未设置");
                        else
                            viewHolder.tel.setText(employeeBean.getTelephone());

                        if (TextUtils.isEmpty(employeeBean.getNation()))
                            viewHolder.nation.setText("未设置");
                        else
                            viewHolder.nation.setText(employeeBean.getNation());
                        viewHolder.nation.setText("[中国]");

                        if (TextUtils.isEmpty(employeeBean.getCollegeId()))
                            viewHolder.college.setText("未设置");
                        else
                            viewHolder.college.setText(SelectCollegeActivity.getCollegeNameById(context, employeeBean.getCollegeId()));

                        if (TextUtils.isEmpty(employeeBean.getJobTitle()))
                            viewHolder.major.setText("未设置");
                        else
                            viewHolder.major.setText(employeeBean.getJobTitle());
                    }else{
                        viewHolder.nick.setText("");
                        viewHolder.gender.setText("");
                        viewHolder.typeAndAge.setText("");
                        viewHolder.tel.setText("");
                        viewHolder.nation.setText("");
                        viewHolder.college.setText("");
                        viewHolder.major.setText("");
                    }
                } else if (2 == userMember.getType()) {
                    // The alumni record stores sex as an int, where 1 shows female; the major
                    // field shows the alumni role text.
                    AlumniInfo alumniInfo = userMember.getAlumniInfo();
                    if (alumniInfo != null) {
                        viewHolder.nick.setText(alumniInfo.getName());

                        if (alumniInfo.getSex() == 1) viewHolder.gender.setText("女");
                        else viewHolder.gender.setText("男");

                        if (TextUtils.isEmpty(alumniInfo.getBirthday()))
                            viewHolder.typeAndAge.setText("校友");
                        else
                            viewHolder.typeAndAge.setText("校友/" + NormalActivity.getAgeByBirthday(alumniInfo.getBirthday()));

                        if (TextUtils.isEmpty(alumniInfo.getTelephone()))
                            viewHolder.tel.setText("未设置");
                        else
                            viewHolder.tel.setText(alumniInfo.getTelephone());

                        if (TextUtils.isEmpty(alumniInfo.getCountry()))
                            viewHolder.nation.setText("未设置");
                        else
                            viewHolder.nation.setText(alumniInfo.getCountry());
                        viewHolder.nation.setText("[中国]");

                        if (TextUtils.isEmpty(alumniInfo.getCollegeId()))
                            viewHolder.college.setText("未设置");
                        else
                            viewHolder.college.setText(SelectCollegeActivity.getCollegeNameById(context, alumniInfo.getCollegeId()));

                        viewHolder.major.setText("校友");
                    }else {
                        viewHolder.nick.setText("");
                        viewHolder.gender.setText("");
                        viewHolder.typeAndAge.setText("");
                        viewHolder.tel.setText("");
                        viewHolder.nation.setText("");
                        viewHolder.college.setText("");
                        viewHolder.major.setText("");
                    }
                } else {
                    // Fallback for any other type: name, phone, nation, college and program come
                    // from the appeal record.
                    Appeal appeal = userMember.getAppeal();
                    if (appeal != null) {
                        viewHolder.nick.setText(appeal.getName());

                        if (TextUtils.isEmpty(appeal.getCreateTime()))
                            viewHolder.typeAndAge.setText("未设置");
                        else
                            viewHolder.typeAndAge.setText("未设置/" + NormalActivity.getAgeByBirthday(appeal.getCreateTime()));

                        if (TextUtils.isEmpty(appeal.getPhone()))
                            viewHolder.tel.setText("未设置");
                        else
                            viewHolder.tel.setText(appeal.getPhone());

                        if (TextUtils.isEmpty(appeal.getNation()))
                            viewHolder.nation.setText("未设置");
                        else
                            viewHolder.nation.setText(appeal.getNation());
                        viewHolder.nation.setText("[中国]");

                        if (TextUtils.isEmpty(appeal.getCollegeId()))
                            viewHolder.college.setText("未设置");
                        else
                            viewHolder.college.setText(SelectCollegeActivity.getCollegeNameById(context, appeal.getCollegeId()));

                        if (TextUtils.isEmpty(appeal.getProgram()))
                            viewHolder.major.setText("未设置");
                        else
                            viewHolder.major.setText(appeal.getProgram());
                    }else{
                        viewHolder.nick.setText("");
                        viewHolder.gender.setText("");
                        viewHolder.typeAndAge.setText("");
                        viewHolder.tel.setText("");
                        viewHolder.nation.setText("");
                        viewHolder.college.setText("");
                        viewHolder.major.setText("");
                    }
                }
            }
            return convertView;
        }

    }

    /**
     * Reloads the current tab from page 1 when the apply-update action arrives.
     */
    class UpdateAuthPortraitApplyBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(UPDATE_AUTH_PORTRAIT_APPLY_ACTION)){
                onRefresh();
            }
        }
    }
    /**
     * Action that senders must broadcast to make this screen reload; registerReceiver filters on
     * it.
     */
    public static final String UPDATE_AUTH_PORTRAIT_APPLY_ACTION = "com.brabeno.app.authPortrait.apply";
    /**
     * Set to true to request a reload on the next onResume; onResume clears it.
     */
    public static boolean isNeedRefresh = false;
    /**
     * Created lazily by registerReceiver and unregistered in onDestroy.
     */
    private UpdateAuthPortraitApplyBroadcast receiver;
}
