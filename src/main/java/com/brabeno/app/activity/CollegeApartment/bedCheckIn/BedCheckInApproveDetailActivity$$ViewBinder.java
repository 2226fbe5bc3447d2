package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BedCheckInApproveDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.bedCheckIn.BedCheckInApproveDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_opt_time, "field 'tvOptTime'");
        target.tvOptTime = finder.castView(view, R.id.tv_opt_time, "field 'tvOptTime'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
        target.tvUserSex = finder.castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
        view = finder.findRequiredView(source, R.id.tv_stu_no, "field 'tvStuNo'");
        target.tvStuNo = finder.castView(view, R.id.tv_stu_no, "field 'tvStuNo'");
        view = finder.findRequiredView(source, R.id.tv_peoples, "field 'tvPeoples'");
        target.tvPeoples = finder.castView(view, R.id.tv_peoples, "field 'tvPeoples'");
        view = finder.findRequiredView(source, R.id.tv_stu_info, "field 'tvStuInfo'");
        target.tvStuInfo = finder.castView(view, R.id.tv_stu_info, "field 'tvStuInfo'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.tv_premises, "field 'tvPremises'");
        target.tvPremises = finder.castView(view, R.id.tv_premises, "field 'tvPremises'");
        view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
        target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
        view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        view = finder.findRequiredView(source, R.id.tv_bed, "field 'tvBed'");
        target.tvBed = finder.castView(view, R.id.tv_bed, "field 'tvBed'");
        view = finder.findRequiredView(source, R.id.tv_plan_bed_info, "field 'tvPlanBedInfo'");
        target.tvPlanBedInfo = finder.castView(view, R.id.tv_plan_bed_info, "field 'tvPlanBedInfo'");
        view = finder.findRequiredView(source, R.id.ll_plan_bed_info, "field 'llPlanBedInfo'");
        target.llPlanBedInfo = finder.castView(view, R.id.ll_plan_bed_info, "field 'llPlanBedInfo'");
        view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
        target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
        view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
        view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
        view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
        target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
        view = finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'");
        target.tvApplyReason = finder.castView(view, R.id.tv_apply_reason, "field 'tvApplyReason'");
        view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
        target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_replan, "field 'btnReplan' and method 'onViewClicked'");
        target.btnReplan = finder.castView(view, R.id.btn_replan, "field 'btnReplan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
        target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
        target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        view = finder.findRequiredView(source, R.id.tv_opt_time1, "field 'tvOptTime1'");
        target.tvOptTime1 = finder.castView(view, R.id.tv_opt_time1, "field 'tvOptTime1'");
        view = finder.findRequiredView(source, R.id.approve_result_lay, "field 'approveResultLay'");
        target.approveResultLay = finder.castView(view, R.id.approve_result_lay, "field 'approveResultLay'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvOptTime = null;
        target.tvUserName = null;
        target.tvUserSex = null;
        target.tvStuNo = null;
        target.tvPeoples = null;
        target.tvStuInfo = null;
        target.tvArea = null;
        target.tvPremises = null;
        target.tvFloor = null;
        target.tvRoom = null;
        target.tvBed = null;
        target.tvPlanBedInfo = null;
        target.llPlanBedInfo = null;
        target.tvTelephone = null;
        target.rb1 = null;
        target.rb2 = null;
        target.radiogroup = null;
        target.tvApplyReason = null;
        target.btnRefuse = null;
        target.btnReplan = null;
        target.btnPass = null;
        target.mgrBtnLay = null;
        target.tvStatus = null;
        target.tvReason = null;
        target.tvOptTime1 = null;
        target.approveResultLay = null;
        target.childLayout = null;
        target.scrollview = null;
    }
}
