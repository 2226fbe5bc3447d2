/*
 * Connects the evaluation screen's layout to the activity's fields and click handler. bind looks
 * up each required view by id in the source, casts it to the field's declared type and stores it
 * on the target. For the close button and the two submit buttons it also installs a click listener
 * that forwards to the target's onViewClicked. unbind sets to null every field that bind filled,
 * so the activity stops holding those views. bind has to run after the layout is set, because
 * findRequiredView throws when an id is not present.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.FlowLayout;
import com.brabeno.app.widget.WrapScrollViewListView;

/**
 * The generic bound lets one binder serve the activity or any subclass of it, and gives typed
 * access to its package-visible fields.
 */
public class TraineeEvaluateTableActivity$$ViewBinder<T extends TraineeEvaluateTableActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused only for the three views that need both a field and a listener, so
    // the same found view is cast and then given its listener.
    View view;
    // The description string only goes into the exception message raised if the view is absent,
    // naming both the field and the method that depend on it.
    view = (View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = (ImageButton) finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener suppresses a click that follows too soon after one it has already
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three buttons forward to the same method, which tells them apart by the clicked
          // view's id.
          target.onViewClicked(p0);
        }
      });
    // castView checks that the found view has the field's type and reports the field by name if it
    // does not.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.tvTimeRange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time_range, "field 'tvTimeRange'"), R.id.tv_time_range, "field 'tvTimeRange'");
    target.userIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.traineeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.trainee_name, "field 'traineeName'"), R.id.trainee_name, "field 'traineeName'");
    target.traineeNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.trainee_num, "field 'traineeNum'"), R.id.trainee_num, "field 'traineeNum'");
    target.traineeMaster = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.trainee_master, "field 'traineeMaster'"), R.id.trainee_master, "field 'traineeMaster'");
    target.totalScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_score, "field 'totalScore'"), R.id.total_score, "field 'totalScore'");
    target.listView = (WrapScrollViewListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
    target.positiveLay = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.positive_lay, "field 'positiveLay'"), R.id.positive_lay, "field 'positiveLay'");
    target.negativeLay = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.negative_lay, "field 'negativeLay'"), R.id.negative_lay, "field 'negativeLay'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit_impression, "field 'btnSubmitImpression' and method 'onViewClicked'");
    target.btnSubmitImpression = (TextView) finder.castView(view, R.id.btn_submit_impression, "field 'btnSubmitImpression'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.etDescription = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_description, "field 'etDescription'"), R.id.et_description, "field 'etDescription'");
    target.commentTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_title, "field 'commentTitle'"), R.id.comment_title, "field 'commentTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit_description, "field 'btnSubmitDescription' and method 'onViewClicked'");
    target.btnSubmitDescription = (TextView) finder.castView(view, R.id.btn_submit_description, "field 'btnSubmitDescription'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.childLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'"), R.id.childLayout, "field 'childLayout'");
    target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears the same fields bind filled, in the same order; the listeners set on the views are left
   * as they are.
   */
  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.tvTimeRange = null;
    target.userIcon = null;
    target.traineeName = null;
    target.traineeNum = null;
    target.traineeMaster = null;
    target.totalScore = null;
    target.listView = null;
    target.positiveLay = null;
    target.negativeLay = null;
    target.btnSubmitImpression = null;
    target.etDescription = null;
    target.commentTitle = null;
    target.btnSubmitDescription = null;
    target.childLayout = null;
    target.scrollView = null;
  }
}
