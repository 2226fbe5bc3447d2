/*
 * Binds the recipe list screen's views to its fields and clears them again, for the ButterKnife
 * library. bind looks up fourteen views by id and stores each in the matching field of the
 * activity. unbind sets those same fourteen fields back to null. The first three lookups, and the
 * one for mIvSearch, use the R class imported from io.rong.imkit. The others name
 * com.brabeno.app.R in full.
 */
package com.brabeno.app.activity.CollegeHealthFood.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class RecipeListClientActivity$$ViewBinder<T extends RecipeListClientActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For each field, findRequiredView fetches the view by id from source, and castView casts it
     * to the field's type. The quoted text names the field in the error that ButterKnife raises
     * when the view is missing or has the wrong type. Each lookup stands alone, so their order
     * does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // leftButton, mIvSearch and titleTxt are looked up through the R class imported at the
        // top. These must match the ids the activity's @Bind annotations name.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        // From here on, ids come from the app's own R class, named in full, and not from the
        // imported one.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
        target.sort_btn = (ImageView) finder.castView(view, com.brabeno.app.R.id.sort_btn, "field 'sort_btn'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
        target.show_sort_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.show_sort_tv, "field 'show_sort_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
        target.ele1_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele1_tv, "field 'ele1_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
        target.ele2_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele2_tv, "field 'ele2_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
        target.ele3_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele3_tv, "field 'ele3_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
        target.ele4_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele4_tv, "field 'ele4_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
        target.ele5_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele5_tv, "field 'ele5_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
        target.ele6_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.ele6_tv, "field 'ele6_tv'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = (Button) finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        // The field mIvSearch is filled from the id et_search. Only the message text still calls
        // it mIvSearch.
        view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
        target.mIvSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mIvSearch'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
        target.foodtype_spinner = (Spinner) finder.castView(view, com.brabeno.app.R.id.foodtype_spinner, "field 'foodtype_spinner'");
    }

    /**
     * Nulls exactly the fields that bind sets, so the activity keeps no views after unbinding. A
     * field added to bind should also be cleared here.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.sort_btn = null;
        target.show_sort_tv = null;
        target.ele1_tv = null;
        target.ele2_tv = null;
        target.ele3_tv = null;
        target.ele4_tv = null;
        target.ele5_tv = null;
        target.ele6_tv = null;
        target.category_list = null;
        target.add_btn = null;
        target.mIvSearch = null;
        target.foodtype_spinner = null;
    }
}
