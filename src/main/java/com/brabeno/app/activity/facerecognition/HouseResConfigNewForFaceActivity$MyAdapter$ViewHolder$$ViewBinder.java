/*
 * Fills the child-row holder's five TextView fields from an inflated row by id, and clears them on
 * unbind. It runs through ButterKnife.bind in the holder's constructor, once per inflated child
 * row, and the adapter then reuses the holder from the row's tag.
 */
package com.brabeno.app.activity.facerecognition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseResConfigNewForFaceActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.facerecognition.HouseResConfigNewForFaceActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // no is the field the group-row holder lacks; getChildView writes the one-based child position
    // into it.
    target.no = finder.castView(finder.findRequiredView(source, R.id.no, "field 'no'"), R.id.no, "field 'no'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.hostelCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'"), R.id.hostel_count, "field 'hostelCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'"), R.id.empty_count, "field 'emptyCount'");
  }

  /**
   * Clears all five references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.no = null;
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
