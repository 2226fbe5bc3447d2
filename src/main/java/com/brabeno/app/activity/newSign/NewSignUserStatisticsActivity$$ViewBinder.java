/*
 * Generated ButterKnife binder that fills the four annotated view fields of
 * NewSignUserStatisticsActivity from its inflated layout and nulls them again on unbind.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, after setContentView.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class NewSignUserStatisticsActivity$$ViewBinder<T extends NewSignUserStatisticsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; castView converts the view to
    // the field's declared type. The quoted field name is used in the error message.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the target no longer refers to the layout's views after unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.listview = null;
  }
}
