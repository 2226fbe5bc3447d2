/*
 * Connects the goods-detail screen's views to its fields and routes taps on them to the activity.
 * bind looks each view up in source through the Finder and casts it into the matching field of
 * target. For the five tappable views (back button, right text, supplier layout, description
 * layout, add-alternative text) it also attaches a listener that forwards to target.onClick.
 * unbind later sets the same eleven fields back to null, so bind must run before any of those
 * fields is read.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class SelectGoodsDetialActivity$$ViewBinder<T extends SelectGoodsDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one: if a view is missing, or is not of the field's type,
   * ButterKnife throws with the quoted description, so the layout must contain all eleven IDs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is held in a local so that one lookup serves both the field assignment and
    // the click listener below.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need only a field and no listener are looked up and cast in a single expression.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The first three IDs come from the imported R class; from here on the application's own R
    // class is named in full.
    target.goodsNameTip = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'"), com.brabeno.app.R.id.goods_name_tip, "field 'goodsNameTip'");
    target.goodsName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'"), com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    target.goodsGongyingshangName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'"), com.brabeno.app.R.id.goods_gongyingshang_name, "field 'goodsGongyingshangName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout' and method 'onClick'");
    target.goodsGongyingshangLayout = finder.castView(view, com.brabeno.app.R.id.goods_gongyingshang_layout, "field 'goodsGongyingshangLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodsDesc = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'"), com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout' and method 'onClick'");
    target.goodsDescLayout = finder.castView(view, com.brabeno.app.R.id.goods_desc_layout, "field 'goodsDescLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan' and method 'onClick'");
    target.addBeixuan = finder.castView(view, com.brabeno.app.R.id.add_beixuan, "field 'addBeixuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addListView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.add_list_view, "field 'addListView'"), com.brabeno.app.R.id.add_list_view, "field 'addListView'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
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
