/*
 * Binds the two text views of one room-type grid cell to its holder, failing with the field name
 * if item_name or item_num is missing; unbind clears both references.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesOwnerPointFloorDetailActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends PremisesOwnerPointFloorDetailActivity.RoomAdapter.RoomViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
        target.itemNum = finder.castView(finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemNum = null;
    }
}
