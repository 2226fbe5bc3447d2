/*
 * Connects the fields of an AutoDistributeRoomActivity to views in its inflated layout, and sends
 * clicks on three of those views to its onClick. bind looks up each view by id in source through
 * the Finder, casts it to the field's type and stores it on target. unbind later sets all eleven
 * fields back to null. bind must run after the layout exists, because every lookup is a required
 * one.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class AutoDistributeRoomActivity$$ViewBinder<T extends AutoDistributeRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a click listener, so the
    // listener goes on the same view that was stored.
    View view;
    // The resulting field feeds the leftButton case in onClick.
    view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks and then calls doClick,
    // which hands the view to the activity's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView throws when the id is not found in source, and puts the quoted description
    // in its message. castView does the same when the view has the wrong type.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_Txt, "field 'titleTxt'"), R.id.title_Txt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.houseManageTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = (View) finder.findRequiredView(source, R.id.auto_dis_zhezhao, "field 'autoDisZhezhao' and method 'onClick'");
    target.autoDisZhezhao = (ImageView) finder.castView(view, R.id.auto_dis_zhezhao, "field 'autoDisZhezhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three grids get no listener here; the activity gives each one its adapter after binding.
    target.autoDisRefuseGv = (WarpGridView) finder.castView((View) finder.findRequiredView(source, R.id.auto_dis_refuse_gv, "field 'autoDisRefuseGv'"), R.id.auto_dis_refuse_gv, "field 'autoDisRefuseGv'");
    target.autoDisAvoidGv = (WarpGridView) finder.castView((View) finder.findRequiredView(source, R.id.auto_dis_avoid_gv, "field 'autoDisAvoidGv'"), R.id.auto_dis_avoid_gv, "field 'autoDisAvoidGv'");
    target.autoDisUrgeGv = (WarpGridView) finder.castView((View) finder.findRequiredView(source, R.id.auto_dis_urge_gv, "field 'autoDisUrgeGv'"), R.id.auto_dis_urge_gv, "field 'autoDisUrgeGv'");
    target.layoutChangePhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'"), R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'"), R.id.layout_change_time, "field 'layoutChangeTime'");
    target.changeTimeLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'"), R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Drops the view references so the target stops holding them once unbound. The listeners set in
   * bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.autoDisZhezhao = null;
    target.autoDisRefuseGv = null;
    target.autoDisAvoidGv = null;
    target.autoDisUrgeGv = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
