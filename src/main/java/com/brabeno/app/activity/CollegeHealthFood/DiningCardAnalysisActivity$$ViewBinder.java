/*
 * Binds the activity's view fields to their layout views and later releases them. bind looks up
 * each required view by resource id, casts it to the field's declared type and stores it on the
 * target. The first seven ids come from the imported R class and the last four are qualified with
 * the app's own R. unbind nulls the same eleven fields, so it must change along with bind whenever
 * a field is added or removed.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Generic over T so the same binder also serves subclasses of the activity.
 */
public class DiningCardAnalysisActivity$$ViewBinder<T extends DiningCardAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, and each view is stored before the next lookup
    // overwrites it.
    View view;
    // findRequiredView throws, naming the field from the description string, when the id is
    // absent, so every one of these views must exist in the layout.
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
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll3_head_layout, "field 'll3_head_layout'");
    target.ll3_head_layout = finder.castView(view, com.brabeno.app.R.id.ll3_head_layout, "field 'll3_head_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview3, "field 'listview3'");
    target.listview3 = finder.castView(view, com.brabeno.app.R.id.listview3, "field 'listview3'");
  }

  @Override
  public void unbind(T target) {
    // Dropping each reference lets the released views be collected even if the activity object
    // outlives them.
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.listview1 = null;
    target.listview2 = null;
    target.ll3_head_layout = null;
    target.listview3 = null;
  }
}
