/*
 * Connects the activity's six annotated view fields to their views by resource id, and clears them
 * again. bind looks up each id in source and casts the view to the field's type. ButterKnife's
 * findRequiredView and castView fail with an error that names the quoted field if the id is absent
 * or the view has the wrong type. unbind sets the same six fields to null, so the activity no
 * longer holds those views.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandHouseManageNewActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and each view is cast and stored before the next
        // id is searched.
        View view;
        view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
        target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        view = finder.findRequiredView(source, R.id.house_manage_location, "field 'houseManageLocation'");
        target.houseManageLocation = finder.castView(view, R.id.house_manage_location, "field 'houseManageLocation'");
        view = finder.findRequiredView(source, R.id.house_manage_search, "field 'houseManageSearch'");
        target.houseManageSearch = finder.castView(view, R.id.house_manage_search, "field 'houseManageSearch'");
        view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
        target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
    }

    @Override
    public void unbind(T target) {

        // The fields are cleared in the order they were bound. Any use of them after this call and
        // before the next bind sees null.
        target.closeButton = null;
        target.titleTxt = null;
        target.titleTxtBottom = null;
        target.houseManageLocation = null;
        target.houseManageSearch = null;
        target.houseManageListview = null;
    }
}
