/*
 * Fills the view fields of a DicDetailActivity from the views found by id in the given source, and
 * unbind clears them again. Five views (default image, menu icon, image count, collection icon and
 * collection text) also get a click listener that forwards to the target's single onClick, which
 * tells them apart by view id. The other six are bound as fields only.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DicDetailActivity$$ViewBinder<T extends DicDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the source, and
   * castView fails the same way when the view's type does not match the field. So every id used
   * here must exist in the layout before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivDefaultImage, "field 'ivDefaultImage' and method 'onClick'");
    target.ivDefaultImage = finder.castView(view, R.id.ivDefaultImage, "field 'ivDefaultImage'");
    // The same view reference is first cast into the field and then given the listener.
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the clicked view on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvImageCount, "field 'tvImageCount' and method 'onClick'");
    target.tvImageCount = finder.castView(view, R.id.tvImageCount, "field 'tvImageCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handling, so the found view is cast straight into the field.
    target.tvCiTiaoValue = finder.castView(finder.findRequiredView(source, R.id.tvCiTiaoValue, "field 'tvCiTiaoValue'"), R.id.tvCiTiaoValue, "field 'tvCiTiaoValue'");
    target.tvCollegePopular = finder.castView(finder.findRequiredView(source, R.id.tvCollegePopular, "field 'tvCollegePopular'"), R.id.tvCollegePopular, "field 'tvCollegePopular'");
    view = finder.findRequiredView(source, R.id.ivCollection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = finder.castView(view, R.id.ivCollection, "field 'ivCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCollection, "field 'tvCollection' and method 'onClick'");
    target.tvCollection = finder.castView(view, R.id.tvCollection, "field 'tvCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'"), R.id.tvDesc, "field 'tvDesc'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
  }

  /**
   * Sets all eleven fields bound above back to null, so the target no longer holds the views once
   * unbound. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivDefaultImage = null;
    target.ivMenu = null;
    target.tvImageCount = null;
    target.tvCiTiaoValue = null;
    target.tvCollegePopular = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.listview = null;
  }
}
