/*
 * Fills one list row's holder. bind finds the tvName, tvTime and tvType views in the row passed as
 * source and casts them into the holder's fields. unbind clears them. The holder reaches it
 * through ButterKnife.bind(this, view) in its constructor.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicCheckActivity$DicCheckAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.DicCheckActivity.DicCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvType = null;
  }
}
