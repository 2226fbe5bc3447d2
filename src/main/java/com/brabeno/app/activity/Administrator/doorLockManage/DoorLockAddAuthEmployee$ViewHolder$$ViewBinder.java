/*
 * Fills the thirteen widget fields of one list row holder, DoorLockAddAuthEmployee.ViewHolder,
 * from the row view passed as source. The holder's constructor calls ButterKnife.bind(this, view),
 * which reaches bind here. Each id is looked up with findRequiredView, and castView then converts
 * the view to the field's type (CheckBox, TextView or ImageView). The quoted field name is what
 * appears in the error when an id is missing from door_lock_add_auth_list_item or a view has the
 * wrong type. mItemView is not bound here; the constructor sets it directly.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAddAuthEmployee$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthEmployee.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.child_check_box, "field 'mChildCheckBox'");
    target.mChildCheckBox = finder.castView(view, R.id.child_check_box, "field 'mChildCheckBox'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_admin, "field 'mItemAdmin'");
    target.mItemAdmin = finder.castView(view, R.id.item_admin, "field 'mItemAdmin'");
    view = finder.findRequiredView(source, R.id.item_portrait, "field 'mItemPortrait'");
    target.mItemPortrait = finder.castView(view, R.id.item_portrait, "field 'mItemPortrait'");
    view = finder.findRequiredView(source, R.id.item_notofficial, "field 'mItemNotofficial'");
    target.mItemNotofficial = finder.castView(view, R.id.item_notofficial, "field 'mItemNotofficial'");
    view = finder.findRequiredView(source, R.id.item_taixueuser, "field 'mItemTaixueuser'");
    target.mItemTaixueuser = finder.castView(view, R.id.item_taixueuser, "field 'mItemTaixueuser'");
    view = finder.findRequiredView(source, R.id.item_sex, "field 'mItemSex'");
    target.mItemSex = finder.castView(view, R.id.item_sex, "field 'mItemSex'");
    view = finder.findRequiredView(source, R.id.item_gap, "field 'mItemGap'");
    target.mItemGap = finder.castView(view, R.id.item_gap, "field 'mItemGap'");
    view = finder.findRequiredView(source, R.id.item_age, "field 'mItemAge'");
    target.mItemAge = finder.castView(view, R.id.item_age, "field 'mItemAge'");
    view = finder.findRequiredView(source, R.id.sfzh_tv, "field 'mSfzhTv'");
    target.mSfzhTv = finder.castView(view, R.id.sfzh_tv, "field 'mSfzhTv'");
    view = finder.findRequiredView(source, R.id.gh_xh_tv, "field 'mGhXhTv'");
    target.mGhXhTv = finder.castView(view, R.id.gh_xh_tv, "field 'mGhXhTv'");
    view = finder.findRequiredView(source, R.id.item_dep, "field 'mItemDep'");
    target.mItemDep = finder.castView(view, R.id.item_dep, "field 'mItemDep'");
    view = finder.findRequiredView(source, R.id.item_job, "field 'mItemJob'");
    target.mItemJob = finder.castView(view, R.id.item_job, "field 'mItemJob'");
  }

  @Override
  public void unbind(T target) {
    target.mChildCheckBox = null;
    target.mItemName = null;
    target.mItemAdmin = null;
    target.mItemPortrait = null;
    target.mItemNotofficial = null;
    target.mItemTaixueuser = null;
    target.mItemSex = null;
    target.mItemGap = null;
    target.mItemAge = null;
    target.mSfzhTv = null;
    target.mGhXhTv = null;
    target.mItemDep = null;
    target.mItemJob = null;
  }
}
