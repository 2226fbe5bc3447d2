/*
 * Connects the activity's view fields to the views in its inflated layout and wires up click
 * handling. bind looks up each id in the source, casts the view to the field's type and stores it
 * on the target. Four of those views also get a debouncing listener that forwards taps to the
 * target's onClick. unbind clears every field that bind set, so bind must run before the fields
 * are used and unbind only once they are no longer needed.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ApproveCellGoodsDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveCellGoodsDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for each view that needs both a field and a click listener, so the
    // listener goes on the same view that was just stored.
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // a layout without this view stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    // castView converts the found view to the field's declared type, here an ImageButton, and
    // reports the description if the view is of another type.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once; the same pattern is used for right_text, goods_img
    // and goods_simple_layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one expression, with no local kept.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.titleBottom = finder.castView(finder.findRequiredView(source, R.id.title_bottom, "field 'titleBottom'"), R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.goodsNum = finder.castView(finder.findRequiredView(source, R.id.goods_num, "field 'goodsNum'"), R.id.goods_num, "field 'goodsNum'");
    target.goodsPrice = finder.castView(finder.findRequiredView(source, R.id.goods_price, "field 'goodsPrice'"), R.id.goods_price, "field 'goodsPrice'");
    target.goodsCell = finder.castView(finder.findRequiredView(source, R.id.goods_cell, "field 'goodsCell'"), R.id.goods_cell, "field 'goodsCell'");
    target.goodsKuCun = finder.castView(finder.findRequiredView(source, R.id.goods_ku_cun, "field 'goodsKuCun'"), R.id.goods_ku_cun, "field 'goodsKuCun'");
    target.goodsGuige = finder.castView(finder.findRequiredView(source, R.id.goods_guige, "field 'goodsGuige'"), R.id.goods_guige, "field 'goodsGuige'");
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg' and method 'onClick'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.goodsImgCount = finder.castView(finder.findRequiredView(source, R.id.goods_img_count, "field 'goodsImgCount'"), R.id.goods_img_count, "field 'goodsImgCount'");
    target.goodsDetialLayout = finder.castView(finder.findRequiredView(source, R.id.goods_detial_layout, "field 'goodsDetialLayout'"), R.id.goods_detial_layout, "field 'goodsDetialLayout'");
    target.moreDesc = finder.castView(finder.findRequiredView(source, R.id.more_desc, "field 'moreDesc'"), R.id.more_desc, "field 'moreDesc'");
    target.goodsDescLayout = finder.castView(finder.findRequiredView(source, R.id.goods_desc_layout, "field 'goodsDescLayout'"), R.id.goods_desc_layout, "field 'goodsDescLayout'");
    target.goodsLine = finder.castView(finder.findRequiredView(source, R.id.goods_line, "field 'goodsLine'"), R.id.goods_line, "field 'goodsLine'");
    target.buyCount = finder.castView(finder.findRequiredView(source, R.id.buy_count, "field 'buyCount'"), R.id.buy_count, "field 'buyCount'");
    target.cellCount = finder.castView(finder.findRequiredView(source, R.id.cell_count, "field 'cellCount'"), R.id.cell_count, "field 'cellCount'");
    target.getMoney = finder.castView(finder.findRequiredView(source, R.id.get_money, "field 'getMoney'"), R.id.get_money, "field 'getMoney'");
    view = finder.findRequiredView(source, R.id.goods_simple_layout, "field 'goodsSimpleLayout' and method 'onClick'");
    target.goodsSimpleLayout = finder.castView(view, R.id.goods_simple_layout, "field 'goodsSimpleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.buyListview = finder.castView(finder.findRequiredView(source, R.id.buy_listview, "field 'buyListview'"), R.id.buy_listview, "field 'buyListview'");
    target.goodsGongyingshangName = finder.castView(finder.findRequiredView(source, R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'"), R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, releasing the activity's references to the views; the
    // listeners set in bind stay on the views themselves.
    target.leftButton = null;
    target.titleName = null;
    target.titleBottom = null;
    target.rightText = null;
    target.goodsNum = null;
    target.goodsPrice = null;
    target.goodsCell = null;
    target.goodsKuCun = null;
    target.goodsGuige = null;
    target.goodsImg = null;
    target.goodsImgCount = null;
    target.goodsDetialLayout = null;
    target.moreDesc = null;
    target.goodsDescLayout = null;
    target.goodsLine = null;
    target.buyCount = null;
    target.cellCount = null;
    target.getMoney = null;
    target.goodsSimpleLayout = null;
    target.buyListview = null;
    target.goodsGongyingshangName = null;
  }
}
