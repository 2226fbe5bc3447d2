/*
 * Connects the list screen's views to the activity's fields and sends clicks from four of them to
 * one shared click handler. bind looks up each view by ID in the source and casts it into the
 * matching field on the target. For the search icon, the start and end time labels and the search
 * button, it also attaches a listener that calls onViewClicked. unbind sets the same nine fields
 * back to null, so the activity must not touch them after that.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import com.brabeno.app.R;

public class ExecuteSituationListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.ExecuteSituationListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// The description string names both the field and the method, so a missing view reports
		// why it was needed. The view found here is then cast into the field and given the click
		// listener.
		view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
		target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
		// The debouncing listener from the library ignores a rapid repeat click, so one tap starts
		// at most one date picker or search.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});


		// Views without a click handler are looked up and cast in a single expression.
		target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");


		view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
		target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});


		view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
		target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});


		target.etSearchEquipName = finder.castView(finder.findRequiredView(source, R.id.et_search_equip_name, "field 'etSearchEquipName'"), R.id.et_search_equip_name, "field 'etSearchEquipName'");


		target.etSearchEquipNum = finder.castView(finder.findRequiredView(source, R.id.et_search_equip_num, "field 'etSearchEquipNum'"), R.id.et_search_equip_num, "field 'etSearchEquipNum'");


		view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
		target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(
				android.view.View p0
			) {
				target.onViewClicked(p0);
			}
		});


		target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");


		target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared here; the click listeners stay attached to the views
		// themselves.
		target.menuSearch = null;
		target.rlTitle = null;
		target.tvStartTime = null;
		target.tvEndTime = null;
		target.etSearchEquipName = null;
		target.etSearchEquipNum = null;
		target.btnDoSearch = null;
		target.searchLayout = null;
		target.listView = null;
	}
}
