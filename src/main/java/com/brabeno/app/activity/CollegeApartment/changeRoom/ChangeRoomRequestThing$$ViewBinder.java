/*
 * Connects ChangeRoomRequestThing's annotated fields to the views of its inflated layout and sends
 * clicks back to it. bind looks up each id in source through the finder, casts the found view to
 * the field's declared type and stores it on the target. For the five clickable ids, bind also
 * installs a listener that forwards to target.onClick. unbind clears every field that bind set, so
 * the target no longer holds those views.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Writing the target's package-private fields works only because this binder is in the same
 * package as the activity.
 */
public class ChangeRoomRequestThing$$ViewBinder<T extends ChangeRoomRequestThing> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable id because it is needed twice: once for the cast and once
    // to attach the listener.
    View view;
    // findRequiredView throws when the id is absent from source, and its error includes the
    // description string, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    // castView checks the view against the field's declared type, ImageButton here, and uses the
    // description text in its error if the cast fails.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops a click that arrives before it re-enables after the previous
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every clickable view forwards to the same onClick, and the activity tells them apart
          // by view id.
          target.onClick(p0);
        }
      });
    // Plain fields are found and cast in one expression because no listener has to be attached to
    // them.
    target.areaPremise = finder.castView((View) finder.findRequiredView(source, R.id.area_premise, "field 'areaPremise'"), R.id.area_premise, "field 'areaPremise'");
    target.airImg = finder.castView((View) finder.findRequiredView(source, R.id.air_img, "field 'airImg'"), R.id.air_img, "field 'airImg'");
    target.floorNum = finder.castView((View) finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'"), R.id.floor_num, "field 'floorNum'");
    target.roomNum = finder.castView((View) finder.findRequiredView(source, R.id.room_num, "field 'roomNum'"), R.id.room_num, "field 'roomNum'");
    target.bedNum = finder.castView((View) finder.findRequiredView(source, R.id.bed_num, "field 'bedNum'"), R.id.bed_num, "field 'bedNum'");
    target.currentBedNum = finder.castView((View) finder.findRequiredView(source, R.id.current_bed_num, "field 'currentBedNum'"), R.id.current_bed_num, "field 'currentBedNum'");
    target.feeDanwei = finder.castView((View) finder.findRequiredView(source, R.id.fee_danwei, "field 'feeDanwei'"), R.id.fee_danwei, "field 'feeDanwei'");
    target.chongFee = finder.castView((View) finder.findRequiredView(source, R.id.chong_fee, "field 'chongFee'"), R.id.chong_fee, "field 'chongFee'");
    target.payFee = finder.castView((View) finder.findRequiredView(source, R.id.pay_fee, "field 'payFee'"), R.id.pay_fee, "field 'payFee'");
    target.weixinIcon = finder.castView((View) finder.findRequiredView(source, R.id.weixin_icon, "field 'weixinIcon'"), R.id.weixin_icon, "field 'weixinIcon'");
    target.chongzhiWeixinState = finder.castView((View) finder.findRequiredView(source, R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'"), R.id.chongzhi_weixin_state, "field 'chongzhiWeixinState'");
    target.zhifubaoIcon = finder.castView((View) finder.findRequiredView(source, R.id.zhifubao_icon, "field 'zhifubaoIcon'"), R.id.zhifubao_icon, "field 'zhifubaoIcon'");
    target.chongzhiZhifubaoState = finder.castView((View) finder.findRequiredView(source, R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'"), R.id.chongzhi_zhifubao_state, "field 'chongzhiZhifubaoState'");
    // reselect_room, request_pay and both payment-state layouts follow the left_button pattern:
    // bind the field, then attach a forwarding listener.
    view = finder.findRequiredView(source, R.id.reselect_room, "field 'reselectRoom' and method 'onClick'");
    target.reselectRoom = finder.castView(view, R.id.reselect_room, "field 'reselectRoom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.request_pay, "field 'requestPay' and method 'onClick'");
    target.requestPay = finder.castView(view, R.id.request_pay, "field 'requestPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout' and method 'onClick'");
    target.chongzhiWeixinStateLayout = finder.castView(view, R.id.chongzhi_weixin_state_layout, "field 'chongzhiWeixinStateLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout' and method 'onClick'");
    target.chongzhiZhifubaoStateLayout = finder.castView(view, R.id.chongzhi_zhifubao_state_layout, "field 'chongzhiZhifubaoStateLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.selectRoomLayout = finder.castView((View) finder.findRequiredView(source, R.id.select_room_layout, "field 'selectRoomLayout'"), R.id.select_room_layout, "field 'selectRoomLayout'");
    target.airPayLayout = finder.castView((View) finder.findRequiredView(source, R.id.air_pay_layout, "field 'airPayLayout'"), R.id.air_pay_layout, "field 'airPayLayout'");
    target.changeRoomReason = finder.castView((View) finder.findRequiredView(source, R.id.change_room_reason, "field 'changeRoomReason'"), R.id.change_room_reason, "field 'changeRoomReason'");
    // bedHasPerson is bound last although it is declared earlier in the activity; each lookup is
    // independent, so the order has no effect.
    target.bedHasPerson = finder.castView((View) finder.findRequiredView(source, R.id.bed_has_person, "field 'bedHasPerson'"), R.id.bed_has_person, "field 'bedHasPerson'");
  }

  /**
   * Nulls exactly the 22 fields assigned in bind; the listeners that bind set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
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
    target.changeRoomReason = null;
    target.bedHasPerson = null;
  }
}
