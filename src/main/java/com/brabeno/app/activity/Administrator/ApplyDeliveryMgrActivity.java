/*
 * Lets an administrator review delivery-staff applications in three tabs (not yet approved,
 * approved, rejected), filtered by country, province or college. Each tab keeps its own list and
 * page counter. getDataList sends the shared area filter (type and typeValue), the tab's
 * approveStatus and that tab's page. parseJsonResult writes the answer into whichever tab is
 * current and refreshes all three tab counts. Three popup menus, each filled by its own request,
 * set the filter, and a college with campuses first opens a dialog to pick one. Refresh, load-more
 * and an update broadcast all lead to getDataList, and tapping a row opens the detail screen.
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
import com.brabeno.app.applyDelivery.client.DeliverymanApply;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.model.UserMemberPage;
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
 * 派送员申请列表
 */
public class ApplyDeliveryMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * A broadcast with this action makes the screen reload its current tab from page 1 (see
     * UpdateAuthPortraitApplyBroadcast). The receiver is registered in onCreate and removed in
     * onDestroy.
     */
    public static final String UPDATE_DELIVERY_APPLY_ACTION = "com.brabeno.app.delivery.apply";

    private LinearLayout tabLay;//popwindow加载在下方

    private RelativeLayout mRlSelectCountry;//选择国家
    private TextView mTvSelectCountry;
    private ImageView mIvSelectCountry;

    private RelativeLayout mRlSelectProvince;//选择省份
    private TextView mTvSelectProvince;
    private ImageView mIvSelectProvince;

    private RelativeLayout mRlSelectCollege;//选择院校
    private TextView mTvSelectCollege;
    private ImageView mIvSelectCollege;

    /**
     * Backing lists of the three popup adapters. The adapters hold these same list objects, so the
     * fetch methods clear or fill them in place and then call notifyDataSetChanged instead of
     * replacing them.
     */
    private List<NationUser> countrylist = new ArrayList<>();
    private List<ProvinceUser> provincelist = new ArrayList<>();
    private List<CollegeUser> collegelist = new ArrayList<>();

    private XSwipeMenuListView mListView;
    private TextView tvNoDataTxt;

    private Button tv_tab_1;
    private Button tv_tab_2;
    private Button tv_tab_3;

    private TaiXueUserManagerAdapter mAdapter;
    private TabHost tabHost;

    private PopupWindow countryPopupWindow;//国家选择弹窗
    private DataAdapter countryAdapter;//国家选择适配器
    private PopupWindow provincePopupWindow;//省份选择弹窗
    private DataAdapter provinceAdapter;//省份选择适配器
    private PopupWindow collegePopupWindow;//院校选择弹窗
    private DataAdapter collegeAdapter;//院校选择适配器

    /**
     * type and typeValue together form the area filter sent with every list request. A country
     * pick sets type 0 with the country id, a province pick sets type 1 with the province code,
     * and a college or campus pick sets type 2 with its id.
     */
    private String type = "0";//0:国家，1：省份，2学校
    private String typeValue = "1";//类型id/code，默认1
    /**
     * Set by the three tab buttons (0, 1, 2 for the first, second, third tab) and read when each
     * request is built. Area changes leave it untouched, so the selected tab survives a filter
     * change.
     */
    private int approveStatus = 0;//审批状态:0未审批，1审批通过，2审批打回
    /**
     * One list per tab, matched to tabHost.getCurrentTab() as 0, 1, 2. Null means the tab has not
     * been loaded since the last reset, and the adapter shows null as zero rows.
     */
    private ArrayList<UserMember> mList1;
    private ArrayList<UserMember> mList2;
    private ArrayList<UserMember> mList3;
    /**
     * Page counters per tab, starting at 1. onLoadMore increments the current one before the
     * request, and onFailure steps it back.
     */
    private int pageNum1 = 1;//页码
    private int pageNum2 = 1;
    private int pageNum3 = 1;

    private UpdateAuthPortraitApplyBroadcast receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_portrait_mgr);
        // The order matters. findView sets up the list and the tab host before initData attaches
        // the adapter and before getDataList reads the current tab. The three popup adapters must
        // exist before the country and province responses call notifyDataSetChanged on them.
        registerReceiver();
        setTitle("派送员审批管理");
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
     * Loads one page of applications for the current tab with the current area filter. The page
     * number comes from the counter of the tab that is current when the request is built. The
     * callbacks read the current tab again when they run, so the result is stored for whichever
     * tab is selected at that moment.
     */
    private void getDataList() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("value", typeValue);
        params.addQueryStringParameter("approveStatus", approveStatus+"");
        // Exactly one curPage is added, because the tab host built in findView has only the tabs
        // 0, 1 and 2.
        switch (tabHost.getCurrentTab()){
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

        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET,
                Config.GET_APPLY_DELIVERY_LIST,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getDataList--onSuccess-->" + responseInfo.result);
                        // Both pull indicators are stopped on every response, whether the request
                        // came from a refresh or a load-more, and onFailure stops them too.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 200 counts as success, and its body string holds the page
                            // object. Any other code shows the code, message and
                            // exceptionDescription in a toast, and the tab's list and page counter
                            // stay as they were.
                            if (object.optInt("code") == 200) {
                                parseJsonResult(object.optString("body"));
                                stopProcess();
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + " : " +
                                        object.optString("message") + object.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("数据异常");
                            LogForYJP.i(TAG, e.toString());
                        } finally {
                            // The finally block hides the progress indicator on every path,
                            // including an unchecked exception thrown while parsing the page.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // Undoes the increment made by onLoadMore so the same page is asked for
                        // again next time. Example: after asking for page 3 the counter is 3, a
                        // failure sets it back to 2, and the next load-more asks for page 3 again.
                        // A counter at 1 is left alone because that request was a first load or a
                        // refresh.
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
     * Turns the page body into the current tab's list and updates the load-more state. A body that
     * yields no page object returns early, leaving the tab captions, the list and the pager
     * unchanged.
     */
    private void parseJsonResult(String body) {
        UserMemberPage page = JSONBuilder.getBuilder().jsonToObject(body, UserMemberPage.class);
        if (page == null) {
            return;
        }
        ArrayList<UserMember> list = page.getList();
        if (page != null) {
            // Every page carries the counts of all three approval states, so all three captions
            // are refreshed whichever tab was loaded.
            tv_tab_1.setText("未审批(" + page.getNotApproveCount() + ")");
            tv_tab_2.setText("已通过(" + page.getApprovedCount() + ")");
            tv_tab_3.setText("未通过(" + page.getFailApproveCount() + ")");
        }

        switch (tabHost.getCurrentTab()) {
            case 0:
                // Page 1 replaces the tab's list outright and may set it to null when the body has
                // no list. Later pages append to the list, creating it first if a filter reset
                // left it null.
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
                // The no-data text takes the list's place whenever the tab's list ends up null or
                // empty.
                if (mList1 != null && mList1.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    tvNoDataTxt.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.GONE);
                    tvNoDataTxt.setVisibility(View.VISIBLE);
                }
                mAdapter.setmList(mList1);
                // Load-more stays on only while pages remain. Example: totalPage 3 with pageNum1
                // at 2 enables it. With pageNum1 at 3 it is disabled, and because this is not page
                // 1 and the page had rows, a toast says all data is loaded. A totalPage of 0 or 1
                // disables it whatever the counter is.
                if (pageNum1 != page.getTotalPage() && page.getTotalPage() != 0 && page.getTotalPage() != 1) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                    if (list != null && list.size() > 0 && pageNum1 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                // Same handling as the first tab, using mList2 and pageNum2 for the approved tab.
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
                if (pageNum2 != page.getTotalPage() && page.getTotalPage() != 0 && page.getTotalPage() != 1) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                    if (list != null && list.size() > 0 && pageNum2 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // Same handling as the first tab, using mList3 and pageNum3 for the rejected tab.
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
                if (pageNum3 != page.getTotalPage() && page.getTotalPage() != 0 && page.getTotalPage() != 1) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                    if (list != null && list.size() > 0 && pageNum3 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * findView must run before addListener, because addListener uses the views that findView looks
     * up.
     */
    private void initView() {
        findView();
        addListener();
    }

    private void initData() {
        // Starts with no list, so the adapter reports zero rows until the first page arrives.
        mAdapter = new TaiXueUserManagerAdapter(null);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 初始化国家选择列表
     */
    private void initCountryMenu() {
        // Builds the country popup over countrylist, which is still empty here and is filled later
        // by getCountryData.
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView titleLv = (ListView) view.findViewById(R.id.lv_popup_list);
        countryPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);

        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        titleLv.setAdapter(countryAdapter);
        titleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before the filter changes, and the arrow goes back to its
                // closed icon.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser data = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(data.getName());
                type = "0";
                typeValue = data.getId() + "";
                // Row 0 (全部, "all") keeps the province selector enabled and restores its
                // placeholder captions, so a province can be chosen next. Any other country
                // disables the province selector, which then fires no clicks, and shows dashes in
                // both lower selectors.
                if (position == 0) {// 全部
                    mRlSelectProvince.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                } else {
                    mRlSelectProvince.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                // Resetting every tab's page and list makes the next response replace, rather than
                // extend, data that belonged to the old filter.
                initPageNumAndList();
                getDataList();
            }
        });

        // On older platform versions a PopupWindow closes on an outside touch only when it has a
        // background, hence the empty bitmap drawable set next to setOutsideTouchable.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
        countryPopupWindow.setOutsideTouchable(true);
        // However the popup closes, the selector text returns to grey and the arrow to its closed
        // icon. onClick sets the open colour and icon.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 初始化省份选择列表
     */
    private void initProvinceMenu() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView titleLv = (ListView) view.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);

        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        titleLv.setAdapter(provinceAdapter);
        titleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }
                ProvinceUser data = (ProvinceUser) parent.getItemAtPosition(position);
                // A province pick sets type 1 with the province code and puts 全部 ("all") in the
                // college caption, because the filter now covers the whole province.
                mTvSelectProvince.setText(data.getProvinceName());
                mRlSelectProvince.setEnabled(true);
                type = "1";
                typeValue = data.getProvinceCode();
                mTvSelectCollege.setText("全部");

                //选择当前省份时刷新数据
                initPageNumAndList();
                // The list reload and the college fetch are separate requests. getCollegeData
                // clears collegelist first, so the college popup never mixes colleges of the old
                // and the new province.
                getDataList();
                //根据选定的省份刷新院校列表
                getCollegeData(data.getProvinceCode());
            }
        });

        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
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
     * 初始化院校选择列表
     */
    private void initCollegeMenu() {
        View view = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView titleLv = (ListView) view.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);

        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        titleLv.setAdapter(collegeAdapter);
        titleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A college pick does not set the filter here. getIsolateCampusesByCollegeId first
                // asks for campuses and then either applies the college or opens a campus dialog,
                // so the popup stays open until that answer arrives.
                CollegeUser data = (CollegeUser) parent.getItemAtPosition(position);
                getIsolateCampusesByCollegeId(data.getId(), data.getXxmc());
            }
        });

        collegePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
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
     * Resets paging and lists for all three tabs, not just the current one, because all tabs share
     * the area filter. approveStatus and the current tab are kept.
     */
    private void initPageNumAndList() {
        pageNum1 = 1;
        pageNum2 = 1;
        pageNum3 = 1;
        mList1 = null;
        mList2 = null;
        mList3 = null;
    }

    /**获取国家&国家用户数*/
    private void getCountryData() {
        // Without a connection no request is sent and only a toast is shown, so the country popup
        // keeps whatever it listed before.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.APPLY_DELIVERY_NATION,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                            String resultData = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(resultData);
                                if (object.optInt("code") == 200) {
                                    // getJSONArray throws when body is missing or is not an array.
                                    // The catch then only prints the stack trace, and countrylist
                                    // keeps its earlier entries.
                                    JSONArray jsonArray = object.getJSONArray("body");
                                    List<NationUser> nationUserList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), NationUser.class);
                                    // The list is cleared only after body parsed as an array, so a
                                    // failed request or a non-200 code keeps the previous
                                    // countries.
                                    countrylist.clear();
                                    if (nationUserList != null && nationUserList.size() != 0) {
                                        countrylist.addAll(nationUserList);
                                    }
                                    countryAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**获取省份&省份用户数*/
    private void getProvinceData() {
        // Unlike getCountryData, the list is emptied before the request. After a failed request or
        // a non-200 code the province list therefore stays empty.
        provincelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.APPLY_DELIVERY_PROVINCE,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                            String resultData = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(resultData);
                                if (object.optInt("code") == 200) {
                                    JSONArray jsonArray = object.getJSONArray("body");
                                    List<ProvinceUser> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), ProvinceUser.class);
                                    if (list != null && list.size() != 0) {
                                        provincelist.addAll(list);
                                    }
                                    provinceAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**获取院校&院校用户数*/
    private void getCollegeData(String provinceCode) {
        // Emptied before each request, so colleges of a previously chosen province never stay in
        // the list.
        collegelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            params.addQueryStringParameter("provinceCode", provinceCode);//省份编码

            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.APPLY_DELIVERY_COLLEGE,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                            String resultData = responseInfo.result.toString();
                            try {
                                JSONObject object = new JSONObject(resultData);
                                if (object.optInt("code") == 200) {
                                    JSONArray jsonArray = object.getJSONArray("body");
                                    List<CollegeUser> collegeList = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), CollegeUser.class);
                                    if (collegeList != null && collegeList.size() != 0) {
                                        collegelist.addAll(collegeList);
                                    }
                                    collegeAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(object.optInt("code") + " " + object.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**根据主校区id获取分校区信息(如果没有分校区则刷新列表)*/
    private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
        // Decides how a chosen college is applied. With no campuses it becomes the filter
        // directly; otherwise the user picks the main college or one of its campuses from a
        // dialog. When the stored token is empty, a fixed value is sent in its place.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", !TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ?
                AppConstants.TOKENINFO.getTokenId() : "1");
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();

        httpUtils.configDefaultHttpCacheExpiry(0);//0为不缓存
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {//成功
                String result = responseInfo.result;
                stopProcess();
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // getInt throws when code is missing. The general catch below turns that, and
                    // any other exception in this block, into a toast showing the exception
                    // message.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // A 200 answer without a body does nothing: the popup stays open and the
                        // filter is unchanged.
                        if (jsonObject.has("body")) {
                            List<CollegeCampuses> campusesList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), CollegeCampuses.class);
                            if (campusesList == null || campusesList.size() <= 0) {//若该学校无分校区则交由原逻辑处理
                                if (collegePopupWindow.isShowing()) {
                                    collegePopupWindow.dismiss();
                                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                }
                                mTvSelectCollege.setText(collegeName);
                                type = "2";
                                typeValue = collegeId;
                                initPageNumAndList();
                                getDataList();
                            } else {
                                // The main college, looked up locally by id, goes first in the
                                // dialog when it is found. The campuses follow in server order,
                                // each copied into a College with its id, parent college id,
                                // independence flag and coordinates.
                                List<College> collegeList = new ArrayList<College>();
                                College college = SelectCollegeActivity.getCollegeById(context, collegeId);
                                if (college != null) {
                                    collegeList.add(college);
                                }
                                for (CollegeCampuses collegeCampuses : campusesList) {
                                    College campusCollege = new College();
                                    campusCollege.setId(collegeCampuses.getId());
                                    campusCollege.setParentId(collegeCampuses.getCollegeId());
                                    campusCollege.setIfIndependent(collegeCampuses.getIfIndependent());
                                    if (collegeCampuses.getIfIndependent() == 1) {//独立校
                                        if (college != null) {
                                            // For an independent campus the main college name is
                                            // put in front of the campus name. Example: main
                                            // college "A" and campus "North" give "ANorth". When
                                            // the main college is not found locally, the campus
                                            // name is used alone.
                                            campusCollege.setXxmc(college.getXxmc() + collegeCampuses.getXqmc());
                                        } else {
                                            campusCollege.setXxmc(collegeCampuses.getXqmc());
                                        }
                                    } else {
                                        campusCollege.setXxmc(collegeCampuses.getXqmc());
                                    }
                                    campusCollege.setXxjd(collegeCampuses.getXqjd());
                                    campusCollege.setXxwd(collegeCampuses.getXqwd());
                                    collegeList.add(campusCollege);
                                }
                                showChooseCollegeDialog(collegeList);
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
            public void onFailure(HttpException e, String s) {//错误
                stopProcess();
                showCustomToast("获取分校区数据失败，请返回重试");
            }
        });
    }

    /**
     * Shows the main college and its campuses as a plain text list. The name array is built in the
     * same order as colleges, so a clicked position indexes both.
     */
    private void showChooseCollegeDialog(final List<College> colleges) {

        View dropDownView = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
        final Dialog dropDownListDialog = new Dialog(context, R.style.dialog_style);
        dropDownListDialog.setCanceledOnTouchOutside(true);
        dropDownListDialog.setCancelable(true);
        dropDownListDialog.addContentView(dropDownView, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dropDownListDialog.show();

        String[] _collegeNames = new String[colleges.size()];
        for (int i = 0; i < colleges.size(); i++) {
            _collegeNames[i] = colleges.get(i).getXxmc();
        }

        ListView dropDownList = (ListView) dropDownView.findViewById(R.id.dropdown_list);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dropdown_list_item, _collegeNames);
        dropDownList.setAdapter(adapter);
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an entry also closes the college popup, applies the chosen id as a type
                // 2 filter, reloads from page 1 and then closes the dialog. Tapping outside or
                // pressing back cancels the dialog without changing the filter.
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                College data = colleges.get(position);
                mTvSelectCollege.setText(data.getXxmc());
                type = "2";
                typeValue = data.getId();
                initPageNumAndList();
                getDataList();
                dropDownListDialog.dismiss();
            }
        });
    }

    /**
     * Looks up every view, routes the three selector clicks to onClick, and wires the tab buttons
     * and the tab host.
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
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
        tvNoDataTxt = (TextView) findViewById(R.id.tvNoDataTxt);
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);

        tv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is switched before loading because getDataList picks curPage from the
                // current tab. The tab's page counter is reset to 1 so its list is reloaded.
                tabHost.setCurrentTab(0);
                // approveStatus must be set before getDataList, because getDataList reads it when
                // it builds the request.
                approveStatus = 0;
                pageNum1 = 1;
                getDataList();
                // Scrolls back to the first row at once; the old rows stay until the new response
                // replaces them.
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

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // once here from the drawable's minimum size.
        final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // All three tabs share the same content view, so the tab host only tracks which tab is
        // current. The same list view is used for every tab, and the adapter is given that tab's
        // list.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));

        // Moves the indicator drawable under the button of the newly selected tab and clears it
        // from the other two. The tags compared here are the ones given to newTabSpec above.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if(s.equals("tab1")){
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                }
                else if(s.equals("tab2")){
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                }
                else if(s.equals("tab3")){
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);
                }

            }
        });
    }

    private void addListener() {
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);

        // Load-more starts enabled; parseJsonResult then turns it on or off from the page count of
        // each response.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each tab opens the detail screen with its own list item and a type string naming
                // its approval state. The row position is reduced by one before indexing the list,
                // so the first data row is expected at position 1.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        startActivity(new Intent(context, ApplyDeliveryDetailActivity.class)
                                .putExtra("item", (Serializable) mList1.get(position - 1))
                                .putExtra("type", "unapproved"));
                        break;
                    case 1:
                        startActivity(new Intent(context, ApplyDeliveryDetailActivity.class)
                                .putExtra("item", (Serializable) mList2.get(position - 1))
                                .putExtra("type", "passed"));
                        break;
                    case 2:
                        startActivity(new Intent(context, ApplyDeliveryDetailActivity.class)
                                .putExtra("item", (Serializable) mList3.get(position - 1))
                                .putExtra("type", "unpassed"));
                        break;
                }

            }
        });
    }


    /**
     * Row adapter shared by all three tabs; setmList switches which tab's list it shows.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {
        private List<UserMember> mList;

        public TaiXueUserManagerAdapter(List<UserMember> mList) {
            this.mList = mList;
        }

        /**
         * Keeps the caller's list object itself, so rows appended to mList1, mList2 or mList3
         * appear after the next setmList call. A null list shows zero rows.
         */
        public void setmList(List<UserMember> mList) {
            this.mList = mList;
            TaiXueUserManagerAdapter.this.notifyDataSetChanged();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are recycled: a row is inflated only when no convertView is offered, and its
            // child views are cached in a ViewHolder stored as the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_delivery_manager_list_item, null);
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
                // The caption label is fixed text, so it is set only once, when the row is
                // created.
                holder.tvTime.setText("申请时间：");
                holder.registerTime = (TextView) convertView.findViewById(R.id.register_date);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.timeLay = (LinearLayout) convertView.findViewById(R.id.time_lay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row numbers start at 1: position 0 shows 1.
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(position + 1 + "");

            final UserMember mp = mList.get(position);

            if (mp != null) {
                // The member type chooses the data source: 0 reads the student bean, 1 the
                // employee bean and 2 the alumni info. Any other type fills only the application
                // time further down.
                if (0 == mp.getType()) {//学生
                    OrganStudentBean sb = mp.getStudentBean();
                    if (sb != null) {
                        // 图像
                        if (!TextUtils.isEmpty(sb.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(sb.getImageUrl(), holder.icon, App.getImageLoaderDisplayOpition());
                        } else {
                            holder.icon.setImageResource(R.drawable.ic_empty);
                        }
                        // 用户姓名
                        holder.nick.setText(sb.getName());
                        // 性别
                        holder.gender.setText(sb.getSex().equals("1") ? "女" : "男");
                        // A sex string of "1" shows 女 (female) and any other value shows 男 (male).
                        // With a birthday the caption adds the age from
                        // NormalActivity.getAgeByBirthday after a slash; without one it shows the
                        // type name alone.
                        if (TextUtils.isEmpty(sb.getBirthday())) {
                            holder.typeAndAge.setText("学生");
                        } else {
                            holder.typeAndAge.setText("学生/" + NormalActivity.getAgeByBirthday(sb.getBirthday()));
                        }
                        // 电话
                        if (TextUtils.isEmpty(sb.getTelephone())) {
                            holder.tel.setText("未设置");
                        } else {
                            holder.tel.setText(sb.getTelephone());
                        }
                        // 民族
                        if (TextUtils.isEmpty(sb.getNation())) {
                            holder.nation.setText("未设置");
                        } else {
                            holder.nation.setText(sb.getNation());
                        }
                        holder.nation.setText("[中国]");

                        // 就读学校
                        if (TextUtils.isEmpty(sb.getCollegeId())) {
                            holder.college.setText("未设置");
                        } else {
                            // The college name comes from a local lookup by id through
                            // SelectCollegeActivity.getCollegeNameById.
                            holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, sb.getCollegeId()));
                        }
                        // 专业
                        if (TextUtils.isEmpty(sb.getProgram())) {
                            holder.major.setText("未设置");
                        } else {
                            holder.major.setText(sb.getProgram());
                        }

                    }
                } else if (1 == mp.getType()) {// 教工
                    // Filled the same way as the student branch, except that the last line shows
                    // the job title instead of the program.
                    OrganEmployeeBean db = mp.getEmployeeBean();
                    if (db != null) {
                        // 图像
                        if (!TextUtils.isEmpty(db.getImageUrl())) {
                            ImageLoader.getInstance().displayImage(db.getImageUrl(), holder.icon, App.getImageLoaderDisplayOpition());
                        } else {
                            holder.icon.setImageResource(R.drawable.ic_empty);
                        }
                        // 用户姓名
                        holder.nick.setText(db.getName());
                        // 性别
                        holder.gender.setText(db.getSex().equals("1") ? "女" : "男");
                        if (TextUtils.isEmpty(db.getBirthday())) {
                            holder.typeAndAge.setText("教工");
                        } else {
                            holder.typeAndAge.setText("教工/" + NormalActivity.getAgeByBirthday(db.getBirthday()));
                        }
                        // 电话
                        if (TextUtils.isEmpty(db.getTelephone())) {
                            holder.tel.setText("未设置");
                        } else {
                            holder.tel.setText(db.getTelephone());
                        }
                        // 民族
                        if (TextUtils.isEmpty(db.getNation())) {
                            holder.nation.setText("未设置");
                        } else {
                            holder.nation.setText(db.getNation());
                        }
                        holder.nation.setText("[中国]");

                        // 就读学校
                        if (TextUtils.isEmpty(db.getCollegeId())) {
                            holder.college.setText("未设置");
                        } else {
                            holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, db.getCollegeId()));
                        }
                        // 职称
                        if (TextUtils.isEmpty(db.getJobTitle())) {
                            holder.major.setText("未设置");
                        } else {
                            holder.major.setText(db.getJobTitle());
                        }

                    }
                } else if (2 == mp.getType()) {// 校友
                    AlumniInfo ai = mp.getAlumniInfo();
                    if (ai != null) {
                        // 图像
                        if (!TextUtils.isEmpty(ai.getSmallImageUrl())) {
                            ImageLoader.getInstance().displayImage(ai.getSmallImageUrl(), holder.icon, App.getImageLoaderDisplayOpition());
                        } else {
                            holder.icon.setImageResource(R.drawable.ic_empty);
                        }
                        // 用户姓名
                        holder.nick.setText(ai.getName());
                        // 性别
                        holder.gender.setText(ai.getSex() == 1 ? "女" : "男");
                        // Alumni store sex as a number, so it is compared with 1 rather than with
                        // the string "1". The last line is fixed to 校友 (alumni).
                        if (TextUtils.isEmpty(ai.getBirthday())) {
                            holder.typeAndAge.setText("校友");
                        } else {
                            holder.typeAndAge.setText("校友/" + NormalActivity.getAgeByBirthday(ai.getBirthday()));
                        }
                        // 电话
                        if (TextUtils.isEmpty(ai.getTelephone())) {
                            holder.tel.setText("未设置");
                        } else {
                            holder.tel.setText(ai.getTelephone());
                        }
                        // 国家
                        if (TextUtils.isEmpty(ai.getCountry())) {
                            holder.nation.setText("未设置");
                        } else {
                            holder.nation.setText(ai.getCountry());
                        }
                        holder.nation.setText("[中国]");

                        // 就读学校
                        if (TextUtils.isEmpty(ai.getCollegeId())) {
                            holder.college.setText("未设置");
                        } else {
                            holder.college.setText(SelectCollegeActivity.getCollegeNameById(context, ai.getCollegeId()));
                        }
                        holder.major.setText("校友");

                    }
                }

                // The application's creation time is taken from the deliveryman record, whatever
                // the member type, and is shown only when that record is present.
                DeliverymanApply member = mp.getDeliveryman();
                if (member != null) {
                    // 申请时间
                    holder.registerTime.setText(member.getCreateTime());
                }
            }
            return convertView;
        }
    }

    /**
     * Holds the child views of one recycled row so getView does not look them up again.
     */
    class ViewHolder {
        CircleImageView icon;//头像
        TextView nick;//姓名
        TextView gender, typeAndAge;//性别,类型
        TextView tel, nation, college, major;
        TextView state, tvTime, registerTime;//状态,申请时间
        TextView tvNum;//序列号
        LinearLayout timeLay;
    }

    // 选择数据适配器,包含国家,省份,院校
    class DataAdapter extends ArrayAdapter {
        private int resourceId;
        private Context context;
        private List<?> items;

        /**
         * Keeps its own reference to the list it was given, which is the same object the fetch
         * methods fill, so getView always reads the current entries.
         */
        public DataAdapter(Context context, int textViewResourceId, List<?> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            this.resourceId = textViewResourceId;
            this.items = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String name = "", code = "";
            int userCount = 0;

            //得到实例对象
            Object object = items.get(position);
            // A fresh LinearLayout is inflated for every row, and convertView is not reused.
            LinearLayout layout = new LinearLayout(getContext());
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi.inflate(resourceId, layout, true);

            TextView textView1 = (TextView) layout.findViewById(R.id.text1);

            // Each type supplies its display name and its id or code; the code is kept as the text
            // view's tag. Items of any other type show an empty name.
            if (object instanceof NationUser) {
                NationUser nation = (NationUser) object;
                name = nation.getName();
                userCount = nation.getUserCount();
                code = nation.getId() + "";
            } else if (object instanceof ProvinceUser) {
                ProvinceUser province = (ProvinceUser) object;
                name = province.getProvinceName();
                userCount = province.getUserCount();
                code = province.getProvinceCode();
            } else if (object instanceof CollegeUser) {
                CollegeUser college = (CollegeUser) object;
                name = college.getXxmc();
                userCount = college.getUserCount();
                code = college.getId();
            }

            textView1.setText(name);
            textView1.setTag(code);

            return layout;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each selector toggles its popup: a tap while it is showing closes it, otherwise the
        // popup opens below tabLay and the selector is marked as open.
        switch (v.getId()) {
            // 国家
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
            // 省份
            case R.id.rl_select_province:
                // The province popup is refused while the country caption still shows its
                // placeholder text.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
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
            // 院校
            case R.id.rl_select_college:
                // The college popup needs both the country caption and the province caption to
                // have left their placeholder text.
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
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the update broadcast reload only the current tab from page 1, and
        // its previous rows are replaced when the response arrives. With no network nothing is
        // sent.
        if (!NetworkState.hasInternet(ApplyDeliveryMgrActivity.this)) {
            showCustomToast("当前无可用网络");
            return;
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
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page of the current tab. Example: pageNum2 at 1 becomes 2, and
        // parseJsonResult appends page 2 to mList2. If the request fails, onFailure sets it back
        // to 1.
        if (!NetworkState.hasInternet(ApplyDeliveryMgrActivity.this)) {
            showCustomToast("当前无可用网络");
            return;
        }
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
        }
        getDataList();
    }

    private void registerReceiver(){
        // Creates the receiver once and registers it for the update action only.
        if(receiver==null) receiver = new UpdateAuthPortraitApplyBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_DELIVERY_APPLY_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    private void unRegisterReceiver(){
        // Skips unregistering when no receiver was ever created.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    class UpdateAuthPortraitApplyBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching this receiver is ignored.
            if (intent.getAction().equals(UPDATE_DELIVERY_APPLY_ACTION)){
                onRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        unRegisterReceiver();
    }
}
