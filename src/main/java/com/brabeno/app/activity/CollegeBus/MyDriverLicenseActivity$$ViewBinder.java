/*
 * Connects the driver-license screen's layout to MyDriverLicenseActivity. bind looks up each view
 * by resource id and casts it into the matching field of the target. For the interactive views it
 * also installs a debounced click listener that forwards to the target's single
 * onViewClicked(View) handler. unbind sets the same fields back to null. Every lookup is required,
 * so bind can only run once the layout is inflated; the activity calls it through
 * ButterKnife.bind(this) at the start of initViews, right after setContentView.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed on the activity class, so each field assignment and each onViewClicked call is checked
 * against that class; T may be the activity or a subclass of it.
 */
public class MyDriverLicenseActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MyDriverLicenseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views (the activity itself when bound with
   * ButterKnife.bind(this)), and finder supplies the lookup strategy; fields are filled in layout
   * order and no lookup depends on an earlier one.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One reusable holder, so the click listener is attached to exactly the view that was just
    // cast into the field.
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted text
    // names the field in that error. castView then converts to the field's declared type, so a
    // widget of the wrong class fails here during bind rather than later on use.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Views that are both stored in a field and wired to onViewClicked have descriptions naming
    // both uses, so a missing view reports everything that depended on it.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on the submit button does not start two validate runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick is the debounced callback; p0 is the clicked view itself.
        @Override public void doClick(
          View p0
        ) {
          // The listener captures the final target, so every wired view calls the same method and
          // the activity tells them apart by view.getId().
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onViewClicked'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Text inputs get only a field and no listener; their contents are read later by validate and
    // doSubmitDriver.
    view = finder.findRequiredView(source, R.id.et_height, "field 'etHeight'");
    target.etHeight = finder.castView(view, R.id.et_height, "field 'etHeight'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'");
    target.etWeight = finder.castView(view, R.id.et_weight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood' and method 'onViewClicked'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Tapping the head image opens the media picker in the activity, and its delete button below
    // clears the picked or stored photo.
    view = finder.findRequiredView(source, R.id.ivHeadPic, "field 'ivHeadPic' and method 'onViewClicked'");
    target.ivHeadPic = finder.castView(view, R.id.ivHeadPic, "field 'ivHeadPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_pic_del_btn, "field 'headPicDelBtn' and method 'onViewClicked'");
    target.headPicDelBtn = finder.castView(view, R.id.head_pic_del_btn, "field 'headPicDelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Same picker and delete pair as the head image, for the license photo.
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onViewClicked'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attach_pic_del_btn, "field 'attachPicDelBtn' and method 'onViewClicked'");
    target.attachPicDelBtn = finder.castView(view, R.id.attach_pic_del_btn, "field 'attachPicDelBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onViewClicked'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty' and method 'onViewClicked'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture' and method 'onViewClicked'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_collegemajor, "field 'etCollegemajor'");
    target.etCollegemajor = finder.castView(view, R.id.et_collegemajor, "field 'etCollegemajor'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_drivelicense, "field 'etDrivelicense'");
    target.etDrivelicense = finder.castView(view, R.id.et_drivelicense, "field 'etDrivelicense'");
    view = finder.findRequiredView(source, R.id.et_dispatchorg, "field 'etDispatchorg'");
    target.etDispatchorg = finder.castView(view, R.id.et_dispatchorg, "field 'etDispatchorg'");
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType' and method 'onViewClicked'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime' and method 'onViewClicked'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onViewClicked'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // clubTb gets no click listener here; the activity attaches its own checked-change listener in
    // initViews.
    view = finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'");
    target.clubTb = finder.castView(view, R.id.club_tb, "field 'clubTb'");
    // childLayout and scrollView are only stored in fields, with no listeners.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears every field that bind assigned, dropping the activity's references to the views; the
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSubmit = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvBlood = null;
    target.ivHeadPic = null;
    target.headPicDelBtn = null;
    target.ivAttachPic = null;
    target.attachPicDelBtn = null;
    target.etPhone = null;
    target.etIdcard = null;
    target.tvBirthday = null;
    target.tvNative = null;
    target.tvParty = null;
    target.tvCulture = null;
    target.etCollegemajor = null;
    target.etAddress = null;
    target.etDrivelicense = null;
    target.etDispatchorg = null;
    target.tvAllowType = null;
    target.tvLicenseTime = null;
    target.tvValidDate = null;
    target.clubTb = null;
    target.childLayout = null;
    target.scrollView = null;
  }
}
