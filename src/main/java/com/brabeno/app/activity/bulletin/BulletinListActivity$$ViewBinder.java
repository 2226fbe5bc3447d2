/*
 * Connects BulletinListActivity to its layout. bind looks up each required view by id and stores
 * listView, tvNoData and ivRelease in the activity's fields. It routes clicks on tvNoData,
 * iv_release and iv_menu through debouncing listeners to the activity's single onClick, which
 * tells them apart by view id. unbind clears the three fields again.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BulletinListActivity$$ViewBinder<T extends com.brabeno.app.activity.bulletin.BulletinListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing from the layout, and
    // the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData' and method 'onClick'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_release, "field 'ivRelease' and method 'onClick'");
    target.ivRelease = finder.castView(view, R.id.iv_release, "field 'ivRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_menu only gets a click listener and the activity keeps no field for it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvNoData = null;
    target.ivRelease = null;
  }
}
