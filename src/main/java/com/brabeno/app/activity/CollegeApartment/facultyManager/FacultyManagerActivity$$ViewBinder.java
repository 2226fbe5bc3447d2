/*
 * Connects the activity's layout views to its fields and click handlers through the Butter Knife
 * Finder, and clears those fields again on unbind. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. For the back and add buttons it also attaches a
 * listener that forwards to the activity's onViewClicked. unbind nulls the same eight fields so
 * the activity stops holding the views.
 */
package com.brabeno.app.activity.CollegeApartment.facultyManager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class FacultyManagerActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.facultyManager.FacultyManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each field is found independently from the same
   * source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is what the Finder reports if this required id is absent from the
    // inflated layout, so a missing view fails at bind time and not later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // A DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // handled, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Both buttons call this same handler, which tells them apart by the clicked view's id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Call this when the activity's views go away, so the target no longer keeps the old view
   * hierarchy reachable.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnBack = null;
    target.titleLayout = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
