/*
 * Connects AllCarPatrolRecordListActivity to its layout. bind looks up each required view by id in
 * source, casts it into the matching field on target, and for btnSearch, tvStartTime, tvEndTime
 * and btnDoSearch installs a click listener that forwards to target.onViewClicked. unbind sets
 * every field that bind filled back to null.
 */
package com.brabeno.app.activity.CarPatrol;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class AllCarPatrolRecordListActivity$$ViewBinder<T extends AllCarPatrolRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout. The string names the field in
    // that error. This id resolves through the imported R class, while the rest use
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, com.brabeno.app.R.id.btn_search, "field 'btnSearch'");
    // ButterKnife's debouncing listener swallows a click that arrives while an earlier one is
    // still pending, so a double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, and onViewClicked tells
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two edit fields get no listener; their text is only read later, when a request is built.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search_equip_name, "field 'etSearchEquipName'");
    target.etSearchEquipName = finder.castView(view, com.brabeno.app.R.id.et_search_equip_name, "field 'etSearchEquipName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search_equip_num, "field 'etSearchEquipNum'");
    target.etSearchEquipNum = finder.castView(view, com.brabeno.app.R.id.et_search_equip_num, "field 'etSearchEquipNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click handling here; onViewClicked shows or hides this layout when btnSearch is pressed.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    // Cast into XSwipeMenuListView, so the layout must declare that widget type under this id or
    // the cast fails.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are cleared; the listeners set in bind stay attached to the
    // views themselves.
    target.titleTxt = null;
    target.btnSearch = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etSearchEquipName = null;
    target.etSearchEquipNum = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
    target.listView = null;
  }
}
