/*
 * Binds the four text views of one goods-detail child row (item_position, item_name,
 * item_child_count and item_fee) into an ApproveChangeRoomDetialActivity.ChildViewHolder, and
 * nulls them on unbind. The holder's constructor triggers this through ButterKnife.bind(this,
 * view). Every id is required, so a child row lacking any of them fails as soon as its holder is
 * created.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;

public class ApproveChangeRoomDetialActivity$ChildViewHolder$$ViewBinder<T extends ApproveChangeRoomDetialActivity.ChildViewHolder> implements butterknife.ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        target.itemPosition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_position, "field 'itemPosition'"), R.id.item_position, "field 'itemPosition'");
        target.itemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
        target.itemChildCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'");
        target.itemFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'"), R.id.item_fee, "field 'itemFee'");
    }

    @Override
    public void unbind(T target)
    {
        target.itemPosition = null;
        target.itemName = null;
        target.itemChildCount = null;
        target.itemFee = null;
    }
}
