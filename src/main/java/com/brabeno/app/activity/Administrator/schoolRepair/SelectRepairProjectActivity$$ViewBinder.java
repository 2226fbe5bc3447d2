/*
 * Looks up each widget the repair-project selection screen uses in the given source, stores it on
 * the matching activity field, and clears all of those fields again on unbind. bind has to run
 * after the layout is in place, because every lookup here is required.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class SelectRepairProjectActivity$$ViewBinder<T extends SelectRepairProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The R constants must resolve to the same ids as the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here the ids come from the app's own R class, while the earlier lookups and the search
    // box use the imported R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
  }

  @Override
  public void unbind(T target) {
    // After this call all of the activity's view fields are null, so nothing may touch them until
    // bind runs again.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.foodtype_spinner = null;
  }
}
