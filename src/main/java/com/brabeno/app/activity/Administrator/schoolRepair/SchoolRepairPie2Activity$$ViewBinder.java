/*
 * Binds the eleven annotated views of SchoolRepairPie2Activity from its inflated layout onto the
 * activity's fields, and clears them again. bind looks up each view by resource ID and casts it to
 * the field's declared type. unbind sets the same fields back to null.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * ButterKnife.bind(activity) finds this class by the activity's class name plus "$$ViewBinder" and
 * calls bind on it, so the two names must stay in step.
 */
public class SchoolRepairPie2Activity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairPie2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the layout, naming the field in the
    // message. castView then casts to the field type: TextView for the first nine fields and
    // LinearLayout for the last two.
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
    view = finder.findRequiredView(source, R.id.fwjd_pie_title_layout, "field 'fwjdPieTitleLayout'");
    target.fwjdPieTitleLayout = finder.castView(view, R.id.fwjd_pie_title_layout, "field 'fwjdPieTitleLayout'");
    view = finder.findRequiredView(source, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
    target.fwjd_pie_title = finder.castView(view, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding.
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
    target.userCount5 = null;
    target.userCount6 = null;
    target.fwjdPieTitleLayout = null;
    target.fwjd_pie_title = null;
  }
}
