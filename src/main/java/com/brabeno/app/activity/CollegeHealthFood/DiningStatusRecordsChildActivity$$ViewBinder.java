/*
 * Binds the dining-records screen's views into the activity's fields when the screen is shown, and
 * clears them again when it is torn down. bind looks up each view by id in the source and casts it
 * to the field's declared type, and unbind sets each of those same eighteen fields back to null.
 * The first seven ids come from the io.rong.imkit R class and the rest from the app's own R class,
 * so each id must exist in the layout under the R class used here.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * The type bound T lets this binder write straight into the activity's package-visible fields, so
 * any field renamed or made private there must change here too.
 */
public class DiningStatusRecordsChildActivity$$ViewBinder<T extends DiningStatusRecordsChildActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails the whole bind
   * instead of leaving a field null, and the quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find and cast pair must use the same id.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    // The mIvSearch field is filled from the et_search view, which is also the id the activity's
    // onClick matches to open the search screen.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    // From here on the ids come from the app's own R class, not the imported one, so the two sets
    // of lookups resolve against different resource tables.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_business, "field 'tv_tab_business'");
    target.tv_tab_business = finder.castView(view, com.brabeno.app.R.id.tv_tab_business, "field 'tv_tab_business'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_window, "field 'tv_tab_window'");
    target.tv_tab_window = finder.castView(view, com.brabeno.app.R.id.tv_tab_window, "field 'tv_tab_window'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup2, "field 'radiogroup2'");
    target.radiogroup2 = finder.castView(view, com.brabeno.app.R.id.radiogroup2, "field 'radiogroup2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout11, "field 'linearLayout11'");
    target.linearLayout11 = finder.castView(view, com.brabeno.app.R.id.linearLayout11, "field 'linearLayout11'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
    target.title_bottom_layout = finder.castView(view, com.brabeno.app.R.id.title_bottom_layout, "field 'title_bottom_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom_layout2, "field 'title_bottom_layout2'");
    target.title_bottom_layout2 = finder.castView(view, com.brabeno.app.R.id.title_bottom_layout2, "field 'title_bottom_layout2'");
    // The list is bound last, and the activity assigns it again from findViewById with the same id
    // before configuring it.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
  }

  /**
   * Nulls every field that bind set, so views held by the activity can be released after the
   * screen is gone; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.radiogroup = null;
    target.tv_tab_business = null;
    target.tv_tab_window = null;
    target.radiogroup2 = null;
    target.linearLayout11 = null;
    target.title_bottom_layout = null;
    target.title_bottom_layout2 = null;
    target.listview1 = null;
  }
}
