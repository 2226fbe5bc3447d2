/*
 * Puts the activity's title-bar button, title text, search button and expandable list into its
 * fields when ButterKnife.bind runs, and clears those fields on unbind. Both buttons send their
 * clicks to the activity's one onClick handler, which tells them apart by the clicked view's id.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class PremisesOwnerMainActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // activity layout must contain every view bound here.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a second click posted before the first one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch' and method 'onClick'");
    target.houseResSearch = finder.castView(view, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseResListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'"), com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity no longer holds the views; the click listeners stay
    // on the views themselves.
    target.leftButton = null;
    target.titleTxt = null;
    target.houseResSearch = null;
    target.houseResListview = null;
  }
}
