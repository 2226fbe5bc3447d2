/*
 * Wires a HostelManagerActivity's views to its fields for ButterKnife. bind looks up each required
 * view in the source, casts it to the field's widget type and assigns it. It also gives the back
 * and search buttons click listeners that forward to the activity's onClick. unbind clears the
 * same six fields.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class HostelManagerActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.HostelManagerActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // One lookup serves both the field and the click listener. findRequiredView fails with the
    // quoted description if the layout lacks this id.
    View leftView = (View)finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = ((ImageButton)finder.castView(leftView, R.id.leftButton, "field 'leftButton'"));
    // DebouncingOnClickListener drops rapid repeat clicks, so only the click that gets through
    // reaches target.onClick.
    leftView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // leftButton and titleTxt take their ids from the io.rong.imkit.R imported above. The
    // remaining ids are qualified with com.brabeno.app.R.
    target.titleTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'"));
    target.titleTxtBottom = ((TextView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'"), com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'"));
    target.txtTitleLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"));
    View searchView = (View)finder.findRequiredView(source, com.brabeno.app.R.id.hostel_search, "field 'hostelSearch' and method 'onClick'");
    target.hostelSearch = ((ImageButton)finder.castView(searchView, com.brabeno.app.R.id.hostel_search, "field 'hostelSearch'"));
    searchView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.hostelListview = ((ListView)finder.castView((View)finder.findRequiredView(source, com.brabeno.app.R.id.hostel_listview, "field 'hostelListview'"), com.brabeno.app.R.id.hostel_listview, "field 'hostelListview'"));
  }
  
  /**
   * Nulls each bound field so the activity no longer refers to the views. The listeners set in
   * bind stay on the views themselves.
   */
  public void unbind(T target)
  {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.hostelSearch = null;
    target.hostelListview = null;
  }
}
