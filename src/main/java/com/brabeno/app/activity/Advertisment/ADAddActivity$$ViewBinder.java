/*
 * Wires the activity's layout views into its fields and its click handling. bind looks up each
 * required view by resource id, casts it to the field's type and stores it on the target. For the
 * two date labels, the image and the two buttons it also attaches a debouncing listener that
 * forwards to the target's single onClick. unbind clears the same nine fields. bind has to run
 * through ButterKnife.bind before the activity reads any of these fields.
 */
package com.brabeno.app.activity.Advertisment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The generic bound lets one binder write the package-visible fields of ADAddActivity or of any
 * subclass of it.
 */
public class ADAddActivity$$ViewBinder<T extends ADAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView treats a missing id as an error and puts the description string in its
    // message, so a layout without tv_title stops binding here instead of leaving the field null.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etInputTime = finder.castView((View) finder.findRequiredView(source, R.id.et_input_time, "field 'etInputTime'"), R.id.et_input_time, "field 'etInputTime'");
    View view;
    // One lookup serves two purposes: the same view is stored in the field and then given the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // The debouncing wrapper suppresses a click that arrives while an earlier one is still
    // pending, then delegates to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        // All five listeners call the same target.onClick, which tells the views apart by id.
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    // These two inputs get no listener, because their descriptions name only a field and no
    // method.
    target.etOrder = finder.castView((View) finder.findRequiredView(source, R.id.et_order, "field 'etOrder'"), R.id.et_order, "field 'etOrder'");
    target.etInputLink = finder.castView((View) finder.findRequiredView(source, R.id.et_input_link, "field 'etInputLink'"), R.id.et_input_link, "field 'etInputLink'");
    view = (View) finder.findRequiredView(source, R.id.ad_pic, "field 'adPic' and method 'onClick'");
    target.adPic = finder.castView(view, R.id.ad_pic, "field 'adPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pic_del_btn, "field 'picDelBtn' and method 'onClick'");
    target.picDelBtn = finder.castView(view, R.id.pic_del_btn, "field 'picDelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_ad_commit, "field 'btnAdCommit' and method 'onClick'");
    target.btnAdCommit = finder.castView(view, R.id.btn_ad_commit, "field 'btnAdCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * This nulls every field that bind set, so the activity no longer holds view references; the
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etInputTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etOrder = null;
    target.etInputLink = null;
    target.adPic = null;
    target.picDelBtn = null;
    target.btnAdCommit = null;
  }
}
