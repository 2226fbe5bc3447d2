/*
 * Fills the seven view fields of MySendExpressAdapter.ViewHolder by resource id from a source
 * view, and clears them again in unbind. MySendExpressAdapter triggers it through ButterKnife.bind
 * in the holder's constructor.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MySendExpressAdapter$ViewHolder$$ViewBinder<T extends MySendExpressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the error names the
    // field given in the description string. castView reports a wrong view type in the same way,
    // so a layout mismatch fails at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = (TextView) finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvDeliveryName, "field 'tvDeliveryName'");
    target.tvDeliveryName = (TextView) finder.castView(view, R.id.tvDeliveryName, "field 'tvDeliveryName'");
    view = finder.findRequiredView(source, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    target.tvDeliveryNum = (TextView) finder.castView(view, R.id.tvDeliveryNum, "field 'tvDeliveryNum'");
    view = finder.findRequiredView(source, R.id.tvDeliveryPerson, "field 'tvDeliveryPerson'");
    target.tvDeliveryPerson = (TextView) finder.castView(view, R.id.tvDeliveryPerson, "field 'tvDeliveryPerson'");
    view = finder.findRequiredView(source, R.id.tvDeliveryCost, "field 'tvDeliveryCost'");
    target.tvDeliveryCost = (TextView) finder.castView(view, R.id.tvDeliveryCost, "field 'tvDeliveryCost'");
  }

  /**
   * unbind sets every bound field to null, so the holder no longer keeps references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvState = null;
    target.ivIcon = null;
    target.tvDeliveryName = null;
    target.tvDeliveryNum = null;
    target.tvDeliveryPerson = null;
    target.tvDeliveryCost = null;
  }
}
