/*
 * Connects the activity's eight @Bind fields to views in its layout by id. bind looks up each view
 * in source through the Finder, casts it to the field's type and stores it on the target. unbind
 * sets the same fields back to null.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairAddMessageBlobActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.SchoolRepairServer.SchoolRepairAddMessageBlobActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails at that view.
   * Any fields after it stay unassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view variable is reused for each find-and-cast pair. castView converts it to the
    // declared type of the field it is stored in, and the quoted field name labels any error the
    // Finder reports.
    view = finder.findRequiredView(source, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
    target.rlUnitCodeListGridview = finder.castView(view, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
    view = finder.findRequiredView(source, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
    target.rlManagerListGridview = finder.castView(view, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
    view = finder.findRequiredView(source, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
    target.settingMessageItemIv = finder.castView(view, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
    view = finder.findRequiredView(source, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
    target.settingMessageItemTv = finder.castView(view, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
    view = finder.findRequiredView(source, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
    target.settingMessageItemEt = finder.castView(view, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
    view = finder.findRequiredView(source, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
    target.settingMessageItemLayout = finder.castView(view, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
    view = finder.findRequiredView(source, R.id.rl_manager_list, "field 'rlManagerList'");
    target.rlManagerList = finder.castView(view, R.id.rl_manager_list, "field 'rlManagerList'");
    view = finder.findRequiredView(source, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
    target.rlUnitCodeList = finder.castView(view, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
  }

  /**
   * This must list exactly the fields assigned in bind. Clearing them drops the target's
   * references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.rlUnitCodeListGridview = null;
    target.rlManagerListGridview = null;
    target.settingMessageItemIv = null;
    target.settingMessageItemTv = null;
    target.settingMessageItemEt = null;
    target.settingMessageItemLayout = null;
    target.rlManagerList = null;
    target.rlUnitCodeList = null;
  }
}
