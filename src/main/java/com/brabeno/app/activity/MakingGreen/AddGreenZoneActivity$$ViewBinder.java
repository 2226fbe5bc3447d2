/*
 * Connects the views of the add-green-zone screen to the fields of its target activity. bind finds
 * each view by id inside source through the ButterKnife finder, casts it to the field's declared
 * type and stores it on target. Five of those views also get a click listener that forwards to
 * target.onViewClicked, which tells them apart by view id. unbind clears the same fields. bind
 * must run before any code reads these fields, and unbind undoes exactly the set of fields that
 * bind fills.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

public class AddGreenZoneActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.AddGreenZoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is read only right after it is assigned, to
    // cast it and, where needed, to attach a listener.
    View view;
    // findRequiredView fails with this description when source holds no view with the id, so every
    // id bound here has to exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops a click that arrives before the previously accepted click has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is taken from the imported io.rong.imkit.R class. Most other fields use
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_zone_name, "field 'etZoneName'");
    target.etZoneName = finder.castView(view, com.brabeno.app.R.id.et_zone_name, "field 'etZoneName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_zone_district, "field 'tvZoneDistrict'");
    target.tvZoneDistrict = finder.castView(view, com.brabeno.app.R.id.tv_zone_district, "field 'tvZoneDistrict'");
    // The district, duty-man, green-users and submit rows share the one onViewClicked handler with
    // the back button. That handler receives the clicked view and branches on its id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_zone_district, "field 'llZoneDistrict' and method 'onViewClicked'");
    target.llZoneDistrict = finder.castView(view, com.brabeno.app.R.id.ll_zone_district, "field 'llZoneDistrict'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_zone_area, "field 'etZoneArea'");
    target.etZoneArea = finder.castView(view, com.brabeno.app.R.id.et_zone_area, "field 'etZoneArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_duty_man, "field 'tvDutyMan'");
    target.tvDutyMan = finder.castView(view, com.brabeno.app.R.id.tv_duty_man, "field 'tvDutyMan'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_duty_man, "field 'llDutyMan' and method 'onViewClicked'");
    target.llDutyMan = finder.castView(view, com.brabeno.app.R.id.ll_duty_man, "field 'llDutyMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_green_users, "field 'tvGreenUsers'");
    target.tvGreenUsers = finder.castView(view, com.brabeno.app.R.id.tv_green_users, "field 'tvGreenUsers'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_green_users, "field 'llGreenUsers' and method 'onViewClicked'");
    target.llGreenUsers = finder.castView(view, com.brabeno.app.R.id.ll_green_users, "field 'llGreenUsers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both media grids are bound only as fields here; the activity sets their adapters and
    // item-click listeners itself after binding.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, com.brabeno.app.R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.video_gridview, "field 'videoGridview'");
    target.videoGridview = finder.castView(view, com.brabeno.app.R.id.video_gridview, "field 'videoGridview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, com.brabeno.app.R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, com.brabeno.app.R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, com.brabeno.app.R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, com.brabeno.app.R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Every field that bind assigns is nulled here, in the same order, so after unbind the activity
   * keeps no reference to the old view tree.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.etZoneName = null;
    target.tvZoneDistrict = null;
    target.llZoneDistrict = null;
    target.etZoneArea = null;
    target.tvDutyMan = null;
    target.llDutyMan = null;
    target.tvGreenUsers = null;
    target.llGreenUsers = null;
    target.photoGridview = null;
    target.videoGridview = null;
    target.etRemark = null;
    target.btnDoSubmit = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
