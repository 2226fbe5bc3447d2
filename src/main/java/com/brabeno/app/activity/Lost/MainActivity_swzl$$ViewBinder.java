/*
 * Connects three title-bar views of MainActivity_swzl to its fields through ButterKnife. bind
 * finds each view by id in source, casts it to the field's type and stores it in target. unbind
 * sets the same three fields back to null.
 */
package com.brabeno.app.activity.Lost;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MainActivity_swzl$$ViewBinder<T extends MainActivity_swzl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: if the id is not found, ButterKnife raises an error that names the
    // field with this quoted description.
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.tv_right, "field 'rightText'");
  }

  @Override public void unbind(T target) {
    target.tvTitlebarTitle = null;
    target.tv_title2 = null;
    target.rightText = null;
  }
}
