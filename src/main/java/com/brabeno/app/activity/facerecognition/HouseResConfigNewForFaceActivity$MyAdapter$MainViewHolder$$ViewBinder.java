/*
 * Fills the group-row holder's four TextView fields from an inflated row by id, and clears them on
 * unbind. The holder's constructor calls ButterKnife.bind, which runs this lookup once per
 * inflated row; the adapter then reuses the holder through the row's tag.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseResConfigNewForFaceActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.HouseResConfigNewForFaceActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id must exist in the group row layout, or findRequiredView throws while the row is
    // being created.
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.hostelCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'"), R.id.hostel_count, "field 'hostelCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'"), R.id.empty_count, "field 'emptyCount'");
  }

  /**
   * Drops the holder's references to the row's text views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
