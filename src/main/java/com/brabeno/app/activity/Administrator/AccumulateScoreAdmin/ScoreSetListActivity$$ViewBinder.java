/*
 * Binds the views of ScoreSetListActivity's layout to its fields and clears them again, as the
 * ButterKnife view binder for that activity. bind looks up each required view by id in the given
 * source and casts it to the field's type. unbind sets the same seven fields to null, so the
 * activity stops holding those views.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class ScoreSetListActivity$$ViewBinder<T extends ScoreSetListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the field when the id is absent, and castView
     * throws when the view has another type. A layout change that drops or retypes one of these
     * views therefore shows up here, at bind time.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.right_text = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'"), com.brabeno.app.R.id.right_text, "field 'right_text'");
        target.score_module_list = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.score_module_list, "field 'score_module_list'"), com.brabeno.app.R.id.score_module_list, "field 'score_module_list'");
        target.add_btn = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'"), com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.mIvSearch = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.iv_search, "field 'mIvSearch'"), com.brabeno.app.R.id.iv_search, "field 'mIvSearch'");
        target.module_spinner = (Spinner) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.module_spinner, "field 'module_spinner'"), com.brabeno.app.R.id.module_spinner, "field 'module_spinner'");
    }

    /**
     * Clears exactly the fields that bind sets, so a field added to bind needs a matching null
     * here.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.score_module_list = null;
        target.add_btn = null;
        target.mIvSearch = null;
        target.module_spinner = null;
    }
}
