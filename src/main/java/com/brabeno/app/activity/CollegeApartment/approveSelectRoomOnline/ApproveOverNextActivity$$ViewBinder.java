/*
 * Binds the three view fields of ApproveOverNextActivity to views found in a layout source, and
 * clears them again. bind looks up each id through the Finder and casts the view to the field's
 * declared type. unbind sets the same three fields back to null, so the target no longer holds
 * those views.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class ApproveOverNextActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveOverNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required: a missing id stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    // castView gives the view the field's type, so the view found under this id must be compatible
    // with an ImageButton.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'");
    target.overList = finder.castView(view, com.brabeno.app.R.id.over_list, "field 'overList'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind fills, so a field added to bind needs a matching
    // line here.
    target.leftButton = null;
    target.titleTxt = null;
    target.overList = null;
  }
}
