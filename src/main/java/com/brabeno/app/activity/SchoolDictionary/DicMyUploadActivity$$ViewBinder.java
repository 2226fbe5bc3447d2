/*
 * Wires the upload activity's xsmlv field to the view with id xsmlv when bind runs, failing if
 * that view is missing, and nulls it in unbind.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DicMyUploadActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.DicMyUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.xsmlv = finder.castView((View) finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'"), R.id.xsmlv, "field 'xsmlv'");
  }

  @Override public void unbind(T target) {
    target.xsmlv = null;
  }
}
