/*
 * Connects AuthPortraitDetailActivity's view fields and click handling to its inflated layout.
 * bind looks up each id in source, casts the view to the field's type and stores it on target, and
 * unbind sets the same fields back to null. The three action buttons (pass, reject and re-operate)
 * also get a click listener that forwards to target.onViewClicked, so one switch in the activity
 * handles all three. bind must run after the activity's content view is set, because every lookup
 * is required and fails when the id is absent from the layout.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The generic T ties this binder to the activity type, so target can reach the package-private
 * fields declared there. ButterKnife.bind(this) in the activity's onCreate leads here, with the
 * activity serving as both target and source.
 */
public class AuthPortraitDetailActivity$$ViewBinder<T extends AuthPortraitDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each found view is cast into its field right after
        // it is found, and for the three buttons the same local then receives the click listener.
        View view;
        // findRequiredView throws when the id is not in the layout, and the description string
        // names the field so the error shows which binding failed. No binding in this method is
        // optional.
        view = (View) finder.findRequiredView(source, R.id.tv_last_apply_time_value,
                "field 'tvLastApplyTimeValue'");
        // castView casts to the field's declared type, here TextView. A view of another type makes
        // the bind fail, with an error carrying the same field description.
        target.tvLastApplyTimeValue = finder.castView(view, R.id.tv_last_apply_time_value,
                "field 'tvLastApplyTimeValue'");
        // ivOld and ivNew are the two ImageViews for the earlier and the newest portrait. The
        // activity later loads images into both and gives them one shared size.
        view = (View) finder.findRequiredView(source, R.id.ivOld, "field 'ivOld'");
        target.ivOld = finder.castView(view, R.id.ivOld, "field 'ivOld'");
        view = (View) finder.findRequiredView(source, R.id.ivNew, "field 'ivNew'");
        target.ivNew = finder.castView(view, R.id.ivNew, "field 'ivNew'");
        view = (View) finder.findRequiredView(source, R.id.tv_true_name,
                "field 'tvTrueName'");
        target.tvTrueName = finder.castView(view, R.id.tv_true_name,
                "field 'tvTrueName'");
        view = (View) finder.findRequiredView(source, R.id.tv_gender_and_id_type,
                "field 'tvGenderAndIdType'");
        target.tvGenderAndIdType = finder.castView(view, R.id.tv_gender_and_id_type,
                "field 'tvGenderAndIdType'");
        view = (View) finder.findRequiredView(source, R.id.tv_stuType_value,
                "field 'tvStuTypeValue'");
        target.tvStuTypeValue = finder.castView(view, R.id.tv_stuType_value,
                "field 'tvStuTypeValue'");
        // stuTypeLay is a LinearLayout container, as are majorLayout, classLayout, positionLay and
        // reasonLayout below. The activity switches their visibility by user type or review
        // status.
        view = (View) finder.findRequiredView(source, R.id.stu_type_lay,
                "field 'stuTypeLay'");
        target.stuTypeLay = finder.castView(view, R.id.stu_type_lay,
                "field 'stuTypeLay'");
        view = (View) finder.findRequiredView(source, R.id.tv_telephone,
                "field 'tvTelephone'");
        target.tvTelephone = finder.castView(view, R.id.tv_telephone,
                "field 'tvTelephone'");
        view = (View) finder.findRequiredView(source, R.id.tv_school_name,
                "field 'tvSchoolName'");
        target.tvSchoolName = finder.castView(view, R.id.tv_school_name,
                "field 'tvSchoolName'");
        view = (View) finder.findRequiredView(source, R.id.tv_faculty_value,
                "field 'tvFacultyValue'");
        target.tvFacultyValue = finder.castView(view, R.id.tv_faculty_value,
                "field 'tvFacultyValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_major_value,
                "field 'tvMajorValue'");
        target.tvMajorValue = finder.castView(view, R.id.tv_major_value,
                "field 'tvMajorValue'");
        view = (View) finder.findRequiredView(source, R.id.major_layout,
                "field 'majorLayout'");
        target.majorLayout = finder.castView(view, R.id.major_layout,
                "field 'majorLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_class_value,
                "field 'tvClassValue'");
        target.tvClassValue = finder.castView(view, R.id.tv_class_value,
                "field 'tvClassValue'");
        view = (View) finder.findRequiredView(source, R.id.class_layout,
                "field 'classLayout'");
        target.classLayout = finder.castView(view, R.id.class_layout,
                "field 'classLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
        target.tvEduStartDateValue = finder.castView(view, R.id.tv_edu_start_date_value,
                "field 'tvEduStartDateValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_card_num_value, "field 'tvCardNumValue'");
        target.tvCardNumValue = finder.castView(view, R.id.tv_card_num_value,
                "field 'tvCardNumValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_student_num_value,
                "field 'tvStudentNumValue'");
        target.tvStudentNumValue = finder.castView(view, R.id.tv_student_num_value,
                "field 'tvStudentNumValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_identify_value,
                "field 'tvIdentifyValue'");
        target.tvIdentifyValue = finder.castView(view, R.id.tv_identify_value,
                "field 'tvIdentifyValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_position_value,
                "field 'tvPositionValue'");
        target.tvPositionValue = finder.castView(view, R.id.tv_position_value,
                "field 'tvPositionValue'");
        view = (View) finder.findRequiredView(source, R.id.position_lay,
                "field 'positionLay'");
        target.positionLay = finder.castView(view, R.id.position_lay,
                "field 'positionLay'");
        view = (View) finder.findRequiredView(source, R.id.tv_reason_value,
                "field 'tvReasonValue'");
        target.tvReasonValue = finder.castView(view, R.id.tv_reason_value,
                "field 'tvReasonValue'");
        view = (View) finder.findRequiredView(source, R.id.reason_layout,
                "field 'reasonLayout'");
        target.reasonLayout = finder.castView(view, R.id.reason_layout,
                "field 'reasonLayout'");
        view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        // The description names both the field and onViewClicked because this one view backs a
        // field and a click handler. If the id is missing, the error mentions both uses.
        view = (View) finder.findRequiredView(source, R.id.tv_pass_and_update_telephone,
                "field 'tvPassAndUpdate' and method 'onViewClicked'");
        target.tvPassAndUpdate = finder.castView(view, R.id.tv_pass_and_update_telephone,
                "field 'tvPassAndUpdate'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the
        // rest to doClick. This keeps a double tap from opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through unchanged, so onViewClicked can switch on its
                // id.
                target.onViewClicked(clickedView);
            }
        });
        // The reject button follows the same pattern and goes to the same handler; only its id
        // decides the branch taken.
        view = (View) finder.findRequiredView(source, R.id.tv_unpass,
                "field 'tvUnpass' and method 'onViewClicked'");
        target.tvUnpass = finder.castView(view, R.id.tv_unpass,
                "field 'tvUnpass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvReOper gets this forwarder too, but the activity sets its listener to null once a
        // request is shown as passed. From then on this doClick no longer runs for it.
        view = (View) finder.findRequiredView(source, R.id.tv_reoper,
                "field 'tvReOper' and method 'onViewClicked'");
        target.tvReOper = finder.castView(view, R.id.tv_reoper,
                "field 'tvReOper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // From here on the bindings are the label TextViews placed beside the *Value views. The
        // activity rewrites some of these labels, such as tvFaculty and tvStudentNum, per user
        // type.
        view = (View) finder.findRequiredView(source, R.id.tv_stuType,
                "field 'tvStuType'");
        target.tvStuType = finder.castView(view, R.id.tv_stuType,
                "field 'tvStuType'");
        view = (View) finder.findRequiredView(source, R.id.tv_faculty,
                "field 'tvFaculty'");
        target.tvFaculty = finder.castView(view, R.id.tv_faculty,
                "field 'tvFaculty'");
        view = (View) finder.findRequiredView(source, R.id.tv_major,
                "field 'tvMajor'");
        target.tvMajor = finder.castView(view, R.id.tv_major,
                "field 'tvMajor'");
        view = (View) finder.findRequiredView(source, R.id.tv_class,
                "field 'tvClass'");
        target.tvClass = finder.castView(view, R.id.tv_class,
                "field 'tvClass'");
        view = (View) finder.findRequiredView(source, R.id.tv_edu_start_date,
                "field 'tvEduStartDate'");
        target.tvEduStartDate = finder.castView(view, R.id.tv_edu_start_date,
                "field 'tvEduStartDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_card_num,
                "field 'tvCardNum'");
        target.tvCardNum = finder.castView(view, R.id.tv_card_num,
                "field 'tvCardNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_student_num,
                "field 'tvStudentNum'");
        target.tvStudentNum = finder.castView(view, R.id.tv_student_num,
                "field 'tvStudentNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_identify,
                "field 'tvIdentify'");
        target.tvIdentify = finder.castView(view, R.id.tv_identify,
                "field 'tvIdentify'");
        view = (View) finder.findRequiredView(source, R.id.tv_position,
                "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position,
                "field 'tvPosition'");
        // The four operation_* views hold the review time and the reviewer. The activity shows
        // their containers only when the request has an auth time.
        view = (View) finder.findRequiredView(source, R.id.operation_lay,
                "field 'operation_lay'");
        target.operation_lay = finder.castView(view, R.id.operation_lay,
                "field 'operation_lay'");
        view = (View) finder.findRequiredView(source, R.id.operation_time_value,
                "field 'operation_time_value'");
        target.operation_time_value = finder.castView(view, R.id.operation_time_value,
                "field 'operation_time_value'");
        view = (View) finder.findRequiredView(source, R.id.operation_user_lay,
                "field 'operation_user_lay'");
        target.operation_user_lay = finder.castView(view, R.id.operation_user_lay,
                "field 'operation_user_lay'");
        view = (View) finder.findRequiredView(source, R.id.operation_user_value,
                "field 'operation_user_value'");
        target.operation_user_value = finder.castView(view, R.id.operation_user_value,
                "field 'operation_user_value'");

    }

    /**
     * Clears every field that bind assigned, the same 39 fields, so the activity stops holding
     * references to the views.
     */
    @Override
    public void unbind(T target) {
        // After this, activity code that reads these fields before another bind sees null.
        target.tvLastApplyTimeValue = null;
        target.ivOld = null;
        target.ivNew = null;
        target.tvTrueName = null;
        target.tvGenderAndIdType = null;
        target.tvStuTypeValue = null;
        target.stuTypeLay = null;
        target.tvTelephone = null;
        target.tvSchoolName = null;
        target.tvFacultyValue = null;
        target.tvMajorValue = null;
        target.majorLayout = null;
        target.tvClassValue = null;
        target.classLayout = null;
        target.tvEduStartDateValue = null;
        target.tvCardNumValue = null;
        target.tvStudentNumValue = null;
        target.tvIdentifyValue = null;
        target.tvPositionValue = null;
        target.positionLay = null;
        target.tvReasonValue = null;
        target.reasonLayout = null;
        target.scrollView = null;
        target.tvPassAndUpdate = null;
        target.tvUnpass = null;
        target.tvReOper = null;
        target.tvStuType = null;
        target.tvFaculty = null;
        target.tvMajor = null;
        target.tvClass = null;
        target.tvEduStartDate = null;
        target.tvCardNum = null;
        target.tvStudentNum = null;
        target.tvIdentify = null;
        target.tvPosition = null;
        target.operation_lay = null;
        target.operation_time_value = null;
        target.operation_user_lay = null;
        target.operation_user_value = null;
    }
}
