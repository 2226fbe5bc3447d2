package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeave;
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeaveApplyRecord;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin view of one apartment leave request. It shows the applicant, the leave period and a
 * timeline of approval records. An admin can approve or reject the leave, and confirm or reject
 * its report-back. It needs a non-empty "leaveId" string extra.
 */
public class LeavePaperAdminDetailActivity extends NormalActivity{
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_room_info)
    TextView tvRoomInfo;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.btn_status)
    TextView btnStatus;
    @Bind(R.id.tv_leave_start_and_end_time)
    TextView tvLeaveStartAndEndTime;
    @Bind(R.id.tv_leave_days_count)
    TextView tvLeaveDaysCount;
    @Bind(R.id.tv_leave_reason)
    TextView tvLeaveReason;
    @Bind(R.id.step_list_view)
    WrapScrollViewListView stepListView;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.btn_refuse_report)
    TextView btnRefuseReport;
    @Bind(R.id.btn_confirm_report)
    TextView btnConfirmReport;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;

    /**
     * Timeline rows, newest first. Index 0 may hold one client-side placeholder record (status 7
     * or 8) that only exists on this screen and is never sent to the server.
     */
    private List<ApartmentLeaveApplyRecord> historyStepList = new ArrayList<>();

    private ProcessAdapter adapter;
    /**
     * Set once in onCreate from the intent. It is sent as the leave id in the detail fetch and in
     * every operation posted by doOperate.
     */
    private String leaveId = "";
    /**
     * Last successfully parsed detail. It stays null until the first fetch succeeds, and showData
     * does nothing while it is null.
     */
    private ApartmentLeave mLeave;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_paper_admin_detail);
        // A null or empty id finishes the activity before views are bound or any request is made.
        leaveId = getIntent().getStringExtra("leaveId");
        if(!TextUtils.isEmpty(leaveId)){
            initViews();
            getData();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews(){
        // Binding must come before the adapter is attached, because stepListView is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        adapter = new ProcessAdapter();
        stepListView.setAdapter(adapter);
    }

    /**
     * Loads the leave detail and rebuilds the timeline from it. Without a connection it only shows
     * a toast and leaves the screen unchanged. No progress indicator is started in that case.
     */
    private void getData() {
        if(NetworkState.hasInternet(this)){
            showProcess();
            HttpUtils http = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            // Token, user and leave id all travel as query parameters of the GET request.
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("id", leaveId);
            http.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_LEAVE_GET_DETAIL_BY_ID, params,new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String responseStr = responseInfo.result.toString();
                    try {
                        JSONObject object = new JSONObject(responseStr);
                        // Any code other than 200 shows "code message" from the response. A 200
                        // without a "body" object throws JSONException, and that path only stops
                        // the progress indicator.
                        if(object.optInt("code")==200){
                            JSONObject  jo = object.getJSONObject("body");
                            ApartmentLeave apartmentLeave = JSONBuilder.getBuilder().jsonToObject(jo.toString(),ApartmentLeave.class);
                            if(apartmentLeave != null) {
                                mLeave = apartmentLeave;
                                // Cleared before refilling so that a repeated fetch does not
                                // append duplicate steps.
                                historyStepList.clear();
                                List<ApartmentLeaveApplyRecord> records = apartmentLeave.getApplyRecords();
                                if (records != null && records.size() > 0) {
                                    historyStepList.addAll(records);
                                    // 设置（待销假） （待领导确认）虚拟流程记录
                                    if (records.get(0).getApplyStatus() == 0) {
                                        ApartmentLeaveApplyRecord virtualRecord = new ApartmentLeaveApplyRecord();
                                        virtualRecord.setApplyStatus(7);
                                        historyStepList.add(0, virtualRecord);
                                    } else if (mLeave.getApplyStatus() == 0 && records.get(0).getApplyStatus()==1){
                                        ApartmentLeaveApplyRecord virtualRecord = new ApartmentLeaveApplyRecord();
                                        virtualRecord.setApplyStatus(7);
                                        historyStepList.add(0, virtualRecord);
                                    }else if (mLeave.getApplyStatus()==1 && records.get(0).getApplyStatus()==1 || records.get(0).getApplyStatus()==5){
                                        ApartmentLeaveApplyRecord virtualRecord = new ApartmentLeaveApplyRecord();
                                        virtualRecord.setApplyStatus(8);
                                        historyStepList.add(0, virtualRecord);
                                    }
                                }
                                // Notified only after the list is final, including any
                                // placeholder, so the adapter never sees a half-built list.
                                adapter.notifyDataSetChanged();
                                showData();
                            }
                            // A null parse result still stops the progress indicator, but the
                            // header keeps its previous content.
                            stopProcess();
                        }else{
                            stopProcess();
                            showCustomToast(object.optInt("code") +" "+ object.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fills the header from mLeave and chooses the status badge and the action buttons. Null or
     * empty text fields show as empty strings.
     */
    private void showData() {
        if(mLeave != null){
            tvUserName.setText(!TextUtils.isEmpty(mLeave.getUserName()) ? mLeave.getUserName() : "");
            tvRoomInfo.setText(!TextUtils.isEmpty(mLeave.getRoomInfo()) ? mLeave.getRoomInfo() : "");
            if (!TextUtils.isEmpty(mLeave.getPhone())) {
                tvUserPhone.setText(mLeave.getPhone());
                // The listener is replaced on every call, and cleared when there is no phone.
                // Otherwise a later detail without a phone could keep dialling an old number.
                tvUserPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialTelephone(mLeave.getPhone());
                    }
                });
            } else {
                tvUserPhone.setText("");
                tvUserPhone.setOnClickListener(null);
            }
            tvCreateTime.setText(!TextUtils.isEmpty(mLeave.getCreateTime()) ? mLeave.getCreateTime() : "");
            tvLeaveStartAndEndTime.setText(mLeave.getStartTime()+"\n"+mLeave.getEndTime());
            // Concatenation turns the day count into a CharSequence. A bare numeric value would
            // otherwise go to setText(int) and be looked up as a string resource id.
            tvLeaveDaysCount.setText(""+mLeave.getDays());
            tvLeaveReason.setText(mLeave.getReason());

            // All action buttons start hidden. Only status 0, when isCanEdit is true, and status 2
            // reveal any of them. A status outside 0 to 5 leaves the badge with whatever text and
            // colors it already had.
            mgrBtnLay.setVisibility(View.GONE);
            btnPass.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.GONE);
            btnConfirmReport.setVisibility(View.GONE);

            switch (mLeave.getApplyStatus()){
                case 0://待审批
                    btnStatus.setText("待审批");
                    btnStatus.setTextColor(Color.parseColor("#ffb33b"));
                    btnStatus.setBackgroundResource(R.drawable.orange_text_bg);

                    // Approve and reject appear only when the server marks the leave as editable.
                    if(mLeave.isCanEdit()){
                        mgrBtnLay.setVisibility(View.VISIBLE);
                        btnPass.setVisibility(View.VISIBLE);
                        btnRefuse.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1://已批准
                    btnStatus.setText("已通过");
                    btnStatus.setTextColor(Color.parseColor("#33d359"));
                    btnStatus.setBackgroundResource(R.drawable.green_text_bg_line);
                    break;
                case 2://提交销假
                    btnStatus.setText("提交销假");
                    btnStatus.setTextColor(Color.parseColor("#589be2"));
                    btnStatus.setBackgroundResource(R.drawable.blue_text_bg);

                    // A submitted report-back can be confirmed, which posts status 4, or rejected,
                    // which posts status 5.
                    mgrBtnLay.setVisibility(View.VISIBLE);
                    btnConfirmReport.setVisibility(View.VISIBLE);
                    btnRefuseReport.setVisibility(View.VISIBLE);
                    break;
                case 3://不通过
                    btnStatus.setText("未通过");
                    btnStatus.setTextColor(Color.parseColor("#ff0000"));
                    btnStatus.setBackgroundResource(R.drawable.red_text_bg_line);
                    break;
                case 4://销假完毕
                    btnStatus.setText("销假已完成");
                    btnStatus.setTextColor(Color.parseColor("#589be2"));
                    btnStatus.setBackgroundResource(R.drawable.blue_text_bg);
                    break;
                case 5://销假拒绝
                    btnStatus.setText("未通过");
                    btnStatus.setTextColor(Color.parseColor("#999999"));
                    btnStatus.setBackgroundResource(R.drawable.gray_text_bg);
                    break;
            }
        }
    }

    /**
     * Adapter over historyStepList. Each row layout contains one block per step type, and a row
     * makes exactly one block visible according to its applyStatus.
     */
    public class ProcessAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        public ProcessAdapter(){
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return historyStepList.size();
        }

        @Override
        public ApartmentLeaveApplyRecord getItem(int i) {
            return historyStepList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift whenever a placeholder is inserted at
            // the top.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if(view == null){
                view = inflater.inflate(R.layout.apartment_leave_detail_step_list_item, viewGroup, false);
                // The ViewHolder constructor stores itself as the view's tag, so the instance is
                // not kept here. getTag below reads it back for new and recycled rows alike.
                new ViewHolder(view);
            }
            holder = (ViewHolder) view.getTag();
            ApartmentLeaveApplyRecord item = getItem(i);

            // The connector image depends on position: the top image for the first row, the bottom
            // image for the last, and the center image otherwise. A one-row list gets the top
            // image because index 0 is checked first.
            if(i == 0){
                holder.img.setImageResource(R.drawable.line_top);
            }else if (i == historyStepList.size()-1){
                holder.img.setImageResource(R.drawable.line_bottom);
            }else{
                holder.img.setImageResource(R.drawable.line_center);
            }

            // Recycled rows keep their previous visibility, so every block is hidden before the
            // one for this status is shown. A status not handled below leaves the row with no
            // visible block.
            holder.step0Layout.setVisibility(View.GONE);
            holder.step1Layout.setVisibility(View.GONE);
            holder.step2Layout.setVisibility(View.GONE);
            holder.step3Layout.setVisibility(View.GONE);
            holder.step4Layout.setVisibility(View.GONE);
            holder.step5Layout.setVisibility(View.GONE);
            holder.step6Layout.setVisibility(View.GONE);
            holder.step7Layout.setVisibility(View.GONE);
            switch (item.getApplyStatus()){
                case 0://申请请假
                    // Index 0 is the current step and gets the highlight color; every older step
                    // uses the dark gray.
                    if(i == 0){
                        holder.tvStartApply.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.tvStartApply.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvStartApplyTime.setText(!TextUtils.isEmpty(item.getCreateTime())? item.getCreateTime() : "");
                    holder.tvApplier.setText(!TextUtils.isEmpty(item.getCreateUserName())? item.getCreateUserName() : "");
                    holder.tvApplierPhone.setText(!TextUtils.isEmpty(item.getPhone())? item.getPhone() : "");
                    holder.step0Layout.setVisibility(View.VISIBLE);
                    break;
                case 1://同意请假
                    if(i ==0 ){
                        holder.tvApplyPass.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.tvApplyPass.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvApproveTime.setText(!TextUtils.isEmpty(item.getCreateTime())? item.getCreateTime() : "");
                    holder.tvApprover.setText(!TextUtils.isEmpty(item.getCreateUserName())? item.getCreateUserName() : "");
                    holder.tvApproverPhone.setText(!TextUtils.isEmpty(item.getPhone())? item.getPhone() : "");
                    // An empty approval remark shows "无", while empty rejection reasons in cases 3
                    // and 5 show blank.
                    holder.tvPassRemark.setText(!TextUtils.isEmpty(item.getRemarks())? item.getRemarks() : "无");
                    holder.step1Layout.setVisibility(View.VISIBLE);
                    break;
                case 2://提交销假
                    if(i ==0 ){
                        holder.tvReportBack.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.tvReportBack.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvReportBackTime.setText(!TextUtils.isEmpty(item.getCreateTime())? item.getCreateTime() : "");
                    holder.tvReporter.setText(!TextUtils.isEmpty(item.getCreateUserName())? item.getCreateUserName() : "");
                    holder.tvReporterPhone.setText(!TextUtils.isEmpty(item.getPhone())? item.getPhone() : "");
                    holder.tvReportRemark.setText(!TextUtils.isEmpty(item.getRemarks())? item.getRemarks() : "无");
                    holder.step2Layout.setVisibility(View.VISIBLE);
                    break;
                case 3://驳回申请
                    if(i ==0 ){
                        holder.tvApplyRefuse.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.tvApplyRefuse.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvRefuseTime.setText(!TextUtils.isEmpty(item.getCreateTime())? item.getCreateTime() : "");
                    holder.tvRefuser.setText(!TextUtils.isEmpty(item.getCreateUserName())? item.getCreateUserName() : "");
                    holder.tvRefuserPhone.setText(!TextUtils.isEmpty(item.getPhone())? item.getPhone() : "");
                    holder.tvRefuseReason.setText(!TextUtils.isEmpty(item.getRemarks())? item.getRemarks() : "");
                    holder.step3Layout.setVisibility(View.VISIBLE);
                    break;
                case 4://销假完毕
                    if(i ==0 ){
                        holder.tvLeaveFinish.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.tvLeaveFinish.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvConfirmTime.setText(!TextUtils.isEmpty(item.getCreateTime())? item.getCreateTime() : "");
                    holder.step4Layout.setVisibility(View.VISIBLE);
                    break;
                // Status numbers and block numbers do not line up: 5 shows step7Layout, 7 shows
                // step5Layout and 8 shows step6Layout.
                case 5://销假驳回
                    if(i ==0 ){
                        holder.tvReportRefuse.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.tvReportRefuse.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvReportRefuseTime.setText(!TextUtils.isEmpty(item.getCreateTime())? item.getCreateTime() : "");
                    holder.tvReportRefuser.setText(!TextUtils.isEmpty(item.getCreateUserName())? item.getCreateUserName() : "");
                    holder.tvReportRefuserPhone.setText(!TextUtils.isEmpty(item.getPhone())? item.getPhone() : "");
                    holder.tvReportRefuseReason.setText(!TextUtils.isEmpty(item.getRemarks())? item.getRemarks() : "");
                    holder.step7Layout.setVisibility(View.VISIBLE);
                    break;
                // Statuses 7 and 8 come only from the placeholders built in getData. Those carry
                // no time, user or remarks, so only the label color is set.
                case 7:// 待领导确认
                    if (i ==0){
                        holder.tvWaitApprove.setTextColor(Color.parseColor("#5599e5"));
                    }else{
                        holder.tvWaitApprove.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.step5Layout.setVisibility(View.VISIBLE);
                    break;
                case 8:// 待销假
                    if (i==0){
                        holder.tvWaitReport.setTextColor(Color.parseColor("#5599e5"));
                    }else {
                        holder.tvWaitReport.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.step6Layout.setVisibility(View.VISIBLE);
                    break;
            }
            return view;
        }

        class ViewHolder{
            @Bind(R.id.line)
            TextView line;
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.img)
            ImageView img;
            @Bind(R.id.tv_start_apply)
            TextView tvStartApply;
            @Bind(R.id.tv_start_apply_time)
            TextView tvStartApplyTime;
            @Bind(R.id.tv_applier)
            TextView tvApplier;
            @Bind(R.id.tv_applier_phone)
            TextView tvApplierPhone;
            @Bind(R.id.step_0_layout)
            LinearLayout step0Layout;
            @Bind(R.id.tv_apply_pass)
            TextView tvApplyPass;
            @Bind(R.id.tv_approve_time)
            TextView tvApproveTime;
            @Bind(R.id.tv_approver)
            TextView tvApprover;
            @Bind(R.id.tv_approver_phone)
            TextView tvApproverPhone;
            @Bind(R.id.tv_pass_remark)
            TextView tvPassRemark;
            @Bind(R.id.step_1_layout)
            LinearLayout step1Layout;
            @Bind(R.id.tv_report_back)
            TextView tvReportBack;
            @Bind(R.id.tv_report_back_time)
            TextView tvReportBackTime;
            @Bind(R.id.tv_reporter)
            TextView tvReporter;
            @Bind(R.id.tv_reporter_phone)
            TextView tvReporterPhone;
            @Bind(R.id.tv_report_remark)
            TextView tvReportRemark;
            @Bind(R.id.step_2_layout)
            LinearLayout step2Layout;
            @Bind(R.id.tv_apply_refuse)
            TextView tvApplyRefuse;
            @Bind(R.id.tv_refuse_time)
            TextView tvRefuseTime;
            @Bind(R.id.tv_refuser)
            TextView tvRefuser;
            @Bind(R.id.tv_refuser_phone)
            TextView tvRefuserPhone;
            @Bind(R.id.tv_refuse_reason)
            TextView tvRefuseReason;
            @Bind(R.id.step_3_layout)
            LinearLayout step3Layout;
            @Bind(R.id.tv_leave_finish)
            TextView tvLeaveFinish;
            @Bind(R.id.tv_confirm_time)
            TextView tvConfirmTime;
            @Bind(R.id.step_4_layout)
            LinearLayout step4Layout;
            @Bind(R.id.tv_wait_approve)
            TextView tvWaitApprove;
            @Bind(R.id.step_5_layout)
            LinearLayout step5Layout;
            @Bind(R.id.tv_wait_report)
            TextView tvWaitReport;
            @Bind(R.id.step_6_layout)
            LinearLayout step6Layout;

            @Bind(R.id.tv_report_refuse)
            TextView tvReportRefuse;
            @Bind(R.id.tv_report_refuse_time)
            TextView tvReportRefuseTime;
            @Bind(R.id.tv_report_refuser)
            TextView tvReportRefuser;
            @Bind(R.id.tv_report_refuser_phone)
            TextView tvReportRefuserPhone;
            @Bind(R.id.tv_report_refuse_reason)
            TextView tvReportRefuseReason;
            @Bind(R.id.step_7_layout)
            LinearLayout step7Layout;

            /**
             * Binding and tagging happen together, so every inflated row has a holder reachable
             * through getTag.
             */
            ViewHolder(View view){
                ButterKnife.bind(this, view);
                view.setTag(this);
            }
        }
    }

    /**
     * Refuse and pass are guarded against fast double taps. The two report-back actions first go
     * through a confirmation dialog.
     */
    @OnClick({R.id.btn_refuse, R.id.btn_pass, R.id.btn_refuse_report, R.id.btn_confirm_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                if (UIUtil.isFastDoubleClick()) return;
                showRefuseDialog();
                break;
            case R.id.btn_pass:
                if (UIUtil.isFastDoubleClick()) return;
                showPassDialog();
                break;
            case R.id.btn_refuse_report:
                // okButton, cancelButton and dialog are read after the CustomDialog call, so the
                // listeners must be attached after it and not before.
                CustomDialog(context, "请确认", "驳回的销假，请假单状态会变回【待销假】，是否继续？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reason dialog opens before the confirmation closes. Going ahead
                        // sends the leave back to waiting for report-back.
                        showRefuseReportDialog();
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_confirm_report:
                CustomDialog(context, "请确认", "是否确认该销假已完成？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends no remark and no dialog to close; doOperate accepts a null dialog.
                        doOperate(4, "", null);
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 批准请假
     */
    private void showPassDialog() {
        // The remark is optional, and an empty string is sent as it is. The dialog stays open
        // until the server accepts the operation, because doOperate dismisses it only on code 200.
        // A failure leaves the text in place for another try.
        View layout = LayoutInflater.from(context).inflate(R.layout.ask_for_leave_oper_dialog_layout, null);
        TextView tilteText = (TextView) layout.findViewById(R.id.edit_title_text);
        tilteText.setText("批准请假");
        final EditText etReason = (EditText) layout.findViewById(R.id.et_reason);
        etReason.setHint("您可输入请假要求或叮嘱                        ");
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) layout.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarkStr = etReason.getText().toString().trim();
                doOperate(1, remarkStr, dialog);
            }
        });
    }

    /**
     * 驳回请假
     */
    private void showRefuseDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.ask_for_leave_oper_dialog_layout, null);
        TextView tilteText = (TextView) layout.findViewById(R.id.edit_title_text);
        tilteText.setText("驳回请假");
        final EditText etReason = (EditText) layout.findViewById(R.id.et_reason);
        etReason.setHint("请输入驳回请假的原因                        ");
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) layout.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting needs a non-blank reason, and input made only of whitespace is refused
                // here. The dialog then stays open.
                if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                    showCustomToast("驳回原因不能为空");
                    return;
                }
                String reason = etReason.getText().toString().trim();
                doOperate(3, reason, dialog);
            }
        });
    }

    /**
     * 驳回销假
     */
    private void showRefuseReportDialog(){
        View layout = LayoutInflater.from(context).inflate(R.layout.ask_for_leave_oper_dialog_layout, null);
        TextView tilteText = (TextView) layout.findViewById(R.id.edit_title_text);
        tilteText.setText("驳回销假");
        final EditText etReason = (EditText) layout.findViewById(R.id.et_reason);
        etReason.setHint("请输入驳回销假的原因                        ");
        TextView cancelButton = (TextView) layout.findViewById(R.id.cancel_button);
        TextView okButton = (TextView) layout.findViewById(R.id.ok_button);
        final Dialog dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as rejecting the leave; the reason is sent with status 5.
                if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
                    showCustomToast("驳回原因不能为空");
                    return;
                }
                String reason = etReason.getText().toString().trim();
                doOperate(5, reason, dialog);
            }
        });
    }

    /**
     * Posts a new apply record for leaveId with applyStatus set to oper: 1 approve, 3 reject, 4
     * confirm report-back, 5 reject report-back. The reason goes into remarks and may be empty.
     * The dialog may be null.
     */
    private void doOperate(final int oper, String reason, final Dialog dialog){
        showProcess();

        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        ApartmentLeaveApplyRecord apartmentLeaveApplyRecord = new ApartmentLeaveApplyRecord();
        apartmentLeaveApplyRecord.setLeaveId(leaveId);
        apartmentLeaveApplyRecord.setRemarks(reason);
        apartmentLeaveApplyRecord.setApplyStatus(oper);
        apartmentLeaveApplyRecord.setCreateUserId(AppConstants.TOKENINFO.getUserId());
        // The record travels as a JSON body, while tokenId stays a query parameter.
        params.setHeader("Content-Type","application/json");
        try {
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(apartmentLeaveApplyRecord),"utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(apartmentLeaveApplyRecord).toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        http.send(HttpRequest.HttpMethod.POST, Config.APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                setProcessMsg("提交信息");
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("info","apartment leave mgr do operate **************************"+responseInfo.result);
                try {
                    JSONObject result = new JSONObject(responseInfo.result);
                    // getInt throws when "code" is missing. That lands in the catch below, which
                    // only stops progress and leaves the dialog open.
                    int code = result.getInt("code");
                    // Progress stops before the code is checked, so it ends on both success and
                    // error codes.
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("操作成功");
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        // RESULT_OK tells the caller the leave changed before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // On an error code the input dialog stays open, so the entered text can be
                        // sent again.
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("提交失败，请稍后重试..");
            }
        });
    }


}
