/*
 * Binds a category row's two text views and its container layout into the adapter's ViewHolder,
 * using the row view that the ViewHolder constructor passes in.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ShopMenuFromGongGaoActivity$ProductCategoryListAdapter$ViewHolder$$ViewBinder<T extends ShopMenuFromGongGaoActivity.ProductCategoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the inflated row layout must contain tv, tv1 and ll, or binding
    // fails.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  /**
   * Nulls the three holder fields that bind set.
   */
  public void unbind(T target) {
    target.tv = null;
    target.tv1 = null;
    target.ll = null;
  }
}
