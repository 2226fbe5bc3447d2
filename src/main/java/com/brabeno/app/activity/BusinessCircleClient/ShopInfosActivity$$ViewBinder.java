/*
 * Wires the shop detail screen's views to ShopInfosActivity and takes them away again. bind looks
 * up each view by id in source, casts it and stores it in the matching field of target. For seven
 * of those views it also attaches a click listener that forwards to target.onClick. unbind clears
 * every field that bind set, so the activity no longer holds the views after unbinding.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ShopInfosActivity$$ViewBinder<T extends ShopInfosActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs field by field in a fixed pattern: find the view, cast and store it, and for clickable
   * ones attach the listener. The single local view variable is reused for each lookup, so a
   * listener always goes on the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the layout has no view with this id. The quoted text
    // names the field and is only used in that error message, so a missing id stops binding at the
    // first missing view.
    view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
    // castView casts to the declared field type (ImageView here). A layout whose shop_image is
    // another kind of view makes the bind fail instead of leaving the field null.
    target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
    // The description mentions both the field and onClick because this view is bound to a field
    // and also gets a click handler.
    view = finder.findRequiredView(source, R.id.shop_photos, "field 'shopPhotos' and method 'onClick'");
    target.shopPhotos = finder.castView(view, R.id.shop_photos, "field 'shopPhotos'");
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick. Every
    // handler here calls the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.busi_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.busi_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.btn_i_want_reserve, "field 'btnIWantReserve' and method 'onClick'");
    target.btnIWantReserve = finder.castView(view, R.id.btn_i_want_reserve, "field 'btnIWantReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_taglist, "field 'shopTaglist'");
    target.shopTaglist = finder.castView(view, R.id.shop_taglist, "field 'shopTaglist'");
    view = finder.findRequiredView(source, R.id.shop_distance, "field 'shopDistance'");
    target.shopDistance = finder.castView(view, R.id.shop_distance, "field 'shopDistance'");
    view = finder.findRequiredView(source, R.id.shop_tel, "field 'shopTel' and method 'onClick'");
    target.shopTel = finder.castView(view, R.id.shop_tel, "field 'shopTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onClick'");
    target.shopAddress = finder.castView(view, R.id.shop_address, "field 'shopAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_time, "field 'shopTime'");
    target.shopTime = finder.castView(view, R.id.shop_time, "field 'shopTime'");
    view = finder.findRequiredView(source, R.id.shop_announcement_title, "field 'shopAnnouncementTitle'");
    target.shopAnnouncementTitle = finder.castView(view, R.id.shop_announcement_title, "field 'shopAnnouncementTitle'");
    view = finder.findRequiredView(source, R.id.shop_announcement_text, "field 'shopAnnouncementText'");
    target.shopAnnouncementText = finder.castView(view, R.id.shop_announcement_text, "field 'shopAnnouncementText'");
    view = finder.findRequiredView(source, R.id.shop_introduce, "field 'shopIntroduce'");
    target.shopIntroduce = finder.castView(view, R.id.shop_introduce, "field 'shopIntroduce'");
    view = finder.findRequiredView(source, R.id.btn_add_concern, "field 'btnAddConcern' and method 'onClick'");
    target.btnAddConcern = finder.castView(view, R.id.btn_add_concern, "field 'btnAddConcern'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_card_layout, "field 'shopCardLayout'");
    target.shopCardLayout = finder.castView(view, R.id.shop_card_layout, "field 'shopCardLayout'");
    view = finder.findRequiredView(source, R.id.shop_coupon_layout, "field 'shopCouponLayout'");
    target.shopCouponLayout = finder.castView(view, R.id.shop_coupon_layout, "field 'shopCouponLayout'");
    view = finder.findRequiredView(source, R.id.btn_show_more, "field 'btnShowMore' and method 'onClick'");
    target.btnShowMore = finder.castView(view, R.id.btn_show_more, "field 'btnShowMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_annoncement, "field 'llAnnoncement'");
    target.llAnnoncement = finder.castView(view, R.id.ll_annoncement, "field 'llAnnoncement'");
    view = finder.findRequiredView(source, R.id.faq_us_layout, "field 'faq_us_layout' and method 'onClick'");
    target.faq_us_layout = finder.castView(view, R.id.faq_us_layout, "field 'faq_us_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.count_tv, "field 'count_tv'");
    target.count_tv = finder.castView(view, R.id.count_tv, "field 'count_tv'");
  }

  /**
   * Sets to null each of the nineteen fields that bind assigned. Listeners already attached stay
   * on the views; only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    target.shopImage = null;
    target.shopPhotos = null;
    target.shopName = null;
    target.btnIWantReserve = null;
    target.shopTaglist = null;
    target.shopDistance = null;
    target.shopTel = null;
    target.shopAddress = null;
    target.shopTime = null;
    target.shopAnnouncementTitle = null;
    target.shopAnnouncementText = null;
    target.shopIntroduce = null;
    target.btnAddConcern = null;
    target.shopCardLayout = null;
    target.shopCouponLayout = null;
    target.btnShowMore = null;
    target.llAnnoncement = null;
    target.faq_us_layout = null;
    target.count_tv = null;
  }
}
