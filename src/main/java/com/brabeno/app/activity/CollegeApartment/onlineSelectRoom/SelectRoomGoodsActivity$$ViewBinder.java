/*
 * Binds the activity's seven view fields to views in the bound source, gives four of them click
 * listeners that all forward to the activity's onClick, and clears the fields again in unbind.
 * Every lookup is required, so bind has to run after the layout is set, or ButterKnife throws on
 * the first id missing from the source.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectRoomGoodsActivity$$ViewBinder<T extends SelectRoomGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in ButterKnife's error message when the view is absent
    // or cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goods_car, "field 'goodsCar' and method 'onClick'");
    target.goodsCar = finder.castView(view, R.id.goods_car, "field 'goodsCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The badge, list and top layout are only stored as fields and get no listener.
    view = finder.findRequiredView(source, R.id.goods_point, "field 'goodsPoint'");
    target.goodsPoint = finder.castView(view, R.id.goods_point, "field 'goodsPoint'");
    view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.goods_pay, "field 'goodsPay' and method 'onClick'");
    target.goodsPay = finder.castView(view, R.id.goods_pay, "field 'goodsPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the references lets the views be collected once the activity goes away; the fields
   * stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.goodsCar = null;
    target.goodsPoint = null;
    target.goodsList = null;
    target.topLayout = null;
    target.goodsPay = null;
  }
}
