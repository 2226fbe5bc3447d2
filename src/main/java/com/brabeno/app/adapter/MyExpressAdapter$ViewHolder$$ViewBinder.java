/*
 * Binds the seven views of a MyExpressAdapter row holder from a source view by id, and clears them
 * on unbind. bind looks up each id with Butter Knife's finder, which raises an error naming the
 * field when the view is absent, then casts the view to the field's declared type. unbind sets the
 * same seven fields to null.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MyExpressAdapter$ViewHolder$$ViewBinder<T extends MyExpressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and its cast use the same id; the quoted field name only appears in the error for
   * a missing or mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.llTake, "field 'llTake'");
    target.llTake = finder.castView(view, R.id.llTake, "field 'llTake'");
  }

  /**
   * Releases the holder's references to the row views; the holder must be bound again before it
   * can display anything.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvState = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvArea = null;
    target.tvNum = null;
    target.llTake = null;
  }
}
