/*
 * Binds the two views of the bulletin type screen onto the activity's fields from the given
 * source, and clears them again on unbind; findRequiredView makes the bind fail if either id is
 * missing from the layout.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectBulletinTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.bulletin.SelectBulletinTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'");
    target.xsmlv = finder.castView(view, R.id.xsmlv, "field 'xsmlv'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views.
    target.xsmlv = null;
    target.tvNoData = null;
  }
}
