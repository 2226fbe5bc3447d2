/*
 * Fills the three text fields of a group-row holder from one inflated group row, and nulls them on
 * unbind. MainViewHolder's constructor triggers this bind, and a missing or wrongly typed view
 * aborts it with the quoted field name in the error.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveCellListActivity$MainViewHolder$$ViewBinder<T extends ApproveCellListActivity.MainViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_surplus, "field 'itemSurplus'");
        target.itemSurplus = finder.castView(view, R.id.item_surplus, "field 'itemSurplus'");
        view = finder.findRequiredView(source, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
        target.itemPriceAllMoney = finder.castView(view, R.id.item_price_all_money, "field 'itemPriceAllMoney'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
        target.itemSurplus = null;
        target.itemPriceAllMoney = null;
    }
}
