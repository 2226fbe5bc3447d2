/*
 * Wires the retreat-room menu activity to its layout through ButterKnife. bind looks up each view
 * by resource id, casts it into the matching field of the target, and gives the back button and
 * the four menu rows a click listener that forwards to the target's onViewClicked. unbind clears
 * the same seven fields. bind must run after the content view is set, because every lookup here is
 * the required form and expects the id to be present.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RetreatRoomMenuActivity$$ViewBinder<T extends RetreatRoomMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed this view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick, so one quick
    // double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // topLayout and orderManageNewCnt get a field only and no listener, since onViewClicked has no
    // case for them.
    target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    target.orderManageNewCnt = finder.castView((View) finder.findRequiredView(source, R.id.order_manage_new_cnt, "field 'orderManageNewCnt'"), R.id.order_manage_new_cnt, "field 'orderManageNewCnt'");
    view = finder.findRequiredView(source, R.id.ll_retreat_oper, "field 'llRetreatOper' and method 'onViewClicked'");
    target.llRetreatOper = finder.castView(view, R.id.ll_retreat_oper, "field 'llRetreatOper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_graduate_retreat, "field 'llGraduateRetreat' and method 'onViewClicked'");
    target.llGraduateRetreat = finder.castView(view, R.id.ll_graduate_retreat, "field 'llGraduateRetreat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_retreat_auth, "field 'llRetreatAuth' and method 'onViewClicked'");
    target.llRetreatAuth = finder.castView(view, R.id.ll_retreat_auth, "field 'llRetreatAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_retreat_rec, "field 'llRetreatRec' and method 'onViewClicked'");
    target.llRetreatRec = finder.castView(view, R.id.ll_retreat_rec, "field 'llRetreatRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls exactly the seven fields that bind filled; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.topLayout = null;
    target.orderManageNewCnt = null;
    target.llRetreatOper = null;
    target.llGraduateRetreat = null;
    target.llRetreatAuth = null;
    target.llRetreatRec = null;
  }
}
