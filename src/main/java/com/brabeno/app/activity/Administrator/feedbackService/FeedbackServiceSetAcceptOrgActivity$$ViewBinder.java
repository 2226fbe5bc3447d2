/*
 * Binds the activity's listView field to the layout view with id listView, failing at bind time if
 * that view is absent, and nulls the field on unbind so the view is not held afterwards.
 */
package com.brabeno.app.activity.Administrator.feedbackService;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class FeedbackServiceSetAcceptOrgActivity$$ViewBinder<T extends FeedbackServiceSetAcceptOrgActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		target.listView = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
	}

	@Override
	public void unbind(T target) {
		target.listView = null;
	}

}
