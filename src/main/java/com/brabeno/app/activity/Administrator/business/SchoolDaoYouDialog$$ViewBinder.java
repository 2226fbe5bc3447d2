/*
 * Connects the dialog's seven annotated view fields to their views in bind and clears them again
 * in unbind, so the dialog can use its widgets once bound and drops its references afterward. bind
 * has to run after the dialog's layout is set, because every lookup is a required one;
 * ButterKnife.bind on the dialog reaches this class's bind.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolDaoYouDialog$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.SchoolDaoYouDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView fails when the id is absent from source,
   * and castView fails when the view is not of the field's type. The quoted field name is used in
   * those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_daoyou_bigname, "field 'schoolDaoyouBigname'");
    target.schoolDaoyouBigname = (TextView) finder.castView(view, R.id.school_daoyou_bigname, "field 'schoolDaoyouBigname'");
    view = finder.findRequiredView(source, R.id.school_daoyou_bigname_layout, "field 'schoolDaoyouBignameLayout'");
    target.schoolDaoyouBignameLayout = (LinearLayout) finder.castView(view, R.id.school_daoyou_bigname_layout, "field 'schoolDaoyouBignameLayout'");
    view = finder.findRequiredView(source, R.id.school_daoyou_name, "field 'schoolDaoyouName'");
    target.schoolDaoyouName = (TextView) finder.castView(view, R.id.school_daoyou_name, "field 'schoolDaoyouName'");
    view = finder.findRequiredView(source, R.id.school_daoyou_name_content, "field 'schoolDaoyouNameContent'");
    target.schoolDaoyouNameContent = (EditText) finder.castView(view, R.id.school_daoyou_name_content, "field 'schoolDaoyouNameContent'");
    view = finder.findRequiredView(source, R.id.school_daoyou_icon, "field 'schoolDaoyouIcon'");
    target.schoolDaoyouIcon = (ImageView) finder.castView(view, R.id.school_daoyou_icon, "field 'schoolDaoyouIcon'");
    view = finder.findRequiredView(source, R.id.school_daoyou_commit, "field 'schoolDaoyouCommit'");
    target.schoolDaoyouCommit = (Button) finder.castView(view, R.id.school_daoyou_commit, "field 'schoolDaoyouCommit'");
    view = finder.findRequiredView(source, R.id.school_daoyou_dialog, "field 'schoolDaoyouDialog'");
    target.schoolDaoyouDialog = (LinearLayout) finder.castView(view, R.id.school_daoyou_dialog, "field 'schoolDaoyouDialog'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the target stops holding the views; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.schoolDaoyouBigname = null;
    target.schoolDaoyouBignameLayout = null;
    target.schoolDaoyouName = null;
    target.schoolDaoyouNameContent = null;
    target.schoolDaoyouIcon = null;
    target.schoolDaoyouCommit = null;
    target.schoolDaoyouDialog = null;
  }
}
