/*
 * Generated ButterKnife binder for one address row. The ViewHolder constructor calls bind with the
 * inflated row view; bind resolves eight views by id and stores each on the holder, and unbind
 * nulls the same eight fields. Every lookup is required, so a row layout missing any of these ids
 * fails with an exception when the first row is inflated, not later at setText time.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DeliveryAddressListActivity$DeliveryAddressAdapter$ViewHolder$$ViewBinder<T extends DeliveryAddressListActivity.DeliveryAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tvTel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.ivUpdate, "field 'ivUpdate'");
    target.ivUpdate = finder.castView(view, R.id.ivUpdate, "field 'ivUpdate'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    view = finder.findRequiredView(source, R.id.to_express, "field 'to_express'");
    target.to_express = finder.castView(view, R.id.to_express, "field 'to_express'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'edit_tv'");
    target.edit_tv = finder.castView(view, R.id.edit_tv, "field 'edit_tv'");
    view = finder.findRequiredView(source, R.id.default_address, "field 'default_address'");
    target.default_address = finder.castView(view, R.id.default_address, "field 'default_address'");
  }

  /**
   * Clearing every field releases the row views from the holder, so the holder has to be bound
   * again before it can be used.
   */
  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.tvName = null;
    target.tvTel = null;
    target.ivUpdate = null;
    target.bottom_layout = null;
    target.to_express = null;
    target.edit_tv = null;
    target.default_address = null;
  }
}
