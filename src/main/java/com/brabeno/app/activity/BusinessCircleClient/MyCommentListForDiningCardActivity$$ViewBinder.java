/*
 * Connects the activity's view fields to views in its inflated layout, and disconnects them again.
 * bind looks up each id through the finder in whatever source the caller passes, such as the
 * activity or a root view, and casts the match to the field's declared type. unbind sets the same
 * fields back to null. Both methods handle the same set of fields, so a field added to one must be
 * added to the other.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The type bound T lets one binder serve the activity and any subclass of it, because every
 * assignment goes through a variable of type T.
 */
public class MyCommentListForDiningCardActivity$$ViewBinder<T extends MyCommentListForDiningCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the quoted field description when the id is
        // absent from source, so a layout missing any of these ids stops binding at that line.
        // castView then casts the found view to the field's type, and a view of the wrong type
        // fails there instead.
        target.leftButton = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.leftbutton, "field 'leftButton'"), com.brabeno.app.R.id.leftbutton, "field 'leftButton'");
        // titleTxt is looked up through the R imported in this file, io.rong.imkit.R; every other
        // field uses com.brabeno.app.R.
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.tv_title2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tv_title2'"), com.brabeno.app.R.id.tv_title2, "field 'tv_title2'");
        target.right_text = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
        target.time_layout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.time_layout, "field 'time_layout'"), com.brabeno.app.R.id.time_layout, "field 'time_layout'");
        target.score_lay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.score_lay, "field 'score_lay'"), com.brabeno.app.R.id.score_lay, "field 'score_lay'");
        target.score_ave_tv = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'"), com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'");
        target.over_top_tv = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_top_tv, "field 'over_top_tv'"), com.brabeno.app.R.id.over_top_tv, "field 'over_top_tv'");
        // The star and score pairs are bound in the order 1, 2, 4, 3. The order has no effect,
        // since each assignment is independent of the others.
        target.star_rate1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.star_rate1, "field 'star_rate1'"), com.brabeno.app.R.id.star_rate1, "field 'star_rate1'");
        target.score_tv1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.score_tv1, "field 'score_tv1'"), com.brabeno.app.R.id.score_tv1, "field 'score_tv1'");
        target.star_rate2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.star_rate2, "field 'star_rate2'"), com.brabeno.app.R.id.star_rate2, "field 'star_rate2'");
        target.score_tv2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.score_tv2, "field 'score_tv2'"), com.brabeno.app.R.id.score_tv2, "field 'score_tv2'");
        target.star_rate4 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.star_rate4, "field 'star_rate4'"), com.brabeno.app.R.id.star_rate4, "field 'star_rate4'");
        target.score_tv4 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.score_tv4, "field 'score_tv4'"), com.brabeno.app.R.id.score_tv4, "field 'score_tv4'");
        target.star_rate3 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.star_rate3, "field 'star_rate3'"), com.brabeno.app.R.id.star_rate3, "field 'star_rate3'");
        target.score_tv3 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.score_tv3, "field 'score_tv3'"), com.brabeno.app.R.id.score_tv3, "field 'score_tv3'");
        target.tv_start_time2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'"), com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_end_time2 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'"), com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'");
        target.listview1 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'"), com.brabeno.app.R.id.listview1, "field 'listview1'");
    }


    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the activity's references to the view tree. After this
        // call the fields read as null until bind runs again, so code that uses them must not run
        // in between.
        target.leftButton = null;
        target.titleTxt = null;
        target.tv_title2 = null;
        target.right_text = null;
        target.time_layout = null;
        target.score_lay = null;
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
