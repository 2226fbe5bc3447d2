/*
 * Binds every view field of SelectRoomOnlineActivity from its layout and connects its clickable
 * views to the activity's single onClick method. ButterKnife calls bind when the activity runs
 * ButterKnife.bind(this) after setContentView, passing a Finder and the source to search. Each
 * field is looked up by id, cast to its declared type and stored on the target. Ten of the views
 * also get a debouncing click listener that forwards to target.onClick, where the activity
 * switches on the view id. unbind later sets the same fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.TimeTextView;
import com.brabeno.app.widget.WrapScrollViewListView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The fields this binder assigns have no access modifier, so it must stay in the activity's
 * package to reach them; the bound T lets it write them and call onClick directly.
 */
public class SelectRoomOnlineActivity$$ViewBinder<T extends SelectRoomOnlineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView throws when the found view is not the field's declared type. Binding runs top to
   * bottom, so the first failed lookup or cast leaves every later field unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the found view only for the clickable entries, so the same object can be both cast
    // into a field and given a listener; display-only fields skip this variable.
    View view;
    // findRequiredView fails binding when the layout lacks the id, so every listed view must exist
    // in select_room_online_layout.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    // The description strings only feed the error message ButterKnife raises on a failed lookup or
    // cast; they name the field and, for clickables, the onClick method as well.
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until the
    // re-enable runnable it posts to the view has run, so a fast double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every forwarded click lands in the same onClick. Adding a clickable view here therefore
        // also needs a matching case in the activity's switch; otherwise the click falls to its
        // default branch and does nothing.
        target.onClick(p0);
      }
    });
    // The right-hand header text is wired the same way as the back button; the activity uses its
    // click to reopen the task notice dialog.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found, cast and stored in one expression and get no listener;
    // title_bottom later receives the task title in setViews.
    target.title_bottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_bottom, "field 'title_bottom'"), R.id.title_bottom, "field 'title_bottom'");
    // The avatar and the name both forward to onClick, where they share one case that opens the
    // student's detail screen.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = (CircleImageView) finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yuanxi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yuanxi, "field 'yuanxi'"), R.id.yuanxi, "field 'yuanxi'");
    target.major = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.major, "field 'major'"), R.id.major, "field 'major'");
    target.gradeClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.grade_class, "field 'gradeClass'"), R.id.grade_class, "field 'gradeClass'");
    target.daoshi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.daoshi, "field 'daoshi'"), R.id.daoshi, "field 'daoshi'");
    // The view with this id must be the custom TimeTextView in the layout, because castView checks
    // against that type; setViews drives its countdown.
    target.timeSelect = (TimeTextView) finder.castView((View) finder.findRequiredView(source, R.id.time_select, "field 'timeSelect'"), R.id.time_select, "field 'timeSelect'");
    target.timeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'"), R.id.time_layout, "field 'timeLayout'");
    target.selectTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_tip, "field 'selectTip'"), R.id.select_tip, "field 'selectTip'");
    // Room selection and goods selection are the two actions of the not-yet-selected panel, both
    // handled by the activity's onClick.
    view = finder.findRequiredView(source, R.id.select_room, "field 'selectRoom' and method 'onClick'");
    target.selectRoom = (TextView) finder.castView(view, R.id.select_room, "field 'selectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_good, "field 'selectGood' and method 'onClick'");
    target.selectGood = (TextView) finder.castView(view, R.id.select_good, "field 'selectGood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // noSelectLayout and the room fields after it belong to alternative panels that setViews shows
    // or hides by selection status. All of them are bound here regardless, so every panel must
    // exist in the one layout.
    target.noSelectLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_select_layout, "field 'noSelectLayout'"), R.id.no_select_layout, "field 'noSelectLayout'");
    target.selectState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_state, "field 'selectState'"), R.id.select_state, "field 'selectState'");
    target.promise = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.promise, "field 'promise'"), R.id.promise, "field 'promise'");
    target.floor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor, "field 'floor'"), R.id.floor, "field 'floor'");
    target.roomNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.room_num, "field 'roomNum'"), R.id.room_num, "field 'roomNum'");
    target.bedNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bed_num, "field 'bedNum'"), R.id.bed_num, "field 'bedNum'");
    // changeMySelect is clickable, but setViews can hide it, and a hidden view delivers no click
    // to onClick.
    view = finder.findRequiredView(source, R.id.change_my_select, "field 'changeMySelect' and method 'onClick'");
    target.changeMySelect = (TextView) finder.castView(view, R.id.change_my_select, "field 'changeMySelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.feeAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fee_all, "field 'feeAll'"), R.id.fee_all, "field 'feeAll'");
    target.feeState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fee_state, "field 'feeState'"), R.id.fee_state, "field 'feeState'");
    // Both goods lists are WrapScrollViewListView instances; initViews gives each its own adapter
    // over the activity's shared goods list.
    target.goodsList = (WrapScrollViewListView) finder.castView((View) finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'"), R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.add_goods, "field 'addGoods' and method 'onClick'");
    target.addGoods = (TextView) finder.castView(view, R.id.add_goods, "field 'addGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectOverLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_over_layout, "field 'selectOverLayout'"), R.id.select_over_layout, "field 'selectOverLayout'");
    target.normalNewsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.normal_news_layout, "field 'normalNewsLayout'"), R.id.normal_news_layout, "field 'normalNewsLayout'");
    target.refuseReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.refuse_reason, "field 'refuseReason'"), R.id.refuse_reason, "field 'refuseReason'");
    target.refuseNewsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.refuse_news_layout, "field 'refuseNewsLayout'"), R.id.refuse_news_layout, "field 'refuseNewsLayout'");
    target.onceTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.once_time, "field 'onceTime'"), R.id.once_time, "field 'onceTime'");
    target.goodsLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.goods_layout, "field 'goodsLayout'"), R.id.goods_layout, "field 'goodsLayout'");
    target.timeStart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_start, "field 'timeStart'"), R.id.time_start, "field 'timeStart'");
    target.startLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.start_layout, "field 'startLayout'"), R.id.start_layout, "field 'startLayout'");
    target.area = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.area, "field 'area'"), R.id.area, "field 'area'");
    target.bedUpDown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bed_up_down, "field 'bedUpDown'"), R.id.bed_up_down, "field 'bedUpDown'");
    target.airFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.air_fee, "field 'airFee'"), R.id.air_fee, "field 'airFee'");
    target.airState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.air_state, "field 'airState'"), R.id.air_state, "field 'airState'");
    target.ifAirLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.if_air_layout, "field 'ifAirLayout'"), R.id.if_air_layout, "field 'ifAirLayout'");
    target.noSelectIcon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_select_icon, "field 'noSelectIcon'"), R.id.no_select_icon, "field 'noSelectIcon'");
    target.noStartIcon = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_start_icon, "field 'noStartIcon'"), R.id.no_start_icon, "field 'noStartIcon'");
    target.noSelectRoomState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_select_room_state, "field 'noSelectRoomState'"), R.id.no_select_room_state, "field 'noSelectRoomState'");
    target.noSelectRoomFeeAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_select_room_fee_all, "field 'noSelectRoomFeeAll'"), R.id.no_select_room_fee_all, "field 'noSelectRoomFeeAll'");
    target.noSelectRoomFeeState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_select_room_fee_state, "field 'noSelectRoomFeeState'"), R.id.no_select_room_fee_state, "field 'noSelectRoomFeeState'");
    target.noSelectRoomGoodsLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_select_room_goods_layout, "field 'noSelectRoomGoodsLayout'"), R.id.no_select_room_goods_layout, "field 'noSelectRoomGoodsLayout'");
    target.noSelectRoomGoodsList = (WrapScrollViewListView) finder.castView((View) finder.findRequiredView(source, R.id.no_select_room_goods_list, "field 'noSelectRoomGoodsList'"), R.id.no_select_room_goods_list, "field 'noSelectRoomGoodsList'");
    // The last two clickables belong to the panel shown when goods are reserved but no room has
    // been chosen yet.
    view = finder.findRequiredView(source, R.id.no_select_room_add_goods, "field 'noSelectRoomAddGoods' and method 'onClick'");
    target.noSelectRoomAddGoods = (TextView) finder.castView(view, R.id.no_select_room_add_goods, "field 'noSelectRoomAddGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_select_room_select_room, "field 'noSelectRoomSelectRoom' and method 'onClick'");
    target.noSelectRoomSelectRoom = (TextView) finder.castView(view, R.id.no_select_room_select_room, "field 'noSelectRoomSelectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noSelectRoomLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_select_room_layout, "field 'noSelectRoomLayout'"), R.id.no_select_room_layout, "field 'noSelectRoomLayout'");
  }

  /**
   * Nulls all 48 fields assigned by bind, in the same order, so the activity stops holding the
   * views. It only touches fields, so the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.rightText = null;
    target.title_bottom = null;
    target.userIcon = null;
    target.userName = null;
    target.yuanxi = null;
    target.major = null;
    target.gradeClass = null;
    target.daoshi = null;
    target.timeSelect = null;
    target.timeLayout = null;
    target.selectTip = null;
    target.selectRoom = null;
    target.selectGood = null;
    target.noSelectLayout = null;
    target.selectState = null;
    target.promise = null;
    target.floor = null;
    target.roomNum = null;
    target.bedNum = null;
    target.changeMySelect = null;
    target.feeAll = null;
    target.feeState = null;
    target.goodsList = null;
    target.addGoods = null;
    target.selectOverLayout = null;
    target.normalNewsLayout = null;
    target.refuseReason = null;
    target.refuseNewsLayout = null;
    target.onceTime = null;
    target.goodsLayout = null;
    target.timeStart = null;
    target.startLayout = null;
    target.area = null;
    target.bedUpDown = null;
    target.airFee = null;
    target.airState = null;
    target.ifAirLayout = null;
    target.noSelectIcon = null;
    target.noStartIcon = null;
    target.noSelectRoomState = null;
    target.noSelectRoomFeeAll = null;
    target.noSelectRoomFeeState = null;
    target.noSelectRoomGoodsLayout = null;
    target.noSelectRoomGoodsList = null;
    target.noSelectRoomAddGoods = null;
    target.noSelectRoomSelectRoom = null;
    target.noSelectRoomLayout = null;
  }
}
