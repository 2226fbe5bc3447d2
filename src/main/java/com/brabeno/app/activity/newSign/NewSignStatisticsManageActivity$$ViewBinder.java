/*
 * Binds the views of NewSignStatisticsManageActivity's layout into its fields and releases them
 * again. bind looks up each id in the source view, where findRequiredView fails if the id is
 * missing, and casts the view to the field's type. unbind nulls the same ten fields so the views
 * are not kept alive through the activity.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class NewSignStatisticsManageActivity$$ViewBinder<T extends NewSignStatisticsManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field, so a failed lookup or cast reports which
   * field it was. The back button, title and date ids come from io.rong.imkit.R, while the four
   * list ids use com.brabeno.app.R, so each id must exist in the resource class it is read from.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview3, "field 'listview3'");
    target.listview3 = finder.castView(view, com.brabeno.app.R.id.listview3, "field 'listview3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview4, "field 'listview4'");
    target.listview4 = finder.castView(view, com.brabeno.app.R.id.listview4, "field 'listview4'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
  }

  /**
   * Clears exactly the fields bind assigns; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.listview1 = null;
    target.listview2 = null;
    target.listview3 = null;
    target.listview4 = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
  }
}
