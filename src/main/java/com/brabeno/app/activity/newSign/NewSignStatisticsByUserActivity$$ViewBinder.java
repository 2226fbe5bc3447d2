/*
 * Binds twelve views of the activity's layout into its fields. For each id, bind finds the view in
 * source and casts it to the field's type, and unbind later clears the same twelve fields. Each
 * lookup is required, so a layout missing any of these ids fails during bind instead of leaving a
 * field null.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class NewSignStatisticsByUserActivity$$ViewBinder<T extends NewSignStatisticsByUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, one find and one cast per field; the target's fields must
   * exist with package access and matching types for these assignments to compile.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error ButterKnife raises when the id is absent
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Unqualified R in this file is the imported io.rong.imkit.R, so most of the app's own ids
    // below are written fully qualified.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, com.brabeno.app.R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, com.brabeno.app.R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, com.brabeno.app.R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, com.brabeno.app.R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, com.brabeno.app.R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, com.brabeno.app.R.id.tv6, "field 'tv6'");
    // castView narrows the found view to the field's declared type, here the XSwipeMenuListView
    // list widget.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
  }

  /**
   * Must null exactly the fields bind set, so the views are released once the target is unbound; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.listview1 = null;
    target.listview2 = null;
  }
}
