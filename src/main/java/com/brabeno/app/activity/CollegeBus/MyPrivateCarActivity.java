/*
 * Lets the signed-in user view and edit their own car within a college, using two tabs: a form of
 * car details and a swipeable list of that car's insurance records. On create, initViews binds
 * views and wires the tabs, list menu, plate watcher and toggle. getAllInfos then loads the car,
 * driver and insurances, and setCarInfo copies the car into the form and it becomes carDetail. A
 * null carDetail makes doSubmitCar insert, and a set one makes it update. When a photo was picked,
 * validate builds a multipart body on a worker thread, mHandler passes it back to the main thread,
 * and upLoadImageCar uploads it before submitting with the returned image ids.
 */
package com.brabeno.app.activity.CollegeBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarInsurance;
import com.brabeno.app.activity.CollegeBus.model.Driver;
import com.brabeno.app.activity.CollegeBus.model.FreeRideInfos;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AlumniInfo;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.model.UserMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.FileUtils;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.utils.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 我的私家车
 */
public class MyPrivateCarActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

    /**
     * Passed to MediaPickerActivity.open and checked in onActivityResult. A result with any other
     * request code is ignored there.
     */
    private static final int REQUEST_CAR_PIC_MEDIA = 101;
    /**
     * 提交按钮
     */
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * 基本信息按钮
     */
    @Bind(R.id.tv_tab_1)
    RadioButton tvTab1;
    /**
     * 保险按钮
     */
    @Bind(R.id.tv_tab_2)
    RadioButton tvTab2;
    /**
     * 车图片
     */
    @Bind(R.id.iv_pic)
    ImageView ivCarPic;
    /**
     * 删除图片按钮
     */
    @Bind(R.id.pic_del_btn)
    ImageButton carPicDelBtn;
    /**
     * 车牌号码
     */
    @Bind(R.id.et_carNum)
    EditText etCarNum;
    /**
     * 车辆类别
     */
    @Bind(R.id.tv_car_category)
    TextView tvCarCategory;
    /**
     * 车主
     */
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    /**
     * 座位数
     */
    @Bind(R.id.et_seat_count)
    EditText etSeatCount;
    /**
     * 车辆颜色
     */
    @Bind(R.id.et_color)
    EditText etColor;
    /**
     * 油箱容量
     */
    @Bind(R.id.et_tank_vol)
    EditText etTankVol;
    /**
     * 品牌
     */
    @Bind(R.id.et_brand)
    EditText etBrand;
    /**
     * 型号
     */
    @Bind(R.id.et_model)
    EditText etModel;
    /**
     * 车辆状况
     */
    @Bind(R.id.tv_situation)
    TextView tvSituation;
    /**
     * 发动机号
     */
    @Bind(R.id.et_engine_num)
    EditText etEngineNum;
    /**
     * 车架号
     */
    @Bind(R.id.et_chassis_num)
    EditText etChassisNum;
    /**
     * 车辆尺寸
     */
    @Bind(R.id.et_size)
    EditText etSize;
    /**
     * 车辆价格
     */
    @Bind(R.id.et_price)
    EditText etPrice;
    /**
     * 购买时间
     */
    @Bind(R.id.tv_buy_time)
    TextView tvBuyTime;
    /**
     * 销售企业
     */
    @Bind(R.id.et_provider)
    EditText etProvider;
    /**
     * 备注
     */
    @Bind(R.id.et_remark)
    EditText etRemark;
    /**
     * 有效期
     */
    @Bind(R.id.tv_valid_date)
    TextView tvValidDate;
    /**
     * 是否开通会员
     */
    @Bind(R.id.club_tb)
    ToggleButton clubTb;
    /**
     * 布局
     */
    @Bind(R.id.scrollView2)
    ScrollView scrollView2;
    /**
     * 布局
     */
    @Bind(R.id.linear1)
    LinearLayout linear1;
    /**
     * 保险列表
     */
    @Bind(R.id.insurance_listView)
    XSwipeMenuListView insuranceListView;
    /**
     * 添加保险按钮
     */
    @Bind(R.id.btn_add_insurance)
    TextView btnAddInsurance;
    /**
     * 保险界面
     */
    @Bind(R.id.linear2)
    LinearLayout linear2;
    /**
     * These two framework ids are the ones TabHost.setup() requires, so these fields cannot use
     * app ids.
     */
    @Bind(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @Bind(android.R.id.tabs)
    TabWidget tabs;
    @Bind(R.id.tabhost)
    TabHost tabhost;


    /**
     * The adapter wraps carInsuranceList itself. setInsuranceInfo therefore changes that list in
     * place and notifies the adapter, rather than assigning a new list.
     */
    private CarInsuranceListAdapter insuranceAdapter;
    /**
     * Holds at most one picked photo, because onActivityResult clears it and adds only the first
     * selection. A non-empty list means the photo still has to be uploaded before submit.
     */
    private List<MediaItem> carPhotos = new ArrayList<>();
    /**
     * Holds either the stored image URLs copied in by setCarInfo or the comma-joined image ids
     * returned by an upload. doSubmitCar sends them as the small and large image fields, and an
     * empty string sends no image.
     */
    private String carSmallimgs = "";// 车图小图
    private String carLargeimgs = "";// 车图大图

    /**
     * Stays null until getAllInfos finds a car or getCarInfoByCarNum accepts one. doSubmitCar
     * chooses POST insert for null and PUT update otherwise. The insurance screens and requests
     * read its id.
     */
    private Car carDetail=null;
    private List<CarInsurance> carInsuranceList=new ArrayList<CarInsurance>();
    /**
     * Tracks the current tab: onTabChanged sets 1 for the form and 2 for insurance. onResume
     * refreshes the insurance list only when this is 2.
     */
    private int tag = 1;
    /**
     * Set to false around each setCarInfo call. setText on etCarNum fires afterTextChanged
     * straight away, and without this guard filling the plate number would start another lookup by
     * that plate.
     */
    private boolean textwatcherEnable = true;
    /**
     * Kept in step with clubTb by its listener, and that includes setChecked calls from setCarInfo
     * that change the state. doSubmitCar copies it into isVip.
     */
    private int clubValue = 0;
    //申请状态，-1为未设置
    private int applyState = -1;

    /**
     * initViews must run before getAllInfos, because the response callbacks write into bound views
     * and into the adapter created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_private_car);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        getAllInfos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the insurance add or edit screens lands here. Refreshing only on tab 2
        // avoids a request that needs carDetail while the form tab is showing.
        if (tag == 2) {
            onRefresh();
        }
    }

    /**
     * Created with the main thread's looper, so handleMessage runs on the UI thread.
     * getCarMultipartEntity posts what=200 from its worker thread with the entity in obj, and this
     * case hands it to the upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // Progress is stopped here because upLoadImageCar shows it again with its own
                    // messages.
                    stopProcess();
                    upLoadImageCar(((MultipartEntity) msg.obj));
                    break;
            }
        }
    };

    private void initViews() {
        ButterKnife.bind(this);
        // The radio buttons only call setCurrentTab. Text colours, checked state, tag and the
        // submit button visibility are all set in the tab-change listener, so every way of
        // switching tabs goes through that one place.
        tvTab1.setOnClickListener(new MyOnClickListener(0));
        tvTab2.setOnClickListener(new MyOnClickListener(1));
        // setup() has to come before addTab when the TabHost is not inside a TabActivity. The
        // "tab1" and "tab2" ids must match the strings compared in onTabChanged.
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec("tab1")
                .setIndicator("1")
                .setContent(R.id.linear1));
        tabhost.addTab(tabhost.newTabSpec("tab2")
                .setIndicator("2")
                .setContent(R.id.linear2));
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tvTab1.setTextColor(Color.parseColor("#ffffff"));
                    // The insurance tab text uses a separate colour while that tab is disabled.
                    // setCarInfo enables it once a car exists.
                    if (tvTab2.isEnabled()) {
                        tvTab2.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tvTab2.setTextColor(Color.parseColor("#999999"));
                    }
                    tvTab1.setChecked(true);
                    tvTab2.setChecked(false);
                    tag = 1;
                    // Submit applies only to the car form, so it is hidden on the insurance tab
                    // and shown again on the form tab.
                    btnSubmit.setVisibility(View.VISIBLE);
                } else if (tabId.equals("tab2")) {
                    tvTab1.setTextColor(Color.parseColor("#333333"));
                    tvTab2.setTextColor(Color.parseColor("#ffffff"));
                    tvTab1.setChecked(false);
                    tvTab2.setChecked(true);
                    tag = 2;
                    btnSubmit.setVisibility(View.GONE);

                }
            }
        });

        // Pull-down calls onRefresh through the listener set on the next lines. The load-more
        // footer is hidden, and onLoadMore only stops it.
        insuranceListView.setPullRefreshEnable(true);
        insuranceListView.setPullLoadNotShow();
        insuranceListView.setXListViewListener(this);

        //车保险列表
        insuranceAdapter = new CarInsuranceListAdapter(context, carInsuranceList);
        insuranceListView.setAdapter(insuranceAdapter);
        // Each row gets two 90dp actions, added in order, so edit has menu index 0 and delete has
        // index 1. That matches the switch in onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(context);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                // set item width
                editItem.setWidth(dp2px(90));
                // set item title
                editItem.setTitle("编辑");
                // set item title fontsize
                editItem.setTitleSize(14);
                // set item title font color
                editItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(editItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(14);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        insuranceListView.setMenuCreator(creator);
        //菜单点击事件
        insuranceListView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is taken straight from carInsuranceList by position, before either
                // action runs. The delete callback captures it as a final local.
                final CarInsurance insurance = carInsuranceList.get(position);
                switch (index) {
                    case 0://编辑
                        // Edit opens the add screen with both the car id and the insurance object.
                        // onResume reloads the list when this screen returns on tab 2.
                        startActivity(new Intent(context,CarInsuranceAddActivity.class)
                                .putExtra("carId", carDetail.getId())
                                .putExtra("insurance", insurance));
                        break;
                    case 1:
                        // The listeners below are attached after CustomDialog returns, using the
                        // okButton, cancelButton and dialog fields it leaves in place.
                        CustomDialog(context, "提示", "是否删除该保险信息？", 0);
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming starts the delete request and closes the dialog at
                                // once. The list reloads only when doDeleteInsurance gets code
                                // 200.
                                doDeleteInsurance(insurance.getId());
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        break;
                }
            }
        });
        insuranceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the adapter item for the clicked row.
                CarInsurance insurance= (CarInsurance) parent.getItemAtPosition(position);
                startActivity(new Intent(context,CarInsuranceDetailActivity.class)
                        .putExtra("insurance", insurance));
            }
        });

        //根据车牌号查车信息
        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text has at least 7 characters, every further edit starts a new lookup.
                // For example, typing an 8th character queries with all 8 characters, and a
                // 6-character plate never queries.
                if (textwatcherEnable && s.toString().length() >= 7) {
                    getCarInfoByCarNum(s.toString());
                }
            }
        });
        //会员
        clubTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // clubValue is 1 when checked and 0 when unchecked. The visible toggle state is
                // what submit sends.
                if (isChecked) {
                    clubValue = 1;
                } else {
                    clubValue = 0;
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Without network only a toast is shown. Either way, stopRefresh runs at once, so the
        // header closes before any response arrives and the rows change later in
        // getInsuranceData's callback.
        if (NetworkState.hasInternet(this)) {
            insuranceListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
            getInsuranceData();
        } else {
            showCustomToast("当前无可用网络");
        }
        insuranceListView.stopRefresh();
    }

    /**
     * Load-more is hidden by setPullLoadNotShow, so this only resets the footer state.
     */
    @Override
    public void onLoadMore() {

        insuranceListView.stopLoadMore();
    }

    /**
     * Loads everything this screen shows in one GET keyed by token, user and collegeId. The
     * response code picks the branch: 200 fills the form and list; 10301 falls back to
     * getMyTrueName to fill the owner; 20710 shows the server message and finishes the activity
     * when the user confirms; any other code is shown as a toast. Every branch, and a JSON error,
     * stops the progress shown here.
     */
    private void getAllInfos() {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        //关闭缓存
        httpUtils.configCurrentHttpCacheExpiry(0);
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", CollegeBusIndexActivity.collegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Config.CAR_GET_FREE_RIDE_INFOS_BY_USER_ID,
                params, new RequestCallBack<String>() {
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
                            JSONObject json = new JSONObject(responseInfo.result);
                            Log.d("info", "code" + json.optInt("code"));
                            if (json.optInt("code") == 200) {
                                JSONObject objccc = json.getJSONObject("body");
                                FreeRideInfos info = JSONBuilder.getBuilder().jsonToObject(objccc.toString(), FreeRideInfos.class);
                                if (info != null) {
                                    if (info.getCar()!=null) {// 车存在
                                        carDetail=info.getCar();
                                        // Only the status strings "1" and "2" map to applyState.
                                        // Other values keep the previous state.
                                        if (carDetail.getApplyStatus().equals("1")) {
                                            applyState = 1;
                                        } else if (carDetail.getApplyStatus().equals("2")) {
                                            applyState = 2;
                                        }
                                        // The watcher is turned off only for the duration of
                                        // setCarInfo, so the plate number it writes does not
                                        // trigger getCarInfoByCarNum.
                                        textwatcherEnable = false;
                                        setCarInfo(carDetail);
                                        textwatcherEnable = true;
                                    } else {
                                        // With no car, only the owner is filled. The tag holds the
                                        // driver id, which doSubmitCar later sends as driverId for
                                        // a new car.
                                        Driver bean = info.getDriver();
                                        tvDriver.setText(bean.getName());
                                        tvDriver.setTag(bean.getId());
                                    }
                                    // The list is replaced only when the response holds at least
                                    // one insurance. A missing or empty list leaves the current
                                    // rows as they are.
                                    if (info.getCarInsurances()!=null&&info.getCarInsurances().size()>0) {
                                        List<CarInsurance> insuranceList = info.getCarInsurances();
                                        setInsuranceInfo(insuranceList);
                                    }
                                }
                                stopProcess();

                            } else if (json.optInt("code") == 10301){
                                stopProcess();
                                getMyTrueName(AppConstants.TOKENINFO.getUserId());
                            } else if (json.optInt("code") == 20710){
                                stopProcess();
                                SimpleDialog(context, "提示", json.optString("message"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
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
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    //获取真实姓名
    private void getMyTrueName(String userId) {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", userId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ORG_MEMBER_BY_USER_ID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                JSONObject object;
                try {
                    object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200 && object.has("body")) {
                        UserMember userMember = JSONBuilder.getBuilder().jsonToObject(object.getString("body"), UserMember.class);

                        // For an unknown type, or a null bean, tvDriver stays empty. validate then
                        // rejects submit with the owner-empty message.
                        switch (userMember.getType()){
                            case 0:
                                OrganStudentBean studentInfo = userMember.getStudentBean();
                                if(studentInfo!=null){
                                    tvDriver.setText(studentInfo.getName());
                                    tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                }
                                break;
                            case 1:
                                OrganEmployeeBean employeeInfo = userMember.getEmployeeBean();
                                if(employeeInfo!=null){
                                    tvDriver.setText(employeeInfo.getName());
                                    tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                }
                                break;
                            case 2:
                                AlumniInfo alumniInfo = userMember.getAlumniInfo();
                                if(alumniInfo!=null){
                                    tvDriver.setText(alumniInfo.getName());
                                    tvDriver.setTag(AppConstants.TOKENINFO.getUserId());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * 根据车牌号获取车辆信息
     */
    private void getCarInfoByCarNum(String s) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("carNum", s);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.CAR_GET_CAR_INFO_BY_CARNUM, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                // The callback is typed Object, so the result is converted to a String before it
                // is parsed.
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONObject body = object.getJSONObject("body");
                        Car car = JSONBuilder.getBuilder().jsonToObject(body.toString(), Car.class);
                        // carDetail is replaced by the lookup result only when the check passes.
                        // The form is filled only when ps is "1" and the
                        // car's driverId equals the current user id. A later submit passes this
                        // carDetail to doSubmitCar.
                        if (car.getPs().equals("1") && car.getDriverId().equals(AppConstants.TOKENINFO.getUserId())) {//ps为1并且车绑定的车主是本人
                            carDetail = car;
                            textwatcherEnable = false;
                            setCarInfo(carDetail);
                            textwatcherEnable = true;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 把车辆信息填到界面上
     */
    private void setCarInfo(Car carDetail) {
        // The insurance tab is enabled here because insurance requests and screens need the car id
        // that now exists.
        tvTab2.setEnabled(true);
        if (tag == 3) {
            tvTab2.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvTab2.setTextColor(Color.parseColor("#333333"));
        }
        //图片
        String largeUrl = "";
        // A car without images makes the array access throw. The exception is caught, largeUrl
        // stays empty, and the cover image is shown instead.
        try {
            largeUrl = carDetail.getImage()[0].getLarge().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(largeUrl)) {
            ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is width/height × (width − 40dp). For example, on a 1080×1920 screen where
            // 40dp is 120px, that gives 1080/1920 × 960 = 540px.
            ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));
            ImageLoader
                    .getInstance()
                    .displayImage(largeUrl, ivCarPic,
                            App.getImageLoaderDisplayOpition());
            carPicDelBtn.setVisibility(View.VISIBLE);
        } else {
            ivCarPic.setImageResource(R.drawable.cover_pic);
        }
        // Keeping the stored URLs means a submit without a new photo sends the same image back
        // unchanged.
        carSmallimgs = TextUtils.isEmpty(carDetail.getSmallImageUrl()) ? "" : carDetail.getSmallImageUrl();
        carLargeimgs = TextUtils.isEmpty(carDetail.getLargeImageUrl()) ? "" : carDetail.getLargeImageUrl();

        etCarNum.setText(carDetail.getCarNum() == null ? "" : carDetail.getCarNum());//车牌号
        tvCarCategory.setText(carDetail.getCarCategory() == null ? "" : carDetail.getCarCategory());//车辆类别
        // The text shows the label while the tag keeps the value that doSubmitCar sends. The same
        // holds for tvDriver and tvSituation below.
        tvCarCategory.setTag(carDetail.getVehicleCategory());
        tvDriver.setText(carDetail.getDriverName() == null ? "" : carDetail.getDriverName());//车主
        tvDriver.setTag(carDetail.getDriverId());
        etSeatCount.setText(carDetail.getSeatNum() + "");//座位数
        etColor.setText(carDetail.getColor() == null ? "" : carDetail.getColor());//颜色
        etTankVol.setText(carDetail.getEmission() == null ? "" : carDetail.getEmission());//油箱容量
        etBrand.setText(carDetail.getBrand() == null ? "" : carDetail.getBrand());//品牌
        etModel.setText(carDetail.getModel() == null ? "" : carDetail.getModel());//型号
        etEngineNum.setText(carDetail.getEngineNum() == null ? "" : carDetail.getEngineNum());//发动机号
        etChassisNum.setText(carDetail.getChassisNum() == null ? "" : carDetail.getChassisNum());//车架号
        etSize.setText(carDetail.getSize() == null ? "" : carDetail.getSize());//尺寸
        etPrice.setText(carDetail.getPrice() == null ? "" : carDetail.getPrice());//价格
        tvBuyTime.setText(carDetail.getBuyDate() == null ? "" : carDetail.getBuyDate());//购买时间
        etProvider.setText(carDetail.getCompanyName() == null ? "" : carDetail.getCompanyName());//销售企业
        tvSituation.setText(carDetail.getCarStatus() == null ? "" : carDetail.getCarStatus());// 车辆状况
        tvSituation.setTag(carDetail.getSituation());
        etRemark.setText(carDetail.getRemark() == null ? "" : carDetail.getRemark());//备注
        tvValidDate.setText(carDetail.getValidDate() == null ? "" : carDetail.getValidDate());//有效期

        // isVip 1 checks and locks the toggle with an under-review label. Because it is locked,
        // doSubmitCar's update path keeps the car's isVip. isVip 2 shows checked, other values
        // show unchecked, and both leave the toggle editable.
        if (carDetail.getIsVip() == 1) {
            clubTb.setChecked(true);
            clubTb.setEnabled(false);
            clubTb.setText("审核中");
        } else {
            if(carDetail.getIsVip() == 2){
                clubTb.setChecked(true);
            }else {
                clubTb.setChecked(false);
            }
            clubTb.setEnabled(true);
        }
        // Returns the form to the top after refilling it, for example after a plate lookup in the
        // middle of the form.
        scrollView2.smoothScrollTo(0, 0);
    }
    /**
     * 设置保险信息
     *
     * @param insuranceList
     */
    private void setInsuranceInfo(List<CarInsurance> insuranceList) {
        // Clears and refills the list shared with the adapter, then notifies it, so the adapter
        // and the list never point at different data.
        carInsuranceList.clear();
        carInsuranceList.addAll(insuranceList);
        insuranceAdapter.notifyDataSetChanged();
    }
    /**
     * 保存车辆信息
     *
     * @param Detail
     */
    private void doSubmitCar(Car Detail) {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        HttpRequest.HttpMethod method = null;
        String lastUrl = "";
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if (Detail == null) {
            method = HttpRequest.HttpMethod.POST;
            lastUrl = Config.CAR_INSERT;
            Detail = new Car();
            Detail.setPs("1");
            if (clubTb.isChecked()) {
                Detail.setIsVip(clubValue);
            } else {
                Detail.setIsVip(clubValue);
            }
            //车辆的主人
            Detail.setDriverId(tvDriver.getTag().toString());
        } else {
            method = HttpRequest.HttpMethod.PUT;
            lastUrl = Config.CAR_UPDATE;
            // A disabled toggle means the car's VIP request is pending, so the loaded isVip is
            // sent unchanged.
            if (clubTb.isEnabled()) {
                Detail.setIsVip(clubValue);
            }
        }
        Detail.setCollegeId(CollegeBusIndexActivity.collegeId);
        // Category and situation are overwritten only when a tag holds a non-empty value.
        // Otherwise the loaded car's values stay.
        if (tvCarCategory.getTag() != null && !TextUtils.isEmpty(tvCarCategory.getTag().toString()))
            Detail.setVehicleCategory((tvCarCategory.getTag().toString()));
        if (tvSituation.getTag() != null && !TextUtils.isEmpty(tvSituation.getTag().toString()))
            Detail.setSituation(tvSituation.getTag().toString());
        Detail.setCarNum(etCarNum.getText().toString());
        if (!TextUtils.isEmpty(etSeatCount.getText().toString()))
            Detail.setSeatNum(Integer.parseInt(etSeatCount.getText().toString()));
        // For these optional fields, an empty box on the update path keeps the loaded value. Size,
        // buy date, provider, remark and valid date are instead set to "" when empty, so clearing
        // them on screen clears them in the request.
        if (!TextUtils.isEmpty(etColor.getText().toString()))
            Detail.setColor(etColor.getText().toString());
        if (!TextUtils.isEmpty(etTankVol.getText().toString()))
            Detail.setEmission(etTankVol.getText().toString());
        if (!TextUtils.isEmpty(etBrand.getText().toString()))
            Detail.setBrand(etBrand.getText().toString());
        if (!TextUtils.isEmpty(etModel.getText().toString()))
            Detail.setModel(etModel.getText().toString());
        if (!TextUtils.isEmpty(etEngineNum.getText().toString()))
            Detail.setEngineNum(etEngineNum.getText().toString());
        if (!TextUtils.isEmpty(etChassisNum.getText().toString()))
            Detail.setChassisNum(etChassisNum.getText().toString());
        if (!TextUtils.isEmpty(etSize.getText().toString())) {
            Detail.setSize(etSize.getText().toString());
        } else {
            Detail.setSize("");
        }
        if (!TextUtils.isEmpty(etPrice.getText().toString()))
            Detail.setPrice(etPrice.getText().toString());
        if (!TextUtils.isEmpty(tvBuyTime.getText().toString()))
            Detail.setBuyDate(tvBuyTime.getText().toString());
        else {
            Detail.setBuyDate("");
        }
        if (!TextUtils.isEmpty(etProvider.getText().toString()))
            Detail.setCompanyName((etProvider.getText().toString()));
        else {
            Detail.setCompanyName("");
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            Detail.setRemark(etRemark.getText().toString());
        } else {
            Detail.setRemark("");
        }
        if (!TextUtils.isEmpty(tvValidDate.getText().toString())) {
            Detail.setValidDate(tvValidDate.getText().toString());
        } else {
            Detail.setValidDate("");
        }

        // The image fields are always sent. Empty strings, as left by the delete-picture button,
        // send no image.
        Detail.setSmallImageUrl(carSmallimgs);
        Detail.setLargeImageUrl(carLargeimgs);
        params.setHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(Detail), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(Detail).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(method,
                lastUrl,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交数据");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "do insert/update  car **************************" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int code = json.getInt("code");
                            // Progress is stopped before the code is checked, so both the success
                            // and error paths start with it hidden.
                            stopProcess();
                            if (code == 200) {
                                // Confirming the success dialog reloads everything. That refreshes
                                // carDetail, so a second submit updates instead of inserting
                                // again.
                                SimpleDialog(context, "提示", "保存成功！", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAllInfos();
                                    }
                                });
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showCustomToast("保存失败，请稍后重试..");
                        stopProcess();
                    }
                });
    }

    /**
     * 获取保险信息
     */
    private void getInsuranceData() {
        // Expects carDetail to be set, because its id is the carId query parameter.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("carId", carDetail.getId());
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.CAR_GET_INSURANCE,
                    params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            String result = responseInfo.result.toString();
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.optInt("code") == 200) {
                                    JSONArray body = json.getJSONArray("body");
                                    List<CarInsurance> list = JSONBuilder.getBuilder().jsonToObjects(body.toString(), CarInsurance.class);
                                    stopProcess();
                                    // An empty result clears the current rows.
                                    if (list != null) {
                                        setInsuranceInfo(list);
                                    }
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
                        public void onFailure(HttpException e, String s) {
                            stopProcess();
                            showCustomToast("获取数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }

    }

    /**
     * 执行删除保险
     */
    private void doDeleteInsurance(String id) {
        // Deletes one insurance record by id. On code 200 it shows a toast and calls onRefresh,
        // which reloads the list from the server. Other codes show the server message, and a
        // network failure shows a generic toast.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.DELETE,
                Config.CAR_DELETE_INSURANCE,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopProcess();
                        Log.d("Info", "car insurance do delete***" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            Log.d("Info", "code" + json.optInt("code"));
                            if (json.optInt("code") == 200) {
                                showCustomToast("删除成功");
                                onRefresh();
                            } else {
                                showCustomToast(json.optInt("code") + " " + json.optString("message"));
                            }

                        } catch (JSONException e) {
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


    /**
     * One handler serves every clickable view and tells them apart by id. Submit validates; the
     * picture opens a single-photo picker; the delete button clears the image; the two dictionary
     * fields and two date fields open their selectors; and add-insurance opens the add screen for
     * carDetail's id.
     */
    @OnClick({R.id.btn_submit, R.id.iv_pic, R.id.pic_del_btn, R.id.tv_car_category, R.id.tv_situation, R.id.tv_buy_time, R.id.tv_valid_date,  R.id.btn_add_insurance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                validate();
                break;
            case R.id.iv_pic:
                // Multi-select is turned off, so the picker returns one item, which is the only
                // one onActivityResult keeps.
                MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(false).build();
                if (options != null) {
                    MediaPickerActivity.open(MyPrivateCarActivity.this, REQUEST_CAR_PIC_MEDIA, options);
                }
                break;
            case R.id.pic_del_btn:
                // Clearing both id strings and the pending photo makes the next submit send no
                // image. The view goes back to wrap-content layout. Of the two setImageResource
                // calls, the second one decides the image shown.
                carSmallimgs = "";
                carLargeimgs = "";
                carPhotos.clear();
                ivCarPic.setImageResource(R.drawable.cover_pic);
                ivCarPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ivCarPic.setImageResource(R.drawable.home_button_info_normal);
                carPicDelBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_car_category:
                showCarDicSelectDialog(2, tvCarCategory);//车辆类别
                break;
            case R.id.tv_situation:
                showCarDicSelectDialog(3, tvSituation);//车辆状况
                break;
            case R.id.tv_buy_time:
                showDateSelecterNormal(tvBuyTime);//购买时间
                break;
            case R.id.tv_valid_date:
                showYearMonthSelecter(tvValidDate);//有效期
                break;
            case R.id.btn_add_insurance:
                startActivity(new Intent(context, CarInsuranceAddActivity.class)
                        .putExtra("carId", carDetail.getId()));
                break;
        }
    }
    /**
     * 提交前验证
     */
    private void validate() {
        if (TextUtils.isEmpty(etCarNum.getText().toString())) {
            showCustomToast("车牌号不能为空");
        } else if (TextUtils.isEmpty(tvCarCategory.getText().toString())) {
            showCustomToast("车辆类别不能为空");
        } else if (TextUtils.isEmpty(tvDriver.getText().toString())) {
            showCustomToast("车主不能为空");
        } else if (TextUtils.isEmpty(etSeatCount.getText().toString())) {
            showCustomToast("座位数不能为空");
        } else if (TextUtils.isEmpty(etColor.getText().toString())) {
            showCustomToast("颜色不能为空");
        } else if (TextUtils.isEmpty(etTankVol.getText().toString())) {
            showCustomToast("油箱容量不能为空");
        } else if (TextUtils.isEmpty(etBrand.getText().toString())) {
            showCustomToast("品牌不能为空");
        } else if (TextUtils.isEmpty(etModel.getText().toString())) {
            showCustomToast("型号不能为空");
        } else if (TextUtils.isEmpty(etEngineNum.getText().toString())) {
            showCustomToast("发动机号不能为空");
        } else if (TextUtils.isEmpty(etChassisNum.getText().toString())) {
            showCustomToast("车架号不能为空");
        } else {
            if ((TextUtils.isEmpty(carSmallimgs) || TextUtils.isEmpty(carLargeimgs)) && carPhotos.size() == 0) {
                doSubmitCar(carDetail);
            } else if (carPhotos.size() > 0) {
                showProcess();
                // Resizing and encoding the bitmap runs off the main thread. The result comes back
                // through mHandler, and progress stays shown until then.
                new Thread() {
                    @Override
                    public void run() {
                        getCarMultipartEntity();
                    }
                }.start();
            } else {
                doSubmitCar(carDetail);
            }
        }
    }

    /**
     * 转为MultipartEntity
     */
    private void getCarMultipartEntity() {
        MultipartEntity entity = null;
        try {
            entity = new MultipartEntity();
            for (int i = 0; i < carPhotos.size(); i++) {
                try {
                    Bitmap bitmap = BitmapUtil.getResizedBitmap(context, carPhotos.get(i).getUriOrigin(), dm.widthPixels / 2, dm.heightPixels / 2);
                    String path = carPhotos.get(i).getPathOrigin(context);
                    // Keeps only the name after the last slash. For example, "/sdcard/DCIM/a.jpg"
                    // becomes "a.jpg".
                    String filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                    entity.addPart("images", new ByteArrayBody(FileUtils.getByteArrayFromBitmap(bitmap), filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            entity.addPart("userId", new StringBody(AppConstants.TOKENINFO.getUserId() == null ? "1" : AppConstants.TOKENINFO.getUserId()));
            entity.addPart("tokenId", new StringBody(AppConstants.TOKENINFO.getTokenId() != null ? AppConstants.TOKENINFO.getTokenId() : "1"));
            Message msg = new Message();
            msg.obj = entity;
            msg.what = 200;
            mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 上传车辆图片
     *
     * @param entity
     */
    private void upLoadImageCar(MultipartEntity entity) {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            params.setBodyEntity(entity);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, Config.UPLOAD_IMAGE, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    setProcessMsg("上传图片");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (isUploading) {
                        // Progress is current/total as a whole percent. For example, 512 of 2048
                        // bytes gives (int)(0.25 × 100) = 25, shown as "进度: 25%".
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    } else {
                        setProcessMsg("进度: " + (int) (((float) current / total) * 100) + "%");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopProcess();
                    String result = responseInfo.result;
                    Log.i("info", "result===" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        //返回成功
                        if (json.optInt("code") == 200) {
                            JSONArray array = json.getJSONArray("result");
                            List<ImageContainer> imglist = JSONBuilder.getBuilder().jsonToObjects(array.toString(), ImageContainer.class);
                            Log.i("info", "imglist-" + imglist);
                            String smallImgs = "";
                            String largeImgs = "";
                            // The ids are joined with commas and the trailing comma is then cut
                            // off. For example, small ids 11 and 12 give "11,12,", which becomes
                            // "11,12".
                            for (ImageContainer container : imglist) {
                                smallImgs = smallImgs + container.getSmall().getId() + ",";
                                largeImgs = largeImgs + container.getLarge().getId() + ",";
                            }
                            carSmallimgs = (smallImgs.substring(0, smallImgs.length() - 1));
                            carLargeimgs = (largeImgs.substring(0, largeImgs.length() - 1));

                            doSubmitCar(carDetail);
                        } else {
                            showCustomToast(json.optInt("code") + " " + json.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("图片上传失败,稍后请重试");
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }



    /**
     * Each instance holds the tab index it switches to: 0 for the form and 1 for insurance.
     * onTabChanged does the rest.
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



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAR_PIC_MEDIA) {
            if (resultCode == Activity.RESULT_OK) {
                List<MediaItem> mSelected = MediaPickerActivity
                        .getMediaItemSelected(data);
                if (mSelected != null) {
                    carSmallimgs = "";// 车图小图
                    carLargeimgs = "";// 车图大图
                    carPhotos.clear();
                    MediaItem item = mSelected.get(0);
                    carPhotos.add(item);
                    String path = item.getPathOrigin(context);
                    //被选择的车图
                    ivCarPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivCarPic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float) dm.widthPixels / dm.heightPixels * (dm.widthPixels - dp2px(40)))));
                    ImageLoader.getInstance().displayImage("file://" + path, ivCarPic);
                    carPicDelBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
