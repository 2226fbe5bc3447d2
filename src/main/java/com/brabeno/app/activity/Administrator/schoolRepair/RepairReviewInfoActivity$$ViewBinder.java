/*
 * Copies 26 views out of the activity's inflated layout into the matching fields of a
 * RepairReviewInfoActivity, and later clears those fields again. bind looks up each id through the
 * finder, casts the view to the field's declared type and assigns it. unbind sets the same fields
 * back to null. bind has to run after the content view is set, because every lookup is required
 * and fails when its id is absent. unbind leaves the views alone and only drops the activity's
 * references to them.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

/**
 * T is bounded by RepairReviewInfoActivity so the binder can assign that class's package-visible
 * fields directly, and the same binder also serves any subclass.
 */
public class RepairReviewInfoActivity$$ViewBinder<T extends RepairReviewInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch variable reused by every lookup; only the cast result is stored on the
    // target.
    View view;
    // findRequiredView throws if the inflated layout has no view with this id. The quoted field
    // name appears in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Here R is the io.rong.imkit.R import, not com.brabeno.app.R. The lookup only works if this
    // constant matches the titleTxt id in the activity's layout.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // right_text also resolves its id through the imported io.rong.imkit.R, the same as leftButton
    // and titleTxt.
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here on the ids come from com.brabeno.app.R, written out in full because the short name
    // R refers to the other import.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_number, "field 'tv_number'");
    target.tv_number = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_creator_time, "field 'tv_creator_time'");
    target.tv_creator_time = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_creator_time, "field 'tv_creator_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_area_premises, "field 'tv_area_premises'");
    target.tv_area_premises = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_area_premises, "field 'tv_area_premises'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_is_free, "field 'tv_is_free'");
    target.tv_is_free = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_is_free, "field 'tv_is_free'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_price, "field 'tv_price'");
    target.tv_price = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_price2, "field 'tv_price2'");
    target.tv_price2 = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_price2, "field 'tv_price2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tv_material_price, "field 'tv_tv_material_price'");
    target.tv_tv_material_price = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_tv_material_price, "field 'tv_tv_material_price'");
    // listView_material and listView_person_hour are cast to NoScrollListView, so the layout must
    // declare that class at these ids rather than a plain ListView.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView_material, "field 'listView_material'");
    target.listView_material = (NoScrollListView) finder.castView(view, com.brabeno.app.R.id.listView_material, "field 'listView_material'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tv_person_hour_price, "field 'tv_tv_person_hour_price'");
    target.tv_tv_person_hour_price = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_tv_person_hour_price, "field 'tv_tv_person_hour_price'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView_person_hour, "field 'listView_person_hour'");
    target.listView_person_hour = (NoScrollListView) finder.castView(view, com.brabeno.app.R.id.listView_person_hour, "field 'listView_person_hour'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tv_manage_price, "field 'tv_tv_manage_price'");
    target.tv_tv_manage_price = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_tv_manage_price, "field 'tv_tv_manage_price'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_to_repair_detail, "field 'tv_to_repair_detail'");
    target.tv_to_repair_detail = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_to_repair_detail, "field 'tv_to_repair_detail'");
    // Both photo strips must be support-library RecyclerView instances, matching the
    // android.support.v7 import above.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, com.brabeno.app.R.id.recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view2, "field 'recycler_view2'");
    target.recycler_view2 = (RecyclerView) finder.castView(view, com.brabeno.app.R.id.recycler_view2, "field 'recycler_view2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_title51, "field 'tv_title51'");
    target.tv_title51 = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_title51, "field 'tv_title51'");
    // All three status groups (review_layout, unpass_layout, pass_layout) and their text views are
    // required here, even though the activity shows at most one group at a time.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.review_layout, "field 'review_layout'");
    target.review_layout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.review_layout, "field 'review_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_unpass, "field 'tv_unpass'");
    target.tv_unpass = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_unpass, "field 'tv_unpass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_pass, "field 'tv_pass'");
    target.tv_pass = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_pass, "field 'tv_pass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.unpass_layout, "field 'unpass_layout'");
    target.unpass_layout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.unpass_layout, "field 'unpass_layout'");
    // tv_reason is the only id in this later group that resolves through io.rong.imkit.R instead
    // of com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_op_person, "field 'tv_op_person'");
    target.tv_op_person = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_op_person, "field 'tv_op_person'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.pass_layout, "field 'pass_layout'");
    target.pass_layout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.pass_layout, "field 'pass_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_op_pass_person, "field 'tv_op_pass_person'");
    target.tv_op_pass_person = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_op_pass_person, "field 'tv_op_pass_person'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_number = null;
    target.tv_creator_time = null;
    target.tv_area_premises = null;
    target.tv_is_free = null;
    target.tv_price = null;
    target.tv_price2 = null;
    target.tv_tv_material_price = null;
    target.listView_material = null;
    target.tv_tv_person_hour_price = null;
    target.listView_person_hour = null;
    target.tv_tv_manage_price = null;
    target.tv_to_repair_detail = null;
    target.recycler_view = null;
    target.recycler_view2 = null;
    target.tv_title51 = null;
    target.review_layout = null;
    target.tv_unpass = null;
    target.tv_pass = null;
    target.unpass_layout = null;
    target.tv_reason = null;
    target.tv_op_person = null;
    target.pass_layout = null;
    target.tv_op_pass_person = null;
  }
}
