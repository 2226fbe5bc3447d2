/*
 * Binds StudentAuthFragment's annotated view fields to views found by id in a layout source
 * through ButterKnife's Finder, and clears them again on unbind. bind looks up each id as a
 * required view, which makes ButterKnife throw with the quoted field description if the id is
 * absent, then casts the view to the field's declared type. unbind nulls the same six fields so
 * the fragment holds no view references after its view is gone.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StudentAuthFragment$$ViewBinder<T extends StudentAuthFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
        target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
        view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
        target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
        view = finder.findRequiredView(source, R.id.under_search_layout, "field 'mUnderSearchLayout'");
        // mUnderSearchLayout is declared as a plain View, so the found view is assigned without a
        // cast.
        target.mUnderSearchLayout = view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.remove_auth, "field 'mRemoveAuth'");
        target.mRemoveAuth = finder.castView(view, R.id.remove_auth, "field 'mRemoveAuth'");
        view = finder.findRequiredView(source, R.id.add_auth, "field 'mAddAuth'");
        target.mAddAuth = finder.castView(view, R.id.add_auth, "field 'mAddAuth'");
    }

    @Override
    public void unbind(T target) {
        target.mSearchEdit = null;
        target.mSearchLayout = null;
        target.mUnderSearchLayout = null;
        target.mRecyclerView = null;
        target.mRemoveAuth = null;
        target.mAddAuth = null;
    }
}
