/*
 * Binds the add/edit screen's views to the activity's fields and sends three of them to its click
 * handler. bind finds each required view in source through the Finder, casts it to the field's
 * type and stores it on target. For the back button, the right-hand text and the location row it
 * also attaches a listener that forwards to target.onViewClicked. unbind nulls the same fourteen
 * fields that bind sets, so bind must run before those fields are read.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class BasicDataSettingAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.BasicDataSettingAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is missing from source, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields like this one only get the cast view and no listener.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    // The same view object serves as both the field value and the click source, so the id is
    // looked up once.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    // From here ids come from the app's own R class, while the earlier ones resolve through the
    // imported R.
    target.etSortNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'"), com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'");
    target.tbIfOpen = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tb_if_open, "field 'tbIfOpen'"), com.brabeno.app.R.id.tb_if_open, "field 'tbIfOpen'");
    target.ivQrCode = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.iv_qrCode, "field 'ivQrCode'"), com.brabeno.app.R.id.iv_qrCode, "field 'ivQrCode'");
    target.qrLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.qr_layout, "field 'qrLayout'"), com.brabeno.app.R.id.qr_layout, "field 'qrLayout'");
    target.tvLocation = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_location, "field 'tvLocation'"), com.brabeno.app.R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = finder.castView(view, com.brabeno.app.R.id.ll_location, "field 'llLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSignRange = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_sign_range, "field 'etSignRange'"), com.brabeno.app.R.id.et_sign_range, "field 'etSignRange'");
    target.equipSystemTypeLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.equip_system_type_layout, "field 'equipSystemTypeLayout'"), com.brabeno.app.R.id.equip_system_type_layout, "field 'equipSystemTypeLayout'");
    target.ivGroupQrCode = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.iv_group_qrCode, "field 'ivGroupQrCode'"), com.brabeno.app.R.id.iv_group_qrCode, "field 'ivGroupQrCode'");
    target.groupQrLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.group_qr_layout, "field 'groupQrLayout'"), com.brabeno.app.R.id.group_qr_layout, "field 'groupQrLayout'");
  }

  /**
   * This drops the activity's references to the views, after which the fields are null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.etName = null;
    target.etSortNum = null;
    target.tbIfOpen = null;
    target.ivQrCode = null;
    target.qrLayout = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.etSignRange = null;
    target.equipSystemTypeLayout = null;
    target.ivGroupQrCode = null;
    target.groupQrLayout = null;
  }
}
