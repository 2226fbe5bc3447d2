/*
 * Attaches ExpressLookSomeOneToTakeActivity's views to its fields and routes four clickable views
 * to its onClick, under ButterKnife's ViewBinder contract. bind looks up each id with
 * findRequiredView, which fails with the quoted field or method text when the view is missing from
 * the source. It then casts the view to the field's type with castView. unbind clears the field
 * references but leaves the click listeners that bind installed on their views.
 */
package com.brabeno.app.activity.express;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ExpressLookSomeOneToTakeActivity$$ViewBinder<T extends com.brabeno.app.activity.express.ExpressLookSomeOneToTakeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, just long enough to cast it or attach a
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    // castView converts the found View to the type of tvPrice. The quoted description names the
    // field in the error if the types do not fit.
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
    target.tvReceiverPerson = finder.castView(view, R.id.tvReceiverPerson, "field 'tvReceiverPerson'");
    view = finder.findRequiredView(source, R.id.tvPoint, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tvPoint, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tvReservationTime, "field 'tvReservationTime'");
    target.tvReservationTime = finder.castView(view, R.id.tvReservationTime, "field 'tvReservationTime'");
    view = finder.findRequiredView(source, R.id.etMsg, "field 'etMsg'");
    target.etMsg = finder.castView(view, R.id.etMsg, "field 'etMsg'");
    view = finder.findRequiredView(source, R.id.tvReceiverPersonAddress, "field 'tvReceiverPersonAddress'");
    target.tvReceiverPersonAddress = finder.castView(view, R.id.tvReceiverPersonAddress, "field 'tvReceiverPersonAddress'");
    view = finder.findRequiredView(source, R.id.llReceiverPersonAddress, "field 'llReceiverPersonAddress'");
    target.llReceiverPersonAddress = finder.castView(view, R.id.llReceiverPersonAddress, "field 'llReceiverPersonAddress'");
    view = finder.findRequiredView(source, R.id.lineReceiverPersonAddress, "field 'lineReceiverPersonAddress'");
    // The divider fields are declared as plain View, so the found view is assigned without a cast.
    target.lineReceiverPersonAddress = view;
    view = finder.findRequiredView(source, R.id.tvReceiverPersonPhone, "field 'tvReceiverPersonPhone'");
    target.tvReceiverPersonPhone = finder.castView(view, R.id.tvReceiverPersonPhone, "field 'tvReceiverPersonPhone'");
    view = finder.findRequiredView(source, R.id.llReceiverPersonPhone, "field 'llReceiverPersonPhone'");
    target.llReceiverPersonPhone = finder.castView(view, R.id.llReceiverPersonPhone, "field 'llReceiverPersonPhone'");
    view = finder.findRequiredView(source, R.id.lineReceiverPersonPhone, "field 'lineReceiverPersonPhone'");
    target.lineReceiverPersonPhone = view;
    // The description names the method, not a field, because this view is looked up only to attach
    // the click handler.
    view = finder.findRequiredView(source, R.id.llReceiverPerson, "method 'onClick'");
    // A DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a fast double tap does not open the same picker twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          // All four listeners call the same onClick, which tells the views apart with v.getId().
          // A new clickable id therefore needs both a block here and a case there.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.llPoint, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.llReservationTime, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // tvTake is the confirm button, and its click leads to the network request. Debouncing here
    // also guards against sending the request twice from a double tap.
    view = finder.findRequiredView(source, R.id.tvTake, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is nulled so the activity no longer refers to the views after unbind.
    target.tvPrice = null;
    target.tvReceiverPerson = null;
    target.tvPoint = null;
    target.tvReservationTime = null;
    target.etMsg = null;
    target.tvReceiverPersonAddress = null;
    target.llReceiverPersonAddress = null;
    target.lineReceiverPersonAddress = null;
    target.tvReceiverPersonPhone = null;
    target.llReceiverPersonPhone = null;
    target.lineReceiverPersonPhone = null;
  }
}
