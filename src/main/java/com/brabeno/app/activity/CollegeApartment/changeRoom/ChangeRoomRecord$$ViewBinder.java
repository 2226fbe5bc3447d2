/*
 * Fills the change-room record screen's six view fields from the views found in the given source.
 * Each view is looked up by resource id, cast to the widget type its field declares and assigned
 * to the activity, and unbind sets the same six fields back to null. findRequiredView and castView
 * receive a description of the field, so a missing view or a wrong type can be reported by field
 * name.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.R;

public class ChangeRoomRecord$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomRecord> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. Lookups run in field order, so the first view
		// missing from the layout stops binding before the later fields are set.
		View view;
		view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
		target.mLeftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
		view = finder.findRequiredView(source, R.id.title_txt, "field 'mTitleTxt'");
		target.mTitleTxt = (TextView) finder.castView(view, R.id.title_txt, "field 'mTitleTxt'");
		view = finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'");
		target.mTitleBottom = (TextView) finder.castView(view, R.id.title_bottom, "field 'mTitleBottom'");
		view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
		target.mTitleLayout = (LinearLayout) finder.castView(view, R.id.title_layout, "field 'mTitleLayout'");
		view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
		target.mTitleCount = (TextView) finder.castView(view, R.id.title_count, "field 'mTitleCount'");
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
		target.mRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.mLeftButton = null;
		target.mTitleTxt = null;
		target.mTitleBottom = null;
		target.mTitleLayout = null;
		target.mTitleCount = null;
		target.mRecyclerView = null;
	}
}
