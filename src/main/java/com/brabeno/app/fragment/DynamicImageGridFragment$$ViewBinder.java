/*
 * Binds the buttons and type-row container of DynamicImageGridFragment's filter popup to its
 * fields and routes their clicks to the fragment. bind runs the same three steps for each id: find
 * the required view in the source, cast it into the matching target field, and attach a listener
 * that forwards clicks to target.onClick, which switches on the view id. unbind nulls those same
 * fields. The description strings passed to findRequiredView and castView name the field and
 * method, so ButterKnife can name the missing view or wrong type in its error.
 */
package com.brabeno.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by DynamicImageGridFragment, so this binder also serves subclasses; every
 * assignment goes through the target reference.
 */
public class DynamicImageGridFragment$$ViewBinder<T extends DynamicImageGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each block stores the view in its field and attaches
    // the listener before the local moves on to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.btn_from_all, "field 'btnFromAll' and method 'onClick'");
    target.btnFromAll = finder.castView(view, R.id.btn_from_all, "field 'btnFromAll'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so
    // one tap triggers at most one onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_from_current_college, "field 'btnFromCurrentCollege' and method 'onClick'");
    target.btnFromCurrentCollege = finder.castView(view, R.id.btn_from_current_college, "field 'btnFromCurrentCollege'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_from_my_college, "field 'btnFromMyCollege' and method 'onClick'");
    target.btnFromMyCollege = finder.castView(view, R.id.btn_from_my_college, "field 'btnFromMyCollege'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_from_my_friend, "field 'btnFromMyFriend' and method 'onClick'");
    target.btnFromMyFriend = finder.castView(view, R.id.btn_from_my_friend, "field 'btnFromMyFriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_gender_all, "field 'btnGenderAll' and method 'onClick'");
    target.btnGenderAll = finder.castView(view, R.id.btn_gender_all, "field 'btnGenderAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_gender_male, "field 'btnGenderMale' and method 'onClick'");
    target.btnGenderMale = finder.castView(view, R.id.btn_gender_male, "field 'btnGenderMale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_gender_female, "field 'btnGenderFemale' and method 'onClick'");
    target.btnGenderFemale = finder.castView(view, R.id.btn_gender_female, "field 'btnGenderFemale'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This container is a LinearLayout rather than a Button, but it gets the same lookup and click
    // forwarding. onClick has no case for its id and falls through to default.
    view = finder.findRequiredView(source, R.id.moment_type_lay, "field 'momentTypeLay' and method 'onClick'");
    target.momentTypeLay = finder.castView(view, R.id.moment_type_lay, "field 'momentTypeLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // A click here makes onClick build typeStr from the selected type buttons, run the condition
    // query and dismiss the popup.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that bind assigned, so the fragment stops referencing the popup's views.
   * The listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnFromAll = null;
    target.btnFromCurrentCollege = null;
    target.btnFromMyCollege = null;
    target.btnFromMyFriend = null;
    target.btnGenderAll = null;
    target.btnGenderMale = null;
    target.btnGenderFemale = null;
    target.momentTypeLay = null;
    target.btnCommit = null;
  }
}
