/*
 * Copies the row's tv and tv1 views into an ExpressSendCompanyAdapter.ViewHolder and clears them
 * again; ButterKnife finds this class by name when the holder's constructor calls
 * ButterKnife.bind.
 */
package com.brabeno.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ExpressSendCompanyAdapter$ViewHolder$$ViewBinder<T extends ExpressSendCompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Both views are required, so a row layout without either id fails here, and the quoted
      // field name appears in the message.
      view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
      target.tv = finder.castView(view, R.id.tv, "field 'tv'");
      view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
      target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");

  }

  @Override
  public void unbind(T target) {
      target.tv = null;
      target.tv1 = null;

  }
}
