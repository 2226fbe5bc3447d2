/*
 * Wires the activity's view fields after its layout is inflated. bind looks up each id in the
 * source view tree, casts the found view to the field's declared type and stores it on the target.
 * unbind sets the same ten fields back to null. bind must run after setContentView, because every
 * lookup goes through the already inflated hierarchy; the activity calls ButterKnife.bind(this)
 * right after setting its layout.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.view.XListView;

import io.rong.imkit.R;

/**
 * The generic bound lets this binder set the activity's package-visible view fields directly,
 * without reflection.
 */
public class ChangeRoomOnlineFirstMap$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineFirstMap> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the inflated layout lacks the id. These title-bar ids
    // come from io.rong.imkit.R, and they must match the ids in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    // castView fails at bind time if the view with this id is not an ImageButton; the quoted field
    // name only appears in that error message.
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    // The remaining ids come from com.brabeno.app.R.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    // The binding must agree with the layout for both the id and the widget class (RelativeLayout,
    // MapView, XListView, Button), or the cast fails when the activity starts.
    target.locationSearchTitleEdit = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
    target.mvMapview = (MapView) finder.castView(view, com.brabeno.app.R.id.mv_mapview, "field 'mvMapview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    target.mapviewModeLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.xlistview, "field 'xlistview'");
    target.xlistview = (XListView) finder.castView(view, com.brabeno.app.R.id.xlistview, "field 'xlistview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_mode_layout, "field 'listModeLayout'");
    target.listModeLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.list_mode_layout, "field 'listModeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn'");
    target.myLocationBtn = (Button) finder.castView(view, com.brabeno.app.R.id.my_location_btn, "field 'myLocationBtn'");
  }

  /**
   * After this runs, every bound field on the target is null, so any callback that touches these
   * views afterwards would throw a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.locationSearchTitleEdit = null;
    target.mvMapview = null;
    target.mapviewModeLayout = null;
    target.xlistview = null;
    target.listModeLayout = null;
    target.myLocationBtn = null;
  }
}
