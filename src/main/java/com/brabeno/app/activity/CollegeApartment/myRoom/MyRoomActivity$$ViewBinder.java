/*
 * Connects MyRoomActivity to its layout. bind looks up each required view by resource ID and casts
 * it into the matching activity field. For four of them (back button, user icon, user name and
 * usage query) it also installs a debouncing click listener that forwards to the activity's single
 * onClick, which then switches on the view ID. unbind clears the same 25 fields. bind must run
 * after the content view is set, because every lookup goes through source, and unbind leaves the
 * installed listeners on the views.
 */
package com.brabeno.app.activity.CollegeApartment.myRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyRoomActivity$$ViewBinder<T extends MyRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides where views are searched (source is the activity or a view), and target
   * receives the results. One local view variable is reused for each lookup, so a listener is
   * attached to the same instance that was just cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the ID is absent from the inflated
    // layout, so a layout without left_button fails here at bind time rather than later with a
    // null field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // castView converts to the field's declared type (ImageButton here). A view of another class
    // in the layout makes it throw with the field description instead of a ClassCastException
    // later.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener ignores further clicks until the previous one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The icon and the name below both route into the same onClick, and the activity opens the
    // student page only when the room detail has a student ID.
    view = finder.findRequiredView(source, R.id.room_user_icon, "field 'roomUserIcon' and method 'onClick'");
    target.roomUserIcon = finder.castView(view, R.id.room_user_icon, "field 'roomUserIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.room_user_name, "field 'roomUserName' and method 'onClick'");
    target.roomUserName = finder.castView(view, R.id.room_user_name, "field 'roomUserName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // From here on, lookups whose description lacks "and method" only fill fields, and these views
    // get no listener from the binder.
    view = finder.findRequiredView(source, R.id.room_num, "field 'roomNum'");
    target.roomNum = finder.castView(view, R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, R.id.room_user_phone, "field 'roomUserPhone'");
    target.roomUserPhone = finder.castView(view, R.id.room_user_phone, "field 'roomUserPhone'");
    view = finder.findRequiredView(source, R.id.room_user_address, "field 'roomUserAddress'");
    target.roomUserAddress = finder.castView(view, R.id.room_user_address, "field 'roomUserAddress'");
    view = finder.findRequiredView(source, R.id.room_use_water, "field 'roomUseWater'");
    target.roomUseWater = finder.castView(view, R.id.room_use_water, "field 'roomUseWater'");
    view = finder.findRequiredView(source, R.id.room_use_elctric, "field 'roomUseElctric'");
    target.roomUseElctric = finder.castView(view, R.id.room_use_elctric, "field 'roomUseElctric'");
    view = finder.findRequiredView(source, R.id.room_balance, "field 'roomBalance'");
    target.roomBalance = finder.castView(view, R.id.room_balance, "field 'roomBalance'");
    view = finder.findRequiredView(source, R.id.room_balance_ecltric, "field 'roomBalanceEcltric'");
    target.roomBalanceEcltric = finder.castView(view, R.id.room_balance_ecltric, "field 'roomBalanceEcltric'");
    // The query text is the fourth and last clickable view; onClick builds a Room from it using
    // the device numbers captured in setViews.
    view = finder.findRequiredView(source, R.id.room_use_query, "field 'roomUseQuery' and method 'onClick'");
    target.roomUseQuery = finder.castView(view, R.id.room_use_query, "field 'roomUseQuery'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // gridViewUser is cast to WarpGridView, the grid that receives MailAdapter in initViews.
    view = finder.findRequiredView(source, R.id.grid_view_user, "field 'gridViewUser'");
    target.gridViewUser = finder.castView(view, R.id.grid_view_user, "field 'gridViewUser'");
    view = finder.findRequiredView(source, R.id.goods_count, "field 'goodsCount'");
    target.goodsCount = finder.castView(view, R.id.goods_count, "field 'goodsCount'");
    // Two separate RecyclerViews are bound: this one for fixed assets and recyclerRoomGoods
    // further down for goods orders. Each gets its own layout manager and adapter in initViews.
    view = finder.findRequiredView(source, R.id.recycler_view_goods, "field 'recyclerViewGoods'");
    target.recyclerViewGoods = finder.castView(view, R.id.recycler_view_goods, "field 'recyclerViewGoods'");
    view = finder.findRequiredView(source, R.id.nenghao_layout, "field 'nenghaoLayout'");
    target.nenghaoLayout = finder.castView(view, R.id.nenghao_layout, "field 'nenghaoLayout'");
    view = finder.findRequiredView(source, R.id.ll_nenghao_water, "field 'llNenghaoWater'");
    target.llNenghaoWater = finder.castView(view, R.id.ll_nenghao_water, "field 'llNenghaoWater'");
    view = finder.findRequiredView(source, R.id.mail_layout, "field 'mailLayout'");
    target.mailLayout = finder.castView(view, R.id.mail_layout, "field 'mailLayout'");
    view = finder.findRequiredView(source, R.id.assets_layout, "field 'assetsLayout'");
    target.assetsLayout = finder.castView(view, R.id.assets_layout, "field 'assetsLayout'");
    view = finder.findRequiredView(source, R.id.ruxue_layout, "field 'ruxueLayout'");
    target.ruxueLayout = finder.castView(view, R.id.ruxue_layout, "field 'ruxueLayout'");
    view = finder.findRequiredView(source, R.id.room_thing_layout, "field 'roomThingLayout'");
    target.roomThingLayout = finder.castView(view, R.id.room_thing_layout, "field 'roomThingLayout'");
    // noRoomThingLayout is cast to TextView, not LinearLayout, matching its field type; setViews
    // toggles it against roomThingLayout.
    view = finder.findRequiredView(source, R.id.no_room_thing_layout, "field 'noRoomThingLayout'");
    target.noRoomThingLayout = finder.castView(view, R.id.no_room_thing_layout, "field 'noRoomThingLayout'");
    view = finder.findRequiredView(source, R.id.room_user_room_num, "field 'roomUserRoomNum'");
    target.roomUserRoomNum = finder.castView(view, R.id.room_user_room_num, "field 'roomUserRoomNum'");
    view = finder.findRequiredView(source, R.id.goods_total_money, "field 'goodsTotalMoney'");
    target.goodsTotalMoney = finder.castView(view, R.id.goods_total_money, "field 'goodsTotalMoney'");
    view = finder.findRequiredView(source, R.id.recycler_room_goods, "field 'recyclerRoomGoods'");
    target.recyclerRoomGoods = finder.castView(view, R.id.recycler_room_goods, "field 'recyclerRoomGoods'");
    view = finder.findRequiredView(source, R.id.goods_layout, "field 'goodsLayout'");
    target.goodsLayout = finder.castView(view, R.id.goods_layout, "field 'goodsLayout'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops holding the
   * views. The click listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.roomUserIcon = null;
    target.roomUserName = null;
    target.roomNum = null;
    target.roomUserPhone = null;
    target.roomUserAddress = null;
    target.roomUseWater = null;
    target.roomUseElctric = null;
    target.roomBalance = null;
    target.roomBalanceEcltric = null;
    target.roomUseQuery = null;
    target.gridViewUser = null;
    target.goodsCount = null;
    target.recyclerViewGoods = null;
    target.nenghaoLayout = null;
    target.llNenghaoWater = null;
    target.mailLayout = null;
    target.assetsLayout = null;
    target.ruxueLayout = null;
    target.roomThingLayout = null;
    target.noRoomThingLayout = null;
    target.roomUserRoomNum = null;
    target.goodsTotalMoney = null;
    target.recyclerRoomGoods = null;
    target.goodsLayout = null;
  }
}
