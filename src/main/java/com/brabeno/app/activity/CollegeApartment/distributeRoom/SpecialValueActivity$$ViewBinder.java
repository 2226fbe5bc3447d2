/*
 * Wires the views of SpecialValueActivity's layout into the activity's fields and routes clicks on
 * three of them to its onClick method. bind looks each id up in source, and ButterKnife's
 * findRequiredView throws when a view is missing, so it must run after the content view is set.
 * unbind clears the same six fields so the activity stops holding the views.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SpecialValueActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.distributeRoom.SpecialValueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same View is both cast into the field and given a listener, which is why it is kept in
    // view instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs a posted reset,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click handler are looked up and cast in a single step.
    target.titleTxt = finder.castView(finder.<View>findRequiredView(source, R.id.title_Txt, "field 'titleTxt'"), R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all_text, "field 'selectAllText' and method 'onClick'");
    target.selectAllText = finder.castView(view, R.id.select_all_text, "field 'selectAllText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseManageTitleLayout = finder.castView(finder.<View>findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.specialList = finder.castView(finder.<View>findRequiredView(source, R.id.special_list, "field 'specialList'"), R.id.special_list, "field 'specialList'");
  }

  /**
   * Releases every view reference that bind set, so the views can be collected once the activity
   * no longer needs them.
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
