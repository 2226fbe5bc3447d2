/*
 * Connects MySendExpressActivity to its layout: bind looks up each required view by id, casts it
 * into the activity field of the same name and sends taps on the release button to the activity's
 * onClick, while unbind clears those fields again.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MySendExpressActivity$$ViewBinder<T extends MySendExpressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so a renamed id breaks at bind time instead of later.
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    target.tvNoDataTxt = finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
    target.bottomTitle = finder.castView(view, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.ivRelease, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap starts only one release screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the five bound fields are cleared; the release button's listener stays on its view.
    target.ivMenu = null;
    target.listview = null;
    target.tvNoDataTxt = null;
    target.bottomTitle = null;
    target.llNoData = null;
  }
}
