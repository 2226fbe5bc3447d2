/*
 * Binds the five view fields of EquipmentParameterSettingActivity from the given source through
 * the Finder and sends clicks on the back button and the add button to the activity's
 * onViewClicked. unbind clears the same five fields.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class EquipmentParameterSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.EquipmentParameterSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists. The quoted description names the
    // field and method in that failure message.
    view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields leaves the activity with no references to these views after unbinding. The
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
