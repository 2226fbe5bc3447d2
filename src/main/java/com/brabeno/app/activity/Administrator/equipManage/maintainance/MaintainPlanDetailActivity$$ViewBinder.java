/*
 * Wires the views of a MaintainPlanDetailActivity to its fields and hooks its two phone labels to
 * the activity's click handler. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target, so those fields are usable only after bind has run.
 * unbind clears the same sixteen fields again.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * Bound to MaintainPlanDetailActivity or a subclass, so every field it assigns must stay
 * non-private there.
 */
public class MaintainPlanDetailActivity$$ViewBinder<T extends MaintainPlanDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted description when the id is
   * absent from the source, so the layout must contain every id listed here. The one view variable
   * is reused, so each click listener is attached right after its own lookup, before view is
   * reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_plan_name, "field 'tvPlanName'");
    target.tvPlanName = finder.castView(view, R.id.tv_plan_name, "field 'tvPlanName'");
    view = finder.findRequiredView(source, R.id.tv_plan_man, "field 'tvPlanMan'");
    target.tvPlanMan = finder.castView(view, R.id.tv_plan_man, "field 'tvPlanMan'");
    // The description names both the field and the method because this view feeds both, which
    // makes a missing-view error point at either use.
    view = finder.findRequiredView(source, R.id.tv_plan_man_phone, "field 'tvPlanManPhone' and method 'onViewClicked'");
    target.tvPlanManPhone = finder.castView(view, R.id.tv_plan_man_phone, "field 'tvPlanManPhone'");
    // DebouncingOnClickListener drops a click that follows another too soon, so a quick double tap
    // triggers one dial. doClick passes the clicked view on so that onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plan_maintain_time, "field 'tvPlanMaintainTime'");
    target.tvPlanMaintainTime = finder.castView(view, R.id.tv_plan_maintain_time, "field 'tvPlanMaintainTime'");
    view = finder.findRequiredView(source, R.id.tv_plan_dep, "field 'tvPlanDep'");
    target.tvPlanDep = finder.castView(view, R.id.tv_plan_dep, "field 'tvPlanDep'");
    view = finder.findRequiredView(source, R.id.tv_maintain_dep, "field 'tvMaintainDep'");
    target.tvMaintainDep = finder.castView(view, R.id.tv_maintain_dep, "field 'tvMaintainDep'");
    view = finder.findRequiredView(source, R.id.tv_maintain_man, "field 'tvMaintainMan'");
    target.tvMaintainMan = finder.castView(view, R.id.tv_maintain_man, "field 'tvMaintainMan'");
    view = finder.findRequiredView(source, R.id.tv_maintain_man_phone, "field 'tvMaintainManPhone' and method 'onViewClicked'");
    target.tvMaintainManPhone = finder.castView(view, R.id.tv_maintain_man_phone, "field 'tvMaintainManPhone'");
    // Same handler as the plan phone label; onViewClicked tells the two apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_done_time, "field 'tvDoneTime'");
    target.tvDoneTime = finder.castView(view, R.id.tv_done_time, "field 'tvDoneTime'");
    view = finder.findRequiredView(source, R.id.tv_equip_status, "field 'tvEquipStatus'");
    target.tvEquipStatus = finder.castView(view, R.id.tv_equip_status, "field 'tvEquipStatus'");
    view = finder.findRequiredView(source, R.id.tv_maintain_remark, "field 'tvMaintainRemark'");
    target.tvMaintainRemark = finder.castView(view, R.id.tv_maintain_remark, "field 'tvMaintainRemark'");
    // castView casts to the field's declared type, here the app's WarpGridView, and fails if the
    // layout uses another view class under this id.
    view = finder.findRequiredView(source, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    target.equipPhotoGridview = finder.castView(view, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only clears the fields so the activity stops holding the views; the listeners set in bind are
   * not removed and still reference the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPlanName = null;
    target.tvPlanMan = null;
    target.tvPlanManPhone = null;
    target.tvPlanMaintainTime = null;
    target.tvPlanDep = null;
    target.tvMaintainDep = null;
    target.tvMaintainMan = null;
    target.tvMaintainManPhone = null;
    target.tvDoneTime = null;
    target.tvEquipStatus = null;
    target.tvMaintainRemark = null;
    target.equipPhotoGridview = null;
    target.photoLayout = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
