/*
 * Wires the approval activity's views and click handlers after its layout is set. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target; unbind nulls
 * the same fields. The left button and the approver-setting text both go to the target's single
 * onViewClicked method, which has to switch on the view id. Because bind writes package-private
 * fields directly, this class has to sit in the target's package.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * T is bounded by the activity, so every field assignment below type-checks against that class's
 * declared view types.
 */
public class BedCheckInApproveActivity$$ViewBinder<T extends BedCheckInApproveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so each id listed here must exist in
   * the inflated layout. The description string only feeds the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it is used twice: once for the cast into the field and
    // once to attach the click listener.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops repeat clicks that land before it re-enables itself, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // titleTxt is looked up with the R imported above, not com.brabeno.app.R. The id must have the
    // same value in both for this view to be found.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.approver_setting, "field 'approverSetting' and method 'onViewClicked'");
    target.approverSetting = finder.castView(view, com.brabeno.app.R.id.approver_setting, "field 'approverSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    // tabs and tabcontent use the framework ids because TabHost.setup() looks up its widget and
    // content frame by exactly those ids.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.waitSearchEdit = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'"), com.brabeno.app.R.id.wait_search_edit, "field 'waitSearchEdit'");
    target.waitSearchLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'"), com.brabeno.app.R.id.wait_search_layout, "field 'waitSearchLayout'");
    target.waitApproveListView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveListView'"), com.brabeno.app.R.id.wait_approve_List, "field 'waitApproveListView'");
    target.linearLayoutWorking = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout_working, "field 'linearLayoutWorking'"), com.brabeno.app.R.id.linearLayout_working, "field 'linearLayoutWorking'");
    target.overSearchEdit = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'"), com.brabeno.app.R.id.over_search_edit, "field 'overSearchEdit'");
    target.overSearchLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'"), com.brabeno.app.R.id.over_search_layout, "field 'overSearchLayout'");
    target.auditedApproveListView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.audited_approve_List, "field 'auditedApproveListView'"), com.brabeno.app.R.id.audited_approve_List, "field 'auditedApproveListView'");
    target.linearLayoutOver = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout_over, "field 'linearLayoutOver'"), com.brabeno.app.R.id.linearLayout_over, "field 'linearLayoutOver'");
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    target.tabHost = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tabHost, "field 'tabHost'"), com.brabeno.app.R.id.tabHost, "field 'tabHost'");
  }

  /**
   * Clears the same fields that bind assigned, dropping the activity's references to its views.
   * The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.approverSetting = null;
    target.txtTitleLayout = null;
    target.tabs = null;
    target.waitSearchEdit = null;
    target.waitSearchLayout = null;
    target.waitApproveListView = null;
    target.linearLayoutWorking = null;
    target.overSearchEdit = null;
    target.overSearchLayout = null;
    target.auditedApproveListView = null;
    target.linearLayoutOver = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
