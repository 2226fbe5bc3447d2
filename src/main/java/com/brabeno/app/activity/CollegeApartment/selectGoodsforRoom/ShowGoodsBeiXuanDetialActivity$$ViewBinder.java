/*
 * Attaches views from the activity's inflated layout to its twelve fields, routes clicks on four
 * of them to its onClick, and clears the fields again on unbind. bind looks up each id through the
 * finder, which requires the view to exist. It then casts the view to the field's type, and the
 * description string goes into the error if either step fails. Click handlers are wrapped in
 * DebouncingOnClickListener, so a click that arrives before the previous one has been handled is
 * dropped. unbind is meant to follow bind for the same target.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * Binds one activity instance per call; T is bounded to the activity so every field and the
 * onClick used below exist on the target.
 */
public class ShowGoodsBeiXuanDetialActivity$$ViewBinder<T extends ShowGoodsBeiXuanDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view so the same lookup result feeds both the field
    // cast and the listener registration.
    View view;
    // The ids here must match the ids onClick switches on.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression, since nothing needs
    // the view afterwards.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the ids come from the app's own R class, whereas the three lookups above use
    // io.rong.imkit.R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.detial_top_img, "field 'detialTopImg' and method 'onClick'");
    target.detialTopImg = finder.castView(view, com.brabeno.app.R.id.detial_top_img, "field 'detialTopImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'"), com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.detialGuige = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.detial_guige, "field 'detialGuige'"), com.brabeno.app.R.id.detial_guige, "field 'detialGuige'");
    target.detialBianhao = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.detial_bianhao, "field 'detialBianhao'"), com.brabeno.app.R.id.detial_bianhao, "field 'detialBianhao'");
    target.detialKucun = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.detial_kucun, "field 'detialKucun'"), com.brabeno.app.R.id.detial_kucun, "field 'detialKucun'");
    target.detialJiage = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.detial_jiage, "field 'detialJiage'"), com.brabeno.app.R.id.detial_jiage, "field 'detialJiage'");
    target.contentEditText = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'"), com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_to_car, "field 'addToCar' and method 'onClick'");
    target.addToCar = finder.castView(view, com.brabeno.app.R.id.add_to_car, "field 'addToCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addToCarLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.add_to_car_layout, "field 'addToCarLayout'"), com.brabeno.app.R.id.add_to_car_layout, "field 'addToCarLayout'");
  }

  /**
   * Nulls every field bind assigned, in the same order, so the activity stops holding the views;
   * listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.detialTopImg = null;
    target.goodsName = null;
    target.detialGuige = null;
    target.detialBianhao = null;
    target.detialKucun = null;
    target.detialJiage = null;
    target.contentEditText = null;
    target.addToCar = null;
    target.addToCarLayout = null;
  }
}
