/*
 * Fills the four TextViews of a search result row's ViewHolder from the inflated row view, and
 * nulls them on unbind. The ViewHolder constructor starts this bind through ButterKnife.bind(this,
 * view). Every lookup is required, so a row layout that lacks any of the four ids fails here, at
 * bind time, rather than later when getView sets text.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class KeyBorrowRoomSearchActivity$MyAdapter$ViewHolder$$ViewBinder<T extends KeyBorrowRoomSearchActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Serial number cell; getView writes the one-based row position here.
		target.houseManageSearchItemXuhao = finder.castView(finder.findRequiredView(source, R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'"), R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'");
		// The area, premise and room number cells follow; each receives a bean field or an empty
		// string.
		target.houseManageSearchItemArea = finder.castView(finder.findRequiredView(source, R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'"), R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'");
		target.houseManageSearchItemPremise = finder.castView(finder.findRequiredView(source, R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'"), R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'");
		target.houseManageSearchItemRoomno = finder.castView(finder.findRequiredView(source, R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'"), R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'");
	}

	@Override
	public void unbind(T target) {
		target.houseManageSearchItemXuhao = null;
		target.houseManageSearchItemArea = null;
		target.houseManageSearchItemPremise = null;
		target.houseManageSearchItemRoomno = null;
	}
}
