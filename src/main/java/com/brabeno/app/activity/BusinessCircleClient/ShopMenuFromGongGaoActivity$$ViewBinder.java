/*
 * Binds the shop screen's layout views into the activity's annotated fields and sends clicks on
 * seven of them to the activity's single onClick(View), which tells them apart by view id. The
 * activity calls bind through ButterKnife.bind(this) after setContentView, so every lookup
 * searches the content it has just inflated. unbind is the counterpart: it clears the same
 * seventeen fields that bind assigns.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ShopMenuFromGongGaoActivity$$ViewBinder<T extends ShopMenuFromGongGaoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a missing id stops binding with the quoted
   * description instead of leaving a null field. castView then casts the view to the field's
   * declared type. The one local variable view is reused for every lookup, so each
   * setOnClickListener must come straight after the lookup it belongs to, before view is
   * reassigned.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_title, "field 'shopTitle'");
    target.shopTitle = finder.castView(view, R.id.shop_title, "field 'shopTitle'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. All seven listeners call the same target.onClick, so the handler relies on
    // p0.getId() to decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_order_tv, "field 'my_order_tv' and method 'onClick'");
    target.my_order_tv = finder.castView(view, R.id.my_order_tv, "field 'my_order_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    // titleline is declared as a plain View, so it is assigned directly with no castView step.
    target.titleline = view;
    view = finder.findRequiredView(source, R.id.info_pic, "field 'infoPic'");
    target.infoPic = finder.castView(view, R.id.info_pic, "field 'infoPic'");
    view = finder.findRequiredView(source, R.id.info_addresss, "field 'infoAddresss'");
    target.infoAddresss = finder.castView(view, R.id.info_addresss, "field 'infoAddresss'");
    view = finder.findRequiredView(source, R.id.info_contact, "field 'infoContact'");
    target.infoContact = finder.castView(view, R.id.info_contact, "field 'infoContact'");
    view = finder.findRequiredView(source, R.id.ll_shopinfo, "field 'llShopinfo' and method 'onClick'");
    target.llShopinfo = finder.castView(view, R.id.ll_shopinfo, "field 'llShopinfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.i_want_order, "field 'iWantOrder' and method 'onClick'");
    target.iWantOrder = finder.castView(view, R.id.i_want_order, "field 'iWantOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.i_want_takeout, "field 'iWantTakeout' and method 'onClick'");
    target.iWantTakeout = finder.castView(view, R.id.i_want_takeout, "field 'iWantTakeout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.i_want_reserve, "field 'iWantReserve' and method 'onClick'");
    target.iWantReserve = finder.castView(view, R.id.i_want_reserve, "field 'iWantReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.i_want_ask, "field 'iWantAsk' and method 'onClick'");
    target.iWantAsk = finder.castView(view, R.id.i_want_ask, "field 'iWantAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The swipe layout and the view-count text are bound as fields only and get no click listener
    // here.
    view = finder.findRequiredView(source, R.id.shopmenu_swipe, "field 'shopmenuSwipe'");
    target.shopmenuSwipe = finder.castView(view, R.id.shopmenu_swipe, "field 'shopmenuSwipe'");
    view = finder.findRequiredView(source, R.id.view_count_tv, "field 'view_count_tv'");
    target.view_count_tv = finder.castView(view, R.id.view_count_tv, "field 'view_count_tv'");
  }

  /**
   * Nulls each of the seventeen fields set in bind, so the activity no longer refers to its views.
   * The click listeners stay attached to the views themselves, because only the fields are
   * cleared.
   */
  public void unbind(T target) {
    target.shopTitle = null;
    target.searchBtn = null;
    target.my_order_tv = null;
    target.titleLayout = null;
    target.titleline = null;
    target.infoPic = null;
    target.infoAddresss = null;
    target.infoContact = null;
    target.llShopinfo = null;
    target.lvLeft = null;
    target.lvRight = null;
    target.iWantOrder = null;
    target.iWantTakeout = null;
    target.iWantReserve = null;
    target.iWantAsk = null;
    target.shopmenuSwipe = null;
    target.view_count_tv = null;
  }
}
