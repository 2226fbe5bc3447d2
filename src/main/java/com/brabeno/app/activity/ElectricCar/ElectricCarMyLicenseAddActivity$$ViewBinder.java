/*
 * Connects the license form's views to the activity's fields and routes their taps to the
 * activity's single onClick handler. bind looks up each view by id in the source, casts it to the
 * field's declared type and assigns it. For the clickable views it also attaches a debouncing
 * listener that forwards the tapped view to target.onClick, which switches on the view id. unbind
 * clears every field that bind assigned, so the two methods must stay in step whenever a field is
 * added or removed.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets any subclass of the activity reuse this binder. Every assignment writes
 * straight into the activity's package-private fields, which is why the binder sits in the same
 * package.
 */
public class ElectricCarMyLicenseAddActivity$$ViewBinder<T extends ElectricCarMyLicenseAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for each clickable lookup, because the same found view must receive
    // both the field assignment and the listener.
    View view;
    // findRequiredView throws, naming the description text, when the id is absent from the
    // inflated layout. A layout edit that drops any of these ids therefore breaks bind at
    // start-up.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the type of the field being assigned, here TextView. If the view in the
    // layout has a different class, it reports the same description.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description also names onClick, so an error message shows that this view carries both a
    // field binding and a click binding.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // Butter Knife's debouncing listener drops further clicks until the main thread has handled
    // the current one. The flag it uses is shared by all such listeners, so a fast double tap on
    // submit, or taps on two fields at once, reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each forwarding listener passes the clicked view itself, and the activity tells the
        // seventeen clickable views apart only by their ids.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nation, "field 'tvNation' and method 'onClick'");
    target.tvNation = finder.castView(view, R.id.tv_nation, "field 'tvNation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click binding are found and cast in one expression, since nothing else is
    // attached to them.
    target.etHeight = finder.castView((View) finder.findRequiredView(source, R.id.et_height, "field 'etHeight'"), R.id.et_height, "field 'etHeight'");
    target.etWeight = finder.castView((View) finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'"), R.id.et_weight, "field 'etWeight'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tvBlood' and method 'onClick'");
    target.tvBlood = finder.castView(view, R.id.tv_blood, "field 'tvBlood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic' and method 'onClick'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_attach_pic, "field 'ivAttachPic' and method 'onClick'");
    target.ivAttachPic = finder.castView(view, R.id.iv_attach_pic, "field 'ivAttachPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.attach_pic_del_btn, "field 'attachPicDelBtn' and method 'onClick'");
    target.attachPicDelBtn = finder.castView(view, R.id.attach_pic_del_btn, "field 'attachPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The ID card field is only bound here. The text watcher that copies its value into the
    // license number and birthday is added later by the activity.
    target.etIdcard = finder.castView((View) finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'"), R.id.et_idcard, "field 'etIdcard'");
    target.etPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_native, "field 'tvNative' and method 'onClick'");
    target.tvNative = finder.castView(view, R.id.tv_native, "field 'tvNative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_party, "field 'tvParty' and method 'onClick'");
    target.tvParty = finder.castView(view, R.id.tv_party, "field 'tvParty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_culture, "field 'tvCulture' and method 'onClick'");
    target.tvCulture = finder.castView(view, R.id.tv_culture, "field 'tvCulture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etCollegemajor = finder.castView((View) finder.findRequiredView(source, R.id.et_collegemajor, "field 'etCollegemajor'"), R.id.et_collegemajor, "field 'etCollegemajor'");
    target.etAddress = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'etAddress'"), R.id.et_address, "field 'etAddress'");
    target.etDrivelicense = finder.castView((View) finder.findRequiredView(source, R.id.et_drivelicense, "field 'etDrivelicense'"), R.id.et_drivelicense, "field 'etDrivelicense'");
    target.etDispatchorg = finder.castView((View) finder.findRequiredView(source, R.id.et_dispatchorg, "field 'etDispatchorg'"), R.id.et_dispatchorg, "field 'etDispatchorg'");
    view = finder.findRequiredView(source, R.id.tv_allow_type, "field 'tvAllowType' and method 'onClick'");
    target.tvAllowType = finder.castView(view, R.id.tv_allow_type, "field 'tvAllowType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_license_time, "field 'tvLicenseTime' and method 'onClick'");
    target.tvLicenseTime = finder.castView(view, R.id.tv_license_time, "field 'tvLicenseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_valid_date, "field 'tvValidDate' and method 'onClick'");
    target.tvValidDate = finder.castView(view, R.id.tv_valid_date, "field 'tvValidDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // clubTb is cast to ToggleButton. Its checked-change listener is set by the activity after
    // binding, not here.
    target.clubTb = finder.castView((View) finder.findRequiredView(source, R.id.club_tb, "field 'clubTb'"), R.id.club_tb, "field 'clubTb'");
    view = finder.findRequiredView(source, R.id.tv_join_club_time, "field 'tvJoinClubTime' and method 'onClick'");
    target.tvJoinClubTime = finder.castView(view, R.id.tv_join_club_time, "field 'tvJoinClubTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last three bindings are layout containers that the activity uses for scrolling rather
    // than for input.
    target.llJoinClubTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_join_club_time, "field 'llJoinClubTime'"), R.id.ll_join_club_time, "field 'llJoinClubTime'");
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.childLayout = finder.castView((View) finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'"), R.id.childLayout, "field 'childLayout'");
  }

  /**
   * Nulls the same thirty fields that bind assigned. The click listeners set in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    // The order mirrors bind, so keep both lists aligned when editing the layout.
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
