/*
 * Connects the equipment check sign-in screen's views to an EquipmentCheckSignActivity. bind looks
 * up each view by resource id through the Finder and casts it into the target field of the same
 * name. It also gives three of those views debounced click listeners that all call the target's
 * single onViewClicked handler. unbind later nulls the same fields so the activity stops holding
 * the views.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class EquipmentCheckSignActivity$$ViewBinder<T extends EquipmentCheckSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each click listener must be attached right
    // after its own findRequiredView and before the next lookup replaces the value.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_check_operator, "field 'tvCheckOperator'");
    target.tvCheckOperator = finder.castView(view, R.id.tv_check_operator, "field 'tvCheckOperator'");
    view = finder.findRequiredView(source, R.id.tv_check_loc, "field 'tvCheckLoc'");
    target.tvCheckLoc = finder.castView(view, R.id.tv_check_loc, "field 'tvCheckLoc'");
    // The description names both the field and the method, so an error about a missing view for
    // this id reports both of its uses.
    view = finder.findRequiredView(source, R.id.btn_refresh_loc, "field 'btnRefreshLoc' and method 'onViewClicked'");
    target.btnRefreshLoc = finder.castView(view, R.id.btn_refresh_loc, "field 'btnRefreshLoc'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onViewClicked once;
    // that handler switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mv_mapView, "field 'mvMapView'");
    target.mvMapView = finder.castView(view, R.id.mv_mapView, "field 'mvMapView'");
    view = finder.findRequiredView(source, R.id.ll_map, "field 'llMap'");
    target.llMap = finder.castView(view, R.id.ll_map, "field 'llMap'");
    view = finder.findRequiredView(source, R.id.tv_equip_status, "field 'tvEquipStatus'");
    target.tvEquipStatus = finder.castView(view, R.id.tv_equip_status, "field 'tvEquipStatus'");
    view = finder.findRequiredView(source, R.id.ll_equip_status, "field 'llEquipStatus' and method 'onViewClicked'");
    target.llEquipStatus = finder.castView(view, R.id.ll_equip_status, "field 'llEquipStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here; a field later added to bind must also be
    // nulled here, or the target keeps a reference to the old view.
    target.tvTitle = null;
    target.tvCheckOperator = null;
    target.tvCheckLoc = null;
    target.btnRefreshLoc = null;
    target.mvMapView = null;
    target.llMap = null;
    target.tvEquipStatus = null;
    target.llEquipStatus = null;
    target.photoGridview = null;
    target.etRemark = null;
    target.btnDoSubmit = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
