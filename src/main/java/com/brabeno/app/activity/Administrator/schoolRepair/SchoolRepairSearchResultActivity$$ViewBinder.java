/*
 * Copies view references from the activity's layout into six widget fields of a
 * SchoolRepairSearchResultActivity, and clears them again. bind looks up each view by id:
 * findRequiredView fails if the id is absent from source, and castView converts the view to the
 * field's declared type. unbind nulls the same six fields, so the activity no longer holds its
 * views.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class SchoolRepairSearchResultActivity$$ViewBinder<T extends SchoolRepairSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids for leftButton and titleTxt come from the imported io.rong.imkit R class, while the
    // other four use com.brabeno.app.R written out in full.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mIv_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.mIv_search, "field 'mIvSearch'");
  }

  /**
   * Must null exactly the fields that bind sets, so a field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
  }
}
