/*
 * Looks up the search box, list and confirm button of FWJDDeptServiceActivity by id and assigns
 * them to its fields, and clears those fields again on unbind.
 */
package com.brabeno.app.activity.Feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FWJDDeptServiceActivity$$ViewBinder<T extends FWJDDeptServiceActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with the quoted field description when the id is missing from the
   * layout, and castView reports a wrong view type the same way.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.listView = null;
    target.btnSure = null;
  }
}
