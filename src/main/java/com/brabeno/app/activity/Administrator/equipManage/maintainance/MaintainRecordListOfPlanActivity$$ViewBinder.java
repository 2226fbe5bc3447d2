/*
 * Connects the activity's view fields to its layout: bind looks up each of five required views by
 * resource id, casts it to the field's type and stores it on the target, and unbind sets the same
 * five fields back to null so the activity no longer holds the views.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class MaintainRecordListOfPlanActivity$$ViewBinder<T extends MaintainRecordListOfPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id absent from the inflated layout makes binding fail instead
    // of leaving the field null; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.listView = null;
  }
}
