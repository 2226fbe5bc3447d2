/*
 * Binds the activity's close button, two title text views, two title layouts and expandable list
 * to its fields from the inflated layout, and sends close-button clicks to onViewClicked. unbind
 * clears the same six fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class StudentPeoplesSituationAccountingActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentPeoplesSituationAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up once and used both for the field cast and for the click listener, so
    // the stored button and the clicked button are the same view; the string only labels the
    // failure raised when the id is absent.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other ids, this one comes from the io.rong.imkit R class, matching the activity's
    // @Bind on titleTxt.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = finder.castView(finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.houseManageTitleLayout = finder.castView(finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageListview = finder.castView(finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'"), R.id.house_manage_listview, "field 'houseManageListview'");
  }

  /**
   * Nulls exactly the fields that bind assigned, letting the views be released.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.houseManageTitleLayout = null;
    target.houseManageListview = null;
  }
}
