/*
 * Binds the fifteen row views of the activity's list item into a ViewHolder. Each field is looked
 * up by its com.brabeno.app.R id in source, which is the inflated row, and is cast to the field's
 * declared type. The holder's constructor runs this binding, so every field is filled before
 * getView writes to it. No listeners are attached here; the checkbox click handler is set per row
 * in the adapter's getView, and unbind clears the same fields.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import butterknife.ButterKnife;

public class DistributeSelectOrgEmpActivity$OrgPeopleAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectOrgEmpActivity.OrgPeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView fails with the given description if the found view is not the field's type, for
    // example if item_cb were not a CheckBox.
    target.cb = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_cb, "field 'cb'"), com.brabeno.app.R.id.item_cb, "field 'cb'");
    target.index = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_index, "field 'index'"), com.brabeno.app.R.id.item_index, "field 'index'");
    target.idno = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_idno, "field 'idno'"), com.brabeno.app.R.id.item_idno, "field 'idno'");
    target.name = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_name, "field 'name'"), com.brabeno.app.R.id.item_name, "field 'name'");
    target.admin = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_admin, "field 'admin'"), com.brabeno.app.R.id.item_admin, "field 'admin'");
    target.portrait = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_portrait, "field 'portrait'"), com.brabeno.app.R.id.item_portrait, "field 'portrait'");
    target.notofficial = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_notofficial, "field 'notofficial'"), com.brabeno.app.R.id.item_notofficial, "field 'notofficial'");
    target.taixueuser = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_taixueuser, "field 'taixueuser'"), com.brabeno.app.R.id.item_taixueuser, "field 'taixueuser'");
    // persontype is bound from the item_type id; the adapter sets its background to the student or
    // employee icon.
    target.persontype = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_type, "field 'persontype'"), com.brabeno.app.R.id.item_type, "field 'persontype'");
    target.sex = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_sex, "field 'sex'"), com.brabeno.app.R.id.item_sex, "field 'sex'");
    target.gap = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_gap, "field 'gap'"), com.brabeno.app.R.id.item_gap, "field 'gap'");
    target.age = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_age, "field 'age'"), com.brabeno.app.R.id.item_age, "field 'age'");
    // sfzh_tv and gh_xh_tv use ids without the item_ prefix, so layout renames must keep both
    // spellings in step with these lookups.
    target.sfzh_tv = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.sfzh_tv, "field 'sfzh_tv'"), com.brabeno.app.R.id.sfzh_tv, "field 'sfzh_tv'");
    target.gh_xh_tv = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.gh_xh_tv, "field 'gh_xh_tv'"), com.brabeno.app.R.id.gh_xh_tv, "field 'gh_xh_tv'");
    target.dep = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.item_dep, "field 'dep'"), com.brabeno.app.R.id.item_dep, "field 'dep'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views.
    target.cb = null;
    target.index = null;
    target.idno = null;
    target.name = null;
    target.admin = null;
    target.portrait = null;
    target.notofficial = null;
    target.taixueuser = null;
    target.persontype = null;
    target.sex = null;
    target.gap = null;
    target.age = null;
    target.sfzh_tv = null;
    target.gh_xh_tv = null;
    target.dep = null;
  }
}
