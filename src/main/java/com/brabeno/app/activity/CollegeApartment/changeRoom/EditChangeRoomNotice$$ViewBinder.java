/*
 * Binds the views of an EditChangeRoomNotice screen into its fields and sends clicks on two of
 * them to its onClick, following ButterKnife's generated binder contract. bind finds each view by
 * id in the source, casts it to the field's type and stores it on the target. unbind clears the
 * same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class EditChangeRoomNotice$$ViewBinder<T extends EditChangeRoomNotice> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the message names both
    // the field and the method so the error points at this binding.
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops a click that comes right after another one. It then forwards
    // the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editNotice = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.edit_notice, "field 'editNotice'"), com.brabeno.app.R.id.edit_notice, "field 'editNotice'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.editNotice = null;
  }
}
