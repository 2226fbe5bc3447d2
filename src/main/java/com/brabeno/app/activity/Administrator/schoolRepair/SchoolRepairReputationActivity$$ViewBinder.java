/*
 * Binds and releases the seventeen view fields of SchoolRepairReputationActivity for ButterKnife.
 * bind resolves each id against the source, checks that the view is present, casts it to the type
 * of the matching field and stores it; unbind sets the same seventeen fields back to null. The ids
 * come from two resource classes, so each id must be read from the class named at that call. If
 * the layout lacks any of these ids, bind throws rather than leaving the field null.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class SchoolRepairReputationActivity$$ViewBinder<T extends SchoolRepairReputationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the view just found; its value only matters until the next lookup overwrites it.
        View view;
        // Every id except titleTxt is qualified with com.brabeno.app.R. The unqualified R in this
        // file is the imported io.rong.imkit.R.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // titleTxt is the only id resolved through io.rong.imkit.R, matching the activity's own
        // annotation for that field, so the title view in the layout must carry that library id.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        // The activity declares this field as de.hdodenhof's CircleImageView, so castView fails if
        // the layout puts another widget under reputation_circle.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_circle, "field 'reputationCircle'");
        target.reputationCircle = finder.castView(view, com.brabeno.app.R.id.reputation_circle, "field 'reputationCircle'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_name, "field 'reputationName'");
        target.reputationName = finder.castView(view, com.brabeno.app.R.id.reputation_name, "field 'reputationName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_ratingBar, "field 'reputationRatingBar'");
        target.reputationRatingBar = finder.castView(view, com.brabeno.app.R.id.reputation_ratingBar, "field 'reputationRatingBar'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_user_layout, "field 'reputationUserLayout'");
        target.reputationUserLayout = finder.castView(view, com.brabeno.app.R.id.reputation_user_layout, "field 'reputationUserLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_repair_content_num, "field 'reputationRepairContentNum'");
        target.reputationRepairContentNum = finder.castView(view, com.brabeno.app.R.id.reputation_repair_content_num, "field 'reputationRepairContentNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_repair_num, "field 'reputationRepairNum'");
        target.reputationRepairNum = finder.castView(view, com.brabeno.app.R.id.reputation_repair_num, "field 'reputationRepairNum'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_content_layout, "field 'reputationContentLayout'");
        target.reputationContentLayout = finder.castView(view, com.brabeno.app.R.id.reputation_content_layout, "field 'reputationContentLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_line_layout, "field 'reputationLineLayout'");
        // No castView here: the field is declared as plain View, so the found view is stored as
        // is, whatever widget class the layout uses.
        target.reputationLineLayout = view;
        // The five rating labels are bound from 5 down to 1, in the same order unbind clears them.
        // Each lookup is independent, so this order does not change the result.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_5, "field 'reputationRating5'");
        target.reputationRating5 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_5, "field 'reputationRating5'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_4, "field 'reputationRating4'");
        target.reputationRating4 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_4, "field 'reputationRating4'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_3, "field 'reputationRating3'");
        target.reputationRating3 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_3, "field 'reputationRating3'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_2, "field 'reputationRating2'");
        target.reputationRating2 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_2, "field 'reputationRating2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_rating_1, "field 'reputationRating1'");
        target.reputationRating1 = finder.castView(view, com.brabeno.app.R.id.reputation_rating_1, "field 'reputationRating1'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_list, "field 'reputationList'");
        target.reputationList = finder.castView(view, com.brabeno.app.R.id.reputation_list, "field 'reputationList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.reputation_see_user_repair, "field 'reputationSeeUserRepair'");
        target.reputationSeeUserRepair = finder.castView(view, com.brabeno.app.R.id.reputation_see_user_repair, "field 'reputationSeeUserRepair'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field; a field added to bind but left out here would keep its
        // view alive after unbinding.
        target.leftButton = null;
        target.titleTxt = null;
        target.reputationCircle = null;
        target.reputationName = null;
        target.reputationRatingBar = null;
        target.reputationUserLayout = null;
        target.reputationRepairContentNum = null;
        target.reputationRepairNum = null;
        target.reputationContentLayout = null;
        target.reputationLineLayout = null;
        target.reputationRating5 = null;
        target.reputationRating4 = null;
        target.reputationRating3 = null;
        target.reputationRating2 = null;
        target.reputationRating1 = null;
        target.reputationList = null;
        target.reputationSeeUserRepair = null;
    }
}
