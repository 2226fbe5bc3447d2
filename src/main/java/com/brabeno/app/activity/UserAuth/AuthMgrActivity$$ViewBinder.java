/*
 * Connects AuthMgrActivity's view fields to the views of its layout, and later detaches them. bind
 * looks up each required view in source by resource id, casts it to the field's type and stores it
 * on the target. Three of those views also get a click listener that forwards to target.onClick.
 * unbind only nulls the fields, so the target must not touch them again until bind runs once more.
 */
package com.brabeno.app.activity.UserAuth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AuthMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.UserAuth.AuthMgrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout holding these ids has been set on the target, because every lookup
   * here is required rather than optional.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. The description string in each call names the field,
    // and method, that needed the view; the finder reports it if the id is absent from source.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_authType, "field 'tvAuthType'");
    target.tvAuthType = finder.castView(view, R.id.tv_authType, "field 'tvAuthType'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.no_identified_title_lay, "field 'noIdentifiedTitleLay'");
    target.noIdentifiedTitleLay = finder.castView(view, R.id.no_identified_title_lay, "field 'noIdentifiedTitleLay'");
    view = finder.findRequiredView(source, R.id.iv_auth_portrait, "field 'ivAuthPortrait' and method 'onClick'");
    target.ivAuthPortrait = finder.castView(view, R.id.iv_auth_portrait, "field 'ivAuthPortrait'");
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // reaches target.onClick once. The same forwarding is attached to btnUpload and identifyBtn
    // below, and onClick tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tv_college, "field 'tvCollege'");
    view = finder.findRequiredView(source, R.id.tv_dep, "field 'tvDep'");
    target.tvDep = finder.castView(view, R.id.tv_dep, "field 'tvDep'");
    view = finder.findRequiredView(source, R.id.tv_auth_date, "field 'tvAuthDate'");
    target.tvAuthDate = finder.castView(view, R.id.tv_auth_date, "field 'tvAuthDate'");
    view = finder.findRequiredView(source, R.id.identified_title_lay, "field 'identifiedTitleLay'");
    target.identifiedTitleLay = finder.castView(view, R.id.identified_title_lay, "field 'identifiedTitleLay'");
    view = finder.findRequiredView(source, R.id.identified_list, "field 'identifiedListView'");
    target.identifiedListView = finder.castView(view, R.id.identified_list, "field 'identifiedListView'");
    view = finder.findRequiredView(source, R.id.identified_layout, "field 'identifiedLayout'");
    target.identifiedLayout = finder.castView(view, R.id.identified_layout, "field 'identifiedLayout'");
    view = finder.findRequiredView(source, R.id.unpass_list, "field 'unpassListView'");
    target.unpassListView = finder.castView(view, R.id.unpass_list, "field 'unpassListView'");
    view = finder.findRequiredView(source, R.id.unpass_layout, "field 'unpassLayout'");
    target.unpassLayout = finder.castView(view, R.id.unpass_layout, "field 'unpassLayout'");
    view = finder.findRequiredView(source, R.id.identify_btn, "field 'identifyBtn' and method 'onClick'");
    target.identifyBtn = finder.castView(view, R.id.identify_btn, "field 'identifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears each of the fifteen fields that bind assigned, so the target stops holding the views.
    // The click listeners set in bind stay on the views themselves.
    target.tvName = null;
    target.tvAuthType = null;
    target.profileImage = null;
    target.noIdentifiedTitleLay = null;
    target.ivAuthPortrait = null;
    target.btnUpload = null;
    target.tvCollege = null;
    target.tvDep = null;
    target.tvAuthDate = null;
    target.identifiedTitleLay = null;
    target.identifiedListView = null;
    target.identifiedLayout = null;
    target.unpassListView = null;
    target.unpassLayout = null;
    target.identifyBtn = null;
  }
}
