/*
 * Connects the activity's views for ButterKnife. bind looks up each required view in source by
 * resource id and casts it into the matching field of target. For the back button and the search
 * button it also installs a click listener that forwards to target.onClick. unbind nulls the same
 * five fields that bind set, so it belongs after bind, once the views are released.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class HouseResConfigNewActivity$$ViewBinder<T extends HouseResConfigNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming this description, if the id is absent from source. The
    // description names both a field and a method because this view feeds both.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so onClick sees
    // one call per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch' and method 'onClick'");
    target.houseResSearch = finder.castView(view, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseResListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'"), com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
  }

  /**
   * Releases the view references so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.houseResSearch = null;
    target.houseResListview = null;
  }
}
