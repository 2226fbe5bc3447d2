/*
 * Looks up each child view of one inflated list row by id and stores it in the matching holder
 * field. No listeners are attached here; the adapter sets them per row. bind runs once per
 * inflated row, when the ViewHolder constructor calls ButterKnife.bind(this, view). unbind clears
 * the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Binds the nine row views of a ViewHolder by id. Here R is com.brabeno.app.R.
 */
public class ShowCanSelectGoodsActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.ShowCanSelectGoodsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view, so the row layout add_edit_goods_item_layout must contain all nine
   * ids. A missing one makes findRequiredView fail instead of leaving a null field.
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
   * Clears exactly the fields bind set, leaving the row views free of references from the holder.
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
