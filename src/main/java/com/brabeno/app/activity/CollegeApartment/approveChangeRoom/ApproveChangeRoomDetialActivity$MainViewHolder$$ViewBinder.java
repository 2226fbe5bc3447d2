/*
 * Binds the time and fee text views of a goods-order group row into an
 * ApproveChangeRoomDetialActivity.MainViewHolder when that holder is built, and nulls both fields
 * on unbind. Both ids must be present in the inflated group row.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;

public class ApproveChangeRoomDetialActivity$MainViewHolder$$ViewBinder<T extends ApproveChangeRoomDetialActivity.MainViewHolder> implements butterknife.ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        target.itemTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_time, "field 'itemTime'"), R.id.item_time, "field 'itemTime'");
        target.itemFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'"), R.id.item_fee, "field 'itemFee'");
    }

    @Override
    public void unbind(T target)
    {
        target.itemTime = null;
        target.itemFee = null;
    }
}
