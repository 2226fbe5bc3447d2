/*
 * Connects the activity's fields to the views in its inflated layout. bind looks up each required
 * view by id through the Finder, casts it to the field's type and stores it on the target. It also
 * gives the left button a debounced click listener that forwards to target.onClick. unbind sets
 * the same nine fields back to null, so the fields are only usable between a bind call and the
 * matching unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

/**
 * Every assignment goes through T, so the same binder also serves subclasses of TujiActivity.
 */
public class TujiActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.TujiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method so that ButterKnife's error for a
    // missing view says which binding needs it.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // The debouncing listener drops rapid repeated clicks and forwards the rest to doClick, so
    // onClick is not fired several times by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleTxt uses the io.rong.imkit.R id imported here, matching its @Bind. The other fields use
    // com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.rightText = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText'"), com.brabeno.app.R.id.right_text, "field 'rightText'");
    target.gridView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.grid_view, "field 'gridView'"), com.brabeno.app.R.id.grid_view, "field 'gridView'");
    target.publicGridView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.public_grid_view, "field 'publicGridView'"), com.brabeno.app.R.id.public_grid_view, "field 'publicGridView'");
    target.publicImgLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'"), com.brabeno.app.R.id.public_img_layout, "field 'publicImgLayout'");
    target.layoutChangePhone = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'"), com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangeTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'"), com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.changeTimeLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'"), com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared. The click listener set on the view stays attached
    // to it.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.gridView = null;
    target.publicGridView = null;
    target.publicImgLayout = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
