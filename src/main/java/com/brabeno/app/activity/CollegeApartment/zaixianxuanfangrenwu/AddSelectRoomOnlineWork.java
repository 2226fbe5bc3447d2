/*
 * Screen that creates or edits an online room-selection task. In add mode it starts from an empty
 * ChoiceRoomTask; in edit mode it fills the form from the task passed in the intent. Clicks open
 * child screens for authorized students, selection objects, grades and reserved goods, and their
 * results come back through onActivityResult, which writes into the same ChoiceRoomTask and into
 * selectCount and orgIds. On submit, saveData or upData validates the form, copies it into that
 * task, serializes it to JSON and sends it with the user's id and token. A reply with code 200
 * closes the screen with result 1102.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ListUtil;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc：在线选房 -- 添加/编辑在线选房任务
 */
public class AddSelectRoomOnlineWork extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.task_name)
    EditText taskName;
    @Bind(R.id.task_start_time)
    TextView taskStartTime;
    @Bind(R.id.task_end_time)
    TextView taskEndTime;
    @Bind(R.id.task_auth_student)
    TextView taskAuthStudent;
    @Bind(R.id.task_look_woju)
    TextView taskLookWoju;
    /**
     * Checked means reserved goods are open. The model stores this inverted: ifOpenReserveGoods is
     * 0 for on and 1 for off.
     */
    @Bind(R.id.task_woju_switch)
    ToggleButton taskWojuSwitch;
    @Bind(R.id.open_select_room)
    TextView openSelectRoom;
    /**
     * Uses the same inverted encoding as the goods switch: checked is stored as ifOpenAutoApprove
     * 0.
     */
    @Bind(R.id.task_shenpi_switch)
    ToggleButton taskShenpiSwitch;
    /**
     * Integer text sent as updateBedValidTime; empty text is sent as 0.
     */
    @Bind(R.id.change_time)
    EditText changeTime;
    @Bind(R.id.task_select_room_obj)
    TextView taskSelectRoomObj;
    @Bind(R.id.task_auth_grade)
    TextView taskAuthGrade;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    /**
     * 0 opens the screen in add mode and 1 in edit mode. A missing extra leaves -1, in which case
     * no title is set and the submit click does nothing.
     */
    private int type;
    /**
     * The one task object shared by every step: it is created empty or read from the intent,
     * changed by child-screen results, and serialized whole on submit.
     */
    private ChoiceRoomTask choiceRoomTask;
    /**
     * Parallel arrays loaded from resources: locaNames[i] is the label shown for the code
     * locaCodes[i].
     */
    private String[] locaNames;
    private String[] locaCodes;
    /**
     * Organization ids picked on the authorized-student screen. They are handed back to that
     * screen when it is reopened and sent as the task's org list.
     */
    private ArrayList<String> orgIds = new ArrayList<>();
    /**
     * Number of authorized students. It is shown in the label and sent as authorityStudentCount.
     */
    private int selectCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_room_online_work_layout);
        ButterKnife.bind(this);
        // Any type other than 0 reads the task from the intent, so an edit launch must supply the
        // serializable choiceRoomTask extra.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            choiceRoomTask = new ChoiceRoomTask();
        } else {
            choiceRoomTask = (ChoiceRoomTask) getIntent().getSerializableExtra("choiceRoomTask");
        }
        initViews();
    }

    /**
     * Loads the code and label arrays and, in edit mode, maps the task's stored values back onto
     * the form widgets. The end-time watcher is attached whatever the mode.
     */
    private void initViews() {
        locaNames = getResources().getStringArray(R.array.select_student_type);
        locaCodes = getResources().getStringArray(R.array.select_student_type_code);
        if (type == 0) {
            titleTxt.setText("添加在线选房任务");
        } else if (type == 1) {
            if (null != choiceRoomTask) {
                titleTxt.setText("编辑在线选房任务");
                taskName.setText(choiceRoomTask.getTitle());
                taskStartTime.setText(choiceRoomTask.getStartTime());
                taskEndTime.setText(choiceRoomTask.getEndTime());
                // A goods count above 0 shows the count label whether the switch is on or off, so
                // goods chosen earlier stay visible after the switch is turned off.
                if (choiceRoomTask.getIfOpenReserveGoods() == 0) {
                    if (choiceRoomTask.getGoodsCount() > 0) {
                        taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                        taskLookWoju.setVisibility(View.VISIBLE);
                        taskWojuSwitch.setChecked(true);
                    } else {
                        taskLookWoju.setVisibility(View.GONE);
                        taskWojuSwitch.setChecked(true);
                    }
                } else {
                    if (choiceRoomTask.getGoodsCount() > 0) {
                        taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                        taskLookWoju.setVisibility(View.VISIBLE);
                        taskWojuSwitch.setChecked(false);
                    } else {
                        taskLookWoju.setVisibility(View.GONE);
                        taskWojuSwitch.setChecked(false);
                    }
                }
                if (choiceRoomTask.getIfOpenAutoApprove() == 0) {
                    taskShenpiSwitch.setChecked(true);
                } else {
                    taskShenpiSwitch.setChecked(false);
                }
                if (null != choiceRoomTask.getOrgList()) {
                    orgIds.clear();
                    orgIds.addAll(choiceRoomTask.getOrgList());
                }
                // This also seeds selectCount, so a resubmit without reopening the student screen
                // keeps the stored count.
                if (choiceRoomTask.getAuthorityStudentCount() > 0) {
                    taskAuthStudent.setText("已选择" + choiceRoomTask.getAuthorityStudentCount() + "人");
                    selectCount = choiceRoomTask.getAuthorityStudentCount();
                } else {
                    taskAuthStudent.setText("请选择");
                }
                if (null != choiceRoomTask) {
                    // The int is shown as text, so a stored 0 appears as 0 rather than as an empty
                    // field.
                    changeTime.setText("" + choiceRoomTask.getUpdateBedValidTime());
                    if (!TextUtils.isEmpty(choiceRoomTask.getGrade())) {
                        // A grade of 0 means no restriction and is shown as 不限. onActivityResult
                        // writes 0 back when 不限 is picked.
                        if (choiceRoomTask.getGrade().equals("0")) {
                            taskAuthGrade.setText("不限");
                        } else {
                            taskAuthGrade.setText(choiceRoomTask.getGrade());
                        }
                    }
                    if (!TextUtils.isEmpty(choiceRoomTask.getChoiceObject()) && locaNames != null &&locaCodes != null ) {
                        String choiceObject = choiceRoomTask.getChoiceObject();
                        if (!choiceObject.equals("0")) {
                            // For a comma list, the label is the name of the last code found by
                            // substring match, followed by the element count. For example, keys
                            // A,B where locaCodes[3] is B and no later code matches give
                            // locaNames[3]等2个.
                            if (choiceObject.contains(",")){
                                String[] choices = choiceObject.split(",");
                                for (int i = 0; i < locaCodes.length; i++) {
                                    if (choiceObject.contains(locaCodes[i])) {
                                        taskSelectRoomObj.setText(locaNames[i] + "等" + choices.length + "个");
                                    }
                                }
                            }else {
                                // A single key must equal a code exactly. If nothing matches, the
                                // label keeps its layout text.
                                for (int i = 0; i < locaCodes.length; i++) {
                                    if (choiceObject.equals(locaCodes[i])) {
                                        taskSelectRoomObj.setText(locaNames[i]);
                                    }
                                }
                            }
                        } else {
                            taskSelectRoomObj.setText("不限");
                        }
                    } else {
                        taskSelectRoomObj.setText("");
                    }
                }
            }
        }
        // The end time is checked against the start time once the picker has written it.
        taskEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The start time is parsed again on every change. The comparison is strict, so an
                // end time equal to the start time is kept.
                long millSeconds = TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
                // The length check stops the re-entry caused by the setText below: clearing the
                // field fires this watcher again with empty text, which then does nothing.
                if (s.length() > 0 && millSeconds > TimeUtils.getMillSecondsByStringDate(s.toString())) {
                    showCustomToast("结束时间必须大于开始时间");
                    taskEndTime.setText("");
                }
            }
        });
    }

    /**
     * All clickable views share this method. Child screens that return data use request code 1101
     * for students, objects and grades, which are told apart later by result code, and 1008 for
     * goods.
     */
    @Override
    @OnClick({R.id.left_button, R.id.task_auth_student, R.id.task_look_woju, R.id.task_woju_switch, R.id.open_select_room, R.id.task_end_time, R.id.task_start_time, R.id.task_select_room_obj, R.id.task_auth_grade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.task_auth_student:
                String taskId1 = "";
                if (null != choiceRoomTask && !TextUtils.isEmpty(choiceRoomTask.getId())) {
                    taskId1 = choiceRoomTask.getId();
                }
                // The current count, the task id (empty for a new task) and the org ids are passed
                // so that screen can show the existing selection.
                startActivityForResult(new Intent(this, SettingAuthStudentActivity.class).putExtra("selectCount", selectCount).putExtra("taskId", taskId1).putStringArrayListExtra("orgIds", orgIds), 1101);
                break;
            case R.id.task_woju_switch:
                // A ToggleButton has already flipped its checked state when the click arrives, so
                // isChecked here is the new state.
                if (taskWojuSwitch.isChecked()) {
                    // Turning the switch on with no goods yet opens the goods screen straight
                    // away. If goods are already chosen, it only shows the count label.
                    if (choiceRoomTask.getGoodsCount() == 0) {
                        String taskId3 = "";
                        if (null != choiceRoomTask && !TextUtils.isEmpty(choiceRoomTask.getId())) {
                            taskId3 = choiceRoomTask.getId();
                        }
                        startActivityForResult(new Intent(this, SelectRoomGoodsNewActivity.class).putExtra("taskId", taskId3).putExtra("collegeId", AppConstants.indexCollegeId).putExtra("taskGoods", (Serializable) choiceRoomTask.getTaskGoods()).putExtra("isOpen", taskWojuSwitch.isChecked()), 1008);
                    } else {
                        taskLookWoju.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Turning the switch off keeps the label visible while goods exist, so they
                    // can still be opened and viewed.
                    if (choiceRoomTask.getGoodsCount() == 0) {
                        taskLookWoju.setVisibility(View.GONE);
                    } else {
                        taskLookWoju.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.task_look_woju:
                String taskId2 = "";
                if (null != choiceRoomTask && !TextUtils.isEmpty(choiceRoomTask.getId())) {
                    taskId2 = choiceRoomTask.getId();
                }
                // isOpen gives the goods screen the current switch state. The chosen list comes
                // back under request code 1008.
                startActivityForResult(new Intent(this, SelectRoomGoodsNewActivity.class).putExtra("taskId", taskId2).putExtra("collegeId", AppConstants.indexCollegeId).putExtra("taskGoods", (Serializable) choiceRoomTask.getTaskGoods()).putExtra("isOpen", taskWojuSwitch.isChecked()), 1008);
                break;
            case R.id.open_select_room:
                // Add mode posts a new task and edit mode sends an update; any other type ignores
                // the click.
                if (type == 0) {
                    saveData();
                } else if (type == 1) {
                    upData();
                }
                break;
            case R.id.task_start_time:
                showDateTimeSelecterNormal(taskStartTime);
                break;
            case R.id.task_end_time:
                // The end picker is offered only once a start time exists, because the end-time
                // watcher compares against it.
                String startTime = taskStartTime.getText().toString();
                if (TextUtils.isEmpty(startTime)) {
                    showCustomToast("请先选择开始时间");
                    return;
                }
                showDateTimeSelecterAfterNow(taskEndTime);
                break;
            case R.id.task_select_room_obj:
                Intent intent = new Intent(this, TaskSelectRoomObject.class);
                // The current keys are passed so the object screen can show them. Its choice comes
                // back with result code 1103.
                if (null != choiceRoomTask) {
                    intent.putExtra("choiceObject", choiceRoomTask.getChoiceObject());
                }
                intent.putExtra("title", "选房对象");
                startActivityForResult(intent, 1101);
                break;
            case R.id.task_auth_grade:
                Intent intent1 = new Intent(this, TaskSelectRoomGrade.class);
                // The grade choice comes back with result code 1104.
                if (null != choiceRoomTask) {
                    intent1.putExtra("grade", choiceRoomTask.getGrade());
                }
                intent1.putExtra("title", "选房年级");
                startActivityForResult(intent1, 1101);
                break;
        }
    }

    /**
     * Validates the name, start time, end time, authorized-student label and time order, in that
     * order, and stops with a toast at the first failure. It then copies the form into the task
     * only while the task has no id, and posts the task to the create endpoint.
     */
    private void saveData() {
        if (TextUtils.isEmpty(taskName.getText().toString())) {
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(taskStartTime.getText().toString())) {
            showCustomToast("开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(taskEndTime.getText().toString())) {
            showCustomToast("结束时间不能为空");
            return;
        }
        // This checks the label text, not selectCount.
        if (TextUtils.isEmpty(taskAuthStudent.getText().toString())) {
            showCustomToast("授权学生不能为空");
            return;
        }
        long startMill = TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
        long endMill = TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
        // The check is a strict greater-than, so equal start and end times pass, the same as in
        // the end-time watcher.
        if (startMill > endMill) {
            showCustomToast("结束时间必须大于开始时间");
            return;
        }
        // Fields are copied only for a task without an id; a task that already has one is posted
        // as it stands.
        if (null != choiceRoomTask && TextUtils.isEmpty(choiceRoomTask.getId())) {
            choiceRoomTask.setTitle(taskName.getText().toString());
            choiceRoomTask.setStartTime(taskStartTime.getText().toString());
            choiceRoomTask.setEndTime(taskEndTime.getText().toString());
            if (taskWojuSwitch.isChecked()) {
                choiceRoomTask.setIfOpenReserveGoods(0);
            } else {
                choiceRoomTask.setIfOpenReserveGoods(1);
            }
            if (taskShenpiSwitch.isChecked()) {
                choiceRoomTask.setIfOpenAutoApprove(0);
            } else {
                choiceRoomTask.setIfOpenAutoApprove(1);
            }
            // The current time is sent as the task's currentTime string. collegeId is set here but
            // not in upData.
            choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
            choiceRoomTask.setCollegeId(AppConstants.indexCollegeId);
            choiceRoomTask.setOrgList(orgIds);
            choiceRoomTask.setAuthorityStudentCount(selectCount);
            if (!TextUtils.isEmpty(changeTime.getText())) {
                // The text is trimmed and parsed as an integer.
                choiceRoomTask.setUpdateBedValidTime(Integer.valueOf(changeTime.getText().toString().trim()));
            } else {
                choiceRoomTask.setUpdateBedValidTime(0);
            }
        }
        showProcess();
        String url = Config.CREATE_ONLINE_SELECT_ROOM_TASK;
        RequestParams params = HttpTools.getRequestParams();
        // The user id and token travel as query parameters, while the task itself is the JSON
        // body.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            // The whole task is serialized, including child-screen results such as goods, grade
            // and selection object.
            String postStr = JSONBuilder.getBuilder().toJson(choiceRoomTask);
            StringEntity entity = new StringEntity(postStr, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 counts as success. setResult(1102) passes that code to the
                    // launching screen before this one closes.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        showCustomToast("添加成功");
                        setResult(1102);
                        finish();
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // The progress indicator is stopped on every path: here, on a JSON parse
                    // error, and in onFailure.
                    stopProcess();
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

    /**
     * Uses the same validation and request body as saveData, with three differences. Fields are
     * copied only when the task has an id, collegeId is left as received, and the request is a PUT
     * to the update endpoint.
     */
    private void upData() {
        if (TextUtils.isEmpty(taskName.getText().toString())) {
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(taskStartTime.getText().toString())) {
            showCustomToast("开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(taskEndTime.getText().toString())) {
            showCustomToast("结束时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(taskAuthStudent.getText().toString())) {
            showCustomToast("授权学生不能为空");
            return;
        }
        long startMill = TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
        long endMill = TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
        if (startMill > endMill) {
            showCustomToast("结束时间必须大于开始时间");
            return;
        }
        if (null != choiceRoomTask && !TextUtils.isEmpty(choiceRoomTask.getId())) {
            choiceRoomTask.setTitle(taskName.getText().toString());
            choiceRoomTask.setStartTime(taskStartTime.getText().toString());
            choiceRoomTask.setEndTime(taskEndTime.getText().toString());
            if (taskWojuSwitch.isChecked()) {
                choiceRoomTask.setIfOpenReserveGoods(0);
            } else {
                choiceRoomTask.setIfOpenReserveGoods(1);
            }
            if (taskShenpiSwitch.isChecked()) {
                choiceRoomTask.setIfOpenAutoApprove(0);
            } else {
                choiceRoomTask.setIfOpenAutoApprove(1);
            }
            choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
            choiceRoomTask.setOrgList(orgIds);
            choiceRoomTask.setAuthorityStudentCount(selectCount);
            if (!TextUtils.isEmpty(changeTime.getText())) {
                choiceRoomTask.setUpdateBedValidTime(Integer.valueOf(changeTime.getText().toString().trim()));
            } else {
                choiceRoomTask.setUpdateBedValidTime(0);
            }
        }
        showProcess();
        String url = Config.UPDATE_ONLINE_SELECT_ROOM_TASK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type", "application/json");
        try {
            String postStr = JSONBuilder.getBuilder().toJson(choiceRoomTask);
            StringEntity entity = new StringEntity(postStr, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String result = objectResponseInfo.result.toString();
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        showCustomToast("修改成功");
                        // This is the same 1102 result code as adding, so the launching screen
                        // receives one code for both add and edit.
                        setResult(1102);
                        finish();
                    } else if (obj.has("code") && obj.has("message")) {
                        showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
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
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Dispatches on request code and result code. Each branch writes into choiceRoomTask or into
     * selectCount and orgIds and refreshes the matching label, so a later submit sends what was
     * picked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1102 comes from the authorized-student screen. The org list is replaced only when
        // the returned list is non-empty, and a count above 0 then overrides the label; for
        // example, a count of 3 gives 已选择3人.
        if (requestCode == 1101 && resultCode == 1102) {
            selectCount = data.getIntExtra("selectCount", 0);
            ArrayList<String> orgIds1 = data.getStringArrayListExtra("orgIds");
            if (null != orgIds1 && orgIds1.size() > 0) {
                orgIds.clear();
                orgIds.addAll(orgIds1);
                ListUtil.duplicateRemoval(orgIds);
                taskAuthStudent.setText("已选择");
            }
            if (selectCount > 0) {
                taskAuthStudent.setText("已选择" + selectCount + "人");
            }
        } else if (requestCode == 1101 && resultCode == 1103) {
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(selectObject) && !TextUtils.isEmpty(selectKeys)) {
                // Key 0 means no restriction. A comma means several keys, and the returned label
                // is shown with 等 appended. The raw keys are stored, which is the form initViews
                // decodes.
                if (selectKeys.equals("0")) {
                    taskSelectRoomObj.setText("不限");
                } else if (selectKeys.contains(",")) {
                    taskSelectRoomObj.setText(selectObject + "等");
                } else {
                    taskSelectRoomObj.setText(selectObject);
                }
                choiceRoomTask.setChoiceObject(selectKeys);
            }
        } else if (requestCode == 1101 && resultCode == 1104) {
            String selectObject = data.getStringExtra("selectObject");
            String selectKeys = data.getStringExtra("selectKeys");
            if (!TextUtils.isEmpty(selectObject) && !TextUtils.isEmpty(selectKeys)) {
                taskAuthGrade.setText(selectObject);
                // 不限 is stored as 0 and any other label is stored as the grade text itself, the
                // inverse of the display mapping in initViews.
                if (selectObject.equals("不限")) {
                    choiceRoomTask.setGrade("0");
                }else{
                   choiceRoomTask.setGrade(selectObject);
                }
            }
        } else if (requestCode == 1008) {
            // data is null when the goods screen closes without a result. In that case only a task
            // that has no goods is reset to closed.
            if (null != data) {
                List taskGoodss = (List) data.getSerializableExtra("taskGoods");
                // A non-empty list is stored with its size as the count, and the open flag follows
                // the switch (0 for on, 1 for off).
                if (null != taskGoodss && taskGoodss.size() > 0) {
                    choiceRoomTask.setTaskGoods(taskGoodss);
                    choiceRoomTask.setGoodsCount(taskGoodss.size());
                    if (!taskWojuSwitch.isChecked()) {
                        choiceRoomTask.setIfOpenReserveGoods(1);
                    } else {
                        choiceRoomTask.setIfOpenReserveGoods(0);
                    }
                } else {
                    // An empty list closes reserved goods and clears both the count and the list.
                    choiceRoomTask.setIfOpenReserveGoods(1);
                    choiceRoomTask.setGoodsCount(0);
                    choiceRoomTask.setTaskGoods(new ArrayList<>());
                }
            } else {
                if (null == choiceRoomTask.getTaskGoods() || choiceRoomTask.getTaskGoods().size() == 0) {
                    choiceRoomTask.setIfOpenReserveGoods(1);
                    choiceRoomTask.setGoodsCount(0);
                    choiceRoomTask.setTaskGoods(new ArrayList<>());
                }
            }
            // Applies the same display rules as initViews: the count label shows whenever goods
            // exist, and the switch mirrors the open flag.
            if (choiceRoomTask.getIfOpenReserveGoods() == 0) {
                if (choiceRoomTask.getGoodsCount() > 0) {
                    taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                    taskLookWoju.setVisibility(View.VISIBLE);
                    taskWojuSwitch.setChecked(true);
                } else {
                    taskLookWoju.setVisibility(View.GONE);
                    taskWojuSwitch.setChecked(true);
                }
            } else {
                if (choiceRoomTask.getGoodsCount() > 0) {
                    taskLookWoju.setText("已开启" + choiceRoomTask.getGoodsCount() + "项");
                    taskLookWoju.setVisibility(View.VISIBLE);
                    taskWojuSwitch.setChecked(false);
                } else {
                    taskLookWoju.setVisibility(View.GONE);
                    taskWojuSwitch.setChecked(false);
                }
            }
        }
    }
}
