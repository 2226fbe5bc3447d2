/*
 * Binds the views of one room cell in a floor's side list into a room view holder. bind finds each
 * required id in the source row and casts it into its field, failing with the quoted field name if
 * the id is missing. unbind nulls the same seven fields so the holder drops its views.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigEditActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffPremisesConfigEditActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.itemNum = finder.castView(finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
    target.itemType = finder.castView(finder.findRequiredView(source, R.id.item_type, "field 'itemType'"), R.id.item_type, "field 'itemType'");
    target.itemNormalLayout = finder.castView(finder.findRequiredView(source, R.id.item_normal_layout, "field 'itemNormalLayout'"), R.id.item_normal_layout, "field 'itemNormalLayout'");
    target.itemSpecialImg = finder.castView(finder.findRequiredView(source, R.id.item_special_img, "field 'itemSpecialImg'"), R.id.item_special_img, "field 'itemSpecialImg'");
    target.itemSpecialName = finder.castView(finder.findRequiredView(source, R.id.item_special_name, "field 'itemSpecialName'"), R.id.item_special_name, "field 'itemSpecialName'");
    target.itemSpecialLayout = finder.castView(finder.findRequiredView(source, R.id.item_special_layout, "field 'itemSpecialLayout'"), R.id.item_special_layout, "field 'itemSpecialLayout'");
    // The floor row binder uses the same checkbox id, but each binder searches only its own source
    // row, so the two lookups do not meet.
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    target.itemNum = null;
    target.itemType = null;
    target.itemNormalLayout = null;
    target.itemSpecialImg = null;
    target.itemSpecialName = null;
    target.itemSpecialLayout = null;
    target.checkBox = null;
  }
}
