/*
 * Connects the activity's view fields to views in its inflated layout, then clears those fields
 * again. bind looks up each id with findRequiredView, which throws if the view is missing. It then
 * casts the view to the field's declared type with castView. The quoted description appears only
 * in the error message when a lookup or cast fails. unbind sets every field that bind assigned
 * back to null, so the activity no longer holds on to its views.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * T is bounded by the activity type, so this binder can also fill the same fields on a subclass of
 * the activity.
 */
public class PlatformConsumptionActivity$$ViewBinder<T extends PlatformConsumptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is assigned to its field before the
    // next findRequiredView call overwrites it.
    View view;
    // The ids must be the same values as in the matching @Bind annotations on the activity fields.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The bare R here is the imported io.rong.imkit.R. The ids from tv_tab_1 on use
    // com.brabeno.app.R in full, and each must resolve to the id actually used in the layout.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    // The id is et_search but the field is mIvSearch. Only the description string names the field,
    // so a failure here reports 'mIvSearch'.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    target.tv_tab_1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    target.tv_tab_2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
    target.tv_tab_3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
    // Both lists are cast to XSwipeMenuListView, so the layout must declare that widget type at
    // these ids or castView fails at bind time.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same twelve fields that bind sets. A field added to bind must also be
    // nulled here, or the activity keeps a reference to that view after unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.radiogroup = null;
    target.listview1 = null;
    target.listview2 = null;
  }
}
