/*
 * Binds the edit screen's title bar, list and save views into the activity's fields and connects
 * two of them to its click handler. bind looks up each required view by id in the source, casts it
 * into the matching target field, and gives the left button and the right text a listener that
 * forwards to target.onClick. unbind clears the same seven fields, so it belongs after a bind on
 * the same target.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class StaffPremisesConfigEditActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffPremisesConfigEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it feeds both the field and a listener; the description
    // names both, so a missing id reports which binding failed.
    view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops clicks that come too soon after a previous one before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    // The title bar ids above come from the imported R class, while this id and the list and save
    // ids below come from the app's own R.
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseResListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'"), com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
    target.houseResUpdateNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'"), com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'");
    target.houseResUpdate = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'"), com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseResListview = null;
    target.houseResUpdateNum = null;
    target.houseResUpdate = null;
  }
}
