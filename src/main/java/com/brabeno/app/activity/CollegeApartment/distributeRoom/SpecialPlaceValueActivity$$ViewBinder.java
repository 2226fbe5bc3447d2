/*
 * Wires the activity's views into its fields once its layout is set. bind looks up each view by id
 * in the source and casts it into the matching target field. For the back button, the right text
 * and the select-all text, it also attaches a listener that forwards to the target's onClick.
 * unbind clears the same six fields, so the target no longer holds the views.
 */
package com.brabeno.app.activity.CollegeApartment.distributeRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SpecialPlaceValueActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.distributeRoom.SpecialPlaceValueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is
    // absent, so every view looked up here must exist in the layout. The one local is reused for
    // each lookup.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled. It then calls the single onClick, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Txt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.title_Txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all_text, "field 'selectAllText' and method 'onClick'");
    target.selectAllText = (TextView) finder.castView(view, R.id.select_all_text, "field 'selectAllText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = (RelativeLayout) finder.castView(view, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.special_list, "field 'specialList'");
    target.specialList = (ExpandableListView) finder.castView(view, R.id.special_list, "field 'specialList'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same set of fields that bind filled, so the target's view fields stay null until
    // bind runs again.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.selectAllText = null;
    target.houseManageTitleLayout = null;
    target.specialList = null;
  }
}
