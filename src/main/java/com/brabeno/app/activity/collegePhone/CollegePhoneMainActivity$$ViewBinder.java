/*
 * Connects the views of CollegePhoneMainActivity's layout to its fields. bind looks up each id in
 * source, casts the view to the field's type and assigns it. unbind sets the same thirteen fields
 * back to null. Because every lookup uses findRequiredView, the content view must already be set
 * when ButterKnife.bind in the activity reaches bind.
 */
package com.brabeno.app.activity.collegePhone;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class CollegePhoneMainActivity$$ViewBinder<T extends com.brabeno.app.activity.collegePhone.CollegePhoneMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. findRequiredView fails with the quoted text when
    // the id is absent, and castView fails the same way when the view cannot be cast to the
    // field's type. The text names the field rather than the id, so a missing et_search1 is
    // reported as mIvSearch1.
    View view;
    // leftButton, tv_title2 and right_text also resolve through the unqualified R.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // R in this file is io.rong.imkit.R, so titleTxt resolves through that class. Most other ids
    // name com.brabeno.app.R in full.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search1, "field 'mIvSearch1'");
    target.mIvSearch1 = finder.castView(view, com.brabeno.app.R.id.et_search1, "field 'mIvSearch1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, com.brabeno.app.R.id.sidrbar, "field 'sidrbar'");
    // The id dialog fills dialogTv, which the activity gives the side bar to show the touched
    // letter.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.dialog, "field 'dialogTv'");
    target.dialogTv = finder.castView(view, com.brabeno.app.R.id.dialog, "field 'dialogTv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search2, "field 'mIvSearch2'");
    target.mIvSearch2 = finder.castView(view, com.brabeno.app.R.id.et_search2, "field 'mIvSearch2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.org_expand_list_view, "field 'org_expand_list_view'");
    target.org_expand_list_view = finder.castView(view, com.brabeno.app.R.id.org_expand_list_view, "field 'org_expand_list_view'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_search3, "field 'mIvSearch3'");
    target.mIvSearch3 = finder.castView(view, com.brabeno.app.R.id.et_search3, "field 'mIvSearch3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview3, "field 'listview3'");
    target.listview3 = finder.castView(view, com.brabeno.app.R.id.listview3, "field 'listview3'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.mIvSearch1 = null;
    target.listview1 = null;
    target.sidrbar = null;
    target.dialogTv = null;
    target.mIvSearch2 = null;
    target.listview2 = null;
    target.org_expand_list_view = null;
    target.mIvSearch3 = null;
    target.listview3 = null;
  }
}
