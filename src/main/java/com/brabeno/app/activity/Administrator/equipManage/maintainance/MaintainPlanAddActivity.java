/*
 * Lets a user create a new equipment maintenance plan or edit an existing one, then posts it to
 * the server as JSON. onCreate reads an optional serialized plan from the intent: with one,
 * initViews fills the form from it; without one, getOperatorInfo fetches the current user's name
 * and department. Each selection row keeps its display name as the view's text and its id or code
 * as the view's tag, and submitData copies both back into the shared item field. The period comes
 * from a dialog, while equipment system and maintenance group return from other activities through
 * onActivityResult.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.MaintainGroupListActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.DepartmentName;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentMaintenancePlan;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceGroup;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑维保计划页面
 */

public class MaintainPlanAddActivity extends NormalActivity {
    /**
     * Filled by ButterKnife.bind in initViews. btnSave and btnDoSubmit both run the same save path
     * in onViewClicked.
     */
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_plan_dep)
    TextView tvPlanDep;
    @Bind(R.id.tv_plan_man)
    TextView tvPlanMan;
    @Bind(R.id.tv_plan_man_phone)
    TextView tvPlanManPhone;
    @Bind(R.id.tv_update_time)
    TextView tvUpdateTime;
    @Bind(R.id.ll_update_time)
    LinearLayout llUpdateTime;
    @Bind(R.id.et_plan_name)
    EditText etPlanName;
    @Bind(R.id.tv_plan_maintain_time)
    TextView tvPlanMaintainTime;
    @Bind(R.id.ll_maintain_time)
    LinearLayout llMaintainTime;
    @Bind(R.id.tv_plan_maintain_system)
    TextView tvPlanMaintainSystem;
    @Bind(R.id.ll_plan_maintain_system)
    LinearLayout llPlanMaintainSystem;
    @Bind(R.id.tv_maintain_group)
    TextView tvMaintainGroup;
    @Bind(R.id.ll_maintain_group)
    LinearLayout llMaintainGroup;
    @Bind(R.id.tv_maintain_man)
    TextView tvMaintainMan;
    @Bind(R.id.ll_maintain_man)
    LinearLayout llMaintainMan;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;

    /**
     * Request codes for the two picker activities. onActivityResult tells their results apart by
     * these values, so they must stay distinct.
     */
    private final int REQUEST_MAINTAIN_GROUP = 10003;
    private final int REQUEST_SELECT_EQUIP_TYPE = 10004;

    /**
     * Plan being edited, or null when creating. onViewClicked creates it just before the first
     * submit, and submitData overwrites its fields from the views on every submit.
     */
    private EquipmentMaintenancePlan item;


    /**
     * People of the chosen maintenance group, replaced on each group result. In edit mode it stays
     * empty until a group is picked on this screen, so the responsible-person picker has nothing
     * to offer before that.
     */
    private List<MaintenanceUser> memberList = new ArrayList<>();

    private String maintainManPhone = "";//维护责任人电话
    /**
     * Period type: 0 week, 1 month, 2 year, and -1 before any choice. It is assigned wherever
     * tvPlanMaintainTime gets text, so once submit's check on that text passes, it holds 0, 1 or
     * 2.
     */
    private int timeType = -1;//计划维护周期

    /**
     * Each names array pairs index by index with its codes array. The code is what ends up in the
     * plan's type or content; the name appears only on screen.
     */
    private String[] timeTypeNames = {"周计划", "月计划", "年计划"};
    private String[] timeTypeCodes = {"0", "1", "2"};
    /**
     * Weekday codes start at 1 for Sunday, so "每周一" (Monday) is sent as "2". This is the same
     * numbering as java.util.Calendar's DAY_OF_WEEK.
     */
    private String[] weekNames = {"每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六"};
    private String[] weekCodes = {"1", "2", "3", "4", "5", "6", "7"};
    /**
     * Month days are coded as their own number, so "15号" becomes "15". All 31 days are offered
     * whatever the month's length.
     */
    private String[] monthNames = {"1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号", "10号", "11号", "12号", "13号", "14号", "15号", "16号", "17号", "18号", "19号", "20号", "21号", "22号", "23号", "24号", "25号", "26号", "27号", "28号", "29号", "30号", "31号",};
    private String[] monthCodes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_plan_add);
        // Keeps the keyboard closed on entry even though etPlanName can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A null extra means create mode. The cast requires the sender to put an
        // EquipmentMaintenancePlan under "item".
        item = (EquipmentMaintenancePlan) getIntent().getSerializableExtra("item");
        initViews();
    }

    private void initViews() {
        // Must run before any view field is used below.
        ButterKnife.bind(this);
        if (item != null) {
            tvTitle.setText("编辑维保计划");
            tvPlanMan.setText(item.getPlanedUserName());
            // Ids go into tags with an empty-string fallback so that submitData can call toString
            // on them.
            tvPlanMan.setTag(!TextUtils.isEmpty(item.getPlanedUserId()) ? item.getPlanedUserId() : "");
            tvPlanManPhone.setText(item.getPlanedUserPhone());
            tvPlanDep.setText(item.getPlanDepartmentName());
            tvPlanDep.setTag(!TextUtils.isEmpty(item.getPlanDepartmentId()) ? item.getPlanDepartmentId() : "");
            // The creation-time row is shown only when editing; in create mode it keeps its layout
            // visibility.
            llUpdateTime.setVisibility(View.VISIBLE);
            tvUpdateTime.setText(item.getCreateTime());
            etPlanName.setText(item.getName());
            tvMaintainGroup.setText(item.getDepartmentName());
            tvMaintainGroup.setTag(item.getDepartmentId());
            etRemark.setText(item.getRemarks());
            tvPlanMaintainSystem.setText(item.getEquipmentTypeName());
            tvPlanMaintainSystem.setTag(!TextUtils.isEmpty(item.getEquipmentType()) ? item.getEquipmentType() : "");

            // Plan type decides how content is shown. For 0 and 1 the content is a weekday or day
            // code, passed to transValue with the matching names. For any other type it is shown
            // as is and also kept as the tag.
            int type = item.getType();
            if (type == 0) {
                timeType = 0;
                transValue(weekNames, weekCodes, tvPlanMaintainTime, item.getContent());
            } else if (type == 1) {
                timeType = 1;
                transValue(monthNames, monthCodes, tvPlanMaintainTime, item.getContent());
            } else {
                timeType = 2;
                tvPlanMaintainTime.setText(item.getContent());
                tvPlanMaintainTime.setTag(item.getContent());
            }
        } else {
            // Create mode: the planner's name and department come from the server rather than from
            // a plan.
            getOperatorInfo();
        }
    }

    /**
     * Requests the logged-in user's name and department, identified by the stored tokenId and
     * userId. A failed request or an unparsable body leaves the planner fields blank, and nothing
     * else waits on this call.
     */
    private void getOperatorInfo() {
        String url = Config.EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String data = responseInfo.result;
                try {
                    JSONObject result = new JSONObject(data);
                    // Only a 200 code that comes with a body is used; any other response is
                    // ignored without a message.
                    if (result.getInt("code") == 200 && result.has("body")) {
                        DepartmentName res = JSONBuilder.getBuilder().jsonToObject(result.getString("body"), DepartmentName.class);
                        if (res != null) {
                            tvPlanMan.setText(res.getUserName());
                            tvPlanMan.setTag(!TextUtils.isEmpty(res.getUserId())? res.getUserId():"");
                            // The phone comes from the locally stored user info, not from the
                            // response.
                            tvPlanManPhone.setText(AppConstants.USERINFO.getPhone());
                            tvPlanDep.setText(res.getDepartmentName());
                            tvPlanDep.setTag(!TextUtils.isEmpty(res.getDepartmentId())? res.getDepartmentId():"");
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

    /**
     * 维护周期设置对话框
     *
     * @param item
     */
    private void showPlanTimeDialog(EquipmentMaintenancePlan item) {
        // One dialog holds the week, month and year pickers. Which picker is visible follows the
        // chosen period type. Within the dialog, only confirm writes the result back to
        // tvPlanMaintainTime and timeType.
        View addView = LayoutInflater.from(context).inflate(R.layout.maintenance_plan_time_dialog_layout, null);
        TextView tvAddTitle = (TextView) addView.findViewById(R.id.edit_title_text);
        TextView tvTimeType = (TextView) addView.findViewById(R.id.dialog_tv_plan_maintain_time_type);
        TextView tvTimeWeek = (TextView) addView.findViewById(R.id.dialog_tv_plan_maintain_time_week);
        TextView tvTimeMonth = (TextView) addView.findViewById(R.id.dialog_tv_plan_maintain_time_month);
        TextView tvTimeYear = (TextView) addView.findViewById(R.id.dialog_tv_plan_maintain_time_year);
        //保养周期类型选择
        tvTimeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDialog(timeTypeNames, timeTypeCodes, tvTimeType);
            }
        });
        //周计划时间选择
        tvTimeWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three time pickers refuse to open until a period type is chosen, because the
                // watcher below clears them on every type change.
                if (TextUtils.isEmpty(tvTimeType.getText().toString())) {
                    showCustomToast("请先选择保养周期");
                } else {
                    showSelectDialog(weekNames, weekCodes, tvTimeWeek);
                }
            }
        });
        //月计划时间选择
        tvTimeMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvTimeType.getText().toString())) {
                    showCustomToast("请先选择保养周期");
                } else {
                    showSelectDialog(monthNames, monthCodes, tvTimeMonth);
                }
            }
        });
        //年计划时间选择
        tvTimeYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(tvTimeType.getText().toString())) {
                    showCustomToast("请先选择保养周期");
                } else {
                    // Yearly plans use a month-and-day picker instead of a fixed list, and its
                    // text is what gets saved.
                    showMonthDaySelecter(tvTimeYear);
                }

            }
        });
        //保养周期类型改变时
        tvTimeType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty type leaves visibility alone. "周计划" shows the week picker, "月计划" the
                // month picker, and any other non-empty text the year picker.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().equals("周计划")) {
                        tvTimeWeek.setVisibility(View.VISIBLE);
                        tvTimeMonth.setVisibility(View.GONE);
                        tvTimeYear.setVisibility(View.GONE);
                    } else if (s.toString().equals("月计划")) {
                        tvTimeWeek.setVisibility(View.GONE);
                        tvTimeMonth.setVisibility(View.VISIBLE);
                        tvTimeYear.setVisibility(View.GONE);
                    } else {
                        tvTimeWeek.setVisibility(View.GONE);
                        tvTimeMonth.setVisibility(View.GONE);
                        tvTimeYear.setVisibility(View.VISIBLE);
                    }
                }
                // All three pickers are cleared on every type change, so a day chosen under one
                // period type is never carried over to another.
                tvTimeWeek.setText("");
                tvTimeWeek.setTag("");
                tvTimeMonth.setText("");
                tvTimeMonth.setTag("");
                tvTimeYear.setText("");
                tvTimeYear.setTag("");
            }
        });
        //编辑时初始化数据
        if (item != null) {
            // Must come after the watcher is attached and before the copy below. If tvTimeType's
            // text changes here, the watcher clears all three pickers, and the copy then puts the
            // current value back into the picker for timeType. Reached when editing, or in create
            // mode after a submit attempt has created item.
            transValue(timeTypeNames, timeTypeCodes, tvTimeType, timeType + "");
            //保养计划类型（0：周，1：月，2：年）
            // This copies the current summary values into the matching picker.
            if (timeType == 0) {
                tvTimeWeek.setText(tvPlanMaintainTime.getText().toString());
                tvTimeWeek.setTag(tvPlanMaintainTime.getTag().toString());
            } else if (timeType == 1) {
                tvTimeMonth.setText(tvPlanMaintainTime.getText().toString());
                tvTimeMonth.setTag(tvPlanMaintainTime.getTag().toString());
            } else {
                tvTimeYear.setText(tvPlanMaintainTime.getText().toString());
                tvTimeYear.setTag(tvPlanMaintainTime.getTag().toString());
            }
        }
        TextView btnAddCancle = (TextView) addView.findViewById(R.id.cancel_button);
        TextView btnAddConfirm = (TextView) addView.findViewById(R.id.ok_button);
        final Dialog addDialog = new Dialog(context, R.style.Theme_UMDialog);
        addDialog.setContentView(addView);
        // Touching outside does not close the dialog. Only cancel, a confirm with a full choice,
        // or the back key close it.
        addDialog.setCanceledOnTouchOutside(false);
        addDialog.show();
        btnAddCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDialog.dismiss();
            }
        });
        btnAddConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a confirm tap that follows another too closely.
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(tvTimeType.getText().toString())) {
                    showCustomToast("请选择保养周期");
                } else {
                    // The type is read from the tag, which holds the code "0", "1" or "2", not
                    // from the displayed name.
                    String type = tvTimeType.getTag().toString();
                    if (type.equals("0")) {
                        if (TextUtils.isEmpty(tvTimeWeek.getTag().toString())) {
                            showCustomToast("请选择保养时间");
                        } else {
                            timeType = 0;
                            tvPlanMaintainTime.setText(tvTimeWeek.getText().toString());
                            tvPlanMaintainTime.setTag(tvTimeWeek.getTag().toString());
                            addDialog.dismiss();
                        }
                    } else if (type.equals("1")) {
                        if (TextUtils.isEmpty(tvTimeMonth.getTag().toString())) {
                            showCustomToast("请选择保养时间");
                        } else {
                            timeType = 1;
                            tvPlanMaintainTime.setText(tvTimeMonth.getText().toString());
                            tvPlanMaintainTime.setTag(tvTimeMonth.getTag().toString());
                            addDialog.dismiss();
                        }
                    } else {
                        // For yearly plans the check is on the text rather than the tag. That same
                        // text is then stored as the tag, so a yearly plan's content is the
                        // displayed month-day string itself.
                        if (TextUtils.isEmpty(tvTimeYear.getText().toString())) {
                            showCustomToast("请选择保养时间");
                        } else {
                            timeType = 2;
                            tvPlanMaintainTime.setText(tvTimeYear.getText().toString());
                            tvPlanMaintainTime.setTag(tvTimeYear.getText().toString());
                            addDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_save, R.id.ll_maintain_time, R.id.ll_plan_maintain_system, R.id.ll_maintain_group, R.id.ll_maintain_man, R.id.btn_do_submit})
    public void onViewClicked(View view) {
        // Single handler for the six views bound with a click listener; the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.btn_save:
            case R.id.btn_do_submit:
                // Save and submit check the same four fields in this order and report the first
                // one that is missing. Planner, responsible person and remark are not required.
                if (TextUtils.isEmpty(etPlanName.getText().toString())) {
                    showCustomToast("计划名称不能为空");
                } else if (TextUtils.isEmpty(tvPlanMaintainTime.getText().toString())) {
                    showCustomToast("计划保养周期不能为空");
                } else if (TextUtils.isEmpty(tvPlanMaintainSystem.getText().toString())) {
                    showCustomToast("计划保养系统不能为空");
                } else if (TextUtils.isEmpty(tvMaintainGroup.getText().toString())) {
                    showCustomToast("维保部门不能为空");
                } else {
                    // submitData writes into item without a null check, so create mode gets a
                    // fresh plan here, only after validation passes.
                    if (item == null) {
                        item = new EquipmentMaintenancePlan();
                    }
                    submitData();
                }
                break;
            case R.id.ll_maintain_time:
                showPlanTimeDialog(item);
                break;
            case R.id.ll_plan_maintain_system:
                // The result comes back under REQUEST_SELECT_EQUIP_TYPE and is read as an
                // EquipmentClassification from the "selected" extra.
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class)
                        .putExtra("type", 0).putExtra("isSelect", true), REQUEST_SELECT_EQUIP_TYPE);
                break;
            case R.id.ll_maintain_group://选择维保部门
                startActivityForResult(new Intent(context, MaintainGroupListActivity.class)
                        .putExtra("isSelect", true), REQUEST_MAINTAIN_GROUP);
                break;
            case R.id.ll_maintain_man://选择维护责任人
                if (memberList != null && memberList.size() > 0) {
                    // Names and user ids are built as parallel arrays from memberList, so index i
                    // of each array refers to the same person.
                    String[] names = new String[memberList.size()];
                    String[] codes = new String[memberList.size()];
                    for (int i = 0; i < memberList.size(); i++) {
                        MaintenanceUser user = memberList.get(i);
                        names[i] = user.getName();
                        codes[i] = user.getUserId();
                    }
                    showSelectDialog(names, codes, tvMaintainMan);
                } else {
                    // With no members, the toast depends on whether a group is already shown: one
                    // message for a group that has no people, another for no group chosen yet.
                    if (!TextUtils.isEmpty(tvMaintainGroup.getText().toString())) {
                        showCustomToast("没有可选择的人员");
                    } else {
                        showCustomToast("请先选择维保部门");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_MAINTAIN_GROUP:
                    MaintenanceGroup selected = (MaintenanceGroup) data.getSerializableExtra("selected");
                    if (selected != null) {
                        String id = selected.getId();
                        String name = selected.getName();
                        // A group without an id does not change the shown group, but its user list
                        // still replaces memberList below.
                        if (!TextUtils.isEmpty(id)) {
                            tvMaintainGroup.setText(name);
                            tvMaintainGroup.setTag(id);
                        }
                        // memberList takes whatever list the group carries, which is why the
                        // responsible-person click checks it for null as well as for empty.
                        memberList = selected.getMaintenanceUserList();
                    }
                    break;
                case REQUEST_SELECT_EQUIP_TYPE:
                    // This local item is the chosen equipment classification; inside this case it
                    // hides the plan field of the same name.
                    EquipmentClassification item = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (item != null) {
                        String id = item.getId();
                        String name = item.getName();
                        if (!TextUtils.isEmpty(id)) {
                            tvPlanMaintainSystem.setText(name);
                            tvPlanMaintainSystem.setTag(id);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 提交维保计划数据
     */
    private void submitData() {
        // Copies the form into item and posts it as JSON. Planner id and department id come from
        // tags with an empty fallback, so a create-mode form whose operator lookup failed still
        // submits blank planner values.
        String url = Config.EQUIP_CREATE_EDIT_EQUIPMENT_MAINTAINANCE_PLAN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        params.setHeader("Content-Type", "application/json");

        String name = etPlanName.getText().toString();
        String planDepName = tvPlanDep.getText().toString();
        String planDepId = tvPlanDep.getTag() != null ? tvPlanDep.getTag().toString() : "";
        String planManId = tvPlanMan.getTag() != null ? tvPlanMan.getTag().toString() : "";
        String planManName = tvPlanMan.getText().toString();
        String phone = tvPlanManPhone.getText().toString();
        item.setPlanedUserId(planManId);
        item.setPlanedUserName(planManName);
        item.setPlanedUserPhone(phone);
        item.setName(name);
        item.setPlanDepartmentId(planDepId);
        item.setPlanDepartmentName(planDepName);
        // Validation already requires group and system text, so these else branches do not run
        // when called from onViewClicked. The ids are read from tags set by initViews or
        // onActivityResult.
        if (!TextUtils.isEmpty(tvMaintainGroup.getText().toString())) {
            item.setDepartmentId(tvMaintainGroup.getTag().toString());
            item.setDepartmentName(tvMaintainGroup.getText().toString());
        } else {
            item.setDepartmentId("");
            item.setDepartmentName("");
        }
        if (!TextUtils.isEmpty(tvPlanMaintainSystem.getText().toString())) {
            item.setEquipmentType(tvPlanMaintainSystem.getTag().toString());
            item.setEquipmentTypeName(tvPlanMaintainSystem.getText().toString());
        } else {
            item.setEquipmentType("");
            item.setEquipmentTypeName("");
        }
        item.setType(timeType);
        // Content is the period tag: a weekday or day code, or the month-day text for yearly
        // plans. For example, choosing "每周一" sends type 0 with content "2".
        item.setContent(tvPlanMaintainTime.getTag().toString());
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            item.setRemarks(etRemark.getText().toString());
        } else {
            item.setRemarks("");
        }
        // College and creator come from the stored user info, not from the form.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        item.setCreator(AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole plan object becomes the UTF-8 request body, including any fields this
            // screen does not show when editing.
            String body = JSONBuilder.getBuilder().toJson(item);
            StringEntity entity = new StringEntity(body, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator started here is stopped after a parsed response, after a JSON
        // parse error, and on network failure.
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("创建编辑设备维保计划*************************" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Success needs a code field equal to 200. The screen closes only when the
                    // user taps the confirmation dialog.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "保存成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The flag is set only after a confirmed save; a failed save
                                // leaves it as it was.
                                MaintainPlanMgrActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        // Any other code shows the numeric code followed by the server message and
                        // keeps the form open. A retry reuses item with its fields rewritten.
                        showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure keeps the form and item as they are, so the user can submit
                // again.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });
    }
}
