/*
 * Connects the sign-record list activity's fields to the views in its layout and sends clicks from
 * five of those views to the activity's single onViewClicked handler. bind looks up each view by
 * id in the given source, stores it in the matching target field and attaches a listener to each
 * clickable view. unbind later clears the same nine fields. bind must run before the activity
 * reads any of these fields.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class EquipmentCheckSignRecordListActivity$$ViewBinder<T extends EquipmentCheckSignRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from this description string when the layout has
    // no view with this id, so a renamed or removed view shows up at bind time rather than as a
    // later null field.
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    // The debouncing listener filters out rapid repeated taps before it passes the view to
    // onViewClicked, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The two search fields get no listener; their text is read only when a search request is
    // built.
    view = finder.findRequiredView(source, R.id.et_search_equip_name, "field 'etSearchEquipName'");
    target.etSearchEquipName = finder.castView(view, R.id.et_search_equip_name, "field 'etSearchEquipName'");
    view = finder.findRequiredView(source, R.id.et_search_equip_num, "field 'etSearchEquipNum'");
    target.etSearchEquipNum = finder.castView(view, R.id.et_search_equip_num, "field 'etSearchEquipNum'");
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_task, "field 'btnMyTask' and method 'onViewClicked'");
    target.btnMyTask = finder.castView(view, R.id.btn_my_task, "field 'btnMyTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views
    // themselves.
    target.menuSearch = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etSearchEquipName = null;
    target.etSearchEquipNum = null;
    target.btnDoSearch = null;
    target.btnMyTask = null;
    target.searchLayout = null;
    target.listView = null;
  }
}
