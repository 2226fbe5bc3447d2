/*
 * Binds the six text views of one child row of the expandable list to a ChildViewHolder and clears
 * them on unbind. The adapter runs bind through ButterKnife.bind(holder, row) once for each newly
 * inflated child row. It then reuses the holder through the row's tag, so lookups happen only on
 * inflation.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends HouseThingActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id view listed first gets a 1-based position number from the adapter rather than a bean
    // value. If this view or any later one is missing, binding stops with an error that names the
    // field.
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

  @Override public void unbind(T target) {
    // Clears all six references in the same order that bind assigns them. After this the holder
    // can no longer update its row.
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildSushenumber = null;
    target.houseManageItemChildChuangnumber = null;
    target.houseManageItemChildRuzhunumber = null;
    target.houseManageItemChildRuzhurate = null;
  }
}
