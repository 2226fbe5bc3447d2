/*
 * Binds the three text views of one history row (name, action, time) from the row view passed as
 * source; ViewHolder's constructor triggers this through ButterKnife.bind. unbind nulls the same
 * three fields, and a missing id makes findRequiredView fail.
 */
package com.brabeno.app.activity.SchoolDictionary;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicDetailActivity$MyAdapter$ViewHolder$$ViewBinder<T extends DicDetailActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvAction = finder.castView(finder.findRequiredView(source, R.id.tvAction, "field 'tvAction'"), R.id.tvAction, "field 'tvAction'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvAction = null;
    target.tvTime = null;
  }
}
