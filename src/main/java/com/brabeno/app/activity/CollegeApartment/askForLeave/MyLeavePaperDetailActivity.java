/*
 * Shows one leave request fetched by id, with a timeline of its approval records and the action
 * buttons its current status allows. onCreate reads the leaveId extra, binds the views and starts
 * getData. The GET callback stores the parsed leave in mLeave, rebuilds historyStepList with an
 * optional placeholder step on top, refreshes ProcessAdapter and calls showData. Button clicks
 * either confirm and POST a cancel record through doOperate, open a new request form, or open the
 * report-back screen for a result. A successful cancel or report-back sets RESULT_OK and finishes,
 * so the caller can reload.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的请假条详情
 *
 * 业务流程如下：
 * 1、我的请假条 -> 销假 (请假条通过 or 销假被拒)
 * 2、我的请假条 -> 审批流程记录
 * 3、我的请假条 -> 不能撤销 (申请已被审批)
 * 4、我的请假条 -> 重新申请 (申请被拒)
 *
 */
public class MyLeavePaperDetailActivity extends NormalActivity{

    /**
     * Header fields filled by showData from mLeave. btnStatus is a TextView styled as a badge
     * whose text, color and background follow the leave status.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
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
    /**
     * Timeline list backed by ProcessAdapter over historyStepList.
     */
    @Bind(R.id.step_list_view)
    WrapScrollViewListView stepListView;
    /**
     * The three action buttons sit inside mgrBtnLay. showData hides the row and all buttons, then
     * reveals the row and at most one button for the current status.
     */
    @Bind(R.id.btn_do_cancel)
    TextView btnDoCancel;
    @Bind(R.id.btn_ask_for_new)
    TextView btnAskForNew;
    @Bind(R.id.btn_do_report)
    TextView btnDoReport;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Id of the leave to show, taken from the leaveId intent extra. It is sent as the id query
     * parameter when fetching and as leaveId in every posted record.
     */
    private String leaveId = "";
    /**
     * Last leave loaded by getData. It stays null until the first successful response, which is
     * why showData and the report button both check it.
     */
    private ApartmentLeave mLeave;
    private ProcessAdapter adapter;
    /**
     * Rows shown by ProcessAdapter: the server's apply records plus at most one synthetic status 7
     * or 8 entry at index 0. The adapter reads this list directly, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<ApartmentLeaveApplyRecord> historyStepList = new ArrayList<>();
    /**
     * Request code for the report-back screen, matched again in onActivityResult.
     */
    private final int REQUEST_BACK_REPORT = 666;//销假

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_leave_paper_detail);

        // TextUtils.isEmpty is true for a null extra as well as an empty string. A missing leaveId
        // therefore also takes the error branch, shows a parameter-error toast and closes the
        // screen.
        leaveId = getIntent().getStringExtra("leaveId");
        if(!TextUtils.isEmpty(leaveId)){
            // initViews must come first, because getData's callback writes to the bound views and
            // the adapter.
            initViews();
            getData();
        }else{
            showCustomToast("参数传递错误");
            this.finish();
        }

    }

    private void initViews() {
        // Binds the fields and the onViewClicked handler; this relies on setContentView having
        // already run.
        ButterKnife.bind(this);

        adapter = new ProcessAdapter();
        stepListView.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getData(){
        // Loads the leave detail with a GET carrying tokenId, userId and id. Without a connection
        // it only shows a toast and leaves the screen unfilled. The progress indicator shown here
        // is stopped on each outcome handled below: success, non-200 code, JSON error or HTTP
        // failure.
        if(NetworkState.hasInternet(MyLeavePaperDetailActivity.this)){
            showProcess();
            final HttpUtils httpUtils = HttpTools.getHttpUtils();
            final RequestParams requestParams = HttpTools.getRequestParams();
            requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            requestParams.addQueryStringParameter("id", leaveId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_LEAVE_GET_DETAIL_BY_ID,
                    requestParams, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // The callback is typed Object, so the result is turned back into a
                            // string before JSON parsing.
                            String resultStr = responseInfo.result.toString();
                            try {
                                JSONObject json = new JSONObject(resultStr);
                                // Only code 200 counts as success; any other code shows the code
                                // and the server message.
                                if(json.optInt("code") == 200){
                                    JSONObject body = json.getJSONObject("body");
                                    // The body object is re-serialised and mapped to
                                    // ApartmentLeave. If that yields null, the list, adapter and
                                    // header are left untouched.
                                    ApartmentLeave leave = JSONBuilder.getBuilder().jsonToObject(body.toString(), ApartmentLeave.class);

                                    if(leave != null){
                                        mLeave = leave;

                                        // Clearing first keeps a reload from duplicating rows.
                                        historyStepList.clear();

                                        List<ApartmentLeaveApplyRecord> leaveApplyRecordList = leave.getApplyRecords();
                                        if(leaveApplyRecordList != null && leaveApplyRecordList.size() > 0){
                                            historyStepList.addAll(leaveApplyRecordList);
                                            // Adds a placeholder step above the first record,
                                            // based on that record and the leave status. A status
                                            // 0 first record, or leave status 0 over a status 1
                                            // first record, adds a status 7 (awaiting approval)
                                            // row. Leave status 1 over a status 1 first record, or
                                            // a status 5 first record, adds a status 8 (awaiting
                                            // report-back) row. Example: records [1, 0] with leave
                                            // status 1 become [8, 1, 0], while records [3, 0] get
                                            // no placeholder.
                                            if(leaveApplyRecordList.get(0).getApplyStatus()==0){
                                                ApartmentLeaveApplyRecord mRecord = new ApartmentLeaveApplyRecord();
                                                mRecord.setApplyStatus(7);
                                                // Index 0 is the row the adapter highlights and
                                                // draws with the top connector, so the placeholder
                                                // becomes the current step.
                                                historyStepList.add(0, mRecord);
                                            }else if(mLeave.getApplyStatus()==0&&leaveApplyRecordList.get(0).getApplyStatus() == 1){
                                                ApartmentLeaveApplyRecord mRecord = new ApartmentLeaveApplyRecord();
                                                mRecord.setApplyStatus(7);
                                                historyStepList.add(0, mRecord);
                                            }else if((mLeave.getApplyStatus()==1&&leaveApplyRecordList.get(0).getApplyStatus() == 1)||
                                                    leaveApplyRecordList.get(0).getApplyStatus() == 5){
                                                ApartmentLeaveApplyRecord mRecord = new ApartmentLeaveApplyRecord();
                                                mRecord.setApplyStatus(8);
                                                historyStepList.add(0, mRecord);
                                            }
                                        }

                                        // The list was changed in place, so the adapter must be
                                        // notified before the list view redraws.
                                        adapter.notifyDataSetChanged();
                                        showData();
                                    }

                                    stopProcess();
                                }else {
                                    stopProcess();
                                    showCustomToast(json.optInt("code") + " " + json.optString("message"));
                                }
                            } catch (JSONException e) {
                                // A malformed response only stops the progress indicator; no
                                // message is shown.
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
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * Fills the header from mLeave and picks the status badge and action button. Everything is
     * hidden before the switch, so a reload shows only what the new status allows. A status with
     * no case, such as 6, leaves the badge unchanged and no buttons visible.
     */
    private void showData() {
        if (mLeave != null) {
            tvCreateTime.setText(TextUtils.isEmpty(mLeave.getCreateTime()) ? "" : mLeave.getCreateTime());
            // Start and end times are shown on two lines.
            tvLeaveStartAndEndTime.setText(mLeave.getStartTime() + "\n" + mLeave.getEndTime());
            // Concatenating with an empty string makes a CharSequence; passing a bare int to
            // setText would be taken as a string resource id.
            tvLeaveDaysCount.setText("" + mLeave.getDays());
            tvLeaveReason.setText(mLeave.getReason());

            mgrBtnLay.setVisibility(View.GONE);
            btnDoCancel.setVisibility(View.GONE);
            btnAskForNew.setVisibility(View.GONE);
            btnDoReport.setVisibility(View.GONE);

            /**
             * 当前申请状态
             0:提交申请，1:申请通过，2:销假，3:申请拒绝, 4:销假已完成, 5: 销假被拒绝
             6: 撤销请假申请
             */
            int status = mLeave.getApplyStatus();
            switch (status) {
                case 0://提交申请 显示：待审批、撤销请假
                    btnStatus.setText("待审批");
                    btnStatus.setTextColor(Color.parseColor("#ffb33b"));
                    btnStatus.setBackgroundResource(R.drawable.orange_text_bg);
                    mgrBtnLay.setVisibility(View.VISIBLE);
                    btnDoCancel.setVisibility(View.VISIBLE);
                    break;
                case 1://申请通过 显示：已通过、销假
                    btnStatus.setText("已通过");
                    btnStatus.setTextColor(Color.parseColor("#33d359"));
                    btnStatus.setBackgroundResource(R.drawable.green_text_bg_line);
                    mgrBtnLay.setVisibility(View.VISIBLE);
                    btnDoReport.setVisibility(View.VISIBLE);
                    break;
                case 2://销假  显示：提交销假
                    btnStatus.setText("提交销假");
                    btnStatus.setTextColor(Color.parseColor("#589be2"));
                    btnStatus.setBackgroundResource(R.drawable.blue_text_bg);
                    break;
                case 3://申请拒绝 显示：未通过、重新申请
                    btnStatus.setText("未通过");
                    btnStatus.setTextColor(Color.parseColor("#ff0000"));
                    btnStatus.setBackgroundResource(R.drawable.red_text_bg_line);
                    mgrBtnLay.setVisibility(View.VISIBLE);
                    btnAskForNew.setVisibility(View.VISIBLE);
                    break;
                case 4://销假已完成 显示：销假已完成
                    btnStatus.setText("销假已完成");
                    btnStatus.setTextColor(Color.parseColor("#589be2"));
                    btnStatus.setBackgroundResource(R.drawable.blue_text_bg);
                    break;
                case 5://销假被拒绝
                    btnStatus.setText("未通过");
                    btnStatus.setTextColor(Color.parseColor("#999999"));
                    btnStatus.setBackgroundResource(R.drawable.gray_text_bg);
                    mgrBtnLay.setVisibility(View.VISIBLE);
                    // A refused report-back offers the report button again, just as status 1 does.
                    btnDoReport.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * One handler serves the three buttons, told apart by view id. Each branch first returns early
     * if UIUtil.isFastDoubleClick reports a rapid second tap.
     */
    @OnClick({R.id.btn_do_cancel, R.id.btn_ask_for_new, R.id.btn_do_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_do_cancel://撤销
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Asks for confirmation. Confirming posts a status 6 record with an empty remark
                // through doOperate and closes the dialog; cancelling just closes it.
                CustomDialog(context, "请确认", "是否确认撤销请假？", 0);
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doOperate(6,"", null);
                        dialog.dismiss();
                    }

                });
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }

                });
                break;
            case R.id.btn_ask_for_new://新申请
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Opens a fresh request form and closes this detail screen without setting a
                // result.
                startActivity(new Intent(context, AskForLeaveUserActivity.class));
                finish();
                break;
            case R.id.btn_do_report://销假
                if (com.brabeno.app.util.UIUtil.isFastDoubleClick()) {
                    return;
                }
                // Until getData has loaded the leave, a tap does nothing. Otherwise the leave
                // travels as the item extra, and the result comes back under REQUEST_BACK_REPORT.
                if (mLeave != null)
                    startActivityForResult(new Intent(context, LeaveBackReportActivity.class).putExtra("item", mLeave), REQUEST_BACK_REPORT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A completed report-back passes RESULT_OK on to this screen's caller and closes it; any
        // other result leaves the screen as it was.
        if (requestCode == REQUEST_BACK_REPORT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Posts a new apply record for this leave: type becomes its applyStatus, remark its remarks,
     * and the current user its creator. tokenId goes in the query string, while the record is sent
     * as a UTF-8 JSON body. On code 200 it dismisses the given dialog if one was passed, sets
     * RESULT_OK and finishes. Any other code shows the code and message and keeps the screen open.
     */
    private void doOperate(int type, String remark, final Dialog dialog) {
        showProcess();
        final HttpUtils httpUtils = HttpTools.getHttpUtils();
        final RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());

        ApartmentLeaveApplyRecord mRecord = new ApartmentLeaveApplyRecord();
        mRecord.setLeaveId(leaveId);
        mRecord.setRemarks(remark);
        mRecord.setApplyStatus(type);
        mRecord.setCreateUserId(AppConstants.TOKENINFO.getUserId());

        // The record is sent as JSON, so the body's content type is declared explicitly.
        requestParams.setHeader("Content-Type", "application/json");

        try {
            requestParams.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(mRecord), "utf-8"));
            Log.i("info", JSONBuilder.getBuilder().toJson(mRecord).toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Relabels the progress indicator shown at the start of doOperate while
                        // the request is under way.
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "apartment leave mgr do operate **************************"+responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);

                            // getInt throws if code is missing or not numeric, which falls into
                            // the JSONException branch below.
                            int code = json.getInt("code");
                            stopProcess();

                            if (code == 200) {
                                showCustomToast("操作成功");
                                if(dialog != null){
                                    dialog.dismiss();
                                }

                                // RESULT_OK tells the caller the leave changed; the screen closes
                                // right after.
                                setResult(Activity.RESULT_OK);
                                MyLeavePaperDetailActivity.this.finish();
                            }else {
                                showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a transport failure the screen stays open, so the user can try again.
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }
                });
    }


    /**
     * Turns historyStepList into timeline rows. Each row shows one step layout chosen by the
     * record's applyStatus. The row at position 0 gets the highlight text color and every other
     * row a second color.
     */
    public class ProcessAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ProcessAdapter() {
            // The inflater comes from the activity's context and is created once per adapter.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count follows historyStepList, including any placeholder row.
            return historyStepList.size();
        }

        @Override
        public ApartmentLeaveApplyRecord getItem(int i) {
            return historyStepList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows. A new row gets a ViewHolder that binds itself and stores itself as
            // the view's tag; a reused row reads that holder back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.apartment_leave_detail_step_list_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ApartmentLeaveApplyRecord item = getItem(position);

            // Connector image: top for the first row, bottom for the last, center otherwise. A
            // one-row list takes the first branch, so its only row gets the top image.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.line_top);
            } else if (position == historyStepList.size() - 1) {
                holder.img.setImageResource(R.drawable.line_bottom);
            } else {
                holder.img.setImageResource(R.drawable.line_center);
            }

            // A recycled row may still show a previous row's layout, so all eight are hidden
            // before the one for this status is shown.
            holder.step0Layout.setVisibility(View.GONE);
            holder.step1Layout.setVisibility(View.GONE);
            holder.step2Layout.setVisibility(View.GONE);
            holder.step3Layout.setVisibility(View.GONE);
            holder.step4Layout.setVisibility(View.GONE);
            holder.step5Layout.setVisibility(View.GONE);
            holder.step6Layout.setVisibility(View.GONE);
            holder.step7Layout.setVisibility(View.GONE);

            int status = item.getApplyStatus();

            // Status 0 shows step0Layout, 1 step1Layout, 2 step2Layout, 3 step3Layout, 4
            // step4Layout, 5 step7Layout, placeholder 7 step5Layout and placeholder 8 step6Layout.
            // A status with no case, such as 6, leaves all step layouts hidden, so the row shows
            // only its connector.
            switch (status) {
                case 0://0:提交申请：显示申请提交步骤布局1
                    if (position == 0) {
                        holder.tvStartApply.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvStartApply.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvStartApplyTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                    holder.tvApplier.setText(TextUtils.isEmpty(item.getCreateUserName()) ? "" : item.getCreateUserName());
                    holder.tvApplierPhone.setText(TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
                    holder.step0Layout.setVisibility(View.VISIBLE);
                    break;
                case 1://1:申请通过：显示申请通过步骤布局2
                    if (position == 0) {
                        holder.tvApplyPass.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvApplyPass.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvApproveTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                    holder.tvApprover.setText(TextUtils.isEmpty(item.getCreateUserName()) ? "" : item.getCreateUserName());
                    holder.tvApproverPhone.setText(TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
                    // An empty pass remark shows a "none" placeholder instead of a blank, as the
                    // report remark does below; refusal reasons stay blank when empty.
                    holder.tvPassRemark.setText(TextUtils.isEmpty(item.getRemarks()) ? "无" : item.getRemarks());
                    holder.step1Layout.setVisibility(View.VISIBLE);
                    break;
                case 2://2:销假：显示销假步骤布局3
                    if (position == 0) {
                        holder.tvReportBack.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvReportBack.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvReportBackTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                    holder.tvReporter.setText(TextUtils.isEmpty(item.getCreateUserName()) ? "" : item.getCreateUserName());
                    holder.tvReporterPhone.setText(TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
                    holder.tvReportRemark.setText(TextUtils.isEmpty(item.getRemarks()) ? "无" : item.getRemarks());
                    holder.step2Layout.setVisibility(View.VISIBLE);
                    break;
                case 3://3:申请拒绝：显示申请被拒绝步骤布局4
                    if (position == 0) {
                        holder.tvApplyRefuse.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvApplyRefuse.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvRefuseTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                    holder.tvRefuser.setText(TextUtils.isEmpty(item.getCreateUserName()) ? "" : item.getCreateUserName());
                    holder.tvRefuserPhone.setText(TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
                    holder.tvRefuseReason.setText(TextUtils.isEmpty(item.getRemarks()) ? "" : item.getRemarks());
                    holder.step3Layout.setVisibility(View.VISIBLE);
                    break;
                case 4://4：销假已完成：显示销假已完成步骤布局5
                    if (position == 0) {
                        holder.tvLeaveFinish.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvLeaveFinish.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvConfirmTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                    holder.step4Layout.setVisibility(View.VISIBLE);
                    break;
                case 5://5:销假被拒绝
                    if (position == 0) {
                        holder.tvReportRefuse.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvReportRefuse.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.tvReportRefuseTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                    holder.tvReportRefuser.setText(TextUtils.isEmpty(item.getCreateUserName()) ? "" : item.getCreateUserName());
                    holder.tvReportRefuserPhone.setText(TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
                    holder.tvReportRefuseReason.setText(TextUtils.isEmpty(item.getRemarks()) ? "" : item.getRemarks());
                    holder.step7Layout.setVisibility(View.VISIBLE);
                    break;
                // Placeholder records carry only a status, so only the label color is set here.
                case 7://待审批
                    if (position == 0) {
                        holder.tvWaitApprove.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvWaitApprove.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.step5Layout.setVisibility(View.VISIBLE);
                    break;
                case 8://待销假
                    if (position == 0) {
                        holder.tvWaitReport.setTextColor(Color.parseColor("#5599e5"));
                    } else {
                        holder.tvWaitReport.setTextColor(Color.parseColor("#333333"));
                    }
                    holder.step6Layout.setVisibility(View.VISIBLE);
                    break;
            }
            return convertView;
        }

        /**
         * Holds every view of one timeline row. The constructor binds them from the inflated row
         * and stores the holder as the row's tag, which getView relies on when reusing the row.
         */
        class ViewHolder {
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setTag(this);
            }
        }


    }


}
