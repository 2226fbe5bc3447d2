/*
 * Looks up the ten view fields of SelectRoomOnlineFirstMapActivity by resource id and assigns them
 * when ButterKnife.bind runs in the activity's onCreate. unbind nulls the same ten fields again.
 * Every field is handled the same way: find the view, cast it to the field's declared type, and
 * store it on the target.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brabeno.app.R;

public class SelectRoomOnlineFirstMapActivity$$ViewBinder<T extends SelectRoomOnlineFirstMapActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, so every id listed here
   * must be present in select_room_online_map_layout. castView then converts the found view to the
   * type of the target field, such as ImageButton for leftButton or MapView for mvMapview.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The titleTxt lookup takes its id constant from io.rong.imkit.R rather than the app's own R
    // class, unlike the other nine fields.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tvTitle2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    target.locationSearchTitleEdit = finder.castView(view, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mvMapview'");
    target.mvMapview = finder.castView(view, R.id.mv_mapview, "field 'mvMapview'");
    view = finder.findRequiredView(source, R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    target.mapviewModeLayout = finder.castView(view, R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    view = finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'");
    target.xlistview = finder.castView(view, R.id.xlistview, "field 'xlistview'");
    view = finder.findRequiredView(source, R.id.list_mode_layout, "field 'listModeLayout'");
    target.listModeLayout = finder.castView(view, R.id.list_mode_layout, "field 'listModeLayout'");
    view = finder.findRequiredView(source, R.id.my_location_btn, "field 'myLocationBtn'");
    target.myLocationBtn = finder.castView(view, R.id.my_location_btn, "field 'myLocationBtn'");
  }

  /**
   * Clears each of the ten fields that bind assigned, so the target activity no longer holds those
   * views after unbinding.
   */
  @Override public void unbind(T target) {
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
