/*
 * Connects MyAuthPortraitActivity's five annotated fields to views in its layout and sends clicks
 * on four of them to one handler. bind looks up each view by id through the finder, casts it to
 * the field's type and stores it on the target. For the portrait image and the three buttons it
 * also attaches a listener that calls onViewClicked with the tapped view. unbind clears the same
 * five fields, so they are only usable between bind and unbind.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MyAuthPortraitActivity$$ViewBinder<T extends MyAuthPortraitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string goes into the error raised when the id is missing from the
        // source, which makes every one of these views required.
        target.tvStatus = finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        View view = (View) finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'onViewClicked'");
        target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
        // Each view gets its own debouncing listener that forwards the view itself, so
        // onViewClicked tells the four apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onViewClicked'");
        target.uploadBtn = finder.castView(view, R.id.upload_btn, "field 'uploadBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.snap_btn, "field 'snapBtn' and method 'onViewClicked'");
        target.snapBtn = finder.castView(view, R.id.snap_btn, "field 'snapBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to the views once unbinding happens.
        target.tvStatus = null;
        target.ivPortrait = null;
        target.uploadBtn = null;
        target.snapBtn = null;
        target.submitBtn = null;
    }
}
