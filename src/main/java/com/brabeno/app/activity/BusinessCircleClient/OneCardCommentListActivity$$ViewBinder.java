/*
 * Finds each required view of a OneCardCommentListActivity by resource id and stores it, cast to
 * the field's declared type, in the matching non-private field. unbind later clears those same
 * eighteen fields. The two methods must stay in step: a field added to bind but left out of unbind
 * keeps its view referenced after unbinding.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * T may be OneCardCommentListActivity or any subclass, so one binder serves the whole hierarchy.
 * The fields it writes cannot be private, because they are assigned from outside the activity.
 */
public class OneCardCommentListActivity$$ViewBinder<T extends OneCardCommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how to search inside source, for example an activity's content view. Each
   * field takes two steps. findRequiredView fails with the quoted field description if the id is
   * absent. castView then converts the View to the field's type and fails on a mismatch.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it has been
    // cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The unqualified R here is io.rong.imkit.R, matching the activity's @Bind on titleTxt. Most
    // other ids are written as com.brabeno.app.R so they resolve to the app's own resources.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // From here most ids are qualified with the app's own R. They must match the ids given in the
    // activity's @Bind annotations for the same fields.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
    target.time_layout = finder.castView(view, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'");
    target.score_ave_tv = finder.castView(view, com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_top_tv, "field 'over_top_tv'");
    target.over_top_tv = finder.castView(view, com.brabeno.app.R.id.over_top_tv, "field 'over_top_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.star_rate1, "field 'star_rate1'");
    target.star_rate1 = finder.castView(view, com.brabeno.app.R.id.star_rate1, "field 'star_rate1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_tv1, "field 'score_tv1'");
    target.score_tv1 = finder.castView(view, com.brabeno.app.R.id.score_tv1, "field 'score_tv1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.star_rate2, "field 'star_rate2'");
    target.star_rate2 = finder.castView(view, com.brabeno.app.R.id.star_rate2, "field 'star_rate2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_tv2, "field 'score_tv2'");
    target.score_tv2 = finder.castView(view, com.brabeno.app.R.id.score_tv2, "field 'score_tv2'");
    // star_rate4 and score_tv4 are bound before the third pair. The lookups do not depend on each
    // other, so their order has no effect.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.star_rate4, "field 'star_rate4'");
    target.star_rate4 = finder.castView(view, com.brabeno.app.R.id.star_rate4, "field 'star_rate4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_tv4, "field 'score_tv4'");
    target.score_tv4 = finder.castView(view, com.brabeno.app.R.id.score_tv4, "field 'score_tv4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.star_rate3, "field 'star_rate3'");
    target.star_rate3 = finder.castView(view, com.brabeno.app.R.id.star_rate3, "field 'star_rate3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_tv3, "field 'score_tv3'");
    target.score_tv3 = finder.castView(view, com.brabeno.app.R.id.score_tv3, "field 'score_tv3'");
    // The two date views use the unqualified R again, as leftButton, tv_title2 and right_text do.
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    // initViews later assigns listview1 again with its own findViewById on the same id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
  }

  /**
   * Setting every bound field to null drops the references to the view hierarchy. Any use of these
   * fields after unbind throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.time_layout = null;
    target.score_ave_tv = null;
    target.over_top_tv = null;
    target.star_rate1 = null;
    target.score_tv1 = null;
    target.star_rate2 = null;
    target.score_tv2 = null;
    target.star_rate4 = null;
    target.score_tv4 = null;
    target.star_rate3 = null;
    target.score_tv3 = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.listview1 = null;
  }
}
