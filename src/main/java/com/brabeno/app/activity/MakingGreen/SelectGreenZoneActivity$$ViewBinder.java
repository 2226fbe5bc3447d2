/*
 * Looks up the search field, search bar container and list of the zone-selection screen, and
 * assigns each to the activity's field after casting it to that field's type. Every lookup is
 * required, so a layout without one of these ids fails the bind with a message naming the field.
 * unbind sets the same three fields back to null.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectGreenZoneActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.SelectGreenZoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = (EditText) finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = (LinearLayout) finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.searchEdit = null;
    target.searchLayout = null;
    target.listView = null;
  }
}
