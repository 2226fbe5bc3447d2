/*
 * Binds the views of a GreenZoneDetailActivity layout into that activity's fields and sends taps
 * to it. bind looks up each required view by id in source, casts it to the field's type and stores
 * it on the target. Four of those views also get a click listener that forwards to
 * target.onViewClicked, which tells them apart by view id. unbind clears the same fields again, so
 * bind must run before any of them is read.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import io.rong.imkit.R;

/**
 * The type parameter lets the binder write the activity's package-private fields directly and call
 * its handler without a cast.
 */
public class GreenZoneDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.GreenZoneDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each findRequiredView result is cast into a field and
    // then, for clickable views, given a listener before the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error quoting the description string when the id is not in
    // source, so a layout without this view stops binding here.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops further taps that arrive before the current one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler; the activity's switch on the view id
        // decides what each tap does.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // From here on the ids come from the app's own R class, while the two lookups above use the R
    // class imported at the top.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_qrcode, "field 'btnQrcode' and method 'onViewClicked'");
    target.btnQrcode = finder.castView(view, com.brabeno.app.R.id.btn_qrcode, "field 'btnQrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_check_record, "field 'btnCheckRecord' and method 'onViewClicked'");
    target.btnCheckRecord = finder.castView(view, com.brabeno.app.R.id.btn_check_record, "field 'btnCheckRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_sign_record, "field 'btnSignRecord' and method 'onViewClicked'");
    target.btnSignRecord = finder.castView(view, com.brabeno.app.R.id.btn_sign_record, "field 'btnSignRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_zone_name, "field 'tvZoneName'");
    target.tvZoneName = finder.castView(view, com.brabeno.app.R.id.tv_zone_name, "field 'tvZoneName'");
    // The MapView is only stored here; drawing on it is left to the activity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mv_mapView, "field 'mvMapView'");
    target.mvMapView = finder.castView(view, com.brabeno.app.R.id.mv_mapView, "field 'mvMapView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_zone_area, "field 'tvZoneArea'");
    target.tvZoneArea = finder.castView(view, com.brabeno.app.R.id.tv_zone_area, "field 'tvZoneArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_duty_man, "field 'tvDutyMan'");
    target.tvDutyMan = finder.castView(view, com.brabeno.app.R.id.tv_duty_man, "field 'tvDutyMan'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_duty_man, "field 'llDutyMan'");
    target.llDutyMan = finder.castView(view, com.brabeno.app.R.id.ll_duty_man, "field 'llDutyMan'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.album_layout, "field 'llAlbum'");
    target.llAlbum = finder.castView(view, com.brabeno.app.R.id.album_layout, "field 'llAlbum'");
    // The list view for the zone's users is stored under a field name that differs from its layout
    // id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_subListView, "field 'greenUserListView'");
    target.greenUserListView = finder.castView(view, com.brabeno.app.R.id.item_subListView, "field 'greenUserListView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.zone_photo_gridview, "field 'zonePhotoGridview'");
    target.zonePhotoGridview = finder.castView(view, com.brabeno.app.R.id.zone_photo_gridview, "field 'zonePhotoGridview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, com.brabeno.app.R.id.tv_remark, "field 'tvRemark'");
    // The container layout and scroll view are bound even though no listener or content is
    // attached to them here.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, com.brabeno.app.R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, com.brabeno.app.R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.btnQrcode = null;
    target.btnCheckRecord = null;
    target.btnSignRecord = null;
    target.tvZoneName = null;
    target.mvMapView = null;
    target.tvZoneArea = null;
    target.tvDutyMan = null;
    target.llDutyMan = null;
    target.llAlbum = null;
    target.greenUserListView = null;
    target.zonePhotoGridview = null;
    target.tvRemark = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
