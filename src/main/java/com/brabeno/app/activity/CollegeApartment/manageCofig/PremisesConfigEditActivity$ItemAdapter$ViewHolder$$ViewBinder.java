/*
 * Fills the eight views of one room cell into an ItemAdapter.ViewHolder: number, type label,
 * occupancy text, the normal and special-space layouts with the special image and name, and the
 * selection checkbox. The holder's constructor calls bind once for each inflated row, and unbind
 * nulls the same fields.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigEditActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends PremisesConfigEditActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is scoped to the single row view passed as source, so ids repeated across rows
    // do not clash.
    target.itemNum = finder.castView(finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
    target.itemType = finder.castView(finder.findRequiredView(source, R.id.item_type, "field 'itemType'"), R.id.item_type, "field 'itemType'");
    target.itemRuzhuCount = finder.castView(finder.findRequiredView(source, R.id.item_ruzhu_count, "field 'itemRuzhuCount'"), R.id.item_ruzhu_count, "field 'itemRuzhuCount'");
    // Both the normal and the special layouts are bound, and ItemAdapter.getView shows one and
    // hides the other according to the room's space type.
    target.itemNormalLayout = finder.castView(finder.findRequiredView(source, R.id.item_normal_layout, "field 'itemNormalLayout'"), R.id.item_normal_layout, "field 'itemNormalLayout'");
    target.itemSpecialImg = finder.castView(finder.findRequiredView(source, R.id.item_special_img, "field 'itemSpecialImg'"), R.id.item_special_img, "field 'itemSpecialImg'");
    target.itemSpecialName = finder.castView(finder.findRequiredView(source, R.id.item_special_name, "field 'itemSpecialName'"), R.id.item_special_name, "field 'itemSpecialName'");
    target.itemSpecialLayout = finder.castView(finder.findRequiredView(source, R.id.item_special_layout, "field 'itemSpecialLayout'"), R.id.item_special_layout, "field 'itemSpecialLayout'");
    // findRequiredView throws if any of these ids is missing, so the row layout must declare all
    // eight.
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'");
  }

  /**
   * After this runs, the holder's fields are null and the holder cannot be used to update the row.
   */
  @Override public void unbind(T target) {
    target.itemNum = null;
    target.itemType = null;
    target.itemRuzhuCount = null;
    target.itemNormalLayout = null;
    target.itemSpecialImg = null;
    target.itemSpecialName = null;
    target.itemSpecialLayout = null;
    target.checkBox = null;
  }
}
