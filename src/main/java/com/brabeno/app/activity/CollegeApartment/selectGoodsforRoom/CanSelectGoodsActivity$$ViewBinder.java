/*
 * Binds CanSelectGoodsActivity's header and list views by looking each id up in the source, and
 * unbind clears the same five fields. The views bound as leftButton and rightText also get a
 * DebouncingOnClickListener that forwards to the target's single onClick, which switches on the
 * view id. findRequiredView throws when an id is missing, so the inflated layout must contain all
 * five views before bind is called.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class CanSelectGoodsActivity$$ViewBinder<T extends CanSelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unqualified R in this file is the imported io.rong.imkit.R, so leftButton and right_text are
    // resolved through that class; only the two list views use the fully qualified
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the imported io.rong.imkit R class, matching the activity's @Bind.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.select_list, "field 'selectList'"), com.brabeno.app.R.id.select_list, "field 'selectList'");
    target.canSelectGoodsListLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.can_select_goods_list_layout, "field 'canSelectGoodsListLayout'"), com.brabeno.app.R.id.can_select_goods_list_layout, "field 'canSelectGoodsListLayout'");
  }

  /**
   * Nulls every field set in bind, so the activity stops holding references to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectList = null;
    target.canSelectGoodsListLayout = null;
  }
}
