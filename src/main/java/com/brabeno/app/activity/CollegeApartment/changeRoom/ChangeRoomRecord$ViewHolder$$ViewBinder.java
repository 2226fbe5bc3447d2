/*
 * Fills a record row's holder with its six text views. Each view is looked up by resource id
 * inside the row view passed as source, cast to TextView and stored in the matching field, and
 * unbind returns all six fields to null. The holder's constructor triggers this binding through
 * ButterKnife.bind, once for each inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ChangeRoomRecord$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomRecord.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Lookups follow field order, so a row layout missing one of these ids stops binding at
		// that field and leaves the later fields unset.
		View view;
		view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
		target.mItemNo = (TextView) finder.castView(view, R.id.item_no, "field 'mItemNo'");
		view = finder.findRequiredView(source, R.id.item_do_time, "field 'mItemDoTime'");
		target.mItemDoTime = (TextView) finder.castView(view, R.id.item_do_time, "field 'mItemDoTime'");
		view = finder.findRequiredView(source, R.id.item_after_address, "field 'mItemAfterAddress'");
		target.mItemAfterAddress = (TextView) finder.castView(view, R.id.item_after_address, "field 'mItemAfterAddress'");
		view = finder.findRequiredView(source, R.id.item_after_fee, "field 'mItemAfterFee'");
		target.mItemAfterFee = (TextView) finder.castView(view, R.id.item_after_fee, "field 'mItemAfterFee'");
		view = finder.findRequiredView(source, R.id.item_before_address, "field 'mItemBeforeAddress'");
		target.mItemBeforeAddress = (TextView) finder.castView(view, R.id.item_before_address, "field 'mItemBeforeAddress'");
		view = finder.findRequiredView(source, R.id.item_before_fee, "field 'mItemBeforeFee'");
		target.mItemBeforeFee = (TextView) finder.castView(view, R.id.item_before_fee, "field 'mItemBeforeFee'");
	}

	@Override
	public void unbind(T target) {
		target.mItemNo = null;
		target.mItemDoTime = null;
		target.mItemAfterAddress = null;
		target.mItemAfterFee = null;
		target.mItemBeforeAddress = null;
		target.mItemBeforeFee = null;
	}
}
