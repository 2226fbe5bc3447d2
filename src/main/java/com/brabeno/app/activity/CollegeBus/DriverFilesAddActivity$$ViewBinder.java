/*
 * Wires DriverFilesAddActivity's view fields to the views in its layout, routes clicks on
 * seventeen of those views to the activity's single onClick, and clears the fields again on
 * unbind. bind must run before the activity touches any field, which is why the activity calls
 * ButterKnife.bind at the start of initViews. unbind nulls all thirty fields that bind assigned.
 * Each lookup is required: a missing id or a view of the wrong type stops binding with an error
 * that carries the descriptive string passed with the id.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DriverFilesAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.DriverFilesAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves every id against the same source, so all ids must exist in the one layout the
   * activity set with setContentView. Clickable views are looked up twice, once for the field and
   * once for the listener, and both lookups return the same view.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title has no listener; the activity sets its text later when it switches to editing an
    // existing record.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description text only appears in the error raised when the id is missing, and it names
    // both the field and the method that need the view.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    // castView casts to the declared field type of target, so changing a field's type in the
    // activity needs a matching view type in the layout.
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    ((View) finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // Each debounced listener drops a repeat tap that arrives before the main thread
        // re-enables clicks, then forwards the view.
        @Override
        public void doClick(View p0) {
          // Passing the clicked view lets onClick choose the action from its id; all seventeen
          // listeners forward to the same method.
          target.onClick(p0);
        }
      });
    // The name is a click target, not an editor: its click opens an employee picker, whose result
    // also stores the user id in the view's tag.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    ((View) finder.findRequiredView(source, R.id.tv_name, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    ((View) finder.findRequiredView(source, R.id.tv_sex, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onClick'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    ((View) finder.findRequiredView(source, R.id.tv_nation, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Height and weight are plain edit fields with no click binding; their text is read directly
    // when the record is saved.
    view = finder.findRequiredView(source, R.id.et_height, "field 'etHeight'");
    target.etHeight = finder.castView(view, R.id.et_height, "field 'etHeight'");
    view = finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'");
    target.etWeight = finder.castView(view, R.id.et_weight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood' and method 'onClick'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    ((View) finder.findRequiredView(source, R.id.tv_blood, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Both image views and both delete buttons are clickable; the activity's onClick opens a
    // picker for the images and clears the stored image for the delete buttons.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    ((View) finder.findRequiredView(source, R.id.ivPic, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    ((View) finder.findRequiredView(source, R.id.pic_del_btn, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onClick'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    ((View) finder.findRequiredView(source, R.id.iv_attach_pic, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.attach_pic_del_btn, "field 'attachPicDelBtn' and method 'onClick'");
    target.attachPicDelBtn = finder.castView(view, R.id.attach_pic_del_btn, "field 'attachPicDelBtn'");
    ((View) finder.findRequiredView(source, R.id.attach_pic_del_btn, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Date fields are TextViews with click bindings rather than editors, so their text changes
    // only through the pickers the activity opens or through code.
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    ((View) finder.findRequiredView(source, R.id.tv_birthday, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The ID field has no click binding; initViews adds a text watcher to it after bind returns,
    // and that watcher fills the licence and birthday fields.
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onClick'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    ((View) finder.findRequiredView(source, R.id.tv_native, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty' and method 'onClick'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    ((View) finder.findRequiredView(source, R.id.tv_party, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture' and method 'onClick'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    ((View) finder.findRequiredView(source, R.id.tv_culture, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType' and method 'onClick'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    ((View) finder.findRequiredView(source, R.id.tv_allow_type, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime' and method 'onClick'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    ((View) finder.findRequiredView(source, R.id.tv_license_time, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onClick'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    ((View) finder.findRequiredView(source, R.id.tv_valid_date, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The toggle has no click binding: initViews attaches a checked-change listener instead, and
    // that listener depends on this field already being assigned.
    view = finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'");
    target.clubTb = finder.castView(view, R.id.club_tb, "field 'clubTb'");
    view = finder.findRequiredView(source, R.id.tv_join_club_time, "field 'tvJoinClubTime' and method 'onClick'");
    target.tvJoinClubTime = finder.castView(view, R.id.tv_join_club_time, "field 'tvJoinClubTime'");
    ((View) finder.findRequiredView(source, R.id.tv_join_club_time, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_join_club_time, "field 'llJoinClubTime'");
    target.llJoinClubTime = finder.castView(view, R.id.ll_join_club_time, "field 'llJoinClubTime'");
    // scrollView and childLayout are used together by the activity to scroll the form, with
    // childLayout's measured height giving the target offset.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views.
   */
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnSubmit = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvNation = null;
    target.etHeight = null;
    target.etWeight = null;
    target.tvBlood = null;
    target.ivPic = null;
    target.picDelBtn = null;
    target.ivAttachPic = null;
    target.attachPicDelBtn = null;
    target.tvBirthday = null;
    target.etIdcard = null;
    target.etPhone = null;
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
    target.tvJoinClubTime = null;
    target.llJoinClubTime = null;
    target.scrollView = null;
    target.childLayout = null;
  }
}
