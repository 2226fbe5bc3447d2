/*
 * Binds the filter screen's views into the activity's fields and clears them again. bind looks up
 * each view in source by resource id, casts it to the type of the matching field, and stores it on
 * target. unbind sets the same seventeen fields back to null. bind must run before the activity
 * reads any of these fields, and unbind after the activity's last use of them.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded by the activity class so that bind can assign its fields directly. The fields have
 * no access modifier, which is only allowed because this binder sits in the same package.
 */
public class SchoolRepairFilterActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.schoolRepair.SchoolRepairFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides how a view is looked up in source. Each field takes two steps: find the view
   * by id, then cast it. The quoted string names the field and is only used to describe a failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with the given id, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    // castView takes its target type from the assignment, here ImageButton, so a layout view of a
    // different class fails at this step rather than later.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'start_time_tv'");
    target.start_time_tv = finder.castView(view, R.id.start_time_tv, "field 'start_time_tv'");
    view = finder.findRequiredView(source, R.id.end_time_tv, "field 'end_time_tv'");
    target.end_time_tv = finder.castView(view, R.id.end_time_tv, "field 'end_time_tv'");
    view = finder.findRequiredView(source, R.id.repair_unit_time_tv, "field 'repair_unit_time_tv'");
    target.repair_unit_time_tv = finder.castView(view, R.id.repair_unit_time_tv, "field 'repair_unit_time_tv'");
    view = finder.findRequiredView(source, R.id.repair_area_tv, "field 'repair_area_tv'");
    target.repair_area_tv = finder.castView(view, R.id.repair_area_tv, "field 'repair_area_tv'");
    view = finder.findRequiredView(source, R.id.repair_premises_tv, "field 'repair_premises_tv'");
    target.repair_premises_tv = finder.castView(view, R.id.repair_premises_tv, "field 'repair_premises_tv'");
    view = finder.findRequiredView(source, R.id.repair_project_tv, "field 'repair_project_tv'");
    target.repair_project_tv = finder.castView(view, R.id.repair_project_tv, "field 'repair_project_tv'");
    view = finder.findRequiredView(source, R.id.repair_project2_tv, "field 'repair_project2_tv'");
    target.repair_project2_tv = finder.castView(view, R.id.repair_project2_tv, "field 'repair_project2_tv'");
    view = finder.findRequiredView(source, R.id.repair_states_tv, "field 'repair_states_tv'");
    target.repair_states_tv = finder.castView(view, R.id.repair_states_tv, "field 'repair_states_tv'");
    view = finder.findRequiredView(source, R.id.repair_accept_tv, "field 'repair_accept_tv'");
    target.repair_accept_tv = finder.castView(view, R.id.repair_accept_tv, "field 'repair_accept_tv'");
    view = finder.findRequiredView(source, R.id.repair_maintainer_tv, "field 'repair_maintainer_tv'");
    target.repair_maintainer_tv = finder.castView(view, R.id.repair_maintainer_tv, "field 'repair_maintainer_tv'");
    // The description names the Java field tbSeeBig, not the id tb_see_big, so any error points at
    // the field in the activity.
    view = finder.findRequiredView(source, R.id.tb_see_big, "field 'tbSeeBig'");
    target.tbSeeBig = finder.castView(view, R.id.tb_see_big, "field 'tbSeeBig'");
    view = finder.findRequiredView(source, R.id.see_big_lay, "field 'seeBigLay'");
    target.seeBigLay = finder.castView(view, R.id.see_big_lay, "field 'seeBigLay'");
    view = finder.findRequiredView(source, R.id.review_states_lay, "field 'review_states_lay'");
    target.review_states_lay = finder.castView(view, R.id.review_states_lay, "field 'review_states_lay'");
    view = finder.findRequiredView(source, R.id.repair_review_states_tv, "field 'repair_review_states_tv'");
    target.repair_review_states_tv = finder.castView(view, R.id.repair_review_states_tv, "field 'repair_review_states_tv'");
  }

  /**
   * Nulls exactly the fields that bind sets, so the binder holds no views after the layout goes
   * away. After this call, reading any of these fields from the activity gives null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.start_time_tv = null;
    target.end_time_tv = null;
    target.repair_unit_time_tv = null;
    target.repair_area_tv = null;
    target.repair_premises_tv = null;
    target.repair_project_tv = null;
    target.repair_project2_tv = null;
    target.repair_states_tv = null;
    target.repair_accept_tv = null;
    target.repair_maintainer_tv = null;
    target.tbSeeBig = null;
    target.seeBigLay = null;
    target.review_states_lay = null;
    target.repair_review_states_tv = null;
  }
}
