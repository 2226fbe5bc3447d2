/*
 * Connects the activity's annotated view fields to views in its layout. bind looks up each of the
 * eight ids in the given source through the finder, treats each one as required, casts it to the
 * field's type and stores it on the target. unbind sets the same eight fields back to null. The
 * ids and field names here must stay in step with the annotations in the activity.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairPartsDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPartsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries the quoted field name, so a layout missing one of these ids stops binding
   * at that field and the error names it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = finder.castView(view, R.id.id, "field 'id'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = finder.castView(view, R.id.manager, "field 'manager'");
    view = finder.findRequiredView(source, R.id.user_count, "field 'userCount'");
    target.userCount = finder.castView(view, R.id.user_count, "field 'userCount'");
    view = finder.findRequiredView(source, R.id.user_count2, "field 'userCount2'");
    target.userCount2 = finder.castView(view, R.id.user_count2, "field 'userCount2'");
    view = finder.findRequiredView(source, R.id.user_count3, "field 'userCount3'");
    target.userCount3 = finder.castView(view, R.id.user_count3, "field 'userCount3'");
    view = finder.findRequiredView(source, R.id.user_count4, "field 'userCount4'");
    target.userCount4 = finder.castView(view, R.id.user_count4, "field 'userCount4'");
    view = finder.findRequiredView(source, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
    target.fwjd_pie_title = finder.castView(view, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
  }

  /**
   * After this call the target's bound fields are null, so they must not be used until bind runs
   * again.
   */
  @Override
  public void unbind(T target) {
    target.id = null;
    target.name = null;
    target.manager = null;
    target.userCount = null;
    target.userCount2 = null;
    target.userCount3 = null;
    target.userCount4 = null;
    target.fwjd_pie_title = null;
  }
}
