/*
 * Fills the five text fields of the adapter's group-row ViewHolder from one inflated group row;
 * the holder's constructor starts this through ButterKnife.bind. Unlike the child row, a group row
 * has no position field. Every lookup is required, so a missing id stops holder creation.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomEvaluateManageMainActivity$MyAdapter$ViewHolder$$ViewBinder<T extends RoomEvaluateManageMainActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Each view is looked up in source, cast to TextView and assigned; getGroupView later
        // writes the area's name, counts and rate into these fields.
        target.houseManageItemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'"), R.id.house_manage_item_name, "field 'houseManageItemName'");
        target.houseManageItemSushenumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'"), R.id.house_manage_item_sushenumber, "field 'houseManageItemSushenumber'");
        target.houseManageItemChuangnumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'"), R.id.house_manage_item_chuangnumber, "field 'houseManageItemChuangnumber'");
        target.houseManageItemRuzhunumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'"), R.id.house_manage_item_ruzhunumber, "field 'houseManageItemRuzhunumber'");
        target.houseManageItemRuzhurate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'"), R.id.house_manage_item_ruzhurate, "field 'houseManageItemRuzhurate'");
    }

    @Override
    public void unbind(T target)
    {
        // Releases the five views bound above so the holder stops referencing them.
        target.houseManageItemName = null;
        target.houseManageItemSushenumber = null;
        target.houseManageItemChuangnumber = null;
        target.houseManageItemRuzhunumber = null;
        target.houseManageItemRuzhurate = null;
    }
}
