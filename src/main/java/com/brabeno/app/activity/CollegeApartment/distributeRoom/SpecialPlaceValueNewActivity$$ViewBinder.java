/*
 * Binds the activity's header views and province list to its fields by resource ID and sends
 * clicks on the back button, the right-hand text and the select-all text to the activity's single
 * onClick. bind must run before any of those fields are read, and unbind clears them.
 * DebouncingOnClickListener drops a second click that arrives before the first one has been
 * handled.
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

public class SpecialPlaceValueNewActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.distributeRoom.SpecialPlaceValueNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if source has no view with this ID; the quoted
    // description names the field and method in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // All three clickable views forward to target.onClick, which then tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_Txt, "field 'titleTxt'"), R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all_text, "field 'selectAllText' and method 'onClick'");
    target.selectAllText = (TextView) finder.castView(view, R.id.select_all_text, "field 'selectAllText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseManageTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.specialList = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.special_list, "field 'specialList'"), R.id.special_list, "field 'specialList'");
  }

  /**
   * Nulls every field set in bind, so the target keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectAllText = null;
    target.houseManageTitleLayout = null;
    target.specialList = null;
  }
}
