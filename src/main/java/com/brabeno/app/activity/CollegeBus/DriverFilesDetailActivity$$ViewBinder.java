/*
 * Wires the driver-detail layout's views into the fields of DriverFilesDetailActivity and routes
 * its clickable views to that activity's single onClick handler. bind must run after the layout
 * has been set, because each lookup searches the source for a view id. unbind later drops the
 * field references. The activity reaches this class through ButterKnife.bind(this), which it calls
 * from initViews after setContentView.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Parameterised on any subclass of the detail activity, so bind can write the activity's
 * package-visible fields directly on the target.
 */
public class DriverFilesDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.DriverFilesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local View for every lookup. findRequiredView throws if the id is absent from
   * source, and the quoted string is the description used in that error. A layout that loses any
   * of these ids therefore fails here instead of leaving a null field behind.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView converts the found View to the field's declared type. A view of an incompatible
    // type makes it fail with the same description.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    // The description names both the field and the method because this view also gets a click
    // listener. ivPic, ivAttachPic, btnUpdate, btnDelete, btnPass and btnRefuse all follow this
    // pattern.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    // The debouncing listener suppresses a second click that arrives before the first has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All six listeners forward to the same target.onClick, which tells the sources apart by
          // view.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onClick'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIdcard'");
    target.tvIdcard = finder.castView(view, R.id.tv_idcard, "field 'tvIdcard'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view = finder.findRequiredView(source, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    target.tvCollegemajor = finder.castView(view, R.id.tv_collegemajor, "field 'tvCollegemajor'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    target.tvDrivelicense = finder.castView(view, R.id.tv_drivelicense, "field 'tvDrivelicense'");
    view = finder.findRequiredView(source, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    target.tvDispatchorg = finder.castView(view, R.id.tv_dispatchorg, "field 'tvDispatchorg'");
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view = finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'");
    target.tvIsvip = finder.castView(view, R.id.tv_isvip, "field 'tvIsvip'");
    // editBtnLay and mgrBtnLay are containers only. The activity toggles their visibility, while
    // the buttons inside them get their own bindings.
    view = finder.findRequiredView(source, R.id.edit_btn_lay, "field 'editBtnLay'");
    target.editBtnLay = finder.castView(view, R.id.edit_btn_lay, "field 'editBtnLay'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onClick'");
    // btnPass and btnRefuse are declared as TextView in the activity, so castView only requires a
    // TextView for them.
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onClick'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the activity stops holding its views. The click listeners attached
   * in bind remain set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBlood = null;
    target.ivPic = null;
    target.ivAttachPic = null;
    target.tvPhone = null;
    target.tvBirthday = null;
    target.tvIdcard = null;
    target.tvNative = null;
    target.tvParty = null;
    target.tvCulture = null;
    target.tvCollegemajor = null;
    target.tvAddress = null;
    target.tvDrivelicense = null;
    target.tvDispatchorg = null;
    target.tvAllowType = null;
    target.tvLicenseTime = null;
    target.tvValidDate = null;
    target.tvIsvip = null;
    target.editBtnLay = null;
    target.btnUpdate = null;
    target.btnDelete = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
  }
}
