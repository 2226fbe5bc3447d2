/*
 * Wires the views of the stage add screen into TraineeStageAddActivity. bind finds each required
 * view in the source by id and casts it into the matching target field. The two title-bar views
 * also get a debouncing click listener that forwards to onViewClicked. unbind nulls the same
 * fields so the activity stops holding the views.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class TraineeStageAddActivity$$ViewBinder<T extends TraineeStageAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the two clickable views, because each needs its listener attached after
    // its field is set.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView fails with the given description when the id is absent, so every field
    // bound here must exist in the layout passed as source.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids come from the app's own R, while the three title-bar ids above resolve through
    // io.rong.imkit.R.
    target.tvEditorInfo = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_editor_info, "field 'tvEditorInfo'"), com.brabeno.app.R.id.tv_editor_info, "field 'tvEditorInfo'");
    target.etStageName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_stage_name, "field 'etStageName'"), com.brabeno.app.R.id.et_stage_name, "field 'etStageName'");
    target.etHours = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_hours, "field 'etHours'"), com.brabeno.app.R.id.et_hours, "field 'etHours'");
    target.etSortNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'"), com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'");
    target.etRemark = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_remark, "field 'etRemark'"), com.brabeno.app.R.id.et_remark, "field 'etRemark'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be released with their layout; the activity must
    // not read these fields afterwards.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.tvEditorInfo = null;
    target.etStageName = null;
    target.etHours = null;
    target.etSortNum = null;
    target.etRemark = null;
  }
}
