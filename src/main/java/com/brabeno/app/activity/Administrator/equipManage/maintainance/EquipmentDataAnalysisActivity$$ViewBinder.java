/*
 * Connects the title text and table fields of EquipmentDataAnalysisActivity to their layout views
 * on bind, failing if either view is absent, and clears both references on unbind.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class EquipmentDataAnalysisActivity$$ViewBinder<T extends EquipmentDataAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.table_layout, "field 'tableLayout'");
    target.tableLayout = finder.castView(view, R.id.table_layout, "field 'tableLayout'");
  }

  /**
   * Only the two field references are dropped; the views themselves and any rows already added to
   * the table are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tableLayout = null;
  }
}
