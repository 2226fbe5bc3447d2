/*
 * Looks up the name and count TextViews of a RoomAdapter row inside the row view given as source
 * and stores them on the holder; unbind sets both back to null. If the row layout lacks either id,
 * findRequiredView fails while RoomViewHolder is being constructed.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PointFloorDetailActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends PointFloorDetailActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
        target.itemNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_num, "field 'itemNum'"), R.id.item_num, "field 'itemNum'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemNum = null;
    }
}
