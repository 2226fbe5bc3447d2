/*
 * Binds DistributeSelectAuthRoleActivity1 to its layout. It looks up the required list view for
 * the listView field and sends debounced taps on the title bar's right view to the target's
 * onClick.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DistributeSelectAuthRoleActivity1$$ViewBinder<T extends DistributeSelectAuthRoleActivity1> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
		target.listView = finder.castView(view, R.id.listview, "field 'listView'");
		view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field is cleared here; the click listener set in bind stays on its view.
		target.listView = null;
	}
}
