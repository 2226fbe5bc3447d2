/*
 * Connects SelectRoomRequestThing's view fields and its onClick handler to the inflated layout.
 * bind looks up each view by id in source through the Finder, casts it to the field's type and
 * stores it on the target. The five views the activity handles clicks for also get a
 * DebouncingOnClickListener that passes the click to target.onClick. unbind clears the same twenty
 * fields, so the target no longer holds views once it is unbound.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound on T lets one binder serve SelectRoomRequestThing or any subclass, because every write
 * goes through fields declared on that class.
 */
public class SelectRoomRequestThing$$ViewBinder<T extends SelectRoomRequestThing> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable view so that the listener goes on the same View object
    // that was stored in the field.
    View view;
    // findRequiredView fails with this description text when the id is absent. Every id bound here
    // must therefore exist in the content the activity inflated before it called ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // The debouncing wrapper drops clicks that arrive before the previous click has been released
    // on the main thread, so a fast double tap on the back button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression. castView fails with the
    // description if the view's type does not match the field's type.
    target.areaPremise = finder.castView(finder.findRequiredView(source, R.id.area_premise, "field 'areaPremise'"), R.id.area_premise, "field 'areaPremise'");
    target.airImg = finder.castView(finder.findRequiredView(source, R.id.air_img, "field 'airImg'"), R.id.air_img, "field 'airImg'");
    target.floorNum = finder.castView(finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'"), R.id.floor_num, "field 'floorNum'");
    target.roomNum = finder.castView(finder.findRequiredView(source, R.id.room_num, "field 'roomNum'"), R.id.room_num, "field 'roomNum'");
    target.bedNum = finder.castView(finder.findRequiredView(source, R.id.bed_num, "field 'bedNum'"), R.id.bed_num, "field 'bedNum'");
    target.currentBedNum = finder.castView(finder.findRequiredView(source, R.id.current_bed_num, "field 'currentBedNum'"), R.id.current_bed_num, "field 'currentBedNum'");
    target.feeDanwei = finder.castView(finder.findRequiredView(source, R.id.fee_danwei, "field 'feeDanwei'"), R.id.fee_danwei, "field 'feeDanwei'");
    target.chongFee = finder.castView(finder.findRequiredView(source, R.id.chong_fee, "field 'chongFee'"), R.id.chong_fee, "field 'chongFee'");
    target.payFee = finder.castView(finder.findRequiredView(source, R.id.pay_fee, "field 'payFee'"), R.id.pay_fee, "field 'payFee'");
    target.weixinIcon = finder.castView(finder.findRequiredView(source, R.id.weixin_icon, "field 'weixinIcon'"), R.id.weixin_icon, "field 'weixinIcon'");
    target.chongzhiWeixinState = finder.castView(finder.findRequiredView(source, R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'"), R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'");
    target.zhifubaoIcon = finder.castView(finder.findRequiredView(source, R.id.zhifubao_icon, "field 'zhifubaoIcon'"), R.id.zhifubao_icon, "field 'zhifubaoIcon'");
    target.chongzhiZhifubaoState = finder.castView(finder.findRequiredView(source, R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'"), R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'");
    // reselect_room, request_pay and the two payment rows follow the same pattern as the back
    // button. They all route to the single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.reselect_room, "field 'reselectRoom' and method 'onClick'");
    target.reselectRoom = finder.castView(view, R.id.reselect_room, "field 'reselectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.request_pay, "field 'requestPay' and method 'onClick'");
    target.requestPay = finder.castView(view, R.id.request_pay, "field 'requestPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout' and method 'onClick'");
    target.chongzhiWeixinStateLayout = finder.castView(view, R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout' and method 'onClick'");
    target.chongzhiZhifubaoStateLayout = finder.castView(view, R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectRoomLayout = finder.castView(finder.findRequiredView(source, R.id.select_room_layout, "field 'selectRoomLayout'"), R.id.select_room_layout, "field 'selectRoomLayout'");
    target.airPayLayout = finder.castView(finder.findRequiredView(source, R.id.air_pay_layout, "field 'airPayLayout'"), R.id.air_pay_layout, "field 'airPayLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each field cleared here mirrors an assignment in bind. A field added to bind must also be
    // nulled here, or the target keeps a reference to the old view.
    target.leftButton = null;
    target.areaPremise = null;
    target.airImg = null;
    target.floorNum = null;
    target.roomNum = null;
    target.bedNum = null;
    target.currentBedNum = null;
    target.feeDanwei = null;
    target.chongFee = null;
    target.payFee = null;
    target.weixinIcon = null;
    target.chongzhiWeixinState = null;
    target.zhifubaoIcon = null;
    target.chongzhiZhifubaoState = null;
    target.reselectRoom = null;
    target.requestPay = null;
    target.chongzhiWeixinStateLayout = null;
    target.chongzhiZhifubaoStateLayout = null;
    target.selectRoomLayout = null;
    target.airPayLayout = null;
  }
}
