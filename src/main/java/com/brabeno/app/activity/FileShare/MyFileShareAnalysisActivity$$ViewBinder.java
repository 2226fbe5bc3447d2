/*
 * Copies views out of the activity's layout into its fields. bind looks each id up through the
 * ButterKnife finder and casts the view to the field's type, and unbind clears the same ten fields
 * so the activity holds no views afterwards. findRequiredView fails with the quoted field name
 * when an id is missing from the layout, so every view listed here must exist in the inflated
 * content.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Generic over subclasses of the activity, so one binder serves any class that extends it; the
 * fields it writes must be reachable from this package.
 */
public class MyFileShareAnalysisActivity$$ViewBinder<T extends MyFileShareAnalysisActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids come through the R classes of two packages. Each must match the view named in the
    // message string.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    // From here on the ids are the app's own: the two header layouts and the two swipe-menu lists
    // placed under each tab.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll1_header__layout, "field 'll1_header__layout'");
    target.ll1_header__layout = finder.castView(view, com.brabeno.app.R.id.ll1_header__layout, "field 'll1_header__layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll2_header__layout, "field 'll2_header__layout'");
    target.ll2_header__layout = finder.castView(view, com.brabeno.app.R.id.ll2_header__layout, "field 'll2_header__layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
  }

  /**
   * Releases every field that bind set, dropping the activity's references to the layout's views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.ll1_header__layout = null;
    target.listview1 = null;
    target.ll2_header__layout = null;
    target.listview2 = null;
  }
}
