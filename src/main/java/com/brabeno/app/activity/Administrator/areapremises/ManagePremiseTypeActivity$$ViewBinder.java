/*
 * Copies the activity's views from an inflated layout into its annotated fields, and clears them
 * again on unbind. bind must run before any of those fields is read, and unbind sets the same
 * seven fields back to null.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

public class ManagePremiseTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManagePremiseTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each required view by id and casts it to the field's declared type. The quoted field
   * name appears in the error the finder raises when a view is missing or has the wrong type. The
   * ids come from two resource classes, so each lookup has to name the class that declares that
   * id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
    target.premiseAdd = finder.castView(view, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
  }

  /**
   * Releases every bound view reference so the activity stops holding its widgets after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.listView = null;
    target.premiseAdd = null;
  }
}
