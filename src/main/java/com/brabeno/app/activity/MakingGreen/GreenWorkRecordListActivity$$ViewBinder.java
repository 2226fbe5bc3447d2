/*
 * Connects GreenWorkRecordListActivity to its layout. bind looks up each required view in source
 * and casts it into the matching target field. On the three week buttons it also attaches a
 * debouncing click listener that forwards to onViewClicked. unbind clears the same eight fields so
 * the target no longer holds those views.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class GreenWorkRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.GreenWorkRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // titleTxt is looked up through the IM kit's R class, matching the @Bind on the field, while
    // every other view uses the app's own R. findRequiredView throws rather than returning null
    // when an id is absent from the layout.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.last_week, "field 'lastWeek' and method 'onViewClicked'");
    target.lastWeek = finder.castView(view, com.brabeno.app.R.id.last_week, "field 'lastWeek'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap shifts the week only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        // All three week buttons share onViewClicked, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.back_to_now_week, "field 'backToNowWeek' and method 'onViewClicked'");
    target.backToNowWeek = finder.castView(view, com.brabeno.app.R.id.back_to_now_week, "field 'backToNowWeek'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.next_week, "field 'nextWeek' and method 'onViewClicked'");
    target.nextWeek = finder.castView(view, com.brabeno.app.R.id.next_week, "field 'nextWeek'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned. A field added to bind must also be cleared here, or
   * the views stay referenced.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.listView = null;
    target.lastWeek = null;
    target.backToNowWeek = null;
    target.nextWeek = null;
  }
}
