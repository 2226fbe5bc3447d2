/*
 * Binds the views of the inspection-member setting screen to the activity's fields and routes
 * clicks from its two buttons. bind looks up each required view by resource id under the given
 * source, casts it to the field's declared type and stores it on the target. The save and add
 * buttons also get listeners that both call onViewClicked, which tells them apart by view id.
 * unbind clears every field that bind set, so the fields are usable only between the two calls.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ExecuteCheckMemberSettingActivity$$ViewBinder<T extends ExecuteCheckMemberSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description string only feeds the lookup's failure message, and here it names both the
    // field and the click method bound to this id.
    view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = (TextView) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = (RelativeLayout) finder.castView(view, R.id.title_lay, "field 'titleLay'");
    view = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // line2 is declared as a plain View, so the found view is stored without a cast.
    target.line2 = view;
    view = (View) finder.findRequiredView(source, R.id.ll0, "field 'll0'");
    target.ll0 = (LinearLayout) finder.castView(view, R.id.ll0, "field 'll0'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.titleLay = null;
    target.line2 = null;
    target.ll0 = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
