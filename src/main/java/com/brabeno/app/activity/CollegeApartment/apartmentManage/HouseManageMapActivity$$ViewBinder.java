/*
 * Attaches the views of HouseManageMapActivity to its annotated fields and detaches them again.
 * bind runs once per activity, from ButterKnife.bind(this) in onCreate, and must finish before any
 * field is used. unbind is its counterpart and clears the same ten fields. The quoted "field '…'"
 * strings are only descriptions of each field, passed along so that a failed lookup or cast can
 * name it.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;
import com.brabeno.app.view.XListView;

public class HouseManageMapActivity$$ViewBinder<T extends HouseManageMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by resource id within source, then casts it to the field's declared type
   * and assigns it straight to the target's field. A required view that is missing from the
   * layout, or a view of the wrong type, makes binding fail and not leave a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.tvTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
    target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'"), R.id.right_text, "field 'rightText'");
    target.locationSearchTitleEdit = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'"), R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    target.mvMapview = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mv_mapview, "field 'mvMapview'"), R.id.mv_mapview, "field 'mvMapview'");
    target.mapviewModeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.mapview_mode_layout, "field 'mapviewModeLayout'"), R.id.mapview_mode_layout, "field 'mapviewModeLayout'");
    target.xlistview = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.xlistview, "field 'xlistview'"), R.id.xlistview, "field 'xlistview'");
    target.listModeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_mode_layout, "field 'listModeLayout'"), R.id.list_mode_layout, "field 'listModeLayout'");
    target.myLocationBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.my_location_btn, "field 'myLocationBtn'"), R.id.my_location_btn, "field 'myLocationBtn'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer holds references
   * to its views after unbinding.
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
