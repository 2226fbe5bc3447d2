/*
 * Connects AddEditSelectGoodsActivity fields to views found by id in the given source, and sends
 * clicks on six of those views to the activity's onClick. bind must run before any of these fields
 * are read. It fails on the first id missing from the source, and the quoted description appears
 * in the error. unbind clears the same fields but leaves the click listeners on the views.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class AddEditSelectGoodsActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.AddEditSelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a required view, casts it to the type of the target field and, for clickable
   * views, attaches a listener. target is final so the anonymous listeners can still call it after
   * bind returns.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves twice: the same found view is stored in the field and also given the click
    // listener.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. It then forwards the clicked view to target.onClick, which switches on that view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here: the title view is only stored, and the activity sets its text.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, ids come from the app's own R class; the three views above use the R class
    // imported at the top.
    target.goodsNameTip = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'"), com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    target.goodsName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'"), com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsGongyingshangName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'"), com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    target.goodsDesc = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'"), com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan' and method 'onClick'");
    target.addBeixuan = finder.castView(view, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view is only stored; the activity attaches its adapter after bind.
    target.addListView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.add_list_view, "field 'addListView'"), com.brabeno.app.R.id.add_list_view, "field 'addListView'");
    target.goodsGongyingshangPhone = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_phone, "field 'goodsGongyingshangPhone'"), com.brabeno.app.R.id.goods_gongyingshang_phone, "field 'goodsGongyingshangPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bind_phone, "field 'bindPhone' and method 'onClick'");
    target.bindPhone = finder.castView(view, com.brabeno.app.R.id.bind_phone, "field 'bindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsWeixinCountName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_weixin_count_name, "field 'goodsWeixinCountName'"), com.brabeno.app.R.id.goods_weixin_count_name, "field 'goodsWeixinCountName'");
    target.goodsGongyingshangWeixin = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_weixin, "field 'goodsGongyingshangWeixin'"), com.brabeno.app.R.id.goods_gongyingshang_weixin, "field 'goodsGongyingshangWeixin'");
    target.goodsAlipayCountName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_alipay_count_name, "field 'goodsAlipayCountName'"), com.brabeno.app.R.id.goods_alipay_count_name, "field 'goodsAlipayCountName'");
    target.goodsGongyingshangAlipay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_alipay, "field 'goodsGongyingshangAlipay'"), com.brabeno.app.R.id.goods_gongyingshang_alipay, "field 'goodsGongyingshangAlipay'");
    // These two layouts only receive clicks and have no field, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every stored view reference so the target no longer holds them. The listeners set in
   * bind stay on the views and still point back at target.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.goodsNameTip = null;
    target.goodsName = null;
    target.goodsGongyingshangName = null;
    target.goodsDesc = null;
    target.addBeixuan = null;
    target.addListView = null;
    target.goodsGongyingshangPhone = null;
    target.bindPhone = null;
    target.goodsWeixinCountName = null;
    target.goodsGongyingshangWeixin = null;
    target.goodsAlipayCountName = null;
    target.goodsGongyingshangAlipay = null;
  }
}
