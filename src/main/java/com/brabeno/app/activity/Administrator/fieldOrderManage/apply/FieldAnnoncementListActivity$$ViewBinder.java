/*
 * Connects the three view fields of FieldAnnoncementListActivity to their views in the layout and
 * sends taps on the send button to its onViewClicked method. unbind clears the same three fields.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FieldAnnoncementListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldAnnoncementListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, and the quoted
    // text names the field in that error.
    view = finder.findRequiredView(source, R.id.new_title_layout, "field 'newTitleLayout'");
    target.newTitleLayout = finder.castView(view, R.id.new_title_layout, "field 'newTitleLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    // DebouncingOnClickListener drops a click that follows another click too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity no longer holds references to the views after unbind.
    target.newTitleLayout = null;
    target.listView = null;
    target.sendBtn = null;
  }
}
