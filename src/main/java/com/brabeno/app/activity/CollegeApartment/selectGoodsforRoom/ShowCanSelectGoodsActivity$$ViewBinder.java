/*
 * Connects ShowCanSelectGoodsActivity's views to its fields and sends clicks to its onClick. bind
 * looks up each view in source by id, casts it to the field's type and stores it on target. Five
 * of the eleven views also get a click listener that forwards the clicked view to target.onClick,
 * where the view id picks the action. unbind clears the same eleven fields. bind can only succeed
 * after the activity's layout is set, because every lookup is required.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

/**
 * T is bounded by the activity so the binder can assign the activity's package-visible fields
 * directly.
 */
public class ShowCanSelectGoodsActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.ShowCanSelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. Each description string names the field, and the
   * method if there is one, for the error the finder raises when a required id is absent from the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in view so the same instance is first cast into the field and then
    // given the listener.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener filters rapid repeated clicks before calling doClick, so a double
    // tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unqualified R in this file is io.rong.imkit.R; most of the app's own ids are written as
    // com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    // rightText is the field name for the right_text id. Its clicks go to the same onClick, which
    // tells the views apart by id.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsNameTip = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'"), com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    target.goodsName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'"), com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsGongyingshangName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'"), com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout' and method 'onClick'");
    target.goodsGongyingshangLayout = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsDesc = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'"), com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout' and method 'onClick'");
    target.goodsDescLayout = finder.castView(view, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The listener is attached even though the activity hides this view at setup, so its clicks
    // only arrive if the view is shown again.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan' and method 'onClick'");
    target.addBeixuan = finder.castView(view, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view gets no listener here; the activity's adapter attaches the row and image click
    // handlers.
    target.addListView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.add_list_view, "field 'addListView'"), com.brabeno.app.R.id.add_list_view, "field 'addListView'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops referencing the views. The
   * listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.goodsNameTip = null;
    target.goodsName = null;
    target.goodsGongyingshangName = null;
    target.goodsGongyingshangLayout = null;
    target.goodsDesc = null;
    target.goodsDescLayout = null;
    target.addBeixuan = null;
    target.addListView = null;
  }
}
