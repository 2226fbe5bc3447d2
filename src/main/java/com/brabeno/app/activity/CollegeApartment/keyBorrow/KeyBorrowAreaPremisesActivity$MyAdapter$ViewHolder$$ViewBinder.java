/*
 * Fills a group row holder's name and borrow-count fields from its row view, and nulls them in
 * unbind. Both ids must exist in the group row layout.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class KeyBorrowAreaPremisesActivity$MyAdapter$ViewHolder$$ViewBinder<T extends KeyBorrowAreaPremisesActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent.
    view = finder.findRequiredView(source, R.id.house_manage_item_name, "field 'houseManageItemName'");
    target.houseManageItemName = finder.castView(view, R.id.house_manage_item_name, "field 'houseManageItemName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_borrow_count, "field 'houseManageItemBorrowCnt'");
    target.houseManageItemBorrowCnt = finder.castView(view, R.id.house_manage_item_borrow_count, "field 'houseManageItemBorrowCnt'");
  }

  @Override
  public void unbind(T target) {
    target.houseManageItemName = null;
    target.houseManageItemBorrowCnt = null;
  }
}
