/*
 * Wires the activity's layout views into its fields and detaches them again. bind looks up each
 * view by resource id through the Finder, casts it to the field's type and stores it on the
 * target. The close button, the basic-info link and the add-student button also get a click
 * listener that forwards to the target's single onViewClicked, which tells them apart by view id.
 * unbind nulls the same fields, so it belongs after bind, and the target's view fields read null
 * from then on.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import com.brabeno.app.R;

/**
 * T is bounded to the activity so the binder can assign its package-private view fields directly.
 */
public class MasterStudentDetailListActivity$$ViewBinder<T extends com.brabeno.app.activity.TraineeManage.MasterStudentDetailListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three views that need both a field and a click listener, so each of them
        // is looked up only once.
        View view;
        // findRequiredView throws with the given description when the id is absent from source, so
        // every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot, for
        // example, open the selection screen twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // castView reports the id and description if the widget in the layout is not of the
        // field's declared type, instead of failing later at first use.
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.titleTxtBottom = finder.castView(finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.houseManageTitleLayout = finder.castView(finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
        target.userIcon = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
        target.masterName = finder.castView(finder.findRequiredView(source, R.id.master_name, "field 'masterName'"), R.id.master_name, "field 'masterName'");
        target.sex = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'sex'"), R.id.sex, "field 'sex'");
        target.phone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
        target.callPhone = finder.castView(finder.findRequiredView(source, R.id.call_phone, "field 'callPhone'"), R.id.call_phone, "field 'callPhone'");
        target.depTitle = finder.castView(finder.findRequiredView(source, R.id.dep_title, "field 'depTitle'"), R.id.dep_title, "field 'depTitle'");
        target.dep = finder.castView(finder.findRequiredView(source, R.id.dep, "field 'dep'"), R.id.dep, "field 'dep'");
        target.depLayout = finder.castView(finder.findRequiredView(source, R.id.dep_layout, "field 'depLayout'"), R.id.dep_layout, "field 'depLayout'");
        target.jobTitle = finder.castView(finder.findRequiredView(source, R.id.job_title, "field 'jobTitle'"), R.id.job_title, "field 'jobTitle'");
        view = finder.findRequiredView(source, R.id.tv_teacher_basic_info, "field 'tvTeacherBasicInfo' and method 'onViewClicked'");
        target.tvTeacherBasicInfo = finder.castView(view, R.id.tv_teacher_basic_info, "field 'tvTeacherBasicInfo'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // These views make up the stage tab strip that the activity fills at runtime.
        target.mRadioGroupContent = finder.castView(finder.findRequiredView(source, R.id.mRadioGroup_content, "field 'mRadioGroupContent'"), R.id.mRadioGroup_content, "field 'mRadioGroupContent'");
        target.mColumnHorizontalScrollView = finder.castView(finder.findRequiredView(source, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'"), R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
        target.shadeLeft = finder.castView(finder.findRequiredView(source, R.id.shade_left, "field 'shadeLeft'"), R.id.shade_left, "field 'shadeLeft'");
        target.shadeRight = finder.castView(finder.findRequiredView(source, R.id.shade_right, "field 'shadeRight'"), R.id.shade_right, "field 'shadeRight'");
        target.rlColumn = finder.castView(finder.findRequiredView(source, R.id.rl_column, "field 'rlColumn'"), R.id.rl_column, "field 'rlColumn'");
        target.tvGradeStuCount = finder.castView(finder.findRequiredView(source, R.id.tv_grade_stu_count, "field 'tvGradeStuCount'"), R.id.tv_grade_stu_count, "field 'tvGradeStuCount'");
        view = finder.findRequiredView(source, R.id.add_student, "field 'addStudent' and method 'onViewClicked'");
        target.addStudent = finder.castView(view, R.id.add_student, "field 'addStudent'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    }

    /**
     * Only the field references are cleared; the click listeners set in bind stay attached to the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.closeButton = null;
        target.titleTxt = null;
        target.titleTxtBottom = null;
        target.txtTitleLayout = null;
        target.houseManageTitleLayout = null;
        target.userIcon = null;
        target.masterName = null;
        target.sex = null;
        target.phone = null;
        target.callPhone = null;
        target.depTitle = null;
        target.dep = null;
        target.depLayout = null;
        target.jobTitle = null;
        target.tvTeacherBasicInfo = null;
        target.mRadioGroupContent = null;
        target.mColumnHorizontalScrollView = null;
        target.shadeLeft = null;
        target.shadeRight = null;
        target.rlColumn = null;
        target.tvGradeStuCount = null;
        target.addStudent = null;
        target.listView = null;
    }
}
