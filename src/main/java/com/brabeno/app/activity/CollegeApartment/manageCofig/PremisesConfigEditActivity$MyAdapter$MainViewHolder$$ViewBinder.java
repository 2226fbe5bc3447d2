/*
 * Fills a floor header row's views into MyAdapter.MainViewHolder, namely the floor number, the
 * total, student and empty room counts, and the floor checkbox, and nulls them again in unbind.
 * MyAdapter.getGroupView writes to these fields each time it renders a floor.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigEditActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends PremisesConfigEditActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.flNum = finder.castView(finder.findRequiredView(source, R.id.fl_num, "field 'flNum'"), R.id.fl_num, "field 'flNum'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.hostelCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'"), R.id.hostel_count, "field 'hostelCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'"), R.id.empty_count, "field 'emptyCount'");
    // The checkbox id has the same name as the one in the room row, but the lookup only searches
    // this header row's view.
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.flNum = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
    target.checkBox = null;
  }
}
