/*
 * Connects the detail activity's annotated view fields to the views in its layout, and later
 * releases them. bind looks up each required view by id through the finder and casts it to the
 * field's declared type. unbind clears the same twenty-two fields so the activity stops holding
 * view references. This class sets the fields directly from the same package, so none of those
 * fields in the activity can be private.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter T lets one binder serve the activity class or any subclass of it, because
 * each assignment only needs fields declared on the activity.
 */
public class DeliveryDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids fails here, with
     * the quoted field description in the error, instead of leaving a null field for later code.
     * castView then checks the found view against the field's type, and the explicit casts only
     * fix the static type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.titleStatus = finder.castView((TextView) finder.findRequiredView(source, R.id.title_status, "field 'titleStatus'"), R.id.title_status, "field 'titleStatus'");
        target.delivery_man_lay = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.delivery_man_lay, "field 'delivery_man_lay'" ), R.id.delivery_man_lay, "field 'delivery_man_lay'");
        target.delivery_man_name_tv = finder.castView((TextView) finder.findRequiredView(source, R.id.delivery_man_name_tv, "field 'delivery_man_name_tv'"), R.id.delivery_man_name_tv, "field 'delivery_man_name_tv'");
        target.delivery_man_phone_tv = finder.castView((TextView) finder.findRequiredView(source, R.id.delivery_man_phone_tv, "field 'delivery_man_phone_tv'"), R.id.delivery_man_phone_tv, "field 'delivery_man_phone_tv'");
        // The photo_iv entry in the layout must be a CircleImageView, or the type check in
        // castView fails during bind.
        target.photo_iv = finder.castView((CircleImageView) finder.findRequiredView(source, R.id.photo_iv, "field 'photo_iv'" ), R.id.photo_iv,"field 'photo_iv'");
        target.order_number_tv =finder.castView((TextView) finder.findRequiredView(source, R.id.order_number_tv, "field 'order_number_tv'"), R.id.order_number_tv, "field 'order_number_tv'");
        target.scan_erweima_tv =finder.castView((TextView) finder.findRequiredView(source, R.id.scan_erweima_tv, "field 'scan_erweima_tv'"), R.id.scan_erweima_tv,"field 'scan_erweima_tv'");
        target.tvAddress = finder.castView((TextView) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
        target.tvNameAndTel = finder.castView((TextView) finder.findRequiredView(source, R.id.tvNameAndTel, "field 'tvNameAndTel'"), R.id.tvNameAndTel, "field 'tvNameAndTel'");
        target.busi_name_tv = finder.castView((TextView) finder.findRequiredView(source, R.id.busi_name_tv, "field 'busi_name_tv'"), R.id.busi_name_tv, "field 'busi_name_tv'");
        // The product_list entry in the layout must be the custom NoScrollListView for the same
        // reason.
        target.product_list =finder.castView((NoScrollListView) finder.findRequiredView(source, R.id.product_list, "field 'product_list'"), R.id.product_list,"field 'product_list'");
        target.order_desc_et =finder.castView((TextView) finder.findRequiredView(source, R.id.order_desc_et, "field 'order_desc_et'"), R.id.order_desc_et,"field 'order_desc_et'");
        target.tvDiscountNum = finder.castView((TextView) finder.findRequiredView(source, R.id.tvDiscountNum, "field 'tvDiscountNum'"), R.id.tvDiscountNum, "field 'tvDiscountNum'");
        target.tvCouponNum = finder.castView((TextView) finder.findRequiredView(source, R.id.tvCouponNum, "field 'tvCouponNum'"), R.id.tvCouponNum, "field 'tvCouponNum'");
        target.tvPackFee =finder.castView((TextView) finder.findRequiredView(source, R.id.tvPackFee, "field 'tvPackFee'"), R.id.tvPackFee, "field 'tvPackFee'");
        target.tvPostageFee = finder.castView((TextView) finder.findRequiredView(source, R.id.tvPostageFee, "field 'tvPostageFee'"), R.id.tvPostageFee, "field 'tvPostageFee'");
        target.pay_type_tv =finder.castView( (TextView) finder.findRequiredView(source, R.id.pay_type_tv, "field 'pay_type_tv'"), R.id.pay_type_tv, "field 'pay_type_tv'");
        target.order_price_tv = finder.castView((TextView) finder.findRequiredView(source, R.id.order_price_tv, "field 'order_price_tv'"), R.id.order_price_tv,"field 'order_price_tv'");
        target.order_comment_layout =finder.castView( (LinearLayout) finder.findRequiredView(source, R.id.order_comment_layout, "field 'order_comment_layout'"), R.id.order_comment_layout, "field 'order_comment_layout'");
        // Here the field name bottomLayout differs from its id bottom_layout. The description
        // string names the field and the id argument names the layout entry.
        target.bottomLayout =finder.castView((LinearLayout) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'" ), R.id.bottom_layout,"field 'bottomLayout'");
        target.yuyue_layout =finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.yuyue_layout, "field 'yuyue_layout'"), R.id.yuyue_layout,"field 'yuyue_layout'");
        target.yuyue_time_tv =finder.castView((TextView) finder.findRequiredView(source, R.id.yuyue_time_tv, "field 'yuyue_time_tv'"), R.id.yuyue_time_tv, "field 'yuyue_time_tv'");
    }

    /**
     * Clears the fields assigned in bind, one for one. A binding added above without a matching
     * null here stays reachable from the activity after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.titleStatus = null;
        target.delivery_man_lay = null;
        target.delivery_man_name_tv = null;
        target.delivery_man_phone_tv = null;
        target.photo_iv = null;
        target.order_number_tv = null;
        target.scan_erweima_tv = null;
        target.tvAddress = null;
        target.tvNameAndTel = null;
        target.busi_name_tv = null;
        target.product_list = null;
        target.order_desc_et = null;
        target.tvDiscountNum = null;
        target.tvCouponNum = null;
        target.tvPackFee = null;
        target.tvPostageFee = null;
        target.pay_type_tv = null;
        target.order_price_tv = null;
        target.order_comment_layout = null;
        target.bottomLayout = null;
        target.yuyue_layout = null;
        target.yuyue_time_tv = null;

    }
}
