/*
 * Binds the seven view fields of SelectRoomOnlineSecondActivity to views in its layout, and clears
 * them again on unbind. bind looks up each view by id in the given source and casts it to the
 * field's type. For each field it passes a "field '...'" description that ButterKnife uses when
 * the lookup or cast fails. The activity calls ButterKnife.bind right after setContentView, so
 * these fields are set before any other code in onCreate uses them.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomOnlineSecondActivity$$ViewBinder<T extends SelectRoomOnlineSecondActivity> implements
		ButterKnife.ViewBinder<T> {

	/**
	 * Every lookup is required. Instead of returning null, findRequiredView reports the missing id
	 * together with the field description, and castView does the same for a view of the wrong
	 * type.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T t, Object source) {
		t.rightText = (TextView) finder.castView((View) finder.findRequiredView(source,
				R.id.right_text, "field 'rightText'"), R.id.right_text,
				"field 'rightText'");
		t.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source,
				R.id.left_button, "field 'leftButton'"), R.id.left_button,
				"field 'leftButton'");
		t.leftList = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
				R.id.left_list, "field 'leftList'"), R.id.left_list,
				"field 'leftList'");
		t.rightList = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
				R.id.right_list, "field 'rightList'"), R.id.right_list,
				"field 'rightList'");
		t.middleDirection = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.middle_direction, "field 'middleDirection'"),
				R.id.middle_direction, "field 'middleDirection'");
		t.leftScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source,
				R.id.left_scroll_view, "field 'leftScrollView'"),
				R.id.left_scroll_view, "field 'leftScrollView'");
		t.rightScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source,
				R.id.right_scroll_view, "field 'rightScrollView'"),
				R.id.right_scroll_view, "field 'rightScrollView'");
	}

	/**
	 * Nulls each field that bind filled, the same seven, so the activity stops holding the
	 * layout's views. Any use of these fields after unbind sees null.
	 */
	@Override
	public void unbind(T t) {
		t.rightText = null;
		t.leftButton = null;
		t.leftList = null;
		t.rightList = null;
		t.middleDirection = null;
        t.leftScrollView=null;
        t.rightScrollView=null;
	}

}
