/*
 * Binds the three views of FindingPeopleRZXXActivity. bind looks up each view by id in source
 * through the ButterKnife finder, casts it, and stores it in the matching field of the target.
 * unbind sets the same three fields back to null so the target no longer holds the views. The
 * quoted field names are used only in the finder's error messages.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FindingPeopleRZXXActivity$$ViewBinder<T extends com.brabeno.app.activity.FindingPeopleRZXXActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rzxx_layout_back, "field 'rzxxLayoutBack'");
    target.rzxxLayoutBack = finder.castView(view, R.id.rzxx_layout_back, "field 'rzxxLayoutBack'");
    view = finder.findRequiredView(source, R.id.rzxx_layout_title, "field 'rzxxLayoutTitle'");
    target.rzxxLayoutTitle = finder.castView(view, R.id.rzxx_layout_title, "field 'rzxxLayoutTitle'");
    view = finder.findRequiredView(source, R.id.rzxx_layout_listview, "field 'rzxxLayoutListview'");
    target.rzxxLayoutListview = finder.castView(view, R.id.rzxx_layout_listview, "field 'rzxxLayoutListview'");
  }

  @Override
  public void unbind(T target) {
    target.rzxxLayoutBack = null;
    target.rzxxLayoutTitle = null;
    target.rzxxLayoutListview = null;
  }
}
