/*
 * Wires the views of ShowGoodsBeiXuanActivity's layout into the activity's package-private fields
 * and routes their clicks back to it. bind looks up eleven ids in source through the finder and
 * casts each one to its field's type. For six of them it also attaches a debounced listener that
 * forwards to target.onClick, where the view id picks the action. unbind only nulls those same
 * fields, so it belongs after bind on the same target.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.PictureAndTextEditorView;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

public class ShowGoodsBeiXuanActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom.ShowGoodsBeiXuanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only feed ButterKnife's error
   * message. A missing id or a view of the wrong type makes bind throw instead of leaving a field
   * null, so the layout and the fields must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused so the same found instance both fills the field and receives the
    // click listener. Every id that has a handler follows this find, cast, listen sequence.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops a repeat click that arrives before its re-enable has run on
    // the main thread, so a fast double tap is forwarded once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Here titleTxt uses the unqualified R, which is io.rong.imkit.R, matching its @Bind. Every
    // other id is fully qualified to com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click method are found and cast in one expression and get no listener.
    target.goodsName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_name, "field 'goodsName'"), com.brabeno.app.R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige' and method 'onClick'");
    target.goodsGuige = finder.castView(view, com.brabeno.app.R.id.goods_guige, "field 'goodsGuige'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.goodsDesc = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'"), com.brabeno.app.R.id.goods_desc, "field 'goodsDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_price, "field 'goodsPrice' and method 'onClick'");
    target.goodsPrice = finder.castView(view, com.brabeno.app.R.id.goods_price, "field 'goodsPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gridView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'"), com.brabeno.app.R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun' and method 'onClick'");
    target.goodsKuCun = finder.castView(view, com.brabeno.app.R.id.goods_ku_cun, "field 'goodsKuCun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contentEditText = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'"), com.brabeno.app.R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic' and method 'onClick'");
    target.btnAddpic = finder.castView(view, com.brabeno.app.R.id.btn_addpic, "field 'btnAddpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views and
   * still reference target.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.goodsName = null;
    target.goodsGuige = null;
    target.goodsDesc = null;
    target.goodsPrice = null;
    target.gridView = null;
    target.goodsKuCun = null;
    target.contentEditText = null;
    target.btnAddpic = null;
  }
}
