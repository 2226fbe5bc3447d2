/*
 * Binds the maintenance-plan list activity's views by resource id into its fields, and sends
 * clicks on six of them to its single onViewClicked method. bind looks up each required view in
 * source through the ButterKnife Finder and casts it into the matching field on target. For
 * clickable views it also attaches a DebouncingOnClickListener. unbind sets the same nine fields
 * back to null, so bind must run before the activity reads any of them.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class EquipmentMaintainMgrListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentMaintainMgrListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable widget, so the listener is attached to the same view
    // object that was cast into the field.
    View view;
    // findRequiredView throws if the id is missing from source; the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    // The debouncing listener drops a click that follows too soon after another. All six listeners
    // forward to onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTitle, searchLayout and listView are bound without a click listener.
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_maintain_dep, "field 'tvSearchMaintainDep' and method 'onViewClicked'");
    target.tvSearchMaintainDep = finder.castView(view, R.id.tv_search_maintain_dep, "field 'tvSearchMaintainDep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_maintain_man, "field 'tvSearchMaintainMan' and method 'onViewClicked'");
    target.tvSearchMaintainMan = finder.castView(view, R.id.tv_search_maintain_man, "field 'tvSearchMaintainMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the listeners set in bind stay on the views
    // themselves.
    target.menuSearch = null;
    target.rlTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearchMaintainDep = null;
    target.tvSearchMaintainMan = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
    target.listView = null;
  }
}
