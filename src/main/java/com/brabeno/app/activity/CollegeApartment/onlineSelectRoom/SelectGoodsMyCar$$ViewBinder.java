/*
 * Connects the cart screen's views to the activity's fields and sends clicks from four of them to
 * the activity's single onClick handler. bind looks up each view by id in the source, casts it to
 * the field's type and stores it. unbind nulls the same nine fields so the activity no longer
 * holds the views. bind has to run after the layout is in place, because every lookup here is a
 * required one and fails when the id is absent.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectGoodsMyCar$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsMyCar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so that the one lookup
    // serves both steps.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener keeps rapid repeated taps from reaching onClick back to back; each
    // of the four clickable views forwards to the same target.onClick, which tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click binding are looked up and cast in a single expression, with no
    // temporary.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.allPay = finder.castView(finder.findRequiredView(source, R.id.all_pay, "field 'allPay'"), R.id.all_pay, "field 'allPay'");
    view = finder.findRequiredView(source, R.id.goods_pay, "field 'goodsPay' and method 'onClick'");
    target.goodsPay = finder.castView(view, R.id.goods_pay, "field 'goodsPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
    target.goodsList = finder.castView(finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'"), R.id.goods_list, "field 'goodsList'");
    target.topLayout = finder.castView(finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleName = null;
    target.rightText = null;
    target.allPay = null;
    target.goodsPay = null;
    target.bottomLayout = null;
    target.goodsList = null;
    target.topLayout = null;
    target.selectAll = null;
  }
}
