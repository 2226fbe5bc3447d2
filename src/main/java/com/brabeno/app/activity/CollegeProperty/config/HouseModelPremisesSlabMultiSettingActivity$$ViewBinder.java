/*
 * ButterKnife binder that finds six views in the activity's layout, stores them into its fields
 * and hooks two of them to onViewClicked; unbind clears those fields again. The activity calls
 * bind once, right after setContentView. Every lookup goes through findRequiredView, so any id
 * missing from the layout makes binding fail at once.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class HouseModelPremisesSlabMultiSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelPremisesSlabMultiSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each castView stores the found view into the activity's package-private field of the same
    // name; leftButton's id is taken from the imkit R class imported above.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here R is io.rong.imkit.R, matching the activity's @Bind.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two lists are looked up through the app's own R class, written out in full because the
    // short name R here refers to another package's class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.unit_list_view, "field 'mUnitListView'");
    target.mUnitListView = finder.castView(view, com.brabeno.app.R.id.unit_list_view, "field 'mUnitListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_view, "field 'mFloorListView'");
    target.mFloorListView = finder.castView(view, com.brabeno.app.R.id.floor_list_view, "field 'mFloorListView'");
  }

  /**
   * Drops the view references bound above so the activity no longer holds them; the click
   * listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.mUnitListView = null;
    target.mFloorListView = null;
  }
}
