/*
 * Fills the seven widget fields of the premises-picker activity from its inflated layout, and
 * clears them again on unbind. Each field is found by its resource id in the given source and cast
 * to the field's declared type. The generic parameter lets one binder serve the activity and any
 * subclass of it.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectRepairPremisesActivity$$ViewBinder<T extends SelectRepairPremisesActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that the finder uses in its error when a required view
   * is absent, so a missing id fails on the spot rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ButterKnife.Finder unchecked = finder;
    target.leftButton =
        unchecked.castView(unchecked.<View>findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    target.titleTxt =
        unchecked.castView(unchecked.<View>findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.right_text =
        unchecked.castView(unchecked.<View>findRequiredView(source, R.id.right_text, "field 'right_text'"), R.id.right_text, "field 'right_text'");
    target.category_list =
        unchecked.castView(unchecked.<View>findRequiredView(source, R.id.category_list, "field 'category_list'"), R.id.category_list, "field 'category_list'");
    target.add_btn =
        unchecked.castView(unchecked.<View>findRequiredView(source, R.id.add_btn, "field 'add_btn'"), R.id.add_btn, "field 'add_btn'");
    // The field name and the layout id differ here (field mIvSearch, id search_txt), so renaming
    // either one means changing this line too.
    target.mIvSearch =
        unchecked.castView(unchecked.<View>findRequiredView(source, R.id.search_txt, "field 'mIvSearch'"), R.id.search_txt, "field 'mIvSearch'");
    target.foodtype_spinner =
        unchecked.castView(unchecked.<View>findRequiredView(source, R.id.foodtype_spinner, "field 'foodtype_spinner'"), R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  /**
   * Must null exactly the fields assigned in bind, so that the activity holds no view references
   * after unbinding.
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
