/*
 * Shows an electric car management menu whose entries appear only for the permissions the server
 * grants the current user. onCreate binds the views and calls getUserPermission, which GETs the
 * user's resources with user id, token and college id and turns each recognised resource id into a
 * boolean flag. Success, a parse error and a network failure all end with message 1000 to the
 * handler, whose getMenuData sets each entry and its group container to VISIBLE or GONE from those
 * flags. Clicks arrive in onViewClicked, which opens the matching screen, finishes on back, or
 * returns RESULT_OK for the going-car entry.
 */
package com.brabeno.app.activity.ElectricCar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>类 名：ElectricCarAdminMgrActivity</p>
 * <p>描 述：电瓶车管理</p>
 */

public class ElectricCarAdminMgrActivity extends NormalActivity {

    @Bind(R.id.top_layout)
    RelativeLayout topLayout;

    /**
     * Holds the eight administrative entries; getMenuData hides this whole group when none of
     * their eight flags is set.
     */
    @Bind(R.id.config_layout)
    LinearLayout configLayout;
    @Bind(R.id.ll_car_files_set)
    LinearLayout llCarFilesSet;//车辆档案设置
    @Bind(R.id.ll_driver_files_set)
    LinearLayout llDriverFilesSet;//司机档案设置
    @Bind(R.id.ll_stop_mgr)
    LinearLayout llStopMgr;//站点设置
    @Bind(R.id.ll_car_route_mgr)
    LinearLayout llCarRouteMgr;//路线设置
    @Bind(R.id.ll_pay_mgr)
    LinearLayout llPayMgr;//缴费设置
    @Bind(R.id.ll_income_mgr)
    LinearLayout llIncomeMgr;//收入合计
    @Bind(R.id.ll_going_car)
    LinearLayout llGoingCar;//出车
    @Bind(R.id.ll_driver_loc_params_set)
    LinearLayout llDriverLocParamsSet;//司机定位参数设置

    /**
     * Holds the three driver entries, shown or hidden as a group by the same rule as configLayout.
     */
    @Bind(R.id.driver_function_layout)
    LinearLayout driverFunctionLayout;
    @Bind(R.id.ll_ready_go)
    LinearLayout llReadyGo;//准备上路
    @Bind(R.id.ll_income_flow)
    LinearLayout llIncomeFlow;//收入流水
    @Bind(R.id.ll_my_license)
    LinearLayout llMyLicense;//我的证照

    /**
     * Each flag starts false and getUserPermission only ever sets flags to true, so an entry stays
     * hidden until the server returns its resource id.
     */
    private boolean carFilePermissition = false;//车辆档案设置
    private boolean driverFilePermissition = false;//司机档案设置
    /**
     * stationMgrPermissition and routeMgrPermissition are both set by the single resource id
     * TOUR_BUS_WAY_OPERATE, so the stop and route entries always appear together.
     */
    private boolean stationMgrPermissition = false;//站点设置
    private boolean routeMgrPermissition = false;//路线设置
    private boolean payMgrPermissition = false;//缴费设置
    private boolean incomeMgrPermissition = false;//收入合计
    private boolean outwardPermissition = false;//出车
    /**
     * Set from the resource id TOUR_BUS_EVALUATE_OPERATE.
     */
    private boolean locParamsConfigPermissition = false;//司机定位参数设置

    private boolean readyGoPermissition = false;//准备上路
    private boolean incomeFlowPermissition = false;//收入流水
    private boolean myLicensePermissition = false;//我的证照

    /**
     * Message 1000 marks the end of the permission request, whether it succeeded or failed;
     * handling it here runs getMenuData on the looper of the thread that built this field, which
     * for an activity field is the main thread, where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 1000) {
                //获取菜单数据
                getMenuData();
            }
        }
    };

    /**
     * setContentView must come before the bind so the ids exist, and the bind must happen before
     * the permission request because its completion leads to getMenuData writing to the bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electric_car_mgr);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Starts the permission request; until its response arrives the menu shows whatever visibility
     * the layout declares.
     */
    private void initViews() {
        ButterKnife.bind(this);
        getUserPermission();
    }

    /**
     * Applies the flags to the two groups independently. For example, if the only granted id is
     * TOUR_BUS_WAY_OPERATE, the stop and route entries become VISIBLE, the other six admin entries
     * GONE and configLayout VISIBLE, while all three driver flags are false so
     * driverFunctionLayout is GONE.
     */
    private void getMenuData() {
        if (!carFilePermissition && !driverFilePermissition
                && !stationMgrPermissition && !routeMgrPermissition
                && !payMgrPermissition && !incomeMgrPermissition
                && !outwardPermissition && !locParamsConfigPermissition) {
            // Only the container is hidden here; the entries inside keep their earlier visibility
            // but cannot show through a GONE parent.
            configLayout.setVisibility(View.GONE);
        } else {
            if (carFilePermissition) {
                llCarFilesSet.setVisibility(View.VISIBLE);
            } else {
                llCarFilesSet.setVisibility(View.GONE);
            }
            if (driverFilePermissition) {
                llDriverFilesSet.setVisibility(View.VISIBLE);
            } else {
                llDriverFilesSet.setVisibility(View.GONE);
            }
            if (stationMgrPermissition) {
                llStopMgr.setVisibility(View.VISIBLE);
            } else {
                llStopMgr.setVisibility(View.GONE);
            }
            if (routeMgrPermissition) {
                llCarRouteMgr.setVisibility(View.VISIBLE);
            } else {
                llCarRouteMgr.setVisibility(View.GONE);
            }
            if (payMgrPermissition) {
                llPayMgr.setVisibility(View.VISIBLE);
            } else {
                llPayMgr.setVisibility(View.GONE);
            }
            if (incomeMgrPermissition) {
                llIncomeMgr.setVisibility(View.VISIBLE);
            } else {
                llIncomeMgr.setVisibility(View.GONE);
            }
            if (outwardPermissition) {
                llGoingCar.setVisibility(View.VISIBLE);
            } else {
                llGoingCar.setVisibility(View.GONE);
            }
            if (locParamsConfigPermissition) {
                llDriverLocParamsSet.setVisibility(View.VISIBLE);
            } else {
                llDriverLocParamsSet.setVisibility(View.GONE);
            }
            // Reached only when at least one admin flag is true, so the group is never shown with
            // every entry hidden.
            configLayout.setVisibility(View.VISIBLE);
        }

        if (!readyGoPermissition
                && !incomeFlowPermissition && !myLicensePermissition) {
            // No driver flag is set, so the driver group disappears as a whole.
            driverFunctionLayout.setVisibility(View.GONE);
        } else {
            if (readyGoPermissition) {
                llReadyGo.setVisibility(View.VISIBLE);
            } else {
                llReadyGo.setVisibility(View.GONE);
            }
            if (incomeFlowPermissition) {
                llIncomeFlow.setVisibility(View.VISIBLE);
            } else {
                llIncomeFlow.setVisibility(View.GONE);
            }
            if (myLicensePermissition) {
                llMyLicense.setVisibility(View.VISIBLE);
            } else {
                llMyLicense.setVisibility(View.GONE);
            }
            driverFunctionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前用户权限
     */
    private void getUserPermission() {
        // The progress indicator opened here is closed by stopProcess in both callbacks.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        // AppConstants.USERINFO and AppConstants.TOKENINFO must already hold the logged-in user; a
        // null one throws here before the request is sent.
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Sent asynchronously; the method returns at once and the flags change only inside
        // onSuccess.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogForYJP.i(TAG,"getUserPermission-->onSuccess: "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when code is missing or not a number, which lands in the catch
                    // below with no flag changed.
                    int code = jsonObject.getInt("code");
                    // Any code other than 200 skips the parsing and leaves the flags as they were,
                    // so the menu is refreshed with them unchanged.
                    if (code == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("body");
                        // The body array is passed back as text so JSONBuilder can map each
                        // element to a Resource; a null or empty list grants nothing.
                        List<Resource> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Resource.class);
                        if (null != list && list.size() > 0) {
                            // Each resource is tested against every id rather than stopping at the
                            // first match, and a repeated id just sets the same flag again.
                            for (Resource r : list) {
                                /************************板块权限判断开始*************************/
                                if (r.getId().equals(ResourceId.TOUR_BUS_ARCHIVES_OPERATE.getId())) {// 车辆档案操作
                                    carFilePermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_BUS_DRIVER_ARCHIVES_OPERATE.getId())) {// 司机档案操作
                                    driverFilePermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_BUS_WAY_OPERATE.getId())) {// 线路操作
                                    stationMgrPermissition = true;
                                    routeMgrPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_BUS_PAY_OPERATE.getId())) {// 缴费操作
                                    payMgrPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_BUS_INCOME_OPERATE.getId())) {// 全部收入操作
                                    incomeMgrPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_BUS_TRAVEL_OPERATE.getId())) {// 出车
                                    outwardPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_BUS_EVALUATE_OPERATE.getId())) {// 司机定位参数设置
                                    locParamsConfigPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_DRIVER_RUN_OPERATE.getId())) {// 司机开车操作
                                    readyGoPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_DRIVER_INCOME_OPERATE.getId())) {// 司机收入操作
                                    incomeFlowPermissition = true;
                                }
                                if (r.getId().equals(ResourceId.TOUR_DRIVER_LICENSE_OPERATE.getId())) {// 司机证照操作
                                    myLicensePermissition = true;
                                }
                                /*************************板块权限判断结束*************************/
                            }
                        }
                    }

                } catch (Exception e) {
                    stopProcess();
                    e.printStackTrace();
                }
                // Reached after both a normal parse and the catch, so a failure part way through
                // still refreshes the menu, keeping any flags set before the exception.
                stopProcess();
                // The menu update goes through the handler rather than a direct call, so the view
                // changes run on the handler's thread.
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure no flag has been set, so getMenuData hides both groups.
                stopProcess();
                handler.sendEmptyMessage(1000);
                LogForYJP.i(TAG,"getUserPermission-->onFailure: "+msg);
            }
        });
    }

    /**
     * The ids listed here are the ones the binder attaches debounced listeners to, all routed to
     * this one method.
     */
    @OnClick({R.id.back, R.id.ll_car_files_set, R.id.ll_driver_files_set, R.id.ll_stop_mgr,
            R.id.ll_car_route_mgr, R.id.ll_pay_mgr, R.id.ll_income_mgr, R.id.ll_going_car,
            R.id.ll_driver_loc_params_set,R.id.ll_ready_go,R.id.ll_income_flow,R.id.ll_my_license})
    public void onViewClicked(View view) {
        // Each entry id opens its own screen with an explicit Intent.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_car_files_set:
                startActivity(new Intent(context, ElectricCarFilesListActivity.class));
                break;
            case R.id.ll_driver_files_set:
                startActivity(new Intent(context, ElectricCarDriverListActivity.class));
                break;
            case R.id.ll_stop_mgr:
                startActivity(new Intent(context, ElectricCarStationSettingActivity.class));
                break;
            case R.id.ll_car_route_mgr:
                startActivity(new Intent(context, ElectricCarRouteListActivity.class));
                break;
            case R.id.ll_pay_mgr:
                startActivity(new Intent(context, PaymentMgrActivity.class));
                break;
            case R.id.ll_income_mgr:
                startActivity(new Intent(context, AllIncomeMgrActivity.class));
                break;
            case R.id.ll_going_car:
                // The going-car entry opens nothing; it reports RESULT_OK and closes, which
                // reaches the caller only if it started this activity for a result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_driver_loc_params_set:
                startActivity(new Intent(context, DriverLocParamsSettingActivity.class));
                break;
            case R.id.ll_ready_go:
                startActivity(new Intent(context, ElectricCarOutwardRunActivity.class));
                break;
            case R.id.ll_income_flow:
                startActivity(new Intent(context, MyIncomeRecordListActivity.class));
                break;
            case R.id.ll_my_license:
                startActivity(new Intent(context, ElectricCarMyLicenseDetailActivity.class));
                break;
            // Any id not listed in the annotation does nothing.
            default:
                break;
        }
    }

}
