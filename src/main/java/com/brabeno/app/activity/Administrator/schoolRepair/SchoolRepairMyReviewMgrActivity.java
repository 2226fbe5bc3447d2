/*
 * Shows the repair orders the signed-in user has reviewed, split across three tabs by review
 * status, with country, province and college filters above one shared list. onCreate wires the
 * views and builds the three filter popups, then loads the country and province lists and calls
 * getDataList. getDataList sends the current tab's page number together with the shared fields
 * type, typeValue and approveStatus. parseJsonResult stores the reply in the list kept for the
 * current tab and gives that list to the single adapter. A filter change resets every tab's page
 * and list through initPageNumAndList before refetching, while pull-to-refresh, load-more and an
 * incoming broadcast all lead back to getDataList.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我审核的维修单
 */
public class SchoolRepairMyReviewMgrActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Broadcast action that registerReceiver adds to its filter; UpdateAuthPortraitApplyBroadcast
     * answers a matching intent by running onRefresh, which reloads the current tab from page one.
     */
    public static final String UPDATE_DELIVERY_APPLY_ACTION = "com.brabeno.app.delivery.apply";

    /**
     * Optional intent extra read in onCreate; when it is non-null, initTitle shows it as a small
     * white subtitle under the title.
     */
    private String collegeName;

    /**
     * One list view serves all three tabs; parseJsonResult decides which tab list its adapter
     * shows.
     */
    private XSwipeMenuListView mListView;
    private TaiXueUserManagerAdapter mAdapter;

    /**
     * Only assigned inside showTitleMenu, so it can still be null when onClick checks it before
     * opening the filter screen.
     */
    private PopupWindow mPopupWindow;
    /**
     * Filter dropdowns built once in onCreate by the init*Menu methods and shown below tabLay from
     * onClick.
     */
    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow collegePopupWindow;

    /**
     * Country selector. onClick compares its label with the prompt "选择国家" to tell whether a
     * country has been picked. The icon switches between the open and close spinner drawables.
     */
    private RelativeLayout mRlSelectCountry;
    private TextView mTvSelectCountry;
    private ImageView mIvSelectCountry;

    /**
     * Province selector. The country handler disables it and writes "--" for any country except
     * the first row.
     */
    private RelativeLayout mRlSelectProvince;
    private TextView mTvSelectProvince;
    private ImageView mIvSelectProvince;

    /**
     * College selector. A pick here goes through the campus lookup before it becomes the filter.
     */
    private RelativeLayout mRlSelectCollege;
    private TextView mTvSelectCollege;
    private ImageView mIvSelectCollege;

    /**
     * Adapters built over the three lists below. The network callbacks clear or append to those
     * same list objects and then call notifyDataSetChanged, so the list fields keep pointing at
     * the objects the adapters hold.
     */
    private DataAdapter countryAdapter;
    private DataAdapter provinceAdapter;
    private DataAdapter collegeAdapter;

    /**
     * Backing lists for the popups. countrylist is cleared on each successful reply, while
     * provincelist and collegelist are cleared before each request is sent.
     */
    private List<NationUser> countrylist = new ArrayList<NationUser>();
    private List<ProvinceUser> provincelist = new ArrayList<ProvinceUser>();
    private List<CollegeUser> collegelist = new ArrayList<CollegeUser>();
    private String type = "0"; //0-国家，1-省份，2-学校
    /**
     * Sent as the query parameter "value": a nation id when type is "0", a province code when "1",
     * a college or campus id when "2". It starts out paired with type "0".
     */
    private String typeValue = "1"; //type对应的类型值
    /**
     * Anchor view below which all three filter popups drop down.
     */
    private LinearLayout tabLay;

    /**
     * Created in registerReceiver during onCreate and unregistered in onDestroy.
     */
    private UpdateAuthPortraitApplyBroadcast receiver;

    //维修单审核状态：0-待审核，1-已通过，2-未通过
    private int approveStatus = 1;

    //tabhost
    private Button tv_tab_1;
    /**
     * Tab buttons. A click selects the tab with the matching index, sets approveStatus to that
     * same number, resets that tab's page to 1 and reloads.
     */
    private Button tv_tab_2;
    private Button tv_tab_3;
    /**
     * Used for its current index only. All three tabs share the content view linear1, so the index
     * chooses the list and page counter in use rather than what the screen shows.
     */
    private TabHost tabHost;
    /**
     * One cached result list per tab: mList1 for tab 0, mList2 for tab 1, mList3 for tab 2. null
     * means nothing has loaded since the last reset.
     */
    private List<RepairReviewVo> mList1, mList2, mList3;
    /**
     * Per-tab page numbers starting at 1. onLoadMore adds one, onRefresh, the tab buttons and
     * filter changes set them back to 1, and a failed request steps back one if above 1.
     */
    private int pageNum1 = 1;
    private int pageNum2 = 1;
    private int pageNum3 = 1;

    /**
     * Bottom action bars. onTabChanged shows bottom_layout1 and hides bottom_layout2 on every tab.
     */
    private LinearLayout bottom_layout1;
    private LinearLayout bottom_layout2;
    private TextView printTv;
    private TextView reviewTv;
    private TextView pass_tv;
    private TextView unpass_tv;

    /**
     * Order matters here. initView must run before initData because the adapter is attached to the
     * mListView found there. The menus must exist before getCountryData and getProvinceData, whose
     * callbacks notify their adapters. getDataList reads tabHost, which findView has already moved
     * to tab 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
     * 设置标题
     */
    private void initTitle(){
        // Top bar: shows the back button and white title, and the college name subtitle only when
        // the intent supplied one.
        ImageButton mBackBtn = (ImageButton) findViewById(R.id.top_back_btn);
        TextView top_title = (TextView) findViewById(R.id.titleTxt);
        mBackBtn.setVisibility(View.VISIBLE);
        top_title.setVisibility(View.VISIBLE);
        top_title.setText("我审核的维修单");
        top_title.setTextColor(getResources().getColor(R.color.white));
        top_title.setTextSize(18);
        if (collegeName != null) {
            TextView collegName_tv= (TextView) findViewById(R.id.cellegeName_tv);
            collegName_tv.setVisibility(View.VISIBLE);
            collegName_tv.setText(collegeName);
            collegName_tv.setTextColor(getResources().getColor(R.color.white));
            collegName_tv.setTextSize(12);
        }
        // The back button and the right-hand "筛选" text both go to onClick; the text opens
        // SchoolRepairFilterActivity.
        mBackBtn.setOnClickListener(this);
        TextView rightTxt=(TextView) findViewById(R.id.topbar_right_tv);
        rightTxt.setText("筛选");
        rightTxt.setTextColor(Color.WHITE);
        rightTxt.setTextSize(14);
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(this);
    }

    /**
     * 获取维修单列表
     */
    private void getDataList() {
        // Shows the progress indicator; the success, JSON error and failure paths below all call
        // stopProcess.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        // The query carries token, user id, the home college from AppConstants.indexCollegeId, the
        // review status of the current tab and the area filter. Callers set type, typeValue,
        // approveStatus and the page counter before calling, because they are read right here.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("reviewStatus", approveStatus + "");
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("value", typeValue);
        // Only the current tab's counter is sent. For example, on tab 1 after two load-mores
        // pageNum2 is 3, so pageNum=3 goes out.
        switch (tabHost.getCurrentTab()) {
            case 0:
                params.addQueryStringParameter("pageNum", pageNum1 + "");
                break;
            case 1:
                params.addQueryStringParameter("pageNum", pageNum2 + "");
                break;
            case 2:
                params.addQueryStringParameter("pageNum", pageNum3 + "");
                break;
        }
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                Config.GET_MY_SCHOOL_REPAIR_REVIEW_LIST, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getDataList--onSuccess-->" + responseInfo.result);
                        // Both the footer and the header are stopped whatever gesture started the
                        // request, so neither stays spinning.
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseInfo.result);
                            // A code other than 200 shows the code, message and
                            // exceptionDescription in a toast and leaves every tab list untouched.
                            if (json != null && json.optInt("code") == 200) {
                                parseJsonResult(json.optString("body"));
                                stopProcess();

                            } else {
                                stopProcess();
                                showCustomToast(json.optInt("code") + " : " + json.optString("message")
                                        + json.optString("exceptionDescription"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON only logs and toasts. The page counter is not stepped
                            // back here as it is in onFailure.
                            e.printStackTrace();
                            stopProcess();
                            showCustomToast("数据异常");
                            LogForYJP.i(TAG, e.toString());
                        }finally{
                            // The finally block hides the indicator again, so it is gone on every
                            // path out of the try, including a runtime exception from
                            // parseJsonResult.
                            stopProcess();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                        // Undoes the increment made by onLoadMore so the next load-more asks for
                        // the same page again. For example, pageNum2 at 3 failing drops to 2,
                        // while a counter at 1 stays at 1.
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
                        showCustomToast(error + " : " + msg);
                        LogForYJP.i(TAG, "getDataList--onFailure-->" + error + "  " + msg);
                    }
                });
    }

    /**
     * 解析json，显示数据
     * @param jsonResult
     */
    private void parseJsonResult(String jsonResult) {
        // A null parse result returns before touching any list, so the adapter keeps showing its
        // previous rows.
        RepairReviewVoList data = JSONBuilder.getBuilder().jsonToObject(jsonResult, RepairReviewVoList.class);
        if (data == null) {
            return;
        }
        List<RepairReviewVo> list = data.getList();
        // The three cases are identical apart from the list and counter they use: tab 0 uses
        // mList1/pageNum1, tab 1 uses mList2/pageNum2 and tab 2 uses mList3/pageNum3.
        switch (tabHost.getCurrentTab()) {
            case 0:
                // Page one replaces the tab's list outright, possibly with null. Later pages
                // append to the existing list, creating an empty one first if a reset had set it
                // to null.
                if (pageNum1 == 1) {
                    mList1 = list;
                } else {
                    if (mList1 == null) {
                        mList1 = new ArrayList<RepairReviewVo>();
                    }
                    if (list != null) {
                        mList1.addAll(list);
                    }
                }
                // The list view is hidden whenever the tab ends up with no rows.
                if (mList1 != null && mList1.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.GONE);
                }
                // The adapter holds a reference to this tab's list rather than a copy, so the next
                // setmList call shows anything appended since.
                mAdapter.setmList(mList1);
                // Load-more is turned off when the page just loaded equals totalPage or the server
                // reports 0 or 1 pages. For example, totalPage 4 with pageNum1 4 turns it off and,
                // because rows arrived and this is not page 1, shows the "全部数据已加载" toast.
                // Otherwise, for example page 2 of 4, it stays on.
                if (pageNum1 == data.getTotalPage() || data.getTotalPage() == 0 || data.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (list != null && list.size() > 0 && pageNum1 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            case 1:
                // Same replace-or-append rule as tab 0, applied to mList2 and pageNum2.
                if (pageNum2 == 1) {
                    mList2 = list;
                } else {
                    if (mList2 == null) {
                        mList2 = new ArrayList<RepairReviewVo>();
                    }
                    if (list != null) {
                        mList2.addAll(list);
                    }
                }
                if (mList2 != null && mList2.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.GONE);
                }
                mAdapter.setmList(mList2);
                // Same end-of-data test as tab 0, using pageNum2 against the reported page count.
                if (pageNum2 == data.getTotalPage() || data.getTotalPage() == 0 || data.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (list != null && list.size() > 0 && pageNum2 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
            case 2:
                // Same replace-or-append rule as tab 0, applied to mList3 and pageNum3.
                if (pageNum3 == 1) {
                    mList3 = list;
                } else {
                    if (mList3 == null) {
                        mList3 = new ArrayList<RepairReviewVo>();
                    }
                    if (list != null) {
                        mList3.addAll(list);
                    }
                }
                if (mList3 != null && mList3.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.GONE);
                }
                mAdapter.setmList(mList3);
                // Same end-of-data test as tab 0, using pageNum3 against the reported page count.
                if (pageNum3 == data.getTotalPage() || data.getTotalPage() == 0 || data.getTotalPage() == 1) {
                    mListView.setPullLoadEnable(false);
                    if (list != null && list.size() > 0 && pageNum3 != 1) {
                        Toast.makeText(context, "全部数据已加载", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mListView.setPullLoadEnable(true);
                }
                break;
        }
    }

    /**
     * findView must run first, because addListener uses the views it looks up.
     */
    private void initView() {
        findView();
        addListener();
    }

    private void initData() {
        // The adapter starts with no list, which getCount reports as 0 rows until parseJsonResult
        // supplies the first tab list.
        mAdapter = new TaiXueUserManagerAdapter(null);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 初始化国家下拉列表
     */
    private void initCountryMenu() {
        // Inflates a popup whose list is bound to countrylist. The list is still empty here and is
        // filled later by getCountryData.
        View contentView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        // Full-width, focusable popup. Together with the null-bitmap background and outside touch
        // set below, a tap outside dismisses it.
        countryPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countryPopupWindow.setFocusable(true);
        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, countrylist);
        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    mIvSelectCountry.setBackgroundResource(R.drawable.close_spinner);
                }
                // The item comes through getItemAtPosition, so it is the NationUser at that row of
                // countrylist.
                NationUser user = (NationUser) parent.getItemAtPosition(position);
                mTvSelectCountry.setText(user.getName());
                // A country choice sets the filter to type "0" with the nation id as the value.
                type = "0";
                typeValue = user.getId() + "";
                //获取数据
                if (position == 0) {
                    mRlSelectProvince.setEnabled(true);
                    mTvSelectProvince.setText("选择省份");
                    mTvSelectCollege.setText("选择城市");
                } else {
                    mRlSelectProvince.setEnabled(false);
                    mTvSelectProvince.setText("--");
                    mTvSelectCollege.setText("--");
                }
                // Every tab's cached pages are dropped because the filter applies to all of them,
                // but only the current tab is fetched now.
                initPageNumAndList();
                getDataList();
            }
        });
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        countryPopupWindow.setOutsideTouchable(true);
        // However the popup closes, this restores the grey label and the closed arrow that onClick
        // set when opening it.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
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
        View contentView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
                // Shows the chosen province and keeps its selector enabled.
                ProvinceUser user = (ProvinceUser) parent.getItemAtPosition(position);
                mTvSelectProvince.setText(user.getProvinceName());
                mRlSelectProvince.setEnabled(true);
                // A province choice switches the filter to type "1" with the province code as the
                // value and sets the college label to "全部". It then reloads the repair list and
                // fetches this province's colleges for the college popup.
                type = "1";
                typeValue = user.getProvinceCode();
                mTvSelectCollege.setText("全部");
                initPageNumAndList();
                getDataList();
                getCollegeData(user.getProvinceCode());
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
     * 初始化学校下拉列表
     */
    private void initCollegeMenu() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        collegePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        collegePopupWindow.setFocusable(true);
        collegeAdapter = new DataAdapter(context, R.layout.list_item_popupwindow_name_and_usercount, collegelist);
        listView.setAdapter(collegeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A college pick is not applied here. getIsolateCampusesByCollegeId decides
                // whether a campus must be chosen first or the college is used directly.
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
     * Resets all three tabs to page 1 with no cached rows. Callers follow it with getDataList, so
     * only the current tab refetches now; another tab reloads when its button is pressed, since
     * that resets its page to 1.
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
     * One adapter class serves all three filter popups. getView checks the runtime type of each
     * item to find its display name and id.
     */
    class DataAdapter extends ArrayAdapter {
        private List<?> items;
        private int resourceId;
        private Context context;

        public DataAdapter(Context context, int textViewResourceId, List<?> items) {
            super(context, textViewResourceId, items);
            this.context = context;
            resourceId = textViewResourceId;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh LinearLayout is built and inflated for every row; convertView is ignored.
            Object item = items.get(position);
            LinearLayout itemView = new LinearLayout(getContext());
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi.inflate(resourceId, itemView, true);
            // The row layout passed in must contain a TextView with id text1, or the setText below
            // fails.
            TextView textView = (TextView) itemView.findViewById(R.id.text1);
            String name = "";
            String id = "";
            // Nations use getName and getId, provinces use getProvinceName and getProvinceCode,
            // and colleges use getXxmc and getId. Any other item type leaves the name and id as
            // empty strings.
            if (item instanceof NationUser) {
                NationUser user = (NationUser) item;
                name = user.getName();
                user.getUserCount();
                id = user.getId() + "";
            } else if (item instanceof ProvinceUser) {
                ProvinceUser user = (ProvinceUser) item;
                name = user.getProvinceName();
                user.getUserCount();
                id = user.getProvinceCode();
            } else if (item instanceof CollegeUser) {
                CollegeUser user = (CollegeUser) item;
                name = user.getXxmc();
                user.getUserCount();
                id = user.getId();
            }
            textView.setText(name);

            // The id is stored as the TextView tag. The popup click handlers read the item itself
            // through getItemAtPosition instead.
            textView.setTag(id);
            return itemView;
        }
    }

    /***
     * 获取国家信息
     */
    private void getCountryData() {
        // Without network only a toast is shown, and countrylist keeps its previous contents.
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APPLY_DELIVERY_NATION, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCountryData--onSuccess-->" + responseInfo.result);
                            // The callback is typed with Object, so the result is turned into a
                            // string before parsing.
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject initResultJSON = new JSONObject(json);
                                if (initResultJSON.optInt("code") == 200) {
                                    JSONArray jsonArray = initResultJSON.getJSONArray("body");
                                    List<NationUser> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                            NationUser.class);
                                    // The list is cleared only after a 200 reply, so a failed
                                    // reply keeps the old countries. A null or empty body leaves
                                    // the list empty.
                                    countrylist.clear();
                                    if (data != null && data.size() != 0) {
                                        countrylist.addAll(data);
                                    }
                                    // The adapter wraps countrylist itself, so notifying is enough
                                    // to refresh the popup rows.
                                    countryAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(initResultJSON.optInt("code") + " "
                                            + initResultJSON.optString("message"));
                                }

                            } catch (JSONException e2) {
                                // A parse error is only printed; the popup keeps whatever it
                                // showed before.
                                e2.printStackTrace();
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

    /***
     * 获取省份信息
     */
    private void getProvinceData() {
        // The province list is emptied before the request, so an error reply or missing network
        // leaves the popup empty.
        provincelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APPLY_DELIVERY_PROVINCE, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getProvinceData--onSuccess-->" + responseInfo.result);
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject initResultJSON = new JSONObject(json);
                                if (initResultJSON.optInt("code") == 200) {
                                    JSONArray jsonArray = initResultJSON.getJSONArray("body");
                                    List<ProvinceUser> data = JSONBuilder.getBuilder().jsonToObjects(
                                            jsonArray.toString(), ProvinceUser.class);
                                    // Appends to the list just emptied at the start of this
                                    // method; a null or empty body leaves it empty.
                                    if (data != null && data.size() != 0) {
                                        provincelist.addAll(data);
                                    }
                                    provinceAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(initResultJSON.optInt("code") + " "
                                            + initResultJSON.optString("message"));
                                }

                            } catch (JSONException e2) {
                                e2.printStackTrace();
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

    /***
     * 获取学校信息
     */
    private void getCollegeData(String provinceCode) {
        // Emptied before asking for the colleges of provinceCode, so colleges from an earlier
        // province disappear even if this request fails.
        collegelist.clear();
        if (NetworkState.hasInternet(this)) {
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
            // Colleges are fetched for the province code the user just picked in the province
            // popup.
            params.addQueryStringParameter("provinceCode", provinceCode);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.APPLY_DELIVERY_COLLEGE, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            LogForYJP.i(TAG, "getCollegeData--onSuccess-->" + responseInfo.result);
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject initResultJSON = new JSONObject(json);
                                if (initResultJSON.optInt("code") == 200) {
                                    JSONArray jsonArray = initResultJSON.getJSONArray("body");
                                    List<CollegeUser> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),
                                            CollegeUser.class);
                                    if (data != null && data.size() != 0) {
                                        collegelist.addAll(data);
                                    }
                                    collegeAdapter.notifyDataSetChanged();
                                } else {
                                    stopProcess();
                                    showCustomToast(initResultJSON.optInt("code") + " "
                                            + initResultJSON.optString("message"));
                                }

                            } catch (JSONException e2) {
                                e2.printStackTrace();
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
     * 获取分校区数据
     * @param collegeId
     * @param collegeName
     */
    private void getIsolateCampusesByCollegeId(final String collegeId, final String collegeName) {
        // Looks up the campuses of the picked college. If there are any, a dialog offers the main
        // campus and each campus; otherwise the college itself becomes the filter.
        RequestParams params = HttpTools.getRequestParams();
        String tokenId = AppConstants.TOKENINFO.getTokenId();
        if (TextUtils.isEmpty(tokenId)) {
            tokenId = "1";
        }
        params.addQueryStringParameter("tokenId", tokenId);
        params.addQueryStringParameter("collegeId", collegeId);
        HttpUtils utils = HttpTools.getHttpUtils();
        // Sets the default cache expiry on this HttpUtils to zero, so a previously cached campus
        // reply is not reused for this GET.
        utils.configDefaultHttpCacheExpiry(0);
        utils.send(HttpRequest.HttpMethod.GET, Config.GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                stopProcess();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    // getInt throws when "code" is missing, and that lands in the catch below,
                    // which toasts the exception message.
                    if (jsonObj.getInt("code") == 200) {
                        if (jsonObj.has("body")) {
                            json = jsonObj.getString("body");
                            List<CollegeCampuses> result = JSONBuilder.getBuilder().jsonToObjects(json,
                                    CollegeCampuses.class);
                            // A non-empty campus list leads to the choice dialog. An empty or null
                            // list goes to the else branch and applies the college directly.
                            if (result != null && result.size() > 0) {
                                List<College> list = new ArrayList<College>();
                                //获取学校主校区
                                College college = SelectCollegeActivity.getCollegeById(context, collegeId);
                                if (college != null) {
                                    list.add(college);
                                }
                                for (CollegeCampuses cam : result) {
                                    College c = new College();
                                    c.setId(cam.getId());
                                    c.setParentId(cam.getCollegeId());
                                    c.setIfIndependent(cam.getIfIndependent());
                                    // A campus with ifIndependent 1 is labelled with the college
                                    // name followed by the campus name when the main college was
                                    // found. For example, "X大学" and "南校区" give "X大学南校区". Otherwise
                                    // the campus name is used alone.
                                    if (cam.getIfIndependent() == 1 && college != null) {
                                        c.setXxmc(college.getXxmc() + cam.getXqmc());
                                    } else {
                                        c.setXxmc(cam.getXqmc());
                                    }
                                    c.setXxjd(cam.getXqjd());
                                    c.setXxwd(cam.getXqwd());
                                    list.add(c);
                                }
                                showChooseCollegeDialog(list);
                            } else {
                                // With no campuses, the college popup closes, the college id
                                // becomes the type "2" filter value, and the list restarts from
                                // page 1.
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
                        showCustomToast(jsonObj.optInt("code") + " " + jsonObj.optString("message"));
                    }

                } catch (Exception e) {
                    // Any exception, including a JSON error or a missing code, hides the indicator
                    // and shows a toast with the exception message.
                    stopProcess();
                    e.printStackTrace();
                    ToastUtil.showS(context, "获取数据异常" + e.getMessage());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only toasts, so the college label and filter stay unchanged.
                stopProcess();
                showCustomToast("获取分校区数据失败，请返回重试");
            }
        });
    }

    /**
     * 显示校区选择列表弹出框
     * @param collegeList
     */
    private void showChooseCollegeDialog(final List<College> collegeList) {
        // A new Dialog is built on every call. It closes on an outside touch, on back, or after a
        // choice.
        View contentView = getLayoutInflater().inflate(R.layout.college_dropdown_list_view, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(contentView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Names are copied in the same order as collegeList, so a clicked position indexes
        // straight back into collegeList.
        String[] collegeNames = new String[collegeList.size()];
        for (int i = 0; i < collegeList.size(); i++) {
            collegeNames[i] = collegeList.get(i).getXxmc();
        }
        ListView dropDownListView = (ListView) contentView.findViewById(R.id.dropdown_list);
        dropDownListView.setAdapter(new ArrayAdapter<String>(context, R.layout.dropdown_list_item, collegeNames));
        dropDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The college popup stays open behind the dialog, so choosing a campus closes it
                // too.
                if (collegePopupWindow.isShowing()) {
                    collegePopupWindow.dismiss();
                    mIvSelectCollege.setBackgroundResource(R.drawable.close_spinner);
                }
                College college = collegeList.get(position);
                mTvSelectCollege.setText(college.getXxmc());
                type = "2";
                // The id of the chosen College, main campus or branch, is sent as the type "2"
                // filter value.
                typeValue = college.getId();
                initPageNumAndList();
                getDataList();
                dialog.dismiss();
            }
        });
    }

    /**
     * Looks up the filter bar, list, tab buttons, TabHost and bottom actions, and attaches their
     * listeners. The steps near the end must stay in their order.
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

        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        // The tab 0 button is hidden, so only tabs 1 and 2 can be picked from the screen.
        tv_tab_1.setVisibility(View.GONE);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        // Each tab button selects its tab first, so getDataList reads the new index, then sets
        // approveStatus to the same number. This keeps tab index and review status equal.
        tv_tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost.setCurrentTab(0);
                approveStatus = 0;
                // Only this tab's page is reset; its cached list is replaced when page 1 arrives
                // in parseJsonResult.
                pageNum1 = 1;
                getDataList();
                // Scrolls to the top, since the shared list view otherwise keeps its scroll
                // position from the previous tab.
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

        // Underline drawn beneath the selected tab button. Its bounds must be set because
        // setCompoundDrawables draws with the drawable's own bounds.
        final Drawable d = getResources().getDrawable(R.drawable.tab_base);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup must come before addTab for a TabHost found in a layout. All three tabs point at
        // the same content view linear1, so switching tabs changes no content by itself.
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear1));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.linear1));

        // The listener moves the underline to the selected button, and on every tab shows
        // bottom_layout1 and hides reviewTv and bottom_layout2.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, d);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);

                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, d);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);

                } else if (tabId.equals("tab3")) {

                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, d);
                    bottom_layout1.setVisibility(View.VISIBLE);
                    reviewTv.setVisibility(View.GONE);
                    bottom_layout2.setVisibility(View.GONE);

                }

            }
        });

        // These views are found before setCurrentTab(1) below, because that call fires
        // onTabChanged, which uses them.
        bottom_layout1 = (LinearLayout) findViewById(R.id.bottom_layout1);
        bottom_layout2 = (LinearLayout) findViewById(R.id.bottom_layout2);
        printTv = (TextView) findViewById(R.id.print_tv);
        reviewTv = (TextView) findViewById(R.id.review_tv);
        pass_tv = (TextView) findViewById(R.id.pass_tv);
        unpass_tv = (TextView) findViewById(R.id.unpass_tv);

        // All four bottom actions go to onClick, which has a case only for print_tv.
        printTv.setOnClickListener(this);
        reviewTv.setOnClickListener(this);
        pass_tv.setOnClickListener(this);
        unpass_tv.setOnClickListener(this);

        // Starts on tab 1 to match the initial approveStatus of 1; this also fires onTabChanged to
        // place the underline.
        tabHost.setCurrentTab(1);
    }

    private void addListener() {
        // These repeat the click listeners set in findView; setting them again replaces the same
        // listener.
        mRlSelectCountry.setOnClickListener(this);
        mRlSelectProvince.setOnClickListener(this);
        mRlSelectCollege.setOnClickListener(this);
        // Pull-to-refresh and load-more call back into onRefresh and onLoadMore of this activity.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is reduced by one to index the current tab's list, so
                // position 1 opens element 0. The id of that repair order goes to
                // RepairReviewInfoActivity.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        startActivity(new Intent(context, RepairReviewInfoActivity.class).putExtra("id",
                                mList1.get(position - 1).getId()));
                        break;
                    case 1:
                        startActivity(new Intent(context, RepairReviewInfoActivity.class).putExtra("id",
                                mList2.get(position - 1).getId()));
                        break;
                    case 2:
                        startActivity(new Intent(context, RepairReviewInfoActivity.class).putExtra("id",
                                mList3.get(position - 1).getId()));

                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.topbar_right_tv:
                // Closes the title menu popup if it was ever created and is open, then opens the
                // filter screen with the flag myReview set to true.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                startActivity(new Intent(this, SchoolRepairFilterActivity.class).putExtra("myReview", true));
                break;
            case R.id.rl_select_country:
                // Each selector toggles its popup. Opening turns the label blue and the arrow
                // open; closing goes through the dismiss listener, which restores both.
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
                // The province popup needs a chosen country, detected by the label no longer
                // showing its prompt. The college popup below also needs a chosen province.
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
            case R.id.rl_select_college:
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

            case R.id.print_tv: //打印
                // Printing needs rows in the list matching approveStatus. For example,
                // approveStatus 2 with mList3 null or empty shows a toast and stops.
                if (approveStatus == 0 && (mList1 == null || mList1.size() == 0)) {
                    showCustomToast("没有要打印的数据！");
                    return;
                }
                if (approveStatus == 1 && (mList2 == null || mList2.size() == 0)) {
                    showCustomToast("没有要打印的数据！");
                    return;
                }
                if (approveStatus == 2 && (mList3 == null || mList3.size() == 0)) {
                    showCustomToast("没有要打印的数据！");
                    return;
                }
                Intent printIntent = new Intent(this, RepairReviewPrintWebActivity.class);
                // The print page gets the home college id and the review status as a string, not
                // the area filter.
                printIntent.putExtra("collegeId", AppConstants.indexCollegeId);
                printIntent.putExtra("reviewStates", approveStatus + "");
                startActivity(printIntent);
                break;

        }
    }

    /**
     * 显示标题栏下拉菜单
     */
    private void showTitleMenu() {
        // Toggles a dropdown under the title bar holding filter and review entries. The popup is
        // created on the first call and reused after that.
        View titleView = findViewById(R.id.user_info_title);
        View menuView = LayoutInflater.from(this).inflate(R.layout.school_repair_review_menu_layout, null);
        TextView filterTv = (TextView) menuView.findViewById(R.id.filter_tv);
        TextView reviewTv = (TextView) menuView.findViewById(R.id.my_review);
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(menuView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(titleView);
        }
        filterTv.setOnClickListener(this);
        reviewTv.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Offline, it only toasts and stops the refresh header. Otherwise it resets the current
        // tab's page to 1, so parseJsonResult replaces that tab's list.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopRefresh();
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
            getDataList();
        }
    }

    @Override
    public void onLoadMore() {
        // Advances only the current tab's page before fetching; onFailure in getDataList steps it
        // back if the request fails. For example, pageNum3 at 2 becomes 3, and parseJsonResult
        // appends that page to mList3.
        if (!NetworkState.hasInternet(this)) {
            showCustomToast("当前无可用网络");
            mListView.stopLoadMore();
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
            }
            getDataList();
        }
    }

    /**
     * Row adapter for repair orders. It holds whichever tab list parseJsonResult last gave it, and
     * reads the activity's approveStatus for every row to choose which review section to show.
     */
    class TaiXueUserManagerAdapter extends BaseAdapter {

        private List<RepairReviewVo> mList;

        public TaiXueUserManagerAdapter(List<RepairReviewVo> mList) {
            this.mList = mList;
        }

        /**
         * Swaps the list reference, not its contents, and redraws; a null list shows as empty.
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
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; clicks use the tab list's own getId
            // instead.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // On first use a row inflates its layout and caches its views in a ViewHolder;
            // recycled rows take the holder back from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_review_item, null);
                holder = new ViewHolder();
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
            RepairReviewVo vo = mList.get(position);
            holder.tv_number.setText(vo.getSerialNum());
            holder.tv_time.setText(vo.getCreateTime());
            holder.tv_team.setText(vo.getTeamName());
            holder.tv_type_value.setText(vo.getCostOptionStr());
            // The price line shows actual fee over total fee; for example, 80 and 100 show
            // "80元/100元".
            holder.tv_price_value.setText(vo.getActualFee() + "元/" + vo.getTotalFee() + "元");
            holder.tv_material_price_value.setText(vo.getPartsCost() + "元");
            holder.tv_time_price_value.setText(vo.getLaborCost() + "元");
            holder.tv_service_price_value.setText(vo.getTotalManagementCost() + "元");
            holder.tv_address.setText(vo.getAreaNameAndPremisesName());
            // Visibility depends on approveStatus rather than on the item, so every row follows
            // the status of the current tab.
            if (approveStatus == 0) { //待我审核，不显示审核信息
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.GONE);
            } else if (approveStatus == 1) { //审核通过，显示审核通过信息
                holder.pass_layout.setVisibility(View.VISIBLE);
                holder.unpass_layout.setVisibility(View.GONE);
                holder.tv_reviewer_value.setText(vo.getReviewUserName());
                holder.tv_phone_value.setText(vo.getReviewUserPhone());
                holder.tv_time_value.setText(vo.getReviewCreateTime());
            } else if (approveStatus == 2) { //审核未通过，显示审核未通过信息
                holder.pass_layout.setVisibility(View.GONE);
                holder.unpass_layout.setVisibility(View.VISIBLE);
                // Rejected rows fill the same reviewer, phone and time views as approved rows and
                // add the rejection reason.
                holder.tv_reviewer_value.setText(vo.getReviewUserName());
                holder.tv_phone_value.setText(vo.getReviewUserPhone());
                holder.tv_time_value.setText(vo.getReviewCreateTime());
                holder.tv_reason_value.setText(vo.getReviewReason());
            }
            return convertView;
        }

    }

    /**
     * Caches one row's views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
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
     * Handles only UPDATE_DELIVERY_APPLY_ACTION by calling onRefresh, which reloads the current
     * tab from page 1 when the device is online.
     */
    class UpdateAuthPortraitApplyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_DELIVERY_APPLY_ACTION)) {
                SchoolRepairMyReviewMgrActivity.this.onRefresh();
            }
        }
    }

    /**
     * 注册送货入户申请信息改变BROADCAST
     */
    private void registerReceiver() {
        // Keeps the receiver object once created, but registers it on every call.
        if (receiver == null) {
            receiver = new UpdateAuthPortraitApplyBroadcast();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_DELIVERY_APPLY_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * 取消注册送货入户申请信息改变BROADCAST
     */
    private void unRegisterReceiver() {
        // Unregisters only if a receiver exists; onCreate always creates and registers one, so
        // onDestroy releases that registration.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the broadcast receiver after the base class teardown.
        super.onDestroy();
        unRegisterReceiver();
    }

}
