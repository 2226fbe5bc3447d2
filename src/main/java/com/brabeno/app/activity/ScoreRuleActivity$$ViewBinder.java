/*
 * Looks up the three title-bar views of a ScoreRuleActivity by resource id and stores them in its
 * fields; unbind sets the same fields back to null so the activity stops holding the views.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class ScoreRuleActivity$$ViewBinder<T extends ScoreRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so a layout missing any of these
    // views stops binding here.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
  }
}
