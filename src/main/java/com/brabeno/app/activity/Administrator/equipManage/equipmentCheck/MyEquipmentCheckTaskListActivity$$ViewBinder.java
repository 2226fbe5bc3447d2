/*
 * Connects the task-list screen's views to its fields and its single click handler. bind looks up
 * each required view by resource id in the source and casts it into the matching field of the
 * target. For the search icon, date label, search button and multi-operation button, bind also
 * attaches a listener that forwards to target.onViewClicked. unbind nulls the same ten fields, so
 * bind must run before any of those fields are read.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MyEquipmentCheckTaskListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.equipmentCheck.MyEquipmentCheckTaskListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports a view missing from the source hierarchy using the quoted
   * description, and castView uses its description when the view has the wrong type, so each
   * message names the field or method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_equip_name, "field 'etSearchEquipName'");
    target.etSearchEquipName = finder.castView(view, R.id.et_search_equip_name, "field 'etSearchEquipName'");
    view = finder.findRequiredView(source, R.id.et_search_equip_num, "field 'etSearchEquipNum'");
    target.etSearchEquipNum = finder.castView(view, R.id.et_search_equip_num, "field 'etSearchEquipNum'");
    // This view both fills a field and gets a listener, so its lookup description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_date, "field 'tvSearchDate' and method 'onViewClicked'");
    target.tvSearchDate = finder.castView(view, R.id.tv_search_date, "field 'tvSearchDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_task_name, "field 'etSearchTaskName'");
    target.etSearchTaskName = finder.castView(view, R.id.et_search_task_name, "field 'etSearchTaskName'");
    view = finder.findRequiredView(source, R.id.et_search_type_name, "field 'etSearchTypeName'");
    target.etSearchTypeName = finder.castView(view, R.id.et_search_type_name, "field 'etSearchTypeName'");
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_multi_oper, "field 'btnMultiOper' and method 'onViewClicked'");
    target.btnMultiOper = finder.castView(view, R.id.btn_multi_oper, "field 'btnMultiOper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * Clears only the field references; the click listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.etSearchEquipName = null;
    target.etSearchEquipNum = null;
    target.menuSearch = null;
    target.tvSearchDate = null;
    target.etSearchTaskName = null;
    target.etSearchTypeName = null;
    target.btnDoSearch = null;
    target.btnMultiOper = null;
    target.searchLayout = null;
    target.listView = null;
  }
}
