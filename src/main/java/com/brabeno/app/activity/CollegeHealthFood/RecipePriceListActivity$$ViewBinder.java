/*
 * Connects the list screen's widget fields to the views in its inflated layout. bind looks up each
 * view by id in the source, casts it to the field's declared type and stores it on the target.
 * unbind sets the same seven fields back to null so the screen no longer holds its views.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class RecipePriceListActivity$$ViewBinder<T extends RecipePriceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once with an error naming the quoted field if the layout lacks
    // this id, so a renamed or removed id shows up here, not later as a null field.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_btn, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_btn, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_sousuo_input, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.et_sousuo_input, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  /**
   * Clears exactly the fields bind sets; a field added to bind should also be cleared here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
