/*
 * Binds the activity's title-bar views and expandable list from the finder's source into the
 * target's fields. Clicks on the left button, the right text and the select-all text all go to the
 * target's single onClick handler through debouncing listeners. bind must run before the fields
 * are read, and unbind sets every bound field back to null.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class StudentSpecialPlaceValueActivity$$ViewBinder<T extends StudentSpecialPlaceValueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method when the id is absent from
    // the source, so every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, then
    // forwards the clicked view to target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title, the layout and the list are bound only; they get no listener.
    view = finder.findRequiredView(source, R.id.title_Txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_all_text, "field 'selectAllText' and method 'onClick'");
    target.selectAllText = finder.castView(view, R.id.select_all_text, "field 'selectAllText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.special_list, "field 'specialList'");
    target.specialList = finder.castView(view, R.id.special_list, "field 'specialList'");
  }

  /**
   * Clears every field set in bind so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectAllText = null;
    target.houseManageTitleLayout = null;
    target.specialList = null;
  }
}
