/*
 * Connects an EditSelectRoomNotice to its inflated views. bind finds the back button, title,
 * right-hand text and notice editor, and stores each one in the activity's field. Clicks on the
 * back button and the right-hand text are forwarded to onClick, and unbind nulls the four fields.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class EditSelectRoomNotice$$ViewBinder<T extends EditSelectRoomNotice> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the supplied description when the id is missing, so the layout
    // must contain all four views.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // The debounced listener ignores a click that arrives while a prior debounced click is still
    // pending, so a fast double tap submits once.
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
    // Clearing the fields releases the activity's references to the views after unbinding.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.editNotice = null;
  }
}
