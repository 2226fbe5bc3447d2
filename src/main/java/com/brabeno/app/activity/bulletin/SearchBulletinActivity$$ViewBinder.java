/*
 * Connects SearchBulletinActivity to its layout. bind looks up each required view by id and stores
 * etKeyWord, tvType, tvStartTime and tvEndTime in the activity's fields. It gives tvStartTime,
 * tvEndTime, the title-bar right text and llType debouncing click listeners that all call the
 * activity's one onClick, which tells them apart by view id.
 */
package com.brabeno.app.activity.bulletin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SearchBulletinActivity$$ViewBinder<T extends com.brabeno.app.activity.bulletin.SearchBulletinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing from the layout, and
    // the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.etKeyWord, "field 'etKeyWord'");
    target.etKeyWord = finder.castView(view, R.id.etKeyWord, "field 'etKeyWord'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit text and llType get only listeners and no field, so unbind clears just the four
    // stored views.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llType, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etKeyWord = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
