/*
 * Connects the views of the inspection-detail layout to the fields of a
 * GreenInspectDetailActivity, and clears those fields again later. bind looks up each view by id
 * in the given source through the Finder, casts it to the field's type and stores it on the
 * target. It also puts a debounced click listener on the back button that forwards to the target's
 * onViewClicked. unbind nulls the same fields, so it only makes sense after bind has run.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * Typed on the activity subclass so that bind and unbind can write the package-visible view fields
 * of any GreenInspectDetailActivity directly.
 */
public class GreenInspectDetailActivity$$ViewBinder<T extends GreenInspectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is missing from the layout.
    // The view is kept in a local because the back button is needed twice: as a field and as a
    // click target.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, io.rong.imkit.R.id.leftButton, "field 'leftButton'");
    // ButterKnife's DebouncingOnClickListener suppresses clicks that come in rapid succession, so
    // a quick double tap on the back button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining field takes the same find-then-cast step. The title text id comes from the
    // messaging library's R class, while the ids from here on come from the app's own R class.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.tvZoneName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_zone_name, "field 'tvZoneName'"), com.brabeno.app.R.id.tv_zone_name, "field 'tvZoneName'");
    target.tvInspectTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_inspect_time, "field 'tvInspectTime'"), com.brabeno.app.R.id.tv_inspect_time, "field 'tvInspectTime'");
    target.tvScore = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_score, "field 'tvScore'"), com.brabeno.app.R.id.tv_score, "field 'tvScore'");
    target.tvLevel = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_level, "field 'tvLevel'"), com.brabeno.app.R.id.tv_level, "field 'tvLevel'");
    target.tvRemark = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_remark, "field 'tvRemark'"), com.brabeno.app.R.id.tv_remark, "field 'tvRemark'");
    target.zonePhotoGridview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.zone_photo_gridview, "field 'zonePhotoGridview'"), com.brabeno.app.R.id.zone_photo_gridview, "field 'zonePhotoGridview'");
    target.photoLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.photo_layout, "field 'photoLayout'"), com.brabeno.app.R.id.photo_layout, "field 'photoLayout'");
    target.albumLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.album_layout, "field 'albumLayout'"), com.brabeno.app.R.id.album_layout, "field 'albumLayout'");
    target.childLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.childLayout, "field 'childLayout'"), com.brabeno.app.R.id.childLayout, "field 'childLayout'");
    target.scrollview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.scrollview, "field 'scrollview'"), com.brabeno.app.R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Releases only the field references set in bind. The click listener stays attached to the back
   * button view itself.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.tvZoneName = null;
    target.tvInspectTime = null;
    target.tvScore = null;
    target.tvLevel = null;
    target.tvRemark = null;
    target.zonePhotoGridview = null;
    target.photoLayout = null;
    target.albumLayout = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
