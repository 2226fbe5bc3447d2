/*
 * Shows one piece of equipment identified by the equipId extra and lets the user check it in or
 * report it for repair. A TabHost holds three pages, switched by three tab buttons: details at
 * index 0, on-the-spot management with its sign-in records at index 1, and a repair form with up
 * to three photos at index 2. Submitting a report with photos builds a multipart body on a worker
 * thread and hands it to mHandler on the main thread. The body is then uploaded, the returned
 * image ids are stored in smallimgs and largeimgs, and only after that is the repair JSON posted;
 * without photos the JSON is posted at once. Results from the description editor, the media picker
 * and the check-sign screen come back through onActivityResult, routed by request code.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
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
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.equipManage.model.Equipment;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentOnTheSpotManagement;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentRepair;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentSignRecord;
import com.brabeno.app.activity.Administrator.equipManage.model.ParameterInEquipment;
import com.brabeno.app.activity.ContentInputActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.message.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 *校园资产扫码签到界面
 */
public class ScanEquipmentCheckDetailActivity extends NormalActivity {

    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_count)
    TextView titleTxtCount;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.tv_tab_1)
    Button tvTab1;
    @Bind(R.id.tv_tab_2)
    Button tvTab2;
    @Bind(R.id.tv_tab_3)
    Button tvTab3;
    @Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.tv_equip_name)
    TextView tvEquipName;
    @Bind(R.id.tv_equip_num)
    TextView tvEquipNum;
    @Bind(R.id.tv_equip_model)
    TextView tvEquipModel;
    @Bind(R.id.tv_install_com)
    TextView tvInstallCom;
    @Bind(R.id.tv_install_date)
    TextView tvInstallDate;
    @Bind(R.id.tv_install_place)
    TextView tvInstallPlace;
    @Bind(R.id.tv_supplier)
    TextView tvSupplier;
    @Bind(R.id.tv_param)
    TextView tvParam;
    @Bind(R.id.ll_parameters_layout)
    LinearLayout llParametersLayout;
    @Bind(R.id.btn_fast_report_repair)
    LinearLayout btnFastReportRepair;
    @Bind(R.id.btn_check_sign)
    LinearLayout btnCheckSign;
    @Bind(R.id.btn_check_sign1)
    TextView btnCheckSign1;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabHost;
    @Bind(R.id.equip_running_status)
    TextView equipRunningStatus;
    @Bind(R.id.tv_manage_dep)
    TextView tvManageDep;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_maintain_dep)
    TextView tvMaintainDep;
    @Bind(R.id.btn_more_rec)
    TextView btnMoreRec;
    @Bind(R.id.check_listview)
    XSwipeMenuListView_WrapScrollView checkListview;
    @Bind(R.id.tv_maintain_dep_name)
    TextView tvMaintainDepName;
    @Bind(R.id.maintain_dep_phone)
    TextView maintainDepPhone;
    @Bind(R.id.btn_report_rec)
    TextView btnReportRec;
    @Bind(R.id.tv_report_equip_name)
    TextView tvReportEquipName;
    @Bind(R.id.tv_report_equip_num)
    TextView tvReportEquipNum;
    @Bind(R.id.tv_reporter)
    TextView tvReporter;
    @Bind(R.id.tv_problem_desc)
    TextView tvProblemDesc;
    @Bind(R.id.photo_gridview)
    WarpGridView photoGridview;
    @Bind(R.id.btn_do_report)
    TextView btnDoReport;

    /**
     * Request codes for startActivityForResult; they and REQUEST_MEDIA (200) are all distinct, so
     * onActivityResult can tell which screen answered.
     */
    private final int REQUEST_DESC_INPUT = 333;
    private final int REQUEST_CHECK_SIGN = 555;
    private String equipId = "";     //扫描得出设备id
    /**
     * Null until a detail request succeeds; submitReport refuses to post while it is still null.
     */
    private Equipment item;     //资产实体

    /**
     * Mirrors the selected tab as 1, 2 or 3, one more than the TabHost index, and is updated only
     * by the tab change listener.
     */
    private int tab = 1;

    /**
     * Refilled by showDetail on each detail load; showDynamicParamsInputs renders its rows from
     * this list.
     */
    private List<ParameterInEquipment> parameterInEquipments = new ArrayList<>();

    /**
     * Holds the last on-the-spot response and is replaced on each successful fetch.
     */
    private EquipmentOnTheSpotManagement onTheSpotManagement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_equipment_check_detail);
        equipId = getIntent().getStringExtra("equipId");
        // An empty or missing equipId closes the screen at once with a toast, so no binding or
        // request happens. Otherwise the operator and detail requests are sent together and may
        // answer in either order, since each fills different views.
        if (!TextUtils.isEmpty(equipId)) {
            initViews();
            getOperatorInfo();
            getDetailData();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding must come first: every field used below, including the tab buttons and
        // photoGridview, is null until ButterKnife.bind runs.
        ButterKnife.bind(this);
        // The indices match the order in which the tabs are added below: 0 details, 1 on-the-spot,
        // 2 repair.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        tvTab3.setOnClickListener(new MyOnClickListener(2));
        // setCompoundDrawables draws a drawable within its current bounds, so the bounds are set
        // to the drawable's minimum size here; with the default empty bounds the underline would
        // not show.
        final Drawable drawable = getResources().getDrawable(
                R.drawable.tab_base_blue);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // This is the same view that binding already stored. setup is required before addTab when
        // a TabHost comes from a layout rather than a TabActivity.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // Each tab's content is one of the layoutN children already in the layout; the tags tab1
        // to tab3 are what onTabChanged compares.
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.layout1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.layout2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.layout3));
        // Fires both for tab button clicks and for the setCurrentTab calls in onViewClicked and
        // onActivityResult. The blue text, the underline and the tab field therefore follow the
        // page whichever way it changed.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tab = 1;
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tab = 2;
                } else if (tabId.equals("tab3")) {
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, drawable);
                    tab = 3;
                }
            }
        });

        // The grid has one more cell than imageList, the add-photo cell; the click handler below
        // reads imageList and currentNum.
        photoAdapter = new GridAdapter(context);
        photoGridview.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell opens the picker, and only while fewer than MAX_PHOTO
                // photos are held. The picker limit is what is left: with one photo chosen,
                // setMaxCount(3 - 1) allows two more.
                currentNum = imageList.size();
                if (position == imageList.size() && currentNum < MAX_PHOTO) {
                    MediaOptions options = new MediaOptions.Builder()
                            .canSelectMultiPhoto(true)
                            .setMaxCount(3-currentNum)
                            .build();
                    if (options != null)
                        MediaPickerActivity.open(ScanEquipmentCheckDetailActivity.this,
                                REQUEST_MEDIA, options);
                }
            }
        });

    }

    /**
     * 获取设备详情
     */
    private void getDetailData() {
        // Without network it only shows a toast. The progress indicator is shown only when a
        // request is actually sent, so each stopProcess below matches it.
        if (NetworkState.hasInternet(this)) {
            this.showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // Keeps cached GET responses on this HttpUtils for 500 ms, so tapping the details tab
            // again fetches fresh data.
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("id", equipId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_EQUIPMENT_BY_ID, rp, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get equip detail by id" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(json.optInt("code")));
                        // Success is read from the JSON code field, not the HTTP status. Only 200
                        // is parsed; any other code is shown to the user with the server message.
                        int code = json.optInt("code");
                        if (code == 200) {
                            String bodyStr = json.getJSONObject("body").toString();
                            // A body that maps to null leaves item as it was, and only a toast is
                            // shown.
                            item = JSONBuilder.getBuilder().jsonToObject(bodyStr, Equipment.class);
                            if (item != null) {
                                showDetail();
                            } else {
                                showCustomToast("无法查找到此设备信息");
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response or a missing body object ends here; it only stops
                        // the progress indicator and shows the user nothing.
                        stopProcess();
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
     * Fills both the details page and the name and number fields on the repair form from item,
     * then rebuilds the parameter rows.
     */
    private void showDetail() {
        tvEquipName.setText(item.getName());
        tvEquipNum.setText(item.getNum());
        tvReportEquipName.setText(item.getName());
        tvReportEquipNum.setText(item.getNum());

        if (!TextUtils.isEmpty(item.getModel())) {
            tvEquipModel.setText(item.getModel());
        } else {
            tvEquipModel.setText("");
        }

        // Supplier and install company keep their id in the view tag and show the name as text. An
        // empty id clears both, even if a name was returned.
        if (!TextUtils.isEmpty(item.getSupplier())) {
            tvSupplier.setTag(item.getSupplier());
            tvSupplier.setText(item.getSupplierName());
        } else {
            tvSupplier.setTag("");
            tvSupplier.setText("");
        }
        if (!TextUtils.isEmpty(item.getCompany())) {
            tvInstallCom.setTag(item.getCompany());
            tvInstallCom.setText(item.getCompanyName());
        } else {
            tvInstallCom.setTag("");
            tvInstallCom.setText("");
        }
        if (!TextUtils.isEmpty(item.getInstallDate())) {
            tvInstallDate.setText(item.getInstallDate());
        } else {
            tvInstallDate.setText("");
        }
        if (!TextUtils.isEmpty(item.getLocation())) {
            tvInstallPlace.setText(item.getLocation());
        } else {
            tvInstallPlace.setText("");
        }
        if (!TextUtils.isEmpty(item.getParam())) {
            tvParam.setText(item.getParam());
        } else {
            tvParam.setText("");
        }

        List<ParameterInEquipment> parameterInEquipmentList = item.getParameterInEquipments();
        // Cleared before refilling so a reload replaces the rows rather than appending to them; a
        // null or empty list from the server leaves it empty.
        parameterInEquipments.clear();
        if (parameterInEquipmentList != null && parameterInEquipmentList.size() > 0) {
            parameterInEquipments.addAll(parameterInEquipmentList);
        }

        showDynamicParamsInputs();
    }

    /**
     * 显示动态属性
     */
    private void showDynamicParamsInputs() {
        // Old rows are removed first, so repeated detail loads do not stack up. Parameters with an
        // empty value get no row at all.
        llParametersLayout.removeAllViews();
        if (parameterInEquipments!=null&&parameterInEquipments.size()>0) {
            for (ParameterInEquipment param:parameterInEquipments) {
                if (TextUtils.isEmpty(param.getValue())) {
                    continue;
                }
                LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                layout.setLayoutParams(lp);
                // Padding goes through dp2px so it scales with screen density, while the value
                // margins set on lp1 further down are raw pixels.
                layout.setPadding(dp2px(15), dp2px(10), dp2px(10), dp2px(10));
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setBackgroundColor(Color.parseColor("#ffffff"));

                TextView nameTV = new TextView(context);
                nameTV.setGravity(Gravity.CENTER_VERTICAL);
                nameTV.setText(" " + param.getParameterName() + ":");
                nameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                nameTV.setTextColor(Color.parseColor("#666666"));
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp0.gravity = Gravity.CENTER_VERTICAL;
                lp0.setMargins(dp2px(5), 0, dp2px(5), 0);
                nameTV.setLayoutParams(lp0);

                // A read-only TextView despite the name; its tag holds the parameter id.
                final TextView valueEt = new TextView(context);
                valueEt.setTag(param.getParameterId());
                valueEt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                valueEt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                valueEt.setTextColor(Color.BLACK);
                valueEt.setSingleLine(false);
                // The length filter also applies to setText, so a 40-character value is shown cut
                // to its first 30 characters.
                valueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30) });
                valueEt.setEllipsize(TextUtils.TruncateAt.END);
                if (!TextUtils.isEmpty(param.getValue())) {
                    valueEt.setText(param.getValue());
                }
                // Width 0 with weight 1 lets the value take all the space left after the name
                // label.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(5, 0, 5, 0);
                valueEt.setLayoutParams(lp1);

                layout.addView(nameTV);
                layout.addView(valueEt);

                llParametersLayout.addView(layout);
            }
        }
    }

    /**
     * 获取现场管理信息
     */
    private void getOnTheSpotData() {
        // Same request shape as getDetailData but against the on-the-spot endpoint. It runs only
        // when the second tab button is tapped, not when that tab is opened through setCurrentTab.
        if (NetworkState.hasInternet(this)) {
            this.showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.configCurrentHttpCacheExpiry(500);
            RequestParams rp = HttpTools.getRequestParams();
            rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            rp.addQueryStringParameter("id", equipId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_GET_ON_THE_SPOT_MGR_BY_ID, rp, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d("info", "get on the spot mgr by id" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        Log.d("info", "code" + String.valueOf(json.optInt("code")));
                        int code = json.optInt("code");
                        if (code == 200) {
                            String bodyStr = json.getJSONObject("body").toString();
                            onTheSpotManagement = JSONBuilder.getBuilder().jsonToObject(bodyStr, EquipmentOnTheSpotManagement.class);
                            if (onTheSpotManagement != null) {
                                tvManageDep.setText(onTheSpotManagement.getDepartmentName());
                                tvDutyMan.setText(onTheSpotManagement.getUserName());
                                tvPhone.setText(onTheSpotManagement.getPhone());

                                List<EquipmentSignRecord> checkRecList = onTheSpotManagement.getEquipmentSignRecordList();
                                // The list adapter is replaced only when records exist; an empty
                                // or null list leaves any adapter from an earlier fetch in place.
                                if (checkRecList != null && checkRecList.size() > 0){
                                    CheckRecAdapter adapter = new CheckRecAdapter(checkRecList);
                                    // Pull refresh is turned off and the load-more footer hidden,
                                    // so the list shows only the records from this response.
                                    checkListview.setPullRefreshEnable(false);
                                    checkListview.setPullLoadNotShow();
                                    checkListview.setAdapter(adapter);
                                }
                            } else {
                                showCustomToast("无法查找现场管理信息");
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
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
     * A read-only adapter over the sign records from one response; it keeps the list it was given
     * and does not copy it.
     */
    class CheckRecAdapter extends BaseAdapter {
        private List<EquipmentSignRecord> recordList;

        public CheckRecAdapter(List<EquipmentSignRecord> list) {
            this.recordList = list;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is built and the three views looked up on every call. convertView is
            // reused when one is given, but the holder is not stored on it.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.on_the_spot_check_rec_list_item, null);
            }
            holder.mName = (TextView) convertView.findViewById(R.id.item_name);
            holder.mStatus = (TextView) convertView.findViewById(R.id.item_status);
            holder.mTime = (TextView) convertView.findViewById(R.id.item_time);

            EquipmentSignRecord check = recordList.get(position);
            // Each field falls back to an empty string, so a reused row never shows text left over
            // from another record.
            if(!TextUtils.isEmpty(check.getUserName())){
                holder.mName.setText(check.getUserName());
            } else {
                holder.mName.setText("");
            }

            if (!TextUtils.isEmpty(check.getRunningStatusName())){
                holder.mStatus.setText(check.getRunningStatusName());
            } else {
                holder.mStatus.setText("");
            }

            if (!TextUtils.isEmpty(check.getRealCheckInDate())){
                holder.mTime.setText(check.getRealCheckInDate());
            } else {
                holder.mTime.setText("");
            }
            return convertView;
        }

        class ViewHolder {
            TextView mName;
            TextView mStatus;
            TextView mTime;
        }
    }

    /**
     * 获取当前登录人信息
     */
    private void getOperatorInfo(){
        // Sent without a network check or progress indicator; failures and parse errors leave the
        // reporter field unchanged.
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO, requestParams,
                new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when code is missing; the catch below absorbs that along with
                    // any parse error.
                    int code = jsonObject.getInt("code");
                    if(code ==200 && jsonObject.has("body")){
                        DepartmentName departmentName = JSONBuilder.getBuilder()
                                .jsonToObject(jsonObject.getString("body"), DepartmentName.class);
                        if (departmentName != null) {
                            // The reporter line joins the name from this response with the phone
                            // held in AppConstants.USERINFO, separated by two spaces.
                            tvReporter.setText(departmentName.getUserName() + "  " + AppConstants.USERINFO.getPhone());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @OnClick({R.id.close_button, R.id.btn_fast_report_repair, R.id.btn_check_sign, R.id.btn_more_rec,
            R.id.maintain_dep_phone, R.id.btn_report_rec, R.id.tv_problem_desc, R.id.btn_do_report,
            R.id.btn_check_sign1})
    public void onViewClicked(View view) {
        // All nine bound clickable views arrive here and are told apart only by view id.
        switch (view.getId()) {
            case R.id.close_button:  //关闭本页面
                finish();
                break;
            case R.id.btn_fast_report_repair:   //跳转到报修界面
                // Index 2 is the repair form tab; the change also runs the tab change listener.
                tabHost.setCurrentTab(2);
                break;
            case R.id.btn_check_sign:
            case R.id.btn_check_sign1:  //跳转到扫码签到界面
                // The check-sign screen answers through REQUEST_CHECK_SIGN, which moves to the
                // on-the-spot tab when it succeeds.
                startActivityForResult(new Intent(context,
                        EquipmentCheckSignActivity.class).putExtra("equipId", equipId), REQUEST_CHECK_SIGN);
                break;
            case R.id.btn_more_rec: //跳转到全部巡检记录列表界面
                startActivity(new Intent(context,
                        EquipmentCheckRecordListActivity.class).putExtra("equipId", equipId));
                break;
            case R.id.maintain_dep_phone:   //拨打维修部门电话
                // Dials only when the field has text; with an empty field the tap does nothing.
                if (!TextUtils.isEmpty(maintainDepPhone.getText().toString())){
                    dialTelephone(maintainDepPhone.getText().toString());
                }
                break;
            case R.id.btn_report_rec:   //跳转到报修记录列表界面
                startActivity(new Intent(context,
                        EquipmentReportRepairRecordListActivity.class).putExtra("equipId", equipId));
                break;
            case R.id.tv_problem_desc:  //跳转到报修问题描述界面
                // The editor receives the current text and a 500 limit, and its result comes back
                // under REQUEST_DESC_INPUT.
                Intent intent = new Intent(context, ContentInputActivity.class);
                intent.putExtra("title", "故障描述");
                intent.putExtra("content", tvProblemDesc.getText().toString());
                intent.putExtra("limit", 500);
                startActivityForResult(intent, REQUEST_DESC_INPUT);
                break;
            case R.id.btn_do_report:    //提交报修信息
                // A description is required before anything is sent; photos are optional.
                if (TextUtils.isEmpty(tvProblemDesc.getText().toString())){
                    showCustomToast("请输入故障描述");
                    break;
                }
                // With photos, the multipart body is built on a worker thread because it decodes
                // and compresses each image. The progress indicator shown here is stopped in
                // mHandler before the upload shows its own. Without photos the report goes out at
                // once, with smallimgs and largeimgs as they stand, which are empty unless an
                // earlier upload set them.
                if (imageList.size()>0){
                    showProcess();
                    new Thread() {
                        @Override
                        public void run() {
                            getMultipartEntity();
                        }
                    }.start();
                } else {
                    submitReport();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the worker thread started in onViewClicked, so it touches no views and passes the
     * finished entity to the main thread through mHandler.
     */
    private void getMultipartEntity() {
        try {
            MultipartEntity entity = new MultipartEntity();
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    ImageContainer image = imageList.get(i);
                    // Each photo is decoded through BitmapUtil.getResizedBitmap with half the
                    // screen width and height as the target. It is sent under the part name
                    // images, with the file name taken after the last slash, so /sdcard/a/b.jpg is
                    // sent as b.jpg.
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context,
                            Uri.parse("file://" + image.getLarge().getUrl()),
                            dm.widthPixels / 2, dm.heightPixels / 2);
                    String smallUrl = image.getLarge().getUrl();
                    String smallFile = smallUrl.substring(
                            smallUrl.lastIndexOf("/") + 1, smallUrl.length());
                    entity.addPart("images", new ByteArrayBody(FileUtils
                            .getByteArrayFromBitmap(bitmap), smallFile));
                } catch (IOException e) {
                    // A failure on one image skips only that image; the remaining images and the
                    // token fields are still added.
                    e.printStackTrace();
                }
            }
            // A null userId or tokenId is sent as the string 1.
            entity.addPart("userId",new StringBody(
                    AppConstants.TOKENINFO.getUserId()==null?"1":
                            AppConstants.TOKENINFO.getUserId()));
            entity.addPart("tokenId",new StringBody(
                    AppConstants.TOKENINFO.getTokenId()==null?"1":
                            AppConstants.TOKENINFO.getTokenId()));
            Message msg = new Message();
            msg.obj = entity;
            // what 100 is the only message code that mHandler acts on.
            msg.what = 100;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private List<ImageContainer> imageList = new ArrayList<ImageContainer>();

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and can stop
     * the progress indicator and start the upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stopProcess();
                upLoadImage((MultipartEntity) msg.obj);
            }
        }
    };

    /**
     * Comma-separated image ids from the last successful upload; submitReport sends them as the
     * repair's small and large image fields.
     */
    private String smallimgs = "";
    private String largeimgs = "";

    /**
     * 图片上传到服务器
     */
    private void upLoadImage(MultipartEntity entity)
    {
        // Network is checked again at upload time; with no connection the built entity is dropped
        // after the toast.
        if(NetworkState.hasInternet(this))
        {
            showProcess();

            RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.setBodyEntity(entity);
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    Config.UPLOAD_IMAGE,
                    requestParams,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            setProcessMsg("上传图片");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            if (isUploading){
                                // The percentage is worked out from bytes sent: 512 of 2048 gives
                                // 25. Upload and download progress use the same text.
                                setProcessMsg("进度: "+(int)(current/(float)total*100)+"%");
                            }else{
                                setProcessMsg("进度: "+(int)(current/(float)total*100)+"%");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            stopProcess();
                            String json = responseInfo.result;
                            Log.i("info","result==="+json);
                            try {
                                JSONObject js = new JSONObject(json) ;
                                if(js.optInt("code") == 200){
                                    // The image ids come from a result array, not from body as in
                                    // the other responses.
                                    JSONArray objects = js.getJSONArray("result");

                                    List<ImageContainer> list=JSONBuilder.getBuilder().jsonToObjects(
                                            objects.toString(), ImageContainer.class);
                                    Log.i("info","imglist-"+list);
                                    String small = "";
                                    String large = "";
                                    // Ids are joined with a trailing comma that the substring
                                    // below strips: small ids 11 and 12 give "11,12," and then
                                    // "11,12".
                                    for (ImageContainer imageContainer : list) {
                                        small+=imageContainer.getSmall().getId()+",";
                                        large+=imageContainer.getLarge().getId()+",";
                                    }
                                    small = small.substring(0,small.length()-1);
                                    large = large.substring(0,large.length()-1);
                                    smallimgs = small;
                                    largeimgs = large;
                                    // The repair is posted only after the ids are stored, so its
                                    // JSON carries them.
                                    submitReport();
                                }else {
                                    showCustomToast(
                                            js.optInt("code")+" "+js.optString("message"));
                                }
                            }catch (JSONException e){
                                // A response that is not valid JSON stops the progress indicator
                                // without a message, and no repair is posted.
                                stopProcess();
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            showCustomToast("图片上传失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 提交报修信息
     */
    private void submitReport(){

        String url=Config.EQUIP_CREATE_EQUIPMENT_REPAIR;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");

        // The check comes after the params are built; with no equipment loaded, nothing is sent
        // and no progress indicator is shown.
        if (item == null) {
            showCustomToast("无法查找到此设备信息");
            return;
        }
        EquipmentRepair equipmentRepair =new EquipmentRepair();
        equipmentRepair.setEquipmentId(equipId);
        equipmentRepair.setName(item.getName());
        equipmentRepair.setNum(item.getNum());
        // The college id and phone come from the shared AppConstants state rather than from the
        // equipment.
        equipmentRepair.setCollegeId(AppConstants.indexCollegeId);
        equipmentRepair.setUserId(AppConstants.TOKENINFO.getUserId());
        equipmentRepair.setPhone(AppConstants.USERINFO.getPhone());
        equipmentRepair.setDescription(tvProblemDesc.getText().toString());
        equipmentRepair.setSmallImageUrl(smallimgs);
        equipmentRepair.setLargeImageUrl(largeimgs);

        params.setHeader("Content-Type", "application/json");

        try {
            // The repair goes out as a UTF-8 JSON body with the token in the query string.
            String json = JSONBuilder.getBuilder().toJson(equipmentRepair);
            StringEntity postingString = new StringEntity(json, "utf-8");
            params.setBodyEntity(postingString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showProcess();
        HttpUtils httpUtils=HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try{
                            String result = responseInfo.result.toString();
                            Logs.log("创建设备报修*************************"+result);
                            JSONObject js=new JSONObject(result);
                            // Success requires a code field equal to 200; the dialog closes the
                            // screen only when the user taps it.
                            if(js.has("code") && js.optInt("code")==200){
                                SimpleDialog(context,"提示", "记录报修成功", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }else {
                                // On any other code the screen stays open with the message, so the
                                // user can submit again.
                                showCustomToast(js.optInt("code") + " " + js.optString("message"));
                            }
                            stopProcess();
                        }catch(JSONException e){
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交数据失败");
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for all three request codes.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_DESC_INPUT:
                    String content = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(content)){
                        tvProblemDesc.setText(content);
                    }
                    break;
                case REQUEST_MEDIA:
                    List<MediaItem> mSelectedImages = MediaPickerActivity.getMediaItemSelected(data);
                    if (mSelectedImages != null) {
                        // Only the first item is checked for being a photo; if it is, every item
                        // is handled as one.
                        if (mSelectedImages.get(0).isPhoto()) {
                            for (MediaItem mediaItem : mSelectedImages) {
                                // Photos beyond MAX_PHOTO are dropped with a toast for each; every
                                // picked item past the third held photo shows the toast.
                                if (imageList.size() < MAX_PHOTO) {
                                    ImageDetail imgLarge = new ImageDetail();
                                    imgLarge.setUrl(mediaItem.getPathOrigin(context));
                                    ImageDetail imgSmall = new ImageDetail();
                                    imgSmall.setUrl(mediaItem.getPathOrigin(context));
                                    ImageContainer imgContainer = new ImageContainer();
                                    imgContainer.setLarge(imgLarge);
                                    imgContainer.setSmall(imgSmall);
                                    imageList.add(imgContainer);
                                } else {
                                    showCustomToast("图片最多选择" + MAX_PHOTO + "个");
                                }
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Log.e("MediaChooseResult", "Error to get media, NULL");
                    }
                    break;
                case REQUEST_CHECK_SIGN:    //选项卡跳转
                    // After a check-in the on-the-spot tab is shown, but its data is not reloaded
                    // here.
                    tabHost.setCurrentTab(1);
                    break;
            }
        }
    }

    /**
     * Tab button listener: switches to its index, then reloads the details for 0 and fetches the
     * on-the-spot data for 1; index 2 only switches.
     */
    class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);
            if (index == 0) {
                getDetailData();
            } else if (index == 1) {
                getOnTheSpotData();
            }
        }
    }

    /**
     * Shows each picked photo plus a trailing add cell. It reads imageList directly, so changes to
     * that list appear after notifyDataSetChanged.
     */
    public class GridAdapter extends BaseAdapter {
        private int mediaType = MEDIA_TYPE_PHOTO;
        private LayoutInflater inflater;
        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // The extra cell is the add button: with two photos, positions 0 and 1 are photos and
            // position 2 is the add cell.
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            Log.i("getItem", position + "");

            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            Log.i("getItemId", position + "");

            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not reused, so each delete
            // listener carries the position of its own cell.
            View convertView1 = inflater.inflate(R.layout.item_published_grida, parent,
                    false);
            final ViewHolder holder;
            holder = new ViewHolder();

            holder.image = (ImageView) convertView1
                    .findViewById(R.id.item_grida_image);

            holder.videoPlayBtn = (ImageButton) convertView1
                    .findViewById(R.id.video_paly_btn);

            holder.deleteVideoBtn = (ImageButton) convertView1
                    .findViewById(R.id.video_item_delete_btn);

            holder.deletePhotoBtn = (ImageButton) convertView1
                    .findViewById(R.id.photo_item_delete_btn);

            holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the photo at this cell's position and recounts; the grid then
                    // redraws from the shorter list.
                    imageList.remove(position);
                    notifyDataSetChanged();
                    currentNum = imageList.size();
                }
            });

            convertView1.setTag(holder);

            if (mediaType == MEDIA_TYPE_PHOTO) {
                if (position == imageList.size()) {
                    holder.image.setBackgroundResource(R.drawable.add_photo_ico);
                    holder.deletePhotoBtn.setVisibility(View.GONE);
                    // With three photos the add cell sits at position 3 and its image is hidden,
                    // so no more photos can be added.
                    if (position == 3) {
                        holder.image.setVisibility(View.GONE);
                    }
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
                    if (imageList.get(position) != null && imageList.get(position).getSmall()!=null){
                        if (TextUtils.isEmpty(imageList.get(position).getSmall().getId())) {
                            ImageLoader
                                    .getInstance()
                                    .displayImage(
                                            "file://"
                                                       + imageList.get(position).getSmall().getUrl(),
                                            imageViewAware, App.getImageLoaderDisplayOpition());
                        } else {
                            ImageLoader
                                    .getInstance()
                                    .displayImage(
                                            imageList.get(position).getSmall().getUrl(),
                                            imageViewAware, App.getImageLoaderDisplayOpition());
                        }
                    }
                    holder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
            }
            return convertView1;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageButton videoPlayBtn;
            public ImageButton deleteVideoBtn;
            public ImageButton deletePhotoBtn;
        }
    }

    private static final int MEDIA_TYPE_PHOTO = 0;
    private static final int REQUEST_MEDIA = 200;
    /**
     * Limit on held photos, checked in the grid click and in the picker result; the picker count
     * and the position 3 check use the literal 3.
     */
    private static final int MAX_PHOTO = 3;
    private GridAdapter photoAdapter;
    /**
     * Photo count as of the last grid tap or delete; the grid click recomputes it before use.
     */
    private int currentNum = 0;
}
