/*
 * Connects the comment screen's view fields to their layout views and releases them again. bind
 * looks up each id in the given source, casts the view to the field's type and stores it on the
 * target. unbind sets each of those fields back to null. Both methods cover the same nineteen
 * fields, so a field added to one must also be added to the other.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class OnCardCommentActivity$$ViewBinder<T extends OnCardCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each pair of lines only needs the found
        // view until the cast assigns it to the field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        view = (View) finder.findRequiredView(source, R.id.order_portrait, "field 'orderPortrait'");
        target.orderPortrait = finder.castView(view, R.id.order_portrait, "field 'orderPortrait'");
        view = (View) finder.findRequiredView(source, R.id.order_shopname, "field 'orderShopname'");
        target.orderShopname = finder.castView(view, R.id.order_shopname, "field 'orderShopname'");
        view = (View) finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
        target.orderNo = finder.castView(view, R.id.order_no, "field 'orderNo'");
        view = (View) finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
        target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
        view = (View) finder.findRequiredView(source, R.id.ratingBar_env, "field 'ratingBarEnv'");
        target.ratingBarEnv = finder.castView(view, R.id.ratingBar_env, "field 'ratingBarEnv'");
        view = (View) finder.findRequiredView(source, R.id.rating_env_lay, "field 'ratingEnvLay'");
        target.ratingEnvLay = finder.castView(view, R.id.rating_env_lay, "field 'ratingEnvLay'");
        view = (View) finder.findRequiredView(source, R.id.ratingBar_serv, "field 'ratingBarServ'");
        target.ratingBarServ = finder.castView(view, R.id.ratingBar_serv, "field 'ratingBarServ'");
        // The id rating_env_serv is paired with the field ratingEnvServ exactly as the activity's
        // Bind annotation declares; renaming either side means changing both.
        view = (View) finder.findRequiredView(source, R.id.rating_env_serv, "field 'ratingEnvServ'");
        target.ratingEnvServ = finder.castView(view, R.id.rating_env_serv, "field 'ratingEnvServ'");
        view = (View) finder.findRequiredView(source, R.id.ratingBar_product, "field 'ratingBarProduct'");
        target.ratingBarProduct = finder.castView(view, R.id.ratingBar_product, "field 'ratingBarProduct'");
        view = (View) finder.findRequiredView(source, R.id.rating_product_lay, "field 'ratingProductLay'");
        target.ratingProductLay = finder.castView(view, R.id.rating_product_lay, "field 'ratingProductLay'");
        // The field keeps its underscore name ratingBar_price to match the activity. The quoted
        // string is only the description shown in failure messages.
        view = (View) finder.findRequiredView(source, R.id.ratingBar_price, "field 'ratingBar_price'");
        target.ratingBar_price = finder.castView(view, R.id.ratingBar_price, "field 'ratingBar_price'");
        view = (View) finder.findRequiredView(source, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
        target.productEvaluatingLay = finder.castView(view, R.id.product_evaluating_lay, "field 'productEvaluatingLay'");
        // The chooser layouts and their count views are bound even though the activity makes only
        // one chooser visible, so both ids must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.choose_product_layout, "field 'choose_product_layout'");
        target.choose_product_layout = finder.castView(view, R.id.choose_product_layout, "field 'choose_product_layout'");
        view = (View) finder.findRequiredView(source, R.id.choose_product_count_tv, "field 'choose_product_count_tv'");
        target.choose_product_count_tv = finder.castView(view, R.id.choose_product_count_tv, "field 'choose_product_count_tv'");
        view = (View) finder.findRequiredView(source, R.id.choose_recipe_layout, "field 'choose_recipe_layout'");
        target.choose_recipe_layout = finder.castView(view, R.id.choose_recipe_layout, "field 'choose_recipe_layout'");
        view = (View) finder.findRequiredView(source, R.id.choose_recipe_count_tv, "field 'choose_recipe_count_tv'");
        target.choose_recipe_count_tv = finder.castView(view, R.id.choose_recipe_count_tv, "field 'choose_recipe_count_tv'");
        view = (View) finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
        view = (View) finder.findRequiredView(source, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
        target.uploadPhotoGridview = finder.castView(view, R.id.upload_photo_gridview, "field 'uploadPhotoGridview'");
    }

    /**
     * Clears exactly the fields bind assigned, in the same order, dropping the activity's
     * references to its views. Activity code running after this sees null in each of them.
     */
    @Override
    public void unbind(T target) {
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
        target.choose_product_layout = null;
        target.choose_product_count_tv = null;
        target.choose_recipe_layout = null;
        target.choose_recipe_count_tv = null;
        target.etComment = null;
        target.uploadPhotoGridview = null;
    }
}
