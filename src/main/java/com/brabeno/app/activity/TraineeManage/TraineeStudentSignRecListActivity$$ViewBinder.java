/*
 * Fills and clears the view fields of the sign-in record list activity for ButterKnife. bind looks
 * up each view by id, casts it and stores it on the target; unbind sets the same five fields back
 * to null. The title text view is looked up by the id from the imported chat library's R class, as
 * the activity's annotation also uses.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class TraineeStudentSignRecListActivity$$ViewBinder<T extends TraineeStudentSignRecListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A required view that is missing from the layout makes the finder fail here, not later when the
   * field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Clears only the fields set in bind, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.listView = null;
  }
}
