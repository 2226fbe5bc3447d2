/*
 * Wires the dialog's title text, right-hand text, tag grid and commit button to their layout views
 * by resource id, and clears those fields again on unbind. bind has to run before the activity
 * touches any of the four fields, and findRequiredView fails if one of the ids is missing from the
 * layout.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AutoRuleTagAddDialog$$ViewBinder<T extends AutoRuleTagAddDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_Txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.auto_add_gv, "field 'autoAddGv'");
    target.autoAddGv = finder.castView(view, R.id.auto_add_gv, "field 'autoAddGv'");
    view = finder.findRequiredView(source, R.id.auto_add_commit, "field 'autoAddCommit'");
    target.autoAddCommit = finder.castView(view, R.id.auto_add_commit, "field 'autoAddCommit'");
  }

  /**
   * Nulls the four view fields so the target stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.rightText = null;
    target.autoAddGv = null;
    target.autoAddCommit = null;
  }
}
