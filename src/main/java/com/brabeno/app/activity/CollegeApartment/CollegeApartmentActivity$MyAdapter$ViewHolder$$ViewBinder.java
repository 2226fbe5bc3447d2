/*
 * Binds the three views of one grid cell (icon, label and badge count) into a
 * MyAdapter.ViewHolder. The ViewHolder constructor triggers it through ButterKnife.bind, and
 * unbind nulls the same three fields.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeApartmentActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CollegeApartmentActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
        target.collegeApartmentListImg = finder.castView(view, R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
        view = finder.findRequiredView(source, R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
        target.collegeApartmentListName = finder.castView(view, R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
        view = finder.findRequiredView(source, R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
        target.collegeApartmentListPoint = finder.castView(view, R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
    }

    /**
     * Releases the three cell views, mirroring bind one for one.
     */
    @Override
    public void unbind(T target) {
        target.collegeApartmentListImg = null;
        target.collegeApartmentListName = null;
        target.collegeApartmentListPoint = null;
    }
}
