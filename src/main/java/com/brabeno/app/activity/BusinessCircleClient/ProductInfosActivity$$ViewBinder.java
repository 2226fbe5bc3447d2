/*
 * Connects each view field of ProductInfosActivity to its view in the layout, and clears those
 * references again. bind looks up every id through the Finder, casts the view to the field's
 * declared type and stores it on the target. It also attaches a debounced click listener to
 * shop_photos that forwards to the activity's onClick. unbind nulls the same seventeen fields.
 * bind has to run after the content view is set, because each lookup is required and fails when
 * the id cannot be found.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class ProductInfosActivity$$ViewBinder<T extends ProductInfosActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id in source and casts it. The description string names the
   * field, so a missing or wrongly typed view fails with a message that points at that field. The
   * single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
    target.productImage = finder.<ImageView>castView(view, R.id.product_image, "field 'productImage'");
    // shop_photos is both a field and a click target, so its description names both and the
    // listener below is attached to the view found here.
    view = finder.findRequiredView(source, R.id.shop_photos, "field 'shopPhotos' and method 'onClick'");
    target.shopPhotos = finder.<TextView>castView(view, R.id.shop_photos, "field 'shopPhotos'");
    // The debouncing listener suppresses repeated taps that arrive in quick succession, so a burst
    // of clicks reaches the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.<TextView>castView(view, R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.product_have_sold, "field 'productHaveSold'");
    target.productHaveSold = finder.<TextView>castView(view, R.id.product_have_sold, "field 'productHaveSold'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'productPrice'");
    target.productPrice = finder.<TextView>castView(view, R.id.product_price, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.product_origin_price, "field 'productOriginPrice'");
    target.productOriginPrice = finder.<TextView>castView(view, R.id.product_origin_price, "field 'productOriginPrice'");
    view = finder.findRequiredView(source, R.id.product_introduce, "field 'productIntroduce'");
    target.productIntroduce = finder.<TextView>castView(view, R.id.product_introduce, "field 'productIntroduce'");
    view = finder.findRequiredView(source, R.id.caipinjiexi, "field 'caipinjiexi'");
    target.caipinjiexi = finder.<TextView>castView(view, R.id.caipinjiexi, "field 'caipinjiexi'");
    view = finder.findRequiredView(source, R.id.score_tv, "field 'score_tv'");
    target.score_tv = finder.<TextView>castView(view, R.id.score_tv, "field 'score_tv'");
    // The layout id listview is stored in the field listview1; the id and the field name differ.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview1'");
    target.listview1 = finder.<XSwipeMenuListView_WrapScrollView>castView(view, R.id.listview, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.look_more, "field 'look_more'");
    target.look_more = finder.<TextView>castView(view, R.id.look_more, "field 'look_more'");
    view = finder.findRequiredView(source, R.id.guige_layout, "field 'guige_layout'");
    target.guige_layout = finder.<LinearLayout>castView(view, R.id.guige_layout, "field 'guige_layout'");
    view = finder.findRequiredView(source, R.id.gys_layout, "field 'gys_layout'");
    target.gys_layout = finder.<LinearLayout>castView(view, R.id.gys_layout, "field 'gys_layout'");
    view = finder.findRequiredView(source, R.id.product_spec, "field 'product_spec'");
    target.product_spec = finder.<TextView>castView(view, R.id.product_spec, "field 'product_spec'");
    view = finder.findRequiredView(source, R.id.product_gys, "field 'product_gys'");
    target.product_gys = finder.<TextView>castView(view, R.id.product_gys, "field 'product_gys'");
    view = finder.findRequiredView(source, R.id.xiadan_tv, "field 'xiadan_tv'");
    target.xiadan_tv = finder.<TextView>castView(view, R.id.xiadan_tv, "field 'xiadan_tv'");
    view = finder.findRequiredView(source, R.id.waimai_tv, "field 'waimai_tv'");
    target.waimai_tv = finder.<TextView>castView(view, R.id.waimai_tv, "field 'waimai_tv'");
  }

  /**
   * Drops every view reference set in bind, so the target holds no views after unbinding. The
   * click listener set on shop_photos stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.productImage = null;
    target.shopPhotos = null;
    target.productName = null;
    target.productHaveSold = null;
    target.productPrice = null;
    target.productOriginPrice = null;
    target.productIntroduce = null;
    target.caipinjiexi = null;
    target.score_tv = null;
    target.listview1 = null;
    target.look_more = null;
    target.guige_layout = null;
    target.gys_layout = null;
    target.product_spec = null;
    target.product_gys = null;
    target.xiadan_tv = null;
    target.waimai_tv = null;
  }
}
