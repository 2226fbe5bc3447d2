/*
 * Wires the building picker's back button and expandable list onto its fields once its layout is
 * set, and clears both again on unbind.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAreaPremises$$ViewBinder<T extends DoorLockAreaPremises> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is missing from the source
    // layout, so a renamed or removed view shows up here.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ExpandableListView) finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mListView = null;
  }
}
