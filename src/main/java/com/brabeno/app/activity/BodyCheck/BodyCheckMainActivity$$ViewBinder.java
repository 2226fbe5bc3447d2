/*
 * Connects BodyCheckMainActivity's annotated view fields to the views of its layout and sends
 * clicks to its handler. bind looks up each view id in the source and casts it into the matching
 * field of the target. The four clickable views (personal, refresh, left and right buttons) each
 * get a debouncing listener that calls onViewClicked with the clicked view. unbind sets the same
 * fourteen fields back to null, so both methods must stay in step with the activity's @Bind and
 * @OnClick declarations.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * ButterKnife.bind(this) in the activity reaches this binder; T is bounded to the activity type so
 * its package-visible fields can be written directly.
 */
public class BodyCheckMainActivity$$ViewBinder<T extends BodyCheckMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, and each listener is attached right after its
    // field is set, while view still holds that button.
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // a layout that drops one of these ids breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.personal_btn, "field 'personalBtn' and method 'onViewClicked'");
    target.personalBtn = finder.castView(view, R.id.personal_btn, "field 'personalBtn'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so rapid
    // taps reach onViewClicked once; all four buttons share that handler, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unread_count_text, "field 'unreadCountTv'");
    target.unreadCountTv = finder.castView(view, R.id.unread_count_text, "field 'unreadCountTv'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'refreshBtn' and method 'onViewClicked'");
    target.refreshBtn = finder.castView(view, R.id.btn_refresh, "field 'refreshBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exam_name, "field 'examName'");
    target.examName = finder.castView(view, R.id.exam_name, "field 'examName'");
    view = finder.findRequiredView(source, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    target.examStartAndEndTime = finder.castView(view, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    view = finder.findRequiredView(source, R.id.check_items_list, "field 'checkItemsListView'");
    target.checkItemsListView = finder.castView(view, R.id.check_items_list, "field 'checkItemsListView'");
    view = finder.findRequiredView(source, R.id.rootlay, "field 'rootLay'");
    target.rootLay = finder.castView(view, R.id.rootlay, "field 'rootLay'");
    view = finder.findRequiredView(source, R.id.exam_content_lay, "field 'examContentLay'");
    target.examContentLay = finder.castView(view, R.id.exam_content_lay, "field 'examContentLay'");
    view = finder.findRequiredView(source, R.id.data_empty_lay, "field 'dataEmptyLay'");
    target.dataEmptyLay = finder.castView(view, R.id.data_empty_lay, "field 'dataEmptyLay'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pageText, "field 'pageText'");
    target.pageText = finder.castView(view, R.id.pageText, "field 'pageText'");
    view = finder.findRequiredView(source, R.id.page_btn_lay, "field 'pageBtnLay'");
    target.pageBtnLay = finder.castView(view, R.id.page_btn_lay, "field 'pageBtnLay'");
  }

  /**
   * Drops the view references so the activity no longer holds the bound views; the click listeners
   * stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.personalBtn = null;
    target.unreadCountTv = null;
    target.refreshBtn = null;
    target.examName = null;
    target.examStartAndEndTime = null;
    target.tvStudentCount = null;
    target.checkItemsListView = null;
    target.rootLay = null;
    target.examContentLay = null;
    target.dataEmptyLay = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.pageText = null;
    target.pageBtnLay = null;
  }
}
