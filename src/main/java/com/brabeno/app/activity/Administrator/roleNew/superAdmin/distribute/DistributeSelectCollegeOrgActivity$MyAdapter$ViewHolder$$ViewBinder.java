/*
 * Binds the five views of one organization row to its ViewHolder. bind finds each required view by
 * id in source and casts it into the holder's field. unbind sets the same fields back to null. The
 * holder's constructor runs this once for each inflated row view.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DistributeSelectCollegeOrgActivity$MyAdapter$ViewHolder$$ViewBinder<T extends DistributeSelectCollegeOrgActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent from source, so the row layout must contain all
    // five of these views.
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.check_box, "field 'checkBox'"), R.id.check_box, "field 'checkBox'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemSubOrg = finder.castView(finder.findRequiredView(source, R.id.item_sub_org, "field 'itemSubOrg'"), R.id.item_sub_org, "field 'itemSubOrg'");
    target.itemEmpCnt = finder.castView(finder.findRequiredView(source, R.id.item_emp_count, "field 'itemEmpCnt'"), R.id.item_emp_count, "field 'itemEmpCnt'");
    target.itemStuCnt = finder.castView(finder.findRequiredView(source, R.id.item_stu_count, "field 'itemStuCnt'"), R.id.item_stu_count, "field 'itemStuCnt'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, in the same order.
    target.checkBox = null;
    target.itemName = null;
    target.itemSubOrg = null;
    target.itemEmpCnt = null;
    target.itemStuCnt = null;
  }
}
