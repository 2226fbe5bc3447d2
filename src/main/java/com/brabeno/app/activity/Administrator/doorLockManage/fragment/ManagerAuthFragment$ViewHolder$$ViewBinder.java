/*
 * Fills the seven view fields of one list row holder from its item layout, and clears them on
 * unbind. bind finds each required view by id inside the row view and casts it to the field's
 * type, failing with the quoted field name if the id is absent. unbind nulls the same fields,
 * keeping the two methods' field sets in step.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManagerAuthFragment$ViewHolder$$ViewBinder<T extends ManagerAuthFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The source here is the row's own item view, so ids such as remove_auth resolve inside that
    // row and not in the fragment's layout.
    target. mItemIcon= finder.castView((View) finder.findRequiredView(source, R.id.item_icon, "field 'mItemIcon'"), R.id.item_icon, "field 'mItemIcon'");
    target. mAuthTime= finder.castView((View) finder.findRequiredView(source, R.id.auth_time, "field 'mAuthTime'"), R.id.auth_time, "field 'mAuthTime'");
    target. mAuthName= finder.castView((View) finder.findRequiredView(source, R.id.auth_name, "field 'mAuthName'"), R.id.auth_name, "field 'mAuthName'");
    target. mAuthPhone= finder.castView((View) finder.findRequiredView(source, R.id.auth_phone, "field 'mAuthPhone'"), R.id.auth_phone, "field 'mAuthPhone'");
    target. mCanUseTime= finder.castView((View) finder.findRequiredView(source, R.id.can_use_time, "field 'mCanUseTime'"), R.id.can_use_time, "field 'mCanUseTime'");
    target. mRemoveAuth= finder.castView((View) finder.findRequiredView(source, R.id.remove_auth, "field 'mRemoveAuth'"), R.id.remove_auth, "field 'mRemoveAuth'");
    target. mOpenRecord= finder.castView((View) finder.findRequiredView(source, R.id.open_record, "field 'mOpenRecord'"), R.id.open_record, "field 'mOpenRecord'");
  }

  @Override
  public void unbind(T target) {
    // This list mirrors the fields assigned in bind, one to one.
    target. mItemIcon= null;
    target. mAuthTime= null;
    target. mAuthName= null;
    target. mAuthPhone= null;
    target. mCanUseTime= null;
    target. mRemoveAuth= null;
    target. mOpenRecord= null;
  }
}
