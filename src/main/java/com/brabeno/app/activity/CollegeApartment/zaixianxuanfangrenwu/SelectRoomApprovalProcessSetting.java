/*
 * Shows the steps of the online room-selection approval process for the current college as a list,
 * and lets the user open the editor. onResume attaches an empty adapter and then calls getProcess.
 * getProcess sends a GET with the user, college and token, parses the response body into a Process
 * and copies its points into processPoints, the list that MyAdapter reads. If the server returns a
 * process with no points, the editor opens on its own, at most once per activity instance. The
 * tips_text view opens SelectRoomApprovalProcessSettingAdd, and the left button closes the screen.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.Process;
import com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.processBean.ProcessPoint;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线选房流程审核设置页面
 */
public class SelectRoomApprovalProcessSetting extends NormalActivity {

    RecyclerView processList;
    TextView addProcess;
    ImageButton leftButton;
    TextView rightText;
    boolean canAddProcess = false;
    /**
     * Replaced on every onResume by initViews. The response callback notifies whichever adapter is
     * current when it arrives.
     */
    private MyAdapter adapter;

    /**
     * Shared by the response callback, which fills it, and MyAdapter, which indexes into it by row
     * position. It is cleared in initViews and again before each refill.
     */
    private List<ProcessPoint> processPoints = new ArrayList<ProcessPoint>();

    /**
     * The last Process parsed from the server. It stays null until a response with a body arrives,
     * and onClick reads it to decide what to hand the editor.
     */
    private Process process;

    /**
     * Set when the editor has been opened automatically. Nothing resets it, so returning from the
     * editor with a process that is still empty does not open the editor again.
     */
    private boolean addScreenOpened = false;

    /**
     * Only looks up views and sets listeners. Loading happens in onResume so that coming back from
     * the editor shows the saved steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_room_approval_process_setting_layout);
        processList = (RecyclerView)findViewById(R.id.process_list);
        addProcess = (TextView)findViewById(R.id.add_process);
        addProcess.setVisibility(View.GONE);
        addProcess.setOnClickListener(this);

        // This text view works as the right-hand title button. Its click is handled under
        // tips_text in onClick.
        rightText = (TextView)findViewById(R.id.tips_text);
        rightText.setOnClickListener(this);

        leftButton = (ImageButton)findViewById(R.id.left_button);
        leftButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        getProcess();
    }

    /**
     * Runs on every resume, before getProcess. The list stays blank until the response arrives, so
     * rows from before a visit to the editor are not shown.
     */
    private void initViews(){
        processPoints.clear();
        adapter = new MyAdapter();
        processList.setLayoutManager(new LinearLayoutManager(this));
        processList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.tips_text://点击配置进入流程编辑页面
                // The process is passed whenever its point list is non-null, even an empty one, so
                // the editor can start from it. Otherwise the editor starts with no extra.
                if(process != null && process.getProcessPoints() != null) {
                    startActivity(new Intent(this, SelectRoomApprovalProcessSettingAdd.class).putExtra("process", process));
                }else{
                    startActivity(new Intent(this, SelectRoomApprovalProcessSettingAdd.class));
                }
                break;
        }
    }


    /**
     * Shows the progress indicator before sending. The normal end of onSuccess, its JSONException
     * path and onFailure each call stopProcess.
     */
    private void getProcess(){
        showProcess();
        String urlStr = Config.POST_GET_PROCESS;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO is dereferenced here, so it must be set before this screen
        // resumes.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, urlStr, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a numeric code equal to 200 counts as success. For example,
                            // {"code":200,"body":{...}} goes on to parse the body, while
                            // {"code":500,"message":"x"} falls through to the toast "500 : x".
                            if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                                if (jsonObject.has("body")) {
                                    jsonObject = jsonObject.getJSONObject("body");
                                    // If this yields null, processPoints is left as it was, but
                                    // the field itself becomes null.
                                    process = JSONBuilder.getBuilder().jsonToObject(jsonObject.toString(), Process.class);
                                    if(process != null){
                                      // Cleared before the refill so that a repeated response does
                                      // not add the same steps twice.
                                      processPoints.clear();
                                        // A process without points is treated as not configured,
                                        // and the user is sent straight to the editor, once.
                                        if(process.getProcessPoints() != null && process.getProcessPoints().size() > 0){
                                            processPoints.addAll(process.getProcessPoints());
                                            adapter.notifyDataSetChanged();
                                        }else if (!addScreenOpened) {
                                            addScreenOpened = true;
                                            startActivity(new Intent(SelectRoomApprovalProcessSetting.this, SelectRoomApprovalProcessSettingAdd.class));
                                        }

                                    }


                                } else {
                                    // A 200 response without a body only shows a toast and keeps
                                    // the current list.
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                // Shows the server's code and message when both are present, and a
                                // generic retry message otherwise.
                                if (jsonObject.has("code") && jsonObject.has("message")) {
                                    showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }
                });
    }

    /**
     * Row count and content come straight from processPoints, so it must be notified after that
     * list changes.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.select_room_process_set_item,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // A null entry skips binding, and the recycled row keeps whatever it showed before.
            ProcessPoint processPoint = processPoints.get(i);
            if(processPoint != null){
                // Step numbers are 1-based: position 0 shows "1".
                viewHolder.itemSort.setText(""+(i+1));
                // Type 1 is the start step. It gets a fixed label and hides the approval tag, the
                // employee card and the arrow.
                if(processPoint.getType() == 1){
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_student_bg);
                    viewHolder.itemTagName.setText("学生发起床位申请");
                    viewHolder.itemProcessTagImg.setVisibility(View.GONE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    viewHolder.itemLeftArrow.setVisibility(View.GONE);
                }else if(processPoint.getType() == 2){
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_point_audit);
                    viewHolder.itemProcessTagImg.setVisibility(View.VISIBLE);
                    viewHolder.itemLeftArrow.setVisibility(View.VISIBLE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    if(processPoint.getApprovePersonType() == 0){
                        viewHolder.itemTagName.setVisibility(View.VISIBLE);
                        viewHolder.itemTagName.setText("--请选择审批人--");
                    }else if(processPoint.getApprovePersonType() == 1){
                        viewHolder.itemTagName.setVisibility(View.VISIBLE);
                        viewHolder.itemTagName.setText(processPoint.getApprovePersonTypeName());
                    }else if(processPoint.getApprovePersonType() == 2){
                        viewHolder.itemTagName.setVisibility(View.VISIBLE);
                        viewHolder.itemTagName.setText(processPoint.getApprovePersonTypeName());
                    }else if(processPoint.getApprovePersonType() == 3){
                        viewHolder.itemTagName.setVisibility(View.VISIBLE);
                        viewHolder.itemTagName.setText(processPoint.getApprovePersonTypeName());
                    }else if(processPoint.getApprovePersonType() == 4){
                        viewHolder.itemTagName.setVisibility(View.VISIBLE);
                        viewHolder.itemTagName.setText(processPoint.getApprovePersonTypeName());
                    }else if(processPoint.getApprovePersonType() == 5){
                        viewHolder.itemTagName.setVisibility(View.VISIBLE);
                        viewHolder.itemTagName.setText(processPoint.getApprovePersonTypeName());
                    }else if(processPoint.getApprovePersonType() == 6){
                        // A named employee as approver: the card replaces the label, and the arrow
                        // is hidden.
                        viewHolder.itemSelectLayout.setVisibility(View.VISIBLE);
                        viewHolder.itemLeftArrow.setVisibility(View.GONE);
                        viewHolder.itemTagName.setVisibility(View.GONE);
                        OrganEmployeeBean organEmployeeBean = processPoint.getOrganEmployeeBean();
                        if(organEmployeeBean != null){
                            if(!TextUtils.isEmpty(organEmployeeBean.getImageUrl())) {
                                ImageLoader.getInstance().displayImage(organEmployeeBean.getImageUrl(), viewHolder.itemSelectUserImg);
                            }else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rc_default_portrait, viewHolder.itemSelectUserImg);
                            }
                            if(!TextUtils.isEmpty(organEmployeeBean.getName())){
                                viewHolder.itemSelectUserName.setText(organEmployeeBean.getName());
                            }
                            if(!TextUtils.isEmpty(organEmployeeBean.getSex())){
                                // "0" shows 男, and any other non-empty value shows 女. For example,
                                // "1" gives 女.
                                String sex = organEmployeeBean.getSex() == null ? "0" :organEmployeeBean.getSex();
                                viewHolder.itemSelectUserSex.setText(sex.equals("0") ? "男":"女");
                            }
                            if(!TextUtils.isEmpty(organEmployeeBean.getTelephone())){
                                viewHolder.itemSelectUserPhone.setText(organEmployeeBean.getTelephone());
                            }
                            if(!TextUtils.isEmpty(organEmployeeBean.getDepartmentName())){
                                // The department is wrapped in 【】 brackets: "Admin" shows as
                                // "【Admin】".
                                viewHolder.itemSelectUserWhere.setText("【"+organEmployeeBean.getDepartmentName()+"】");
                            }
                        }
                    }
                }else if(processPoint.getType() == 3){
                    viewHolder.itemTagImg.setImageResource(R.drawable.process_over_point_bg);
                    viewHolder.itemTagName.setText("完成审核");
                    viewHolder.itemProcessTagImg.setVisibility(View.GONE);
                    viewHolder.itemSelectLayout.setVisibility(View.GONE);
                    viewHolder.itemLeftArrow.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Equals the size of processPoints, and 0 while it is empty.
            if(processPoints.size() > 0){
                return processPoints.size();
            }
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_sort)
        TextView itemSort;//审批的级别
        @Bind(R.id.item_tag_img)
        ImageView itemTagImg;//标记图片
        @Bind(R.id.item_process_tag_img)
        ImageView itemProcessTagImg;//审批的标记图片
        @Bind(R.id.item_select_user_img)
        ImageView itemSelectUserImg;//审批人的图片
        @Bind(R.id.item_select_user_name)
        TextView itemSelectUserName;//审批人的名字
        @Bind(R.id.item_select_user_sex)
        TextView itemSelectUserSex;//审批人的性别
        @Bind(R.id.item_select_user_phone)
        TextView itemSelectUserPhone;//审批人的电话号码
        @Bind(R.id.item_select_user_where)
        TextView itemSelectUserWhere;//审批人的部门
        /**
         * Holds the employee card, which is shown only for approver type 6.
         */
        @Bind(R.id.item_select_layout)
        LinearLayout itemSelectLayout;
        @Bind(R.id.item_tag_name)
        TextView itemTagName;//流程的名字
        /**
         * Shown on approval-step rows, except when the approver type is 6.
         */
        @Bind(R.id.item_left_arrow)
        TextView itemLeftArrow;

        public ViewHolder(View view) {
            super(view);
            // Must run before the adapter reads any field. Otherwise the fields are still null.
            ButterKnife.bind(this, view);
        }

    }
}
