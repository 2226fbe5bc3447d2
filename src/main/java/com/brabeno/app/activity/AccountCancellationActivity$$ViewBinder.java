/*
 * Looks up each view of the account-deletion screen by id in the given source and stores it in the
 * matching field of the target. Clicks on both action buttons go to the target's single
 * onViewClicked handler. unbind later sets the same nine fields to null. bind must run before the
 * target reads any of these fields.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AccountCancellationActivity$$ViewBinder<T extends AccountCancellationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every view listed here must exist in activity_account_cancellation.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.itemsLayout = finder.castView((View) finder.findRequiredView(source, R.id.items_layout, "field 'itemsLayout'"), R.id.items_layout, "field 'itemsLayout'");
    View view;
    // The view is kept in a local so the same instance can be stored in the field and given the
    // click listener without a second lookup.
    view = (View) finder.findRequiredView(source, R.id.action1_btn, "field 'action1Btn' and method 'onViewClicked'");
    target.action1Btn = finder.castView(view, R.id.action1_btn, "field 'action1Btn'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.step1Lay = finder.castView((View) finder.findRequiredView(source, R.id.step1_lay, "field 'step1Lay'"), R.id.step1_lay, "field 'step1Lay'");
    target.pwdEtOld = finder.castView((View) finder.findRequiredView(source, R.id.pwd_et_old, "field 'pwdEtOld'"), R.id.pwd_et_old, "field 'pwdEtOld'");
    target.pwdBtnSee0 = finder.castView((View) finder.findRequiredView(source, R.id.pwd_btn_see0, "field 'pwdBtnSee0'"), R.id.pwd_btn_see0, "field 'pwdBtnSee0'");
    view = (View) finder.findRequiredView(source, R.id.action2_btn, "field 'action2Btn' and method 'onViewClicked'");
    target.action2Btn = finder.castView(view, R.id.action2_btn, "field 'action2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.step2Lay = finder.castView((View) finder.findRequiredView(source, R.id.step2_lay, "field 'step2Lay'"), R.id.step2_lay, "field 'step2Lay'");
    target.etRemark = finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.tvTitle = null;
    target.itemsLayout = null;
    target.action1Btn = null;
    target.step1Lay = null;
    target.pwdEtOld = null;
    target.pwdBtnSee0 = null;
    target.action2Btn = null;
    target.step2Lay = null;
    target.etRemark = null;
  }
}
