/*
 * Looks up the title text, search box and member list in the activity's view tree by their ids and
 * casts each one onto the matching field of the target activity. unbind clears the same three
 * fields back to null.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AllOrgMemberSearchForSelectActivity$$ViewBinder<T extends AllOrgMemberSearchForSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is missing, so the
        // bound layout must contain all three views.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.people_et_search, "field 'searchEdit'");
        target.searchEdit = finder.castView(view, R.id.people_et_search, "field 'searchEdit'");
        view = finder.findRequiredView(source, R.id.people_listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.people_listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.searchEdit = null;
        target.listView = null;
    }
}
