/*
 * Binds the org-list screen's views into the activity's @Bind fields and sends clicks on the
 * search and back buttons to onViewClicked. bind resolves each view id against the source and
 * casts it to the field's type. unbind nulls the same fields afterwards.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class TraineeManageOrgListActivity$$ViewBinder<T extends TraineeManageOrgListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the inflated layout,
    // so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_from_college, "field 'tvFromCollege'");
    target.tvFromCollege = finder.castView(view, R.id.tv_from_college, "field 'tvFromCollege'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.grade_listView, "field 'gradeListView'");
    target.gradeListView = finder.castView(view, R.id.grade_listView, "field 'gradeListView'");
    view = finder.findRequiredView(source, R.id.grade_layout, "field 'gradeLayout'");
    target.gradeLayout = finder.castView(view, R.id.grade_layout, "field 'gradeLayout'");
    view = finder.findRequiredView(source, R.id.faculty_listView, "field 'facultyListView'");
    target.facultyListView = finder.castView(view, R.id.faculty_listView, "field 'facultyListView'");
    view = finder.findRequiredView(source, R.id.faculty_layout, "field 'facultyLayout'");
    target.facultyLayout = finder.castView(view, R.id.faculty_layout, "field 'facultyLayout'");
    view = finder.findRequiredView(source, R.id.major_listView, "field 'majorListView'");
    target.majorListView = finder.castView(view, R.id.major_listView, "field 'majorListView'");
    view = finder.findRequiredView(source, R.id.major_layout, "field 'majorLayout'");
    target.majorLayout = finder.castView(view, R.id.major_layout, "field 'majorLayout'");
    // The search button both fills a field and gets a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a double tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The back button gets only a click handler and no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvFromCollege = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.gradeListView = null;
    target.gradeLayout = null;
    target.facultyListView = null;
    target.facultyLayout = null;
    target.majorListView = null;
    target.majorLayout = null;
    target.btnSearch = null;
  }
}
