/*
 * Connects the list activity's five view fields to views found in the inflated layout when bind
 * runs, and clears the same fields in unbind. Each lookup goes through ButterKnife's
 * findRequiredView, which throws with the quoted field description if the id is missing, and
 * castView then converts the found view to the field's declared type.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class GreenUserSignRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.GreenUserSignRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // titleTxt resolves through the imported io.rong.imkit R class, while most other ids use
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    // Like titleTxt, the list id comes from the imported io.rong.imkit R class, not from
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field to null drops the activity's references to the inflated views once
    // it is unbound.
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.listView = null;
  }
}
