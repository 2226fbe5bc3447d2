/*
 * Binds the activity's header and list views by resource id: bind looks up each required view in
 * source, casts it to the field's type and stores it on target, and unbind clears those fields
 * again. The close button and the search label also get click listeners that forward to
 * target.onViewClicked, which then switches on the clicked view's id.
 */
package com.brabeno.app.activity.CollegeApartment.graduateRetreat;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class GraduateRetreatActivity$$ViewBinder<T extends GraduateRetreatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from
    // source, so every id here must exist in the activity layout.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = (ImageButton) finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The debouncing listener drops further clicks until the main thread has run its next pass, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from another package's R class rather than the app's own.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = (TextView) finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    // The search label is wired the same way as the close button; onViewClicked tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = (TextView) finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = (ExpandableListView) finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the target stop referencing the view tree once unbound.
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.menuSearch = null;
    target.houseManageListview = null;
  }
}
