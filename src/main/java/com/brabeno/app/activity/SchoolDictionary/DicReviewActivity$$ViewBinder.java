/*
 * Connects DicReviewActivity's annotated fields and click handler to the views in its inflated
 * layout. bind looks up each required view by ID and casts it into the matching field. For the
 * four image-area views it also installs a debounced listener that forwards to the activity's
 * onClick. unbind clears the six fields again.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DicReviewActivity$$ViewBinder<T extends DicReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names and IDs do not line up one to one: tvEdit comes from progress3, tvApprove from
    // progress and tvNotApprove from progress2. Renaming a layout ID therefore means editing both
    // this binder and the activity's click switch.
    view = finder.findRequiredView(source, R.id.progress3, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.progress3, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.progress, "field 'tvApprove'");
    target.tvApprove = finder.castView(view, R.id.progress, "field 'tvApprove'");
    view = finder.findRequiredView(source, R.id.progress2, "field 'tvNotApprove'");
    target.tvNotApprove = finder.castView(view, R.id.progress2, "field 'tvNotApprove'");
    view = finder.findRequiredView(source, R.id.ivDefaultImage, "field 'ivDefaultImage' and method 'onClick'");
    target.ivDefaultImage = finder.castView(view, R.id.ivDefaultImage, "field 'ivDefaultImage'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap is handled as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlImage, "field 'rlImage' and method 'onClick'");
    target.rlImage = finder.castView(view, R.id.rlImage, "field 'rlImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvImageCount, "field 'tvImageCount' and method 'onClick'");
    target.tvImageCount = finder.castView(view, R.id.tvImageCount, "field 'tvImageCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvImageDesc gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvImageDesc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.tvApprove = null;
    target.tvNotApprove = null;
    target.ivDefaultImage = null;
    target.rlImage = null;
    target.tvImageCount = null;
  }
}
