/*
 * Generated ButterKnife binder that finds the activity's title-bar views and list view in the
 * given source and stores them in the target's fields, then clears those fields on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import io.rong.imkit.R;

public class StudentDetialListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.StudentDetialListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
        target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, com.brabeno.app.R.id.list_view, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.titleBottom = null;
        target.listView = null;
    }
}
