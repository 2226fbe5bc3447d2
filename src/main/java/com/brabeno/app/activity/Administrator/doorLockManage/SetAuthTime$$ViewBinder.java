/*
 * Looks up the five views of SetAuthTime's layout by resource id and casts each into the matching
 * field of the target. Four of them (left button, right text, start time, end time) are wired
 * through a DebouncingOnClickListener to the target's single onViewClicked handler. bind must run
 * after the layout is set so the ids resolve. unbind clears the same five fields so the target no
 * longer holds its views.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SetAuthTime$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.SetAuthTime> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of returning null, and the quoted text
    // names the field and method so that failure says which binding was missing.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // The title is bound without a click listener, which matches its absence from the target's
    // @OnClick id list.
    target.mTitleName = finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'"), R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onViewClicked'");
    target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mRightText = null;
    target.mStartTime = null;
    target.mEndTime = null;
  }
}
