/*
 * Fills the target activity's searchEdit and listView fields from the views with ids search_edit
 * and listView, using findRequiredView so an absent view raises an error rather than leaving a
 * null field; unbind later clears both fields back to null.
 */
package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.R;

public class MemorabiliaSearchListActivity$$ViewBinder<T extends MemorabiliaSearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.listView = null;
  }
}
