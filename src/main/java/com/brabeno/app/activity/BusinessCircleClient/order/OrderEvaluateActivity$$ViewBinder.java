/*
 * Connects the evaluation screen's fields to the views in its layout and wires up the submit
 * button. bind looks up each view by its resource id in the given source, casts it to the field's
 * type and stores it on the target. The text passed with each lookup names the field, so a missing
 * or mistyped view can be reported by name. unbind later drops those references again. bind must
 * therefore run before any field is used, and unbind only once the views are no longer needed.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on the activity class, so it can write the activity's package-private view fields
 * directly.
 */
public class OrderEvaluateActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.order.OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required: if the layout has no view with this id, binding fails here instead
    // of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = (TextView) finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap delivers
    // a single onClick to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each remaining line repeats the same find, cast and assign step for one field, with the cast
    // checked against the field's declared view type.
    target.orderPortrait = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_portrait, "field 'orderPortrait'"), R.id.order_portrait, "field 'orderPortrait'");
    target.orderShopname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_shopname, "field 'orderShopname'"), R.id.order_shopname, "field 'orderShopname'");
    target.orderNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_no, "field 'orderNo'"), R.id.order_no, "field 'orderNo'");
    target.orderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_time, "field 'orderTime'"), R.id.order_time, "field 'orderTime'");
    target.ratingBarEnv = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingBar_env, "field 'ratingBarEnv'"), R.id.ratingBar_env, "field 'ratingBarEnv'");
    target.ratingEnvLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rating_env_lay, "field 'ratingEnvLay'"), R.id.rating_env_lay, "field 'ratingEnvLay'");
    target.ratingBarServ = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingBar_serv, "field 'ratingBarServ'"), R.id.ratingBar_serv, "field 'ratingBarServ'");
    target.ratingEnvServ = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rating_env_serv, "field 'ratingEnvServ'"), R.id.rating_env_serv, "field 'ratingEnvServ'");
    target.ratingBarProduct = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingBar_product, "field 'ratingBarProduct'"), R.id.ratingBar_product, "field 'ratingBarProduct'");
    target.ratingProductLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rating_product_lay, "field 'ratingProductLay'"), R.id.rating_product_lay, "field 'ratingProductLay'");
    target.ratingBar_price = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.ratingBar_price, "field 'ratingBar_price'"), R.id.ratingBar_price, "field 'ratingBar_price'");
    target.productEvaluatingLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.product_evaluating_lay, "field 'productEvaluatingLay'"), R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
    target.etComment = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_comment, "field 'etComment'"), R.id.et_comment, "field 'etComment'");
    target.uploadPhotoGridview = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'"), R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
  }

  @Override
  public void unbind(T target) {
    // Sets each field that bind filled back to null, so the activity stops holding views from its
    // layout after unbinding.
    target.submitBtn = null;
    target.orderPortrait = null;
    target.orderShopname = null;
    target.orderNo = null;
    target.orderTime = null;
    target.ratingBarEnv = null;
    target.ratingEnvLay = null;
    target.ratingBarServ = null;
    target.ratingEnvServ = null;
    target.ratingBarProduct = null;
    target.ratingProductLay = null;
    target.ratingBar_price = null;
    target.productEvaluatingLay = null;
    target.etComment = null;
    target.uploadPhotoGridview = null;
  }
}
