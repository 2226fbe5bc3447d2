/*
 * Binds the check box, name and count views of one list row into its `ViewHolder`, and clears them
 * on `unbind`; each id must exist in the row layout or the lookup throws.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SettingAuthStudentNextActivity$MyAdapter$ViewHolder$$ViewBinder<T extends SettingAuthStudentNextActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.check_box, "field 'checkBox'"), R.id.check_box, "field 'checkBox'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemCount = finder.castView(finder.findRequiredView(source, R.id.item_count, "field 'itemCount'"), R.id.item_count, "field 'itemCount'");
  }

  /**
   * Drops the holder's view references only; listeners the adapter set on those views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.checkBox = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
