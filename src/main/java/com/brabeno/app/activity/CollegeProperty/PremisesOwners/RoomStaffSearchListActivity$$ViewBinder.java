/*
 * Wires the search-list screen's views into the activity's fields, hooks up their clicks, and
 * clears those fields again. bind looks up each view by id in the source, casts it to the field's
 * type and stores it on the target. The back button and the add-person label both send their
 * clicks to the target's onViewClicked. unbind must come after bind and sets each of the seven
 * fields it filled back to null.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class RoomStaffSearchListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.RoomStaffSearchListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, so the layout ids and the activity's fields must stay in step.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The debouncing listener ignores a click that arrives too soon after another, so a quick
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.add_person, "field 'addPerson' and method 'onViewClicked'");
        target.addPerson = finder.castView(view, R.id.add_person, "field 'addPerson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
        target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");
        // No cast is needed because the field is declared as a plain View.
        target.underSearchLayout = finder.findRequiredView(source, R.id.under_search_layout, "field 'underSearchLayout'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.student_list, "field 'listView'"), R.id.student_list, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleName = null;
        target.addPerson = null;
        target.searchEdit = null;
        target.searchLayout = null;
        target.underSearchLayout = null;
        target.listView = null;
    }
}
