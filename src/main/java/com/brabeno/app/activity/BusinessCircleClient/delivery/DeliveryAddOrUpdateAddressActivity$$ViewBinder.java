/*
 * Binds the address-edit activity's views and its click handling. bind finds each required view in
 * the source by id and casts it into the matching field of the target. It then attaches debouncing
 * click listeners, and every one of them forwards to the target's single onClick. unbind nulls the
 * six view fields so the target stops holding them, while the listeners stay on the views. Because
 * every lookup uses findRequiredView, a layout missing one of these ids fails inside bind rather
 * than later.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DeliveryAddOrUpdateAddressActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.DeliveryAddOrUpdateAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field needs a required find followed by a cast. The description string names the field
    // or method, so an absent or wrongly typed view can be traced to its binding.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.rgGender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rgGender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.etTel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.etTel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.etDoorNum, "field 'etDoorNum'");
    target.etDoorNum = finder.castView(view, R.id.etDoorNum, "field 'etDoorNum'");
    // One lookup serves the delete label both as a stored field and as a click source.
    view = finder.findRequiredView(source, R.id.tvDeleteAddress, "field 'tvDeleteAddress' and method 'onClick'");
    target.tvDeleteAddress = finder.castView(view, R.id.tvDeleteAddress, "field 'tvDeleteAddress'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title bar's right item and the address row get only listeners and no field, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.llAddress, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.rgGender = null;
    target.etTel = null;
    target.etAddress = null;
    target.etDoorNum = null;
    target.tvDeleteAddress = null;
  }
}
