/*
 * Runs an electric-car driver's trip screen: a map centred on the driver, plus either an idle
 * panel with a go-out button or a running panel with car number, elapsed time, income and payment
 * records. On resume, once GPS and fine-location permission are in place, it starts Baidu location
 * updates and fetches the current run. When the server returns a run with a car number, it starts
 * a location service keyed by the record id, ticks the elapsed time every second and polls the
 * server every 10 seconds. Going out checks driver status, opens a car/route picker dialog fed by
 * child activities through onActivityResult, and submits with the last fix. Going offline ends the
 * run, stops the service and closes the screen.
 */
package com.brabeno.app.activity.ElectricCar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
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
import com.brabeno.app.activity.CollegeBus.model.Car;
import com.brabeno.app.activity.CollegeBus.model.CarSchedule;
import com.brabeno.app.activity.CollegeBus.model.DrivingRecord;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarOut;
import com.brabeno.app.activity.ElectricCar.model.BatteryCarPayRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.SuperAlertView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * 电瓶车出车运行页面
 */
public class ElectricCarOutwardRunActivity extends NormalActivity {

    /**
     * Fields below are filled by the view binder in initViews and are null before ButterKnife.bind
     * runs.
     */
    @Bind(R.id.tv_carNum)
    TextView tvCarNum;
    @Bind(R.id.tv_runned_time)
    TextView tvRunnedTime;
    @Bind(R.id.tv_total_income)
    TextView tvTotalIncome;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.payer_name)
    TextView payerName;
    @Bind(R.id.payer_tel)
    TextView payerTel;
    @Bind(R.id.payer_type)
    TextView payerType;
    @Bind(R.id.payer_from)
    TextView payerFrom;
    @Bind(R.id.pay_seat_cnt)
    TextView paySeatCnt;
    @Bind(R.id.payer_pay)
    TextView payerPay;
    @Bind(R.id.payer_paytime)
    TextView payerPaytime;
    @Bind(R.id.pay_rec_list_view)
    ListView payRecListView;
    @Bind(R.id.btn_see_all_rec)
    TextView btnSeeAllRec;
    @Bind(R.id.mv_mapview)
    MapView mMapView;
    @Bind(R.id.idle_layout)
    RelativeLayout idleLayout;
    @Bind(R.id.btn_go_out)
    Button btnGoOut;
    @Bind(R.id.running_layout)
    LinearLayout runningLayout;
    @Bind(R.id.btn_offline)
    TextView btnOffline;
    @Bind(R.id.top_layout)
    RelativeLayout topLayout;

    /**
     * Latest run info from the server, replaced by every fetch and refresh; a null car number in
     * it means no run is active.
     */
    private BatteryCarOut eleCarOut;

    /**
     * While the set-outward dialog is open these point at its car and route views, so picker
     * results and the own-car lookup can write into them. Cancel and a successful submit reset
     * them to null.
     */
    private TextView textviewCar = null;
    private TextView textviewRoute = null;
    /**
     * Request codes that let onActivityResult tell the car picker's result from the route
     * picker's.
     */
    final private int SELECT_CAR_REQUEST = 300;
    final private int SELECT_ROUTE_REQUEST = 400;

    /**
     * Backing list for payRecordAdapter. It is cleared and refilled in place, so the adapter shows
     * new content once notified.
     */
    private List<BatteryCarPayRecord> payRecordList = new ArrayList<BatteryCarPayRecord>();
    private PayRecListAdapter payRecordAdapter;

    /**
     * Server start time of the run. The one-second runnable derives the elapsed-time text from it.
     */
    private String startTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because binding looks up every view in it.
        setContentView(R.layout.activity_electric_car_outward_run);
        initViews();

    }


    private void initViews() {
        // Bind first: mMapView and payRecListView used below come from this call.
        ButterKnife.bind(this);
        mMapView.showZoomControls(false);
        // mBaiduMap is kept for addOverlay and intiMapView; both need the map from this view.
        mBaiduMap = mMapView.getMap();

        // Attaches an adapter to the still-empty list so the ListView has one before any data
        // arrives.
        payRecordAdapter = new PayRecListAdapter(context, payRecordList);
        payRecListView.setAdapter(payRecordAdapter);
    }

    @Override
    protected void onResume() {
        // GPS is checked first, then fine-location permission. Location updates and the run-data
        // request both start here only when both checks pass. The dialog paths start location
        // through goToNext but do not request run data.
        if (!App.getInstance().isGpsOpen()) {
            showOpenGpsDialog();
        } else if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showSettingLocationPermissionDialog();
        } else {
            goToNext();
            getOutwardRunData();
        }
        // The map view gets its lifecycle calls forwarded after the activity's own, as the map SDK
        // requires.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops location updates while the screen is hidden. The next resume restarts them through
        // startGetCurrentLocation.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons decides the next step. Position 0
     * ("not now") still checks the permission before starting location. Position 1 opens the
     * system location settings, and onResume re-runs the checks on return.
     */
    private void showOpenGpsDialog() {
        new SuperAlertView("系统提示", "您还没有开启定位，乘客无法获取到您的车辆信息哦~赶快前往开启~", null, new String[]{"先不用", "去设置"}, null,
                context, SuperAlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    if (!App.getInstance().checkSelfPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showSettingLocationPermissionDialog();
                    } else {
                        goToNext();
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, App.REQUEST_SETTING_LOCATION_CODE);
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Asks for location permission through the app's details screen. "Settings" opens that screen
     * and closes this activity, so the checks in onResume run again when the user comes back. "Not
     * now" continues without the permission.
     */
    private void showSettingLocationPermissionDialog() {
        SimpleSureDialog(context,
                "允许[" + App.getAppName(context) + "]访问您的位置吗？",
                "点击设置进入应用信息页面找到权限管理进入并设置位置信息为允许,若不允许，您将无法使用附近的人、电子围栏签到、考勤、商圈、在线报修，校园报警、二手市场等校园服务功能。"
                , new OnDialogClick() {
                    @Override
                    public void onClick(String s) {
                        // The details-settings screen expects a "package:" URI naming this app's
                        // package.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        ElectricCarOutwardRunActivity.this.context.startActivity(intent);
                        ((Activity) ElectricCarOutwardRunActivity.this.context).finish();
                    }
                });
        // cancelButton, okButton and dialog are inherited fields. Here they are relabelled and the
        // cancel action is replaced after SimpleSureDialog returns.
        cancelButton.setText("先不用");
        okButton.setText("去设置");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses, then starts location anyway, so the map can still centre if a fix
                // arrives.
                dialog.dismiss();
                goToNext();
            }
        });
    }

    private void goToNext() {
        initLocation();
    }

    /**
     * Clears all overlays first, so each new fix leaves exactly one marker on the map.
     */
    private void addOverlay(double lat, double lon) {
        mBaiduMap.clear();
        LatLng Location = new LatLng(lat, lon);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.red_location);
        // The marker uses z-index 9 and cannot be dragged. The "isMine" flag in its extra bundle
        // marks it as the driver's own position.
        MarkerOptions option = new MarkerOptions().position(Location).icon(bitmap).zIndex(9).draggable(false);
        pickMarker = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMine", true);
        pickMarker.setExtraInfo(bundle);
    }

    /**
     * One handler for the three buttons; the view binder routes their clicks here and the view id
     * picks the branch.
     */
    @OnClick({R.id.btn_go_out, R.id.btn_offline, R.id.btn_see_all_rec})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_out:
                // 检测是否是电瓶车司机
                checkIfEleCarDriver();

                break;
            case R.id.btn_offline:
                confirmOfflineDialog();
                break;
            case R.id.btn_see_all_rec:
                Intent it = new Intent(context, ElectricCarPayRecordListActivity.class);
                // The full record list is opened for the current run's record id and car number,
                // both taken from the last run fetch.
                it.putExtra("recordId", recordId);
                it.putExtra("carNum", eleCarOut.getCarNum());
                startActivity(it);
                break;
        }
    }

    /**
     * Sends a GET with user, token and college id. On code 200 the body becomes the shared
     * eleCarOut; a car number in it means a run is active and switches the screen to the running
     * panel.
     */
    private void getOutwardRunData() {
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_GO_OUT_INFO, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String res = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(res);
                            if (object.optInt("code") == 200) {
                                // getJSONObject throws when the body is missing or is not an
                                // object. The catch below then hides the progress indicator.
                                JSONObject data = object.getJSONObject("body");
                                eleCarOut = JSONBuilder.getBuilder().jsonToObject(data.toString(), BatteryCarOut.class);
                                stopProcess();
                                if (eleCarOut != null && eleCarOut.getCarNum() != null) {
                                    // recordId is stored for stopping the run and for the record
                                    // list. The location service is (re)started with it, and
                                    // startService skips an empty id.
                                    recordId = eleCarOut.getRecordId();
                                    startService(context, recordId);
                                    btnOffline.setVisibility(View.VISIBLE);
                                    runningLayout.setVisibility(View.VISIBLE);
                                    idleLayout.setVisibility(View.GONE);
                                    showOutInfo(eleCarOut);
                                } else {
                                    runningLayout.setVisibility(View.GONE);
                                    idleLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                stopProcess();
                                // The toast shows the code and server message, e.g. code 500 with
                                // message "busy" gives "获取出车信息500 busy".
                                showCustomToast("获取出车信息" + object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast("获取出车信息失败,稍后请重试");
                    }
                });

    }

    // 检测身份
    private void checkIfEleCarDriver() {
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_CHECK_IF_ELE_CAR_DRIVER, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String res = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(res);
                            if (object.optInt("code") == 200) {
                                stopProcess();
                                boolean isEleDriver = object.optBoolean("body");
                                if (isEleDriver) {
                                    showSetOutwardDialog();
                                } else {
                                    SimpleDialog(context, "提示", "抱歉，您还不是电瓶车司机哦，请先完善您的驾照信息~", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                stopProcess();
                                showCustomToast(object.optInt("code") + " " + object.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        showCustomToast(  "身份检查失败,稍后请重试");
                    }
                });
    }

    /**
     * Silent re-fetch driven by runnable1: the same request as getOutwardRunData, but with no
     * progress indicator and no toast. It updates only income, the record list and the
     * latest-record views; the car number, timer and service are left alone.
     */
    private void refreshData() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_GO_OUT_INFO, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String res = responseInfo.result.toString();
                        try {
                            JSONObject object = new JSONObject(res);
                            if (object.optInt("code") == 200) {
                                JSONObject data = object.getJSONObject("body");
                                eleCarOut = JSONBuilder.getBuilder().jsonToObject(data.toString(), BatteryCarOut.class);

                                if (eleCarOut != null && eleCarOut.getCarNum() != null) {
                                    // Example: totalIncome 12.5 and totalCount 3 show as
                                    // "12.5元/共3笔".
                                    tvTotalIncome.setText(eleCarOut.getTotalIncome() + "元/共" + eleCarOut.getTotalCount() + "笔");

                                    final List<BatteryCarPayRecord> recordList = eleCarOut.getBatteryCarPayRecords();
                                    // Clearing before addAll keeps the list identical to the
                                    // server's. When the server list is empty, the latest-record
                                    // views keep their previous values.
                                    payRecordList.clear();
                                    if (recordList != null && recordList.size() > 0) {
                                        payRecordList.addAll(recordList);
                                        // The first record in the list fills the header views as
                                        // the most recent payment.
                                        final BatteryCarPayRecord record = recordList.get(0);

                                        final String imgUrl = record.getImageUrl();
                                        if (!TextUtils.isEmpty(imgUrl)) {
                                            ImageLoader.getInstance().displayImage(imgUrl, userIcon, App.getPortraitImageLoaderDisplayOpition());
                                            userIcon.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Uri uri = Uri.parse(imgUrl);
                                                    Intent it = new Intent(context, PhotoActivity.class);
                                                    it.putExtra("photo", uri);
                                                    startActivity(it);
                                                }
                                            });

                                            // authType 1, 2 and 3 map to student, staff and alumni
                                            // labels; any other value blanks the label.
                                            if (record.getAuthType() == 1) {
                                                payerType.setText("学生");
                                            } else if (record.getAuthType() == 2) {
                                                payerType.setText("教工");
                                            } else if (record.getAuthType() == 3) {
                                                payerType.setText("校友");
                                            } else {
                                                payerType.setText("");
                                            }
                                        }
                                        payerName.setText(record.getName());
                                        payerTel.setText(record.getPhone());
                                        payerFrom.setText(record.getOrgName());
                                        paySeatCnt.setText(record.getPayCount());
                                        payerPay.setText(record.getTotalFee());
                                        payerPaytime.setText(record.getPayTime());
                                    }

                                    // The list was changed in place, so the existing adapter must
                                    // be told to redraw.
                                    payRecordAdapter.notifyDataSetChanged();

                                } else {
                                    // A missing car number on refresh means the run ended
                                    // elsewhere, so the idle panel is shown instead.
                                    runningLayout.setVisibility(View.GONE);
                                    idleLayout.setVisibility(View.VISIBLE);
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
     * Fills the running panel from a fetched run. It starts the elapsed-time ticker when a start
     * time exists, shows the first payment record in the header, and sets up item clicks on the
     * record list. It then schedules the first background refresh.
     */
    private void showOutInfo(BatteryCarOut out) {
        tvCarNum.setText(out.getCarNum());

        String start = out.getStartTime();

        if (!TextUtils.isEmpty(start)) {
            startTime = start;
            // The first tick comes after one second; runnable then reposts itself every second.
            handler.postDelayed(runnable, 1000);
        }

        tvTotalIncome.setText(out.getTotalIncome() + "元/共" + out.getTotalCount() + "笔");

        final List<BatteryCarPayRecord> recordList = out.getBatteryCarPayRecords();
        payRecordList.clear();
        if (recordList != null && recordList.size() > 0) {
            payRecordList.addAll(recordList);
            final BatteryCarPayRecord record = recordList.get(0);

            final String imgUrl = record.getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoader.getInstance().displayImage(imgUrl, userIcon, App.getPortraitImageLoaderDisplayOpition());
                userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(imgUrl);
                        Intent it = new Intent(context, PhotoActivity.class);
                        it.putExtra("photo", uri);
                        startActivity(it);
                    }
                });

                if (record.getAuthType() == 1) {
                    payerType.setText("学生");
                } else if (record.getAuthType() == 2) {
                    payerType.setText("教工");
                } else if (record.getAuthType() == 3) {
                    payerType.setText("校友");
                } else {
                    payerType.setText("");
                }
            }
            payerName.setText(record.getName());
            payerTel.setText(record.getPhone());
            // The dial action is attached only when there is a number; dialTelephone comes from
            // the base class.
            if (!TextUtils.isEmpty(record.getPhone())) {
                payerTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialTelephone(record.getPhone()); // 点击后拨打电话
                    }
                });
            }
            payerFrom.setText(record.getOrgName());
            paySeatCnt.setText(record.getPayCount());
            payerPay.setText(record.getTotalFee());
            payerPaytime.setText(record.getPayTime());

            // A fresh adapter over the same shared list replaces the one from initViews, together
            // with an item click listener.
            payRecordAdapter = new PayRecListAdapter(context, payRecordList);
            payRecListView.setAdapter(payRecordAdapter);
            payRecListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition returns the adapter's item for that row, which is a record
                    // from payRecordList.
                    BatteryCarPayRecord pRec = (BatteryCarPayRecord) parent.getItemAtPosition(position);
                    // Tapping a row opens that record's details in a dialog.
                    initPopupWindow(pRec);
                }
            });
        }

        // The first refresh fires after 5 × 1000 × 2 = 10000 ms. runnable1 then repeats every
        // REFRESH_INTEVAL × 1000 = 10000 ms.
        handler1.postDelayed(runnable1, DEFAULT_WAIT_TIME * 1000*2);


    }

    /**
     * Shows one payment record in a centred dialog. The local views shadow the bound fields of the
     * same names, so only the dialog's views are filled and the header stays unchanged.
     */
    private void initPopupWindow(final BatteryCarPayRecord pRec) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.ele_car_pay_info_pop, null);
        ImageView userIcon = inflate.findViewById(R.id.diag_user_icon);
        TextView payerName = inflate.findViewById(R.id.diag_payer_name);
        TextView payerTel = inflate.findViewById(R.id.diag_payer_tel);
        TextView payerType = inflate.findViewById(R.id.diag_payer_type);
        TextView payerFrom = inflate.findViewById(R.id.diag_payer_from);
        TextView paySeatCnt = inflate.findViewById(R.id.diag_pay_seat_cnt);
        TextView payerPay = inflate.findViewById(R.id.diag_payer_pay);
        TextView payerPaytime = inflate.findViewById(R.id.diag_payer_paytime);
        TextView dialogCloseBtn = inflate.findViewById(R.id.dialog_close_btn);
        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses whatever the inherited dialog field holds at click time, which is this
                // popup as long as no other dialog has replaced it.
                dialog.dismiss();
            }
        });
        final String imgUrl = pRec.getImageUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, userIcon, App.getPortraitImageLoaderDisplayOpition());
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(imgUrl);
                    Intent it = new Intent(context, PhotoActivity.class);
                    it.putExtra("photo", uri);
                    startActivity(it);
                }
            });

            if (pRec.getAuthType() == 1) {
                payerType.setText("学生");
            } else if (pRec.getAuthType() == 2) {
                payerType.setText("教工");
            } else if (pRec.getAuthType() == 3) {
                payerType.setText("校友");
            } else {
                payerType.setText("");
            }
        }
        payerName.setText(pRec.getName());
        payerTel.setText(pRec.getPhone());
        if (!TextUtils.isEmpty(pRec.getPhone())) {
            payerTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialTelephone(pRec.getPhone()); // 点击后拨打电话
                }
            });
        }
        payerFrom.setText(pRec.getOrgName());
        paySeatCnt.setText(pRec.getPayCount());
        payerPay.setText(pRec.getTotalFee());
        payerPaytime.setText(pRec.getPayTime());
        // Assigning the inherited dialog field is what lets the close button above reach this
        // dialog.
        dialog = new Dialog(context, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //设置dialog在布局中的位置
        // Padding is in pixels: 20 on each side around a width that matches the parent.
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;     //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度

        window.setAttributes(lp);

        dialog.show();
    }

    /**
     * Pre-fills the car choice with the driver's own car: the number as text and the id as tag. It
     * writes only while the set-outward dialog is still open, which it checks through a non-null
     * textviewCar.
     */
    private void getMyEleCar() {
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ELE_CAR_GET_CAR_BY_USERID, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.getJSONObject("body");
                        Car car = JSONBuilder.getBuilder().jsonToObject(data.toString(), Car.class);
                        if(car!=null&&textviewCar!=null){
                            textviewCar.setText(car.getCarNum());
                            textviewCar.setTag(car.getId());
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
     * Builds the go-out dialog: car and route fields that open picker activities, plus cancel and
     * go buttons. Go requires both fields to have text, reads the ids stored in their tags and
     * submits the run.
     */
    private void showSetOutwardDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.ele_car_set_outward_dialog_layout,
                null);
        TextView title = (TextView) view.findViewById(R.id.edit_title_text);
        final TextView tvcar = (TextView) view.findViewById(R.id.tv_car);
        final TextView tvroute = (TextView) view.findViewById(R.id.tv_route);
        // These fields must be set before getMyEleCar, so its asynchronous callback and
        // onActivityResult can find the dialog's views.
        this.textviewCar = tvcar;
        this.textviewRoute = tvroute;

        getMyEleCar();

        tvcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelect asks the list activity to return a chosen item; SELECT_CAR_REQUEST
                // routes its result to the car field.
                startActivityForResult(new Intent(context, ElectricCarFilesListActivity.class).putExtra("isSelect", true), SELECT_CAR_REQUEST);
            }
        });
        tvroute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, ElectricCarRouteListActivity.class).putExtra("isSelect", true), SELECT_ROUTE_REQUEST);
            }
        });
        // 取消按钮事件
        TextView cancelButton = (TextView) view.findViewById(R.id.cl_button);
        TextView okButton = (TextView) view.findViewById(R.id.go_button);
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the references stops a late own-car callback from writing into the
                // dismissed dialog.
                textviewCar = null;
                textviewRoute = null;
                dialog.dismiss();

            }
        });
        // 确定按钮事件
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String carName = tvcar.getText().toString();
                String routeName = tvroute.getText().toString();
                // Text and tag are always set together by the prefill and by the pickers, so
                // checking the text stands in for checking the id.
                if (TextUtils.isEmpty(carName)) {
                    showCustomToast("请设置车辆");
                    return;
                }
                if (TextUtils.isEmpty(routeName)) {
                    showCustomToast("请设置行车路线");
                    return;
                }
                // The tags hold the car and route ids set with the text; the visible names are not
                // sent.
                String carId = tvcar.getTag().toString();
                String routeId = tvroute.getTag().toString();

                doOutwardRun(carId, routeId);
            }
        });
    }

    /**
     * Starts a run with PUT. Besides the selected car and schedule it sends the last fix; latitude
     * and longitude stay 0.0 if no fix has arrived yet.
     */
    private void doOutwardRun(String carId, String scheduleId) {
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("carId", carId);
        params.addQueryStringParameter("scheduleId", scheduleId);
        params.addQueryStringParameter("latitude", latitude + "");
        params.addQueryStringParameter("longitude", longitude + "");

        params.setHeader("Content-Type", "application/json");

        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.ELE_CAR_GO_OUT, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "ele car go outward **************************" + responseInfo.result);
                        JSONObject dataJson;
                        try {
                            dataJson = new JSONObject(responseInfo.result);
                            int code = dataJson.getInt("code");
                            stopProcess();
                            // On success the dialog references are released and the run data is
                            // fetched again, which switches to the running panel. The location
                            // service is also started with the id of the returned driving record.
                            if (code == 200) {
                                textviewCar = null;
                                textviewRoute = null;
                                dialog.dismiss();
                                showCustomToast("提交成功");
                                getOutwardRunData();
                                JSONObject data = dataJson.getJSONObject("body");
                                DrivingRecord record = JSONBuilder.getBuilder().jsonToObject(data.toString(), DrivingRecord.class);
                                if (record != null) {
                                    startService(context, record.getId());
                                }

                            } else {
                                showCustomToast(dataJson.optInt("code") + " : " + dataJson.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                        // Progress is hidden again here, so every path through the try ends with
                        // it stopped.
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * Pickers return their choice as a Serializable under "selected". The route fills the route
     * field with name and id, the car fills the car field with number and id. Cancelled pickers
     * (no RESULT_OK) change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_ROUTE_REQUEST && resultCode == Activity.RESULT_OK) {
            CarSchedule route = (CarSchedule) data.getSerializableExtra("selected");
            if (route != null) {
                textviewRoute.setText(route.getName());
                textviewRoute.setTag(route.getId());
            }
        } else if (requestCode == SELECT_CAR_REQUEST && resultCode == Activity.RESULT_OK) {
            Car car = (Car) data.getSerializableExtra("selected");
            if (car != null) {
                textviewCar.setText(car.getCarNum());
                textviewCar.setTag(car.getId());
            }
        }
    }

    /**
     * The dialog cannot be cancelled: position 0 keeps the run going, position 1 ends the current
     * recordId.
     */
    private void confirmOfflineDialog() {
        new SuperAlertView("提示", "是否确认结束运行，结束后，您的车辆将处于停运状态~", null, new String[]{"取消", "结束运行"}, null,
                context, SuperAlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        doStopRunning(recordId);
                        break;
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Ends the run with a POST of recordId. On code 200 it tells the location service to stop and
     * finishes the activity.
     */
    private void doStopRunning(String recordId) {
        showProcess();

        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("recordId", recordId);

        params.setHeader("Content-Type", "application/json");

        httpUtils.send(HttpRequest.HttpMethod.POST, Config.ELE_CAR_STOP_RUNNING, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "stop ele car running **************************" + responseInfo.result);
                        JSONObject dataJson;
                        try {
                            dataJson = new JSONObject(responseInfo.result);
                            int code = dataJson.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("操作成功");
                                // The stop is delivered as an intent with action "2" to the same
                                // service, rather than through Context.stopService.
                                stopService(context);
                                ElectricCarOutwardRunActivity.this.finish();
                            } else {
                                showCustomToast(dataJson.optInt("code") + " : " + dataJson.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });
    }

    /**
     * Seconds used as the location scan span (5000 ms) and as the base of the first refresh delay
     * (10000 ms).
     */
    private static int DEFAULT_WAIT_TIME = 5;
    private BaiduMap mBaiduMap;
    private MapUtil mapUtil; // 地图工具
    private LocationClient mLocationClient = null;
    /**
     * Created at field init so startGetCurrentLocation can register it on the first resume.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private MapStatus mapStatus; // 地图状态
    private Marker pickMarker;
    private String city = "";
    /**
     * Last accepted fix, written by MyLocationListener; read by doOutwardRun.
     */
    double longitude;
    double latitude;

    /**
     * Empty until a run is fetched; doStopRunning and the record list use it.
     */
    private String recordId = "";

    /**
     * Seconds between background refreshes after the first one.
     */
    private int REFRESH_INTEVAL = 10;  //刷新数据间隔
    Handler handler = new Handler();
    /**
     * Reposts itself every second to update the elapsed time. Once onDestroy nulls handler, the
     * next run stops rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvRunnedTime.setText(TimeUtils.getWholeTimeStringFromNow(startTime));
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    Handler handler1 = new Handler();
    /**
     * Polls the server through refreshData and reschedules itself until onDestroy nulls handler1.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            refreshData();
            if (handler1 != null) {
                handler1.postDelayed(this, REFRESH_INTEVAL * 1000);
            }
        }
    };


    @Override protected void onDestroy() {
        // Nulling the handlers is what ends both self-posting loops. The map view is destroyed
        // before super, matching its other lifecycle calls.
        handler = null;
        handler1=null;
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Accepts only GPS or network fixes. Each one updates the shared coordinates and city,
     * recentres the map and redraws the single marker.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)) {// 经度
                longitude = location.getLongitude();
                // 纬度
                latitude = location.getLatitude();
                // 城市
                city = location.getCity();
                intiMapView(latitude, longitude);
                addOverlay(latitude, longitude);
            }

        }

    }

    /**
     * 启动服务
     *
     * @param context
     */
    private void startService(Context context, String taskId) {
        // Nothing starts for an empty id. Action "1" with taskId starts tracking. From Android O
        // on, startForegroundService is used, and the started service must then call
        // startForeground promptly.
        if (!TextUtils.isEmpty(taskId)) {
            Intent intent = new Intent(context, ElectricCarLocationService.class);
            intent.putExtra("taskId", taskId);
            intent.setAction("1");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * 关闭服务
     *
     * @param context
     */
    private void stopService(Context context) {
        // Sends action "2" through the same start path, so the service handles the stop itself.
        Intent intent = new Intent(context, ElectricCarLocationService.class);
        intent.setAction("2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 初始化位置
     */
    private void initLocation() {
        // Location updates repeat every DEFAULT_WAIT_TIME seconds.
        startGetCurrentLocation(DEFAULT_WAIT_TIME);
    }

    /**
     * 初始化地图定位
     */
    private void intiMapView(double latitude, double longitude) {
        // Zoom 18 centres closely on the fix; the move is animated rather than jumped.
        mapStatus = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(18f)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

    }

    /**
     * Creates the client lazily and reuses it across resumes. A stopped client is started, which
     * gives periodic fixes; a running one is asked for an immediate fix.
     */
    public void startGetCurrentLocation(int waittime) {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context);
        }
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.setLocOption(getLocationOption(waittime));
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        } else {
            mLocationClient.requestLocation();
        }

    }

    /**
     * Chooses high accuracy with GPS first and bd09ll coordinates, which the map uses directly.
     * The scan span is waittime × 1000 ms, e.g. 5 gives 5000 ms. Address data is enabled so
     * getCity has a value, and the cache is disabled so each fix is fresh.
     */
    private static LocationClientOption getLocationOption(int waittime) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(waittime * 1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setPriority(LocationClientOption.GpsFirst);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.disableCache(true);
        return option;
    }
}
