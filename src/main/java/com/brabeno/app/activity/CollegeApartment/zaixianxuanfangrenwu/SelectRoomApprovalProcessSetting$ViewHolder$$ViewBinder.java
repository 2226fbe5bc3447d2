/*
 * Fills the view fields of a SelectRoomApprovalProcessSetting.ViewHolder from one inflated row,
 * and clears them again. bind looks up each id under source through the ButterKnife finder. It
 * requires that view to exist and casts it to the field's widget type. unbind sets the same eleven
 * fields back to null. The ids and fields here have to match the @Bind annotations on the
 * ViewHolder one for one, or a row fails to bind.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomApprovalProcessSetting$ViewHolder$$ViewBinder<T extends SelectRoomApprovalProcessSetting.ViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
	    target.itemSort = (TextView) finder.castView((View) finder.findRequiredView(
	    		source, R.id.item_sort, "field 'itemSort'"), R.id.item_sort, "field 'itemSort'");
	    target.itemTagImg = (ImageView) finder.castView((View) finder.findRequiredView(
	    		source, R.id.item_tag_img, "field 'itemTagImg'"), R.id.item_tag_img, "field 'itemTagImg'");
	    target.itemProcessTagImg = (ImageView) finder.castView((View) finder.findRequiredView(
	    		source, R.id.item_process_tag_img, "field 'itemProcessTagImg'"), R.id.item_process_tag_img, "field 'itemProcessTagImg'");

		// These five fields make up the employee card. The adapter shows it only for approval
		// steps whose approver type is 6.
		target.itemSelectUserImg = (ImageView) finder.castView((View) finder.findRequiredView(
				source, R.id.item_select_user_img, "field 'itemSelectUserImg'"), R.id.item_select_user_img, "field 'itemSelectUserImg'");
		target.itemSelectUserName = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.item_select_user_name, "field 'itemSelectUserName'"), R.id.item_select_user_name, "field 'itemSelectUserName'");
		target.itemSelectUserSex = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.item_select_user_sex, "field 'itemSelectUserSex'"), R.id.item_select_user_sex, "field 'itemSelectUserSex'");
		target.itemSelectUserPhone = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.item_select_user_phone, "field 'itemSelectUserPhone'"), R.id.item_select_user_phone, "field 'itemSelectUserPhone'");
		target.itemSelectUserWhere = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.item_select_user_where, "field 'itemSelectUserWhere'"), R.id.item_select_user_where, "field 'itemSelectUserWhere'");
		target.itemSelectLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(
				source, R.id.item_select_layout, "field 'itemSelectLayout'"), R.id.item_select_layout, "field 'itemSelectLayout'");

	    target.itemTagName = (TextView) finder.castView((View) finder.findRequiredView(
	    		source, R.id.item_tag_name, "field 'itemTagName'"), R.id.item_tag_name, "field 'itemTagName'");
		target.itemLeftArrow = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.item_left_arrow, "field 'itemLeftArrow'"), R.id.item_left_arrow, "field 'itemLeftArrow'");
	}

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
