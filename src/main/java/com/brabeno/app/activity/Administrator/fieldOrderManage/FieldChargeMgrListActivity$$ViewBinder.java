/*
 * Connects the administrator venue-charge list screen to its layout. bind looks up each required
 * view by id in source, casts it to the field's declared type and stores it on the target
 * activity. The close button, search area and charge switch also get click listeners that all call
 * the single target.onViewClicked handler. unbind clears every field it set.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldChargeMgrListActivity$$ViewBinder<T extends FieldChargeMgrListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view for the three clickable views, so the same instance can be both
    // cast into the field and given a listener.
    View view;
    // findRequiredView fails with an error naming this description when the id is absent from the
    // layout, so a layout change that drops a view fails here rather than as a later null.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // Each DebouncingOnClickListener ignores further clicks that arrive in quick succession before
    // forwarding one click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the io.rong.imkit resource class rather than the app's own R, so the
    // activity layout must contain a view with that library id.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.houseManageTitleLayout = finder.castView(finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fieldManageListview = finder.castView(finder.findRequiredView(source, R.id.field_manage_listview, "field 'fieldManageListview'"), R.id.field_manage_listview, "field 'fieldManageListview'");
    target.tvChargeState = finder.castView(finder.findRequiredView(source, R.id.tv_charge_state, "field 'tvChargeState'"), R.id.tv_charge_state, "field 'tvChargeState'");
    target.tvChargeAccount = finder.castView(finder.findRequiredView(source, R.id.tv_charge_account, "field 'tvChargeAccount'"), R.id.tv_charge_account, "field 'tvChargeAccount'");
    view = finder.findRequiredView(source, R.id.btn_charge_switch, "field 'btnChargeSwitch' and method 'onViewClicked'");
    target.btnChargeSwitch = finder.castView(view, R.id.btn_charge_switch, "field 'btnChargeSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.houseManageTitleLayout = null;
    target.searchLayout = null;
    target.fieldManageListview = null;
    target.tvChargeState = null;
    target.tvChargeAccount = null;
    target.btnChargeSwitch = null;
  }
}
