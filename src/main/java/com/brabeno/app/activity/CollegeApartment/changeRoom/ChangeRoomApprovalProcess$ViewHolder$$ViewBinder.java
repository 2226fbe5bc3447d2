/*
 * Attaches the eleven views of one approval-process list row to the fields of
 * ChangeRoomApprovalProcess.ViewHolder, and detaches them again. For each field, bind looks the
 * view up by id in the row, casts it to the field's type and assigns it. unbind clears the same
 * eleven fields.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * 换房  审批流程ViewHolder
 */
public class ChangeRoomApprovalProcess$ViewHolder$$ViewBinder<T extends ChangeRoomApprovalProcess.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a row layout that lacks one of these ids makes ButterKnife
     * throw, and the quoted field name appears in its error. The view local is only a temporary
     * that each pair of lines reuses.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_sort, "field 'itemSort'");
        target.itemSort = finder.castView(view, R.id.item_sort, "field 'itemSort'");
        view = finder.findRequiredView(source, R.id.item_tag_img, "field 'itemTagImg'");
        target.itemTagImg = finder.castView(view, R.id.item_tag_img, "field 'itemTagImg'");
        view = finder.findRequiredView(source, R.id.item_process_tag_img, "field 'itemProcessTagImg'");
        target.itemProcessTagImg = finder.castView(view, R.id.item_process_tag_img, "field 'itemProcessTagImg'");

        //选中的用户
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
        view = finder.findRequiredView(source, R.id.item_left_arrow, "field 'itemLeftArrow'");
        target.itemLeftArrow = finder.castView(view, R.id.item_left_arrow, "field 'itemLeftArrow'");


    }

    /**
     * Nulls every field that bind assigned, so the holder no longer refers to the row's views; a
     * field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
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



    }
}
