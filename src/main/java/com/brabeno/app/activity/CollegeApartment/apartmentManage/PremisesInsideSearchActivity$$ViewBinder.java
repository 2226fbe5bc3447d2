/*
 * Binds the search activity's views by resource id in bind, and clears the same fields in unbind.
 * For each id, bind looks up the required view in the source and casts it into the matching target
 * field. For the back button and the title, it also attaches a debounced click listener that
 * forwards the clicked view to target.onViewClicked. unbind runs after bind and nulls every field
 * that bind set.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class PremisesInsideSearchActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.PremisesInsideSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so the layout must
    // contain every id listed in bind.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName' and method 'onViewClicked'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.under_search_layout, "field 'underSearchLayout'");
    // This field is a plain View, so it is assigned without a cast.
    target.underSearchLayout = view;
    view = finder.findRequiredView(source, R.id.student_list, "field 'studentList'");
    target.studentList = finder.castView(view, R.id.student_list, "field 'studentList'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears all seven fields that bind set; the click listeners stay attached to the views.
    target.leftButton = null;
    target.titleName = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.underSearchLayout = null;
    target.studentList = null;
    target.swipeRefreshLayout = null;
  }
}
