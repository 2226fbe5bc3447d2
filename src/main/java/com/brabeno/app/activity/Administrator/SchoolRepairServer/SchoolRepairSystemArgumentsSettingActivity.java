/*
 * Lets an administrator view and edit the repair system's settings for the current college. On
 * creation it binds the views, fetches the settings with a GET, and copies the returned
 * SystemSetting into switches, text fields and time labels. The submit text in the title bar
 * copies the views back into that same SystemSetting object and checks the repair time window and
 * fee percentages. It then sends the whole object as a JSON PUT and closes the screen when the
 * server answers code 200. systemSetting is the shared state: it stays null until the GET
 * succeeds, and while it is null submitting does nothing.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.EvaluateProjectSetting;
import com.brabeno.app.model.SystemSetting;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SchoolRepairSystemArgumentsSettingActivity
 * @Description: 设置系统参数
 */
public class SchoolRepairSystemArgumentsSettingActivity extends NormalActivity {
    /**
     * Log tag used when logging the responses and errors of both network calls.
     */
    private String TAG = SchoolRepairSystemArgumentsSettingActivity.class.getSimpleName();

    /**
     * Request code that links the result in onActivityResult to this screen's launch of the
     * evaluation-project screen.
     */
    private static final int REQUEST_CODE_COMMENT_PROJECT = 101;

    /**
     * Each setting is shown as a row layout paired with a switch; each switch is written from
     * systemSetting in setViewState and read back into it in setSystemSetting.
     */
    private LinearLayout llAutoCheck;
    private ToggleButton tbAutoCheck;
    private LinearLayout llRepairmanTel;
    private ToggleButton tbRepairmanTel;
    private LinearLayout llRepairComment;
    private ToggleButton tbRepairComment;
    private LinearLayout llCommentCheck;
    private ToggleButton tbCommentCheck;
    /**
     * llManagementCostNum holds the two fee percentage fields and is shown only while
     * tbManagementCost is on; llManagementCost is the row that holds the switch itself.
     */
    private LinearLayout llManagementCostNum;
    private LinearLayout llManagementCost;
    private ToggleButton tbManagementCost;
    private LinearLayout llCompleteOpen;
    private ToggleButton tbCompleteOpen;
    private LinearLayout llPrice;
    private ToggleButton tbPrice;
    private LinearLayout llChargeTypeHide;
    private ToggleButton tbChargeTypeHide;
    private LinearLayout llAuthorizedByArea;
    private ToggleButton tbAuthorizedByArea;
    private LinearLayout llPictureNecessary;
    private ToggleButton tbPicturenNecessary;
    private ToggleButton tbFinishPicturenNecessary;
    /**
     * Fee shares are typed as percentages: setSystemSetting divides by 100 and setViewState
     * multiplies back, so 12.5 in the field is stored as 0.125.
     */
    private EditText etCostOfMaterials;
    private EditText etCostOfLabor;
    private LinearLayout llCommentProject;
    private TextView tvCommentProject;
    /**
     * Default praise limit as a whole number; an empty field is submitted as 0.
     */
    private EditText etTimeLimit;
    private ToggleButton tbReportTimeRange;
    /**
     * Start and end of the repair time window, filled by the time picker on click and checked as a
     * pair on submit.
     */
    private TextView tvTimeStart;
    private TextView tvTimeEnd;
    private EditText etTimeMsg;
    /**
     * llSettingTimeRange holds the window start, end and message and follows tbReportTimeRange;
     * llOnlineCharge holds the payment account labels and follows tbOnlineCharge.
     */
    private LinearLayout llSettingTimeRange;
    private LinearLayout llOnlineCharge;
    private LinearLayout llRepairApplyVisible;
    private TextView tvWechatAccount;
    private TextView tvAlipayAccount;
    private ToggleButton tbOnlineCharge;
    private ToggleButton tbRepairApplyVisible;

    private LinearLayout llTimeLimit;

    /**
     * Loaded settings, which also become the request body on submit; null until the GET returns
     * code 200 with a body that maps to an object, and submit and the fee reset both check for
     * that.
     */
    private SystemSetting systemSetting ;
    /**
     * Working list of evaluation projects: taken from the loaded setting, replaced by the project
     * screen's result, and written into systemSetting just before upload.
     */
    private ArrayList<EvaluateProjectSetting> evaluateProjectSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_repair_system_argument_setting);
        // initView must run before getSystemSetting, because the response callback calls
        // setViewState, which writes into the views that initView binds.
        initView();
        getSystemSetting();
    }

    private void initView() {
        setTitle("系统参数设置");
        setRightTitle("提交");
        ( (TextView)findViewById(R.id.tv_titlebar_right)).setOnClickListener(this);
        llAutoCheck = (LinearLayout) findViewById(R.id.ll_auto_check);
        tbAutoCheck = (ToggleButton) findViewById(R.id.tb_auto_check);
        llRepairmanTel = (LinearLayout) findViewById(R.id.ll_repairman_tel);
        tbRepairmanTel = (ToggleButton) findViewById(R.id.tb_repairman_tel);
        llRepairComment = (LinearLayout) findViewById(R.id.ll_repair_comment);
        tbRepairComment = (ToggleButton) findViewById(R.id.tb_repair_comment);
        llCommentCheck = (LinearLayout) findViewById(R.id.ll_comment_check);
        tbCommentCheck = (ToggleButton) findViewById(R.id.tb_comment_check);
        llManagementCostNum = (LinearLayout) findViewById(R.id.ll_management_cost_num);
        llManagementCost = (LinearLayout) findViewById(R.id.ll_management_cost);
        tbManagementCost = (ToggleButton) findViewById(R.id.tb_management_cost);
        llCompleteOpen = (LinearLayout) findViewById(R.id.ll_complete_open);
        tbCompleteOpen = (ToggleButton) findViewById(R.id.tb_complete_open);
        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        tbPrice = (ToggleButton) findViewById(R.id.tb_price);
        llChargeTypeHide = (LinearLayout) findViewById(R.id.ll_charge_type_hide);
        tbChargeTypeHide = (ToggleButton) findViewById(R.id.tb_charge_type_hide);
        llAuthorizedByArea = (LinearLayout) findViewById(R.id.ll_authorized_by_area);
        tbAuthorizedByArea = (ToggleButton) findViewById(R.id.tb_authorized_by_area);
        llPictureNecessary = (LinearLayout) findViewById(R.id.ll_picture_necessary);
        tbPicturenNecessary = (ToggleButton) findViewById(R.id.tb_picture_necessary);
        tbFinishPicturenNecessary = (ToggleButton) findViewById(R.id.tb_finish_picture_necessary);
        etCostOfMaterials = (EditText) findViewById(R.id.et_cost_of_materials);
        etCostOfLabor = (EditText) findViewById(R.id.et_cost_of_labor);
        llCommentProject = (LinearLayout) findViewById(R.id.ll_comment_project);
        tvCommentProject = (TextView) findViewById(R.id.tv_comment_project);
        llTimeLimit = (LinearLayout)findViewById(R.id.ll_time_limit);
        etTimeLimit = (EditText) findViewById(R.id.et_time_limit);
        tbReportTimeRange = (ToggleButton) findViewById(R.id.tb_report_time_range);
        tvTimeStart = (TextView) findViewById(R.id.tv_time_start);
        tvTimeEnd = (TextView) findViewById(R.id.tv_time_end);
        etTimeMsg = (EditText) findViewById(R.id.et_time_msg);
        llSettingTimeRange = (LinearLayout) findViewById(R.id.ll_setting_time_range);
        llOnlineCharge = (LinearLayout) findViewById(R.id.ll_repair_online_charge);
        llRepairApplyVisible = (LinearLayout) findViewById(R.id.ll_report_apply_visible);
        tbOnlineCharge = (ToggleButton)findViewById(R.id.tb_repair_online_charge);
        tbRepairApplyVisible = (ToggleButton)findViewById(R.id.tb_report_apply_visible);
        tvWechatAccount = (TextView) findViewById(R.id.tv_wx_account);
        tvAlipayAccount = (TextView) findViewById(R.id.tv_alipay_account);

        llCommentProject.setOnClickListener(this);
        tvTimeStart.setOnClickListener(this);
        tvTimeEnd.setOnClickListener(this);

        // setViewState sets this switch from code, which also fires the listener when the state
        // changes, so the panel follows loaded values as well as taps.
        tbManagementCost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    llManagementCostNum.setVisibility(View.VISIBLE);
                }else {
                    llManagementCostNum.setVisibility(View.GONE);
                    // Switching the fee toggle off discards edits and puts back the stored scales
                    // as percentages rounded to two decimals. For example, 0.1234 becomes
                    // round(1234) × 0.01, about 12.34. Before the setting has loaded the fields
                    // are left as they are.
                    if (systemSetting != null) {
                        etCostOfLabor.setText(""+Math.round(systemSetting.getLaborhourScale()*10000)*0.01);
                        etCostOfMaterials.setText(""+Math.round(systemSetting.getMaterialsScale()*10000)*0.01);
                    }
                }
            }
        });

        // Shows or hides the time window inputs; turning the switch off keeps their texts, and
        // they are only checked and saved while it is on.
        tbReportTimeRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    llSettingTimeRange.setVisibility(View.VISIBLE);
                }else {
                    llSettingTimeRange.setVisibility(View.GONE);
                }
            }
        });

        // The online charge panel follows its switch the same way; it only displays the accounts,
        // which this screen never edits.
        tbOnlineCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    llOnlineCharge.setVisibility(View.VISIBLE);
                }else {
                    llOnlineCharge.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first so clicks handled by NormalActivity still work; only the ids
        // below are handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_titlebar_right:
                setSystemSetting();
                break;
            case R.id.ll_comment_project:
                Intent intentCP = new Intent(this, SchoolRepairCommentProjectActivity.class);
                // The current project list is passed only when the loaded setting already holds a
                // non-empty list; before loading, or with no projects, the project screen is
                // started without the extra.
                if(systemSetting != null
                        && systemSetting.getEvaluateList() != null
                        && systemSetting.getEvaluateList().size()>0){
                    intentCP.putExtra("EvaluateProjectSettings",evaluateProjectSettings);
                }
                startActivityForResult(intentCP, REQUEST_CODE_COMMENT_PROJECT);
                break;
            case R.id.tv_time_start:
                // Both labels use the same picker; the chosen time is written into the label
                // passed as the first argument.
                showTimeSelecter(tvTimeStart,null);
                break;
            case R.id.tv_time_end:
                showTimeSelecter(tvTimeEnd,null);break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled return from the project screen leaves both the field and the list inside
        // systemSetting as they were.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_COMMENT_PROJECT == requestCode) {
                // The returned list replaces the field and, once loaded, the list inside
                // systemSetting, so a later submit sends the edited projects.
                evaluateProjectSettings = (ArrayList<EvaluateProjectSetting>) intent.getSerializableExtra("EvaluateProjectSettings");
                if (systemSetting != null) {
                    systemSetting.setEvaluateList(evaluateProjectSettings);
                }
            }
        }
    }

    /**
     * 获取系统参数设置
     */
    private void getSystemSetting(){
        // Token, user and college are read from AppConstants at call time; updateSystemSetting
        // sends the same three query values.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // The progress shown here is closed on every path: in onFailure, in each branch of the
        // code check, and again in the finally block.
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_SYSTEM_SETTING, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "getSystemSetting:" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // The response is an envelope with code, message and body; any code but 200
                    // leaves systemSetting as it was and shows the code with the server message.
                    if (jsonObject.optInt("code") == 200) {
                        systemSetting = JSONBuilder.getBuilder().jsonToObject(jsonObject.optString("body"), SystemSetting.class);
                        // When the body maps to null, the views stay untouched because
                        // setViewState checks for null, and submit stays inert.
                        if(systemSetting != null){
                            evaluateProjectSettings = systemSetting.getEvaluateList();
                        }
                        stopProcess();
                        setViewState();
                    }else {
                        stopProcess();
                        showCustomToast(jsonObject.optInt("code")+":"+jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG,e.toString());
                }finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the exception and message; systemSetting is not changed,
                // so a failed first load leaves submit doing nothing.
                stopProcess();
                showCustomToast(e + " " + s);
            }
        });
    }

    private void setSystemSetting(){
        // nothing to submit until the settings have been loaded
        if (systemSetting == null){
            // Returning silently keeps a tap made before the load from sending an empty object.
            return;
        }
        // Switch states are copied into systemSetting before any check, so an early return below
        // leaves them copied; the object is only sent when every check passes.
        systemSetting.setAutoCheck(tbAutoCheck.isChecked());
        systemSetting.setDisplayLaborPhone(tbRepairmanTel.isChecked());
        systemSetting.setRepairComment(tbRepairComment.isChecked());
        systemSetting.setCommentCheck(tbCommentCheck.isChecked());
        systemSetting.setChargeFees(tbManagementCost.isChecked());
        systemSetting.setRepairTime(tbReportTimeRange.isChecked());
        systemSetting.setCharge(tbOnlineCharge.isChecked());
        systemSetting.setVisible(tbRepairApplyVisible.isChecked());

        // The window is checked only while its switch is on; otherwise the previous start, end and
        // message stay in systemSetting and are sent unchanged.
        if (tbReportTimeRange.isChecked()){
            String start = tvTimeStart.getText().toString().trim();
            String end = tvTimeEnd.getText().toString().trim();
            if (TextUtils.isEmpty(start)){
                showCustomToast("请设置报修时段开始时间");
                return;
            }else if (TextUtils.isEmpty(end)){
                showCustomToast("请设置报修时段结束时间");
                return;
            }else if(compareHourMinString(start,end)<=0){
                showCustomToast("报修时段结束时间应晚于开始时间");
                return;
            }else if(TextUtils.isEmpty(etTimeMsg.getText().toString())){
                showCustomToast("报修时段提示内容不能为空");
                return;
            }else {
                // Each time is stored as the value TimeUtils.getMinutes returns for the label
                // text, which setViewState turns back into text with TimeUtils.getHourMin.
                systemSetting.setRepairTimeStart(TimeUtils.getMinutes(start));
                systemSetting.setRepairTimeEnd(TimeUtils.getMinutes(end));
                systemSetting.setRepairTimeMessage(etTimeMsg.getText().toString().trim());
            }
        }

        // An empty field keeps the scale already in systemSetting. Otherwise the percentage is
        // divided by 100: "12.34" becomes 0.1234. A value that is not a number shows a toast and
        // stops before upload.
        if(!TextUtils.isEmpty(etCostOfMaterials.getText().toString().trim())){
            try {
                systemSetting.setMaterialsScale(Double.valueOf(etCostOfMaterials.getText().toString().trim())/100);
            } catch (NumberFormatException e) {
                showCustomToast("材料费比例格式不正确");
                return;
            }
        }

        // The labor share is handled like the materials share; since materials is parsed first, a
        // bad labor value stops the upload after the materials scale has already been written into
        // the object.
        if(!TextUtils.isEmpty(etCostOfLabor.getText().toString().trim())){
            try {
                systemSetting.setLaborhourScale(Double.valueOf(etCostOfLabor.getText().toString().trim())/100);
            } catch (NumberFormatException e) {
                showCustomToast("人工费比例格式不正确");
                return;
            }
        }

        // Remaining switches are copied only after the window and fee checks pass.
        systemSetting.setFinishOpen(tbCompleteOpen.isChecked());

        systemSetting.setDefaultPraiseLimit(TextUtils.isEmpty(etTimeLimit.getText().toString().trim()) ? 0 : Integer.valueOf(etTimeLimit.getText().toString().trim()));

        systemSetting.setLaborLike(tbPrice.isChecked());
        systemSetting.setHideChargeType(tbChargeTypeHide.isChecked());
        systemSetting.setCanWorkerClose(tbAuthorizedByArea.isChecked());
        systemSetting.setMustUploadRepairImage(tbPicturenNecessary.isChecked());
        systemSetting.setMustUploadFinishImage(tbFinishPicturenNecessary.isChecked());
        // Puts the working project list back so edits from the project screen are part of the
        // upload.
        systemSetting.setEvaluateList(evaluateProjectSettings);

        // Reached only when every check above has passed.
        updateSystemSetting();
    }

    /**
     * 更新系统参数设置
     */
    private void updateSystemSetting(){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        // The body is JSON, while identity still travels in the query string as in the GET.
        params.setHeader("Content-Type", "application/json");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        try {
            // The whole systemSetting is serialized, so values this screen never edits, such as
            // the payment accounts, go back as they were loaded.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(systemSetting),"utf-8"));
            LogForYJP.i(TAG,"updateSystemSetting:"+systemSetting.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        showProcess();
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_SYSTEM_SETTING, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogForYJP.i(TAG, "updateSystemSetting:" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On code 200 the screen closes with finish; otherwise only the server message
                    // is shown, without the code that getSystemSetting prefixes.
                    if (jsonObject.optInt("code") == 200) {
                        stopProcess();
                        showCustomToast("修改系统参数成功！");
                        finish();
                    } else {
                        stopProcess();
                        showCustomToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCustomToast("数据异常");
                    LogForYJP.e(TAG, e.toString());
                } finally {
                    stopProcess();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast(e + " " + s);
            }
        });
    }

    /**
     * Copies systemSetting into the views, the reverse of setSystemSetting; with a null setting
     * nothing changes.
     */
    private void setViewState() {
        if (systemSetting != null){

            tbAutoCheck.setChecked(systemSetting.isAutoCheck());
            tbRepairmanTel.setChecked(systemSetting.isDisplayLaborPhone());
            tbRepairComment.setChecked(systemSetting.isRepairComment());
            tbCommentCheck.setChecked(systemSetting.isCommentCheck());
            // setChecked fires the fee listener only when the state changes, so the visibility is
            // also set explicitly below to hold whatever state the switch had before.
            tbManagementCost.setChecked(systemSetting.isChargeFees());
            tbOnlineCharge.setChecked(systemSetting.isCharge());
            tbRepairApplyVisible.setChecked(systemSetting.isVisible());

            if (systemSetting.isChargeFees()){
                llManagementCostNum.setVisibility(View.VISIBLE);
                // Scale times 10000, rounded, times 0.01 shows a percentage with two decimals:
                // 0.125 becomes 1250, then about 12.5. With fees off, the fields are not filled
                // here.
                etCostOfLabor.setText(""+Math.round(systemSetting.getLaborhourScale()*10000)*0.01);
                etCostOfMaterials.setText(""+Math.round(systemSetting.getMaterialsScale()*10000)*0.01);
            }else {
                llManagementCostNum.setVisibility(View.GONE);
            }

            tbCompleteOpen.setChecked(systemSetting.isFinishOpen());
            // The limit is shown as stored, so a stored 0 appears as "0" rather than an empty
            // field.
            etTimeLimit.setText(""+systemSetting.getDefaultPraiseLimit());
            tbPrice.setChecked(systemSetting.isLaborLike());
            tbChargeTypeHide.setChecked(systemSetting.isHideChargeType());
            tbAuthorizedByArea.setChecked(systemSetting.isCanWorkerClose());
            tbPicturenNecessary.setChecked(systemSetting.isMustUploadRepairImage());
            tbFinishPicturenNecessary.setChecked(systemSetting.isMustUploadFinishImage());
            // Set before the visibility block below, so the listener and the explicit visibility
            // agree.
            tbReportTimeRange.setChecked(systemSetting.isRepairTime());

            // The label only tells whether any projects exist, not how many there are.
            if (systemSetting.getEvaluateList()!=null&&systemSetting.getEvaluateList().size()>0){
                tvCommentProject.setText("已设置");
            }else {
                tvCommentProject.setText("未设置") ;
            }

            if (systemSetting.isRepairTime()){
                llSettingTimeRange.setVisibility(View.VISIBLE);
                tvTimeStart.setText(TimeUtils.getHourMin(systemSetting.getRepairTimeStart()));
                tvTimeEnd.setText(TimeUtils.getHourMin(systemSetting.getRepairTimeEnd()));
                // A null or empty message is shown as empty text.
                etTimeMsg.setText(!TextUtils.isEmpty(systemSetting.getRepairTimeMessage()) ?
                        systemSetting.getRepairTimeMessage() : "");
            }else {
                llSettingTimeRange.setVisibility(View.GONE);
            }
            if(systemSetting.isCharge()){
                llOnlineCharge.setVisibility(View.VISIBLE);
                // The accounts are only displayed; setSystemSetting never reads them back from
                // these labels.
                tvWechatAccount.setText(systemSetting.getWxAccount());
                tvAlipayAccount.setText(systemSetting.getAliAccount());
            }else {
                llOnlineCharge.setVisibility(View.GONE);
            }
        }
    }
}
