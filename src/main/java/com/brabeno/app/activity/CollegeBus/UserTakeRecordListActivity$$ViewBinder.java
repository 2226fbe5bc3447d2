/*
 * Fills the activity's two bound view fields by looking up each id in the source, casting to the
 * field's type, and clears both fields again on unbind.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class UserTakeRecordListActivity$$ViewBinder<T extends UserTakeRecordListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a missing id or wrong view type fails here, with the quoted field
   * name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_extra_info, "field 'tvExtraInfo'");
    target.tvExtraInfo = (TextView) finder.castView(view, R.id.tv_extra_info, "field 'tvExtraInfo'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tvExtraInfo = null;
    target.listView = null;
  }
}
