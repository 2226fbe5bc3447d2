/*
 * Fills the row-view fields of one ViewHolder for the goods-standard list. bind looks up nine
 * required views inside the row given as source and casts each into its field, and unbind clears
 * those fields. No click listeners are set here; the adapter attaches them to the delete and edit
 * views itself.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectGoodsDetialActivity$ViewHolder$$ViewBinder<T extends SelectGoodsDetialActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout lacking any of these nine IDs makes ButterKnife
   * throw with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemGuige = finder.castView(finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'"), R.id.item_guige, "field 'itemGuige'");
    target.itemKucun = finder.castView(finder.findRequiredView(source, R.id.item_kucun, "field 'itemKucun'"), R.id.item_kucun, "field 'itemKucun'");
    target.itemPrice = finder.castView(finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'"), R.id.item_price, "field 'itemPrice'");
    target.itemRemark = finder.castView(finder.findRequiredView(source, R.id.item_remark, "field 'itemRemark'"), R.id.item_remark, "field 'itemRemark'");
    target.itemDelete = finder.castView(finder.findRequiredView(source, R.id.item_delete, "field 'itemDelete'"), R.id.item_delete, "field 'itemDelete'");
    target.itemEdit = finder.castView(finder.findRequiredView(source, R.id.item_edit, "field 'itemEdit'"), R.id.item_edit, "field 'itemEdit'");
    target.itemEditLayout = finder.castView(finder.findRequiredView(source, R.id.item_edit_layout, "field 'itemEditLayout'"), R.id.item_edit_layout, "field 'itemEditLayout'");
  }

  /**
   * Clears the same nine fields that bind set, leaving the views themselves untouched.
   */
  @Override public void unbind(T target) {
    target.itemImg = null;
    target.itemName = null;
    target.itemGuige = null;
    target.itemKucun = null;
    target.itemPrice = null;
    target.itemRemark = null;
    target.itemDelete = null;
    target.itemEdit = null;
    target.itemEditLayout = null;
  }
}
