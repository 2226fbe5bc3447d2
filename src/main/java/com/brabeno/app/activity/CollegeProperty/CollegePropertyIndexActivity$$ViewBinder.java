/*
 * Binds the property-management home activity's views and click handlers. bind() looks up each
 * required view in source by id, casts it and assigns it to the activity's field, and gives
 * mgr_btn and back debounced click listeners that both forward to onViewClicked. unbind() clears
 * those fields again.
 */
package com.brabeno.app.activity.CollegeProperty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewGridView;

public class CollegePropertyIndexActivity$$ViewBinder<T extends CollegePropertyIndexActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, so if the view is missing,
        // the error from findRequiredView says which binding needed it.
        view = finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
        target.mgrBtn = finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
        // DebouncingOnClickListener drops clicks that come before the previous click has been
        // handled, so a double tap cannot start the config screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        target.topLayout = finder.castView(finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
        target.myHouseListView = finder.castView(finder.findRequiredView(source, R.id.my_house_list_view, "field 'myHouseListView'"), R.id.my_house_list_view, "field 'myHouseListView'");
        target.myHouseLay = finder.castView(finder.findRequiredView(source, R.id.my_house_lay, "field 'myHouseLay'"), R.id.my_house_lay, "field 'myHouseLay'");
        target.propertyMgrListView = finder.castView(finder.findRequiredView(source, R.id.property_mgr_list_view, "field 'propertyMgrListView'"), R.id.property_mgr_list_view, "field 'propertyMgrListView'");
        target.propertyMgrLay = finder.castView(finder.findRequiredView(source, R.id.property_mgr_lay, "field 'propertyMgrLay'"), R.id.property_mgr_lay, "field 'propertyMgrLay'");
        // The back view gets a click listener but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the view fields are nulled here, and the listeners set in bind stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.mgrBtn = null;
        target.topLayout = null;
        target.myHouseListView = null;
        target.myHouseLay = null;
        target.propertyMgrListView = null;
        target.propertyMgrLay = null;
    }
}
