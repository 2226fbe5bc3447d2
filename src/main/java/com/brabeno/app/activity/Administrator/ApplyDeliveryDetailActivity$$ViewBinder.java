/*
 * Connects ApplyDeliveryDetailActivity's view fields to the views in its layout and routes its
 * three review buttons to the activity's click handler. bind looks up each view by resource id,
 * casts it to the field's declared type and stores it on the target; unbind later clears the same
 * fields. bind must run after the layout has been set on the target, because every lookup is
 * required and nothing supplies a fallback for a missing view. The three buttons share one
 * handler, onViewClicked, which tells them apart by view id.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded to the activity type so the binder can write its package-private fields directly;
 * sitting in the same package is what lets it reach them without setters.
 */
public class ApplyDeliveryDetailActivity$$ViewBinder<T extends ApplyDeliveryDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls first finds the view under source by id and then casts it to the target
     * field's type. The quoted text names the field, and for buttons the method too, so a missing
     * id or a wrong type fails with a message that points at the right member. Lookups run in
     * declaration order, so the first missing view stops binding and leaves the later fields null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each listener below is attached to
        // whatever view it holds at that moment, so a listener must come right after its own
        // lookup.
        View view;
        view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
        target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
        view = finder.findRequiredView(source, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
        target.tvGenderAndIdType = finder.castView(view, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
        view = finder.findRequiredView(source, R.id.tv_stuType_value, "field 'tvStuTypeValue'");
        target.tvStuTypeValue = finder.castView(view, R.id.tv_stuType_value, "field 'tvStuTypeValue'");
        // Layout containers are cast to LinearLayout and ivOld to ImageView through the same
        // generic castView, which takes its result type from the field being assigned.
        view = finder.findRequiredView(source, R.id.stu_type_lay, "field 'stuTypeLay'");
        target.stuTypeLay = finder.castView(view, R.id.stu_type_lay, "field 'stuTypeLay'");
        view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
        target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
        view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
        target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
        view = finder.findRequiredView(source, R.id.tv_faculty, "field 'tv_faculty'");
        target.tv_faculty = finder.castView(view, R.id.tv_faculty, "field 'tv_faculty'");
        view = finder.findRequiredView(source, R.id.tv_faculty_value, "field 'tvFacultyValue'");
        target.tvFacultyValue = finder.castView(view, R.id.tv_faculty_value, "field 'tvFacultyValue'");
        view = finder.findRequiredView(source, R.id.tv_major_value, "field 'tvMajorValue'");
        target.tvMajorValue = finder.castView(view, R.id.tv_major_value, "field 'tvMajorValue'");
        view = finder.findRequiredView(source, R.id.major_layout, "field 'majorLayout'");
        target.majorLayout = finder.castView(view, R.id.major_layout, "field 'majorLayout'");
        view = finder.findRequiredView(source, R.id.tv_class_value, "field 'tvClassValue'");
        target.tvClassValue = finder.castView(view, R.id.tv_class_value, "field 'tvClassValue'");
        view = finder.findRequiredView(source, R.id.class_layout, "field 'classLayout'");
        target.classLayout = finder.castView(view, R.id.class_layout, "field 'classLayout'");
        view = finder.findRequiredView(source, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
        target.tvEduStartDateValue = finder.castView(view, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
        view = finder.findRequiredView(source, R.id.tv_card_num_value, "field 'tvCardNumValue'");
        target.tvCardNumValue = finder.castView(view, R.id.tv_card_num_value, "field 'tvCardNumValue'");
        view = finder.findRequiredView(source, R.id.tv_student_num, "field 'tv_student_num'");
        target.tv_student_num = finder.castView(view, R.id.tv_student_num, "field 'tv_student_num'");
        view = finder.findRequiredView(source, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
        target.tvStudentNumValue = finder.castView(view, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
        view = finder.findRequiredView(source, R.id.tv_identify_value, "field 'tvIdentifyValue'");
        target.tvIdentifyValue = finder.castView(view, R.id.tv_identify_value, "field 'tvIdentifyValue'");
        view = finder.findRequiredView(source, R.id.tv_position_value, "field 'tvPositionValue'");
        target.tvPositionValue = finder.castView(view, R.id.tv_position_value, "field 'tvPositionValue'");
        view = finder.findRequiredView(source, R.id.position_lay, "field 'positionLay'");
        target.positionLay = finder.castView(view, R.id.position_lay, "field 'positionLay'");
        view = finder.findRequiredView(source, R.id.tv_reason_value, "field 'tvReasonValue'");
        target.tvReasonValue = finder.castView(view, R.id.tv_reason_value, "field 'tvReasonValue'");
        view = finder.findRequiredView(source, R.id.reason_layout, "field 'reasonLayout'");
        target.reasonLayout = finder.castView(view, R.id.reason_layout, "field 'reasonLayout'");
        view = finder.findRequiredView(source, R.id.ivOld, "field 'ivOld'");
        target.ivOld = finder.castView(view, R.id.ivOld, "field 'ivOld'");
        view = finder.findRequiredView(source, R.id.org_info_tv, "field 'org_info_tv'");
        target.org_info_tv = finder.castView(view, R.id.org_info_tv, "field 'org_info_tv'");
        view = finder.findRequiredView(source, R.id.uq_info_tv, "field 'uq_info_tv'");
        target.uq_info_tv = finder.castView(view, R.id.uq_info_tv, "field 'uq_info_tv'");
        view = finder.findRequiredView(source, R.id.tv_address_value, "field 'tv_address_value'");
        target.tv_address_value = finder.castView(view, R.id.tv_address_value, "field 'tv_address_value'");
        view = finder.findRequiredView(source, R.id.tv_free_time_value, "field 'tv_free_time_value'");
        target.tv_free_time_value = finder.castView(view, R.id.tv_free_time_value, "field 'tv_free_time_value'");
        view = finder.findRequiredView(source, R.id.tv_health_value, "field 'tv_health_value'");
        target.tv_health_value = finder.castView(view, R.id.tv_health_value, "field 'tv_health_value'");
        view = finder.findRequiredView(source, R.id.tv_contagion_value, "field 'tv_contagion_value'");
        target.tv_contagion_value = finder.castView(view, R.id.tv_contagion_value, "field 'tv_contagion_value'");
        view = finder.findRequiredView(source, R.id.tv_apply_time_value, "field 'tv_apply_time_value'");
        target.tv_apply_time_value = finder.castView(view, R.id.tv_apply_time_value, "field 'tv_apply_time_value'");
        view = finder.findRequiredView(source, R.id.tv_result_time_value, "field 'tv_result_time_value'");
        target.tv_result_time_value = finder.castView(view, R.id.tv_result_time_value, "field 'tv_result_time_value'");
        view = finder.findRequiredView(source, R.id.result_lay, "field 'result_lay'");
        target.result_lay = finder.castView(view, R.id.result_lay, "field 'result_lay'");
        view = finder.findRequiredView(source, R.id.tv_order_count_value, "field 'tv_order_count_value'");
        target.tv_order_count_value = finder.castView(view, R.id.tv_order_count_value, "field 'tv_order_count_value'");
        view = finder.findRequiredView(source, R.id.order_count_lay, "field 'order_count_lay'");
        target.order_count_lay = finder.castView(view, R.id.order_count_lay, "field 'order_count_lay'");
        // The pass button's lookup text names both the field and the click method, since this one
        // view fills both roles: it is cast to the field and then given a listener.
        view = finder.findRequiredView(source, R.id.tv_pass_and_update_telephone,
                "field 'tvPassAndUpdate' and method 'onViewClicked'");
        target.tvPassAndUpdate = finder.castView(view, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdate'");
        // The debouncing listener drops a second click that arrives before the first has been
        // dispatched, so a quick double tap is handled once. It forwards the real view so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Reject button: same lookup, cast and debounced forwarding as the pass button, landing in
        // the same onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_unpass, "field 'tvUnpass' and method 'onViewClicked'");
        target.tvUnpass = finder.castView(view, R.id.tv_unpass, "field 'tvUnpass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Re-review button, which the activity swaps with the pass and reject pair; its clicks
        // also go to onViewClicked.
        view = finder.findRequiredView(source, R.id.tv_reoper, "field 'tvReOper' and method 'onViewClicked'");
        target.tvReOper = finder.castView(view, R.id.tv_reoper, "field 'tvReOper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears every field that bind set, in the same order, so the activity no longer holds
     * references to its views after unbinding. The click listeners stay attached to the views
     * themselves and are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.tvTrueName = null;
        target.tvGenderAndIdType = null;
        target.tvStuTypeValue = null;
        target.stuTypeLay = null;
        target.tvTelephone = null;
        target.tvSchoolName = null;
        target.tv_faculty = null;
        target.tvFacultyValue = null;
        target.tvMajorValue = null;
        target.majorLayout = null;
        target.tvClassValue = null;
        target.classLayout = null;
        target.tvEduStartDateValue = null;
        target.tvCardNumValue = null;
        target.tv_student_num = null;
        target.tvStudentNumValue = null;
        target.tvIdentifyValue = null;
        target.tvPositionValue = null;
        target.positionLay = null;
        target.tvReasonValue = null;
        target.reasonLayout = null;
        target.ivOld = null;
        target.org_info_tv = null;
        target.uq_info_tv = null;
        target.tv_address_value = null;
        target.tv_free_time_value = null;
        target.tv_health_value = null;
        target.tv_contagion_value = null;
        target.tv_apply_time_value = null;
        target.tv_result_time_value = null;
        target.result_lay = null;
        target.tv_order_count_value = null;
        target.order_count_lay = null;
        // The button fields are cleared last, matching bind; any code that reads them after unbind
        // sees null.
        target.tvPassAndUpdate = null;
        target.tvUnpass = null;
        target.tvReOper = null;
    }
}
