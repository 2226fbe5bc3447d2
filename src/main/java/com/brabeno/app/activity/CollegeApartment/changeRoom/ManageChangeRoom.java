/*
 * Shows the room-change task for the college id held in AppConstants and lets the user toggle
 * online room changes. Each onResume fetches the task with a GET request, stores it in
 * changeRoomTask and fills the views from it through initViewData. The toggle's click handler asks
 * for confirmation in a dialog and then sends a PUT through ifOpenApply, whose success only
 * rewrites the status label. Clicks on the history counts and the quick-change entry just open
 * other screens. The approval-status entry does the same, but only for certain process states.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.changeRoom.bean.ChangeRoomTask;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageChangeRoom extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.layout_name)
    TextView layoutName;
    @Bind(R.id.change_room_state)
    TextView changeRoomState;
    @Bind(R.id.change_room_state_switch)
    ToggleButton changeRoomStateSwitch;
    @Bind(R.id.history_count)
    TextView historyCount;
    @Bind(R.id.approve_process_state)
    TextView approveProcessState;
    @Bind(R.id.manager_history_count)
    TextView managerHistoryCount;
    @Bind(R.id.quick_change_room)
    TextView quickChangeRoom;

    /**
     * Null until the first successful getTask, and replaced on each later successful fetch.
     * Nothing here changes it locally, so after ifOpenApply its ifOpen still holds the fetched
     * value until the next fetch.
     */
    private ChangeRoomTask changeRoomTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_change_room);
        // Must follow setContentView, because the binder looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the screen every time the user returns,
        // including from the approval-process screen.
        getTask();
    }

    @OnClick({R.id.left_button, R.id.change_room_state_switch, R.id.history_count, R.id.approve_process_state,R.id.manager_history_count, R.id.quick_change_room})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.approve_process_state:
                // Both branches start the same screen. It opens only when a task is loaded and its
                // process status is 0 or 1; any other status, or no task, does nothing.
                if(null !=changeRoomTask&& changeRoomTask.getProcessStatus()==0) {
                    startActivity(new Intent(ManageChangeRoom.this, ChangeRoomApprovalProcess.class));
                }else{
                    if(null !=changeRoomTask&& changeRoomTask.getProcessStatus()==1){
                        startActivity(new Intent(ManageChangeRoom.this, ChangeRoomApprovalProcess.class));
                    }
                }
                break;
            case R.id.change_room_state_switch:
                // With process status 0, the dialog offers to set the approval process instead of
                // changing the toggle. Both buttons restore the switch to the task's ifOpen, which
                // undoes the flip the click already made. 确定 also opens the approval-process
                // screen.
                if(null !=changeRoomTask&& changeRoomTask.getProcessStatus()==0){
                    new AlertView("设置审批流程", "是否设置审批流程？", null, new String[]{"取消", "确定"}, null,this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // position indexes the button array: 0 is 取消 (cancel) and 1 is 确定
                            // (confirm).
                            if(position==0){
                                if(changeRoomTask.getIfOpen() == 1){
                                    changeRoomStateSwitch.setChecked(true);
                                }else{
                                    changeRoomStateSwitch.setChecked(false);
                                }
                            }else if(position==1){
                                startActivity(new Intent(ManageChangeRoom.this, ChangeRoomApprovalProcess.class));
                                if(changeRoomTask.getIfOpen() == 1){
                                    changeRoomStateSwitch.setChecked(true);
                                }else{
                                    changeRoomStateSwitch.setChecked(false);
                                }
                            }
                        }
                    }).show();
                }else {
                    // This branch also runs while no task has loaded. isChecked already reflects
                    // the flip, so checked means the user asked to open and unchecked means close.
                    if(changeRoomStateSwitch.isChecked()) {
                        new AlertView("确认开启", "是否确认开启在线换宿？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    // Cancelling restores the state the switch had before the
                                    // click.
                                    changeRoomStateSwitch.setChecked(false);
                                } else if (position == 1) {
                                    if (null != changeRoomTask) {
                                        // Confirming keeps the switch in its new state. With no
                                        // task loaded, nothing is sent and the switch stays
                                        // flipped.
                                        ifOpenApply(changeRoomTask.getId(), 1);
                                    }
                                }
                            }
                        }).show();
                    }else{
                        new AlertView("确认关闭", "是否确认关闭在线换宿？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    changeRoomStateSwitch.setChecked(true);
                                } else if (position == 1) {
                                    if (null != changeRoomTask) {
                                        ifOpenApply(changeRoomTask.getId(), 0);
                                    }
                                }
                            }
                        }).show();
                    }
                }

                break;
            case R.id.history_count:
                startActivity(new Intent(ManageChangeRoom.this, StudentChangeRoomHistory.class));
                break;
            case R.id.manager_history_count:
                startActivity(new Intent(ManageChangeRoom.this, ManagerChangeRoomHistory.class));
                break;
            case R.id.quick_change_room:
                startActivity(new Intent(ManageChangeRoom.this, ChangeRoomHouseThingSearchActivity.class));
                break;
        }
    }

    /**
     * Does nothing while changeRoomTask is null. setChecked does not call the click listener, so
     * filling in the switch opens no dialog. The two counts are wrapped in <u> tags, so a count of
     * 3 shows as an underlined 3 followed by 条.
     */
    private void initViewData(){
        if(null !=changeRoomTask){
            if(changeRoomTask.getIfOpen() == 1){
                changeRoomStateSwitch.setChecked(true);
                changeRoomState.setText("(已开启)");
                changeRoomState.setTextColor(-11167259);
            }else{
                changeRoomStateSwitch.setChecked(false);
                changeRoomState.setText("(未开启)");
                changeRoomState.setTextColor(-29832);
            }
            historyCount.setText(Html.fromHtml("<u>"+changeRoomTask.getOnLineApplyCount()+"</u>条"));
            // setFlags replaces every paint flag and so drops anti-aliasing, which is why the next
            // line turns it back on.
            approveProcessState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
            approveProcessState.getPaint().setAntiAlias(true);
            // Only status 1 shows 已设置; 0 and any other value show 未设置.
            if(changeRoomTask.getProcessStatus()==1){
                approveProcessState.setText("已设置");
            }else{
                approveProcessState.setText("未设置");
            }
            managerHistoryCount.setText(Html.fromHtml("<u>"+changeRoomTask.getAdminChangeRoomCount()+"</u>条"));
        }
    }

    /**
     * Shows the progress indicator and sends userId, collegeId and tokenId from AppConstants as
     * query parameters. A reply carrying code and message but not 200 is shown as "code :
     * message". Each branch below calls stopProcess, including the JSONException catch and
     * onFailure.
     */
    private void getTask(){
        showProcess();
        String url = Config.GET_CHANGE_ROOM_TASK;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonbody = responseInfo.result.toString();
                            JSONObject response=new JSONObject(jsonbody);
                            // A 200 reply without a body leaves the previous changeRoomTask and
                            // views unchanged.
                            if (response.has("code")&&
                                    response.optInt("code")==200){
                                if(response.has("body")){
                                    JSONObject body=response.getJSONObject("body");
                                    // JSONBuilder maps the body object onto a new ChangeRoomTask,
                                    // and initViewData runs right after so the views match it.
                                    changeRoomTask = JSONBuilder.getBuilder().jsonToObject(body.toString(),ChangeRoomTask.class);
                                    initViewData();

                                }else {
                                    showCustomToast("没有更多数据了");
                                }
                            }else if(response.has("code")&&response.has("message")){
                                showCustomToast(response.optInt("code")+" : "+response.optString("message"));
                            }else {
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
     * Sends a PUT with the task id and ifOpen as query parameters, 1 to open and 0 to close. The
     * callback can read ifOpen because the parameter is never reassigned. On code 200 only the
     * label text and its color change, since the switch already shows the requested state.
     */
    private void ifOpenApply(String taskId,int ifOpen){
        showProcess();
        String url = Config.UPDATE_CHANGE_ROOM_TASK_IF_OPEN;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId",taskId);
        // Appending the int to "" gives its decimal text; for example, 1 becomes "1".
        params.addQueryStringParameter("ifOpen",ifOpen+"");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.PUT, url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String jsonbody = responseInfo.result.toString();
                            JSONObject response=new JSONObject(jsonbody);
                            if (response.has("code")&&
                                    response.optInt("code")==200){
                                    if(ifOpen==1){
                                        showCustomToast("开启成功");
                                        changeRoomState.setText("(已开启)");
                                        changeRoomState.setTextColor(-11167259);
                                    }else{
                                        showCustomToast("关闭成功");
                                        changeRoomState.setText("(未开启)");
                                        changeRoomState.setTextColor(-29832);
                                    }
                            }else if(response.has("code")&&response.has("message")){
                                showCustomToast(response.optInt("code")+" : "+response.optString("message"));
                            }else {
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
}
