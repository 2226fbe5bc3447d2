/*
 * Copies the activity's view fields out of the layout by id, each looked up as required, and casts
 * every view to its field's type. The back button and the add button route their clicks through
 * debouncing listeners into the activity's single onViewClicked handler. unbind clears the same
 * six fields that bind sets.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class InstallCompanyListActivity$$ViewBinder<T extends InstallCompanyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is kept so the click listener goes on the same view instance that was stored
    // in the field.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Debouncing collapses rapid repeated taps, so the handler does not fire twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tvTitle2 = finder.castView(finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
    target.tvIfUseTitle = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'"), com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field stops the activity from holding views after unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.tvIfUseTitle = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
