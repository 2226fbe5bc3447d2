/*
 * Lets the user create an equipment inspection task, or edit the one passed in the "item" extra,
 * and posts it to the server as JSON. onCreate reads the extra, and initViews fills the form from
 * it when present. onViewClicked either validates the form and calls submitData, or opens a
 * picker. Task type, equipment category and executing staff come from other activities, whose
 * results onActivityResult matches by request code; period, dates and the person in charge come
 * from dialogs on this screen. Each picked id rides on a TextView's tag while its text shows the
 * name, and submitData copies both back into item before sending it. The person-in-charge dialog
 * shares textviewGroup, textviewGroupMember and memberList with onActivityResult.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingActivity;
import com.brabeno.app.activity.Administrator.equipManage.basicData.MaintainGroupListActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentClassification;
import com.brabeno.app.activity.Administrator.equipManage.model.EquipmentRoutingInspectionPlan;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceGroup;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.UIUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑巡检任务界面
 */

public class CheckTaskAddActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_task_name)
    EditText etTaskName;
    @Bind(R.id.tv_task_type)
    TextView tvTaskType;
    @Bind(R.id.ll_task_type)
    LinearLayout llTaskType;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.ll_duty_man)
    LinearLayout llDutyMan;
    @Bind(R.id.tv_exe_equip_system)
    TextView tvExeEquipSystem;
    @Bind(R.id.ll_exe_equip)
    LinearLayout llExeEquip;
    @Bind(R.id.et_exe_times)
    EditText etExeTimes;
    @Bind(R.id.tv_exe_period)
    TextView tvExePeriod;
    @Bind(R.id.ll_exe_period)
    LinearLayout llExePeriod;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.ll_start_date)
    LinearLayout llStartDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.ll_end_date)
    LinearLayout llEndDate;
    @Bind(R.id.tv_exe_staff)
    TextView tvExeStaff;
    @Bind(R.id.ll_exe_staff)
    LinearLayout llExeStaff;
    @Bind(R.id.et_sort_num)
    EditText etSortNum;
    @Bind(R.id.tb_if_open)
    ToggleButton tbIfOpen;
    @Bind(R.id.et_remark)
    EditText etRemark;
    @Bind(R.id.btn_do_submit)
    TextView btnDoSubmit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * The plan being edited, or null when creating until a submit passes validation. At that point
     * a new plan is made so submitData always has an object to fill.
     */
    private EquipmentRoutingInspectionPlan item;

    /**
     * Request codes that onActivityResult switches on to know which picker returned. They must
     * stay distinct from one another.
     */
    private final int REQUEST_EXE_EQUIP_SELECT = 10001;
    private final int REQUEST_TASK_TYPE = 10002;
    private final int REQUEST_MAINTAIN_GROUP = 10003;
    private final int REQUEST_EXECUTE_STAFF = 10004;
    /**
     * Passed to showSelectDialog as both the labels and the values, so the cycle saved is the same
     * text the user saw.
     */
    private String[] periodNames = new String[]{"日计划", "周计划", "月计划","季度计划", "年计划"};

    /**
     * Point at the group and member views of the open person-in-charge dialog, so a group picked
     * in another activity can be written back into that dialog. Both buttons reset them to null
     * when the dialog closes.
     */
    private TextView textviewGroup = null;
    private TextView textviewGroupMember = null;
    /**
     * Members of the most recently picked maintenance group; they are the choices offered by the
     * member picker in the dialog.
     */
    private List<MaintenanceUser> memberList = new ArrayList<>();
    /**
     * Executors currently chosen. The list is sent to the staff picker and refilled from its
     * result.
     */
    private List<MaintenanceUser> executeMemberList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_task_add);
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A null extra means add mode; otherwise the form edits this plan.
        item = (EquipmentRoutingInspectionPlan) getIntent().getSerializableExtra("item");
        // Must follow setContentView, because ButterKnife.bind in initViews looks the views up in
        // the layout that call set.
        initViews();

    }

    private void initViews() {
        // Fills all @Bind fields and attaches the @OnClick handler; nothing below may touch a view
        // before this.
        ButterKnife.bind(this);

        if (item != null) {
            // Edit mode: change the title and prefill every field from the plan, with ids kept in
            // the tags that submitData later reads.
            tvTitle.setText("编辑巡检任务");
            etTaskName.setText(item.getName());
            tvTaskType.setText(item.getType());
            tvDutyMan.setText(item.getUserName());
            tvDutyMan.setTag(item.getUserId());
            tvExeEquipSystem.setText(item.getEquipmentTypeName());
            // The tag falls back to "" when the plan has no equipment type id.
            tvExeEquipSystem.setTag(!TextUtils.isEmpty(item.getEquipmentType()) ? item.getEquipmentType() : "");
            // Appending "" turns the numeric count into text, since setText with an int would be
            // read as a resource id.
            etExeTimes.setText(item.getTime() + "");
            tvExePeriod.setText(item.getCycle());
            tvStartDate.setText(item.getStartDate());
            tvEndDate.setText(item.getEndDate());
            tvExeStaff.setText(item.getStaffNames());
            tvExeStaff.setTag(item.getStaff());
            // In edit mode the plan's own executor list becomes the list handed to the staff
            // picker.
            executeMemberList = item.getExecuteUserList();
            etSortNum.setText(item.getSortNum() + "");
            // Only a use value of 1 turns the toggle on; 0 or any other value leaves it off.
            if (item.getUse() == 1) {
                tbIfOpen.setChecked(true);
            } else {
                tbIfOpen.setChecked(false);
            }
            etRemark.setText(item.getRemarks());
        }
    }

    @OnClick({R.id.btn_do_submit, R.id.ll_task_type, R.id.ll_duty_man, R.id.ll_exe_equip, R.id.ll_exe_period, R.id.ll_start_date, R.id.ll_end_date, R.id.ll_exe_staff, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
            // Save and submit share this path. Fields are checked in this order and only the first
            // empty one is reported. Period, execution count, sort number and remark are not
            // checked here.
            case R.id.btn_do_submit:
                if (TextUtils.isEmpty(etTaskName.getText().toString())) {
                    showCustomToast("任务名称不能为空");
                } else if (TextUtils.isEmpty(tvTaskType.getText().toString())) {
                    showCustomToast("任务类型不能为空");
                } else if (TextUtils.isEmpty(tvDutyMan.getText().toString())) {
                    showCustomToast("负责人不能为空");
                } else if (TextUtils.isEmpty(tvExeEquipSystem.getText().toString())) {
                    showCustomToast("执行系统不能为空");
                } else if (TextUtils.isEmpty(tvStartDate.getText().toString())) {
                    showCustomToast("开始日期不能为空");
                } else if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                    showCustomToast("结束日期不能为空");
                } else if (TextUtils.isEmpty(tvExeStaff.getText().toString())) {
                    showCustomToast("执行人员不能为空");
                } else {
                    // A new plan object is created only once validation passes, so a failed
                    // attempt leaves add mode unchanged.
                    if (item == null) {
                        item = new EquipmentRoutingInspectionPlan();
                    }

                    submitData();
                }
                break;
            case R.id.ll_task_type:
                //选择任务类型
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 3).putExtra("isSelect", true), REQUEST_TASK_TYPE);
                break;
            case R.id.ll_duty_man:
                // Returns early on a rapid second tap so that two person-in-charge dialogs are not
                // stacked.
                if(UIUtil.isFastDoubleClick())return;
                //选择负责人
                showSetDutyManDialog();
                break;
            case R.id.ll_exe_equip:
                //选择执行设备类别
                startActivityForResult(new Intent(context, BasicDataSettingActivity.class).putExtra("type", 0).putExtra("isSelect", true), REQUEST_EXE_EQUIP_SELECT);
                break;
            case R.id.ll_exe_period:
                //选择计划周期
                showSelectDialog(periodNames, periodNames, tvExePeriod);
                break;
            case R.id.ll_start_date:
                //选择开始日期
                showDateSelecterNormal(tvStartDate);
                break;
            case R.id.ll_end_date:
                //选择结束日期
                showDateSelecterNormal(tvEndDate);
                break;
            case R.id.ll_exe_staff:
                //选择执行人员
                startActivityForResult(new Intent(context, ExecuteCheckMemberSettingActivity.class).putExtra("exeMember", (Serializable) executeMemberList), REQUEST_EXECUTE_STAFF);
                break;
        }
    }


    /**
     * Two-step choice of the person in charge. The group field opens the maintenance-group list,
     * whose result onActivityResult writes into this dialog and into memberList. The member field
     * then offers that group's members. Confirm copies the member's name and tag id into
     * tvDutyMan.
     */
    private void showSetDutyManDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.equip_task_set_duty_man_dialog_layout, null);
        TextView titleText = (TextView) view.findViewById(R.id.edit_title_text);

        final TextView tvgroup = (TextView) view.findViewById(R.id.tv_maintain_group);
        final TextView tvmember = (TextView) view.findViewById(R.id.tv_group_member);

        // Lets onActivityResult reach this dialog's views after MaintainGroupListActivity returns.
        textviewGroup = tvgroup;
        textviewGroupMember = tvmember;
        tvgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, MaintainGroupListActivity.class).putExtra("isSelect", true), REQUEST_MAINTAIN_GROUP);
            }
        });

        tvmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds parallel arrays, so index i holds the name and id of the same user. For
                // two members, names[1] and ids[1] both belong to the second one.
                if (memberList!=null&&memberList.size() > 0) {
                    String[] names = new String[memberList.size()];
                    String[] ids = new String[memberList.size()];

                    for (int i = 0; i < memberList.size(); i++) {
                        MaintenanceUser user = memberList.get(i);
                        names[i] = user.getName();
                        ids[i] = user.getUserId();
                    }
                    showSelectDialog(names, ids, tvmember);
                } else {
                    // A non-empty group field means a group was chosen but has no members; an
                    // empty field means no group has been picked yet.
                    if(!TextUtils.isEmpty(tvgroup.getText().toString())){
                        showCustomToast("没有可选择的人员");
                    }else{
                        showCustomToast("请先选择保养班组");
                    }

                }

            }
        });

        TextView clButton = (TextView) view.findViewById(R.id.cl_button);
        TextView goButton = (TextView) view.findViewById(R.id.go_button);

        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touching outside does not close the dialog, so a half-made choice is not lost.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // 监听确认和取消
        clButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the view references and leaves tvDutyMan unchanged.
                textviewGroup = null;
                textviewGroupMember = null;
                dialog.dismiss();
            }

        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memberName = tvmember.getText().toString();
                // Confirm requires a member; the id read next comes from that member view's tag.
                if(TextUtils.isEmpty(memberName)){
                    showCustomToast("请选择负责人");
                }else{
                    String memberId = tvmember.getTag().toString();
                    tvDutyMan.setText(memberName);
                    tvDutyMan.setTag(memberId);
                    textviewGroup = null;
                    textviewGroupMember = null;
                    dialog.dismiss();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of a picker keeps the current
        // values.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_EXE_EQUIP_SELECT:
                    // Every picker returns its choice under the "selected" extra.
                    EquipmentClassification classification = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (classification != null) {
                        String id = classification.getId();
                        String name = classification.getName();
                        // A choice with an empty id is not applied, so the field keeps its
                        // previous name and tag.
                        if (!TextUtils.isEmpty(id)) {
                            tvExeEquipSystem.setText(name);
                            tvExeEquipSystem.setTag(id);
                        }
                    }
                    break;

                case REQUEST_TASK_TYPE:
                    EquipmentClassification classification2 = (EquipmentClassification) data.getSerializableExtra("selected");
                    if (classification2 != null) {
                        String id = classification2.getId();
                        String name = classification2.getName();
                        if (!TextUtils.isEmpty(id)) {
                            tvTaskType.setText(name);
                            tvTaskType.setTag(id);
                        }
                    }
                    break;

                case REQUEST_MAINTAIN_GROUP:
                    MaintenanceGroup group = (MaintenanceGroup) data.getSerializableExtra("selected");
                    if (group != null) {
                        String id = group.getId();
                        String name = group.getName();
                        if (!TextUtils.isEmpty(id)) {
                            // Writes the group into the open dialog through the saved reference
                            // rather than into a field of the form.
                            textviewGroup.setText(name);
                            textviewGroup.setTag(id);
                        }

                        // The member list is replaced whenever a group comes back, even if its id
                        // was empty.
                        memberList = group.getMaintenanceUserList();
                    }
                    break;
                case REQUEST_EXECUTE_STAFF:
                    List<MaintenanceUser> users = (List<MaintenanceUser>) data.getSerializableExtra("exeMember");
                    // The list is cleared before refilling, so the result fully replaces the
                    // earlier selection.
                    executeMemberList.clear();
                    if (users != null && users.size() > 0) {
                        executeMemberList.addAll(users);
                        // Joins ids and names with commas, then drops the trailing comma. For
                        // users (id "3", name A) and (id "7", name B), ids goes from "3,7," to
                        // "3,7" and names becomes "A,B".
                        String ids = "";
                        String names = "";
                        for (MaintenanceUser user : users) {
                            ids += user.getUserId() + ",";
                            names += user.getName() + ",";
                        }
                        ids = ids.substring(0, ids.length() - 1);
                        names = names.substring(0, names.length() - 1);

                        tvExeStaff.setText(names);
                        tvExeStaff.setTag(ids);
                    }else{
                        // An empty result blanks both text and tag, and the next submit is then
                        // rejected for missing staff.
                        tvExeStaff.setText("");
                        tvExeStaff.setTag("");
                    }
                    break;
            }
        }
    }

    private void submitData() {
        String url = Config.EQUIP_CREATE_EDIT_EQUIPMENT_CHECK_TASK;
        RequestParams params = HttpTools.getRequestParams();
        // The session token and user id go in the query string, while the plan itself goes in the
        // JSON body.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.setHeader("Content-Type", "application/json");

        String name = etTaskName.getText().toString();
        String type = tvTaskType.getText().toString();
        item.setName(name);
        // The type saved is the displayed name text, not the id kept in tvTaskType's tag.
        item.setType(type);

        // For each picked field, the tag id and the shown name are saved together, or both become
        // "" when the text is empty.
        if (!TextUtils.isEmpty(tvDutyMan.getText().toString())) {
            item.setUserId(tvDutyMan.getTag().toString());
            item.setUserName(tvDutyMan.getText().toString());
        } else {
            item.setUserId("");
            item.setUserName("");
        }

        if (!TextUtils.isEmpty(tvExeEquipSystem.getText().toString())) {
            item.setEquipmentType(tvExeEquipSystem.getTag().toString());
            item.setEquipmentTypeName(tvExeEquipSystem.getText().toString());
        } else {
            item.setEquipmentType("");
            item.setEquipmentTypeName("");
        }

        // When the field is empty, the execution count keeps the plan's earlier value.
        if (!TextUtils.isEmpty(etExeTimes.getText().toString())) {
            int times = Integer.parseInt(etExeTimes.getText().toString());
            item.setTime(times);
        }

        if (!TextUtils.isEmpty(tvExePeriod.getText().toString())) {
            item.setCycle(tvExePeriod.getText().toString());
        } else {
            item.setCycle("");
        }

        if (!TextUtils.isEmpty(tvExeStaff.getText().toString())) {
            item.setStaff(tvExeStaff.getTag().toString());
            item.setStaffNames(tvExeStaff.getText().toString());
        } else {
            item.setStaff("");
            item.setStaffNames("");
        }

        if (!TextUtils.isEmpty(tvStartDate.getText().toString())) {
            item.setStartDate(tvStartDate.getText().toString());
        } else {
            item.setStartDate("");
        }

        if (!TextUtils.isEmpty(tvEndDate.getText().toString())) {
            item.setEndDate(tvEndDate.getText().toString());
        } else {
            item.setEndDate("");
        }

        // An empty sort number becomes 0. A non-numeric one shows a toast and returns before any
        // request is sent.
        if (!TextUtils.isEmpty(etSortNum.getText().toString())) {
            try {
                item.setSortNum(Integer.parseInt(etSortNum.getText().toString()));
            } catch (NumberFormatException e) {
                showCustomToast("排序号格式不正确");
                return;
            }
        } else {
            item.setSortNum(0);
        }
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            item.setRemarks(etRemark.getText().toString());
        } else {
            item.setRemarks("");
        }
        // The college id and the creator come from the logged-in user, not from the form.
        item.setCollegeId(AppConstants.USERINFO.getCollegeId());
        // The toggle maps to use 1 when on and 0 when off, the same values initViews reads back.
        if (tbIfOpen.isChecked()) {
            item.setUse(1);
        } else {
            item.setUse(0);
        }
        item.setCreator(AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole plan is serialized as the UTF-8 request body.
            String jsonStr = JSONBuilder.getBuilder().toJson(item);
            StringEntity entity = new StringEntity(jsonStr, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The progress indicator shown here is hidden on every callback path below.
        showProcess();
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        Logs.log(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Logs.log("创建编辑设备巡检计划*************************" + result);
                    JSONObject object = new JSONObject(result);
                    // Success means a "code" of 200 in the response body, not just a completed
                    // HTTP request. The dialog's button marks the task list for refresh and closes
                    // this screen.
                    if (object.has("code") && object.optInt("code") == 200) {
                        SimpleDialog(context, "提示", "保存成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EquipmentCheckTaskMgrActivity.isNeedRefresh = true;
                                finish();
                            }
                        });
                    } else {
                        // Any other code is shown together with the server's message.
                        int code = object.optInt("code");
                        String msg = object.optString("message");
                        showCustomToast(code + " " + msg);
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure hides the progress indicator and reports that the submission
                // failed.
                stopProcess();
                showCustomToast("提交数据失败");
            }
        });

    }
}
