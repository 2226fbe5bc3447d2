/*
 * Shows a paged, searchable list of organisation members, filtered by country, province, college
 * or campus and by member type. Three dropdown popups fill from server lists, and picking an entry
 * writes type and typeValue, then calls onRefresh, which resets to page 1 and calls getMembers.
 * getMembers reads the shared isRefresh and isLoadMore flags to decide whether a reply replaces or
 * extends mList, which TaiXueUserManagerAdapter renders, and refreshSeq drops replies to
 * superseded refreshes. The province popup only exists after province data first arrives, and the
 * college popup is rebuilt each time colleges load for a province. Tapping a row fetches that
 * member's details by type and opens a detail screen.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SelectCollegeActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.College;
import com.brabeno.app.model.CollegeCampuses;
import com.brabeno.app.model.CollegeUser;
import com.brabeno.app.model.MemberVo;
import com.brabeno.app.model.NationUser;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.ProvinceUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list's pull-down and pull-up gestures call onRefresh and
 * onLoadMore; filter changes, the search key and the member-type sheet reuse the same page-1 path.
 */
public class OrganUserListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
    private String TAG = OrganUserListActivity.class.getSimpleName();
    /**
     * These lists are handed to the DataAdapters by reference, so the fetch callbacks clear and
     * refill them in place; assigning a new list to a field would leave the adapter showing the
     * old one.
     */
    private List<NationUser> countrylist = new ArrayList<>();
    private List<ProvinceUser> provincelist = new ArrayList<>();
    private List<CollegeUser> collegelist = new ArrayList<>();
    private DataAdapter countryAdapter;
    private DataAdapter provinceAdapter;
    private DataAdapter collegeAdapter;
    /**
     * countryPopupWindow and collegePopupWindow are built in onCreate, but provincePopupWindow
     * stays null until province data first arrives, which onClick checks before using it.
     */
    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow collegePopupWindow;
    /**
     * Anchor for all three popups; on newer platforms its screen position and height also set the
     * popups' vertical offset.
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
     * Its text is read as the search keyword on every refresh and load-more, so typed but
     * unsubmitted text still applies to later page loads.
     */
    private EditText mIvSearch;
    private XSwipeMenuListView mListView;
    private TaiXueUserManagerAdapter mAdapter;
    //-1不限，0：国家，1：省份，2：高校
    private String type = "-1";
    /**
     * Id or code of the chosen area, sent as "value" next to "type"; getMembers sends neither
     * while type is "-1".
     */
    private String typeValue = "-1";
    /**
     * -1 means no member-type filter and the parameter is left out; otherwise it holds one of the
     * 0, 1, 2 codes that the row click handler tests on each MemberVo.
     */
    private int memberType = -1;
    /**
     * One-based page last requested; onLoadMore advances it before sending, failure paths step it
     * back, and a successful reply overwrites it with the server's curPage.
     */
    private int currentPage = 1;
    private int pageSize = 0;
    /**
     * Zero until the first member reply arrives, so a load-more before then finds 1 >= 0 and stops
     * at once.
     */
    private int totalPage = 0;
    /**
     * Mode flags read by the getMembers callback: isRefresh replaces mList and ends the pull-down
     * animation, isLoadMore appends and ends the pull-up animation, and each is cleared once its
     * reply is handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    // Replies to requests sent before the latest refresh carry an older value and are ignored.
    private int refreshSeq = 0;
    /**
     * Shared by the adapter and the row click handler; only the getMembers callback changes its
     * contents.
     */
    private List<MemberVo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views and the country and college popups must exist before the
        // fetches start, because the country reply notifies countryAdapter and the member reply
        // uses mListView and mAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organ_user_list_layout);
        // Attaches the title-bar right view's click to onClick; the area selectors are wired
        // separately in addListener.
        ButterKnife.bind(this);
        initView();
        initCountryMenu();
        initCollegeMenu();
        getCountryData();
        getProvinceData();

        // isRefresh is set first so this request takes a new refreshSeq and its reply replaces the
        // still-empty list.
        isRefresh = true;
        getMembers(currentPage, "");
    }

    /**
     * findView must run before addListener, which attaches listeners to the views it looks up.
     */
    private void initView() {
        findView();
        addListener();
    }

    /**
     * Builds the country dropdown around countrylist, still empty here; getCountryData fills that
     * same list later and notifies countryAdapter, so this menu is never rebuilt.
     */
    private void initCountryMenu() {
        View popupView = LayoutInflater.from(OrganUserListActivity.this).inflate(R.layout.area_list_popwindow, null, false);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_popup_list);
        // The true argument makes the popup focusable so it takes touches and the back key; the
        // setFocusable call below repeats that setting.
        countryPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The selection is applied whether or not the popup was still showing.
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                NationUser nationUser = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(nationUser.getName());
                type = "0";
                typeValue = nationUser.getId() + "";

                // Position 0 re-enables the province and college selectors and resets their
                // labels; any other country disables both and shows "--", leaving only the country
                // filter. In both cases type becomes "0" with that entry's id.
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
                // Reloads page 1 with the new filter; with no network it only shows a toast, so
                // the label changes while the list stays as it was.
                onRefresh();
            }
        });
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it, which then runs the dismiss listener below.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // Every dismissal resets the label colour and arrow; onClick sets the highlighted colour
        // and open arrow when it shows the popup.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectCountry.setTextColor(Color.parseColor("#666666"));
                mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * Called from getProvinceData's success callback after provincelist is refilled; each such
     * success creates a new popup and adapter, replacing the previous ones.
     */
    private void initProvinceMenu() {
        View popupView = LayoutInflater.from(OrganUserListActivity.this).inflate(R.layout.area_list_popwindow, null, false);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        provincePopupWindow.setFocusable(true);
        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, provincelist);
        listView.setAdapter(provinceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                }
                ProvinceUser provinceUser = (ProvinceUser) parent.getItemAtPosition(position);
                // A province selection narrows the filter to type "1" with the province code,
                // resets the college label, and starts getCollegeData for that province, which
                // rebuilds the college menu when it answers. The member refresh goes out at the
                // same time rather than after the colleges load.
                mTvSelectProvince.setText(provinceUser.getProvinceName());
                mRlSelectProvince.setEnabled(true);
                type = "1";
                typeValue = provinceUser.getProvinceCode();
                mTvSelectCollege.setText("全部");
                getCollegeData(provinceUser.getProvinceCode());
                onRefresh();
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
     * Called once from onCreate with an empty collegelist and again after each college fetch.
     * Selecting an entry does not apply the filter directly; it first asks for the college's
     * campuses.
     */
    private void initCollegeMenu() {
        View popupView = LayoutInflater.from(OrganUserListActivity.this).inflate(R.layout.area_list_popwindow, null, false);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);
        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        listView.setAdapter(collegeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The popup stays open here; getIsolateCampusesByCollegeId closes it once it knows
                // whether a campus dialog is needed.
                CollegeUser collegeUser = (CollegeUser) parent.getItemAtPosition(position);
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
     * Fetches countries with user counts and refills countrylist in place. A non-200 code or an
     * HTTP failure shows a toast and keeps the previous list, a JSON error is only printed, and
     * with no network nothing is sent.
     */
    private void getCountryData() {
        if (NetworkState.hasInternet(OrganUserListActivity.this)) {
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_NATION_LIST_AND_USERCOUNT, rp,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject job = new JSONObject(json);
                                // optInt yields 0 for a missing code, so such a reply takes the
                                // error branch; body must be a JSON array, otherwise getJSONArray
                                // throws into the catch.
                                if (job.optInt("code") == 200) {
                                    JSONArray bodyJsonArray = job.getJSONArray("body");
                                    List<NationUser> users = JSONBuilder.getBuilder().jsonToObjects(bodyJsonArray.toString(), NationUser.class);
                                    countrylist.clear();
                                    // A null or empty result leaves the list cleared, and the menu
                                    // then shows no rows.
                                    if (users != null && users.size() != 0) {
                                        countrylist.addAll(users);
                                    }
                                    countryAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    int code = job.optInt("code");
                                    String message = job.optString("message");
                                    showCustomToast(code + " " + message);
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
     * Same request and reply handling as getCountryData, for provinces; on success it builds the
     * province popup instead of notifying an adapter, so the province selector ignores taps until
     * this reply first arrives.
     */
    private void getProvinceData() {
        if (NetworkState.hasInternet(OrganUserListActivity.this)) {
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_PROVINCE_LIST_AND_USERCOUNT, rp,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject job = new JSONObject(json);
                                if (job.optInt("code") == 200) {
                                    JSONArray bodyJsonArray = job.getJSONArray("body");
                                    List<ProvinceUser> users = JSONBuilder.getBuilder().jsonToObjects(bodyJsonArray.toString(), ProvinceUser.class);
                                    provincelist.clear();
                                    if (users != null && users.size() != 0) {
                                        provincelist.addAll(users);
                                    }
                                    // Rebuilding here is what first creates provincePopupWindow
                                    // and provinceAdapter.
                                    initProvinceMenu();
                                } else {
                                    stopProcess();
                                    int code = job.optInt("code");
                                    String message = job.optString("message");
                                    showCustomToast(code + " " + message);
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
     * Loads colleges for one province code; on success initCollegeMenu rebuilds the college popup
     * around the refilled collegelist, replacing the one made in onCreate.
     */
    private void getCollegeData(String provinceCode) {
        if (NetworkState.hasInternet(OrganUserListActivity.this)) {
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("provinceCode", provinceCode);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.TAIXUE_USER_MANGER_GET_COLLEGE_LIST_AND_USERCOUNT, rp,
                    new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject job = new JSONObject(json);
                                if (job.optInt("code") == 200) {
                                    JSONArray bodyJsonArray = job.getJSONArray("body");
                                    List<CollegeUser> users = JSONBuilder.getBuilder().jsonToObjects(bodyJsonArray.toString(), CollegeUser.class);
                                    collegelist.clear();
                                    if (users != null && users.size() != 0) {
                                        collegelist.addAll(users);
                                    }
                                    initCollegeMenu();
                                } else {
                                    stopProcess();
                                    int code = job.optInt("code");
                                    String message = job.optString("message");
                                    showCustomToast(code + " " + message);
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
     * Decides how a college pick is applied. If the server returns campuses, the choice moves to a
     * dialog listing the parent college and its campuses; if it returns an empty list, the tapped
     * college itself becomes the filter. Unlike the other fetchers it does not check the network
     * first.
     */
    private void getIsolateCampusesByCollegeId(final String  collegeId,final String collegeName) {

        RequestParams params = HttpTools.getRequestParams();
        String tokenid = AppConstants.TOKENINFO.getTokenId();
        // An empty token is replaced by the literal "1", so the parameter is always present.
        params.addQueryStringParameter("tokenId", TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1" : tokenid);
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // An expiry of 0 keeps a cached reply from being reused for this GET, so each college tap
        // asks the server again.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        stopProcess();
                        try {
                            JSONObject job = new JSONObject(json);
                            // Here code is read with getInt, so a missing code throws into the
                            // catch and is reported; a 200 reply without a body only closes the
                            // progress indicator and changes nothing else.
                            if (job.getInt("code") == 200) {
                                if (job.has("body")) {
                                    String bodyStr = job.getString("body");
                                    List<CollegeCampuses> collegeCampusesList = JSONBuilder.getBuilder()
                                            .jsonToObjects(bodyStr, CollegeCampuses.class);
                                    if (collegeCampusesList != null && collegeCampusesList.size() > 0) {
                                        // This local mList shadows the member-list field and holds
                                        // only the dialog entries; the parent college, looked up
                                        // by SelectCollegeActivity.getCollegeById, comes first
                                        // when found.
                                        List<College> mList = new ArrayList<>();
                                        College c = SelectCollegeActivity.getCollegeById(OrganUserListActivity.this.context, collegeId);
                                        if (c != null) {
                                            mList.add(c);
                                        }
                                        for (CollegeCampuses collegeCampuses : collegeCampusesList) {
                                            College college = new College();
                                            college.setId(collegeCampuses.getId());
                                            college.setParentId(collegeCampuses.getCollegeId());
                                            college.setIfIndependent(collegeCampuses.getIfIndependent());
                                            // Independent campuses (ifIndependent 1) get the
                                            // parent's name prefixed with no separator: parent
                                            // "North College" and campus "East" give "North
                                            // CollegeEast". Other campuses, or any campus when the
                                            // parent lookup returned null, keep only the campus
                                            // name.
                                            if(collegeCampuses.getIfIndependent()==1&&c!=null){
                                                college.setXxmc(c.getXxmc() + collegeCampuses.getXqmc());
                                            }else{
                                                college.setXxmc(collegeCampuses.getXqmc());
                                            }
                                            college.setXxjd(collegeCampuses.getXqjd());
                                            college.setXxwd(collegeCampuses.getXqwd());
                                            mList.add(college);
                                        }
                                        // The college popup stays open behind the dialog until an
                                        // entry is picked.
                                        showChooseCollegeDialog(mList);
                                    } else {
                                        // No campuses: close the popup and filter directly by the
                                        // tapped college's id with type "2".
                                        if (collegePopupWindow.isShowing()) {
                                            collegePopupWindow.dismiss();
                                            mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                                        }
                                        mTvSelectCollege.setText(collegeName);
                                        type = "2";
                                        typeValue = collegeId;
                                        onRefresh();
                                    }
                                }
                            }else{
                                showCustomToast(job.optInt("code") + " " + job.optString("message"));
                            }

                        } catch (Exception e) {
                            // Any exception thrown while handling the reply ends here and is shown
                            // with its message; the filter is left unchanged.
                            stopProcess();
                            e.printStackTrace();
                            ToastUtil.showS(OrganUserListActivity.this.context, "获取数据异常" + e.getMessage());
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
     * Lists collegeList names in a dialog. items is filled in the same order, so a tapped position
     * indexes collegeList directly. Back or an outside touch cancels the dialog and leaves both
     * the filter and the college popup unchanged.
     */
    private void showChooseCollegeDialog(final List<College> collegeList) {
        View dialogView = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
        final Dialog mDialog = new Dialog(context, R.style.dialog_style);
        mDialog.setCanceledOnTouchOutside(true);// 设置可以按对话框以外的区域退出对话框
        mDialog.setCancelable(true); // 设置窗口可以按取消键
        mDialog.addContentView(dialogView, new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mDialog.show();
        String[] items = new String[collegeList.size()];
        for (int i = 0; i < collegeList.size(); i++) {
            items[i] = collegeList.get(i).getXxmc();
        }
        ListView mListView = (ListView) dialogView.findViewById(R.id.dropdown_list);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dropdown_list_item, items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                // The chosen entry's id becomes typeValue with type "2", whether it is the parent
                // college or a campus; both the popup and the dialog are then closed.
                College college = collegeList.get(position);
                mTvSelectCollege.setText(college.getXxmc());
                type = "2";
                typeValue = college.getId();
                onRefresh();
                mDialog.dismiss();
            }
        });

    }

    /**
     * Sends one page request built from the current filters and keyword. On reply, isRefresh or
     * isLoadMore decides whether the page replaces or extends mList, so callers set a flag first:
     * onCreate, onRefresh and the search action set isRefresh, and onLoadMore sets isLoadMore.
     */
    private void getMembers(int currentPage, String keyWords) {
        showProcess();
        // A refresh takes a new number and any other call reuses the current one. Example:
        // refreshSeq is 3 and a load-more goes out tagged 3; the user then refreshes, tagging that
        // request 4; when the load-more reply arrives, 3 != 4, so it is dropped without touching
        // mList or the page counter.
        final int seq = isRefresh ? ++refreshSeq : refreshSeq;
        RequestParams rp = HttpTools.getRequestParams();
        rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        rp.addQueryStringParameter("curPage", currentPage + "");
        // Keyword, memberType and area filter are added only when set, so an unfiltered request
        // carries just tokenId and curPage.
        if (!TextUtils.isEmpty(keyWords)) {
            rp.addQueryStringParameter("search", keyWords);
        }
        if (memberType != -1) {
            rp.addQueryStringParameter("memberType", memberType + "");
        }
        if (!type.equals("-1")) {
            rp.addQueryStringParameter("type", type);
            rp.addQueryStringParameter("value", typeValue);
        }

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_MEMBER_LIST_ALL, rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        if (seq != refreshSeq) {
                            return;
                        }
                        stopProcess();
                        try {
                            JSONObject job = new JSONObject(info.result);
                            if (job.getInt("code") == 200) {
                                JSONObject body = job.getJSONObject("body");
                                // The parameter currentPage shadows the field, hence the qualified
                                // name. Storing the server's curPage makes the next load-more
                                // continue from the page the server says it returned.
                                pageSize = body.getInt("pageSize");
                                totalPage = body.getInt("totalPage");
                                OrganUserListActivity.this.currentPage = body.getInt("curPage");
                                List<MemberVo> list = JSONBuilder.getBuilder().jsonToObjects(body.getString("list"), MemberVo.class);
                                // A non-empty page replaces mList on refresh and is appended on
                                // load-more; each branch stops its own list animation and clears
                                // its flag before the adapter redraws.
                                if (list != null && list.size() > 0) {
                                    if (isRefresh) {
                                        mList.clear();
                                        mList.addAll(list);
                                        mListView.stopRefresh();
                                        isRefresh = false;
                                    }
                                    if (isLoadMore) {
                                        mList.addAll(list);
                                        mListView.stopLoadMore();
                                        isLoadMore = false;
                                    }
                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty page on refresh empties the list. On load-more it
                                    // steps currentPage back, so the next pull asks for the same
                                    // page again, and it reports that no more data is available.
                                    if (isRefresh) {
                                        mListView.stopRefresh();
                                        isRefresh = false;
                                        mList.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    if (isLoadMore) {
                                        OrganUserListActivity.this.currentPage--;
                                        mListView.stopLoadMore();
                                        isLoadMore = false;
                                        ToastUtil.showS(OrganUserListActivity.this.context, "没有数据了");
                                    }
                                }
                            } else {
                                // A non-200 code keeps the current rows and only ends whichever
                                // animation is running; a load-more also undoes its page
                                // increment.
                                showCustomToast(job.optString("message"));
                                if (isRefresh) {
                                    mListView.stopRefresh();
                                    isRefresh = false;
                                }
                                if (isLoadMore) {
                                    OrganUserListActivity.this.currentPage--;
                                    mListView.stopLoadMore();
                                    isLoadMore = false;
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures roll back the same way as a non-200 reply before the
                            // generic error toast.
                            if (isRefresh) {
                                mListView.stopRefresh();
                                isRefresh = false;
                            }
                            if (isLoadMore) {
                                OrganUserListActivity.this.currentPage--;
                                mListView.stopLoadMore();
                                isLoadMore = false;
                            }
                            e.printStackTrace();
                            showCustomToast("出现未知错误");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Stale failures are dropped before any state changes; a current one ends
                        // the animation and undoes a load-more's page increment.
                        if (seq != refreshSeq) {
                            return;
                        }
                        if (isRefresh) {
                            mListView.stopRefresh();
                            isRefresh = false;
                        }
                        if (isLoadMore) {
                            OrganUserListActivity.this.currentPage--;
                            mListView.stopLoadMore();
                            isLoadMore = false;
                        }
                        stopProcess();
                        showCustomToast("拉取失败，请重试");
                    }
                });
    }

    /**
     * Sets both titles, then caches every view the filters and list use; it relies on
     * setContentView having run.
     */
    private void findView() {
        setTitle("机构用户管理");
        setRightTitle("筛选");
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
        mIvSearch = (EditText) findViewById(R.id.et_notice_search_content);
        mListView = (XSwipeMenuListView) findViewById(R.id.listview);
    }

    private void addListener() {
        // The search key reloads page 1 with the typed keyword, ending any pending load-more
        // first; unlike onRefresh it does not check the network. Other editor actions return false
        // and are left to the default handling.
        mIvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if (isLoadMore) {
                        mListView.stopLoadMore();
                        isLoadMore = false;
                    }
                    isRefresh = true;
                    currentPage = 1;
                    String keywords = mIvSearch.getText().toString();
                    getMembers(currentPage, keywords);
                    return true;
                }
                return false;
            }
        });
        // The three area selectors all route to onClick, which dispatches by view id.
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is offset by the list header
                MemberVo member = mList.get(position - 1);
                // Type 0 goes to getOrganStudentBean, 1 to getEmployeeBean and 2 to getAlumniBean;
                // any other type does nothing.
                if (member.getType() == 0) {
                    getOrganStudentBean(member.getCollegeId(), member.getId());
                } else if (1 == member.getType()) {
                    getEmployeeBean(member.getCollegeId(), member.getId());
                } else if (2 == member.getType()) {
                    getAlumniBean(member.getCollegeId(), member.getId());
                }
            }
        });

        // Pull-down calls onRefresh and pull-up calls onLoadMore, and both gestures are enabled.
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
        // 设置是否可以上拉
        mListView.setPullLoadEnable(true);
        // The adapter reads mList directly, so notifyDataSetChanged after changing mList is all a
        // redraw needs.
        mAdapter = new TaiXueUserManagerAdapter();
        mListView.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_titlebar_right})
    @Override
    public void onClick(View view) {
        // Handles the title-bar action bound through @OnClick and the three area selectors
        // registered in addListener. Each selector toggles its popup, so a second tap dismisses
        // it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_select_country:// 国家选择RelativeLayout
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    // Below API 24 the popup drops down from tabLay; from API 24 it is placed at
                    // an explicit screen y just under tabLay. Example: tabLay at screen y 200 with
                    // height 96 puts the popup's top at y 296.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        countryPopupWindow.showAsDropDown(tabLay);
                    } else {
                        int[] location = new int[2];
                        tabLay.getLocationOnScreen(location);
                        countryPopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1] + tabLay.getHeight());
                    }
                    mTvSelectCountry.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCountry.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_province:// 省份选择RelativeLayout
                // Province and college need a country first; the check compares the country label
                // with this literal, so it depends on the label starting with exactly that text.
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                    return;
                }
                // The province popup stays null until getProvinceData first succeeds, and the tap
                // is ignored until then.
                if (provincePopupWindow == null) {
                    break;
                }
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    mIvSelectProvince.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        provincePopupWindow.showAsDropDown(tabLay);
                    } else {
                        int[] location = new int[2];
                        tabLay.getLocationOnScreen(location);
                        provincePopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1] + tabLay.getHeight());
                    }
                    mTvSelectProvince.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectProvince.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.rl_select_college:// 高校选择RelativeLayout
                if (mTvSelectCountry.getText().toString().equals("选择国家")) {
                    showCustomToast("请先选择国家！");
                    return;
                }
                // The college selector also needs the province label to differ from this literal,
                // which choosing the first country entry restores.
                if (mTvSelectProvince.getText().toString().equals("选择省份")) {
                    showCustomToast("请先选择省份！");
                    return;
                }
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        collegePopupWindow.showAsDropDown(tabLay);
                    } else {
                        int[] location = new int[2];
                        tabLay.getLocationOnScreen(location);
                        collegePopupWindow.showAtLocation(tabLay, Gravity.NO_GRAVITY, 0, location[1] + tabLay.getHeight());
                    }
                    mTvSelectCollege.setTextColor(Color.parseColor("#5599e5"));
                    mIvSelectCollege.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.tv_titlebar_right:
                // Sheet positions are not type codes: position 0 clears the filter to -1, 1 sends
                // 1, 2 sends 0 and 3 sends 2. These match the type values the row click handler
                // sends to getEmployeeBean, getOrganStudentBean and getAlumniBean.
                String[] modeStrs = {"不限", "教工", "学生", "校友"};
                AlertView alertView = new AlertView("请选择操作", null,
                        "取消", null, modeStrs,
                        OrganUserListActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                // Cancel only dismisses; every other choice reloads page 1 with
                                // the new memberType.
                                if (position == AlertView.CANCELPOSITION) {
                                    ((AlertView) obj).dismiss();
                                } else {
                                    switch (position) {
                                        case 0:
                                            memberType = -1;
                                            onRefresh();
                                            break;
                                        case 1:
                                            memberType = 1;
                                            onRefresh();
                                            break;
                                        case 2:
                                            memberType = 0;
                                            onRefresh();
                                            break;
                                        case 3:
                                            memberType = 2;
                                            onRefresh();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        });
                alertView.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Used by pull-down, every filter change and the member-type sheet. It ends a pending
        // load-more, marks a refresh so getMembers takes a new sequence number, resets to page 1
        // and resends with the current search text. Offline it only shows a toast and leaves the
        // flags untouched.
        if (!NetworkState.hasInternet(OrganUserListActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            if (isLoadMore) {
                mListView.stopLoadMore();
                isLoadMore = false;
            }
            isRefresh = true;
            currentPage = 1;
            String keywords = mIvSearch.getText().toString();
            getMembers(currentPage, keywords);
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkState.hasInternet(OrganUserListActivity.this)) {
            showCustomToast("当前无可用网络");
        } else {
            // Stops once the last known page is reached: with currentPage 3 and totalPage 3 it
            // shows a toast and ends the animation. Otherwise it advances to currentPage + 1
            // before sending, and the reply handlers undo that step if the page fails or comes
            // back empty.
            if (currentPage >= totalPage) {
                showCustomToast("已经是最后一页了");
                mListView.stopLoadMore();
                isLoadMore = false;
            } else {
                isLoadMore = true;
                currentPage += 1;
                String keywords = mIvSearch.getText().toString();
                getMembers(currentPage, keywords);
            }
        }
    }

    /**
     * Renders mList rows; positions here start at 0 in mList, unlike the row click handler, which
     * subtracts the header.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {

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
            if (convertView == null) {
                convertView = LayoutInflater.from(OrganUserListActivity.this).inflate(R.layout.organ_user_list_item_layout, null);
                holder = new ViewHolder();
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_number);
                holder.nick = (TextView) convertView.findViewById(R.id.tv_name);
                holder.is_uq = (TextView) convertView.findViewById(R.id.tv_is_uq);
                holder.userType = (TextView) convertView.findViewById(R.id.tv_user_type);
                holder.sexAge = (TextView) convertView.findViewById(R.id.tv_sex_age);
                holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
                holder.college = (TextView) convertView.findViewById(R.id.tv_user_college);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvNum.setVisibility(View.VISIBLE);
            // Row numbers are 1-based positions in mList, so the first row shows 1 no matter how
            // many pages are loaded.
            holder.tvNum.setText("" + (position + 1));
            if (mList != null) {
                MemberVo member = mList.get(position);
                if (member != null) {
                    holder.nick.setText(member.getName());
                    String sex = "";
                    // A null sex shows an unset label, "0" shows one label, and any other non-null
                    // value the other; a non-null birthday appends "/" and the age from
                    // getAgeByBirthday.
                    if (member.getSex() == null) {
                        sex = "未设置";
                    } else {
                        if (member.getSex().equals("0")) {
                            sex = "男";
                        } else {
                            sex = "女";
                        }
                    }
                    if (member.getBirthday() != null) {
                        sex = sex + "/" + getAgeByBirthday(member.getBirthday());
                    }

                    holder.sexAge.setText(sex);
                    // Uses the same 0/1/2 type codes as the row click; for any other type the
                    // recycled view keeps whatever icon it already had.
                    if (member.getType() == 0) {
                        holder.userType.setBackgroundResource(R.drawable.xuesheng_icon);
                    } else if (1 == member.getType()) {
                        holder.userType.setBackgroundResource(R.drawable.jiaozhigong_icon);
                    } else if (2 == member.getType()) {
                        holder.userType.setBackgroundResource(R.drawable.xiaoyou_icon);
                    }
                    if (member.isUqUser()) {
                        holder.is_uq.setBackgroundResource(R.drawable.youquan_icon);
                    } else {
                        // Clearing matters because rows are recycled; without it a reused row
                        // could keep the icon from an earlier member.
                        holder.is_uq.setBackgroundDrawable(null);
                    }
                    holder.tv_tel.setText(member.getPhone());
                    // The college name comes from a local lookup by id through
                    // SelectCollegeActivity, not from the member reply.
                    holder.college.setText(SelectCollegeActivity.getCollegeNameById(OrganUserListActivity.this, member.getCollegeId()));
                }
            }
            return convertView;

        }
    }

    /**
     * Stored as the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView tvNum;
        TextView nick;
        TextView is_uq;
        TextView userType;
        TextView sexAge;
        TextView tv_tel;
        TextView college;
    }

    /**
     * One adapter for all three dropdowns; items is the same list passed to the superclass, so
     * refilling it in place and notifying updates the menu.
     */
    class DataAdapter extends ArrayAdapter {
        private List<?> items;
        private int resourceId;

        public DataAdapter(Context context, int resourceId, List<?> items) {
            super(context, resourceId, items);
            this.resourceId = resourceId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh LinearLayout is inflated on every call and convertView is ignored, so each
            // row is built anew.
            Object item = items.get(position);
            String name = "";
            String number = "";
            LinearLayout linearLayout = new LinearLayout(getContext());
            String inflater = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
            li.inflate(resourceId, linearLayout, true);
            TextView text = (TextView) linearLayout.findViewById(R.id.text1);

            // Each element type supplies a display name and an identifier that is stored as the
            // text view's tag: the id for NationUser and CollegeUser, the province code for
            // ProvinceUser. An element of any other type shows an empty row.
            if (item instanceof NationUser) {
                name = ((NationUser) item).getName();
                number = ((NationUser) item).getId() + "";
            } else if (item instanceof ProvinceUser) {
                name = ((ProvinceUser) item).getProvinceName();
                number = ((ProvinceUser) item).getProvinceCode();
            } else if (item instanceof CollegeUser) {
                name = ((CollegeUser) item).getXxmc();
                number = ((CollegeUser) item).getId();
            }
            text.setText(name);
            text.setTag(number);

            return linearLayout;
        }
    }

    // 获取学生信息
    private void getOrganStudentBean(final String collegeId, String studentId) {
        // Fetches one student's details and opens StudentInforActivity with the college id and the
        // parsed bean as extras; the progress indicator is closed on each path before navigating
        // or showing a toast.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("studentId", studentId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_STUDENT_INFO, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get employee info" + responseInfo.result);
                        try {
                            JSONObject job = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(job.optInt("code")));
                            // optInt returns 0 when code is missing, so such a reply is reported
                            // as a failure.
                            if (job.optInt("code") == 200) {
                                JSONObject body = job.getJSONObject("body");
                                OrganStudentBean organStudentBean = JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                        OrganStudentBean.class);
                                stopProcess();
                                Intent intent = new Intent(context, StudentInforActivity.class);
                                intent.putExtra("collegeId", collegeId);
                                // putExtra accepts the bean only because its type is Parcelable or
                                // Serializable; the detail screen reads it back under the key
                                // "OrganStudentBean".
                                intent.putExtra("OrganStudentBean", organStudentBean);
                                startActivity(intent);

                            } else {
                                stopProcess();
                                showCustomToast("获取数据失败:" + job.optInt("code") + " " + job.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            showCustomToast("获取数据失败:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败：" + s);
                    }
                });
    }

    // 获取教工信息
    private void getEmployeeBean(final String collegeId, String employeeId) {

        // Same flow as getOrganStudentBean against the employee endpoint, opening
        // TeacherInforActivity with an OrganEmployeeBean extra under that key name.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("employeeId", employeeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_EMPLOYEE_INFO, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get employee info" + responseInfo.result);
                        try {
                            JSONObject job = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(job.optInt("code")));
                            if (job.optInt("code") == 200) {
                                JSONObject body = job.getJSONObject("body");
                                OrganEmployeeBean employeeBean = JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                        OrganEmployeeBean.class);
                                stopProcess();
                                Intent intent = new Intent(context, TeacherInforActivity.class);
                                intent.putExtra("collegeId", collegeId);
                                intent.putExtra("OrganEmployeeBean", employeeBean);
                                startActivity(intent);

                            } else {
                                stopProcess();
                                showCustomToast("获取数据失败:" + job.optInt("code") + " " + job.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            showCustomToast("获取数据失败:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败：" + s);
                    }
                });
    }

    private void getAlumniBean(final String collegeId, String alumniId) {
        // Same flow for an alumni record, sending the college id and alumni id and opening
        // AlumniInforActivity with an AlumniInfo extra.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", collegeId);
        params.addQueryStringParameter("alumniId", alumniId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_ALUMNI_INFO_BY_ID, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "get alumni info" + responseInfo.result);
                        try {
                            JSONObject job = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + String.valueOf(job.optInt("code")));
                            if (job.optInt("code") == 200) {
                                JSONObject body = job.getJSONObject("body");
                                AlumniInfo alumniInfo= JSONBuilder.getBuilder().jsonToObject(body.toString(),
                                        AlumniInfo.class);
                                stopProcess();
                                Intent intent = new Intent(context,AlumniInforActivity.class);
                                intent.putExtra("collegeId", collegeId);
                                intent.putExtra("AlumniInfo", alumniInfo);
                                startActivity(intent);

                            } else {
                                stopProcess();
                                showCustomToast("获取数据失败:" + job.optInt("code") + " " + job.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                            showCustomToast("获取数据失败:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败：" + s);
                    }
                });
    }
}
