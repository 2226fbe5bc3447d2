/*
 * Connects the activity's view fields to the views in its inflated layout and releases them again.
 * bind looks up each id in the source through the Finder, casts the found view to the field's type
 * and assigns it. unbind sets the same eleven fields back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

/**
 * The type bound lets one binder fill any subclass of AddFoodMaterialActivity, because it touches
 * only fields declared there.
 */
public class AddFoodMaterialActivity$$ViewBinder<T extends AddFoodMaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each pair of statements finds the required view
    // by id, passing the field name for the message used when the view is absent, and then casts
    // it into the field.
    View view;
    // leftButton, titleTxt, right_text and et_name take their ids from the R class imported at the
    // top. The other fields use the fully qualified com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, com.brabeno.app.R.id.scroll_view, "field 'scroll_view'");
    // The id is news_add_photo_gridview, but the field and the message text both use
    // photo_gridview.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
    target.photo_gridview = finder.castView(view, com.brabeno.app.R.id.news_add_photo_gridview, "field 'photo_gridview'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    target.foodtype_spinner = finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_number, "field 'et_number'");
    target.et_number = finder.castView(view, com.brabeno.app.R.id.et_number, "field 'et_number'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    target.ll_name3 = finder.castView(view, com.brabeno.app.R.id.ll_name3, "field 'll_name3'");
    // The list is found by the id category_list and stored in listView_wrapScrollView.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'listView_wrapScrollView'");
    target.listView_wrapScrollView = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'listView_wrapScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here, so a field added to bind needs a matching line
    // in this method.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.scroll_view = null;
    target.photo_gridview = null;
    target.et_name = null;
    target.foodtype_spinner = null;
    target.et_number = null;
    target.ll_name3 = null;
    target.listView_wrapScrollView = null;
    target.et_function = null;
  }
}
