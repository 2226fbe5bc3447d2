/*
 * Looks up the three setting rows of the account menu by id and stores them in the target's
 * fields. Clicks on any row go to the target's single onViewClicked handler through a debouncing
 * listener. unbind sets the fields to null and leaves the listeners on the views.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AccountConfigActivity$$ViewBinder<T extends AccountConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the row is missing from
    // activity_account_config, so all three ids must exist in that layout.
    view = (View) finder.findRequiredView(source, R.id.password_set_lay, "field 'passwordSetLay' and method 'onViewClicked'");
    target.passwordSetLay = finder.castView(view, R.id.password_set_lay, "field 'passwordSetLay'");
    // The debouncing listener lets a rapid double tap start only one of the screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.phone_set_lay, "field 'phoneSetLay' and method 'onViewClicked'");
    target.phoneSetLay = finder.castView(view, R.id.phone_set_lay, "field 'phoneSetLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.account_delete_lay, "field 'accountDeleteLay' and method 'onViewClicked'");
    target.accountDeleteLay = finder.castView(view, R.id.account_delete_lay, "field 'accountDeleteLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.passwordSetLay = null;
    target.phoneSetLay = null;
    target.accountDeleteLay = null;
  }
}
