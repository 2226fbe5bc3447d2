/*
 * Binds the icon, name and count badge of one grid cell into a MyAdapter.ViewHolder, looking each
 * up by id inside the cell view passed as source. The ViewHolder constructor triggers bind once
 * for each newly inflated cell, and unbind nulls the same three fields.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeApartmentNewActivity$MyAdapter$ViewHolder$$ViewBinder<T extends CollegeApartmentNewActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A cell layout that lacks any of these ids fails here, while getView inflates the cell,
        // rather than later when the cell is filled.
        view = (View) finder.findRequiredView(source, R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
        target.collegeApartmentListImg = (ImageView) finder.castView(view, R.id.college_apartment_list_img, "field 'collegeApartmentListImg'");
        view = (View) finder.findRequiredView(source, R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
        target.collegeApartmentListName = (TextView) finder.castView(view, R.id.college_apartment_list_name, "field 'collegeApartmentListName'");
        view = (View) finder.findRequiredView(source, R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
        target.collegeApartmentListPoint = (TextView) finder.castView(view, R.id.college_apartment_list_point, "field 'collegeApartmentListPoint'");
    }

    @Override
    public void unbind(T target) {
        target.collegeApartmentListImg = null;
        target.collegeApartmentListName = null;
        target.collegeApartmentListPoint = null;
    }
}
