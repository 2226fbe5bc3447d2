/*
 * Fills a child row holder's three text fields from its row view and clears them again in unbind.
 * Each lookup is required, so a child row layout missing any of the three ids fails at bind time.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class KeyBorrowAreaPremisesActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends KeyBorrowAreaPremisesActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched and then cast to the field's type, with the quoted field name used in
    // the error text if either step fails.
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_borrow_count, "field 'houseManageItemChildBorrowCnt'");
    target.houseManageItemChildBorrowCnt = finder.castView(view, R.id.house_manage_item_child_borrow_count, "field 'houseManageItemChildBorrowCnt'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets a recycled row drop its view references.
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildBorrowCnt = null;
  }
}
