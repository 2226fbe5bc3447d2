/*
 * Fills the six TextView fields of the expandable list's child row holder from one inflated child
 * row. The holder's constructor calls ButterKnife.bind, which runs this bind once for each new row
 * view. Each id is looked up in that row and cast to TextView. A missing id makes the lookup fail
 * with the quoted field name in its message rather than leaving a null field. unbind nulls the
 * same six fields.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookups search only the row passed as source, so ids repeated across the list's rows
        // resolve to this row's own views.
        view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
        target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
        target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
        target.houseManageItemChildSushenumber = finder.castView(view, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
        target.houseManageItemChildChuangnumber = finder.castView(view, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
        target.houseManageItemChildRuzhunumber = finder.castView(view, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
        view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
        target.houseManageItemChildRuzhurate = finder.castView(view, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder keeps no view references, so a holder reused after this call
        // needs bind again before its fields are read.
        target.houseManageItemChildId = null;
        target.houseManageItemChildName = null;
        target.houseManageItemChildSushenumber = null;
        target.houseManageItemChildChuangnumber = null;
        target.houseManageItemChildRuzhunumber = null;
        target.houseManageItemChildRuzhurate = null;
    }
}
