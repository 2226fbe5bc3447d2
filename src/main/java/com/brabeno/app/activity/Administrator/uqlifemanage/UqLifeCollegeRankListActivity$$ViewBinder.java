/*
 * Binds the rank-list activity's header, list, button, search box and two date views by looking up
 * each id in the given source and casting it to the field's declared type, and clears those same
 * eight fields again when unbinding.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * bind must run before the activity touches any of these fields; unbind sets each one back to null
 * so the activity no longer holds the views.
 */
public class UqLifeCollegeRankListActivity$$ViewBinder<T extends UqLifeCollegeRankListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and the "field '…'" text
        // names the field in that error; castView then casts to the field type, so a type mismatch
        // also fails here rather than later.
        target.leftButton = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // R here is io.rong.imkit.R, matching the activity's titleTxt annotation. All other ids
        // are qualified with com.brabeno.app.R.
        target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.rightText = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'"), com.brabeno.app.R.id.rightText, "field 'rightText'");
        target.category_list = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'"), com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.add_btn = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'"), com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.mIvSearch = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'"), com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'");
        target.tv_start_time2 = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'"), com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_end_time2 = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'"), com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same set bind filled; a field added to bind but not here would
        // keep its view referenced.
        target.leftButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.category_list = null;
        target.add_btn = null;
        target.mIvSearch = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
    }
}
