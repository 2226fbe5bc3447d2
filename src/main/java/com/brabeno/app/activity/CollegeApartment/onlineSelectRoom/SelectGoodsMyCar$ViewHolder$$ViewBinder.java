/*
 * Fills the eleven fields of a child-row holder (checkbox, image, name, spec labels, the
 * minus/count/plus editor with its layout, the count label and the price) from the inflated row
 * view. unbind nulls the same fields. Every lookup is required, so the child row layout must
 * define all eleven ids, or constructing the holder fails.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectGoodsMyCar$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsMyCar.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated row, from the holder constructor; recycled rows keep their holder
   * through the view tag, so the lookups are not repeated.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.check_box, "field 'checkBox'"), R.id.check_box, "field 'checkBox'");
    target.itemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.guige = finder.castView(finder.findRequiredView(source, R.id.guige, "field 'guige'"), R.id.guige, "field 'guige'");
    target.itemGuige = finder.castView(finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'"), R.id.item_guige, "field 'itemGuige'");
    target.itemBianjiJian = finder.castView(finder.findRequiredView(source, R.id.item_bianji_jian, "field 'itemBianjiJian'"), R.id.item_bianji_jian, "field 'itemBianjiJian'");
    target.itemBianjiCount = finder.castView(finder.findRequiredView(source, R.id.item_bianji_count, "field 'itemBianjiCount'"), R.id.item_bianji_count, "field 'itemBianjiCount'");
    target.itemBianjiAdd = finder.castView(finder.findRequiredView(source, R.id.item_bianji_add, "field 'itemBianjiAdd'"), R.id.item_bianji_add, "field 'itemBianjiAdd'");
    target.itemBianjiLayout = finder.castView(finder.findRequiredView(source, R.id.item_bianji_layout, "field 'itemBianjiLayout'"), R.id.item_bianji_layout, "field 'itemBianjiLayout'");
    target.itemCount = finder.castView(finder.findRequiredView(source, R.id.item_count, "field 'itemCount'"), R.id.item_count, "field 'itemCount'");
    target.itemPrice = finder.castView(finder.findRequiredView(source, R.id.item_price, "field 'itemPrice'"), R.id.item_price, "field 'itemPrice'");
  }

  /**
   * Clears every field that bind set; nothing else on the views is touched.
   */
  @Override
  public void unbind(T target) {
    target.checkBox = null;
    target.itemImg = null;
    target.itemName = null;
    target.guige = null;
    target.itemGuige = null;
    target.itemBianjiJian = null;
    target.itemBianjiCount = null;
    target.itemBianjiAdd = null;
    target.itemBianjiLayout = null;
    target.itemCount = null;
    target.itemPrice = null;
  }
}
