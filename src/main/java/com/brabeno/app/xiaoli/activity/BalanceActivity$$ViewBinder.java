/*
 * Connects BalanceActivity's annotated fields and its onClick handler to the views in the inflated
 * layout. bind looks up each required view by id and casts it into the matching field. For the
 * clickable views it also installs a listener that forwards the clicked view to target.onClick.
 * unbind clears the fields again. The message passed to each lookup names the field or method that
 * needed the view, so a missing id reports what was being bound.
 */
package com.brabeno.app.xiaoli.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_tv, "field 'balanceTv' and method 'onClick'");
    target.balanceTv = finder.castView(view, R.id.balance_tv, "field 'balanceTv'");
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_tv, "field 'rechargeTv' and method 'onClick'");
    target.rechargeTv = finder.castView(view, R.id.recharge_tv, "field 'rechargeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_tv, "field 'withdrawTv' and method 'onClick'");
    target.withdrawTv = finder.castView(view, R.id.withdraw_tv, "field 'withdrawTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // The title-bar view is wired only for clicks and gets no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.balanceTv = null;
    target.rechargeTv = null;
    target.withdrawTv = null;
    target.swipeRefreshLayout = null;
  }
}
