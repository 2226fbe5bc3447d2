/*
 * Fills the fifteen view fields of a list row holder from the inflated row view, each looked up by
 * id, and fails at bind time if the row layout lacks any of them. The holder's constructor
 * triggers this through ButterKnife.bind, and after that getView only reads the fields. unbind
 * sets every field back to null so the holder drops its references to the row's views.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DistributeSelectOrgStuActivity$OrgPeopleAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectOrgStuActivity.OrgPeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The checkbox is bound like the text and image fields; its click behaviour is attached per
    // row in the adapter's getView, not here.
    target.cb = finder.castView(finder.findRequiredView(source, R.id.item_cb, "field 'cb'"), R.id.item_cb, "field 'cb'");
    target.index = finder.castView(finder.findRequiredView(source, R.id.item_index, "field 'index'"), R.id.item_index, "field 'index'");
    target.idno = finder.castView(finder.findRequiredView(source, R.id.item_idno, "field 'idno'"), R.id.item_idno, "field 'idno'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'name'"), R.id.item_name, "field 'name'");
    target.admin = finder.castView(finder.findRequiredView(source, R.id.item_admin, "field 'admin'"), R.id.item_admin, "field 'admin'");
    target.portrait = finder.castView(finder.findRequiredView(source, R.id.item_portrait, "field 'portrait'"), R.id.item_portrait, "field 'portrait'");
    target.notofficial = finder.castView(finder.findRequiredView(source, R.id.item_notofficial, "field 'notofficial'"), R.id.item_notofficial, "field 'notofficial'");
    target.taixueuser = finder.castView(finder.findRequiredView(source, R.id.item_taixueuser, "field 'taixueuser'"), R.id.item_taixueuser, "field 'taixueuser'");
    target.persontype = finder.castView(finder.findRequiredView(source, R.id.item_type, "field 'persontype'"), R.id.item_type, "field 'persontype'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.item_sex, "field 'sex'"), R.id.item_sex, "field 'sex'");
    target.gap = finder.castView(finder.findRequiredView(source, R.id.item_gap, "field 'gap'"), R.id.item_gap, "field 'gap'");
    target.age = finder.castView(finder.findRequiredView(source, R.id.item_age, "field 'age'"), R.id.item_age, "field 'age'");
    // sfzh_tv and gh_xh_tv use the id names themselves as field names; they hold the labelled
    // identity number line and the labelled student or staff code line that getView writes.
    target.sfzh_tv = finder.castView(finder.findRequiredView(source, R.id.sfzh_tv, "field 'sfzh_tv'"), R.id.sfzh_tv, "field 'sfzh_tv'");
    target.gh_xh_tv = finder.castView(finder.findRequiredView(source, R.id.gh_xh_tv, "field 'gh_xh_tv'"), R.id.gh_xh_tv, "field 'gh_xh_tv'");
    target.dep = finder.castView(finder.findRequiredView(source, R.id.item_dep, "field 'dep'"), R.id.item_dep, "field 'dep'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets a discarded row view be collected even while the holder object is
    // still referenced.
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
