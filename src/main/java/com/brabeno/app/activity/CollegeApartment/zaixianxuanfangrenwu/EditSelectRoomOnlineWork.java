/*
 * Screen for creating or editing an online room-selection task held in a ChoiceRoomTask. The
 * intent's type extra picks the mode: 0 starts from an empty task, and 1 fills the form from the
 * task passed in. The form fields, the two toggles, and the organization ids and student count
 * returned by SettingAuthStudentActivity are copied into the task. The task is then sent as JSON,
 * by POST when creating or by PUT when editing. A response code of 200 sets result 1102 and closes
 * the screen.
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectRoomGoodsActivity;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ChoiceRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Organization;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  添加、编辑在线选房任务
 */
public class EditSelectRoomOnlineWork extends NormalActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before that
     * call.
     */
    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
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
    @Bind(R.id.task_woju_switch)
    ToggleButton taskWojuSwitch;
    @Bind(R.id.open_select_room)
    TextView openSelectRoom;
    @Bind(R.id.task_shenpi_switch)
    ToggleButton taskShenpiSwitch;

    /**
     * 0 means create and 1 means edit. It is -1 when the extra is missing; in that case initViews
     * sets no title and the save button does nothing.
     */
    private int type;
    /**
     * The task being edited, which is later serialized as the request body; create mode replaces
     * it with a fresh instance.
     */
    private ChoiceRoomTask choiceRoomTask;
    /**
     * Ids of the organizations whose students are authorized. They are seeded from the task in
     * edit mode, replaced by onActivityResult, and written to the task on save.
     */
    private ArrayList<String> orgIds=new ArrayList<>();
    /**
     * Number of authorized students. Only a positive count overwrites it, so it keeps its last
     * value when a pick returns zero.
     */
    private int selectCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_select_room_online_work_layout);

        ButterKnife.bind(this);
        // Both extras are read before initViews, because initViews chooses the mode and, in edit
        // mode, calls the task's getters directly; type 1 therefore needs a non-null task extra.
        type=getIntent().getIntExtra("type",-1);
        choiceRoomTask=(ChoiceRoomTask)getIntent().getSerializableExtra("choiceRoomTask");

        initViews();
    }
    private void initViews(){
        if (type==0){
            titleTxt.setText("添加在线选房任务");
            // Any task passed in is ignored in create mode; saveData fills this empty one.
            choiceRoomTask=new ChoiceRoomTask();
        }else if (type==1){
            titleTxt.setText("编辑在线选房任务");

            taskName.setText(choiceRoomTask.getTitle());
            taskStartTime.setText(choiceRoomTask.getStartTime());
            taskEndTime.setText(choiceRoomTask.getEndTime());
            // Stored flags use 0 for on and 1 for off, so 0 shows a checked toggle; saving maps
            // the toggles back the same way.
            if (choiceRoomTask.getIfOpenReserveGoods()==0){
                taskLookWoju.setVisibility(View.VISIBLE);
                taskWojuSwitch.setChecked(true);
            }else{
                taskLookWoju.setVisibility(View.GONE);
                taskWojuSwitch.setChecked(false);
            }
            if (choiceRoomTask.getIfOpenAutoApprove()==0){
                taskShenpiSwitch.setChecked(true);
            }else{
                taskShenpiSwitch.setChecked(false);
            }
            if (choiceRoomTask.getOrgList()!=null){
                orgIds.clear();
                orgIds.addAll(choiceRoomTask.getOrgList());
            }
            // A count of 0 leaves selectCount at 0 and shows the prompt instead.
            if (choiceRoomTask.getAuthorityStudentCount()>0){
                taskAuthStudent.setText("已选择"+choiceRoomTask.getAuthorityStudentCount()+"人");
                selectCount=choiceRoomTask.getAuthorityStudentCount();
            }else{
                taskAuthStudent.setText("请选择");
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
                // endTime holds the start time in milliseconds, so the difference below is end
                // minus start.
                long endTime= TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
                // Clearing the field below calls this method again with empty text, and the length
                // check lets that pass through without a second toast. For example, a start of
                // 10:00 and a picked end of 09:00 give a negative difference, so the toast shows
                // and the end field is emptied.
                if (s.length()>0&&TimeUtils.getMillSecondsByStringDate(s.toString())-endTime<0){
                    showCustomToast("结束时间必须大于开始时间");
                    taskEndTime.setText("");
                }
            }
        });
    }

    @OnClick({R.id.leftButton,R.id.task_start_time,R.id.task_end_time,R.id.task_auth_student
    ,R.id.task_woju_switch,R.id.task_look_woju,R.id.open_select_room})
    @Override
    public void onClick(View v) {
        // Each case keys on the view id, so an id is reached here only if it is also in the
        // @OnClick list.
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
            case R.id.open_select_room:
                // The mode from the intent decides whether the form is posted as a new task or
                // sent as an update.
                if (type==0) {
                    saveData();
                }else if (type==1){
                    upData();
                }
                break;
            case R.id.task_woju_switch:
                // Only the link's visibility changes here; the flag itself is taken from the
                // toggle when saving.
                if (taskWojuSwitch.isChecked()){
                    taskLookWoju.setVisibility(View.VISIBLE);
                }else{
                    taskLookWoju.setVisibility(View.GONE);
                }
                break;
            case R.id.task_look_woju:
                // Started without a request code, so nothing comes back from the goods screen.
                startActivity(new Intent(this,SelectRoomGoodsActivity.class));
                break;
            case R.id.task_start_time:
                showDateTimeSelecterNormal(taskStartTime);
                break;
            case R.id.task_end_time:
                // The end picker opens only after a start time exists, because the end-time
                // watcher compares against it.
                String startTime=taskStartTime.getText().toString();
                if (TextUtils.isEmpty(startTime)){
                    showCustomToast("请先选择开始时间");
                    return;
                }
                showDateTimeSelecterAfterNow(taskEndTime);
                break;
            case R.id.task_auth_student:
                // An empty string is sent when there is no task or the task has no id.
                String taskId="";
                if (choiceRoomTask!=null&&!TextUtils.isEmpty(choiceRoomTask.getId())){
                    taskId=choiceRoomTask.getId();
                }
                // Passing the current picks lets the next screen start from them; request code
                // 1101 is the one onActivityResult checks for.
                Intent intent=new Intent(this,SettingAuthStudentActivity.class);
                intent.putExtra("selectCount",selectCount)
                        .putExtra("taskId",taskId);
                intent.putStringArrayListExtra("orgIds",orgIds);
                startActivityForResult(intent,1101);
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        if (TextUtils.isEmpty(taskName.getText().toString())){
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty( taskStartTime.getText().toString())){
            showCustomToast("开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty( taskEndTime.getText().toString())){
            showCustomToast("结束时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(taskAuthStudent.getText().toString())){
            showCustomToast("授权学生不能为空");
            return;
        }

        // An end time equal to the start time passes this check.
        long startTime=TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
        long stopTime= TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
        if (startTime> stopTime){
            showCustomToast("结束时间必须大于开始时间");
            return;
        }
        long time=startTime-stopTime;
        if (time>0) {
            showCustomToast("结束时间必须大于开始时间");
            return;
        }

        // The form is copied into the task only when the task has no id yet; a task that already
        // has an id is sent as it stands.
        if (choiceRoomTask!=null&& TextUtils.isEmpty(choiceRoomTask.getId())){
            choiceRoomTask.setTitle(taskName.getText().toString());
            choiceRoomTask.setStartTime(taskStartTime.getText().toString());
            choiceRoomTask.setEndTime(taskEndTime.getText().toString());
            if (taskWojuSwitch.isChecked()){
                choiceRoomTask.setIfOpenReserveGoods(0);
            }else{
                choiceRoomTask.setIfOpenReserveGoods(1);//不公开
            }
            if (taskShenpiSwitch.isChecked()){
                choiceRoomTask.setIfOpenAutoApprove(0);
            }else{
                choiceRoomTask.setIfOpenAutoApprove(1);//不自动审批
            }
            // currentTime records when the request was built, formatted by TimeUtils.
            choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
            // collegeId is set only on creation.
            choiceRoomTask.setCollegeId(AppConstants.indexCollegeId);
            // Example: picking two organizations and 35 students gives an orgList of two ids and a
            // count of 35.
            choiceRoomTask.setOrgList(orgIds);
            choiceRoomTask.setAuthorityStudentCount(selectCount);
        }
        // showProcess is matched by stopProcess in each branch of the callback below, including a
        // response that is not valid JSON.
        showProcess();
        String url= Config.CREATE_ONLINE_SELECT_ROOM_TASK;
        RequestParams params= HttpTools.getRequestParams();
        // The user and token ids travel as query parameters, while the task goes in the JSON body.
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        // Every Java platform must support UTF-8, so this catch is not expected to run.
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoomTask),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result=responseInfo.result.toString();
                            JSONObject object=new JSONObject(result);
                            // Only a code of 200 counts as success. A body with both code and
                            // message shows them as, for example, "500 : ...". Anything else gets
                            // the generic retry message.
                            if (object.has("code")&&object.optInt("code")==200){
                                showCustomToast("添加成功");
                                // Result code 1102 is what the caller receives when this screen
                                // closes.
                                setResult(1102);
                                finish();
                            }else if(object.has("code")&&object.has("message")){
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else{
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
     * 更新数据
     */
    private void upData() {
        if (TextUtils.isEmpty(taskName.getText().toString())){
            showCustomToast("名称不能为空");
            return;
        }
        if (TextUtils.isEmpty( taskStartTime.getText().toString())){
            showCustomToast("开始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty( taskEndTime.getText().toString())){
            showCustomToast("结束时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(taskAuthStudent.getText().toString())){
            showCustomToast("授权学生不能为空");
            return;
        }

        // As in saveData, an end time equal to the start time passes.
        long startTime=TimeUtils.getMillSecondsByStringDate(taskStartTime.getText().toString());
        long stopTime= TimeUtils.getMillSecondsByStringDate(taskEndTime.getText().toString());
        if (startTime> stopTime){
            showCustomToast("结束时间必须大于开始时间");
            return;
        }

        // Here the form is copied only when the task already has an id, the reverse of saveData;
        // collegeId keeps whatever value the task already holds.
        if (choiceRoomTask!=null&& !TextUtils.isEmpty(choiceRoomTask.getId())){
            choiceRoomTask.setTitle(taskName.getText().toString());
            choiceRoomTask.setStartTime(taskStartTime.getText().toString());
            choiceRoomTask.setEndTime(taskEndTime.getText().toString());
            if (taskWojuSwitch.isChecked()){
                choiceRoomTask.setIfOpenReserveGoods(0);
            }else{
                choiceRoomTask.setIfOpenReserveGoods(1);//不公开
            }
            if (taskShenpiSwitch.isChecked()){
                choiceRoomTask.setIfOpenAutoApprove(0);
            }else{
                choiceRoomTask.setIfOpenAutoApprove(1);//不自动审批
            }
            choiceRoomTask.setCurrentTime(TimeUtils.getTimeStringByMillSeconds(System.currentTimeMillis()));
            choiceRoomTask.setOrgList(orgIds);
            choiceRoomTask.setAuthorityStudentCount(selectCount);
        }
        showProcess();
        String url= Config.UPDATE_ONLINE_SELECT_ROOM_TASK;
        RequestParams params= HttpTools.getRequestParams();
        params.addQueryStringParameter("userId",AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(choiceRoomTask),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logs.log(params);
        // PUT to the update URL with the same body shape as creation; the response is handled the
        // same way, with a different success message.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result=responseInfo.result.toString();
                            JSONObject object=new JSONObject(result);
                            if (object.has("code")&&object.optInt("code")==200){
                                showCustomToast("修改成功");
                                setResult(1102);
                                finish();
                            }else if(object.has("code")&&object.has("message")){
                                showCustomToast(object.optInt("code")+" : "+object.optString("message"));
                            }else{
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 answered with 1102 is read; any other result leaves the current
        // selection unchanged.
        if (requestCode==1101&&resultCode==1102){
            ArrayList<Organization> selectOrg=(ArrayList<Organization>)data.getSerializableExtra("selectOrg");
            int selectSize=data.getIntExtra("selectCount",0);
            // An empty or missing organization list keeps the previous ids.
            if (selectOrg!=null&&selectOrg.size()>0){
                orgIds.clear();
                for (Organization organization:selectOrg){
                    orgIds.add(organization.getId());
                }

                // This label is overwritten below when a student count comes back. Example: three
                // organizations and a count of 40 give three ids, selectCount 40 and the label
                // 已选择40人. With a count of 0, the label stays 已选择 and selectCount keeps its old
                // value.
                taskAuthStudent.setText("已选择");
            }
            if (selectSize>0){
                taskAuthStudent.setText("已选择"+selectSize+"人");
                selectCount=selectSize;
            }
        }
    }
}
