/*
 * Binds seven views of the ManageConfigAir layout to the activity's fields by resource id, and
 * routes clicks on four of them (left_button, right_text, air_alipay, air_mm_pay) to the
 * activity's single onClick method. unbind clears the same seven fields. findRequiredView is the
 * library's required lookup, so a layout missing any of these ids makes binding fail rather than
 * leave a field null.
 */
package com.brabeno.app.activity.CollegeApartment.manageConfigAir;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ManageConfigAir$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageConfigAir.ManageConfigAir> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view. The listeners capture the final target rather
    // than this variable, so reassigning it later does not affect earlier listeners.
    View view;
    // The description string only names the field and method in the library's error message when
    // the id is absent.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound as fields only and get no click listener.
    target.airFeeDanwei = finder.castView(finder.findRequiredView(source, R.id.air_fee_danwei, "field 'airFeeDanwei'"), R.id.air_fee_danwei, "field 'airFeeDanwei'");
    target.airFee = finder.castView(finder.findRequiredView(source, R.id.air_fee, "field 'airFee'"), R.id.air_fee, "field 'airFee'");
    target.airSupply = finder.castView(finder.findRequiredView(source, R.id.air_supply, "field 'airSupply'"), R.id.air_supply, "field 'airSupply'");
    view = finder.findRequiredView(source, R.id.air_alipay, "field 'airAlipay' and method 'onClick'");
    target.airAlipay = finder.castView(view, R.id.air_alipay, "field 'airAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.air_mm_pay, "field 'airMmPay' and method 'onClick'");
    target.airMmPay = finder.castView(view, R.id.air_mm_pay, "field 'airMmPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned. The listeners set on the views are not removed here.
    target.leftButton = null;
    target.rightText = null;
    target.airFeeDanwei = null;
    target.airFee = null;
    target.airSupply = null;
    target.airAlipay = null;
    target.airMmPay = null;
  }
}
