/*
 * Connects the activity's annotated view fields to the views in its layout, and sends clicks on
 * the close button and the list-type switch to the activity's one handler, onViewClicked. bind
 * needs the content view to be set already, which is why onCreate calls setContentView before
 * initViews calls ButterKnife.bind. unbind clears every field bind set.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RetreatRoomRecordByAreaPremisesActivity$$ViewBinder<T extends RetreatRoomRecordByAreaPremisesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView looks the view up by id, and if it is missing it fails with the quoted
   * description. castView then converts the view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the two views that get a click listener as well as a field, so the same view can be
    // assigned and then wired.
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtCount = finder.castView(finder.findRequiredView(source, R.id.titleTxt_count, "field 'titleTxtCount'"), R.id.titleTxt_count, "field 'titleTxtCount'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.houseManageTitleLayout = finder.castView(finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleline is a plain View, so no cast is needed.
    target.titleline = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    target.houseManageListview = finder.castView(finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'"), R.id.house_manage_listview, "field 'houseManageListview'");
  }

  /**
   * Sets each field bound above back to null, so the activity no longer holds references to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtCount = null;
    target.txtTitleLayout = null;
    target.houseManageTitleLayout = null;
    target.btnSwitchListType = null;
    target.titleline = null;
    target.houseManageListview = null;
  }
}
