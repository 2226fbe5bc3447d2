/*
 * Connects the umbrella main screen's layout to its activity. bind looks up each view by resource
 * id in the given source and casts it into the matching field of the target. For the four menu
 * entries it also attaches a click listener that forwards to the target's single onViewClicked
 * handler, which tells them apart by view id. unbind clears the same six fields. bind must run
 * after the layout has been inflated, since every lookup is required.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class UmbrellaMainActivity$$ViewBinder<T extends com.brabeno.app.activity.Umbrella.UmbrellaMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so a renamed id shows up at bind time rather than later as a null field.
        target.tvTitle = finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.titleLayout = finder.castView((android.view.View) finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
        android.view.View view;
        // The same local view is reused for each entry: it is looked up once, stored in the field,
        // then given the listener.
        view = finder.findRequiredView(source, R.id.btn_return_confirm, "field 'btnReturnConfirm' and method 'onViewClicked'");
        target.btnReturnConfirm = finder.castView(view, R.id.btn_return_confirm, "field 'btnReturnConfirm'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so one tap does not run the
        // handler twice and open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_audit, "field 'btnAudit' and method 'onViewClicked'");
        target.btnAudit = finder.castView(view, R.id.btn_audit, "field 'btnAudit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_borrow_rec, "field 'btnBorrowRec' and method 'onViewClicked'");
        target.btnBorrowRec = finder.castView(view, R.id.btn_borrow_rec, "field 'btnBorrowRec'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_overtime_remind, "field 'btnOvertimeRemind' and method 'onViewClicked'");
        target.btnOvertimeRemind = finder.castView(view, R.id.btn_overtime_remind, "field 'btnOvertimeRemind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling every field set in bind leaves the target with no references to the bound views.
        target.tvTitle = null;
        target.titleLayout = null;
        target.btnReturnConfirm = null;
        target.btnAudit = null;
        target.btnBorrowRec = null;
        target.btnOvertimeRemind = null;
    }
}
