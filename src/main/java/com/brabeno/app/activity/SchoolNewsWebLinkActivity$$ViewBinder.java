/*
 * Binds the news web link screen's views to its fields and routes its two action buttons to one
 * click handler, then clears those fields again. bind looks up each view by id in the given source
 * and assigns it to the target. unbind is meant to run after bind; it only nulls the fields and
 * leaves the listeners set on the views.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SchoolNewsWebLinkActivity$$ViewBinder<T extends SchoolNewsWebLinkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent, so a layout missing any of these ids
        // cannot be bound at all.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

        // One lookup serves both the field and the listener. Preview and publish both call
        // onViewClicked, which tells them apart by view id.
        View view = (View) finder.findRequiredView(source, R.id.tv_preview, "field 'btnPreview' and method 'onViewClicked'");
        target.btnPreview = finder.castView(view, R.id.tv_preview, "field 'btnPreview'");
        // The debouncing listener drops a click that arrives before the main thread has handled
        // the previous one, so a quick double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_publish, "field 'btnPublish' and method 'onViewClicked'");
        target.btnPublish = finder.castView(view, R.id.tv_publish, "field 'btnPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.newsAddTvCollege = finder.castView((View) finder.findRequiredView(source, R.id.news_add_tv_college, "field 'newsAddTvCollege'"), R.id.news_add_tv_college, "field 'newsAddTvCollege'");

        target.newsAddEtTitle = finder.castView((View) finder.findRequiredView(source, R.id.news_add_et_title, "field 'newsAddEtTitle'"), R.id.news_add_et_title, "field 'newsAddEtTitle'");

        target.etInputLink = finder.castView((View) finder.findRequiredView(source, R.id.et_input_link, "field 'etInputLink'"), R.id.et_input_link, "field 'etInputLink'");

        target.scrollview = finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
    }

    @Override
    public void unbind(T target) {

        target.tvTitle = null;
        target.btnPreview = null;
        target.btnPublish = null;
        target.newsAddTvCollege = null;
        target.newsAddEtTitle = null;
        target.etInputLink = null;
        target.scrollview = null;
    }
}
