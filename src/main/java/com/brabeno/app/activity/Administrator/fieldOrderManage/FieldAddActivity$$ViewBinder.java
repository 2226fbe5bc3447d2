/*
 * Wires each view of a FieldAddActivity layout into the matching field of the target, and sends
 * clicks on the save button and three selector rows to the target's onViewClicked method. bind
 * looks up each view by id through the ButterKnife Finder and casts it to the field's type. The
 * description string passed with each lookup names the field in ButterKnife's error when a
 * required view is absent. unbind sets the same nineteen fields back to null, but the click
 * listeners attached in bind stay on their views.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The type parameter lets this binder fill the fields of FieldAddActivity or any subclass of it
 * without further casts.
 */
public class FieldAddActivity$$ViewBinder<T extends FieldAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The view is held in a local so that the same instance both fills the field and receives
        // a click listener, which is why the description names both the field and the method.
        View view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // posted re-enable, so a fast double tap on save does not call onViewClicked twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
        target.tvCreator = finder.castView((View) finder.findRequiredView(source, R.id.tv_creator, "field 'tvCreator'"), R.id.tv_creator, "field 'tvCreator'");
        target.etVenueName = finder.castView((View) finder.findRequiredView(source, R.id.et_venue_name, "field 'etVenueName'"), R.id.et_venue_name, "field 'etVenueName'");
        target.tvVenueType = finder.castView((View) finder.findRequiredView(source, R.id.tv_venue_type, "field 'tvVenueType'"), R.id.tv_venue_type, "field 'tvVenueType'");
        // The local view is reused for each clickable row; all four listeners call the same
        // onViewClicked, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.ll_venue_type, "field 'llVenueType' and method 'onViewClicked'");
        target.llVenueType = finder.castView(view, R.id.ll_venue_type, "field 'llVenueType'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
        target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
        target.etVenueArea = finder.castView((View) finder.findRequiredView(source, R.id.et_venue_area, "field 'etVenueArea'"), R.id.et_venue_area, "field 'etVenueArea'");
        target.etVenueCapacity = finder.castView((View) finder.findRequiredView(source, R.id.et_venue_capacity, "field 'etVenueCapacity'"), R.id.et_venue_capacity, "field 'etVenueCapacity'");
        target.tvDutyMan = finder.castView((View) finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'"), R.id.tv_duty_man, "field 'tvDutyMan'");
        view = finder.findRequiredView(source, R.id.ll_duty_man, "field 'llDutyMan' and method 'onViewClicked'");
        target.llDutyMan = finder.castView(view, R.id.ll_duty_man, "field 'llDutyMan'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
        target.etDutyManPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_duty_man_phone, "field 'etDutyManPhone'"), R.id.et_duty_man_phone, "field 'etDutyManPhone'");
        target.etContactTel = finder.castView((View) finder.findRequiredView(source, R.id.et_contact_tel, "field 'etContactTel'"), R.id.et_contact_tel, "field 'etContactTel'");
        target.etRemarks = finder.castView((View) finder.findRequiredView(source, R.id.et_remarks, "field 'etRemarks'"), R.id.et_remarks, "field 'etRemarks'");
        // Both media grids are cast to WarpGridView, the declared type of the target's grid
        // fields.
        target.photoGridview = finder.castView((View) finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'"), R.id.photo_gridview, "field 'photoGridview'");
        target.videoGridview = finder.castView((View) finder.findRequiredView(source, R.id.video_gridview, "field 'videoGridview'"), R.id.video_gridview, "field 'videoGridview'");
        target.childLayout = finder.castView((View) finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'"), R.id.childLayout, "field 'childLayout'");
        target.scrollview = finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.btnSave = null;
        target.tvCreator = null;
        target.etVenueName = null;
        target.tvVenueType = null;
        target.llVenueType = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.etVenueArea = null;
        target.etVenueCapacity = null;
        target.tvDutyMan = null;
        target.llDutyMan = null;
        target.etDutyManPhone = null;
        target.etContactTel = null;
        target.etRemarks = null;
        target.photoGridview = null;
        target.videoGridview = null;
        target.childLayout = null;
        target.scrollview = null;
    }
}
