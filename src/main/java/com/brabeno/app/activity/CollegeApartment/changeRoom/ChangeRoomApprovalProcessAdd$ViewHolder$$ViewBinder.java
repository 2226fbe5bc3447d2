/*
 * Fills the eleven widget fields of one process-list row holder from the row's view. Each field is
 * found with findRequiredView and then cast to its declared type with castView. The holder's
 * constructor calls ButterKnife.bind, which runs this bind once for each new row view. No
 * listeners are set here, so the adapter attaches row and arrow clicks itself. unbind sets every
 * field back to null.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ChangeRoomApprovalProcessAdd$ViewHolder$$ViewBinder<T extends ChangeRoomApprovalProcessAdd.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception when an id is missing, so the row layout must
        // contain all eleven ids, including the parts a row may later hide.
        target.itemSort = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_sort, "field 'itemSort'"), R.id.item_sort, "field 'itemSort'");
        target.itemTagImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_tag_img, "field 'itemTagImg'"), R.id.item_tag_img, "field 'itemTagImg'");
        target.itemProcessTagImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_process_tag_img, "field 'itemProcessTagImg'"), R.id.item_process_tag_img, "field 'itemProcessTagImg'");
        target.itemSelectUserImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_img, "field 'itemSelectUserImg'"), R.id.item_select_user_img, "field 'itemSelectUserImg'");
        target.itemSelectUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_name, "field 'itemSelectUserName'"), R.id.item_select_user_name, "field 'itemSelectUserName'");
        target.itemSelectUserSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_sex, "field 'itemSelectUserSex'"), R.id.item_select_user_sex, "field 'itemSelectUserSex'");
        target.itemSelectUserPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_phone, "field 'itemSelectUserPhone'"), R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
        target.itemSelectUserWhere = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_select_user_where, "field 'itemSelectUserWhere'"), R.id.item_select_user_where, "field 'itemSelectUserWhere'");
        // This layout groups the employee photo, name, sex, phone and department views, which the
        // adapter shows only for a point whose approver is a chosen employee.
        target.itemSelectLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_select_layout, "field 'itemSelectLayout'"), R.id.item_select_layout, "field 'itemSelectLayout'");
        target.itemTagName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tag_name, "field 'itemTagName'"), R.id.item_tag_name, "field 'itemTagName'");
        target.itemLeftArrow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_left_arrow, "field 'itemLeftArrow'"), R.id.item_left_arrow, "field 'itemLeftArrow'");
    }

    @Override
    public void unbind(T target) {
        // The holder keeps no other references, so after this the row views can be released.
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
