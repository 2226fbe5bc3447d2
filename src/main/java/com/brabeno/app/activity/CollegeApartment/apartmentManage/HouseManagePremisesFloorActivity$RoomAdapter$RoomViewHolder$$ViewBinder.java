/*
 * Binds the label and count text views of one room-type cell to its RoomViewHolder and nulls them
 * on unbind; RoomAdapter triggers this once per inflated cell.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManagePremisesFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends HouseManagePremisesFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
        view = (View) finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
        target.itemNum = (TextView) finder.castView(view, R.id.item_num, "field 'itemNum'");
    }

    /**
     * Drops both references so the holder no longer keeps the cell's views.
     */
    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemNum = null;
    }
}
