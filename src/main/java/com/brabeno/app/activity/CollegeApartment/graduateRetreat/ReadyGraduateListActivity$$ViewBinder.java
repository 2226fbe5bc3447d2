/*
 * Binds the graduate list screen's views to the activity's fields. For each id it finds a required
 * view in the source, casts it to the field's type and stores it on the target. Five of those
 * views also get a click listener that passes the clicked view to the target's single
 * onViewClicked handler. unbind sets the same ten fields back to null, so bind must have run
 * before the fields are read.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ReadyGraduateListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.graduateRetreat.ReadyGraduateListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for each view that needs both a field and a listener, so the
    // listener is attached to the view that was just stored.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops taps that come in quick succession, so one fast double tap
    // on a button does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.btn_see_record, "field 'btnSeeRecord' and method 'onViewClicked'");
    target.btnSeeRecord = finder.castView(view, R.id.btn_see_record, "field 'btnSeeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are found and cast in a single expression, because nothing else
    // needs the view afterwards.
    target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");
    // underSearchLayout is declared as a plain View, so the found view is stored without a cast.
    target.underSearchLayout = finder.findRequiredView(source, R.id.under_search_layout, "field 'underSearchLayout'");
    target.studentListView = finder.castView(finder.findRequiredView(source, R.id.student_list, "field 'studentListView'"), R.id.student_list, "field 'studentListView'");
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = finder.castView(view, R.id.btn_select_all, "field 'btnSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retreat, "field 'btnRetreat' and method 'onViewClicked'");
    target.btnRetreat = finder.castView(view, R.id.btn_retreat, "field 'btnRetreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retreat_next, "field 'btnRetreatNext' and method 'onViewClicked'");
    target.btnRetreatNext = finder.castView(view, R.id.btn_retreat_next, "field 'btnRetreatNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set; any use of these fields after unbind would throw
    // NullPointerException.
    target.leftButton = null;
    target.titleName = null;
    target.btnSeeRecord = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.underSearchLayout = null;
    target.studentListView = null;
    target.btnSelectAll = null;
    target.btnRetreat = null;
    target.btnRetreatNext = null;
  }
}
