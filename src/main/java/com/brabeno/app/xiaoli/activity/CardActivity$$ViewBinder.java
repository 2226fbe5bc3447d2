/*
 * Wires the views of a CardActivity layout into that activity's fields and clears them again. bind
 * looks up each of twelve ids in the given source and casts the result to the field's type. unbind
 * sets the same twelve fields back to null. ButterKnife.bind(this) in CardActivity.onCreate
 * resolves to this class, so it can only work after setContentView has installed a layout holding
 * all twelve ids.
 */
package com.brabeno.app.xiaoli.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.xiaoli.view.CardSlidePanel;

public class CardActivity$$ViewBinder<T extends CardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted field
    // description if an id is absent from source. castView then converts the view to whatever type
    // the assigned field declares, so changing a field's type in CardActivity needs no edit here.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh'");
    target.btRefresh = finder.castView(view, R.id.bt_refresh, "field 'btRefresh'");
    view = finder.findRequiredView(source, R.id.btn_tag, "field 'btnTag'");
    target.btnTag = finder.castView(view, R.id.btn_tag, "field 'btnTag'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.card_right_btn, "field 'cardRightBtn'");
    target.cardRightBtn = finder.castView(view, R.id.card_right_btn, "field 'cardRightBtn'");
    view = finder.findRequiredView(source, R.id.card_bottom_layout, "field 'cardBottomLayout'");
    target.cardBottomLayout = finder.castView(view, R.id.card_bottom_layout, "field 'cardBottomLayout'");
    view = finder.findRequiredView(source, R.id.image_slide_panel, "field 'imageSlidePanel'");
    target.imageSlidePanel = finder.castView(view, R.id.image_slide_panel, "field 'imageSlidePanel'");
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tvPush'");
    target.tvPush = finder.castView(view, R.id.tv_push, "field 'tvPush'");
    view = finder.findRequiredView(source, R.id.tv_inivt, "field 'tvInivt'");
    target.tvInivt = finder.castView(view, R.id.tv_inivt, "field 'tvInivt'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.p2p_guide_tv, "field 'p2pGuideTv'");
    target.p2pGuideTv = finder.castView(view, R.id.p2p_guide_tv, "field 'p2pGuideTv'");
    view = finder.findRequiredView(source, R.id.tv_p2p_capture_sucess, "field 'tvP2pCaptureSucess'");
    target.tvP2pCaptureSucess = finder.castView(view, R.id.tv_p2p_capture_sucess, "field 'tvP2pCaptureSucess'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind fills them, so the activity keeps no view
    // references after unbinding. Any binding added to or removed from bind must be mirrored here.
    target.tvTitle = null;
    target.btRefresh = null;
    target.btnTag = null;
    target.rlTitle = null;
    target.cardRightBtn = null;
    target.cardBottomLayout = null;
    target.imageSlidePanel = null;
    target.tvPush = null;
    target.tvInivt = null;
    target.llEmpty = null;
    target.p2pGuideTv = null;
    target.tvP2pCaptureSucess = null;
  }
}
