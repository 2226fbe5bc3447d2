/*
 * Binds the fragment's menu button and small-image container by resource id, casting each found
 * view to its field type; unbind sets both fields back to null.
 */
package com.brabeno.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabeno.app.R;

public class SchoolViewDetailImageFragment$$ViewBinder<T extends com.brabeno.app.fragment.SchoolViewDetailImageFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is absent from the source view, so both views must exist
    // in the layout passed to bind.
    target.svMenuBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.sv_menu_btn, "field 'svMenuBtn'"), R.id.sv_menu_btn, "field 'svMenuBtn'");
    target.less_three_img_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.less_three_img_layout, "field 'less_three_img_layout'"), R.id.less_three_img_layout, "field 'less_three_img_layout'");
  }

  @Override public void unbind(T target) {
    target.svMenuBtn = null;
    target.less_three_img_layout = null;
  }
}
