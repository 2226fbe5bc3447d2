/*
 * Binds the seven views of the HandChangeSearchActivity search screen to the activity's fields,
 * and clears them again. bind finds each id in the source, casts the view to the field's type and
 * assigns it. unbind nulls the same seven fields, so both methods must stay in step with each
 * other and with the @Bind fields declared in the activity.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandChangeSearchActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.HandChangeSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the required variant, so a layout without one of these ids fails here rather
   * than leaving a null field. The quoted string only names the field in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_search_close_button, "field 'houseManageSearchCloseButton'");
    target.houseManageSearchCloseButton = finder.castView(view, R.id.house_manage_search_close_button, "field 'houseManageSearchCloseButton'");
    view = finder.findRequiredView(source, R.id.house_manage_search_titleTxt, "field 'houseManageSearchTitleTxt'");
    target.houseManageSearchTitleTxt = finder.castView(view, R.id.house_manage_search_titleTxt, "field 'houseManageSearchTitleTxt'");
    view = finder.findRequiredView(source, R.id.house_manage_search_titleTxt_right, "field 'houseManageSearchTitleTxtRight'");
    target.houseManageSearchTitleTxtRight = finder.castView(view, R.id.house_manage_search_titleTxt_right, "field 'houseManageSearchTitleTxtRight'");
    view = finder.findRequiredView(source, R.id.house_manage_search_show_msg, "field 'houseManageSearchShowMsg'");
    target.houseManageSearchShowMsg = finder.castView(view, R.id.house_manage_search_show_msg, "field 'houseManageSearchShowMsg'");
    view = finder.findRequiredView(source, R.id.house_manage_search_lv, "field 'houseManageSearchLv'");
    target.houseManageSearchLv = finder.castView(view, R.id.house_manage_search_lv, "field 'houseManageSearchLv'");
    // The id R.id.et feeds the field mSearchEdit even though the names differ, so renaming either
    // one must keep this pairing.
    view = finder.findRequiredView(source, R.id.et, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.et, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
  }

  /**
   * Drops the references that bind set. Any field added to bind needs a matching line here, or its
   * view stays referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.houseManageSearchCloseButton = null;
    target.houseManageSearchTitleTxt = null;
    target.houseManageSearchTitleTxtRight = null;
    target.houseManageSearchShowMsg = null;
    target.houseManageSearchLv = null;
    target.mSearchEdit = null;
    target.mSearchLayout = null;
  }
}
