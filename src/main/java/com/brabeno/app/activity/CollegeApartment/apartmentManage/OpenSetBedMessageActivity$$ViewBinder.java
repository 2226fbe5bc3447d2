/*
 * Generated view binder for OpenSetBedMessageActivity: bind looks up four required views in the
 * source by resource id, casts each to its field's widget type and assigns it to the target, and
 * unbind nulls the same four fields so the activity no longer holds its views.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class OpenSetBedMessageActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.OpenSetBedMessageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so a layout lacking any of these ids stops binding here.
        view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
        target.roomType = (TextView) finder.castView(view, R.id.room_type, "field 'roomType'");
        view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
        target.roomFee = (EditText) finder.castView(view, R.id.room_fee, "field 'roomFee'");
        view = finder.findRequiredView(source, R.id.room_use, "field 'roomUse'");
        target.roomUse = (TextView) finder.castView(view, R.id.room_use, "field 'roomUse'");
        view = finder.findRequiredView(source, R.id.room_commit, "field 'roomCommit'");
        target.roomCommit = (TextView) finder.castView(view, R.id.room_commit, "field 'roomCommit'");
    }

    @Override
    public void unbind(T target) {
        target.roomType = null;
        target.roomFee = null;
        target.roomUse = null;
        target.roomCommit = null;
    }
}
