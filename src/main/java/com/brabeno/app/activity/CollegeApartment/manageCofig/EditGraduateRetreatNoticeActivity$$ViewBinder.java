/*
 * Connects an EditGraduateRetreatNoticeActivity to its inflated views. bind looks up the back
 * button, title, right-hand text and notice editor, and stores each one in the activity's field.
 * Clicks on the back button and the right-hand text are routed to the activity's onClick, and
 * unbind clears all four fields again.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class EditGraduateRetreatNoticeActivity$$ViewBinder<T extends EditGraduateRetreatNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // all four views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editNotice = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.edit_notice, "field 'editNotice'"), com.brabeno.app.R.id.edit_notice, "field 'editNotice'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once it is unbound.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.editNotice = null;
  }
}
