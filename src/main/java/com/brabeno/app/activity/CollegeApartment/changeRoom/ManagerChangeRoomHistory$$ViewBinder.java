/*
 * Wires the views of a ManagerChangeRoomHistory screen into its fields and routes clicks back to
 * it. bind looks up each view by id in source, casts it to the field's type and stores it on the
 * target. Five of the views also get a click listener that forwards to the target's onViewClicked.
 * unbind clears every field that bind filled, so the target holds no views afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.R;

public class ManagerChangeRoomHistory$$ViewBinder<T extends ManagerChangeRoomHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unqualified R here resolves to io.rong.imkit.R through the import, so leftButton,
    // right_text, search_btn and search_edit are that library's ids. findRequiredView fails
    // instead of returning null when source lacks the id, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, then passes
    // the clicked view on. That lets one onViewClicked tell the five buttons apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTxt is looked up through the io.rong.imkit R class, the same class named in the field's
    // annotation. Most other ids come from com.brabeno.app.R.
    target.mTitleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'"), R.id.titleTxt, "field 'mTitleTxt'");
    // castView checks the found view against the field's declared type, here TextView, and fails
    // with the field name in the message if it does not match.
    target.mBottomTitle = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'"), com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    target.mTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'"), com.brabeno.app.R.id.title_layout, "field 'mTitleLayout'");
    target.mTitleCount = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_count, "field 'mTitleCount'"), com.brabeno.app.R.id.title_count, "field 'mTitleCount'");
    // One lookup feeds both the field and its click listener, the same pattern as the left button.
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'"), com.brabeno.app.R.id.tab_layout, "field 'mTabLayout'");
    // start_time and end_time are app ids. A click on either reaches the target, which opens a
    // date picker for that field.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.start_time, "field 'mStartTime' and method 'onViewClicked'");
    target.mStartTime = finder.castView(view, com.brabeno.app.R.id.start_time, "field 'mStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = finder.castView(view, com.brabeno.app.R.id.end_time, "field 'mEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchEdit = finder.castView(finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'"), R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'"), com.brabeno.app.R.id.search_layout, "field 'mSearchLayout'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'"), com.brabeno.app.R.id.recycler_view, "field 'mRecyclerView'");
  }

  /**
   * Nulls the same thirteen fields that bind set, so the views can be released while the target
   * object lives on. Any use of these fields after this and before another bind finds null.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
    target.mTitleLayout = null;
    target.mTitleCount = null;
    target.mRightText = null;
    target.mTabLayout = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mSearchBtn = null;
    target.mSearchEdit = null;
    target.mSearchLayout = null;
    target.mRecyclerView = null;
  }
}
