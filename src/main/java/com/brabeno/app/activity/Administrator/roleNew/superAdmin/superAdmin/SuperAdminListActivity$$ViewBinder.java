/*
 * Ties the list screen's search field, search bar, count label and swipe list to the views found
 * by id under the given source, and makes the title bar's right-hand view call the screen's
 * onClick. The binder's bind fills the four fields before the screen uses them, and unbind sets
 * those same four fields back to null.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SuperAdminListActivity$$ViewBinder<T extends SuperAdminListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout has no view with this
    // id, and castView fits the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.college_query_et, "field 'collegeQueryEt'");
    target.collegeQueryEt = finder.castView(view, R.id.college_query_et, "field 'collegeQueryEt'");
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The title-bar view is looked up only to attach the click handler, so no field holds it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    // The debouncing listener ignores a second tap that arrives before the first one is handled,
    // so a quick double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.collegeQueryEt = null;
    target.llSearch = null;
    target.tvNum = null;
    target.listview = null;
  }
}
