/*
 * Fills the five TextView fields of an AccessWater list-row ViewHolder from the row view passed as
 * source, and clears them again on unbind. The ViewHolder constructor triggers bind through
 * ButterKnife.bind(this, view), so the row layout must contain all five ids or binding fails with
 * that field's description.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Serves both group and child rows, because both inflate the same access_water_list_item layout.
 */
public class AccessWater$MyAdapter$ViewHolder$$ViewBinder<T extends AccessWater.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_install, "field 'mItemInstall'");
    target.mItemInstall = finder.castView(view, R.id.item_install, "field 'mItemInstall'");
    view = finder.findRequiredView(source, R.id.item_student, "field 'mItemStudent'");
    target.mItemStudent = finder.castView(view, R.id.item_student, "field 'mItemStudent'");
    view = finder.findRequiredView(source, R.id.stranger_text, "field 'stranger_text'");
    target.stranger_text = finder.castView(view, R.id.stranger_text, "field 'stranger_text'");
  }

  @Override public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemInstall = null;
    target.mItemStudent = null;
    target.stranger_text = null;
  }
}
