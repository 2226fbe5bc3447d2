/*
 * Builds the apartment settings screen. After binding views, onCreate sends four requests that do
 * not wait on each other, and their callbacks fill in the screen in whatever order they finish.
 * getUserPermission reveals permitted rows and flags their groups in SparseBooleanArrays, which
 * the handler turns into header visibility. getTask fills the room-selection count, and two reads
 * set the charge switch and the graduate-retreat switch and deadline. onClick opens other screens
 * or, for the switches, confirms and writes back through ifOpenApply or setGraduateRetreatConfig,
 * which needs retreatConfig from the earlier read.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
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
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageNewActivity;
import com.brabeno.app.activity.CollegeApartment.askForLeave.AskForLeaveConfigSettingActivity;
import com.brabeno.app.activity.CollegeApartment.changeRoom.EditChangeRoomNotice;
import com.brabeno.app.activity.CollegeApartment.changeRoom.ManageChangeRoom;
import com.brabeno.app.activity.CollegeApartment.distributeRoom.AutoDistributeRoomActivity;
import com.brabeno.app.activity.CollegeApartment.facultyManager.FacultyManagerActivity;
import com.brabeno.app.activity.CollegeApartment.graduateRetreat.bean.RetreatConfig;
import com.brabeno.app.activity.CollegeApartment.keyBorrow.KeyBorrowOrderTimeSettingActivity;
import com.brabeno.app.activity.CollegeApartment.manageConfigAir.ManageConfigAir;
import com.brabeno.app.activity.CollegeApartment.managerSetting.ManagerSettingActivity;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.config.EvaluateItemSettingMainActivity;
import com.brabeno.app.activity.CollegeApartment.roomSourceAuth.RoomsAuthActivity;
import com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.CanSelectGoodsActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineNewWork;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Resource;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公寓相关配置界面
 */
public class ManageConfigActivity extends NormalActivity {
    /**
     * Filled by ManageConfigActivity$$ViewBinder, which assigns these fields directly, so they
     * stay package-private. Each id must exist in manage_config_layout with the declared view
     * type, or binding throws.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.manage_config_room_used)
    LinearLayout manageConfigRoomUsed;
    @Bind(R.id.manage_config_manager_type)
    LinearLayout manageConfigManagerType;
    @Bind(R.id.manage_config_room_resource)
    LinearLayout manageConfigRoomResource;
    @Bind(R.id.manage_config_room_authorize)
    LinearLayout manageConfigRoomAuthorize;
    @Bind(R.id.manage_config_hostel)
    LinearLayout manageConfigHostel;
    @Bind(R.id.manage_config_worker)
    LinearLayout manageConfigWorker;
    @Bind(R.id.manage_config_resource_authorize)
    LinearLayout manageConfigResourceAuthorize;
    @Bind(R.id.manage_config_bed_apply)
    LinearLayout manageConfigBedApply;
    @Bind(R.id.manage_config_bedding_foods)
    LinearLayout manageConfigBeddingFoods;
    @Bind(R.id.manage_config_select_room)
    LinearLayout manageConfigSelectRoom;
    /**
     * Shows the count of online room-selection tasks from getTask in parentheses, or nothing.
     */
    @Bind(R.id.manage_config_select_room_online_count)
    TextView manageConfigSelectRoomOnlineCount;
    @Bind(R.id.manage_config_air)
    LinearLayout manageConfigAir;
    @Bind(R.id.manage_config_bed_change)
    LinearLayout manageConfigBedChange;
    @Bind(R.id.manage_config_bed_change_set)
    LinearLayout manageConfigBedChangeSet;
    /**
     * Group headers have no click handling. The handler sets each one VISIBLE or GONE depending on
     * whether any row under it was granted.
     */
    @Bind(R.id.canshu_peizhi_layout)
    LinearLayout canshuPeizhiLayout;
    @Bind(R.id.jichu_peizhi_layout)
    LinearLayout jichuPeizhiLayout;
    @Bind(R.id.online_bed_layout)
    LinearLayout onlineBedLayout;
    @Bind(R.id.online_change_layout)
    LinearLayout onlineChangeLayout;
    @Bind(R.id.manage_config_water_and_ecl)
    LinearLayout manageConfigWaterEcl;
    /**
     * The row revealed by the energy-charge permission; its header is manageConfigEnergy further
     * down.
     */
    @Bind(R.id.energy_mgr_layout)
    LinearLayout energyMgrLayout;
    @Bind(R.id.tv_charge_state)
    TextView tvChargeState;
    @Bind(R.id.tb_charge_switch)
    ToggleButton tbChargeSwitch;
    /**
     * Energy group header, driven by studentOnlineChargeBooleanArray.
     */
    @Bind(R.id.manage_config_energy)
    LinearLayout manageConfigEnergy;
    @Bind(R.id.manage_config_graduate_retreat_title_lay)
    LinearLayout manageConfigGraduateRetreatTitleLay;
    @Bind(R.id.manage_config_graduate_retreat_notice_lay)
    LinearLayout manageConfigGraduateRetreatNoticeLay;
    /**
     * A TextView used as a button; a tap hands tvGraduateRetreatDeadline to the date-time
     * selector.
     */
    @Bind(R.id.btn_modify_graduate_retreat_deadline)
    TextView btnModifyGraduateRetreatDeadline;
    /**
     * Holds the retreat deadline text. The watcher added in initViews turns a user-driven change
     * of this text into an update request.
     */
    @Bind(R.id.tv_graduate_retreat_deadline)
    TextView tvGraduateRetreatDeadline;
    @Bind(R.id.manage_config_graduate_retreat_deadline_lay)
    LinearLayout manageConfigGraduateRetreatDeadlineLay;
    @Bind(R.id.tv_graduate_retreat_stu_apply)
    TextView tvGraduateRetreatStuApply;
    @Bind(R.id.tb_graduate_retreat_stu_apply_switch)
    ToggleButton tbGraduateRetreatStuApplySwitch;
    @Bind(R.id.manage_config_graduate_stu_apply_lay)
    LinearLayout manageConfigGraduateStuApplyLay;
    @Bind(R.id.manage_config_graduate_things_lay)
    LinearLayout manageConfigGraduateThingsLay;
    @Bind(R.id.evaluate_setting_manage_layout)
    LinearLayout evaluateSettingManageLay;
    @Bind(R.id.apartment_evaluate_setting_layout)
    LinearLayout evaluateSettingLay;

    @Bind(R.id.ask_for_leave_approve_set_layout)
    LinearLayout AskForLeaveSetTitleLay;
    @Bind(R.id.manage_config_ask_for_leave_approve_set)
    LinearLayout manageConfigAskForLeaveApproveLay;
    @Bind(R.id.manage_config_faculty_mgr)
    LinearLayout manageConfigFacultyMgr;
    @Bind(R.id.key_borrow_set_layout)
    LinearLayout keyBorrowSetLayout;
    @Bind(R.id.key_borrow_order_time_set)
    LinearLayout keyBorrowOrderTimeSet;

    /**
     * Each array only records whether its group has at least one permitted row, because the
     * handler checks size() alone. For example, APARTMENT_ROOM_USE_OPERATE and
     * APARTMENT_ADMIN_TYPE_OPERATE both put key 0 here; either or both gives size 1 and a visible
     * header, while neither leaves size 0 and the header GONE.
     */
    SparseBooleanArray canshuBooleanArray = new SparseBooleanArray();
    SparseBooleanArray jichuBooleanArray = new SparseBooleanArray();
    SparseBooleanArray onlineBedBooleanArray = new SparseBooleanArray();
    /**
     * In the shown code this array only receives key 1, from the change-room notice permission.
     */
    SparseBooleanArray onlineChangeBooleanArray = new SparseBooleanArray();
    SparseBooleanArray graduateRetreatBooleanArray = new SparseBooleanArray();
    /**
     * Drives the manageConfigEnergy header, while the permission loop reveals energyMgrLayout
     * beneath it.
     */
    SparseBooleanArray studentOnlineChargeBooleanArray = new SparseBooleanArray();
    SparseBooleanArray evaluateSettingManageBooleanArray = new SparseBooleanArray();
    SparseBooleanArray askForLeaveBooleanArray = new SparseBooleanArray();
    SparseBooleanArray keyBorrowBooleanArray = new SparseBooleanArray();
    // 根据权限结果显示或隐藏各分组标题
    Handler handler = new Handler() {
        // The handler comes from the no-argument constructor at field initialisation, so it is
        // tied to the Looper of the thread that builds the activity. Only what == 100 is acted on,
        // and getUserPermission sends it once parsing or the request ends.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // When the permission request fails or returns a code other than 200, every array
                // is still empty, so each of these checks hides its header.
                if (canshuBooleanArray.size() == 0) {
                    canshuPeizhiLayout.setVisibility(View.GONE);
                } else {
                    canshuPeizhiLayout.setVisibility(View.VISIBLE);
                }
                if (jichuBooleanArray.size() == 0) {
                    jichuPeizhiLayout.setVisibility(View.GONE);
                } else {
                    jichuPeizhiLayout.setVisibility(View.VISIBLE);
                }
                if (onlineBedBooleanArray.size() == 0) {
                    onlineBedLayout.setVisibility(View.GONE);
                } else {
                    onlineBedLayout.setVisibility(View.VISIBLE);
                }
                if (onlineChangeBooleanArray.size() == 0) {
                    onlineChangeLayout.setVisibility(View.GONE);
                } else {
                    onlineChangeLayout.setVisibility(View.VISIBLE);
                }
                if (graduateRetreatBooleanArray.size() == 0) {
                    manageConfigGraduateRetreatTitleLay.setVisibility(View.GONE);
                } else {
                    manageConfigGraduateRetreatTitleLay.setVisibility(View.VISIBLE);
                }
                // This check hides or shows the group header manageConfigEnergy, not the row
                // energyMgrLayout.
                if (studentOnlineChargeBooleanArray.size() == 0) {
                    manageConfigEnergy.setVisibility(View.GONE);
                } else {
                    manageConfigEnergy.setVisibility(View.VISIBLE);
                }
                if (evaluateSettingManageBooleanArray.size() == 0) {
                    evaluateSettingManageLay.setVisibility(View.GONE);
                } else {
                    evaluateSettingManageLay.setVisibility(View.VISIBLE);
                }
                if (askForLeaveBooleanArray.size() == 0) {
                    AskForLeaveSetTitleLay.setVisibility(View.GONE);
                } else {
                    AskForLeaveSetTitleLay.setVisibility(View.VISIBLE);
                }
                if (keyBorrowBooleanArray.size() == 0) {
                    keyBorrowSetLayout.setVisibility(View.GONE);
                } else {
                    keyBorrowSetLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Mirrors the charge switch's server state as last read by checkIfStudentCanCharge or written
     * by ifOpenApply.
     */
    private boolean ifStudentCanCharge = false;
    private boolean ifStudentGraduateRetreat = false;
    /**
     * The last graduate-retreat configuration read from the server, and null until
     * getGraduateRetreatConfigs succeeds. setGraduateRetreatConfig sends this whole object as its
     * body, so it refuses to run while this is null.
     */
    private RetreatConfig retreatConfig;
    /**
     * Set to false around every setText the code itself makes on tvGraduateRetreatDeadline, so the
     * watcher skips those changes. Without this, loading the deadline would send it straight back
     * as an update, and each successful update's own refresh of the text would send yet another.
     */
    private boolean textwatcherEnable  = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_config_layout);
        // Binding has to follow setContentView, because every bound view is looked up as required
        // in the layout just set.
        ButterKnife.bind(this);
        initViews();
        // These four requests run concurrently and their callbacks may arrive in any order. Of the
        // four, only getTask and getUserPermission call showProcess and stopProcess.
        getTask();
        getUserPermission();
        checkIfStudentCanCharge();
        getGraduateRetreatConfigs();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Only afterTextChanged is used. Any non-empty text written while textwatcherEnable is
        // true calls setGraduateRetreatConfig with -1, so only the deadline changes and the open
        // flag stays as it is.
        tvGraduateRetreatDeadline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, such as the "" set when no deadline exists, is ignored even while
                // the watcher is enabled.
                if(textwatcherEnable && !TextUtils.isEmpty(s.toString())){
                    setGraduateRetreatConfig(s.toString(),-1);
                }

            }
        });
    }

    /**
     * 获取在线选房任务List
     */
    private void getTask() {
        // Each exit path of the callback below calls stopProcess: normal success, a JSON error,
        // and a network failure.
        showProcess();
        String url = Config.GET_ONLINE_SELECT_ROOM_TASK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "1");

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    // A code of 200 and a body are both required; in any other case the count
                    // label keeps whatever it showed before.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            // getJSONArray throws if choiceRoomTasks is absent, which sends
                            // control to the catch block, where the indicator is still stopped.
                            JSONArray choiceRoomTasks = body.getJSONArray("choiceRoomTasks");
                            List<ChoiceRoomTask> taskList = JSONBuilder.getBuilder().jsonToObjects(choiceRoomTasks.toString(), ChoiceRoomTask.class);
                            // For three parsed tasks the label reads "(3)"; a null or empty list
                            // clears the label rather than showing "(0)".
                            if (taskList != null && taskList.size() > 0) {
                                manageConfigSelectRoomOnlineCount.setText("(" + taskList.size() + ")");
                            } else {
                                manageConfigSelectRoomOnlineCount.setText("");
                            }
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
            }
        });
    }


    /**
     * 获取学生水电在线缴费的开启状态
     */
    private void checkIfStudentCanCharge() {
        // Uses its own HttpUtils rather than the shared one from HttpTools, and shows no progress.
        // A failed request is ignored, so the switch and label keep what the layout defines.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_STUDENT_CHARGE_STATE, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 200) {
                        //body为1表示已开启
                        if (jsonObject.optInt("body") == 1) {
                            ifStudentCanCharge = true;
                            // setChecked does not fire the click listener, so syncing the switch
                            // here does not open the confirmation dialog in onClick.
                            tbChargeSwitch.setChecked(true);
                            tvChargeState.setText("(已开启)");
                            // The same pair of opaque ARGB colours marks the open and closed
                            // labels here, in ifOpenApply and for the retreat switch.
                            tvChargeState.setTextColor(0xff5599e5);
                        } else {
                            ifStudentCanCharge = false;
                            tbChargeSwitch.setChecked(false);
                            tvChargeState.setText("(未开启)");
                            tvChargeState.setTextColor(0xffff8b78);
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
     * 设置学生水电在线缴费的开关
     *
     * @param ifOpen 1表示打开 0 表示关闭
     */
    private void ifOpenApply(final int ifOpen) {
        // Reached only after the user confirms the dialog in onClick, with 1 to open or 0 to
        // close; ifOpen is sent as its decimal string in ifCanCharge.
        showProcess();
        String url = Config.UPDATE_STUDENT_CHARGE_SWITCH;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("ifCanCharge", ifOpen + "");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        // Only the label and flag change here. The ToggleButton is not touched
                        // because the user's tap already flipped it to the requested state.
                        if (ifOpen == 1) {
                            showCustomToast("开启成功");
                            tvChargeState.setText("(已开启)");
                            tvChargeState.setTextColor(0xff5599e5);
                            ifStudentCanCharge = true;
                        } else {
                            showCustomToast("关闭成功");
                            tvChargeState.setText("(未开启)");
                            tvChargeState.setTextColor(0xffff8b78);
                            ifStudentCanCharge = false;
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the toast is shown after the indicator stops; the label is
                // left as it was.
                stopProcess();
                showCustomToast("设置失败，稍后请重试");
            }
        });
    }

    /**
     * 获取毕业离寝配置信息
     */
    private void getGraduateRetreatConfigs() {
        // Like the charge check, this read uses a fresh HttpUtils, shows no progress and ignores
        // failures.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_GRADUATE_RETREAT_CONFIGS, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 200) {
                        // The body string is parsed into RetreatConfig. A null result leaves
                        // retreatConfig, the switch and the deadline exactly as they were.
                        RetreatConfig config = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), RetreatConfig.class);
                        if (config != null) {
                            // Storing the parsed config is what later lets
                            // setGraduateRetreatConfig send updates.
                            retreatConfig = config;
                            ifStudentGraduateRetreat = config.isOpen();
                            if (ifStudentGraduateRetreat) {
                                tbGraduateRetreatStuApplySwitch.setChecked(true);
                                tvGraduateRetreatStuApply.setText("(已开启)");
                                tvGraduateRetreatStuApply.setTextColor(0xff5599e5);
                            } else {
                                tbGraduateRetreatStuApplySwitch.setChecked(false);
                                tvGraduateRetreatStuApply.setText("(未开启)");
                                tvGraduateRetreatStuApply.setTextColor(0xffff8b78);
                            }
                            //截至时间
                            String lastTime = config.getLastTime();
                            if (!TextUtils.isEmpty(lastTime)) {
                                // The watcher is turned off for this programmatic setText, so
                                // showing the server's deadline does not send it back.
                                textwatcherEnable = false;
                                tvGraduateRetreatDeadline.setText(lastTime);
                                textwatcherEnable = true;
                            } else {
                                textwatcherEnable = false;
                                // The hint is visible only because the text is then set to empty;
                                // the empty text is also skipped by the watcher's isEmpty check.
                                tvGraduateRetreatDeadline.setHint("未设置");
                                tvGraduateRetreatDeadline.setText("");
                                textwatcherEnable = true;
                            }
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
     * 更新毕业离寝设置信息(截至时间，开放选项)
     *
     * @param dateTime 当前传入的参数如果字符串非空则表示当前在修改截至时间
     */
    private void setGraduateRetreatConfig(final String dateTime, final int ifOpen) {
        // The indicator starts before the null check, which is why the early return below has to
        // call stopProcess itself.
        showProcess();
        String url = Config.UPDATE_GRADUATE_RETREAT_CONFIGS;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // Until getGraduateRetreatConfigs has succeeded there is no object to send, so the request
        // is abandoned with a toast.
        if (retreatConfig == null) {
            showCustomToast("未获取设置信息，请刷新页面重试");
            stopProcess();
            return;
        }
        // Each call changes one field of retreatConfig. A non-empty dateTime sets lastTime and
        // ignores ifOpen; otherwise ifOpen 1 sets open to true, 0 or any other value except -1
        // sets it to false, and -1 changes nothing. For example, (null, 1) from the switch dialog
        // opens retreat, while (text, -1) from the watcher changes only the deadline.
        if (!TextUtils.isEmpty(dateTime)) {
            retreatConfig.setLastTime(dateTime);
        } else {
            if (ifOpen != -1) {
                if (ifOpen == 1) {
                    retreatConfig.setOpen(true);
                } else {
                    retreatConfig.setOpen(false);
                }
            }
        }
        // The whole retreatConfig goes out as a JSON body, so fields not changed by this call are
        // sent back exactly as they were last read.
        requestParams.setHeader("Content-Type", "application/json");
        try {
            // The UnsupportedEncodingException catch below cannot fire for "utf-8", which every
            // Java platform must support.
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(retreatConfig), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(retreatConfig).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // A PUT that carries the same tokenId, userId and collegeId query parameters as the read,
        // plus the JSON body.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        showCustomToast("设置成功");
                        // The screen is refreshed from the local retreatConfig rather than from
                        // the response, so it shows the values that were sent.
                        ifStudentGraduateRetreat = retreatConfig.isOpen();
                        if (ifStudentGraduateRetreat) {
                            tbGraduateRetreatStuApplySwitch.setChecked(true);
                            tvGraduateRetreatStuApply.setText("(已开启)");
                            tvGraduateRetreatStuApply.setTextColor(0xff5599e5);
                        } else {
                            tbGraduateRetreatStuApplySwitch.setChecked(false);
                            tvGraduateRetreatStuApply.setText("(未开启)");
                            tvGraduateRetreatStuApply.setTextColor(0xffff8b78);
                        }
                        String lastTime = retreatConfig.getLastTime();
                        if (!TextUtils.isEmpty(lastTime)) {
                            // The watcher is turned off again so that this refresh of the deadline
                            // does not start a second update.
                            textwatcherEnable = false;
                            tvGraduateRetreatDeadline.setText(lastTime);
                            textwatcherEnable = true;
                        } else {
                            textwatcherEnable = false;
                            tvGraduateRetreatDeadline.setHint("未设置");
                            tvGraduateRetreatDeadline.setText("");
                            textwatcherEnable = true;
                        }
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure stops the indicator and shows a retry toast; the switch and
                // deadline on screen are not reverted.
                stopProcess();
                showCustomToast("设置失败，稍后请重试");
            }
        });
    }

    @Override
    @OnClick({R.id.leftButton, R.id.manage_config_room_used, R.id.manage_config_manager_type,
            R.id.manage_config_room_resource, R.id.manage_config_room_authorize, R.id.manage_config_hostel,
            R.id.manage_config_worker,
            R.id.manage_config_resource_authorize, R.id.manage_config_bed_apply, R.id.manage_config_bedding_foods,
            R.id.manage_config_select_room, R.id.manage_config_air, R.id.manage_config_bed_change,
            R.id.manage_config_bed_change_set, R.id.manage_config_water_and_ecl, R.id.tb_charge_switch,
            R.id.btn_modify_graduate_retreat_deadline, R.id.tb_graduate_retreat_stu_apply_switch, R.id.manage_config_graduate_things_lay,
            R.id.apartment_evaluate_setting_layout, R.id.manage_config_graduate_retreat_notice_lay,R.id.manage_config_faculty_mgr,
            R.id.manage_config_ask_for_leave_approve_set,R.id.key_borrow_order_time_set})
    public void onClick(View view) {
        // Most cases only start another screen; leftButton finishes the activity, and
        // water_and_ecl has an empty case.
        switch (view.getId()) {
            case R.id.manage_config_bed_change_set:
                startActivity(new Intent(ManageConfigActivity.this, EditChangeRoomNotice.class));
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.manage_config_room_used:
                startActivity(new Intent(ManageConfigActivity.this, HouseUseTypeActivity.class));
                break;
            case R.id.manage_config_manager_type:
                startActivity(new Intent(ManageConfigActivity.this, HouseManagerTypeActivity.class));
                break;
            case R.id.manage_config_room_resource:
                startActivity(new Intent(ManageConfigActivity.this, HouseResConfigNewActivity.class));
                break;
            case R.id.manage_config_room_authorize:
                startActivity(new Intent(ManageConfigActivity.this, RoomsAuthActivity.class));
                break;
            case R.id.manage_config_hostel:
                startActivity(new Intent(ManageConfigActivity.this, HouseManageNewActivity.class));
                break;
            case R.id.manage_config_worker:
                startActivity(new Intent(ManageConfigActivity.this, ManagerSettingActivity.class));
                break;
            case R.id.manage_config_resource_authorize:
                startActivity(new Intent(ManageConfigActivity.this, AutoDistributeRoomActivity.class));
                break;
            case R.id.manage_config_bed_apply:
                //跳转到床上用品
                startActivity(new Intent(ManageConfigActivity.this, CanSelectGoodsActivity.class));
                break;
            case R.id.manage_config_bedding_foods:
                //在线列表形式
                startActivity(new Intent(ManageConfigActivity.this, SelectRoomOnlineNewWork.class));
                break;
            case R.id.manage_config_select_room:
                startActivity(new Intent(ManageConfigActivity.this, EditSelectRoomNotice.class));
                break;
            case R.id.manage_config_air:
                startActivity(new Intent(ManageConfigActivity.this, ManageConfigAir.class));
                break;
            case R.id.manage_config_bed_change:
                startActivity(new Intent(ManageConfigActivity.this, ManageChangeRoom.class));
                break;
            case R.id.manage_config_water_and_ecl:

                break;
            case R.id.tb_charge_switch:
                // A ToggleButton flips its checked state before its click listener runs, so
                // isChecked() is the state the user just asked for; checked means opening was
                // requested.
                if (tbChargeSwitch.isChecked()) {
                    new AlertView("确认开启", "是否确认开启学生水电在线缴费？", null,
                            new String[]{"取消", "确定"},
                            null,
                            ManageConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Dialog buttons are indexed in array order. Position 0, cancel,
                            // restores the previous state; position 1, confirm, sends the new one;
                            // any other position leaves the switch as tapped.
                            if (position == 0) {
                                tbChargeSwitch.setChecked(false);
                            } else if (position == 1) {
                                ifOpenApply(1);
                            }

                        }
                    }).show();
                } else {
                    new AlertView("确认关闭", "是否确认关闭学生水电在线缴费？", null,
                            new String[]{"取消", "确定"},
                            null,
                            ManageConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                // Cancelling a close request restores the switch to on, the state
                                // it had before the tap.
                                tbChargeSwitch.setChecked(true);
                            } else if (position == 1) {
                                ifOpenApply(0);
                            }
                        }
                    }).show();
                }
                break;
            case R.id.manage_config_graduate_retreat_notice_lay:
                Intent intent = new Intent(ManageConfigActivity.this, EditGraduateRetreatNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_modify_graduate_retreat_deadline:
                // Passes the deadline TextView to the inherited selector; a resulting non-empty
                // text change reaches setGraduateRetreatConfig through the watcher set up in
                // initViews.
                showNotClearDateTimeSelecterNormal(tvGraduateRetreatDeadline);
                break;
            case R.id.tb_graduate_retreat_stu_apply_switch:
                // The same confirm-or-revert pattern as the charge switch, but the new state is
                // written through setGraduateRetreatConfig.
                if (tbGraduateRetreatStuApplySwitch.isChecked()) {
                    new AlertView("确认开启", "是否确认开启学生在线毕业退宿？", null,
                            new String[]{"取消", "确定"},
                            null,
                            ManageConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                tbGraduateRetreatStuApplySwitch.setChecked(false);
                            } else if (position == 1) {
                                // dateTime is null, so only the open flag changes and the stored
                                // deadline is sent back unchanged.
                                setGraduateRetreatConfig(null,1);
                            }

                        }
                    }).show();
                } else {
                    new AlertView("确认关闭", "是否确认关闭学生在线毕业退宿？", null,
                            new String[]{"取消", "确定"},
                            null,
                            ManageConfigActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                tbGraduateRetreatStuApplySwitch.setChecked(true);
                            } else if (position == 1) {
                                setGraduateRetreatConfig(null,0);
                            }
                        }
                    }).show();
                }
                break;
            case R.id.manage_config_graduate_things_lay:
                // Passes the current collegeId as an extra under the key "collegeId".
                startActivity(new Intent(context,EquipItemsConfigActivity.class)
                .putExtra("collegeId",AppConstants.indexCollegeId));
                break;
            case R.id.apartment_evaluate_setting_layout:
                startActivity(new Intent(context,EvaluateItemSettingMainActivity.class));
                break;
            case R.id.manage_config_faculty_mgr:
                startActivity(new Intent(this, FacultyManagerActivity.class));
                break;
            case R.id.manage_config_ask_for_leave_approve_set:
                startActivity(new Intent(context, AskForLeaveConfigSettingActivity.class));
                break;
            case R.id.key_borrow_order_time_set:
                startActivity(new Intent(context,KeyBorrowOrderTimeSettingActivity.class));
                break;
        }
    }

    /**
     * Fetches the user's granted resources, using USERINFO's id rather than TOKENINFO's userId.
     * For each resource id that matches a known id, the matching row is shown and its group is
     * flagged; the handler message at the end then sets the group headers.
     */
    private void getUserPermission() {
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpTools.getHttpUtils().send(
                HttpRequest.HttpMethod.GET, Config.GET_USER_PERMISSION, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogForYJP.i(TAG, "getUserPermission-->onSuccess: " + responseInfo.result);
                        String json = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            // getInt throws when code is absent, which lands in the catch block
                            // and skips the permission loop entirely.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray array = jsonObject
                                        .getJSONArray("body");
                                List<Resource> list = JSONBuilder
                                        .getBuilder()
                                        .jsonToObjects(
                                                array.toString(),
                                                Resource.class);
                                // An empty or null list flags no group, so every header is hidden
                                // once the handler runs.
                                if (list != null && list.size() > 0) {
                                    // Each resource is compared with every id through independent
                                    // ifs, so a resource can show more than one row. This loop
                                    // only ever makes rows visible; it never hides one.
                                    for (Resource resource : list) {
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_ROOM_USE_OPERATE.getId())) {
                                            manageConfigRoomUsed.setVisibility(View.VISIBLE);
                                            canshuBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_ADMIN_TYPE_OPERATE.getId())) {
                                            manageConfigManagerType.setVisibility(View.VISIBLE);
                                            canshuBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_HOUSE_SET_OPERATE.getId())) {
                                            manageConfigRoomResource.setVisibility(View.VISIBLE);
                                            jichuBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_AUTHORIZATION_OPERATE.getId())) {
                                            manageConfigRoomAuthorize.setVisibility(View.VISIBLE);
                                            jichuBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_ALLOT_RULE_OPERATE.getId())) {
                                            manageConfigResourceAuthorize.setVisibility(View.VISIBLE);
                                            // The keys within jichuBooleanArray vary, but since
                                            // only size() is read, any single grant in this group
                                            // shows its header.
                                            jichuBooleanArray.put(1, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_ROOM_MANAGE_OPERATE.getId())) {
                                            manageConfigHostel.setVisibility(View.VISIBLE);
                                            jichuBooleanArray.put(2, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_WORKER_MANAGE_OPERATE.getId())) {
                                            manageConfigWorker.setVisibility(View.VISIBLE);
                                            jichuBooleanArray.put(3, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_AIR_CONDITION_CHARGE_OPERATE.getId())) {
                                            manageConfigAir.setVisibility(View.VISIBLE);
                                            jichuBooleanArray.put(4, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_MANAGE_OPERATE.getId())){
                                            manageConfigFacultyMgr.setVisibility(View.VISIBLE);
                                            jichuBooleanArray.put(5, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_BEDDING_MANAGE_OPERATE.getId())) {
                                            manageConfigBedApply.setVisibility(View.VISIBLE);
                                            onlineBedBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_ROOM_CHOOSE_OPERATE.getId())) {
                                            manageConfigBeddingFoods.setVisibility(View.VISIBLE);
                                            onlineBedBooleanArray.put(1, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_ROOM_CHOOSE_NOTICE_OPERATE.getId())) {
                                            manageConfigSelectRoom.setVisibility(View.VISIBLE);
                                            onlineBedBooleanArray.put(2, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_CHANGE_ROOM_NOTICE_OPERATE.getId())) {
                                            manageConfigBedChangeSet.setVisibility(View.VISIBLE);
                                            // The change-room notice grant is the only one in the
                                            // shown code that flags the online change group.
                                            onlineChangeBooleanArray.put(1, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_RETREAT_NOTICE_OPERATE.getId())) {
                                            manageConfigGraduateRetreatNoticeLay.setVisibility(View.VISIBLE);
                                            // All four retreat grants use key 1, so any number of
                                            // them gives size 1 and a visible retreat header.
                                            graduateRetreatBooleanArray.put(1, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_RETREAT_LASTTIME_OPERATE.getId())) {
                                            manageConfigGraduateRetreatDeadlineLay.setVisibility(View.VISIBLE);
                                            graduateRetreatBooleanArray.put(1, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_RETREAT_OPEN_OPERATE.getId())) {
                                            manageConfigGraduateStuApplyLay.setVisibility(View.VISIBLE);
                                            graduateRetreatBooleanArray.put(1, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_RETREAT_ITEM_OPERATE.getId())) {
                                            manageConfigGraduateThingsLay.setVisibility(View.VISIBLE);
                                            graduateRetreatBooleanArray.put(1, true);
                                        }
                                        // The energy row needs both the permission and
                                        // App.COLLEGEID differing from the literal compared here;
                                        // otherwise its group stays empty and its header is
                                        // hidden.
                                        if (resource.getId().equals(ResourceId.APARTMENT_ENERGY_CHARGE_OPERATE.getId())&&!App.COLLEGEID.equals("2512")) {
                                            energyMgrLayout.setVisibility(View.VISIBLE);
                                            studentOnlineChargeBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_EVALUATE_OPERATE.getId())) {
                                            evaluateSettingLay.setVisibility(View.VISIBLE);
                                            evaluateSettingManageBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_LEAVE_APPLY_SETTING_OPERATE.getId())) {
                                            manageConfigAskForLeaveApproveLay.setVisibility(View.VISIBLE);
                                            askForLeaveBooleanArray.put(0, true);
                                        }
                                        if (resource.getId().equals(
                                                ResourceId.APARTMENT_BORROW_KEY_OPERATE.getId())) {
                                            keyBorrowOrderTimeSet.setVisibility(View.VISIBLE);
                                            keyBorrowBooleanArray.put(0, true);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, such as a resource with a null id, ends the loop
                            // early. Rows already revealed stay visible, and groups flagged so far
                            // still get their headers.
                            stopProcess();
                            e.printStackTrace();
                        }
                        // Sent after success and after a caught error alike, so the headers always
                        // reflect whatever was flagged. A code other than 200 leaves every array
                        // empty and hides every header.
                        handler.sendEmptyMessage(100);
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopProcess();
                        // On a network failure nothing has been flagged yet, so this message hides
                        // every group header.
                        handler.sendEmptyMessage(100);
                    }
                });
    }
}
