package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyAudit;
import com.brabeno.app.activity.CollegeApartment.bedCheckIn.bean.ApplyBed;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganStudentBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.UIUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入住审核详情
 */

public class BedCheckInApproveDetailActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_opt_time)
    TextView tvOptTime;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.tv_stu_no)
    TextView tvStuNo;
    @Bind(R.id.tv_peoples)
    TextView tvPeoples;
    @Bind(R.id.tv_stu_info)
    TextView tvStuInfo;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_premises)
    TextView tvPremises;
    @Bind(R.id.tv_floor)
    TextView tvFloor;
    @Bind(R.id.tv_room)
    TextView tvRoom;
    @Bind(R.id.tv_bed)
    TextView tvBed;
    @Bind(R.id.tv_plan_bed_info)
    TextView tvPlanBedInfo;
    @Bind(R.id.ll_plan_bed_info)
    LinearLayout llPlanBedInfo;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;
    @Bind(R.id.tv_apply_reason)
    TextView tvApplyReason;
    @Bind(R.id.btn_refuse)
    TextView btnRefuse;
    @Bind(R.id.btn_replan)
    TextView btnReplan;
    @Bind(R.id.btn_pass)
    TextView btnPass;
    @Bind(R.id.mgr_btn_lay)
    LinearLayout mgrBtnLay;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_opt_time1)
    TextView tvOptTime1;
    @Bind(R.id.approve_result_lay)
    LinearLayout approveResultLay;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    private String mId = "";
    private final int REQUEST_REPLAN = 666;

    private ApplyBed mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed_check_in_approve_detail);

        mId = this.getIntent().getStringExtra("mId");
        if (TextUtils.isEmpty(mId)) {
            showCustomToast("参数传递错误");
            finish();
            return;
        }
        initViews();
        getData();
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void getData() {
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("id", mId);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_BED_CHECK_IN_DETAIL, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    String result = responseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject bodyObj = jsonObject.getJSONObject("body");
                            mItem = JSONBuilder.getBuilder().jsonToObject(bodyObj.toString(), ApplyBed.class);
                            if (mItem != null) {
                                OrganStudentBean student = mItem.getStudent();
                                if (student != null) {
                                    if (!TextUtils.isEmpty(student.getName())) {
                                        tvUserName.setText(student.getName());
                                    } else {
                                        tvUserName.setText("");
                                    }
                                    if (!TextUtils.isEmpty(student.getSex())) {
                                        if (student.getSex().equals("1")) {
                                            tvUserSex.setText("女");
                                        } else {
                                            tvUserSex.setText("男");
                                        }
                                    } else {
                                        tvUserSex.setText("");
                                    }
                                    if (!TextUtils.isEmpty(student.getStudentNo())) {
                                        tvStuNo.setText(student.getStudentNo());
                                    } else {
                                        tvStuNo.setText("");
                                    }
                                    if (!TextUtils.isEmpty(student.getNation())) {
                                        transValue(2, tvPeoples, student.getNation());
                                    }
                                    String str = "";
                                    if (student.getOrganization() != null && !TextUtils.isEmpty(student.getOrganization().getName())) {
                                        str = student.getOrganization().getName();
                                    }
                                    if (!TextUtils.isEmpty(student.getGradeName())) {
                                        str = str + " " + student.getGradeName();
                                    }
                                    if (!TextUtils.isEmpty(student.getClassRealName())) {
                                        str = str + " " + student.getClassRealName();
                                    }
                                    tvStuInfo.setText(str);
                                    if (!TextUtils.isEmpty(student.getTelephone())) {
                                        tvTelephone.setText(student.getTelephone());
                                    } else {
                                        tvTelephone.setText("");
                                    }
                                }
                                if (mItem.getObeyPlan() == 1) {
                                    rb1.setChecked(true);
                                } else {
                                    rb2.setChecked(true);
                                }
                                if (!TextUtils.isEmpty(mItem.getOptime())) {
                                    tvOptTime.setText(mItem.getOptime());
                                } else {
                                    tvOptTime.setText("");
                                }
                                if (!TextUtils.isEmpty(mItem.getApplyReason())) {
                                    tvApplyReason.setText(mItem.getApplyReason());
                                } else {
                                    tvApplyReason.setText("");
                                }
                                if (!TextUtils.isEmpty(mItem.getAreaName())) {
                                    tvArea.setText(mItem.getAreaName());
                                }
                                if (!TextUtils.isEmpty(mItem.getPremisesName())) {
                                    tvPremises.setText(mItem.getPremisesName());
                                }
                                if (!TextUtils.isEmpty(mItem.getFloorNo())) {
                                    tvFloor.setText(mItem.getFloorNo() + "层");
                                }
                                if (!TextUtils.isEmpty(mItem.getRoomNo())) {
                                    tvRoom.setText(mItem.getRoomNo() + "房间");
                                }
                                if (!TextUtils.isEmpty(mItem.getBedNo())) {
                                    tvBed.setText(mItem.getBedNo() + "床");
                                }
                                //审批信息
                                if (mItem.getApplyStatus() < 3) {
                                    //显示底部按钮 调整/拒绝/通过
                                    mgrBtnLay.setVisibility(View.VISIBLE);
                                    if (mItem.getObeyPlan() == 1) {
                                        btnReplan.setVisibility(View.VISIBLE);
                                    }
                                    btnPass.setVisibility(View.VISIBLE);
                                    btnRefuse.setVisibility(View.VISIBLE);
                                } else {
                                    mgrBtnLay.setVisibility(View.GONE);
                                    if (mItem.getApplyStatus() == 4) {//显示调整安排
                                        llPlanBedInfo.setVisibility(View.VISIBLE);
                                        String value = "";
                                        if (!TextUtils.isEmpty(mItem.getPlanAreaName())) {
                                            value = mItem.getPlanAreaName() + "-";
                                        }
                                        if (!TextUtils.isEmpty(mItem.getPlanPremisesName())) {
                                            value = value + mItem.getPlanPremisesName() + "-";
                                        }
                                        if (!TextUtils.isEmpty(mItem.getPlanFloorNo())) {
                                            value = value + mItem.getPlanFloorNo() + "层-";
                                        }
                                        if (!TextUtils.isEmpty(mItem.getPlanRoomNo())) {
                                            value = value + mItem.getPlanRoomNo() + "房间-";
                                        }
                                        if (!TextUtils.isEmpty(mItem.getPlanBedNo())) {
                                            value = value + mItem.getPlanBedNo() + "床";
                                        }
                                        tvPlanBedInfo.setText(value);
                                    }
                                    approveResultLay.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(mItem.getApplyStatusName())) {
                                        tvStatus.setText(mItem.getApplyStatusName());
                                    } else {
                                        tvStatus.setText("");
                                    }
                                    List<ApplyAudit> audits = mItem.getAudits();
                                    //取最后一条审核记录
                                    if (audits != null && audits.size() > 0) {
                                        ApplyAudit applyAudit = audits.get(audits.size() - 1);
                                        tvStatus.setText(mItem.getApplyStatusName());
                                        if (!TextUtils.isEmpty(applyAudit.getAuditRemark())) {
                                            tvReason.setVisibility(View.VISIBLE);
                                            tvReason.setText(applyAudit.getAuditRemark());
                                        } else {
                                            tvReason.setText("");
                                            tvReason.setVisibility(View.GONE);
                                        }
                                        String value = "";
                                        if (!TextUtils.isEmpty(applyAudit.getOperatorName())) {
                                            value = applyAudit.getOperatorName() + "  ";
                                        }
                                        if (!TextUtils.isEmpty(applyAudit.getOptime())) {
                                            value = value + applyAudit.getOptime();
                                        }
                                        tvOptTime1.setText(value);
                                    }
                                }
                            }
                            stopProcess();
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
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
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLAN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            getData();
        }
    }

    @OnClick({R.id.btn_pass, R.id.btn_replan, R.id.btn_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                //拒绝
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showRefuseReportDialog();
                break;
            case R.id.btn_replan:
                //调床位
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, BedCheckInApproveReplanActivity.class);
                intent.putExtra("item", mItem);
                startActivityForResult(intent, REQUEST_REPLAN);
                break;
            case R.id.btn_pass:
                //通过
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                String contextStr = "是否确认通过该入住申请？";
                if (mItem != null && mItem.getStudent() != null) {
                    contextStr = "是否确认通过" + mItem.getStudent().getName() + "的入住申请？";
                }
                CustomDialog(context, "请确认", contextStr, 0);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doOperate(1, "", null);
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
        }
    }

    /**
     * 显示拒绝原因弹窗
     */
    private void showRefuseReportDialog() {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.ask_for_leave_oper_dialog_layout, null);

        TextView titleText = (TextView) view.findViewById(R.id.edit_title_text);
        String contextStr = "是否确认拒绝该入住申请？";
        if (mItem != null && mItem.getStudent() != null) {
            contextStr = "是否确认拒绝" + mItem.getStudent().getName() + "的入住申请？";
        }
        titleText.setText(contextStr);
        final EditText etReason = (EditText) view.findViewById(R.id.et_reason);
        etReason.setHint("请输入拒绝理由                        ");
        final TextView cancelView = (TextView) view.findViewById(R.id.cancel_button);
        TextView okView = (TextView) view.findViewById(R.id.ok_button);
        final Dialog refuseDialog = new Dialog(context, R.style.Theme_UMDialog);
        refuseDialog.setContentView(view);
        refuseDialog.setCanceledOnTouchOutside(false);
        refuseDialog.show();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = etReason.getText().toString().trim();
                doOperate(2, reason, refuseDialog);
            }
        });
    }

    /**
     * 操作提交
     *
     * @param type   1：通过；2：拒绝
     * @param reason 拒绝理由
     * @param dialog 拒绝弹窗
     */
    private void doOperate(final int type, String reason, final Dialog dialog) {
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("id", mId);
        params.setHeader("Content-Type", "application/json");
        String url = "";
        if (type == 1) {//通过
            url = Config.BED_CHECK_IN_PASS;
        } else if (type == 2) {//拒绝
            url = Config.BED_CHECK_IN_REFUSE;
            params.addQueryStringParameter("remark", reason);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        setProcessMsg("提交信息");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.d("info", "applybed approve do operate **************************"
                                + responseInfo.result);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            stopProcess();
                            if (code == 200) {
                                showCustomToast("操作成功");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }
                        stopProcess();

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("提交失败，请稍后重试..");
                    }
                });
    }
}
