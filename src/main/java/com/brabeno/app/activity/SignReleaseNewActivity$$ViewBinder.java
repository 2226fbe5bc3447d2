/*
 * Connects the views in the sign-release layout to the fields of SignReleaseNewActivity, and later
 * releases them. bind finds each required view by its resource id in the source object and casts
 * it to the type of the field it fills. unbind sets the same fields to null so the activity stops
 * holding the views. The activity reads these fields only after bind has run, which happens
 * through ButterKnife.bind(this) in its onCreate.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type parameter accepts SignReleaseNewActivity or any subclass, and every assignment below
 * goes straight to the target's package-private fields.
 */
public class SignReleaseNewActivity$$ViewBinder<T extends com.brabeno.app.activity.SignReleaseNewActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * For ButterKnife.bind(this), the source is the activity itself. findRequiredView throws when an
   * id is missing from the layout, and the quoted field name is used in that error message.
   * castView checks the found view against the field's declared type, so a layout that swaps the
   * widget class for one of these ids fails here during binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // This local is reused for every lookup. It only carries each found view into the cast that
    // follows.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view = finder.findRequiredView(source, R.id.ll_sign_release_choose_people, "field 'll_sign_release_choose_people'");
    target.ll_sign_release_choose_people = finder.castView(view, R.id.ll_sign_release_choose_people, "field 'll_sign_release_choose_people'");
    view = finder.findRequiredView(source, R.id.tv_activity_sign_release_choose_people, "field 'tv_activity_sign_release_choose_people'");
    target.tv_activity_sign_release_choose_people = finder.castView(view, R.id.tv_activity_sign_release_choose_people, "field 'tv_activity_sign_release_choose_people'");
    view = finder.findRequiredView(source, R.id.ll_sign_release_set_bound, "field 'll_sign_release_set_bound'");
    target.ll_sign_release_set_bound = finder.castView(view, R.id.ll_sign_release_set_bound, "field 'll_sign_release_set_bound'");
    view = finder.findRequiredView(source, R.id.tv_activity_sign_release_set_bound, "field 'tv_activity_sign_release_set_bound'");
    target.tv_activity_sign_release_set_bound = finder.castView(view, R.id.tv_activity_sign_release_set_bound, "field 'tv_activity_sign_release_set_bound'");
    // The seven weekday checkboxes are bound in the order 1 to 7. The activity treats box n as day
    // number n when it builds and parses its comma-separated repeat-day string.
    view = finder.findRequiredView(source, R.id.am_cb_weekday_1, "field 'am_cb_weekday_1'");
    target.am_cb_weekday_1 = finder.castView(view, R.id.am_cb_weekday_1, "field 'am_cb_weekday_1'");
    view = finder.findRequiredView(source, R.id.am_cb_weekday_2, "field 'am_cb_weekday_2'");
    target.am_cb_weekday_2 = finder.castView(view, R.id.am_cb_weekday_2, "field 'am_cb_weekday_2'");
    view = finder.findRequiredView(source, R.id.am_cb_weekday_3, "field 'am_cb_weekday_3'");
    target.am_cb_weekday_3 = finder.castView(view, R.id.am_cb_weekday_3, "field 'am_cb_weekday_3'");
    view = finder.findRequiredView(source, R.id.am_cb_weekday_4, "field 'am_cb_weekday_4'");
    target.am_cb_weekday_4 = finder.castView(view, R.id.am_cb_weekday_4, "field 'am_cb_weekday_4'");
    view = finder.findRequiredView(source, R.id.am_cb_weekday_5, "field 'am_cb_weekday_5'");
    target.am_cb_weekday_5 = finder.castView(view, R.id.am_cb_weekday_5, "field 'am_cb_weekday_5'");
    view = finder.findRequiredView(source, R.id.am_cb_weekday_6, "field 'am_cb_weekday_6'");
    target.am_cb_weekday_6 = finder.castView(view, R.id.am_cb_weekday_6, "field 'am_cb_weekday_6'");
    view = finder.findRequiredView(source, R.id.am_cb_weekday_7, "field 'am_cb_weekday_7'");
    target.am_cb_weekday_7 = finder.castView(view, R.id.am_cb_weekday_7, "field 'am_cb_weekday_7'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.add_sign_new, "field 'add_sign_new'");
    target.add_sign_new = finder.castView(view, R.id.add_sign_new, "field 'add_sign_new'");
    view = finder.findRequiredView(source, R.id.btn_sign_save, "field 'btn_sign_save'");
    target.btn_sign_save = finder.castView(view, R.id.btn_sign_save, "field 'btn_sign_save'");
  }

  /**
   * Nulls each of the 15 fields that bind assigns. A field added to bind without a matching line
   * here would keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.back_btn = null;
    target.ll_sign_release_choose_people = null;
    target.tv_activity_sign_release_choose_people = null;
    target.ll_sign_release_set_bound = null;
    target.tv_activity_sign_release_set_bound = null;
    target.am_cb_weekday_1 = null;
    target.am_cb_weekday_2 = null;
    target.am_cb_weekday_3 = null;
    target.am_cb_weekday_4 = null;
    target.am_cb_weekday_5 = null;
    target.am_cb_weekday_6 = null;
    target.am_cb_weekday_7 = null;
    target.listview = null;
    target.add_sign_new = null;
    target.btn_sign_save = null;
  }
}
