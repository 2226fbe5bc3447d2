/*
 * Looks up the picker screen's two list views by id, casts them to the field types and stores them
 * on the target; unbind sets both fields back to null. ManageTypeActivity.onCreate triggers bind
 * right after setting its layout.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.ManageTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
  }

  @Override
  public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
  }
}
