/*
 * Connects the express-detail screen's views to the activity's fields. For each view id it finds
 * the required view in the source and casts it to the field's type. tvTake also gets a click
 * listener that calls the activity's onClick. unbind clears the same fourteen fields again. bind
 * needs the layout already set, so that every id can be found.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MyExpressDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.express.MyExpressDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Reuses the one local view for every lookup. Each description string names the field, and the
   * finder uses it in the error it raises when an id is missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.civIcon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civIcon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.ivExpressIcon, "field 'ivExpressIcon'");
    target.ivExpressIcon = finder.castView(view, R.id.ivExpressIcon, "field 'ivExpressIcon'");
    view = finder.findRequiredView(source, R.id.tvExpressName, "field 'tvExpressName'");
    target.tvExpressName = finder.castView(view, R.id.tvExpressName, "field 'tvExpressName'");
    view = finder.findRequiredView(source, R.id.tvExpressArea, "field 'tvExpressArea'");
    target.tvExpressArea = finder.castView(view, R.id.tvExpressArea, "field 'tvExpressArea'");
    view = finder.findRequiredView(source, R.id.tvExpressNum, "field 'tvExpressNum'");
    target.tvExpressNum = finder.castView(view, R.id.tvExpressNum, "field 'tvExpressNum'");
    view = finder.findRequiredView(source, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    target.tvDeliveryNum = finder.castView(view, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    view = finder.findRequiredView(source, R.id.tvArriveTime, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tvArriveTime, "field 'tvArriveTime'");
    // The message for tvTake names both the field and onClick, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.tvTake, "field 'tvTake' and method 'onClick'");
    target.tvTake = finder.castView(view, R.id.tvTake, "field 'tvTake'");
    // DebouncingOnClickListener ignores taps that come in a quick burst, so one tap runs
    // target.onClick() only once, not two or three times.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSendTime, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tvSendTime, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tvSendContent, "field 'tvSendContent'");
    target.tvSendContent = finder.castView(view, R.id.tvSendContent, "field 'tvSendContent'");
    view = finder.findRequiredView(source, R.id.llPaiJian, "field 'llPaiJian'");
    target.llPaiJian = finder.castView(view, R.id.llPaiJian, "field 'llPaiJian'");
  }

  /**
   * Sets every field bound in bind back to null, so the activity no longer holds its views after
   * unbinding. The click listener attached to tvTake stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.tvState = null;
    target.civIcon = null;
    target.tvName = null;
    target.tvMobile = null;
    target.ivExpressIcon = null;
    target.tvExpressName = null;
    target.tvExpressArea = null;
    target.tvExpressNum = null;
    target.tvDeliveryNum = null;
    target.tvArriveTime = null;
    target.tvTake = null;
    target.tvSendTime = null;
    target.tvSendContent = null;
    target.llPaiJian = null;
  }
}
