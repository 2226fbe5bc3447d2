/*
 * Copies seven views from the bound layout into the activity's package-visible fields, and clears
 * them again on unbind. The activity can therefore use those fields only between bind and unbind.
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

public class OtherParamConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.OtherParamConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the quoted field, if the id is absent. Each castView
   * call throws if the view does not match the field's type. A layout change therefore fails at
   * bind time instead of leaving a null field to break later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // titleTxt resolves through the imported R rather than com.brabeno.app.R; both must yield the
    // same id in the built app.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    // mIvSearch is looked up under et_search, so the inflated layout must contain an EditText with
    // that id.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = (Spinner) finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  /**
   * Nulls every reference that bind set, so the activity stops holding its views; any use of these
   * fields after this call fails.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
