/*
 * Fills a list row holder's checkbox and three text fields from the row view passed as source,
 * with every lookup required, and nulls all four fields in unbind. The adapter's ViewHolder
 * constructor starts this bind once for each newly inflated row.
 */
package com.brabeno.app.activity.Administrator.feedbackService;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FeedbackServiceSetAcceptOrgActivity$MyAdapter$ViewHolder$$ViewBinder<T extends FeedbackServiceSetAcceptOrgActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// castView checks the found view against the field type, so if the layout element is not a
		// CheckBox, binding fails here rather than later.
		target.cb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb, "field 'cb'"), R.id.cb, "field 'cb'");
		target.tvDepartment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'"), R.id.tv_department, "field 'tvDepartment'");
		target.tvDuty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_duty, "field 'tvDuty'"), R.id.tv_duty, "field 'tvDuty'");
		target.tvChildCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvChildCount, "field 'tvChildCount'"), R.id.tvChildCount, "field 'tvChildCount'");
	}

	@Override
	public void unbind(T target) {
		target.cb = null;
		target.tvDepartment = null;
		target.tvDuty = null;
		target.tvChildCount = null;
	}

}
