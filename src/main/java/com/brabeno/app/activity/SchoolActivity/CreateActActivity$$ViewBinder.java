/*
 * Connects the views of the event-creation layout to the matching fields of a CreateActActivity,
 * and sends taps on the clickable ones to that screen's single onClick method. bind finds each
 * view by resource id in the source through the finder, casts it to the field's type and stores
 * it. For each clickable view it also attaches a debouncing listener that forwards the tapped
 * view. unbind later sets each field that bind filled back to null, so it is meant to run after
 * bind. bind must see a layout that contains every id, because each lookup is a required one.
 */
package com.brabeno.app.activity.SchoolActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound type may be CreateActActivity or a subclass. The fields are written directly, so they
 * must stay at least package-visible in that class.
 */
public class CreateActActivity$$ViewBinder<T extends CreateActActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and finder is the lookup strategy, so the same code
   * works whether views are searched in an activity or in a view. target is final because every
   * anonymous listener below captures it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that also gets a click listener. Views that are only stored are looked
    // up inline instead.
    View view;
    // The description names both the field and the method because both depend on this view.
    // findRequiredView puts that text in its exception when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.act_commit_btn, "field 'actCommitBtn' and method 'onClick'");
    // castView converts the found view to the field's declared type. If the layout declares a
    // different widget class, it fails with this description instead of storing a wrong type.
    target.actCommitBtn = finder.castView(view, R.id.act_commit_btn, "field 'actCommitBtn'");
    // A DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs. A rapid double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards to the same onClick, which tells the sources apart by view id.
        // Adding a clickable view means adding its id to that switch as well.
        target.onClick(clicked);
      }
    });
    // The next-step, commit and preview buttons share the bottom bar. The screen shows and hides
    // them by step, but each is bound and listened to from the start.
    view = finder.findRequiredView(source, R.id.act_next_step_btn, "field 'actNextStepBtn' and method 'onClick'");
    target.actNextStepBtn = finder.castView(view, R.id.act_next_step_btn, "field 'actNextStepBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.act_preview_btn, "field 'actPreviewBtn' and method 'onClick'");
    target.actPreviewBtn = finder.castView(view, R.id.act_preview_btn, "field 'actPreviewBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The three step buttons act as tabs. Their listeners exist from the start, and the screen
    // decides whether they respond by enabling them.
    view = finder.findRequiredView(source, R.id.act_step1_btn, "field 'actStep1Btn' and method 'onClick'");
    target.actStep1Btn = finder.castView(view, R.id.act_step1_btn, "field 'actStep1Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.act_step2_btn, "field 'actStep2Btn' and method 'onClick'");
    target.actStep2Btn = finder.castView(view, R.id.act_step2_btn, "field 'actStep2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.act_step3_btn, "field 'actStep3Btn' and method 'onClick'");
    target.actStep3Btn = finder.castView(view, R.id.act_step3_btn, "field 'actStep3Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cover image itself is clickable and opens the picker. The delete button bound next
    // removes a chosen cover.
    view = finder.findRequiredView(source, R.id.act_top_pic, "field 'actTopPic' and method 'onClick'");
    target.actTopPic = finder.castView(view, R.id.act_top_pic, "field 'actTopPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.act_top_pic_del_btn, "field 'actTopPicDelBtn' and method 'onClick'");
    target.actTopPicDelBtn = finder.castView(view, R.id.act_top_pic_del_btn, "field 'actTopPicDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The name field only needs to be read, so it is bound without a listener.
    target.actEtActname = finder.castView(finder.findRequiredView(source, R.id.act_et_actname, "field 'actEtActname'"), R.id.act_et_actname, "field 'actEtActname'");
    target.actTvActtype = finder.castView(finder.findRequiredView(source, R.id.act_tv_acttype, "field 'actTvActtype'"), R.id.act_tv_acttype, "field 'actTvActtype'");
    // The whole row, not the text view inside it, takes the tap. The text view bound just before
    // shows the chosen type.
    view = finder.findRequiredView(source, R.id.ll_act_type, "field 'llActType' and method 'onClick'");
    target.llActType = finder.castView(view, R.id.ll_act_type, "field 'llActType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The start time text view is bound without a listener. The row that follows takes taps and
    // opens the date picker.
    target.actTvStarttime = finder.castView(finder.findRequiredView(source, R.id.act_tv_starttime, "field 'actTvStarttime'"), R.id.act_tv_starttime, "field 'actTvStarttime'");
    view = finder.findRequiredView(source, R.id.ll_act_starttime, "field 'llActStarttime' and method 'onClick'");
    target.llActStarttime = finder.castView(view, R.id.ll_act_starttime, "field 'llActStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.actTvEndtime = finder.castView(finder.findRequiredView(source, R.id.act_tv_endtime, "field 'actTvEndtime'"), R.id.act_tv_endtime, "field 'actTvEndtime'");
    view = finder.findRequiredView(source, R.id.ll_act_endtime, "field 'llActEndtime' and method 'onClick'");
    target.llActEndtime = finder.castView(view, R.id.ll_act_endtime, "field 'llActEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Place and city text are two separate views that the screen later joins into one address
    // string.
    target.actTvActplace = finder.castView(finder.findRequiredView(source, R.id.act_tv_actplace, "field 'actTvActplace'"), R.id.act_tv_actplace, "field 'actTvActplace'");
    target.actTvCityText = finder.castView(finder.findRequiredView(source, R.id.act_tv_city_text, "field 'actTvCityText'"), R.id.act_tv_city_text, "field 'actTvCityText'");
    view = finder.findRequiredView(source, R.id.ll_act_place, "field 'llActPlace' and method 'onClick'");
    target.llActPlace = finder.castView(view, R.id.ll_act_place, "field 'llActPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cost field gets no click listener. The screen limits its input to two decimals through a
    // text watcher instead.
    target.actEtCost = finder.castView(finder.findRequiredView(source, R.id.act_et_cost, "field 'actEtCost'"), R.id.act_et_cost, "field 'actEtCost'");
    target.layoutStep1 = finder.castView(finder.findRequiredView(source, R.id.layout_step1, "field 'layoutStep1'"), R.id.layout_step1, "field 'layoutStep1'");
    target.actToggleSetting = finder.castView(finder.findRequiredView(source, R.id.act_toggle_setting, "field 'actToggleSetting'"), R.id.act_toggle_setting, "field 'actToggleSetting'");
    // The four radio buttons are bound one by one as well as through their group. The screen reads
    // the choice through the group's change listener.
    target.actEnrollrangeRb1 = finder.castView(finder.findRequiredView(source, R.id.act_enrollrange_rb1, "field 'actEnrollrangeRb1'"), R.id.act_enrollrange_rb1, "field 'actEnrollrangeRb1'");
    target.actEnrollrangeRb2 = finder.castView(finder.findRequiredView(source, R.id.act_enrollrange_rb2, "field 'actEnrollrangeRb2'"), R.id.act_enrollrange_rb2, "field 'actEnrollrangeRb2'");
    target.actEnrollrangeRb3 = finder.castView(finder.findRequiredView(source, R.id.act_enrollrange_rb3, "field 'actEnrollrangeRb3'"), R.id.act_enrollrange_rb3, "field 'actEnrollrangeRb3'");
    target.actEnrollrangeRb4 = finder.castView(finder.findRequiredView(source, R.id.act_enrollrange_rb4, "field 'actEnrollrangeRb4'"), R.id.act_enrollrange_rb4, "field 'actEnrollrangeRb4'");
    target.actEnrollrangeRg = finder.castView(finder.findRequiredView(source, R.id.act_enrollrange_rg, "field 'actEnrollrangeRg'"), R.id.act_enrollrange_rg, "field 'actEnrollrangeRg'");
    target.actEtPersonsum = finder.castView(finder.findRequiredView(source, R.id.act_et_personsum, "field 'actEtPersonsum'"), R.id.act_et_personsum, "field 'actEtPersonsum'");
    target.actTvEnrollEnd = finder.castView(finder.findRequiredView(source, R.id.act_tv_enroll_end, "field 'actTvEnrollEnd'"), R.id.act_tv_enroll_end, "field 'actTvEnrollEnd'");
    // The tap target is the row, while actTvEnrollEnd above holds the deadline text.
    view = finder.findRequiredView(source, R.id.ll_enroll_end_time, "field 'llEnrollEndTime' and method 'onClick'");
    target.llEnrollEndTime = finder.castView(view, R.id.ll_enroll_end_time, "field 'llEnrollEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Tapping the sign-in row is routed to onClick even when the toggle inside it is off, and
    // onClick decides what to do.
    view = finder.findRequiredView(source, R.id.rl_sign_in, "field 'rlSignIn' and method 'onClick'");
    target.rlSignIn = finder.castView(view, R.id.rl_sign_in, "field 'rlSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Title, toggle and status label of the sign-in row are plain fields. Only the surrounding row
    // forwards taps.
    target.tvSigninTitle = finder.castView(finder.findRequiredView(source, R.id.tv_signin_title, "field 'tvSigninTitle'"), R.id.tv_signin_title, "field 'tvSigninTitle'");
    target.actToggleSignIn = finder.castView(finder.findRequiredView(source, R.id.act_toggle_sign_in, "field 'actToggleSignIn'"), R.id.act_toggle_sign_in, "field 'actToggleSignIn'");
    target.tvSigninStatus = finder.castView(finder.findRequiredView(source, R.id.tv_signin_status, "field 'tvSigninStatus'"), R.id.tv_signin_status, "field 'tvSigninStatus'");
    target.actToggleVote = finder.castView(finder.findRequiredView(source, R.id.act_toggle_vote, "field 'actToggleVote'"), R.id.act_toggle_vote, "field 'actToggleVote'");
    target.actSettingLayout = finder.castView(finder.findRequiredView(source, R.id.act_setting_layout, "field 'actSettingLayout'"), R.id.act_setting_layout, "field 'actSettingLayout'");
    target.actEtPhone = finder.castView(finder.findRequiredView(source, R.id.act_et_phone, "field 'actEtPhone'"), R.id.act_et_phone, "field 'actEtPhone'");
    target.actTvInvitefriend = finder.castView(finder.findRequiredView(source, R.id.act_tv_invitefriend, "field 'actTvInvitefriend'"), R.id.act_tv_invitefriend, "field 'actTvInvitefriend'");
    view = finder.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onClick'");
    target.llInvite = finder.castView(view, R.id.ll_invite, "field 'llInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.actToggleComment = finder.castView(finder.findRequiredView(source, R.id.act_toggle_comment, "field 'actToggleComment'"), R.id.act_toggle_comment, "field 'actToggleComment'");
    // Each step layout is a field so the screen can switch which one is visible.
    target.layoutStep2 = finder.castView(finder.findRequiredView(source, R.id.layout_step2, "field 'layoutStep2'"), R.id.layout_step2, "field 'layoutStep2'");
    // The picture-and-text editor is bound like any other view; its contents are read later when
    // building the body.
    target.contentEditText = finder.castView(finder.findRequiredView(source, R.id.content_edit_text, "field 'contentEditText'"), R.id.content_edit_text, "field 'contentEditText'");
    view = finder.findRequiredView(source, R.id.btn_addpic, "field 'btnAddpic' and method 'onClick'");
    target.btnAddpic = finder.castView(view, R.id.btn_addpic, "field 'btnAddpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_addtext, "field 'btnAddtext' and method 'onClick'");
    target.btnAddtext = finder.castView(view, R.id.btn_addtext, "field 'btnAddtext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining containers are stored so the screen can change their visibility.
    target.bottomBtnsLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_btns_layout, "field 'bottomBtnsLayout'"), R.id.bottom_btns_layout, "field 'bottomBtnsLayout'");
    target.layoutStep3 = finder.castView(finder.findRequiredView(source, R.id.layout_step3, "field 'layoutStep3'"), R.id.layout_step3, "field 'layoutStep3'");
    target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Sets every field bound in bind to null, in the same order, so the target no longer holds views
   * of the old hierarchy. After this, reading any of these fields from the target gives null.
   */
  @Override public void unbind(T target) {
    // The click listeners added in bind are not detached here. Only the target's references to the
    // views are dropped.
    target.actCommitBtn = null;
    target.actNextStepBtn = null;
    target.actPreviewBtn = null;
    target.actStep1Btn = null;
    target.actStep2Btn = null;
    target.actStep3Btn = null;
    target.actTopPic = null;
    target.actTopPicDelBtn = null;
    target.actEtActname = null;
    target.actTvActtype = null;
    target.llActType = null;
    target.actTvStarttime = null;
    target.llActStarttime = null;
    target.actTvEndtime = null;
    target.llActEndtime = null;
    target.actTvActplace = null;
    target.actTvCityText = null;
    target.llActPlace = null;
    target.actEtCost = null;
    target.layoutStep1 = null;
    target.actToggleSetting = null;
    target.actEnrollrangeRb1 = null;
    target.actEnrollrangeRb2 = null;
    target.actEnrollrangeRb3 = null;
    target.actEnrollrangeRb4 = null;
    target.actEnrollrangeRg = null;
    target.actEtPersonsum = null;
    target.actTvEnrollEnd = null;
    target.llEnrollEndTime = null;
    target.rlSignIn = null;
    target.tvSigninTitle = null;
    target.actToggleSignIn = null;
    target.tvSigninStatus = null;
    target.actToggleVote = null;
    target.actSettingLayout = null;
    target.actEtPhone = null;
    target.actTvInvitefriend = null;
    target.llInvite = null;
    target.actToggleComment = null;
    target.layoutStep2 = null;
    target.contentEditText = null;
    target.btnAddpic = null;
    target.btnAddtext = null;
    target.bottomBtnsLayout = null;
    target.layoutStep3 = null;
    target.scrollview = null;
  }
}
