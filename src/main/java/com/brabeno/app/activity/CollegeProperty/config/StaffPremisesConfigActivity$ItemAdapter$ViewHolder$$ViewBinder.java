/*
 * Fills the six view fields of the room-cell holder used by ItemAdapter, and clears them again on
 * unbind. The holder's constructor calls ButterKnife.bind, which runs bind here once per inflated
 * cell. getView then reuses the holder through the view tag, so these lookups happen only on
 * inflation. Every view is required, so a cell layout that lacks any of these ids fails at bind.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigActivity$ItemAdapter$ViewHolder$$ViewBinder<T extends StaffPremisesConfigActivity.ItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both the normal-room views and the special-area views are bound, although getView shows only
    // one of the two groups at a time by switching visibility.
    target.itemNum = finder.castView(finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
    target.itemType = finder.castView(finder.findRequiredView(source, R.id.item_type, "field 'itemType'"), R.id.item_type, "field 'itemType'");
    target.itemNormalLayout = finder.castView(finder.findRequiredView(source, R.id.item_normal_layout, "field 'itemNormalLayout'"), R.id.item_normal_layout, "field 'itemNormalLayout'");
    target.itemSpecialImg = finder.castView(finder.findRequiredView(source, R.id.item_special_img, "field 'itemSpecialImg'"), R.id.item_special_img, "field 'itemSpecialImg'");
    target.itemSpecialName = finder.castView(finder.findRequiredView(source, R.id.item_special_name, "field 'itemSpecialName'"), R.id.item_special_name, "field 'itemSpecialName'");
    target.itemSpecialLayout = finder.castView(finder.findRequiredView(source, R.id.item_special_layout, "field 'itemSpecialLayout'"), R.id.item_special_layout, "field 'itemSpecialLayout'");
  }

  @Override public void unbind(T target) {
    target.itemNum = null;
    target.itemType = null;
    target.itemNormalLayout = null;
    target.itemSpecialImg = null;
    target.itemSpecialName = null;
    target.itemSpecialLayout = null;
  }
}
