/*
 * Binds the views of the inspection-score screen to the activity's fields and sends clicks from
 * the back button, the green-user row and the submit button to the activity's single onViewClicked
 * handler. Every lookup goes through findRequiredView, so a layout that lacks any of these ids
 * fails in bind, with the description string in the error message. unbind nulls the same fields so
 * the activity no longer holds the views after teardown.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields and the method declared on GreenInspectScoreActivity.
 */
public class GreenInspectScoreActivity$$ViewBinder<T extends GreenInspectScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local view is reused for each of the three clickable ids, because each one needs its
    // found view both cast into a field and given a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClicked once; the handler tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one expression; castView fails with the
    // 'field' description if the view is not of the field's declared type.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = finder.castView(finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.tvGreenUsers = finder.castView(finder.findRequiredView(source, R.id.tv_green_users, "field 'tvGreenUsers'"), R.id.tv_green_users, "field 'tvGreenUsers'");
    view = finder.findRequiredView(source, R.id.ll_green_users, "field 'llGreenUsers' and method 'onViewClicked'");
    target.llGreenUsers = finder.castView(view, R.id.ll_green_users, "field 'llGreenUsers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etScore = finder.castView(finder.findRequiredView(source, R.id.et_score, "field 'etScore'"), R.id.et_score, "field 'etScore'");
    target.tvLevel = finder.castView(finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'"), R.id.tv_level, "field 'tvLevel'");
    target.etRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    target.photoGridview = finder.castView(finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'"), R.id.photo_gridview, "field 'photoGridview'");
    target.videoGridview = finder.castView(finder.findRequiredView(source, R.id.video_gridview, "field 'videoGridview'"), R.id.video_gridview, "field 'videoGridview'");
    view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.childLayout = finder.castView(finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'"), R.id.childLayout, "field 'childLayout'");
    target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.tvGreenUsers = null;
    target.llGreenUsers = null;
    target.etScore = null;
    target.tvLevel = null;
    target.etRemark = null;
    target.photoGridview = null;
    target.videoGridview = null;
    target.btnDoSubmit = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
