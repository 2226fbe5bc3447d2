/*
 * Sets the fragment's mLockList to the required view with id lock_list when ButterKnife binds it,
 * and sets the field back to null on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class EarlyDuskFragment$$ViewBinder<T extends EarlyDuskFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mLockList = finder.castView((View) finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'"), R.id.lock_list, "field 'mLockList'");
	}

	@Override
	public void unbind(T target) {
		target.mLockList = null;
	}
}
