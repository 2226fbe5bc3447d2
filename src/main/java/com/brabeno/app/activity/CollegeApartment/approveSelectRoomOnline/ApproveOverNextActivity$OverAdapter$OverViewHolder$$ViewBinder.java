/*
 * Fills the four view fields of an OverViewHolder from a row view, and clears them on unbind. Each
 * field is looked up by id through the Finder, must exist, and is cast to its declared type. The
 * description strings name the holder field that a failed lookup refers to.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveOverNextActivity$OverAdapter$OverViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveOverNextActivity.OverAdapter.OverViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = finder.castView(view, R.id.pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.not_pass, "field 'notPass'");
    target.notPass = finder.castView(view, R.id.not_pass, "field 'notPass'");
    // next is the only ImageView in the holder; the other three fields are TextViews.
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the holder from keeping the row's views.
    target.name = null;
    target.pass = null;
    target.notPass = null;
    target.next = null;
  }
}
