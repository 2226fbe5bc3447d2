/*
 * Connects each view field of SelectRoomOnlineSecondNewActivity to its view in the layout, and
 * later drops those references. bind looks up every field's view by resource id in the given
 * source, casts it to the field's type, and stores it on the target. unbind sets the same nine
 * fields back to null. The activity calls ButterKnife.bind right after setContentView, so every id
 * must already be in the inflated layout at that point.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomOnlineSecondNewActivity$$ViewBinder<T extends SelectRoomOnlineSecondNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is looked up with findRequiredView, which fails at bind time if the view is
        // absent. The quoted field name only goes into that failure message. castView then
        // converts the found View to the declared field type, such as ImageButton or RecyclerView.
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.left_list, "field 'leftList'");
        target.leftList = finder.castView(view, R.id.left_list, "field 'leftList'");
        view = finder.findRequiredView(source, R.id.right_list, "field 'rightList'");
        target.rightList = finder.castView(view, R.id.right_list, "field 'rightList'");
        view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
        target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
        view = finder.findRequiredView(source, R.id.floor_direction_layout, "field 'floorDirectionLayout'");
        target.floorDirectionLayout = finder.castView(view, R.id.floor_direction_layout, "field 'floorDirectionLayout'");
        view = finder.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
        target.dataLayout = finder.castView(view, R.id.data_layout, "field 'dataLayout'");
        view = finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'");
        target.leftScrollView = finder.castView(view, R.id.left_scroll_view, "field 'leftScrollView'");
        view = finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'");
        target.rightScrollView = finder.castView(view, R.id.right_scroll_view, "field 'rightScrollView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the target from holding on to its views after unbinding. Any
        // code that touches these fields afterwards sees null.
        target.rightText = null;
        target.leftButton = null;
        target.leftList = null;
        target.rightList = null;
        target.middleDirection = null;
        target.floorDirectionLayout = null;
        target.dataLayout = null;
        target.leftScrollView = null;
        target.rightScrollView = null;
    }
}
