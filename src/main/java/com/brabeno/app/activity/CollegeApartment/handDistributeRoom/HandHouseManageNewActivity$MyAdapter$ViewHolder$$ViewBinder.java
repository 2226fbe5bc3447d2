/*
 * Connects the five text views of an area row in the expandable list to the fields of its
 * ViewHolder, using the row view passed in from the holder's constructor. bind finds each id in
 * that row, then casts it to the field's TextView type; a missing view or a wrong type ends with
 * an error naming the quoted field. unbind sets all five fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandHouseManageNewActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageNewActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The area row has no running-number column, unlike the building row, so binding starts
        // with the name view.
        view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
        target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
        view = finder.findRequiredView(source, R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'");
        target.houseManageItemSushenumber = finder.castView(view, R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'");
        view = finder.findRequiredView(source, R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'");
        target.houseManageItemChuangnumber = finder.castView(view, R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'");
        view = finder.findRequiredView(source, R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'");
        target.houseManageItemRuzhunumber = finder.castView(view, R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'");
        view = finder.findRequiredView(source, R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'");
        target.houseManageItemRuzhurate = finder.castView(view, R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'");
    }

    @Override
    public void unbind(T target) {

        // The five references are dropped in the same order in which bind set them.
        target.houseManageItemName = null;
        target.houseManageItemSushenumber = null;
        target.houseManageItemChuangnumber = null;
        target.houseManageItemRuzhunumber = null;
        target.houseManageItemRuzhurate = null;
    }
}
