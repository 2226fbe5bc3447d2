/*
 * Binds the five views of the worker-selection screen (title, subtitle, title container, header
 * and list) to the activity's fields, casting each to the field's type. Each id is required, so a
 * layout missing any of them makes bind fail with a message naming the field.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Because of the import, the plain R here is io.rong.imkit.R. titleTxt resolves to that library's
 * id, and most app ids are written as com.brabeno.app.R. Changing the import changes which ids are
 * looked up.
 */
public class SelectGreenZoneUserActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.SelectGreenZoneUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = (TextView) finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    // listView is looked up through the plain R as well, so, like titleTxt, its id comes from the
    // imported library class and not from com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // All five fields set in bind are reset here, so the activity keeps no view references after
    // unbinding.
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.listView = null;
  }
}
