/*
 * Binds the driver detail screen's views into the activity's fields by resource id and routes taps
 * on the two images and the update button to the activity's onViewClicked. bind must run after the
 * layout is inflated, and unbind clears the same fields. Together they bracket the window in which
 * the activity may touch these views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import com.brabeno.app.R;

public class MyDriverLicenseDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MyDriverLicenseDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is first looked up with findRequiredView and then cast to its field's type with
   * castView. The quoted text names the field, so a missing id or a wrong view type fails with a
   * message saying which field it was. The order of the lookups has no effect on the result,
   * because each view is found by its own id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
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
    // This one view fills a field and also gets a click listener, so its failure message names
    // both the field and onViewClicked.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs, so one tap opens at
    // most one photo viewer or dialog.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The tapped view is passed through unchanged so onViewClicked can tell the three
          // clickable views apart by their ids.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_idcard, "field 'tvIdcard'");
    target.tvIdcard = finder.castView(view, R.id.tv_idcard, "field 'tvIdcard'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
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
    // The attachment image gets the same lookup, cast and debounced listener as ivPic, and both
    // lead into the same onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onViewClicked'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_isvip, "field 'tvIsvip'");
    target.tvIsvip = finder.castView(view, R.id.tv_isvip, "field 'tvIsvip'");
    // This is the third and last view wired to onViewClicked. The activity decides what a tap does
    // from the review state it has loaded.
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Sets every field that bind filled back to null so the activity keeps no view references after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBlood = null;
    target.ivPic = null;
    target.tvPhone = null;
    target.tvIdcard = null;
    target.tvBirthday = null;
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
    target.ivAttachPic = null;
    target.tvIsvip = null;
    target.btnUpdate = null;
    target.childLayout = null;
    target.scrollView = null;
  }
}
