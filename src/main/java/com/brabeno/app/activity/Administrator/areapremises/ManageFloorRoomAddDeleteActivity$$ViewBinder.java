/*
 * Binds the floor-room screen's views into the activity's fields and releases them again. bind
 * looks up each required view by resource id in the given source and casts it to the field's type;
 * unbind sets the same ten fields back to null.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Typed to the activity so each field assignment reaches the package-private fields declared
 * there.
 */
public class ManageFloorRoomAddDeleteActivity$$ViewBinder<T extends ManageFloorRoomAddDeleteActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched with findRequiredView, so a layout missing any of these ids fails here
     * with that field's description rather than leaving a null field. castView then converts to
     * the field's declared type, such as RecyclerView or ImageButton.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
        target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorRoomCount = finder.castView(view, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        view = finder.findRequiredView(source, R.id.manage_floor_count, "field 'manageFloorCount'");
        target.manageFloorCount = finder.castView(view, R.id.manage_floor_count, "field 'manageFloorCount'");
        view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
        target.floorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'floorLeftListview'");
        view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
        target.floorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'floorRightListview'");
        view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
        target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
    }

    /**
     * Clears exactly the fields set in bind, so the activity stops holding view references after
     * unbinding; using them afterwards would see null.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.rightButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.manageFloorRoomCount = null;
        target.manageFloorCount = null;
        target.floorLeftListview = null;
        target.floorRightListview = null;
        target.floorShapeListLayout = null;
        target.middleDirection = null;
    }
}
