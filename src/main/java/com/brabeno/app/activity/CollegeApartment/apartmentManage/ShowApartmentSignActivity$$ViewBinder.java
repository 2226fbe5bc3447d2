/*
 * Finds the back button and the map view by id in the source and casts each into the target
 * activity's field. unbind clears both fields. This binder attaches no click listener, so the
 * activity sets its own.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class ShowApartmentSignActivity$$ViewBinder<T extends ShowApartmentSignActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mvMapview'");
        target.mvMapview = finder.castView(view, R.id.mv_mapview, "field 'mvMapview'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.mvMapview = null;
    }
}
