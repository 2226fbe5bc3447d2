/*
 * Fills the twelve view fields of one row holder in the approval-step list from a row view. The
 * activity's ViewHolder constructor passes its inflated row as the source, and MyAdapter.getView
 * then reads these fields to show the step's number, icon, role text or assigned employee. No
 * listener is attached here, and unbind nulls the same twelve fields.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class BedCheckInApproveProcessAddActivity$ViewHolder$$ViewBinder<T extends BedCheckInApproveProcessAddActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so the row layout must contain all twelve ids; the first
        // missing one aborts binding with its quoted description.
        view = finder.findRequiredView(source, R.id.item_sort, "field 'itemSort'");
        target.itemSort = finder.castView(view, R.id.item_sort, "field 'itemSort'");
        view = finder.findRequiredView(source, R.id.item_tag_img, "field 'itemTagImg'");
        target.itemTagImg = finder.castView(view, R.id.item_tag_img, "field 'itemTagImg'");
        view = finder.findRequiredView(source, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
        target.itemProcessTagImg = finder.castView(view, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
        // The four item_select_user views and itemSelectLayout below hold the assigned employee's
        // photo, name, sex, phone and department, which getView shows only for role 6.
        view = finder.findRequiredView(source, R.id.item_select_user_img, "field 'itemSelectUserImg'");
        target.itemSelectUserImg = finder.castView(view, R.id.item_select_user_img, "field 'itemSelectUserImg'");
        view = finder.findRequiredView(source, R.id.item_select_user_name, "field 'itemSelectUserName'");
        target.itemSelectUserName = finder.castView(view, R.id.item_select_user_name, "field 'itemSelectUserName'");
        view = finder.findRequiredView(source, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
        target.itemSelectUserSex = finder.castView(view, R.id.item_select_user_sex, "field 'itemSelectUserSex'");
        view = finder.findRequiredView(source, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
        target.itemSelectUserPhone = finder.castView(view, R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
        view = finder.findRequiredView(source, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
        target.itemSelectUserWhere = finder.castView(view, R.id.item_select_user_where, "field 'itemSelectUserWhere'");
        view = finder.findRequiredView(source, R.id.item_select_layout, "field 'itemSelectLayout'");
        target.itemSelectLayout = finder.castView(view, R.id.item_select_layout, "field 'itemSelectLayout'");
        view = finder.findRequiredView(source, R.id.item_tag_name, "field 'itemTagName'");
        target.itemTagName = finder.castView(view, R.id.item_tag_name, "field 'itemTagName'");
        // itemLeftArrow is the view to which getView attaches the approver-dialog click listener.
        view = finder.findRequiredView(source, R.id.item_left_arrow, "field 'itemLeftArrow'");
        target.itemLeftArrow = finder.castView(view, R.id.item_left_arrow, "field 'itemLeftArrow'");
        // itemCanPlan is made visible by getView only for approval steps whose plan value is 1.
        view = finder.findRequiredView(source, R.id.item_can_plan, "field 'itemCanPlan'");
        target.itemCanPlan = finder.castView(view, R.id.item_can_plan, "field 'itemCanPlan'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the row's child views held by the holder.
        target.itemSort = null;
        target.itemTagImg = null;
        target.itemProcessTagImg = null;
        target.itemSelectUserImg = null;
        target.itemSelectUserName = null;
        target.itemSelectUserSex = null;
        target.itemSelectUserPhone = null;
        target.itemSelectUserWhere = null;
        target.itemSelectLayout = null;
        target.itemTagName = null;
        target.itemLeftArrow = null;
        target.itemCanPlan = null;
    }
}
