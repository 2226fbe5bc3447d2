/*
 * Fills the six text fields of the adapter's ChildViewHolder from one inflated child row; the
 * holder's constructor starts this through ButterKnife.bind. Every lookup is required, so a row
 * layout that lacks any of these ids fails while the holder is being built. Without that check it
 * would fail later, when getChildView writes text into the missing field. unbind sets the same six
 * fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomEvaluateManageMainActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends RoomEvaluateManageMainActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Each line finds the view in source, casts it to TextView through castView and stores it;
        // the quoted string only names the field in the error raised for a missing or mistyped
        // view.
        target.houseManageItemChildId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'"), R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
        target.houseManageItemChildName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'"), R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
        target.houseManageItemChildSushenumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'"), R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
        target.houseManageItemChildChuangnumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'"), R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
        target.houseManageItemChildRuzhunumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'"), R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
        target.houseManageItemChildRuzhurate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'"), R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    }

    @Override
    public void unbind(T target)
    {
        // These are the same fields that bind fills, so no field keeps a row view after unbinding.
        target.houseManageItemChildId = null;
        target.houseManageItemChildName = null;
        target.houseManageItemChildSushenumber = null;
        target.houseManageItemChildChuangnumber = null;
        target.houseManageItemChildRuzhunumber = null;
        target.houseManageItemChildRuzhurate = null;
    }
}
