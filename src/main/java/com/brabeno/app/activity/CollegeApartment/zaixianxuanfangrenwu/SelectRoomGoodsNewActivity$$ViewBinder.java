/*
 * Wires the goods-selection screen's four views into the activity's fields and releases them
 * again. bind looks each view up by id in the given source, fails with the quoted field name if
 * the view is absent, and casts it to the field's type. unbind sets the same four fields back to
 * null.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class SelectRoomGoodsNewActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomGoodsNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so any code that reads them after unbind sees null.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.listView = null;
  }
}
