/*
 * Connects BulletinWebLinkActivity to its layout. bind looks up each view by resource id and
 * stores it in the matching field. It routes clicks on the four clickable views (tvPublish,
 * tvPreView, llType, publishBtn) to onViewClicked. unbind sets every field back to null.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T may be BulletinWebLinkActivity or any subclass of it, so the same binder fills the inherited
 * fields.
 */
public class BulletinWebLinkActivity$$ViewBinder<T extends com.brabeno.app.activity.BulletinWebLinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the inflated layout. The quoted
    // description names the field in that error message.
    target.tvTitle = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    View view;
    // The local view is reused for each clickable view, so the same found instance is both cast
    // into the field and given the click listener.
    view = (View) finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // All four listeners call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvPreView, "field 'tvPreView' and method 'onViewClicked'");
    target.tvPreView = finder.castView(view, R.id.tvPreView, "field 'tvPreView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollege = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'"), R.id.tv_college, "field 'tvCollege'");
    target.etTitle = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    target.tvType = finder.castView((android.widget.TextView) finder.findRequiredView(source, R.id.tvType, "field 'tvType'"), R.id.tvType, "field 'tvType'");
    view = (View) finder.findRequiredView(source, R.id.llType, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.llType, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.tbAppearAbove = finder.castView((android.widget.ToggleButton) finder.findRequiredView(source, R.id.tbAppearAbove, "field 'tbAppearAbove'"), R.id.tbAppearAbove, "field 'tbAppearAbove'");
    target.etInputLink = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.et_input_link, "field 'etInputLink'"), R.id.et_input_link, "field 'etInputLink'");
    view = (View) finder.findRequiredView(source, R.id.publish_btn, "field 'publishBtn' and method 'onViewClicked'");
    target.publishBtn = finder.castView(view, R.id.publish_btn, "field 'publishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the activity's references to its views. The click listeners set in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPublish = null;
    target.tvPreView = null;
    target.tvCollege = null;
    target.etTitle = null;
    target.tvType = null;
    target.llType = null;
    target.tbAppearAbove = null;
    target.etInputLink = null;
    target.publishBtn = null;
  }
}
