/*
 * Wires the activity's views through ButterKnife. bind finds each required view in source and
 * casts it into the matching field of the target. It also gives the back button and the right-hand
 * text a click listener that forwards to the activity's onClick. unbind sets the same five fields
 * back to null.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class DistributeSelectCollegeOrgActivity$$ViewBinder<T extends DistributeSelectCollegeOrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener calls doClick for the click, and both buttons reach the one
    // onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // titleTxt is resolved against io.rong.imkit.R, as its field declares. titleBottom and
    // authList use com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleBottom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    // The right-hand text uses the same view local as the back button, so its listener must be set
    // before view is reassigned for the next lookup.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.authList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.auth_list, "field 'authList'"), com.brabeno.app.R.id.auth_list, "field 'authList'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is cleared here, so a field added to bind needs a matching
    // line here.
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.authList = null;
  }
}
