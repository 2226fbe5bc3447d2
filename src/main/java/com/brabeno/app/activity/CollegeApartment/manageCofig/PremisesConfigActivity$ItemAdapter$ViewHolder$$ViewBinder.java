/*
 * Fills the seven view fields of a room cell's holder from its inflated row, and clears them on
 * unbind. The holder carries both a normal room layout and a public-area layout, and the adapter
 * switches which one is visible.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so the row layout must define all seven ids even though only one of
    // the two sub-layouts is shown at a time; castView gives each view its field's declared type.
    target.itemNum = finder.castView(finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
    target.itemType = finder.castView(finder.findRequiredView(source, R.id.item_type, "field 'itemType'"), R.id.item_type, "field 'itemType'");
    target.itemRuzhuCount = finder.castView(finder.findRequiredView(source, R.id.item_ruzhu_count, "field 'itemRuzhuCount'"), R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
    target.itemNormalLayout = finder.castView(finder.findRequiredView(source, R.id.item_normal_layout, "field 'itemNormalLayout'"), R.id.item_normal_layout, "field 'itemNormalLayout'");
    target.itemSpecialImg = finder.castView(finder.findRequiredView(source, R.id.item_special_img, "field 'itemSpecialImg'"), R.id.item_special_img, "field 'itemSpecialImg'");
    target.itemSpecialName = finder.castView(finder.findRequiredView(source, R.id.item_special_name, "field 'itemSpecialName'"), R.id.item_special_name, "field 'itemSpecialName'");
    target.itemSpecialLayout = finder.castView(finder.findRequiredView(source, R.id.item_special_layout, "field 'itemSpecialLayout'"), R.id.item_special_layout, "field 'itemSpecialLayout'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.itemNum = null;
    target.itemType = null;
    target.itemRuzhuCount = null;
    target.itemNormalLayout = null;
    target.itemSpecialImg = null;
    target.itemSpecialName = null;
    target.itemSpecialLayout = null;
  }
}
