/*
 * Fills the two text fields of a room-type row holder from that row's inflated view, and clears
 * them again in unbind; both ids must be present in the row layout.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PeoplesSituationFloorRoomActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends PeoplesSituationFloorRoomActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The name and count views are looked up only within the row view passed as source, not in
        // the whole activity.
        target.itemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
        target.itemNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemNum = null;
    }
}
