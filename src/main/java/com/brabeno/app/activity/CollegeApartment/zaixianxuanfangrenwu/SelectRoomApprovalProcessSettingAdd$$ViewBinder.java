/*
 * Connects the activity's header button, its text button, its add button and its list to their
 * fields once the layout exists. Clicks on the first three are routed to the activity's single
 * onClick. bind must run before any of these fields is read, and unbind clears them so they no
 * longer point at the views.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class SelectRoomApprovalProcessSettingAdd$$ViewBinder<T extends SelectRoomApprovalProcessSettingAdd> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the given description if the id is not in the view tree, so
    // a layout missing any of these ids stops the binding at that point.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled, so the shared onClick switch sees one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_process, "field 'addProcess' and method 'onClick'");
    target.addProcess = (TextView) finder.castView(view, R.id.add_process, "field 'addProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list only gets a field and no click listener here; its row taps and swipe menu taps are
    // wired by the activity itself.
    view = finder.findRequiredView(source, R.id.process_list, "field 'processList'");
    target.processList = (XSwipeMenuListView_WrapScrollView) finder.castView(view, R.id.process_list, "field 'processList'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.addProcess = null;
    target.processList = null;
  }
}
