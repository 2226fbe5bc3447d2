/*
 * Looks up each bound view of the pie detail screen by its resource id in the given source, casts
 * it to the type of the matching activity field and stores it there; unbind clears the same ten
 * fields so the activity stops holding the views.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairPieDetailActivity$$ViewBinder<T extends SchoolRepairPieDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field description when the id is absent, so every
		// id below must exist in the inflated layout; castView then converts to the field's type,
		// TextView here and LinearLayout for fwjd_pie_title.
		target.id = finder.castView((View) finder.findRequiredView(source,
				R.id.id, "field \'id\'"), R.id.id, "field \'id\'");
		target.name = finder.castView((View) finder.findRequiredView(source,
				R.id.name, "field \'name\'"), R.id.name, "field \'name\'");
		target.manager = finder.castView((View) finder.findRequiredView(source,
				R.id.manager, "field \'manager\'"), R.id.manager,
				"field \'manager\'");
		target.userCount = finder.castView((View) finder.findRequiredView(
				source, R.id.user_count, "field \'userCount\'"),
				R.id.user_count, "field \'userCount\'");
		target.userCount2 = finder.castView((View) finder.findRequiredView(
				source, R.id.user_count2, "field \'userCount2\'"),
				R.id.user_count2, "field \'userCount2\'");
		target.userCount3 = finder.castView((View) finder.findRequiredView(
				source, R.id.user_count3, "field \'userCount3\'"),
				R.id.user_count3, "field \'userCount3\'");
		target.userCount4 = finder.castView((View) finder.findRequiredView(
				source, R.id.user_count4, "field \'userCount4\'"),
				R.id.user_count4, "field \'userCount4\'");
		target.userCount5 = finder.castView((View) finder.findRequiredView(
				source, R.id.user_count5, "field \'userCount5\'"),
				R.id.user_count5, "field \'userCount5\'");
		target.userCount6 = finder.castView((View) finder.findRequiredView(
				source, R.id.user_count6, "field \'userCount6\'"),
				R.id.user_count6, "field \'userCount6\'");
		target.fwjd_pie_title = finder.castView(
				(View) finder.findRequiredView(source, R.id.fwjd_pie_title,
						"field \'fwjd_pie_title\'"), R.id.fwjd_pie_title,
				"field \'fwjd_pie_title\'");
	}

	@Override
	public void unbind(T target) {
		// Nulling mirrors bind field for field; a field added to bind without a matching line here
		// would keep its view after unbind.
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
