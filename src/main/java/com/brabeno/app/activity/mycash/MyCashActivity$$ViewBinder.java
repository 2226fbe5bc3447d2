/*
 * Binds views in the activity's inflated layout to its view fields by resource id, using the
 * finder to look each view up and cast it to the field's type. bind() fills all ten fields, and
 * unbind() sets the same ten back to null so the activity keeps no view references afterwards.
 */
package com.brabeno.app.activity.mycash;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class MyCashActivity$$ViewBinder<T extends MyCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for each lookup; the quoted string names the field in the
    // error raised when a required view is absent from the layout.
    View view;
    // Each id must match the id named in the activity's @Bind annotation.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // Ids written with the full com.brabeno.app.R prefix come from the app's own resources, while
    // the bare R in this class is the imported io.rong.imkit.R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, com.brabeno.app.R.id.money_tv, "field 'money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.all_money_tv, "field 'all_money_tv'");
    target.all_money_tv = finder.castView(view, com.brabeno.app.R.id.all_money_tv, "field 'all_money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
    target.in_money_tv = finder.castView(view, com.brabeno.app.R.id.in_money_tv, "field 'in_money_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.record_tv, "field 'record_tv'");
    target.record_tv = finder.castView(view, com.brabeno.app.R.id.record_tv, "field 'record_tv'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind(); the order does not matter.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.money_tv = null;
    target.all_money_tv = null;
    target.in_money_tv = null;
    target.record_tv = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.listview = null;
  }
}
