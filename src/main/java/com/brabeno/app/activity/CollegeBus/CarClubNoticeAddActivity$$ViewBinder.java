/*
 * Binds the views of CarClubNoticeAddActivity's layout to its fields and releases them again. bind
 * looks up each required view by id, casts it to the field's type and assigns it, then routes
 * clicks on the submit button to onViewClicked. unbind clears the same six fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CarClubNoticeAddActivity$$ViewBinder<T extends CarClubNoticeAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so the message names the field that could not be bound.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = (EditText) finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = (View) finder.findRequiredView(source, R.id.wordcount, "field 'wordcount'");
        target.wordcount = (TextView) finder.castView(view, R.id.wordcount, "field 'wordcount'");
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
        view = (View) finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
        target.photoGridview = (GridView) finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
        view = (View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = (Button) finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        // A DebouncingOnClickListener ignores further clicks until the current one has been
        // handled and a post to the main thread has run, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field means the activity no longer holds views from the layout once
        // unbind has run.
        target.tvTitle = null;
        target.etTitle = null;
        target.wordcount = null;
        target.etContent = null;
        target.photoGridview = null;
        target.submitBtn = null;
    }
}
