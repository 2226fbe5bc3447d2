/*
 * Copies the layout's views into the thirteen view fields of WorkFlowMainActivity and clears them
 * again. bind looks each view up by resource id through ButterKnife's Finder and casts it to the
 * field's type, so every listed id must exist in the inflated layout. unbind sets the same fields
 * back to null. The activity calls ButterKnife.bind(this) right after setContentView, so these
 * fields are filled before its own setup code reads them.
 */
package com.brabeno.app.activity.workflow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class WorkFlowMainActivity$$ViewBinder<T extends WorkFlowMainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line finds a required view by id in source, which is the activity here, and casts it to
     * the field's declared type. The quoted text names the field in the error ButterKnife raises
     * when the view is missing or has another type, so a layout change that drops one of these ids
     * fails at bind time, not later on use.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // titleTxt is resolved through the imported R class; the other ids are qualified with the
        // app's own com.brabeno.app.R.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.tv_title2 = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tv_title2'"), com.brabeno.app.R.id.tv_title2, "field 'tv_title2'");
        // The field right_text is bound to the view with id rightButton1, so a lookup by the
        // field's name would not find it in the layout.
        target.right_text = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.rightButton1, "field 'right_text'"), com.brabeno.app.R.id.rightButton1, "field 'right_text'");
        target.tv_start_time2 = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'"), com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_end_time2 = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'"), com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'");
        target.mIvSearch = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_search1, "field 'mIvSearch'"), com.brabeno.app.R.id.tv_search1, "field 'mIvSearch'");
        target.count_tv = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.count_tv, "field 'count_tv'"), com.brabeno.app.R.id.count_tv, "field 'count_tv'");
        // mIvSearch2 is the search EditText with id et_search2, while mIvSearch is a TextView
        // bound to tv_search1.
        target.mIvSearch2 = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.et_search2, "field 'mIvSearch2'"), com.brabeno.app.R.id.et_search2, "field 'mIvSearch2'");
        target.add_btn = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'"), com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.listview1 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'"), com.brabeno.app.R.id.listview1, "field 'listview1'");
        target.listview2 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'"), com.brabeno.app.R.id.listview2, "field 'listview2'");
        target.listview3 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listview3, "field 'listview3'"), com.brabeno.app.R.id.listview3, "field 'listview3'");
    }

    /**
     * Nulls every field that bind set, in the same order, so the target activity no longer holds
     * references to the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tv_title2 = null;
        target.right_text = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
        target.mIvSearch = null;
        target.count_tv = null;
        target.mIvSearch2 = null;
        target.add_btn = null;
        target.listview1 = null;
        target.listview2 = null;
        target.listview3 = null;
    }
}
