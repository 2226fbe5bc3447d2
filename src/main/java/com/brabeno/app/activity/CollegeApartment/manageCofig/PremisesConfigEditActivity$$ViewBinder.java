/*
 * Fills PremisesConfigEditActivity's view fields from its layout and sends clicks on the back
 * button and the right-hand text to the activity's onClick. bind looks up each view by resource id
 * in the source, casts it to the field's type and assigns it. unbind nulls the same seven fields,
 * so the activity stops holding those views.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.CustomeExpandableListView;

import io.rong.imkit.R;

public class PremisesConfigEditActivity$$ViewBinder<T extends PremisesConfigEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description string when the id is missing, so every id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // it forwards a click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the imported R class, while every other id here is qualified with
    // com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.houseResListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'"), com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
    // rightText gets the same forwarding listener as leftButton. houseResUpdate is only bound as a
    // field here, and the activity attaches its own listener to it in initVeiws.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseResUpdateNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'"), com.brabeno.app.R.id.house_res_update_num, "field 'houseResUpdateNum'");
    target.houseResUpdate = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'"), com.brabeno.app.R.id.house_res_update, "field 'houseResUpdate'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.houseResListview = null;
    target.rightText = null;
    target.houseResUpdateNum = null;
    target.houseResUpdate = null;
  }
}
