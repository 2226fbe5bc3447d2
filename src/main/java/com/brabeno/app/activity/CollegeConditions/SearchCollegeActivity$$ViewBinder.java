/*
 * Connects the search screen's layout to its activity. bind looks up each required view by id,
 * casts it to the declared field type and stores it on the target. It also gives six of the
 * layouts a click listener that forwards to the target's single onClick handler. unbind clears the
 * same eight fields again, so bind must run first and unbind only once the views are no longer
 * needed.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type bound T must be the search activity or a subclass, because bind and unbind write its
 * package-visible view fields directly.
 */
public class SearchCollegeActivity$$ViewBinder<T extends SearchCollegeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the id is absent from the layout, and the quoted
        // text names the field in that error so a layout change can be traced to it.
        view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
        target.etSearch = (EditText)finder.castView(view, R.id.etSearch, "field 'etSearch'");
        // The description names both the field and the click method, since a missing view here
        // would break both bindings at once.
        view = finder.findRequiredView(source, R.id.llSearchByMajor, "field 'llSearchByMajor' and method 'onClick'");
        target.llSearchByMajor = (LinearLayout)finder.castView(view, R.id.llSearchByMajor, "field 'llSearchByMajor'");
        // The debouncing listener drops a click that arrives while the previous one is still being
        // dispatched, so a fast double tap does not open the next screen twice. It passes the
        // clicked view on, letting onClick choose the action by the view's id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.llSearchByArea, "field 'llSearchByArea' and method 'onClick'");
        target.llSearchByArea = (LinearLayout)finder.castView(view, R.id.llSearchByArea, "field 'llSearchByArea'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.llCollegeRank, "field 'llCollegeRank' and method 'onClick'");
        target.llCollegeRank = (LinearLayout)finder.castView(view, R.id.llCollegeRank, "field 'llCollegeRank'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.llSearchBy985, "field 'llSearchBy985' and method 'onClick'");
        target.llSearchBy985 = (LinearLayout)finder.castView(view, R.id.llSearchBy985, "field 'llSearchBy985'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.llSearchBy211, "field 'llSearchBy211' and method 'onClick'");
        target.llSearchBy211 = (LinearLayout)finder.castView(view, R.id.llSearchBy211, "field 'llSearchBy211'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.llIndependentCollege, "field 'llIndependentCollege' and method 'onClick'");
        target.llIndependentCollege = (LinearLayout)finder.castView(view, R.id.llIndependentCollege, "field 'llIndependentCollege'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        // The list gets no listener here; its item clicks and scrolling are set up by the activity
        // itself.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView)finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the references to the view tree, so the target no longer
        // keeps those views alive after unbinding.
        target.etSearch = null;
        target.llSearchByMajor = null;
        target.llSearchByArea = null;
        target.llCollegeRank = null;
        target.llSearchBy985 = null;
        target.llSearchBy211 = null;
        target.llIndependentCollege = null;
        target.listview = null;
    }
}
