/*
 * Binds SearchCollegeRoomStaffListActivity's annotated fields to views in its layout. bind looks
 * up each id in the source, casts the view to the field's type and stores it on the target. unbind
 * clears the same six fields. The left button also gets a debounced click listener that forwards
 * to the activity's onViewClicked.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SearchCollegeRoomStaffListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.SearchCollegeRoomStaffListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the field and the method, so a missing required view reports
    // which binding it belongs to.
    view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
    // Clicks go through ButterKnife's debouncing listener, which ignores repeated clicks in quick
    // succession, before reaching onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.searchEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    target.searchLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");
    // No cast is needed because the target field is declared as a plain View.
    target.underSearchLayout = (View) finder.findRequiredView(source, R.id.under_search_layout, "field 'underSearchLayout'");
    target.listView = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Once unbound, the views can be released with the layout, and the fields read null.
    target.leftButton = null;
    target.titleName = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.underSearchLayout = null;
    target.listView = null;
  }
}
