/*
 * Fills a grid cell holder's value text and background layout from the inflated cell view, and
 * nulls both on unbind; the holder's constructor calls bind, so each newly inflated cell is looked
 * up once and then reused through its view tag.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AutoRuleTagAddDialog$RuleAdapter$ViewHolder$$ViewBinder<T extends AutoRuleTagAddDialog.RuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_value, "field 'itemValue'");
    target.itemValue = finder.castView(view, R.id.item_value, "field 'itemValue'");
    view = finder.findRequiredView(source, R.id.item_bg_layout, "field 'itemBgLayout'");
    target.itemBgLayout = finder.castView(view, R.id.item_bg_layout, "field 'itemBgLayout'");
  }

  @Override public void unbind(T target) {
    target.itemValue = null;
    target.itemBgLayout = null;
  }
}
