/*
 * Binds the activity's layout views into its annotated fields and attaches click handlers. bind
 * looks up each view by resource ID, casts it to the field's type and stores it on the target. The
 * title-bar search item and the search button get click handlers that forward to the target's
 * onViewClicked. unbind nulls the same fields afterwards. bind must run after the content view is
 * set, because every lookup is required.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * T is bounded by the activity rather than fixed to it, so the same binder also serves subclasses
 * of that activity.
 */
public class AccessWaterByControllerActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterByControllerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Each findRequiredView result is cast and stored before
    // the next lookup overwrites it.
    View view;
    // The description string only labels the error that ButterKnife raises when a required view is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    // This view is both stored in a field and wired to a method, so its description names both.
    view = finder.findRequiredView(source, R.id.right_search, "field 'rightSearch' and method 'onViewClicked'");
    target.rightSearch = finder.castView(view, R.id.right_search, "field 'rightSearch'");
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // processed. This keeps a quick double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so onViewClicked can switch on its ID.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.today_box, "field 'todayBox'");
    target.todayBox = finder.castView(view, R.id.today_box, "field 'todayBox'");
    view = finder.findRequiredView(source, R.id.week_box, "field 'weekBox'");
    target.weekBox = finder.castView(view, R.id.week_box, "field 'weekBox'");
    view = finder.findRequiredView(source, R.id.month_box, "field 'monthBox'");
    target.monthBox = finder.castView(view, R.id.month_box, "field 'monthBox'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    // Same debounced forwarding as the title-bar item; onViewClicked tells the two apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.rightSearch = null;
    target.todayBox = null;
    target.weekBox = null;
    target.monthBox = null;
    target.startTime = null;
    target.endTime = null;
    target.searchBtn = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.linearLayout1 = null;
    target.listView = null;
  }
}
