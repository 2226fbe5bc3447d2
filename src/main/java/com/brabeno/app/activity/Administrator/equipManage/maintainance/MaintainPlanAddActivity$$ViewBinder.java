/*
 * Connects MaintainPlanAddActivity's view fields to its layout and routes its clicks. bind goes
 * through the layout ids one at a time. For each id it looks the view up through the ButterKnife
 * Finder, casts it to the field's type and stores it on the target. Six of the views also get a
 * click listener that forwards to the activity's single onViewClicked handler, which branches on
 * the view id. unbind clears the same eighteen fields, so the activity must not touch them
 * afterwards.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MaintainPlanAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.MaintainPlanAddActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Called through ButterKnife.bind(this) in the activity's initViews, so every field below is
	 * null until then. One local view variable is reused for each id. A field is assigned before
	 * its listener is attached, and each listener captures the final target rather than the view.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView stops binding with an error that names the given field description when
		// the id is absent from the layout, so every id here must exist in
		// activity_maintain_plan_add. castView then checks the view against the field's declared
		// type.
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
		target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
		// DebouncingOnClickListener ignores further clicks on any debounced view until the main
		// thread has handled the first one, then passes the clicked view on so onViewClicked can
		// switch on its id.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_plan_dep, "field 'tvPlanDep'");
		target.tvPlanDep = finder.castView(view, R.id.tv_plan_dep, "field 'tvPlanDep'");
		view = finder.findRequiredView(source, R.id.tv_plan_man, "field 'tvPlanMan'");
		target.tvPlanMan = finder.castView(view, R.id.tv_plan_man, "field 'tvPlanMan'");
		view = finder.findRequiredView(source, R.id.tv_plan_man_phone, "field 'tvPlanManPhone'");
		target.tvPlanManPhone = finder.castView(view, R.id.tv_plan_man_phone, "field 'tvPlanManPhone'");
		view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tvUpdateTime'");
		target.tvUpdateTime = finder.castView(view, R.id.tv_update_time, "field 'tvUpdateTime'");
		view = finder.findRequiredView(source, R.id.ll_update_time, "field 'llUpdateTime'");
		target.llUpdateTime = finder.castView(view, R.id.ll_update_time, "field 'llUpdateTime'");
		view = finder.findRequiredView(source, R.id.et_plan_name, "field 'etPlanName'");
		target.etPlanName = finder.castView(view, R.id.et_plan_name, "field 'etPlanName'");
		view = finder.findRequiredView(source, R.id.tv_plan_maintain_time, "field 'tvPlanMaintainTime'");
		target.tvPlanMaintainTime = finder.castView(view, R.id.tv_plan_maintain_time, "field 'tvPlanMaintainTime'");
		// The five clickable rows and buttons from here on use the same forwarding listener:
		// maintenance time, equipment system, group, responsible person and submit. Together with
		// btn_save they match the six ids in the activity's @OnClick annotation. Plain text views
		// such as tvPlanDep get no listener.
		view = finder.findRequiredView(source, R.id.ll_maintain_time, "field 'llMaintainTime' and method 'onViewClicked'");
		target.llMaintainTime = finder.castView(view, R.id.ll_maintain_time, "field 'llMaintainTime'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_plan_maintain_system, "field 'tvPlanMaintainSystem'");
		target.tvPlanMaintainSystem = finder.castView(view, R.id.tv_plan_maintain_system, "field 'tvPlanMaintainSystem'");
		view = finder.findRequiredView(source, R.id.ll_plan_maintain_system, "field 'llPlanMaintainSystem' and method 'onViewClicked'");
		target.llPlanMaintainSystem = finder.castView(view, R.id.ll_plan_maintain_system, "field 'llPlanMaintainSystem'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_maintain_group, "field 'tvMaintainGroup'");
		target.tvMaintainGroup = finder.castView(view, R.id.tv_maintain_group, "field 'tvMaintainGroup'");
		view = finder.findRequiredView(source, R.id.ll_maintain_group, "field 'llMaintainGroup' and method 'onViewClicked'");
		target.llMaintainGroup = finder.castView(view, R.id.ll_maintain_group, "field 'llMaintainGroup'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_maintain_man, "field 'tvMaintainMan'");
		target.tvMaintainMan = finder.castView(view, R.id.tv_maintain_man, "field 'tvMaintainMan'");
		view = finder.findRequiredView(source, R.id.ll_maintain_man, "field 'llMaintainMan' and method 'onViewClicked'");
		target.llMaintainMan = finder.castView(view, R.id.ll_maintain_man, "field 'llMaintainMan'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
		target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
		view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
		target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * Nulls all eighteen view references so the activity no longer holds the views. The click
	 * listeners attached in bind stay on the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.btnSave = null;
		target.tvPlanDep = null;
		target.tvPlanMan = null;
		target.tvPlanManPhone = null;
		target.tvUpdateTime = null;
		target.llUpdateTime = null;
		target.etPlanName = null;
		target.tvPlanMaintainTime = null;
		target.llMaintainTime = null;
		target.tvPlanMaintainSystem = null;
		target.llPlanMaintainSystem = null;
		target.tvMaintainGroup = null;
		target.llMaintainGroup = null;
		target.tvMaintainMan = null;
		target.llMaintainMan = null;
		target.etRemark = null;
		target.btnDoSubmit = null;
	}
}
