/*
 * Connects CollegeApartmentActivity's eleven view fields to the views of its inflated layout
 * through ButterKnife. bind is called with a Finder and a source to look in, and unbind later
 * clears the same fields. Each lookup pairs a resource id with the target field. The string passed
 * with each call names that field for the library's error message.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.view.View;

import butterknife.ButterKnife;
import com.brabeno.app.R;

public class CollegeApartmentActivity$$ViewBinder<T extends CollegeApartmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single local view is reused for every lookup. findRequiredView locates the id inside
        // source and fails if it is absent. castView then converts the result to the type of the
        // assigned field, so a layout whose view has a different class also fails here.
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // The title's id comes from the io.rong.imkit R class, not the app's own R, so the layout
        // must include that view.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_mine, "field 'collegeApartmentMine'");
        target.collegeApartmentMine = finder.castView(view, com.brabeno.app.R.id.college_apartment_mine, "field 'collegeApartmentMine'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_mine_list, "field 'collegeApartmentMineList'");
        target.collegeApartmentMineList = finder.castView(view, com.brabeno.app.R.id.college_apartment_mine_list, "field 'collegeApartmentMineList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_manage, "field 'collegeApartmentManage'");
        target.collegeApartmentManage = finder.castView(view, com.brabeno.app.R.id.college_apartment_manage, "field 'collegeApartmentManage'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_sushe_manage_list, "field 'collegeApartmentSusheManageList'");
        target.collegeApartmentSusheManageList = finder.castView(view, com.brabeno.app.R.id.college_apartment_sushe_manage_list, "field 'collegeApartmentSusheManageList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_richang_manage_list, "field 'collegeApartmentRichangManageList'");
        target.collegeApartmentRichangManageList = finder.castView(view, com.brabeno.app.R.id.college_apartment_richang_manage_list, "field 'collegeApartmentRichangManageList'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.my_apartment_layout, "field 'myApartmentLayout'");
        target.myApartmentLayout = finder.castView(view, com.brabeno.app.R.id.my_apartment_layout, "field 'myApartmentLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_manage_layout, "field 'apartmentManageLayout'");
        target.apartmentManageLayout = finder.castView(view, com.brabeno.app.R.id.apartment_manage_layout, "field 'apartmentManageLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.apartment_manage_richang_layout, "field 'apartmentManageRichangLayout'");
        target.apartmentManageRichangLayout = finder.castView(view, com.brabeno.app.R.id.apartment_manage_richang_layout, "field 'apartmentManageRichangLayout'");
    }

    /**
     * Clears every field set in bind, in the same order, so the target no longer references the
     * inflated views. Any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.collegeApartmentMine = null;
        target.collegeApartmentMineList = null;
        target.collegeApartmentManage = null;
        target.collegeApartmentSusheManageList = null;
        target.collegeApartmentRichangManageList = null;
        target.myApartmentLayout = null;
        target.apartmentManageLayout = null;
        target.apartmentManageRichangLayout = null;
    }
}
