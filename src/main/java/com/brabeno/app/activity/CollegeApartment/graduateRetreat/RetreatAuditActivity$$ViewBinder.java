/*
 * Wires the audit screen's views to the activity's fields. bind looks up each required view by id
 * in the source and casts it into the matching field of the target. It also hooks the close button
 * and the search menu to the activity's single onViewClicked handler through debounced listeners.
 * unbind nulls the same six fields so the activity stops holding its views. bind must run before
 * any of these fields is read, which the activity ensures by binding first thing in its view
 * setup.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RetreatAuditActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.RetreatAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so a renamed layout id shows up here at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap on close reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from another library's R class, not the app's, so the title view in the layout
    // must carry that library's id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.menuSearch = null;
    target.houseManageListview = null;
  }
}
