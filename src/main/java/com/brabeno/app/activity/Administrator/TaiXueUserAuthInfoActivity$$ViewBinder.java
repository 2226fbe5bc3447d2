/*
 * ButterKnife view binder for TaiXueUserAuthInfoActivity. bind looks up each of the thirteen
 * annotated views in the source by resource id and casts it to the type of its target field.
 * unbind sets the same thirteen fields back to null. The activity fields must not be private,
 * because they are assigned directly from this class in the same package.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaiXueUserAuthInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserAuthInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup; each lookup is followed at once by the cast into
    // its field.
    View view;
    // findRequiredView throws if the id is missing from the source, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.civ_icon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civ_icon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tvTrueName, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.tvTrueName, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_college_name, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tv_college_name, "field 'tvCollegeName'");
    view = finder.findRequiredView(source, R.id.tv_department_or_unit, "field 'tvDepartmentOrUnit'");
    target.tvDepartmentOrUnit = finder.castView(view, R.id.tv_department_or_unit, "field 'tvDepartmentOrUnit'");
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity'");
    target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the target no longer holds references to the views once it
    // is unbound.
    target.tvTitlebarTitle = null;
    target.civIcon = null;
    target.tvNickname = null;
    target.tvTrueName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvCollegeName = null;
    target.tvDepartmentOrUnit = null;
    target.tvIdentity = null;
    target.tvNum = null;
    target.tvTelephone = null;
    target.tvAddress = null;
    target.tvEmail = null;
  }
}
