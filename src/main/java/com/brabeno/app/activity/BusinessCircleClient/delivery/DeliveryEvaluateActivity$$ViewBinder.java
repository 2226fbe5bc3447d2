/*
 * Binds the fourteen view fields of DeliveryEvaluateActivity from a view source and wires its
 * submit button, then can release them. bind() looks up each view by resource id, casts it to the
 * field's declared type and stores it on the target. unbind() nulls the same fields. The layout
 * must already hold every listed id when bind() runs, because each lookup is a required one.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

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

// Generated code from Butter Knife. Do not modify!
public class DeliveryEvaluateActivity$$ViewBinder<T extends DeliveryEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is absent, so a
   * layout missing any one of these views stops binding at that view. The cast uses the same
   * description if the view's class does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves both as the submitBtn field and as the click source, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a quick double tap reaches onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_portrait, "field 'orderPortrait'");
    target.orderPortrait = finder.castView(view, R.id.order_portrait, "field 'orderPortrait'");
    view = finder.findRequiredView(source, R.id.order_shopname, "field 'orderShopname'");
    target.orderShopname = finder.castView(view, R.id.order_shopname, "field 'orderShopname'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.order_no, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.ratingBar_env, "field 'ratingBarEnv'");
    target.ratingBarEnv = finder.castView(view, R.id.ratingBar_env, "field 'ratingBarEnv'");
    view = finder.findRequiredView(source, R.id.rating_env_lay, "field 'ratingEnvLay'");
    target.ratingEnvLay = finder.castView(view, R.id.rating_env_lay, "field 'ratingEnvLay'");
    view = finder.findRequiredView(source, R.id.ratingBar_serv, "field 'ratingBarServ'");
    target.ratingBarServ = finder.castView(view, R.id.ratingBar_serv, "field 'ratingBarServ'");
    // The id rating_env_serv is bound to the field ratingEnvServ, with both names kept as
    // declared.
    view = finder.findRequiredView(source, R.id.rating_env_serv, "field 'ratingEnvServ'");
    target.ratingEnvServ = finder.castView(view, R.id.rating_env_serv, "field 'ratingEnvServ'");
    view = finder.findRequiredView(source, R.id.ratingBar_product, "field 'ratingBarProduct'");
    target.ratingBarProduct = finder.castView(view, R.id.ratingBar_product, "field 'ratingBarProduct'");
    view = finder.findRequiredView(source, R.id.rating_product_lay, "field 'ratingProductLay'");
    target.ratingProductLay = finder.castView(view, R.id.rating_product_lay, "field 'ratingProductLay'");
    view = finder.findRequiredView(source, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
    target.productEvaluatingLay = finder.castView(view, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
    target.uploadPhotoGridview = finder.castView(view, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
  }

  /**
   * Clears every field set in bind(); the click listener stays attached to the submit button view
   * itself.
   */
  @Override public void unbind(T target) {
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
    target.productEvaluatingLay = null;
    target.etComment = null;
    target.uploadPhotoGridview = null;
  }
}
