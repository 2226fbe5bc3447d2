/*
 * Copies view references out of the inflated apartment screen layout into the twelve annotated
 * fields of CollegeApartmentNewActivity, and clears them again. ButterKnife calls bind when the
 * activity binds itself after setting its content view. Each field is first looked up by resource
 * id as a required view and then cast to the field's declared type, so a missing id or a view of
 * another class fails during bind rather than at first use. unbind sets every field back to null
 * in the same order.
 */
package com.brabeno.app.activity.CollegeApartment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.WrapScrollViewGridView;

import io.rong.imkit.R;

/**
 * The binder sits in the activity's package because it assigns the activity's package-private
 * fields directly; the type bound lets it serve the activity or any subclass of it.
 */
public class CollegeApartmentNewActivity$$ViewBinder<T extends CollegeApartmentNewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The description string passed with each id names
        // the field in the error ButterKnife raises when the view is absent or of the wrong class.
        View view;
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // Unlike every other id here, titleTxt's id is taken from the imported io.rong.imkit.R
        // class rather than com.brabeno.app.R, so the layout must contain a view whose id equals
        // that constant.
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
        target.right_text = (TextView) finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.have_out_people, "field 'have_out_people'");
        target.have_out_people = (TextView) finder.castView(view, com.brabeno.app.R.id.have_out_people, "field 'have_out_people'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_mine, "field 'collegeApartmentMine'");
        target.collegeApartmentMine = (TextView) finder.castView(view, com.brabeno.app.R.id.college_apartment_mine, "field 'collegeApartmentMine'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_mine_list, "field 'collegeApartmentMineList'");
        // The three grids are cast to WrapScrollViewGridView, the widget the activity later gives
        // its three MyAdapter instances to.
        target.collegeApartmentMineList = (WrapScrollViewGridView) finder.castView(view, com.brabeno.app.R.id.college_apartment_mine_list, "field 'collegeApartmentMineList'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_manage, "field 'collegeApartmentManage'");
        target.collegeApartmentManage = (TextView) finder.castView(view, com.brabeno.app.R.id.college_apartment_manage, "field 'collegeApartmentManage'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_sushe_manage_list, "field 'collegeApartmentSusheManageList'");
        target.collegeApartmentSusheManageList = (WrapScrollViewGridView) finder.castView(view, com.brabeno.app.R.id.college_apartment_sushe_manage_list, "field 'collegeApartmentSusheManageList'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.college_apartment_richang_manage_list, "field 'collegeApartmentRichangManageList'");
        target.collegeApartmentRichangManageList = (WrapScrollViewGridView) finder.castView(view, com.brabeno.app.R.id.college_apartment_richang_manage_list, "field 'collegeApartmentRichangManageList'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.my_apartment_layout, "field 'myApartmentLayout'");
        target.myApartmentLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.my_apartment_layout, "field 'myApartmentLayout'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.apartment_manage_layout, "field 'apartmentManageLayout'");
        target.apartmentManageLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.apartment_manage_layout, "field 'apartmentManageLayout'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.apartment_manage_richang_layout, "field 'apartmentManageRichangLayout'");
        target.apartmentManageRichangLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.apartment_manage_richang_layout, "field 'apartmentManageRichangLayout'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any code in the activity that still reads these fields gets null, so
        // nothing may touch them once the views are released.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.have_out_people = null;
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
