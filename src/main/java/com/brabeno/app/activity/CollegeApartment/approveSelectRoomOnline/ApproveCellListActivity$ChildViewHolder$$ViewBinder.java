/*
 * Fills the six text fields of a child-row holder from one inflated child row, and clears them on
 * unbind. ChildViewHolder's constructor calls ButterKnife.bind(this, view), which reaches this
 * binder with the row view as source. Each id is looked up and cast in turn, and a missing or
 * wrongly typed view fails the whole bind with the quoted field name.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveCellListActivity$ChildViewHolder$$ViewBinder<T extends ApproveCellListActivity.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_no, "field 'itemNo'");
        target.itemNo = finder.castView(view, R.id.item_no, "field 'itemNo'");
        // item_name, item_surplus and item_price_all_money are also used by the group-row binder;
        // lookups are scoped to source, so each row resolves its own views.
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_guige, "field 'itemGuige'");
        target.itemGuige = finder.castView(view, R.id.item_guige, "field 'itemGuige'");
        view = finder.findRequiredView(source, R.id.item_cell_count, "field 'itemCellCount'");
        target.itemCellCount = finder.castView(view, R.id.item_cell_count, "field 'itemCellCount'");
        view = finder.findRequiredView(source, R.id.item_surplus, "field 'itemSurplus'");
        target.itemSurplus = finder.castView(view, R.id.item_surplus, "field 'itemSurplus'");
        view = finder.findRequiredView(source, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
        target.itemPriceAllMoney = finder.castView(view, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
    }

    @Override
    public void unbind(T target) {
        target.itemNo = null;
        target.itemName = null;
        target.itemGuige = null;
        target.itemCellCount = null;
        target.itemSurplus = null;
        target.itemPriceAllMoney = null;
    }
}
