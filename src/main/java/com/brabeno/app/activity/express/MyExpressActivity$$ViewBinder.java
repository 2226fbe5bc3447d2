/*
 * Connects the my-express screen to its layout. bind looks up the list view, the no-data text, the
 * bottom title text, the no-data panel and the menu icon by ID, casting each to its field's type.
 * unbind sets all five fields back to null. No click listeners are attached here.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MyExpressActivity$$ViewBinder<T extends com.brabeno.app.activity.express.MyExpressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    target.tvNoDataTxt = finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    // The layout's tv_titlebar_bottom view is stored in the field named bottomTitle, so the field
    // name and the ID differ.
    view = finder.findRequiredView(source, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
    target.bottomTitle = finder.castView(view, R.id.tv_titlebar_bottom, "field 'bottomTitle'");
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.tvNoDataTxt = null;
    target.bottomTitle = null;
    target.llNoData = null;
    target.ivMenu = null;
  }
}
