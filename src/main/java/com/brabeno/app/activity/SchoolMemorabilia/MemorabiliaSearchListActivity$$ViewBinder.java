package com.brabeno.app.activity.SchoolMemorabilia;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MemorabiliaSearchListActivity$$ViewBinder<T extends MemorabiliaSearchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131302630, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, 2131302630, "field 'searchEdit'");
    view = finder.findRequiredView(source, 2131300106, "field 'listView'");
    target.listView = finder.castView(view, 2131300106, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
    target.listView = null;
  }
}
