/*
 * Connects the list screen's fields to the views of its layout and sends the close, search and add
 * clicks to one handler. bind looks up each id in source through the finder and casts the view to
 * the field's type before storing it on the target. The quoted description is what the finder
 * reports if a required view is missing. unbind clears the same eight fields so the target stops
 * holding the views. bind must run after the layout is set, because every lookup here is required.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldMgrListActivity$$ViewBinder<T extends FieldMgrListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast and wired.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The listener is a DebouncingOnClickListener, which guards against rapid repeated taps. All
    // three listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.menuSearch = finder.castView(finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch'"), R.id.menu_search, "field 'menuSearch'");
    target.houseManageTitleLayout = finder.castView(finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fieldManageListview = finder.castView(finder.findRequiredView(source, R.id.field_manage_listview, "field 'fieldManageListview'"), R.id.field_manage_listview, "field 'fieldManageListview'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.menuSearch = null;
    target.houseManageTitleLayout = null;
    target.searchLayout = null;
    target.fieldManageListview = null;
    target.btnAdd = null;
  }
}
