/*
 * Binds the views of FoodMaterialListActivity's layout to the activity's fields, and clears them
 * again. bind looks up each id in the given source with findRequiredView, which raises an error
 * instead of returning null when the view is absent. It then casts the view to the field's
 * declared type and stores it on the target. unbind sets the same thirteen fields back to null, so
 * the two methods must always cover the same set of fields.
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

/**
 * The bound T extends FoodMaterialListActivity, so bind and unbind can write that activity's
 * package-private fields directly, including on a subclass.
 */
public class FoodMaterialListActivity$$ViewBinder<T extends FoodMaterialListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the id up in source and then casts it to the field's type. The description
    // string names the field in the error raised when the view is missing or has another class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // The imported R is io.rong.imkit.R, so titleTxt is looked up by that package's id, matching
    // the @Bind on the field. Every other id is written out as com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    target.ele1_tv = finder.castView(view, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    target.ele2_tv = finder.castView(view, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    target.ele3_tv = finder.castView(view, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    target.ele4_tv = finder.castView(view, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    target.ele5_tv = finder.castView(view, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    target.ele6_tv = finder.castView(view, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind sets. Once this has run, the target's view fields are
    // null until bind is called again.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.ele1_tv = null;
    target.ele2_tv = null;
    target.ele3_tv = null;
    target.ele4_tv = null;
    target.ele5_tv = null;
    target.ele6_tv = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
