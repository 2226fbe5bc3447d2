/*
 * Connects the views of KeyBorrowMgrMainActivity to its fields. bind looks up each required view
 * in the source by resource id and casts it into the matching field of the target. For back and
 * btnAllRec it also attaches a debouncing click listener that forwards the click to onViewClicked.
 * unbind sets the same eleven fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class KeyBorrowMgrMainActivity$$ViewBinder<T extends KeyBorrowMgrMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView puts the quoted description in its error when the id is missing, so the
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_all_rec, "field 'btnAllRec' and method 'onViewClicked'");
    target.btnAllRec = finder.castView(view, R.id.btn_all_rec, "field 'btnAllRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLayout = finder.castView(finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    // tabs and tabcontent use the framework ids android.R.id.tabs and android.R.id.tabcontent,
    // which TabHost.setup looks for, rather than app ids.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.listView1 = finder.castView(finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
    target.linear1 = finder.castView(finder.findRequiredView(source, R.id.linear1, "field 'linear1'"), R.id.linear1, "field 'linear1'");
    target.listView2 = finder.castView(finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
    target.linear2 = finder.castView(finder.findRequiredView(source, R.id.linear2, "field 'linear2'"), R.id.linear2, "field 'linear2'");
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    target.tabhost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'"), R.id.tabhost, "field 'tabhost'");
  }

  /**
   * Only the fields are cleared; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvTitle = null;
    target.btnAllRec = null;
    target.topLayout = null;
    target.tabs = null;
    target.listView1 = null;
    target.linear1 = null;
    target.listView2 = null;
    target.linear2 = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
