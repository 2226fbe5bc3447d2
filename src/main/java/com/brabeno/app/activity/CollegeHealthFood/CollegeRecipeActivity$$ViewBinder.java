/*
 * Wires the activity's four annotated view fields: bind finds each id in the source through the
 * ButterKnife finder and casts the view to the field's type, and unbind sets the same fields back
 * to null. The activity's onCreate calls ButterKnife.bind, which runs bind, so these fields stay
 * null until that call.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class CollegeRecipeActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.CollegeRecipeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the inflated layout, so all four views must
    // exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // This id comes from io.rong.imkit.R (the imported R), matching the @Bind on titleTxt. The
    // other fields use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.category_list = null;
  }
}
