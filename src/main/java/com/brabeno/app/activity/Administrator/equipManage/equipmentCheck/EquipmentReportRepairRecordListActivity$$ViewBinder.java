/*
 * Binds the repair record list screen's views to its fields and routes their clicks to one
 * handler. bind looks up each view by id in source, casts it and stores it on the target, then
 * gives six of them a debounced click listener that forwards to onViewClicked. unbind clears the
 * same eight fields.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Binds eight views. T is bounded by the activity so the binder can assign its package-visible
 * fields directly.
 */
public class EquipmentReportRepairRecordListActivity$$ViewBinder<T extends EquipmentReportRepairRecordListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. ButterKnife fails with an exception if an id is absent from source,
   * and the quoted description names the field in that message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this view also receives the
    // click listener attached just below.
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    // Every click handler here calls the same onViewClicked. The activity tells the views apart by
    // id. DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view only gets a field. Its pull-refresh and load-more callbacks are wired by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_equip_type, "field 'tvSearchEquipType' and method 'onViewClicked'");
    target.tvSearchEquipType = finder.castView(view, R.id.tv_search_equip_type, "field 'tvSearchEquipType'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_repair_dep, "field 'tvSearchRepairDep' and method 'onViewClicked'");
    target.tvSearchRepairDep = finder.castView(view, R.id.tv_search_repair_dep, "field 'tvSearchRepairDep'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search panel is bound without a listener. Its visibility is toggled through the
    // menu_search click.
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
  }

  /**
   * Releases the references stored by bind, in the same field order, so the target no longer holds
   * views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.menuSearch = null;
    target.listView = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearchEquipType = null;
    target.tvSearchRepairDep = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
  }
}
