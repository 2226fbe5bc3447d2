/*
 * Binds the menu activity's two layout rows by id, fails if either is missing, and casts each to
 * LinearLayout. Clicks on both rows go to the activity's single onViewClicked through
 * ButterKnife's debouncing listener, which ignores repeated clicks that come in quick succession.
 * unbind clears the two fields but leaves the listeners attached to the views.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BodyCheckMgrMenuActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckMgrMenuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_body_check_notice_set, "field 'llBodyCheckNoticeSet' and method 'onViewClicked'");
        target.llBodyCheckNoticeSet = (LinearLayout) finder.castView(view, R.id.ll_body_check_notice_set, "field 'llBodyCheckNoticeSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });

        // The view variable is reused for the second row. Its listener is a separate instance but
        // calls the same method, which tells the rows apart by view id.
        view = (View) finder.findRequiredView(source, R.id.ll_body_check_manager, "field 'llBodyCheckManager' and method 'onViewClicked'");
        target.llBodyCheckManager = (LinearLayout) finder.castView(view, R.id.ll_body_check_manager, "field 'llBodyCheckManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.llBodyCheckNoticeSet = null;
        target.llBodyCheckManager = null;
    }
}
