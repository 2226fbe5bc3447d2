/*
 * Binds the activity's ten header views by resource id into its fields through the ButterKnife
 * finder, then clears them on unbind. Bind must run against a source that already holds the
 * inflated layout, and unbind nulls each field that bind set.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairPersonalDetailActivity$$ViewBinder<T extends SchoolRepairPersonalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source.
    // castView then casts to the field's declared type, so a layout view of another class also
    // fails here.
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
    view = finder.findRequiredView(source, R.id.user_count5, "field 'userCount5'");
    target.userCount5 = finder.castView(view, R.id.user_count5, "field 'userCount5'");
    view = finder.findRequiredView(source, R.id.user_count6, "field 'userCount6'");
    target.userCount6 = finder.castView(view, R.id.user_count6, "field 'userCount6'");
    // The header container is bound like the text cells, because the activity later changes its
    // weight sum and visibility.
    view = finder.findRequiredView(source, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
    target.fwjd_pie_title = finder.castView(view, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the view references so the target no longer holds the old view hierarchy after
    // unbinding.
    target.id = null;
    target.name = null;
    target.manager = null;
    target.userCount = null;
    target.userCount2 = null;
    target.userCount3 = null;
    target.userCount4 = null;
    target.userCount5 = null;
    target.userCount6 = null;
    target.fwjd_pie_title = null;
  }
}
