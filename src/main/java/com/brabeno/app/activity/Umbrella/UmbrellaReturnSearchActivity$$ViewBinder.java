/*
 * Connects the return-search form's views to its activity. bind looks up seven views by id: the
 * close button, the title, four text inputs for order number, umbrella number, phone and nickname,
 * and the search button. Each one is stored in the matching target field. Only the close and
 * search buttons get a debouncing click listener, which forwards to onViewClicked; the title and
 * the inputs are only stored. unbind clears all seven fields, so views captured during bind are
 * released.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class UmbrellaReturnSearchActivity$$ViewBinder<T extends UmbrellaReturnSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title's id comes from the io.rong.imkit resource class, not the app's own R, so the
    // layout must contain a view with that id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.et_order_num, "field 'etOrderNum'");
    target.etOrderNum = finder.castView(view, R.id.et_order_num, "field 'etOrderNum'");
    view = finder.findRequiredView(source, R.id.et_umbrella_num, "field 'etUmbrellaNum'");
    target.etUmbrellaNum = finder.castView(view, R.id.et_umbrella_num, "field 'etUmbrellaNum'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_nickName, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nickName, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.etOrderNum = null;
    target.etUmbrellaNum = null;
    target.etPhone = null;
    target.etNickName = null;
    target.btnDoSearch = null;
  }
}
