/*
 * Binds the views of TraineeMasterIndexActivity to its fields, and releases them, as the Butter
 * Knife ViewBinder for that activity. bind looks up each view by resource ID in the source through
 * the Finder, casts it to the field's declared type and stores it on the target. unbind nulls the
 * same ten fields. The back button is the only view that also gets a click listener, which
 * forwards to the activity's onViewClicked.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class TraineeMasterIndexActivity$$ViewBinder<T extends com.brabeno.app.activity.TraineeManage.TraineeMasterIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from the source layout, and the description
    // string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_from_college, "field 'tvFromCollege'");
    target.tvFromCollege = finder.castView(view, R.id.tv_from_college, "field 'tvFromCollege'");
    // This description mentions both the field and the method because this one lookup serves both
    // the field assignment and the click binding.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap on back is not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.grade_listView, "field 'gradeListView'");
    target.gradeListView = finder.castView(view, R.id.grade_listView, "field 'gradeListView'");
    view = finder.findRequiredView(source, R.id.grade_layout, "field 'gradeLayout'");
    target.gradeLayout = finder.castView(view, R.id.grade_layout, "field 'gradeLayout'");
    view = finder.findRequiredView(source, R.id.post_listView, "field 'postListView'");
    target.postListView = finder.castView(view, R.id.post_listView, "field 'postListView'");
    view = finder.findRequiredView(source, R.id.post_layout, "field 'postLayout'");
    target.postLayout = finder.castView(view, R.id.post_layout, "field 'postLayout'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears every field that bind set, so the target no longer holds the views; the click
    // listener stays attached to the view itself.
    target.tvTitle = null;
    target.tvFromCollege = null;
    target.btnBack = null;
    target.titleLayout = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.gradeListView = null;
    target.gradeLayout = null;
    target.postListView = null;
    target.postLayout = null;
  }
}
