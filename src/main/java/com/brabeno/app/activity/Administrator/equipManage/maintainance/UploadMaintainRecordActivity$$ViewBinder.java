/*
 * Connects the maintenance-record screen's fields to the views in its inflated layout, looking
 * each one up by ID and casting it to the field's type. `bind` fills every field. On five of the
 * views it also installs a click listener that forwards to the target's single `onViewClicked`
 * handler, which then branches on the view ID. `unbind` clears the same fields so the screen stops
 * holding references to the view tree. `bind` must run after the layout is set, because every
 * lookup is required and fails when the ID is absent.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The type parameter limits binding to the maintenance-record activity or a subclass, so its
 * package-visible view fields can be assigned directly.
 */
public class UploadMaintainRecordActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.UploadMaintainRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each cast and listener must therefore come before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_check_operator, "field 'tvCheckOperator'");
    target.tvCheckOperator = finder.castView(view, R.id.tv_check_operator, "field 'tvCheckOperator'");
    view = finder.findRequiredView(source, R.id.tv_check_loc, "field 'tvCheckLoc'");
    target.tvCheckLoc = finder.castView(view, R.id.tv_check_loc, "field 'tvCheckLoc'");
    // This view is both stored in a field and wired to the click handler, which is why the
    // description names both the field and `onViewClicked`.
    view = finder.findRequiredView(source, R.id.btn_refresh_loc, "field 'btnRefreshLoc' and method 'onViewClicked'");
    target.btnRefreshLoc = finder.castView(view, R.id.btn_refresh_loc, "field 'btnRefreshLoc'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not fire the
    // handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mv_mapView, "field 'mvMapView'");
    target.mvMapView = finder.castView(view, R.id.mv_mapView, "field 'mvMapView'");
    view = finder.findRequiredView(source, R.id.ll_map, "field 'llMap'");
    target.llMap = finder.castView(view, R.id.ll_map, "field 'llMap'");
    view = finder.findRequiredView(source, R.id.tv_equip_status, "field 'tvEquipStatus'");
    target.tvEquipStatus = finder.castView(view, R.id.tv_equip_status, "field 'tvEquipStatus'");
    // The running-status row forwards to the same handler as the other clickable views; the
    // handler tells them apart by `getId()`.
    view = finder.findRequiredView(source, R.id.ll_equip_status, "field 'llEquipStatus' and method 'onViewClicked'");
    target.llEquipStatus = finder.castView(view, R.id.ll_equip_status, "field 'llEquipStatus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.video_gridview, "field 'videoGridview'");
    target.videoGridview = finder.castView(view, R.id.video_gridview, "field 'videoGridview'");
    // Tapping the remark text also goes through `onViewClicked`, which opens a text editor for it.
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_maintain_contents_layout, "field 'llMaintainContents'");
    target.llMaintainContents = finder.castView(view, R.id.ll_maintain_contents_layout, "field 'llMaintainContents'");
    view = finder.findRequiredView(source, R.id.maintain_contents_layout, "field 'maintainContentsLayout'");
    target.maintainContentsLayout = finder.castView(view, R.id.maintain_contents_layout, "field 'maintainContentsLayout'");
    // The submit button forwards here too, so the debounce also guards against a double submission
    // starting two uploads.
    view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_maintain_equip, "field 'tvMaintainEquip'");
    target.tvMaintainEquip = finder.castView(view, R.id.tv_maintain_equip, "field 'tvMaintainEquip'");
    // The equipment row is the last of the five views that get a forwarding listener.
    view = finder.findRequiredView(source, R.id.ll_maintain_equip, "field 'llMaintainEquip' and method 'onViewClicked'");
    target.llMaintainEquip = finder.castView(view, R.id.ll_maintain_equip, "field 'llMaintainEquip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvCheckOperator = null;
    target.tvCheckLoc = null;
    target.btnRefreshLoc = null;
    target.mvMapView = null;
    target.llMap = null;
    target.tvEquipStatus = null;
    target.llEquipStatus = null;
    target.photoGridview = null;
    target.videoGridview = null;
    target.tvRemark = null;
    target.llMaintainContents = null;
    target.maintainContentsLayout = null;
    target.btnDoSubmit = null;
    target.tvMaintainEquip = null;
    target.llMaintainEquip = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
