/*
 * Shows one user's private car for the college bus feature and manages the car's insurance
 * records. onCreate binds the views and wires a two-tab host, one tab for car details and one for
 * the insurance list, then calls getAllInfos, which loads the car and its insurances in one GET.
 * Depending on the response code, it either fills the screen or sends the user to
 * MyPrivateCarActivity and closes. The insurance tab reloads through onRefresh and
 * getInsuranceData, which feed the shared carInsuranceList that the list adapter reads, and a
 * delete reloads it the same way.
 */
package com.brabeno.app.activity.CollegeBus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Implements the list's pull-to-refresh listener so the insurance list calls back into onRefresh
 * and onLoadMore.
 */
public class MyPrivateCarDetailActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

   @Bind(R.id.btn_update)
    TextView btnUpdate;
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.tv_carNum)
    TextView tvCarNum;
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    @Bind(R.id.tv_seat_count)
    TextView tvSeatCount;
    @Bind(R.id.tv_color)
    TextView tvColor;
    @Bind(R.id.tv_tank_vol)
    TextView tvTankVol;
    @Bind(R.id.tv_brand)
    TextView tvBrand;
    @Bind(R.id.tv_model)
    TextView tvModel;
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    @Bind(R.id.tv_engine_num)
    TextView tvEngineNum;
    @Bind(R.id.tv_chassis_num)
    TextView tvChassisNum;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    @Bind(R.id.tv_provider)
    TextView tvProvider;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_isvip)
    TextView tvIsvip;
    @Bind(R.id.scrollView2)
    ScrollView scrollView2;
    @Bind(R.id.linear1)
    LinearLayout linear1;
    @Bind(R.id.insurance_listView)
    XSwipeMenuListView insuranceListView;
    @Bind(R.id.btn_add_insurance)
    TextView btnAddInsurance;
    @Bind(R.id.linear2)
    LinearLayout linear2;
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(R.id.tabhost)
    TabHost tabhost;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    /**
     * Null until getAllInfos receives a car. Every path that reads carDetail.getId() (adding,
     * editing or reloading insurances) assumes it has been set.
     */
    private Car carDetail = null;
    /**
     * Holds the large image URL of the car's first picture. It stays empty when showDetailInfo
     * cannot extract one, and a tap on the picture then does nothing.
     */
    private String piclargeUrl = "";
    private CarInsuranceListAdapter insuranceAdapter;
    /**
     * The same list instance is handed to the adapter, so it is updated in place by
     * setInsuranceInfo and never reassigned.
     */
    private List<CarInsurance> carInsuranceList = new ArrayList<CarInsurance>();
    /**
     * 1 while the details tab is shown and 2 for the insurance tab, kept in step by the tab-change
     * listener; onResume reloads insurances only when it is 2.
     */
    private int tag = 1;
    /**
     * 申请状态
     */
    private int applyState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind looks the views up in
        // it.
        setContentView(R.layout.activity_my_private_car_detail);
        initViews();
        // Runs after initViews because its callbacks write into the bound views and into the
        // adapter created there.
        getAllInfos();
    }

    private void initViews() {
        // Fills every @Bind field and installs the @OnClick listener; all code below relies on
        // these fields being non-null.
        ButterKnife.bind(this);

        // Each radio button only switches the TabHost to its index. Styling, tag and button
        // visibility follow from the tab-change listener.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));

        // setup must come before addTab when the TabHost is not hosted by a TabActivity, because
        // it locates the tab widget and content frame.
        tabhost.setup();// 初始化TabHost容器
        tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator("1").setContent(R.id.linear1));
        tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator("2").setContent(R.id.linear2));
        // The listener is registered after both tabs are added, so the first tab selected by
        // addTab does not run it; the initial look comes from the layout and tag's default of 1.
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if (s.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    // A disabled second tab is drawn in the lighter grey instead of the normal
                    // dark text.
                    if (tvTab2.isEnabled()) {
                        tvTab2.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab2.setTextColor(Color.parseColor("#999999"));
                    }
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tag = 1;
                    // The update button applies only to car details, so it is hidden while the
                    // insurance tab is shown.
                    btnUpdate.setVisibility(View.VISIBLE);
                }
                if (s.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tag = 2;
                    btnUpdate.setVisibility(View.GONE);
                }
            }
        });

        //分页初始化
        insuranceListView.setPullRefreshEnable(true);
        // Load-more is hidden because the whole insurance list arrives in one request; onLoadMore
        // only closes its footer.
        insuranceListView.setPullLoadNotShow();
        insuranceListView.setXListViewListener(this);
        insuranceAdapter = new CarInsuranceListAdapter(context, carInsuranceList);
        insuranceListView.setAdapter(insuranceAdapter);

        // The order in which items are added defines the index that onMenuItemClick receives: 0
        // for edit, 1 for delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item0 = new SwipeMenuItem(context);
                item0.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                item0.setWidth(dp2px(90));
                item0.setTitle("编辑");
                item0.setTitleSize(14);
                item0.setTitleColor(Color.WHITE);
                menu.addMenuItem(item0);
                // create "delete" item
                SwipeMenuItem item = new SwipeMenuItem(context);
                item.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                item.setWidth(dp2px(90));
                item.setTitle("删除");
                item.setTitleSize(14);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        insuranceListView.setMenuCreator(creator);
        insuranceListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes carInsuranceList directly, which is the list the adapter shows.
                final CarInsurance insurance = carInsuranceList.get(position);
                switch (index) {
                    // Edit opens the add screen with both the car id and the chosen insurance, so
                    // one screen serves add and edit; carDetail must already be loaded.
                    case 0:
                        //编辑
                        startActivity(new Intent(context, CarInsuranceAddActivity.class).putExtra("carId",carDetail.getId()).putExtra("insurance",insurance));
                        break;

                    case 1:
                        //删除
                        CustomDialog(context, "提示", "是否删除该保险信息？", 0);
                        // okButton, cancelButton and dialog are inherited fields read right after
                        // CustomDialog, so the listeners attach to the dialog just shown, and the
                        // delete runs only on confirm.
                        okButton
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // This only starts the request. The list changes later,
                                        // when the server confirms and onRefresh reloads it.
                                        doDeleteInsurance(insurance.getId());
                                        dialog.dismiss();
                                    }
                                });
                        cancelButton
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        break;
                }
            }
        });
        insuranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped insurance is put whole into the intent, so CarInsurance must be
                // Serializable or Parcelable for putExtra to accept it.
                CarInsurance insurance = (CarInsurance) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(context,CarInsuranceDetailActivity.class);
                intent.putExtra("insurance",insurance);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Without a connection only a toast is shown, and the list keeps its current rows.
        if (NetworkState.hasInternet(MyPrivateCarDetailActivity.this)) {
            // Month-day hour:minute:second, shown under the pull-down header as the last refresh
            // time.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            insuranceListView.setRefreshTime(sdf.format(new Date()));
            // The request is asynchronous, so this only starts it; the rows change later in its
            // callback.
            getInsuranceData();
        }else{
            showCustomToast("当前无可用网络");
        }
        // The header closes at once in both branches rather than when data arrives; the
        // showProcess call in getInsuranceData covers the wait.
        insuranceListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // There is nothing beyond the first response to load, so the footer is closed at once.
        insuranceListView.stopLoadMore();
    }


    private void getAllInfos() {
        showProcess();
        // With a cache expiry of zero, this GET is not answered from the xUtils response cache, so
        // each call fetches fresh data.
        HttpUtils http = HttpTools.getHttpUtils();

        //设置缓存时间
        http.configCurrentHttpCacheExpiry(0 * 1000);//0*1000毫秒 缓存存在时间
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // collegeId is read from a static field of CollegeBusIndexActivity, so that screen must
        // have set it before this request runs.
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        http.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info", "get all free ride infos" + responseInfo.result);
                try {
                    JSONObject rootObject = new JSONObject(responseInfo.result);
                    Log.d("info", "code" + String.valueOf(rootObject.optInt("code")));
                    // Code 200 carries the car and its insurances. Code 10301 and a missing car
                    // both lead to MyPrivateCarActivity. Code 20710 shows the server message and
                    // closes on confirm. Any other code appears as a toast.
                    if (rootObject.optInt("code") == 200) {
                        JSONObject bodyObject = rootObject.getJSONObject("body");
                        FreeRideInfos infos = JSONBuilder.getBuilder()
                                .jsonToObject(bodyObject.toString(), FreeRideInfos.class);
                        if (infos != null) {
                            if (infos.getCar() != null) {
                                carDetail = infos.getCar();
                                // getApplyStatus must be non-null here; any value other than "1"
                                // or "2" leaves applyState at -1.
                                if(carDetail.getApplyStatus().equals("1")){
                                    applyState = 1;
                                }else if(carDetail.getApplyStatus().equals("2")){
                                    applyState = 2;
                                }
                                showDetailInfo(carDetail);
                            }else{
                                // Without a car there is nothing to show, so the user is sent to
                                // the car screen and this activity closes.
                                startActivity(new Intent(context, MyPrivateCarActivity.class));
                                finish();
                            }
                            // A missing or empty insurance list leaves carInsuranceList unchanged,
                            // which on first load is the empty initial list.
                            if(infos.getCarInsurances()!=null&&infos.getCarInsurances().size()>0){
                                List<CarInsurance> carInsurances = infos.getCarInsurances();
                                setInsuranceInfo(carInsurances);
                            }
                        } else {
                            startActivity(new Intent(context, MyPrivateCarActivity.class));
                            finish();
                        }
                        stopProcess();
                    } else if (rootObject.optInt("code") == 10301) {
                        stopProcess();
                        startActivity(new Intent(context,MyPrivateCarActivity.class));
                        finish();
                    } else {
                        if (rootObject.optInt("code") == 20710) {
                            stopProcess();
                            SimpleDialog(context, "提示", rootObject.optString("message"),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The activity closes only when the dialog button is
                                            // pressed, not when the dialog appears.
                                            finish();
                                        }
                                    });
                        } else {
                            stopProcess();
                            showCustomToast(rootObject.optInt("code") + " " + rootObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body only stops the progress indicator, and the screen stays as
                    // laid out.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show a generic toast and leave the activity open with
                // unfilled fields.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    private void showDetailInfo(Car carDetail) {
        String picUrl = "";
        try {
            // A missing image array, first element, large variant or URL throws inside this try,
            // which leaves picUrl empty so the default cover is used.
            picUrl = carDetail.getImage()[0].getLarge().getUrl();
            piclargeUrl = picUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(picUrl)) {
            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is (dm width / dm height) × (dm width − dp2px(40)). For example, with 1080 by
            // 1920 pixels and dp2px(40) giving 120: 0.5625 × 960 = 540 pixels. These are
            // RelativeLayout params, so ivPic's parent must be a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (((float) dm.widthPixels / (float)dm.heightPixels)*(dm.widthPixels-dp2px(40))));
            ivPic.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(picUrl, ivPic, App.getImageLoaderDisplayOpition());
        } else {
            // Without a URL the bundled cover drawable is shown, and the view keeps its laid-out
            // scale and size.
            ivPic.setImageResource(R.drawable.cover_pic);
        }
        tvCarNum.setText(carDetail.getCarNum());
        tvCarCategory.setText(carDetail.getCarCategory());
        // Tags keep codes or ids next to the display text: the vehicle category here, and the
        // driver id and situation below.
        tvCarCategory.setTag(carDetail.getVehicleCategory());
        tvDriver.setText(carDetail.getDriverName());
        tvDriver.setTag(carDetail.getDriverId());
        // Appending "" turns the number into text; an int passed to setText would be taken as a
        // string resource id.
        tvSeatCount.setText(carDetail.getSeatNum() + "");
        tvColor.setText(carDetail.getColor());
        tvTankVol.setText(carDetail.getEmission());
        tvBrand.setText(carDetail.getBrand());
        tvModel.setText(carDetail.getModel());
        tvEngineNum.setText(carDetail.getEngineNum());
        tvChassisNum.setText(carDetail.getChassisNum());
        tvSize.setText(carDetail.getSize());
        tvPrice.setText(carDetail.getPrice());
        tvBuyTime.setText(carDetail.getBuyDate());
        tvProvider.setText(carDetail.getCompanyName());
        tvSituation.setText(carDetail.getCarStatus());
        tvSituation.setTag(carDetail.getSituation());
        tvRemark.setText(carDetail.getRemark());
        tvValidDate.setText(carDetail.getValidDate());
        // 0 to 3 map to not joined, applying, joined and rejected; any other value leaves the text
        // as it was.
        switch (carDetail.getIsVip()) {
            case 0:
                tvIsvip.setText("未加入");
                break;
            case 1:
                tvIsvip.setText("申请中");
                break;
            case 2:
                tvIsvip.setText("已加入");
                break;
            case 3:
                tvIsvip.setText("申请未通过");
                break;
        }
    }

    private void setInsuranceInfo(List<CarInsurance> carInsuranceList) {
        // this. is needed because the parameter has the same name. Refilling the list the adapter
        // already holds, then notifying it, is what updates the rows; replacing the field would
        // leave the adapter on the old list.
        this.carInsuranceList.clear();
        this.carInsuranceList.addAll(carInsuranceList);
        insuranceAdapter.notifyDataSetChanged();
    }

    private void getInsuranceData() {
        if (NetworkState.hasInternet(MyPrivateCarDetailActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            // carDetail must be loaded, because this query is keyed by the car's id.
            params.addQueryStringParameter("carId", carDetail.getId());

            http.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_INSURANCE, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The callback is typed Object, so the result is turned into a string
                            // before parsing.
                            String json = responseInfo.result.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.optInt("code") == 200) {
                                    // Here body is an array of insurances, unlike the object body
                                    // of the combined request in getAllInfos.
                                    JSONArray array = jsonObject.getJSONArray("body");
                                    List<CarInsurance> insuranceList = JSONBuilder.getBuilder()
                                            .jsonToObjects(array.toString(),CarInsurance.class);
                                    stopProcess();

                                    // an empty result must also clear the list, e.g. after deleting the last item
                                    if (insuranceList != null) {
                                        setInsuranceInfo(insuranceList);
                                    }
                                } else {
                                    stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " "
                                            + jsonObject.optString("message"));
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

    private void doDeleteInsurance(String id) {
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        // The DELETE carries all its parameters in the query string, including the insurance id
        // from the swiped row.
        http.send(HttpRequest.HttpMethod.DELETE, Config.CAR_DELETE_INSURANCE, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Progress stops before parsing, so the reload that onRefresh starts can show its
                // own indicator.
                stopProcess();
                Log.d("Info", "car insurance do delete***" + responseInfo.result);
                try {
                    JSONObject rootObject = new JSONObject(responseInfo.result);
                    Log.d("Info", "code" + String.valueOf(rootObject.optInt("code")));
                    if (rootObject.optInt("code") == 200) {
                        showCustomToast("删除成功");
                        // On success the list is reloaded from the server rather than having the
                        // row removed locally.
                        onRefresh();
                    } else {
                        showCustomToast(rootObject.optInt("code") + " " + rootObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the list is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("操作失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the insurance tab reloads on return, which picks up insurances added or edited in
        // CarInsuranceAddActivity; the details tab keeps what getAllInfos loaded.
        if(tag == 2){
            onRefresh();
        }
    }

    @OnClick({R.id.btn_add_insurance, R.id.btn_update,R.id.iv_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_insurance:
                startActivity(new Intent(context,CarInsuranceAddActivity.class).putExtra("carId",carDetail.getId()));
                break;
            case R.id.btn_update:
                // applyState 1 blocks editing with an information dialog. 2 asks for confirmation
                // before changing an approved application. Any other value opens the car screen
                // and closes this one.
                if(applyState==1){
                    SimpleDialog(context, "提示", "您的信息正在审核中，不能修改", null);
                }else if(applyState==2){
                    CustomDialog(context,"请确认",
                            "修改已通过审核的信息，顺车申请需要您重新申请，是否继续？",0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The dialog is dismissed before the request starts, so only the
                            // progress indicator shows while it runs.
                            doDisableSFApply();
                        }
                    });
                    cancelButton.setText("算了");
                }else {
                    startActivity(new Intent(context, MyPrivateCarActivity.class));
                    finish();
                }
                break;
            case R.id.iv_pic:
                // The large picture opens in PhotoActivity only when showDetailInfo found a URL.
                if (!TextUtils.isEmpty(piclargeUrl)) {
                    Uri uri = Uri.parse(piclargeUrl);
                    Intent it = new Intent(context, PhotoActivity.class);
                    it.putExtra("photo", uri);
                    startActivity(it);
                }
                break;
        }
    }

    private void doDisableSFApply() {
        if (NetworkState.hasInternet(MyPrivateCarDetailActivity.this)) {
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                    .getUserId());
            params.addQueryStringParameter("collegeId",CollegeBusIndexActivity.collegeId);
            // The PUT sets the apply status to "3"; on success the user moves on to the car
            // screen, as in the direct edit path.
            params.addQueryStringParameter("status","3");
            params.setHeader("Content-Type","application/json");

            http.send(HttpRequest.HttpMethod.PUT, Config.CAR_DO_SET_APPLY_STATUS_UNPASS,
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.d("info","do set F.R. apply status as 3**************************" + responseInfo.result);
                            try {
                                JSONObject rootObject = new JSONObject(responseInfo.result);
                                // Unlike the optInt calls elsewhere, getInt throws when code is
                                // missing, so that case lands in the catch.
                                int code = rootObject.getInt("code");
                                stopProcess();
                                if (code == 200) {
                                    startActivity(new Intent(context,MyPrivateCarActivity.class));
                                    finish();
                                } else {
                                    showCustomToast(rootObject.optInt("code") + " : " + rootObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                stopProcess();
                                e.printStackTrace();
                            }
                            // stopProcess runs again after the try, so every path through
                            // onSuccess ends with the indicator stopped.
                            stopProcess();
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("操作失败，请稍后重试..");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Maps a tab radio button to its TabHost index, 0 for details and 1 for insurances, and leaves
     * all restyling to the tab-change listener.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabhost.setCurrentTab(index);
        }
    }
}
